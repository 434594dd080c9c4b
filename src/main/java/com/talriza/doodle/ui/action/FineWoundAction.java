/*
 * Fade that detaches its actor from the parent when the fade ends.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

public class FineWoundAction extends AlphaAction {

    @Override
    protected void end() {
        getActor().getParent().removeActor(actor);
    }
}
