/*
 * Toolbar button for the needle item. A touch from pointer 0 toggles Comman.recentItem between
 * needle and none, then passes the widget to the screen's handleStudy.
 */
package com.talriza.doodle.ui.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.base.DoctorGameScreen;

public class NeedleItemWidget extends ItemWidget {
	
	public NeedleItemWidget(DoctorGameScreen screen, TextureRegion image, float initX, float initY) {
		super(screen, image, initX, initY, true);
		type = ItemEnum.needle;
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touches from any other pointer are refused and left unhandled.
				if(pointer != 0 || !canClick(pointer)){
					return false;
				}
				// A repeat touch deselects the needle; otherwise the needle becomes the selected
				// item.
				if(Comman.recentItem == ItemEnum.needle){
					Comman.recentItem = ItemEnum.none;
				}else {
					Comman.recentItem = ItemEnum.needle;
				}
				NeedleItemWidget.this.screen.handleStudy(NeedleItemWidget.this);				
				return true;
			}
		});
	}

}
