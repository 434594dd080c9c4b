/*
 * Guides a plug, stick and light sequence through a step counter, advancing on item selection in
 * handle(ItemWidget) and on gameplay codes in handle(float, float, int). The GASH_FEI and
 * GASH_DING codes act at any step and rewind to the plug or stick stage, choosing between the item
 * prompt and the finger animation from Comman.recentItem. Block events are ignored.
 */
package com.talriza.doodle.ui.study;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.LightItemWidget;
import com.talriza.doodle.ui.item.PlugItemWidget;
import com.talriza.doodle.ui.item.StickItemWidget;
import com.talriza.doodle.ui.scene.Scene;

public class StudySeven extends Study {

    public StudySeven(Scene scene) {
        super(scene);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;

        step += 1;
        right(655, 10);
    }

    @Override
    public void handle(ItemWidget itemWidget) {
        switch (step) {
            case 1:
                if (itemWidget instanceof PlugItemWidget) {
                    closeJianTou();
                    step += 1;
                    fingerClick();
                }
                break;
            // While the finger shows the plug, any item event other than an already used plug
            // undoes step 1: the finger closes and step returns to 1 with the right(655, 10)
            // prompt again.
            case 2:
                if (itemWidget instanceof PlugItemWidget && itemWidget.isUsed()) {
                    break;
                }
                closeFinger();
                right(655, 10);
                step = 1;
                break;
            case 3:
                if (itemWidget instanceof StickItemWidget) {
                    step += 1;
                    closeJianTou();
                    fingerClickFast();
                }
                break;
            case 5:
                if (itemWidget instanceof LightItemWidget) {
                    step += 1;
                    closeJianTou();
                    fingerKnit(550, 60f);
                }
                break;
        }
    }

    /**
     * Swings finger1 between (x, y) and (x+50, y+50), 0.35 s each way; with (550, 60) that is
     * (550,60) to (600,110), a 0.7 s loop, added to the screen's stage.
     */
    private void fingerKnit(float x, float y) {
        finger1.setPosition(x, y);
        MoveToAction xy2 = Actions.moveTo(x+50, y+50, 0.35f);
        MoveToAction xy3 = Actions.moveTo(x, y, 0.35f);
        SequenceAction action = Actions.sequence(xy2, xy3);
        finger1.addAction(Actions.forever(Actions.sequence(action)));
        scene.getScreen().getStage().addActor(finger1);
    }

    /**
     * Places finger1 at (570,85) at index 999 of the scene's actors and swaps it to the finger2
     * region after 0.3 s, once rather than in a loop.
     */
    private void fingerClick() {
        finger1.setPosition(570, 85);
        scene.addActorAt(999, finger1);
        finger1.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("finger2")));
            }
        })));
    }

    /**
     * Repeats a 0.6 s blink: finger2 after 0.3 s, then finger1 after another 0.3 s.
     */
    private void fingerClickFast() {
        finger1.setPosition(570, 85);
        scene.addActorAt(999, finger1);
        DelayAction delayAction = Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("finger2")));
            }
        }));
        DelayAction delayAction2 = Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("finger1")));
            }
        }));
        finger1.addAction(Actions.forever(Actions.sequence(delayAction, delayAction2)));
    }

    @Override
    public void handle(float x, float y, int code) {
        if (code==Study.GASH_DU && step==2) {
            step += 1;
            closeFinger();
            left(95, 10);
        } else if (code==Study.GASH_RU && step==4) {
            step += 1;
            closeFinger();
            left(95, 170);
        } else if (code==Study.GASH_SHAO && step==6) {
            step += 1;
            closeFinger();
        } else if (code==Study.GASH_FEI) {
            closeFinger();
            closeJianTou();
            if (Comman.recentItem!= ItemEnum.plug) {
                step = 1;
                right(655, 10);
            } else {
                step = 2;
                fingerClick();
            }
        } else if (code==Study.GASH_DING) {
            closeFinger();
            closeJianTou();
            if (Comman.recentItem==ItemEnum.stick) {
                step = 4;
                fingerClickFast();
            } else {
                step = 3;
                left(95, 10);
            }
        }
    }

    @Override
    public void handle(Block block) {

    }

}
