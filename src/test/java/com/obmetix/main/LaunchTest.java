/*
 * Checks that the package's launch intent opens LoadingActivity, and that the set-up screen shows
 * its version label with the text Version 1.0.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTestBase {

	@Test
	public void launcherOpensLoadingScreenWithItsVersion() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// The intent is resolved from the manifest's launcher entry, so a change of launcher
		// activity fails here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
		// setup runs create, start and resume, so the label is laid out and visible before isShown
		// is checked.
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, launch).setup();
		LoadingActivity activity = controller.get();
		View version = activity.findViewById(R.id.appVersionTextView);
		assertTrue(version.isShown());
		assertEquals("Version 1.0", ((android.widget.TextView) version).getText().toString());
	}
}
