/*
 * Shows a warning once: start() advances step without any prompt, and the first DOG_OUT code at
 * step 1 raises step to 2 and shows two tips through showImmTip, so later DOG_OUT codes do
 * nothing. Item and block events are ignored.
 */
package com.talriza.doodle.ui.study;

import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class StudyTwe extends Study {


    public StudyTwe(Scene scene) {
        super(scene);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;

        step ++;
    }

    @Override
    public void handle(float x, float y, int code) {
        if (step == 1) {
            if (code==Study.DOG_OUT) {
                step ++;
                List<String> tips = new ArrayList<>();
                tips.add("Beware of Attack Dog!!!");
                tips.add("Punch it or he will bleed to death!");
                scene.getScreen().showImmTip(tips, false);
            }
        }
    }

    @Override
    public void handle(ItemWidget itemWidget) {

    }

    @Override
    public void handle(Block block) {

    }

}
