/*
 * A shop card for one consumable power-up, picked by a type from 1 to 5, that shows the power's
 * icon, a buy button with its price and how many the player holds. Tapping the icon sends the
 * card's description to the shop window. Tapping buy does the same, then either spends coins from
 * the shared Comman totals and raises that power's counter, or asks the shop for a message dialog
 * when coins run short. draw reads the counter every frame, so a purchase shows at once.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.ui.button.MiddleButton;
import com.talriza.doodle.ui.window.ShopWindow;

public class PowerItem extends WidgetGroup {
	private boolean press;
	private int type;
	private BitmapFont font;
	private NinePatch bg;
	private NinePatch bgl;
	private TextureRegion item;
	private NinePatch tipBg;
	private TextureRegion scoin;
	private MiddleButton btn;
	private String txt;
	/**
	 * Offsets for the "x" and count label, set per type in the constructor.
	 */
	private float kuangX;
	private float kuangY;
	/**
	 * Prices indexed by type minus one, so type 1 costs 100 and type 4 costs 300; a type outside 1
	 * to 5 makes the constructor throw on cost[type - 1].
	 */
	private static int[] cost = new int[5];
	private MiddleButton buy;
	private TextureRegion di;
	private Runnable task;
	private ShopWindow shop;

	static {
		cost[0] = 100;
		cost[1] = 200;
		cost[2] = 100;
		cost[3] = 300;
		cost[4] = 100;
	}

	public PowerItem(int type, final float x, final float y,
			final ShopWindow shop) {
		this.type = type;
		this.shop = shop;
		font = Resource.getSureFont();
		bg = Resource.getNinePatch("itemb2");
		bgl = Resource.getNinePatch("bbgl");
		setPosition(x, y);
		setSize(100, 149);
		di = Resource.getUIRegion("cdi");
		item = Resource.getUIRegion("power" + type);
		tipBg = Resource.getNinePatch("bbg");
		scoin = Resource.getUIRegion("scoin");
		// Given to the short-of-coins dialog as its action; it calls the shop's coin().
		task = new Runnable() {
			@Override
			public void run() {
				shop.coin();
			}
		};
		// Icon button centred across the 100-wide card: a 60-wide region sits at x 20.
		btn = new MiddleButton((getWidth() - item.getRegionWidth()) / 2f, 44,
				item, new Runnable() {

					@Override
					public void run() {
						shop.fontBackStr(txt);
					}
				});
		buy = new MiddleButton(5, 0, di, new Runnable() {

			@Override
			public void run() {
				shop.fontBackStr(txt);
				switch (PowerItem.this.type) {
				case 1:
					// Equality is enough, so 100 coins buy type 1 and leave 0, while 99 shows the
					// dialog and changes nothing. The other cases repeat this with their own
					// counter: 2 auto, 3 heal, 4 next, 5 tip.
					if (Comman.coin >= cost[PowerItem.this.type - 1]) {
						Comman.coin -= cost[PowerItem.this.type - 1];
						Comman.time++;
					} else {
						shop.showMessageDialog("Not enoug coins\ufffd\ufffd", task);
					}
					break;
				case 2:
					if (Comman.coin >= cost[PowerItem.this.type - 1]) {
						Comman.coin -= cost[PowerItem.this.type - 1];
						Comman.auto++;
					} else {
						shop.showMessageDialog("Not enoug coins\ufffd\ufffd", task);
					}
					break;
				case 3:
					if (Comman.coin >= cost[PowerItem.this.type - 1]) {
						Comman.coin -= cost[PowerItem.this.type - 1];
						Comman.heal++;
					} else {
						shop.showMessageDialog("Not enoug coins\ufffd\ufffd", task);
					}
					break;
				case 4:
					if (Comman.coin >= cost[PowerItem.this.type - 1]) {
						Comman.coin -= cost[PowerItem.this.type - 1];
						Comman.next++;
					} else {
						shop.showMessageDialog("Not enoug coins\ufffd\ufffd", task);
					}
					break;
				case 5:
					if (Comman.coin >= cost[PowerItem.this.type - 1]) {
						Comman.coin -= cost[PowerItem.this.type - 1];
						Comman.tip++;
					} else {
						shop.showMessageDialog("Not enoug coins\ufffd\ufffd", task);
					}
					break;
				}
			}
		});
		buy.setExtra(scoin, 9, 11);
		addActor(btn);
		addActor(buy);
		buy.setExtraTxtColor(new Color(1f, 240f / 255, 0f, 1f));
		// Price label from the same table, e.g. "300" for type 4.
		buy.setExtraTxt(cost[type - 1] + "", 38, 33, 21);
		switch (type) {
		// Types 1 to 3 shorten the card from 149 to 139 and move the count label down 10 to match;
		// type 3 also trims 11 from the icon button's height.
		case 1:
			setHeight(139);
			kuangY = -10;
			txt = "Add 30 seconds of time.";
			break;
		case 2:
			setHeight(139);
			kuangY = -10;
			txt = "Heal all wounds at present.";
			break;
		case 3:
			setHeight(139);
			btn.resize(btn.getWidth(), btn.getHeight() - 11);
			kuangY = -10;
			txt = "Enhance the patient's vitality";
			break;
		case 4:
			kuangX = -4;
			txt = "Skip the current scene.";
			break;
		case 5:
			txt = "Get a hint for the next step.";
			break;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Highlighted background while either child button is held.
		if (btn.isPressed() || buy.isPressed()) {
			bgl.draw(batch, getX(), getY(), getWidth(), getHeight());
		} else {
			bg.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
		// Scale and colour are BitmapFont state that persists between calls, so both are set right
		// before these draws.
		font.setScale(0.4f, 0.4f);
		font.setColor(1f, 89f / 255, 122f / 255, 1f);
		// With kuangX 0 the "x" sits 75 from the card's left edge and the count 85; type 4 shifts
		// both 4 left.
		font.draw(batch, "x", getX() + 100 + 10 - 35 + kuangX, getY() + 146
				+ kuangY);
		int value = 0;
		switch (type) {
		case 1:
			value = Comman.time;
			break;
		case 2:
			value = Comman.auto;
			break;
		case 3:
			value = Comman.heal;
			break;
		case 4:
			value = Comman.next;
			break;
		case 5:
			value = Comman.tip;
			break;
		}
		font.drawWrapped(batch, value + "", getX() + 100 + 20 - 35 + kuangX,
				getY() + 145.5f + kuangY, 32);
	}

	/**
	 * Tracks only the first pointer: press is set on touch down with a click sound and cleared on
	 * release or click; other pointers are declined so they start no click.
	 */
	class PowerItemLisener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (pointer != 0) {
				return false;
			}
			press = true;
			SoundResource.playBtn();
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			press = false;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			press = false;
		}
	}
}
