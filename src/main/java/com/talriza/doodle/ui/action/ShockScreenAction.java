/*
 * Jitters an actor, plus any extra actors added with add, by one unit along a randomly chosen axis
 * for 0.15 seconds. begin pushes everything by initStep, each update jumps by twice that amount in
 * alternating directions, and end subtracts the net offset kept in distance so positions return to
 * where they started. copy creates a fresh action with the same axis and sign but an empty
 * extra-actor list.
 */
package com.talriza.doodle.ui.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 抖动的action
 */

public class ShockScreenAction extends TemporalAction {

    /**
     * Alternates each update: false means the next jump moves by +2*initStep, true means
     * -2*initStep.
     */
    private boolean step; // 第一阶段
    private boolean finish;

    private Random random = new Random();
    /**
     * Net displacement applied since begin; end subtracts it to restore positions.
     */
    private float distance = 0;

    private int initStep;
    /**
     * Axis of the shake: 0 for x, 1 for y; the constructor picks one of these two.
     */
    private int dir;

    /**
     * Extra actors moved together with the action's own actor.
     */
    private List<Actor> acts = new ArrayList<>();

    public ShockScreenAction() {
        setDuration(0.15f);
        dir = random.nextInt(2);
        // Sign of every offset, -1 or +1, so the first nudge goes left/down or right/up.
        initStep = random.nextBoolean() ? -1 : 1;
    }

    public ShockScreenAction copy() {
        ShockScreenAction action = new ShockScreenAction();
        action.dir = dir;
        action.initStep = initStep;
        return action;
    }

    @Override
    protected void begin() {
        super.begin();
        switch (dir) {
            case 0:
                for (Actor actor : acts) {
                    actor.setX(actor.getX() + initStep);
                }
                actor.setX(actor.getX() + initStep);
                break;
            case 1:
                actor.setY(actor.getY() + initStep);
                for (Actor actor : acts) {
                    actor.setY(actor.getY() + initStep);
                }
                break;
            case 2:
                actor.setPosition(actor.getX() + initStep, actor.getY() + initStep);
                for (Actor actor : acts) {
                    actor.setPosition(actor.getX() + initStep, actor.getY() + initStep);
                }
                break;
        }
        // Example with initStep 1: begin gives +1, updates give +3, +1, +3 and so on, and end
        // subtracts whichever value distance holds last.
        distance = initStep;
    }

    public void add(Actor actor) {
        acts.add(actor);
    }

    @Override
    protected void update(float percent) {
        switch (dir) {
            case 0:
                if (step) {
                    for (Actor actor : acts) {
                        actor.setX(actor.getX() - 2 * initStep);
                    }
                    actor.setX(actor.getX() - 2 * initStep);
                } else {
                    for (Actor actor : acts) {
                        actor.setX(actor.getX() + 2 * initStep);
                    }
                    actor.setX(actor.getX() + 2 * initStep);
                }
                break;
            case 1:
                if (step) {
                    for (Actor actor : acts) {
                        actor.setY(actor.getY() - 2 * initStep);
                    }
                    actor.setY(actor.getY() - 2 * initStep);
                } else {
                    for (Actor actor : acts) {
                        actor.setY(actor.getY() + 2 * initStep);
                    }
                    actor.setY(actor.getY() + 2 * initStep);
                }
                break;
            case 2:
                if (step) {
                    actor.setPosition(actor.getX() - 2 * initStep, actor.getY() - 2 * initStep);
                } else {
                    actor.setPosition(actor.getX() + 2 * initStep, actor.getY() + 2 * initStep);
                }
                break;
        }
        if (step) {
            distance -= 2 * initStep;
        } else {
            distance += 2 * initStep;
        }
        step = !step;
    }

    @Override
    protected void end() {
        switch (dir) {
            case 0:
                actor.setX(actor.getX() - distance);
                for (Actor actor : acts) {
                    actor.setX(actor.getX() - distance);
                }
                break;
            case 1:
                actor.setY(actor.getY() - distance);
                for (Actor actor : acts) {
                    actor.setY(actor.getY() - distance);
                }
                break;
            case 2:
                actor.setPosition(actor.getX() - distance, actor.getY() - distance);
                break;
        }
        // Set once end has run; isFinish lets callers poll for it.
        finish = true;
    }

    public boolean isFinish() {
        return finish;
    }
}
