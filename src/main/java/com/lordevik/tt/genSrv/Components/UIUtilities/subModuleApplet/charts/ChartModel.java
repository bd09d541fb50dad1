package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.awt.Color;
import java.util.List;

/**
 * An interface for data-driven JChartViewCtrl UI
 */
public interface ChartModel
{
    /**
     * @return the title to be used for the chart. Probably derived from a template
     */
    String getChartTitle();
    
    /**
     * @return the field paths that make up the charted values
     * 
     */
    List<String> getFieldPaths();
    
    /**
     * @return the number of charted series
     */
    int getSerieCount();
    
    /**
     * Gets the name needed to identify the series.
     * @param serieindex the index of the extracted value
     * @return a descriptive name for the identified series
     */
    String getSerieName(int serieindex);
    
    /**
     * @param serieindex the index of the desired extracted value
     * @return the value to be used as numberic basis for the charted series
     */
    Object getSerieValue(int serieindex);


    /**
    @param serieindex the index of the desired extracted value
    @return the colour to be used for the series
    **/
    Color getSerieColor(int serieindex);
    
    /**
     * Provides a date range info such as from, to , period
     * @return date range object
     */
    DateRangeFdp getDateRangeFdp();
    
    /**
     * @param listener the listener that wishes to recieve notices on change
     */
    void addChartModelListener(ChartModelListener listener);

    /**
     * @param listener the listener that wishes to cease receiving notices on change
     */
    void removeChartModelListener(ChartModelListener listener);
}
