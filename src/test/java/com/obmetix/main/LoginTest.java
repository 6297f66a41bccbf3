/*
 * Tests the login screen against the test server and the local database. It covers organisation
 * autocomplete, successful and refused logins, offline login for a user already stored, and the
 * timed help page. Organisations are stored before each test as the loading screen would store
 * them, because the autocomplete reads them from the database. The login helper types the three
 * fields, clicks Login and waits for the toast from the login thread, so each call returns that
 * thread's verdict.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {
	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	@Before
	public void storeOrganisationsAsTheLoadingScreenDoes() {
		db.addorganisationinfo("[{\"id\":\"1\",\"name\":\"Northfield Primary\"},{\"id\":\"2\",\"name\":\"Riverside Academy\"},"
				+ "{\"id\":\"3\",\"name\":\"Hillcrest School\"}]");
	}

	private LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Types the fields, presses Login and returns the toast the login thread shows. */
	private String login(LoginActivity a, String org, String user, String pass) {
		a.organisationEditText.setText(org);
		a.usernameEditText.setText(user);
		a.passwordEditText.setText(pass);
		// Counting toasts first lets the wait notice a new toast even when its text matches an
		// earlier one.
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.btnLogin).performClick();
		waitUntil("the login's toast", () -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String next(LoginActivity a) {
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private int sessions(String user, String pass) {
		// try-with-resources closes the cursor once it has been counted.
		try (Cursor c = db.getSessioninfo(user, pass)) {
			return c.getCount();
		}
	}

	@Test
	public void rightLoginStoresUserSessionsAndScheduleThenOpensDashboard() {
		LoginActivity a = open();
		a.organisationEditText.requestFocus();
		// Only Riverside Academy matches ri among the three stored names. Filtering completes
		// later, so the test waits for the adapter to hold one item.
		a.organisationEditText.setText("ri");
		ListAdapter offered = a.organisationEditText.getAdapter();
		waitUntil("the organisations filtered", () -> offered.getCount() == 1);
		a.organisationEditText.showDropDown(); // what it does itself once the window has focus
		assertTrue(a.organisationEditText.isPopupShowing());
		// Committing the completion fills the field the way a tap on the dropdown entry does.
		a.organisationEditText.onCommitCompletion(new CompletionInfo(0, 0, offered.getItem(0).toString()));
		assertEquals("Riverside Academy", a.organisationEditText.getText().toString());

		assertEquals("Your account has been verified. You are online.",
				login(a, a.organisationEditText.getText().toString(), "dan", "bass000"));
		assertEquals(DashBoardActivity.class.getName(), next(a));
		// Lookups pass storedPassword instead of the typed password, because the stored user row
		// does not match the typed one, as checked below.
		assertEquals("201", db.getUserID("dan", storedPassword()));
		List<?> shown = db.getData_for_Dashboard(db.getID("dan", storedPassword()));
		assertEquals("Bass Dan", shown.get(0));
		assertEquals("1200", shown.get(2));
		// One login stores four sessions for the user.
		assertEquals(4, sessions("dan", storedPassword()));
		waitUntil("the schedule", () -> db.getUserschedule("201").contains("SUCCESS"));
		// neither the preferences nor the user row keep the typed password, and the server's reply stays in the app's own files
		assertFalse(storedPassword().contains("bass000"));
		assertFalse(db.checkifexists("dan", "bass000"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "authenticateUser.txt").exists());
	}

	@Test
	public void returningUserIsPrefilledAndLoggedInWithTheKeyboardDoneKey() {
		assertEquals("Your account has been verified. You are online.",
				login(open(), "Northfield Primary", "amy", "rock123"));
		// The server balance changes between the two logins, so the second login must fetch 2000
		// instead of keeping the earlier balance.
		server.setCoins(101, 2000);

		LoginActivity a = open();
		assertEquals("Northfield Primary", a.organisationEditText.getText().toString());
		assertEquals("amy", a.usernameEditText.getText().toString());
		a.passwordEditText.setText("rock123");
		// The Done key on the password field submits the form just as the Login button does.
		a.passwordEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitUntil("the dashboard", a::isFinishing);
		assertEquals(DashBoardActivity.class.getName(), next(a));
		assertEquals(2000, db.getCoinsFromUser(db.getID("amy", storedPassword())));
		// Still four sessions after a second login, so a repeat login does not add to them.
		assertEquals(4, sessions("amy", storedPassword()));
	}

	@Test
	public void refusedLoginsShowTheirMessageAndStoreNothing() {
		LoginActivity a = open();
		assertEquals("Invalid username or password.", login(a, "Northfield Primary", "amy", "wrong"));
		// An empty username or password gets a different message from a wrong password, and an
		// unknown organisation gets the generic failure.
		assertEquals("Invalid Credentials", login(a, "Northfield Primary", "amy", ""));
		assertEquals("Invalid Credentials", login(a, "Northfield Primary", "", "rock123"));
		assertEquals("Your login details are correct but your organisation has not yet purchased the Mobile App bolt-on. "
				+ "Please speak to the Manager of your Record Label.", login(a, "Hillcrest School", "eve", "keys111"));
		assertEquals("Login failed. Check the organisation and the connection, then try again.",
				login(a, "Nowhere School", "amy", "rock123"));
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		// No refused login leaves a user row behind.
		assertFalse(db.checkifAnyUserexists());
	}

	@Test
	public void offlineOnlyAStoredUserGetsIn() {
		login(open(), "Northfield Primary", "amy", "rock123");
		network(false);

		LoginActivity a = open();
		// Offline, only a user stored by an earlier online login gets in; the other user is
		// refused.
		assertEquals("No internet connection.", login(a, "Northfield Primary", "ben", "drum456"));
		assertEquals("No internet connection, login in Offline.", login(a, "Northfield Primary", "amy", "rock123"));
		assertEquals(OfflineDashBoardActivity.class.getName(), next(a));
	}

	@Test
	public void troubleLoggingInShowsTheHelpPageForTenSeconds() {
		LoginActivity a = open();
		ArrayList<View> buttons = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(buttons, "Trouble logging in?", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		assertEquals(View.VISIBLE, a.troubleLoginLayout.getVisibility());
		assertEquals("file:///android_asset/trouble_login.html",
				shadowOf((android.webkit.WebView) a.findViewById(R.id.troubleLogin_WebView)).getLastLoadedUrl());
		// The help page is still showing after nine seconds and is gone at ten.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(View.VISIBLE, a.troubleLoginLayout.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, a.troubleLoginLayout.getVisibility());
	}
}
