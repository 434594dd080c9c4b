/*
 * A pop-up image that restarts its animation on each show call: it grows from zero to full size
 * while fading in, then fades out and hides itself.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;

public class DropTip extends Image{
	private float width;
	private float height;
	
	public void show(float x, float y){
		clearActions();
		setVisible(true);
		setScale(0, 0);
		// Uses the size cached by init to centre on (x, y); init must run first or width and
		// height are zero.
		setPosition(x - width/2, y - height/2);
		addAction(
				Actions.sequence(
						Actions.parallel(
								Actions.fadeIn(0.25f),
								Actions.scaleTo(1.0f, 1.0f, 0.25f)),
					    Actions.sequence(
					    		Actions.fadeOut(0.25f),
					    		Actions.visible(false))
								));
	}
	
	public void init(){
		setDrawable(new TextureRegionDrawable(Resource.getUIRegion("droptip")));
		setSize(115.0f, 96.0f);
		setOrigin(getWidth()/2, getHeight()/2);
		width = getWidth();
		height = getHeight();
		setVisible(false);
	}
}
