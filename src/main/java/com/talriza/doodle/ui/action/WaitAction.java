/*
 * Completes once summed frame deltas reach the wait time; zero completes on the first frame.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.Action;

public class WaitAction extends Action {

    private float time;
    private float waitTime;

    public WaitAction(float time) {
        this.waitTime = time;
    }

    @Override
    public void reset() {
        // Zeroing time on reset and restart lets the same instance wait the full time again.
        time = 0f;
        super.reset();
    }

    @Override
    public void restart() {
        time = 0f;
        super.restart();
    }

    @Override
    public boolean act(float delta) {
        time += delta;
        return time >= waitTime;
    }
}
