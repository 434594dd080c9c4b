/*
 * Guides four item uses in turn: the stick, the hand, the light and the lotion. Odd steps wait for
 * an item choice in handle(ItemWidget), which removes the pointer and starts a finger gesture.
 * Even steps wait for an event code in handle(float, float, int), which clears the gesture and
 * points at the next item. Both finger gestures here attach finger1 to the screen's stage rather
 * than to the scene. closeFinger still removes it from whichever parent it has.
 */
package com.talriza.doodle.ui.study;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.action.WaitAction;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.item.HandItemWidget;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.LightItemWidget;
import com.talriza.doodle.ui.item.LotionItemWidget;
import com.talriza.doodle.ui.item.StickItemWidget;
import com.talriza.doodle.ui.scene.Scene;

public class StudyFive extends Study {
    public StudyFive(Scene p) {
        super(p);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;
        step++;
        left(95, 10);
    }

    @Override
    public void handle(ItemWidget item) {
        switch (step) {
            case 1:
                if (item instanceof StickItemWidget) {
                    closeJianTou();
                    step++;
                    // Taps at (400,170) with 0.15 s half-periods, a 0.3 s cycle.
                    fingerClick(400, 170, 0.15f);
                }
                break;
            case 3:
                if (item instanceof HandItemWidget) {
                    closeJianTou();
                    step++;
                    fingerDragBack();
                }
                break;
            case 5:
                if (item instanceof LightItemWidget) {
                    closeJianTou();
                    fingerMove();
                    step++;
                }
                break;
            case 7:
                if (item instanceof LotionItemWidget) {
                    closeJianTou();
                    fingerMove();
                    step++;
                }
                break;
        }
    }

    /**
     * Drag loop from (220,-40): press after 0.15 s, a 0.4 s WaitAction, drag to (400,150) in 0.4
     * s, release after 0.2 s, snap back after 0.6 s, then a 0.3 s WaitAction.
     */
    private void fingerDragBack() {
        finger1.setPosition(220, -40);
        SequenceAction action = Actions.sequence(Actions.delay(0.15f, Actions.run(task2)), new WaitAction(0.4f),
                Actions.moveTo(400, 150, 0.4f),
                Actions.delay(0.2f, Actions.run(task1)),
                Actions.delay(0.6f, Actions.moveTo(220, -40)),
                new WaitAction(0.3f));
        finger1.addAction(Actions.forever(action));
        scene.getScreen().getStage().addActor(finger1);
    }

    /**
     * Release and press faces for fingerDragBack. Each run builds a new drawable and raises the
     * finger's z-index to 999 so it stays above other stage actors.
     */
    private Runnable task1 = new Runnable() {

        @Override
        public void run() {
            finger1.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("finger1")));
            finger1.setZIndex(999);
        }
    };
    private Runnable task2 = new Runnable() {

        @Override
        public void run() {
            finger1.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("finger2")));
            finger1.setZIndex(999);
        }
    };

    /**
     * Rectangle loop over x 240–640 and y 50–250: 0.6 s for each horizontal leg and 0.5 s for each
     * vertical leg, 2.2 s per lap.
     */
    private void fingerMove() {
        finger1.setPosition(240, 250);
        finger1.addAction(Actions.forever(Actions.sequence(
                Actions.moveTo(640, 250, 0.6f),
                Actions.moveTo(640, 50, 0.5f),
                Actions.moveTo(240, 50,  0.6f),
                Actions.moveTo(240, 250, 0.5f))));
        scene.getScreen().getStage().addActor(finger1);
    }

    @Override
    public void handle(float x, float y, int type) {
        // At step 2, BONDYELLOWRETURN only stops the tap; XIWANGU then points right at (655,250)
        // for the hand item.
        if (step == 2 && type == Study.BONDYELLOWRETURN) {
            closeFinger();
        }else if(step == 2 && type == Study.XIWANGU){
            right(655, 250);
            step++;
        } else if (step == 4 && type == Study.BONDBLACK) {
            closeFinger();
            left(95, 175);
            step++;
        } else if (step == 6 && type == Study.BONDGREEN) {
            closeFinger();
            left(95, 85);
            step++;
        } else if (step == 8 && type == Study.BONDFINISH) {
            closeFinger();
        }
    }

    @Override
    public void handle(Block block) {

    }
}
