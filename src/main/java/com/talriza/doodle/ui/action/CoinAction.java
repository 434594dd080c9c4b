/*
 * Flies the actor along an arc: 300 px/s right, starting 700 px/s down, with vertical speed rising
 * 1200 px/s each second, finishing once x reaches 720 and y reaches 400.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.Action;

public class CoinAction extends Action {

    private float speedX = 300;
    private float speedY = -700;

    @Override
    public boolean act(float delta) {
        actor.translate(speedX * delta, speedY * delta);
        speedY += 1200 * delta;
        return actor.getX() >= 720 && actor.getY() >= 400;
    }
}
