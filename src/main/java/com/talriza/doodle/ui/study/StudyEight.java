/*
 * Runs a lesson with a normal path from light item to lotion and a branch for a mad patient.
 * start() points at (95,165) and sets step 1. Choosing the light item at step 1 starts a
 * rectangular swipe loop. Code 1315 jumps to step 24 and points at (95,85) for the lotion, which
 * starts the same loop. Study.CRAZY forces step 99, and the stick item then shows a fast tap at
 * (470,120). Other codes step forward, close the finger, or park the lesson at -1, which no item
 * case matches.
 */
package com.talriza.doodle.ui.study;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.collect.CollectBlock;
import com.talriza.doodle.ui.enemy.Enemy;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.LightItemWidget;
import com.talriza.doodle.ui.item.LotionItemWidget;
import com.talriza.doodle.ui.item.StickItemWidget;
import com.talriza.doodle.ui.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class StudyEight extends Study {
    public StudyEight(Scene s) {
        super(s);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;
        left(95, 165);
        step++;
    }

    @Override
    public void handle(ItemWidget item) {
        // The stick case needs step 99, a value reached only through the CRAZY code.
        if (step == 99 && item instanceof StickItemWidget) {
            step++;
            closeJianTou();
            fingerClick();
        } else if (step == 1 && item instanceof LightItemWidget) {
            step++;
            closeJianTou();
            finger1.setPosition(150, 300);
            // Loop path: (150,300) to (350,300) in 0.35 s, down to (350,-10) in 0.5 s, left to
            // (150,-10) in 0.35 s, then up to the start in 0.5 s, 1.7 s per lap.
            finger1.addAction(Actions.forever(Actions.sequence(Actions.moveTo(350, 300, 0.35f), Actions.moveTo(350, -10, 0.5f),Actions.moveTo(150, -10, 0.35f),Actions.moveTo(150, 300, 0.5f))));
            scene.addActor(finger1);
        }
        // Checked separately from the chain above; the earlier branches leave step at 2 or 100, so
        // this one cannot also fire in the same call.
        if (step == 24 && item instanceof LotionItemWidget) {
            closeJianTou();
            step++;
            finger1.setPosition(150, 300);
            finger1.addAction(Actions.forever(Actions.sequence(Actions.moveTo(350, 300, 0.35f), Actions.moveTo(350, -10, 0.5f),Actions.moveTo(150, -10, 0.35f),Actions.moveTo(150, 300, 0.5f))));
            scene.addActor(finger1);
        }
    }

    /**
     * Private tap with no arguments, separate from the base overloads: faces swap every 0.1 s for
     * a 0.2 s cycle. Fresh drawables are built on each call instead of reusing draw1 and draw2.
     */
    private void fingerClick() {
        finger1.setPosition(470, 120);
        scene.addActorAt(999, finger1);

        final TextureRegionDrawable tr1 = new TextureRegionDrawable(Resource.getUIRegion("finger2"));
        final TextureRegionDrawable tr2 = new TextureRegionDrawable(Resource.getUIRegion("finger1"));
        finger1.addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(tr1);
            }
        })),
                Actions.delay(0.1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        finger1.setDrawable(tr2);
                    }
                })))));

    }

    @Override
    public void handle(float x, float y, int type) {
        // CRAZY sets step to 99 whatever the earlier step was. The tip text and the pointer at
        // (85,10) appear only the first time per run, as guarded by Comman.hasShowCrazyTip.
        if (type == Study.CRAZY) {
            step = 99;
            if (!Comman.hasShowCrazyTip) {
                List<String> list = new ArrayList<>();
                list.add("He goes mad! Punch him to calm him down!");
                Comman.hasShowCrazyTip = true;
                scene.getScreen().showImmTip(list, false);
                left(85, 10);
            }
        } else if (type == Study.HEAL_CRAZY) {
            // After the stick tap, step goes from 100 to 101 here, leaving every item case
            // unmatched.
            step++;
            closeFinger();
        } else if (type == 1314) {
            step++;
            closeFinger();
        } else if (type == 1315) {
            step = 24;
            left(95, 85);
        } else if (type == 1316) {
            // -1 matches none of the item cases, so the lesson goes quiet until another code
            // changes step.
            step = -1;
            closeFinger();
        }
    }

    @Override
    public void handle(Block block) {

    }

    @Override
    public void handle(CollectBlock block) {

    }

    @Override
    public void handle(Enemy enemy) {

    }
}
