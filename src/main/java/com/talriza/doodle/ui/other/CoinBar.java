/*
 * Draws the coin count from Comman.coin over a background bar at a fixed spot, reading the value
 * fresh on each draw.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;

/**
 * 金币条
 */
public class CoinBar extends Widget{

	private TextureRegion backGround;
	private BitmapFont font;
	
	public CoinBar(){
		backGround = Resource.getUIRegion("coinbar");
		setSize(backGround.getRegionWidth(), backGround.getRegionHeight());
		setPosition(510, 370);
		font = Resource.getSureFont();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(backGround, getX(), getY());
		// Scale and color are set on each draw so the text does not depend on earlier font state.
		font.setScale(0.75f);
		font.setColor(1, 209/255f, 0, 1);
		font.draw(batch, Comman.coin+"", getX()+60, getY()+30+10);
	}
	
}
