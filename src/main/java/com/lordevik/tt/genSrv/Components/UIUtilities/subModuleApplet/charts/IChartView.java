package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

/**
 * This is the interface for the chart view. This is the UI where the 
 * conrols are placed.
 */
public interface IChartView
{
    /**
     * Display the chart
     * @param chartTitle the name of the chart
     */
    void displayChart(String chartTitle);
    
    /**
     * Get the chart title
     * @param viewerType the type of this chart viewer
     * @return the string title appropriate to the viewer
     */
    String getChartTitle(String viewerType);
    
    /**
     * Get the unit appropriate to the chart
     * @param viewerType the type of this chart viewer
     * @return the string title appropriate to the unit of a viewer
     */
    String getChartUnit(String viewerType);
}
