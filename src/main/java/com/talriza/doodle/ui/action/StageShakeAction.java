/*
 * Rocks two stage cameras together around the z axis, swinging between about -1.5 and +1.5 degrees
 * of accumulated rotation with a per-frame step that grows by 0.01 until it reaches 1.5.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 来回旋转两个stage的相机，造成摇晃效果
 */
public class StageShakeAction extends Action {
    /**
     * Total rotation applied so far, used by end to undo it.
     */
    private float rotation = 0;
    private float rSpeed = 0.2f;
    private boolean dir = false;

    private Stage stage, outStage;

    public StageShakeAction(Stage stage, Stage outStage) {
        this.stage = stage;
        this.outStage = outStage;
    }

    @Override
    public boolean act(float delta) {
        // Starting with dir false, the first swing is negative.
        if (dir) {
            rotation += rSpeed;
            stage.getCamera().rotate(rSpeed, 0, 0, 1);
            outStage.getCamera().rotate(rSpeed, 0, 0, 1);
            if (rSpeed < 1.5f)
                rSpeed += 0.01f;
            if (rotation > 1.5) {
                dir = false;
            }
        } else {
            rotation -= rSpeed;
            stage.getCamera().rotate(-rSpeed, 0, 0, 1);
            outStage.getCamera().rotate(-rSpeed, 0, 0, 1);
            if (rSpeed < 1.5f)
                rSpeed += 0.01f;
            if (rotation < -1.5) {
                dir = true;
            }
        }
        // Never finishes by itself; the cameras stay rotated until end is called.
        return false;
    }

    public void end() {
        stage.getCamera().rotate(-rotation, 0, 0, 1);
        outStage.getCamera().rotate(-rotation, 0, 0, 1);
        rotation = 0;
    }

    @Override
    public void reset() {
        super.reset();
        rSpeed = 0.5f;
        dir = false;
    }
}
