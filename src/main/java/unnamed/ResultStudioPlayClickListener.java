/*
 * Chooses where play goes from the studio result screen: the dashboard while session games remain,
 * otherwise another studio game.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.obmetix.main.CountBeforeStartingGameActivity;
import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.ResultStudioActivity;

  public final class ResultStudioPlayClickListener
    implements View.OnClickListener
  {
    public ResultStudioPlayClickListener(ResultStudioActivity resultstudioactivity)
    {
      activity = resultstudioactivity;
    }
    
    @Override
    public final void onClick(View v)
    {
      Intent intent;
      // A non-empty static session game list means scheduled games remain, so the dashboard opens
      // instead of a new game.
      if(DashBoardActivity.sessionGames.size() > 0)
      {
        intent = new Intent(activity.getApplicationContext(), DashBoardActivity.class);
        activity.startActivity(intent);
        activity.finish();
      }
      else
      {
        intent = new Intent(activity.getApplicationContext(), CountBeforeStartingGameActivity.class);
        intent.putExtra("game", "studio");
        // The table number is copied from the intent that opened this result screen, so the next
        // studio game repeats the same table.
        intent.putExtra("table_for_number", activity.getIntent().getStringExtra("table_for_number"));
        activity.startActivity(intent);
        activity.finish();
      }
    }
    
    final ResultStudioActivity activity;
  }
