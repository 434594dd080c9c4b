/*
 * A dirt block handled in two stages: while canInject is set it draws the green region and a
 * first-pointer needle touch calls injured(), and once dead() runs it switches to the pink region
 * and accepts the scissors. touchDragged makes a cut on the 50th scissors drag event, and touchUp
 * makes one more if the gesture is still marked ing, so a single long drag can make both cuts. The
 * first cut trims the pink region, and act() then fades the untrimmed base drawn beneath it. The
 * second cut takes the block off the scene's block list, calls mouth.finishCuts and fades the
 * actor out. The static ing flag is shared by every instance.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.spe.mouth.DirtyMouth;

/**
 * 
 * @ClassName: DirtyCuttable
 * @Description: 先用针注射，再用剪刀剪两次的脏块
 */
public class DirtyCuttable extends Injectable {
	private TextureRegion regionPink;
	private TextureRegion regionGreen;
	/**
	 * Cuts left: 2 before any cut, 1 after the first, 0 when done; act and draw key off the value
	 * 1.
	 */
	private int life = 2;
	/**
	 * -999 means no gesture start is recorded; touchUp resets both coordinates to it, and
	 * touchDragged fills them from its first event if they are still unset.
	 */
	private float startX = -999;
	private float startY = -999;
	private int cutX;
	private int cutY;
	private TextureRegion base;
	/**
	 * Draw offset of the trimmed pink region from the actor origin; the first cut grows it, and
	 * act folds it into the actor position once the base has faded.
	 */
	private float regionX;
	private float regionY;
	private float baseAlpha = 1;
	/**
	 * Static, so every instance sees the same value; true while a scissors gesture is in progress.
	 */
	public static boolean ing;
	public boolean canCut = false;
	/**
	 * Countdown of scissors drag events; a drag cut happens when it reaches zero.
	 */
	private int cutTime = 50;
	public boolean canInject ;
	public DirtyMouth mouth;

	public DirtyCuttable(DirtyMouth mouth, float x, float y,
			float width, float height, int cutX, int cutY,String name) {
		this.mouth = mouth;
		scene = mouth.getScene();
		this.cutX = cutX;
		this.cutY = cutY;
		// 可剪时绘制、剪后被裁切的部分
		regionPink = new TextureRegion(Resource.getGameRegion("p"+name));
		regionGreen = Resource.getGameRegion("g"+name);
		// 第一刀后淡出的底图
		base = new TextureRegion(Resource.getGameRegion("p"+name));
		setBounds(x, y, width, height);
		addListener(new DirtyCuttableLisener());
	}

	class DirtyCuttableLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(Comman.recentItem==ItemEnum.needle&&pointer==0&&canInject){
				injured();
			}
			if (Comman.recentItem == ItemEnum.scissors
					&& canCut) {
				startX = x;
				startY = y;
				containInStageFoucus = true;
				ing = true;
				Comman.handleScissors = true;
				// Returning true makes this listener receive the drag and release events of this
				// touch; a needle touch returns false and gets none.
				return true;
			}
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) {
				return;
			}

			if (Comman.recentItem == ItemEnum.scissors
					&& canCut) {
				ing = true;
				Comman.handleScissors = true;
				if (startX == -999) {
					startX = x;
					startY = y;
				}
				cutTime--;
				if (cutTime != 0) {
					return;
				}
				// First cut: a mostly vertical drag (yChange > xChange) trims cutX pixels off the
				// left of the pink region and shifts its draw offset right by the same amount;
				// otherwise the region loses cutY pixels of height and its offset moves up by
				// cutY. E.g. a drag from (10,10) to (14,40) gives xChange 4 and yChange 30, so the
				// left trim is taken.
				if (life == 2) {
					life--;
					float xChange = Math.abs(x - startX);
					float yChange = Math.abs(y - startY);
					if (yChange > xChange) {
						regionPink.setRegionX(regionPink.getRegionX() + cutX);
						regionX = regionX + cutX;
					} else {
						regionPink.setRegionHeight(regionPink
								.getRegionHeight() - cutY);
						regionY = regionY + cutY;
					}
					scene.getScreen().combo();
					// Resetting the countdown means a second cut by dragging needs another 50
					// events.
					cutTime = 50;
				} else {
					// The second cut finishes the scene through FinishSceneAction after the fade.
					// Both paths call mouth.finishCuts.
					life = 0;
					finish = true;
					mouth.finishCuts();
					scene.getBlockList().remove(DirtyCuttable.this);
					scene.getScreen().combo();
					addAction(Actions.sequence(Actions.fadeOut(0.2f),
							FinishSceneAction.getInstance(scene, 0),
							Actions.removeActor()));
				}
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (pointer != 0) {
				return;
			}
			// 处理完未完成事件
			if (Comman.recentItem == ItemEnum.scissors
					&& canCut && ing) {
				// Same first-cut trim as in touchDragged, applied on release when the drag ended
				// before its countdown reached zero.
				if (life == 2) {
					life--;
					float xChange = Math.abs(x - startX);
					float yChange = Math.abs(y - startY);
					if (yChange > xChange) {
						regionPink.setRegionX(regionPink.getRegionX() + cutX);
						regionX = regionX + cutX;
					} else {
						regionPink.setRegionHeight(regionPink
								.getRegionHeight() - cutY);
						regionY = regionY + cutY;
					}
					scene.getScreen().combo();
				} else if (life == 1) {
					life = 0;
					finish = true;
					mouth.finishCuts();
					scene.getBlockList().remove(DirtyCuttable.this);
					addAction(Actions.sequence(Actions.fadeOut(0.2f),
							Actions.removeActor()));
					scene.getScreen().combo();
				}
				ing = false;
			}
			containInStageFoucus = false;
			startX = startY = -999;
		}

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// After the first cut the base loses 0.05 alpha per frame, about 20 frames from 1. Once it
		// drops below zero the actor is moved by the draw offset and resized to the trimmed
		// region, and the offset is cleared, so the pink region stays where it was drawn.
		if (canCut && life == 1) {
			if (baseAlpha > 0) {
				baseAlpha -= 0.05f;
				if (baseAlpha < 0) {
					baseAlpha = 0;
					setPosition(getX() + regionX, getY() + regionY);
					setSize(regionPink.getRegionWidth(),
							regionPink.getRegionHeight());
					regionX = regionY = 0;
				}
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The base is drawn with baseAlpha alone, ignoring parentAlpha; the regions are drawn at
		// their own size, not the actor's.
		if(!canCut){
			batch.setColor(getColor().r, getColor().g, getColor().b,
					getColor().a * parentAlpha);
			batch.draw(regionGreen,getX(),getY());
		}else{
			if (life == 1) {
				batch.setColor(getColor().r, getColor().g, getColor().b,
						baseAlpha);
				batch.draw(base, getX(), getY());
			}
			batch.setColor(getColor().r, getColor().g, getColor().b,
					getColor().a * parentAlpha);
			batch.draw(regionPink, getX() + regionX, getY() + regionY);
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void dead() {
		// Switches the block from the needle stage to the scissors stage and takes it out of the
		// scene's injects list.
		canCut = true;
		canInject = false;
		scene.getInjects().remove(this);
	}

	public void setCanCut(boolean canCut) {
		this.canCut = canCut;
	}
	
	public void setcanInject(boolean can){
		this.canInject = can;
	}
	
	@Override
	public ItemEnum tip() {
		// Scissors take precedence when both flags are set; with neither set, the parent's tip is
		// used.
		if(canCut){
			return ItemEnum.scissors;
		}
		if(canInject){
			return ItemEnum.needle;
		}
		return super.tip();
	}
	
}
