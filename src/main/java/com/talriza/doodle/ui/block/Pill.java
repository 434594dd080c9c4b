/*
 * A draggable pill that starts at a fixed plate spot and is delivered by dragging it into its
 * PillHole with the hand item. A press with the hand item starts a drag, and drags move the pill
 * by the pointer's screen movement, scaled to stage units. Releasing with the pill's lower-left
 * corner inside the hole's bounds hides the pill, marks the pill and the hole finished, takes the
 * pill off the scene's block list and calls finishScene. Releasing anywhere else shows a drop
 * effect under the finger and snaps the pill back to the plate. PillHole creates the pill, and
 * init makes it ready again.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

public class Pill extends Block{

	private PillHole hole;
	private Scene scene;
	/**
	 * Home position, used by the constructor, by init and by a failed drop.
	 */
	private float plateX = 210;
	private float plateY = 20;
	/**
	 * Last pointer position in raw screen pixels, with y mirrored so it grows upward. Only
	 * differences between two readings are used.
	 */
	private float lastX;
	private float lastY;
	
	public Pill(Scene scene,PillHole hole) {
		this.scene = scene;
		this.hole = hole;
		setDrawable(new TextureRegionDrawable(Resource.getGameRegion("pill")));
		setSize(getDrawable().getMinWidth(), getDrawable().getMinHeight());
		
		setPosition(plateX, plateY);
		
		addListener(new PillLisener());
	}

	/**
	 * Resets the pill for another use: it rejoins the block list, clears finish and returns to the
	 * plate, visible.
	 */
	public void init(){
		scene.getBlockList().add(this);
		finish = false;
		setPosition(plateX, plateY);
		setVisible(true);
	}
	
	@Override
	public void dispose() {

	}

	@Override
	public ItemEnum tip() {
		return ItemEnum.hand;
	}

	class PillLisener extends InputListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Returning true here is what routes the later drag and release events to this
			// listener.
			if (pointer == Buttons.LEFT && Comman.recentItem == ItemEnum.hand) {
				lastX = Gdx.input.getX();
				// Mirrors y as 480 minus the raw screen y, so upward moves are positive as in
				// stage space.
				lastY = 480 - Gdx.input.getY();
				scene.getScreen().combo();
				SoundResource.playChock();
				return true;
			}
			
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			float nx = Gdx.input.getX();
			float ny = 480 - Gdx.input.getY();

				// Divides screen pixels by the scale factors to get stage units. For example, a
				// 30-pixel move with SCALE_WIDTH 1.5 translates the pill by 20 units.
				float dx = (nx - lastX)/Comman.SCALE_WIDTH;
				float dy = (ny - lastY)/Comman.SCALE_HEIGHT;
				
				translate(dx, dy);
				
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer == Buttons.LEFT && Comman.recentItem == ItemEnum.hand) {
				// Only the pill's lower-left corner is tested, with edges included. With a hole at
				// (100,100) sized 200x200, a pill at (300,150) counts as dropped in and one at
				// (301,150) does not.
				if (getX() >= hole.getX() && getX() <= hole.getX() + hole.getWidth() && getY() >= hole.getY() && getY() <= hole.getY() + hole.getHeight()) {
					setVisible(false);
					scene.getScreen().combo();
					scene.showPlate(false);
					
					hole.setFinish(true);
					finish = true;
					scene.getBlockList().remove(Pill.this);
					scene.finishScene();
					SoundResource.playFly();
				}else {
					
					// Converts the raw screen position to stage coordinates so the effect appears
					// where the finger was lifted.
					Vector2 vector = new Vector2(Gdx.input.getX(), Gdx.input.getY());
					Pill.this.getStage().screenToStageCoordinates(vector);
					scene.showDropEffect(vector.x, vector.y);
					
					setPosition(plateX, plateY);
				}
			}
		}
	}
}
