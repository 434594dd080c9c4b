/*
 * Chains three bonds so that each bond's completion task triggers the next step in a fixed
 * sequence. The second bond runs first, and its task starts the first bond. The first bond's task
 * resumes the second bond's yellow return and gives it a new task. That task resumes the first
 * bond's yellow return and gives it a task that starts the third bond. The third bond's task marks
 * this special finished and queues a scene-finishing action.
 */
package com.talriza.doodle.ui.spe.huge;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.List;

/**
 * 三根骨头依次接续：第二根完成后开始第一根，第一根放回后第二根归位，
 * 第一根归位后开始第三根，第三根完成后场景结束。
 */
public class HugeBone extends Special {

	private Bond firstBond;
	private Bond secondBond;
	private Bond thirdBond;

	/**
	 * Needs at least three bonds, since indices 0 to 2 are read with no size check.
	 */
	public HugeBone(Scene scene, List<Bond> bonds) {
		this.scene = scene;

		this.firstBond = bonds.get(0);
		this.secondBond = bonds.get(1);
		this.thirdBond = bonds.get(2);

		scene.getBondList().add(firstBond);
		scene.getBondList().add(secondBond);
		scene.getBondList().add(thirdBond);

		// Yellow return starts off for the second bond, and the first bond's task turns it back on
		// later.
		secondBond.setYellowReturn(false);
		secondBond.setTask(new Runnable() {

			@Override
			public void run() {
				HugeBone.this.scene.removeActor(secondBond);
				HugeBone.this.scene.removeActor(secondBond.getWidget());
				secondBond.remove();
				firstBond.start();// 开始种第一颗

				HugeBone.this.scene.showPlate(false);
				HugeBone.this.scene.addActorAfter(secondBond, firstBond);
			}
		});

		// Both the first and third bonds take the second bond as their sonBond.
		firstBond.sonBond = secondBond;
		thirdBond.sonBond = secondBond;

		firstBond.setYellowReturn(false);
		// The first and third bonds stay hidden until an earlier task calls start() on them.
		firstBond.hide();
		firstBond.setTask(new Runnable() {

			@Override
			public void run() {
				HugeBone.this.scene.removeActor(firstBond);
				HugeBone.this.scene.removeActor(firstBond.getWidget());
				HugeBone.this.scene.addActorAfter(firstBond, secondBond);
				secondBond.setYellowReturn(true);
				secondBond.getWidget().continueYellowReturn();
				Comman.recentBondWidget = secondBond.getWidget();
				// This replaces the second bond's original task, so its next completion runs this
				// one instead.
				secondBond.setTask(new Runnable() {
					
					@Override
					public void run() {
						HugeBone.this.scene.addActorAfter(secondBond, firstBond);
						firstBond.getWidget().setVisible(true);
						firstBond.setYellowReturn(true);
						//显示盘子
						HugeBone.this.scene.showPlate(true);
						firstBond.getWidget().setPlateY(-100);
						firstBond.getWidget().continueYellowReturn();
						Comman.recentBondWidget = firstBond.getWidget();
						
						firstBond.setTask(new Runnable() {
							
							@Override
							public void run() {
								thirdBond.start();
							}
						});
					}
				});
			}
		});

		thirdBond.hide();
		thirdBond.setTask(new Runnable() {

			@Override
			public void run() {
				finish = true;
				addAction(FinishSceneAction.getInstance(HugeBone.this.scene, 1));
			}
		});

	}

	@Override
	public void init() {
		// Assumes the scene has at least one patch, and puts all three bonds before the first one.
		scene.addActorBefore(scene.getPatchList().get(0), firstBond);
		scene.addActorBefore(scene.getPatchList().get(0), secondBond);
		scene.addActorBefore(scene.getPatchList().get(0), thirdBond);
	}

}
