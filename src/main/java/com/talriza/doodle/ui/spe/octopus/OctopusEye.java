/*
 * Draws the octopus eyes as a child widget whose look follows the state pushed in by
 * Octopus.setState. Calm pupils drift side to side and pause at each end, anger shows only a
 * wide-eyed frame, and the stunned state spins two pupils in circles; act advances the motion and
 * draw reads it.
 */
package com.talriza.doodle.ui.spe.octopus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;

/**
 * 章鱼眼睛
 */
public class OctopusEye extends Widget {
    private float radius = 10;//眼睛转动半径
    private float angle;
    private boolean stay;
    private float stayTime;
    private float normalOffset;//眼睛的偏移量
    private boolean dir;
    private float state;//0正常，1生气,2混乱

    private TextureRegion normalEyeKuang;//眼睛框
    private TextureRegion normalEye;//眼睛
    private TextureRegion bigEyeKuang;//眼睛框
    private TextureRegion puzzlEye;//眼珠子
    private TextureRegion puzzlEyeKuang;//眼睛框


    public OctopusEye(float x, float y) {
        setBounds(x, y, 149, 79);

        normalEyeKuang = Resource.getGameRegion("eblc");
        normalEye = Resource.getGameRegion("nne");
        bigEyeKuang = Resource.getGameRegion("ae");
        puzzlEye = Resource.getGameRegion("eye");
        puzzlEyeKuang = Resource.getGameRegion("eee");

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (state == 0) {
            if (stay) {
                stayTime += delta;
                // Pauses four seconds at each end of the drift.
                if (stayTime >= 4) {
                    stayTime = 0;
                    stay = false;
                }
            } else if (!dir) {
                // Moves one unit per act call rather than per second, so speed follows frame rate.
                // With width 149 the bound is 149/4 - 14 = 23.25 on either side.
                normalOffset += 1;
                if (normalOffset >= getWidth() / 4 - 14) {
                    dir = true;
                    stay = true;
                    normalOffset = getWidth() / 4 - 14;
                }
            } else {
                normalOffset -= 1;
                if (normalOffset <= -getWidth() / 4 + 14) {
                    dir = false;
                    stay = true;
                    normalOffset = -getWidth() / 4 + 14;
                }
            }
        } else if (state == 2) {
            // Moves 15 degrees per act call, 24 calls per turn; the right pupil uses 360 - angle,
            // so the two spin opposite ways.
            angle += 15;
            if (angle >= 360)
                angle = 0;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (state == 0) {
            batch.draw(normalEyeKuang, getX(), getY());
            // For width 149, (w/2 - 28)/2 is 23.25, the pupil's place from the left edge of each
            // half when normalOffset is 0. The second pupil adds half the width.
            batch.draw(normalEye, getX() + (getWidth() / 2 - 28) / 2 + normalOffset, getY() + 25.5f);
            batch.draw(normalEye, getX() + getWidth() / 2 + (getWidth() / 2 - 28) / 2 + normalOffset, getY() + 25.5f);
        } else if (state == 1) {
            batch.draw(bigEyeKuang, getX(), getY());
        } else if (state == 2) {
            batch.draw(puzzlEyeKuang, getX(), getY());
            batch.draw(puzzlEye, getX() + 25 + radius * MathUtils.cosDeg(angle), getY() + 35 + radius * MathUtils.sinDeg(angle));
            batch.draw(puzzlEye, getX() + 105 + radius * MathUtils.cosDeg(360 - angle), getY() + 35 + radius * MathUtils.sinDeg(360 - angle));
        }
    }


    /**
     * Each resize keeps the centre fixed by moving x and y by half the size change. Example: going
     * from 149x79 to 177x112 shifts x by -14 and y by -16.5. Angry and stunned share a size, so
     * switching between them leaves the eye in place, and offset and angle keep their values.
     */
    public void setState(float state) {
        this.state = state;
        if (state == 0) {
            setBounds(getX() + (getWidth() - 149) / 2, getY() + (getHeight() - 79) / 2, 149, 79);
        } else if (state == 1) {
            setBounds(getX() + (getWidth() - 177) / 2, getY() + (getHeight() - 112) / 2, 177, 112);
        } else if (state == 2) {
            setBounds(getX() + (getWidth() - 177) / 2, getY() + (getHeight() - 112) / 2, 177, 112);
        }
    }
}
