/*
 * Extends FuncButton so it can also draw an extra image and a line of text that scale with its
 * current size. Presses are animated by growing 10% around the centre. The setters that move or
 * resize the button also update initX, initY, initWidth and initHeight, which the listener treats
 * as the rest bounds to return to. Calling setPosition or setSize directly leaves those rest
 * bounds unchanged. A press is refused while the button is not clickable or is still animating,
 * and a click runs the task after the shrink-back ends.
 */
package com.talriza.doodle.ui.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.ui.action.RunTaskAction;

/**
 * 中等大小的按钮
 */
public class MiddleButton extends FuncButton {
	/**
	 * 按钮字符和其颜色
	 */
	private String txt;
	/**
	 * Default text colour; draw falls back to this same value if the colour is set to null.
	 */
	private Color color = new Color(141f / 255, 211f / 255, 255f / 255, 1);

	/**
	 * 额外区域
	 */
	private TextureRegion extra;
	/**
	 * 额外区域x,y坐标
	 */
	private float extraX, extraY;
	/**
	 * 按钮上文字坐标和字体大小
	 */
	private float textX, textY;
	/**
	 * Text size where 40 gives a font scale of 1; see draw.
	 */
	private float fontSize;
	/**
	 * 字体
	 */
	private BitmapFont font;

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
	public MiddleButton(float initX, float initY, TextureRegion region,
			Runnable task) {
		super(initX, initY, region, task);
		this.addListener(new MiddleLisener());
		font = Resource.getSureFont();
	}

	/**
	 * @param initX
	 *            x坐标
	 * @param initY
	 *            y坐标
	 * @param task
	 *            按钮响应任务
	 */
	public MiddleButton(float initX, float initY, Runnable task) {
		super(initX, initY, task);
		this.addListener(new MiddleLisener());
		font = Resource.getSureFont();
	}

	/**
	 * 设置按钮的位置
	 * 
	 * @param initX
	 *            x坐标
	 * @param initY
	 *            y坐标
	 */
	public void setLocation(float initX, float initY) {
		this.setPosition(initX, initY);
		this.initX = initX;
		this.initY = initY;
	}

	/**
	 * 设置按钮的x坐标
	 * 
	 * @param initX
	 *            x坐标
	 */
	public void X(float initX) {
		this.setX(initX);
		this.initX = initX;
	}

	/**
	 * 设置按钮的y坐标
	 * 
	 * @param initY
	 *            y坐标
	 */
	public void Y(float initY) {
		this.setY(initY);
		this.initY = initY;
	}

	/**
	 * Keeps the initial size in step, so the press animation and the text and image scaling use
	 * the new size as their 1:1 reference.
	 */
	public void resize(float initWidth, float initHeight) {
		this.setSize(initWidth, initHeight);
		this.initWidth = initWidth;
		this.initHeight = initHeight;
	}

	/**
	 * 设置按钮上的额外图片
	 * 
	 * @param region
	 *            额外区域
	 * @param extraX
	 *            X坐标
	 * @param extraY
	 *            Y坐标
	 */
	public void setExtra(TextureRegion region, float extraX, float extraY) {
		this.extra = region;
		this.extraX = extraX;
		this.extraY = extraY;

	}

	/**
	 * 设置按钮上文字
	 * 
	 * @param txt
	 *            文字
	 * @param textX
	 *            X坐标
	 * @param textY
	 *            Y坐标
	 * @param i
	 *            字体大小
	 */
	public void setExtraTxt(String txt, float textX, float textY, int i) {
		this.txt = txt;
		this.textX = textX;
		this.textY = textY;
		this.fontSize = i;
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param color
	 *            颜色
	 */
	public void setExtraTxtColor(Color color) {
		this.color = color;
	}

	/*
	 * 绘制（非(Javadoc)）
	 * 
	 * @see com.badlogic.gdx.scenes.scene2d.ui.Button#draw(com.badlogic.gdx.graphics
	 * .g2d.SpriteBatch, float)
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The extra image is scaled by the ratio of current to initial size and rotated about the
		// button's origin, expressed relative to the image's own corner, so it grows along with
		// the press animation.
		if (extra != null)
			batch.draw(extra, getX() + extraX, getY() + extraY, getOriginX()
					- extraX, getOriginY() - extraY, extra.getRegionWidth(),
					extra.getRegionHeight(), getWidth() / initWidth,
					getHeight() / initHeight, getRotation());
		if (txt != null) {
			// Scale is fontSize / 40 times the width ratio; for example, size 20 on a button at
			// 110% width gives 0.5 × 1.1 = 0.55.
			font.setScale(fontSize / 40f * this.getWidth() / initWidth);
			if (color == null)
				font.setColor(141f / 255, 211f / 255, 255f / 255, 1);
			else
				font.setColor(color);
			// Text offsets are scaled by the same ratios, so the text keeps its place on the
			// button while it grows.
			font.draw(batch, txt, this.getX() + textX * this.getWidth()
					/ initWidth, this.getY() + textY * this.getHeight()
					/ initHeight);
		}
	}

	/**
	 * 中间按钮监听器
	 */
	class MiddleLisener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Refusing presses while any action runs means a second press cannot start while a
			// click's shrink and pending task are still queued.
			if (!clickable || getActions().size > 0 || pointer != 0) {
				return false;
			}
			super.touchDown(event, x, y, pointer, button);
			SoundResource.playBtn();
			// Moving by -5% on both axes while growing by 10% centres the growth. For example, a
			// 100×60 button becomes 110×66 and moves by (-5, -3).
			addAction(Actions.parallel(
					Actions.sizeTo(initWidth * 1.1f, initHeight * 1.1f, 0.05f),
					Actions.moveBy(initWidth * -0.05f, -0.05f * initHeight,
							0.05f)));
			// Stops the event so that other listeners do not also react to this touch.
			event.stop();
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			// clicked runs inside super.touchUp when the release is over the button, so handle is
			// already true and this restore is skipped.
			if (!handle) {
				setBounds(initX - initWidth * 0.05f, initY - initHeight * 0.05f,
						initWidth * 1.1f, initHeight * 1.1f);
				addAction(Actions.parallel(
						Actions.sizeTo(initWidth, initHeight, 0.05f),
						Actions.moveTo(initX, initY, 0.05f)));
			}
			handle = false;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			clearActions();
			handle = true;
			// Starting from fixed enlarged bounds keeps the shrink the same even if the grow had
			// not finished.
			setBounds(initX - initWidth * 0.05f, initY - initHeight * 0.05f,
					initWidth * 1.1f, initHeight * 1.1f);
			// The task runs only once the shrink ends; until then getActions is non-empty, so
			// touchDown refuses new presses.
			addAction(Actions.sequence(
					Actions.parallel(
							Actions.sizeTo(initWidth, initHeight, 0.05f),
							Actions.moveTo(initX, initY, 0.05f)),
					new RunTaskAction(task)));
		}
	}
}
