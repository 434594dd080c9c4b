package com.talriza.doodle.ui.smallgame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talriza.doodle.screen.SmallGameScreen;

/**
 * Base of the three mini-game scenes. It holds what the mini-game HUD reads: the level, the score
 * and the seconds played; each scene counts them itself.
 */
public class SmallGameScene extends Group {
	protected SmallGameScreen screen;
	protected int level = 1;
	protected float score;
	protected float countTime;

	public SmallGameScreen getScreen() {
		return screen;
	}

	public int getLevel() {
		return level;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public float getCountTime() {
		return countTime;
	}

	public void setCountTime(float countTime) {
		this.countTime = countTime;
	}
}
