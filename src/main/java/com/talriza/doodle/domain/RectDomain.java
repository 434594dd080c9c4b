/*
 * Stores four corner points, two left and two right, given to the constructor. The package-visible
 * k1–k4 and b1–b4 fields are left at zero by it.
 */
package com.talriza.doodle.domain;

public class RectDomain {
    float b1, b2, b3, b4;
    float k1, k2, k3, k4;
    float x_left, y_left, x_left2, y_left2, x_right, y_right, x_right2, y_right2;

    public RectDomain(float x_left, float y_left,
                      float x_left2, float y_left2,
                      float x_right, float y_right,
                      float x_right2, float y_right2) {
        this.x_left = x_left;
        this.y_left = y_left;
        this.x_left2 = x_left2;
        this.y_left2 = y_left2;
        this.x_right = x_right;
        this.y_right = y_right;
        this.x_right2 = x_right2;
        this.y_right2 = y_right2;
    }
}
