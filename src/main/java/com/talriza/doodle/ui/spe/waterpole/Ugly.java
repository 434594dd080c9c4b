/*
 * Drives the bearded boss in the pool through the integer state machine described on the state
 * field. WaterPole's drain level moves it between closed eyes (0) and spitting (1). Spitting
 * drains the patient's hp and scatters Phlegm actors. An electric touch while the pool is drained
 * stuns it (2), and then holding the light item on it drains eleHp. When eleHp runs out, it either
 * hides and comes back (3, then 4, then 1) or dies, which sets the pole to state 3.
 */
package com.talriza.doodle.ui.spe.waterpole;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.other.Phlegm;
import com.talriza.doodle.ui.spe.boss.Star;

import java.util.Random;

/**
 * 大胡子
 */
public class Ugly extends Widget {

	private Random random = new Random();
	private WaterPole pole;
	private TextureRegion body;
	private TextureRegion eye;

	private float eyeStayTime;
	private float eyeOffset;
	private boolean eyeDir;

	/**
	 * Remaining electric hits. Each stun takes one, and a stun that times out gives one back.
	 * Starting from 3 with no timeouts, stuns happen at life 2, 1 and 0, and the third drained
	 * stun kills instead of hiding.
	 */
	private float life = 3;
	private int state;// 0代表闭眼，1代表发痰,2代表被电，3代表血减完了准备为4,4代表睁眼蓄力，5代表闭眼发痰，6代表死亡

	private float eyeAngle;

	/**
	 * Seconds spent hidden in state 3. setState(3) and UgStateRunnable reset it.
	 */
	private float watiTime;
	/**
	 * Seconds since the stun began or since the last light hit. Past 5 the stun ends.
	 */
	private float eleTime;
	/**
	 * Stun durability, set to 100 on entering state 2 or 4. Each frame of light contact takes 1,
	 * so a stun needs about 100 frames of contact.
	 */
	private float eleHp;
	/**
	 * Carries leftover time so Phlegm spawns every 0.2 s instead of drifting with frame length.
	 */
	private float phlegmTime;
	/**
	 * Animation clock for the spitting frames.
	 */
	private float time;
	private TextureRegion frameOne;
	private TextureRegion frameTwo;
	private Animation animation;

	/**
	 * Whether light touched it this frame. draw shows the bee overlay when true and the rolling
	 * eyes when false.
	 */
	private boolean hit;
	private Star star;
	private Star star2;
	private TextureRegion bee;

	public Ugly(WaterPole pole) {
		// The base size 262x186 matches the 131*2 by 93*2 restored in setState and the divisors in
		// draw's eye scaling.
		setBounds(120, 120, 262, 186);
		this.pole = pole;
		body = Resource.getGameRegion("e");
		eye = Resource.getGameRegion("eye");
		frameOne = Resource.getGameRegion("e1");
		frameTwo = Resource.getGameRegion("e2");
		bee = Resource.getGameRegion("bee");
		animation = new Animation(0.1f, frameOne, frameTwo);
		addListener(new UglyLisener());
		// Starts stunned. WaterPole.increase switches it to 0 whenever less than 10 pixels are
		// drained.
		state = 2;
		hit = true;
		star = new Star(375, 310, 0);
		star2 = new Star(375, 310, 180);

	}

	/**
	 * Runs when the reappear animation ends. The size is already 314x279 from sizeTo, and setState
	 * does not resize when coming from 4.
	 */
	class UgStateRunnable implements Runnable {

		@Override
		public void run() {
			setState(1);
			watiTime = 0;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (state == 0) {// 闭眼
			if (eyeDir) {
				// The eyes slide 1 unit per frame out to ±20, stay there 3 seconds, then turn
				// back.
				if (eyeOffset >= 20) {
					eyeStayTime += delta;
					if (eyeStayTime >= 3) {
						eyeDir = false;
						eyeStayTime = 0;
					}

				} else {
					eyeOffset += 1;
				}
			} else {
				if (eyeOffset <= -20) {// 眼睛向左移动很厉害，在变向
					eyeStayTime += delta;
					if (eyeStayTime >= 3) {
						eyeDir = true;
						eyeStayTime = 0;
					}
				} else {
					eyeOffset -= 1;
				}
			}
		} else if (state == 1 && !pole.getScene().finish) {// 发痰，持续扣血
			time += delta;
			// The shout sound is started every spitting frame, and setState stops it on any other
			// state.
			SoundResource.playShout();
			// Drains 8 hp per second, scaled by frame time; for example, 0.5 s costs 4.
			pole.getScene()
					.getScreen()
					.getPatient()
					.setHp(pole.getScene().getScreen().getPatient().getHp() - 8
							* delta);
			phlegmTime += delta;
			if (phlegmTime > 0.2f) {
				phlegmTime -= 0.2f;
				// Each Phlegm lands at x 100..549, y 0..299, uses region p1 to p3 and has a
				// rotation of 0..359.
				pole.getScene()
						.getScreen()
						.getStage()
						.addActor(
								new Phlegm(100 + random.nextInt(450), 0
										+ random.nextInt(300), Resource
										.getGameRegion("p" + (1 + random
												.nextInt(3))), random
										.nextInt(360)));
			}
		} else if (state == 2) {// 被电
			// While stunned, the eyes circle at 5 degrees per frame.
			eyeAngle += 5;
			eleTime += delta;
			// A stun with no light hit for 5 s goes back to spitting and returns one life.
			if (eleTime > 5) {
				this.setState(1);
				life += 1;
				star.remove();
				star2.remove();
			}
			// Light contact is polled on pointer 0 each frame. The screen point is converted
			// through the stage, the parent and this widget so the hit test runs in local
			// coordinates.
			if (Gdx.input.isTouched(0)) {
				Vector2 vector = new Vector2(Gdx.input.getX(),
						Gdx.input.getY());
				getStage().screenToStageCoordinates(vector);
				getParent().parentToLocalCoordinates(vector);
				parentToLocalCoordinates(vector);
				if (Comman.recentItem == ItemEnum.light
						&& hit(vector.x, vector.y, true) == this) {
					eleTime = 0;
					eleHp -= 1;
					if (random.nextInt(4) == 0)
						pole.getScene().getScreen().combo();
					Comman.handleLight = true;
					if (eleHp <= 0) {
						if (life > 0) {
							star.remove();
							star2.remove();
							setState(3);
							// Shrinking to zero while moving by half the base size collapses it
							// toward its centre.
							addAction(Actions.parallel(
									Actions.sizeTo(0, 0, 1.2f),
									Actions.moveBy(131, 93, 1.2f),
									Actions.fadeOut(2f)));
						} else {
							dead();
						}
					}
					hit = true;
				} else {
					hit = false;
				}
			} else {
				hit = false;
			}
		} else if (state == 3) {// 血为0的状态，变身为老怪藏身
			watiTime += delta;
			time += delta;
			// After 7 hidden seconds, both the boss and the pool enter state 4. The boss regrows,
			// moving back by about half the new size so it stays centred.
			if (watiTime > 7) {
				setState(4);
				pole.setState(4);
				addAction(Actions.sequence(
						Actions.parallel(Actions.sizeTo(314, 279, 1.2f),
								Actions.moveBy(-314 / 2, -279 / 2, 1.2f),
								Actions.fadeIn(1f)),
						Actions.run(new UgStateRunnable())));
			}

		} else if (state == 4) {
			time += delta;
			phlegmTime += delta;
			if (phlegmTime > 0.2f) {
				phlegmTime -= 0.2f;
				pole.getScene()
						.getScreen()
						.getStage()
						.addActor(
								new Phlegm(100 + random.nextInt(450), 0
										+ random.nextInt(300), Resource
										.getGameRegion("p" + (1 + random
												.nextInt(3))), random
										.nextInt(360)));
			}
		} else if (state == 5) {
			time += delta;
			phlegmTime += delta;
			if (phlegmTime > 0.2f) {
				phlegmTime -= 0.2f;
				pole.getScene()
						.getScreen()
						.getStage()
						.addActor(
								new Phlegm(100 + random.nextInt(450), 0
										+ random.nextInt(300), Resource
										.getGameRegion("p" + (1 + random
												.nextInt(3))), random
										.nextInt(360)));
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// State 0 draws the body with two sliding eyes. States 1, 4 and 5 loop the two-frame
		// animation. States 2, 3 and 6 draw the scaled body, with eyes orbiting at radius 10 and
		// scaled from the 262x186 base.
		if (state == 0) {
			batch.draw(body, getX(), getY());
			batch.draw(eye, getX() + 70 + eyeOffset, getY() + 130);
			batch.draw(eye, getX() + 210 + eyeOffset, getY() + 130);
		} else if (state == 1 || state == 5 || state == 4) {
			batch.draw(animation.getKeyFrame(time, true), getX(), getY(),
					getWidth(), getHeight());
		} else if (state == 2 || state == 3 || state == 6) {
			batch.draw(body, getX(), getY(), getWidth(), getHeight());
			if (!hit) {
				batch.draw(
						eye,
						getX() + (70 + MathUtils.cosDeg(eyeAngle) * 10f)
								* getWidth() / 262f,
						getY() + (130 + MathUtils.sinDeg(eyeAngle) * 10f)
								* getHeight() / 186f);
				batch.draw(
						eye,
						getX() + (210 + MathUtils.cosDeg(eyeAngle) * 10f)
								* getWidth() / 262,
						getY() + (130 + (10f * MathUtils.sinDeg(eyeAngle)))
								* getHeight() / 186f);
			} else {
				// hit is already true here, so this only checks for state 2 or 6. State 3 with hit
				// set draws no overlay.
				if (state == 2 && hit || state == 6) {
					batch.draw(bee, getX() + 30, getY() + 95);
					batch.draw(bee, getX() + 177, getY() + 93);
				}
			}
		}

	}

	/**
	 * Fades out for 1.5 s, then removes itself. Setting the pole to 3 releases the hole and marks
	 * the scene finished.
	 */
	private void dead() {
		setState(6);
		addAction(Actions.sequence(Actions.fadeOut(1.5f), Actions.removeActor()));
		star.remove();
		star2.remove();
		pole.setState(3);
		SoundResource.playMonsterDead();
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// Entering spitting from 0 or 2 enlarges it and shifts it by 26 and 46, half the growth,
		// so the centre stays put. Leaving 1 for 0 or 2 undoes this.
		if ((this.state == 0 || this.state == 2) && state == 1) {
			setPosition(getX() - 13 * 2, getY() - 23 * 2);
			setSize(314, 279);
		} else if (this.state == 1 && (state == 2 || state == 0)) {
			setPosition(getX() + 13 * 2, getY() + 23 * 2);
			setSize(131 * 2, 93 * 2);
		}
		// The wrong-effect is switched on only on the change into 1. Any other state hides it and
		// stops the shout.
		if (state == 1) {
			if (this.state != 1) {
				pole.getScene().showContinueWrongEffect(true);

			}
		} else {
			pole.getScene().showContinueWrongEffect(false);
			SoundResource.stopShout();
		}

		if (state == 2 || state == 4) {
			eleHp = 100;
		} else if (state == 3) {
			watiTime = 0;
		}
		this.state = state;
	}

	class UglyLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Claims pointer 0 with the electric item whenever the eyes are open. It only stuns
			// while spitting and when the pool is drained (2) or its wave is cleared (5).
			if (pointer == 0 && state != 0
					&& Comman.recentItem == ItemEnum.electric) {
				if (state == 1 && Comman.recentItem == ItemEnum.electric
						&& (pole.getState()==2||pole.getState()==5)) {
					Comman.handleElectric = true;
					pole.getScene().getScreen().combo();
					// life drops before the check, so a hit that takes it to -1 claims the touch
					// but does not stun.
					life--;
					if (life >= 0) {

						setState(2);
						pole.getScene().addActor(star);
						pole.getScene().addActor(star2);
						SoundResource.playDizzy();
						eleTime = 0;
					}
				}
				return true;
			}
			return false;
		}
	}

}
