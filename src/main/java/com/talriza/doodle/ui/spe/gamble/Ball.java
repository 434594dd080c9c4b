/*
 * Draws one colored ball of the memory game in a fixed 84x86 slot, switching to a gray texture
 * once it is marked dead, and pulses it when it is shown or picked. A pick comes either from a
 * real touch, accepted only while the electric item is the recent item, or from simClick when
 * Gamble routes a click to it. Both paths play the same pulse, pass the ball to Gamble.anwser and
 * react to the verdict. The handle flag blocks a second pick of the same ball until the touch is
 * released or simClick returns.
 */
package com.talriza.doodle.ui.spe.gamble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;

public class Ball extends Widget {
	/**
	 * Chooses the texture in draw: true draws the tag region, false the gray one; Gamble sets it
	 * to false when a round is won.
	 */
	private boolean alive = true;
	private Gamble gamble;
	private float initX;
	private float initY;
	private TextureRegion region;
	private TextureRegion gray;
	/**
	 * Set while a pick is in progress; touchDown and Gamble.addFocusIfHit both skip the ball while
	 * it is true.
	 */
	private boolean handle;

	public Ball(Gamble gamble, float x, float y, String tag) {
		this.gamble = gamble;
		initX = x;
		initY = y;
		region = Resource.getGameRegion(tag);
		gray = Resource.getGameRegion("gray");
		setBounds(x, y, 84, 86);
		addListener(new BallLisener());
	}

	/**
	 * Pulse played during the replay: the ball grows to 1.2x in 0.2s and shifts by half the growth
	 * (8.4, 8.6) so it swells about its center, then shrinks back to its initial bounds.
	 */
	public void performClick() {
		SoundResource.playMemBall();
		addAction(Actions.sequence(Actions.parallel(Actions.sizeTo(1.2f * 84,
				1.2f * 86, 0.2f), Actions.moveTo(
				initX - (1.2f * 84 - 84) / 2, initY - (1.2f * 86 - 86) / 2,
				0.2f)), Actions.parallel(Actions.sizeTo(84, 86, 0.2f),
				Actions.moveTo(initX, initY, 0.2f))));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		// Alpha is multiplied by the parent's so fades applied to the group also reach the ball.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (alive) {
			batch.draw(region, getX(), getY(), getWidth(), getHeight());
		} else {
			batch.draw(gray, getX(), getY(), getWidth(), getHeight());
		}
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public boolean isAlive() {
		return alive;
	}

	public boolean isHandle() {
		return handle;
	}

	public void setHandle(boolean handle) {
		this.handle = handle;
	}

	class BallLisener extends InputListener {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			handle = false;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer counts, and only with the electric item selected; returning
			// true makes scene2d deliver the matching touchUp, which clears handle.
			if (pointer == 0 && Comman.recentItem == ItemEnum.electric
					&& !handle) {
				Comman.handleElectric = true;
				handle = true;
				addAction(Actions.sequence(
						Actions.parallel(Actions.sizeTo(1.2f * 84, 1.2f * 86,
								0.2f),
								Actions.moveTo(
										initX - (1.2f * 84 - 84) / 2,
										initY - (1.2f * 86 - 86) / 2, 0.2f)),
						Actions.parallel(Actions.sizeTo(84, 86, 0.2f),
								Actions.moveTo(initX, initY, 0.2f))));
				if (gamble.anwser(Ball.this)) {
					gamble.getScene().getScreen().combo();
				} else {
					SoundResource.playMemWrong();
					// The wrong effect is placed at the current pointer position, converted from
					// screen to stage coordinates.
					Vector2 cor = new Vector2();
					cor.x = Gdx.input.getX();
					cor.y = Gdx.input.getY();
					gamble.getScene().getStage().screenToStageCoordinates(cor);
					gamble.getScene().showWrongEffect(cor.x, cor.y);
					gamble.getScene()
							.getScreen()
							.getPatient()
							.setHp(gamble.getScene().getScreen().getPatient()
									.getHp() - 3.0f);
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Same pick as a touch but with no item check, wrong sound or hp penalty; handle is cleared
	 * before returning, so the ball can be picked again at once.
	 */
	public void simClick() {
		handle = true;
		addAction(Actions.sequence(Actions.parallel(
				Actions.sizeTo(1.2f * 84, 1.2f * 86, 0.2f),
				Actions.moveTo(initX - (1.2f * 84 - 84) / 2,
						initY - (1.2f * 86 - 86) / 2, 0.2f)),
				Actions.parallel(Actions.sizeTo(84, 86, 0.2f),
						Actions.moveTo(initX, initY, 0.2f))));
		if (gamble.anwser(Ball.this)) {
			Comman.handleElectric = true;
			gamble.getScene().getScreen().combo();
		} else {
			Vector2 cor = new Vector2();
			cor.x = Gdx.input.getX();
			cor.y = Gdx.input.getY();
			gamble.getScene().getStage().screenToStageCoordinates(cor);
			gamble.getScene().showWrongEffect(cor.x, cor.y);
		}
		handle = false;
	}
}
