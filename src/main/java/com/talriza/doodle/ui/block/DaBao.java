/*
 * A boil-like block treated in two steps. While state is 0, a needle press calls the inherited
 * injured(). dead() plays a sound, drops the block from the scene's inject list, swaps to the
 * small image and sets state 1, while the large image fades out on top. In state 1, dragging with
 * the hand wipes it: each drag event lowers life and the actor's alpha. When life reaches 0.14 the
 * block is removed, the study hint shown, a combo counted and the scene finished. damage picks its
 * multiplier from the patient's difficulty and the current state.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.study.Study;

public class DaBao extends Injectable {
	
	/**
	 * used for hand wiping
	 */
	private float life = 1;
	
	
	private boolean deadAnim;
	private float deadAnimAlpha = 1.f;

	private TextureRegion region;
	
	/**
	 * 0 shows the large image and 1 the small one.
	 */
	private int state = 0;
	
	public DaBao(Scene scene, float x, float y) {
		super();
		this.scene = scene;
		region = Resource.getGameRegion("bigbao");
		setDrawable(new TextureRegionDrawable(region));
		setBounds(x, y, 151, 99);
		addListener(new DaBaoLisener());
	}

	@Override
	public void damage(float base) {
		// State 0 uses the gash multipliers and state 1 the poison-fog ones, each chosen by
		// isNormal(). HP then drops by base times that multiplier.
		float multi = 0;
		if(state == 0){
			multi = scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_GASH_DAMAGE : Comman.LEVEL_HARD_GASH_DAMAGE;
		}
		else{
			multi = scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_POISIONFOG_DAMAGE : Comman.LEVEL_HARD_POISIONFOG_DAMAGE;
		}
		//扣血
		scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - base * multi);
	}
	
	@Override
	public void dead() {
		SoundResource.playChock();
		scene.getInjects().remove(this);
		this.deadAnim = true;
		// region still holds the large image, so draw can fade it over the new small drawable.
		setDrawable(new TextureRegionDrawable(Resource.getGameRegion("smallbao")));
		state = 1;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(deadAnim){
			// Alpha falls by 2 per second, so the overlay fade lasts half a second.
			deadAnimAlpha -= delta * 2.f;
			if(deadAnimAlpha <= 0){
				deadAnim = false;
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(deadAnim){
			batch.setColor(1, 1, 1, deadAnimAlpha);
			batch.draw(region, getX(), getY());
		}
	}
	
	@Override
	public ItemEnum tip() {
		// Points to the needle before the first stage and to the hand afterwards.
		return state == 0 ? ItemEnum.needle : ItemEnum.hand;
	}
	
	@Override
	public void dispose() {
		
	}

	class DaBaoLisener extends InputListener {

		/* (non-Javadoc)
		 * @see com.badlogic.gdx.scenes.scene2d.InputListener#touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float, int, int)
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(Comman.recentItem == ItemEnum.needle && state == 0 && pointer == 0){
				injured();
				return true;
			}
			else if(Comman.recentItem == ItemEnum.hand && !needDetect && pointer == 0){
				return true;
			}
			return false;
		}
		
		/* (non-Javadoc)
		 * @see com.badlogic.gdx.scenes.scene2d.InputListener#touchDragged(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float, int)
		 */
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer){
			if(Comman.recentItem == ItemEnum.hand && !finish && pointer == 0 && state == 1){
			
				life -= 0.02f;
				Color color = getColor();
				color.a -= 0.015;
				// The block's own removal and finishScene run once, because finish then blocks
				// further wiping.
				if(life <= 0.14){
					scene.getScreen().handleStudy(0, 0, Study.XIAOYAN);
					scene.getBlockList().remove(DaBao.this);
					finish = true;
					remove();
					scene.getScreen().combo();
					scene.finishScene();
					SoundResource.playChock();
				}
			}
		}

		/* (non-Javadoc)
		 * @see com.badlogic.gdx.scenes.scene2d.InputListener#touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float, int, int)
		 */
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(pointer == 0){
				containInStageFoucus = false;
			}
		}
		
	}

}
