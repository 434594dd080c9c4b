/*
 * One-shot action that calls finishScene on its scene during the first frame and completes
 * immediately.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talriza.doodle.ui.scene.Scene;

public class MatainAction extends Action {

    private Scene scene;

    public MatainAction(Scene scene) {
        this.scene = scene;
    }

    @Override
    public boolean act(float delta) {
        scene.finishScene();
        return true;
    }
}
