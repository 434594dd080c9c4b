/*
 * Geometry tests for scene2d actors, each treated as a rectangle rotated about its (x, y)
 * position. isWidgetIn checks whether one actor's position lies inside the axis-aligned box around
 * another actor's rotated rectangle. isWidgetIntersect builds the four edges of both scaled
 * rectangles and reports a hit as soon as linesIntersect finds any pair of edges touching.
 * linesIntersect decides this from the signs returned by relativeCCW, so all the tests rest on
 * that orientation helper. The methods keep no state between calls.
 */
package com.talriza.doodle.comman;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talriza.doodle.ui.scene.Scene;

/**
 * 线相关的工具包
 */

public class LineUtil
{
    /** Shared scratch vectors: callers hand them on, so each holds its value until the next use. */
    public static final Vector2 tmp = new Vector2(), tmp2 = new Vector2(), tmp3 = new Vector2();

    /**
     * 一个widget的位置是否在另一个widget旋转后的外接矩形中
     */
    public static boolean isWidgetIn(Actor widget1, Actor widget2)
    {
        // Rotation is stored in degrees, but MathUtils.sin and cos take radians.
        float angle = widget2.getRotation() * MathUtils.degreesToRadians;
        float sinA = MathUtils.sin(angle);
        float cosA = MathUtils.cos(angle);

        // 以左下角为基础
        float leftDownX1 = widget2.getX();
        float leftDownY1 = widget2.getY();
        // Corners come from rotating the edge vectors about (x, y): moving up by the height adds
        // (-h·sinA, h·cosA) and moving right by the width adds (w·cosA, w·sinA). So leftDown2 is
        // the top-left corner, rightDown2 the top-right and rightDown1 the bottom-right.
        float leftDownX2 = leftDownX1 - widget2.getHeight() * sinA;
        float leftDownY2 = leftDownY1 + widget2.getHeight() * cosA;
        float rightDownX2 = leftDownX2 + widget2.getWidth() * cosA;
        float rightDownY2 = leftDownY2 + widget2.getWidth() * sinA;
        float rightDownX1 = leftDownX1 + widget2.getWidth() * cosA;
        float rightDownY1 = leftDownY1 + widget2.getWidth() * sinA;

        // Example: widget2 at (0,0), width 4, height 2, rotation 90° (sin 1, cos 0) gives corners
        // (0,0), (-2,0), (-2,4), (0,4), so the box is x in (-2,0) and y in (0,4).
        float minX = Math.min(Math.min(leftDownX1, leftDownX2), Math.min(rightDownX2, rightDownX1));
        float minY = Math.min(Math.min(leftDownY1, leftDownY2), Math.min(rightDownY2, rightDownY1));
        float maxX = Math.max(Math.max(leftDownX1, leftDownX2), Math.max(rightDownX2, rightDownX1));
        float maxY = Math.max(Math.max(leftDownY1, leftDownY2), Math.max(rightDownY2, rightDownY1));

        // Only widget1's position point is tested, not its size or rotation. The comparisons are
        // strict, so a point exactly on the box edge returns false. With the example box above, a
        // position of (-1,1) returns true. Both positions are used as getX/getY return them, with
        // no parent offset added.
        return widget1.getX() > minX && widget1.getX() < maxX && widget1.getY() > minY && widget1.getY() < maxY;
    }

    /**
     * @param widget1 参与计算的第一个widget
     * @param widget2 参与计算的第二个widget
     * @param scale   缩放比例
     * @return 返回是否相交
     */
    public static boolean isWidgetIntersect(Actor widget1, Actor widget2, float scale)
    {
        // 第一个widget的角度
        float angle1 = widget1.getRotation() * MathUtils.degreesToRadians;
        float sinA1 = MathUtils.sin(angle1);
        float cosA1 = MathUtils.cos(angle1);

        // 第二个widget的角度
        float angle2 = widget2.getRotation() * MathUtils.degreesToRadians;
        float sinA2 = MathUtils.sin(angle2);
        float cosA2 = MathUtils.cos(angle2);

        // 以左下角为基础，把模型的四个坐标点都求出来
        float leftDownX11 = widget1.getX();
        float leftDownY11 = widget1.getY();

        // Scale multiplies the width and height of both widgets, but not their positions. The
        // rectangles therefore grow or shrink away from their bottom-left corners.
        float rightDownX12 = leftDownX11 + widget1.getWidth() * scale * cosA1;
        float rightDownY12 = leftDownY11 + widget1.getWidth() * scale * sinA1;

        float rightUpX11 = leftDownX11 - widget1.getHeight() * scale * sinA1 + widget1.getWidth() * scale * cosA1;
        float rightUpY11 = leftDownY11 + widget1.getHeight() * scale * cosA1 + widget1.getWidth() * scale * sinA1;

        float leftUpX11 = leftDownX11 - widget1.getHeight() * scale * sinA1;
        float leftUpY11 = leftDownY11 + widget1.getHeight() * scale * cosA1;

        // These hold the same values as the corners computed just above. They feed widget1's left
        // edge (leftDown21 to leftUp21) and right edge (rightDown22 to rightUp21) in the checks
        // below, while the 11/12 set gives its bottom and top edges.
        float leftDownX21 = widget1.getX();
        float leftDownY21 = widget1.getY();

        float leftUpX21 = leftDownX21 - widget1.getHeight() * scale * sinA1;
        float leftUpY21 = leftDownY21 + widget1.getHeight() * scale * cosA1;

        float rightDownX22 = leftDownX21 + widget1.getWidth() * scale * cosA1;
        float rightDownY22 = leftDownY21 + widget1.getWidth() * scale * sinA1;

        float rightUpX21 = leftUpX21 + widget1.getWidth() * scale * cosA1;
        float rightUpY21 = leftUpY21 + widget1.getWidth() * scale * sinA1;


        // Actor的getX和getY是相对父target的位置，因此我们这里要加上target的坐标
        float ozzyX2, ozzyY2;

        // widget2 must have a parent, otherwise getParent() returns null and getClass() throws
        // NullPointerException. The comparison matches the Scene class exactly, so a subclass of
        // Scene takes the else branch. Only the parent's position is added; its rotation and scale
        // are not applied.
        if (widget2.getParent().getClass() == Scene.class)
        {
            ozzyX2 = widget2.getX();
            ozzyY2 = widget2.getY();
        } else
        {
            ozzyX2 = widget2.getX() + widget2.getParent().getX();
            ozzyY2 = widget2.getY() + widget2.getParent().getY();
        }
        // 以左下角为基础，把模型的四个坐标点都求出来
        float ozzyLeftDownX21 = ozzyX2;
        float ozzyLeftDownY21 = ozzyY2;
        float ozzyRightDownX21 = ozzyX2 + widget2.getWidth() * scale * cosA2;
        float ozzyRightDownY21 = ozzyY2 + widget2.getWidth() * scale * sinA2;
        float ozzyLeftUpX21 = ozzyX2 - widget2.getHeight() * scale * sinA2;
        float ozzyLeftUpY21 = ozzyY2 + widget2.getHeight() * scale * cosA2;
        float ozzyRightUpX21 = ozzyLeftUpX21 + widget2.getWidth() * scale * cosA2;
        float ozzyRightUpY21 = ozzyLeftUpY21 + widget2.getWidth() * scale * sinA2;

        // Repeats the same offset, so the 22 corners equal the 21 corners. The 21 set forms
        // widget2's bottom and top edges and the 22 set its left and right edges.
        if (widget2.getParent().getClass() == Scene.class)
        {
            ozzyX2 = widget2.getX();
            ozzyY2 = widget2.getY();
        } else
        {
            ozzyX2 = widget2.getX() + widget2.getParent().getX();
            ozzyY2 = widget2.getY() + widget2.getParent().getY();
        }
        float ozzyLeftDownX22 = ozzyX2;
        float ozzyLeftDownY22 = ozzyY2;
        float ozzyLeftUpX22 = ozzyX2 - widget2.getHeight() * scale * sinA2;
        float ozzyLeftUpY22 = ozzyY2 + widget2.getHeight() * scale * cosA2;
        float ozzyRightDownX22_ = ozzyX2 + widget2.getWidth() * scale * cosA2;
        float ozzyRightDownY22_ = ozzyY2 + widget2.getWidth() * scale * sinA2;
        float ozzyRightUpX22 = ozzyLeftUpX22 + widget2.getWidth() * scale * cosA2;
        float ozzyRightUpY22 = ozzyLeftUpY22 + widget2.getWidth() * scale * sinA2;


        //检查线段是否有相交，只要有一个相交就返回true
        if (linesIntersect(leftDownX11, leftDownY11, rightDownX12, rightDownY12, ozzyLeftDownX22, ozzyLeftDownY22,
                ozzyLeftUpX22, ozzyLeftUpY22)
                || linesIntersect(leftDownX11, leftDownY11, rightDownX12, rightDownY12, ozzyRightDownX22_, ozzyRightDownY22_,
                ozzyRightUpX22, ozzyRightUpY22)
                || linesIntersect(leftUpX11, leftUpY11, rightUpX11, rightUpY11, ozzyLeftDownX22, ozzyLeftDownY22,
                ozzyLeftUpX22, ozzyLeftUpY22)
                || linesIntersect(leftUpX11, leftUpY11, rightUpX11, rightUpY11, ozzyRightDownX22_, ozzyRightDownY22_,
                ozzyRightUpX22, ozzyRightUpY22)
                || linesIntersect(leftDownX21, leftDownY21, leftUpX21, leftUpY21, ozzyLeftDownX21, ozzyLeftDownY21,
                ozzyRightDownX21, ozzyRightDownY21)
                || linesIntersect(leftDownX21, leftDownY21, leftUpX21, leftUpY21, ozzyLeftUpX21, ozzyLeftUpY21,
                ozzyRightUpX21, ozzyRightUpY21)
                || linesIntersect(rightDownX22, rightDownY22, rightUpX21, rightUpY21, ozzyLeftDownX21, ozzyLeftDownY21,
                ozzyRightDownX21, ozzyRightDownY21)
                || linesIntersect(rightDownX22, rightDownY22, rightUpX21, rightUpY21, ozzyLeftUpX21, ozzyLeftUpY21,
                ozzyRightUpX21, ozzyRightUpY21)
                || linesIntersect(leftDownX11, leftDownY11, rightDownX12, rightDownY12, ozzyLeftDownX21, ozzyLeftDownY21,
                ozzyRightDownX21, ozzyRightDownY21)
                || linesIntersect(leftDownX11, leftDownY11, rightDownX12, rightDownY12, ozzyLeftUpX21, ozzyLeftUpY21,
                ozzyRightUpX21, ozzyRightUpY21)
                || linesIntersect(leftUpX11, leftUpY11, rightUpX11, rightUpY11, ozzyLeftDownX21, ozzyLeftDownY21,
                ozzyRightDownX21, ozzyRightDownY21)
                || linesIntersect(leftUpX11, leftUpY11, rightUpX11, rightUpY11, ozzyLeftUpX21, ozzyLeftUpY21,
                ozzyRightUpX21, ozzyRightUpY21)
                || linesIntersect(leftDownX21, leftDownY21, leftUpX21, leftUpY21, ozzyLeftDownX22, ozzyLeftDownY22,
                ozzyLeftUpX22, ozzyLeftUpY22)
                || linesIntersect(leftDownX21, leftDownY21, leftUpX21, leftUpY21, ozzyRightDownX22_, ozzyRightDownY22_,
                ozzyRightUpX22, ozzyRightUpY22)
                || linesIntersect(rightDownX22, rightDownY22, rightUpX21, rightUpY21, ozzyLeftDownX22, ozzyLeftDownY22,
                ozzyLeftUpX22, ozzyLeftUpY22)
                || linesIntersect(rightDownX22, rightDownY22, rightUpX21, rightUpY21, ozzyRightDownX22_, ozzyRightDownY22_,
                ozzyRightUpX22, ozzyRightUpY22)
                )
        {
            // Reached when any of the 16 pairs touches. The pairs cover each of widget1's four
            // edges against each of widget2's four edges, and touching or collinear overlapping
            // edges count as a hit.
            return true;
        } else
        {
            // Reached only when no edges cross, which includes the case where one rectangle lies
            // wholly inside the other.
            return false;
        }
    }

    /**
     * 检查线段是否有相交
     */

    public static boolean linesIntersect(double line1X1, double line1Y1, double line1X2, double line1Y2,
                                         double line2X1, double line2Y1, double line2X2, double line2Y2)
    {
        // Two segments meet when each one's endpoints are not strictly on the same side of the
        // other segment, so each product of signs must be zero or negative. Example: (0,0)-(2,2)
        // and (0,2)-(2,0): the second segment's endpoints give -1 and 1 against the first, product
        // -1; the reverse check is symmetric, so the result is true.
        return ((relativeCCW(line1X1, line1Y1, line1X2, line1Y2, line2X1, line2Y1)
                * relativeCCW(line1X1, line1Y1, line1X2, line1Y2, line2X2, line2Y2) <= 0)
                && (relativeCCW(line2X1, line2Y1, line2X2, line2Y2, line1X1, line1Y1)
                * relativeCCW(line2X1, line2Y1, line2X2, line2Y2, line1X2, line1Y2) <= 0));
    }

    /**
     * Returns -1, 0 or 1 for the side of (px,py) relative to the directed segment
     * (x1,y1)->(x2,y2). With y up, (0,1) against (0,0)->(1,0) gives -1. For a collinear point, 0
     * means it lies on the segment.
     */
    public static int relativeCCW(double x1, double y1, double x2, double y2, double px, double py)
    {
        // Shifts everything so (x1,y1) is the origin, leaving the direction vector in (x2,y2) and
        // the point relative to the start.
        x2 -= x1;
        y2 -= y1;
        px -= x1;
        py -= y1;
        // 2D cross product of point and direction; its sign gives the side, and zero means the
        // point is collinear.
        double ccw = px * y2 - py * x2;
        if (ccw == 0.0)
        {
            // Collinear case: the dot product with the direction is negative when the point lies
            // before the start, and -1 is returned.
            ccw = px * x2 + py * y2;
            if (ccw > 0.0)
            {
                // Measures from the end point instead. A negative dot product here means the point
                // lies between the endpoints, so 0 is returned. Example with (0,0)->(2,0): (1,0)
                // gives 2, then -2, so 0; (3,0) gives 6, then 2, so 1.
                px -= x2;
                py -= y2;
                ccw = px * x2 + py * y2;
                if (ccw < 0.0)
                {
                    ccw = 0.0;
                }
            }
        }
        // Points exactly on either endpoint also give 0, because the relevant dot product is then
        // zero.
        return (ccw < 0.0) ? -1 : ((ccw > 0.0) ? 1 : 0);
    }
}
