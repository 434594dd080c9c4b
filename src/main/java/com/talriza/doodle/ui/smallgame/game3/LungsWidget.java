/*
 * Lungs widget that chooses its body, cut and eye textures plus two eye offsets from the xi and
 * isE3 flags, then draws two eyes over the body until it is cut. With xi set, the body and cut
 * regions are copied and flipped horizontally, and the eye offsets are mirrored. The eye regions
 * in that branch are copied but not flipped.
 */
package com.talriza.doodle.ui.smallgame.game3;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talriza.doodle.comman.Resource;

/**
 * 肺
 */
public class LungsWidget extends CuttableWidget {

	private TextureRegion eyeImage;

	private float eyeOffsetX1;
	private float eyeOffsetY1;

	private float eyeOffsetX2;
	private float eyeOffsetY2;

	/**
	 * Extra rotation added to the widget's rotation for both eyes; it stays 0 for e3 and is -55 or
	 * 55 for e1, depending on the flip.
	 */
	private float eyeOffsetAngle;

	public LungsWidget(SmallGame3Scene scene, Place place, float x, float y,
                       float ax, float ay, float angle, int zIndex, boolean xi, boolean isE3) {
		super(scene, place, x, y, ax, ay, angle, zIndex, isE3);

		if (!xi) {
			image = Resource.getGameRegion("b2");
			cutImage = Resource.getGameRegion("b2-cut");
			if (isE3) {
				eyeImage = Resource.getGameRegion("e3");
				eyeOffsetX1 = 110;
				eyeOffsetY1 = 67;
				eyeOffsetX2 = 131;
				eyeOffsetY2 = 41;
			} else {
				eyeImage = Resource.getGameRegion("e1");
				eyeOffsetX1 = 80;
				eyeOffsetY1 = 92;
				eyeOffsetX2 = 111;
				eyeOffsetY2 = 90;
				eyeOffsetAngle = -55;
			}
		} else {
			image = new TextureRegion(Resource.getGameRegion("b2"));
			cutImage = new TextureRegion(Resource.getGameRegion("b2-cut"));
			image.flip(true, false);
			cutImage.flip(true, false);

			if (isE3) {
				eyeImage = new TextureRegion(Resource.getGameRegion("e3"));
				eyeOffsetX1 = 35;
				eyeOffsetY1 = 67;
				eyeOffsetX2 = 15;
				eyeOffsetY2 = 41;
			} else {
				eyeImage = new TextureRegion(Resource.getGameRegion("e1"));
				eyeOffsetX1 = 75;
				eyeOffsetY1 = 87;
				eyeOffsetX2 = 45;
				eyeOffsetY2 = 91;
				eyeOffsetAngle = 55;
			}
		}
		// Size follows the chosen body region and the origin is its centre, which the eye
		// placement in draw relies on.
		setSize(image.getRegionWidth(), image.getRegionHeight());
		setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Eyes are drawn only while the widget is uncut.
		if (!cut) {
			// The eye origin is the widget origin minus the offset, so each eye pivots about the
			// body's centre and follows its rotation. For example, on a body 200 wide, offset x
			// 110 gives an eye origin x of 100 - 110 = -10.
			batch.draw(eyeImage, getX() + eyeOffsetX1, getY() + eyeOffsetY1,
					getOriginX() - eyeOffsetX1, getOriginY() - eyeOffsetY1,
					eyeImage.getRegionWidth(), eyeImage.getRegionHeight(), 1, 1,
					getRotation() + eyeOffsetAngle);
			batch.draw(eyeImage, getX() + eyeOffsetX2, getY() + eyeOffsetY2,
					getOriginX() - eyeOffsetX2, getOriginY() - eyeOffsetY2,
					eyeImage.getRegionWidth(), eyeImage.getRegionHeight(), 1, 1,
					getRotation() + eyeOffsetAngle);
		}
	}
}
