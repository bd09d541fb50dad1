// Stand-in for the outside map library com.zalberio (not available): polygon helpers of the
// path labels.
package com.zalberio.util;

import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class GeometryUtils {

    private GeometryUtils() {
    }

    /** @return true when the two polygons share some area */
    public static boolean intersects(Polygon p1, Polygon p2) {
        if (!p1.getBounds2D().intersects(p2.getBounds2D())) {
            return false;
        }
        Area a = new Area(p1);
        a.intersect(new Area(p2));
        return !a.isEmpty();
    }

    /** @return the four corners of the rectangle moved by the transform, as a polygon */
    public static Polygon transformRect(Rectangle2D rect, AffineTransform transform) {
        Point2D[] corners = {
            new Point2D.Double(rect.getMinX(), rect.getMinY()),
            new Point2D.Double(rect.getMaxX(), rect.getMinY()),
            new Point2D.Double(rect.getMaxX(), rect.getMaxY()),
            new Point2D.Double(rect.getMinX(), rect.getMaxY())};
        Polygon p = new Polygon();
        for (Point2D c : corners) {
            Point2D t = transform.transform(c, null);
            p.addPoint((int) Math.round(t.getX()), (int) Math.round(t.getY()));
        }
        return p;
    }
}
