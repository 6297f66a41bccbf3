/*
 * Robolectric tests of the shop screen, with static helpers that ShopBuyTest also uses. startUp
 * runs the loading screen's sync so the shop images are stored, and logIn comes next. openShop
 * then waits until the shop's own sync, which sends pending scores and reads the balance, closes
 * its loading dialog. cells and cell read the grid only after idling the main looper. The tests
 * check balances, each category's grid, which cells are greyed, and what tapping owned,
 * unaffordable or buyable items does.
 */
package com.obmetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends ServerTestBase {

	/** The start-up sync, as the loading screen runs it: it stores the shop images. */
	static void startUp() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		waitUntil("the start-up sync", loading::isFinishing);
		// Only the start of the login screen is checked; that screen is never built here.
		assertEquals(LoginActivity.class.getName(), nextScreen(loading)); // logIn opens its own
	}

	/** Opens the shop as the menus do and waits for its sync. */
	static ShopActivity openShop(Intent intent) {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
		// The shop syncs in the background, and its loading dialog closing marks the end of that
		// sync.
		waitUntil("the shop sync", () -> !shop.loadingDialog.isShowing());
		return shop;
	}

	/** What each grid cell shows: "name: label", and "(greyed)" for a price the player can't pay. */
	static List<String> cells(ShopActivity shop) {
		// Pending main-looper work runs first, so the grid's children show the latest data.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = shop.findViewById(R.id.gridViewtoshop);
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView name = grid.getChildAt(i).findViewById(R.id.tagname);
			String label = ((TextView) grid.getChildAt(i).findViewById(R.id.text_img)).getText().toString();
			// Only priced labels can be greyed, so an "Owned" cell never is; a priced cell counts
			// as greyed when its name is not drawn in the colour compared here.
			boolean greyed = label.startsWith("£") && name.getCurrentTextColor() != 0xFF79A5E8;
			cells.add(name.getText() + ": " + label + (greyed ? " (greyed)" : ""));
		}
		return cells;
	}

	static View cell(ShopActivity shop, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((GridView) shop.findViewById(R.id.gridViewtoshop)).getChildAt(position);
	}

	static void chooseCategory(ShopActivity shop, int button, String category) {
		shop.findViewById(button).performClick();
		// Waits for both the heading to change and the progress dialog to close, because the grid
		// reloads in the background after the tap.
		waitUntil(category + " grid", () -> category.equals(shop.categoriesText.getText().toString())
				&& !shop.progressDialog.isShowing());
	}

	@Test
	public void shopUploadsPendingScoreThenShowsBalanceAndEachCategoryGrid() {
		startUp();
		logIn("amy", "rock123");
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		storePendingScore("101", "g", 5);

		ShopActivity shop = openShop(null);
		assertEquals(1550, server.coins(101)); // 5 correct garage answers, 10 coins each
		// The shop sends the stored score before reading the balance, which leaves no unprocessed
		// rows.
		assertEquals(0, db.getUnprocessedScores().getCount());
		assertEquals("Balance £1,550", shop.balanceText.getText().toString());
		assertEquals("Accessories", shop.categoriesText.getText().toString());
		assertEquals(List.of("Gold Chain: Owned", "Wristband: £400"), cells(shop));

		chooseCategory(shop, R.id.instrument_button1, "Instrument");
		// Drum Kit's 2000 exceeds the 1550 balance, so only that item is greyed.
		assertEquals(List.of("Red Guitar: £800", "Drum Kit: £2000 (greyed)"), cells(shop));
		chooseCategory(shop, R.id.Facialhair_button1, "Facial hair");
		assertEquals(List.of("Goatee: £100", "Big Beard: £350"), cells(shop));

		cell(shop, 1).performClick();
		Intent buy = shadowOf(shop).getNextStartedActivity();
		assertEquals(ShopBuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("Big Beard", buy.getStringExtra("prop_Name"));
		assertEquals("8", buy.getStringExtra("prop_id"));
		assertEquals("350", buy.getStringExtra("prop_Amount"));
		// The balance is passed as a plain number string, while the screen shows it formatted as
		// "£1,550".
		assertEquals("1550", buy.getStringExtra("Balance"));
		assertEquals("Facial hair", buy.getStringExtra("currentloadingtypeid"));
	}

	@Test
	public void tapsOnOwnedOrUnaffordableItemsOpenNoPurchase() {
		startUp();
		logIn("amy", "rock123");
		ShopActivity shop = openShop(null);

		cell(shop, 0).performClick(); // Gold Chain, owned
		// Tapping an owned item only shows a toast.
		assertEquals("You already Owned it!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(shop).getNextStartedActivity());

		chooseCategory(shop, R.id.instrument_button1, "Instrument");
		cell(shop, 1).performClick(); // Drum Kit, 2000 of 1500
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// An item costing more than the 1500 balance opens a dialog instead of the buy screen.
		assertEquals("You do not have enough money to buy this item.", shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(shop).getNextStartedActivity());
	}
}
