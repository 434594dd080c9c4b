/*
 * A wrapped text label that, after a chosen delay, slides from a start x of 551 to its target
 * position while fading in. set changes the target for the next show, and getOriginTargetX keeps
 * the x first given.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;

public class TextWidget extends Widget {
	private BitmapFont font;
	private String txt = "";
	private float originX;
	private float originTargetX;
	private float targetX;
	private float targetY;

	public TextWidget(float x, float y) {
		originTargetX = x;
		targetX = x;
		targetY = y;
		originX = 551;
		setPosition(originX, y);
		font = Resource.getSuccessFont();
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	@Override
	public void setOriginX(float originX) {
		this.originX = originX;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Tighter 32 px line step for this wrap at 428 width, then -48 is written back for other
		// users of the font.
		font.getData().down = -32;
		font.drawWrapped(batch, txt, getX(), getY(), 428);
		font.getData().down = -48;
	}

	public void show(float delay) {
		setPosition(originX, getY());
		getColor().a = 0;
		addAction(Actions.delay(delay, Actions.parallel(
				Actions.moveTo(targetX, targetY, 0.3f), Actions.fadeIn(0.3f))));
	}
	
	public void set(float x,float y){
		targetX = x;
		targetY = y;
	}

	public String getTxt() {
		return txt;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	public float getOriginTargetX() {
		return originTargetX;
	}
}
