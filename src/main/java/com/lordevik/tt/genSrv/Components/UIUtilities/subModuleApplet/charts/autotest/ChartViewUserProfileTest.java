package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.JChartView;

import java.io.Serializable;

import junit.framework.TestCase;

/**
 * Unit test for JChartView user profile to test the following methods and others:
 * <ul>
 * <li>{@link ChartViewUserProfile#ChartViewUserProfile()}</li>
 * <li>{@link ChartViewUserProfile#ChartViewUserProfile(int)}</li>
 * <li>{@link ChartViewUserProfile#setType(int)}</li>
 * <li>{@link ChartViewUserProfile#getType()}</li>
 * <li>{@link ChartViewUserProfile#toString()}</li>
 * <li>{@link ChartViewUserProfile#updateAll(JChartView)}</li>
 * </ul>
 */
public class ChartViewUserProfileTest
    extends TestCase
{
    /** Chart view user profile to test. */
    private ChartViewUserProfile m_userProfile;

    /**
     * Set up the environment for the tests.
     * @throws Exception If creation fails.
     */
    @Override
    public void setUp() throws Exception
    {
        super.setUp();
        m_userProfile = new ChartViewUserProfile();
    }

    /**
     * Tear down the environment after the tests.
     * @throws Exception If dispose fails.
     */
    @Override
    public void tearDown() throws Exception
    {
        m_userProfile = null;
        super.tearDown();
    }

    /**
     * Test the builder with no parameter.
     */
    public void testChartViewUserProfileDefault()
    {
        assertTrue(m_userProfile instanceof Serializable);
        // The no-argument constructor leaves the type at 0.
        assertEquals(0, m_userProfile.getType());
    }

    /**
     * Test the builder with the chart view type parameter.
     */
    public void testChartViewUserProfileType()
    {
        m_userProfile = new ChartViewUserProfile(1);
        assertTrue(m_userProfile instanceof Serializable);
        assertEquals(1, m_userProfile.getType());
    }

    /**
     * Test the type accessor method.
     */
    public void testType()
    {
        m_userProfile.setType(1);
        assertEquals(1, m_userProfile.getType());
    }

    /**
     * Test the string representation.
     */
    public void testToString()
    {
        // The expected text pins the exact format, including spaces around the equals sign.
        assertEquals("ChartViewUserProfile: type = 0", m_userProfile.toString());
    }

    /**
     * Test the null chart view association that throws an exception.
     */
    public void testUpdateAllJChartViewNull()
    {
        try
        {
            // A null view must be rejected with IllegalArgumentException; reaching fail means no
            // exception was thrown.
            m_userProfile.updateAll(null);
            fail();
        }
        catch (IllegalArgumentException iae)
        {
            // The message text is part of the contract checked here.
            assertEquals("chartView is null", iae.getMessage());
        }
    }

    /**
     * Test the updating of a JChartView.
     */
    public void testUpdateAll()
    {
        // A view built on a null model is still accepted, and updating it leaves the type at 0.
        m_userProfile.updateAll(new JChartView(null));
        assertEquals(0, m_userProfile.getType());
    }

}
