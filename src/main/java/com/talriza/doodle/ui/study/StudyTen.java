/*
 * Tutorial for the needle: start() opens step 1 with right(665, 325), choosing the needle moves to
 * step 2 with a click finger at (195,260), and the ENTER_NEEDLE code at step 2 closes the finger
 * and ends at step 3. Block events are ignored.
 */
package com.talriza.doodle.ui.study;

import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.NeedleItemWidget;
import com.talriza.doodle.ui.scene.Scene;

public class StudyTen extends Study {

    public StudyTen(Scene scene) {
        super(scene);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;

        step += 1;
        right(665, 325);
    }

    @Override
    public void handle(ItemWidget itemWidget) {
        if (step == 1 && itemWidget instanceof NeedleItemWidget) {
            closeJianTou();
            step += 1;
            fingerClick(195f, 260f);
        }
    }

    @Override
    public void handle(float x, float y, int code) {
        if (step == 2) {
            if (code==Study.ENTER_NEEDLE) {
                closeFinger();
                step += 1;
            }
        }
    }

    @Override
    public void handle(Block block) {

    }
}
