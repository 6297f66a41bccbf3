package unnamed;

/**
 * Passes one sent score row's id to updateplayerscore on the UI thread, through a helper of its own,
 * since the worker goes on using and closing the manager's.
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
		new DatabaseHelper(owner.manager.context).updateplayerscore(recordId);
	}
}
