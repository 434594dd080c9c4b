/*
 * Toolbar button for the plug item. A touch from pointer 0 toggles Comman.recentItem between plug
 * and none, then passes the widget to the screen's handleStudy.
 */
package com.talriza.doodle.ui.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.base.DoctorGameScreen;

public class PlugItemWidget extends ItemWidget {
	
	public PlugItemWidget(DoctorGameScreen screen, TextureRegion image, float initX, float initY) {
		super(screen, image, initX, initY, true);
		type = ItemEnum.plug;
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touches from any other pointer are refused and left unhandled.
				if(pointer != 0 || !canClick(pointer)){
					return false;
				}
				// A repeat touch deselects the plug; otherwise the plug becomes the selected item.
				if(Comman.recentItem == ItemEnum.plug){
					Comman.recentItem = ItemEnum.none;
				}else {
					Comman.recentItem = ItemEnum.plug;
				}
				PlugItemWidget.this.screen.handleStudy(PlugItemWidget.this);				
				return true;
			}
		});
	}

}
