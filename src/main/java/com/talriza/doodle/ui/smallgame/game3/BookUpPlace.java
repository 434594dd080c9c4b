/*
 * Spawns one random organ widget that slides upward from y 200 into the scene. The base Place step
 * runs first, then the widget is handed to the scene.
 */
package com.talriza.doodle.ui.smallgame.game3;

public class BookUpPlace extends Place{

	public BookUpPlace(SmallGame3Scene scene) {
		super(scene);
	}

	@Override
	public void newWidget() {
		super.newWidget();
		// Nine equally likely cases cycle heart, lungs and stomach. The last flag is true only for
		// 0 to 2, so one spawn in three has it; hearts rise 110 and the others rise 70.
		int r=random.nextInt(9);
		
		CuttableWidget widget=null;
		if(r==0){
			widget=new HeartWidget(scene, this, 360, 200, 360, 310, -45,CuttableWidget.LEFT, false, true);
		}else if(r==1){
			widget=new LungsWidget(scene, this, 320, 200, 320, 270, 50,CuttableWidget.LEFT, false, true);
		}else if(r==2){
			widget=new StomachWidget(scene, this, 320, 200, 320, 270, 90, CuttableWidget.LEFT, false, true);
		}else if(r==3){
			widget=new HeartWidget(scene, this, 360, 200, 360, 310, -45,CuttableWidget.LEFT, false, false);
		}else if(r==4){
			widget=new LungsWidget(scene, this, 320, 200, 320, 270, 50,CuttableWidget.LEFT, false, false);
		}else if(r==5){
			widget=new StomachWidget(scene, this, 320, 200, 320, 270, 90,CuttableWidget.LEFT, false, false);
		}else if(r==6){
			widget=new HeartWidget(scene, this, 360, 200, 360, 310, -45,CuttableWidget.LEFT, false, false);
		}else if(r==7){
			widget=new LungsWidget(scene, this, 320, 200, 320, 270, 50,CuttableWidget.LEFT, false, false);
		}else if(r==8){
			widget=new StomachWidget(scene, this, 320, 200, 320, 270, 90,CuttableWidget.LEFT, false, false);
		}
		
		scene.addWidget(widget);
	}

}
