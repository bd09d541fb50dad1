// Stand-in for the outside map library com.zalberio (not available): measures a path, flattened
// into segments, to find the point and the direction at a distance along it.
package com.zalberio.util;

import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class PathMeasure {

    private static final double FLATNESS = 1.0;

    private final List<double[]> m_points = new ArrayList<double[]>();

    private double m_length;

    private double m_startOffset;

    public PathMeasure(PathIterator pi) {
        PathIterator it = new FlatteningPathIterator(pi, FLATNESS);
        double[] coords = new double[6];
        double[] first = null;
        while (!it.isDone()) {
            int type = it.currentSegment(coords);
            if (type == PathIterator.SEG_MOVETO && first == null) {
                first = new double[] {coords[0], coords[1]};
                m_points.add(first);
            } else if (type == PathIterator.SEG_LINETO || type == PathIterator.SEG_MOVETO) {
                add(coords[0], coords[1]);
            } else if (type == PathIterator.SEG_CLOSE && first != null) {
                add(first[0], first[1]);
            }
            it.next();
        }
    }

    private void add(double x, double y) {
        if (m_points.isEmpty()) {
            m_points.add(new double[] {x, y});
            return;
        }
        double[] last = m_points.get(m_points.size() - 1);
        m_length += Math.hypot(x - last[0], y - last[1]);
        m_points.add(new double[] {x, y});
    }

    public double lengthOfPath() {
        return m_length;
    }

    /** Distances given to the other methods are counted from this offset on the path. */
    public void setStartOffset(double offset) {
        m_startOffset = offset;
    }

    /** @return the point at the distance, or null when it lies outside the path */
    public Point2D pointFromOffset(double distance) {
        int i = segment(m_startOffset + distance);
        if (i < 0) {
            return null;
        }
        double[] p0 = m_points.get(i);
        double[] p1 = m_points.get(i + 1);
        double len = Math.hypot(p1[0] - p0[0], p1[1] - p0[1]);
        double t = len == 0 ? 0 : (m_startOffset + distance - lengthBefore(i)) / len;
        return new Point2D.Double(p0[0] + t * (p1[0] - p0[0]), p0[1] + t * (p1[1] - p0[1]));
    }

    /** @return the direction of the path at the distance, in radians, 0 outside the path */
    public double angleAtLengthFromOffset(double distance) {
        int i = segment(m_startOffset + distance);
        if (i < 0) {
            return 0;
        }
        double[] p0 = m_points.get(i);
        double[] p1 = m_points.get(i + 1);
        return Math.atan2(p1[1] - p0[1], p1[0] - p0[0]);
    }

    private double lengthBefore(int segment) {
        double l = 0;
        for (int i = 0; i < segment; i++) {
            double[] p0 = m_points.get(i);
            double[] p1 = m_points.get(i + 1);
            l += Math.hypot(p1[0] - p0[0], p1[1] - p0[1]);
        }
        return l;
    }

    /** @return the index of the segment holding the distance from the path start, or -1 */
    private int segment(double length) {
        if (length < 0 || length > m_length) {
            return -1;
        }
        double l = 0;
        for (int i = 0; i + 1 < m_points.size(); i++) {
            double[] p0 = m_points.get(i);
            double[] p1 = m_points.get(i + 1);
            double seg = Math.hypot(p1[0] - p0[0], p1[1] - p0[1]);
            if (length <= l + seg) {
                return i;
            }
            l += seg;
        }
        return -1;
    }
}
