/*
 * Draws a three-piece spring (top, stretchable middle, bottom) tilted by 32.5 degrees, with a sign
 * that depends on flip, and handles pointer-0 touches in one of two modes chosen by setState. In
 * mode 0 the hand item drags it, and releasing near the stored target moves it into the Artificial
 * group, which then gets afterPut; a release anywhere else sends it back to its resting spot. In
 * mode 1 dragging downward stretches the middle between 0 and 176; reaching 176 shows the black
 * bottom and enables a second pointer. Releasing pointer 0 resets the spring. Touches are ignored
 * until setActive(true).
 */
package com.talriza.doodle.ui.spe.artificial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;

public class SpringWidget extends Widget {
	private TextureRegion bottom;
	private TextureRegion mid;
	private TextureRegion top;
	
	/**
	 * Stretch length of the middle piece, clamped to 0..176 while dragging. The widget height is
	 * kept at 239 plus this value.
	 */
	private float springHeight = 10;
	/**
	 * The middle piece starts 104 - 19 = 85 above the base and is springHeight + 53 tall, so it
	 * runs under the top and bottom pieces.
	 */
	private float offsetUp = 53;
	private float offsetDown = 19;
	
	private float lastX;
	private float lastY;
	
	private int state;// 0为拖动安放，1为拉伸弹簧
	
	private float targetX;
	private float targetY;
	
	private float plateX;
	private float plateY;
	
	private boolean flip;
	
	private Artificial artificial;
	
	public SpringWidget(Artificial artificial, boolean flip) {
		super();
		this.artificial = artificial;
		this.flip = flip;
		top = Resource.getGameRegion("top");
		mid = Resource.getGameRegion("mid");
		bottom = Resource.getGameRegion("bottom");
		// These first bounds are the placement spot saved in targetX/Y. The setPosition below
		// moves the widget to its resting spot, which is saved in plateX/Y.
		setBounds(flip?40:287, flip?260:135, 236, 239 + springHeight);
		targetX = getX();
		targetY = getY();
		addListener(new SpringLisener());
		if(!flip) setRotation(32.5F);
		else setRotation(-32.5F);
		setPosition(!flip ? 180 : 10, flip?-50:-160);
		plateX = getX();
		plateY = getY();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Each piece is drawn at its own offset, and its origin is shifted back by that offset, so
		// all three pieces rotate about the widget's single origin.
		batch.draw(mid, getX() + 40, getY() + 104 - offsetDown, getOriginX() - 40, getOriginY() - 104 + offsetDown, 156, springHeight + offsetUp, getScaleX(), getScaleY(), getRotation());
		batch.draw(bottom, getX() + 7.5F, getY(), getOriginX() - 7.5F, getOriginY(), 221, 104, getScaleX(), getScaleY(), getRotation());
		batch.draw(top, getX(), getY() + getHeight() - 135, getOriginX(), getOriginY() - (getHeight() - 135), 236, 135, getScaleX(), getScaleY(), getRotation());
	}
	
	private boolean hasShow;
	private boolean active = false;
	
	public void setActive(boolean active) {
		this.active = active;
	}

	class SpringLisener extends InputListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if (!active || pointer != 0 || Comman.recentItem != ItemEnum.hand) return false;
			if(state == 0){
				lastX = Gdx.input.getX();
				// Mode 0 flips screen Y into bottom-up stage Y. Mode 1 keeps raw screen Y, so a
				// downward drag gives a positive offset.
				lastY = 480 - Gdx.input.getY();
				artificial.getScene().getScreen().combo();
				setZIndex(999);
			}else{
				lastY = Gdx.input.getY();
			}
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y,
				int pointer) {
			if (!active || Comman.recentItem != ItemEnum.hand || pointer != 0) return;
			if(state == 1){
				float curY = Gdx.input.getY();
				// A 10-pixel downward drag adds 14 / SCALE_HEIGHT units of stretch.
				float offset = (curY - lastY) / Comman.SCALE_HEIGHT * 1.4F;
				if(offset > 0){
					// At full stretch, further pulling only fires the one-time show. The hasShow
					// flag keeps it from repeating.
					if(springHeight == 176){
						if(!hasShow){
							hasShow = true;
							artificial.getScene().getLisener().enableSecondPointer(true);
							artificial.showBlackBottom();
							artificial.getScene().getScreen().combo();
							SoundResource.playChock();
						}
						return;
					}
				}else if(offset < 0){
					if(hasShow){
						artificial.hideBlackBottom();
						hasShow = false;
					}
					if(springHeight == 0) return;
				}
				// Clamps the move and trims offset to the amount actually applied. For example,
				// springHeight 170 with offset 14 becomes offset 6 and height 176.
				if(springHeight + offset > 176){
					offset = 176 - springHeight;
					springHeight = 176;
					if(!hasShow){
						hasShow = true;
						artificial.getScene().getLisener().enableSecondPointer(true);
						artificial.showBlackBottom();
						artificial.getScene().getScreen().combo();
						SoundResource.playChock();
					}
				}else if(springHeight + offset < 0){
					offset = 0 - springHeight;
					springHeight = 0;
				}else{
					springHeight += offset;
				}
				setHeight(getHeight() + offset);
				// Shifts the position by offset along the rotated axis, so the growth in height
				// extends the spring along its tilt.
				setY(getY() - MathUtils.cosDeg(getRotation()) * offset);
				setX(getX() + offset * MathUtils.sinDeg(getRotation()));
				lastY = curY;
			}else{
				float curX = Gdx.input.getX();
				float curY = 480 - Gdx.input.getY();
				if(Comman.recentItem == ItemEnum.hand){
					float offsetX = (curX - lastX) / Comman.SCALE_WIDTH;
					float offsetY = (curY - lastY) / Comman.SCALE_HEIGHT;
					setPosition(getX() + offsetX, getY() + offsetY);
				}
				lastX = Gdx.input.getX();
				lastY = 480 - Gdx.input.getY();
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(!active) return;
			if(state == 1){
				// Only the release of pointer 0 resets the spring. The second pointer, enabled at
				// full stretch, does not reset it.
				if(pointer == 0){
					springHeight = 10;
					setBounds(flip?40:287, flip?260:135, 236, 239 + springHeight);
					if(hasShow){
						artificial.hideBlackBottom();
						Vector2 v = new Vector2(Gdx.input.getX(), Gdx.input.getY());
						artificial.getStage().screenToStageCoordinates(v);
						artificial.getScene().getLisener().enableSecondPointer(false);
						artificial.getScene().showDropEffect(v.x, v.y);
					}
					hasShow = false;
				}
			}else{
				// Accepts a drop within ±25 units of the target on each axis. The position is
				// measured relative to the Artificial group's position.
				if(getX() - artificial.getX()>= targetX - 25 && getX() - artificial.getX() <= targetX + 25
				&& getY() - artificial.getY() >= targetY - 25 && getY() - artificial.getY() <= targetY + 25){
					remove();
					artificial.addActor(SpringWidget.this);
					artificial.setZIndex(0);
					// After the widget is added to the group, the target is set as its local
					// position.
					setPosition(targetX, targetY);
					artificial.getScene().showPlate(false);
					artificial.getScene().getScreen().combo();
					artificial.afterPut();
					SoundResource.playChock();
				}else{
					setPosition(plateX, plateY);
					// Converts the raw touch point to stage coordinates so the drop effect appears
					// under the finger.
					Vector2 v = new Vector2(Gdx.input.getX(), Gdx.input.getY());
					artificial.getStage().screenToStageCoordinates(v);
					artificial.getScene().showDropEffect(v.x, v.y);
				}
			}
		}
	}

	public void setState(int state) {
		this.state = state;
	}
}
