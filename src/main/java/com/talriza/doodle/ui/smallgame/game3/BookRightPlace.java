/*
 * Spawns one random organ widget each time newWidget runs. The base Place step runs first, then
 * the widget slides rightward from x 340 or 400 into the scene and is handed to the scene.
 */
package com.talriza.doodle.ui.smallgame.game3;

public class BookRightPlace extends Place{
	public BookRightPlace(SmallGame3Scene scene) {
		super(scene);
	}

	@Override
	public void newWidget() {
		super.newWidget();
		// plus adds 0 to 20 to the end x, so the slide length varies; a heart with plus 10 moves
		// from 400 to 450.
		float plus=20*random.nextFloat();
		// r from 0 to 8 cycles heart, lungs and stomach, so each kind has a one in three chance.
		// Only 6 to 8 set the last flag true.
		int r=random.nextInt(9);
		
		CuttableWidget widget=null;
		if(r==0){
			widget=new HeartWidget(scene, this, 400, 225, 440+plus, 225, -45, CuttableWidget.LEFT, true, false);
		}else if(r==1){
			widget=new LungsWidget(scene, this, 340, 220, 380+plus, 220, 0, CuttableWidget.LEFT, false, false);
		}else if(r==2){
			widget=new StomachWidget(scene, this, 340, 225, 370+plus, 225, 0, CuttableWidget.LEFT, false, false);
		}else if(r==3){
			widget=new HeartWidget(scene, this, 400, 225, 440+plus, 225, -45, CuttableWidget.LEFT, true, false);
		}else if(r==4){
			widget=new LungsWidget(scene, this, 340, 220, 380+plus, 220, 0, CuttableWidget.LEFT, false, false);
		}else if(r==5){
			widget=new StomachWidget(scene, this, 340, 225, 370+plus, 225, 0, CuttableWidget.LEFT, false, false);
		}else if(r==6){
			widget=new HeartWidget(scene, this, 400, 220, 440+plus, 220, 0, CuttableWidget.LEFT, true, true);
		}else if(r==7){
			widget=new LungsWidget(scene, this, 340, 220, 380+plus, 220, 0, CuttableWidget.LEFT, false, true);
		}else if(r==8){
			widget=new StomachWidget(scene, this, 340, 220, 370+plus, 220, 0, CuttableWidget.LEFT, false, true);
		}
		
		scene.addWidget(widget);
	}

}
