/*
 * A block cut with the scissors in two stages: the first cut trims its texture region, and the
 * second finishes it. Finishing removes it from the scene's block list, fades it out, runs the
 * scene-finish action and an optional task. Cuts are allowed only after every block in preCuts
 * reports finished, which lets several Cuttables be chained in order. The listener records where a
 * gesture starts, and a cut happens either on release or after a countdown of drag events in
 * cutTime. The gesture's dominant axis decides whether the region loses cutX from its left side or
 * cutY from its height. The static ing flag is shared by every instance.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.scene.Scene;

import java.util.List;

public class Cuttable extends Block {
	
	/**
	 * 标志位，是否正在使用剪刀剪切
	 */
	public static boolean ing;
	
	/**
	 * region is the trimmed copy that is drawn; base keeps the untouched image, which fades out
	 * underneath after the first cut.
	 */
	private TextureRegion region;
	private TextureRegion base;
	
	/**
	 * 如果可以剪断，则要剪除的宽度和高度
	 */
	private int cutX;
	private int cutY;
	/**
	 * use to cut slowly
	 */
	private int cutTime = 50;
	/**
	 * 2 means uncut, 1 means cut once, and 0 means finished.
	 */
	private int life = 2;
	/**
	 * -999 marks that no gesture start is recorded.
	 */
	private float startX = -999;
	private float startY = -999;
	/**
	 * These offsets shift the drawn region so the remaining part stays where it was before
	 * trimming.
	 */
	private float regionX;
	private float regionY;
	
	private List<Cuttable> preCuts;
	
	private float baseAlpha = 1;
	
	private Runnable task;
	
	
	public Cuttable(Scene scene, float x, float y, float width, float height, int cutX, int cutY, TextureRegion region){
		this.cutX = cutX;
		this.cutY = cutY;
		this.scene = scene;
		this.region = new TextureRegion(region);
		base = new TextureRegion(region);
		setDrawable(new TextureRegionDrawable(this.region));
		setBounds(x, y, width, height);
		addListener(new CuttableLisener());
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// After the first cut, base loses 0.05 alpha per act. Once alpha drops below zero, the
		// actor's position and size absorb the offsets and trimmed size, so its bounds match the
		// visible image.
		if(life == 1){
			if(baseAlpha > 0){
				baseAlpha -= 0.05f;
				if(baseAlpha < 0){
					baseAlpha = 0;
					setPosition(getX() + regionX, getY() + regionY);
					setSize(region.getRegionWidth(), region.getRegionHeight());
					regionY = 0;
					regionX = 0;
				}
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(life == 1){
			batch.setColor(getColor().r, getColor().g, getColor().b, baseAlpha);
			batch.draw(base, getX(), getY());
		}
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX() + regionX, getY() + regionY);
	}



	public void setTask(Runnable task) {
		this.task = task;
	}


	/**
	 * Returns true with no prerequisites or an empty list, and false if any prerequisite is
	 * unfinished.
	 */
	public boolean canCut(){
		if(preCuts == null)
			return true;
		boolean flag = true;
		for(Cuttable c : preCuts){
			if(!c.isFinish())
				flag = false;
		}
		return flag;
	}
	

	public void setPreCuts(List<Cuttable> preCuts) {
		this.preCuts = preCuts;
	}
	
	@Override
	public ItemEnum tip() {
		// Returns none while a prerequisite is unfinished, so the hint never points at a locked
		// block.
		if(preCuts == null || preCuts.size() == 0){
			return ItemEnum.scissors;
		}
		for(Cuttable cuttable : preCuts){
			if(!cuttable.isFinish()){
				return ItemEnum.none;
			}
		}
		return  ItemEnum.scissors;
		
	}



	@Override
	public void dispose() {
		
	}
	

	class CuttableLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Returning true claims the gesture, so this actor then receives touchDragged and
			// touchUp.
			if(pointer == 0 && Comman.recentItem == ItemEnum.scissors && canCut()){
				startX = x;
				startY = y;
				containInStageFoucus = true;
				ing = true;
				Comman.handleScissors = true;
				return true;
			}
			return false;
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(pointer == 0 && canCut()){
				if(Comman.recentItem == ItemEnum.scissors && ing){
					if(life == 2){
						life--;
						float tempX = Math.abs(x - startX);
						float tempY = Math.abs(y - startY);
						// Start (10, 10) and end (12, 40) give tempY 30 > tempX 2, a vertical
						// stroke, so the region's left edge moves right by cutX and drawing shifts
						// by the same amount. A mostly horizontal stroke removes cutY from the
						// height and shifts drawing up by cutY.
						if(tempY > tempX){
							region.setRegionX(region.getRegionX() + cutX);
							regionX += cutX;
						}
						else{
							region.setRegionHeight(region.getRegionHeight() - cutY);
							regionY += cutY;
						}
						scene.getScreen().combo();
					}
					else if(life == 1){
						life = 0;
						finish = true;
						scene.getBlockList().remove(Cuttable.this);
						scene.getScreen().combo();
						Cuttable.this.addAction(Actions.sequence(Actions.fadeOut(0.2f), FinishSceneAction.getInstance(scene, 0f), Actions.removeActor()));
						if(task != null){
							task.run();
						}
					}
					ing = false;
					// After a cut on release, the next drag-driven cut needs 60 drag events.
					cutTime = 60;
				}
				containInStageFoucus = false;
				// Clearing the start lets the next gesture re-anchor.
				startX = startY = -999;
			}
			else{
				containInStageFoucus = false;
			}
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if(finish)
				return;
			if(pointer == 0 && Comman.recentItem == ItemEnum.scissors && canCut()){
				Comman.handleScissors = true;
				// Anchors the gesture here if no start point is recorded.
				if(startX == -999){
					ing = true;
					startX = x;
					startY = y;
				}
				// Each drag event counts down; the cut fires when the count reaches exactly 0, for
				// example on the 50th drag event.
				cutTime--;
				if(cutTime == 0 && Comman.recentItem == ItemEnum.scissors && ing){
					if(life == 2){
						life--;
						float tempX = Math.abs(x - startX);
						float tempY = Math.abs(y - startY);
						if(tempY > tempX){
							region.setRegionX(region.getRegionX() + cutX);
							regionX += cutX;
						}
						else{
							region.setRegionHeight(region.getRegionHeight() - cutY);
							regionY += cutY;
						}
						scene.getScreen().combo();
						// The second cut by dragging needs another 50 drag events.
						cutTime = 50;
					}
					else{
						life = 0;
						finish = true;
						scene.getBlockList().remove(Cuttable.this);
						scene.getScreen().combo();
						Cuttable.this.addAction(Actions.sequence(Actions.fadeOut(0.2f), FinishSceneAction.getInstance(scene, 0f), Actions.removeActor()));
						if(task != null){
							task.run();
						}
					}
				}
			}
		}
	}
}
