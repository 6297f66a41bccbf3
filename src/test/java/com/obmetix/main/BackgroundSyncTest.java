/*
 * Checks that pending data in the local database reaches the test server. A connectivity broadcast
 * uploads unprocessed scores and stored Base64 answer batches, a failed upload keeps the batch in
 * place, and fetching the schedule after login also sends pending fines counted in shared
 * preferences. Users and pending rows are written straight through DatabaseHelper, and waitUntil
 * polls until the background work shows up on the server or in the database.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DatabaseHelper;
import unnamed.PlayerScoreSync;
import unnamed.ScoreSyncManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest extends ServerTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final DatabaseHelper db = new DatabaseHelper(app);

	/** amy (server id 101) as a login leaves her in the local user table. */
	private int storeAmy(int coins) {
		Hashtable<String, String> user = new Hashtable<>();
		user.put("user_id", "101");
		user.put("username", "amy");
		user.put("password", "rock123");
		user.put("first_name", "");
		user.put("last_name", "");
		user.put("coins", String.valueOf(coins));
		user.put("status", "active");
		user.put("updated_at", "0");
		db.insert_row("user", user);
		// The local row id is returned so tests can read the stored coins later.
		return db.getID("amy", "rock123");
	}

	private int pendingAnswerBatches() {
		// Each row is one stored answer batch; the cursor is closed before returning because the
		// count is polled repeatedly.
		Cursor c = db.getAnswerEntriesBase64();
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void networkComingUploadsPendingScoresAndStoredAnswers() throws Exception {
		int localId = storeAmy(1500);
		server.setCoins(101, 2000);
		storePendingScore("101", "g", 3); // garage: 10 coins a correct answer
		storePendingScore("101", "s", 7); // studio: 1 coin a correct answer
		JSONObject answers = new JSONObject().put("user_id", 101).put("game_type", "s").put("band_id", 11)
				.put("values", new JSONArray().put(new JSONObject().put("var1", 2).put("var2", 3)
						.put("operator", "x").put("response", 6).put("is_correct", "Y").put("time", "2500")));
		// Encoded the same way as StudioGameTimer's offline path, UTF-8 JSON with DEFAULT Base64
		// flags.
		db.newAnswerEntries("101", Base64.encodeToString(answers.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));

		// Only the connectivity broadcast starts this sync; nothing else is called.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		// 2000 on the server plus 3 garage answers at 10 coins and 7 studio answers at 1 coin
		// gives 2000 + 30 + 7 = 2037.
		waitUntil("the scores on the server", () -> server.coins(101) == 2037);
		waitUntil("the stored answers sent", () -> pendingAnswerBatches() == 0);
		Cursor pending = db.getUnprocessedScores();
		assertEquals("rows marked processed", 0, pending.getCount());
		pending.close();
		// Local coins are replaced by the server balance, 2037, not 1500 plus the scores.
		assertEquals("local coins set from the balance", 2037, db.getCoinsFromUser(localId));
	}

	@Test
	public void storedAnswersStayUntilTheServerTakesThem() {
		// The payload is an empty JSON object because only the row's presence is checked.
		db.newAnswerEntries("101", Base64.encodeToString("{}".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
		// With the server stopped, both sync classes fail to upload, so the single batch must
		// remain.
		server.stop();
		new ScoreSyncManager(app, null).syncsinglePlayerResponse();
		new PlayerScoreSync(app).syncsinglePlayerResponse();
		assertEquals(1, pendingAnswerBatches());
	}

	@Test
	public void afterLoginTheScheduleIsFetchedAndPendingFinesAreSent() {
		int localId = storeAmy(1500);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Two pending fines are recorded under "recklessbehaviour".
		prefs.edit().putInt("recklessbehaviour", 2).commit();

		// as LoginTask does after a successful login
		new ScoreSyncManager(app, null).UpdatePlayerschedule("101");

		// The count drops back to 0 once the fines have been sent.
		waitUntil("the fine count reset", () -> prefs.getInt("recklessbehaviour", -1) == 0);
		// 1500 less two fines of 500 leaves 500 on the server, and the same balance is written to
		// the local user row.
		assertEquals("two fines taken on the server", 1500 - 2 * 500, server.coins(101));
		assertEquals("balance stored locally", 500, db.getCoinsFromUser(localId));
		assertTrue(db.getUserschedule("101").contains("\"status\":\"SUCCESS\""));
	}
}
