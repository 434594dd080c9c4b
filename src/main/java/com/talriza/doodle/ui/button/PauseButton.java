/*
 * A 94×65 pause button placed at the left edge, 10 units below the top of a 480-high layout. It
 * grows by 10% while pressed and calls the screen's pauseWindow on click. The constructor only
 * sets its bounds and listener, so init must be called to give it its image, a horizontally
 * flipped copy of the "pause" UI region.
 */
package com.talriza.doodle.ui.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.screen.base.DoctorGameScreen;

/**
 * 暂停按钮
 */
public class PauseButton extends Button {
	/**
	 * 画布引用
	 */
	private DoctorGameScreen screen;

	/**
	 * @param screen
	 *            画布引用
	 */
	public PauseButton(DoctorGameScreen screen) {
		super(new ButtonStyle());
		this.screen = screen;
		this.setSize(94, 65);
		// y = 480 - 65 - 10 = 405.
		this.setPosition(0, 480 - this.getHeight() - 10);
		this.addListener(new PauseLisener());
	}

	/**
	 * 初始化按钮
	 */
	public void init() {
		this.setSize(94, 65);
		this.setPosition(0, 480 - this.getHeight() - 10);
		// Flipping a new TextureRegion leaves the region returned by getUIRegion unflipped.
		TextureRegion region = new TextureRegion(Resource.getUIRegion("pause"));
		region.flip(true, false);
		this.getStyle().up = new TextureRegionDrawable(region);
	}

	/**
	 * 暂停按钮监听器
	 */
	class PauseLisener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			super.touchDown(event, x, y, pointer, button);
			SoundResource.playBtn();
			// 103.4×71.5 is 110% of 94×65. Moving down by 3.25, half the 6.5 height gain, centres
			// the growth vertically while the left edge stays at x 0.
			PauseButton.this.addAction(Actions.parallel(
					Actions.sizeTo(103.4f, 71.5f, 0.05f),
					Actions.moveBy(0, -3.25f, 0.05f)));
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			// Undoes the touch-down animation with equal and opposite amounts.
			PauseButton.this.addAction(Actions.parallel(
					Actions.sizeTo(94f, 65f, 0.05f),
					Actions.moveBy(0, 3.25f, 0.05f)));
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// 暂停按钮
			screen.pauseWindow();
		}
	}
}
