/*
 * Runs the activity's single-player response sync off the UI thread. Then, on the UI thread, it
 * opens the result screen and finishes the game activity. The result screen gets the correct and
 * wrong counts as currently shown in their text views, plus the activity's list.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.obmetix.main.GaragePlayActivity;
import com.obmetix.main.ResultActivity;

public final class ResultNavigationTask extends AsyncTask<Void, Void, Void>
{
	final GaragePlayActivity activity;
		
  ResultNavigationTask(final GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  protected final Void doInBackground(Void[] params)
  {
    this.activity.syncsinglePlayerResponse();
    return null;
  }

  protected final void onPostExecute(Void result)
  {
    Intent intent = new Intent(this.activity.getApplicationContext(), ResultActivity.class);
    intent.putExtra("correct", this.activity.correctScoreText.getText().toString());
    intent.putExtra("wrong", this.activity.wrongScoreText.getText().toString());
    intent.putStringArrayListExtra("list", this.activity.list);
    this.activity.startActivity(intent);
    // Finishing after starting the result screen removes the game from the back stack.
    this.activity.finish();
    super.onPostExecute(result);
  }
}
