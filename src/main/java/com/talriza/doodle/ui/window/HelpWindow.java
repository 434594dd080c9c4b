/*
 * Shows a two-page help panel over the main screen. A scroll pane holds two 387-wide help images
 * side by side, and act snaps it to whichever page the last swipe pointed at while flipping the
 * jiantou arrow toward the other page. init waits for the help resources and builds the content,
 * enterIn slides the panel down, and close tears it down and unloads the help resources. The
 * capture listener, act and the arrow's click listener share the drag, dir, scrollX and
 * scrollSpeed fields to decide the snap.
 */
package com.talriza.doodle.ui.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.MainScreen;
import com.talriza.doodle.ui.button.MiddleButton;

/**
 * Help of MainScreen
 */
public class HelpWindow extends Window {
    private TextureRegion backGround;
    private ScrollPane pane;
    private Image jiantou;
    private MainScreen screen;
    /**
     * Screen x of the last touch down on the pane, compared at release to pick the snap direction.
     */
    private float scrollX;
    /**
     * Snap direction: true scrolls back toward page one (scrollX 0), false forward toward page two
     * (387).
     */
    private boolean dir;
    /**
     * Set on touch down and cleared on the first untouched frame, when act reads the swipe
     * direction.
     */
    private boolean drag;
    /**
     * Snap speed in pixels per second, reset to 820 on each touch.
     */
    private float scrollSpeed = 820;
    private MiddleButton quit;

    public HelpWindow(MainScreen screen) {
        super("", new WindowStyle(Resource.getDialogFont(), Color.WHITE, null));
        this.screen = screen;
        pane = new ScrollPane(null);
        pane.setSize(387, 417);
        pane.setPosition(13, 25);
        setPosition(193f, 0);
        setKeepWithinStage(false);
        setSize(414, 480);
        addActor(pane);
        setModal(true);
        setMovable(false);
        // No fling, so motion after release comes only from the snap in act.
        pane.setFlingTime(0);

        pane.setupOverscroll(50, 180, 1250);

        setClip(false);

        pane.addCaptureListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                scrollX = Gdx.input.getX();
                drag = true;
                scrollSpeed = 820;
            }
        });

        quit = new MiddleButton(385, 435, Resource.getUIRegion("dkuangx"), new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
        addActor(quit);
    }

    public void close() {
        remove();
        drag = false;
        dir = true;
        // The pane drops its images before the help resources are unloaded.
        pane.setWidget(null);
        pane.setVisible(false);
        setStage(null);
        screen.hideHelp();
        Resource.unloadHelp();
        clearActions();
    }

    public void act(float delta) {
        super.act(delta);
        // 193.5 is half of the 387 scroll range: past it the arrow points left at x -20, otherwise
        // right at x 390; the rotation check makes each switch happen once.
        if (pane.getScrollX() > 193.5f) {
            if (jiantou.getRotation() == 90) {
                jiantou.setRotation(-90);
                jiantou.clearActions();
                jiantou.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-30, 0, 0.4f),
                        Actions.moveBy(30, 0, 0.4f))));
                jiantou.setPosition(-20, 200);
            }
        } else {
            if (jiantou.getRotation() == -90) {
                jiantou.setRotation(90);
                jiantou.clearActions();
                jiantou.addAction(Actions.forever(Actions.sequence(Actions.moveBy(30, 0, 0.4f),
                        Actions.moveBy(-30, 0, 0.4f))));
                jiantou.setPosition(390, 200);
            }
        }
        // While a finger is down the pane scrolls normally; on the first frame after release the
        // direction comes from where the finger ended relative to touch down, and a finger that
        // moved right means go back.
        if (Gdx.input.isTouched()) {
            scrollSpeed = 820;
        } else {
            if (drag) {
                drag = false;
                if (Gdx.input.getX() > scrollX) {
                    dir = true;
                } else {
                    dir = false;
                }
            } else {
                // The snap runs only while scrollX is strictly between 0 and 387 and speeds up by
                // 1380 per second: at 60 fps the first step is about 13.7 pixels and the speed
                // grows about 23 per frame.
                if (dir) {
                    if (pane.getScrollX() > 0 && pane.getScrollX() < 387) {
                        pane.setScrollX(pane.getScrollX() - scrollSpeed * delta);
                        scrollSpeed += 1380 * delta;
                    }
                } else {
                    if (pane.getScrollX() > 0 && pane.getScrollX() < 387) {
                        pane.setScrollX(pane.getScrollX() + scrollSpeed * delta);
                        scrollSpeed += 1380 * delta;
                    }
                }
            }
        }
    }

    public void init() {
        // Blocks the calling thread until the help resources finish loading.
        while (!Resource.finishLoad()) {
        }

        Group group = new Group();
        Image image = new Image(Resource.getHelpRegion("1"));
        Image image1 = new Image(Resource.getHelpRegion("2"));
        image1.setPosition(387, 0);
        // Two 387-wide images make a 774-wide group, leaving a scroll range of 0 to 387.
        group.setSize(774, 417);
        group.addActor(image);
        group.addActor(image1);
        pane.setWidget(group);
        backGround = Resource.getHelpRegion("bg");
        // Removes the arrow from an earlier init so repeated calls do not stack arrows.
        if (jiantou != null) jiantou.remove();
        jiantou = new Image(Resource.getHelpRegion("jiantou"));
        jiantou.setPosition(390, 200);
        jiantou.setOrigin(jiantou.getWidth() / 2, jiantou.getHeight() / 2);
        jiantou.setRotation(90);
        jiantou.addAction(Actions.forever(Actions.sequence(Actions.moveBy(30, 0, 0.4f), Actions.moveBy(-30, 0, 0.4f))));
        jiantou.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignored while a drag is pending; setting scrollX to 100, or 100 below its value,
                // puts it inside the open range so act's snap carries it to the chosen page.
                if (drag) {
                    return;
                }
                if (pane.getScrollX() < 387) {
                    pane.setScrollX(100);
                    dir = false;
                } else {
                    pane.setScrollX(pane.getScrollX() - 100);
                    dir = true;
                }
            }
        });
        addActor(jiantou);
    }

    /**
     * The background is drawn even off stage; children are drawn only while attached to a stage.
     */
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(backGround, getX(), getY());
        if (getStage() != null)
            super.draw(batch, parentAlpha);
    }

    /**
     * Slides in from y 480 to 0 over 0.35 s.
     */
    public void enterIn() {
        pane.setVisible(true);
        setPosition(getX(), 480);
        addAction(Actions.moveTo(getX(), 0, 0.35f, Interpolation.circleOut));
    }


}
