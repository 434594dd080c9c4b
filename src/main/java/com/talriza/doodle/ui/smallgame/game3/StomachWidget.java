/*
 * Stomach widget that chooses its body, cut and eye textures plus two eye offsets from the xi and
 * isE3 flags, then draws two eyes over the body while it is uncut. With xi set, the shared body
 * and cut regions are copied and flipped horizontally, and the eye offsets are mirrored to match.
 */
package com.talriza.doodle.ui.smallgame.game3;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talriza.doodle.comman.Resource;

/**
 * 胃
 */
public class StomachWidget extends CuttableWidget {

	private TextureRegion eyeImage;

	private float eyeOffsetX1;
	private float eyeOffsetY1;

	private float eyeOffsetX2;
	private float eyeOffsetY2;

	/**
	 * Extra rotation added to the widget's rotation for both eyes; it stays 0 for e3 and is -90 or
	 * 90 for e1, depending on the flip.
	 */
	private float eyeOffsetAngle;

	public StomachWidget(SmallGame3Scene scene, Place place, float x, float y, float ax, float ay, float angle, int zIndex, boolean xi, boolean isE3) {
		super(scene, place, x, y, ax, ay, angle,zIndex,isE3);
		if (!xi) {
			image = Resource.getGameRegion("b3");
			cutImage = Resource.getGameRegion("b3-cut");
			if (isE3) {
				eyeImage = Resource.getGameRegion("e3");
				eyeOffsetX1 = 127;
				eyeOffsetY1 = 53;
				eyeOffsetX2 = 125;
				eyeOffsetY2 = 17;
			} else {
				eyeImage = Resource.getGameRegion("e1");
				eyeOffsetX1 = 57;
				eyeOffsetY1 = 87;
				eyeOffsetX2 = 95;
				eyeOffsetY2 = 87;
				eyeOffsetAngle = -90;
			}
		} else {
			image = new TextureRegion(Resource.getGameRegion("b3"));
			cutImage = new TextureRegion(Resource.getGameRegion("b3-cut"));
			image.flip(true, false);
			cutImage.flip(true, false);

			if (isE3) {
				eyeOffsetX1 = 17;
				eyeOffsetY1 = 53;
				eyeOffsetX2 = 20;
				eyeOffsetY2 = 22;
				eyeImage = Resource.getGameRegion("e3");
			} else {
				eyeOffsetX1 = 90;
				eyeOffsetY1 = 83;
				eyeOffsetX2 = 55;
				eyeOffsetY2 = 83;
				eyeImage = Resource.getGameRegion("e1");
				eyeOffsetAngle = 90;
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
		// The eyes disappear once cut is set.
		if (!cut) {
			// Each eye is placed at the widget position plus its offset, with its origin at the
			// widget origin minus that offset, so it rotates about the body's centre. For example,
			// on a body 160 wide, offset x 127 gives an eye origin x of 80 - 127 = -47.
			batch.draw(eyeImage, getX() + eyeOffsetX1, getY() + eyeOffsetY1, 
					getOriginX() - eyeOffsetX1, getOriginY() - eyeOffsetY1,
					eyeImage.getRegionWidth(), eyeImage.getRegionHeight(), 1,1, 
					getRotation() + eyeOffsetAngle);
			batch.draw(eyeImage, getX() + eyeOffsetX2, getY() + eyeOffsetY2, 
					getOriginX() - eyeOffsetX2, getOriginY() - eyeOffsetY2,
					eyeImage.getRegionWidth(), eyeImage.getRegionHeight(), 1,1, 
					getRotation() + eyeOffsetAngle);
		}		 
	}
}
