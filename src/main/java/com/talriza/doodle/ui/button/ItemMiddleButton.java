/*
 * Draws an item slot as a middle-sized button. It draws a nine-patch background that swaps when
 * pressed, a fixed "x" label and a count read from a shared static field chosen by type. The
 * inherited button image and extras are then drawn on top. The touch area is a fixed strip 100
 * wide, whatever the button's current width.
 */
package com.talriza.doodle.ui.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;

public class ItemMiddleButton extends MiddleButton {
	/**
	 * 类型
	 */
	private int type;
	/**
	 * 上下状态
	 */
	private NinePatch up, down;
	/**
	 * 字体
	 */
	private BitmapFont font;

	public ItemMiddleButton(float x, float y, TextureRegion region,
			Runnable task, int type) {
		super(x, y, region, task);
		this.type = type;
		up = Resource.getNinePatch("itemb");
		down = Resource.getNinePatch("bbgl");
		font = Resource.getSureFont();
	}

	/*
	 * 碰撞检测
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.badlogic.gdx.scenes.scene2d.ui.Table#hit(float, float, boolean)
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Only local x in [0, 100) and y within the current height count as a hit; anything else
		// returns null, so the touch passes to other actors.
		if ((x < 0) || (x >= 100) || (y < 0) || (y >= getHeight()))
			return null;
		return this;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (isPressed()) {
			down.draw(batch, initX + 2, initY + 2, 100, 67);
		} else {
			up.draw(batch, initX + 2, initY + 2, 100, 67);
		}
		font.setScale(0.42f);
		font.setColor(241f / 255, 109f / 255, 211f / 255, 1);
		font.draw(batch, "x", initX + 80, initY + 38 + 3);
		int count = 0;
		// Types 1 to 5 each pick one counter; any other type leaves the count at 0.
		switch (type) {
		case 1:
			count = Comman.time;
			break;
		case 2:
			count = Comman.auto;
			break;
		case 3:
			count = Comman.heal;
			break;
		case 4:
			count = Comman.next;
			break;
		case 5:
			count = Comman.tip;
		}
		font.drawWrapped(batch, count + "", 73 + initX, 25 + initY, 19,
				HAlignment.CENTER);
		// Drawn last, so the parent's image and text appear over the background, label and count.
		super.draw(batch, parentAlpha);
	}
}
