/*
 * Teaches the electric item and then the needle. start() points right at (665,80) and sets step 1.
 * Choosing the electric item taps at (350,210), and the ELECTRIC code shows two tips and points at
 * (665,320) for the needle. Choosing the needle taps at (550,110). ENTER_NEEDLE replaces that tap
 * with a stroke along the needle's current angle. Success ends the lesson at step 5, and failure
 * returns to step 3 with the pointer shown again.
 */
package com.talriza.doodle.ui.study;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.item.ElectricItemWidget;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.NeedleItemWidget;
import com.talriza.doodle.ui.scene.Needle;
import com.talriza.doodle.ui.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class StudyFour extends Study {

    public StudyFour(Scene p) {
        super(p);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;
        step++;
        right(665, 80);
    }

    @Override
    public void handle(ItemWidget item) {
        switch (step) {
            case 1:
                if (item instanceof ElectricItemWidget) {
                    closeJianTou();
                    fingerClick(350, 210);
                    step++;
                }
                break;
            case 3:
                if (item instanceof NeedleItemWidget) {
                    closeJianTou();
                    fingerClick(550, 110);
                    step++;
                }
                break;
        }
    }

    /**
     * The stroke ends at the needle's pivot x, 95 units below its y. It starts 380 units back
     * along the rotation: x1 = x2 − sin(r)·380 and y1 = y2 + cos(r)·380. At rotation 0 it starts
     * straight above the end point, and at 90 it starts 380 to the left. Each loop waits 0.3 s,
     * moves in 0.6 s, waits 0.3 s and jumps back. The finger is added to the out stage.
     */
    private void fingerMove() {
        Needle needle = scene.getScreen().getNeedle();
        float rotation = needle.getRotation();
        float x2 = needle.getX() + needle.getOriginX();
        float y2 = needle.getY() - 95;
        float x1 = needle.getX() + needle.getOriginX() - MathUtils.sinDeg(rotation) * 380;
        float y1 = needle.getY() - 95 + MathUtils.cosDeg(rotation) * 380;
        finger1.setPosition(x1, y1);
        finger1.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.3f, Actions.moveTo(x2, y2,  0.6f)),
                Actions.delay(0.3f, Actions.moveTo(x1, y1, 0f)))));
        scene.getScreen().getOutStage().addActor(finger1);
    }

    @Override
    public void handle(float x, float y, int studyCode) {
        // Step stays 4 so a success or failure code can still be matched afterwards.
        if (step == 4 && studyCode == Study.ENTER_NEEDLE) {
            closeFinger();
            fingerMove();
        } else if (step == 4 && Study.NEEDLE_SUCCESS == studyCode) {
            closeFinger();
            step++;
        } else if (step == 4 && Study.NEDDLE_FAIL == studyCode) {
            // Going back to 3 makes the needle item choice valid again.
            closeFinger();
            step = 3;
            right(665, 320);
        } else if (step == 2 && studyCode == Study.ELECTRIC) {
            right(665, 320);
            closeFinger();
            step++;

            List<String> list = new ArrayList<>();
            list.add("Keep checking patients' condition in mind." );
            list.add("Recover their life with several injections.");
            scene.getScreen().showImmTip(list, false);
        }
    }

    @Override
    public void handle(Block block) {

    }
}
