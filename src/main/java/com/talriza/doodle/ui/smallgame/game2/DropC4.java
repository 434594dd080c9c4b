/*
 * Runs a draggable falling C4 piece. It starts with the given velocities and spin, and gravity of
 * 0.1 per frame pulls it down. Dragging adds to its velocity. It leaves by falling below the
 * screen, by in() at once, or by dead() after a lift and fade; each path calls scene.removeC4.
 */
package com.talriza.doodle.ui.smallgame.game2;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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

public class DropC4 extends Image {
	private int state;
	private float lastX = -999;
	private float lastY = -999;
	private TextureRegion region;
	private SmallGame2Scene scene;
	private float speedY;
	private float speedX;
	/**
	 * Spin angle read only by draw; the actor's own rotation is left alone.
	 */
	private float rotation;
	private float speedR;

	public DropC4(SmallGame2Scene scene, float x, float y, float speedX, float speedY, float speedR) {
		super(Resource.getGameRegion("c4"));
		this.region = Resource.getGameRegion("c4");
		this.scene = scene;
		this.setPosition(x, y);
		this.speedX = speedX;
		this.speedY = speedY;
		this.speedR = speedR;
		addListener(new C4WidgetLisener());
	}

	class C4WidgetLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Grabbing keeps state at 0, so the piece keeps falling while it is dragged.
			if (pointer == 0 && state == 0) {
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
			Vector2 tmp = LineUtil.tmp;
			tmp.set(Gdx.input.getX(), Gdx.input.getY());

			// The piece may be removed while a drag goes on, leaving it with no stage.
			if (getStage() == null) { return; }
			getStage().screenToStageCoordinates(tmp);

			// A 15-unit pointer move adds 1 to the speed.
			speedX += (tmp.x - lastX) / 15;
			speedY += (tmp.y - lastY) / 15;

			lastX = tmp.x;
			lastY = tmp.y;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// State 1 drifts at a third of the speed, with no gravity or spin.
		if (state == 0) {
			// 落体
			translate(speedX * SmallGameScreen.rate, speedY * SmallGameScreen.rate);
			this.speedY -= 0.1f * SmallGameScreen.rate;
			this.rotation += speedR;
		} else if (state == 1) {
			translate(speedX / 3 * SmallGameScreen.rate, speedY / 3 * SmallGameScreen.rate);
		}

		if (getY() + getWidth() < 0 && state == 0) {
			remove();
			scene.removeC4(this);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Rotates about its centre by the spin field.
		batch.draw(region, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1, 1, rotation);
	}

	/**
	 * Works only from state 0. Setting state 1 blocks a second call and the fall-off removal.
	 */
	public void dead() {
		if (state == 0) {
			this.speedY = 10;
			addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.run(new Runnable() {
				@Override
				public void run() {
					remove();
					scene.removeC4(DropC4.this);
				}
			})));
			state = 1;
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return (x >= -getWidth() * 0.2f && x < getWidth() * 1.2f && y >= -getHeight() * 0.2f && y < getHeight() * 1.2f) ? this : null;
	}

	/**
	 * Removes the piece at once, without a fade.
	 */
	public void in() {
		if (state == 0) {
			remove();
			scene.removeC4(this);
			state = 1;
		}
	}

	public int getState() {
		return state;
	}
}
