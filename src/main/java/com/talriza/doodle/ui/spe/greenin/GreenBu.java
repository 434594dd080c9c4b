/*
 * A fixed, non-touchable image from the game region "bu", placed at 335, 198 in the scene.
 */
package com.talriza.doodle.ui.spe.greenin;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Resource;

public class GreenBu extends Image {

	public GreenBu(){
		super(Resource.getGameRegion("bu"));
		this.setPosition(335, 198);
		this.setTouchable(Touchable.disabled);
	}	
}
