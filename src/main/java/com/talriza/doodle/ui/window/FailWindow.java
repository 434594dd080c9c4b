/*
 * Builds and animates the game-over panel for a GameScreen. It drops in from above, then reveals
 * the patient's name, cause, combo and score lines with staggered delays and stamps the x image
 * over them. It offers retry, quit, a 500-coin revive and a shop button. init must load the
 * texture regions before the panel is drawn, and show starts each appearance. The shop path slides
 * the side buttons away until afterShop brings them back, while coins and the recent item are read
 * and changed in the shared Comman state.
 */
package com.talriza.doodle.ui.window;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.button.FuncButton;
import com.talriza.doodle.ui.button.LeftButton;
import com.talriza.doodle.ui.button.MiddleButton;
import com.talriza.doodle.ui.button.RightButton;
import com.talriza.doodle.ui.dialog.ConfirmDialog;
import com.talriza.doodle.ui.other.ItemEffect;
import com.talriza.doodle.ui.other.TextWidget;

public class FailWindow extends Window {
	/**
	 * Four result lines spaced 58 apart upward from y 165 (165, 223, 281, 339); index 3, the
	 * highest, holds the patient name.
	 */
	private TextWidget[] text = new TextWidget[4];
	private GameScreen screen;
	private ConfirmDialog dialog;
	private Image      jiantou, x;
	private FuncButton retry, quit, relive;
	private RightButton lab;
	/**
	 * Direction of the jiantou bob in act: true moves it up, false moves it down.
	 */
	private boolean dir;

	/**
	 * Title-art pieces drawn over the panel in draw; they stay null until init runs.
	 */
	private TextureRegion failPart1, failPart2, failPart3, failPart4,
			failPart5;

	public FailWindow(String title, GameScreen screen) {
		super(title, new WindowStyle(Resource.getDialogFont(), Color.BLACK,
				null));
		this.screen = screen;
		dialog = new ConfirmDialog(screen);
		setModal(true);
		setMovable(false);

		setKeepWithinStage(false);
		// Child positions below are relative to this window, so subtracting getX() (124.5 here)
		// turns a parent x into a local x.
		setBounds(124.5f, 0, 551, 480);
		setClip(false);

		for (int i = 0; i < text.length; i++) {
			text[i] = new TextWidget(240, 165 + 58 * i);
		}
		jiantou = new Image();
		jiantou.setPosition(377, 130);
		jiantou.setSize(51, 63);

		x = new Image();
		x.setPosition(160, 20);
		x.setSize(246, 250);
		// Centre origin so the scale-in in TextShowRunnable grows from the middle of the image.
		x.setOrigin(x.getWidth() / 2, x.getHeight() / 2);

		// Local x -124.5 cancels the window's own x of 124.5, putting the button at the parent's
		// left edge.
		retry = new LeftButton(-124.5f, 0, new Runnable() {
			@Override
			public void run() {
				screen.getGame().sendEvent(EventHandler.hideBottomView);
				screen.reTry();
				remove();
			}
		});
		// 667 - 124.5 = 542.5 locally, which is x 667 in parent coordinates.
		quit = new RightButton(667 - getX(), 0, new Runnable() {
			@Override
			public void run() {
				remove();
				// Patient ids are split into groups of nine: id 16 gives 15 / 9 = 1 and 15 % 9 =
				// 6, so the last argument is true; id 1 gives 0, 0 and false.
				screen.getGame().enterSelect(
						(screen.getPatient().getId() - 1) / 9,
						false,
						(screen.getPatient().getId() - 1) % 9 >= 6);
			}
		});
		relive = new MiddleButton(362, 10, new Runnable() {
			@Override
			public void run() {
				// Coins are checked on tap, but the 500 are only taken when the dialog is
				// confirmed.
				if (Comman.coin >= 500) {
					dialog.show("Fully recover the patient?", new Runnable() {
						@Override
						public void run() {
							// Restores play: clears the recent item, revives the patient, charges
							// 500 coins, shows the tip and plays the item effect with the same
							// power55 region as the button.
							remove();
							Comman.recentItem = ItemEnum.none;
							screen.resetItemWidgetBounds();
							screen.getPatient().relive();
							screen.allInImm();
							Comman.coin -= 500;
							screen.getTip().show();
							screen.getStage().addActor(
									new ItemEffect(Resource.getUIRegion("power55")));
							screen.getGame().sendEvent(EventHandler.hideBottomView);
						}
					}, true);
					// The dialog is added to the screen's out stage, not inside this window.
					screen.getOutStage().addActor(dialog);
				} else {
					// With too few coins, confirming opens shop page 2 and slides retry and quit
					// 200 further out and lab off to the right, the same moves as the lab button;
					// afterShop reverses them.
					dialog.show("500 coins to revive. Get more?", new Runnable() {
						@Override
						public void run() {
							screen.shopWindow(2);
							retry.addAction(Actions.moveTo(-324.5f, 0, 0.25f,
									Interpolation.circleOut));
							quit.addAction(Actions.moveTo(667 - getX() + 200, 0, 0.25f,
									Interpolation.circleOut));
							lab.addAction(Actions.moveTo(667 - getX() + 208, 100,
									0.25f, Interpolation.circleOut));
						}
					}, false);
					screen.getOutStage().addActor(dialog);
				}

			}
		});

		// Rests at parent x 592, y 100; the callbacks read the lab field, which is assigned before
		// any of them can run.
		lab = new RightButton(592 - getX(), 100, new Runnable() {
			@Override
			public void run() {
				screen.shopWindow(2);
				retry.addAction(Actions.moveTo(-324.5f, 0, 0.25f, Interpolation.circleOut));
				quit.addAction(Actions.moveTo(667 - getX() + 200, 0, 0.25f, Interpolation.circleOut));
				lab.addAction(Actions.moveTo(667 - getX() + 208, 100, 0.25f, Interpolation.circleOut));
			}
		});

	}

	/**
	 * Slides retry, quit and lab back to their constructor positions over 0.25 s.
	 */
	public void afterShop() {
		retry.addAction(Actions.moveTo(-124.5f, 0, 0.25f, Interpolation.circleOut));
		quit.addAction(Actions.moveTo(667 - getX(), 0, 0.25f, Interpolation.circleOut));
		lab.addAction(Actions.moveTo(592 - getX(), 100, 0.25f, Interpolation.circleOut));
	}

	/**
	 * Must run before the panel is drawn, since draw reads the failPart regions set here and the
	 * images need their drawables.
	 */
	public void init() {

		setBackground(new TextureRegionDrawable(Resource.getUIRegion("fail")));

		x.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("wrong")));

		jiantou.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("jiantou")));

		quit.setImage(Resource.getUIRegion("quit2"));
		relive.setImage(Resource.getUIRegion("power55"));
		retry.setImage(Resource.getUIRegion("retry"));
		lab.setImage(Resource.getUIRegion("lab"));

		failPart1 = Resource.getUIRegion("fa1");
		failPart2 = Resource.getUIRegion("fa2");
		failPart3 = Resource.getUIRegion("fa3");
		failPart4 = Resource.getUIRegion("fa4");
		failPart5 = Resource.getUIRegion("fa5");
	}

	public void show() {
		// The move only advances on later act calls, so the setPosition below first parks the
		// panel at y 480; it then slides to 480 - 480 = 0, and TextShowRunnable fills in the
		// results.
		addAction(Actions.sequence(
				Actions.moveTo(getX(), 480 - getHeight(), 0.3f, Interpolation.circleOut),
				Actions.run(new TextShowRunnable())));
		setPosition(getX(), 480);
		// Puts quit back at its resting spot, which the shop path may have moved.
		quit.setPosition(667 - getX(), 0);
		// Result lines and x are removed so they only reappear through TextShowRunnable once the
		// slide ends.
		removeActor(text[0]);
		removeActor(text[1]);
		removeActor(text[2]);
		removeActor(text[3]);
		x.remove();
		addActor(retry);
		addActor(quit);
		addActor(relive);
		addActor(lab);
		addActor(jiantou);
		screen.getGame().sendEvent(EventHandler.showBottomViewTop);

	}

    public void act(float delta) {
        super.act(delta);

        // Moves jiantou one unit per frame, not per second, between y 100 and 115; from its start
        // at y 130 with dir false it first sinks to 100, then swings between the bounds.
        if (dir) {
            jiantou.setY(jiantou.getY() + 1);
            if (jiantou.getY() >= 115) {
                dir = false;
            }
        } else {
            jiantou.setY(jiantou.getY() - 1);
            if (jiantou.getY() <= 100) {
                dir = true;
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Tints the title pieces with the window colour; offsets are from the window position, so
        // they follow its slide.
        batch.setColor(getColor());

        batch.draw(failPart1, getX() + 131, getY() + 394);
        batch.draw(failPart2, getX() + 110, getY() + 312);
        batch.draw(failPart4, getX() + 51, getY() + 255);
        batch.draw(failPart3, getX() + 65, getY() + 196);
        batch.draw(failPart5, getX() + 129, getY() + 138);
    }

    /**
     * The back key only closes the dialog if it is showing; the panel itself stays.
     */
    public void handleBack() {
        if (dialog.getParent() != null) {
            dialog.remove();
        }
    }

    class TextShowRunnable implements Runnable {
        @Override
        public void run() {
            text[0].setTxt(screen.getPatient().getScore() + "");
            text[1].setTxt(Comman.maxCombo + "");
            // A patient with hp left lost on time; at zero or below the cause is bleeding.
            text[2].setTxt(screen.getPatient().getHp() > 0 ? "Lost to Time" : "Bled to Death");
            text[3].setTxt(screen.getPatient().getPatientName());
            // Delays from 0 to 0.3 s reveal the lines top down, name first and score last.
            text[3].show(0);
            text[2].show(0.1f);
            text[1].show(0.2f);
            text[0].show(0.3f);
            addActor(text[0]);
            addActor(text[1]);
            addActor(text[2]);
            addActor(text[3]);
            addActor(x);
            addActor(relive);
            addActor(jiantou);
            // x starts three times larger and invisible, then after 0.6 s, once the lines are out,
            // shrinks to normal size while fading in over 0.3 s.
            x.setScale(3);
            x.getColor().a = 0;
            x.addAction(Actions.delay(0.6f, Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(0.3f))));
        }
    }
}
