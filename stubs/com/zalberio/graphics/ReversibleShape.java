// Stand-in for the outside map library com.zalberio (not available): a shape whose outline can
// also be walked from its end to its start.
package com.zalberio.graphics;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public interface ReversibleShape extends Shape {

    /**
     * @param reverse true to walk the outline from its last point to its first
     */
    PathIterator getPathIterator(AffineTransform at, boolean reverse);
}
