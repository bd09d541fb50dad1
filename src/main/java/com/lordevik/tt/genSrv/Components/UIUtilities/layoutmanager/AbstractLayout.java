/*
 * Gives the project's layout managers no-op defaults for the LayoutManager2 methods, leaving
 * subclasses to supply the gap accessors, layoutContainer and the two size methods.
 * Constraint-based adds are routed to the name-based add, so a subclass only needs to override the
 * latter.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * Base of the project's layout managers: gaps between components, and the LayoutManager2
 * methods that a simple layout has no use for.
 */
public abstract class AbstractLayout
    implements LayoutManager2, Serializable
{
    private static final long serialVersionUID = 1L;

    public abstract int getHgap();

    public abstract void setHgap(int hgap);

    public abstract int getVgap();

    public abstract void setVgap(int vgap);

    public void addLayoutComponent(final Component comp, final Object constraints)
    {
        // Only a String constraint is passed on; any other object, or none, arrives as a null
        // name.
        addLayoutComponent(constraints instanceof String ? (String) constraints : null, comp);
    }

    public void addLayoutComponent(final String name, final Component comp)
    {
    }

    public void removeLayoutComponent(final Component comp)
    {
    }

    public Dimension maximumLayoutSize(final Container target)
    {
        // No upper bound on size, centred alignment on both axes, and no cached state to drop on
        // invalidation.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(final Container target)
    {
        return 0.5f;
    }

    public float getLayoutAlignmentY(final Container target)
    {
        return 0.5f;
    }

    public void invalidateLayout(final Container target)
    {
    }
}
