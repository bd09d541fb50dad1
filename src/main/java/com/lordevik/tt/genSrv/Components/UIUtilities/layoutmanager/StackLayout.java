/*
 * Lays components out in one column. layoutContainer and size walk the same visible components in
 * container order, so the preferred height matches the sum used when placing them. Hidden
 * components take neither space nor a gap. The horizontal gap indents both sides; the constructors
 * leave it at zero, and only setHgap changes it.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Stacks the visible components of a container from top to bottom, each one at its preferred
 * height and as wide as the container, with a vertical gap between them.
 */
public class StackLayout
    extends AbstractLayout
{
    private static final long serialVersionUID = 1L;

    private int m_hgap;
    private int m_vgap;

    public StackLayout()
    {
        this(0);
    }

    public StackLayout(final int vgap)
    {
        m_vgap = vgap;
    }

    public void layoutContainer(final Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets insets = parent.getInsets();
            // The gap is taken off once per side: a width of 200 with insets of 5 and an hgap of
            // 10 gives 200 - 5 - 5 - 20 = 170, starting at x 15.
            int width = parent.getWidth() - insets.left - insets.right - 2 * m_hgap;
            int y = insets.top;
            for (Component c : parent.getComponents())
            {
                if (c.isVisible())
                {
                    // Each component gets its preferred height, which is not scaled to the
                    // container's height.
                    int h = c.getPreferredSize().height;
                    c.setBounds(insets.left + m_hgap, y, width, h);
                    // A gap also follows the last component, but it is never used for placement.
                    y += h + m_vgap;
                }
            }
        }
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
     * Width is the widest component plus insets and both horizontal gaps; height is the sum of
     * heights plus a gap between each pair. With heights 20, 30 and 10, vgap 4 and insets of 2 at
     * top and bottom, it is 60 + 8 + 4 = 72.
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
                    w = Math.max(w, d.width);
                    h += d.height;
                    n++;
                }
            }
            // Zero or one visible component adds no gap.
            if (n > 1)
            {
                h += (n - 1) * m_vgap;
            }
            Insets insets = parent.getInsets();
            return new Dimension(w + insets.left + insets.right + 2 * m_hgap, h + insets.top + insets.bottom);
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
