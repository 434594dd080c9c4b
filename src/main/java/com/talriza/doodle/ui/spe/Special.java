/*
 * Base for special mini-game stages: a scene2d Group holding its scene and flags that other code
 * reads and sets through the accessors. init is an empty hook that subclasses override to build
 * their content, and tip reports ItemEnum.none unless a subclass returns a real item.
 */
package com.talriza.doodle.ui.spe;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

/**
 * 特殊小游戏
 */
public class Special extends Group {
	protected Scene scene;
	/** 是否包含在舞台的焦点 */
	protected boolean containInStageFoucus;
	/** 是否结束 */
	protected boolean finish;
	/** 一个小游戏之前或者之后 */
	protected boolean beforeOrAfter;
	protected Vector2 point = new Vector2();

	public Scene getScene() {
		return scene;
	}

	public boolean isContainInStageFoucus() {
		return containInStageFoucus;
	}

	public void setContainInStageFoucus(boolean containInStageFoucus) {
		this.containInStageFoucus = containInStageFoucus;
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}
	
	public boolean isBeforeOrAfter() {
		return beforeOrAfter;
	}

	public void setBeforeOrAfter(boolean beforeOrAfter) {
		this.beforeOrAfter = beforeOrAfter;
	}

	/**
	 * Subclasses such as AssistSpe and BloodPool set finish to true here, then add their actors.
	 */
	public void init() {
		// implements by subClass;
	}
	
	/** 参与游戏的道具, 提示用 */
	public ItemEnum tip() {
		return ItemEnum.none;
	}
}
