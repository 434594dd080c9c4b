package com.talriza.doodle.ui.spe.ugly;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

/**
 * Face of the bearded monster, stuck with its own phlegm. Each blob is wiped off by dragging the
 * cleaner over it; a clean face finishes the scene.
 */
public class UglyFace extends Special {

	/** blob centres, local to the face */
	private static final float[][] BLOBS = { { 70, 60 }, { 165, 40 }, { 260, 70 }, { 120, 150 },
			{ 215, 160 } };

	private TextureRegion face;
	private TextureRegion eye;
	private TextureRegion[] phlegm = new TextureRegion[BLOBS.length];
	/** alpha left on each blob; 0 means wiped */
	private float[] dirt = new float[BLOBS.length];
	private float time;

	public UglyFace(Scene scene) {
		this.scene = scene;
		// The face is drawn 1.25 times its 262x186 size.
		setBounds(236, 120, 328, 233);
		face = Resource.getGameRegion("e");
		eye = Resource.getGameRegion("eye");
		for (int i = 0; i < BLOBS.length; i++) {
			phlegm[i] = Resource.getGameRegion("p" + (1 + i % 3));
			dirt[i] = 1;
		}
		addListener(new UglyFaceLisener());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		float a = color.a * parentAlpha;
		batch.setColor(color.r, color.g, color.b, a);
		batch.draw(face, getX(), getY(), getWidth(), getHeight());
		// The eyes wander left and right while it is being cleaned.
		float off = finish ? 0 : MathUtils.sinDeg(time * 120) * 20;
		batch.draw(eye, getX() + 88 + off, getY() + 162);
		batch.draw(eye, getX() + 262 + off, getY() + 162);
		for (int i = 0; i < BLOBS.length; i++) {
			if (dirt[i] > 0) {
				TextureRegion r = phlegm[i];
				batch.setColor(color.r, color.g, color.b, a * dirt[i]);
				batch.draw(r, getX() + BLOBS[i][0] - r.getRegionWidth() / 2, getY() + BLOBS[i][1]
						- r.getRegionHeight() / 2);
			}
		}
		batch.setColor(color.r, color.g, color.b, a);
		super.draw(batch, parentAlpha);
	}

	/** Wipes the blobs within 45 of (x, y); each needs about 25 drag events. */
	private void wipe(float x, float y) {
		boolean clean = true;
		for (int i = 0; i < BLOBS.length; i++) {
			if (dirt[i] > 0 && Math.abs(x - BLOBS[i][0]) < 45 && Math.abs(y - BLOBS[i][1]) < 45) {
				dirt[i] -= 0.04f;
				if (dirt[i] <= 0) {
					scene.getScreen().combo();
				}
			}
			if (dirt[i] > 0) {
				clean = false;
			}
		}
		if (clean) {
			finish = true;
			setTouchable(Touchable.disabled);
			addAction(FinishSceneAction.getInstance(scene, 1));
		}
	}

	@Override
	public ItemEnum tip() {
		return finish ? ItemEnum.none : ItemEnum.cleaner;
	}

	class UglyFaceLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return pointer == 0 && !finish && Comman.recentItem == ItemEnum.cleaner;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer == 0 && !finish && Comman.recentItem == ItemEnum.cleaner) {
				wipe(x, y);
			}
		}
	}
}
