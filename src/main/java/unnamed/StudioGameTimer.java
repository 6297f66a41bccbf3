/*
 * Countdown for one studio game round, 62 seconds long with a tick each second, that shows the
 * remaining seconds and then ends the round. When it finishes and the activity's continueGame is
 * set, it disables submission and adds one to the stored studio play count. It then either posts
 * GameSubmitRunnable to upload the result or, when offline, saves the score and a Base64 answer
 * payload locally and opens the result screen with the correct and wrong counts.
 */
package unnamed;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.ResultStudioActivity;
import com.obmetix.main.StudioPlayActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;

public final class StudioGameTimer extends CountDownTimer {
    final StudioPlayActivity activity;
    private final TextView timerText;
    
    public StudioGameTimer(final StudioPlayActivity activity, final TextView textView) {
        super(62000, 1000);
        this.activity = activity;
        this.timerText = textView;
    }
    
    @Override
    public final void onFinish() {
        Intent intent;
        Hashtable<String, String> temp;
        
        // When continueGame is false the timer ends without any effect and the screen is left as
        // it is.
        if (this.activity.continueGame) {
            this.activity.submitButton.setEnabled(false);
            this.timerText.setText("0");
            Toast.makeText(this.activity.getApplicationContext(), "Timer Over!!", Toast.LENGTH_LONG).show();
            this.activity.submitButton.setEnabled(false);

            final String round = "1";
            final DatabaseHelper db = new DatabaseHelper(this.activity);
            
            // Only the first session entry whose gameType is "studio", ignoring case, is updated:
            // a play count of "4" becomes "5" and is written under the user's name and password.
            if (DashBoardActivity.sessionGames.size() > 0) {
                for (int l = 0; l < DashBoardActivity.sessionGames.size(); l++) {
                    final String gameType = (String) ((HashMap) DashBoardActivity.sessionGames.get(l)).get("gameType");
                    if (gameType.equalsIgnoreCase("studio")) {
                        final String playedCount = (String) ((HashMap) DashBoardActivity.sessionGames.get(l)).get("number_of_Times_Played");
                        int sum = Integer.parseInt(playedCount) + Integer.parseInt(round);
                        String updatedPlayCount = String.valueOf(sum);
                        db.update_gameplayedCount(this.activity.username, this.activity.password, updatedPlayCount, gameType);
                        break;
                    }
                }
            }
            
            // Online, the upload and the move to the result screen are left to GameSubmitRunnable.
            if (this.activity.isNetworkAvailable()) {
                this.activity.runOnUiThread(new GameSubmitRunnable(this, db));
            } else {
                // Offline, the score is saved with is_processed "n" under the same user_id,
                // game_name and coins columns that ScoreSyncTask uploads from getUnprocessedScores
                // rows.
                temp = new Hashtable<>();
                temp.put("user_id", this.activity.userId);
                temp.put("game_name", this.activity.gameType);
                temp.put("coins", String.valueOf(this.activity.correctCount));
                temp.put("is_processed", "n");
                db.insert_row("player_score", temp);
                Toast.makeText(this.activity.getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
                this.activity.submitButton.setEnabled(false);

                try {
                    // responses is stored under "values", then the payload is serialized as UTF-8
                    // bytes and Base64-encoded with the DEFAULT flag, which inserts line breaks.
                    this.activity.payload.put("values", this.activity.responses);
                    byte[] data=this.activity.payload.toString().getBytes("UTF-8");
                    this.activity.encodedPayload = Base64.encodeToString(data, Base64.DEFAULT);
                    db.newAnswerEntries(this.activity.userId, this.activity.encodedPayload);
                } catch (final UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                
                // The scores are taken from the views' text, so the result screen shows exactly
                // what was on screen.
                intent = new Intent(this.activity.getApplicationContext(), ResultStudioActivity.class);
                intent.putExtra("correct", this.activity.correctScoreView.getText().toString());
                intent.putExtra("wrong", this.activity.wrongScoreView.getText().toString());
                intent.putExtra("table_for_number", this.activity.tableNumbers);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        }
    }
    
    @Override
    public final void onTick(final long millisUntilFinished) {
        // Whole seconds minus one: a tick with 61999 ms left shows 60, and one with 1999 ms left
        // shows 0; onFinish then sets "0" itself.
        this.timerText.setText(Long.toString(millisUntilFinished / 1000 - 1));
    }
}
