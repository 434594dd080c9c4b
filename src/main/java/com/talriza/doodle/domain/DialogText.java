package com.talriza.doodle.domain;

/**
 * One dialog entry: the position of its speaker in the person list and one or two lines. line2 is
 * null when the entry has a single line.
 */
public class DialogText {
    private int index;
    private String line1;
    private String line2;

    public DialogText(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }
}
