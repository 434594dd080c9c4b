/*
 * A star image that bursts from a fixed point and falls under gravity while spinning, shrinking
 * and fading. It removes itself once it drops below -200 or its alpha reaches zero.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Resource;

import java.util.Random;

public class DropStar extends Image{
	private static Random random = new Random(); 
	private float speedX;
	private float speedY;
	private float speedRotation;
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Converts elapsed time into roughly 60-per-second frames; e.g. delta 0.034 gives 2, so
		// every per-frame rate below doubles.
		float deltaFrame = delta / 0.017f;
		setPosition(getX() + speedX * deltaFrame, getY() + speedY * deltaFrame);
		speedY -= 0.25f * deltaFrame;
		scale(-0.02f * deltaFrame);
		setRotation(getRotation() + speedRotation * deltaFrame);
		if(getY() < -200 || getColor().a <=0){
			remove();
		}
		if(getColor().a >= 0.015f){
			getColor().a -= 0.02f * deltaFrame;
		}else{
			getColor().a = 0.015f;
		}
	}
    
	public DropStar() {
		super(Resource.getUIRegion("bstar"));
		setPosition(180.0f, 260.0f);
		setOrigin(getWidth()/2, getHeight()/2);
		speedX = random.nextBoolean() ? -random.nextInt(8) : random.nextInt(8);
		speedY = -2 + random.nextInt(14);
		speedRotation = random.nextBoolean() ? -5-random.nextInt(10) : 5+random.nextInt(10);
	}
}
