/*
 * Draws a camera-view image with black strips filling the 800-wide screen to its left and right,
 * and slides it sideways as the device tilts. It appears only after setUseable(true). It moves
 * only while fully opaque, so a fadeIn started by setStartUp must finish before tilting has any
 * effect.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;

public class BlackCloth extends Widget{

	private TextureRegion region;
	private TextureRegion bc;
	private int D = 260;
	private float alpha = 1.0f;
	private boolean visible = false;
	private float x,y;
	private boolean useable = false;
	
	public BlackCloth(){
	}
	
	public void init(){
		region = Resource.getGameRegion("cam");
		bc = Resource.getGameRegion("bc");
		x = (800-D)/2f;
		y = 0;
		D = region.getRegionWidth();
	}
	
	public void resetPosision(){
		x = (800-D)/2f;
		y = 0;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// tilt the device to move the camera view
		if(visible && getColor().a==1){
			float x,y;
			x = Gdx.input.getAccelerometerX();
			y = Gdx.input.getAccelerometerY();
			// A 0.13 dead zone ignores small tilts, and moveBy changes only the horizontal
			// position.
			if(Math.abs(x)>0.13f){
				moveBy(0,-x*2.2f);
			}
			if(Math.abs(y)>0.13f){
				moveBy(y*2.2f,0);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(visible && alpha>0 && region!=null){
			batch.setColor(1, 1, 1, getColor().a);
			batch.draw(bc, 0, 0,x,480);
			batch.draw(bc, x+D, 0,800-D-x,480);
			batch.draw(region, x, y);
		}
	}
	
	public void moveBy(float xm,float ym){
		// x is kept within -D/2 to 800-D/2, so at least half the view stays on screen; with D 260
		// that is -130 to 670.
		if(xm>0 ){
			if(x+xm <= 800-D/2)
				x += xm;
			else
				x = 800-D/2;
		}else if(xm<0){
			if(x+xm >= -D/2)
				x += xm;
			else
				x = -D/2;
		}
	}
	
	@Override
	public void setVisible(boolean visible) {
		if(useable)
			this.visible=visible;
	}
	
	public void setUseable(boolean ables){
		this.useable = ables;
		setVisible(ables);
		// This is needed because setVisible ignores the call once useable is false.
		if(!ables)
			this.visible = false;
	}
	
	public void setStartUp(boolean up){
		addAction(Actions.fadeIn(0.4f));
	}
	
	public void setStartDown(boolean up){
		addAction(Actions.fadeOut(0.4f));
	}
	
	public void setA(float a){
		getColor().a = a;
	}
}
