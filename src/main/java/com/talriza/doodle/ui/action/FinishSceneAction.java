/*
 * Waits the given number of seconds, then finishes the scene. A single shared instance exists, so
 * each getInstance call retargets it and restarts its timer.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talriza.doodle.ui.scene.Scene;

public class FinishSceneAction extends Action {
    private static FinishSceneAction instance;

    public static FinishSceneAction getInstance(Scene scene, float time) {
        if (instance == null) {
            instance = new FinishSceneAction(scene);
        } else {
            instance.scene = scene;
        }
        instance.duration = time;
        instance.time = 0;
        return instance;
    }

    private float duration;
    private float time;

    private Scene scene;

    private FinishSceneAction(Scene scene) {
        this.scene = scene;
    }

    @Override
    public boolean act(float delta) {
        // Example: duration 0.5, frames of 0.2 s: 0.2, 0.4, then 0.6 finishes; zero duration
        // finishes on the first frame.
        if (time < duration) {
            time += delta;
            if (time < duration) {
                return false;
            }
        }
        scene.finishScene();

        return true;
    }
}
