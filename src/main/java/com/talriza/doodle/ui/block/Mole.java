/*
 * A block cleared with the light item. touchDown claims a primary-pointer touch while light is
 * selected and the block isn't awaiting detection, and the drag that follows calls dead() once,
 * guarded by the inherited finish flag. dead() swaps the block for a Gash, both on the stage and
 * in the scene's block list, cross-fading the two over 0.15 s.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

public class Mole extends Block{

	public Mole(Scene scene, float x, float y, float width, float height) {
		super();
		this.scene = scene;
		this.setBounds(x, y, width, height);
		this.setDrawable(new TextureRegionDrawable(Resource.getGameRegion("block6")));
		this.addListener(new MoleLisener());
	}
	
	private void dead(){
		// Set first so later drag events return early instead of spawning more gashes.
		this.finish = true;
		scene.getScreen().combo();
		// The gash sits 30 left of and 14 below the mole's centre; a mole at x=100 with width 80
		// gives gash x = 140 - 30 = 110.
		Gash gash = new Gash(scene, this.getX() + this.getWidth() / 2 - 30, this.getY() + this.getHeight() / 2 - 14);
		gash.getColor().a = 0;
		scene.addActor(gash);
		scene.getBlockList().remove(this);
		scene.getBlockList().add(gash);
		this.addAction(Actions.sequence(Actions.fadeOut(0.15f),Actions.removeActor()));
		gash.addAction(Actions.fadeIn(0.15f));
	}
	
	@Override
	public void dispose() {

	}
	
	class MoleLisener extends InputListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(Comman.recentItem == ItemEnum.light){
				// Returning false declines the touch, so no drag or up events follow for it.
				if(needDetect){
					return false;
				}
				if(pointer == 0){
					Comman.handleLight = true;
					return true;
				}
			}
			return false;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(Comman.recentItem == ItemEnum.light){
				if(finish)return;
				if(needDetect){
					return;
				}
				if(pointer == 0){
					Comman.handleLight = true;
					dead();
				}
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(pointer == 0){
				// Only reached for touches that touchDown accepted.
				containInStageFoucus = false;
			}
		}
	}

	@Override
	public ItemEnum tip() {
		return ItemEnum.light;
	}

}
