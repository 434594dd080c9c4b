/*
 * Points the player at the shop and then at the powerups bar through two bobbing pointers. Unlike
 * the other lessons, start() raises step to 1 without checking show, so this sequence always runs.
 * Event codes move step through 1→2→3 for the shop. Choosing any item while step is 3 or less
 * shows a tip and jumps to 10, and codes then move step through 10→11→12 for the item bar.
 */
package com.talriza.doodle.ui.study;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class StudyFin extends Study {
    public StudyFin(Scene s) {
        super(s);
    }

    @Override
    public void start() {
        super.start();
        step++;
    }

    @Override
    public void handle(ItemWidget item) {
        // Any item type counts; the step 10 jump also abandons the shop pointer sequence if it has
        // not finished.
        if(step <= 3){
            List<String> list = new ArrayList<>();
            list.add("Tap STAR of upper left, or double-tap in the blank, to call out POWERUPS bar!");
            scene.getScreen().showImmTip(list, false);
            step = 10;
        }
    }
    /**
     * Clears old actions first so repeated calls do not pile up loops, then points down (rotation
     * 180) at x 157, bobbing between y 330 and 357 every 0.3 s.
     */
    private void zhi2() {
        jianTou.clearActions();
        jianTou.setRotation(180);
        jianTou.setPosition(157, 330);
        jianTou.addAction(Actions.forever(Actions.sequence(Actions.moveTo(157, 357, 0.3f), Actions.moveTo(157, 330, 0.3f))));
        scene.addActorAt(999, jianTou);
    }

    /**
     * Same pointer as zhi2 but at x 100.
     */
    private void zhi() {
        jianTou.clearActions();
        jianTou.setRotation(180);
        jianTou.setPosition(100, 330);
        jianTou.addAction(Actions.forever(Actions.sequence(Actions.moveTo(100, 357, 0.3f), Actions.moveTo(100, 330, 0.3f))));
        scene.addActorAt(999, jianTou);
    }

    @Override
    public void handle(float x, float y, int type) {
        if (type == Study.TIP_FINISH && step == 1) {
            zhi();
            step++;
        } else if (type == Study.SHOW_SHOP && step == 2) {
            closeJianTou();
            step++;
        }else if(type == Study.TIP_FINISH && step == 10){
            zhi2();
            step++;
        }else if (type == Study.SHOW_ITEMBAR && step == 11) {
            closeJianTou();
            step++;
        }
    }

    @Override
    public void handle(Block block) {

    }


}
