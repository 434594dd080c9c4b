/*
 * Toolbar button for the electric item. A touch from pointer 0 toggles Comman.recentItem between
 * electric and none and reports the widget to handleStudy; doClick selects it from code instead.
 */
package com.talriza.doodle.ui.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.screen.base.DoctorGameScreen;

public class ElectricItemWidget extends ItemWidget {
	
	public ElectricItemWidget(DoctorGameScreen screen, TextureRegion image, float initX, float initY) {
		super(screen, image, initX, initY, true);
		type = ItemEnum.electric;
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer != 0 || !canClick(pointer)){
					return false;
				}
				// A second touch on the selected item deselects it.
				if(Comman.recentItem == ItemEnum.electric){
					Comman.recentItem = ItemEnum.none;
				}else {
					Comman.recentItem = ItemEnum.electric;
				}
				ElectricItemWidget.this.screen.handleStudy(ElectricItemWidget.this);				
				return true;
			}
		});
	}
	
	/**
	 * Selects the item without a touch. The base method marks it used, and recentItem is forced to
	 * electric, not toggled. No animation plays and handleStudy is not called.
	 */
	@Override
	public void doClick() {
		super.doClick();
		Comman.recentItem = ItemEnum.electric;
	}

}
