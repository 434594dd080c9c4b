/*
 * Switches the actor's texture through changeToChange once, on its first frame, then stays
 * attached because act never reports completion.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talriza.doodle.ui.block.collect.CollectBlock;
import com.talriza.doodle.ui.smallgame.game1.MCollectBlock;

public class ChangeBloodTextureAction extends Action {
    private boolean change = false;

    @Override
    public boolean act(float delta) {
        if (!change) {
            // Non-CollectBlock actors are cast to MCollectBlock; other types throw
            // ClassCastException.
            if (actor instanceof CollectBlock) {
                ((CollectBlock) actor).changeToChange();
            } else {
                ((MCollectBlock) actor).changeToChange();
            }
            change = true;
        }
        return false;
    }
}
