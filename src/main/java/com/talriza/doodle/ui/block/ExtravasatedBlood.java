/*
 * A bleeding patch, 170 by 177, that drains the patient's hp by half a point per second of act
 * time and is cleared by rubbing it with the lotion. Each lotion drag event inside it lowers its
 * life and alpha. When life falls to 0.1 the block leaves the block list and the stage, counts a
 * combo, finishes the scene and is passed to the screen's handleStudy.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

/**
 * 
 * @ClassName: ExtravasatedBlood
 * @Description: 渗血
 */
public class ExtravasatedBlood extends Block {
	private TextureRegion region;
	private float life = 1f;

	public ExtravasatedBlood(Scene scene, float x, float y) {
		this.scene = scene;
		setBounds(x, y, 170, 177);
		region = Resource.getGameRegion("yu");
		addListener(new ExtravasatedLisener());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		scene.getScreen()
				.getPatient()
				.setHp(scene.getScreen().getPatient().getHp() - delta * 0.5f);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(region, getX(), getY());
	}

	@Override
	public void dispose() {
	}

	class ExtravasatedLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer, and only while needDetect is off, can start a rub; returning
			// true routes the drag events here.
			if (Comman.recentItem == ItemEnum.lotion
					&& !needDetect && pointer == 0) {
				return true;
			}
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) {
				return;
			}
			if (Comman.recentItem == ItemEnum.lotion
					&& !finish) {
				// Only drag points that still hit this actor count toward the rub.
				Block block = (Block) hit(x, y, true);
				if(block!=ExtravasatedBlood.this){
					return ;
				}
				// Life drops 0.015 per counted event, so from 1 it takes about 60 events to reach
				// 0.1; alpha drops 0.01 per event, to about 0.4 by then.
				life -= 0.015f;
				Color color = getColor();
				color.a -= 0.01;
				if (life <= 0.1) {
					finish = true;
					scene.getBlockList().remove(ExtravasatedBlood.this);
					remove();
					scene.getScreen().combo();
					scene.finishScene();
					scene.getScreen().handleStudy(ExtravasatedBlood.this);
				}
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (pointer == 0) {
				containInStageFoucus = false;
			}
		}
	}

	@Override
	public ItemEnum tip() {
		return ItemEnum.lotion;
	}
}
