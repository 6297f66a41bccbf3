package unnamed;

import com.obmetix.main.AvatarActivity;

/**
 * Starts the avatar reload; the task shows the activity's progress dialog and then opens the
 * screen named by returnActivity.
 */
public final class UpdateAvatarRunnable implements Runnable {
	final AvatarActivity activity;

	public UpdateAvatarRunnable(AvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new AvatarLoadTask(activity).execute();
	}

}
