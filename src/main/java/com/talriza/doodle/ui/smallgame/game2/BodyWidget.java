/*
 * Runs one flying body of type 1 to 4. It enters from the left or right edge with a random upward
 * speed, falls under gravity and spins. act moves it each frame according to state, and draw adds
 * eye sprites that follow the body's rotation. The touch listener, knock and goIn change state;
 * act and draw branch on it. Leaving the screen in free flight costs life and triggers the scene's
 * failure test.
 */
package com.talriza.doodle.ui.smallgame.game2;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.SmallGameScreen;

import java.util.Random;

public class BodyWidget extends Image {
	/**
	 * 0 is free flight, 1 is knocked (set by knock), 2 is being dragged and 3 is set by goIn.
	 */
	private int state = 0;
	/**
	 * Last stage-space pointer position during a drag; each drag event adds the change since this
	 * point to the speeds.
	 */
	private float lastX = -999;
	private float lastY = -999;
	private SmallGame2Scene scene;
	private TextureRegion e1;
	private TextureRegion e2;
	private TextureRegion e3;
	/**
	 * Per-frame velocity, scaled by SmallGameScreen.rate when applied.
	 */
	private float speedY;
	private float speedX;
	/**
	 * Eye offsets from the body's bottom-left corner: the Drag set is used with e2, the Hit set
	 * with e3 and the plain set with e1.
	 */
	private float eyeOffsetX1Drag;
	private float eyeOffsetY1Drag;
	private float eyeOffsetX2Drag;
	private float eyeOffsetY2Drag;
	private float eyeOffsetX1Hit;
	private float eyeOffsetY1Hit;
	private float eyeOffsetX2Hit;
	private float eyeOffsetY2Hit;
	private float eyeOffsetX1;
	private float eyeOffsetY1;
	private float eyeOffsetX2;
	private float eyeOffsetY2;
	/**
	 * Degrees added to the body rotation for e1 and e3; e2 uses the body rotation alone.
	 */
	private float eyeOffsetAngle;
	private int type;
	private float speedR;
	private static Random random = new Random();

	public BodyWidget(SmallGame2Scene scene, int type) {
		super(Resource.getGameRegion("b" + type));
		this.type = type;
		this.e1 = Resource.getGameRegion("e1");
		this.e2 = Resource.getGameRegion("e2");
		this.e3 = Resource.getGameRegion("e3");
		this.scene = scene;
		// Upward speed of 7 to 14: at rate 1 with gravity 0.25 per frame, it rises for 28 to 56
		// frames.
		this.speedY = 7 + random.nextFloat() * 7;
		addListener(new BodyWidgetLisener());
		// A coin flip picks the side: just off the left edge moving right at 4 to 8, or x 800
		// moving left at 4 to 8; y is 40 to 49 either way.
		if (random.nextBoolean()) {
			setPosition(-getWidth(), 40 + random.nextInt(10));
			speedX = 4 + random.nextFloat() * 4;
		} else {
			setPosition(800, 40 + random.nextInt(10));
			speedX = -(4 + random.nextFloat() * 4);
		}

		// Any other type leaves every eye offset and the angle at 0.
		if (type == 1) {
			eyeOffsetX1Drag = 11;
			eyeOffsetY1Drag = 43;
			eyeOffsetX2Drag = 31;
			eyeOffsetY2Drag = 63;

			eyeOffsetX1Hit = 44;
			eyeOffsetY1Hit = -4;
			eyeOffsetX2Hit = 72;
			eyeOffsetY2Hit = -13;

			eyeOffsetX1 = 51;
			eyeOffsetY1 = -6;
			eyeOffsetX2 = 77;
			eyeOffsetY2 = -12;

			eyeOffsetAngle = 60;
		} else if (type == 2) {
			eyeOffsetX1Drag = 110;
			eyeOffsetY1Drag = 65;
			eyeOffsetX2Drag = 137;
			eyeOffsetY2Drag = 53;

			eyeOffsetX1Hit = 38;
			eyeOffsetY1Hit = 118;
			eyeOffsetX2Hit = 72;
			eyeOffsetY2Hit = 120;

			eyeOffsetX1 = 51;
			eyeOffsetY1 = 118;
			eyeOffsetX2 = 80;
			eyeOffsetY2 = 115;

			eyeOffsetAngle = -30;
		} else if (type == 3) {
			eyeOffsetX1Drag = 130;
			eyeOffsetY1Drag = 51;
			eyeOffsetX2Drag = 137;
			eyeOffsetY2Drag = 20;

			eyeOffsetX1Hit = -55;
			eyeOffsetY1Hit = 138;
			eyeOffsetX2Hit = -24;
			eyeOffsetY2Hit = 132;

			eyeOffsetX1 = -50;
			eyeOffsetY1 = 138;
			eyeOffsetX2 = -14;
			eyeOffsetY2 = 132;

			eyeOffsetAngle = -80;
		} else if (type == 4) {
			eyeOffsetX1Drag = 70;
			eyeOffsetY1Drag = 32;
			eyeOffsetX2Drag = 98;
			eyeOffsetY2Drag = 41;

			eyeOffsetX1Hit = 55;
			eyeOffsetY1Hit = 32;
			eyeOffsetX2Hit = 91;
			eyeOffsetY2Hit = 40;

			eyeOffsetX1 = 70;
			eyeOffsetY1 = 32;
			eyeOffsetX2 = 98;
			eyeOffsetY2 = 36;

			eyeOffsetAngle = 0;
		}
		speedR = (random.nextBoolean() ? random.nextFloat() : -random.nextFloat()) * 3;
	}

	class BodyWidgetLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Only the first pointer can grab, and only in free flight. Returning true makes this
			// listener get the drag and up events.
			if (pointer == 0 && state == 0) {
				state = 2;

				// LineUtil.tmp is shared. The raw input position is turned into stage coordinates
				// instead of using the local x and y.
				Vector2 tmp = LineUtil.tmp;
				tmp.set(Gdx.input.getX(), Gdx.input.getY());
				getStage().screenToStageCoordinates(tmp);
				lastX = tmp.x;
				lastY = tmp.y;

				return true;
			}
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (state != 2) { return; }
			Vector2 tmp = LineUtil.tmp;
			tmp.set(Gdx.input.getX(), Gdx.input.getY());
			getStage().screenToStageCoordinates(tmp);

			// Dragging adds velocity rather than moving the body: a 30-unit pointer move to the
			// right adds 2 to speedX.
			speedX += (tmp.x - lastX) / 15;
			speedY += (tmp.y - lastY) / 15;

			lastX = tmp.x;
			lastY = tmp.y;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// If knock ran during the drag, state stays 1.
			if (state == 2) state = 0;
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (type == 1) {
			return (x >= -getWidth() * 0.4f && x < getWidth() * 1.4f && y >= -getHeight() * 0.2f && y < getHeight() * 1.2f) ? this : null;
		} else {
			return (x >= -getWidth() * 0.2f && x < getWidth() * 1.2f && y >= -getHeight() * 0.2f && y < getHeight() * 1.2f) ? this : null;
		}
	}

	@Override
	public void act(float delta) {
		// A free-flying body whose y is below minus its width is gone. It costs 2 life for type 1
		// and 3 for other types.
		if (state == 0 && getY() < -getWidth()) {
			scene.removeWidget(this);
			SmallGameScreen screen = scene.getScreen();
			if (getType() == 1 && getState() != 3) {
				screen.getLifebar().life(-2);
			} else if (getState() != 3) {
				screen.getLifebar().life(-3);
			}
			remove();
			scene.testFail();
		}
		super.act(delta);
		// States 0, 2 and 3 move at full speed. State 1 moves at a third of the speed, with
		// gravity of 0.15 and a third of the spin.
		if (state == 0 || state == 3) {
			// 落体
			translate(speedX * SmallGameScreen.rate, speedY * SmallGameScreen.rate);
			this.speedY -= 0.25f * SmallGameScreen.rate;
			rotate(speedR);
		} else if (state == 2) {
			// 落体
			translate(speedX * SmallGameScreen.rate, speedY * SmallGameScreen.rate);
			this.speedY -= 0.25f * SmallGameScreen.rate;
			rotate(speedR);
		} else if (state == 1) {
			translate(speedX / 3 * SmallGameScreen.rate, speedY / 3 * SmallGameScreen.rate);
			this.speedY -= 0.15f * SmallGameScreen.rate;
			rotate(speedR / 3);
		}
	}

	/**
	 * The body keeps moving during the 0.2-second fade. No life is lost, because act's off-screen
	 * check only runs in state 0.
	 */
	public void goIn() {
		state = 3;
		addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				scene.removeWidget(BodyWidget.this);
				remove();
			}
		})));
	}

	/**
	 * Outside state 3, the body is knocked upward at speed 10 and fades out. In state 3 it turns
	 * back horizontally at speed 2 and loses its vertical speed.
	 */
	public void knock() {
		if (state != 3) {
			state = 1;
			this.speedY = 10;
			addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
				@Override
				public void run() {
					scene.removeWidget(BodyWidget.this);
					remove();
				}
			})));
		} else {
			// 格挡
			if (speedX > 0) {
				speedX = -2;
			} else if (speedX < 0) {
				speedX = 2;
			}
			this.speedY = 0f;
		}
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return type;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Each eye's origin is the body's origin minus its offset, so the eyes pivot about the
		// body's pivot. They also use the batch colour that super.draw leaves set.
		if (state == 0 || state == 3) {
			batch.draw(e1, getX() + eyeOffsetX1, getY() + eyeOffsetY1, getOriginX() - eyeOffsetX1, getOriginY() - eyeOffsetY1, e1.getRegionWidth(), e1.getRegionHeight(), 1, 1,
					getRotation() + eyeOffsetAngle);
			batch.draw(e1, getX() + eyeOffsetX2, getY() + eyeOffsetY2, getOriginX() - eyeOffsetX2, getOriginY() - eyeOffsetY2, e1.getRegionWidth(), e1.getRegionHeight(), 1, 1,
					getRotation() + eyeOffsetAngle);
		} else if (state == 2) {
			batch.draw(e2, getX() + eyeOffsetX1Drag, getY() + eyeOffsetY1Drag, getOriginX() - eyeOffsetX1Drag, getOriginY() - eyeOffsetY1Drag, e2.getRegionWidth(), e2.getRegionHeight(), 1,
					1, getRotation());
			batch.draw(e2, getX() + eyeOffsetX2Drag, getY() + eyeOffsetY2Drag, getOriginX() - eyeOffsetX2Drag, getOriginY() - eyeOffsetY2Drag, e2.getRegionWidth(), e2.getRegionHeight(), 1,
					1, getRotation());
		} else if (state == 1) {
			batch.draw(e3, getX() + eyeOffsetX1Hit, getY() + eyeOffsetY1Hit, getOriginX() - eyeOffsetX1Hit, getOriginY() - eyeOffsetY1Hit, e3.getRegionWidth(), e3.getRegionHeight(), 1, 1,
					getRotation() + eyeOffsetAngle);
			batch.draw(e3, getX() + eyeOffsetX2Hit, getY() + eyeOffsetY2Hit, getOriginX() - eyeOffsetX2Hit, getOriginY() - eyeOffsetY2Hit, e3.getRegionWidth(), e3.getRegionHeight(), 1, 1,
					getRotation() + eyeOffsetAngle);
		}

	}
}
