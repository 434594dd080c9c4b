/*
 * Runs a tracing mini-game. show() adds the blocks for Comman.needleLevel and three buttons. The
 * touch listener checks three things: the drag starts on the last block of that level's list,
 * stays inside at least one block, and reaches targetX. While dragging, it spawns pooled particle
 * effects aimed along the drag direction; draw() renders them and act() drops them once complete.
 * Leaving every block, or reaching the target, sends a study event and switches back with false or
 * true. The buttons set Comman.needleType, which chooses the highlighted button and the marker
 * sprite.
 */
package com.talriza.doodle.ui.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.talriza.doodle.comman.Comman;
import com.talriza.doodle.domain.NeedleEnum;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.button.MiddleButton;
import com.talriza.doodle.ui.study.Study;

import java.util.ArrayList;
import java.util.List;

public class NeedleScene extends WidgetGroup {
  private GameScreen screen;
  // 是否处于开始状态
  private boolean start = false;
  // 处于方块之内
  private boolean inside = false;
  // 画笔资源
  private ParticleEffectPool pool;
  // 线段列表
  private List<NeedleBlock> blockList3 = new ArrayList<NeedleBlock>();
  /**
   * There is one block list per level. The last block in each list is the only place a drag can
   * start.
   */
  private List<NeedleBlock> blockList2 = new ArrayList<NeedleBlock>();
  private List<NeedleBlock> blockList1 = new ArrayList<NeedleBlock>();
  /**
   * Holds the effects spawned during the current drag. The list is cleared when a drag ends in
   * success or failure, and act() prunes effects as they complete.
   */
  private List<ParticleEffect> needleParticleList = new ArrayList<ParticleEffect>();
  private float lastX, lastY;
  /**
   * stayX and stayY place the marker when no drag is active. targetX is the x that a drag must
   * reach.
   */
  private float stayX, stayY, targetX;
  /**
   * The marker follows this pointer position during a drag. It is set to -999 when a drag ends in
   * success or failure.
   */
  private float px, py;
  /**
   * A reused vector for converting touch points into a block's local space, so no allocation
   * happens per event.
   */
  Vector2 point = new Vector2();
  private TextureAtlas.AtlasRegion plus1, plus2, plus3;
  private TextureRegion nbg;
  private TextureRegion backGround;
  private TextureRegion selbg;
  private TextureRegion level1, level2, level3;
  private MiddleButton fog;
  private MiddleButton heal;
  private MiddleButton quit;

  public NeedleScene(GameScreen screen) {
    this.screen = screen;
    // 所有的block都放入blockList中
    setBounds(0, 0, 800, Comman.SCALE_HEIGHT);
    // Arguments are x, y, width, height and rotation in degrees. Hit tests run in each block's
    // local space, so the rotation shapes the accepted area.
    blockList1.add(new NeedleBlock(488, 197, 155, 82, -23.5f));
    blockList1.add(new NeedleBlock(358, 203, 196, 82, -24));
    blockList1.add(new NeedleBlock(358, 203, 86, 182, -24));
    blockList1.add(new NeedleBlock(294, 343, 196, 80, -23.5f));
    blockList1.add(new NeedleBlock(261, 268, 78, 160, -24));
    blockList1.add(new NeedleBlock(152, 314, 196, 76, -23));
    blockList2.add(new NeedleBlock(424, 221, 215, 85, -23));
    blockList2.add(new NeedleBlock(338, 318, 205, 88, -22));
    blockList2.add(new NeedleBlock(299, 222, 90, 108, -23));
    blockList2.add(new NeedleBlock(151, 283, 170, 88, -22.5f));
    blockList3.add(new NeedleBlock(527, 179, 105, 81, -23));
    blockList3.add(new NeedleBlock(437, 165, 80, 130, -23));
    blockList3.add(new NeedleBlock(377, 190, 68, 100, -22));
    blockList3.add(new NeedleBlock(312, 218, 73, 127, -23));
    blockList3.add(new NeedleBlock(170, 324, 175, 88, -23.4f));
    // The buttons only change Comman.needleType; fog also sends a study event. draw() reads the
    // type to place the selection background and pick the marker.
    heal = new MiddleButton(20, 0, new Runnable() {
      @Override
      public void run() {
        Comman.needleType = NeedleEnum.heal;
      }
    });
    fog = new MiddleButton(140, 0, new Runnable() {
      @Override
      public void run() {
        Comman.needleType = NeedleEnum.fog;
        screen.handleStudy(0, 0, Study.NEEDLE_DRAG);
      }
    });

    quit = new MiddleButton(745, 430, new Runnable() {
      @Override
      public void run() {
        screen.hideNeedleScene();
      }
    });
  }

  public void show() {
    // Removing all children drops the previous level's blocks and buttons before re-adding. It
    // also drops the listeners, so the touch listener is added again.
    this.clear();
    addListener(new NeedleSceneLisener());
    screen.handleStudy(0, 0, Study.ENTER_NEEDLE);
    // Every level uses the same finish line at x 620.
    this.targetX = 620;
    // Every showing starts with the heal type selected.
    Comman.needleType = NeedleEnum.heal;
    // A level outside 1 to 3 adds no blocks and leaves stayX and stayY unchanged.
    switch (Comman.needleLevel) {
      case 1:
        for (NeedleBlock b : blockList1)
          this.addActor(b);
        stayX = 180;
        stayY = 285;
        break;
      case 2:
        for (NeedleBlock b : blockList2)
          this.addActor(b);
        stayX = 170;
        stayY = 265;
        break;
      case 3:
        for (NeedleBlock b : blockList3)
          this.addActor(b);
        stayX = 190;
        stayY = 305;
        break;
    }

    this.addActor(heal);
    this.addActor(fog);
    this.addActor(quit);
  }

  class NeedleSceneLisener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      px = x;
      py = y;
      NeedleBlock block;
      switch (Comman.needleLevel) {
        case 1:
          // Only the final block in the level's list can start a drag. The point is converted into
          // that block's local space so its rotation is respected.
          block = blockList1.get(blockList1.size() - 1);
          break;
        case 2:
          block = blockList2.get(blockList2.size() - 1);
          break;
        case 3:
          block = blockList3.get(blockList3.size() - 1);
          break;
        default:
          block = null;
      }
      block.parentToLocalCoordinates(point.set(x, y));
      if (block.hit(point.x, point.y, true) != null) {
        start = true;
        lastX = x;
        lastY = y;
      }
      // lastX and lastY are set on every press. The first trail spacing is therefore measured from
      // the press point.
      lastX = x;
      lastY = y;
      return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
      px = x;
      py = y;
      if (start) {
        // A new effect spawns only after the pointer has moved more than 26 units on either axis
        // since the last spawn. This spaces out the trail.
        if (Math.abs(x - lastX) > 26 || Math.abs(y - lastY) > 26) {
          ParticleEffect effect = pool.obtain();
          ParticleEmitter.ScaledNumericValue angle = effect.getEmitters().get(2).getAngle();
          float dx = x - lastX;
          float dy = y - lastY;
          // 弧度转角度
          float angleNumber =
              (float) Math.asin(dy / (float) Math.sqrt(dx * dx + dy * dy)) * 57.295776f;
          if (dx < 0) {
            angleNumber = 180 - angleNumber;
          }
          effect.setPosition(x, y);
          // The spread is set to 45 degrees either side of the step direction. Only emitter index
          // 2 is set, drawn, completed or checked in this class.
          angle.setHighMax(angleNumber + 45);
          angle.setHighMin(angleNumber - 45);
          angle.setLow(angleNumber);
          needleParticleList.add(effect);
          lastX = x;
          lastY = y;
        }
      }
      if (start) {
        List<NeedleBlock> list = null;
        switch (Comman.needleLevel) {
          case 1:
            list = blockList1;
            break;
          case 2:
            list = blockList2;
            break;
          case 3:
            list = blockList3;
            break;
        }
        // Each block of the level is tested in its own local space. Being inside any one of them
        // counts as inside.
        for (NeedleBlock blk : list) {
          blk.parentToLocalCoordinates(point.set(x, y));
          if (blk.hit(point.x, point.y, true) != null) {
            inside = true;
            break;
          }
        }
        if (!inside) { // 不在任何一个block范围内 算输
          inside = start = false;
          for (int i = needleParticleList.size() - 1; i >= 0; --i) {
            needleParticleList.get(i).getEmitters().get(2).allowCompletion();
          }
          needleParticleList.clear();
          px = py = -999;
          screen.changeToSceneScene(false);
          screen.handleStudy(0, 0, Study.NEDDLE_FAIL);
          return;
        } else { // 到达终点
          // Once the point is inside some block, success depends on x alone. For example, a point
          // inside a block at x 625 wins against the target of 620.
          if (x >= targetX) {
            inside = start = false;
            px = py = -999;
            for (int i = needleParticleList.size() - 1; i >= 0; --i) {
              needleParticleList.get(i).getEmitters().get(2).allowCompletion();
            }
            needleParticleList.clear();
            screen.changeToSceneScene(true);
            screen.handleStudy(0, 0, Study.NEEDLE_SUCCESS);
            return;
          }
          // Resets inside so the next drag event starts the block test fresh.
          inside = false;
        }
      }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // Releasing ends the drag with no result, and the marker goes back to stayX and stayY.
      // Effects already spawned stay in the list until act() finds them complete.
      start = false;
      inside = false;
    }
  }

  class NeedleBlock extends Image {

    public NeedleBlock(float x, float y, float width, float height, float angle) {
      this.setPosition(x, y);
      this.setRotation(angle);
      this.setSize(width, height);
    }
  }

  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {
    // Blending is turned off for the full-screen background only when the group has no running
    // actions. It is always turned back on before anything else is drawn.
    if (getActions().size == 0) {
      batch.disableBlending();
    }
    batch.draw(nbg, 0, 0, 800, 480);
    batch.enableBlending();
    batch.draw(backGround, 0, 61);
    // 当前关数
    switch (Comman.needleLevel) {
      case 1:
        batch.draw(level1, 163, 123);
        break;
      case 2:
        batch.draw(level2, 151, 135);
        break;
      case 3:
        batch.draw(level3, 170, 135);
        break;
    }

    // There is no crazy case here, so that type draws no selection background.
    switch (Comman.needleType) {
      case heal:
        batch.draw(selbg, 30, 0);
        break;
      case fog:
        batch.draw(selbg, 150, 0);
    }

    // While dragging, the marker is centred on the pointer. Otherwise its corner sits at stayX,
    // stayY.
    switch (Comman.needleType) {
      case heal:
        if (start) {
          batch.draw(plus1, px - plus1.getRegionWidth() / 2, py - plus1.getRegionHeight() / 2);
        } else {
          batch.draw(plus1, stayX, stayY);
        }
        break;
      case fog:
        if (start) {
          batch.draw(plus3, px - plus3.getRegionWidth() / 2, py - plus3.getRegionHeight() / 2);
        } else {
          batch.draw(plus3, stayX, stayY);
        }
        break;
      case crazy:
        if (start) {
          batch.draw(plus2, px - plus2.getRegionWidth() / 2, py - plus2.getRegionHeight() / 2);
        } else {
          batch.draw(plus2, stayX, stayY);
        }
    }

    // Only emitter 2 of each effect is drawn, and it is advanced by the frame's delta time during
    // the draw.
    for (int i = needleParticleList.size() - 1; i >= 0; --i) {
      needleParticleList.get(i).getEmitters().get(2)
          .draw(batch, Gdx.graphics.getDeltaTime());
    }
    // Children such as blocks and buttons are drawn last, on top of the background, marker and
    // trail.
    super.draw(batch, parentAlpha);
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // Iterating backwards lets completed effects be removed by index without skipping the next
    // one.
    for (int i = needleParticleList.size() - 1; i >= 0; --i) {
      if (needleParticleList.get(i).getEmitters().get(2).isComplete()) {
        needleParticleList.remove(i);
      }
    }
  }

  public void init() {
  }
}
