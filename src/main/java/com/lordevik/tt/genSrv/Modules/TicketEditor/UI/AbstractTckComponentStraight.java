package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import java.awt.Point;

/**
 * A straight component with a second point (x2, y2), a thickness and a four-character mask.
 */
public abstract class AbstractTckComponentStraight extends AbstractTckComponent {

    final int boundSize = 6;

    public int x2;

    public int y2;

    private int thickness;

    private String mask;

    public final static int MAX_HORIZONTAL_THICKNESS = 16;

    public final static int MAX_VERTICAL_THICKNESS = 65535;

    /**
     * Copy constructor
     *
     * @param cmp the object to copy
     */
    public AbstractTckComponentStraight(AbstractTckComponentStraight cmp) {
        super(cmp);
        x = cmp.x;
        y = cmp.y;
        x2 = cmp.x2;
        y2 = cmp.y2;
        thickness = cmp.getThickness();
        mask = cmp.getMask();
    }

    public AbstractTckComponentStraight() {
        // Default is a line from (0,0) to (20,0), thickness 1, mask "FFFF".
        this(0, 0, 20, 0, 1, "FFFF");
    }

    /**
     * @param x
     * @param y
     */
    public AbstractTckComponentStraight(int x, int y) {
        this(x, y, 20, 0, 1, "FFFF");
    }

    /**
     * @param x
     * @param y
     * @param x2
     * @param y2
     */
    public AbstractTckComponentStraight(int x, int y, int x2, int y2) {
        this(x, y, x2, y2, 1, "FFFF");
    }

    /**
     * @param x
     * @param y
     * @param x2
     * @param y2
     * @param thick
     */
    public AbstractTckComponentStraight(int x, int y, int x2, int y2, int thick) {
        this(x, y, x2, y2, thick, "FFFF");
    }

    /**
     * @param x
     * @param y
     * @param x2
     * @param y2
     * @param thick
     * @param mask
     */
    public AbstractTckComponentStraight(int x, int y, int x2, int y2, int thick, String mask) {
        this.x = x;
        this.y = y;
        this.x2 = x2;
        this.y2 = y2;
        this.thickness = thick;
        this.mask = mask;
    }

    public void setOrigin2(int x2, int y2) {
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Get the x2 & y2 origin
     */
    public Point getOrigin2() {
        return new Point(x2, y2);
    }

    /**
     * @param t
     */
    public void setThickness(int t) {
        thickness = t;
    }

    /**
     * @return
     */
    public int getThickness() {
        return thickness;
    }

    /**
     * @return
     */
    public String getMask() {
        return mask;
    }

    /**
     * Sets the mask, truncated or padded with "F" to 4 characters
     *
     * @param m
     */
    public void setMask(String m) {
        mask = "";
        int l = m.length();
        if (l > 4) {
            mask = m.substring(0, 4);
        } else if (l < 4) {
            mask = "";
            int i = 0;
            for (i = 0; i < l; i++)
                mask += m.charAt(i);
            while (i++ < 4)
                mask += "F";
        } else {
            mask = m;
        }

    }

    /**
     * Move component
     *
     * @param dx
     * @param dy
     */
    public ITckComponent move(int dx, int dy) {

        // Both ends move by the same offset. setOrigin keeps the old x when the new one is
        // negative, so the second point takes the offset the first point actually moved by.
        int oldX = x;
        int oldY = y;
        setOrigin(x + dx, y + dy);
        setOrigin2(x2 + (x - oldX), y2 + (y - oldY));
        return this;
    }

    public Point getMinOrigin() {
        // Corner-wise minimum of the two points; x and y may come from different points.
        return new Point(getOrigin().x < getOrigin2().x ? getOrigin().x : getOrigin2().x,
                getOrigin().y < getOrigin2().y ? getOrigin().y : getOrigin2().y);
    }

    public Point getMaxOrigin() {
        return new Point(getOrigin().x > getOrigin2().x ? getOrigin().x : getOrigin2().x,
                getOrigin().y > getOrigin2().y ? getOrigin().y : getOrigin2().y);
    }

    /**
     * Override the base class version: adds the positive x2 - x offset
     * to the center of the bound rectangle.
     */
    @Override
    public int getMaxX() {
        // Example: origin x 10, origin2 x 50, bounds centered at x 30 give 40 + 30 = 70; when x2
        // is left of x the offset is 0. Needs a non-null bound rectangle.
        return Math.max(0, getOrigin2().x - getOrigin().x) + (int)getBoundRectangle().getCenterX();
    }

    /**
     * Set the min origin
     *
     */
    public void setMinOrigin(Point p) {
    }

    /**
     * Set the max origin
     *
     */
    public void setMaxOrigin(Point p) {
    }

}
