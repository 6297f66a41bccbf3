/*
 * Tests the screen shown when there is no network: its label and Wi-Fi icon, its hand-over to the
 * online dashboard when the network returns, and its menu. Each test starts with the network off
 * and the screen set up. tap finds a view by its visible text, clicks it and idles a second while
 * the menu slides, and press opens the menu before choosing an entry.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineDashBoardTest extends ServerTestBase {
	private ActivityController<OfflineDashBoardActivity> controller;
	private OfflineDashBoardActivity screen;

	@Before
	public void openOffline() {
		network(false);
		controller = Robolectric.buildActivity(OfflineDashBoardActivity.class).setup();
		screen = controller.get();
	}

	private int wifiIcon() {
		// The on and off icons are told apart by the resource each drawable was created from.
		return shadowOf(((ImageButton) screen.findViewById(R.id.network_wifi)).getDrawable()).getCreatedFromResId();
	}

	private void tap(String text) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu slides
	}

	private void press(String menuItem) {
		tap("Menu");
		tap(menuItem);
	}

	@Test
	public void showsOfflineThenHandsOverToTheDashboardOnceANetworkIsThere() {
		assertEquals("YOU ARE OFFLINE", ((TextView) screen.findViewById(R.id.text_timer_offline)).getText().toString());
		assertEquals(R.drawable.ic_wifi_off, wifiIcon());
		assertFalse(screen.isFinishing());

		network(true);
		// Pausing and then resuming re-runs the resume check, which notices the network and
		// finishes the screen.
		controller.pause().resume();
		assertEquals(R.drawable.ic_wifi_on, wifiIcon());
		assertTrue(screen.isFinishing());
		assertEquals(DashBoardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuKeepsAvatarAndShopForOnlineAndExitsOnYes() {
		// Offline, the avatar and shop entries only show toasts and start no activity.
		press("Avatar");
		assertEquals("Avatar can be changed only when you are online.", ShadowToast.getTextOfLatestToast());
		press("Shop");
		assertEquals("Shoping can be done only when you are online.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		press("Exit");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to exit?", shadowOf(confirm).getMessage().toString());
		// The positive button finishes the screen once the main looper has run the click.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}
}
