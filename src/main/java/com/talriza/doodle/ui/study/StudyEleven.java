/*
 * Runs a lesson that guides the light item and then the lotion. start() points at (95,165) and
 * sets step 1. Choosing the light item at step 1 moves to step 2 and plays the fingerM gesture.
 * Code 1413 sets step 3 and points at (95,85), and choosing the lotion then slides the finger from
 * (270,250) to (500,350). Codes 1314 and 886 replay or remove the gesture.
 */
package com.talriza.doodle.ui.study;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.LightItemWidget;
import com.talriza.doodle.ui.item.LotionItemWidget;
import com.talriza.doodle.ui.scene.Scene;

public class StudyEleven extends Study {
    public StudyEleven(Scene s) {
        super(s);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;
        step++;
        left(95, 165);
    }

    @Override
    public void handle(ItemWidget item) {
        switch (step){
            case 1:
                if(item instanceof LightItemWidget){
                    closeJianTou();
                    step++;
                    fingerM();
                }
                break;
            case 3:
                if(item instanceof LotionItemWidget){
                    closeJianTou();
                    step++;
                    fingerSlide(270, 250, 500, 350);
                }
                break;
        }
    }

    /**
     * Loop: out to (350,300) and back in 0.4 s each, an instant jump to (510,-90), out to
     * (590,-40) and back in 0.4 s each, then an instant jump to the start, 1.6 s per lap.
     */
    private void fingerM(){
        finger1.setPosition(270, 250);
        finger1.addAction(Actions.forever(Actions.sequence(
                Actions.moveTo(350, 300, 0.4f),
                Actions.moveTo(270, 250, 0.4f),
                Actions.moveTo(510, -90),
                Actions.moveTo(590, -40, 0.4f),
                Actions.moveTo(510, -90, 0.4f),
                Actions.moveTo(270, 250))));
        scene.addActorAt(999, finger1);
    }

    @Override
    public void handle(float x, float y, int type) {
        // Replays fingerM without clearing the finger's current actions or changing step.
        if(type == 1314){
            fingerM();
        }else if(type == 886){
            closeFinger();
        }else if(type == 1413){
            left(95, 85);
            step = 3;
        }
    }

    @Override
    public void handle(Block block) {

    }
}
