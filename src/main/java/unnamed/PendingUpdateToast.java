/*
 * Runnable that ScoreSyncTask posts to the UI thread at its last row when any upload lacked
 * SUCCESS; it shows a short toast.
 */
package unnamed;

import android.widget.Toast;

final class PendingUpdateToast implements Runnable {
    final ScoreSyncTask task;
    
    PendingUpdateToast(ScoreSyncTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        Toast toast = Toast.makeText(this.task.activity.getApplicationContext(), "1 or more updates pending", Toast.LENGTH_SHORT);
        toast.show();
    }
}
