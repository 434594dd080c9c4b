/*
 * A fog patch left behind by a killed Poision. It pulses in scale and drains patient HP at the fog
 * rate until the player presses it with the needle, which calls the inherited injured(). dead()
 * plays the fog sound and scatters 6 to 8 particles at random offsets, kept inside a fixed area.
 * It then removes the fog from the scene's inject, block and fog lists, fades it out and runs the
 * optional task.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.collect.PoisionFogCollect;
import com.talriza.doodle.ui.scene.Scene;

import java.util.Random;

public class PoisionFog extends Injectable{
	
	private TextureRegion fog;
	private float scale = 1f;
	private boolean dir = true;
	private Runnable task;
	Random random = new Random();
	
	public PoisionFog(Scene scene, float x, float y, float width, float height) {
		this.scene = scene;
		setBounds(x, y, width, height);
		addListener(new FogLisener());
		// The start scale is between 0.85 and 0.99, so fogs created together pulse out of phase.
		scale = (85 + random.nextInt(15)) / 100f;
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		fog = Resource.getUIRegion("du");
	}

	@Override
	public void damage(float delta) {
		float damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_POISIONFOG_DAMAGE : Comman.LEVEL_HARD_POISIONFOG_DAMAGE);
		scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - damage);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		Color color = getColor();
		// Tints the batch with the actor's alpha times the parent's, so fadeIn and fadeOut actions
		// show on the image.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(fog, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scale, scale, getRotation());
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The scale changes by 0.002 per frame, not per second, so going from 0.85 to 1 takes 75
		// frames whatever the frame time.
		if (dir) {
			scale += .002f;
			if (scale >= 1f) {
				dir = false;
			}
		}else{
			scale -= .002f;
			if (scale <= 0.85f) {
				dir = true;
			}
		}
	}
	
	/**
	 * Callback run at the end of dead(); null means nothing runs.
	 */
	public void setTask(Runnable task){
		this.task = task;
	}
	
	@Override
	public void dead() {
		super.dead();
		SoundResource.playFog();
		//粒子消息
		int count = 6 + random.nextInt(3);
		
		float centerX = getX() + getWidth() / 2;
		float centerY = getY() + getHeight() / 2;
		
		Vector2 vector = new Vector2(centerX, centerY);
		
		for (int i = 0; i < count; i++) {

			Vector2 genVector = generateBloodVector(vector);
			PoisionFogCollect collect = new PoisionFogCollect(scene, getX() + getWidth() / 2,
					getY() + getHeight() / 2, genVector.x, genVector.y);
			
			// Particles go after the last existing particle, or else below the first fog, enemy or
			// patch in that order. If all of those lists are empty, the particle is recorded in
			// the collects list but never added to the scene.
			if (scene.getCollects().size() > 0) {
				scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), collect);
			}else if (scene.getFogList().size() > 0) {
				scene.addActorBefore(scene.getFogList().get(0), collect);
			} else if (scene.getEnemyList().size() > 0) {
				scene.addActorBefore(scene.getEnemyList().get(0), collect);
			} else if (scene.getPatchList().size() > 0) {
				scene.addActorBefore(scene.getPatchList().get(0), collect);
			}
			scene.getCollects().add(collect);
		}
		
		// The fog leaves the lists at once, while the 0.15 s fade keeps it on screen until
		// removeActor detaches it.
		scene.getInjects().remove(this);
		scene.getBlockList().remove(this);
		scene.getFogList().remove(this);
		
		addAction(Actions.sequence(Actions.fadeOut(.15f), Actions.removeActor()));
		
		if (task != null) {
			task.run();
		}
	}

	@Override
	public void dispose() {

	}

	@Override
	public ItemEnum tip() {
		return ItemEnum.needle;
	}
	
	class FogLisener extends InputListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (Comman.recentItem == ItemEnum.needle && pointer == Buttons.LEFT) {
				injured();
			}
			
			// InputListener.touchDown returns false, so this listener gets no drag or release
			// events after the press.
			return super.touchDown(event, x, y, pointer, button);
		}
		
	}
	
	@Override
	protected Vector2 generateBloodVector(Vector2 vector) {
		
		
		// Each axis moves by 0 to 69 units in a random direction from the centre, and the result
		// is then clamped. For example, a centre x of 80 can give 11, which is raised to 100.
		float newX = vector.x - (random.nextBoolean() ? (random.nextInt(70)) : -(random.nextInt(70)));
		float newY = vector.y - (random.nextBoolean() ? -(random.nextInt(70)) : (random.nextInt(70)));
		
		//不碰到屏幕外面
		if (newX < 100) {
			newX = 100;
		}else if (newX > 660) {
			newX = 660;
		}
		
		if (newY < 30) {
			newY = 30;
		}else if (newY > 440) {
			newY = 440;
		}
		
		return new Vector2(newX,newY);
	}
}
