/*
 * Implements a block that sits idle inside Artificial until setActive makes it draggable. While
 * the hand item is selected, a first-pointer drag lifts it out of Artificial onto the scene and
 * moves it by the pointer's screen delta. Releasing it inside the plate marks it finished and
 * reports to Artificial.removeWidget, while releasing it elsewhere shows a drop effect and returns
 * it to its saved spot inside Artificial.
 */
package com.talriza.doodle.ui.spe.artificial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;

public class ArtificialWidget extends Image {
	private Artificial artificial;
	/**
	 * The home position in Artificial's coordinates, which is restored when a drop misses the
	 * plate.
	 */
	private float initX;
	private float initY;
	
	private TextureRegion activeRegion;
	private boolean finish;
	
	public boolean isFinish() {
		return finish;
	}
	private boolean active;
	public boolean isActive() {
		return active;
	}

	/**
	 * With reverse set, both regions are copied before being flipped horizontally, so the regions
	 * passed in stay unflipped.
	 */
	public ArtificialWidget(Artificial artificial,float initX, float initY,float width,float height,float rotation,TextureRegion region,TextureRegion acTextureRegion,boolean reverse) {
		setBounds(initX, initY, width, height);
		this.initX=initX;
		this.initY=initY;
		this.artificial=artificial;
		if (reverse) {
			TextureRegion region3=new TextureRegion(region);
			region3.flip(true, false);
			TextureRegion region4=new TextureRegion(acTextureRegion);
			region4.flip(true, false);
			this.activeRegion=region4;
			this.setDrawable(new TextureRegionDrawable(region3));
		} else {
			this.setDrawable(new TextureRegionDrawable(region));
			this.activeRegion=acTextureRegion;
		}
		setRotation(rotation);
		addListener(new ArtificialWidgetLisener());
	}
	/**
	 * Swaps in the active texture while keeping the block centred: the position shifts by half the
	 * size difference, so a 100-wide drawable replaced by a 120-wide region moves x left by 10.
	 * The home position is updated so that a missed drop returns to the recentred spot. The block
	 * then fades in from alpha 0 over 0.15 s. The texture swap happens whatever value is passed.
	 */
	public void setActive(boolean active) {
		this.active = active;
		setSize(activeRegion.getRegionWidth(), activeRegion.getRegionHeight());
		setPosition(getX()-(activeRegion.getRegionWidth()-getDrawable().getMinWidth())/2,getY()-(activeRegion.getRegionHeight()-getDrawable().getMinHeight())/2);
		initX=getX();
		initY=getY();
		setDrawable(new TextureRegionDrawable(activeRegion));
		getColor().a=0;
		addAction(Actions.fadeIn(0.15f));
	}
	
	class ArtificialWidgetLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
			// Refusing here means an inactive block, another item or a second pointer gets no drag
			// or up events.
			if (!active||Comman.recentItem!=ItemEnum.hand||pointer!=0) {
				return false;
			}
			lastX=Gdx.input.getX();
			// Screen y grows downward, so it is flipped against 480 to match the stage's upward y.
			lastY=480-Gdx.input.getY();
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,
				int pointer) {
			if (Comman.recentItem!=ItemEnum.hand||pointer!=0) {
				return ;
			}
			if (active) {
				artificial.getScene().showPlate(true);
				// On the first drag the block leaves Artificial for the scene; adding Artificial's
				// position converts its local coordinates, and combo fires once per pickup.
				if (getParent()==artificial) {
					remove();
					artificial.getScene().addActor(ArtificialWidget.this);
					setPosition(getX()+artificial.getX(), getY()+artificial.getY());
					artificial.getScene().getScreen().combo();
				}
				// Brings the block to the front of its new parent's draw order.
				setZIndex(getParent().getChildren().size);
				
				float gx = Gdx.input.getX();
				float gy = 480-Gdx.input.getY();
				
				if (Comman.recentItem==ItemEnum.hand) {
					// Screen-pixel deltas are divided by the scale factors to turn them into stage
					// units.
					float deltaX = (gx - lastX)/Comman.SCALE_WIDTH;
					float deltaY = (gy - lastY)/Comman.SCALE_HEIGHT;
					setPosition(getX()+deltaX, getY()+deltaY);
				}
				lastX = Gdx.input.getX();
				lastY = 480-Gdx.input.getY();
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			
			if (Comman.recentItem!=ItemEnum.hand||pointer!=0) {
				return ;
			}
			if (active) {
				// finish is set before removeWidget runs, because that method checks isFinish on
				// both blocks.
				if (artificial.getScene().inPlate()) {
					remove();
					finish=true;
					artificial.getScene().showPlate(false);
					artificial.removeWidget(ArtificialWidget.this);
					artificial.getScene().getScreen().combo();
				}else{
					// Gdx.input gives screen coordinates, so they are converted to stage
					// coordinates for the drop effect.
					Vector2 vector=new Vector2(Gdx.input.getX(), Gdx.input.getY());
					artificial.getStage().screenToStageCoordinates(vector);
		         	artificial.getScene().showDropEffect(vector.x,vector.y);
					artificial.getScene().showPlate(false);
					remove();
					// Reattaching the block to Artificial makes initX and initY valid again, since
					// they are in Artificial's coordinates.
					artificial.addActor(ArtificialWidget.this);
					setPosition(initX, initY);
				}
			}
		}
	}
	
	/**
	 * The last pointer sample in screen pixels, with y already flipped; touchDown seeds it and
	 * each drag updates it.
	 */
	private float lastX,lastY;
}
