/*
 * A scald mark on a patient that heals in one drag while lotion is the selected item. It adds 2 to
 * the score, leaves the patient's block list, and fades out before finishing and removing itself.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSmallGame1Action;

import java.util.Random;

public class MScald extends MBlock {

	public MScald(final WaterPatient scene, float x, float y) {
		this.scene = scene;
		setDrawable(new TextureRegionDrawable(Resource.getUIRegion("scald")));
		// Centres the 66 by 64 image on (x, y); for example, x=100 gives a left edge of 67.
		setBounds(x - 33, y - 32, 66, 64);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setRotation(new Random().nextInt(360));

		this.addListener(new InputListener() {

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer == 0 && !finish && Comman.recentItem == ItemEnum.lotion) {
					// Set first so that later drag events of the same gesture score nothing more.
					finish = true;
					MScald.this.scene.getTotalScene().setScore(MScald.this.scene.getTotalScene().getScore() + 2);
					MScald.this.scene.getBlocks().remove(MScald.this);
					MScald.this.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.parallel(
							new FinishSmallGame1Action(MScald.this.scene.getTotalScene()), Actions.removeActor())));
					MScald.this.scene.getTotalScene().getScreen().combo(true);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0 && MScald.this.scene.isActive()) {
					// Cleared on release so the scene does not try to cancel a touch focus this
					// actor no longer holds.
					containInStageFoucus = false;
					return;
				}
			}
		});
	}

	@Override
	public void dispose() {
	}
}
