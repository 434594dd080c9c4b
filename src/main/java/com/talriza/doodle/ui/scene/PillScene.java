/*
 * A Scene tied to a PillHouse. init() re-arms the scene: it attaches the inherited listener,
 * clears the finish flags on the scene and its blocks, and restores full opacity. A finished scene
 * re-initializes the house.
 */
package com.talriza.doodle.ui.scene;

import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.spe.pill.PillHouse;

public class PillScene extends Scene {
  private PillHouse house;
  
  public PillScene(GameScreen screen) {
    super(screen);
  }

  public void setHouse(PillHouse house) {
    this.house = house;
  }

  public void init() {
    this.addListener(lisener);
    finish = false;
    getColor().a = 1;
    for (Block block : blockList) {
      block.setFinish(false);
    }
  }

  @Override
  public void finishScene() {
    super.finishScene();
    // setHouse must be called before a finished scene reaches this line.
    if (finish) {
      house.init();
    }
  }

  public PillHouse getHouse() {
    return house;
  }
}
