package com.talriza.doodle.ui.spe.chest;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

/**
 * Two broken ribs treated one after the other. Each is lit free, taken out to the plate, put back,
 * lit again and healed with lotion; the second waits until the first is done, and finishing the
 * second finishes the scene.
 */
public class Chest extends Special {

	private Bond b1;
	private Bond b2;

	public Chest(Scene scene) {
		this.scene = scene;
		// Only the bonds take touches; the chest itself draws nothing.
		setTouchable(Touchable.disabled);
	}

	public void setB1(Bond b) {
		this.b1 = b;
	}

	public void setB2(Bond b) {
		this.b2 = b;
	}

	/**
	 * readBond leaves these bonds out of the scene, so they are added here, where the bond list of
	 * a step is already the active one.
	 */
	@Override
	public void init() {
		scene.getBondList().add(b1);
		scene.getBondList().add(b2);
		scene.addActor(b1);
		scene.addActor(b2);

		// Both ribs come back from the plate; a finished first rib starts the hidden second one.
		b1.setYellowReturn(true);
		b2.setYellowReturn(true);
		b1.setRely(b2);
		b2.setTask(new Runnable() {

			@Override
			public void run() {
				finish = true;
				addAction(FinishSceneAction.getInstance(scene, 1));
			}
		});
	}

}
