/*
 * Robolectric tests that play the studio game from the dashboard through the countdown to the
 * results, against the local GameServer. The helpers build each screen from the intent the
 * previous one started, find buttons by their text, and answer by solving the prompt "a × b" or "a
 * ÷ b". The tests cover scoring and the screen flow, the questions drawn from the tables 2, 5 and
 * 10, and the fine for ten wrong answers within ten seconds. They also cover offline storage of
 * the score and answers, and leaving the game. idle advances looper time to run the game's timers.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class StudioGameTest extends ServerTestBase {
	/**
	 * Returns a new helper over the app's database on each call.
	 */
	static DatabaseHelper db() {
		return new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * Returns and removes the next started intent, so a second call for the same start gives null.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void press(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case; the
		// first match is clicked, and an empty result throws.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** Dashboard, Studio button, Play: the intent the studio screen hands to the countdown. */
	static Intent playFromStudio(DashBoardActivity dash) {
		dash.findViewById(R.id.btn_studio).performClick();
		StudioActivity studio = Robolectric.buildActivity(StudioActivity.class, next(dash)).setup().get();
		press(studio, "Play");
		// Play finishes the studio screen, and the intent it started goes to the countdown.
		assertTrue(studio.isFinishing());
		return next(studio);
	}

	static StudioPlayActivity startGame(Intent fromStudio) {
		return Robolectric.buildActivity(StudioPlayActivity.class, fromStudio).setup().get();
	}

	static String solve(CharSequence question) {
		// A prompt splits into a number, an operator and a number: "4 × 5" gives 20, and "20 ÷ 5"
		// gives 4 by integer division.
		String[] p = question.toString().split(" ");
		int a = Integer.parseInt(p[0]), b = Integer.parseInt(p[2]);
		return String.valueOf(p[1].equals("×") ? a * b : a / b);
	}

	static void answer(StudioPlayActivity play, String digits) {
		type(play, digits);
		// Submit is disabled for a while after a wrong answer, so answering too soon fails here
		// instead of being silently lost.
		assertTrue(play.submitButton.isEnabled());
		play.submitButton.performClick();
	}

	static String wrongAnswer(StudioPlayActivity play) {
		// The right answer with a 1 appended is always a different number; for example, 20 becomes
		// 201.
		return solve(play.promptLabel.getText()) + "1";
	}

	@Test
	public void playingStudioOnlineEarnsCoinsAndOpensResults() {
		DashBoardActivity dash = openDashBoard("amy", "rock123");
		Intent toCountdown = playFromStudio(dash);
		assertEquals(CountBeforeStartingGameActivity.class.getName(), toCountdown.getComponent().getClassName());
		CountBeforeStartingGameActivity countdown = Robolectric
				.buildActivity(CountBeforeStartingGameActivity.class, toCountdown).setup().get();
		// Four seconds of looper time run the countdown down to 0, after which it starts the game
		// with the same tables.
		idle(4000);
		assertEquals("0", countdown.timerTextView.getText().toString());
		Intent toGame = next(countdown);
		assertEquals(StudioPlayActivity.class.getName(), toGame.getComponent().getClassName());
		assertEquals("2,5,10", toGame.getStringExtra("table_for_number"));
		StudioPlayActivity play = startGame(toGame);

		play.findViewById(R.id.buttonSubmit).performClick();
		// Submitting with nothing typed only shows a toast.
		assertEquals("Enter your answer", ShadowToast.getTextOfLatestToast());
		type(play, "9");
		play.findViewById(R.id.buttondelete).performClick(); // the 9 never reaches submit
		assertEquals("", play.promptValueView.getText().toString());
		// The "Next : " label names the question that follows, and the right answer must bring
		// that question up.
		String second = play.nextView.getText().toString().replace("Next : ", "");
		answer(play, solve(play.promptLabel.getText()));
		assertEquals("1", play.correctScoreView.getText().toString());
		assertEquals(second, play.promptLabel.getText().toString());

		String wrong = wrongAnswer(play);
		answer(play, wrong);
		assertEquals("1", play.wrongScoreView.getText().toString());
		// After a wrong answer, the prompt shows the question with its answer and submit stays
		// disabled for 500 ms; after that the input is cleared.
		assertEquals(second + " = " + solve(second), play.promptLabel.getText().toString());
		assertFalse(play.submitButton.isEnabled());
		idle(500);
		assertTrue(play.submitButton.isEnabled());
		assertEquals("", play.promptValueView.getText().toString());

		// 62 seconds take the game past its 60-second end; the score upload then runs in the
		// background before the results open.
		idle(62000);
		waitUntil("the score upload", play::isFinishing);
		Intent result = next(play);
		assertEquals(ResultStudioActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("1", result.getStringExtra("correct"));
		assertEquals("1", result.getStringExtra("wrong"));
		assertEquals(1501, server.coins(101)); // a studio coin per right answer
		DatabaseHelper db = db();
		// The local user row must hold the same balance as the server.
		assertEquals(1501, db.getCoinsFromUser(db.getID("amy", storedPassword())));
		// the game counts one studio play in the session table
		assertTrue(hasRow(db.getSessioninfo("amy", storedPassword()), "studio", "1"));
	}

	static boolean hasRow(Cursor c, String gameType, String played) {
		// Scans the session cursor for a row with the game type in column 4 and the play count in
		// column 6; the cursor is consumed by the scan.
		while (c.moveToNext())
			if (c.getString(4).equals(gameType) && c.getString(6).equals(played))
				return true;
		return false;
	}

	@Test
	public void questionsComeFromTheStudioTablesAndNeverRunOut() {
		StudioPlayActivity play = startGame(playFromStudio(openDashBoard("amy", "rock123")));
		// getQuestionHistory holds every question prepared for the game, and each one must map to
		// its answer in tableMap.
		List<?> questions = StudioPlayActivity.getQuestionHistory(play);
		Set<String> expected = new HashSet<>();
		for (int t : new int[] { 2, 5, 10 })
			for (int i = 1; i <= 12; i++)
				expected.add(t + " × " + i);
		int divisions = 0;
		for (Object q : questions) {
			String[] p = ((String) q).split(" ");
			assertEquals(q + " answer", solve((String) q), play.tableMap.get(q));
			if (p[1].equals("÷")) {
				divisions++;
				assertTrue(q.toString(), Set.of("2", "5", "10").contains(p[2]));
				// Each division uses one of the tables as its divisor and divides exactly.
				assertEquals(q.toString(), 0, Integer.parseInt(p[0]) % Integer.parseInt(p[2]));
			}
		}
		assertTrue(questions.containsAll(expected));
		// 3 tables × 12 multiplications give 36 questions, plus one for each division; with 7
		// divisions, for example, that makes 43.
		assertEquals(36 + divisions, questions.size());
		assertTrue("two or three divisions a table: " + divisions, divisions >= 6 && divisions <= 9);

		for (int n = 1; n <= 60; n++) { // more right answers than there are questions
			String next = play.nextView.getText().toString().replace("Next : ", "");
			answer(play, solve(play.promptLabel.getText()));
			// Each right answer must bring up the question the Next label named, even after more
			// answers than there are questions.
			assertEquals(next, play.promptLabel.getText().toString());
			assertEquals(String.valueOf(n), play.correctScoreView.getText().toString());
		}
	}

	@Test
	public void tenWrongAnswersWithinTenSecondsAreFined() {
		StudioPlayActivity play = startGame(playFromStudio(openDashBoard("amy", "rock123")));
		// Nine wrong answers 500 ms apart, given from 0 to 4 s, leave the looper at 4.5 s.
		for (int n = 0; n < 9; n++) {
			answer(play, wrongAnswer(play));
			idle(500);
		}
		idle(6000); // ten seconds after the first wrong answer the count starts again
		// The second batch gives nine answers from 10.5 s to 14.5 s and a tenth at 15 s. These are
		// ten within ten seconds, since the first batch is by then more than ten seconds old. In
		// all, 9 + 10 = 19 answers are wrong.
		for (int n = 0; n < 9; n++) {
			answer(play, wrongAnswer(play));
			idle(500);
		}
		assertEquals("", play.fineText.getText().toString());
		answer(play, wrongAnswer(play));
		assertEquals("19", play.wrongScoreView.getText().toString());
		assertEquals("Too many incorrect answers.\nyou have been fined £500 for reckless behaviour!",
				play.fineText.getText().toString());
		// The fine changes the layout's background to this colour, hides submit and disables the
		// digit keys.
		assertEquals(0xFFFF0000, ((ColorDrawable) play.linearLayout.getBackground()).getColor());
		assertEquals(View.INVISIBLE, play.submitButton.getVisibility());
		assertFalse(play.button5.isEnabled());
		// The 500 fine is taken on the server in the background, 1500 − 500 = 1000, and that
		// balance is then stored locally.
		waitUntil("the fine", () -> server.coins(101) == 1000);
		DatabaseHelper db = db();
		waitUntil("the balance stored", () -> db.getCoinsFromUser(db.getID("amy", storedPassword())) == 1000);
	}

	@Test
	public void aFineTheServerCannotTakeIsKeptForLater() {
		StudioPlayActivity play = startGame(playFromStudio(openDashBoard("amy", "rock123")));
		// With the server stopped, the fine cannot be taken, so a count of 1 is kept in the
		// preference "recklessbehaviour".
		server.stop();
		for (int n = 0; n < 10; n++) {
			answer(play, wrongAnswer(play));
			idle(500);
		}
		waitUntil("the fine kept for later",
				() -> PreferenceManager.getDefaultSharedPreferences(play).getInt("recklessbehaviour", 0) == 1);
	}

	@Test
	public void offlineTheFineAndTheScoreAndAnswersAreStored() throws Exception {
		DashBoardActivity dash = openDashBoard("amy", "rock123");
		// The network goes off after login, so the game starts offline.
		network(false);
		StudioPlayActivity play = startGame(playFromStudio(dash));
		String first = play.promptLabel.getText().toString();
		answer(play, solve(first));
		for (int n = 0; n < 10; n++) {
			answer(play, wrongAnswer(play));
			idle(500);
		}
		waitUntil("the fine kept for later", () -> PreferenceManager
				.getDefaultSharedPreferences(play).getInt("recklessbehaviour", 0) == 1);

		idle(62000);
		// When the game ends offline, it shows a toast, still opens the results with 1 right and
		// 10 wrong, and leaves the server balance at 1500.
		assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
		Intent result = next(play);
		assertEquals(ResultStudioActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("1", result.getStringExtra("correct"));
		assertEquals("10", result.getStringExtra("wrong"));
		assertEquals(1500, server.coins(101));

		// The score is kept as an unprocessed row: user 101, game "s", and 1 coin for the one
		// right answer.
		Cursor score = db().getUnprocessedScores(); // the unprocessed scores
		assertTrue(score.moveToNext());
		assertEquals("101", score.getString(score.getColumnIndex("user_id")));
		assertEquals("s", score.getString(score.getColumnIndex("game_name")));
		assertEquals("1", score.getString(score.getColumnIndex("coins")));
		Cursor answers = db().getAnswerEntriesBase64();
		assertTrue(answers.moveToNext());
		// Answers are stored as Base64-encoded UTF-8 JSON. Its 11 values are the 1 right and 10
		// wrong answers in order, and the first matches the first prompt, with "*" or "/" as the
		// operator.
		JSONObject payload = new JSONObject(new String(Base64.decode(answers.getString(0), Base64.DEFAULT), "UTF-8"));
		assertEquals(101, payload.getInt("user_id"));
		assertEquals(11, payload.getInt("band_id"));
		assertEquals("s", payload.getString("game_type"));
		JSONArray values = payload.getJSONArray("values");
		assertEquals(11, values.length());
		JSONObject right = values.getJSONObject(0);
		String[] p = first.split(" ");
		assertEquals(Integer.parseInt(p[0]), right.getInt("var1"));
		assertEquals(Integer.parseInt(p[2]), right.getInt("var2"));
		assertEquals(p[1].equals("×") ? "*" : "/", right.getString("operator"));
		assertEquals(Integer.parseInt(solve(first)), right.getInt("response"));
		assertEquals("Y", right.getString("is_correct"));
		assertEquals("N", values.getJSONObject(1).getString("is_correct"));
	}

	@Test
	public void leavingTheGameAsksFirstThenOpensTheStudioScreen() {
		StudioPlayActivity play = startGame(playFromStudio(openDashBoard("amy", "rock123")));
		play.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit game?", shadowOf(ask).getTitle().toString());
		// Cancel on the exit question keeps the game running and starts nothing.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(play.isFinishing());
		assertNull(next(play));

		// The Menu button asks the same question; confirming finishes the game and opens the
		// studio screen.
		press(play, "Menu");
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit game?", shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(play.isFinishing());
		assertEquals(StudioActivity.class.getName(), next(play).getComponent().getClassName());
		idle(62000); // the game that was left ends without results or a score
		assertNull(next(play));
		// No unprocessed score row is stored for the abandoned game.
		assertFalse(db().getUnprocessedScores().moveToNext());
	}
}
