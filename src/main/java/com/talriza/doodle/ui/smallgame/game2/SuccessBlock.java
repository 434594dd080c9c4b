/*
 * Rotated rectangle that the scene tests balls and C4 charges against for overlap; draw only
 * defers to Widget, and init does nothing.
 */
package com.talriza.doodle.ui.smallgame.game2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * 成功区域
 *
 */
public class SuccessBlock extends Widget{
	public SuccessBlock(float x, float y, float w, float h, float rotation) {
		setBounds(x, y, w, h);
		setRotation(rotation);
	}
	
	public void init(){
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
