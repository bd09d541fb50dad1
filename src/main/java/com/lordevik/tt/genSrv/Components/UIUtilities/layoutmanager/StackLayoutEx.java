/*
 * Places components on one row in two passes. The first pass packs "left" components from the left
 * edge and "right" ones from the right edge, and only counts the "wide" components and the width
 * of the "center" ones. The second pass places the center and wide components in the space left
 * between the two packed groups. The tests run in a fixed order: a constraint containing "wide"
 * wins, then one starting with "right", then one starting with "center", and anything else counts
 * as left. The size methods treat all visible components as a single row.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays the components of a container out on one line. The constraint names a side: "left"
 * components are packed from the left edge, "right" ones from the right edge, "center" ones in
 * between; a constraint holding "wide" stretches the component over the width left free.
 * Components are vertically centred at their preferred height.
 */
public class StackLayoutEx
    extends AbstractLayout
{
    private static final long serialVersionUID = 1L;

    /**
     * Filled by addLayoutComponent and emptied by removeLayoutComponent; components added without
     * a name are stored as "left".
     */
    private final Map<Component, String> m_constraints = new HashMap<Component, String>();
    private int m_hgap;
    private int m_vgap;

    public StackLayoutEx()
    {
        this(0, 0);
    }

    public StackLayoutEx(final int hgap, final int vgap)
    {
        m_hgap = hgap;
        m_vgap = vgap;
    }

    @Override
    public void addLayoutComponent(final String name, final Component comp)
    {
        // Lowercasing makes "Right" and "RIGHT" behave like "right"; a name such as "right wide"
        // counts as wide, because the "wide" test comes first.
        m_constraints.put(comp, name == null ? "left" : name.toLowerCase());
    }

    @Override
    public void removeLayoutComponent(final Component comp)
    {
        m_constraints.remove(comp);
    }

    private String constraint(final Component comp)
    {
        String s = m_constraints.get(comp);
        // Falls back to "left" for components missing from the map.
        return s == null ? "left" : s;
    }

    public void layoutContainer(final Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets insets = parent.getInsets();
            int left = insets.left;
            int right = parent.getWidth() - insets.right;
            // The vertical gap is kept above and below, and height is the band left for every
            // component.
            int top = insets.top + m_vgap;
            int height = parent.getHeight() - insets.top - insets.bottom - 2 * m_vgap;
            int wide = 0;
            int center = 0;
            for (Component c : parent.getComponents())
            {
                if (!c.isVisible())
                {
                    continue;
                }
                String s = constraint(c);
                int w = c.getPreferredSize().width;
                if (s.contains("wide"))
                {
                    wide++;
                }
                else if (s.startsWith("right"))
                {
                    // Right components are packed leftwards from the right edge, so the first one
                    // in container order ends up rightmost.
                    right -= w;
                    place(c, right, top, w, height);
                    right -= m_hgap;
                }
                else if (s.startsWith("center"))
                {
                    // Each center component counts with a trailing gap, so the free space excludes
                    // one gap per center component.
                    center += w + m_hgap;
                }
                else
                {
                    place(c, left, top, w, height);
                    left += w + m_hgap;
                }
            }
            // Example with no insets, a width of 300 and an hgap of 5: a left component of width
            // 50 gives left 55, a right one of width 40 gives right 255, and a center one of width
            // 60 gives center 65. Free space is then 255 - 55 - 65 = 135, clamped at zero when the
            // row is too crowded.
            int free = Math.max(0, right - left - center);
            // Without wide components the center group is centred, starting at 55 + 67 = 122 in
            // the example; with any wide component it starts right after the left group.
            int x = wide == 0 ? left + free / 2 : left;
            for (Component c : parent.getComponents())
            {
                String s = constraint(c);
                // Center and wide components are placed in container order, so they appear
                // interleaved as they were added.
                if (!c.isVisible() || !(s.contains("wide") || s.startsWith("center")))
                {
                    continue;
                }
                // Each wide component gets an equal share of the free space; the remainder of the
                // integer division stays unused.
                int w = s.contains("wide") ? free / wide : c.getPreferredSize().width;
                place(c, x, top, w, height);
                x += w + m_hgap;
            }
        }
    }

    private void place(final Component c, final int x, final int top, final int w, final int height)
    {
        // The height is capped by both the preferred height and the band, with a negative band
        // treated as zero, and the component is centred in the band by (height - h) / 2.
        int h = Math.min(c.getPreferredSize().height, Math.max(height, 0));
        c.setBounds(x, top + (height - h) / 2, w, h);
    }

    public Dimension preferredLayoutSize(final Container parent)
    {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(final Container parent)
    {
        return size(parent, false);
    }

    /**
     * Width is the sum of the widths plus a gap between each pair and the insets; height is the
     * tallest component plus the insets and both vertical gaps.
     */
    private Dimension size(final Container parent, final boolean preferred)
    {
        synchronized (parent.getTreeLock())
        {
            int w = 0;
            int h = 0;
            int n = 0;
            for (Component c : parent.getComponents())
            {
                if (c.isVisible())
                {
                    Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                    w += d.width;
                    h = Math.max(h, d.height);
                    n++;
                }
            }
            if (n > 1)
            {
                w += (n - 1) * m_hgap;
            }
            Insets insets = parent.getInsets();
            return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom + 2 * m_vgap);
        }
    }

    public int getHgap()
    {
        return m_hgap;
    }

    public void setHgap(final int hgap)
    {
        m_hgap = hgap;
    }

    public int getVgap()
    {
        return m_vgap;
    }

    public void setVgap(final int vgap)
    {
        m_vgap = vgap;
    }
}
