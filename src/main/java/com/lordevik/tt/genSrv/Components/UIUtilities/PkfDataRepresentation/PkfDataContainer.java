package com.lordevik.tt.genSrv.Components.UIUtilities.PkfDataRepresentation;

import java.awt.GridLayout;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JPanel;

/**
 * Panel showing, one under the other in the order of their keys, the visible ones of the data
 * views it holds. A view is hidden until it is made visible.
 */
public class PkfDataContainer extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final Map<Integer, IPkfDataView> m_views = new TreeMap<Integer, IPkfDataView>();

    private final TreeSet<Integer> m_visible = new TreeSet<Integer>();

    public PkfDataContainer()
    {
        // Zero rows and one column: the visible views are stacked and share the height equally.
        super(new GridLayout(0, 1));
    }

    /** Holds the view under the key, in place of a former one. */
    public void setView(int key, IPkfDataView view)
    {
        m_views.put(Integer.valueOf(key), view);
        refresh();
    }

    public void setViewVisible(int key, boolean visible)
    {
        if (visible)
        {
            // A key can be made visible before its view is set. The view then appears as soon as
            // it is set.
            m_visible.add(Integer.valueOf(key));
        }
        else
        {
            m_visible.remove(Integer.valueOf(key));
        }
        refresh();
    }

    public boolean isViewVisible(int key)
    {
        // True only when the key is marked visible and a view is held under it.
        return m_visible.contains(Integer.valueOf(key)) && m_views.containsKey(Integer.valueOf(key));
    }

    private void refresh()
    {
        // The panel is rebuilt after every change, in ascending key order since the map is sorted.
        removeAll();
        for (Map.Entry<Integer, IPkfDataView> e : m_views.entrySet())
        {
            if (m_visible.contains(e.getKey()))
            {
                add(e.getValue().getComponent());
            }
        }
        revalidate();
        repaint();
    }
}
