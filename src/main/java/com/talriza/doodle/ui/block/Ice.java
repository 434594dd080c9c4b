/*
 * An ice block that is melted by dragging the light item over it: each accepted drag event lowers
 * its life and alpha. When life falls to 0.1 the block leaves the block list and the stage and
 * finishes the scene. While it is present, it drains patient HP at the poison fog rates.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

public class Ice extends Block{
	private float life = 1;
	private TextureRegion region;
	public Ice(Scene scene, float x, float y, String region) {
		this.scene = scene;
		setPosition(x, y);
		this.region = Resource.getGameRegion(region);
		setSize(this.region.getRegionWidth(), this.region.getRegionHeight());
		setDrawable(new TextureRegionDrawable(this.region));
		addListener(new IceLisener());
	}

	@Override
	public void damage(float delta) {
		float damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_POISIONFOG_DAMAGE : Comman.LEVEL_HARD_POISIONFOG_DAMAGE );
		scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - damage);
	}
	
	class IceLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer with light selected starts a gesture; returning false leaves
			// the touch to other actors.
			if (pointer != 0 || Comman.recentItem !=ItemEnum.light) {
				return false;
			}
			Comman.handleLight = true;
			return true;
		}
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (Comman.recentItem !=ItemEnum.light || finish) {
				return;
			} 
			if (pointer != 0) {
				return;
			}
			// The drag point is in this actor's space, so moves outside the ice are skipped.
			if (hit(x, y, true) != Ice.this) {
				return;
			}
			Comman.handleLight = true;
			// Starting from 1, life reaches 0.1 after about 75 accepted events, and by then alpha
			// has dropped by about 0.68.
			life -= 0.012f;
			Color color = getColor();
			color.a -= 0.009;
			if (life <= 0.1) {
				scene.getBlockList().remove(Ice.this);
				finish = true;
				remove();
				scene.getScreen().combo();
				scene.finishScene();
			}
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// Cleared for any pointer, unlike the pointer-0 checks elsewhere.
			containInStageFoucus = false;
		}
	}

	@Override
	public ItemEnum tip() {
		return ItemEnum.light;
	}
	@Override
	public void dispose() {
		
	}
}
