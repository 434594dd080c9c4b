/*
 * Draws a light beam from the touch point toward the fixed point (400, 500), with a three-frame
 * looping overlay, only while a touch is held. move() stores the position and angle and starts
 * drawing. up() stops it. draw() advances the animation by the frame delta.
 */
package com.talriza.doodle.ui.other;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.talriza.doodle.comman.Resource;

public class LightEffect {
	private TextureRegion region;
	private Animation anim;
	private float rotation;
	private float x, y;
	private float time;
	private boolean touch;
	/**
	 * The same Vector2 object as LineUtil.tmp3, so any write to that object changes the length
	 * used in draw().
	 */
	private Vector2 vec = LineUtil.tmp3;

	public void init() {
		region = Resource.getUIRegion("light");
		TextureRegion l1 = Resource.getUIRegion("l1");
		TextureRegion l2 = Resource.getUIRegion("l2");
		TextureRegion l3 = Resource.getUIRegion("l3");
		anim = new Animation(0.1f, l1, l2, l3);
		anim.setPlayMode(Animation.LOOP);
	}

	public void move(float x, float y) {
		this.x = x;
		this.y = y;
		this.touch = true;
		vec.set(x, y);
		// Tilt from vertical toward (400, 500): at (400, 300) the offset is 0, so the beam stands
		// straight.
		rotation = MathUtils.radiansToDegrees * (float) Math.atan((400 - x)
				/ (500 - y));
	}

	public void up() {
		this.touch = false;
	}

	public void draw(SpriteBatch batch) {
		if (touch) {
			batch.setColor(1, 1, 1, 1);
			time += Gdx.graphics.getDeltaTime();
			float dis = vec.dst(400, 500);
			// Stretched to the distance plus 30 px, pivoting at its bottom-left corner.
			batch.draw(region, x - 19, y - 7, 0, 0, 39, dis + 30, 1, 1,
					-rotation);
			// The overlay is never shorter than 360 px.
			batch.draw(anim.getKeyFrame(time), x - 20 - 10, y, 19.5f, 0, 77,
					Math.max(360, vec.dst(400, 470)), 1, 1, -rotation);
		}
	}
}
