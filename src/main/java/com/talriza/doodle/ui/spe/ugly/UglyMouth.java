package com.talriza.doodle.ui.spe.ugly;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.block.YellowTooth;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.ArrayList;
import java.util.List;

/**
 * Mouth of the bearded monster. The beard hanging over it is cut away with scissors, which
 * uncovers yellow teeth; cleaning every tooth with lotion finishes the scene.
 */
public class UglyMouth extends Special {

	private TextureRegion beard;
	private List<YellowTooth> teeth = new ArrayList<YellowTooth>();
	/** scissors drag events still needed to cut the beard */
	private int beardLife = 60;

	public UglyMouth(Scene scene) {
		this.scene = scene;
		setBounds(230, 150, 340, 200);
		beard = Resource.getGameRegion("block8");
		TextureRegion tooth = Resource.getGameRegion("t1");
		Runnable task = new Runnable() {

			@Override
			public void run() {
				for (YellowTooth t : teeth) {
					if (!t.isFinish()) {
						return;
					}
				}
				finish = true;
				addAction(FinishSceneAction.getInstance(UglyMouth.this.scene, 1));
			}
		};
		for (int i = 0; i < 3; i++) {
			YellowTooth t = new YellowTooth(scene, 260 + i * 100, 200, tooth);
			t.setTask(task);
			teeth.add(t);
		}
		addListener(new UglyMouthLisener());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (beardLife > 0) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(beard, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	/** The beard is gone: the teeth go into the scene above it and start draining. */
	private void cutBeard() {
		setTouchable(Touchable.disabled);
		scene.getScreen().combo();
		for (YellowTooth t : teeth) {
			t.getColor().a = 0;
			t.addAction(Actions.fadeIn(0.3f));
			scene.addActor(t);
			scene.getBlockList().add(t);
		}
	}

	@Override
	public ItemEnum tip() {
		if (finish) {
			return ItemEnum.none;
		}
		return beardLife > 0 ? ItemEnum.scissors : ItemEnum.lotion;
	}

	class UglyMouthLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0 || beardLife <= 0 || Comman.recentItem != ItemEnum.scissors) {
				return false;
			}
			// Keeps SceneLisener from adding a second focus for the same touch.
			containInStageFoucus = true;
			Comman.handleScissors = true;
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0 || beardLife <= 0 || Comman.recentItem != ItemEnum.scissors) {
				return;
			}
			Comman.handleScissors = true;
			beardLife--;
			if (beardLife == 0) {
				cutBeard();
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer == 0) {
				containInStageFoucus = false;
			}
		}
	}
}
