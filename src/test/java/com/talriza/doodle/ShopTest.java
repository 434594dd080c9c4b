/*
 * Exercises the shop window opened from the main menu: its three tabs, buying power items,
 * upgrading tools and coin packs that go through the store. Item lists and the message dialog are
 * read by reflection. Purchases are checked through Comman statics and the saved preferences.
 */
package com.talriza.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.gamecenter.billing.Goods;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.device.Device;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private Device d;

	/** Launches and opens the shop from the main menu's lab button. */
	private Object shop() {
		d = MainMenuTest.menu(1);
		d.tap(670, 60);
		d.waitSeconds(0.5f);
		return Device.field(d.screen(), "shopWindow");
	}

	private static boolean shown(Object shop, String items) {
		// A tab counts as shown when each of its item actors is a direct child of the shop window.
		return ((List<?>) Device.field(shop, items)).stream().allMatch(a -> ((Actor) a).getParent() == shop);
	}

	/** The message dialog's text, or null when it is closed. */
	private String message() {
		Object m = Device.field(d.screen(), "messageDialog");
		// The message is read only while its dialog is on the stage.
		return ((Actor) m).getParent() == null ? null : (String) Device.field(m, "message");
	}

	@Test
	public void tabsSwitchAndCloseClosesTheShop() {
		Object shop = shop();
		d.tap(700, 210);
		assertTrue(shown(shop, "powerItems"));
		assertFalse(shown(shop, "upgradeItems"));
		d.tap(700, 130);
		assertTrue(shown(shop, "coinItems"));
		assertFalse(shown(shop, "powerItems"));
		d.tap(700, 300);
		assertTrue(shown(shop, "upgradeItems"));
		assertFalse(shown(shop, "coinItems"));
		d.tap(620, 370);
		d.waitSeconds(0.5f);
		assertFalse(MainMenuTest.open(d, "shopWindow"));
	}

	@Test
	public void buyingAnItemCostsItsPriceOrAsksForCoins() {
		Comman.coin = 350;
		Comman.next = 1;
		Object shop = shop();
		d.tap(700, 210);
		d.tap(235, 136);
		assertEquals(50, Comman.coin);
		assertEquals(2, Comman.next);
		d.waitSeconds(0.3f);
		d.tap(235, 136);
		assertEquals(50, Comman.coin);
		assertEquals(2, Comman.next);
		assertTrue(message().contains("coins"));
		d.waitSeconds(0.5f);
		d.tap(355, 145);
		assertEquals(null, message());
		assertTrue(shown(shop, "coinItems"));
	}

	@Test
	public void upgradingRaisesTheLevelToThreeForItsPrices() {
		Comman.coin = 370;
		Comman.scissorLevel = 1;
		Comman.lightLevel = 1;
		Object shop = shop();
		Actor dialog = (Actor) Device.field(shop, "upgradeDialog");
		d.tap(228, 330);
		d.waitSeconds(0.5f);
		d.tap(300, 200);
		assertEquals(2, Comman.scissorLevel);
		assertEquals(250, Comman.coin);
		d.waitSeconds(0.8f);
		d.tap(300, 200);
		assertEquals(3, Comman.scissorLevel);
		assertEquals(0, Comman.coin);
		d.waitSeconds(0.8f);
		d.tap(310, 200);
		assertEquals(3, Comman.scissorLevel);
		assertEquals("The tool is fully upgraded.", message());
		d.back();
		assertEquals(null, message());
		d.tap(500, 335);
		assertEquals(null, dialog.getParent());
		d.tap(328, 330);
		d.waitSeconds(0.5f);
		d.tap(300, 200);
		assertEquals(1, Comman.lightLevel);
		assertEquals(null, dialog.getParent());
		assertTrue(message().contains("coins"));
	}

	@Test
	public void coinPackGoesToTheStoreAndPaidPacksCreditCoins() {
		Comman.coin = 10;
		Object shop = shop();
		d.tap(700, 130);
		d.tap(520, 336);
		assertTrue(ShadowLog.getLogsForTag("Store").stream().anyMatch(l -> l.msg.equals("purchase of docoin_mid: not paid")));
		assertEquals(10, Comman.coin);
		Goods[] goods = (Goods[]) Device.field(d.activity.getPay().store, "goods");
		int[] coins = { 400, 1050, 2200, 4500, 12000, 25000 };
		for (int i = 0; i < 6; i++) {
			Comman.coin = 10;
			Comman.adFree = false;
			goods[i].onPurchaseSuccess(null);
			assertEquals(10 + coins[i], Comman.coin);
			assertEquals(i > 0, Comman.adFree);
			assertEquals(10 + coins[i], d.prefs().get("coin"));
			assertEquals(i > 0, d.prefs().get("ADFREE:"));
		}
	}
}
