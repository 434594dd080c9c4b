package com.talriza.doodle.domain;

import java.util.List;

import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.HideWoundBlock;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.spe.Special;

/**
 * One later phase of a multi-step scene: what the scene installs when the phase before it is done.
 * The lists are never null; spe may be.
 */
public class Step {
    private List<Block> blockList;
    private Special spe;
    private List<Bond> bondList;
    private List<HideWoundBlock> hideWoundList;

    public List<Block> getBlockList() {
        return blockList;
    }

    public void setBlockList(List<Block> blockList) {
        this.blockList = blockList;
    }

    public Special getSpe() {
        return spe;
    }

    public void setSpe(Special spe) {
        this.spe = spe;
    }

    public List<Bond> getBondList() {
        return bondList;
    }

    public void setBondList(List<Bond> bondList) {
        this.bondList = bondList;
    }

    public List<HideWoundBlock> getHideWoundList() {
        return hideWoundList;
    }

    public void setHideWoundList(List<HideWoundBlock> hideWoundList) {
        this.hideWoundList = hideWoundList;
    }
}
