/*
 * Simulates one rising water bubble inside the pool. Each frame it grows toward maxSize while
 * keeping its centre, drifts sideways at a fixed random speed and rises ever faster. Once its top
 * passes the water surface, which comes from the owning WaterPole's drained height, it shrinks,
 * fades and removes itself.
 */
package com.talriza.doodle.ui.spe.waterpole;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Resource;

import java.util.Random;

/**
 * 水球
 */
public class Baball extends Image {
	private float offsetX;
	private float offsetY;
	private float maxSize;
	private WaterPole pole;
	private TextureRegion region;
	private float state;

	public Baball(WaterPole pole, float x, float y, float weight, float height,
			float maxSize) {
		this.pole = pole;
		this.maxSize = maxSize;
		setBounds(x, y, weight, height);
		region = Resource.getGameRegion("baball");
		Random random = new Random();
		// Sideways speed is one of -0.3 to 0.3 in steps of 0.1: nextInt(4) gives 0..3, and the
		// coin flip picks the sign, so zero can come from either branch.
		offsetX = (random.nextBoolean() ? random.nextInt(4) : -random
				.nextInt(4)) / 10f;
		offsetY = 0.1f;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (state == 0) {
			if(getWidth()+0.1f<=maxSize){
				setSize(getWidth() + 0.1f, getHeight() + 0.1f);
				// The width grows by 0.1, so moving left by half of that keeps the horizontal
				// centre fixed.
				setX(getX() - 0.05f);// 增长的时候要注意中心点
			}
			// The surface sits at 330 minus the drained height; for example, with deltaHeight 100
			// the bubble pops once its top passes 230.
			if (getY() + getHeight() > 330 - pole.getDeltaHeight()) {
				state = 1;
				// Halving the rise speed slows the upward drift while the pop animation runs,
				// since the state 1 branch keeps moving it without acceleration.
				offsetY /= 2;
				// Moving by a quarter of the size while shrinking to half keeps the popping bubble
				// centred.
				addAction(Actions.sequence(Actions.parallel(
						Actions.fadeOut(0.25f),
						Actions.moveBy(getWidth() / 4, getHeight() / 4, 0.25f),
						Actions.sizeTo(getWidth() / 2, getHeight() / 2, 0.25f)),
						Actions.removeActor()));
			} else {
				setX(getX() + offsetX);
				setY(getY() + offsetY);
				// The rise speed grows by 0.01 each frame, so the bubble accelerates upward until
				// it pops.
				offsetY += 0.01f;
			}
		} else if (state == 1 || state == 2) {
			setX(getX() + offsetX);
			setY(getY() + offsetY);
		}

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(region, getX(), getY(), getWidth(), getHeight());
	}
}
