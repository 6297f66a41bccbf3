/*
 * Runnable that PurchaseThread posts to the UI thread when the purchase reply's status is not
 * SUCCESS; it shows a short error toast.
 */
package unnamed;

import android.widget.Toast;

final class PurchaseErrorToast implements Runnable {
    final PurchaseThread task;
    
    PurchaseErrorToast(PurchaseThread task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        Toast toast = Toast.makeText(this.task.activity.getApplicationContext(), "Error: Unsuccessful", Toast.LENGTH_SHORT);
        toast.show();
    }
}
