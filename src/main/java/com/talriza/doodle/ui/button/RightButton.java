/*
 * Adds a press animation to FuncButton that keeps its right edge in place. Touch-down grows the
 * button by 10% while moving left by the whole width gain and down by half the height gain.
 * Release or click restores the initial bounds, and a click runs the task once the shrink ends.
 * clicked sets handle so that the touchUp that triggered it skips its own restore.
 */
package com.talriza.doodle.ui.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.ui.action.RunTaskAction;

public class RightButton extends FuncButton {

	/**
	 * @param initX
	 *            x坐标
	 * @param initY
	 *            y坐标
	 * @param region
	 *            按钮区域
	 * @param task
	 *            按钮响应任务
	 */
	public RightButton(float initX, float initY, TextureRegion region,
			Runnable task) {
		super(initX, initY, region, task);
		this.addListener(new RightLisener());
	}

	/**
	 * @param initX
	 *            x坐标
	 * @param initY
	 *            y坐标
	 * @param task
	 *            按钮响应任务
	 */
	public RightButton(float initX, float initY, Runnable task) {
		super(initX, initY, task);
		this.addListener(new RightLisener());
	}

	/**
	 * 右边按钮监听器
	 */
	class RightLisener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer starts a press.
			if (pointer != 0)
				return false;
			super.touchDown(event, x, y, pointer, button);
			// The animation plays regardless; clickable only chooses the sound.
			if (clickable) {
				SoundResource.playBtn();
			} else {
				SoundResource.playBtnDis();
			}
			// For example, an 80×40 button becomes 88×44 and moves by (-8, -2), so its right edge
			// stays at initX + 80.
			addAction(Actions.parallel(
					Actions.sizeTo(initWidth * 1.1f, initHeight * 1.1f, 0.05f),
					Actions.moveBy(initWidth * -0.1f, -0.05f * initHeight,
							0.05f)));
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			// clicked has already run inside super.touchUp when the release was over the button,
			// so handle is true here and this restore is skipped.
			if (!handle) {
				setBounds(initX - initWidth * 0.1f, initY - initHeight * 0.05f,
						initWidth * 1.1f, initHeight * 1.1f);
				addAction(Actions.parallel(
						Actions.sizeTo(initWidth, initHeight, 0.05f),
						Actions.moveTo(initX, initY, 0.05f)));
			}
			handle = false;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Drops any unfinished grow so the shrink starts from fixed enlarged bounds.
			clearActions();
			setBounds(initX - initWidth * 0.1f, initY - initHeight * 0.05f,
					initWidth * 1.1f, initHeight * 1.1f);
			addAction(Actions.sequence(
					Actions.parallel(
							Actions.sizeTo(initWidth, initHeight, 0.05f),
							Actions.moveTo(initX, initY, 0.05f)),
					new RunTaskAction(task)));
			// Setting handle after queuing the actions still happens before touchUp tests it,
			// because clicked runs inside super.touchUp.
			handle = true;
		}
	}
}
