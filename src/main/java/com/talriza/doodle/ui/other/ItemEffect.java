/*
 * An image centred in an 800 by 480 area that grows fivefold about its centre while fading out
 * over a quarter second, then removes itself.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ItemEffect extends Image{
	public ItemEffect(TextureRegion region) {
		super(region);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setPosition((800.0f - getWidth())/2, (480.0f - getHeight()) / 2);
		addAction(Actions.sequence(
				Actions.parallel(
				Actions.scaleTo(5, 5, 0.25f),
				Actions.alpha(0, 0.25f)),
				Actions.removeActor()));
	}
}
