/*
 * Runs a staged puzzle in one scene through chained Runnable tasks. The constructor shows the bu
 * image and two wound/patch pairs that share one FinishWoundTask, so the hide block fades in once
 * both are finished. The hide block's task fades bu out and reveals seven candies and two
 * draggable MoveCandy blocks. All nine share one check task, and when every one is finished the
 * final wound and its patch fade in. Each ShowBuTask run increments count: the first adds a poison
 * fog, and the second restores bu and the hidden wound, whose task finishes the scene.
 */
package com.talriza.doodle.ui.spe.greenin;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.block.HideWoundBlock;
import com.talriza.doodle.ui.block.Patch;
import com.talriza.doodle.ui.block.PoisionFog;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.block.collect.CandyCollect;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.ArrayList;
import java.util.List;

public class GreenIn extends Special{
	/**
	 * Filled in the constructor but added to the scene only in hideBu; every candy must be
	 * finished before the final wound appears.
	 */
	private List<CandyCollect> candies = new ArrayList<CandyCollect>();
	private GreenBu bu;
	/**
	 * fin and finp are built up front but joined to the scene and its lists only after all candies
	 * and both MoveCandy blocks are finished.
	 */
	private Wound fin;
	private MoveCandy bp1, bp2;
	private Wound w1, w2;
	private HideWoundBlock hide;
	private Patch finp;
	/**
	 * Number of ShowBuTask runs so far; only the values 1 and 2 trigger anything in showBu.
	 */
	private int count = 0;

	public GreenIn(Scene scene) {
		this.scene = scene;
		bu = new GreenBu();
		scene.addActor(bu);
		
		w1 = new Wound(scene, 200, 80, 200, 28, -10, WoundState.patch, false);
		Patch p1 = new Patch(scene, 410, 52, 187, 214, 80, 0.83f, Direction.North, w1, Resource.getGameRegion("block22"));
		p1.setNeedCollect(true);
		List<Patch> patchList = new ArrayList<Patch>();
		patchList.add(p1);
		// The patch list is set after the patch is built because Patch takes its wound as a
		// constructor argument.
		w1.setPatchList(patchList);
		scene.addActor(w1);
		scene.getBlockList().add(w1);
		scene.addActor(p1);
		scene.getBlockList().add(p1);
		scene.getPatchList().add(p1);
		
		w2 = new Wound(scene, 330, 290, 200, 28, 15, WoundState.patch, false);
		Patch p2 = new Patch(scene, 520, 349, 198, 125, 105, 0.5f, Direction.North, w2, Resource.getGameRegion("block1"));
		p2.setNeedCollect(true);
		List<Patch> patchList2 = new ArrayList<Patch>();
		patchList2.add(p2);
		w2.setPatchList(patchList2);
		scene.addActor(w2);
		scene.getBlockList().add(w2);
		scene.addActor(p2);
		scene.getBlockList().add(p2);
		scene.getPatchList().add(p2);
		
		// One shared instance for both wounds; finishWound checks both flags, so they may finish
		// in either order.
		FinishWoundTask task = new FinishWoundTask();
		w1.setTask(task);
		w2.setTask(task);
		// Registered in hideWounds now, but added as an actor only in finishWound.
		hide = new HideWoundBlock(scene, 390, 280, 0, 6, true);
		hide.setHideWound(new Wound(scene, 400, 283, 200, 28, 0, WoundState.big, true));
		hide.setTask(new HideBuTask());
		scene.getHideWounds().add(hide);
		
		CandyCollect candy1 = new CandyCollect(scene, 370, 235, 51, 52, Resource.getGameRegion("b4"));
		CandyCollect candy2 = new CandyCollect(scene, 390, 255, 51, 52, Resource.getGameRegion("b2"));
		CandyCollect candy3 = new CandyCollect(scene, 410, 235, 50, 52, Resource.getGameRegion("b3"));
		CandyCollect candy4 = new CandyCollect(scene, 430, 295, 50, 52, Resource.getGameRegion("b5"));
		CandyCollect candy5 = new CandyCollect(scene, 480, 255, 50, 52, Resource.getGameRegion("b3"));
		CandyCollect candy6 = new CandyCollect(scene, 550, 285, 50, 52, Resource.getGameRegion("b5"));
		CandyCollect candy7 = new CandyCollect(scene, 520, 255, 50, 52, Resource.getGameRegion("b1"));
		candies.add(candy1);
		candies.add(candy2);
		candies.add(candy3);
		candies.add(candy4);
		candies.add(candy5);
		candies.add(candy6);
		candies.add(candy7);
		// Each MoveCandy gets this object so it can reach the scene through getScene.
		bp1 = new MoveCandy(this, 440, 200, Resource.getGameRegion("block5"));
		bp2 = new MoveCandy(this, 510, 200, Resource.getGameRegion("block3"));
		
		fin = new Wound(scene, 360, 240, 200, 28, 15, WoundState.patch, false);
		finp = new Patch(scene, 550, 299, 198, 125, 105, 0.5f, Direction.North, fin, Resource.getGameRegion("block1"));
		finp.setNeedCollect(true);
		List<Patch> patchL = new ArrayList<Patch>();
		patchL.add(finp);
		fin.setPatchList(patchL);
		// fin and finp each get their own ShowBuTask, and both runs feed the same count.
		fin.setTask(new ShowBuTask());
		finp.setTast(new ShowBuTask());
		this.setTouchable(Touchable.disabled);
	}
	
	class FinishWoundTask implements Runnable{
		@Override
		public void run() {
			finishWound();
		}
	}
	
	class ShowBuTask implements Runnable{
		@Override
		public void run() {
			showBu();
		}
	}
	
	class HideBuTask implements Runnable{
		@Override
		public void run() {
			hideBu();
		}
	}
	
	private void finishWound(){
		// The first wound to finish does nothing here; only the call after both are done shows the
		// hide block.
		if(w1.isFinish() && w2.isFinish()){
			scene.addActor(hide);
			// Alpha is zeroed before fadeIn so the block fades up from invisible rather than
			// starting fully shown.
			hide.getColor().a = 0;
			hide.addAction(Actions.fadeIn(0.25f));
		}
	}
	
	private void hideBu(){
		bu.addAction(Actions.fadeOut(0.3f));
		hide.getHideWound().addAction(Actions.fadeOut(0.3f));
		// Shared by all seven candies and both MoveCandy blocks, so every completion reruns the
		// full check and only the last one passes it.
		Runnable task = new Runnable(){

			@Override
			public void run() {
				if(bp1.isFinish() && bp2.isFinish()){
					boolean collect = true;
					// The loop scans every candy with no early exit; a single unfinished candy
					// leaves collect false.
					for(CandyCollect ca : candies){
						if(!ca.isFinish()){
							collect = false;
						}
					}
					if(collect){
						fin.getColor().a = 0;
						fin.getPatchList().get(0).getColor().a = 0;
						fin.addAction(Actions.fadeIn(0.25f));
						fin.getPatchList().get(0).addAction(Actions.fadeIn(0.25f));
						// fin is placed after this object with addActorAfter, while its patch is
						// appended with addActor.
						scene.addActorAfter(GreenIn.this, fin);
						scene.addActor(fin.getPatchList().get(0));
						scene.getBlockList().add(fin);
						scene.getBlockList().add(fin.getPatchList().get(0));
						scene.getPatchList().add(fin.getPatchList().get(0));
					}
				}
			}
			
		};
		// Each candy joins the scene at alpha 0, fades in over 0.3 seconds and gets the shared
		// check task.
		for(CandyCollect ca : candies){
			scene.addActor(ca);
			ca.getColor().a = 0;
			ca.addAction(Actions.fadeIn(0.3f));
			ca.setTask(task);
		}
		scene.addActor(bp2);
		bp2.getColor().a = 0;
		bp2.addAction(Actions.fadeIn(0.3f));
		scene.addActor(bp1);
		bp1.getColor().a = 0;
		bp1.addAction(Actions.fadeIn(0.3f));
		// Only the MoveCandy blocks are added to the block list here; MoveCandy removes itself
		// from that list when dropped on the plate.
		scene.getBlockList().add(bp1);
		scene.getBlockList().add(bp2);
		bp1.setTask(task);
		bp2.setTask(task);
	}

	private void showBu(){
		count++;
		if(count == 1){
			Vector2 p = fin.getRealXY();
			// The 139-wide fog is centered on fin's real x. For example, a real x of 400 gives a
			// left edge of 400 - 69.5 = 330.5.
			PoisionFog fog = new PoisionFog(scene, p.x - 69.5f, fin.getY(), 139, 101);
			scene.addActor(fog);
			scene.getFogList().add(fog);
			scene.getBlockList().add(fog);
			scene.getInjects().add(fog);
		}else if(count == 2){
			bu.addAction(Actions.fadeIn(0.25f));
			hide.getHideWound().getColor().a = 0;
			hide.getHideWound().addAction(Actions.fadeIn(0.25f));
			hide.getHideWound().setMatain(false);
			// Replaces the hidden wound's task, so the scene finishes only when that wound is
			// completed again.
			hide.getHideWound().setTask(new Runnable(){
				@Override
				public void run() {
					finish();
				}
			});
		}
	}
	
	private void finish(){
		// Queues a FinishSceneAction with argument 1 on this actor and sets the inherited finish
		// flag.
		this.addAction(FinishSceneAction.getInstance(scene, 1));
		finish = true;
	}
}
