/*
 * Stores chart model listeners in a Swing EventListenerList under the ChartModelListener key.
 * Subclasses call fireChartChanged after their data changes, to notify every registered listener.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

/**
 * Base of the chart models: keeps the chart model listeners and notifies them.
 */
public abstract class AbstractChartModel implements ChartModel
{
    /**
     * Protected so that subclasses can register other listener types; getListeners returns those
     * by type.
     */
    protected EventListenerList listenerList = new EventListenerList();

    public void addChartModelListener(ChartModelListener listener)
    {
        listenerList.add(ChartModelListener.class, listener);
    }

    public void removeChartModelListener(ChartModelListener listener)
    {
        listenerList.remove(ChartModelListener.class, listener);
    }

    public ChartModelListener[] getChartModelListeners()
    {
        return listenerList.getListeners(ChartModelListener.class);
    }

    public <T extends EventListener> T[] getListeners(Class<T> listenerType)
    {
        return listenerList.getListeners(listenerType);
    }

    /** Notifies the listeners, the last added first. */
    public void fireChartChanged(ChartModelEvent evt)
    {
        // The array is a snapshot, so listeners added or removed during notification don't change
        // this loop.
        ChartModelListener[] listeners = getChartModelListeners();
        for (int i = listeners.length - 1; i >= 0; i--)
        {
            listeners[i].chartChanged(evt);
        }
    }
}
