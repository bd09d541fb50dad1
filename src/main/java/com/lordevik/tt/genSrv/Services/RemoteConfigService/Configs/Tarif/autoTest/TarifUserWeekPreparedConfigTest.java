/*
 * Exercises TarifUserWeekPreparedConfig with plain JUnit, checking defaults, get/set round trips
 * of the week maps and type, the day flags after a week map is set, the toString format and
 * getCopyImpl. The two maps are built in the constructor, and JUnit 3 makes a new test instance
 * per test method, so each test gets its own maps alongside the fresh config from setUp.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.EndDayWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserWeekPreparedConfig;

import junit.framework.TestCase;

public class TarifUserWeekPreparedConfigTest extends TestCase {
    private ExtendedWeekMap           m_week           = null;

    private EndDayWeekMap             m_endDayWeek     = null;

    private TarifUserWeekPreparedConfig     m_config         = null;

    /**
     * Constructor
     * 
     * @exception Exception
     */
    public TarifUserWeekPreparedConfigTest () throws Exception {
        // create the week map
        m_week = new ExtendedWeekMap(true, true);
        m_endDayWeek = new EndDayWeekMap(true, true);
    }

    /**
     * Override
     * 
     * @exception Exception
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        // instanciate the config
        m_config = new TarifUserWeekPreparedConfig();
    }

    /**
     * Override
     * 
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        m_config = null;
    }

    /**
     * Default constructor
     */
    public void testTarifUserWeekPreparedConfig() {
        // test the default constructor
        assertEquals(0, m_config.getType());
        // Expected defaults: type 0, neither day flag set, and both maps already holding seven
        // entries rather than being empty.
        assertFalse(m_config.hasPublicDay());
        assertFalse(m_config.hasCommercialDay());
        assertEquals(7, m_config.getWeekMap().size());
        assertEquals(7, m_config.getEndDayWeekMap().size());
    }

    /**
     * Test week map
     */
    public void testWeekMap() {
        m_config.setWeekMap(m_week);
        assertEquals(m_week, m_config.getWeekMap());
    }

    /**
     * TestEndDayWeekMap
     */
    public void testEndDayWeekMap() {
        m_config.setEndDayWeekMap(m_endDayWeek);
        assertEquals(m_endDayWeek, m_config.getEndDayWeekMap());
    }
 /**
     * setType
     */
    public void testType() {
        m_config.setType(1);
        assertEquals(1, m_config.getType());
    }

    /**
     * Test public day
     */
    public void testPublicDay() {
        m_config.setWeekMap(m_week);
        // The flag is expected to follow the week map: false with the default map, true once the
        // map built with (true, true) is set.
        assertTrue(m_config.hasPublicDay());
    }

    /**
     * Test commercial day
     */
    public void testCommercialDay() {
        m_config.setWeekMap(m_week);
        assertTrue(m_config.hasCommercialDay());
    }

    /**
     * Test toString
     */
    public void testToString() {
        // The expected text starts with a space and joins the output of the two maps' own
        // toString, so changing either map's toString changes this result too.
        assertEquals(" week: "
                + m_config.getWeekMap()
                + " ignored end day: "
                + m_config.getEndDayWeekMap(), m_config.toString());
    }

    /**
     * Test copy config impl
     */
    public void testGetCopyImpl() {
        TarifUserWeekPreparedConfig copy = (TarifUserWeekPreparedConfig) m_config
                .getCopyImpl();

        // The week map is compared with equals, so the copy may hold a separate but equal map; the
        // end-day map is not compared here.
        assertEquals(m_config.getType(), copy.getType());
        assertEquals(m_config.getWeekMap(), copy.getWeekMap());
    }
}
