package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.AbstractChartModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModelEvent;

import java.util.EventObject;

import junit.framework.TestCase;

/**
 * Automated test for {@link ChartModelEvent} class.
 * @see AbstractChartModel
 */
public class ChartModelEventTest
    extends TestCase
{
    /** The <code>AbstractChartModel</code> to test. */
    private AbstractChartModel chartModel = new ForTestChartModel();

    /** The <code>ChartModelEvent</code> to test. */
    private ChartModelEvent chartEvent = null;

    /**
     * Sets up the test environment.
     */
    @Override
    public void setUp()
    {
        // Every event wraps the same shared model, built once per test instance.
        this.chartEvent = new ChartModelEvent(this.chartModel);
    }

    /**
     * Tears down the test environment.
     */
    @Override
    public void tearDown()
    {
        this.chartEvent = null;
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModelEvent.ChartModelEvent(AbstractChartModel)'
     */
    public void testChartModelEvent()
    {
        assertTrue(chartEvent instanceof EventObject);
        // The source must be the model passed to the constructor.
        assertEquals(this.chartModel, this.chartEvent.getSource());
    }
}
