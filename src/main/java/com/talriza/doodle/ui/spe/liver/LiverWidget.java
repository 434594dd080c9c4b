/*
 * One removable liver piece inside a Liver. It ignores drags until Liver activates it and the hand
 * item is selected. The first such drag moves it from the liver into the scene, and after that it
 * follows the pointer. Released over the plate, it leaves and tells the liver through
 * removeWidget; released elsewhere, it goes back into the liver at its starting position.
 */
package com.talriza.doodle.ui.spe.liver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;

/**
 * 肝移植小组件，拖到盘子上即移除，否则回到初始位置。 
 */
public class LiverWidget extends Image {
	
	private Liver liver;
	private float lastX,lastY;
	/**
	 * Stays false until Liver sets it after every yellow piece is cleared.
	 */
	private boolean active;
	private float initX,initY;
	
	public LiverWidget(Liver liver, TextureRegion region, float x, float y) {
		super(new TextureRegionDrawable(region));
		this.liver = liver;
		this.setPosition(x, y);
		this.initX = x;
		this.initY = y;
		this.addListener(new LiverWidgetLisener());
	}
	
	public void setActive(boolean active){
		this.active = active;
	}
	
	class LiverWidgetLisener extends InputListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(pointer!=0){
				return false;
			}
			// The start point is taken even while the widget is inactive, and returning true keeps
			// drag events coming.
			lastX = Gdx.input.getX();
			lastY = 480 - Gdx.input.getY();
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y,
				int pointer) {
			if(pointer!=0){
				return;
			}
			if(active && Comman.recentItem == ItemEnum.hand){
				liver.getScene().showPlate(true);
				// Moving from the liver to the scene adds the liver's offset so the piece stays in
				// place; for example, local (50, 270) in a liver at (100, 40) becomes (150, 310).
				if(LiverWidget.this.getParent()==liver){
					LiverWidget.this.remove();
					liver.getScene().getScreen().combo();
					liver.getScene().addActor(LiverWidget.this);
					LiverWidget.this.setPosition(LiverWidget.this.getX() + liver.getX(),
							LiverWidget.this.getY() + liver.getY());
				}
				// A z-index equal to the child count puts the piece above its siblings.
				LiverWidget.this.setZIndex(LiverWidget.this.getParent().getChildren().size);
				float dx = Gdx.input.getX();
				float dy = 480 - Gdx.input.getY();
				if(Comman.recentItem == ItemEnum.hand){
					dx = (dx - lastX) / Comman.SCALE_WIDTH;
					dy = (dy - lastY) / Comman.SCALE_HEIGHT;
					LiverWidget.this.setPosition(LiverWidget.this.getX() + dx,
							LiverWidget.this.getY() + dy);
				}
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(pointer!=0){
				return;
			}
			if(active && Comman.recentItem == ItemEnum.hand){
				if(LiverWidget.this.liver.getScene().inPlate()){
					LiverWidget.this.remove();
					LiverWidget.this.liver.getScene().showPlate(false);
					// Removing the last widget makes the liver add its repair piece to the scene.
					LiverWidget.this.liver.removeWidget(LiverWidget.this);
					LiverWidget.this.liver.getScene().getScreen().combo();
				}else{
					//粘贴效果
					Vector2 v = new Vector2(Gdx.input.getX(),Gdx.input.getY());
					liver.getStage().screenToStageCoordinates(v);
					liver.getScene().showDropEffect(v.x, v.y);
					liver.getScene().showPlate(false);
					LiverWidget.this.remove();
					// initX and initY are liver-local, so the piece must return to the liver
					// before they are applied.
					liver.addActor(LiverWidget.this);
					LiverWidget.this.setPosition(initX, initY);
				}
			}
		}
	}

}
