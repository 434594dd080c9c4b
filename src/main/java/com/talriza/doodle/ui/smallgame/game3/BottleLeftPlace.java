/*
 * Spawns one random organ widget that slides left from x 620 or 630 to 590. The base Place step
 * runs first, then the widget is handed to the scene.
 */
package com.talriza.doodle.ui.smallgame.game3;

public class BottleLeftPlace extends Place {

	public BottleLeftPlace(SmallGame3Scene scene) {
		super(scene);
	}

	@Override
	public void newWidget() {
		super.newWidget();
		// Nine equally likely cases cycle heart, lungs and stomach. The last flag is set only for
		// 0 to 2, and the next-to-last flag is set for every lungs and stomach case but no heart.
		int r=random.nextInt(9);
		
		CuttableWidget widget=null;
		if(r==0){
			widget=new HeartWidget(scene, this, 630, 220, 590, 220, 0, CuttableWidget.LEFT, false, true);
		}else if(r==1){
			widget=new LungsWidget(scene, this, 620, 206, 590, 206, 0, CuttableWidget.LEFT, true, true);
		}else if(r==2){
			widget=new StomachWidget(scene, this, 620, 214, 590, 214, -10, CuttableWidget.LEFT, true, true);
		}else if(r==3){
			widget=new HeartWidget(scene, this, 630, 220, 590, 220, 0, CuttableWidget.LEFT, false, false);
		}else if(r==4){
			widget=new LungsWidget(scene, this, 620, 206, 590, 206, 0, CuttableWidget.LEFT, true, false);
		}else if(r==5){
			widget=new StomachWidget(scene, this, 620, 214, 590, 214, -10, CuttableWidget.LEFT, true, false);
		}else if(r==6){
			widget=new HeartWidget(scene, this, 630, 220, 590, 220, 0, CuttableWidget.LEFT, false, false);
		}else if(r==7){
			widget=new LungsWidget(scene, this, 620, 206, 590, 206, 0, CuttableWidget.LEFT, true, false);
		}else if(r==8){
			widget=new StomachWidget(scene, this, 620, 214, 590, 214, -10, CuttableWidget.LEFT, true, false);
		}
		scene.addWidget(widget);
	}

}
