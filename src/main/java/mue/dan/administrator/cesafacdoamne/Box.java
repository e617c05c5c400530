/*
 * Holds one drag's two points: the origin fixed at touch-down, and the current point, which starts
 * as the same PointF object and is replaced as the finger moves.
 */
package mue.dan.administrator.cesafacdoamne;

import android.graphics.PointF;

/**
 * One shape drag: the touch-down point and the corner that follows the finger.
 */
public class Box {
    private PointF mOrigin;
    private PointF mCurrent;

    public Box(PointF origin) {
        mOrigin = origin;
        mCurrent = origin;
    }

    public PointF getOrigin() {
        return mOrigin;
    }

    public PointF getCurrent() {
        return mCurrent;
    }

    public void setCurrent(PointF current) {
        mCurrent = current;
    }
}
