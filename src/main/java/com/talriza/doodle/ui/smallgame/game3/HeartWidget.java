/*
 * Heart widget that chooses its body, cut and eye textures plus two eye offsets from the xi and
 * isE3 flags, then draws two eyes over the body while it is uncut. With xi set, the shared regions
 * are copied before being flipped horizontally, so the shared regions are not flipped for other
 * widgets. The eye offsets in that branch are mirrored to match.
 */
package com.talriza.doodle.ui.smallgame.game3;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talriza.doodle.comman.Resource;

/**
 * 心脏
 */
public class HeartWidget extends CuttableWidget {

	private TextureRegion eyeImage;

	private float eyeOffsetX1;
	private float eyeOffsetY1;

	private float eyeOffsetX2;
	private float eyeOffsetY2;

	/**
	 * Extra rotation added to the widget's own rotation for both eyes; it stays 0 for e3 and is 45
	 * or -45 for e1, depending on the flip.
	 */
	private float eyeOffsetAngle;

	public HeartWidget(SmallGame3Scene scene, Place place, float x, float y, float ax, float ay, float angle, int zIndex, boolean xi, boolean isE3) {
		super(scene, place, x, y, ax, ay, angle, zIndex, isE3);
		if (!xi) {
			image = Resource.getGameRegion("b1");
			cutImage = Resource.getGameRegion("b1-cut");
			if (isE3) {
				eyeImage = Resource.getGameRegion("e3");
				eyeOffsetX1 = 47;
				eyeOffsetY1 = 50;
				eyeOffsetX2 = 22;
				eyeOffsetY2 = 25;
			} else {
				eyeImage = Resource.getGameRegion("e1");
				eyeOffsetX1 = 54;
				eyeOffsetY1 = 47;
				eyeOffsetX2 = 22;
				eyeOffsetY2 = 45;
				eyeOffsetAngle = 45;
			}
		} else {
			image = new TextureRegion(Resource.getGameRegion("b1"));
			cutImage = new TextureRegion(Resource.getGameRegion("b1-cut"));
			image.flip(true, false);
			cutImage.flip(true, false);

			if (isE3) {
				eyeOffsetX1 = 37;
				eyeOffsetY1 = 48;
				eyeOffsetX2 = 60;
				eyeOffsetY2 = 28;
				eyeImage = Resource.getGameRegion("e3");
			} else {
				eyeOffsetX1 = 22;
				eyeOffsetY1 = 42;
				eyeOffsetX2 = 54;
				eyeOffsetY2 = 44;
				eyeImage = Resource.getGameRegion("e1");
				eyeOffsetAngle = -45;
			}
		}
		// Size comes from the chosen body region and the origin is its centre, which the eye
		// placement in draw depends on.
		setSize(image.getRegionWidth(), image.getRegionHeight());
		setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Once cut is set, the eyes are skipped and only what super.draw renders remains.
		if (!cut) {
			// Each eye sits at the widget position plus its offset, with its origin set to the
			// widget origin minus that offset, so it pivots about the widget's centre and turns
			// with the body. For example, on a body 100 wide, offset x 47 gives an eye origin x of
			// 50 - 47 = 3.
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
