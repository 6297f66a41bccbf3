package unnamed;

/**
 * Marks the uploaded score row with this id after the server returned SUCCESS, through a helper of
 * its own, since the task goes on using and closing the shop's.
 */
final class PlayerScoreUpdateRunnable implements Runnable {
    final ScoreSyncTask task;
    private final String rowId;
    
    PlayerScoreUpdateRunnable(ScoreSyncTask task, String rowId) {
        this.task = task;
        this.rowId = rowId;
    }
    
    @Override
    public final void run() {
        new DatabaseHelper(this.task.activity).updateplayerscore(this.rowId);
    }
}
