/*
 * Checks the in-app database viewer over a raw TCP socket. A pending score is stored first, then
 * each request is sent as one JSON line and each reply is read back as one JSON line. Request
 * status 1 runs SQL and returns the rows as a JSON array string under result. Statuses 2, 4, 5 and
 * 6 return a status code, the device name, the package and the database name.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.welmelin.android.androiddbviewer.ADBVApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class DatabaseViewerTest {

	/** Connects to the viewer's port, waiting while its server socket is not yet open. */
	private static Socket connect() throws Exception {
		// The 20-second deadline covers the viewer's start-up: each refused connect retries after
		// 50 ms, and once the deadline has passed the last IOException is rethrown.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			try {
				Socket socket = new Socket("127.0.0.1", 1993);
				// Without a read timeout, a server that never answers would block readLine
				// indefinitely; with it, the read fails after 20 s.
				socket.setSoTimeout(20000);
				return socket;
			} catch (IOException e) {
				if (System.currentTimeMillis() > end)
					throw e;
				Thread.sleep(50);
			}
		}
	}

	private static JSONObject ask(BufferedReader in, PrintWriter out, int status, String query) throws Exception {
		// The protocol is line-based, so the newline from println ends the request and autoflush
		// sends it at once; result goes out empty.
		out.println(new JSONObject().put("status", status).put("query", query).put("result", "").toString());
		return new JSONObject(in.readLine());
	}

	@Test
	public void debugServerOnPort1993AnswersQueriesAndDeviceQuestions() throws Exception {
		ServerTestBase.storePendingScore("101", "g", 3);

		try (Socket socket = connect()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);

			JSONObject rows = ask(in, out, 1, "SELECT id, game_name, coins, created_at FROM player_score");
			assertEquals(1, rows.getInt("status"));
			JSONArray result = new JSONArray(rows.getString("result"));
			assertEquals(1, result.length());
			// Every column comes back as a string and a SQL null as the text NULL, so the id 1 and
			// coins 3 are compared as quoted values.
			assertEquals("{\"id\":\"1\",\"game_name\":\"g\",\"coins\":\"3\",\"created_at\":\"NULL\"}",
					result.getJSONObject(0).toString());

			assertTrue("only this device reaches the viewer", ADBVApplication
					.getServerSocket((ADBVApplication) RuntimeEnvironment.getApplication()).getInetAddress().isLoopbackAddress());
			// The value is beyond the 32-bit int range, so the assertion checks that the viewer
			// returns all of its digits.
			JSONObject wide = new JSONArray(ask(in, out, 1, "SELECT 4102444800000 AS ms").getString("result")).getJSONObject(0);
			assertEquals("4102444800000", wide.getString("ms"));

			assertEquals(3, ask(in, out, 2, "").getInt("status"));
			assertEquals(Build.BRAND + " " + Build.MODEL, ask(in, out, 4, "").getString("result"));
			assertEquals("com.obmetix.main", ask(in, out, 5, "").getString("result"));
			assertEquals("db_obmetix", ask(in, out, 6, "").getString("result"));
		}
	}
}
