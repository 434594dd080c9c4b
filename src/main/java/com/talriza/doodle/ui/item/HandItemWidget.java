/*
 * Toolbar button for the hand item. A touch from pointer 0 toggles Comman.recentItem between hand
 * and none, then passes the widget to the screen's handleStudy.
 */
package com.talriza.doodle.ui.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.base.DoctorGameScreen;

public class HandItemWidget extends ItemWidget {
	
	public HandItemWidget(DoctorGameScreen screen, TextureRegion image, float initX, float initY) {
		super(screen, image, initX, initY, true);
		type = ItemEnum.hand;
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Other pointers are refused, so the widget does not take the touch.
				if(pointer != 0 || !canClick(pointer)){
					return false;
				}
				if(Comman.recentItem == ItemEnum.hand){
					Comman.recentItem = ItemEnum.none;
				}else {
					Comman.recentItem = ItemEnum.hand;
				}
				// recentItem has already been updated when this call runs.
				HandItemWidget.this.screen.handleStudy(HandItemWidget.this);
				return true;
			}
		});
	}

}
