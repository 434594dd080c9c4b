/*
 * An enemy fly that crosses the screen repeatedly, sometimes leaving wounds on the way. After
 * three crossings it lingers near a stay point and throws poison fog collectibles. act runs the
 * state machine named in the state field, and the listener stuns it with the electric item and
 * costs a life. After a second of hit animation it flees at double speed, or dies once life
 * reaches 0. Turning around flips the three copied texture regions in place, which mirrors the
 * walk, run and hit animations together. Spawned actors go into the scene's lists and are inserted
 * in stage order before enemies.
 */
package com.talriza.doodle.ui.enemy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.block.PoisionFog;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.block.collect.PoisionFogCollect;
import com.talriza.doodle.ui.scene.Scene;

/**
 * 毒雾蝇
 * 
 */
public class PoisionFly extends Enemy {
 	
	/**
	 * Each stun costs one, so the third stun kills.
	 */
	private int life = 3;
	private float speed = 10;
	private float time = 0;
	private float hitTime = 0;
	/**
	 * Seconds spent dropping fog while lingering in state 4, capped at 5 per visit.
	 */
	private float stayTime;
	private int state = 0;// 0走路 1killed 2逃跑 3死去4停住投毒
	/**
	 * Whether a stun also bursts a full fog cloud.
	 */
	private boolean hitGenFog = true;
	private boolean dir;
	
	/**
	 * Reference x positions around which state 4 lingers, set through setStayPosition.
	 */
	private float leftStayX = 400;

	private float rightStayX = 400;
	
	private TextureRegion walk1;
	private TextureRegion walk2;
	private TextureRegion hit1;
	
	private Animation walk;
	private Animation run;
	private Animation hit;
 
	/**
	 * Accumulates delta so the buzz sound plays about once a second.
	 */
	private float soundTime;
	
	/**
	 * Completed walking crossings; the third switches to lingering.
	 */
	private float flyCount;
	
 	public PoisionFly(Scene scene, float x, float y,boolean dir) {
 		this.scene = scene;
 		this.dir = dir;
 		
 		this.setBounds(x, y, 168, 152);
  		
 		// Copies, so the in-place flips on turning do not mirror other users of these regions.
 		walk1 = new TextureRegion(Resource.getGameRegion("epf1"));
 		walk2 = new TextureRegion(Resource.getGameRegion("epf2"));
 		hit1 = new TextureRegion(Resource.getGameRegion("epfh"));
 		
 		walk = new Animation(0.15F, walk1,walk2);
 		// Same frames as walk at double the frame rate, used while fleeing and lingering.
 		run = new Animation(0.075F,walk1,walk2);
 		hit = new Animation(0.15F,walk1,hit1);
  		
 		this.addListener(new PoisionFlyLisener());
 	}
 	
 	@Override
 	public void act(float delta) {
 		// Skipping super.act as well pauses running actions while the scene is hidden.
 		if(!scene.isVisible()){
 			return;
 		}
 		super.act(delta);
 		
 		if(state != 3 && soundTime>1){
 			soundTime-=1;
 			// Volume drops linearly with distance from x 400; at x 1100 it is 1 - 700/1400 = 0.5,
 			// and it is clamped at 0 beyond 1400 units away.
 			float volume = 1-Math.abs(this.getX()-400)/1400;
 			SoundResource.playCangying(volume>=0?volume:0);
 		}
 		soundTime+=delta;
 		
  		time+=delta;
 		
 		if(state == 0){
 			if(dir){
 				this.setX(this.getX()+speed*delta/Comman.RATE);
 				// It travels 1000 units past the edge before wrapping, which keeps it off screen
 				// for a while between crossings.
 				if(this.getX()>800+1000){
 					this.setX(800);
 					this.setY((100+random.nextInt(200)));
  					dir = false;
  					walk1.flip(true,false);
  					walk2.flip(true,false);
  					hit1.flip(true,false);
  					
  					flyCount++;
  					if(flyCount == 3){
  						state = 4;
 						flyCount = 0;
 					}
 				}
 			}else{
 				this.setX(this.getX()-speed*delta/Comman.RATE);
 				if(this.getX()<-1000-this.getWidth()){
 					this.setX(-this.getWidth());
 					this.setY((100+random.nextInt(200)));
 					dir = true;
  					walk1.flip(true,false);
  					walk2.flip(true,false);
  					hit1.flip(true,false);
 					
  					flyCount++;
  					if(flyCount == 3){
 						state = 4;
 						flyCount = 0;
 					}
 				}
 			}
 			// Within x 100..600 each frame has a 1 in 80 chance of leaving a wound.
 			if(getX()>=100&&getX()<=600){
	 			if(random.nextInt(80)==8){
	   				generateWound();
	 			}
 			}
 			
 		}else if(state == 1){
 			// Hit lasts just over a second and then the fly flees; with no life left, dead sets
 			// state 3 instead.
 			hitTime += delta;
 			if(hitTime>1){
 				state = 2;
 				if(life==0){
 					dead();
 				}
 			}
 		}else if(state ==  2){
 			if(dir){
 				// Fleeing runs at double speed and goes 1700 units past the edge before
 				// re-entering as a walker from the opposite side.
 				this.setX(this.getX()+speed*2*delta/Comman.RATE);
 				if(this.getX()>800+1700){
 					this.setX(800);
 					this.setY((100+random.nextInt(200)));
  					dir = false;
  					walk1.flip(true,false);
 					walk2.flip(true,false);
 					hit1.flip(true,false);
 					state = 0;
 				}
 			}else{
 				this.setX(this.getX()-speed*2*delta/Comman.RATE);
 				if(this.getX()<-1700-this.getWidth()){
 					this.setX(-this.getWidth());
 					this.setY((100+random.nextInt(200)));
 					dir = true;
  					walk1.flip(true,false);
 					walk2.flip(true,false);
 					hit1.flip(true,false);
 					state = 0;
 				}
 			}
 		}else if(state == 4){
 			if(dir){
 				// Heading right, it stops once x passes rightStayX plus half its width, which is
 				// 484 with the defaults. It then stays for up to 5 seconds with a 1 in 10 chance
 				// per frame of throwing one fog collectible before moving on.
 				if(stayTime<5 && this.getX()>rightStayX+this.getWidth()/2){
 					stayTime +=delta;
 					if(random.nextInt(10)==0){
 						generateABomb();
 					}
 				}else{
 					this.setX(this.getX()+speed*delta/Comman.RATE);
 				}
 				if(this.getX()>800+1000){
 					this.setX(800);
 					this.setY((100+random.nextInt(200)));
 					dir = false;
 					walk1.flip(true,false);
 					walk2.flip(true,false);
 					hit1.flip(true,false);
 					stayTime = 0;
 					state = 0;
 				}
 			}else{
 				// Heading left, the stop point is leftStayX minus half the width, which is 316
 				// with the defaults.
 				if(stayTime <5 && this.getX()<leftStayX-this.getWidth()/2){
 					stayTime +=delta;
 					if(random.nextInt(10)==0){
 						generateABomb();
 					}
 				}else{
 					this.setX(this.getX()-speed*delta/Comman.RATE);
 				}
 				if(this.getX()<-1000-this.getWidth()){
 					this.setX(-this.getWidth());
 					this.setY((100+random.nextInt(200)));
 					dir = true;
  					walk1.flip(true,false);
 					walk2.flip(true,false);
 					hit1.flip(true,false);
 					stayTime = 0;
 					state = 0;
 				}
 			}
 		}
 	}
 	
 	/**
 	 * Throws 8 to 14 collectibles from the fly's centre to nearby random points and places one 139
 	 * by 101 fog cloud centred there that fades in.
 	 */
 	public void generateBomb(){
 		int count = 8 + random.nextInt(7);
 		float bX = getX()+this.getWidth()/2;
 		float bY = getY()+this.getHeight()/2;
  		Vector2 endP = new Vector2(bX,bY);
  		
		for(int i=0;i<count;i++){
			Vector2 endPoint = generateBloodVector(endP);
			PoisionFogCollect collect = new PoisionFogCollect(scene, getX()+this.getWidth()/2, getY()+this.getHeight()/2, endPoint.x,
 					endPoint.y);
  			
			// Each collectible goes before the newest collectible, else the newest fog, else the
			// first enemy, which keeps all of them below the enemies.
			if(scene.getCollects().size()>0){
 				scene.addActorBefore(scene.getCollects().get(scene.getCollects().size()-1), collect); 
 			}
 			else if(scene.getFogList().size()>0){
 				scene.addActorBefore(scene.getFogList().get(scene.getFogList().size()-1), collect);
 			}
 			else{
 				scene.addActorBefore(scene.getEnemyList().get(0), collect);
 			}
  			scene.getCollects().add(collect);
		}
		
 		// 139/2 is 69 in integer math, so subtracting 0.5 more gives 69.5, exactly half the width,
 		// which centres the cloud.
 		PoisionFog fog = new PoisionFog(scene,endP.x-139/2-0.5F,endP.y-101/2-0.5F,139,101);
  		scene.getFogList().add(fog);
		scene.getBlockList().add(fog);
		scene.getInjects().add(fog);
		scene.addActorBefore(scene.getEnemyList().get(0), fog);
		fog.addAction(Actions.fadeIn(0.15F));
 	}
	
 	/**
 	 * Single collectible used while lingering, with the same stage ordering as generateBomb but no
 	 * fog cloud.
 	 */
 	public void generateABomb(){
		Vector2 endPoint = generateBloodVector(new Vector2(getX()+this.getWidth()/2, getY()+this.getHeight()/2));
 		PoisionFogCollect collect = new PoisionFogCollect(scene, getX()+this.getWidth()/2, getY()+this.getHeight()/2, endPoint.x,
 				endPoint.y);
 			
 		if(scene.getCollects().size()>0){
  			scene.addActorBefore(scene.getCollects().get(scene.getCollects().size()-1), collect); 
 		}
 		else if(scene.getFogList().size()>0){
  			scene.addActorBefore(scene.getFogList().get(scene.getFogList().size()-1), collect);
 		}
 		else{
  			scene.addActorBefore(scene.getEnemyList().get(0), collect);
 		}
 		scene.getCollects().add(collect);
 	}
 	
 	@Override
 	public Vector2 generateBloodVector(Vector2 end) {
 		// Shifts each axis by up to 69 units with a random sign, then clamps x to 100..660 and y
 		// to 30..440. For example, x 120 shifted by 50 to 70 becomes 100.
 		float tempX = end.x-(random.nextBoolean()?random.nextInt(70):-random.nextInt(70));
 		float tempY = end.y-(random.nextBoolean()?-random.nextInt(70):random.nextInt(70));
 		
 		if(tempX<100){
 			tempX = 100;
 		}else if(tempX>660){
 			tempX = 660;
 		}
 		
 		if(tempY<30){
 			tempY = 30;
 		}else if(tempY>440){
 			tempY = 440;
 		}
 		return new Vector2(tempX,tempY);
 	}
 	
 	public void generateWound(){
 		if(getX()>600||getX()<100){
 			return;
 		}
 		// The wound is 50 to 119 wide, a sixth as tall, and tilted -10 to 9. It is placed a
 		// quarter width in from the left edge, clamped to 100..600, at the fly's vertical centre.
 		float size = 50 + random.nextInt(70);
  		float wantX = (getX()+this.getWidth()/4);
 		if(wantX<100){
  			wantX = 100;
  		}else if(wantX>600){
  			wantX = 600;
  		}
 		Wound wound = new Wound(scene,wantX,getY()+this.getHeight()/2 ,size,size/6,-10+random.nextInt(20),WoundState.middle,false);
 		scene.getBlockList().add(wound);
 		// Index 0 draws the wound beneath every other actor.
 		scene.addActorAt(0, wound);
  	}
 	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch,parentAlpha);
 		Color color = getColor();
		 batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
 		
 		// Centring the origin each frame makes rotation pivot about the middle.
 		setOrigin(getWidth()/2,getHeight()/2);
 		
 		if(state ==0 || state == -1){
 			batch.draw(walk.getKeyFrame(time,true), getX(), getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),1,1,getRotation());
 		}else if(state ==1){
 			batch.draw(hit.getKeyFrame(time,true), getX(), getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),1,1,getRotation());
 		}else if(state ==2||state==4){
 			batch.draw(run.getKeyFrame(time,true), getX(), getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),1,1,getRotation());
 		}else{
 			// Reached in the dead state, showing a still frame while fading out.
 			batch.draw(walk1, getX(), getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),1,1,getRotation());
 		}
 	}
 	
 	class PoisionFlyLisener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
 			// Touches without the electric item or on other pointers are declined. Only a walking
 			// or lingering fly is stunned, and its linger and crossing counters restart.
 			if(Comman.recentItem==ItemEnum.electric&&pointer==0){
 				Comman.handleElectric  = true;
 				if(state == 0||state==4){
  					SoundResource.stopCangying();
 					
 					if(hitGenFog){
 						generateBomb();
 					}
 					scene.getScreen().combo();
  					state = 1;
 					hitTime = 0;
 					stayTime = 0;
 					flyCount = 0;
 					
 					life--;
 				}
 			}else{
 				return false;
 			}
 			return true;
 		}
  		
	}
 	
 	public void dead(){
 		// The fade and removal run as actions, but the enemy list entry is dropped at once. State
 		// 3 silences the buzz in act.
 		this.addAction(Actions.sequence(Actions.fadeOut(0.2F),Actions.removeActor()));
  		SoundResource.playSmallDead();
 		state = 3;
 		scene.getEnemyList().remove(this);
 		scene.finishScene();
 		SoundResource.stopCangying();
 	}
 	
 	public void setState(int state) {
 		this.state = state;
 	}
 	
 	public void setHitGenFog(boolean hitGenFog) {
 		this.hitGenFog = hitGenFog;
 	}
 	public void setStayPosition(float leftStayX,float rightStayX) {
 		this.leftStayX = leftStayX;
 		this.rightStayX = rightStayX;
 	}

 	@Override
	public ItemEnum tip() {
 		return ItemEnum.electric;
 	}
}
