/*
 * Provides the smallest concrete AbstractChartModel, so the listener tests can create a model
 * without real chart data. Each data method returns a constant: an empty title, a new empty path
 * list, a series count of zero, and null for the series name, value, color and date range.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.AbstractChartModel;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Test class of AbstractChartModel to instanciate it
 *
 */
public class ForTestChartModel
    extends AbstractChartModel
{

    /** The serial version UID. */
    private static final long serialVersionUID = -5966945418011133199L;
    
    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModel#getChartTitle()
     */
    public String getChartTitle()
    {
        // The title is empty, never null.
        return "";
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModel#getFieldPaths()
     */
    public List<String> getFieldPaths()
    {
        // Each call builds a new empty list, so changes a caller makes to it are not seen by later
        // calls.
        return new ArrayList<String>();
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModel#getSerieCount()
     */
    public int getSerieCount()
    {
        // With zero series, no index passed to the series methods below is valid, yet they return
        // null for any index without checking it.
        return 0;
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModel#getSerieName(int)
     */
    public String getSerieName(int serieIndex)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModel#getSerieValue(int)
     */
    public Object getSerieValue(int serieIndex)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModel#getSerieColor(int)
     */
    public Color getSerieColor(int serieIndex)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModel#getDateRangeFdp()
     */
    public DateRangeFdp getDateRangeFdp()
    {
        // No date range is ever given, so callers receive null.
        return null;
    }
}
