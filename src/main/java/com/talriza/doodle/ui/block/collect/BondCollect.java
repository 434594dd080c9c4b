/*
 * A bond piece with one of six random textures spins toward a clamped target. A disappearing bond
 * shrinks away and ignores the cleaner, while a normal one stays and can be pulled in. When the
 * last bond is collected, collect may bring back the recent bond widget.
 */
package com.talriza.doodle.ui.block.collect;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.study.Study;

public class BondCollect extends CollectBlock {

	private boolean disapir = false;
	private TextureRegionDrawable backRegion;
	public BondCollect(Scene scene, float x, float y, float targetX, float targetY, boolean disapir) {
		super(scene);
		this.disapir = disapir;
		// Works here because the inherited random field is initialised before this constructor
		// body runs.
		backRegion = new TextureRegionDrawable(Resource.getUIRegion("bond" + random.nextInt(6)));
		this.setDrawable(backRegion);
		this.setSize(backRegion.getMinWidth(), backRegion.getMinHeight());
		this.setPosition(x, y);
		this.setOrigin(this.getWidth()/2, this.getHeight()/2);
		this.setRotation(random.nextInt(360));
		// Keeps the target within x 100 to 700 and y 0 to 440; a target of (50, 500) becomes (100,
		// 440).
		if (targetX < 100) {
			targetX = 100;
		} else if (targetX > 700) {
			targetX = 700;
		}
		if (targetY > 440) {
			targetY = 440;
		} else if (targetY < 0) {
			targetY = 0;
		}
		if (disapir) {
			this.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(360, 0.5f),Actions.scaleTo(0.25f, 0.25f,0.5f),Actions.moveTo(targetX, targetY,0.5f)),Actions.removeActor()));
		} else {
			this.setScale(0.1f);
			this.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(1f, 1f,0.4f),Actions.rotateBy(360, 0.4f), Actions.moveTo(targetX, targetY,0.4f))
					));
		}
		
	}
	
	@Override
	public void changeToChange() {
		change = true;
	}

	@Override
	public void collect(float x, float y) {
		if (disapir) return;
		super.collect(x, y);
		if (finish) {
			boolean show = true;
			// super.collect has already removed this bond from the list, so show stays true only
			// when no other BondCollect remains.
			for (CollectBlock cb : scene.getCollects()) {
				if (cb instanceof BondCollect) {
					show = false;
				}
			}
			if (!show) {
				return;
			}
			if (Comman.recentBondWidget != null) {
				if (Comman.recentBondWidget.getBond().isYellowReturn()) {
					scene.showPlate(true);
					scene.addActor(Comman.recentBondWidget);
					Comman.recentBondWidget.setVisible(true);
					scene.getScreen().handleStudy(0,0,Study.XIWANGU);
					Comman.memoryBondWidget = null;
				}
			}
		}
	}
}
