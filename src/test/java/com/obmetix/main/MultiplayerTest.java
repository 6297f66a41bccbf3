/*
 * Tests the screen that hosts the arena and festival games in a WebView, which is opened from the
 * dashboard buttons, together with its side menu. open presses a button, checks that the dashboard
 * finished and builds the activity it started. The loaded URL carries the user id, a game letter
 * and a user type. The menu entries refresh the sessions, open the shop, change the avatar or ask
 * before exiting.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest extends ServerTestBase {

	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/** Presses a dashboard game button and opens the screen it starts. */
	private static MultiplayergameActivity open(DashBoardActivity dash, int button) {
		dash.findViewById(button).performClick();
		Intent game = shadowOf(dash).getNextStartedActivity();
		assertTrue(dash.isFinishing());
		return Robolectric.buildActivity(MultiplayergameActivity.class, game).setup().get();
	}

	@Test
	public void arenaOpensTheGamePageAndTheMenuRefreshesActiveSessions() {
		DashBoardActivity dash = openDashBoard("amy", "rock123");
		// the dashboard's own refresh appends the four sessions a second time
		waitUntil("the dashboard's session refresh", () -> DashBoardActivity.sessionGames.size() == 8);
		MultiplayergameActivity game = open(dash, R.id.btn_arena);
		assertEquals("http://127.0.0.1:18080/multiplayer?userid=101&game=a&usertype=S",
				shadowOf(game.webView).getLastLoadedUrl());

		// Clearing the sessions first shows that the four rows found afterwards were stored by the
		// refresh, not left over.
		db.deleteSessioninfo();
		game.toggleMenu1(null);
		// The progress dialog shows while the refresh runs and is closed by the time the screen
		// finishes.
		assertTrue(game.progressDialog.isShowing());
		waitUntil("sessions refreshed", game::isFinishing);
		assertFalse(game.progressDialog.isShowing());
		assertEquals(4, db.getSessioninfo("amy", storedPassword()).getCount());
		assertEquals(DashBoardActivity.class.getName(), nextScreen(game));
	}

	@Test
	public void teacherWithoutSessionsMovesOnAtOnceAndExitAsksFirst() {
		DashBoardActivity dash = openDashBoard("cara", "teach789");
		MultiplayergameActivity game = open(dash, R.id.btn_festival);
		assertEquals("http://127.0.0.1:18080/multiplayer?userid=103&game=f&usertype=T",
				shadowOf(game.webView).getLastLoadedUrl());
		game.toggleMenu3(null);
		// For a user without sessions no progress dialog is created, and the shop opens at once.
		assertNull(game.progressDialog);
		assertEquals(ShopActivity.class.getName(), nextScreen(game));

		// The game is rebuilt from the same intent, because the previous instance has already
		// moved on to the shop.
		game = Robolectric.buildActivity(MultiplayergameActivity.class, game.getIntent()).setup().get();
		game.menuclickmsg(null);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit game?", shadowOf(quit).getTitle().toString());
		// The negative button on either prompt leaves the game running.
		press(quit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.toggleMenu5(null);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to exit?", shadowOf(exit).getMessage().toString());
		press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(game.isFinishing());
		game.menuclickmsg(null);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		assertEquals(DashBoardActivity.class.getName(), nextScreen(game));
	}

	@Test
	public void offlineTheGamesAndTheMenuSayTheyNeedTheNetwork() {
		DashBoardActivity dash = openDashBoard("amy", "rock123");
		MultiplayergameActivity game = open(dash, R.id.btn_festival);
		network(false);
		// Offline, the avatar entry only shows a toast and starts nothing.
		game.toggleMenu2(null);
		assertEquals("Avatar can be changed only when you are online.", ShadowToast.getTextOfLatestToast());
		assertNull(nextScreen(game));
		assertFalse(game.isFinishing());

		// A dashboard opened offline refuses the arena with a toast instead of starting a game.
		DashBoardActivity offline = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		offline.findViewById(R.id.btn_arena).performClick();
		assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
		assertNull(nextScreen(offline));
	}
}
