/*
 * Runs the patient conversation screen on an 800x480 stage. loadPatient must be called before
 * show, which loads the dialog actor for that patient and places the next and skip buttons. After
 * showStart replaces those two buttons with start and lab, start opens the game screen for the
 * patient and lab slides in the shared shop window, which hideShopWindow slides back out.
 * handleBack closes the message dialog if attached, else the shop, else returns to the selection
 * screen.
 */
package com.talriza.doodle.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.CommanUtil;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.domain.PatientDialog;
import com.talriza.doodle.screen.base.DoctorScreen;
import com.talriza.doodle.ui.button.LeftButton;
import com.talriza.doodle.ui.button.RightButton;
import com.talriza.doodle.ui.dialog.MessageDialog;
import com.talriza.doodle.ui.window.ShopWindow;

public class DialogScreen extends DoctorScreen {

	private Stage stage;
	private DoctorGame game;
	private Patient patient;
	private PatientDialog dialog;

	private Button next;
	private Button skip;
	private Button lab;
	private Button start;

	private ShopWindow shopWindow;
	private MessageDialog messageDialog;

	public DialogScreen(DoctorGame game, SpriteBatch batch) {
		this.game = game;
		stage = new Stage(800, 480, false, batch);

		next = new RightButton(672, 0, Resource.getUIRegion("next"),
				new Runnable() {
					@Override
					public void run() {
						dialog.next();
					}
				});
		skip = new LeftButton(0, 0, Resource.getUIRegion("skip"),
				new Runnable() {
					@Override
					public void run() {
						dialog.toEnd();
					}
				});
		lab = new RightButton(592, 100, Resource.getUIRegion("lab"),
				new Runnable() {
					@Override
					public void run() {
						shopWindow(0);
					}
				});
		start = new RightButton(647, 0, Resource.getUIRegion("start"),
				new Runnable() {
					@Override
					public void run() {
						game.enterGameScreen(patient);
					}
				});

		shopWindow = game.getShop();
		messageDialog = new MessageDialog(this);
	}

	@Override
	public void shopWindow(int index) {
		// The move action records its start point on the first stage act, so setting y to 480
		// right after queuing it makes the window drop from the top edge until its top is flush
		// with the stage top.
		shopWindow.addAction(moveTo(140, 480 - shopWindow.getHeight(), 0.3f,
				Interpolation.circleOut));
		shopWindow.setPosition(shopWindow.getX(), 480);
		stage.addActor(shopWindow);
		game.sendEvent(EventHandler.showBottomView);
		// Start and lab are pushed 300 px right, off the 800-wide stage, while the shop is open;
		// hideShopWindow returns them to 647 and 592.
		start.addAction(moveTo(947, start.getY(), 0.15f,
				Interpolation.circleOut));
		lab.addAction(moveTo(892, lab.getY(), 0.15f, Interpolation.circleOut));

		// The shopper enters from x = -200.
		shopWindow.getShopper().setPosition(-200, 0);
		shopWindow.getShopper().addAction(
				moveTo(0, 0, 0.3f, Interpolation.circleOut));
		stage.addActor(shopWindow.getShopper());

		shopWindow.setScreen(this);
		game.sendEvent(EventHandler.queryTapJoy);
	}

	@Override
	public void hideShopWindow() {
		start.addAction(moveTo(647, start.getY(), 0.35f));
		lab.addAction(moveTo(592, lab.getY(), 0.35f));
		// Each slide-out ends with removeActor, so the shopper and window leave the stage, which
		// is what handleBack detects through getParent.
		shopWindow.getShopper().addAction(
				sequence(moveTo(-200, 0, 0.3f, Interpolation.circleIn),
						removeActor()));
		game.sendEvent(EventHandler.hideBottomView);
		shopWindow.addAction(sequence(moveTo(140, 480, 0.3f,
				Interpolation.circleIn), removeActor()));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		stage.addActor(next);
		stage.addActor(skip);
		// Start and lab may still be attached from an earlier showStart, so they are detached and
		// every button is put back at its home position in case a slide left it elsewhere.
		start.remove();
		lab.remove();
		next.setPosition(672, 0);
		skip.setPosition(0, 0);
		start.setPosition(647, 0);
		lab.setPosition(592, 100);

		dialog = CommanUtil.loadPatientDialog(patient, this, dialog);
		// Index 0 makes the dialog the root's first child, so it is drawn beneath the buttons.
		stage.getRoot().addActorAt(0, dialog);
	}

	public void loadPatient(Patient patient) {
		this.patient = patient;
		Resource.unloadHome();
		Resource.unloadSuccess();
		Resource.loadDialog(patient);
		// The previous patient's dialog actor is detached here.
		if (dialog != null) {
			dialog.remove();
		}
	}

	public void showStart() {
		// Swaps next and skip for start and lab, which slide in from x = 800.
		next.remove();
		next.setBounds(672, 0, 128, 86);
		start.setX(800);
		start.addAction(moveTo(647, 0, 0.2f));
		lab.setX(800);
		lab.addAction(moveTo(592, lab.getY(), 0.2f));
		stage.addActor(start);
		stage.addActor(lab);
		skip.remove();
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
		if (messageDialog.getParent() != null) {
			messageDialog.addAction(removeActor());
		} else if (shopWindow.getParent() != null) {
			shopWindow.handleBack();
		} else {
			// Patient id 17 gives 16 / 9 = 1 and 16 % 9 = 7, so the last argument is true; id 1
			// gives 0 and false.
			game.enterSelect((patient.getId() - 1) / 9, false,
					(patient.getId() - 1) % 9 >= 6);
		}
	}

	@Override
	public void showMessageDialog(String desc, Runnable yes) {
		messageDialog.show(desc, yes);
		stage.addActor(messageDialog);
	}

	@Override
	public DoctorGame getGame() {
		return game;
	}
}
