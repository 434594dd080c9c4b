/*
 * Leads the player through hand, scissors, cleaner and hand again with a step counter: item
 * choices at odd steps start a finger animation and advance to the next even step, and a gameplay
 * code or wound event at each even step closes it and raises the next prompt. The FINISHDETECT
 * code can also jump the flow forward, and PATCH_PLATE shows a tip at any step.
 */
package com.talriza.doodle.ui.study;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.action.WaitAction;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.item.CleanerItemWidget;
import com.talriza.doodle.ui.item.HandItemWidget;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.ScissorsItemWidget;
import com.talriza.doodle.ui.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class StudyThree extends Study {
    public StudyThree(Scene scene) {
        super(scene);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;

        step ++;
        right(655, 245);
    }

    @Override
    public void handle(ItemWidget itemWidget) {
        switch (step) {
            case 1:
                if (itemWidget instanceof HandItemWidget) {
                    closeJianTou();
                    fingerClick(180, 60);
                    step += 1;
                }
                break;
            case 3:
                if (itemWidget instanceof ScissorsItemWidget) {
                    closeJianTou();
                    step += 1;
                    fingerSlide(150, 100, 250, 0);
                }
                break;
            case 5:
                if (itemWidget instanceof CleanerItemWidget) {
                    closeJianTou();
                    step += 1;
                    fingerClick();
                }
                break;
            case 7:
                if (itemWidget instanceof HandItemWidget) {
                    closeJianTou();
                    fingerDrag();
                    step += 1;
                }
                break;
        }
    }

    /**
     * Loops press, drag, release and reset: finger2 after 0.15 s, a two-leg move from (205,30) via
     * (240,-10) to (160,-60) over 0.5 s, finger1 again after 0.2 s, then an instant jump back to
     * (205,30) after 0.5 s, with WaitAction pauses between. It is added to the out stage, like
     * fingerClick.
     */
    private void fingerDrag() {
        finger1.setPosition(205, 30);
        finger1.setRotation(0);

        Runnable r2 = new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("finger1")));
            }
        };
        SequenceAction sequenceAction = Actions.sequence(
                Actions.delay(0.15f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        finger1.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("finger2")));
                    }
                })),
                new WaitAction(0.3f),
                Actions.moveTo(240, -10, 0.2f),
                Actions.moveTo(160, -60, 0.3f),
                Actions.delay(0.2f, Actions.run(r2)),
                Actions.delay(0.5f, Actions.moveTo(205, 30)),
                new WaitAction(0.3f));
        finger1.addAction(Actions.forever(sequenceAction));
        scene.getScreen().getOutStage().addActor(finger1);
    }

    /**
     * Shows finger1 at (210,10) and swaps it to the inherited draw2 after 0.3 s, once.
     */
    private void fingerClick() {
        finger1.setPosition(210, 10);
        finger1.addAction(Actions.sequence(
                Actions.delay(0.3f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        finger1.setDrawable(draw2);
                    }
                }))));
        scene.getScreen().getOutStage().addActor(finger1);
    }

    @Override
    public void handle(Block block) {
        if (block instanceof Wound) {
            Wound wound = (Wound) block;
            // Only the wound at rotation 35 ends step 8, and only once it reports the big state.
            if (step==8 && wound.getRotation()==35 && wound.getState()==WoundState.big) {
                step += 1;
                closeFinger();
            }
        }
    }

    @Override
    public void handle(float x, float y, int code) {

        if (step==2 && code==Study.DETECT) {
            closeFinger();
            step+=1;
            left(95, 320);
        } else if(code==Study.FINISHDETECT) {
            if (step==4) {
                closeFinger();
                right(655, 160);
                step += 1;
            } else if (step < 6) {
                step = 5;
                closeJianTou();
                closeFinger();
                right(655, 160);
            }
        } else if (code==Study.PATCH_OUT && step==6) {
            step += 1;
            closeFinger();
            right(655, 245);
        } else if (code==Study.PATCH_PLATE) {
            List<String> tips = new ArrayList<>();
            tips.add("Wow...Amazing! Try to scrape tartar and make all teeth white!");
            scene.getScreen().showImmTip(tips, false);
        }
    }
}
