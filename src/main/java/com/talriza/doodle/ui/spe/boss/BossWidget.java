/*
 * Boss body that runs a frame-by-frame state machine in act. It waits 5 seconds, then comes, and
 * while normal it shakes the mouth, eye and hands at a fixed frame rate. Dizziness lasts 3
 * seconds, and the injection window lasts 15 seconds with shakes growing more frequent. Death
 * spews eight rings of blood and then calls Boss.finish. setState carries the side effects on the
 * eye, hands, mouth and stars. State 3 is entered when the eye dies: it spends a life and either
 * starts death (state 4) or returns to normal.
 */
package com.talriza.doodle.ui.spe.boss;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.ui.action.ShockScreenAction;
import com.talriza.doodle.ui.action.WaitAction;
import com.talriza.doodle.ui.block.collect.BloodCollect;
import com.talriza.doodle.ui.scene.Scene;

import java.util.Random;

public class BossWidget extends Widget {
	
	private float originWidth = 596;
	private float originHeight = 463;
	private int life = 3; 
	private float waitTime;

	private int state = -1; // -1为消失状态-0为正常状态-1为正常晕眩状态-2为左右手可注射、
							// 3为一轮结束、4为死亡
							// 最初需要state=-1
	private int step;
	private float initX = 105, initY = 0;
	private float bloodTime = 0, bloodLeft = 8, bloodR = 30; // 血的时间，剩余条数，喷射半径

	private MouthWidget mouth;
	private EyeWidget top;
	private HandWidget left;
	private HandWidget right;
	private TextureRegion boss;
	private Random random = new Random();

	private Scene scene;
	private Boss spe;
	
	private Star star;
	private Star star2;

	public BossWidget(Scene scene, Boss spe) {
		this.scene = scene;
		this.spe = spe;
		setBounds(initX, initY, originWidth, originHeight);
		boss = Resource.getGameRegion("boss");

		star = new Star(330, 310, 0);
		star2 = new Star(330, 310, 180);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(boss, getX(), getY(), getWidth(), getHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (state == -1) {
			waitTime += delta;
			if (waitTime > 5) {
				come();
				waitTime = -999;
			}
		} else if (state == 0) {
			// step counts act calls, not time. Steps 0 to 5 increment and step 6 fires, so one
			// shake comes every 7 frames.
			if (step == 6) {
				ShockScreenAction action = new ShockScreenAction();
				action.add(mouth);
				action.add(left);
				action.add(top);
				action.add(right);
				addAction(action);
				step = 0;
			} else
				step++;
		} else if (state == 1) {
			waitTime += delta;
			// After more than 3 seconds of dizziness the boss returns to normal and the combo
			// count is cleared.
			if (waitTime > 3) {
				setState(0);
				Comman.combo = 0;
			}
		} else if (state == 2) {
			waitTime += delta;
			// The threshold falls as waitTime grows. At 0 s a shake comes every 31 frames, at 10 s
			// every 11, and near 15 s every frame.
			if (step >= (15 - waitTime) * 2) {
				ShockScreenAction action = new ShockScreenAction();
				action.add(mouth);
				action.add(left);
				action.add(top);
				action.add(right);
				addAction(action);
				step = 0;
			} else
				step++;
			if (waitTime > 15) {
				waitTime = 0;
				setState(0);
				Comman.combo = 0;
			}
		} else if (state == 4) {
			if (bloodLeft > 0) {
				bloodTime += delta;
				// Each 0.25 s emits one ring, with radius 30, 60 and so on up to 240. The eighth
				// ring, about 2 s in, triggers finish.
				if (bloodTime >= 0.25) {
					bloodTime = 0;
					generateDeadBlood(bloodR);
					bloodR += 30;
					bloodLeft--;
					if(bloodLeft == 0){
						spe.finish();
					}
				}
			}
		}
	}

	/**
	 * Places nine blood blobs 40 degrees apart around the body centre at the given radius. Each
	 * blob is jittered by -19..19 on both axes, inserted after the mouth in the scene, and
	 * registered as a collect.
	 */
	public void generateDeadBlood(float length) {
		Vector2 center = new Vector2(getX() + getWidth() / 2,
				getY() + getHeight() / 2);
		for (int i = 0; i < 9; i++) {
			float angle = i * 40;
			float pointX = center.x
					+ MathUtils.cosDeg(angle)
					* length
					+ (random.nextBoolean() ? random.nextInt(20) : -random
							.nextInt(20));
			float pointY = center.y
					+ MathUtils.sinDeg(angle)
					* length
					+ (random.nextBoolean() ? random.nextInt(20) : -random
							.nextInt(20));
			BloodCollect collect = new BloodCollect(scene, getX() + getWidth()
					/ 2, getY() + getHeight() / 2, pointX, pointY);
			scene.addActorAfter(mouth, collect);
			scene.getCollects().add(collect);
		}
	}

	public void come() {
		// Sets the field directly, skipping the setState(0) side effects, so the eye and hands
		// keep their current open state and inject flags.
		state = 0;
		mouth.open();
	}
	
	public void gone() {
		state = 0;
		mouth.open();
	}

	/**
	 * Applies each state's side effects: 0 opens the parts and disables injection, 1 closes them
	 * and shows the stars, 2 opens them and enables injection, and 3 spends a life.
	 */
	public void setState(int state) {
		this.state = state;
		if (state == 0) {
			waitTime = 0;
			left.open();
			top.open();
			right.open();
			left.setCanInject(false);
			top.setCanInject(false);
			right.setCanInject(false); 
			mouth.open(); 
			star.remove();
			star2.remove();
		} else if (state == 1) {
			left.close();
			top.close();
			right.close();
			waitTime = 0;
			scene.addActor(star);
			scene.addActor(star2);
			SoundResource.playDizzy();
		} else if (state == 2) {
			waitTime = 0;
			left.open();
			top.open();
			right.open();
			left.setCanInject(true);
			if(left.isFinish() && right.isFinish()) top.setCanInject(true); //如果都死亡了才给注射
			right.setCanInject(true);
			star.remove();
			star2.remove();
		} else if (state == 3) {
			// Starting from 3, the third time this runs brings life to 0 and switches to state 4.
			// The body then fades over 2.3 s and the parts fade over 1.3 s before being removed.
			life--;
			mouth.setHasTu(false);
			left.setCanInject(false);
			top.setCanInject(false);
			right.setCanInject(false);
			star.remove();
			star2.remove();
			if (life == 0) {
				this.state = 4;
				SoundResource.playMonsterDead();
				this.addAction(Actions.sequence(Actions.fadeOut(Boss.finishDelay * 2.3F), Actions.removeActor()));
				mouth.addAction(Actions.sequence(Actions.fadeOut(Boss.finishDelay * 1.3F), Actions.removeActor()));
				left.addAction(Actions.sequence(Actions.fadeOut(Boss.finishDelay * 1.3F), Actions.removeActor()));
				right.addAction(Actions.sequence(Actions.fadeOut(Boss.finishDelay * 1.3F), Actions.removeActor()));
				top.addAction(Actions.sequence(Actions.fadeOut(Boss.finishDelay * 1.3F), Actions.removeActor()));
			} else {
				// When lives remain, gone() runs through the action queue after a WaitAction of 0
				// rather than during this call.
				addAction(Actions.sequence(new WaitAction(0),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gone();
							}
						})));
			}
		}
	}

	public void setEyes(EyeWidget top, HandWidget left, HandWidget right) {
		this.top = top;
		this.left = left;
		this.right = right;
	}

	public void setMouth(MouthWidget mouth) {
		this.mouth = mouth;
	}

	public int getLife() {
		return life;
	}

	public int getState() {
		return state;
	}

	public HandWidget getLeftWidget() {
		return left;
	}

	public HandWidget getRightWidget() {
		return right;
	}

	public EyeWidget getTopWidget() {
		return top;
	}
}
