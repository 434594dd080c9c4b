/*
 * One clamp jaw of C4, drawn from the "block4" texture as a rotated strip whose visible width
 * changes one pixel at a time. decrease is driven by Star drags through C4, and increase by C4's
 * idle closing. The left jaw is mirrored. The right jaw triggers C4.open when fully widened.
 */
package com.talriza.doodle.ui.spe.c4;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;

public class Gan extends Widget {

	private TextureRegion region;

	/**
	 * Pixels cropped from the texture's left edge, kept between 9 and 70. Each change moves the
	 * region's x by one and adds or removes one pixel of drawn width.
	 */
	private int deltaWidth = 9;

	private boolean flip;

	private C4 c4;

	private boolean step;

	public Gan(C4 c4, float x, float y, float rotation, boolean flip) {
		super();
		setBounds(x, y, 48 * 2, 28 * 2);
		setRotation(rotation);
		this.flip = flip;
		this.c4 = c4;
		if (flip) {
			region = new TextureRegion(Resource.getGameRegion("block4"));
			region.setRegionX(region.getRegionX() + deltaWidth);
			region.flip(true, false);
		} else {
			region = new TextureRegion(Resource.getGameRegion("block4"));
			region.setRegionX(region.getRegionX() + deltaWidth);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), region.getRegionWidth(), region.getRegionHeight(), getScaleX(),
				getScaleY(), getRotation());
	}

	public void increase() {
		// The mirrored region is un-flipped before its x is adjusted and re-flipped after. The
		// actor also shifts one unit along its rotated axis at each width change. Each pixel of
		// closing also turns the star back by one degree.
		if (flip && deltaWidth > 9) {
			region.flip(true, false);

			region.setRegionX(region.getRegionX() - 1);
			deltaWidth--;
			setX(getX() - MathUtils.cosDeg(getRotation()));
			setY(getY() - MathUtils.sinDeg(getRotation()));

			region.flip(true, false);
			c4.getStar().setRo(c4.getStar().getRo() + 1);
		} else if (deltaWidth > 9) {
			region.setRegionX(region.getRegionX() - 1);
			deltaWidth--;
			c4.getStar().setRo(c4.getStar().getRo() + 1);
		}

	}

	public void decrease() {
		// step flips on every call, so width changes only on every second call. Going from 9 to 70
		// takes 122 drag steps.
		if (flip && deltaWidth < 35 * 2 && step) {
			region.flip(true, false);

			region.setRegionX(region.getRegionX() + 1);
			deltaWidth++;
			setX(getX() + MathUtils.cosDeg(getRotation()));
			setY(getY() + MathUtils.sinDeg(getRotation()));

			region.flip(true, false);
		} else if (deltaWidth < 35 * 2 && step) {
			region.setRegionX(region.getRegionX() + 1);
			deltaWidth++;
			// Only the unmirrored jaw checks for 70, so it alone opens C4.
			if (deltaWidth == 35 * 2) {
				c4.open();
			}
		}
		step = !step;
	}
}
