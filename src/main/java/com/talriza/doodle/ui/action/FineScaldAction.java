/*
 * Fade whose end detaches the Scald from its parent and drops it from its scene's block list.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.talriza.doodle.ui.block.Scald;

public class FineScaldAction extends AlphaAction {
    @Override
    protected void end() {
        actor.getParent().removeActor(actor);
        ((Scald) actor).getScene().getBlockList().remove(actor);
    }
}
