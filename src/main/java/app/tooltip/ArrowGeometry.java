/*
 * Holds the three points of a tooltip arrow (start, tip and end), set at construction, plus two
 * freely writable coordinates, arrowX and arrowY.
 */
package app.tooltip;

import android.graphics.PointF;

public final class ArrowGeometry {
    public float arrowX;
    public float arrowY;
    public final PointF start;
    public final PointF tip;
    public final PointF end;

    public ArrowGeometry(PointF start, PointF tip, PointF end) {
        this.start = start;
        this.tip = tip;
        this.end = end;
    }
}
