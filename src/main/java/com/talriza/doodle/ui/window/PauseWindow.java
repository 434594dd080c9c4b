/*
 * Pause panel for a GameScreen with resume, retry, quit and sound buttons. Resume slides the panel
 * up and out and hands play back to the screen, retry and quit defer to the screen's own dialogs,
 * and sound flips the shared sound setting and swaps its icon. init must run to assign the
 * textures before the panel is drawn.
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
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.button.FuncButton;
import com.talriza.doodle.ui.button.MiddleButton;

public class PauseWindow extends Window {
    private FuncButton resume, retry, quit, sound;
    private Image pauseTitle;
    private GameScreen screen;

    public PauseWindow(String title, GameScreen screen) {
        super("", new WindowStyle(Resource.getDialogFont(), Color.BLACK, null));
        setModal(true);
        setMovable(false);


        pauseTitle = new Image();
        pauseTitle.setPosition(140, 380);
        pauseTitle.setSize(200, 39);

        addActor(pauseTitle);

        // The buttons below sit at local coordinates inside this 468 by 434 panel.
        setBounds(166, 46, 468, 434);
        this.screen = screen;

        resume = new MiddleButton(70, 80 + 144, new Runnable() {
            @Override
            public void run() {
                // Taps are ignored while any action, such as this slide-out, is running, so a
                // double tap cannot show the tip or resume play twice.
                if (getActions().size == 0) {
                    PauseWindow.this.screen.getTip().show();
                    // Slides up to y 480 with circleIn, then removes itself from its parent.
                    addAction(Actions.sequence(Actions.moveTo(getX(), 480, 0.3f, Interpolation.circleIn), Actions.removeActor()));
                    PauseWindow.this.screen.allIn();
                    PauseWindow.this.screen.getGame().sendEvent(EventHandler.hideBottomView);
                    SoundResource.playSlide();
                }
            }
        });
        retry = new MiddleButton(270, 80 + 144, new Runnable() {
            @Override
            public void run() {

                PauseWindow.this.screen.showRetryDialog();


            }
        });
        quit = new MiddleButton(240, 58, new Runnable() {
            @Override
            public void run() {
                PauseWindow.this.screen.showQuitDialog();
            }
        });
        sound = new MiddleButton(100, 59, new Runnable() {
            @Override
            public void run() {
                // The icon follows the value read back after setting, so it shows the state
                // actually stored.
                Comman.setSound(!Comman.isSound(), PauseWindow.this.screen);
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

    public void init() {
        setBackground(new TextureRegionDrawable(Resource.getUIRegion("pw")));
        pauseTitle.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("pausetitle")));
        resume.setImage(Resource.getUIRegion("res"));
        retry.setImage(Resource.getUIRegion("ret"));
        quit.setImage(Resource.getUIRegion("quit"));
        // The sound icon is picked from the current setting, matching the icons the toggle sets
        // later.
        sound.setImage(Resource.getUIRegion(Comman.isSound() ? "son" : "soff"));
    }
}
