/*
 * MoveByAction whose relative update is empty, so running it never moves the actor.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;

public class C4MoveAction extends MoveByAction {
    
    @Override
    protected void updateRelative(float percentDelta) {
        
    }
}
