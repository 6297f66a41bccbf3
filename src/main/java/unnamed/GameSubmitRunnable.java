package unnamed;

import android.content.Intent;

import com.obmetix.main.ResultStudioActivity;

import java.util.Hashtable;

/**
 * Posted to the UI thread by StudioGameTimer when the network is available.
 */
final class GameSubmitRunnable implements Runnable {
    final StudioGameTimer timer;
    private final DatabaseHelper database;
    
    GameSubmitRunnable(final StudioGameTimer timer, final DatabaseHelper database) {
        this.timer = timer;
        this.database = database;
    }
    
    @Override
    public final void run() {
        Intent intent;
        Hashtable<String, String> temp;
        
        try {
            // Only errors thrown while starting the task reach the catch. Failures inside the
            // task's background work do not.
            new SinglePlayerUpdateTask(this.timer.activity).execute(new Void[0]);
        } catch (final Exception e) {
            // The fallback saves the score as an unprocessed row and opens results. Unlike
            // StudioGameTimer's offline branch, it does not store the answer payload.
            temp = new Hashtable<>();
            temp.put("user_id", this.timer.activity.userId);
            temp.put("game_name", this.timer.activity.gameType);
            temp.put("coins", String.valueOf(this.timer.activity.correctCount));
            temp.put("is_processed", "n");
            this.database.insert_row("player_score", temp);
            
            intent = new Intent(this.timer.activity.getApplicationContext(), ResultStudioActivity.class);
            intent.putExtra("correct", this.timer.activity.correctScoreView.getText().toString());
            intent.putExtra("wrong", this.timer.activity.wrongScoreView.getText().toString());
            intent.putExtra("table_for_number", this.timer.activity.tableNumbers);
            this.timer.activity.startActivity(intent);
            this.timer.activity.finish();
        }
    }
}
