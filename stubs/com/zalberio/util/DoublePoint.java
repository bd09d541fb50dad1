// Stand-in for the outside map library com.zalberio (not available): a point of double
// coordinates.
package com.zalberio.util;

public class DoublePoint {

    public double x;
    public double y;

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
