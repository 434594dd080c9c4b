/*
 * Walks through a short sequence: start() advances step without a prompt, the first Enemy event
 * moves to step 2 with right(665, 80), choosing the cleaner places a pressing finger over the
 * BlueBloodCollect, and handling that collect closes the finger at step 4. Block and coordinate
 * events are ignored.
 */
package com.talriza.doodle.ui.study;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.collect.BlueBloodCollect;
import com.talriza.doodle.ui.block.collect.CollectBlock;
import com.talriza.doodle.ui.enemy.Enemy;
import com.talriza.doodle.ui.item.CleanerItemWidget;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.scene.Scene;

public class StudySix extends Study {

    public StudySix(Scene scene) {
        super(scene);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;
        step ++;
    }

    @Override
    public void handle(ItemWidget itemWidget) {
        if (step==2) {
            if (itemWidget instanceof CleanerItemWidget) {
                closeJianTou();
                step ++;
                fingerClick();
            }
        }
    }

    /**
     * Requires a BlueBloodCollect among scene.getCollects(), since the first one found anchors the
     * finger 25 right of and 60 below its position: a collect at (300,400) puts finger1 at
     * (325,340). After 0.3 s the finger2 region is shown, once.
     */
    private void fingerClick() {
        CollectBlock collectBlock = null;
        for (CollectBlock b: scene.getCollects()) {
            if (b instanceof BlueBloodCollect) {
                collectBlock = b;
                break;
            }
        }
        finger1.setPosition(collectBlock.getX()+25, collectBlock.getY()-60);
        scene.addActorAt(999, finger1);
        finger1.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                finger1.setDrawable(new TextureRegionDrawable(Resource.getUIRegion("finger2")));
            }
        })));
    }

    @Override
    public void handle(Enemy enemy) {
        if (step==1) {
            step += 1;
            right(665, 80);
        }
    }

    @Override
    public void handle(CollectBlock collectBlock) {
        if (step == 3) {
            if (collectBlock instanceof BlueBloodCollect) {
                closeFinger();
                step += 1;
            }
        }
    }

    @Override
    public void handle(float x, float y, int code) {

    }

    @Override
    public void handle(Block block) {

    }
}
