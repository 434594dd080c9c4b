/*
 * A spinning particle thrown up and sideways. It starts with vertical speed 700 and a random
 * horizontal speed of 350 to 450 in either direction. It spins 480 degrees per second and removes
 * itself once above y 480.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Resource;

import java.util.Random;

public class PlugEffect extends Image {
	private float speedX, speedY;
	private Random random;
	public PlugEffect(float x, float y) {
		super(Resource.getUIRegion("l"));
		random = new Random();
		setPosition(x, y);
		setOrigin(getWidth() / 2f, getHeight() / 2);
		speedX = random.nextBoolean() ? (350 + random.nextFloat() * 100) : -(350 + random.nextFloat() * 100);
		speedY = 700;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		rotate(480 * delta);
		translate(speedX * delta, speedY * delta);
		// Vertical speed grows by 30 per second, so the particle speeds up as it rises.
		speedY += (delta * 30);
		if (getY() > 480) {
			remove();
		}
	}
}
