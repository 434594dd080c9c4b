/*
 * An enemy that walks sideways across the scene, now and then leaves a wound, and reacts to stick
 * taps. Each act tick picks a speed from the state, moves the enemy, and wraps it to the other
 * side at a new random height once it passes an edge. It also keeps the copied frames flipped to
 * match the direction. Stick taps lower hp until the enemy flees. Once it has wrapped after
 * fleeing, a further tap kills it: it sprays four rings of blue blood, then fades out, leaves a
 * wound, reports to the screen and leaves the enemy list.
 */
package com.talriza.doodle.ui.enemy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.block.collect.BlueBloodCollect;
import com.talriza.doodle.ui.scene.Scene;

public class Acridid extends Enemy {

	/**
	 * Each stick tap in state 0 subtracts 1, and fleeing starts only below zero, so from 20 it
	 * takes the 21st tap (hp -1).
	 */
	private float hp = 20.0f;
	private float speed = 4.0f;

	/**
	 * Dying emits one blood ring every 0.25 s, four rings in all, with radii 60, 80, 100 and 120,
	 * so death lasts about one second before the fade.
	 */
	private float bloodTime = 0.0f;
	private float bloodLeft = 4;
	private float bloodR = 60;

	private boolean dir;
	private boolean wound;
	private float time = 0.0f;
	private int state = 0;// 0-normal,1-hit,2-strong,3-dead
	private boolean deadRun;
	private Animation walk;
	private Animation hitWalk;
	private Animation deadWalk;
	/**
	 * The copy constructor gives this enemy its own regions, so the in-place flips below do not
	 * touch the shared game regions.
	 */
	private TextureRegion walk1 = new TextureRegion(Resource.getGameRegion("e1"));
	private TextureRegion walk2 = new TextureRegion(Resource.getGameRegion("e2"));
	private TextureRegion hit1 = new TextureRegion(Resource.getGameRegion("eh1"));
	private TextureRegion hit2 = new TextureRegion(Resource.getGameRegion("eh2"));
	/**
	 * TextureRegion.flip toggles, so this flag makes sure the frames flip only when the direction
	 * changes and not on every frame.
	 */
	private boolean flipWalk;

	public Acridid(Scene scene, float x, float y, boolean dir) {
		this.dir = dir;
		this.scene = scene;
		setBounds(x, y, walk1.getRegionWidth(), walk1.getRegionHeight());
		walk = new Animation(0.2f, walk1, walk2);
		hitWalk = new Animation(0.2f, hit1, hit2);
		// Uses the hit frames at twice the rate, and is drawn while fleeing (state 2).
		deadWalk = new Animation(0.1f, hit1, hit2);
		addListener(new AcrididLisener());
	}

	@Override
	public void act(float delta) {
		// Returning before super.act also pauses queued actions, including the death fade, while
		// the scene is hidden.
		if (!scene.isVisible()) {
			return;
		}
		super.act(delta);
		// Fleeing moves the enemy at five times its base speed. Wrapping off either edge ends
		// deadRun, which is what makes the kill tap possible.
		if (deadRun) {
			if (dir) {
				setX(getX() + 5 * speed * delta / Comman.RATE);
				if (getX() > 1100) {
					setX(800);
					setY(random.nextInt(200) + 100);
					dir = false;
					deadRun = false;
				}
			} else {
				setX(getX() - 5 * speed * delta / Comman.RATE);
				if (getX() < -300 - getWidth()) {
					setX(-getWidth());
					setY(random.nextInt(200) + 100);
					dir = true;
					deadRun = false;
				}
			}
		}
		if (state != 3) {
			time += delta;
			float currentSpeed = 0.0f;
			if (state == 0) {
				currentSpeed = speed;
			} else if (state == 1) {
				currentSpeed = speed / 2;
			} else if (state == 2) {
				currentSpeed = speed * 3;
			}
			if (dir && !deadRun) {
				setX(getX() + currentSpeed * delta / Comman.RATE);
				// Past x 1100 it reappears at 800 heading left, at a y from 100 to 299. Clearing
				// wound allows one new wound on the next pass.
				if (getX() > 1100) {
					setX(800);
					setY(random.nextInt(200) + 100);
					dir = false;
					wound = false;
				}
			} else if (!dir && !deadRun) {
				setX(getX() - currentSpeed * delta / Comman.RATE);
				if (getX() < -300 - getWidth()) {
					setX(-getWidth());
					setY(random.nextInt(200) + 100);
					dir = true;
					wound = false;
				}
			}

			// All four frames flip together, so walk and hit frames always face the same way.
			if (dir && !flipWalk) {
				walk1.flip(true, false);
				walk2.flip(true, false);
				hit1.flip(true, false);
				hit2.flip(true, false);
				flipWalk = true;
			} else if (!dir && flipWalk) {
				walk1.flip(true, false);
				walk2.flip(true, false);
				hit1.flip(true, false);
				hit2.flip(true, false);
				flipWalk = false;
			}

			// The chance per frame is 1 in 80 in the normal state and 1 in 40 otherwise. Because
			// wound stays true until a wrap, there is at most one random wound per pass.
			if (!wound && random.nextInt(state == 0 ? 80 : 40) == 8) {
				generateWound(false);
			}
		} else if (state == 3) {
			if (bloodLeft > 0) {
				bloodTime += delta;
				if (bloodTime >= 0.25) {
					bloodTime = 0;
					generateDeadBlood(bloodR);
					bloodR += 20;
					bloodLeft -= 1;
					// bloodLeft stays at 0 afterwards, so the fade, final wound, study report and
					// list removal run only once.
					if (bloodLeft == 0) {
						addAction(Actions.sequence(Actions.fadeOut(1.3f),
								Actions.removeActor()));
						generateWound(true);
						scene.getScreen().handleStudy(this);
						scene.getEnemyList().remove(this);
					}
				}
			}
		}
	}

	/**
	 * With dead true a wound is always made. Otherwise it is made only while x is between 100 and
	 * 600. The radius is 60 to 129, the thickness radius/6 and the angle -10 to 9. It is inserted
	 * before the first fog, else before the first collect, else before the first enemy, so it
	 * draws beneath them.
	 */
	public void generateWound(boolean dead) {
		if (dead) {
			wound = true;
			float radius = 60 + random.nextInt(70);
			float x = getX() + getWidth() / 2;
			x = x < 100 ? 100 : x > 600 ? 600 : x;
			Wound wountBlock = new Wound(scene, x, getY(), radius, radius / 6,
					-10 + random.nextInt(20), WoundState.middle, false);
			scene.getBlockList().add(wountBlock);
			if (scene.getFogList().size() > 0) {
				scene.addActorBefore(scene.getFogList().get(0), wountBlock);
			} else {
				if (scene.getCollects().size() > 0) {
					scene.addActorBefore(scene.getCollects().get(0), wountBlock);
				} else {
					scene.addActorBefore(scene.getEnemyList().get(0),
							wountBlock);
				}
			}
		} else {
			if (getX() > 600 || getX() < 100) {
				return;
			} else {
				wound = true;
				float radius = 60 + random.nextInt(70);
				float x = getX() + getWidth() / 2;
				x = x < 100 ? 100 : x > 600 ? 600 : x;
				Wound wountBlock = new Wound(scene, x, getY(), radius,
						radius / 6, -10 + random.nextInt(20),
						WoundState.middle, false);
				if (scene.getFogList().size() > 0) {
					scene.addActorBefore(scene.getFogList().get(0), wountBlock);
				} else {
					if (scene.getCollects().size() > 0) {
						scene.addActorBefore(scene.getCollects().get(0),
								wountBlock);
					} else {
						scene.addActorBefore(scene.getEnemyList().get(0),
								wountBlock);
					}
				}
				scene.getBlockList().add(wountBlock);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		TextureRegion currentFrame = null;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// State 3 shows a still hit frame instead of an animation.
		switch (state) {
		case 0:
			currentFrame = walk.getKeyFrame(time, true);
			break;
		case 1:
			currentFrame = hitWalk.getKeyFrame(time, true);
			break;
		case 2:
			currentFrame = deadWalk.getKeyFrame(time, true);
			break;
		case 3:
			currentFrame = hit1;
			break;
		}
		batch.draw(currentFrame, getX(), getY());
	}

	public void dead() {
		state = 3;
	}

	class AcrididLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// A kill needs the stick, the fleeing state after its wrap (deadRun false) and the
			// first pointer. In state 0 a stick tap instead slows the enemy and costs 1 hp.
			if (Comman.recentItem == ItemEnum.stick && state == 2
					&& !deadRun && pointer == 0) {
				dead();
				scene.getScreen().combo();
				Comman.handleStick = true;
				SoundResource.playSmallDead();
				return true;
			} else if (Comman.recentItem == ItemEnum.stick
					&& state == 0) {
				Comman.handleStick = true;
				// State 1 halves the speed until touchUp sets it back to 0.
				state = 1;
				hp -= 1;
				scene.getScreen().combo();
				if (hp < 0) {
					state = 2;
					deadRun = true;
				}
				return true;
			}
			return false;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (state == 1) {
				state = 0;
			}
		}

	}

	/**
	 * Launches 12 blue blood collects from the enemy's center, 30 degrees apart from a random
	 * start angle, each aimed at the radius plus a jitter of -19 to 19 on each axis.
	 */
	public void generateDeadBlood(float radius) {

		Vector2 base = new Vector2(getX() + getWidth() / 2, getY()
				+ getHeight() / 2);

		float rotation = random.nextInt(360);

		for (int i = 0; i < 12; i++) {
			rotation += 30;
			float x = base.x + MathUtils.cosDeg(rotation) * radius
					+ (random.nextBoolean() ?

							random.nextInt(20) : -random.nextInt(20));

			float y = base.y + MathUtils.sinDeg(rotation) * radius
					+ (random.nextBoolean() ? random.nextInt(20)
							: -random.nextInt(20));
			BlueBloodCollect collect = new BlueBloodCollect(scene, getX()
					+ getWidth() / 2, getY() + getHeight() / 2, x, y);
			scene.addActorBefore(scene.getEnemyList().get(0), collect);
			scene.getCollects().add(collect);
		}

	}
	
	@Override
	public ItemEnum tip() {
		if(state<3){
			return ItemEnum.stick;
		}else{
			return super.tip();
		}
	}
}
