/*
 * Robolectric tests of the studio game's result screen, each run against the local GameServer that
 * the base class starts. The results helper builds the screen with the extras the game passes at
 * its end. The tests check the shown counts, the average-time and coin text and the avatar, then
 * follow where Play Again, Back and the fly-out menu lead. The user that openDashBoard logs in
 * decides where Play Again goes: amy has active sessions and cara has none.
 */
package com.obmetix.main;

import static com.obmetix.main.StudioGameTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultStudioTest extends ServerTestBase {

	/** Opens the results as the studio game does at its end. */
	static ResultStudioActivity results(String correct, String wrong) {
		// The table list "2,5,10" is passed on unchanged, and the Play Again test checks it
		// against the countdown's intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultStudioActivity.class)
				.putExtra("correct", correct).putExtra("wrong", wrong).putExtra("table_for_number", "2,5,10");
		// setup() runs the full create, start and resume cycle, so the views are filled in before
		// a test reads them.
		return Robolectric.buildActivity(ResultStudioActivity.class, intent).setup().get();
	}

	/** Opens the fly-out menu and taps one of its items. */
	static void menu(ResultStudioActivity result, String item) {
		// Each tap is followed by a second of looper time, so delayed posts from the previous tap
		// run before the next item is searched for by its text.
		StudioGameTest.press(result, "Menu");
		idle(1000);
		StudioGameTest.press(result, item);
		idle(1000);
	}

	@Test
	public void resultsShowTheGameAndPlayAgainReturnsToTheDashboardDuringASession() {
		openDashBoard("amy", "rock123");
		ResultStudioActivity result = results("7", "2");
		assertEquals("7", text(result, R.id.correctanswer_textView1));
		assertEquals("2", text(result, R.id.wronganswer_textView1));
		// 60 seconds over 7 right answers
		assertEquals("Each correct answer took 8.6 seconds on average.\nNumber of coins earned - 7.",
				text(result, R.id.timetaken_textView1));
		// The avatar is read through the activity's own field; a width of 300 pixels shows that
		// the stored picture was loaded and resized.
		BitmapDrawable avatar = (BitmapDrawable) result.avatarImage.getDrawable();
		assertEquals(300, avatar.getBitmap().getWidth());

		// During a session, Play Again finishes this screen and goes to the dashboard instead of
		// starting a new game.
		result.findViewById(R.id.playAgain_button).performClick();
		assertTrue(result.isFinishing());
		assertEquals(DashBoardActivity.class.getName(), next(result).getComponent().getClassName());
	}

	@Test
	public void playAgainWithoutASessionCountsDownToAnotherStudioGame() {
		openDashBoard("cara", "teach789"); // no sessions
		ResultStudioActivity result = results("3", "0");
		// Without sessions, Play Again starts the countdown for another studio game and carries
		// the same tables.
		result.findViewById(R.id.playAgain_button).performClick();
		Intent again = next(result);
		assertEquals(CountBeforeStartingGameActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("studio", again.getStringExtra("game"));
		assertEquals("2,5,10", again.getStringExtra("table_for_number"));
	}

	@Test
	public void timeTextForShortAndEmptyResults() {
		String full = text(results("60", "0"), R.id.timetaken_textView1);
		// 60 right answers over the 60-second game give exactly 1.0 seconds each and 60 coins, one
		// per answer.
		assertEquals("Each correct answer took 1.0 seconds on average.\nNumber of coins earned - 60.", full);
		// The text must not contain a NUL character.
		assertEquals(-1, full.indexOf('\0'));
		// With no answers at all, a fixed message replaces the figures; with only wrong answers,
		// the text uses a comma where the other case has a line break.
		assertEquals("No result to display.", text(results("0", "0"), R.id.timetaken_textView1));
		assertEquals("Each correct answer took 0.0 seconds on average, Number of coins earned - 0.",
				text(results("0", "3"), R.id.timetaken_textView1));
	}

	@Test
	public void backMenuAndExitBehaveAsWritten() {
		openDashBoard("amy", "rock123");
		ResultStudioActivity result = results("5", "1");
		// Back finishes the screen and returns to the studio screen.
		result.onBackPressed();
		assertTrue(result.isFinishing());
		assertEquals(StudioActivity.class.getName(), next(result).getComponent().getClassName());

		result = results("5", "1");
		menu(result, "Dashboard");
		assertEquals(DashBoardActivity.class.getName(), next(result).getComponent().getClassName());

		result = results("5", "1");
		// Offline, the Avatar item only shows a toast and starts nothing; the network is restored
		// before Exit so the stored score can be sent.
		network(false);
		menu(result, "Avatar");
		assertEquals("Avatar can be changed only when you are online.", ShadowToast.getTextOfLatestToast());
		assertNull(next(result));
		network(true);

		// A pending studio score of 5 right answers for user 101, stored the way the game stores
		// it offline.
		storePendingScore("101", "s", 5);
		menu(result, "Exit");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to exit?", shadowOf(ask).getMessage().toString());
		// Cancelling the exit question leaves the screen open; the second Exit below confirms,
		// which finishes the screen and sends the pending scores.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(result.isFinishing());
		menu(result, "Exit");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(result.isFinishing());
		// The 1500 starting coins plus 5 studio answers at one coin each give 1505; the upload
		// runs in the background, so the test polls for it.
		waitUntil("the stored score sent", () -> server.coins(101) == 1505);
	}
}
