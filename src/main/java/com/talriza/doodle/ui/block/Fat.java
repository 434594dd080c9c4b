/*
 * A fat block removed with the light tool: each light drag event inside it lowers life and alpha
 * by 0.01, and at 0.1 dead() replaces it. dead() scatters 15 FatCollect pieces from its centre,
 * then fades the block out and drops it from the block list. It puts a Scald at the same centre,
 * at index 0 of the scene and in the block list. While needDetect is set it ignores touches, and
 * switching needDetect off fades it in.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.collect.FatCollect;
import com.talriza.doodle.ui.scene.Scene;

public class Fat extends Block {
	private float life = 1f;

	public Fat(Scene scene,float x,float y,float width,float height) {
		this.scene = scene;
		setDrawable(new TextureRegionDrawable(Resource.getGameRegion("block1")));
		setBounds(x, y, width, height);
		addListener(new FatLisener());
	}
	
	private void dead() {
		float offsetX = getX() + getWidth() / 2;
		float offsetY = getY() + getHeight() / 2;
		Vector2 center = new Vector2(offsetX, offsetY);
		for (int i = 0; i < 15; i++) {
			Vector2 vector = generateBloodVector(center);
			FatCollect collect = new FatCollect(scene,getX() + getWidth() / 2,getY()
					+ getHeight() / 2, vector.x, vector.y);
			// Each piece goes right after the last entry of the collects list, so pieces stack in
			// creation order; with an empty list it is simply added.
			if(scene.getCollects().size()>0){
				scene.addActorAfter(scene.getCollects()
						.get(scene.getCollects().size() - 1), collect);
			}else{
				scene.addActor(collect);
			}
			scene.getCollects().add(collect);
		}
		finish = true;
		addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
		scene.getBlockList().remove(Fat.this);
		Scald scald = new Scald(scene,getX()+getWidth()/2f,getY()+getHeight()/2f );
		// Index 0 draws the scald behind the scene's other children.
		scene.addActorAt(0, scald);
		scene.getBlockList().add(scald);
		scene.getScreen().combo();
	}

	class FatLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (Comman.recentItem == ItemEnum.light
					&& !needDetect && pointer == 0) {
				Comman.handleLight = true;
				return true;
			}
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (Comman.recentItem == ItemEnum.light
					&& !finish && !needDetect) {
				if(pointer!=0){
					return ;
				}
				Block block = (Block) hit(x, y, true);
				if(block!=Fat.this){
					return ;
				}
				Comman.handleLight = true;
				life -= 0.01f;
				// Alpha follows life, clamped at zero; from 1 it takes about 90 events to reach
				// 0.1.
				getColor().a = life>=0?life:0 ;
				if (life <= 0.1f) {
					dead();
				}
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
			if(pointer==0){
				containInStageFoucus = false;
			}
		}

	}

	@Override
	public void setNeedDetect(boolean needDetect) {
		// Only the change from detecting to not detecting triggers the fade-in from fully
		// transparent over 0.2 seconds.
		if(this.needDetect&&!needDetect){
			getColor().a = 0;
			addAction(Actions.fadeIn(0.2f));
		}
		super.setNeedDetect(needDetect);
	}
	
	@Override
	public void dispose() {
	}
}
