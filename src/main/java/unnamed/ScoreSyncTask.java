/*
 * Background sync for the shop screen that writes every result straight into ShopActivity's public
 * fields, which onPostExecute then renders on the UI thread. Uploads reuse the activity's database
 * helper, while row marking and the pending toast are posted through runOnUiThread. The
 * shop-details reply carries comma-separated strings that are split into parallel arrays held by
 * the activity. A caught failure skips the remaining steps of doInBackground, but onPostExecute
 * still runs with whatever fields were set before it.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;

import com.obmetix.main.ShopActivity;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * First uploads each row from getUnprocessedScores. Then it fetches shop details and the coin balance.
 * onPostExecute redraws the list from what was fetched.
 */
public final class ScoreSyncTask extends AsyncTask<Void, Void, Void> {
    final ShopActivity activity;

    public ScoreSyncTask(final ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(final Void... params) {
        
        try {
            // Reset before the loop so a flag left from an earlier run cannot trigger the toast;
            // any row whose reply is not SUCCESS sets it again.
            this.activity.updatePending = false;
            SoapRequest request;
            SoapEnvelope envelope;
            SoapTransport transport;
            // Each row from this cursor becomes one SOAP upload carrying its user, game name and
            // coin count.
            final Cursor updatecursor = this.activity.database.getUnprocessedScores();

            if (updatecursor != null) {
                if (updatecursor.getCount() > 0) // Global test not to mistake with a zero-count
                {
                    // moveToNext starts before the first row, so the loop visits each row once in
                    // cursor order.
                    while (updatecursor.moveToNext()) {
                        request = new SoapRequest(this.activity.gameResponseResource, this.activity.updateCoinsMethod);
                        // userId is overwritten with each row's owner, so after the loop it holds
                        // the last row's user, and the shop-details request below is sent for that
                        // user.
                        this.activity.userId = updatecursor.getString(updatecursor.getColumnIndex("user_id"));
                        request.addProperty("UserId", this.activity.userId);
                        request.addProperty("gameName", updatecursor.getString(updatecursor.getColumnIndex("game_name")));
                        request.addProperty("correctAnswerCount", updatecursor.getString(updatecursor.getColumnIndex("coins")));
                        // The row id is captured now because the marking runnable runs later on
                        // the UI thread, when the cursor may already have moved on.
                        final String rowId = updatecursor.getString(updatecursor.getColumnIndex("id"));
                        envelope = new SoapEnvelope(100);
                        envelope.setOutputSoapObject(request);

                        transport = new SoapTransport(this.activity.gameResponseUrl);
                        
                        final ArrayList<HttpHeader> additionalHttpHeaders = new ArrayList<>();
                        HttpHeader header = new HttpHeader("Connection", "close");
                        additionalHttpHeaders.add(header);
                        
                        transport.call(this.activity.updateCoinsResource, envelope, additionalHttpHeaders);
                        
                        final SoapResponse responseSoap = (SoapResponse) envelope.getResponse();
                        final JSONArray jArray = new JSONArray(responseSoap.toString());
                        final JSONObject json_data = jArray.getJSONObject(0);
                        final String status = json_data.getString("status");
                        transport.reset();
                        if (status != null) {
                            if (status.equalsIgnoreCase("SUCCESS")) {
                                // On SUCCESS the balance returned by the server is written as that
                                // user's local coin total.
                                this.activity.coinsResponse = json_data.getString("balance");
                                this.activity.database.updateCoins(this.activity.userId, this.activity.coinsResponse);
                                this.activity.runOnUiThread(new PlayerScoreUpdateRunnable(this, rowId));
                            } else this.activity.updatePending = true;
                        }
                        // The toast check is made only at the last row, so at most one toast
                        // appears per run: with three rows where only the second fails, the flag
                        // is set at row two and the toast is posted at row three.
                        if (updatecursor.isLast()) {
                            if (this.activity.updatePending) {
                                this.activity.runOnUiThread(new PendingUpdateToast(this));
                            } 
                        }
                    }
                }
            }
            // The cursor is released before the shop-details request is made.
            updatecursor.close();
            
            // Second request: fetch the shop state and coin balance for the userId held in the
            // activity.
            request = new SoapRequest(this.activity.shoppingWsResource, this.activity.shoppingDetailsMethod);
            request.addProperty("UserId", this.activity.userId);
            envelope = new SoapEnvelope(100);
            envelope.setOutputSoapObject(request);
            transport = new SoapTransport(this.activity.shoppingWsUrl);
            final ArrayList<HttpHeader> additionalHttpHeaders = new ArrayList<>();
            final HttpHeader header = new HttpHeader("Connection", "close");
            additionalHttpHeaders.add(header);
            transport.call(this.activity.shoppingDetailsResource,envelope, additionalHttpHeaders);
            final SoapResponse responseSoap = (SoapResponse) envelope.getResponse();
            final JSONArray jArray = new JSONArray(responseSoap.toString());
            final JSONObject json_data = jArray.getJSONObject(0);
            // Each field of the first reply object is a comma-separated list, kept raw here and
            // split below.
            this.activity.coinsResponse = json_data.getString("coins");
            this.activity.ownedIdsResponse = json_data.getString("prop_id");
            this.activity.ownedTitlesResponse = json_data.getString("prop_name");
            this.activity.ownedImagesResponse = json_data.getString("prop_image");
            this.activity.ownedAmountsResponse = json_data.getString("prop_coins");
            this.activity.ownedKeysResponse = json_data.getString("prop_depth");
            this.activity.ownedNamesResponse = json_data.getString("prop_owned");
            
            // prop_tag is stored in userName and then split into ownedItemTypes.
            this.activity.userName = json_data.getString("prop_tag");
            // After trim, splitting on commas with any surrounding whitespace turns "3, 7 ,9" into
            // ["3","7","9"]; an empty string yields one empty element, not an empty array.
            this.activity.ownedItemIds = this.activity.ownedIdsResponse.trim().split("\\s*,\\s*");
            this.activity.ownedItemTitles = this.activity.ownedTitlesResponse.trim().split("\\s*,\\s*"); 
            this.activity.ownedItemImages = this.activity.ownedImagesResponse.trim().split("\\s*,\\s*"); 
            this.activity.ownedItemAmounts = this.activity.ownedAmountsResponse.trim().split("\\s*,\\s*");
            this.activity.ownedItemKeys = this.activity.ownedKeysResponse.trim().split("\\s*,\\s*"); 
            this.activity.ownedItemNames = this.activity.ownedNamesResponse.trim().split("\\s*,\\s*");
            this.activity.ownedItemTypes = this.activity.userName.trim().split("\\s*,\\s*");
            // parseInt throws NumberFormatException, which none of the catches here handle, unless
            // coins is a plain integer such as "120".
            this.activity.coins = Integer.parseInt(this.activity.coinsResponse);
            // The server's coin figure overwrites any per-row balances written during the upload
            // loop.
            this.activity.database.updateCoins(this.activity.userId, this.activity.coinsResponse);
        } catch (final SoapFault e) {
            e.printStackTrace();
        } catch (final NetworkException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final XmlPullParserException e) {
            e.printStackTrace();
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        
        return null;
    }

    @Override
    protected final void onPostExecute(final Void result) {
        super.onPostExecute(result);
        
        // Runs on the UI thread after doInBackground even when that stopped early, so the list and
        // balance may show values kept from a previous sync.
        this.activity.updatelist();
        // NumberFormat uses the default locale's grouping, so 12345 coins shows as "Balance
        // £12,345" in an English locale.
        this.activity.balanceText.setText("Balance " + "\u00A3" + NumberFormat.getInstance().format(this.activity.coins));
        this.activity.categoriesText.setText(this.activity.currentCategory);
        // The loading dialog is cancelled last, after the list and labels are refreshed.
        this.activity.loadingDialog.cancel();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
