/*
 * Spawns one random organ widget that starts below the bottom edge at a negative y and slides 30
 * up into view. The base Place step runs first, then the widget is handed to the scene.
 */
package com.talriza.doodle.ui.smallgame.game3;

public class BottomDeskUpPlace extends Place{

	public BottomDeskUpPlace(SmallGame3Scene scene) {
		super(scene);
	}

	@Override
	public void newWidget() {
		super.newWidget();
		// Nine equally likely cases cycle heart, lungs and stomach with rotations -45, 50 and 110.
		// The last flag is true only for 0 to 2, so one spawn in three has it.
		int r=random.nextInt(9);
		
		CuttableWidget widget=null;
		if(r==0){
			widget=new HeartWidget(scene, this, 500, -60, 500, -30, -45, CuttableWidget.LEFT, false, true);
		}else if(r==1){
			widget=new LungsWidget(scene, this, 450, -100, 450, -70, 50, CuttableWidget.LEFT, false, true);
		}else if(r==2){
			widget=new StomachWidget(scene, this, 470, -100, 470, -70, 110, CuttableWidget.LEFT, false, true);
		}else if(r==3){
			widget=new HeartWidget(scene, this, 500, -60, 500, -30, -45, CuttableWidget.LEFT, false, false);
		}else if(r==4){
			widget=new LungsWidget(scene, this, 450, -100, 450, -70, 50, CuttableWidget.LEFT, false, false);
		}else if(r==5){
			widget=new StomachWidget(scene, this, 470, -100, 470, -70, 110, CuttableWidget.LEFT, false, false);
		}else if(r==6){
			widget=new HeartWidget(scene, this, 500, -60, 500, -30, -45, CuttableWidget.LEFT, false, false);
		}else if(r==7){
			widget=new LungsWidget(scene, this, 450, -100, 450, -70, 50, CuttableWidget.LEFT, false, false);
		}else if(r==8){
			widget=new StomachWidget(scene, this, 470, -100, 470, -70, 110, CuttableWidget.LEFT, false, false);
		}
		
		scene.addWidget(widget);
	}

}
