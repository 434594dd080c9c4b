/*
 * Runs a tutorial as a step counter: start() opens step 1, and each handle overload acts only when
 * step holds the value it expects, so out-of-order events are ignored. The player clears the
 * collects, applies lotion to whichever of the scald, middle wound and ExtravasatedBlood remain,
 * then uses the knitting, light and lotion items on the big wound. The find helpers re-scan
 * scene.getBlockList() at each decision, so targets already gone are skipped by setting step
 * ahead.
 */
package com.talriza.doodle.ui.study;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.ExtravasatedBlood;
import com.talriza.doodle.ui.block.Scald;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.block.collect.CollectBlock;
import com.talriza.doodle.ui.item.CleanerItemWidget;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.item.KnittingItemWidget;
import com.talriza.doodle.ui.item.LightItemWidget;
import com.talriza.doodle.ui.item.LotionItemWidget;
import com.talriza.doodle.ui.scene.Scene;

public class StudyOne extends Study {


    public StudyOne(Scene scene) {
        super(scene);
    }

    @Override
    public void start() {
        super.start();
        if (!show) return;
        step ++;
        right(655, 160);
    }

    /**
     * Loops finger1, turned -90 degrees, along a zigzag and back: from (280, 30) it visits
     * (380,30), (280,80), (380,80), (280,130), then retraces to (280,30). Eight 0.35 s moves make
     * a 2.8 s cycle.
     */
    private void fingerKnit(float x, float y) {
        finger1.setPosition(x, y);
        finger1.setRotation(-90);

        MoveToAction xy2 = Actions.moveTo(x+100, y, 0.35f);
        MoveToAction xy3 = Actions.moveTo(x, y+50, 0.35f);
        MoveToAction xy4 = Actions.moveTo(x+100, y+50, 0.35f);
        MoveToAction xy5 = Actions.moveTo(x+0, y+100, 0.35f);

        MoveToAction xy6 = Actions.moveTo(x+100, y+50, 0.35f);
        MoveToAction xy7 = Actions.moveTo(x, y+50, 0.35f);
        MoveToAction xy8 = Actions.moveTo(x+100, y, 0.35f);
        MoveToAction xy9 = Actions.moveTo(x, y, 0.35f);

        SequenceAction action1 = Actions.sequence(xy2, xy3, xy4, xy5);
        SequenceAction action2 = Actions.sequence( xy6, xy7,xy8,xy9);

        SequenceAction sequenceAction = Actions.sequence(action1, action2);
        finger1.addAction(Actions.forever(sequenceAction));
        scene.getScreen().getStage().addActor(finger1);
    }

    @Override
    public void handle(ItemWidget itemWidget) {
        switch (step) {
            // Only the cleaner starts step 1's finger, which circles (600,250), (600,100),
            // (200,100), (200,250) in a 2.5 s loop.
            case 1:
                if (itemWidget instanceof CleanerItemWidget) {
                    closeJianTou();
                    finger1.setPosition(200, 300);
                    MoveToAction xy2 = Actions.moveTo(600, 250, 0.75f);
                    MoveToAction xy3 = Actions.moveTo( 600, 100, 0.5f);
                    MoveToAction xy4 = Actions.moveTo(200, 100, 0.75f);
                    MoveToAction xy5 = Actions.moveTo(200, 250, 0.5f);

                    SequenceAction action1 = Actions.sequence(xy2, xy3, xy4, xy5);
                    finger1.addAction(Actions.forever(action1));
                    scene.addActor(finger1);
                    step ++;
                }
                break;
            case 3:
                if (itemWidget instanceof LotionItemWidget) {
                    closeJianTou();
                    // Targets are taken in the order scald, middle wound, ExtravasatedBlood, and
                    // step is set to the value that target's block handler waits for (4, 5 or 6);
                    // with none left, step stays 3.
                    if (null!=findScald()) {
                        fingerSlide(590f, 200f, 640f, 240f);
                        step+=1;
                    } else if (null!=findMiddleWound()) {
                        step = 5;
                        fingerSlide(480f, 80f, 540f, 20f);
                    } else if (null!=findExtar()) {
                        step = 6;
                        fingerSlide(220f, 150f, 290f, 150f);
                    }
                }
                break;
            // Steps 7, 9 and 11 each start a stroke on the big wound; the block handler at steps
            // 8, 10 and 12 then checks its new state.
            case 7:
                if (itemWidget instanceof KnittingItemWidget) {
                    closeJianTou();
                    fingerKnit(280, 30);
                    step += 1;
                }
                break;
            case 9:
                if (itemWidget instanceof LightItemWidget) {
                    closeJianTou();
                    fingerSlide(405f, 35f, 510f, 180f);
                    step += 1;
                }
                break;
            case 11:
                if (itemWidget instanceof LotionItemWidget) {
                    closeJianTou();
                    fingerSlide(405f, 35f, 510f, 180f);
                    step += 1;
                }
                break;
        }
    }

    @Override
    public void handle(CollectBlock collectBlock) {
        if (step == 2) {
            // Step 2 ends only when no collect remains. If a lotion target is left, step 3 opens
            // with left(95, 85); otherwise the big wound jumps straight to step 7 with left(95,
            // 250); with neither, step rests at 3.
            if (scene.getCollects().size()==0) {
                step ++;
                closeFinger();
                if (null!=findExtar() || null!=findMiddleWound() || null!=findScald()) {
                    left(95, 85);
                } else if (null!=findBig()) {
                    closeFinger();
                    step = 7;
                    left(95, 250);
                }
            }
        }
    }

    /**
     * Matches exact floats for position (405,115) and rotation 55, plus state big, so it returns
     * null once that wound's state is no longer big.
     */
    private Block findBig() {
        for (Block b: scene.getBlockList()) {
            if (b.getX()==405f && b.getY()==115f && b.getRotation()==55f && b instanceof Wound && ((Wound) b).getState()== WoundState.big) {
                return b;
            }
        }
        return null;
    }

    private Block findExtar() {
        for (Block b: scene.getBlockList()) {
            if (b instanceof ExtravasatedBlood) {
                return b;
            }
        }
        return null;
    }

    /**
     * Matches any block at exactly (582,283), whatever its type.
     */
    private Block findScald() {
        for (Block block:scene.getBlockList()) {
            if (block.getX()==582f && block.getY()==283f) {
                return block;
            }
        }
        return null;
    }

    /**
     * Matches any block at exactly (470,175), whatever its type.
     */
    private Block findMiddleWound() {
        for (Block b: scene.getBlockList()) {
            if (b.getX()==470f && b.getY()==175f) {
                return b;
            }
        }
        return null;
    }

    @Override
    public void handle(Block block) {
        if (block instanceof Wound) {
            Wound wound = (Wound) block;
            // At step 5 the wound is recognised by x alone. Next comes the ExtravasatedBlood slide
            // at step 6, or else the big wound's prompt at step 7; with neither, step rests at 6.
            if (step==5 && wound.getX()==470f) {
                step ++;
                closeFinger();
                if (null!=findExtar()) {
                    fingerSlide(220f, 150f, 290f, 150f);
                    step = 6;
                }else if (null!=findBig()) {
                    left(95, 250);
                    step = 7;
                }
            } else if (step==8 && wound.getRotation()==55f) {
                step += 1;
                if (wound.getState()==WoundState.middle) {
                    closeFinger();
                    left(95, 170);
                }
            } else if (step==10 && wound.getRotation()==55f) {
                step += 1;
                if (wound.getState()==WoundState.small) {
                    closeFinger();
                    left(95, 80);
                }
            } else if (step==12 && wound.getRotation()==55f) {
                step += 1;
                if (wound.getState()==WoundState.fine) {
                    closeFinger();
                }
            }
        } else if (step==4 && block instanceof Scald) {
            step ++;
            closeFinger();
            if (null!=findMiddleWound()) {
                fingerSlide(480f, 80f, 540f, 20f);
            } else if (null!=findExtar()) {
                fingerSlide(220f, 150f, 290f, 150f);
                step = 6;
            } else if (null!=findBig()) {
                left(95, 250);
                step = 7;
            }
        } else if (step==6 && block instanceof ExtravasatedBlood) {
            closeFinger();
            if (null!=findBig()) {
                step ++;
                left(95, 250);
            }
        }
    }

    @Override
    public void handle(float x, float y, int code) {
    }
}
