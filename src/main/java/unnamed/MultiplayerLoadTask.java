/*
 * Loads session info off the UI thread behind a spinner that cannot be cancelled, then navigates
 * on. onPreExecute builds and shows the dialog, doInBackground runs getSessionInfo, and
 * onPostExecute dismisses the dialog and calls navigateTo.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.obmetix.main.MultiplayergameActivity;

  public final class MultiplayerLoadTask
    extends AsyncTask<Void, Void, Void>
  {
    public MultiplayerLoadTask(MultiplayergameActivity multiplayergameactivity)
    {
      activity = multiplayergameactivity;
    }
    
    @Override
    protected final Void doInBackground(Void... params)
    {
      activity.getSessionInfo();
      try
      {
        // The fixed pause keeps the spinner up four seconds after loading; an interrupt only cuts
        // the pause short.
        Thread.sleep(4000L);
      }
      catch(InterruptedException e)
      {
        e.printStackTrace();
      }
      return null;
    }
    
    @Override
    protected final void onPostExecute(Void result)
    {
      activity.progressDialog.dismiss();
      activity.navigateTo();
      super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute()
    {
      // The dialog is stored on the activity so onPostExecute dismisses this same instance.
      activity.progressDialog = new ProgressDialog(activity);
      activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      activity.progressDialog.setTitle("Times Tables Rock Stars");
      activity.progressDialog.setMessage("Please wait...");
      activity.progressDialog.setIndeterminate(false);
      activity.progressDialog.setProgress(100);
      activity.progressDialog.setCancelable(false);
      activity.progressDialog.show();
      super.onPreExecute();
    }
    
    final MultiplayergameActivity activity;
  }
