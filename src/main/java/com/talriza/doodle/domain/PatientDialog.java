/*
 * Shows a scripted dialogue as a full-screen 800x480 scene2d widget: a background, every speaker,
 * a speech frame and up to two lines of text for the current DialogText. A touch anywhere advances
 * through next(), and reaching the last line calls screen.showStart(). init(name), setTexts and
 * setPersons must all run before the first draw, because draw dereferences backGround, texts and
 * persons. time drives the active speaker's animation and returns to zero on each advance.
 */
package com.talriza.doodle.domain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.screen.DialogScreen;

import java.util.List;

public class PatientDialog extends Widget {
    private BitmapFont font;
    private TextureRegion backGround;
    private List<DialogText> texts;
    private List<PersonDialog> persons;
    private DialogScreen screen;
    private int index;
    private float time;
    private TextureRegion kuang;
    private TextureRegion kuangFlip;

    public PatientDialog(DialogScreen screen) {
        this.screen = screen;
        font = Resource.getSureFont();
        setBounds(0, 0, 800, 480);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                next();
                // Returning false means later drag and touchUp events for this touch are not
                // routed here, so only the press advances.
                return false;
            }
        });
    }

    public void init(String name) {
        backGround = Resource.getDialogRegion(name);
        time = 0;
        index = 0;
        kuang = Resource.getDialogRegion("dkuang");
        // Copies the region before flipping it, so the mirrored frame does not change kuang
        // itself.
        kuangFlip = new TextureRegion(kuang);
        kuangFlip.flip(true, false);
    }

    @Override
    public void act(float delta) {
        time += delta;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<DialogText> getTexts() {
        return texts;
    }

    public void setTexts(List<DialogText> texts) {
        this.texts = texts;
    }

    public List<PersonDialog> getPersons() {
        return persons;
    }

    public void setPersons(List<PersonDialog> persons) {
        this.persons = persons;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The background is drawn opaque with blending off, and blending is turned back on for the
        // sprites and frame drawn over it.
        batch.disableBlending();
        batch.draw(backGround, 0, 0);
        batch.enableBlending();
        for (int i = 0; i < persons.size(); i++) {
            PersonDialog person = persons.get(i);
            // Only the speaker whose position matches the current text's index animates. After 5
            // seconds its frame returns to frame 0; for example, time 6 shows the first frame.
            if (texts.get(index).getIndex() == i) {
                batch.draw(person.getAnimation().getKeyFrame(time > 5 ? 0 : time,true),
                        person.getX(), person.getY());
            } else {
                batch.draw(person.getAnimation().getKeyFrame(0, true),
                        person.getX(), person.getY());
            }
        }
        // Speaker 0 gets the normal frame and any other speaker the mirrored one; both are centred
        // horizontally and aligned to the top edge.
        if (texts.get(index).getIndex() != 0){
            batch.draw(kuangFlip,(800f - kuang.getRegionWidth())/2f,480 - kuang.getRegionHeight());
        }else{
            batch.draw(kuang,(800f - kuang.getRegionWidth())/2f,480 - kuang.getRegionHeight());
        }
        font.setScale(0.625f);
        font.setColor(Color.WHITE);
        font.draw(batch, texts.get(index).getLine1(), 120, 480 - 8);
        if (texts.get(index).getLine2() != null){
            font.draw(batch, texts.get(index).getLine2(), 120, 480 - 40);
        }
    }

    /**
     * With three texts, index moves 0→1, then 1→2, which calls showStart, and further taps change
     * nothing. A single-line script never triggers showStart from here.
     */
    public void next() {
        if (index + 1 < texts.size()) {
            index++;
            if (index == texts.size() - 1) {
                screen.showStart();
            }
            time = 0;
        }
    }
    /**
     * Jumps straight to the last line and calls showStart once on the way, unless already there.
     */
    public void toEnd() {
        while (index + 1 < texts.size()) {
            index++;
            if (index == texts.size() - 1) {
                screen.showStart();
            }
            time = 0;
        }
    }
}
