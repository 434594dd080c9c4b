/*
 * Runs a step-driven tutorial overlay shared by every lesson subclass. Each subclass keeps its
 * progress in step and moves it forward from its handle overloads, which are called with the item
 * picked, a numeric event code with coordinates, a block, a collect block or an enemy. It shows
 * and hides two shared overlay images: jianTou, which is rotated and slid back and forth, and
 * finger1, which is moved along paths or swapped between draw1 and draw2 to look like taps.
 * start() decides through show whether a lesson runs at all. hide() and show() toggle visibility
 * without detaching the images.
 */
package com.talriza.doodle.ui.study;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.collect.CollectBlock;
import com.talriza.doodle.ui.enemy.Enemy;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.scene.Scene;

public abstract class Study {
    /**
     * Event codes passed as the last argument of handle(float, float, int); the values are not
     * contiguous (30–56, 388, 1310–1312), so handlers compare them by equality only.
     */
    public static final int CRAZY = 44;
    public static final int HEAL_CRAZY = 40;
    public static final int GASH_SHAO = 41;
    public static final int GASH_FEI = 42;
    public static final int GASH_DING = 43;
    public static final int GASH_RU = 45;
    public static final int GASH_DU = 46;
    public static final int DETECT =  47;
    public static final int NEEDLE = 48;
    public static final int STEPHIDEWOUND = 49;
    public static final int BONDYELLOW = 50;
    public static final int BONDYELLOWRETURN = 51;
    public static final int BONDBLACK = 52;
    public static final int BONDGREEN = 53;
    public static final int BONDFINISH = 54;
    public static final int FINISHHIDE = 55;
    public static final int FINISHDETECT = 56;
    public static final int DOG_OUT = 30;
    public static final int ELECTRIC = 31;
    public static final int NEEDLE_SUCCESS = 32;
    public static final int NEDDLE_FAIL = 33;
    public static final int XIWANGU = 34;
    public static final int XIAOYAN = 35;
    public static final int NEEDLE_DRAG = 36;
    public static final int ENTER_NEEDLE = 37;
    public static final int PATCH_OUT = 38;
    public static final int PATCH_PLATE = 388;
    public static final int SHOW_SHOP = 1310;
    public static final int SHOW_ITEMBAR = 1311;
    public static final int TIP_FINISH = 1312;
    /**
     * The two finger faces: draw1 is the resting face and draw2 the pressed face; closeFinger
     * always restores draw1.
     */
    protected TextureRegionDrawable draw1, draw2;
    protected Scene scene;
    protected Image jianTou, finger1;
    /**
     * Lesson progress counter, starting at 0; subclasses usually raise it to 1 in start() only
     * when show is true, so a skipped lesson stays at 0 and matches none of their cases.
     */
    protected int step;
    protected boolean show;
    /**
     * Set by hide() to record whether each image was attached to a parent at that moment.
     */
    protected boolean hasJianTouShow;
    protected boolean hasFingerShow;

    /**
     * Origins are centred so setRotation turns the images about their middle. Input is disabled on
     * them so the overlays never catch touches meant for the widgets underneath.
     */
    public Study(Scene s) {
        scene = s;
        jianTou = new Image(Resource.getUIRegion("jiantou"));
        jianTou.setOrigin(jianTou.getWidth() / 2, jianTou.getHeight() / 2);
        jianTou.setTouchable(Touchable.disabled);
        finger1 = new Image(Resource.getUIRegion("finger1"));
        finger1.setOrigin(finger1.getWidth() / 2, finger1.getHeight() / 2);
        finger1.setTouchable(Touchable.disabled);
        draw1 = new TextureRegionDrawable(Resource.getUIRegion("finger1"));
        draw2 = new TextureRegionDrawable(Resource.getUIRegion("finger2"));
    }

    public void start() {
        // show is false only when all three hold: the patient's normal level is above 0, the
        // patient id is not 3, and Comman.showTipAlways is off. For example, level 0 gives true,
        // and level 2 with id 3 also gives true.
        if ((scene.getScreen().getPatient().getLevelNormal() > 0 && scene.getScreen().getPatient().getId() != 3) && !Comman.showTipAlways) {
            show = false;
        } else {
            show = true;
        }
    }

    /**
     * Stops and detaches both overlays; a subclass step value is left unchanged.
     */
    public void end() {
        closeJianTou();
        closeFinger();
    }

    /**
     * Rotates by -90 and slides 30 units right and back, 0.3 s each way, forever. Actions already
     * on the image are not cleared, so the image should be closed with closeJianTou before it
     * points elsewhere.
     */
    protected void left(float x, float y) {
        jianTou.setRotation(-90);
        jianTou.setPosition(x, y);
        jianTou.addAction(Actions.forever(Actions.sequence(Actions.moveTo(x + 30, y, 0.3f), Actions.moveTo(x, y, 0.3f))));
        scene.addActorAt(999, jianTou);
    }

    /**
     * Resets rotation to 0, then glides between the two points, 0.45 s each way, for a 0.9 s loop.
     */
    protected void fingerSlide(float x1, float y1, float x2, float y2) {
        finger1.setRotation(0);
        finger1.setPosition(x1, y1);
        finger1.addAction(Actions.forever(Actions.sequence(Actions.moveTo(x2, y2, 0.45f), Actions.moveTo(x1, y1, 0.45f))));
        scene.addActorAt(999, finger1);
    }


    /**
     * Mirror of left: rotated by 90 and sliding 30 units to the left and back.
     */
    protected void right(float x, float y) {
        jianTou.setRotation(90);
        jianTou.setPosition(x, y);
        jianTou.addAction(Actions.forever(Actions.sequence(Actions.moveTo(x - 30, y, 0.3f), Actions.moveTo(x, y, 0.3f))));
        scene.addActorAt(999, jianTou);
    }

    /**
     * clearActions stops the endless loop, and remove detaches the image, so isShow no longer
     * counts it.
     */
    protected void closeJianTou() {
        jianTou.clearActions();
        jianTou.remove();
    }

    /**
     * Stays in place and swaps to the pressed face after 0.3 s and back after another 0.3 s, a 0.6
     * s tap cycle repeated forever.
     */
    protected void fingerClick(float x, float y) {
        finger1.setPosition(x, y);
        finger1.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(draw2);
            }
        })), Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(draw1);
            }
        })))));
        scene.addActorAt(999, finger1);
    }

    /**
     * One-shot: after 0.5 s it switches to the pressed face and stays pressed until closeFinger
     * resets it.
     */
    protected void fingerPut(float x, float y) {
        finger1.setPosition(x, y);
        finger1.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(draw2);
            }
        })));
        scene.addActorAt(999, finger1);
    }

    /**
     * Same tap loop with a chosen half-period; time 0.15 gives a 0.3 s cycle.
     */
    protected void fingerClick(float x, float y, float time) {
        finger1.setPosition(x, y);
        finger1.addAction(Actions.forever(Actions.sequence(Actions.delay(time, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(draw2);
            }
        })), Actions.delay(time, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(draw1);
            }
        })))));
        scene.addActorAt(999, finger1);
    }

    /**
     * Resetting to draw1 means the next gesture starts from the resting face even if it was
     * stopped while pressed.
     */
    protected void closeFinger() {
        finger1.clearActions();
        finger1.setDrawable(draw1);
        finger1.remove();
    }

    public abstract void handle(float x, float y, int type);

    public abstract void handle(Block block);

    /**
     * Empty defaults so a lesson can ignore collect blocks and enemies.
     */
    public void handle(CollectBlock block) {
    }

    public void handle(Enemy enemy) {

    }

    public abstract void handle(ItemWidget item);

    /**
     * True while either image is attached, even if hide() has made it invisible.
     */
    public boolean isShow() {
        return finger1.hasParent() || jianTou.hasParent();
    }

    /**
     * Images stay attached and their actions keep running while hidden, so isShow() still returns
     * true.
     */
    public void hide() {
        if (jianTou.hasParent()) {
            jianTou.setVisible(false);
            hasJianTouShow = true;
        } else {
            hasJianTouShow = false;
        }

        if (finger1.hasParent()) {
            finger1.setVisible(false);
            hasFingerShow = true;
        } else {
            hasFingerShow = false;
        }
    }

    /**
     * Makes both visible unconditionally; an image with no parent stays off screen anyway.
     */
    public void show() {
        jianTou.setVisible(true);
        finger1.setVisible(true);
    }

}
