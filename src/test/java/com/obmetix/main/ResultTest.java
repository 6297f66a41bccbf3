/*
 * Robolectric tests of the garage game's result screen, built with the extras the garage game
 * passes at its end and run against the local GameServer. They check the counts, the average-time
 * and coin text, the avatar, where Play Again, Back and the menu handlers lead, and that Exit
 * sends pending scores. Coins here are ten per right answer, against one in the studio results.
 * The logged-in user picks the Play Again target: amy has active sessions and cara has none.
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ResultTest extends ServerTestBase {
	/**
	 * Used only to check that no unprocessed scores remain after Exit.
	 */
	final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/** The result screen with the extras the garage game's end gives it. */
	static ResultActivity result(String correct, String wrong) {
		// The "list" extra holds the tables played; without sessions, Play Again hands it on
		// unchanged.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
				.putExtra("correct", correct).putExtra("wrong", wrong)
				.putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("2", "3", "4", "5")));
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	@Test
	public void resultShowsAnswersAverageTimeCoinsAndAvatarThenPlayAgainGoesToTheSessions() {
		openDashBoard("amy", "rock123");
		ResultActivity r = result("7", "2");
		assertEquals("7", text(r, R.id.correctanswer_textView1));
		assertEquals("2", text(r, R.id.wronganswer_textView1));
		// 60 seconds over 7 right answers is 8.57, shown as 8.6; 7 garage answers at ten coins
		// each give 70.
		assertEquals("Each correct answer took 8.6 seconds on average.\nNumber of coins earned - 70.",
				text(r, R.id.timetaken_textView1));
		Bitmap avatar = ((BitmapDrawable) ((ImageView) r.findViewById(R.id.avatar_result_imageView1)).getDrawable()).getBitmap();
		assertEquals(300, avatar.getWidth()); // her picture, resized and rounded
		r.findViewById(R.id.playAgain_button).performClick();
		assertEquals(DashBoardActivity.class.getName(), nextScreen(r)); // her sessions are active
	}

	@Test
	public void resultsWithoutCorrectAnswers() {
		openDashBoard("amy", "rock123");
		// With only wrong answers, the text uses a comma where the line break would be; with no
		// answers at all, a fixed message replaces the figures.
		assertEquals("Each correct answer took 0.0 seconds on average, Number of coins earned - 0.",
				text(result("0", "3"), R.id.timetaken_textView1));
		assertEquals("No result to display.", text(result("0", "0"), R.id.timetaken_textView1));
	}

	@Test
	public void playAgainWithoutActiveSessionsStartsTheCountdown() {
		openDashBoard("cara", "teach789"); // a teacher, without sessions
		ResultActivity r = result("3", "1");
		r.findViewById(R.id.playAgain_button).performClick();
		Intent again = shadowOf(r).getNextStartedActivity();
		assertEquals(CountBeforeStartingGameActivity.class.getName(), again.getComponent().getClassName());
		// The countdown is told to run the garage game again with the same list of tables.
		assertEquals("garage", again.getStringExtra("game"));
		assertEquals(Arrays.asList("2", "3", "4", "5"), again.getStringArrayListExtra("list"));
	}

	@Test
	public void backAndMenuLeadOnAndExitSendsPendingScores() {
		openDashBoard("amy", "rock123");
		ResultActivity r = result("3", "1");
		// Back leads to the garage screen.
		r.onBackPressed();
		assertEquals(GarageActivity.class.getName(), nextScreen(r));
		r = result("3", "1");
		// The menu handlers are called directly with a null view. Handler 1 opens the dashboard,
		// handler 3 is refused offline with a toast, handler 4 opens the leaderboard and handler 5
		// asks before exiting.
		r.toggleMenu1(null);
		assertEquals(DashBoardActivity.class.getName(), nextScreen(r));
		network(false);
		r = result("3", "1");
		r.toggleMenu3(null);
		assertEquals("Shoping can be done only when you are online.", ShadowToast.getTextOfLatestToast());
		assertNull(nextScreen(r));
		network(true);
		// Handler 4 runs on the same screen, which the refused tap left without starting anything.
		r.toggleMenu4(null);
		assertEquals(LeaderBoardActivity.class.getName(), nextScreen(r));

		r = result("4", "0");
		// A pending garage score of 4 right answers; 1500 + 4 × 10 gives the 1540 awaited below.
		storePendingScore("101", "g", 4);
		r.toggleMenu5(null);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to exit?", shadowOf(ask).getMessage().toString());
		// Cancel keeps the screen open; the looper must idle so the dialog's listener runs before
		// isFinishing is read.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(r.isFinishing());
		r.toggleMenu5(null);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(r.isFinishing());
		// The wait also requires the local row to be marked as sent, so that getUnprocessedScores
		// returns no rows.
		waitUntil("the pending score sent", () -> server.coins(101) == 1540 && db.getUnprocessedScores().getCount() == 0);
	}
}
