/*
 * A patch strip over a wound that the player first widens with the cleaner and then peels with the
 * hand along a fixed direction. Its shown width is width times percent, taken from the right-hand
 * end of a copied background region. With the cleaner, touchDown sets collect and act grows
 * percent until 0.75, which becomes the new resting state. With the hand, drags that follow dir
 * grow it to 1, after which it follows the finger and must be released over the scene's plate to
 * be removed and scored. A wrong direction or an early release resets it through reinit.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;

import java.util.ArrayList;
import java.util.List;

public class MPatch extends MBlock{

	private float initX;
	private float initY;
	private TextureRegion backGround;
	private Direction dir;
	private float rotation;
	private float lastX;
	private float lastY;
	
	private float initPercent;// 小于1就是初始值  显示长度
	private float percent;
	private float decreasePercent;
	
	/**
	 * Screen-space touch samples of the current drag; every sixth sample is checked against the
	 * first to catch a turn away from dir.
	 */
	private List<Vector2> lastPosition = new ArrayList<Vector2>();
	private int originRegionX;
	private boolean collect;
	private float width;
	private float height;
	private MWound wound;
	/**
	 * True until cleaning reaches 0.75; while it is set, a hand touch only shows a wrong effect.
	 */
	private boolean needCollect = true;
	private boolean active = true;
	private int initRegionWidth;
	private int initRegionX;
	/**
	 * Set after a reset so that later drags are ignored until touchUp clears it.
	 */
	private boolean needUp;
	
	
	public MPatch(WaterPatient scene, float x, float y, float width, float height, 
			float rotation, float currentPercent, Direction dir, MWound wound, TextureRegion backGround){
		setPosition(x, y);
		this.initX = x;
		this.initY = y;
		this.dir = dir;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.backGround = new TextureRegion(backGround);
		this.initPercent = currentPercent;
		this.percent = currentPercent;
		this.wound = wound;
		this.scene = scene;
		this.originRegionX = backGround.getRegionX();
		
		// Only width*percent is shown: with width 100 and percent 0.4, the bounds are 40 wide and
		// the region starts 60 pixels in and is 40 wide.
		float temp = width * percent;
		this.setBounds(x, y, temp, height);
		this.setRotation(rotation);
		
		this.addListener(new PatchProcessor());
		
		this.backGround.setRegionX(backGround.getRegionX() + (int)(width - temp));
		this.backGround.setRegionWidth((int)temp);
		
		// These are the region values that reinit restores.
		initRegionX = this.backGround.getRegionX();
		initRegionWidth = this.backGround.getRegionWidth();
		
		if(wound != null && wound.isNeedDetect()){
			this.setVisible(false);
		}
	}

	
	@Override
	public void draw(SpriteBatch spritebatch, float parentAlpha) {
		super.draw(spritebatch, parentAlpha);
		// The region is drawn with the current shown width, the stored height and rotation, over
		// whatever the Image drawable draws.
		spritebatch.draw(backGround, getX(), getY(), getOriginX(), getOriginY(), getWidth(), this.height, 1, 1, rotation);
	}
	
	/**
	 * Returns false when the move from (x0, y0) to (x, y) goes against dir on any axis dir names,
	 * and equal coordinates pass; it is given screen coordinates, where y grows downward, so North
	 * rejects any rise in y.
	 */
	private boolean judgeDirection(float x, float y, float x0, float y0){
		boolean result = false;
		switch (dir) {
		case NorthWest:
			if(x > x0 || y > y0){
				return result;
			}
			break;
		case NorthEast:
			if(x < x0 || y > y0){
				return result;
			}
			break;
		case SouthWest:
			if(x > x0 || y < y0){
				return result;
			}
			break;
		case SouthEast:
			if(x < x0 || y < y0){
				return result;
			}
			break;
		case West:
			if(x > x0){
				return result;
			}
			break;
		case East:
			if(x < x0){
				return result;
			}
			break;
		case North:
			if(y > y0){
				return result;
			}
			break;
		case South:
			if(y < y0){
				return result;
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Sets needUp so that the rest of the current drag is ignored until the finger lifts.
	 */
	public void reinit(){
		this.percent = initPercent;
		this.backGround.setRegionX(initRegionX);
		this.backGround.setRegionWidth(initRegionWidth);
		this.setBounds(initX, initY, width * percent, height);
		this.lastPosition.clear();
		needUp = true;
		lastY = 0;
		lastX = 0;
		scene.showPlate(false);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Cleaning runs each frame the finger is down, not only on drag events.
		if(!needDetect && !finish && Gdx.input.isTouched()
				&& Comman.recentItem == ItemEnum.cleaner
				&& scene.getLisener().isCanCollect() && needCollect && active){
			int x = Gdx.input.getX();
			int y = Gdx.input.getY();
			// LineUtil.tmp3 is shared; its value is used at once.
			Vector2 pos = LineUtil.tmp3;
			pos.set(x, y);
			scene.getStage().screenToStageCoordinates(pos);
			collect(pos.x, pos.y);
		}
	}
	
	private void collect(float touchx, float touchy){
		if(needDetect){
			return;
		}
		// getRealXY returns the shared LineUtil.tmp2, so its fields are copied before another call.
		Vector2 center = getRealXY();
		float centerX = center.x;
		float centerY = center.y;
		float diffX = touchx - centerX;
		float diffY = touchy - centerY;
		// Touches more than 150 from the centre are ignored whatever the cleaner level, unlike
		// MCollectBlock, whose reach grows with the level.
		if((float)Math.sqrt(diffX * diffX + diffY * diffY) > 150){
			return;
		}
		// The step is 1, 3 or 5 pixels per frame for levels 1, 2 and 3, and dividing by width
		// makes it a fraction: 3/100 = 0.03 for a patch 100 wide.
		float step = -1 + Comman.cleanerLevel * 2;
		if(collect){
			percent += step / width;
			percent = percent > 1? 1: percent;
			backGround.setRegionX(originRegionX + (int)(width - width * percent));
			backGround.setRegionWidth((int)(width * percent));
			setSize(width * percent, height);
			// Reaching 0.75 ends cleaning: the current position, percent and region become what
			// reinit returns to, and a combo is counted.
			if(percent >= 0.75f){
				needCollect = false;
				initX = getX();
				initY = getY();
				initPercent = percent;
				initRegionWidth = backGround.getRegionWidth();
				initRegionX = backGround.getRegionX();
				scene.getTotalScene().getScreen().combo(true);
			}
		}else if(!scene.getLisener().isCanCollect()){
			percent -= step / width;
			decreasePercent -= step / width;
			if(decreasePercent < -0.1f){
				decreasePercent += 0.1f;
				scene.showWrongEffect(touchx, touchy);
			}
			percent = percent < initPercent? initPercent: percent;
			backGround.setRegionX(originRegionX + (int)(width - width * percent));
			backGround.setRegionWidth((int)(width * percent));
			setSize(width * percent, height);
		}
	}
	
	class PatchProcessor extends InputListener{
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			// In the cleaning stage, a cleaner touch starts cleaning, and returning true keeps
			// this touch coming to the listener, while a hand touch is refused with a wrong
			// effect.
			if(needCollect && !needDetect){//其他情况下只能用手
				if(Comman.recentItem == ItemEnum.cleaner){
					collect = true;
					return true;
				}else if (Comman.recentItem == ItemEnum.hand){
					needUp = true;
					Vector2 pos = new Vector2();
					pos.x = Gdx.input.getX();
					pos.y = Gdx.input.getY();
					scene.getStage().screenToStageCoordinates(pos);
					scene.showWrongEffect(pos.x, pos.y);
					return false;
				}
			}
			// After cleaning, only pointer 0 with the hand starts a drag, recording its start in
			// screen coordinates.
			if(Comman.recentItem == ItemEnum.hand && active && pointer == 0){
				lastPosition.clear();
				lastX = Gdx.input.getX();
				lastY = Gdx.input.getY();
				
				return true;
			}
			
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(needUp){
				return;
			}
			if(Comman.recentItem != ItemEnum.hand || pointer != 0 || matain){
				return;
			}
			int touchx = Gdx.input.getX();
			int touchy = Gdx.input.getY();
			if(percent < 1){
				lastPosition.add(new Vector2(touchx, touchy));
				// Every six samples, the stretch from the first sample to now must follow dir;
				// otherwise the patch resets, shows a drop effect and, through needUp, ignores the
				// rest of the drag.
				if(lastPosition.size() == 6){
					if(!judgeDirection(touchx, touchy, lastPosition.get(0).x, lastPosition.get(0).y)
							|| (matain)){
						reinit();
						Vector2 pos = new Vector2();
						pos.x = Gdx.input.getX();
						pos.y = Gdx.input.getY();
						scene.getStage().screenToStageCoordinates(pos);
						scene.showDropEffect(pos.x, pos.y);
						System.out.println("dir wrong");
						return;
					}else{
						lastPosition.clear();
					}
					
				}
				if(judgeDirection(touchx, touchy, lastX, lastY)){
					// Growth uses the larger of the horizontal and vertical moves, converted from
					// screen pixels by the scale factors.
					float step = Math.max(Math.abs(touchx - lastX) / Comman.SCALE_WIDTH, Math.abs(lastY - touchy) / Comman.SCALE_HEIGHT);
					percent += step / width;
					percent = percent > 1? 1: percent;
					backGround.setRegionX(originRegionX + (int)(width - width * percent));
					backGround.setRegionWidth((int)(width * percent));
					setSize(width * percent, height);
					scene.showPlate(true);
					
					// Moving to the end of the parent's children draws the peeling patch above its
					// siblings.
					setZIndex(getParent().getChildren().size);
					// Fires once, on the drag that clamps percent to 1, because later drags take
					// the else branch and move the patch.
					if(percent == 1){
						SoundResource.playChock();
						scene.getTotalScene().getScreen().combo(true);
					}
				}

			}else{
				// Once fully peeled, the patch follows the finger, and y is flipped because screen
				// y grows downward.
				setX(getX() + (touchx - lastX) / Comman.SCALE_WIDTH);
				setY(getY() + (lastY - touchy) / Comman.SCALE_HEIGHT);
			}
			lastX = Gdx.input.getX();
			lastY = Gdx.input.getY();
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(Comman.recentItem != ItemEnum.hand || pointer != 0){
				return;
			}
			
			// A partial peel resets unless needUp shows it was already reset; a full peel over the
			// plate detaches the patch from its parent, the scene lists and the wound; a full peel
			// elsewhere resets.
			if(scene.isActive()){
				if(percent != 1){
					if(!needUp){
						reinit();
						Vector2 pos = new Vector2();
						pos.x = Gdx.input.getX();
						pos.y = Gdx.input.getY();
						scene.getStage().screenToStageCoordinates(pos);
						scene.showDropEffect(pos.x, pos.y);
						scene.showPlate(false);
					}
				}else if(scene.inPlate()){
					if(wound != null){
						wound.getPatchList().remove(MPatch.this);
						// The patch now last in the wound's list is made active, so the next one
						// can be worked.
						if(wound.getPatchList().size() > 0){
							wound.getPatchList().get(wound.getPatchList().size() - 1).active = true;
						}
						
						wound.setState(WoundState.big);
					}
					finish = true;
					scene.getTotalScene().getScreen().combo(true);
					MPatch.this.getParent().removeActor(MPatch.this);
					scene.getPatchs().remove(MPatch.this);
					scene.blocks.remove(MPatch.this);
					scene.showPlate(false);
					scene.getTotalScene().setScore(scene.getTotalScene().getScore() + 1);
				}else{
					reinit();
					Vector2 pos = new Vector2();
					pos.x = Gdx.input.getX();
					pos.y = Gdx.input.getY();
					scene.getStage().screenToStageCoordinates(pos);
					scene.showDropEffect(pos.x, pos.y);
					scene.showPlate(false);
				}
				needUp = false;
				Comman.recentPatch = null;
			}
		}
		
	}
	
	// centre point of the rotated patch
	public Vector2 getRealXY(){
		// At rotation 0, offset/sin would be 0/0, so 0.01 degree is added, which gives a slant of
		// about b and a centre near (x + a, y + b); callers copy the shared result before the next
		// call.
		Vector2 vect = LineUtil.tmp2;
		float rotation = getRotation() + 0.01f;
		float a = getWidth() / 2;
		float b = getHeight() / 2;
		float radians = 0.017453292f * rotation;
		float offset = (float)(b * Math.tan(radians));
		float slant = (float)(offset / Math.sin(radians));
		float x = getX() + (float)((a - offset) * Math.cos(radians));
		float y = getY() + slant + (float)(Math.sin(radians) * (a - offset));
		vect.x = x;
		vect.y = y;
		return vect;
	}


	public boolean isActive() {
		return active;
	}


	public void setActive(boolean active) {
		this.active = active;
	}


	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if(needCollect && Comman.recentItem == ItemEnum.cleaner){
			// With the cleaner during cleaning, the hit area stretches past the shown width by 1.1
			// plus 0.3 per level (1.4 times at level 1), so a narrow strip is still easy to touch.
			if (x >= 0 && x < getWidth() * (1.1f + Comman.cleanerLevel * 0.3f) && y >= 0 && y < getHeight())
				return this;
			else
				return null;
		}else{
			return super.hit(x, y, touchable);
		}
	}


	@Override
	public void dispose() {
	}
	
	

}
