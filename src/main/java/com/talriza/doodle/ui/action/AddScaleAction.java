/*
 * One-shot action that shows a Scald, zeroes its alpha so the fade starts transparent, adds a 0.15
 * s fade-in and finishes at once.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.ui.block.Scald;

public class AddScaleAction extends Action {

    private Scald scald;

    public AddScaleAction(Scald scald) {
        this.scald = scald;
    }

    @Override
    public boolean act(float delta) {
        scald.setVisible(true);
        scald.getColor().a = 0;
        scald.addAction(Actions.fadeIn(0.15f));
        return true;
    }
}
