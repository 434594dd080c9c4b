/*
 * Tutorial for the scissors: step 1 opens with left(95, 325), choosing the scissors at step 1
 * starts a straight downward slide from (375,235) to (375,10), and the FINISHHIDE code at step 2
 * closes the finger and finishes at step 3. Other events are ignored.
 */
package com.talriza.doodle.ui.study;

import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.ScissorsItemWidget;
import com.talriza.doodle.ui.scene.Scene;

public class StudyThirteen extends Study {


    public StudyThirteen(Scene scene) {
        super(scene);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;

        step += 1;
        left(95, 325);
    }

    @Override
    public void handle(ItemWidget itemWidget) {
        if (step ==1) {
            if (itemWidget instanceof ScissorsItemWidget) {
                closeJianTou();
                step += 1;
                fingerSlide(375f, 235f, 375f, 10f);
            }
        }
    }

    @Override
    public void handle(float x, float y, int code) {
        if (code==Study.FINISHHIDE  && step==2) {
            step += 1;
            closeFinger();
        }
    }

    @Override
    public void handle(Block block) {

    }
}
