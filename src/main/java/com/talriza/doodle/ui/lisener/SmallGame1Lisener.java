/*
 * Turns first-pointer touches on a WaterPatient scene into the action of whichever tool
 * Comman.recentItem names: a blade trail for scissors, a switch to the needle scene, cleaner
 * collecting, lotion and fire particles, knitting points, and sound loops. touchDown records the
 * press point in the scene's parent space (scene position plus local x, y). touchDragged extends
 * the tool's effect and gives blocks under the finger touch focus through addFocusIfHit. touchUp
 * calls up() to stop sounds and reset shared Comman flags and scene timers. While needUp is set,
 * presses and drags are ignored until up() clears it.
 */
package com.talriza.doodle.ui.lisener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.ui.smallgame.game1.MBlock;
import com.talriza.doodle.ui.smallgame.game1.WaterPatient;

import java.util.Random;

public class SmallGame1Lisener extends InputListener {
	private WaterPatient scene;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Ignored while needUp is set or the scene is off stage, but it still returns true, so the
		// stage keeps sending this pointer's drag and up events.
		if (needUp || scene.getStage() == null) {
			return true;
		}
		// Only the first pointer drives tools; other fingers are swallowed.
		if (pointer != 0) {
			return true;
		}
		// lastX/lastY start at the press point, and the lotion and light drags measure their
		// spacing from here.
		lastX = scene.getX() + x;
		lastY = scene.getY() + y;
		switch (Comman.recentItem) {
		case scissors:
			// A fresh press restarts the blade trail instead of joining the previous stroke.
			scene.getTotalScene().getScreen().getBlade().clear();
			scene.getTotalScene().getScreen().getBlade()
					.addMp(x + scene.getX(), y + scene.getY());
			break;
		case needle:
			scene.getTotalScene().changeToNeedleScene(x, y);
			break;
		case cleaner:
			// canCollect stays true until up() clears it when the touch ends.
			canCollect = true;
			SoundResource.playCleaner();
			break;
		case lotion:
			SoundResource.playLotion();
			break;
		case light:
			scene.getTotalScene().getScreen().getLightEffect()
					.move(scene.getX() + x, scene.getY() + y);
			break;
		default:
			break;
		}

		return true;
	}

	public SmallGame1Lisener(WaterPatient miniGame) {
		super();
		this.scene = miniGame;
	}

	Vector2 point = new Vector2();
	private boolean needUp;

	private float lastX;
	private float lastY;

	private Random random = new Random();

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (pointer != 0) {
			return;
		}
		if (needUp) {
			return;
		}
		if (scene.getStage() == null) {
			return;
		}
		switch (Comman.recentItem) {
		case scissors:
			scene.getTotalScene().getScreen().getBlade()
					.addMp(scene.getX() + x, scene.getY() + y);
			// Any block the drag point hits stops needing detection; x, y are converted into each
			// block's local space through the shared point vector, which is overwritten on every
			// call.
			for (MBlock block : scene.getBlocks()) {
				block.parentToLocalCoordinates(point.set(x, y));
				Actor act = block.hit(point.x, point.y, true);
				if (act != null && block.isNeedDetect()) {
					block.setNeedDetect(false);
				}
			}
			for (MBlock block : scene.getBlocks()) {
				addFocusIfHit(block, pointer, x, y);
			}
			// Throttles the cut sound: soundTime grows by frame time, and once past 0.15 it drops
			// by 1.15, so 0.16 becomes -0.99 and about 1.15 s more dragging passes before the next
			// cut sound.
			if (soundTime > 0.15f) {

				soundTime -= 1.15f;
				SoundResource.playScrissor();
			}
			soundTime += Gdx.graphics.getDeltaTime();
			break;
		case needle:
			break;
		case knitting:
			// Knitting points are stored in scaled units, the parent-space position multiplied by
			// Comman's scale factors.
			scene.getTotalScene()
					.getScreen()
					.getKnittingPoints()
					.add(new Vector2((scene.getX() + x) * Comman.SCALE_WIDTH,
							(scene.getY() + y) * Comman.SCALE_HEIGHT));
			for (MBlock block : scene.getBlocks()) {
				addFocusIfHit(block, pointer, x, y);
			}
			break;
		case cleaner:
			break;
		case lotion:
			// A lotion particle spawns only after the finger moves more than 12 units on either
			// axis from the last spawn point; generateLotionParticle then moves lastX/lastY there,
			// which spaces the particles along the stroke.
			if (Math.abs(scene.getX() + x - lastX) > lotionBe
					|| Math.abs(scene.getY() + y - lastY) > lotionBe) {
				generateLotionParticle(scene.getX() + x, scene.getY() + y);
			}
			for (MBlock block : scene.getBlocks()) {
				addFocusIfHit(block, pointer, x, y);
			}
			break;
		case light:
			// Same spacing rule for fire with 24 units, which also ensures a nonzero direction
			// vector for the angle math in generateFireParticle.
			if (Math.abs(scene.getX() + x - lastX) > fireBe
					|| Math.abs(scene.getY() + y - lastY) > fireBe) {
				generateFireParticle(scene.getX() + x, scene.getY() + y);
			}
			for (MBlock block : scene.getBlocks()) {
				addFocusIfHit(block, pointer, x, y);
			}
			// Fire sound throttle works like the scissors one but subtracts 2, so 0.16 drops to
			// -1.84 and roughly 2 s of dragging passes before the next play.
			if (soundTime > 0.15f) {
				soundTime -= 2f;
				SoundResource.playFire();
			}
			soundTime += Gdx.graphics.getDeltaTime();
			break;
		default:
			break;
		}

	}

	/**
	 * Frame-time accumulator shared by the scissors and light throttles; up() resets it to 0.
	 */
	private float soundTime = 0f;

	/**
	 * Minimum move on either axis, in parent-space units, between successive fire particles
	 * (fireBe) and lotion particles (lotionBe).
	 */
	private float fireBe = 24f;

	private float lotionBe = 12f;

	/**
	 * Gives a hit block stage touch focus for this pointer through its first listener, so the
	 * block itself receives the rest of the drag; the containInStageFoucus flag keeps each block
	 * from being registered twice.
	 */
	private void addFocusIfHit(MBlock block, int pointer, float x, float y) {
		if (block != null && !block.isContainInStageFoucus()) {
			block.parentToLocalCoordinates(point.set(x, y));
			Actor act = block.hit(point.x, point.y, true);
			if (act != null && scene.getStage() != null) {
				scene.getStage().addTouchFocus(
						block.getListeners().first(), block,
						scene, pointer, 0);
				block.setContainInStageFoucus(true);
			}
		}
	}

	public void generateFireParticle(float x, float y) {
		scene.getTotalScene().getScreen().getLightEffect().move(x, y);

		PooledEffect effect = scene.getTotalScene().getScreen().particlePool
				.obtain();
		effect.setPosition(x, y);
		scene.getTotalScene().getScreen().fireParticleList.add(effect);
		ParticleEmitter emitter = effect.getEmitters().get(0);
		ScaledNumericValue angle = emitter.getAngle();

		float xx = x - lastX;
		float yy = y - lastY;

		// asin of dy over the stroke length gives the direction in -90..90 degrees; a leftward
		// move is mirrored with 180 - degree, so dx = -30, dy = 0 gives 0 and then 180.
		float degree = (float) Math.asin(yy
				/ (float) Math.sqrt(xx * xx + yy * yy));

		degree = degree * 360 / (2 * (float) Math.PI);

		if (xx < 0) {
			degree = 180f - degree;
		}
		// The first emitter sprays within 45 degrees either side of the stroke direction, while
		// the emitter at index 3 is fixed to 45..135 around 90.
		angle.setHighMax(degree + 45f);
		angle.setHighMin(degree - 45f);
		angle.setLow(degree);
		// lastX/lastY advance only here and in generateLotionParticle, so spacing is measured from
		// the last spawned particle.
		lastX = x;
		lastY = y;

		emitter = effect.getEmitters().get(3);
		angle = emitter.getAngle();
		angle.setHighMax(135f);
		angle.setHighMin(45f);
		angle.setLow(90f);
	}

	public void generateLotionParticle(float x, float y) {

		PooledEffect effect = scene.getTotalScene().getScreen().particlePool
				.obtain();
		scene.getTotalScene().getScreen().healParticleList.add(effect);

		ParticleEmitter emitter = effect.getEmitters().get(4);
		ScaledNumericValue angle = emitter.getAngle();

		// The effect lands up to 14 units right of and above the point, and the emitter at index 4
		// gets random angle bounds in 0..359, so each particle scatters differently.
		effect.setPosition(x + random.nextInt(15), y + random.nextInt(15));

		angle.setHighMax(random.nextInt(360));
		angle.setHighMin(random.nextInt(360));
		angle.setLow(random.nextInt(360));
		lastX = x;
		lastY = y;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (pointer != 0) {
			return;
		}
		up();
	}

	/**
	 * Ends the current stroke: it clears needUp, the Comman handle flags, the scene's item timers
	 * and the sound throttle, then stops whatever the current tool started. It can also be called
	 * directly, not only from touchUp.
	 */
	public void up() {
		needUp = false;
		Comman.handleElectric = false;
		Comman.handleScissors = false;
		Comman.handleLight = false;
		scene.itemBloodTime = 0f;
		scene.itemUseTime = 0f;
		soundTime = 0f;
		switch (Comman.recentItem) {
		case scissors:

			break;
		case needle:
			break;
		case knitting:
			// Knitting points are discarded when the finger lifts, so each stroke starts empty.
			scene.getTotalScene().getScreen().getKnittingPoints().clear();
			break;
		case cleaner:
			canCollect = false;
			SoundResource.stopCleaner();
			break;
		case lotion:
			SoundResource.stopLotion();
			break;
		case light:
			SoundResource.stopFire();
			scene.getTotalScene().getScreen().getLightEffect().up();
			break;
		default:
			break;
		}
	}

	public void setNeedUp(boolean needUp) {
		this.needUp = needUp;
	}

	public boolean isCanCollect() {
		return canCollect;
	}

	public boolean isNeedUp() {
		return needUp;
	}

	private boolean canCollect;

}
