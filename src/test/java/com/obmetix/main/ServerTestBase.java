package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.obmetix.stub.GameServer;

import java.time.Duration;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.DatabaseHelper;

/** Starts the server stand-in around each test and waits for the app's background work. */
public abstract class ServerTestBase {
	static final int[] KEYS = { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
			R.id.button6, R.id.button7, R.id.button8, R.id.button9 };
	protected GameServer server;

	@Before
	public void startServer() {
		server = GameServer.start(GameServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (background tasks and threads run for real). */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper's clock forward (timers and delayed posts). */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the game's digit keys. */
	protected static void type(Activity play, String digits) {
		for (char c : digits.toCharArray())
			play.findViewById(KEYS[c - '0']).performClick();
	}

	/** Presses a dialog button; the dialog runs its listener and dismisses itself through the main looper. */
	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The class name of the screen the activity started last, or null when it started none. */
	protected static String nextScreen(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** A score kept offline, as the games store it: the correct-answer count in "coins", "n" until it is sent. */
	protected static void storePendingScore(String userId, String game, int correct) {
		Hashtable<String, String> row = new Hashtable<>();
		row.put("user_id", userId);
		row.put("game_name", game);
		row.put("coins", String.valueOf(correct));
		row.put("is_processed", "n");
		new DatabaseHelper(RuntimeEnvironment.getApplication()).insert_row("player_score", row);
	}

	/** Takes the networks away (ConnectivityManager.getAllNetworkInfo then reports none) or gives them back. */
	protected static void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setDefaultNetworkActive(connected);
	}

	/** Logs in through the login screen, the organisations stored as the loading screen stores them; returns the dashboard intent. */
	protected static Intent logIn(String user, String password) {
		new DatabaseHelper(RuntimeEnvironment.getApplication()).addorganisationinfo(
				"[{\"id\":\"1\",\"name\":\"Northfield Primary\"},{\"id\":\"2\",\"name\":\"Riverside Academy\"}]");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.organisationEditText.setText("Northfield Primary");
		login.usernameEditText.setText(user);
		login.passwordEditText.setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		waitUntil("login", login::isFinishing);
		Intent dashboard = shadowOf(login).getNextStartedActivity();
		assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
		return dashboard;
	}

	/** The password as the last login keeps it for the local lookups, read where the screens read it. */
	protected static String storedPassword() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("password", null);
	}

	protected static DashBoardActivity openDashBoard(String user, String password) {
		return Robolectric.buildActivity(DashBoardActivity.class, logIn(user, password)).setup().get();
	}
}
