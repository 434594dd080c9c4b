/*
 * A short-lived splat image that removes itself. It grows from 0 to full size in 0.15 s, waits 0.5
 * s, then fades out while shrinking to 0.9 over 2 s, and removes itself from its parent. Its whole
 * life is about 2.65 s. It ignores touches.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Phlegm extends Image {
	private TextureRegion rg;

	public Phlegm(float x, float y, TextureRegion rg, float rotation) {
		super(rg);
		this.rg = rg;
		setPosition(x, y);
		setRotation(rotation);
		setOrigin(getWidth() / 2f, getHeight() / 2);
		setTouchable(Touchable.disabled);
		setScale(0);
		addAction(
				Actions.sequence(
						Actions.scaleTo(1, 1, 0.15f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								// Reassigns the drawable after the grow step, using the same
								// region given to the constructor.
								setDrawable(new TextureRegionDrawable(Phlegm.this.rg));
							}
						}),
						Actions.delay(0.5f, Actions.parallel(Actions.fadeOut(2), Actions.scaleTo(0.9f, 0.9f, 2))),
						Actions.removeActor()
				)
		);
	}
}
