package unnamed;

/**
 * Marks the uploaded score row with this id after the server returned SUCCESS.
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
        this.task.activity.database.updateplayerscore(this.itemId);
    }
}
