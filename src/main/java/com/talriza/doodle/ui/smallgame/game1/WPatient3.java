/*
 * Defines a third patient variant that uses the "p3" background and a third set of placement
 * tables, generated the same way as for the other patients. Every generator retries random rows
 * until no block in blocks has the same x and y, then stores the result. The patch generator sets
 * up a wound with a one-patch list and also stores that patch in patchs. shout plays the woman
 * sound.
 */
package com.talriza.doodle.ui.smallgame.game1;

import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.WoundState;

import java.util.ArrayList;
import java.util.List;

public class WPatient3 extends WaterPatient {

	/**
	 * final on the parameter only blocks reassignment inside the constructor. bg is set before
	 * setBlocks runs.
	 */
	public WPatient3(final SmallGame1Scene gameScene) {
		super(gameScene);

        bg = Resource.getGameRegion("p3");

        setBlocks();
	}

	/**
	 * Overrides the big-wound generator without the annotation, because its signature matches
	 * WPatient1's annotated one. It adds one of seven big-state rows.
	 */
	protected void genMWound(){
        MWound wound = null;
		boolean finish = false;
		while(!finish){
			int i = random.nextInt(7);
			if(i == 0){
				wound = new MWound(this, 265, 70, 175, 26, 30, WoundState.big, false);
			}else if (i == 1) {
				wound = new MWound(this, 150, 120, 165, 24, -45, WoundState.big, false);
			}else if (i == 2) {
				wound = new MWound(this, 100, 330, 155, 22, 25, WoundState.big, false);
			}else if (i == 3) {
				wound = new MWound(this, 448, 258, 145, 20, 70, WoundState.big, false);
			}else if (i == 4) {
				wound = new MWound(this, 155, 130, 145, 20, 80, WoundState.big, false);
			}else if (i == 5) {
				wound = new MWound(this, 405, 60, 145, 20, 0, WoundState.big, false);
			}else if (i == 6) {
				wound = new MWound(this, 605, 240, 145, 20, -80, WoundState.big, false);
			}
			//判断位置时候已存在
			boolean isOk = true;
			// A row is refused only if some block reports exactly its x and y. A nearby but offset
			// block does not count, so overlapping placements can still be accepted.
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
	 * Twelve rows: 0 to 8 are middle-state wounds and 9 to 11 are scalds. Each draw is therefore
	 * three times as likely to give a wound as a scald, before rejection.
	 */
	protected void genSmallBlock() {
        MBlock wound = null;
		boolean finish = false;
		while(!finish){
			int i = random.nextInt(12);
			if(i == 0){
				wound = new MWound(this, 595, 0, 98, 19, 50, WoundState.middle, false);
			}else if (i == 1) {
				wound = new MWound(this, 585, 60, 94, 19, -45, WoundState.middle, false);
			}else if (i == 2) {
				wound = new MWound(this, 430, 110, 92, 18, -20, WoundState.middle, false);
			}else if (i == 3) {
				wound = new MWound(this, 650, 340, 90, 17, -75, WoundState.middle, false);
			}else if (i == 4) {
				wound = new MWound(this, 475, 420, 88, 17, -55, WoundState.middle, false);
			}else if (i == 5) {
				wound = new MWound(this, 365, 300, 86, 16, 10, WoundState.middle, false);
			}else if (i == 6) {
				wound = new MWound(this, 325, 325, 86, 16, 80, WoundState.middle, false);
			}else if (i == 7) {
				wound = new MWound(this, 170, 245, 86, 16, -60, WoundState.middle, false);
			}else if (i == 8) {
				wound = new MWound(this, 330, 395, 86, 16, -50, WoundState.middle, false);
			}else if (i == 9) {
				wound = new MScald(this,120, 300);
			}else if (i == 10) {
				wound = new MScald(this,700, 390);
			}else {
				wound = new MScald(this,150, 45);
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
	 * Each of the six rows builds a wound and a patch that holds that same wound, plus a blockN
	 * region. Row 5 uses 185 as the third wound argument and 0.31F in the patch, where the other
	 * rows use 165 and 0.5F.
	 */
	protected void genPatch() {
        List<MPatch> mPatchs = new ArrayList<MPatch>();
        MPatch patch = null;
        MWound wound = null;
		boolean finish = false;
		
		while(!finish){
			int i = random.nextInt(6);
			if(i == 0){
				wound = new MWound(this, 170, 320, 165, 20, 30, WoundState.patch, false);
				patch = new MPatch(this, 190, 346, 195, 112, -60, 0.5F, Direction.SouthEast,wound, Resource.getGameRegion("block2"));
			}
			else if (i == 1) {
				wound = new MWound(this, 495, 185, 165, 20, -40, WoundState.patch, false);
                patch = new MPatch(this, 520, 178, 231, 105, -130, 0.5F, Direction.SouthWest,wound, Resource.getGameRegion("block4"));
            }
			else if (i == 2) {
				wound = new MWound(this, 575, 435, 165, 20, -65, WoundState.patch, false);
                patch = new MPatch(this, 594, 420, 291, 101, -155, 0.5F, Direction.SouthWest,wound, Resource.getGameRegion("block5"));

            }
			else if (i == 3) {
				wound = new MWound(this, 160, 155, 165, 20, -10, WoundState.patch, false);
                patch = new MPatch(this, 355, 130, 245, 181, 80, 0.5f, Direction.NorthEast,wound, Resource.getGameRegion("block6"));

            }
			else if (i == 4) {
				wound = new MWound(this, 315, 435, 165, 20, -40, WoundState.patch, false);
                patch = new MPatch(this, 343, 427, 156, 106, -130, 0.5f, Direction.SouthWest,wound, Resource.getGameRegion("block7"));

			}
			else if (i == 5) {
				wound = new MWound(this, 310, 190, 185, 20, 0, WoundState.patch, false);
                patch = new MPatch(this, 503, 197, 252, 152, 90, 0.31F, Direction.NorthEast,wound, Resource.getGameRegion("block8"));

			}

			//判断位置时候已存在
			boolean isOk = true;
			// The patch's position plays no part in this test; only the wound's x and y are
			// compared.
			for (MBlock b : blocks) {
				if(b.getX() == wound.getX() && 
					b.getY() == wound.getY()){
					isOk = false;
				}
			}
			if(isOk){
				finish = true;
			}
		}
        // The pair is committed after the loop. The wound's patch list contains exactly one entry,
        // and the same patch object is also added to patchs.
        mPatchs.add(patch);
        wound.setPatchList(mPatchs);
        blocks.add(wound);
        patchs.add(patch);
	}

    /**
     * Here the only behavioural difference is the sound, played through SoundResource.playWoman.
     */
    @Override
    protected void shout() {
        SoundResource.playWoman();
    }
}
