package com.talriza.doodle.ui.spe.eye;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

/**
 * Sore eye treated in numbered states: 0 swollen, soothed by rubbing lotion over it; 1 dizzy,
 * steadied by moving the light over it; 2 healed. The state given to the constructor is the
 * phase the eye starts in.
 */
public class Eye extends Special {
	/** Drag steps over the eye, with the right item, that end a state. */
	private static final int RUBS = 30;

	private TextureRegion swollen;
	private TextureRegion dizzy;
	private TextureRegion dizzyBall;
	private TextureRegion normal;
	private TextureRegion normalBall;

	private float state;
	private int rubs;
	private float angle;

	/**
	 * x and y are the corner of the swollen eye (177x112); the healed eye (149x79) keeps its
	 * centre.
	 */
	public Eye(Scene scene, float x, float y, float state) {
		this.scene = scene;
		swollen = Resource.getGameRegion("ae");
		dizzy = Resource.getGameRegion("eee");
		dizzyBall = Resource.getGameRegion("eye");
		normal = Resource.getGameRegion("eblc");
		normalBall = Resource.getGameRegion("nne");
		setBounds(x, y, 177, 112);
		addListener(new EyeLisener());
		setState(state);
	}

	private void setState(float state) {
		this.state = state;
		rubs = 0;
		if (state == 2) {
			setBounds(getX() + (getWidth() - 149) / 2, getY() + (getHeight() - 79) / 2, 149, 79);
			// Starting healed makes the eye only a picture.
			finish = true;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (state == 1) {
			angle = (angle + 900 * delta) % 360;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (state == 0) {
			batch.draw(swollen, getX(), getY(), getWidth(), getHeight());
		} else if (state == 1) {
			// The pupils circle in opposite directions, as the octopus's do when stunned.
			batch.draw(dizzy, getX(), getY(), getWidth(), getHeight());
			batch.draw(dizzyBall, getX() + 25 + 10 * MathUtils.cosDeg(angle), getY() + 35 + 10 * MathUtils.sinDeg(angle));
			batch.draw(dizzyBall, getX() + 105 + 10 * MathUtils.cosDeg(-angle), getY() + 35 + 10 * MathUtils.sinDeg(-angle));
		} else {
			batch.draw(normal, getX(), getY(), getWidth(), getHeight());
			batch.draw(normalBall, getX() + 30, getY() + 25.5f);
			batch.draw(normalBall, getX() + 90, getY() + 25.5f);
		}
		super.draw(batch, parentAlpha);
	}

	/**
	 * Counts a drag step over the eye made with the item the state needs. Light that is used here
	 * must not burn the patient, so it is marked as handled.
	 */
	private void rub(float x, float y) {
		ItemEnum need = tip();
		if (need == ItemEnum.none || Comman.recentItem != need || hit(x, y, true) == null) {
			return;
		}
		if (need == ItemEnum.light) {
			Comman.handleLight = true;
		}
		if (++rubs < RUBS) {
			return;
		}
		scene.getScreen().combo();
		if (state == 0) {
			setState(1);
			SoundResource.playDizzy();
		} else {
			setState(2);
			SoundResource.playChock();
			addAction(FinishSceneAction.getInstance(scene, 1));
		}
	}

	@Override
	public ItemEnum tip() {
		if (state == 0) {
			return ItemEnum.lotion;
		}
		if (state == 1) {
			return ItemEnum.light;
		}
		return super.tip();
	}

	class EyeLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0) return false;
			// Already focused, so the scene does not hand this touch over a second time.
			containInStageFoucus = true;
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer != 0) return;
			rub(x, y);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0) return;
			containInStageFoucus = false;
		}
	}
}
