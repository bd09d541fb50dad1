package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.DefaultChartModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.JChartView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.Pair;
import com.lordevik.tt.genSrv.Components.Utilities.performance.UIWrapper;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.awt.Color;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.JPanel;

import junit.framework.TestCase;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.ValueAxis;

/**
 * Unit test class for the <code>JChartView</code> class.
 *
 */
public class JChartViewTest extends TestCase
{

    /** The chart model to use in tests. */
    private ChartModel chartModel;

    /** The test chart view. */
    private JChartView m_view = null;

    /**
     * Constructor.
     *
     * @param name test name.
     */
    public JChartViewTest(String name)
    {
        super(name);
        // The model is created once per test instance and shared with every view built in setUp,
        // so tests that replace it only affect their own instance.
        this.chartModel = new DefaultChartModel();
    }

    /**
     * Initialize test object.
     */
    public void setUp()
    {
        m_view = new JChartView(this.chartModel);
    }

    /**
     * Un-initialize test object.
     */
    public void tearDown()
    {
        m_view = null;
    }

    /**
     * Test object instantiation.
     */
    public void testJChartView()
    {
        m_view = new JChartView(this.chartModel);
        assertTrue(m_view instanceof JPanel);
        assertEquals(this.chartModel, m_view.getModel());
    }

    /**
     * Test accessor to default label format for a specific class.
     */
    public void testSetDefaultLabelFormat()
    {
        NumberFormat format = java.text.NumberFormat.getIntegerInstance();
        m_view.setDefaultLabelFormat(Integer.class, format);
        assertEquals(format, m_view.getDefaultLabelFormat(Integer.class));
    }

    /**
     * Test accessor to default label format for Number class, and inherited.
     */
    public void testGetDefaultLabelFormat()
    {
        NumberFormat format = java.text.NumberFormat.getIntegerInstance();
        m_view.setDefaultLabelFormat(Number.class, format);
        m_view.setDefaultLabelFormat(Integer.class, format);
        assertEquals(format, m_view.getDefaultLabelFormat(Double.class));
        assertEquals(format, m_view.getDefaultLabelFormat(Integer.class));
    }

    /**
     * Test accessor to user profile.
     */
    public void testGetUserProfile()
    {
        m_view.setType(1);
        Serializable userProfile = m_view.getUserProfile();
        assertTrue(userProfile instanceof ChartViewUserProfile);

        ChartViewUserProfile chartViewUserProfile = (ChartViewUserProfile)userProfile;
        assertEquals(1, chartViewUserProfile.getType());
    }

    /**
     * Test accessor to user profile.
     */
    public void testSetUserProfile()
    {
        ChartViewUserProfile chartViewUserProfile = new ChartViewUserProfile(1);
        m_view.setUserProfile(chartViewUserProfile);
        assertEquals(1, m_view.getType());
    }

    /**
     * Test model.
     */
    public void testAccessorModel()
    {
        this.chartModel = new DefaultChartModel();
        m_view.setModel(this.chartModel);
        assertEquals(this.chartModel, m_view.getModel());
    }

    /**
     * Test chart accessor.
     */
    public void testAccessorChart()
    {
        this.chartModel = new DefaultChartModel();
        m_view.setModel(this.chartModel);
        assertNotNull(m_view.getChart());
    }

    /**
     * Test chart type.
     */
    public void testType()
    {
        m_view.setType(2);
        assertEquals(2, m_view.getType());
    }

    /**
     * Test invalid chart type.
     */
    public void testTypeInvalid()
    {
        try
        {
            m_view.setType(-1);
            fail();
        }
        catch (IllegalArgumentException iae)
        {
            assertEquals("type must be CHART_TYPE_PIE or CHART_TYPE_BAR or CHART_TYPE_TIME", iae.getMessage());
        }
    }

    /**
     * Test update for date range filter on time chart.
     * @throws Exception
     */
    public void testUpdate() throws Exception
    {
        Date[] dates = getDatesForTest();
        buildChartModelForTimeChart(dates);
        Date fdpdate1 = getGmt0Date(2, 8, 2005, 0, 0, 0);
        Date fdpdate2 = getGmt0Date(22, 2, 2008, 0, 0, 0);
        ValueAxis daxis = buildChartAndGetAxis();
        assertTrue(daxis instanceof DateAxis);
        // Before a date range filter is set the axis minimum is expected to differ from both
        // filter bounds; this guards against the later equality passing by accident.
        assertFalse(fdpdate1.equals(((DateAxis) daxis).getMinimumDate()));
        assertFalse(fdpdate2.equals(((DateAxis) daxis).getMinimumDate()));
        ((DefaultChartModel) this.chartModel).setDateRangeFdp(new DateRangeFdp(fdpdate1, fdpdate2));
        daxis = buildChartAndGetAxis();
        // These exact equalities rely on the margins being zeroed in buildChartAndGetAxis; any
        // margin would widen the axis past the filter bounds.
        assertEquals(fdpdate1, ((DateAxis) daxis).getMinimumDate());
        assertEquals(fdpdate2, ((DateAxis) daxis).getMaximumDate());
    }

    /**
     * Builds a time chart and returns its domain (date) axis.
     * @throws Exception
     */
    private ValueAxis buildChartAndGetAxis() throws Exception
    {
        // A fresh view is built each time so the axis reflects the model's current filter rather
        // than state left from an earlier build.
        JChartView chartView = new JChartView(this.chartModel);
        // Type 2 is the time chart; only it has an XYPlot with a DateAxis as its domain axis.
        chartView.setType(2);
        // The dataset is refreshed through AccessUtility because updateDataset is not called
        // directly here; without it the axis would not reflect the model data.
        AccessUtility.call(chartView, "updateDataset");

        ValueAxis daxis = chartView.getChart().getXYPlot().getDomainAxis();
        // Zero margins make the axis bounds equal the data or filter range exactly, which the date
        // equality checks depend on.
        daxis.setUpperMargin(0.0);
        daxis.setLowerMargin(0.0);
        return daxis;
    }

    /**
     * Initialize chart model.
     */
    private void buildChartModel()
    {
        DefaultChartModel model = (DefaultChartModel)this.chartModel;
        List<String> fieldPaths = new ArrayList<String>();
        fieldPaths.add("path-1");
        fieldPaths.add("path-2");
        Map<String, Object> nameToValue = new HashMap<String, Object>();
        nameToValue.put("name-1", 22.0);
        nameToValue.put("name-2", 5.0);
        Map<String, Color> nameToColor = new HashMap<String, Color>();
        nameToColor.put("name-1", Color.BLUE);
        nameToColor.put("name-2", Color.RED);
        model.setDataName("dataName");
        model.setFieldName("filedName");
        model.setFieldPaths(fieldPaths);
        model.setSerieNameToValue(nameToValue);
        model.setSerieNameToColor(nameToColor);
    }

    /**
     * Initialize chart model with an array of dates corresponding to a day in a month in a year.
     * @param dates an array of 3 dates to use
     */
    private void buildChartModelForTimeChart(Date[] dates) throws Exception
    {
        // Only the first three dates are read below, so fewer than three would index past the end
        // of the array.
        if (dates.length < 3)
        {
            throw new Exception("Array of dates must have a minimum of 3 elements");
        }

        DefaultChartModel model = (DefaultChartModel)this.chartModel;
        List<String> fieldPaths = new ArrayList<String>();
        fieldPaths.add("path-1");
        Map<String, Object> nameToValue = new HashMap<String, Object>();

        // One series whose value is a list of date and count pairs, which is the shape a time
        // chart expects instead of a single number.
        List<Pair<PnDDate, Integer>> pndList1 = new ArrayList<Pair<PnDDate, Integer>>();
        Pair<PnDDate, Integer> pair1 = new Pair<PnDDate, Integer>(new PnDDate(dates[0].getTime()), 2);
        pndList1.add(pair1);
        Pair<PnDDate, Integer> pair2 = new Pair<PnDDate, Integer>(new PnDDate(dates[1].getTime()), 1);
        pndList1.add(pair2);
        Pair<PnDDate, Integer> pair3 = new Pair<PnDDate, Integer>(new PnDDate(dates[2].getTime()), 5);
        pndList1.add(pair3);

        nameToValue.put("name-1", pndList1);

        Map<String, Color> nameToColor = new HashMap<String, Color>();
        nameToColor.put("name-1", Color.BLUE);
        model.setDataName("dataName");
        model.setFieldName("filedName");
        model.setFieldPaths(fieldPaths);
        model.setSerieNameToValue(nameToValue);
        model.setSerieNameToColor(nameToColor);
    }

    /**
     * Returns an array of date objects containing two days in June 2007 and a day in December 2007.
     * @return an array of date objects containing two days in June 2007 and a day in December 2007
     */
    private static Date[] getDatesForTest()
    {
        // The first two dates fall on consecutive days so the chart has points close together as
        // well as one months away.
        return new Date[]{getGmt0Date(5, 6, 2007, 23, 45, 20), getGmt0Date(6, 6, 2007, 15, 30, 11), getGmt0Date(20, 12, 2007, 9, 4, 58) };
    }

    /**
     * Get a date in the GMT+0 time zone.
     * @param day day in the month
     * @param month month in the year in natural numbering e.g. 1 for January, 2 for February
     * @param year year (full syntax e.g. 2006)
     * @param hour hour in the day
     * @param min minutes in the hour
     * @param sec seconds in the minute
     * @return a date in the GMT+0 time zone.
     */
    private static Date getGmt0Date(int day, int month, int year, int hour, int min, int sec)
    {
        // A fixed GMT+0 zone makes the instants the same on every machine, so the equality checks
        // against axis dates do not depend on the local zone.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
        // Calendar months are zero based, so month 6 becomes 5, which is June. Milliseconds are
        // not set and keep the current time's value.
        c.set(year, month - 1 , day, hour, min, sec);
        return c.getTime();
    }

    /**
     * Main entry point.
     *
     * @param args command arguments
     */
    public static void main(String[] args)
    {
        // An Arabic locale is set before any component is built so the manual view shows right to
        // left and locale specific formatting.
        JComponent.setDefaultLocale(new Locale("ar", "MA"));

        JChartViewTest test = new JChartViewTest("");
        test.setUp();
        try
        {
            test.buildChartModelForTimeChart(getDatesForTest());
            test.m_view.setType(2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Shows the view in a frame for visual inspection; this entry point is not part of the
        // JUnit run.
        UIWrapper.wrapInFrame(test.m_view);
    }
}
