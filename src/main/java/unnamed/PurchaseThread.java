/*
 * Background thread that sends one shop purchase as a SOAP request and acts on the reply. It reads
 * the user, prop and amount fields from ShopBuyActivity, posts them as UserId, shopPropId and
 * propValue to the shopping service, and parses the reply as a JSON array whose first object
 * carries status. On SUCCESS it starts ShopActivity and finishes the buy screen; any other status
 * posts PurchaseErrorToast to the UI thread. Without network, or after a caught exception, nothing
 * is navigated and the progress dialog passed in is cancelled.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;

import com.obmetix.main.ShopActivity;
import com.obmetix.main.ShopBuyActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class PurchaseThread extends Thread
{
    final ShopBuyActivity activity;
    /**
     * Progress dialog shown by the caller; run cancels it both on normal return and when an
     * Exception escapes, so the buy screen is not left blocked.
     */
    private final ProgressDialog dialog;

    public PurchaseThread(final ShopBuyActivity activity, final ProgressDialog progressDialog)
    {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    @Override
    public final void run()
    {
        try
        {
            // Without network no request is made; control drops straight to cancelling the dialog.
            if (this.activity.isNetworkAvailable()) {
                
                try {
                    final String resource = this.activity.shopAvatarImageAction;
                    final SoapRequest request = new SoapRequest(this.activity.shoppingWsName, this.activity.shopAvatarImageMethod);
                    request.addProperty("UserId", this.activity.userId);
                    request.addProperty("shopPropId", this.activity.propId);
                    request.addProperty("propValue", this.activity.amount);
                    
                    final SoapEnvelope envelope = new SoapEnvelope(100);
                    envelope.setOutputSoapObject(request);
                    
                    final SoapTransport transport = new SoapTransport(this.activity.shoppingWsUrl);
                    
                    final ArrayList<HttpHeader> additionalHttpHeaders = new ArrayList<>();
                    // The Connection: close header asks the server to drop the connection after
                    // this single call.
                    final HttpHeader header = new HttpHeader("Connection", "close");
                    additionalHttpHeaders.add(header);
                    
                    transport.call(resource, envelope, additionalHttpHeaders);
                    
                    SoapResponse responseSoap = (SoapResponse) envelope.getResponse();
                    // The reply text is parsed as a JSON array and only element 0 is read; a
                    // missing status key throws JSONException, caught below.
                    final JSONArray jArray = new JSONArray(responseSoap.toString());
                    final JSONObject json_data = jArray.getJSONObject(0);
                    final String status = json_data.getString("status");
                    transport.reset();
                    
                    // The comparison ignores case, so "success" or "Success" also counts as a
                    // completed purchase.
                    if (status.equalsIgnoreCase("SUCCESS")) {
                        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), ShopActivity.class));
                        this.activity.finish();
                    } else {
                        // Toasts have to be shown on the UI thread, so the message is posted from
                        // this worker thread.
                        this.activity.runOnUiThread(new PurchaseErrorToast(this));
                    }
                } catch (final SoapFault e) {
                    // Checked failures from the call or the parsing are only logged; control then
                    // reaches the dialog cancel without any navigation.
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
            }
            this.dialog.cancel();
        } catch (final Exception e) {
            // Unchecked exceptions, such as a null reply or one that is not a SoapResponse, still
            // cancel the dialog.
            this.dialog.cancel();
        }
    }
}
