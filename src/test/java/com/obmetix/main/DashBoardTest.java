/*
 * Exercises DashBoardActivity after a login: the profile fields, the per-game session counts and
 * enabled game buttons, the sliding flyout menu, and the links to the online-only screens.
 * Sessions come from the server when it is reachable and, offline, from the local session table
 * with locally stored play counts. Exit asks for confirmation and then uploads pending scores, and
 * with no sessions stored the arena and festival buttons follow the network state on resume.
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
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest extends ServerTestBase {

	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/**
	 * Reads the resource id the wifi button's drawable was created from, so online and offline are
	 * told apart by icon.
	 */
	private static int wifiIcon(DashBoardActivity a) {
		return shadowOf(((ImageButton) a.findViewById(R.id.network_wifi)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void dashboardShowsTheRockRefreshesSessionsAndSyncsOnExit() {
		Intent opened = logIn("ben", "drum456");
		storePendingScore("102", "g", 30); // garage: 10 coins a correct answer
		// Emptying the session table means the counts can only come from the server fetch awaited
		// below.
		db.deleteSessioninfo();
		DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, opened).setup().get();

		assertEquals("Beat Ben", text(dash, R.id.rock_name));
		assertEquals("Status : Studio Star", text(dash, R.id.status));
		// The balance is shown with a thousands separator.
		assertEquals("Coins : 1,100", text(dash, R.id.bank_bal));
		assertTrue(((ImageView) dash.findViewById(R.id.imageView1)).getDrawable() instanceof BitmapDrawable);
		assertEquals(R.drawable.ic_wifi_on, wifiIcon(dash));
		// the sessions come back from getSessions: ben has garage and studio, 2 games each
		waitUntil("sessions from the server", () -> text(dash, R.id.garagecount_textView).equals("2"));
		assertEquals(2, db.getSessioninfo("ben", storedPassword()).getCount());
		assertEquals("2", text(dash, R.id.studiocount_textView1));
		assertTrue(dash.findViewById(R.id.btn_garage).isEnabled());
		assertTrue(dash.findViewById(R.id.btn_studio).isEnabled());
		// Games without a session stay disabled and their count is left blank.
		assertFalse(dash.findViewById(R.id.btn_arena).isEnabled());
		assertFalse(dash.findViewById(R.id.btn_festival).isEnabled());
		assertEquals("", text(dash, R.id.arencount_textView3));

		dash.toggleMenu5(null);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to exit ?", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The 30 stored garage answers are sent only after the positive exit button, and the wait
		// below then sees the row marked processed.
		waitUntil("pending score sent", () -> server.coins(102) == 1100);
		waitUntil("score row marked sent", () -> db.getUnprocessedCoins("102") == 0);
		assertTrue(dash.isFinishing());
	}

	@Test
	public void flyOutMenuSlidesOpenAndShutAndLeadsToTheOnlineScreens() {
		DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, logIn("amy", "rock123")).setup().get();
		// Child 0 is the menu and child 1 the content; the content's left edge shows how far the
		// menu is open.
		View menu = dash.flyOutContainer.getChildAt(0), content = dash.flyOutContainer.getChildAt(1);
		int menuWidth = menu.getLayoutParams().width;
		assertEquals(View.GONE, menu.getVisibility());

		// Opening makes the menu visible at once, before the content starts to slide.
		dash.toggleMenu(null);
		assertEquals(View.VISIBLE, menu.getVisibility());
		idle(100);
		// quintic ease-out: a fifth of the time already covers about two thirds of the way
		assertTrue(content.getLeft() > menuWidth / 2 && content.getLeft() < menuWidth);
		idle(600);
		// After 700 ms in all, the content sits exactly one menu width out.
		assertEquals(menuWidth, content.getLeft());
		// Tapping the first menu item closes the menu, and once shut it is hidden again.
		dash.toggleMenu1(null);
		idle(700);
		assertEquals(0, content.getLeft());
		assertEquals(View.GONE, menu.getVisibility());

		// a drag that stops before the finger lifts settles shut from a short way out
		dash.flyOutContainer.onContentTouch(content, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		dash.flyOutContainer.onContentTouch(content, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + menuWidth / 4, 10, 0));
		dash.flyOutContainer.onContentTouch(content, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + menuWidth / 4, 10, 0));
		dash.flyOutContainer.onContentTouch(content, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10 + menuWidth / 4, 10, 0));
		idle(700);
		// A drag of a quarter of the menu width ends where it started, with the content at 0 and
		// the menu hidden.
		assertEquals(0, content.getLeft());
		assertEquals(View.GONE, menu.getVisibility());

		dash.toggleMenu2(null);
		// getNextStartedActivity removes the intent it returns, so each check sees only the screen
		// its own handler started.
		assertEquals(AvatarActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
		dash.toggleMenu3(null);
		assertEquals(ShopActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
		dash.toggleMenu4(null);
		assertEquals(LeaderBoardActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(dash.isFinishing());
		dash.toggleMenu6(null);
		// Settings only shows a toast and starts no screen.
		assertEquals("Settings", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineDashboardCountsLocalPlaysAndKeepsOnlineScreensShut() {
		// Logging in a second user first gives a second set of session rows, used to check that
		// play counts are kept per user.
		logIn("ben", "drum456");
		String bens = storedPassword();
		Intent opened = logIn("amy", "rock123");
		// Play counts are written under the stored password of the current user, and the loop
		// below shows the other user's rows still at 0.
		db.update_gameplayedCount("amy", storedPassword(), "1", "garage");
		db.update_gameplayedCount("amy", storedPassword(), "4", "studio");
		Cursor ben = db.getSessioninfo("ben", bens);
		while (ben.moveToNext())
			assertEquals("ben's plays are his own", "0", ben.getString(6));
		// The network goes off before the dashboard is built, so it reads the local sessions and
		// the local balance.
		network(false);
		DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, opened).setup().get();

		assertEquals(R.drawable.ic_wifi_off, wifiIcon(dash));
		// With one garage play stored, the garage count reads 2.
		assertEquals("2", text(dash, R.id.garagecount_textView));
		// one game over the allowed three shows as 1 on green
		assertEquals("1", text(dash, R.id.studiocount_textView1));
		assertEquals(R.drawable.background_green,
				shadowOf(dash.findViewById(R.id.studiocount_textView1).getBackground()).getCreatedFromResId());
		// The balance comes from the local user row, 1500, formatted with a separator.
		assertEquals("Coins : 1,500", text(dash, R.id.bank_bal));

		dash.toggleMenu2(null);
		assertEquals("Avatar can be changed only when you are online.", ShadowToast.getTextOfLatestToast());
		dash.toggleMenu3(null);
		assertEquals("Shoping can be done only when you are online.", ShadowToast.getTextOfLatestToast());
		dash.toggleMenu4(null);
		assertEquals("Leaderboard can be view only when you are online.", ShadowToast.getTextOfLatestToast());
		// No screen was started and the dashboard stays open.
		assertNull(shadowOf(dash).getNextStartedActivity());
		assertFalse(dash.isFinishing());
	}

	@Test
	public void withNoSessionsTheOnlineGamesOpenWhenTheNetworkComesBack() {
		Intent opened = logIn("amy", "rock123");
		// No sessions and no network at creation leave the arena button disabled.
		db.deleteSessioninfo();
		network(false);
		ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class, opened).setup();
		assertFalse(controller.get().findViewById(R.id.btn_arena).isEnabled());

		network(true);
		// Pausing and resuming with the network back updates the buttons, enabling the online
		// games.
		controller.pause().resume();
		assertTrue(controller.get().findViewById(R.id.btn_arena).isEnabled());
		assertTrue(controller.get().findViewById(R.id.btn_festival).isEnabled());
	}
}
