/*
 * Drives AvatarActivity under Robolectric against the test server that ServerTestBase supplies,
 * after a login that leaves a user in the local database. Each test calls the flyout menu handlers
 * directly with a null view, then checks the progress dialog, the next started screen, alert
 * dialogs or toasts. The first test checks that reloading the avatar keeps the stored avatar
 * value, the second that exit can be cancelled and that confirming it sends pending scores, and
 * the third that offline the online-only actions only show notices.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends ServerTestBase {

	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	@Test
	public void avatarPageThenDashboardStoresTheSavedAvatar() {
		logIn("amy", "rock123");
		// The row is looked up with the password as storedPassword returns it, not the typed one.
		int row = db.getID("amy", storedPassword());
		// Column 3 of the dashboard data is read before and after the reload, so whatever the
		// fetch writes must match the value already saved.
		String saved = (String) db.getData_for_Dashboard(row).get(3);
		assertNotNull(saved);
		db.updateavatarname("101", "", "");
		AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class).setup().get();
		assertEquals("http://127.0.0.1:18080/avatar/101", shadowOf(avatar.webView).getLastLoadedUrl());

		avatar.toggleMenu1(null);
		// The dialog is showing right after the tap and is gone once the activity has finished, so
		// the fetch must close it before moving on.
		assertTrue(avatar.progressDialog.isShowing());
		waitUntil("saved avatar fetched", avatar::isFinishing);
		assertFalse(avatar.progressDialog.isShowing());
		assertEquals(DashBoardActivity.class.getName(), nextScreen(avatar));
		assertEquals(saved, db.getData_for_Dashboard(row).get(3));
	}

	@Test
	public void shopAfterFetchAndExitAsksThenSyncsPendingScores() {
		logIn("amy", "rock123");
		AvatarActivity toShop = Robolectric.buildActivity(AvatarActivity.class).setup().get();
		toShop.toggleMenu3(null);
		waitUntil("saved avatar fetched", toShop::isFinishing);
		assertEquals(ShopActivity.class.getName(), nextScreen(toShop));

		storePendingScore("101", "s", 7);
		AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class).setup().get();
		avatar.toggleMenu5(null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to exit?", shadowOf(ask).getMessage().toString());
		// The negative button only dismisses the dialog and the activity stays open; a second tap
		// followed by the positive button is what finishes it.
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing());
		assertFalse(avatar.isFinishing());
		avatar.toggleMenu5(null);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(avatar.isFinishing());
		// Seven studio answers at one coin each are expected to take the server balance to 1507.
		waitUntil("pending score sent", () -> server.coins(101) == 1507);
	}

	@Test
	public void offlineAvatarScreenSendsTheUserOnWithoutFetching() {
		logIn("amy", "rock123");
		AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class).setup().get();
		// The network goes off only after the activity is built, so the menu handlers see offline
		// while creation saw online.
		network(false);
		avatar.toggleMenu2(null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Avatar can be changed only when you are online.", shadowOf(notice).getMessage().toString());
		press(notice, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(notice.isShowing());
		avatar.toggleMenu4(null);
		assertEquals("Leaderboard can be view only when you are online.", ShadowToast.getTextOfLatestToast());
		avatar.toggleMenu1(null);
		// progressDialog stays null, so no avatar fetch was started before moving on.
		assertNull(avatar.progressDialog);
		assertEquals(DashBoardActivity.class.getName(), nextScreen(avatar));

		// An avatar screen opened while offline shows the notice as a toast and finishes at once,
		// forwarding to the dashboard.
		AvatarActivity opened = Robolectric.buildActivity(AvatarActivity.class).setup().get();
		assertEquals("Avatar can be changed only when you are online.", ShadowToast.getTextOfLatestToast());
		assertTrue(opened.isFinishing());
		assertEquals(DashBoardActivity.class.getName(), nextScreen(opened));
	}
}
