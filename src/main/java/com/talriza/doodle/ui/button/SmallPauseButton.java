/*
 * The same pause control as PauseButton, but anchored at the top-right of an 800×480 layout and
 * using the "pause" region unflipped. Its press animation also shifts it left so that its right
 * edge stays in place. init must be called to set the image, and a click calls the screen's
 * pauseWindow.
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
 * 小暂停按钮
 */
public class SmallPauseButton extends Button {
	/**
	 * 画布引用
	 */
	private DoctorGameScreen screen;

	/**
	 * @param screen
	 *            画布引用
	 */
	public SmallPauseButton(DoctorGameScreen screen) {
		super(new ButtonStyle());
		this.screen = screen;
		this.setSize(94, 65);
		// x = 800 - 94 = 706 puts the right edge at 800; y = 480 - 65 - 10 = 405.
		this.setPosition(800 - this.getWidth(), 480 - this.getHeight() - 10);
		this.addListener(new PauseLisener());
	}

	/**
	 * 初始化小暂停按钮
	 */
	public void init() {
		this.setSize(94, 65);
		this.setPosition(800 - this.getWidth(), 480 - this.getHeight() - 10);
		// Unlike PauseButton, the region is not flipped.
		TextureRegion region = new TextureRegion(Resource.getUIRegion("pause"));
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
			// Growing from 94×65 to 103.4×71.5 while moving by (-9.4, -3.25) keeps the right edge
			// at 800 and centres the height gain.
			SmallPauseButton.this.addAction(Actions.parallel(
					Actions.sizeTo(103.4f, 71.5f, 0.05f),
					Actions.moveBy(-9.400001f, -3.25f, 0.05f)));
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			// Equal and opposite to the touch-down animation.
			SmallPauseButton.this.addAction(Actions.parallel(
					Actions.sizeTo(94f, 65f, 0.05f),
					Actions.moveBy(9.400001f, 3.25f, 0.05f)));
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// 暂停按钮
			screen.pauseWindow();
		}
	}
}
