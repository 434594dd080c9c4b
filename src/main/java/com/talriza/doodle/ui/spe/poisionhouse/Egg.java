/*
 * Is a draggable block that spawns a new HouseXiaoDi every five seconds while it lies on the
 * ground in state 0, and registers each one with both the house and the scene. With the hand item
 * selected the player can drag it. Dropping it where scene.inPlate() holds moves it to state 1,
 * hides it and calls house.finish(); dropping it anywhere else snaps it back to its start.
 * setState() is how the house side puts it back on the ground and restores its saved layer.
 */
package com.talriza.doodle.ui.spe.poisionhouse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.scene.Scene;

public class Egg extends Block {

	private PoisionHouse house;
	// 0：在地上的的状态
	// 1：已放入盘子
	private int state;
	private float initX, initY;
	private float time;

	/**
	 * Holds the screen-space pointer position from the previous drag event, and the layer index
	 * saved at touch-down.
	 */
	private float lastX, lastY, lastZ;

	public Egg(Scene scene, PoisionHouse house, float initX, float initY) {
		this.scene = scene;
		this.house = house;

		setBounds(initX, initY, 102, 85);
		this.initX = initX;
		this.initY = initY;

		setDrawable(new TextureRegionDrawable(Resource.getGameRegion("luan")));
		addListener(new EggLisener());
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (state == 0) {
			time += delta;
			// Subtracting 5 keeps the remainder: at 4.95 s a 0.1 s frame gives 5.05, spawns one
			// and leaves 0.05. At most one spawns per frame.
			if (time >= 5) {
				HouseXiaoDi xd = new HouseXiaoDi(scene, house, getX(), getY(),
						true);
				xd.addAction(Actions.fadeIn(0.2f));
				xd.wakeUp();
				xd.getColor().a = 0.0f;
				xd.addAction(Actions.fadeIn(0.2f));
				// The new one is layered just above the last existing one. With none yet, it goes
				// above the last fog, which requires the fog list to be non-empty.
				if (house.getXiaodis().size() > 0) {
					scene.addActorAfter(
							house.getXiaodis().get(house.getXiaodis().size() - 1),
							xd);
				} else {
					scene.addActorAfter(
							scene.getFogList().get(
									scene.getFogList().size() - 1), xd);
				}
				house.getXiaodis().add(xd);
				scene.getEnemyList().add(xd);
				time -= 5;
			}
		}

	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		// Restores the layer saved in touchDown; before any touch, lastZ is 0.
		this.setZIndex((int) lastZ);
	}

	public float getInitX() {
		return initX;
	}

	public float getInitY() {
		return initY;
	}

	@Override
	public void dispose() {
	}

	class EggLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Returning true makes scene2d send this pointer's drag and up events to this
			// listener.
			if (pointer == 0 && Comman.recentItem == ItemEnum.hand
					&& state == 0) {
				lastZ = getZIndex();
				lastX = Gdx.input.getX();
				// 480 minus the screen y flips the top-down touch coordinate to bottom-up.
				lastY = 480 - Gdx.input.getY();
				return true;
			}
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) {
				return;
			}
			if (Comman.recentItem == ItemEnum.hand && state == 0) {
				scene.showPlate(true);
				// Moves it to the top of its parent so it draws over everything while dragged.
				setZIndex(getParent().getChildren().size);
				float curX = Gdx.input.getX();
				float curY = 480 - Gdx.input.getY();
				// Screen pixel deltas are divided by the scale to get stage units; for example,
				// with a scale of 2 a 10-pixel move shifts it by 5.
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
			if (pointer != 0) {
				return;
			}
			if (Comman.recentItem == ItemEnum.hand && state == 0) {
				if (scene.inPlate()) {
					state = 1;
					scene.getScreen().combo();
					scene.showPlate(false);
					setVisible(false);
					house.finish();
				} else {
					// Raw screen coordinates are converted to stage coordinates to place the
					// effect.
					Vector2 tar = new Vector2(Gdx.input.getX(),
							Gdx.input.getY());
					scene.getStage().screenToStageCoordinates(tar);
					scene.showDropEffect(tar.x, tar.y);
					scene.showPlate(false);
					setZIndex((int) lastZ);
					setPosition(initX, initY);
				}
			}
		}
	}
}
