/*
 * Adds a press animation to FuncButton that keeps its left edge in place. Touch-down grows the
 * button by 10% over 0.05 s. Release or click then snaps it to the enlarged bounds and shrinks it
 * back to its initial bounds. A click runs the task only after that shrink ends. The shared handle
 * flag lets touchUp skip its own restore when clicked has already done it.
 */
package com.talriza.doodle.ui.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.ui.action.RunTaskAction;

/**
 * 左边的小按钮
 */
public class LeftButton extends FuncButton {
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
	public LeftButton(float initX, float initY, TextureRegion region,
			Runnable task) {
		super(initX, initY, region, task);
		this.addListener(new LeftLisener());
	}

	/**
	 * @param initX
	 *            x坐标
	 * @param initY
	 *            y坐标
	 * @param task
	 *            按钮响应任务
	 */
	public LeftButton(float initX, float initY, Runnable task) {
		super(initX, initY, task);
		this.addListener(new LeftLisener());
	}

	/**
	 * 左边按钮监听器
	 */
	class LeftLisener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer starts a press; other fingers are ignored.
			if (pointer != 0)
				return false;
			super.touchDown(event, x, y, pointer, button);
			// The grow animation plays either way; clickable only changes which sound is heard.
			if (clickable) {
				SoundResource.playBtn();
			} else {
				SoundResource.playBtnDis();
			}
			// Moving down by 5% of the height while growing by 10% centres the growth vertically.
			// For example, a height of 60 grows to 66 and moves down 3, and x is left unchanged.
			addAction(Actions.parallel(
					Actions.sizeTo(initWidth * 1.1f, initHeight * 1.1f, 0.05f),

					Actions.moveBy(0, -0.05f * initHeight, 0.05f)));
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			// super.touchUp calls clicked first when the touch ends over the button, so handle is
			// already true here and this restore is skipped.
			if (!handle) {
				setBounds(initX, initY - initHeight * 0.05f, initWidth * 1.1f,
						initHeight * 1.1f);
				addAction(Actions.parallel(
						Actions.sizeTo(initWidth, initHeight, 0.05f),
						Actions.moveTo(initX, initY, 0.05f)));
			}
			// Reset so the next press that is not a click is restored by touchUp again.
			handle = false;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Drops any unfinished grow so the shrink always starts from the same enlarged bounds.
			clearActions();
			handle = true;
			setBounds(initX, initY - initHeight * 0.05f, initWidth * 1.1f,
					initHeight * 1.1f);
			addAction(Actions.sequence(
					Actions.parallel(
							Actions.sizeTo(initWidth, initHeight, 0.05f),
							Actions.moveTo(initX, initY, 0.05f)),
					new RunTaskAction(task)));
		}
	}
}
