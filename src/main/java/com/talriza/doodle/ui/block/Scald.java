/*
 * A burn mark that appears where a sea star dies. It is a 66 by 64 region centred on the given
 * point and turned to a random angle around its middle. A drag with lotion as the current item
 * clears it once: it leaves the block list, fades out, runs the finish-scene action and any task
 * set with setTask, adds to the combo and is reported to the study handler.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.scene.Scene;

import java.util.Random;

public class Scald extends Block{
	
	/**
	 * Callback run once when the mark is cleared; if it is null, nothing extra runs.
	 */
	private Runnable task;
	
	
	public Scald(Scene scene,float x, float y) {
		this.scene = scene;
		setDrawable(new TextureRegionDrawable(Resource.getUIRegion("scald")));
		setBounds(x-33, y-32, 66, 64);
		setOrigin(getWidth()/2f, getHeight()/2f);
		setRotation(new Random().nextInt(360));
		addListener(new InputListener(){

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Only the first pointer counts, unless the scene's listener allows a second
				// pointer.
				if(pointer==0||scene.getLisener().isSecondPointer()){
					if(!finish){
						if(Comman.recentItem==ItemEnum.lotion){
							finish = true;
							scene.getBlockList().remove(Scald.this);
							addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.parallel(FinishSceneAction.getInstance(scene, 0), Actions.removeActor())));
							scene.getScreen().combo();
							if(task!=null){
								task.run();
							}
							scene.getScreen().handleStudy(Scald.this);
						}
					}
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				containInStageFoucus = false;
			}
			
		});
	}



	@Override
	public void damage(float d) {
		// The patient's state picks the level factor, so a hit of d removes d times that factor
		// from the patient's hp.
		float more  = 0;
		if(scene.getScreen().getPatient().isNormal()){
			more = Comman.LEVEL_NORMAL_SMALL_DAMAGE;
		}else{
			more = Comman.LEVEL_HARD_SMALL_DAMAGE;
		}
		scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp()-d*more);
	}

	public Scene getScene() {
		return scene;
	}



	public void setTask(Runnable task) {
		this.task = task;
	}


	@Override
	public ItemEnum tip() {
		return ItemEnum.lotion;
	}



	@Override
	public void dispose() {
	}

}
