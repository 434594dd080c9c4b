/*
 * Runs the lungs stage in three steps. The seats, frame and flower start in a separate group g,
 * and dragging g with the hand to within 25 units of the lungs moves them into the lungs. Then the
 * lungs shrink toward 400 wide every 0.1 s, draining patient hp, while drags on the flower grow
 * them to 542 wide, which moves the parts back into g over the lungs. Dropping g on the plate then
 * finishes the scene; a miss snaps g back.
 */
package com.talriza.doodle.ui.spe.lungs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.spe.Special;

public class Lungs extends Special{
	
	private TextureRegion backGround;
	/**
	 * Width-to-height ratio held on every resize; 400 / 342.43542 gives this value, so the
	 * starting bounds already fit it.
	 */
	private static final float SCLAE = 1.1681035f;
	private Kuang kuang;
	private Flower flower;
	private Seat west,east,south,north;
	private float lastX,lastY,decreaseTime;
	/**
	 * Set false at full size, which stops the shrinking and makes touchUp aim the drop at the
	 * plate.
	 */
	private boolean move = true;
	private Group g;
	public Lungs(Scene scene){
		this.scene = scene;
		setBounds(200,137.56458f,400,342.43542f);
		backGround = Resource.getGameRegion("fei");
		kuang = new Kuang(this);
		flower = new Flower(this);
		west = new Seat(this, Direction.West);
		east = new Seat(this, Direction.East);
		north = new Seat(this, Direction.North);
		south = new Seat(this, Direction.South);
		g = new Group();
		g.setSize(400, 342.43542f);
		g.setPosition(0,-130);
		scene.showPlate(true);
		g.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer == 0 && Comman.recentItem == ItemEnum.hand){
					lastX = Gdx.input.getX();
					lastY = 480 - Gdx.input.getY();
					return true;
				}
				return false;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(pointer == 0 && Comman.recentItem == ItemEnum.hand){
					float dx = 0,dy = 0;
					float cx = 0,cy = 0;
					cx = Gdx.input.getX();
					cy = 480 - Gdx.input.getY();
					dx = (cx - lastX)/Comman.SCALE_WIDTH;
					dy = (cy - lastY)/Comman.SCALE_HEIGHT;
					g.setPosition(g.getX() + dx, g.getY() + dy);
					// A z-index at the child count puts g above the scene's other actors while it
					// is dragged.
					g.setZIndex(scene.getChildren().size);
					lastX = Gdx.input.getX();
					lastY = 480 - Gdx.input.getY();
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
					if(!move){
						if(!scene.inPlate()){
							g.setPosition(getX(),getY());
							Vector2 v = new Vector2(Gdx.input.getX(),Gdx.input.getY());
							g.getStage().screenToStageCoordinates(v);
							scene.showDropEffect(v.x, v.y);
						}else{
							g.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.removeActor()));
							finish = true;
							scene.finishScene();
							scene.getScreen().combo();
						}
					}else{
						// The parts count as placed when g is within 25 of the lungs on both axes;
						// g at (210, 130) against lungs at (200, 137.56) passes.
						if(g.getX() - getX() >= -25 && g.getX() - getX() <=  25 && g.getY() - getY() >=  -25 && g.getY() - getY() <= 25){
							g.remove();
							scene.getScreen().combo();
							// Adding each part to the lungs takes it out of g, so from here the
							// flower's own listener accepts drags.
							addActor(west);
							addActor(east);
							addActor(north);
							addActor(south);
							addActor(kuang);
							addActor(flower);
							scene.showPlate(false);
						}else{
							g.setPosition(0,-130);
							Vector2 v = new Vector2(Gdx.input.getX(),Gdx.input.getY());
							g.getStage().screenToStageCoordinates(v);
							scene.showDropEffect(v.x, v.y);
						}
					}
			}
			
		});
		g.addActor(west);
		g.addActor(east);
		g.addActor(north);
		g.addActor(south);
		g.addActor(kuang);
		g.addActor(flower);
		scene.addActor(g);
		addListener(new InputListener());
	}

	/**
	 * Widens by 2 and recomputes height from SCLAE; Y drops by the height gain so the top edge
	 * stays put, and X drops by 1 so the growth is even on both sides. E.g. 400 by 342.44 becomes
	 * 402 by 344.15, with Y down 1.71.
	 */
	public void increase(){
		if(getWidth() < 542 && !finish){
			setWidth(getWidth() + 2);
			setX(getX() - 1);
			setY(getY() - (getWidth()*1/SCLAE - getHeight()));
			setHeight(getWidth() * 1/SCLAE);
			kuang.increase(2, 2/SCLAE);
			flower.increase(2, 2/SCLAE);
			west.increase(2, 2/SCLAE);
			east.increase(2, 2/SCLAE);
			north.increase(2, 2/SCLAE);
			south.increase(2, 2/SCLAE);
		}
		// At 542 wide the parts return to g, which is placed over the lungs and re-added to the
		// scene, and move turns false.
		if(getWidth() >= 542 && !finish){
			g.addActor(west);
			g.addActor(east);
			g.addActor(north);
			g.addActor(south);
			g.addActor(kuang);
			g.addActor(flower);
			g.setPosition(getX(), getY());
			move = false;
			scene.getScreen().combo();
			SoundResource.playChock();
			scene.addActor(g);
			scene.showPlate(true);
		}
	}
	
	/**
	 * Mirror of increase with a floor of 400; each step also takes 10 * delta hp, delta being
	 * act's frame time, so 0.16 hp at a 0.016 s frame.
	 */
	public void decrease(float delta){
		if(getWidth() > 400){
		setWidth(getWidth() - 2);
		setX(getX() + 1);
		setY(getY() - (getWidth()*1/SCLAE - getHeight()));
		setHeight(getWidth() * 1/SCLAE);
		kuang.increase(-2, -2/SCLAE);
		flower.increase(-2, -2/SCLAE);
		west.increase(-2, -2/SCLAE);
		east.increase(-2, -2/SCLAE);
		north.increase(-2, -2/SCLAE);
		south.increase(-2, -2/SCLAE);
		scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp() - 10 * delta);
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(backGround, getX(), getY(),getWidth(),getHeight());
		super.draw(batch, parentAlpha);	
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// At most one shrink per frame, keeping the remainder: seven 0.016 s frames reach 0.112,
		// shrink once and leave 0.012.
		decreaseTime += delta;
		if(decreaseTime > 0.1  && !finish && move){
			decrease(delta);
			decreaseTime -= 0.1f;
		}
	}
	
	@Override
	public ItemEnum tip() {
		return ItemEnum.hand;
	}
}
