/*
 * A needle-target block: while the needle is the selected item, a primary-pointer touch calls the
 * inherited injured(). dead() then shows the stored region, plays the chock sound, leaves the
 * scene's block list and fades in before the scene-finish action runs.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.scene.Scene;

public class Lip extends Injectable{

	private TextureRegion region;
	
	public Lip(Scene scene, float x, float y, float width, float height, TextureRegion region) {
		super();
		this.scene = scene;
		this.region = region;
		this.setBounds(x, y, width, height);
		this.addListener(new LipLisener());
	}
	
	public void dead(){
		super.dead();
		// The constructor sets no drawable, so the region first appears here.
		this.setDrawable(new TextureRegionDrawable(region));
		SoundResource.playChock();
		this.setVisible(true);
		scene.getBlockList().remove(this);
		// Alpha is zeroed so the 0.55 s fadeIn starts from invisible, and FinishSceneAction with
		// 0.8f waits until the fade is over.
		this.getColor().a = 0;
		this.addAction(Actions.sequence(Actions.fadeIn(0.55f),FinishSceneAction.getInstance(scene, 0.8f)));
	}
	
	@Override
	public void dispose() {

	}
	
	class LipLisener extends InputListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(Comman.recentItem == ItemEnum.needle){
				if(pointer == 0){
					injured();
				}
			}
			// Returning true for every touch keeps this listener on it, even when nothing
			// happened.
			return true;
		}		
	}

	@Override
	public ItemEnum tip() {
		return ItemEnum.needle;
	}

}
