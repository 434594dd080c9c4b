/*
 * Queues the task to run through Gdx.app.postRunnable rather than calling it inline, skips a null
 * task, and completes at once.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;

public class RunTaskAction extends Action {

    private Runnable task;

    public RunTaskAction(Runnable task) {
        this.task = task;
    }

    @Override
    public boolean act(float delta) {
        if (task != null) {
            Gdx.app.postRunnable(task);
        }
        return true;
    }
}
