/*
 * Holds a rotated rectangle as a widget that draws nothing beyond Widget's default; init does
 * nothing.
 */
package com.talriza.doodle.ui.smallgame.game2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class FailBlock extends Widget {

	public FailBlock(float x, float y, float width, float height, float rotation) {
		setBounds(x, y, width, height);
		setRotation(rotation);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public void init() {
	}
}
