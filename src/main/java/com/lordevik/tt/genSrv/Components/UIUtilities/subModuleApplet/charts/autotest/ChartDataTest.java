/*
 * Checks that ChartData behaves as a plain holder: a new instance has null reference properties,
 * and each setter's value comes back from the matching getter. setUp creates a fresh instance for
 * every test, so values set in one test never reach another. The collection-valued properties are
 * tested only with empty collections and assertEquals, which shows equality with what was set but
 * not that the same instance is kept. The date-range test builds its bounds by parsing day-first
 * strings.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * Automated test that provides unit testing for the {@link ChartData}.
 * @see ChartData
 */
@SuppressWarnings({ "ProhibitedExceptionDeclared", "boxing" })
public class ChartDataTest
    extends TestCase
{
    /** The <code>ChartData</code> to test. */
    private ChartData m_chartData;
    
    /**
     * Sets up the test environment.
     */
    @Override
    public void setUp()
    {
        // A new instance per test means testChartData always sees the constructor's defaults,
        // whatever the accessor tests set earlier.
        m_chartData = new ChartData();
    }

    /**
     * Tears down the test environment.
     */
    @Override
    public void tearDown()
    {
        m_chartData = null;
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData.ChartData()'.
     */
    public void testChartData()
    {
        // Seven getters are checked for null here; getDateRangeFdp is not among them, so its
        // default value is not covered by this test.
        assertNull(m_chartData.getParentFieldName());
        assertNull(m_chartData.getDataTypeName());
        assertNull(m_chartData.getChildTypeName());
        assertNull(m_chartData.getChildPaths());
        assertNull(m_chartData.getChildNameToChildValue());
        assertNull(m_chartData.getChildNameToChildColor());
        assertNull(m_chartData.getChildNameToChildList());
    }
    
    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData.setParentFieldName(String)'.
     */
    public void testAccessorParentFieldName()
    {
        m_chartData.setParentFieldName("ParentFieldName");
        assertEquals("ParentFieldName", m_chartData.getParentFieldName());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData.setDataTypeName(String)'.
     */
    public void testAccessorDataTypeName()
    {
        m_chartData.setDataTypeName("DataTypeName");
        assertEquals("DataTypeName", m_chartData.getDataTypeName());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData.setChildTypeName(String)'.
     */
    public void testAccessorChildTypeName()
    {
        m_chartData.setChildTypeName("ChildTypeName");
        assertEquals("ChildTypeName", m_chartData.getChildTypeName());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData.setChildNameToChildValue(Map<String, Object>)'.
     */
    public void testAccessorChildNameToChildValue()
    {
        // The map is empty, and Map.equals compares contents, so this assertion would also pass if
        // the getter returned a different empty map.
        Map<String, Object> childNameToChildValue = new HashMap<String, Object>();
        m_chartData.setChildNameToChildValue(childNameToChildValue);
        assertEquals(childNameToChildValue, m_chartData.getChildNameToChildValue());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData.setChildNameToChildColor(Map<String, Color>)'.
     */
    public void testAccessorChildNameToChildColor()
    {
        // As with the value map, an empty map compared with assertEquals checks contents, not that
        // the same instance was stored.
        Map<String, Color> childNameToChildColor = new HashMap<String, Color>();
        m_chartData.setChildNameToChildColor(childNameToChildColor);
        assertEquals(childNameToChildColor, m_chartData.getChildNameToChildColor());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData.setChildNameToChildList(Map<String, List<? extends Object>>)'.
     */
    public void testAccessorChildNameToChildList()
    {
        // The wildcard value type lets lists of any element type be stored under each child name;
        // the map here is empty, so only equality of empty maps is tested.
        Map<String, List<? extends Object>> childNameToChildList = new HashMap<String, List<? extends Object>>();
        m_chartData.setChildNameToChildList(childNameToChildList);
        assertEquals(childNameToChildList, m_chartData.getChildNameToChildList());
    }

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData.setChildPaths(List<String>)'.
     */
    public void testAccessorChildPaths()
    {
        // List.equals compares elements in order; with an empty list, any empty list returned
        // would satisfy the assertion.
        List<String> childPaths = new ArrayList<String>();
        m_chartData.setChildPaths(childPaths);
        assertEquals(childPaths, m_chartData.getChildPaths());
    }    

    /**
     * Test method for 'com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData.setDateRangeFdp(DateRangeFdp)'.
     * @throws Exception If a date is unparsable.
     */
    public void testAccessorDateRangeFdp()
        throws Exception
    {
        DateRangeFdp dFdp = new DateRangeFdp();
        // The pattern reads day before month; a string that does not match makes parse throw
        // ParseException, which the method's throws clause passes on to JUnit as an error.
        dFdp.setMax(new SimpleDateFormat("dd/MM/yyyy").parse("05/12/2007"));
        // The minimum is set after the maximum; the test never checks whether DateRangeFdp orders
        // or validates the two bounds.
        dFdp.setMin(new SimpleDateFormat("dd/MM/yyyy").parse("16/07/2007"));
        m_chartData.setDateRangeFdp(dFdp);
        // assertEquals uses DateRangeFdp's equals, so the assertion holds at least when the setter
        // keeps the same instance and the getter returns it.
        assertEquals(dFdp, m_chartData.getDateRangeFdp());
    }    
}
