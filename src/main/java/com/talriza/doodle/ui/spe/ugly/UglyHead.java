package com.talriza.doodle.ui.spe.ugly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.action.FinishSceneAction;
import com.talriza.doodle.ui.other.Phlegm;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;
import com.talriza.doodle.ui.spe.boss.Star;

import java.util.Random;

/**
 * Head of the bearded monster: it sleeps, then shouts and spits until it is zapped with
 * electric; while stunned, holding the light on it for 1.5 s burns it to death.
 */
public class UglyHead extends Special {

	private Random random = new Random();
	private TextureRegion body;
	private TextureRegion eye;
	private TextureRegion bee;
	private Animation shout;
	private Star star;
	private Star star2;
	/** 0 eyes closed, 1 shouting, 2 stunned, 3 dead */
	private int state;
	private float time;
	private float phlegmTime;
	/** seconds since the light last touched it while stunned */
	private float eleTime;
	/** seconds of light received while stunned */
	private float burn;
	private boolean lit;
	private Vector2 v = new Vector2();

	public UglyHead(Scene scene) {
		this.scene = scene;
		setBounds(269, 147, 262, 186);
		body = Resource.getGameRegion("e");
		eye = Resource.getGameRegion("eye");
		bee = Resource.getGameRegion("bee");
		shout = new Animation(0.1f, Resource.getGameRegion("e1"),
				Resource.getGameRegion("e2"));
		star = new Star(getX() + 106, getY() + 170, 0);
		star2 = new Star(getX() + 106, getY() + 170, 180);
		addListener(new UglyHeadLisener());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		if (state == 0) {
			// Sleeps for 2 s, then wakes up shouting.
			if (time > 2) {
				setState(1);
			}
		} else if (state == 1 && !scene.finish) {
			SoundResource.playShout();
			scene.getScreen().getPatient()
					.setHp(scene.getScreen().getPatient().getHp() - 8 * delta);
			phlegmTime += delta;
			if (phlegmTime > 0.2f) {
				phlegmTime -= 0.2f;
				scene.getScreen().getStage().addActor(new Phlegm(100 + random.nextInt(450),
						random.nextInt(300), Resource.getGameRegion("p" + (1 + random.nextInt(3))),
						random.nextInt(360)));
			}
		} else if (state == 2) {
			eleTime += delta;
			lit = false;
			if (Gdx.input.isTouched(0) && Comman.recentItem == ItemEnum.light) {
				screenToLocalCoordinates(v.set(Gdx.input.getX(), Gdx.input.getY()));
				lit = hit(v.x, v.y, true) == this;
			}
			if (lit) {
				// Set every frame, since Scene.act clears it after each touched frame.
				Comman.handleLight = true;
				eleTime = 0;
				burn += delta;
				if (random.nextInt(20) == 0) {
					scene.getScreen().combo();
				}
				if (burn >= 1.5f) {
					dead();
				}
			} else if (eleTime > 5) {
				// Left alone too long, it recovers and shouts again.
				setState(1);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (state == 1) {
			// The shouting frames are bigger (314x279) and centred on the head.
			batch.draw(shout.getKeyFrame(time, true), getX() - 26, getY() - 46, 314, 279);
		} else {
			batch.draw(body, getX(), getY(), getWidth(), getHeight());
			if (state == 0) {
				float off = MathUtils.sinDeg(time * 90) * 20;
				batch.draw(eye, getX() + 70 + off, getY() + 130);
				batch.draw(eye, getX() + 210 + off, getY() + 130);
			} else if (state == 2 && !lit) {
				float dx = MathUtils.cosDeg(time * 300) * 10;
				float dy = MathUtils.sinDeg(time * 300) * 10;
				batch.draw(eye, getX() + 70 + dx, getY() + 130 + dy);
				batch.draw(eye, getX() + 210 + dx, getY() + 130 + dy);
			} else {
				batch.draw(bee, getX() + 30, getY() + 95);
				batch.draw(bee, getX() + 177, getY() + 93);
			}
		}
		super.draw(batch, parentAlpha);
	}

	private void setState(int state) {
		if (state == 1) {
			scene.showContinueWrongEffect(true);
			star.remove();
			star2.remove();
		} else if (this.state == 1) {
			scene.showContinueWrongEffect(false);
			SoundResource.stopShout();
		}
		if (state == 2) {
			eleTime = 0;
			burn = 0;
			scene.addActor(star);
			scene.addActor(star2);
			SoundResource.playDizzy();
		}
		this.state = state;
	}

	private void dead() {
		setState(3);
		star.remove();
		star2.remove();
		SoundResource.playMonsterDead();
		scene.getScreen().combo();
		finish = true;
		// Faded out, it must not cover the blocks beneath it any more.
		setTouchable(Touchable.disabled);
		addAction(Actions.fadeOut(1.5f));
		addAction(FinishSceneAction.getInstance(scene, 1.5f));
	}

	@Override
	public ItemEnum tip() {
		if (state == 1) {
			return ItemEnum.electric;
		} else if (state == 2) {
			return ItemEnum.light;
		}
		return super.tip();
	}

	class UglyHeadLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0) {
				return false;
			}
			// Only a zap on the shouting head counts; anything else is left to the scene.
			if (state == 1 && Comman.recentItem == ItemEnum.electric) {
				Comman.handleElectric = true;
				scene.getScreen().combo();
				setState(2);
			}
			return true;
		}
	}
}
