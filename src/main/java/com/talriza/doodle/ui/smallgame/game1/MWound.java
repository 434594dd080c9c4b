/*
 * A cut on a patient that heals in stages: big wounds are stitched with knitting, middle ones are
 * treated with light, and small ones with lotion. Drags over the wound add horizontal distance
 * and, while it is big, stitch counts. judgeWound compares these with item-level thresholds, and
 * setState then swaps the texture, resizes, scores a point and fades in the new look. resetVector
 * clears progress on touch down, release, each state change and rotation, so each stage must be
 * earned within one gesture.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.action.FinishSmallGame1Action;

import java.util.List;

public class MWound extends MBlock {
	/**
	 * Margin added around the wound in hit(), as a share of its width or height.
	 */
	public static final float OFFSET_FACTOR = 0.12f;

	/**
	 * Scale applied when the wound shrinks to small: about 0.87 times as wide and 1.61 times as
	 * tall.
	 */
	protected static final float WIDTH_RATIO = 0.8685714f;
	protected static final float HEIGHT_RATIO = 1.6071428f;

	protected float originRotation;

	protected List<MPatch> patchList;
	
	/**
	 * Set when a drag leaves the band above or below the wound; a stitch counts only after such an
	 * exit.
	 */
	protected boolean hasOut;

	/**
	 * Own copies of the size, read by hit() and refreshed in setState after the small resize.
	 */
	protected float width;
	protected float height;

	protected float lastX;
	protected float lastKX;

	// 用于计算滑动距离
	protected float distance;
	// 用于判断编织
	protected float point;

	protected float bloodTime;

	//向量
	protected Vector2 left = new Vector2();
	protected Vector2 right = new Vector2();
	
	protected TextureRegion big;
	protected TextureRegion mid;
	protected TextureRegion beginMid;
	protected TextureRegion small;
	protected AlphaAction action;
	
	protected WoundState state;
	
	//自动愈合
	protected boolean autoHeal;
	protected Runnable task;

	public MWound(WaterPatient scene, float x, float y, float width, float height,
			float rotation, WoundState state, boolean matain) {
		this.bloodTime = random.nextFloat();
		this.action =  new AlphaAction();
		this.width = width;
		this.height = height;
		this.matain = matain;
		originRotation = rotation;
		this.state = state;
		this.scene = scene;
		initTexture();
		setBounds(x, y, width, height);
		setRotation(rotation);
		resetVector();
		// A patch wound shows the big texture but keeps its patch state, so no drag case applies
		// to it.
		if (state == WoundState.big || state == WoundState.patch) {
			setDrawable(new TextureRegionDrawable(big));
		} else if (state == WoundState.middle) {
			// A wound created as middle shows the middle-big texture but is stored as small, so
			// lotion is the item that heals it.
			setDrawable(new TextureRegionDrawable(beginMid));
			this.state = WoundState.small;
		} else if (state == WoundState.small) {
			setDrawable(new TextureRegionDrawable(small));
		}

		boolean roitatleft;
		if (rotation > 45) {
			roitatleft = true;
		} else if (rotation == 45) {

		} else {
			roitatleft = false;
		}

		this.addListener(new WoundLisener());
		
		action.setAlpha(1);
		action.setDuration(0.2f);
	}

	protected void initTexture() {
		this.big = Resource.getUIRegion("bigwound");
		this.mid = Resource.getUIRegion("middlewound");
		this.beginMid = Resource.getUIRegion("middlebigwound");
		this.small = Resource.getUIRegion("small");
	}

	class WoundLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Returning true claims the touch so that drag and release events reach this listener;
			// a second pointer or an auto-healing wound is ignored.
			if(pointer != 0) return false;
			if(autoHeal) return false;
			resetVector();
			lastX = x;
			lastKX = x;
			if(state == WoundState.middle){
				if(Comman.recentItem==ItemEnum.light){
					Comman.handleLight = true;
				}
			}
			return true;

		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(pointer != 0 ||!scene.isActive()) return;
			resetVector();
			containInStageFoucus = false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			MWound wound = MWound.this;
			// Each stage reacts only to its own item: knitting for big, light for middle, lotion
			// for small; detection mode and matain block all progress.
			if(pointer != 0 || !scene.isActive() || needDetect || matain
					|| (state==WoundState.big && Comman.recentItem != ItemEnum.knitting)
					|| (state==WoundState.middle && Comman.recentItem != ItemEnum.light)
					|| (state==WoundState.small && Comman.recentItem != ItemEnum.lotion)
					) return;
			
			// 编织
			if (state == WoundState.big) {
				// The first drag event only arms the counter at 1 and records x; real stitches are
				// counted from then on.
				if (point == 0) {
					point++;
					lastKX = x;
				} else {
					// A stitch counts when the finger is back on the wound after an exit and has
					// moved more than 12 in x since the last stitch; for example, a last stitch at
					// x=30 and a return at x=45 count.
					Actor top = wound.hit(x, y, true);
					if (top==wound) {
						if(wound.hasOut){
							if (Math.abs(lastKX - x) > 12) {
								point++;
								lastKX = x;
								wound.hasOut = false;
							}
						}
					}else if(y<-height*0.3f || y>height*1.3f){
						// Leaving needs more than 30% of the height past the top or bottom edge; a
						// point between the 12% hit margin and that band changes nothing.
						wound.hasOut = true;
					}
				}
				
				// Only horizontal travel on the wound is added; lastX is not updated while off it,
				// so the gap crossed while away is added on return.
				if(wound.hit(x, y, true)==wound){
					distance += Math.abs(lastX - x);
					lastX = x;
				}
			} else if (state == WoundState.middle || state == WoundState.small) {
				Actor top = wound.hit(x, y, true);
				if(top != wound) return;
				distance += Math.abs(lastX - x);
				lastX = x;
			}
			
			if(state==WoundState.middle){
				if(Comman.recentItem==ItemEnum.light){
					Comman.handleLight = true;
				}
			}

			// 判断变形
			if (judgeWound()) {
				// Going from big to middle also clears the screen's knitting points; every stage
				// change feeds the combo.
				if (state == WoundState.big) {
					setState(WoundState.middle);
					scene.getTotalScene().getScreen().getKnittingPoints().clear();
					scene.getTotalScene().getScreen().combo(true);
				} else if (state == WoundState.middle) {
					setState(WoundState.small);
					scene.getTotalScene().getScreen().combo(true);
				} else if (state == WoundState.small) {
					finish = true;
					setState(WoundState.fine);
					scene.getTotalScene().getScreen().combo(true);
				}
			}
		}

	}
	
	public WoundState getState() {
		return state;
	}

	public void setState(WoundState state) {
		this.state = state;
		switch (state) {
		case big:
			break;
		case middle:
			setDrawable(new TextureRegionDrawable(mid));
			// Alpha is zeroed before the reused action runs so that the new texture fades in from
			// invisible over 0.2s.
			action.reset();
			getColor().a = 0f;
			addAction(action);
			SoundResource.playWound();
			scene.getTotalScene().setScore(scene.getTotalScene().getScore()+1);
			break;
		case small:
			setDrawable(new TextureRegionDrawable(small));
			float width_o = getWidth();
			float height_o = getHeight();
			float width_t = width_o * WIDTH_RATIO;
			float height_t = height_o * HEIGHT_RATIO;
			// Keeps the wound centred: at rotation 0 with a 100 by 50 wound, the new size is about
			// 86.9 by 80.4, init_offset is -15.2 and x_offset is 6.6. The origin moves to (x+6.6,
			// y-15.2) and the centre stays at (x+50, y+25); rotation turns this shift along the
			// wound's axes.
			float init_offset = (height_o - height_t) / 2f;

			float x_offset = (width_o - width_t) / 2f;
			x_offset -= (float) (Math.tan(originRotation * MathUtils.degreesToRadians)
					* init_offset);
			float offsetX = (float) (x_offset * Math.cos(originRotation
					* MathUtils.degreesToRadians));
			offsetX = getX() + offsetX;
			float offsetY = (float) (x_offset * Math.sin(originRotation
					* MathUtils.degreesToRadians));
			float yOffset = (float) (init_offset / Math.cos(originRotation
					* MathUtils.degreesToRadians));
			offsetY = getY() + offsetY + yOffset;
			setPosition(offsetX, offsetY);
			setSize(width_t, height_t);
			// hit() reads these fields, so they must follow the new size.
			this.width = getWidth();
			this.height = getHeight();
			action.reset();
			getColor().a = 0f;
			addAction(action);
			scene.getTotalScene().setScore(scene.getTotalScene().getScore()+1);
			break;
		case fine:
			addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.parallel(new FinishSmallGame1Action(scene.getTotalScene()), Actions.removeActor())));
			// Removed at once so that next() no longer counts it toward the life penalty during
			// the 0.15s fade.
			scene.blocks.remove(this);
			scene.getTotalScene().setScore(scene.getTotalScene().getScore()+1);
			break;
		default:
			break;
		}
		resetVector();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(!scene.isVisible()) return;
		if(state == WoundState.big && !needDetect){
			if(bloodTime>5) return;
			bloodTime+=delta;
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// While detecting, the vertical range grows to about one height below and two above, so
		// height 50 spans y from -56 to 106. Otherwise a 12% margin surrounds the wound, so width
		// 100 spans x from -12 to 112.
		if (this.needDetect) {
			return x >= -width * OFFSET_FACTOR && x < width * (1 + OFFSET_FACTOR)
					&& y >= -height * (1 + OFFSET_FACTOR) && y < height * (2 + OFFSET_FACTOR) ? this
					: null;
		}
		return x >= -width * OFFSET_FACTOR && x < width * (1 + OFFSET_FACTOR)
				&& y >= -height * OFFSET_FACTOR && y < height * (1 + OFFSET_FACTOR) ? this : null;
	}

	public void reRotate(float rotation) {
		setRotation(rotation);
		// originRotation drives the offset maths in setState, so it must match the actual
		// rotation.
		originRotation = rotation;
		resetVector();
		boolean roitatleft;
		if (rotation > 45) {
			roitatleft = true;
		} else if (rotation == 45) {

		} else {
			roitatleft = false;
		}
	}

	/**
	 * Big heals by stitches: 8 - 2 x knittingLevel, so 6 at level 1, 4 at level 2, 2 at level 3.
	 * It also heals by distance of width x 5, 3 or 1.5. Middle and small need width x 3, 1.5 or
	 * 0.5 by item level 1, 2 or 3. For small, getWidth() is already the resized width.
	 */
	public boolean judgeWound() {
		float factor;
		switch (state) {
		case big:
			if(point>=8-Comman.knittingLevel*2) return true;
			
			// Any knittingLevel other than 1 or 2 falls back to 1.5; below, the other items fall
			// back to 0.5 in the same way.
			factor = 1.5f;
			if(Comman.knittingLevel==1){
				factor = 5f;
			}else if(Comman.knittingLevel==2){
				factor = 3f;
			}
			if (distance >= getWidth() * factor) {
				return true;
			}
			break;
		case middle:
			factor = 0.5f;
			if(Comman.lightLevel==1){
				factor = 3f;
			}else if(Comman.lightLevel==2){
				factor = 1.5f;
			}
			if (distance >= getWidth() * factor) {
				return true;
			}

			break;
		case small:
			factor = 0.5f;
			if(Comman.lotionLevel==1){
				factor = 3f;
			}else if(Comman.lotionLevel==2){
				factor = 1.5f;
			}
			if (distance >= getWidth() * factor) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	protected void resetVector() {
		left.set(9999f, 0f);
		right.set(-9999f, 0f);
		lastX = 0;
		lastKX = 0;
		distance = 0;
		point = 0;
		hasOut = false;
	}

	@Override
	public void dispose() {
	}
	
	@Override
	public void setNeedDetect(boolean needDetect) {
		if(this.patchList != null){
			for(MPatch patch : patchList){
				patch.setVisible(!needDetect);
			}
		}
		// Only the change from detecting to not detecting plays the fade-in, combo and scissors
		// flag. Because this reads the old needDetect, super must be called afterwards.
		if(this.needDetect && !needDetect){
			AlphaAction action = new AlphaAction();
			action.setAlpha(1);
			action.setDuration(0.15f);
			this.getColor().a = 0f;
			this.addAction(action);
			scene.getTotalScene().getScreen().combo(true);
			com.talriza.doodle.comman.Comman.handleScissors = true;
			if(this.patchList != null){
				for(MPatch patch : patchList){
					AlphaAction action2 = new AlphaAction();
					action2.setAlpha(1);
					action2.setDuration(0.15f);
					patch.getColor().a = 0f;
					patch.addAction(action2);
				}
			}
		}
		super.setNeedDetect(needDetect);
	}

	public List<MPatch> getPatchList() {
		return patchList;
	}

	public void setPatchList(List<MPatch> patchList) {
		this.patchList = patchList;
		// Every patch but the last is deactivated; an empty list leaves nothing to do.
		for(int i=0;i<patchList.size()-1;i++){
			patchList.get(i).setActive(false);
		}
	}
}
