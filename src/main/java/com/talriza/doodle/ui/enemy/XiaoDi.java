/*
 * An enemy that sleeps until the device is shaken hard enough, then flies around a bounded box,
 * changing direction every three seconds and falling asleep again after five. An electric tap
 * during flight knocks it out. The hand item can then drag it, and dropping it where
 * scene.inPlate() is true removes it and finishes the scene; otherwise it snaps back. tip()
 * reports which item fits the current state.
 */
package com.talriza.doodle.ui.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.scene.Scene;

/**
 * 小弟
 * 
 */
public class XiaoDi extends Enemy {

    private int state;// 0休眠，1飞行，2死亡
    private float time;// 动画时间
    /**
     * Time since the last wake-up; flight ends when it passes 5 s.
     */
    private float flyTime;
    /**
     * Time since the last direction choice; a new one is chosen when it passes 3 s.
     */
    private float dirTime;
    /**
     * Shake threshold of 15..24 in accelerometer units (m/s² in libGDX, gravity included), so a
     * device lying still near 9.8 does not wake it.
     */
    private float needShakeNum;
    private Direction dir;
    /**
     * Last pointer position with y flipped to point up against a 480-pixel height.
     */
    private float lastX, lastY;
    /**
     * Z-index before dragging, restored when a drag does not land in the plate.
     */
    private float lastZ;
    /**
     * Position at the moment of knock-out, which a failed drop snaps back to.
     */
    private float initX, initY;
    // 动画资源
    private Animation sleep, fly;
    private TextureRegion hit;

    public XiaoDi(Scene scene, float x, float y) {
        this.scene = scene;
        setBounds(x, y, 110, 112);
        sleep = new Animation(1, Resource.getGameRegion("e3"), Resource.getGameRegion("e4"));
        fly = new Animation(0.15f, Resource.getGameRegion("e1"), Resource.getGameRegion("e2"));
        hit = Resource.getGameRegion("ed");
        // A random start phase keeps several sleeping instances from animating in sync.
        time = random.nextFloat();
        needShakeNum = 15 + random.nextInt(10);
        addListener(new XiaoDiLisener());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
        // dir stays null until wakeUp() calls reDir(), so the direction switch below never runs
        // without a direction.
        if (state == 0) {
            // 加速度各轴矢量值的平方和开根，得到总矢量值
            float acclNum = (float) Math.sqrt(Math.pow(Gdx.input.getAccelerometerX(), 2) + Math.pow(Gdx.input.getAccelerometerY(), 2)
                    + Math.pow(Gdx.input.getAccelerometerZ(), 2));
            if (acclNum > needShakeNum) {
                wakeUp();
            }
        } else if (state == 1) {
            flyTime += delta;
            dirTime += delta;
            // Each step moves 2*delta/RATE per axis and stops at x 100..610 and y 50..380; on
            // diagonals each axis stops on its own, so the other can keep going.
            switch (dir) {
            case East:
                if (getX() < 610) {
                    setX(getX() + 2 * delta / Comman.RATE);
                }
                break;
            case West:
                if (getX() > 100) {
                    setX(getX() - 2 * delta / Comman.RATE);
                }
                break;
            case North:
                if (getY() < 380) {
                    setY(getY() + 2 * delta / Comman.RATE);
                }
                break;
            case South:
                if (getY() > 50) {
                    setY(getY() - 2 * delta / Comman.RATE);
                }
                break;
            case NorthEast:
                if (getY() < 380) {
                    setY(getY() + 2 * delta / Comman.RATE);
                }
                if (getX() < 610) {
                    setX(getX() + 2 * delta / Comman.RATE);
                }
                break;
            case NorthWest:
                if (getY() < 380) {
                    setY(getY() + 2 * delta / Comman.RATE);
                }
                if (getX() > 100) {
                    setX(getX() - 2 * delta / Comman.RATE);
                }
                break;
            case SouthEast:
                if (getY() > 50) {
                    setY(getY() - 2 * delta / Comman.RATE);
                }
                if (getX() < 610) {
                    setX(getX() + 2 * delta / Comman.RATE);
                }
                break;
            case SouthWest:
                if (getY() > 50) {
                    setY(getY() - 2 * delta / Comman.RATE);
                }
                if (getX() > 100) {
                    setX(getX() - 2 * delta / Comman.RATE);
                }
                break;
            }
            // Direction changes every 3 s, and after 5 s of flight it sleeps until shaken again.
            if (dirTime > 3) {
                reDir();
            }
            if (flyTime > 5) {
                sleep();
            }
        }
    }

    private void sleep() {
        this.state = 0;
    }

    /**
     * Near the right edge (x > 560) it turns west and near the left (x < 130) east, bending
     * diagonally near the top (y > 340) or bottom (y < 80), e.g. x = 580, y = 360 gives SouthWest.
     * Otherwise one of the eight directions is chosen at random.
     */
    private void reDir() {
        dirTime = 0;
        if (getX() > 560) {
            if (getY() > 340) {
                dir = Direction.SouthWest;
            } else if (getY() < 80) {
                dir = Direction.NorthWest;
            } else {
                dir = Direction.West;
            }
        } else if (getX() < 130) {
            if (getY() > 340) {
                dir = Direction.SouthEast;
            } else if (getY() < 80) {
                dir = Direction.NorthEast;
            } else {
                dir = Direction.East;
            }
        } else {
            switch (random.nextInt(8)) {
            case 0:
                dir = Direction.East;
                break;
            case 1:
                dir = Direction.West;
                break;
            case 2:
                dir = Direction.North;
                break;
            case 3:
                dir = Direction.South;
                break;
            case 4:
                dir = Direction.NorthEast;
                break;
            case 5:
                dir = Direction.NorthWest;
                break;
            case 6:
                dir = Direction.SouthEast;
                break;
            case 7:
                dir = Direction.SouthWest;
                break;
            }
        }
    }

    private void wakeUp() {
        this.state = 1;
        this.flyTime = 0;
        reDir();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        if (state == 0) {// 沉睡
            batch.draw(sleep.getKeyFrame(time, true), getX(), getY());
        } else if (state == 1) {// 飞行
            batch.draw(fly.getKeyFrame(time, true), getX(), getY());
        } else if (state == 2) {// 死亡
            batch.draw(hit, getX(), getY());
        }
    }

    class XiaoDiLisener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer != 0) {
                return false;
            }
            if (Comman.recentItem == ItemEnum.electric) {
                if (state == 1) {
                    Comman.handleElectric = true;
                    // The knock-out spot is stored so a drop outside the plate can restore it.
                    initX = getX();
                    initY = getY();
                    state = 2;
                    scene.getScreen().combo();
                    SoundResource.playSmallDead();
                }
            } else if (Comman.recentItem == ItemEnum.hand) {
                if (state == 2) {
                    scene.getScreen().combo();
                    lastZ = getZIndex();
                    lastX = Gdx.input.getX();
                    // Records the z-index and grab point that touchDragged() measures its motion
                    // from.
                    lastY = 480 - Gdx.input.getY();
                }
            }
            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if (pointer != 0) {
                return;
            }
            if (Comman.recentItem == ItemEnum.hand) {
                if (state == 2) {
                    scene.showPlate(true);
                    // Raising the z-index to the child count brings it to the top while it is
                    // dragged.
                    setZIndex(getParent().getChildren().size);
                    float newX = Gdx.input.getX();
                    float newY = 480 - Gdx.input.getY();
                    // Screen pixels are converted to stage units, e.g. a 20-pixel move with
                    // SCALE_WIDTH 2 moves it 10 units.
                    float offsetX = (newX - lastX) / Comman.SCALE_WIDTH;
                    float offsetY = (newY - lastY) / Comman.SCALE_HEIGHT;
                    setPosition(getX() + offsetX, getY() + offsetY);
                    lastX = Gdx.input.getX();
                    lastY = 480 - Gdx.input.getY();
                }
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (Comman.recentItem == ItemEnum.hand) {
                if (state == 2) {
                    // A drop in the plate removes it from both the stage and the enemy list before
                    // finishScene(); any other drop shows an effect at the release point in stage
                    // coordinates and restores z-index and position.
                    if (scene.inPlate()) {
                        remove();
                        scene.getEnemyList().remove(XiaoDi.this);
                        scene.showPlate(false);
                        scene.getScreen().combo();
                        scene.finishScene();
                    } else {
                        Vector2 vector = new Vector2(Gdx.input.getX(), Gdx.input.getY());
                        scene.getStage().screenToStageCoordinates(vector);
                        scene.showDropEffect(vector.x, vector.y);
                        scene.showPlate(false);
                        setZIndex((int) lastZ);
                        setPosition(initX, initY);
                    }
                }
            }
        }
    }

    @Override
    public ItemEnum tip() {
        if (state == 0) {
            return null;
        } else if (state == 1) {
            return ItemEnum.electric;
        } else if (state == 2) {
            return ItemEnum.hand;
        }
        return super.tip();
    }

}
