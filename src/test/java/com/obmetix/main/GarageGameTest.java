/*
 * Drives the garage times-table game through Robolectric against the test server. Each test logs
 * in, reaches the play screen either through the garage and its countdown or directly, and answers
 * with the on-screen keys. It then checks the scores, the timed end of the round, the result
 * screen and what was stored locally. The helpers chain: openGarage or startGame reach
 * GaragePlayActivity, question reads the prompt, answerOf computes the expected answer, and answer
 * types the digits and submits them. The shared database helper reads back the scores, answer logs
 * and sessions that the game wrote.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
public class GarageGameTest extends ServerTestBase {
	/**
	 * It is built on the test application context, so assertions read what the activities stored.
	 */
	final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/** Logs in, waits for the user's schedule to be stored (unless userId is null) and opens the garage. */
	GarageActivity openGarage(String user, String password, String userId) {
		DashBoardActivity dash = openDashBoard(user, password);
		// Without this wait, the garage could read the schedule before the login's background
		// fetch stored it. A null userId skips the wait for a user expected to have no schedule.
		if (userId != null)
			waitUntil("the schedule", () -> !db.getUserschedule(userId).equals("NO DATA"));
		dash.findViewById(R.id.btn_garage).performClick();
		// The garage is built from the intent that the dashboard's click started, so its extras
		// match a real launch.
		return Robolectric.buildActivity(GarageActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
	}

	/** Logs amy in and starts the game the way the countdown starts it. */
	GaragePlayActivity startGame(String... tables) {
		openDashBoard("amy", "rock123");
		// This skips the garage and the countdown, because the play screen only needs the table
		// list under the extra key list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GaragePlayActivity.class)
				.putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(tables)));
		return Robolectric.buildActivity(GaragePlayActivity.class, intent).setup().get();
	}

	static String question(GaragePlayActivity play) {
		return text(play, R.id.promptText);
	}

	static int answerOf(String question) {
		// Prompts look like 7 × 3 or 21 ÷ 7. Splitting on the spaced sign gives both operands, so
		// 21 ÷ 7 gives 21 / 7 = 3.
		String[] p = question.split(" [×÷] ");
		int a = Integer.parseInt(p[0]), b = Integer.parseInt(p[1]);
		return question.contains("×") ? a * b : a / b;
	}

	static void answer(GaragePlayActivity play, String digits) {
		type(play, digits);
		play.findViewById(R.id.buttonSubmit).performClick();
	}

	@Test
	public void garageGamePlaysTheScheduledTablesAndSendsTheScore() throws Exception {
		GarageActivity garage = openGarage("amy", "rock123", "101");
		assertEquals(Arrays.asList("2", "3", "4", "5"), garage.tableList); // the active window only
		garage.playgarage(null);
		Intent intent = shadowOf(garage).getNextStartedActivity();
		CountBeforeStartingGameActivity count = Robolectric.buildActivity(CountBeforeStartingGameActivity.class, intent).setup().get();
		// After 1.5 s the countdown shows 2, and a further 2.5 s lets it finish and start the play
		// screen.
		idle(1500);
		assertEquals("2", text(count, R.id.text_timer_game));
		idle(2500);
		GaragePlayActivity play = Robolectric.buildActivity(GaragePlayActivity.class, shadowOf(count).getNextStartedActivity()).setup().get();

		String q = question(play), next = text(play, R.id.showNext).replace("Next : ", "");
		assertTrue(q, q.matches("[2-5] × \\d+|\\d+ ÷ [2-5]"));
		// Typing 9 and then delete checks that the stray digit is cleared before the real answer
		// is typed.
		play.findViewById(R.id.button9).performClick();
		play.findViewById(R.id.buttondelete).performClick();
		answer(play, String.valueOf(answerOf(q)));
		assertEquals("1", text(play, R.id.correctscrore));
		assertEquals(next, question(play));
		// A correct answer moves the previewed Next question into the prompt and empties the typed
		// value.
		assertEquals("", text(play, R.id.promptValue));

		q = question(play);
		answer(play, "0");
		assertEquals("1", text(play, R.id.wrongscrore));
		// A wrong answer shows the question with its answer and disables submit. After half a
		// second a new question appears and submit is enabled again.
		assertEquals(q + " = " + answerOf(q), question(play));
		assertFalse(play.findViewById(R.id.buttonSubmit).isEnabled());
		idle(500);
		assertNotEquals(q, question(play));
		assertTrue(play.findViewById(R.id.buttonSubmit).isEnabled());
		answer(play, String.valueOf(answerOf(question(play))));

		// Running the clock 61 s ends the round, and the result screen then carries 2 correct and
		// 1 wrong.
		idle(61000);
		waitUntil("the result screen", () -> shadowOf(play).peekNextStartedActivity() != null);
		Intent result = shadowOf(play).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("2", result.getStringExtra("correct"));
		assertEquals("1", result.getStringExtra("wrong"));
		// The balance is 1500 in the offline test, where nothing is sent, and here it reaches 1520
		// after this round's two correct answers.
		assertEquals(1520, server.coins(101));
		assertEquals("1520", db.getData_for_Dashboard(db.getID("amy", storedPassword())).get(2));
		assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.getUnprocessedScores().getCount()); // nothing left pending
		assertEquals(0, db.getAnswerEntriesBase64().getCount());
		Cursor sessions = db.getSessioninfo("amy", storedPassword());
		List<String> played = new ArrayList<>();
		// Column 4 of a session row holds the game name and column 6 the value checked as the play
		// count; only garage rows are kept.
		while (sessions.moveToNext())
			if (sessions.getString(4).equals("garage"))
				played.add(sessions.getString(6));
		assertEquals(Arrays.asList("1"), played); // one more garage game played
	}

	@Test
	public void tablesComeFromTheSectionScheduleFirstElseFourAtRandom() {
		// User 102's schedule names tables 6, 7 and 8, which are used as they are. A user without
		// a schedule gets four tables, each from 2 to 12.
		assertEquals(Arrays.asList("6", "7", "8"), openGarage("ben", "drum456", "102").tableList);
		List<?> random = openGarage("cara", "teach789", null).tableList; // no schedule
		assertEquals(4, random.size());
		for (Object t : random)
			assertTrue(t.toString(), Integer.parseInt((String) t) >= 2 && Integer.parseInt((String) t) <= 12);
	}

	@Test
	public void questionsComeFromTheChosenTableWithTheirAnswers() {
		GaragePlayActivity play = startGame("7");
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < 80; i++) { // more than one pool of questions, so the pool refills
			String q = question(play);
			int a = Integer.parseInt(q.split(" ")[0]);
			// Each question is either 7 × n with n from 1 to 12, or a division whose dividend is a
			// multiple of 7 from 7 to 84, that is 7 × 1 up to 7 × 12.
			assertTrue(q, q.matches("7 × ([1-9]|1[0-2])") || q.matches("\\d+ ÷ 7") && a % 7 == 0 && a >= 7 && a <= 84);
			seen.add(q);
			String next = text(play, R.id.showNext);
			answer(play, String.valueOf(answerOf(q)));
			// The Next line read before answering must become the prompt afterwards, so questions
			// are previewed in the order they are asked.
			assertEquals(next, "Next : " + question(play));
		}
		assertEquals("80", text(play, R.id.correctscrore));
		assertEquals("0", text(play, R.id.wrongscrore));
		assertTrue(seen.stream().anyMatch(q -> q.contains("÷")));
		// Every product from 7 × 1 to 7 × 12 must have appeared, showing that the draws cover the
		// whole table.
		for (int j = 1; j <= 12; j++)
			assertTrue(seen.contains("7 × " + j));
	}

	@Test
	public void tenWrongAnswersInsideThePenaltyWindowFineThePlayer() {
		GaragePlayActivity play = startGame("2", "3", "4", "5");
		View keys = play.findViewById(R.id.LinearLayout);
		// Nine wrong answers half a second apart stay below the fine.
		for (int i = 0; i < 9; i++) {
			answer(play, "0");
			idle(500);
		}
		idle(6000); // the window of the first wrong answer ends
		// Nine more keep fewer than ten wrong answers inside any one window, so the keys stay
		// enabled; the tenth answer after them triggers the fine.
		for (int i = 0; i < 9; i++) {
			answer(play, "0");
			idle(500);
		}
		assertNull(keys.getBackground());
		assertTrue(play.findViewById(R.id.button1).isEnabled());
		answer(play, "0");
		// The fine colours the keypad background, disables the keys and hides submit, and the
		// server balance falls by 500, from 1500 to 1000.
		assertEquals(0xFFFF0000, ((ColorDrawable) keys.getBackground()).getColor());
		assertEquals("Too many incorrect answers.\nyou have been fined £500 for reckless behaviour!", text(play, R.id.finetext));
		assertFalse(play.findViewById(R.id.button1).isEnabled());
		assertEquals(View.INVISIBLE, play.findViewById(R.id.buttonSubmit).getVisibility());
		waitUntil("the fine", () -> server.coins(101) == 1000);
		waitUntil("the balance stored", () -> "1000".equals(db.getData_for_Dashboard(db.getID("amy", storedPassword())).get(2)));
	}

	@Test
	public void aFineTheServerCannotTakeIsKeptForLater() {
		GaragePlayActivity play = startGame("2", "3", "4", "5");
		// With the server stopped the fine cannot be taken, so the number of fines owed is kept
		// under the preference key recklessbehaviour.
		server.stop();
		for (int i = 0; i < 10; i++) {
			answer(play, "0");
			idle(500);
		}
		waitUntil("the fine kept for later",
				() -> PreferenceManager.getDefaultSharedPreferences(play).getInt("recklessbehaviour", 0) == 1);
	}

	@Test
	public void theSideMenuLeadsBackToTheDashboard() {
		GaragePlayActivity play = startGame("2", "3", "4", "5");
		// Idling 600 ms lets the opened menu settle before its entry is pressed.
		play.toggleMenu(null);
		idle(600);
		StudioGameTest.press(play, "Dashboard");
		assertTrue(play.isFinishing());
		assertEquals(DashBoardActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineTheScoreAnswersAndFineAreStored() throws Exception {
		GaragePlayActivity play = startGame("6");
		// The network goes off after the start, so the game still runs but nothing reaches the
		// server.
		network(false);
		String q = question(play);
		answer(play, String.valueOf(answerOf(q)));
		for (int i = 0; i < 10; i++) {
			answer(play, "0");
			idle(500);
		}
		idle(61000);
		waitUntil("the result screen", () -> shadowOf(play).peekNextStartedActivity() != null);
		assertEquals("1", shadowOf(play).getNextStartedActivity().getStringExtra("correct"));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(play).getInt("recklessbehaviour", 0));
		// One fine is owed locally and the server balance stays at 1500.
		assertEquals(1500, server.coins(101));
		Cursor score = db.getUnprocessedScores();
		assertTrue(score.moveToFirst());
		assertEquals(1, score.getCount());
		// The pending score keeps the user, game name g and coins 1, matching the single correct
		// answer.
		assertEquals("101", score.getString(score.getColumnIndex("user_id")));
		assertEquals("g", score.getString(score.getColumnIndex("game_name")));
		assertEquals("1", score.getString(score.getColumnIndex("coins")));
		Cursor answers = db.getAnswerEntriesBase64();
		assertTrue(answers.moveToFirst());
		// Answer logs are stored as Base64 of UTF-8 JSON. Decoding shows eleven entries, one for
		// each answer, in the order given.
		JSONObject sent = new JSONObject(new String(Base64.decode(answers.getString(0), Base64.DEFAULT), "UTF-8"));
		assertEquals(101, sent.getInt("user_id"));
		assertEquals("g", sent.getString("game_type"));
		JSONArray values = sent.getJSONArray("values");
		assertEquals(11, values.length());
		JSONObject first = values.getJSONObject(0);
		assertEquals(answerOf(q), first.getInt("response"));
		assertEquals("Y", first.getString("is_correct"));
		assertEquals("N", values.getJSONObject(1).getString("is_correct"));
	}

	@Test
	public void exitFromTheGameAsksFirstThenGoesBackToTheGarage() {
		GaragePlayActivity play = startGame("2", "3", "4", "5");
		play.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit game?", shadowOf(ask).getTitle().toString());
		// The negative button keeps the game going, with its timer and scoring still live.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(play.isFinishing());
		answer(play, String.valueOf(answerOf(question(play))));
		assertEquals("1", text(play, R.id.correctscrore)); // the game goes on
		play.menuclickmsg(null);
		ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(play.isFinishing());
		assertEquals(GarageActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
		idle(61000); // the game's timer no longer ends the game
		assertNull(shadowOf(play).getNextStartedActivity());
		// Leaving early sends no score, so the balance stays at 1500.
		assertEquals(1500, server.coins(101));
	}
}
