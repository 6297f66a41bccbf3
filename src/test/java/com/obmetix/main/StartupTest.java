/*
 * Robolectric tests of the loading screen's start-up sync, which stores the organisation list and
 * every shop image and then opens login. A lost connection shows a Connection Lost dialog whose
 * Try Again button retries the sync. An offline start with a stored user goes straight to login.
 * shopRows counts shop rows that have a non-empty image, and the tests use it to tell whether
 * images were fetched.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.obmetix.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends ServerTestBase {
	private final Context app = RuntimeEnvironment.getApplication();
	private final DatabaseHelper db = new DatabaseHelper(app);

	private LoadingActivity launch() {
		return Robolectric.buildActivity(LoadingActivity.class).setup().get();
	}

	/**
	 * Waits until the screen finishes, then checks that login is the screen it started.
	 */
	private void opensLogin(LoadingActivity loading) {
		waitUntil("the loading screen to finish", loading::isFinishing);
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	private AlertDialog connectionLost(AlertDialog previous) {
		// The previous dialog stays the latest one until a new one is built, so the wait requires
		// a different dialog that is showing; passing null accepts the first one.
		waitUntil("the Connection Lost dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Lost", shadowOf(dialog).getTitle().toString());
		assertEquals("Try Again", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		return dialog;
	}

	private int shopRows() {
		// Counts only rows whose image column is non-empty.
		try (Cursor c = db.getReadableDatabase().rawQuery("SELECT count(*) FROM shop WHERE length(image) > 0", null)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	@Test
	public void launchStoresOrganisationsAndEveryImageThenOpensLogin() {
		LoadingActivity loading = launch();
		opensLogin(loading);
		assertEquals("100%", ((TextView) loading.findViewById(R.id.tv)).getText().toString());
		assertEquals(View.GONE, loading.findViewById(R.id.progressBar1).getVisibility());
		String orgs = db.getorganisationjsondata();
		assertTrue(orgs, orgs.contains("Northfield Primary") && orgs.contains("Riverside Academy"));
		// A full sync leaves 18 shop rows with images.
		assertEquals(18, shopRows());
		// After the sync, the stored download date must no longer be the literal "ALL".
		assertNotEquals("ALL", db.getdownloadedatetimedata());

		// a second start fetches only the image that went missing
		db.getWritableDatabase().delete("shop", "name = ?", new String[] { "Drum Kit" });
		opensLogin(launch());
		assertEquals(18, shopRows());
	}

	@Test
	public void noConnectionShowsConnectionLostUntilTryAgainGetsThrough() {
		server.stop(); // a network, but no server
		LoadingActivity loading = launch();
		AlertDialog dialog = connectionLost(null);

		// With the network gone, Try Again fails again, showing a toast and a new dialog, and the
		// screen stays open.
		network(false);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog again = connectionLost(dialog);
		assertEquals("Check Connection", ShadowToast.getTextOfLatestToast());
		assertFalse(loading.isFinishing());

		network(true);
		// The restarted server is stored back in the field, so stopServer stops this one after the
		// test.
		server = GameServer.start(GameServer.PORT);
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		opensLogin(loading);
		assertEquals(18, shopRows());
	}

	@Test
	public void offlineWithAStoredUserGoesStraightToLogin() {
		// A user row is written straight into the table so that the offline start finds a stored
		// user.
		ContentValues user = new ContentValues();
		user.put("username", "amy");
		user.put("password", "rock123");
		user.put("first_name", "");
		user.put("last_name", "");
		user.put("updated_at", 0);
		SQLiteDatabase w = db.getWritableDatabase();
		w.insert("user", null, user);
		network(false);
		LoadingActivity loading = launch();
		// Offline with a stored user, the screen finishes at once without waiting for background
		// work, and it fetches no images.
		assertTrue(loading.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Check Connection", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shopRows());
	}
}
