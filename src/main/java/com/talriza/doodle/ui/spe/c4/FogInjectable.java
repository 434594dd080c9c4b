/*
 * Needle target that covers all of C4 and is added when C4 enters state 2. Needle taps by the
 * first pointer call injured(). When the base class calls dead(), C4 moves to state 4 and starts
 * the fog and drag phase.
 */
package com.talriza.doodle.ui.spe.c4;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Injectable;

public class FogInjectable extends Injectable {

	private C4 c4;

	public FogInjectable(C4 c4) {
		super();
		this.c4 = c4;
		this.scene = c4.getScene();
		setBounds(0, 0, c4.getWidth(), c4.getHeight());
		addListener(new FogInjectableLisener());
	}

	@Override
	public void dead() {
		super.dead();
		c4.setState(4);
	}

	class FogInjectableLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (Comman.recentItem == ItemEnum.needle && pointer == 0) {
				injured();
			}
			return super.touchDown(event, x, y, pointer, button);
		}
	}

}
