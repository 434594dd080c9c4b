/*
 * Walks through one injection and then a hand swipe on the injured spot. start() points right at
 * (665,325) and sets step 1. Choosing the needle taps at (195,40). ENTER_NEEDLE picks the first
 * injured Injectable from the scene, and the result of the needle decides the next step: success
 * points at (665,245) for the hand, and failure returns to the tap. Choosing the hand at step 4
 * slides the finger under the stored Injectable, and XIAOYAN ends the lesson at step 6.
 */
package com.talriza.doodle.ui.study;

import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.Injectable;
import com.talriza.doodle.ui.item.HandItemWidget;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.NeedleItemWidget;
import com.talriza.doodle.ui.scene.Scene;

public class StudyNine extends Study {

    /**
     * The injured target found at step 2; it is read again at step 4 to place the swipe.
     */
    private Injectable inj;

    public StudyNine(Scene scene) {
        super(scene);
    }

    @Override
    public void start() {
        super.start();
        if(!show) return;
        step++;
        right(665, 325);
    }

    @Override
    public void handle(ItemWidget item) {
        switch (step) {
            case 1:
                if (item instanceof NeedleItemWidget) {
                    closeJianTou();
                    step++;
                    fingerClick(195, 40);
                }

                break;
            case 4:
                if (item instanceof HandItemWidget) {
                    closeJianTou();
                    step++;
                    // Swipes from the Injectable's left edge to its right edge, 30 units below its
                    // y.
                    fingerSlide(inj.getX(), inj.getY() - 30, inj.getRight(), inj.getY() - 30);
                }
                break;
        }
    }


    @Override
    public void handle(float x, float y, int studyCode) {
        // Either needle outcome removes the pointer first, whatever the current step.
        if(studyCode == Study.NEDDLE_FAIL || studyCode == Study.NEEDLE_SUCCESS){
            closeJianTou();
        }

        if (step == 2 && studyCode == Study.ENTER_NEEDLE) {
            // Takes the first injured entry in scene order. If inj is still null, step stays 2 and
            // the tap keeps playing.
            for (Injectable in : scene.getInjects()) {
                if (in.isInjured()) {
                    inj = in;
                    break;
                }
            }
            if (inj != null) {
                closeFinger();
                step++;
            }
        } else if (step == 3 && Study.NEEDLE_SUCCESS == studyCode) {
            closeJianTou();
            right(665, 245);
            step++;
        } else if (step == 3 && Study.NEDDLE_FAIL == studyCode) {
            closeJianTou();
            // Back to step 2, so the next ENTER_NEEDLE scans the injectables again.
            step = 2;
            fingerClick(195, 40);
        } else if (step == 5 && Study.XIAOYAN == studyCode) {
            step++;
            closeFinger();
        }
    }

    @Override
    public void handle(Block block) {

    }
}
