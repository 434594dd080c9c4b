/*
 * Toolbar button for the knitting item. It is built with right set to false, so its background is
 * mirrored. A touch from pointer 0 toggles Comman.recentItem between knitting and none, then calls
 * the screen's handleStudy.
 */
package com.talriza.doodle.ui.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.base.DoctorGameScreen;

public class KnittingItemWidget extends ItemWidget {
	
	public KnittingItemWidget(DoctorGameScreen screen, TextureRegion image, float initX, float initY) {
		super(screen, image, initX, initY, false);
		type = ItemEnum.knitting;
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the first pointer is accepted.
				if(pointer != 0 || !canClick(pointer)){
					return false;
				}
				// Touching it while selected clears the selection.
				if(Comman.recentItem == ItemEnum.knitting){
					Comman.recentItem = ItemEnum.none;
				}else {
					Comman.recentItem = ItemEnum.knitting;
				}
				KnittingItemWidget.this.screen.handleStudy(KnittingItemWidget.this);				
				return true;
			}
		});
	}

}
