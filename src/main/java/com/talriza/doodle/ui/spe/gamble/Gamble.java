/*
 * Runs a memory round on eight balls: after a countdown it replays a random sequence of ball
 * pulses, then checks the player's picks against it in order. act drives a timer-based state
 * machine on waitTime, which each transition resets. question builds and schedules the sequence,
 * and anwser, called from Ball, grades each pick and moves to success, failure or scene
 * completion. life counts the rounds left, and timeSpace sets the pause between pulses, shrinking
 * as rounds are played and restored when a round fails.
 */
package com.talriza.doodle.ui.spe.gamble;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.WaitAction;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 记忆翻牌
 * 
 */
public class Gamble extends Special {
	/**
	 * Index order matters: question picks balls by index, and the fallback in anwser takes the
	 * first alive ball.
	 */
	private List<Ball> balls = new ArrayList<Ball>();
	private List<Ball> question = new ArrayList<Ball>();
	private List<Ball> anwser = new ArrayList<Ball>();
	private int state;// 0.等待，1.倒数，2.出题，3.失败，4.成功
	private TextureRegion left;
	/**
	 * Rounds left; a round started at life L replays 9 - L balls, so life 8 shows one ball and
	 * life 1 shows eight, and winning that round finishes the scene.
	 */
	private int life = 8;
	/**
	 * Seconds between pulses; the current value goes into each WaitAction when the sequence is
	 * built.
	 */
	private float timeSpace = 1;
	private float waitTime;
	private Random random = new Random();
	private TextureRegion success;
	private TextureRegion wrong;
	private Image one;
	private Image two;
	private Image three;

	public Gamble(Scene scene, float bx, float by) {
		this.scene = scene;
		setBounds(bx, by, 500, 260);
		Ball ball = new Ball(this, 50, 15, "pink");
		Ball ball1 = new Ball(this, 35, 110, "blue");
		Ball ball2 = new Ball(this, 160, 35, "yellow");
		Ball ball3 = new Ball(this, 145, 125, "red");
		Ball ball4 = new Ball(this, 270, 55, "brown");
		Ball ball5 = new Ball(this, 252, 143, "green");
		Ball ball6 = new Ball(this, 380, 75, "cyan");
		Ball ball7 = new Ball(this, 365, 162, "orange");
		balls.add(ball);
		balls.add(ball1);
		balls.add(ball2);
		balls.add(ball3);
		balls.add(ball4);
		balls.add(ball5);
		balls.add(ball6);
		balls.add(ball7);
		Iterator<Ball> iter = balls.iterator();
		while (iter.hasNext()) {
			Ball ele = iter.next();
			addActor(ele);
		}
		left = Resource.getGameRegion("left");
		addListener(new GambleLisener());
		success = Resource.getGameRegion("succ");
		wrong = Resource.getGameRegion("wrong");
		one = new Image(Resource.getGameRegion("d1"));
		two = new Image(Resource.getGameRegion("d2"));
		three = new Image(Resource.getGameRegion("d3"));
		one.setOrigin(one.getWidth() / 2, one.getHeight() / 2);
		two.setOrigin(two.getWidth() / 2, two.getHeight() / 2);
		three.setOrigin(three.getWidth() / 2, three.getHeight() / 2);

		addActor(one);
		addActor(two);
		addActor(three);
		one.setScale(0);
		two.setScale(0);
		three.setScale(0);
	}

	public void click(int pointer, float x, float y) {
		Vector2 v = new Vector2(x, y);
		parentToLocalCoordinates(v);
		Iterator<Ball> iter = balls.iterator();
		while (iter.hasNext()) {
			Ball element = iter.next();
			addFocusIfHit(element, pointer, v.x, v.y);
		}
	}

	/**
	 * LineUtil.tmp is a shared scratch vector, overwritten on each call; the point is moved from
	 * this group's space into the ball's before the hit test.
	 */
	public void addFocusIfHit(Ball ball, int pointer, float x, float y) {
		Vector2 tmp = LineUtil.tmp;
		tmp.set(x, y);
		ball.parentToLocalCoordinates(tmp);
		if (ball.hit(tmp.x, tmp.y, false) != null && !ball.isHandle())
			ball.simClick();
	}

	private Runnable taskThree = new Runnable() {

		@Override
		public void run() {
			one.setScale(3);
			two.setScale(0);
			one.addAction(Actions.delay(
					0,
					Actions.sequence(
							Actions.parallel(Actions.scaleTo(1, 1, 0.55f),
									Actions.fadeOut(0.55f)), Actions
									.run(new Runnable() {

										@Override
										public void run() {
											three.setScale(0);
										}
									}))));
		}
	};
	/**
	 * Middle countdown step: shows 'two', hides 'three', then after a 0.55s fade and a 0.45s pause
	 * starts taskThree.
	 */
	private Runnable taskTwo = new Runnable() {

		@Override
		public void run() {
			two.setScale(3);
			three.setScale(0);
			two.addAction(Actions.delay(0, Actions.sequence(Actions.parallel(
					Actions.scaleTo(1, 1, 0.55f), Actions.fadeOut(0.55f)),
					Actions.delay(0.45f, Actions.run(taskThree)))));
		}
	};

	/**
	 * Starts the countdown. Alphas are reset to 1 because the previous run faded each digit out,
	 * and patient damage is paused until the replay ends. Each digit takes 0.55s plus a 0.45s
	 * pause, about 3s in all, which fits inside the 3.5s act waits before calling question.
	 */
	private void daoshu() {
		scene.getScreen().allOut();
		state = 1;
		waitTime = 0;
		Color c1 = one.getColor();
		Color c2 = two.getColor();
		Color c3 = three.getColor();
		c3.a = 1;
		c2.a = 1;
		c1.a = 1;
		three.setScale(3);
		two.setScale(0);
		one.setScale(0);
		one.setPosition(200, 180);
		two.setPosition(200, 180);
		three.setPosition(200, 180);
		scene.getScreen().getPatient().setStopHurt(true);
		three.addAction(Actions.sequence(
				Actions.parallel(Actions.scaleTo(1, 1, 0.55f),
						Actions.fadeOut(0.55f)),
				Actions.delay(0.45f, Actions.run(taskTwo))));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		waitTime += delta;
		if (state == 0) {
			if (waitTime > 1.5f) {
				daoshu();
			}
		} else if (state == 1) {
			if (waitTime > 3.5f) {
				question();
			}
		} else if (state == 3) {
			// A failure undoes the round: life++ restores question's decrement, and timeSpace
			// regains 0.125 only when question took it, since question subtracts when life was
			// above 2 before decrementing. Example: failing at life 5 gives 6 and adds 0.125;
			// failing at life 1 gives 2 and leaves timeSpace unchanged.
			if (waitTime > 2.3f) {
				if (life != 0 && life != 1) {
					timeSpace += 0.125;
				}
				life++;
				daoshu();
			}
		} else if (state == 4) {
			if (waitTime > 2.3f) {
				daoshu();
			}
		}
	}

	public void question() {
		waitTime = 0;
		question.clear();
		state = 2;
		// Makes 8 - life random picks, which may repeat or be dead balls; life 6 gives 2.
		for (int i = 0; i <= 8 - life - 1; i++) {
			question.add(balls.get(random.nextInt(balls.size())));
		}
		// Appends one alive ball, scanning upward from a random start in 0..6 and wrapping to the
		// front; if no ball is alive, only the random picks remain.
		int ran = random.nextInt(balls.size() - 1);
		boolean has = false;
		for (int i = ran; i < balls.size(); i++) {
			if (balls.get(i).isAlive()) {
				question.add(balls.get(i));
				has = true;
				break;
			}
		}
		if (!has) {
			for (int i = 0; i < ran; i++) {
				if (balls.get(i).isAlive()) {
					question.add(balls.get(i));
					break;
				}
			}
		}
		SequenceAction sequenceAction = new SequenceAction();
		for (int i = 0; i < question.size(); i++) {
			Ball ball = question.get(i);
			SequenceAction action = Actions.sequence(Actions
					.run(new PerformTask(ball)));
			if (i != question.size() - 1) {
				action.addAction(new WaitAction(timeSpace));
			}
			sequenceAction.addAction(action);
		}
		// Runs only after the whole replay; anwser's clearActions on a wrong pick drops it, so
		// anwser calls allIn itself.
		sequenceAction.addAction(Actions.run(new Runnable() {

			@Override
			public void run() {
				scene.getScreen().allIn();
				scene.getScreen().getPatient().setStopHurt(false);
			}
		}));
		addAction(sequenceAction);
		// Shortens the pause for the next round: the first replay waits 1s between pulses and the
		// second waits 0.875s.
		if (life > 2) {
			timeSpace -= 0.125;
		}
		life--;
	}

	class PerformTask implements Runnable {
		Ball ball;

		public PerformTask(Ball ball) {
			this.ball = ball;
		}

		@Override
		public void run() {
			ball.performClick();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.setColor(getColor());

		if (state == 2 && question.size() > 0) {
			batch.draw(left, getX() + 165, getY() + 300, getX() + 170,
					getY() + 260, 116, 57, 1, 1, 8);
			// Draws the number of picks still owed, using the region named by that count.
			TextureRegion region = Resource.getGameRegion("" + (question.size() - anwser.size()));
			batch.draw(region, getX() + 315, getY() + 320, getX() + 170,
					getY() + 255, region.getRegionWidth(),
					region.getRegionHeight(), 1, 1, 8);
		}
		if (state == 3) {
			batch.draw(wrong, getX() + 275, getY() + 265);
		}
		if (state == 4) {
			batch.draw(success, getX() + 275, getY() + 265);
		}
	}

	/**
	 * Grades one pick by comparing it with the question ball at the same position; returns false
	 * and records nothing when no question is active.
	 */
	public boolean anwser(Ball ball) {
		if(question.size() == 0){
			return false;
		}
		anwser.add(ball);
		int index = anwser.size() - 1;
		if (anwser.get(index) == question.get(index)) {
			if (anwser.size() == question.size()) {// 全部正确
				boolean flag = false;
				// On a full match one ball turns gray: the last alive ball among the answers, or
				// else the first alive ball overall.
				for (int i = anwser.size() - 1; i >= 0; i--) {
					if (anwser.get(i).isAlive()) {
						anwser.get(i).setAlive(false);
						flag = true;
						break;
					}
				}
				if (!flag) {
					Iterator<Ball> iterator = balls.iterator();
					while (iterator.hasNext()) {
						Ball barrel = iterator.next();
						if (barrel.isAlive()) {
							barrel.setAlive(false);
							break;
						}
					}
				}
				anwser.clear();
				question.clear();
				if (life == 0) {
					finish = true;
					scene.finishScene();
				} else {
					state = 4;
					waitTime = 0;
				}
				SoundResource.playMemRight();
			}
			return true;
		} else {
			// A wrong pick ends the round: clearActions stops any remaining replay, and state 3
			// makes act restart the countdown after 2.3s.
			anwser.clear();
			question.clear();
			clearActions();
			scene.getScreen().allIn();
			state = 3;
			waitTime = 0;
			return false;
		}
	}

	class GambleLisener extends InputListener {
	}

	public int getState() {
		return state;
	}

	@Override
	public ItemEnum tip() {
		return null;
	}
}
