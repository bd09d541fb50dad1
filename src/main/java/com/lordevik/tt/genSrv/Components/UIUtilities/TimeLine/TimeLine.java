/*
 * Places its child panels by hand along a 24-hour axis. Each added component is wrapped in a
 * grey-bordered panel, and its begin and end, in seconds, are stored at the same index in a
 * parallel list. doLayout maps those seconds onto the panel width and gives each element the full
 * height above a scale strip. paintComponent draws that strip with a tick every hour and a label
 * every three hours.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.TimeLine;

import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A day from 0h to 24h drawn across, with hour marks, on which components are placed over the
 * period of the day they stand for.
 */
public class TimeLine extends JPanel
{
    private static final long serialVersionUID = 1L;

    private static final int SECONDS_IN_DAY = 24 * 3600;

    private static final int SCALE_HEIGHT = 16;

    /**
     * Begin and end seconds of each element, at the same index as its panel in m_elements; both
     * lists must always grow together.
     */
    private final List<int[]> m_periods = new ArrayList<int[]>();

    private final List<Component> m_elements = new ArrayList<Component>();

    public TimeLine()
    {
        // No layout manager, so positions come only from doLayout.
        super(null);
        setPreferredSize(new Dimension(600, 250));
    }

    /** Places the component over the period from <code>begin</code> to <code>end</code>. */
    public void addElement(ShortTime begin, ShortTime end, JComponent component)
    {
        JPanel element = new JPanel(new BorderLayout());
        element.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        element.add(component, BorderLayout.CENTER);
        m_periods.add(new int[] {begin.getSeconds(), end.getSeconds()});
        m_elements.add(element);
        add(element);
        revalidate();
        repaint();
    }

    /** Places the component, titled by the label, over the period from <code>begin</code> to <code>end</code>. */
    public void addElement(ShortTime begin, ShortTime end, JComponent component, String label)
    {
        JPanel titled = new JPanel(new BorderLayout());
        titled.add(new JLabel(label, SwingConstants.CENTER), BorderLayout.PAGE_START);
        titled.add(component, BorderLayout.CENTER);
        addElement(begin, end, titled);
    }

    @Override
    public void doLayout()
    {
        int width = getWidth();
        int height = getHeight() - SCALE_HEIGHT;
        for (int i = 0; i < m_elements.size(); i++)
        {
            int[] p = m_periods.get(i);
            // Long arithmetic keeps width times seconds from overflowing on wide panels; e.g.
            // width 600 and a begin of 21600 s gives x=150.
            int x = (int) ((long) width * p[0] / SECONDS_IN_DAY);
            // The end is clamped at 24h. An end at or before the begin still gets a width of 1
            // from the max below.
            int x2 = (int) ((long) width * Math.min(p[1], SECONDS_IN_DAY) / SECONDS_IN_DAY);
            m_elements.get(i).setBounds(x, 0, Math.max(x2 - x, 1), Math.max(height, 0));
        }
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        int width = getWidth();
        int y = getHeight() - SCALE_HEIGHT;
        g.setColor(Color.DARK_GRAY);
        g.drawLine(0, y, width, y);
        for (int hour = 0; hour <= 24; hour++)
        {
            // Ticks run from 0h to 24h inclusive; e.g. on width 600 hour 3 sits at x=75. Hour 24
            // gets a tick but no label.
            int x = width * hour / 24;
            g.drawLine(x, y, x, y + 4);
            if (hour % 3 == 0 && hour < 24)
            {
                g.drawString(hour + "h", x + 2, y + SCALE_HEIGHT - 2);
            }
        }
    }
}
