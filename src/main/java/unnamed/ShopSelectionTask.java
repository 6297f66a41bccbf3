/*
 * Task that switches the shop to a category: onPreExecute shows a progress dialog named from
 * currentCategory, doInBackground stores the category and posts the image refresh to the
 * activity's handler, and onPostExecute sets the category label and dismisses the dialog.
 */
package unnamed;

import android.os.AsyncTask;

import com.obmetix.main.ShopActivity;

public final class ShopSelectionTask extends AsyncTask<String, Void, Void> {
    final ShopActivity activity;
    
    ShopSelectionTask(ShopActivity activity) {
        this.activity = activity;
    }
    
    protected final Void doInBackground(String... params) {
        this.activity.selectedItemType = params[0];
        this.activity.handler.post(new ImageUpdateRunnable(this));
        return null;
    }
    
    protected final void onPostExecute(Void result) {
        this.activity.categoriesText.setText(this.activity.currentCategory);
        this.activity.progressDialog.dismiss();
        super.onPostExecute(result);
    }
    
    @Override
    protected final void onPreExecute() {
        this.activity.showprogressdialog(this.activity.currentCategory);
        super.onPreExecute();
    }
}
