/*
 * Lays out up to three child components, a group viewer, a chart and a row table, each registered
 * under a string constraint. The add methods fill one of three slots, layoutContainer works out
 * each present child's rectangle from the parent's inner area, the gaps and the orientation, and
 * the size methods combine the children's own minimum or preferred sizes. Each bounds helper
 * checks which other slots are filled, so a missing child lets its neighbours take the full width
 * or height. Any orientation value other than VERTICAL is handled as the horizontal layout.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.layoutManager;

import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.AbstractLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * <p>
 * Title: ContainerLayout
 * </p>
 *
 * This layout supply one group viewer, one chart component, and one table component. It supply
 * horizontal and vertical orientation as follow:
 * <ol>
 * <li>VERTICAL
 * 
 * <pre>
 * -------------------
 * |        |        |
 * | GROUP  | CHART  |
 * -------------------
 * |                 |
 * |      ROW        |
 * -------------------
 * </pre>
 * 
 * </li>
 * <li>HORIZONTAL
 * 
 * <pre>
 * ---------------------
 * |        |          |
 * | GROUP  |          |
 * |--------|   ROW    |
 * |        |          |
 * | CHART  |          |
 * ---------------------
 * </pre>
 * 
 * </li>
 * </ol>
 * There are defferent layout variants for different existing or not container components.
 */
public class ContainerLayout
    extends AbstractLayout
{

    private static final long serialVersionUID = 3835469475551288044L;

// Constants
    public static final int DEFAULT_GAP = 5;
    /**
     * Every orientation check compares against VERTICAL only, so HORIZONTAL and any other value
     * give the same layout.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /** Group Viewer Component Constraint. */
    public static final String GROUP = "GROUP";
    /** Chart Component Constraint. */
    public static final String CHART = "CHART";
    /** Row Table Component Constraint. */
    public static final String ROW = "ROW";

    /**
     * At most one component per slot. A null slot counts as absent in every layout and size
     * calculation.
     */
    private Component m_group;
    private Component m_chart;
    private Component m_row;

    /**
     * Gaps are kept on the outer edges and between neighbours when bounds are computed, but are
     * not added by the size methods.
     */
    private int m_hgap;
    private int m_vgap;
    private int m_orientation;

    /**
     * Default constructor with DEFAULT_GAP, DEFAULT_GAP, and VERTICAL orientation.
     */
    public ContainerLayout()
    {
        this(DEFAULT_GAP, DEFAULT_GAP, VERTICAL);
    }

    /**
     * Constructor with vertical orientation.
     */
    public ContainerLayout(final int hgap, final int vgap)
    {
        this(hgap, vgap, VERTICAL);
    }

    /**
     * Constructor with DEFAULT_GAP and DEFAULT_GAP.
     */
    public ContainerLayout(final int orientation)
    {
        this(DEFAULT_GAP, DEFAULT_GAP, orientation);
    }

    /**
     * Constructor with the given gaps and orientation.
     */
    public ContainerLayout(final int hgap, final int vgap, final int orientation)
    {
        m_hgap = hgap;
        m_vgap = vgap;
        m_orientation = orientation;
        m_group = null;
        m_chart = null;
        m_row = null;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
     */
    @Override
    public void layoutContainer(final Container parent)
    {
        // The usable area is the parent's size minus its insets; each helper then places children
        // inside it.
        Dimension size = parent.getSize();
        Insets insets = parent.getInsets();
        int x = insets.left;
        int y = insets.top;
        int width = size.width - (insets.left + insets.right);
        int height = size.height - (insets.top + insets.bottom);

        // Only filled slots get bounds, and each helper reads the other slots to decide whether to
        // split space.
        if (null != m_group)
        {
            m_group.setBounds(getGroupBounds(x, y, width, height));
        }
        if (null != m_chart)
        {
            m_chart.setBounds(getChartBounds(x, y, width, height));
        }
        if (null != m_row)
        {
            m_row.setBounds(getRowBounds(x, y, width, height));
        }
    }

    /*
     * (non-Javadoc)
     * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
     */
    @Override
    public Dimension minimumLayoutSize(final Container parent)
    {
        Insets insets = parent.getInsets();
        Dimension rowSize = (null == m_row) ? new Dimension(0, 0) : m_row.getMinimumSize();
        Dimension groupSize = (null == m_group) ? new Dimension(0, 0) : m_group.getMinimumSize();
        Dimension chartSize = (null == m_chart) ? new Dimension(0, 0) : m_chart.getMinimumSize();
        int height = 0;
        int width = 0;
        int insetsWidth = insets.left + insets.right;
        int insetsHeight = insets.top + insets.bottom;

        // Vertical: the top band is as tall as the taller of group and chart and as wide as both
        // side by side, with the row band stacked below. Whichever band is wider sets the width.
        if (VERTICAL == m_orientation)
        {
            height = Math.max(groupSize.height, chartSize.height);
            height = rowSize.height + height;
            width = groupSize.width + chartSize.width;
            width = Math.max(rowSize.width, width);
        }
        else
        {
            // Horizontal: group and chart stack in a left column as wide as the wider of them,
            // with the row beside it. Whichever side is taller sets the height.
            height = groupSize.height + chartSize.height;
            height = Math.max(rowSize.height, height);
            width = Math.max(groupSize.width, chartSize.width);
            width = rowSize.width + width;
        }

        return new Dimension(insetsWidth + width, insetsHeight + height);
    }

    /*
     * (non-Javadoc)
     * @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
     */
    @Override
    public Dimension preferredLayoutSize(final Container parent)
    {
        // The same combination as minimumLayoutSize, applied to preferred sizes.
        Insets insets = parent.getInsets();
        Dimension rowSize = (null == m_row) ? new Dimension(0, 0) : m_row.getPreferredSize();
        Dimension groupSize = (null == m_group) ? new Dimension(0, 0) : m_group.getPreferredSize();
        Dimension chartSize = (null == m_chart) ? new Dimension(0, 0) : m_chart.getPreferredSize();
        int height = 0;
        int width = 0;
        int insetsWidth = insets.left + insets.right;
        int insetsHeight = insets.top + insets.bottom;

        if (VERTICAL == m_orientation)
        {
            height = Math.max(groupSize.height, chartSize.height);
            height = rowSize.height + height;
            width = groupSize.width + chartSize.width;
            width = Math.max(rowSize.width, width);
        }
        else
        {
            height = groupSize.height + chartSize.height;
            height = Math.max(rowSize.height, height);
            width = Math.max(groupSize.width, chartSize.width);
            width = rowSize.width + width;
        }

        return new Dimension(insetsWidth + width, insetsHeight + height);
    }

    /*
     * (non-Javadoc)
     * @see java.awt.LayoutManager#addLayoutComponent(java.lang.String, java.awt.Component)
     * @deprecated
     */
    @Deprecated
    @Override
    public void addLayoutComponent(String name, final Component comp)
    {
        // Holds the AWT tree lock so slot changes do not interleave with a layout pass.
        synchronized (comp.getTreeLock())
        {
            // A null constraint puts the component in the ROW slot.
            if (name == null)
            {
                name = ROW;
            }

            // Adding under a constraint that is already used replaces the earlier reference in
            // that slot.
            if (GROUP.equals(name))
            {
                m_group = comp;
            }
            else if (CHART.equals(name))
            {
                m_chart = comp;
            }
            else if (ROW.equals(name))
            {
                m_row = comp;
            }
            else
            {
                // Any other string is rejected.
                throw new IllegalArgumentException("cannot add to layout: unknown constraint: "
                    + name);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * java.awt.LayoutManager2#addLayoutComponent(java.awt.Component, java.lang.Object)
     */
    @Override
    public void addLayoutComponent(final Component comp, final Object constraints)
    {
        synchronized (comp.getTreeLock())
        {
            // Only a String or null is accepted; the work is delegated to the String overload.
            if ((constraints != null) && (!(constraints instanceof String)))
            {
                throw new IllegalArgumentException(
                    "cannot add to layout: constraint must be a string (or null)");
            }
            this.addLayoutComponent((String) constraints, comp);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
     */
    @Override
    public void removeLayoutComponent(final Component comp)
    {
        synchronized (comp.getTreeLock())
        {
            // Matches by identity, so only the slot holding this exact component is cleared. A
            // component in no slot is ignored.
            if (comp == m_group)
            {
                m_group = null;
            }
            else if (comp == m_chart)
            {
                m_chart = null;
            }
            else if (comp == m_row)
            {
                m_row = null;
            }
        }
    }

    /**
     * Returns the component registered under the given constraint.
     */
    public Component getLayoutComponent(final Object constraints)
    {
        // A null or unknown constraint throws. A known but empty slot returns null.
        if (ROW.equals(constraints))
        {
            return m_row;
        }
        else if (GROUP.equals(constraints))
        {
            return m_group;
        }
        else if (CHART.equals(constraints))
        {
            return m_chart;
        }
        else
        {
            throw new IllegalArgumentException("cannot get component: unknown constraint: "
                + constraints);
        }
    }

    /**
     * Returns the constraint of the given component, or null if it is not laid out here.
     */
    public Object getConstraints(final Component comp)
    {
        // Identity checks run in the order row, group, chart.
        if (comp == m_row)
        {
            return ROW;
        }
        if (comp == m_group)
        {
            return GROUP;
        }
        if (comp == m_chart)
        {
            return CHART;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append(this.getClass().getName()).append(
            "[hgap=" + m_hgap + ", vgap=" + m_vgap).append(
            ", orientation=" + m_orientation + "]");
        return buffer.toString();
    }

    @Override
    public int getHgap()
    {
        return m_hgap;
    }

    /**
     * The setters only store the value; it takes effect on the next layoutContainer call.
     */
    @Override
    public void setHgap(final int hgap)
    {
        m_hgap = hgap;
    }

    @Override
    public int getVgap()
    {
        return m_vgap;
    }

    @Override
    public void setVgap(final int vgap)
    {
        m_vgap = vgap;
    }

    /**
     * @return the orientation
     */
    public int getOrientation()
    {
        return m_orientation;
    }

    /**
     * @param orientation the orientation to set
     */
    public void setOrientation(final int orientation)
    {
        m_orientation = orientation;
    }

    /** Returns the size and positions of the Group Viewer Component. */
    private Rectangle getGroupBounds(final int x, final int y, final int width, final int height)
    {
        // Every child starts one gap in from the inner area's top-left corner.
        int x0 = x + m_hgap;
        int y0 = y + m_vgap;
        int w = 0;
        int h = 0;

        // Vertical: the group takes half the width when a chart is beside it and half the height
        // when a row is below it. Example with width 405, height 305 and gap 5: w = (405 - 15) / 2
        // = 195 and h = (305 - 15) / 2 = 145 at (5, 5).
        if (VERTICAL == m_orientation)
        {
            if (null == m_chart)
            {
                w = width - 2 * m_hgap;
            }
            else
            {
                // Three gaps are subtracted (left, middle and right) before halving. Integer
                // division drops an odd leftover pixel, so width 404 gives 194.
                w = (width - 3 * m_hgap) / 2;
            }

            if (null == m_row)
            {
                h = height - 2 * m_vgap;
            }
            else
            {
                h = (height - 3 * m_vgap) / 2;
            }
        }
        else
        {
            // Horizontal: the group's height halves when a chart sits below it, and its width
            // halves when a row sits to its right.
            if (null == m_chart)
            {
                h = height - 2 * m_vgap;
            }
            else
            {
                h = (height - 3 * m_vgap) / 2;
            }

            if (null == m_row)
            {
                w = width - 2 * m_hgap;
            }
            else
            {
                w = (width - 3 * m_hgap) / 2;
            }
        }

        return new Rectangle(x0, y0, w, h);
    }

    /** Returns the size and positions of the Chart Component. */
    private Rectangle getChartBounds(final int x, final int y, final int width, final int height)
    {
        int x0 = x + m_hgap;
        int y0 = y + m_vgap;
        int w = 0;
        int h = 0;

        if (VERTICAL == m_orientation)
        {
            if (null == m_group)
            {
                w = width - 2 * m_hgap;
            }
            else
            {
                // The chart sits one half-width plus a gap to the right of the group. In the
                // 405-wide example x0 = 5 + 195 + 5 = 205.
                w = (width - 3 * m_hgap) / 2;
                x0 = x0 + w + m_hgap;
            }

            if (null == m_row)
            {
                h = height - 2 * m_vgap;
            }
            else
            {
                h = (height - 3 * m_vgap) / 2;
            }
        }
        else
        {
            // Horizontal: with a group present, the chart drops below it by one half-height plus a
            // gap; without one it takes the full column height.
            if (null == m_group)
            {
                h = height - 2 * m_vgap;
            }
            else
            {
                h = (height - 3 * m_vgap) / 2;
                y0 = y0 + h + m_vgap;
            }

            if (null == m_row)
            {
                w = width - 2 * m_hgap;
            }
            else
            {
                w = (width - 3 * m_hgap) / 2;
            }
        }

        return new Rectangle(x0, y0, w, h);
    }

    /** Returns the size and positions of the Row Table Component. */
    private Rectangle getRowBounds(final int x, final int y, final int width, final int height)
    {
        int x0 = x + m_hgap;
        int y0 = y + m_vgap;
        int w = 0;
        int h = 0;

        if (VERTICAL == m_orientation)
        {
            // Vertical: the row always spans the full inner width. It takes half the height,
            // placed below, when either group or chart exists. Example with height 305: y0 = 5 +
            // 145 + 5 = 155 and h = 145, ending one gap above the bottom.
            w = width - 2 * m_hgap;
            if ((null == m_group) && (null == m_chart))
            {
                h = height - 2 * m_vgap;
            }
            else
            {
                h = (height - 3 * m_vgap) / 2;
                y0 = y0 + h + m_vgap;
            }
        }
        else
        {
            // Horizontal: the row always spans the full inner height. It moves to the right half
            // when either group or chart exists, mirroring the vertical case.
            h = height - 2 * m_vgap;
            if ((null == m_group) && (null == m_chart))
            {
                w = width - 2 * m_hgap;
            }
            else
            {
                w = (width - 3 * m_hgap) / 2;
                x0 = x0 + w + m_hgap;
            }
        }

        return new Rectangle(x0, y0, w, h);
    }
}
