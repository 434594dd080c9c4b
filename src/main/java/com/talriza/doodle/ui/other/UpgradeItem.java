/*
 * A shop tile for one upgradeable tool, picked by ItemEnum, that draws the tool's picture and up
 * to three level stars and highlights while touched. A completed tap asks the ShopWindow to show
 * that tool's upgrade. The level is read from the matching Comman field when the tile is built and
 * again every frame, so upgrades made elsewhere appear without rebuilding the tile.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.window.ShopWindow;

import java.util.HashMap;
import java.util.Map;

public class UpgradeItem extends Widget {
	private ItemEnum type;
	/**
	 * True between a first-pointer touch down and its release or click; picks the highlighted
	 * background.
	 */
	private boolean press;
	private NinePatch bg;
	private NinePatch bgl;
	private TextureRegion item;
	private TextureRegion star;
	private TextureRegion star_d;
	private int level;
	private ShopWindow window;
	/**
	 * Per-tool data for other classes, read by key: each entry alternates a description string
	 * with an integer, twice, for example 120 and 250 for scissors. This class never reads it.
	 */
	public static Map<ItemEnum, Object[]> params = new HashMap<ItemEnum, Object[]>();
	static {
		params.put(
				ItemEnum.scissors,
				new Object[] { "Chances to get extra life&time.", 120,
						"Greater chances to get extra life&time.", 250 });
		params.put(
				ItemEnum.hand,
				new Object[] { "Expand the angle of picking.", 100,
						"Expand the angle of picking.", 120 });
		params.put(ItemEnum.light, new Object[] { "Improve the power.", 150,
						"Improve the power.", 400 });
		params.put(ItemEnum.knitting, new Object[] {
						"Sew up a wound quicker.", 150,
						"Sew up a wound quicker.", 400 });
		params.put(ItemEnum.lotion, new Object[] { "Heal the wound quicker.",
				150, "Heal the wound quicker.", 400 });
		params.put(ItemEnum.cleaner, new Object[] { "Improve the suction.", 150,
				"Improve the suction.", 400 });
		params.put(ItemEnum.needle, new Object[] {
				"Easier useness & stronger healing.", 150,
				"Easier useness & stronger healing.", 400 });
		params.put(ItemEnum.electric, new Object[] { "Recover 20 heartbeat.",
				120, "Recover 30 heartbeat.", 250 });
		params.put(ItemEnum.stick, new Object[] { "Improve the strength.", 120,
				"Improve the strength.", 250 });
	}

	public UpgradeItem(ItemEnum type, float x, float y,
			final ShopWindow window) {

		this.type = type;
		this.window = window;
		setPosition(x, y);
		setSize(86, 115);

		star = Resource.getUIRegion("lvstar");
		star_d = Resource.getUIRegion("lvstar-d");
		bg = Resource.getNinePatch("itemb");
		bgl = Resource.getNinePatch("bbgl");
		// The only listener; it drives both the highlight and the upgrade request.
		addListener(new UpgradeItemLisener());
		// Picture region per tool, each mapped to a one-letter region name.
		switch (type) {
		case scissors:
			item = Resource.getUIRegion("a");
			break;
		case hand:
			item = Resource.getUIRegion("b");
			break;
		case light:
			item = Resource.getUIRegion("c");
			break;
		case knitting:
			item = Resource.getUIRegion("d");
			break;
		case lotion:
			item = Resource.getUIRegion("e");
			break;
		case cleaner:
			item = Resource.getUIRegion("f");
			break;
		case needle:
			item = Resource.getUIRegion("h");
			break;
		case electric:
			item = Resource.getUIRegion("i");
			break;
		case stick:
			item = Resource.getUIRegion("k");
			break;
		}
		initLevel();
	}

	/**
	 * Copies the level from the Comman field matching the type; an enum value with no case leaves
	 * the previous level untouched.
	 */
	private void initLevel() {
		switch (type) {
		case scissors:
			level = Comman.scissorLevel;
			break;
		case hand:
			level = Comman.handLevel;
			break;
		case light:
			level = Comman.lightLevel;
			break;
		case knitting:
			level = Comman.knittingLevel;
			break;
		case lotion:
			level = Comman.lotionLevel;
			break;
		case cleaner:
			level = Comman.cleanerLevel;
			break;
		case needle:
			level = Comman.needleLevel;
			break;
		case electric:
			level = Comman.electricLevel;
			break;
		case stick:
			level = Comman.stickLevel;
			break;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		initLevel();
		if (!press) {
			bg.draw(batch, getX(), getY(), getWidth(), getHeight());
		} else {
			bgl.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		// Placement and size are tuned per picture inside the 86x115 tile; tools without a branch,
		// cleaner and needle, use x + 5 with a 68x85 box.
		if (type == ItemEnum.light) {
			batch.draw(item, getX(), getY() + 2, 80, 85);
		} else if (type == ItemEnum.knitting) {
			batch.draw(item, getX() + 3, getY() + 2, 80, 85);
		} else if (type == ItemEnum.lotion) {
			batch.draw(item, getX() + 3, getY() + 2, 75, 80);
		} else if (type == ItemEnum.electric) {
			batch.draw(item, getX(), getY() + 4, 85, 85);
		} else if (type == ItemEnum.stick) {
			batch.draw(item, getX() + 8, getY() + 5, 70, 80);
		} else if (type == ItemEnum.hand) {
			batch.draw(item, getX() - 5, getY(), 80, 85);
		} else if (type == ItemEnum.scissors) {
			batch.draw(item, getX() + 1, getY() + 2, 80, 85);
		} else {
			batch.draw(item, getX() + 5, getY() + 2, 68, 85);
		}
		// Three empty stars 25 px apart at x 10, 35 and 60, 94 above the tile's bottom; filled
		// stars are drawn over them at the same spacing, so level 2 fills the first two. A level
		// above 3 would draw past the third slot, e.g. a fourth star at x 85.
		batch.draw(star_d, getX() + 10, getY() + 94);
		batch.draw(star_d, getX() + 35, getY() + 94);
		batch.draw(star_d, getX() + 60, getY() + 94);
		for (int i = 0; i < level; i++) {
			batch.draw(star, getX() + 10 + i * 25, getY() + 94);
		}
	}

	class UpgradeItemLisener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Other pointers are declined so a second finger neither highlights the tile nor
			// starts a click.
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
			// Matches the touchDown filter, so only the first pointer clears the highlight.
			if (pointer != 0) {
				return;
			}
			super.touchUp(event, x, y, pointer, button);
			press = false;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Cleared here as well as in touchUp, then the window's showUpgrade gets this tile's
			// type.
			press = false;
			window.showUpgrade(type);
		}
	}
}
