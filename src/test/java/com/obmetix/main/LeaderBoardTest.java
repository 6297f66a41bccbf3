/*
 * Opens the leaderboard from the dashboard menu, with the test server either up or stopped, and
 * reads its list rows back as text. Rows are compared only after the fetch's progress dialog has
 * closed. Each tab click swaps both the description and the list between speed, current balance
 * and total earnings.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest extends ServerTestBase {

	/** Logs in, opens the dashboard and its Leaderboard menu entry, and waits for the fetch. */
	private LeaderBoardActivity openLeaderBoard(boolean serverDown) {
		DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, logIn("amy", "rock123")).setup().get();
		if (serverDown)
			server.stop();
		dash.toggleMenu4(null);
		LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class,
				shadowOf(dash).getNextStartedActivity()).setup().get();
		// The dialog closing marks the end of the fetch, whether it succeeded or failed.
		waitUntil("the leaderboard fetch", () -> !board.progressDialog.isShowing());
		return board;
	}

	/** Each row as shown: "# name value", with "(me)" where the row is marked as the player's. */
	private static List<String> rows(LeaderBoardActivity board) {
		// Running the pending main-thread work lets the list lay out its rows before its children
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = board.findViewById(R.id.leaderboard_listView);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = row.findViewById(R.id.name_textView1);
			rows.add(((TextView) row.findViewById(R.id.slno_textview)).getText() + " " + name.getText() + " "
					+ ((TextView) row.findViewById(R.id.leadboardcoin_textView1)).getText()
					+ (name.getCurrentTextColor() == 0xFF0070BF ? " (me)" : ""));
		}
		return rows;
	}

	@Test
	public void leaderBoardShowsTheBandBySpeedAndItsTabsSwitchTheList() {
		LeaderBoardActivity board = openLeaderBoard(false);
		// The header row comes first, and the speed tab lists two users where the coin tabs list
		// three.
		List<String> bySpeed = List.of("# Name Speed (sec/qu)", "1 Axe Amy 3.2 (me)", "2 Beat Ben 4.5");
		assertEquals(bySpeed, rows(board));

		board.currentBalanceTextView.performClick();
		assertEquals("EARNINGS AFTER BUYING AVATAR ITEMS", board.descriptionTextView.getText().toString());
		assertEquals(List.of("# Name Coins", "1 Axe Amy £1500 (me)", "2 Beat Ben £800", "3 Conductor Cara £300"),
				rows(board));

		board.totalEarningsTextView.performClick();
		assertEquals("EARNINGS BEFORE BUYING AVATAR ITEMS", board.descriptionTextView.getText().toString());
		assertEquals(List.of("# Name Coins", "1 Axe Amy £4200 (me)", "2 Beat Ben £2600", "3 Conductor Cara £900"),
				rows(board));

		board.bySpeedTextView.performClick();
		assertEquals("MEAN OF LAST 10 PLAYS IN THE STUDIO", board.descriptionTextView.getText().toString());
		assertEquals(bySpeed, rows(board));
	}

	@Test
	public void unreachableServerSaysSoAndTheTabsWait() {
		LeaderBoardActivity board = openLeaderBoard(true);
		assertEquals("Please try again, No data receieved from server", ShadowToast.getTextOfLatestToast());
		// With no data only the header row remains, and a tab click answers with a wait message
		// instead of switching the list.
		assertEquals(List.of("# Name Speed (sec/qu)"), rows(board));

		board.currentBalanceTextView.performClick();
		assertEquals("Fetching data from server, please wait", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("# Name Speed (sec/qu)"), rows(board));
	}
}
