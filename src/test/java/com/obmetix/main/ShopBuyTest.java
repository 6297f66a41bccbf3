/*
 * Robolectric tests of the shop's buy screen, reached by tapping a shop grid cell and opening the
 * intent that the tap started. A successful purchase must update the server's owned items and
 * coins and reopen the shop with the new balance. A purchase the server refuses must leave the
 * screen open, and its cancel button must reopen the shop on the same category. Both tests first
 * run the loading screen's sync so the shop has its images.
 */
package com.obmetix.main;

import static com.obmetix.main.ShopTest.cell;
import static com.obmetix.main.ShopTest.cells;
import static com.obmetix.main.ShopTest.chooseCategory;
import static com.obmetix.main.ShopTest.openShop;
import static com.obmetix.main.ShopTest.startUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;


import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopBuyTest extends ServerTestBase {

	/** Taps the shop cell and opens the buy screen it starts. */
	private static ShopBuyActivity openBuy(ShopActivity shop, int position) {
		cell(shop, position).performClick();
		// Builds the buy screen from the intent the tap started; it fails if the tap started none.
		return Robolectric.buildActivity(ShopBuyActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
	}

	@Test
	public void buyingAnItemReopensTheShopWithItOwnedAndTheBalanceLower() {
		startUp();
		logIn("amy", "rock123");
		ShopBuyActivity buy = openBuy(openShop(null), 1); // Wristband
		assertEquals("Buy Wristband", text(buy, R.id.buy_heading));
		assertEquals("Balance £1,500", text(buy, R.id.buy_balance));
		assertEquals("Buy for £400", text(buy, R.id.btn_buy));

		buy.findViewById(R.id.btn_buy).performClick();
		waitUntil("the purchase", buy::isFinishing);
		// 1500 − 400 leaves 1100, and the Wristband joins the item already owned.
		assertEquals(List.of(13, 14), server.owned(101));
		assertEquals(1100, server.coins(101));
		ShopActivity shop = openShop(shadowOf(buy).getNextStartedActivity());
		assertEquals("Balance £1,100", shop.balanceText.getText().toString());
		assertEquals(List.of("Gold Chain: Owned", "Wristband: Owned"), cells(shop));
	}

	@Test
	public void refusedPurchaseShowsItsErrorAndCancelReturnsToTheSameCategory() {
		startUp();
		logIn("amy", "rock123");
		ShopActivity shop = openShop(null);
		chooseCategory(shop, R.id.hair_button1, "Hair");
		ShopBuyActivity buy = openBuy(shop, 0); // Mohawk, 200
		// The buy screen still shows the old balance; only the server knows the balance is now too
		// low.
		server.setCoins(101, 100); // spent meanwhile elsewhere

		buy.findViewById(R.id.btn_buy).performClick();
		waitUntil("the refusal", () -> "Error: Unsuccessful".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(buy.isFinishing());
		assertEquals(List.of(13), server.owned(101));
		assertEquals(100, server.coins(101));

		buy.findViewById(R.id.btn_buy_cancel).performClick();
		shop = openShop(shadowOf(buy).getNextStartedActivity());
		assertEquals("Hair", shop.categoriesText.getText().toString());
		assertEquals("Balance £100", shop.balanceText.getText().toString());
		// At 100 coins, both hair items cost more than the balance, so both are greyed.
		assertEquals(List.of("Mohawk: £200 (greyed)", "Long Curls: £700 (greyed)"), cells(shop));
	}
}
