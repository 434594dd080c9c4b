/*
 * Shows one bond's piece as a scene2d image and moves it through the bond's states by swapping
 * among four pictures: bad, move, heal and finish. Bond calls setBondState to change the picture
 * and position. The inner listener handles pointer 0. A stick tap in state init wears down
 * bondLife and scatters BondCollect pieces. A hand drag lifts the piece out of its Bond group into
 * the scene, then drops it on the plate, back home, or where it started. The setters fill the
 * offsets these moves read. Progress is shared through Comman.recentBondWidget and
 * memoryBondWidget, and completed steps call the screen's combo.
 */
package com.talriza.doodle.ui.bond;

import com.talriza.doodle.comman.LineUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.BondState;
import com.talriza.doodle.domain.ItemEnum;
import com.talriza.doodle.ui.block.collect.BondCollect;
import com.talriza.doodle.ui.scene.Scene;

import java.util.Random;

/**
 * 绑定在scene中的图片
 */
public class BondWidget extends Image {

    /**所属的绑定物*/
    protected Bond bond;
    /**
     * Pictures for each look of the piece. With firstInit they are flipped copies, so flipping
     * leaves the regions held by Resource untouched.
     */
    protected TextureRegion bad;
    protected TextureRegion move;
    protected TextureRegion heal;
    protected TextureRegion finish;
    /**初始横坐标*/
    protected float initX;
    /**初始纵坐标*/
    protected float initY;
    /**鼠标按下，然后划动的横坐标*/
    protected float lastX;
    /**鼠标按下，然后划动的纵坐标*/
    protected float lastY;
    /**finish图的偏移横坐标*/
    protected float finishX;
    /**finish图的偏移纵坐标*/
    protected float finishY;
    /**进行绑定的时候，绑定框偏离的横坐标*/
    protected float blackX;
    /**进行绑定的时候，绑定框偏离的纵坐标*/
    protected float blackY;
    /**恢复之后的move图是否要重新设置大小*/
    protected boolean reMoveSize;
    /**状态move的时候，偏移的横坐标*/
    protected float moveX;
    /**状态move的时候，偏移的纵坐标*/
    protected float moveY;
    /**恢复图的横坐标*/
    protected float plateX;
    /**恢复图的纵坐标*/
    protected float plateY;
    /**
     * Extra tolerance added to the 25-unit window touchUp uses to decide whether a piece in
     * yellowReturn was dropped back on its home spot.
     */
    protected float judgeX;
    protected float judgeY;
    /**
     * Sine of the bond's rotation, read once in the constructor and used to tilt drag deltas;
     * later changes to the bond's rotation are not picked up.
     */
    protected float sin;
    /**
     * True from a hand touchDown on a piece in yellow or yellowReturn until the next touchUp.
     */
    protected boolean isDrag;
    /**所有疯狂的物件根据是否是true来判断疯狂*/
    protected boolean crazy;
    /**绳子的生命*/
    protected int bondLife = 6;
    /**
     * Picks how many BondCollect pieces a stick tap spawns and where they scatter.
     */
    protected Random random = new Random();

    /**
     * Each region name is path plus a suffix. The piece starts showing bad at the given bounds and
     * rotation, and that start becomes initX/initY. The bond must already have its rotation, since
     * sin is taken from it here.
     */
    public BondWidget(Bond bond, String path, float x, float y, float width, float height, float rotate, boolean firstInit) {
        this.bond = bond;
        if(!firstInit) {
            this.bad = Resource.getGameRegion(path + "-bad");
            this.move = Resource.getGameRegion(path + "-move");
            this.heal = Resource.getGameRegion(path + "-heal");
            this.finish = Resource.getGameRegion(path + "-finish");
        } else {
            this.bad = new TextureRegion(Resource.getGameRegion(path + "-bad"));
            this.bad.flip(true, false);
            this.move = new TextureRegion(Resource.getGameRegion(path + "-move"));
            this.move.flip(true, false);
            this.heal = new TextureRegion(Resource.getGameRegion(path + "-heal"));
            this.heal.flip(true, false);
            // The finish picture is optional in this branch; copying a missing region would throw,
            // and setBondState(finish) skips a null finish.
            if (Resource.getGameRegion(path + "-finish") != null) {
                this.finish = new TextureRegion(Resource.getGameRegion(path + "-finish"));
                this.finish.flip(true, false);
            }
        }
        setDrawable(new TextureRegionDrawable(this.bad));
        setBounds(x, y, width, height);
        setRotation(rotate);
        this.initX = x;
        this.initY = y;
        this.addListener(new BondWidgetLisener());
        this.sin = MathUtils.sinDeg(this.bond.getRotation());
    }

    /**进行绑定的时候，切换状态，并且变化图片*/
    public void setBondState(BondState bondState) {
        // States not listed here leave the picture and position unchanged.
        switch (bondState) {
            case init:
                this.setDrawable(new TextureRegionDrawable(this.bad));
                break;
            case yellow:
                if(this.move != null) {
                    this.setDrawable(new TextureRegionDrawable(this.move));
                    // First entry into yellow: the piece takes the move picture's size, slides by
                    // blackX/blackY, and that shifted spot becomes the home that later snaps use.
                    if(!this.bond.isYellowReturn()) {
                        this.setSize(move.getRegionWidth(), move.getRegionHeight());
                        this.setPosition(this.getX() + this.blackX, this.getY() + this.blackY);
                        this.initX = this.getX();
                        this.initY = this.getY();
                    } else {
                        // On a return to yellow only reMoveSize pieces resize. initX/initY are
                        // taken before the moveX/moveY shift, so home stays at the unshifted spot.
                        if(this.reMoveSize) {
                            this.setSize(move.getRegionWidth(), move.getRegionHeight());
                            this.initX = this.getX();
                            this.initY = this.getY();
                            this.setPosition(this.getX() + this.moveX, this.getY() + this.moveY);
                        }
                    }
                } else {
                    // Without a move picture the current picture stays; home is recorded first and
                    // then the piece is shifted by moveX/moveY.
                    this.initX = this.getX();
                    this.initY = this.getY();
                    this.setPosition(this.getX() + this.moveX, this.getY() + this.moveY);
                }
                break;
            case finish:
                if(this.finish != null) {
                    this.setDrawable(new TextureRegionDrawable(this.finish));
                    this.setSize(this.finish.getRegionWidth(), this.finish.getRegionHeight());
                    // Centres the finish picture over where the bad picture sat at home, plus
                    // finishX/finishY. Example: bad 100x80 and finish 61x40 give offsets
                    // (100-61)/2 = 19, since int division truncates, and (80-40)/2 = 20.
                    this.setPosition(this.initX + finishX + (bad.getRegionWidth() - this.finish.getRegionWidth()) / 2, this.initY + finishY + (bad.getRegionHeight() - this.finish.getRegionHeight()) / 2);
                }
                break;
        }
    }

    /**把恢复图放回盘子的位置*/
    public void continueYellowReturn() {
        // Puts the piece back in the scene as the heal picture at the plate spot in state
        // yellowReturn, the same end state touchUp reaches after a plate drop.
        this.bond.getScene().addActor(this);
        this.setDrawable(new TextureRegionDrawable(this.heal));
        this.setSize(this.heal.getRegionWidth(), this.heal.getRegionHeight());
        this.bond.setState(BondState.yellowReturn);
        this.setPosition(this.plateX, this.plateY);
    }

    public void setFinishX(float finishX) {
        this.finishX = finishX;
    }
    public void setFinishY(float finishY) {
        this.finishY = finishY;
    }
    public void setBlackX(float blackX) {
        this.blackX = blackX;
    }
    public void setBlackY(float blackY) {
        this.blackY = blackY;
    }
    public void setReMoveSize(boolean reMoveSize) {
        this.reMoveSize = reMoveSize;
    }
    public void setMoveX(float moveX) {
        this.moveX = moveX;
    }
    public void setMoveY(float moveY) {
        this.moveY = moveY;
    }
    /**
     * A plate position of (0,0) counts as unset; the first plate drop then records the piece's
     * current spot as the plate position.
     */
    public void setPlateX(float plateX) {
        this.plateX = plateX;
    }
    public void setPlateY(float plateY) {
        this.plateY = plateY;
    }
    public void setJudgeX(float judgeX) {
        this.judgeX = judgeX;
    }
    public void setJudgeY(float judgeY) {
        this.judgeY = judgeY;
    }
    public void setCrazy(boolean crazy) {
        this.crazy = crazy;
    }

    public Bond getBond() {
        return bond;
    }

    public boolean isDrag() {
        return isDrag;
    }

    class BondWidgetLisener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning false for other pointers or for state rely means this listener gets no
            // drag or up events for that touch.
            if(pointer != 0 || bond.getState() == BondState.rely) {
                return false;
            }
            // A stick tap on a bound piece in state init costs stickLevel life. Example: bondLife
            // 6 and stickLevel 2 reach 0 on the third tap, which frees the piece.
            if(bond.isBond && Comman.recentItem == ItemEnum.stick) {
                if(bond.getState() == BondState.init) {
                    bondLife -= Comman.stickLevel;
                    Comman.handleStick = true;
                    // 3 + nextInt(2) spawns 3 or 4 collect pieces.
                    int randomCount = 3 + random.nextInt(2);
                    // LineUtil.tmp is a shared static vector. Its x and y are read again on every
                    // pass of the loop below, so nothing in between may reuse it.
                    Vector2 tmpVt = LineUtil.tmp;
                    tmpVt.set(Gdx.input.getX(), Gdx.input.getY());
                    getStage().screenToStageCoordinates(tmpVt);
                    // Each piece starts at the touch point, with y made scene-relative by
                    // subtracting the scene's y, and heads to a random spot offset by -200 to +199
                    // on each axis.
                    for(int i = 0 ; i < randomCount ; i++) {
                        Scene scene = bond.getScene();
                        BondCollect bondCollect =  new BondCollect(scene, tmpVt.x, tmpVt.y - bond.getScene().getY(),
                                random.nextInt(400) - 200 + tmpVt.x, tmpVt.y - bond.getScene().getY() + (-200 + random.nextInt(400)), false);
                        // Places the piece in the scene's draw order: after the last collect, else
                        // before the first fog, enemy or patch actor, else after the last block or
                        // bond. If every list is empty it is not added to the scene, but it is
                        // still tracked in collects.
                        if(bond.getScene().getCollects().size() > 0) {
                            bond.getScene().addActorAfter(bond.getScene().getCollects().get(bond.getScene().getCollects().size() - 1), bondCollect);
                        } else if(bond.getScene().getFogList().size() > 0) {
                            bond.getScene().addActorBefore(bond.getScene().getFogList().get(0), bondCollect);
                        } else if(bond.getScene().getEnemyList().size() > 0) {
                            bond.getScene().addActorBefore(bond.getScene().getEnemyList().get(0), bondCollect);
                        } else if(bond.getScene().getPatchList().size() > 0) {
                            bond.getScene().addActorBefore(bond.getScene().getPatchList().get(0), bondCollect);
                        } else if(bond.getScene().getBlockList().size() > 0) {
                            bond.getScene().addActorAfter(bond.getScene().getBlockList().get(bond.getScene().getBlockList().size() - 1), bondCollect);
                        } else if(bond.getScene().getBondList().size() > 0) {
                            bond.getScene().addActorAfter(bond.getScene().getBondList().get(bond.getScene().getBondList().size() - 1), bondCollect);
                        }
                        bond.getScene().getCollects().add(bondCollect);
                    }
                    // Life spent: the piece turns into the hidden heal picture in state
                    // yellowReturn, parked at the plate, and becomes both the recent and the
                    // remembered widget.
                    if(bondLife <= 0) {
                        BondWidget.this.setDrawable(new TextureRegionDrawable(BondWidget.this.heal));
                        BondWidget.this.setSize(BondWidget.this.heal.getRegionWidth(), BondWidget.this.heal.getRegionHeight());
                        BondWidget.this.setPosition(100,  -50);
                        Comman.recentBondWidget = BondWidget.this;
                        Comman.memoryBondWidget = BondWidget.this;
                        BondWidget.this.setVisible(false);
                        bond.setState(BondState.yellowReturn);
                        if(plateX == 0 && plateY == 0) {
                            plateX = BondWidget.this.getX();
                            plateY = BondWidget.this.getY();
                        }
                        BondWidget.this.setPosition(plateX, plateY);
                        // reMoveSize pieces move their home by the black offset here, because the
                        // snap in touchUp puts them at initX/initY without adding it again.
                        if(reMoveSize) {
                            initX += blackX;
                            initY += blackY;
                        }
                        BondWidget.this.bond.getScene().getScreen().combo();
                        // The bond's task, if any, runs only after the piece has been freed.
                        if(BondWidget.this.bond.task != null) {
                            BondWidget.this.bond.task.run();
                        }
                    }
                }
            }
            lastX = Gdx.input.getX();
            // Input y grows downward, so 480 minus it gives an upward y. This is always recorded
            // because touchDragged takes its first delta from lastX/lastY.
            lastY = 480.0f - Gdx.input.getY();
            if(Comman.recentItem == ItemEnum.hand) {
                // Picking up a yellow piece counts as a combo step. Only yellow and yellowReturn
                // pieces are marked as dragged.
                if(bond.getState() == BondState.yellow) {
                    bond.getScene().getScreen().combo();
                }
                if(bond.getState() == BondState.yellow || bond.getState() == BondState.yellowReturn) {
                    isDrag = true;
                }
            }

            // Claims the touch so drag and up events follow, even when nothing above applied.
            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if(pointer != 0) {
                return;
            }
            // On the first drag of a yellow piece it leaves the Bond group for the scene, with the
            // bond's x/y added so it keeps its place. A crazy piece also tells the screen.
            if(bond.getState() == BondState.yellow && Comman.recentItem == ItemEnum.hand) {
                bond.getScene().showPlate(true);
                if(BondWidget.this.getParent() == bond) {
                    remove();
                    bond.getScene().addActor(BondWidget.this);
                    SoundResource.playChock();
                    BondWidget.this.setPosition(BondWidget.this.getX() + bond.getX(), BondWidget.this.getY() + bond.getY());
                    if(crazy) {
                        bond.getScene().getScreen().crazy();
                    }
                }

                // Moving it to the end of its parent's children makes it draw on top while
                // dragged.
                BondWidget.this.setZIndex(BondWidget.this.getParent().getChildren().size);

                float curX = Gdx.input.getX();
                float curY = 480.0f - Gdx.input.getY();
                if(Comman.recentItem == ItemEnum.hand) {
                    Comman.recentBondWidget = BondWidget.this;

                    // Screen deltas are divided by the scale factors, then mixed with sin.
                    // Example: rotation 30 gives sin 0.5, so a drag of dx 10 and dy 0 moves the
                    // piece +10 in x and -5 in y.
                    float dx = (curX - lastX) / Comman.SCALE_WIDTH;
                    float dy = (curY - lastY) / Comman.SCALE_HEIGHT;

                    BondWidget.this.setPosition(BondWidget.this.getX() + dy * sin + dx, BondWidget.this.getY() + dy -  dx * sin);

                }
                // Reset after each move so every event adds only its own delta.
                lastX = Gdx.input.getX();
                lastY = 480.0f - Gdx.input.getY();
            } else if(bond.getState() == BondState.yellowReturn && Comman.recentItem == ItemEnum.hand) {
                float curX = Gdx.input.getX();
                float curY = 480.0f - Gdx.input.getY();
                if(Comman.recentItem == ItemEnum.hand) {

                    float dx = (curX - lastX) / Comman.SCALE_WIDTH;
                    float dy = (curY - lastY) / Comman.SCALE_HEIGHT;

                    BondWidget.this.setPosition(BondWidget.this.getX() + dy * sin + dx, BondWidget.this.getY() + dy -  dx * sin);
                    Comman.recentBondWidget = BondWidget.this;
                }
                lastX = Gdx.input.getX();
                lastY = 480.0f - Gdx.input.getY();
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if(pointer != 0) {
                return;
            }
            // Cleared first so the drag flag ends on every pointer-0 release, whatever the state.
            isDrag = false;
            if(bond.getState() == BondState.yellow && Comman.recentItem == ItemEnum.hand) {
                // Dropped on the plate: a bond that returns turns its piece into the heal picture
                // in state yellowReturn; any other bond finishes.
                if(bond.getScene().inPlate()) {
                    if(bond.isYellowReturn()) {
                        BondWidget.this.setDrawable(new TextureRegionDrawable(BondWidget.this.heal));
                        BondWidget.this.setSize(BondWidget.this.heal.getRegionWidth(), BondWidget.this.heal.getRegionHeight());
                        bond.setState(BondState.yellowReturn);
                        if(plateX == 0 && plateY == 0) {
                            plateX = BondWidget.this.getX();
                            plateY = BondWidget.this.getY();
                        }
                        BondWidget.this.setPosition(plateX, plateY);
                        if(reMoveSize) {
                            initX += blackX;
                            initY += blackY;
                        }
                        bond.getScene().getScreen().combo();
                    } else {
                        if(plateX == 0 && plateY == 0) {
                            plateX = BondWidget.this.getX();
                            plateY = BondWidget.this.getY();
                        }
                        Comman.recentBondWidget = null;
                        bond.setState(BondState.finish);
                        // With no task the bond is done here: the plate is hidden, the bond stops
                        // taking touches, and the piece fades out over 0.2 seconds and is removed.
                        if(bond.getTask() == null) {
                            bond.getScene().showPlate(false);
                            bond.setTouchable(Touchable.disabled);
                            BondWidget.this.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
                        }
                        bond.getScene().getScreen().combo();
                    }

                } else {
                    // Missed the plate: a drop effect shows at the touch point and the piece goes
                    // back into the Bond group at home plus moveX/moveY.
                    Vector2 tmpVt = new Vector2(Gdx.input.getX(), Gdx.input.getY());
                    bond.getStage().screenToStageCoordinates(tmpVt);
                    bond.getScene().showDropEffect(tmpVt.x, tmpVt.y);
                    bond.getScene().showPlate(false);
                    remove();
                    bond.addActor(BondWidget.this);
                    BondWidget.this.setPosition(initX + moveX, initY + moveY);
                    Comman.recentBondWidget = null;
                }
            } else if(bond.getState() == BondState.yellowReturn && Comman.recentItem == ItemEnum.hand) {
                // Hit test in bond-relative coordinates, within 25 + judgeX and 25 + judgeY of
                // initX/initY. Example: initX 100 and judgeX 5 accept x from 70 to 130.
                if(BondWidget.this.getX() - bond.getX() >=  initX - 25 - judgeX  && BondWidget.this.getX() - bond.getX() <= initX + 25 + judgeX
                        && BondWidget.this.getY() - bond.getY() >= initY - 25 - judgeY && BondWidget.this.getY() - bond.getY() <= initY + 25 + judgeY ) {
                    BondWidget.this.remove();
                    bond.addActor(BondWidget.this);
                    // The bond is drawn just above sonBond when there is one, otherwise at the
                    // back.
                    if(bond.sonBond != null) {
                        bond.setZIndex(bond.sonBond.getZIndex() + 1);
                    } else {
                        bond.setZIndex(0);
                    }
                    // Pieces without reMoveSize add the black offset here, since it was never
                    // added to their initX/initY.
                    if(!reMoveSize) {
                        BondWidget.this.setPosition(initX + blackX, initY + blackY);
                    } else {
                        BondWidget.this.setPosition(initX, initY);
                    }
                    // State black marks the piece as home again, and the recent and remembered
                    // widgets are cleared.
                    bond.setState(BondState.black);
                    bond.getScene().showPlate(false);
                    bond.getScene().getScreen().combo();
                    Comman.recentBondWidget = null;
                    Comman.memoryBondWidget = null;
                    SoundResource.playChock();
                } else {
                    // Missed home: the piece returns to the plate and a drop effect shows at the
                    // touch point.
                    BondWidget.this.setPosition(plateX, plateY);
                    Vector2 tmpVt = new Vector2(Gdx.input.getX(), Gdx.input.getY());
                    bond.getStage().screenToStageCoordinates(tmpVt);
                    bond.getScene().showDropEffect(tmpVt.x, tmpVt.y);
                }
            }
        }
    }

}
