/*
 * Implements an enemy driven by an integer state. State 0 sleeps until the device is shaken hard
 * enough, 1 flies about a bounded area changing direction, 3 moves onto the house's egg, 4 carries
 * the egg back to the egg's start, and 2 is the stunned state entered by tapping with the electric
 * item. wakeUp() uses house.canZhuaDan() to choose between flying and going for the egg. In state
 * 2 the hand item can drag it, and dropping it where scene.inPlate() holds removes it from the
 * stage and from the house and scene lists and calls house.finish(). If it was created with isBorn
 * set, its first sleep leaves a fog behind.
 */
package com.talriza.doodle.ui.spe.poisionhouse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.PoisionFog;
import com.talriza.doodle.ui.enemy.Enemy;
import com.talriza.doodle.ui.scene.Scene;

import java.util.List;

public class HouseXiaoDi extends Enemy {

	private PoisionHouse house;
	private float flyTime;
	private int state;
	/**
	 * lastX/lastY track the previous drag point in flipped screen pixels. initX/initY hold the
	 * spot where it was stunned, which is restored after a missed drop.
	 */
	private float lastX, lastY, initX, initY;
	private TextureRegion hit;
	private Animation fly, sleep;
	/**
	 * Holds the seconds since the last reDir(); together with dir it steers movement in state 1.
	 */
	private float dirTime;
	private Direction dir;

	private float time;
	private boolean isBorn;
	private float needShakeNum;

	public HouseXiaoDi(Scene scene, PoisionHouse house, float x, float y,
			boolean isBorn) {
		this.scene = scene;
		this.house = house;
		this.isBorn = isBorn;

		setBounds(x, y, 110, 112);

		sleep = new Animation(1.0f, Resource.getGameRegion("e3"),
				Resource.getGameRegion("e4"));
		fly = new Animation(0.15f, Resource.getGameRegion("e1"),
				Resource.getGameRegion("e2"));
		hit = Resource.getGameRegion("ed");

		// A random start time puts the animations of separate instances out of step.
		time = random.nextFloat();
		// Sets a threshold of 15..24 on the acceleration magnitude. Gravity alone reads about 9.8
		// in m/s², so lying still never wakes it.
		needShakeNum = 15 + random.nextInt(10);

		addListener(new XiaoDiLisener());

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		if (state == 0) {
			// Computes the magnitude of the three-axis accelerometer vector; for example, readings
			// (6, 8, 0) give 10, which is under the lowest threshold of 15.
			float acclNum = (float) Math.sqrt(Math.pow(
					Gdx.input.getAccelerometerX(), 2)
					+ Math.pow(Gdx.input.getAccelerometerY(), 2)
					+ Math.pow(Gdx.input.getAccelerometerZ(), 2));
			if (acclNum > needShakeNum) {
				wakeUp();
			}
		} else if (state == 4) {
			// Moves 4 per frame, only in +x and +y, dragging the egg along. On overshoot, both
			// snap to the egg's start on that axis. Once both axes are there, the egg is set back
			// on the ground and this one wakes again. An axis already at or past the start is
			// left alone.
			Egg egg = house.getEgg();
			if (getX() < egg.getInitX()) {
				setX(getX() + 4f);
				egg.setX(egg.getX() + 4f);
				if (getX() > egg.getInitX()) {
					setX(egg.getInitX());
					egg.setX(egg.getInitX());
				}
			}
			if (getY() < egg.getInitY()) {
				setY(getY() + 4f);
				egg.setY(egg.getY() + 4f);
				if (getY() > egg.getInitY()) {
					setY(egg.getInitY());
					egg.setY(egg.getInitY());
				}
			}
			if (getX() >= egg.getInitX() && getY() >= egg.getInitY()) {
				egg.setState(0);
				wakeUp();
			}
		} else if (state == 3) {
			Egg egg = house.getEgg();
			// Each axis closes 4 units per frame and snaps to the egg on overshoot. From x 100
			// with the egg at 106, it goes to 104, and then 108 is clamped to 106. Carrying starts
			// only once both axes are exactly equal.
			if (getX() < egg.getX()) {
				setX(getX() + 4f);
				if (getX() > egg.getX()) {
					setX(egg.getX());
				}
			} else if (getX() > egg.getX()) {
				setX(getX() - 4f);
				if (getX() < egg.getX()) {
					setX(egg.getX());
				}
			}
			if (getY() < egg.getY()) {
				setY(getY() + 4f);
				if (getY() > egg.getY()) {
					setY(egg.getY());
				}
			} else if (getY() > egg.getY()) {
				setY(getY() - 4f);
				if (getY() < egg.getY()) {
					setY(egg.getY());
				}
			}
			if (getX() == egg.getX() && getY() == egg.getY()) {
				state = 4;
				scene.showPlate(false);
			}
		} else if (state == 1) {
			// Both timers advance only while flying. wakeUp() clears flyTime, and reDir() clears
			// dirTime.
			flyTime += delta;
			dirTime += delta;
			switch (dir) {
			case South:
				// Each axis moves 2 units per frame. An axis at its limit (y 50..380, x 100..610)
				// simply stops, so a diagonal can turn into a straight slide along the edge.
				if (getY() > 50) {
					setY(getY() - 2f);
				}
				break;
			case North:
				if (getY() < 380) {
					setY(getY() + 2f);
				}
				break;
			case East:
				if (getX() < 610) {
					setX(getX() + 2f);
				}
				break;
			case West:
				if (getX() > 100) {
					setX(getX() - 2f);
				}
				break;
			case SouthEast:
				if (getY() > 50) {
					setY(getY() - 2f);
				}
				if (getX() < 610) {
					setX(getX() + 2f);
				}
				break;
			case SouthWest:
				if (getY() > 50) {
					setY(getY() - 2f);
				}
				if (getX() > 100) {
					setX(getX() - 2f);
				}
				break;
			case NorthEast:
				if (getY() < 380) {
					setY(getY() + 2f);
				}
				if (getX() < 610) {
					setX(getX() + 2f);
				}
				break;
			case NorthWest:
				if (getY() < 380) {
					setY(getY() + 2f);
				}
				if (getX() > 100) {
					setX(getX() - 2f);
				}
				break;
			}
			// After more than 3 s a new direction is picked, and after more than 4 s of flying it
			// goes back to sleep.
			if (dirTime > 3) {
				reDir();
			}
			if (flyTime > 4) {
				sleep();
			}
		}
	}

	private void sleep() {
		state = 0;
		if(isBorn){
			// The fog is placed 12 units left of this actor. It is layered above the last fog,
			// else above the last block, else at the bottom. isBorn is then cleared so only the
			// first sleep leaves one.
			PoisionFog fog = new PoisionFog(scene, getX()-12, getY(), 139, 101);
			if (scene.getFogList().size() > 0) {
				scene.addActorAfter(scene.getFogList().get(
						scene.getFogList().size() - 1), fog);
			} else {
				if (scene.getBlockList().size() > 0) {
					scene.addActorAfter(scene.getBlockList().get(
							scene.getBlockList().size() - 1), fog);
				} else {
					scene.addActorAt(0, fog);
				}
			}
			scene.getBlockList().add(fog);
			scene.getFogList().add(fog);
			scene.getInjects().add(fog);
			isBorn = false;
		}
	}

	private void reDir() {
		dirTime = 0;
		// Near the right edge (x over 560) it always heads west and near the left edge (under 130)
		// east, with the vertical part chosen from y. For example, x 580, y 350 gives SouthWest
		// and x 580, y 200 gives West. Elsewhere each of the eight directions is equally likely.
		if(getX()>560){
			if(getY()>340){
				dir = Direction.SouthWest;
			}else if(getY()<80){
				dir = Direction.NorthWest;
			}else{
				dir = Direction.West;
			}
		}else if(getX()<130){
			if(getY()>340){
				dir = Direction.SouthEast;
			}else if(getY()<80){
				dir = Direction.NorthEast;
			}else{
				dir = Direction.East;
			}
		}else{
			int index = random.nextInt(8);
			switch (index) {
			case 0:
				dir = Direction.East;
				break;
			case 1:
				dir = Direction.West;
				break;
			case 2:
				dir = Direction.North;
				break;
			case 3:
				dir = Direction.South;
				break;
			case 4:
				dir = Direction.NorthEast;
				break;
			case 5:
				dir = Direction.NorthWest;
				break;
			case 6:
				dir = Direction.SouthEast;
				break;
			case 7:
				dir = Direction.SouthWest;
				break;
			}
		}
	}

	public void wakeUp() {
		// flyTime is cleared so the 4-second flight starts afresh. dir is set only on the reDir()
		// branch, since state 3 does not read it.
		state = 1;
		flyTime = 0;
		if (house.canZhuaDan()) {
			zhuaDan();
		} else {
			reDir();
		}
	}

	public void zhuaDan() {
		state = 3;
		scene.showPlate(true);
		house.getEgg().setVisible(true);
		// The egg is raised first and this actor after it, so this actor is drawn above the egg it
		// takes.
		house.getEgg().setZIndex(getParent().getChildren().size);
		setZIndex(getParent().getChildren().size);
	}

	public int getState() {
		return state;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		// Tints the frame with the actor's colour and multiplies alpha by the parent's, so fades
		// such as the spawn fade-in take effect.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (state == 0) {
			batch.draw(sleep.getKeyFrame(time, true), getX(), getY());
		} else if (state == 1 || state == 3 || state == 4) {
			batch.draw(fly.getKeyFrame(time, true), getX(), getY());
		} else if (state == 2) {
			batch.draw(hit, getX(), getY());
		}
	}

	class XiaoDiLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// For pointer 0 the listener always returns true, so drag and up events for that touch
			// come here whatever the item.
			if (pointer != 0) {
				return false;
			}
			if (Comman.recentItem == ItemEnum.electric) {
				// States 1, 3 and 4 all stun it and record its position so a missed drop can put
				// it back.
				if (state == 1) {
					Comman.handleElectric = true;
					initX = getX();
					initY = getY();
					state = 2;
				} else if (state == 3) {
					Comman.handleElectric = true;
					initX = getX();
					initY = getY();
					state = 2;
					house.getEgg().setVisible(false);
					scene.showPlate(false);

					List<Enemy> list = scene.getEnemyList();
					// 找到层级最低的敌人
					Enemy last = list.get(0);
					for (Enemy enemy : list) {
						if (last.getZIndex() < enemy.getZIndex()) {
							continue;
						} else {
							last = enemy;
						}
					}
					// The egg is re-added just below the lowest enemy, so it draws beneath every
					// enemy; on equal z indexes, the later one in the list wins.
					scene.addActorBefore(last, house.getEgg());

					house.nextXiaoDi();
				} else if (state == 4) {
					Comman.handleElectric = true;
					initX = getX();
					initY = getY();
					state = 2;
					scene.showPlate(false);
					// The egg stays where it was carried to but is back in state 0, so it can be
					// dragged again and resumes spawning.
					house.getEgg().setState(0);

					List<Enemy> list = scene.getEnemyList();
					// 找到层级最低的敌人
					Enemy last = list.get(0);
					for (Enemy enemy : list) {
						if (last.getZIndex() < enemy.getZIndex()) {
							continue;
						} else {
							last = enemy;
						}
					}
					scene.addActorBefore(last, house.getEgg());

					house.nextXiaoDi();
				} else {
					// Tapping with the electric item while it is asleep or already stunned only
					// shows the wrong effect at the touch point.
					Vector2 tar = new Vector2();
					tar.x = Gdx.input.getX();
					tar.y = Gdx.input.getY();
					scene.getStage().screenToStageCoordinates(tar);
					scene.showWrongEffect(tar.x, tar.y);
				}
			} else if (Comman.recentItem == ItemEnum.hand && state == 2) {
				// A drag starts only when it is stunned; touchDragged then moves it.
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
			}
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) {
				return;
			}
			if (Comman.recentItem == ItemEnum.hand && state == 2) {
				scene.showPlate(true);
				setZIndex(getParent().getChildren().size);
				float curX = Gdx.input.getX();
				float curY = 480 - Gdx.input.getY();
				float moveX = (curX - lastX) / Comman.SCALE_WIDTH;
				float moveY = (curY - lastY) / Comman.SCALE_HEIGHT;

				setPosition(getX() + moveX, getY() + moveY);

				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();

			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (Comman.recentItem == ItemEnum.hand && state == 2) {
				if (scene.inPlate()) {
					// Removing it from the stage, the house list and the scene's enemy list stops
					// it being drawn, layered against or picked as an enemy again.
					remove();
					house.getXiaodis().remove(HouseXiaoDi.this);
					scene.showPlate(false);
					scene.getEnemyList().remove(HouseXiaoDi.this);
					house.finish();
					scene.getScreen().combo();
				} else {
					Vector2 tar = new Vector2(Gdx.input.getX(),
							Gdx.input.getY());
					scene.getStage().screenToStageCoordinates(tar);
					scene.showDropEffect(tar.x, tar.y);
					scene.showPlate(false);
					// Returns it to where it was stunned, not to where the drag began.
					setPosition(initX, initY);
				}
			}
		}
	}
}
