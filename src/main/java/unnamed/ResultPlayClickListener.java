/*
 * Chooses where play goes next from the result screen: back to the dashboard while session games
 * remain, otherwise another garage game.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.obmetix.main.CountBeforeStartingGameActivity;
import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.ResultActivity;

  public final class ResultPlayClickListener
    implements View.OnClickListener
  {
    public ResultPlayClickListener(ResultActivity resultactivity)
    {
      activity = resultactivity;
    }
    
    @Override
    public final void onClick(View v)
    {
      Intent intent;
      // A non-empty static session game list means scheduled games remain, so the dashboard opens;
      // with none, the countdown screen starts a new game.
      if(DashBoardActivity.sessionGames.size() > 0)
      {
        intent = new Intent(activity.getApplicationContext(), DashBoardActivity.class);
        activity.startActivity(intent);
        activity.finish();
      }
      else
      {
        intent = new Intent(activity.getApplicationContext(), CountBeforeStartingGameActivity.class);
        // The same table list is passed on so the next game uses the tables just played.
        intent.putStringArrayListExtra("list", activity.tableList);
        intent.putExtra("game", "garage");
        activity.startActivity(intent);
        activity.finish();
      }
    }
    
    final ResultActivity activity;
  }
