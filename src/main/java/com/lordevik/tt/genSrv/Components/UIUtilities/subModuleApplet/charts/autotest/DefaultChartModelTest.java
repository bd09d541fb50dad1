/*
 * Tests how DefaultChartModel is built, how it reads its series, and how it fills its title
 * template. The constructor builds fixture maps with a single series named "Name", mapped to the
 * value 1 and to a color. setUp creates an empty default model and registers a listener that
 * asserts each event's source is that model, so any event fired by a setter called on it is
 * checked. Tests that replace chartModel through another constructor drop that listener.
 * assertChartModel gives one common check for every constructor: the expected number of series and
 * an empty color map.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModelEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModelListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Automated test that provides unit testing for the {@link DefaultChartModel}.
 * @see DefaultChartModel
 */
public class DefaultChartModelTest
    extends TestCase
{
    /** The Serie Name to Value data test. */
    private Map<String, Object> serieNameToValue = null;

    /** The Serie Name to Color data test. */
    private Map<String, Color> serieNameToColor = null;

    /** The <code>DefaultChartModel</code> to test. */
    private DefaultChartModel chartModel = null;

    /**
     * Creates the test case.
     *
     * @param name The test name.
     */
    public DefaultChartModelTest(String name)
    {
        // JUnit 3 creates a new TestCase instance for each test method, so these fixture maps are
        // rebuilt per test; each holds exactly one entry, and the series-index tests rely on that.
        super(name);
        this.serieNameToValue = new HashMap<String, Object>();
        this.serieNameToValue.put("Name", Integer.valueOf(1));
        this.serieNameToColor = new HashMap<String, Color>();
        this.serieNameToColor.put("Name", ColorUtils.SELRIRIA_BLUE);
    }

    /**
     * Sets up the test environment.
     */
    @Override
    public void setUp()
    {
        this.chartModel = new DefaultChartModel();
        // The listener is registered before any test runs a setter, so events fired by setters on
        // this model pass through the source check.
        this.chartModel.addChartModelListener(new ChartModelListener()
        {
            public void chartChanged(ChartModelEvent e)
            {
                // The outer field is read when the event arrives; an anonymous class cannot
                // inherit TestCase assertions, so Assert is called statically.
                Assert.assertEquals(DefaultChartModelTest.this.chartModel, e.getSource());
            }
        });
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
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.DefaultChartModel()'
     */
    public void testDefaultChartModelDefault()
    {
        // A default model has zero series and an empty color map, and both getters return non-null
        // maps instead of null.
        assertChartModel(this.chartModel, 0);
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.DefaultChartModel(int)'
     */
    public void testDefaultChartModelInitialCapacity()
    {
        // The argument 5 does not create series: the model still reports zero entries.
        this.chartModel = new DefaultChartModel(5);
        assertChartModel(this.chartModel, 0);
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.DefaultChartModel(Map&lt;String, Object&gt;)'
     */
    public void testDefaultChartModelMapNull()
    {
        // A null map gives the same state as the no-argument constructor, with an empty non-null
        // series map and no exception.
        this.chartModel = new DefaultChartModel(null);
        assertChartModel(this.chartModel, 0);
    }
    
    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.DefaultChartModel(Map&lt;String, Object&gt;)'
     */
    public void testDefaultChartModelMapEmpty()
    {
        this.chartModel = new DefaultChartModel(new HashMap<String, Object>());
        assertChartModel(this.chartModel, 0);
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.DefaultChartModel(Map&lt;String, Object&gt;)'
     */
    public void testDefaultChartModelMapValue()
    {
        // The one-entry fixture map gives a series count of 1 and still no colors, because colors
        // are set separately.
        this.chartModel = new DefaultChartModel(this.serieNameToValue);
        assertChartModel(this.chartModel, 1);
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.getChartTitle()'
     */
    public void testGetChartTitle()
    {
        this.chartModel = new DefaultChartModel(this.serieNameToValue);
        // Placeholder {0} takes the data name and {1} the field name, so "Repartion of {0}
        // following {1}" becomes "Repartion of dataName following fieldName".
        this.chartModel.setTitleTemplate("Repartion of {0} following {1}");
        this.chartModel.setDataName("dataName");
        this.chartModel.setFieldName("fieldName");
        assertEquals("Repartion of dataName following fieldName", this.chartModel.getChartTitle());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.getSerieCount()'.
     */
    public void testGetSerieCount()
    {
        this.chartModel = new DefaultChartModel(this.serieNameToValue);
        // The series count equals the number of entries in the value map, which is 1 here.
        assertEquals(1, this.chartModel.getSerieCount());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.getSerieName(int)'.
     */
    public void testGetSerieName()
    {
        this.chartModel   = new DefaultChartModel(this.serieNameToValue);
        // With only one entry, index 0 must be "Name"; with several entries in a HashMap the order
        // would not be fixed, so index-based assertions hold only for single-entry fixtures.
        assertEquals("Name", this.chartModel.getSerieName(0));
    }
    
    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.getSerieValue(int)'.
     */
    public void testGetSerieValue()
    {
        this.chartModel = new DefaultChartModel(this.serieNameToValue);
        // The value comes back as the stored Integer, so getSerieValue does not convert it to
        // another number type here.
        assertEquals(Integer.valueOf(1), this.chartModel.getSerieValue(0));
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.getSerieColor(int)'
     */
    public void testGetSerieColor()
    {
        this.chartModel = new DefaultChartModel(this.serieNameToValue);
        // Colors come from a separate map keyed by series name, so index 0 resolves to "Name" and
        // then to the color stored for "Name".
        this.chartModel.setSerieNameToColor(this.serieNameToColor);
        assertEquals(ColorUtils.SELRIRIA_BLUE, this.chartModel.getSerieColor(0));
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.setSerieNameToValue(Map&lt;String, Object&gt;)'.
     */
    public void testSerieNameToValue()
    {
        this.chartModel.setSerieNameToValue(this.serieNameToValue);
        // assertEquals compares map contents, so this holds whether the model keeps the map or a
        // copy with the same entries.
        assertEquals(this.serieNameToValue, this.chartModel.getSerieNameToValue());

    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.setSerieNameToValue(Map&lt;String, Object&gt;)'.
     */
    public void testSerieNameToValueNull()
    {
        // Passing null must leave a non-null empty map, so callers can call size or isEmpty
        // without a null check.
        this.chartModel.setSerieNameToValue(null);
        assertNotNull(this.chartModel.getSerieNameToValue());
        assertTrue(this.chartModel.getSerieNameToValue().isEmpty());    
    }
    
    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.setSerieNameToColor(Map&lt;String, Color&gt;)'.
     */
    public void testSerieNameToColor()
    {
        this.chartModel.setSerieNameToColor(this.serieNameToColor);
        assertEquals(this.serieNameToColor, this.chartModel.getSerieNameToColor());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.setSerieNameToColor(Map&lt;String, Color&gt;)'.
     */
    public void testSerieNameToColorNull()
    {
        // The color map follows the same rule: null in, empty non-null map out.
        this.chartModel.setSerieNameToColor(null);
        assertNotNull(this.chartModel.getSerieNameToColor());
        assertTrue(this.chartModel.getSerieNameToColor().isEmpty());    
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.setDataName(String)'.
     */
    public void testDataName()
    {
        this.chartModel.setDataName("Nb de transactions");
        assertEquals("Nb de transactions", this.chartModel.getDataName());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.setFieldName(String)'.
     */
    public void testFieldName()
    {
        this.chartModel.setFieldName("moyens de paiement");
        assertEquals("moyens de paiement", this.chartModel.getFieldName());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel.setDateRangeFdp(DateRangeFdp)'.
     * @throws Exception If a date is unparsable.
     */
    public void testDateRangeFdp()
        throws Exception
    {
        // The day-first pattern makes parse throw ParseException on a string that does not match;
        // the throws clause passes it on to JUnit as an error.
        DateRangeFdp dFdp = new DateRangeFdp();
        dFdp.setMax(new SimpleDateFormat("dd/MM/yyyy").parse("05/12/2007"));
        dFdp.setMin(new SimpleDateFormat("dd/MM/yyyy").parse("16/07/2007"));
        this.chartModel.setDateRangeFdp(dFdp);
        // assertEquals uses DateRangeFdp's equals, so it passes at least when the model returns
        // the same instance it was given.
        assertEquals(dFdp, this.chartModel.getDateRangeFdp());
    }

    /**
     * Assert the DefaultChartModel initial state.
     *
     * @param model The model to check.
     * @param size The expected number of series.
     */
    private void assertChartModel(DefaultChartModel model,
                                  int size)
    {
        // Both maps must be non-null after construction, or these calls would throw
        // NullPointerException instead of failing the assertion.
        assertEquals(size, model.getSerieNameToValue().size());
        assertTrue(model.getSerieNameToColor().isEmpty());
    }
}
