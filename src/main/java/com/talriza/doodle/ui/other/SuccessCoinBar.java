/*
 * A coin counter pinned to the top-right corner of an 800x480 layout that shows its own running
 * total: init copies Comman.coin, and add or addWithNoSound raise only the displayed number, with
 * or without the coin sound.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;

public class SuccessCoinBar extends Widget {

	private TextureRegion backGround;
	private int coin;
	private BitmapFont font;

	public SuccessCoinBar() {
		backGround = Resource.getUIRegion("coinbar");
		setSize(backGround.getRegionWidth(), backGround.getRegionHeight());
		setPosition(800 - getWidth(), 480 - getHeight());
		font = Resource.getSureFont();
	}

	public void init() {
		coin = Comman.coin;
	}

	public void add(int num) {
		coin += num;
		SoundResource.playCoin();
	}
	
	public void addWithNoSound(int num){
		coin += num;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		// Actor tint times parentAlpha, so fades of this bar or its parents reach the background.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(backGround, getX(), getY());
		font.setScale(0.75f);
		font.setColor(1, 209f / 255, 0, 1);
		// Count drawn at scale 0.75 in gold, 60 right of and 40 above the bar's corner.
		font.draw(batch, coin + "", getX() + 60, getY() + 40);
	}

}
