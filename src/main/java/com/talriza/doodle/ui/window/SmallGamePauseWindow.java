/*
 * A modal pause panel with resume, retry, quit and sound buttons. Resume and hide() slide the
 * window up to y = 480, remove it and call screen.allIn(). Retry and quit hand off to the screen's
 * dialogs. The background and button images are only set in init(), which also picks the sound
 * icon from the current setting.
 */
package com.talriza.doodle.ui.window;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.screen.SmallGameScreen;
import com.talriza.doodle.ui.button.FuncButton;
import com.talriza.doodle.ui.button.MiddleButton;

public class SmallGamePauseWindow extends Window {
    private FuncButton resume;
    private FuncButton retry;
    private FuncButton quit;
    private FuncButton sound;
    private SmallGameScreen screen;
    private Image pauseTitle;

    public SmallGamePauseWindow(String title, final SmallGameScreen screen) {
        super("", new WindowStyle(Resource.getDialogFont(), Color.BLACK, null));
        setModal(true);
        setMovable(false);
        pauseTitle = new Image();
        // Local y of 480 - 100 = 380 places the title near the panel's top.
        pauseTitle.setPosition(140, 480 - 100);
        pauseTitle.setSize(200, 39);
        addActor(pauseTitle);
        // 46 + 434 = 480, so the top edge meets y = 480.
        setBounds(166, 46, 468, 434);
        this.screen = screen;
        resume = new MiddleButton(70, 224, new Runnable() {
            @Override
            public void run() {
                // Ignored while the window is already animating, so repeated taps don't queue a
                // second slide or allIn() call.
                if (getActions().size == 0) {
                    addAction(Actions.sequence(Actions.moveTo(getX(), 480, 0.3f, Interpolation.circleIn),
                        Actions.removeActor()));
                    // Unlike hide(), resume also sends hideBottomView and plays the slide sound.
                    SmallGamePauseWindow.this.screen.getGame().sendEvent(EventHandler.hideBottomView);
                    SmallGamePauseWindow.this.screen.allIn();
                    SoundResource.playSlide();
                }
            }
        });
        retry = new MiddleButton(270, 224, new Runnable() {
            @Override
            public void run() {
                SmallGamePauseWindow.this.screen.showRetryDialog();
            }
        });
        quit = new MiddleButton(240, 58, new Runnable() {
            @Override
            public void run() {
                SmallGamePauseWindow.this.screen.showQuitDialog();
            }
        });
        sound = new MiddleButton(100, 59, new Runnable() {
            @Override
            public void run() {
                // The setting is toggled first and then read back, so the icon matches the new
                // state. Only the style's up drawable is replaced.
                Comman.setSound(!Comman.isSound(), SmallGamePauseWindow.this.screen);
                if (Comman.isSound()) {
                    sound.getStyle().up = new TextureRegionDrawable(Resource.getUIRegion("son"));
                } else {
                    sound.getStyle().up = new TextureRegionDrawable(Resource.getUIRegion("soff"));
                }
            }
        });
        addActor(resume);
        addActor(retry);
        addActor(quit);
        addActor(sound);
        setKeepWithinStage(false);
    }

    public void hide() {
        // Same guard as resume, without the event or sound.
        if (getActions().size == 0) {
            addAction(Actions.sequence(Actions.moveTo(getX(), 480, 0.3f, Interpolation.circleIn),
                Actions.removeActor()));
            screen.allIn();
        }
    }

    public void init() {
        this.setBackground(new TextureRegionDrawable(Resource.getUIRegion("pw")));
        pauseTitle.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("pausetitle")));
        resume.setImage(Resource.getUIRegion("res"));
        retry.setImage(Resource.getUIRegion("ret"));
        quit.setImage(Resource.getUIRegion("quit"));
        // Picks the icon from the current setting, so reopening the window shows the right state.
        sound.setImage(Resource.getUIRegion(Comman.isSound() ? "son" : "soff"));
    }

}
