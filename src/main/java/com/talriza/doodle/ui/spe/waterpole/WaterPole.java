/*
 * Models a water pool whose level the player lowers by holding the cleaner item on it with pointer
 * 0; letting go refills it. deltaHeight counts drained pixels and scrolls the water texture. Ugly
 * reacts to it, spitting beyond 210 and closing its eyes below 10. Once fully drained (2), more
 * cleaning pushes the wave down 57 pixels to state 5. Ugly moves the pool to 3 when it dies and to
 * 4, which refills, when it reappears. Bubbles spawn while at most 150 pixels are drained.
 */
package com.talriza.doodle.ui.spe.waterpole;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Hole;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

import java.util.Random;

public class WaterPole extends Special {
	/**
	 * Pixels of water removed, from 0 up to the pool height.
	 */
	private float deltaHeight = 0;
	/**
	 * Extra downward offset of the wave in state 2, from 0 to -57.
	 */
	private float langY = 0;
	/**
	 * Carried fraction of frames longer than Comman.RATE, paid out as extra one-pixel steps.
	 */
	private float extra;
	private boolean isFirstShow = true;
	/**
	 * States: 0 full or refilled, 1 draining, 2 drained, 3 finished, 4 refilling after Ugly hides,
	 * 5 wave cleared.
	 */
	private float state = 0;
	private Random random = new Random();
	private TextureRegion bkuang;
	private TextureRegion water;
	private TextureRegion lang;
	private Ugly ugly;
	private Hole hole;
	public WaterPole(Scene scene) {
		this.scene = scene;

		setBounds(139, 25, 526, 333);
		ugly = new Ugly(this);
		bkuang = Resource.getGameRegion("bkuang");
		// Copied so that setRegionY scrolling changes only this pool's region.
		water = new TextureRegion(Resource.getGameRegion("water"));
		lang = new TextureRegion(Resource.getGameRegion("lang"));
		// Centres the 125-pixel hole, then nudges it 10 left and 35 up.
		hole = new Hole(scene, getX() + (getWidth() - 125) / 2 - 10, getY()
				+ (getHeight() - 125) / 2 + 35);
		hole.setMatain(true);
		addActor(hole);
		addActor(ugly);
		scene.addActor(hole);
		scene.getBlockList().add(hole);
		addListener(new WaterPoleLisener());
	}

	class WaterPoleLisener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Claims pointer 0 touches. Draining is polled in act rather than handled here.
			return pointer == 0;
		}
	}

	@Override
	public void init() {
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isFirstShow) {
			isFirstShow = false;
		}
		if (state < 2) {// 没有特解
			if (Gdx.input.isTouched(0)) {
				Vector2 vector = new Vector2(Gdx.input.getX(), Gdx.input.getY());
				getStage().screenToStageCoordinates(vector);
				parentToLocalCoordinates(vector);
				if (Comman.recentItem == ItemEnum.cleaner
						&& hit(vector.x, vector.y, true) != null) {
					decrease(delta);
				}
			} else {
				// Releasing pointer 0 always refills. A touch elsewhere or with another item does
				// neither.
				state = 0;
				increase(delta);
			}
			// Each frame has a 1 in 50 chance of a bubble at x 161..279 and y 20. The bubble
			// starts at size 10..22 and grows to at most 10..54.
			if (random.nextInt(50) == 1 && deltaHeight <= 150) {
				float size = random.nextInt(13) + 10;
				Baball ball = new Baball(this, 220
						+ (random.nextBoolean() ? random.nextInt(60) : -random
								.nextInt(60)), 20, size, size, 10 + random.nextInt(45));
				SoundResource.playBear();
				addActor(ball);
			}
		} else if (state == 2) {
			if (langY >= -57 && Gdx.input.isTouched(0)) {
				Vector2 vector = new Vector2(Gdx.input.getX(), Gdx.input.getY());
				getStage().screenToStageCoordinates(vector);
				parentToLocalCoordinates(vector);
				if (Comman.recentItem == ItemEnum.cleaner
						&& hit(vector.x, vector.y, true) == this) {
					langY -= 1;
					// langY falls by exactly 1 from 0, so the equality is hit after 57 touched
					// frames.
					if (langY == -57) {// 浪走完啦
						state = 5;
					}
				}
			}
		}else if(state==4){
			increase(delta);
			if (random.nextInt(50) == 1 && deltaHeight <= 150) {
				float size = random.nextInt(13) + 10;
				Baball ball = new Baball(this, 220
						+ (random.nextBoolean() ? random.nextInt(60) : -random
								.nextInt(60)), 20, size, size, 10 + random.nextInt(45));
				SoundResource.playBear();
				addActor(ball);
			}
		}
	}

	public void decrease(float delta) {// 减少水
		// Drains 1 pixel per call plus one more when the carry reaches 1. For example, frames 1.5
		// times RATE add 0.5 each, giving an extra pixel every second frame. The second step is
		// guarded, so deltaHeight never passes the height.
		if (deltaHeight < getHeight()) {// 没打满
			state = 1;
			if (delta / Comman.RATE > 1) {
				extra += delta / Comman.RATE - 1;
			}
			water.setRegionY(water.getRegionY() + 1);
			deltaHeight += 1;
			if (deltaHeight < getHeight() && extra >= 1) {
				water.setRegionY(water.getRegionY() + 1);
				extra -= 1;
				deltaHeight += 1;
			}
			if (deltaHeight == getHeight()) {// 水抽干了
				state = 2;
			}
			// Every call past 210 sets Ugly to 1; it only resizes the first time.
			if(deltaHeight>210)
			ugly.setState(1);
		}
	}

	public void increase(float delta) {// 多说就是为了解决精度问题
		// Refills 2 per call plus the carry step. The 2-steps stop below 2, so the single step at
		// 1 finishes at 0 in the same call; for example, 3 becomes 1 and then 0.
		if (deltaHeight >= 2) {
			water.setRegionY(water.getRegionY() - 2);
			deltaHeight -= 2;
			if (delta / Comman.RATE > 1) {
				extra += delta / Comman.RATE - 1;
			}
			if (deltaHeight >= 1 && extra >= 1) {
				extra -= 1;
				water.setRegionY(water.getRegionY() - 1);
				deltaHeight -= 1;
			}
		}

		if (deltaHeight == 1) {
			water.setRegionY(water.getRegionY() - 1);
			deltaHeight -= 1;
			state = 0;
		}
		if (deltaHeight == 0) {
			state = 0;
		}
		if(deltaHeight<10)
			ugly.setState(0);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The water is hidden once the pool is drained or its wave is cleared.
		if (state == 2 || state == 5)
			;
		else {
			batch.draw(water, getX(), getY());
		}
		// The wave rides the surface: the pool top minus deltaHeight, plus the wave offset.
		batch.draw(lang, getX() - 9, getY() + getHeight() - deltaHeight
				+ langY);
		batch.draw(bkuang, getX() - 12.1f, 0);
	}

	public void setState(float state) {
		if(state==3){
			hole.setMatain(false);
			finish = true;
		}
		// Going from drained back to 0, or entering 4, clears the wave offset and the carry.
		if (this.state==2&&state==0) {// 减少的话就清零吧

			langY = 0;
			extra = 0;
		}
		if(state==4){
			langY = 0;
			extra = 0;
		}
		this.state = state;
	}

	public float getDeltaHeight() {
		return deltaHeight;
	}

	public float getState() {
		return state;
	}
	@Override
	public ItemEnum tip() {
		if (state == 0 || state == 1) {
			return ItemEnum.cleaner;
		} else {
			if (ugly.getState() == 1) {
				return ItemEnum.electric;
			} else if (ugly.getState() == 2) {
				return ItemEnum.light;
			}

			return super.tip();
		}
	}
}
