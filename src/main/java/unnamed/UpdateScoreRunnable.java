package unnamed;

/**
 * Passes one sent score row's id to updateplayerscore on the UI thread.
 */
final class UpdateScoreRunnable implements Runnable{

	final ScoreSyncRunnable owner;
	private final String recordId;
	
	UpdateScoreRunnable(ScoreSyncRunnable scoreSyncRunnable,String recId)
	{
		this.owner = scoreSyncRunnable;
		this.recordId = recId;
	}
	
	public final void run()
	{
		owner.manager.database.updateplayerscore(recordId);
	}
}
