/*
 * An enemy actor that patrols across the scene and is driven by a state machine in act(). In state
 * 0 it crosses left and right, wraps around off-screen, and at random spawns a wound, flows and
 * bombs. State 1 is a one-second pause after an accepted electric tap. State 2 flees right at
 * triple speed and comes back in from the right. State 3 is the death sequence, which throws out
 * rings of blood. The touch listener lowers life, and act() calls dead() once life reaches zero.
 * Each spawned collect is also recorded in scene.getCollects(). draw() picks a frame from state
 * and direction, using the shared time counter.
 */
package com.talriza.doodle.ui.enemy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.block.collect.BloodCollect;
import com.talriza.doodle.ui.block.collect.FlowCollect;
import com.talriza.doodle.ui.block.collect.SilyBirdBombCollect;
import com.talriza.doodle.ui.scene.Scene;

/**
 * 鸟人
 * 
 */
public class SilyBird extends Enemy {

    /**
     * Decremented once per accepted electric tap and checked only when the hit pause ends, so the
     * third tap leads to death.
     */
    private int life = 3;
    private float speed = 4;
    /**
     * Animation clock shared by every animation; it is never reset, so a new state starts its
     * animation mid-cycle.
     */
    private float time = 0;
    private float hitTime = 0;
    private float bloodTime = 0;
    /**
     * Number of blood bursts left in state 3; together with bloodR it gives four bursts at radii
     * 40, 60, 80 and 100.
     */
    private float bloodLeft = 4;
    private float bloodR = 40;
    private float soundTime = 0;

    /**
     * 0 patrol, 1 hit pause, 2 flee, 3 dying; draw() also treats -1, which setState() can set,
     * like patrol, while act() only plays sound and advances time for it.
     */
    private int state = 0;
    private boolean dir;// true表示向右，false表示向左

    /**
     * Set by generateBomb(); it stops further patrol bombs until the bird wraps around or returns
     * from fleeing.
     */
    private boolean isFlow = false;

    private TextureRegion walk1;
    private TextureRegion walk2;
    private Animation walk;
    private Animation run;
    private Animation back;
    private Animation hit;

    /**
     * Allows at most one wound per rightward pass; it is cleared only on the wrap that starts a
     * rightward pass, and stays false if generateWound() bails out at the edges.
     */
    private boolean wound = false;
    /**
     * Allows at most one patrol flow per leftward pass; it is cleared when a leftward pass starts,
     * either by wrapping or by returning from fleeing.
     */
    private boolean genFlow = false;

    public SilyBird(Scene scene, float x, float y, boolean dir) {
        this.scene = scene;
        this.dir = dir;
        setBounds(x, y, 192, 212);
        this.walk1 = Resource.getGameRegion("e1");
        this.walk2 = Resource.getGameRegion("e2");
        this.walk = new Animation(0.25f, walk1, walk2);
        this.run = new Animation(0.15f, walk1, walk2);
        this.back = new Animation(0.25f, Resource.getGameRegion("es1"), Resource.getGameRegion("es2"));
        this.hit = new Animation(0.15f, walk1, Resource.getGameRegion("eb1"));

        addListener(new SilyBirdLisener());
    }

    @Override
    public void act(float delta) {
        // While the scene is hidden nothing runs, not even super.act(), so queued actions such as
        // the death fade pause too.
        if (!scene.isVisible()) {
            return;
        }

        super.act(delta);

        // While alive, a cry plays every 0.8 s with volume falling off with distance from x = 400,
        // e.g. x = 850 gives 1 - 450/900 = 0.5, and anything over 900 away is clamped to 0.
        if (state <= 2) {
            soundTime += delta;
            if (soundTime > 0.8f) {
                soundTime = 0;
                float volume = (1 - Math.abs(getX() - 800 / 2) / 900f);
                SoundResource.playBird(volume > 0 ? volume : 0);
            }
        }
        time += delta;
        if (state == 0) {
            if (dir) {
                setX(getX() + speed * delta / Comman.RATE);
                // Past x = 1300 going right, it reappears at x = 800 heading left at a new height
                // of 70..199.
                if (getX() > 1300) {
                    setX(800);
                    setY(random.nextInt(130) + 70);
                    this.dir = false;
                    this.isFlow = false;
                    this.genFlow = false;
                }
                // Roughly a 1-in-85 chance per frame while moving right.
                if (!wound && (random.nextInt(85) == 8)) {
                    generateWound();
                }
            } else {
                setX(getX() - speed * delta / Comman.RATE);
                // With a width of 192 this wraps below x = -692 and moves it to x = -192, just off
                // the left edge, heading right.
                if (getX() < -500 - getWidth()) {
                    setX(-getWidth());
                    setY(random.nextInt(130) + 70);
                    this.dir = true;
                    this.isFlow = false;
                    this.wound = false;
                }
                // Roughly a 1-in-75 chance per frame, and only while x is within 100..550.
                if (random.nextInt(75) == 1 && !genFlow && getX() >= 100 && getX() <= 550) {
                    genFlow = true;
                    // Jitters the body centre by -29..29 on each axis.
                    float flowX = getX() + getWidth() / 2 + (random.nextBoolean() ? random.nextInt(30) : -random.nextInt(30));
                    float flowY = getY() + getHeight() / 2
                            + (random.nextBoolean() ? random.nextInt(30) : -random.nextInt(30));
                    // x is clamped to 100..600, but y is only capped above at 410.
                    if (flowX < 100) {
                        flowX = 100;
                    }
                    flowX = flowX > 600 ? 600 : flowX;
                    flowY = flowY > 410 ? 410 : flowY;
                    FlowCollect collect = new FlowCollect(scene, flowX, flowY, 78 + random.nextInt(78), 53 + random.nextInt(53),
                            random.nextInt(360), true);
                    // With no collects yet, it is placed before the first listed enemy so it draws
                    // beneath it; later collects go right after the last one so they keep their
                    // spawn order. This requires a non-empty enemy list.
                    if (scene.getCollects().size() == 0) {
                        scene.addActorBefore(scene.getEnemyList().get(0), collect);
                    } else {
                        scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), collect);
                    }
                    scene.getCollects().add(collect);
                }
            }
            // Roughly a 1-in-80 chance per frame within x 100..600, in either direction, until a
            // bomb has been made this pass.
            if (!isFlow && getX() >= 100 && getX() <= 600) {
                if (random.nextInt(80) == 8) {
                    generateBomb();
                }
            }
        } else if (state == 1) {
            hitTime += delta;
            if (hitTime > 1) {
                state = 2;
                // life is checked only here, so the bird first enters state 2 and dead() then
                // switches it to state 3 in the same frame.
                if (life == 0) {
                    dead();
                }
            }
        } else if (state == 2) {
            // Flees at triple patrol speed without changing dir, so it keeps facing right.
            setX(getX() + speed * 3 * delta / Comman.RATE);
            if (getX() > 1500) {
                setX(800);
                setY(random.nextInt(130) + 70);
                this.dir = false;
                this.isFlow = false;
                this.genFlow = false;
                state = 0;
            }
        } else if (state == 3) {
            // Every 0.25 s: bloodLeft goes 4 to 3, to 2 (flows), to 1, to 0 (bombs and fade),
            // after which bloodLeft being 0 stops all further work.
            if (bloodLeft > 0) {
                bloodTime += delta;
                if (bloodTime >= 0.25) {
                    bloodTime = 0;
                    generateDeadBlood(bloodR);
                    bloodLeft--;
                    if (bloodLeft == 2) {
                        generateFlow(false);
                    } else if (bloodLeft == 0) {
                        generateBomb();
                    }
                    bloodR += 20;
                    if (bloodLeft == 0) {
                        this.addAction(Actions.sequence(Actions.fadeOut(1.3f), Actions.removeActor()));
                        // It leaves the enemy list at once, while the actor stays on stage for the
                        // 1.3 s fade before removeActor.
                        scene.getEnemyList().remove(this);
                    }
                }
            }
        }
    }

    /**
     * Spawns 2..4 bombs near the centre; width is 28..55 and height keeps a 61:56 ratio, e.g.
     * width 56 gives height 61.
     */
    public void generateBomb() {
        this.isFlow = true;
        int len = 2 + random.nextInt(3);
        for (int i = 0; i < len; i++) {
            float x = getX() + getWidth() / 2 - random.nextInt(40);
            float y = getY() + getHeight() / 2 + (random.nextBoolean() ? random.nextInt(60) : -random.nextInt(60));
            float bombw = 28 + random.nextInt(28);
            float bombh = 61 * bombw / 56;
            SilyBirdBombCollect collect = new SilyBirdBombCollect(scene, x, y, bombw, bombh);
            // The first collect goes before the first patch if any exist, otherwise before the
            // first enemy.
            if (scene.getCollects().size() == 0) {
                if (scene.getPatchList().size() > 0) {
                    scene.addActorBefore(scene.getPatchList().get(0), collect);
                } else {
                    scene.addActorBefore(scene.getEnemyList().get(0), collect);
                }
            } else {
                scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), collect);
            }
            scene.getCollects().add(collect);
        }
    }

    /**
     * Does nothing outside x 100..600; the wound is 60..129 wide, one sixth as tall, tilted -10..9
     * degrees, and inserted at index 0 so it draws under every other actor.
     */
    public void generateWound() {
        if (this.getX() > 600 || this.getX() < 100) {
            return;
        }
        this.wound = true;
        float width = 60 + random.nextInt(70);
        float x = getX() + getWidth() / 4;
        x = x < 100 ? 100 : (x > 600 ? 600 : x);
        Wound wound = new Wound(scene, x, getY() + getHeight() / 2, width, width / 6, -10 + random.nextInt(20), WoundState.middle,
                false);
        scene.getBlockList().add(wound);
        scene.addActorAt(0, wound);
    }

    /**
     * Spawns 1..3 flows. With area set, the first stays within ±29 of the centre and carries the
     * true flag, and the rest spread ±89; otherwise all spread ±89 with the flag false.
     */
    public void generateFlow(boolean area) {
        int len = random.nextInt(3) + 1;
        if (area) {
            for (int i = 0; i < len; i++) {
                float x = getX() + getWidth() / 2
                        + (random.nextBoolean() ? random.nextInt(i == 0 ? 30 : 90) : -random.nextInt(i == 0 ? 30 : 90));
                float y = getY()
                        + getHeight() / 2
                        + (random.nextBoolean() ? random.nextInt(i == 0 ? 30 : 90) : -random.nextInt(i == 0 ? 30 : 90));
                if (x < 100) {
                    x = 100;
                }
                // x is clamped to 100..580, and y is only capped above at 420.
                x = x > 580 ? 580 : x;
                y = y > 420 ? 420 : y;
                FlowCollect collect = new FlowCollect(scene, x, y, random.nextInt(78) + 78, random.nextInt(53) + 53,
                        random.nextInt(360), i == 0);
                if (scene.getCollects().size() == 0) {
                    scene.addActorBefore(scene.getEnemyList().get(0), collect);
                } else {
                    scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), collect);
                }
                scene.getCollects().add(collect);
            }
        } else {
            for (int i = 0; i < len; i++) {
                float x = getX() + getWidth() / 2 + (random.nextBoolean() ? random.nextInt(90) : -random.nextInt(90));
                float y = getY() + getHeight() / 2 + (random.nextBoolean() ? random.nextInt(90) : -random.nextInt(90));
                if (x < 100) {
                    x = 100;
                }
                x = x > 580 ? 580 : x;
                y = y > 420 ? 420 : y;
                FlowCollect collect = new FlowCollect(scene, x, y, random.nextInt(78) + 78, random.nextInt(53) + 53,
                        random.nextInt(360), false);
                if (scene.getCollects().size() == 0) {
                    scene.addActorBefore(scene.getEnemyList().get(0), collect);
                } else {
                    scene.addActorAfter(scene.getCollects().get(scene.getCollects().size() - 1), collect);
                }
                scene.getCollects().add(collect);
            }
        }
    }

    /**
     * The frame is drawn at the actor's bounds and rotated about its centre; right uses walk and
     * left uses back, while dying shows the static walk1.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        setOrigin(getWidth() / 2, getHeight() / 2);
        TextureRegion region = null;
        if (state == 0 || state == -1) {
            if (dir) {
                region = walk.getKeyFrame(time, true);
            } else {
                region = back.getKeyFrame(time, true);
            }
        } else if (state == 1) {
            region = hit.getKeyFrame(time, true);
        } else if (state == 2) {
            region = run.getKeyFrame(time, true);
        } else {
            region = walk1;
        }

        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1, getRotation());
    }

    /**
     * Only the first pointer with the electric item on a right-facing bird is claimed. A
     * right-facing bird in the hit or flee state still returns true, so the tap is consumed
     * without damage.
     */
    class SilyBirdLisener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (Comman.recentItem == ItemEnum.electric) {
                if (dir && pointer == 0) {
                    if (state == 0) {
                        Comman.handleElectric = true;
                        generateFlow(true);
                        state = 1;
                        hitTime = 0;
                        life--;
                        scene.getScreen().combo();
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Called from act() after the final hit pause; it drops a bomb, stops the cry and starts the
     * blood sequence.
     */
    public void dead() {
        generateBomb();
        SoundResource.playSmallDead();
        SoundResource.stopBird();
        state = 3;
    }

    /**
     * Each of the 12 blood drops starts at the centre with a target near radius R, jittered ±19.
     * Because angle grows by i*30 cumulatively, the offsets from the random start are 0, 30, 90,
     * 180, 300, 450... degrees. Each drop is inserted right after the first listed enemy.
     */
    public void generateDeadBlood(float R) {
        Vector2 s = new Vector2(getX() + getWidth() / 2, getY() + getHeight() / 2);
        float angle = random.nextInt(360);
        for (int i = 0; i < 12; i++) {
            angle += i * 30;
            float x = s.x + MathUtils.cosDeg(angle) * R + (random.nextBoolean() ? random.nextInt(20) : -random.nextInt(20));
            float y = s.y + MathUtils.sinDeg(angle) * R + (random.nextBoolean() ? random.nextInt(20) : -random.nextInt(20));
            BloodCollect collect = new BloodCollect(scene, getX() + getWidth() / 2, getY() + getHeight() / 2, x, y);
            scene.addActorAfter(scene.getEnemyList().get(0), collect);
            scene.getCollects().add(collect);
        }
    }

    /**
     * Sets the state directly without resetting hitTime, life or position.
     */
    public void setState(int state) {
        this.state = state;
    }
}
