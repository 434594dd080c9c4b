/*
 * A group holding two 387 by 393 help pages placed side by side; the constructor lays them out and
 * init later assigns their images.
 */
package com.talriza.doodle.ui.other;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;

public class HelpPanel extends Group{
    private Image firstPage = new Image();
    private Image secondPage = new Image();

    public HelpPanel() {
        firstPage.setSize(387.0f, 393.0f);
        secondPage.setSize(387.0f, 393.0f);
        // The second page starts where the first ends, at x = 387.
        secondPage.setPosition(firstPage.getWidth(), 0);
        
        addActor(firstPage);
        addActor(secondPage);
    }
    
    public void init(){
        firstPage.setDrawable(new TextureRegionDrawable(Resource.getHelpRegion("1")));
        secondPage.setDrawable(new TextureRegionDrawable(Resource.getHelpRegion("2")));
    }

}
