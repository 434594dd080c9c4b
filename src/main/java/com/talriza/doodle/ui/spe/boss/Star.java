/*
 * An image that cannot be touched and circles its starting point on an ellipse with a 100 px
 * horizontal radius and a 40 px vertical radius.
 */
package com.talriza.doodle.ui.spe.boss;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Resource;

public class Star extends Image{

	private float RX = 100;	
	private float RY = 40;	
	
	private float rotation;
	
	private float initX;
	private float initY;
	
	public Star(float x, float y, float rotation) {
		super(Resource.getGameRegion("pu"));
		setPosition(x, y);
		this.rotation = rotation;
		initX = getX();
		initY = getY();
		this.setTouchable(Touchable.disabled);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		// The angle advances 10 degrees per act call, not per unit of delta, so one lap takes 36
		// frames.
		rotation = rotation + 10;
		setX(initX + RX * MathUtils.cosDeg(rotation));
		setY(initY + RY * MathUtils.sinDeg(rotation));
	}
	
}
