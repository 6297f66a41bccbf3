/*
 * Holds the endpoint settings and shared state for pushing locally stored game results to the
 * server. UpdatePlayerScore opens a fresh DatabaseHelper and starts a ScoreUpdateTask for this
 * object on a new thread. That task writes userId, status, balance and hadFailure back into these
 * fields while it works, and then calls syncsinglePlayerResponse to upload the stored answer
 * entries.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.obmetix.main.R;

import java.util.ArrayList;

public final class PlayerScoreSync
{
    DatabaseHelper database;
    String balance;
    String userId;
    boolean hadFailure;
    private Context context;
    String updateCoinsAction;
    String gameNamespace;
    String updateCoinsMethod;
    String updateCoinsUrl;
    String scheduleAction;
    String scheduleNamespace;
    String scheduleMethod;
    String scheduleUrl;
    String status;
    String singleplayerAction;
    String singleplayerNamespace;
    String addResponsesMethod;
    String singleplayerUrl;

    /**
     * Resolves action, namespace and URL strings from app resources; the coin-update and schedule
     * calls share the gameResponseWS namespace and URL, while single-player responses use their
     * own service. The empty-string defaults above are all overwritten here.
     */
    public PlayerScoreSync(final Context context) {
        this.hadFailure = false;
        this.updateCoinsAction = "";
        this.gameNamespace = "";
        this.updateCoinsMethod = "";
        this.updateCoinsUrl = "";
        this.scheduleAction = "";
        this.scheduleNamespace = "";
        this.scheduleMethod = "";
        this.scheduleUrl = "";
        this.status = null;
        this.singleplayerAction = "";
        this.singleplayerNamespace = "";
        this.addResponsesMethod = "";
        this.singleplayerUrl = "";
        this.context = context;
        this.updateCoinsAction = context.getResources().getString(R.string.updateCoinsOfUserForGame);
        this.gameNamespace = context.getResources().getString(R.string.gameResponseWS);
        this.updateCoinsMethod = "updateCoinsOfUserForGame";
        this.updateCoinsUrl = context.getResources().getString(R.string.gameResponseWS_URL);
        this.scheduleAction = context.getResources().getString(R.string.getScheduleOfUserForGame);
        this.scheduleNamespace = context.getResources().getString(R.string.gameResponseWS);
        this.scheduleMethod = "getScheduleOfUserForGame";
        this.scheduleUrl = context.getResources().getString(R.string.gameResponseWS_URL);
        this.singleplayerAction = context.getResources().getString(R.string.singleplayerResponses);
        this.singleplayerNamespace = context.getResources().getString(R.string.singleplayerResponsesWS);
        this.addResponsesMethod = "addResponses";
        this.singleplayerUrl = context.getResources().getString(R.string.singleplayerResponsesWS_URL);
    }

    /**
     * Assigns a new helper before starting the worker, because the task closes the database when
     * it finishes. It returns at once while the upload runs on its own thread.
     */
    public final void UpdatePlayerScore() {
        this.database = new DatabaseHelper(this.context);
        new Thread(new ScoreUpdateTask(this)).start();
    }

    /**
     * Sends each stored base64 answer entry as the responses parameter of addResponses, one SOAP
     * call per row. It assigns its own DatabaseHelper to the field, so when ScoreUpdateTask calls
     * it, the task's finally block closes this newer helper.
     */
    public final void syncsinglePlayerResponse() {
        this.database = new DatabaseHelper(this.context);
        final Cursor answerEntriesBase64 = this.database.getAnswerEntriesBase64();
        // Null means there is nothing to upload, so no request is built.
        if (answerEntriesBase64 == null) {
            return;
        }
        while (answerEntriesBase64.moveToNext()) {
            final String encodedResponses = answerEntriesBase64.getString(0);
            try {
                final SoapRequest soapRequest = new SoapRequest(this.singleplayerNamespace, this.addResponsesMethod);
                soapRequest.addProperty("responses", encodedResponses);
                final SoapEnvelope soapEnvelope = new SoapEnvelope(100);
                soapEnvelope.setOutputSoapObject(soapRequest);
                final SoapTransport soapTransport = new SoapTransport(this.singleplayerUrl);
                final ArrayList<Object> headers = new ArrayList<Object>();
                headers.add(new HttpHeader("Connection", "close"));
                soapTransport.call(this.singleplayerAction, soapEnvelope, headers);
                // The returned body is ignored; getting past this call is what lets the entry be
                // deleted.
                soapEnvelope.getResponse();
                soapTransport.reset();
                // Only an entry that went through is deleted; a failed one waits for the next sync.
                this.database.deleteAnswerEntry(encodedResponses);
            }
            catch (Exception ex) {
                // Any failure is only logged, so the loop moves on to the next entry and leaves
                // this one stored.
                ex.printStackTrace();
            }
        }
        answerEntriesBase64.close();
    }
}
