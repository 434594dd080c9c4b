package com.talriza.doodle.ui.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 按钮
 */
public class FuncButton extends Button {
	/**
	 * 初始x,y坐标
	 */
	protected float initX, initY;
	/**
	 * 初始长、宽
	 */
	protected float initWidth, initHeight;
	/**
	 * 点击是否已被处理
	 */
	protected boolean handle;
	/**
	 * 是否能点击
	 */
	protected boolean clickable = true;
	/**
	 * 按钮响应
	 */
	protected Runnable task;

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
	public FuncButton(float initX, float initY, TextureRegion region,
			Runnable task) {
		// The region is drawn as the up state, and its pixel size becomes the baseline size that
		// subclass press animations scale from and return to.
		super(new ButtonStyle(new TextureRegionDrawable(region), null, null));
		this.task = task;
		this.initX = initX;
		this.initY = initY;
		initWidth = region.getRegionWidth();
		initHeight = region.getRegionHeight();
		this.setBounds(this.initX, this.initY, initWidth, initHeight);
	}

	/**
	 * @param initX
	 *            x坐标
	 * @param initY
	 *            y坐标
	 * @param task
	 *            按钮响应任务
	 */
	public FuncButton(float initX, float initY, Runnable task) {
		// No drawable and no size here; initWidth and initHeight stay 0 until setImage sets them,
		// so subclass press animations size toward 0 until then.
		super(new ButtonStyle(null, null, null));
		this.task = task;
		this.initX = initX;
		this.initY = initY;
		this.setPosition(initX, initY);
	}

	/**
	 * @param task
	 *            按钮响应任务
	 */
	public void setTask(Runnable task) {
		this.task = task;
	}

	/**
	 * 设置图片
	 * 
	 * @param region
	 *            图片
	 */
	public void setImage(TextureRegion region) {
		// This also resets the size baseline, so later press animations grow from and return to
		// the new image's size.
		this.getStyle().up = new TextureRegionDrawable(region);
		initWidth = region.getRegionWidth();
		initHeight = region.getRegionHeight();
		this.setSize(initWidth, initHeight);
	}

	/**
	 * 设置是否能点击
	 * 
	 * @param clickable
	 *            是否能点击
	 */
	public void setClickable(boolean clickable) {
		// FuncButton never reads this flag itself; each subclass listener decides what a
		// non-clickable press does.
		this.clickable = clickable;
	}

	/**
	 * @return 初始长度
	 */
	public float getInitWidth() {
		return initWidth;
	}

	/**
	 * @return 初始高度
	 */
	public float getInitHeight() {
		return initHeight;
	}
}
