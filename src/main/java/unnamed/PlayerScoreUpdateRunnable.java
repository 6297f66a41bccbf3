package unnamed;

/**
 * Marks the uploaded score row with this id after the server returned SUCCESS, through a helper of
 * its own, since the task goes on using and closing the shop's.
 */
final class PlayerScoreUpdateRunnable implements Runnable {
    final ScoreSyncTask task;
    private final String itemId;
    
    PlayerScoreUpdateRunnable(ScoreSyncTask task, String id) {
        this.task = task;
        this.itemId = id;
    }
    
    @Override
    public final void run() {
        new DatabaseHelper(this.task.activity).updateplayerscore(this.itemId);
    }
}
