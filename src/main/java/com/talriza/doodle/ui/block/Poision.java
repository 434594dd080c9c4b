/*
 * A two-frame animated poison blob, optionally mirrored, that the light item wipes away. Each drag
 * with the light adds the distance moved to a running total, and once the total passes 200 units
 * dead() runs. dead() fades the blob out, takes it off the block list and scatters 9 to 16
 * PoisionFogCollect particles from its center. It also places a PoisionFog at the same spot, which
 * is added to the scene's fog, block and inject lists. While the blob is alive, damage drains
 * patient HP at the small-wound rate.
 */
package com.talriza.doodle.ui.block;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.collect.PoisionFogCollect;
import com.talriza.doodle.ui.scene.Scene;

public class Poision extends Block{
	
	private Animation animation;
	
	/**
	 * A random start between 0 and 1 s offsets the one-second frames, so several blobs do not
	 * animate in step.
	 */
	private float time = random.nextFloat();
	
	private float lastX;
	private float lastY;
	private float distance;

	public Poision(Scene scene, float x , float y, boolean revealX) {
		this.scene = scene;
		setBounds(x, y, 178, 137);
		
		if (!revealX) {
			animation = new Animation(1,Resource.getGameRegion("eg1"),Resource.getGameRegion("eg2"));
		}else{
			// Copies are flipped so the shared regions from Resource stay unflipped for other
			// users.
			TextureRegion tex1 = new TextureRegion(Resource.getGameRegion("eg1"));
			tex1.flip(true, false);
			TextureRegion tex2 = new TextureRegion(Resource.getGameRegion("eg2"));
			tex2.flip(true, false);
			animation = new Animation(1,tex1,tex2);
		}
		
		addListener(new PoisionLisener());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
	}
	
	@Override
	public void damage(float delta) {
		float damage = delta * (scene.getScreen().getPatient().isNormal() ? Comman.LEVEL_NORMAL_SMALL_DAMAGE : Comman.LEVEL_HARD_SMALL_DAMAGE);
		scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - damage);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The origin is set to the centre on every draw, so rotation always pivots about the
		// middle.
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		super.draw(batch, parentAlpha);
		
		// With no actions pending the animation loops. During the fade-out it plays without
		// looping and stays on the last frame once the time passes the end.
		if (getActions().size == 0) {
			batch.draw(animation.getKeyFrame(time, true), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1, getRotation());
		}else{
			batch.draw(animation.getKeyFrame(time), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1, getRotation());
		}
	}
	
	class PoisionLisener extends InputListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (Comman.recentItem == ItemEnum.light && !needDetect && pointer == Buttons.LEFT) {
				// Stored in the actor's local coordinates, the same space the drag distance is
				// measured in.
				lastX = x;
				lastY = y;
				Comman.handleLight = true;
				return true;
			}
			return false;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (Comman.recentItem == ItemEnum.light && !finish && !needDetect && pointer == Buttons.LEFT) {
				// distance is never reset, so it adds up across separate strokes: four 60-unit
				// swipes total 240 and kill the blob. The !finish check prevents a second dead().
				distance += new Vector2(lastX, lastY).dst(x, y);
				Comman.handleLight = true;
				
				if (distance > 200) {
					dead();
				}
				lastX = x;
				lastY = y;
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer == Buttons.LEFT) {
				containInStageFoucus = false;
			}
		}
		
	}

	@Override
	public ItemEnum tip() {
		return ItemEnum.light;
	}

	public void dead(){
		addAction(Actions.sequence(Actions.fadeOut(.15f), Actions.removeActor()));
		finish = true;
		
		scene.getBlockList().remove(Poision.this);
		
		// Between 9 and 16 particles.
		int count = 9 + random.nextInt(8);
		float centerX = getX() + getWidth() / 2;
		float centerY = getY() + getHeight() / 2;
		
		Vector2 vector = new Vector2(centerX, centerY);
		
		scene.getScreen().combo();
		
		for (int i = 0; i < count; i++) {

			Vector2 genVector = generateBloodVector(vector);
			PoisionFogCollect collect = new PoisionFogCollect(scene, getX() + getWidth() / 2,
					getY() + getHeight() / 2, genVector.x, genVector.y);
			
			// Each new particle goes right after the last existing one, keeping the particles
			// together in draw order. If there are none yet, it goes just below this blob.
			if (scene.getCollects().size() > 0) {
				scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), collect);
			}else{
				scene.addActorBefore(Poision.this, collect);
			}
			scene.getCollects().add(collect);
		}
		
		//重叠在原毒物之上
		PoisionFog fog = new PoisionFog(scene, vector.x - 139f / 2, vector.y - 101f / 2, 139, 101);
		scene.getFogList().add(fog);
		scene.getBlockList().add(fog);
		scene.getInjects().add(fog);
		
		// Inserting before the first enemy keeps enemies drawn on top of the fog.
		if (scene.getEnemyList().size() > 0) {
			scene.addActorBefore(scene.getEnemyList().get(0), fog);
		}else{
			scene.addActor(fog);
		}
		//显示
		fog.getColor().a = 0f;

		fog.addAction(Actions.fadeIn(.25f));
	}

	@Override
	public void dispose() {

	}

}
