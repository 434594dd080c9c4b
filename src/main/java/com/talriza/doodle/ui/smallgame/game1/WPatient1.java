/*
 * Defines one patient variant for the first small game: it sets the "p1" background and fills the
 * inherited blocks and patchs collections from fixed tables of candidate placements. Each
 * generator draws a random table index, builds that candidate, and draws again while any existing
 * block reports exactly the same x and y. Only after a candidate passes that check is it added, so
 * repeated generator calls on one patient land on different coordinates. The patch generator
 * builds a wound and the patch tied to it, and registers them together. shout plays the
 * SoundResource.playMan sound.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.WoundState;

import java.util.ArrayList;
import java.util.List;

public class WPatient1 extends WaterPatient {

    /**
     * bg is assigned after super returns and before setBlocks, so setBlocks already runs with this
     * patient's p1 region in place.
     */
    public WPatient1(SmallGame1Scene gameScene) {
        super(gameScene);
        bg = Resource.getGameRegion("p1");
        setBlocks();
    }

    /**
     * Adds exactly one big-state wound, drawn uniformly from seven fixed rows. Each branch is one
     * row of arguments, so editing a row changes only that placement.
     */
    @Override
    protected void genMWound() {
        MWound wound = null;
        boolean finish = false;
        while(!finish){
            // nextInt(7) yields 0 to 6, and every value has a branch, so wound is never null when
            // the check below runs.
            int i = random.nextInt(7);
            if(i == 0){
                wound = new MWound(this, 265, 70, 175, 26, 30, WoundState.big, false);
            }else if (i == 1) {
                wound = new MWound(this, 355, 250, 165, 24, 45, WoundState.big, false);
            }else if (i == 2) {
                wound = new MWound(this, 230, 210, 155, 22, 80, WoundState.big, false);
            }else if (i == 3) {
                wound = new MWound(this, 445, 320, 145, 20, 15, WoundState.big, false);
            }else if (i == 4) {
                wound = new MWound(this, 465, 210, 145, 20, -45, WoundState.big, false);
            }else if (i == 5) {
                wound = new MWound(this, 405, 60, 145, 20, 0, WoundState.big, false);
            }else if (i == 6) {
                wound = new MWound(this, 525, 200, 145, 20, -80, WoundState.big, false);
            }
            //判断位置时候已存在
            boolean isOk = true;
            // A position counts as taken only on exact x and y equality with a block already in
            // blocks. A candidate a few pixels away from an existing block still passes. If it
            // matches, isOk turns false and the loop draws a fresh index.
            for (MBlock b : blocks) {
                if(b.getX() == wound.getX() &&
                        b.getY() == wound.getY()){
                    isOk = false;
                }
            }
            // Rejected candidates are simply dropped; only the accepted one reaches blocks.
            if(isOk){
                finish = true;
                blocks.add(wound);
            }
        }
    }

    /**
     * Adds one smaller block from twelve rows. Indices 0 to 8 build middle-state wounds and 9 to
     * 11 build scalds, so before the position check a draw gives a wound with chance 9/12 and a
     * scald with 3/12.
     */
    @Override
    protected void genSmallBlock() {
        MBlock wound = null;
        boolean finish = false;
        while(!finish){
            int i = random.nextInt(12);
            if(i == 0){
                wound = new MWound(this, 265, 80, 98, 19, 70, WoundState.middle, false);
            }else if (i == 1) {
                wound = new MWound(this, 255, 150, 94, 19, -45, WoundState.middle, false);
            }else if (i == 2) {
                wound = new MWound(this, 430, 110, 92, 18, -20, WoundState.middle, false);
            }else if (i == 3) {
                wound = new MWound(this, 580, 310, 90, 17, -75, WoundState.middle, false);
            }else if (i == 4) {
                wound = new MWound(this, 475, 470, 88, 17, -55, WoundState.middle, false);
            }else if (i == 5) {
                wound = new MWound(this, 365, 250, 86, 16, 10, WoundState.middle, false);
            }else if (i == 6) {
                wound = new MWound(this, 325, 385, 86, 16, 80, WoundState.middle, false);
            }else if (i == 7) {
                wound = new MWound(this, 120, 195, 86, 16, -40, WoundState.middle, false);
            }else if (i == 8) {
                wound = new MWound(this, 330, 435, 86, 16, -50, WoundState.middle, false);
            }else if (i == 9) {
                wound = new MScald(this,400, 110);
            }else if (i == 10) {
                wound = new MScald(this,570, 450);
            }else {
                wound = new MScald(this,130, 370);
            }
            //判断位置时候已存在
            boolean isOk = true;
            for (MBlock b : blocks) {
                if(b.getX() == wound.getX() &&
                        b.getY() == wound.getY()){
                    isOk = false;
                }
            }
            if(isOk){
                finish = true;
                blocks.add(wound);
            }
        }
    }

    /**
     * Adds one patch-state wound together with its own patch. The patch constructor receives that
     * same wound and a blockN region, so within a row the wound and patch must stay paired when
     * edited.
     */
    @Override
    protected void genPatch() {
        List<MPatch> mPatchs = new ArrayList<MPatch>();
        MPatch patch = null;
        MWound wound = null;
        boolean finish = false;

        // Only the wound's coordinates are tested against blocks; the patch is not. Each retry
        // rebuilds both objects and looks up the region again.
        while(!finish){
            int i = random.nextInt(6);
            if(i == 0){
                wound = new MWound(this, 240, 60, 165, 20, 0, WoundState.patch, false);
                patch = new MPatch(this, 382, 66, 213, 131, 90, 0.5f, Direction.North, wound, Resource.getGameRegion("block1"));
            }
            else if (i == 1) {
                wound = new MWound(this, 280, 330, 165, 20, 20, WoundState.patch, false);
                patch = new MPatch(this, 304, 353, 195, 112, -70, 0.5f, Direction.South,wound, Resource.getGameRegion("block2"));
            }
            else if (i == 2) {
                wound = new MWound(this, 380, 230, 165, 20, 15, WoundState.patch, false);
                patch = new MPatch(this, 400, 247, 321, 99, -75, 0.5f, Direction.South,wound, Resource.getGameRegion("block3"));
            }
            else if (i == 3) {
                wound = new MWound(this, 260, 300, 165, 20, -45, WoundState.patch, false);
                patch = new MPatch(this, 363, 208, 231, 105, 45, 0.5f, Direction.NorthEast, wound, Resource.getGameRegion("block4"));
            }
            else if (i == 4) {
                wound = new MWound(this, 440, 380, 165, 20, 0, WoundState.patch, false);
                patch = new MPatch(this, 465, 391, 291, 101, -90, 0.5f, Direction.South,wound, Resource.getGameRegion("block5"));
            }else if (i == 5) {
                wound = new MWound(this, 410, 0, 165, 20, 15, WoundState.patch, false);
                patch = new MPatch(this, 585, 53, 245, 181, 105, 0.5f, Direction.North,wound, Resource.getGameRegion("block6"));
            }

            //判断位置时候已存在
            boolean isOk = true;
            for (MBlock b : blocks) {
                if(b.getX() == wound.getX() &&
                        b.getY() == wound.getY()){
                    isOk = false;
                }
            }
            // Unlike the other generators, nothing is added inside the loop. The last accepted
            // pair is registered after the loop ends.
            if(isOk){
                finish = true;
            }
        }
        // The wound receives a one-element list holding just its own patch. The wound then goes
        // into blocks and the patch into the separate patchs collection.
        mPatchs.add(patch);
        wound.setPatchList(mPatchs);
        blocks.add(wound);
        patchs.add(patch);
    }

    /**
     * Of the three patients, only this method and the tables differ; here the man sound is played.
     */
    @Override
    protected void shout() {
        SoundResource.playMan();
    }
}
