/*
 * One-shot action that tells the small-game scene it may finish, via canFinish, on its first frame
 * and then completes.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talriza.doodle.ui.smallgame.game1.SmallGame1Scene;

public class FinishSmallGame1Action extends Action {
    private SmallGame1Scene scene;

    public FinishSmallGame1Action(SmallGame1Scene scene) {
        this.scene = scene;
    }

    @Override
    public boolean act(float delta) {
        scene.canFinish();
        return true;
    }
}
