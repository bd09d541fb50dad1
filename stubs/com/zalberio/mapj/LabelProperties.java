// Stand-in for the outside map library com.zalberio (not available): the alignment styles of a
// map label.
package com.zalberio.mapj;

public class LabelProperties {

    public static final int HORIZ_ALIGN_DEFAULT = 0;
    public static final int HORIZ_ALIGN_LEFT = 1;
    public static final int HORIZ_ALIGN_CENTER = 2;
    public static final int HORIZ_ALIGN_RIGHT = 3;

    public static final int VERT_ALIGN_DEFAULT = 0;
    public static final int VERT_ALIGN_TOP = 1;
    public static final int VERT_ALIGN_CENTER = 2;
    public static final int VERT_ALIGN_BOTTOM = 3;
}
