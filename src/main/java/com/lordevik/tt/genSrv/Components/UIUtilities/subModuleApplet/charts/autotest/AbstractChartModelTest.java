/*
 * Tests the listener bookkeeping that AbstractChartModel provides, using ForTestChartModel as the
 * concrete subclass because its chart-data methods only return fixed empty or null values. Before
 * each test, setUp creates a fresh model, so every listener count starts at zero. The single
 * listener instance is shared by the tests; its chartChanged checks that each event's source is
 * the model under test. Each test registers or removes that listener and then reads the count
 * through getChartModelListeners or getListeners.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.AbstractChartModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModelEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModelListener;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Automated test for the {@link AbstractChartModel}.
 * @see AbstractChartModel
 */
public class AbstractChartModelTest
    extends TestCase
{

    /** The listener to add/remove. */    
    private ChartModelListener listener = new ChartModelAdapter();

    /** The chartModel used for test. */
    private AbstractChartModel chartModel = null;

    /**
     * Sets up the test environment.
     */
    @Override
    public void setUp()
    {
        // A new model per test keeps listeners added in one test from raising the counts asserted
        // in another.
        this.chartModel = new ForTestChartModel();
    }

    /**
     * Releases any system resources.
     */
    @Override
    public void tearDown()
    {
        this.chartModel = null;
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.AbstractChartModel.addChartModelListener(ChartModelListener)'
     */
    public void testAddChartModelListener()
    {
        // One registration of one instance must give exactly one entry.
        chartModel.addChartModelListener(this.listener);
        assertEquals(1, chartModel.getChartModelListeners().length);
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.AbstractChartModel.removeChartModelListener(ChartModelListener)'
     */
    public void testRemoveChartModelListener()
    {
        chartModel.addChartModelListener(this.listener);
        // Removal is done with the same instance that was added, so the count falls back to zero.
        chartModel.removeChartModelListener(this.listener);
        assertEquals(0, chartModel.getChartModelListeners().length);
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.AbstractChartModel.getChartModelListeners()'
     */
    public void testGetChartModelListeners()
    {
        // A new model holds no listeners; the add and remove tests depend on this starting count
        // of zero.
        assertEquals(0, chartModel.getChartModelListeners().length);
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.AbstractChartModel.fireChartChanged(ChartModelEvent)'
     */
    public void testFireChartChanged()
    {
        // No listener is registered here, so the event reaches nobody and nothing is asserted; the
        // test passes only if firing with an empty listener list throws nothing.
        chartModel.fireChartChanged(new ChartModelEvent(this.chartModel));
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.AbstractChartModel.getListeners(Class<T>)'
     */
    public void testGetListeners()
    {
        chartModel.addChartModelListener(this.listener);
        // Filtering by ChartModelListener.class must return the one registered instance; the next
        // line checks that the returned array's runtime type is ChartModelListener[].
        assertEquals(1, chartModel.getListeners(ChartModelListener.class).length);
        assertTrue(chartModel.getListeners(ChartModelListener.class) instanceof ChartModelListener[]);
    }

    /**
     * Private listener adapter used for tests
     */
    private class ChartModelAdapter
        implements ChartModelListener
    {
        public void chartChanged(ChartModelEvent e)
        {
            // The inner class is not a TestCase, so it calls Assert statically; the outer field is
            // read when the event arrives, not when the listener was created.
            Assert.assertEquals(AbstractChartModelTest.this.chartModel, e.getSource());
        }
    }
}
