package com.talriza.doodle.ui.smallgame.game3;

import java.util.Random;

/**
 * A spawn slot of small game 3. A subclass's newWidget puts an organ in the slot; the slot stays
 * busy until the organ's RemoveTask frees it.
 */
public class Place {
	protected SmallGame3Scene scene;
	protected Random random = new Random();
	private boolean busy;

	public Place(SmallGame3Scene scene) {
		this.scene = scene;
	}

	public void newWidget() {
		busy = true;
	}

	boolean isBusy() {
		return busy;
	}

	void setBusy(boolean busy) {
		this.busy = busy;
	}
}
