/*
 * Shows the home screen: an opaque background, a back button to the main screen, three stage
 * buttons each given a block of nine patients, and a character drawn over everything. load swaps
 * the resource sets and must run before show, since show reads home regions. show clears and
 * rebuilds the stage on every call.
 */
package com.talriza.doodle.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.ui.button.LeftButton;
import com.talriza.doodle.ui.button.StageButton;
import com.talriza.doodle.ui.other.Aunt;

import java.util.List;

public class HomeScreen implements Screen {

	private Stage stage;
	private TextureRegion backGround;

	private DoctorGame game;
	private List<Patient> patients;
	private Aunt aunt;

	public HomeScreen(final DoctorGame game, SpriteBatch spriteBatch,
			List<Patient> patients) {
		this.patients = patients;
		this.game = game;
		stage = new Stage(800, 480, false, spriteBatch);
		aunt = new Aunt();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0, 0, 0, 1);

		stage.getSpriteBatch().begin();
		// The full-screen background is drawn with blending off since nothing lies beneath it; the
		// stage then draws over it.
		stage.getSpriteBatch().disableBlending();
		stage.getSpriteBatch().draw(backGround, 0, 0, stage.getWidth(),
				stage.getHeight());
		stage.getSpriteBatch().enableBlending();
		stage.getSpriteBatch().end();

		stage.act();
		stage.draw();
		// The aunt is updated and painted after the stage so it appears above the buttons.
		aunt.act(delta);
		aunt.paint(stage.getSpriteBatch());
	}

	public void load() {
		Resource.unloadMain();
		Resource.loadSuccess();
		Resource.loadHome();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		game.sendEvent(EventHandler.showBottomView);
		this.backGround = Resource.getHomeRegion("home");
		aunt.init();
		stage.clear();

		LeftButton back = new LeftButton(0, 0, Resource.getUIRegion("back"),
				new Runnable() {
					@Override
					public void run() {
						game.enterMainScreen();
					}
				});
		stage.addActor(back);

		// The three sublists cover indices 0–8, 9–17 and 18–26, so the patient list needs at least
		// 27 entries or subList throws IndexOutOfBoundsException.
		StageButton first = new StageButton(0, patients.subList(0, 9), game,
				10, 158);
		stage.addActor(first);

		StageButton second = new StageButton(1, patients.subList(9, 18), game,
				180, 160);
		stage.addActor(second);

		StageButton third = new StageButton(2, patients.subList(18, 27), game,
				365, 160);
		stage.addActor(third);

		// The static flag is set before the arrow is built, so the hint appears on one show only
		// and later visits skip it while the flag stays true.
		if (!Comman.hasDoorTipShow) {
			Comman.hasDoorTipShow = true;
			Image jiantou = new Image(Resource.getHomeRegion("jiantou"));
			jiantou.setOrigin(jiantou.getWidth() / 2, jiantou.getHeight() / 2);
			jiantou.setRotation(-90);
			jiantou.setPosition(190, 265);
			// Rotated -90 degrees about its centre, the arrow bobs 30 px left and back every 0.6 s
			// for as long as it is on stage.
			jiantou.addAction(forever(sequence(moveBy(-30, 0, 0.3f),
					moveBy(30, 0, 0.3f))));
			stage.addActor(jiantou);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	public void handleBack() {
		game.enterMainScreen();
	}

}
