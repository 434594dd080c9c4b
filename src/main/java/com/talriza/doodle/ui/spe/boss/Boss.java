/*
 * Builds the boss encounter: a BossWidget body, a mouth, two HandWidgets and an EyeWidget, each
 * wired into the body. The eye and hands are registered as injectables and added to the scene.
 * init puts the mouth and hands in the block list. finish takes the mouth out of that list and
 * schedules the scene-finish action after finishDelay.
 */
package com.talriza.doodle.ui.spe.boss;

import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

public class Boss extends Special{
	public static final float finishDelay = 1;
	/**
	 * This value is static, so it is shared by every instance, and each new encounter resets it to
	 * 0.
	 */
	public static int hintNo;
	
	private BossWidget boss;
	private HandWidget left;
	private MouthWidget mouth;
	private HandWidget right;
	private EyeWidget top;
	
	public Boss(Scene scene) {
		this.scene = scene;
		hintNo = 0;
		
		boss = new BossWidget(scene, this);
		mouth = new MouthWidget(boss, scene);
		left = new HandWidget(scene, boss, 270, 270, "left");
		top = new EyeWidget(scene, boss, 345, 275, "top");
		right = new HandWidget(scene, boss, 410, 270, "right");
		boss.setMouth(mouth);
		boss.setEyes(top, left, right);
		scene.getInjects().add(top);
		scene.getInjects().add(right);
		scene.getInjects().add(left);
		// The order of adding is the draw order: the body goes behind everything and the mouth is
		// added last.
		this.scene.addActor(boss);
		this.scene.addActor(left);
		this.scene.addActor(top);
		this.scene.addActor(right);
		this.scene.addActor(mouth);
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void init(){
		scene.getBlockList().add(mouth);
		scene.getBlockList().add(left);
		scene.getBlockList().add(right);
	}
	
	public void finish() {
		finish = true;
		mouth.setFinish(true);
		scene.getBlockList().remove(mouth);
		scene.addAction(FinishSceneAction.getInstance(scene, finishDelay));
	}


	@Override
	public ItemEnum tip() {
		return null;
	}
}
