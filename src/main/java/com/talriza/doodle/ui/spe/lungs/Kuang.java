/*
 * Frame image centered in the lungs like the flower, 15 units below their middle.
 */
package com.talriza.doodle.ui.spe.lungs;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Resource;

public class Kuang extends Image{

	public Kuang(Lungs lungs){
		super(Resource.getGameRegion("kuang"));
		float width = 83;
		float height = 60;
		setBounds((lungs.getWidth()-width )/2,(lungs.getHeight()-height )/2  - 15,width,height);
	}
	/**
	 * Shifts by half the lungs' size change to stay centered.
	 */
	public void increase(float x,float y){
		setX(getX() + x/2);
		setY(getY() + y/2);
	}
	
}
