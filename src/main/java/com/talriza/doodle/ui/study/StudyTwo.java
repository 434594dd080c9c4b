/*
 * Teaches two actions with a step counter: choosing the cleaner at step 1 shows a press at
 * (550,260), the PATCH_OUT code at step 2 moves the prompt to right(655, 245), choosing the hand
 * at step 3 starts a looping drag, and the wound at rotation -50 reaching the big state at step 4
 * closes it at step 5. Each handler ignores events whose step or type does not match.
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
import com.talriza.doodle.ui.scene.Scene;

public class StudyTwo extends Study {

    public StudyTwo(Scene scene){
        super(scene);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;

        step ++;
        right(655, 80);
    }

    /**
     * 显示手指点击动画
     */
    protected void fingerClick() {
        // The swap runs once, with no return to the released image, and the finger goes to the out
        // stage, unlike fingerDrag below.
        finger1.setPosition(550, 260);
        // 0.3秒后切换为按下的手指
        finger1.addAction(Actions.sequence(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(draw2);
            }
        }))));
        scene.getScreen().getOutStage().addActor(finger1);
    }

    @Override
    public void handle(ItemWidget itemWidget) {
        switch (step) {
            case 1:
                if (itemWidget instanceof CleanerItemWidget) {
                    step += 1;
                    closeJianTou();
                    fingerClick();
                }
                break;
            case 3:
                if (itemWidget instanceof HandItemWidget) {
                    step += 1;
                    closeJianTou();
                    fingerDrag();
                }
                break;
        }
    }

    /**
     * Loops a press at (520,270): finger2 after 0.15 s, a WaitAction, a 0.4 s slide to (130,-40),
     * finger1 after 0.2 s, then an instant jump back to (520,270) after 0.5 s and a final
     * WaitAction. The rotation is reset to 0 first, so the path is traced unrotated.
     */
    private void fingerDrag() {
        finger1.setPosition(520, 270);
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
                new WaitAction(0.4f),
                Actions.moveTo(130, -40, 0.4f),
                Actions.delay(0.2f, Actions.run(r2)),
                Actions.delay(0.5f, Actions.moveTo(520, 270)),
                new WaitAction(0.3f));

        finger1.addAction(Actions.forever(sequenceAction));

        scene.getScreen().getStage().addActor(finger1);
    }

    @Override
    public void handle(Block block) {
        if (block instanceof Wound) {
            Wound wound = (Wound) block;
            // Step 4 advances only on the wound at rotation -50, and only once its state is big;
            // other states leave the finger running.
            if (step==4 && wound.getRotation()==-50) {
                if (wound.getState()==WoundState.big) {
                    step += 1;
                    closeFinger();
                }
            }
        }
    }

    @Override
    public void handle(float x, float y, int code) {
        if (code==Study.PATCH_OUT) {
            if (step==2) {
                step += 1;
                closeFinger();
                right(655, 245);
            }
        }
    }
}
