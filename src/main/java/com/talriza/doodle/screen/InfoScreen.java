/*
 * Shows one patient's record before treatment: name, description, best score and best time, a
 * reward badge and a portrait, with a toggle between normal and hard mode. init must be called
 * first; it resets to normal mode, builds the portrait and decides from the best time whether hard
 * mode is open, and show then loads the textures and fills the text. The normal and hard buttons
 * update the mode on both the screen and the patient, swap button images, refresh the score text
 * and slide two blood images in or out. Next carries the chosen mode into the dialog screen; back
 * and handleBack return to the selection screen.
 */
package com.talriza.doodle.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.ui.button.FuncButton;
import com.talriza.doodle.ui.button.LeftButton;
import com.talriza.doodle.ui.button.RightButton;
import com.talriza.doodle.ui.other.TextWidget;

public class InfoScreen implements Screen {

	private Stage stage;
	private DoctorGame doctorGame;

	private FuncButton normal;
	private FuncButton hard;
	private FuncButton back;
	private FuncButton next;

	/**
	 * Index 0 holds the name, 1 the description, 2 the best score and 3 the best time.
	 */
	private TextWidget[] text = new TextWidget[4];

	private Patient patient;
	private Image head;
	private TextureRegion des;
	private TextureRegion report;
	private TextureRegion biezhen;
	private TextureRegion gpoint;
	private TextureRegion pat;

	private TextureRegion reward1Region;
	private TextureRegion reward2Region;
	private TextureRegion reward3Region;
	private TextureRegion reward4Region;

	private TextureRegion bestScore;
	private TextureRegion bestTime;
	private TextureRegion backGround;
	/**
	 * Chooses whether render reads the normal or the hard level.
	 */
	private boolean isNormal = true;
	/**
	 * Set in init; when false, show disables the hard button and covers it with the lock image.
	 */
	private boolean canHard;
	private Image lock;

	/**
	 * The blood images are on stage only in hard mode, hanging from the top edge.
	 */
	private Image blood1;

	private Image blood2;

	public InfoScreen(DoctorGame game, SpriteBatch batch) {
		doctorGame = game;
		stage = new Stage(800, 480, false, batch);

		head = new Image();
		back = new LeftButton(0, 0, Resource.getUIRegion("back"),
				new Runnable() {
					@Override
					public void run() {
						// Passes the nine-patient group and whether the patient is at position 6
						// or later within it; id 10 gives 9 / 9 = 1 and 9 % 9 = 0, so false.
						doctorGame.enterSelect(
								(patient.getId() - 1) / 9,
								true,
								(patient.getId() - 1) % 9 >= 6);
					}
				});
		next = new RightButton(672, 0, Resource.getUIRegion("next"),
				new Runnable() {
					@Override
					public void run() {
						// The chosen mode is stored on the patient before leaving; the dialog
						// screen is entered with the id minus one.
						patient.setNormal(isNormal);
						doctorGame.enterDialogScreen(patient.getId() - 1);
					}
				});

		text[0] = new TextWidget(390, 332);
		text[1] = new TextWidget(258, 250);
		text[2] = new TextWidget(110, 240);
		text[3] = new TextWidget(110, 174);
		text[2].setOriginX(0);
		text[3].setOriginX(0);

		normal = new RightButton(300, 0, new Runnable() {
			@Override
			public void run() {
				normal();
			}
		});
		hard = new LeftButton(406, 0, new Runnable() {
			@Override
			public void run() {
				hard();
			}
		});
	}

	public void init(Patient patient) {
		Resource.loadSuccess();
		this.patient = patient;
		// Clearing drops the previous patient's portrait, lock and blood images; show adds the
		// portrait and mode buttons back.
		stage.clear();
		patient.setNormal(true);
		isNormal = true;

		// A normal level above zero selects the plain portrait, otherwise the "-lock" one; the
		// region is copied before flipping so the region returned by Resource is not flipped
		// itself.
		if (patient.getLevelNormal() > 0) {
			TextureRegion headRegion = new TextureRegion(
					Resource.getHomeRegion(patient.getId() + ""));
			headRegion.flip(true, false);
			head = new Image(headRegion);
		} else {
			TextureRegion headRegion = new TextureRegion(
					Resource.getHomeRegion(patient.getId() + "-lock"));
			headRegion.flip(true, false);
			head = new Image(headRegion);
		}
		// Patient 17's portrait sits 15 px lower than the others.
		if (patient.getId() != 17) {
			head.setPosition(65, 285);
		} else {
			head.setPosition(65, 270);
		}
		this.reward4Region = Resource.getHomeRegion("reward4");
		this.reward3Region = Resource.getHomeRegion("reward3");
		this.reward2Region = Resource.getHomeRegion("reward2");
		this.reward1Region = Resource.getHomeRegion("reward1");
		stage.addActor(next);
		stage.addActor(back);
		// Hard mode is open whenever the best time differs from 9999.
		canHard = patient.getBestTime() != 9999;
		for (int i = 0; i < text.length; i++) {
			stage.addActor(text[i]);
		}
		isNormal = true;
	}

	private void normal() {
		// Pending blood slides are cancelled first so a new slide never runs alongside an earlier
		// one.
		blood1.clearActions();
		blood2.clearActions();
		if (!isNormal) {
			isNormal = true;
			patient.setNormal(true);
			normal.setImage(Resource.getSuccessRegion("normal"));
			hard.setImage(Resource.getSuccessRegion("hard-dis"));

			// Each blood image slides up to y = 480, just past the top edge, and is then removed
			// from the stage.
			blood1.addAction(sequence(
					moveTo(blood1.getX(), 480, 0.2f, Interpolation.circleIn),
					removeActor()));
			blood2.addAction(sequence(
					moveTo(blood2.getX(), 480, 0.2f, Interpolation.circleIn),
					removeActor()));

			text[3].setTxt(patient.getBestUsedTime());
			// Shifts the text 6 px left per character beyond four: "????" stays at its origin, a
			// five-digit score moves 6 px left.
			text[3].set(text[3].getOriginTargetX()
					- (text[3].getTxt().length() - 4) * 6, text[3]
					.getTargetY());
			// A stored best score of -1 shows as "????".
			text[2]
					.setTxt(patient.getBestScoreNormal() == -1 ? "????" : ""
							+ patient.getBestScoreNormal());
			text[2].set(text[2].getOriginTargetX()
					- (text[2].getTxt().length() - 4) * 6, text[2]
					.getTargetY());

			// The score appears first and the time 0.1 s later.
			text[2].show(0);
			text[3].show(0.1f);

			// The portrait goes back to following the normal level.
			if (patient.getLevelNormal() > 0) {
				TextureRegion headRegion = new TextureRegion(
						Resource.getHomeRegion(patient.getId() + ""));
				headRegion.flip(true, false);
				head.setDrawable(new TextureRegionDrawable(headRegion));
			} else {
				TextureRegion headRegion = new TextureRegion(
						Resource.getHomeRegion(patient.getId() + "-lock"));
				headRegion.flip(true, false);
				head.setDrawable(new TextureRegionDrawable(headRegion));
			}
		}
	}

	private void hard() {
		// Hard mode is entered only when it is open and not already selected.
		if (canHard) {
			if (isNormal) {

				this.hard.setImage(Resource.getSuccessRegion("hard"));
				this.normal.setImage(Resource.getSuccessRegion("normal-dis"));
				isNormal = false;
				patient.setNormal(false);

				blood1.clearActions();
				blood2.clearActions();

				text[3].setTxt(patient.getBestUsedTime());
				text[3].set(text[3].getOriginTargetX()
						- (text[3].getTxt().length() - 4) * 6, text[3]
						.getTargetY());
				text[2].setTxt(patient.getBestScoreHard() == -1 ? "????" : ""
						+ patient.getBestScoreHard());
				text[2].set(text[2].getOriginTargetX()
						- (text[2].getTxt().length() - 4) * 6, text[2]
						.getTargetY());
				text[2].show(0);
				text[3].show(.1f);

				// Placing the blood images just before the portrait among the root's children
				// draws them behind it.
				stage.getRoot().addActorBefore(head, blood1);
				stage.getRoot().addActorBefore(head, blood2);
				// They drop from y = 480 until their top edge meets the top of the 480-high stage.
				blood1.addAction(sequence(moveTo(blood1.getX(), 480
						- blood1.getHeight(), 0.2f, Interpolation.circleOut)));
				blood2.addAction(sequence(moveTo(blood2.getX(), 480
						- blood2.getHeight(), 0.2f, Interpolation.circleOut)));

				// Here the portrait follows the hard level instead of the normal one.
				if (patient.getLevelHard() > 0) {
					TextureRegion headRegion = new TextureRegion(
							Resource.getHomeRegion(patient.getId() + ""));
					headRegion.flip(true, false);
					head.setDrawable(new TextureRegionDrawable(headRegion));
				} else {
					TextureRegion headRegion = new TextureRegion(
							Resource.getHomeRegion(patient.getId() + "-lock"));
					headRegion.flip(true, false);
					head.setDrawable(new TextureRegionDrawable(headRegion));
				}
			}
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.getSpriteBatch().begin();
		// Blending is off only for the opaque background, then back on for the overlaid labels.
		stage.getSpriteBatch().disableBlending();
		stage.getSpriteBatch().draw(backGround, 0, 0);
		stage.getSpriteBatch().enableBlending();
		stage.getSpriteBatch().draw(des, 262, 254);
		stage.getSpriteBatch().draw(report, 261, 384);
		stage.getSpriteBatch().draw(biezhen, 632, 425);
		// The gpoint region is stretched to 340 by 3 px.
		stage.getSpriteBatch().draw(gpoint, 285, 370, 340, 3);
		stage.getSpriteBatch().draw(pat, 262, 305);
		stage.getSpriteBatch().draw(bestScore, 70, 245);
		stage.getSpriteBatch().draw(bestTime, 75, 181);
		stage.getSpriteBatch().end();

		stage.act();
		stage.draw();

		// Reward badges are drawn in a second batch after the stage so they sit above the
		// portrait; levels 1 to 4 pick the badge and any other value draws none.
		stage.getSpriteBatch().begin();
		if (isNormal) {
			switch (patient.getLevelNormal()) {
			case 1:
				stage.getSpriteBatch().draw(reward1Region, 160, 280);
				break;
			case 2:
				stage.getSpriteBatch().draw(reward2Region, 160, 280);
				break;
			case 3:
				stage.getSpriteBatch().draw(reward3Region, 160, 280);
				break;
			case 4:
				stage.getSpriteBatch().draw(reward4Region, 160, 280);
				break;
			}
		} else {
			switch (patient.getLevelHard()) {
			case 1:
				stage.getSpriteBatch().draw(reward1Region, 160, 280);
				break;
			case 2:
				stage.getSpriteBatch().draw(reward2Region, 160, 280);
				break;
			case 3:
				stage.getSpriteBatch().draw(reward3Region, 160, 280);
				break;
			case 4:
				stage.getSpriteBatch().draw(reward4Region, 160, 280);
				break;
			}
		}
		stage.getSpriteBatch().end();

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		doctorGame.sendEvent(EventHandler.hideBottomView);
		report = Resource.getSuccessRegion("or");
		// The background and pin regions are copied before the horizontal flip, leaving the
		// regions returned by Resource unchanged.
		backGround = new TextureRegion(Resource.getSuccessRegion("bg"));
		backGround.flip(true, false);
		des = Resource.getSuccessRegion("des");
		lock = new Image(Resource.getSuccessRegion("lock"));
		normal.setImage(Resource.getSuccessRegion("normal"));
		hard.setImage(Resource.getSuccessRegion("hard-dis"));

		blood1 = new Image(Resource.getSuccessRegion("blood1"));
		blood2 = new Image(Resource.getSuccessRegion("blood2"));
		// Both blood images start at y = 480, off the top, until hard mode slides them in.
		blood1.setPosition(198, 480);
		blood2.setPosition(339, 480);

		biezhen = new TextureRegion(Resource.getSuccessRegion("bzhen"));
		biezhen.flip(true, false);
		gpoint = Resource.getSuccessRegion("gp");
		pat = Resource.getSuccessRegion("patient");
		bestScore = Resource.getSuccessRegion("bscore");
		bestTime = Resource.getSuccessRegion("btime");
		stage.addActor(head);
		stage.addActor(normal);
		stage.addActor(hard);
		// Reads the canHard set in init, which is why init has to run before show.
		if (canHard) {
			hard.setClickable(true);
		} else {
			hard.setClickable(false);
			lock.setPosition(430, 0);
			lock.setTouchable(Touchable.disabled);
			stage.addActor(lock);
		}

		text[0].setTxt(patient.getPatientName());
		text[1].setTxt("\ufffd\ufffd     " + patient.getDescription());

		// show always opens in normal mode, so the normal best score is shown.
		text[3].setTxt(patient.getBestUsedTime());
		text[3].set(text[3].getOriginTargetX()
				- (text[3].getTxt().length() - 4) * 6, text[3].getTargetY());
		text[2].setTxt(patient.getBestScoreNormal() == -1 ? "????" : ""
				+ patient.getBestScoreNormal());
		text[2].set(text[2].getOriginTargetX()
				- (text[2].getTxt().length() - 4) * 6, text[2].getTargetY());
		// The four texts appear staggered 0.1 s apart.
		text[0].show(0);
		text[1].show(0.1f);
		text[2].show(0.2f);
		text[3].show(0.3f);

		SoundResource.playFly();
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
		doctorGame.enterSelect((patient.getId() - 1) / 9, true,
				(patient.getId() - 1) % 9 >= 6);
	}
}
