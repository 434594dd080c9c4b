/*
 * Shows the "green" UI region as an image at a given point with an optional rotation, and keeps a
 * finished flag; unlike the black and yellow pieces, its finish() changes no shared state.
 */
package com.talriza.doodle.ui.piece;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talriza.doodle.comman.Resource;

public class GreenPiece extends Image {
  private boolean finish;

  public GreenPiece(float x, float y) {
    super(new TextureRegionDrawable(Resource.getUIRegion("green")));
    setPosition(x, y);
  }

  public GreenPiece(float x, float y, float rotation) {
    super(new TextureRegionDrawable(Resource.getUIRegion("green")));
    setPosition(x, y);
    setRotation(rotation);
  }

  public void finish() {
    finish = true;
  }

  public boolean isFinish() {
    return finish;
  }

  public void setFinish(boolean finish) {
    this.finish = finish;
  }

  @Override
  public Actor hit(float x, float y, boolean touchable) {
    // Touches up to 5 units outside the image bounds still hit. The touchable argument and the
    // actor's own touchable setting are both ignored.
    if (x < -5 || x >= this.getWidth() + 5 || y < -5 || y >= this.getHeight() + 5) {
      return null;
    } else {
      return this;
    }
  }
}
