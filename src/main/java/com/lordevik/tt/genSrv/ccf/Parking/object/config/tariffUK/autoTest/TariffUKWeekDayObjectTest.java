/*
 * JUnit 3 tests for TariffUKWeekDayObject, which is built from two ExtendedWeekMap tables and two
 * int values. setUp creates one map and passes that same instance as both the normal and the
 * reserved table. The tests check the two int getters, then require hashCode and equals to react
 * to a change in any one of the four constructor arguments, including a null reserved table.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKWeekDayObject;

import junit.framework.TestCase;

public class TariffUKWeekDayObjectTest extends TestCase {

    // CSOFF: MagicNumber
    private static final boolean COMMERCIAL_DAYS = true;
    /**
     * Both flags are true in the fixture. A differing map is made by negating PUBLIC_DAYS, which
     * assumes ExtendedWeekMap(false, true) does not match ExtendedWeekMap(true, true).
     */
    private static final boolean PUBLIC_DAYS = true;
    private static final int TS_RESERV_DATE_BEG = 150;
    /**
     * The end value (75) is lower than the beginning (150). The constructor test thus requires
     * these values to be stored as given, with no ordering check that would throw.
     */
    private static final int TS_RESERV_DATE_END = 75;
    // CSON: MagicNumber

    private ExtendedWeekMap m_numWeekTable = null;
    private ExtendedWeekMap m_numReservedWeekTable = null;
    private TariffUKWeekDayObject m_week = null;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setUp() throws Exception {
        m_numWeekTable = new ExtendedWeekMap(PUBLIC_DAYS, COMMERCIAL_DAYS);
        // Both fields point to the same map instance. Swapping a new map into either constructor
        // position changes only that one argument, leaving the other identical to the fixture.
        m_numReservedWeekTable = m_numWeekTable;
        // Rebuilt before every test method, like the map it wraps.
        m_week = new TariffUKWeekDayObject(m_numWeekTable, m_numReservedWeekTable, TS_RESERV_DATE_BEG, TS_RESERV_DATE_END);
    }

    /**
     * Test constructor.
     */
    public void testTariffUKWeekDayObject() {
        // Only the two int values have getters checked here. The map arguments are covered
        // indirectly through hashCode and equals.
        assertEquals(TS_RESERV_DATE_BEG, m_week.getTsreservDateBeg());
        assertEquals(TS_RESERV_DATE_END, m_week.getTsreservDateEnd());
    }

    /**
     * Test hashCode.
     */
    public void testHashCode() {
        assertEquals(m_week.hashCode(), m_week.hashCode());
        // Equal hashcodes
        assertEquals(m_week.hashCode(), new TariffUKWeekDayObject(m_numWeekTable, m_numReservedWeekTable, TS_RESERV_DATE_BEG,
                TS_RESERV_DATE_END).hashCode());
        // Not equal hashcodes
        assertFalse(m_week.hashCode() == new TariffUKWeekDayObject(new ExtendedWeekMap(!PUBLIC_DAYS, COMMERCIAL_DAYS),
                m_numReservedWeekTable, TS_RESERV_DATE_BEG, TS_RESERV_DATE_END).hashCode());
        // The reserved table alone is replaced by a map with the public-days flag flipped. The
        // hash must therefore depend on this second table as well as the first.
        assertFalse(m_week.hashCode() == new TariffUKWeekDayObject(m_numWeekTable, new ExtendedWeekMap(!PUBLIC_DAYS,
                COMMERCIAL_DAYS), TS_RESERV_DATE_BEG, TS_RESERV_DATE_END).hashCode());
        // A null reserved table must not make hashCode throw, and must give a different hash from
        // the fixture's.
        assertFalse(m_week.hashCode() == new TariffUKWeekDayObject(m_numWeekTable, null, TS_RESERV_DATE_BEG,
                TS_RESERV_DATE_END).hashCode());
        // A one-unit change in either int value must change the hash. Here the beginning goes from
        // 150 to 151.
        assertFalse(m_week.hashCode() == new TariffUKWeekDayObject(m_numWeekTable, m_numReservedWeekTable,
                TS_RESERV_DATE_BEG + 1, TS_RESERV_DATE_END).hashCode());
        assertFalse(m_week.hashCode() == new TariffUKWeekDayObject(m_numWeekTable, m_numReservedWeekTable,
                TS_RESERV_DATE_BEG, TS_RESERV_DATE_END + 1).hashCode());

    }

    /**
     * Test equals.
     */
    public void testEquals() {
        // Follows the same pattern as the hash test: reflexive, false for null and for an
        // unrelated type, true for an identical copy.
        assertTrue(m_week.equals(m_week));
        assertFalse(m_week.equals(null));
        assertFalse(m_week.equals(new Object()));
        assertTrue(m_week.equals(new TariffUKWeekDayObject(m_numWeekTable, m_numReservedWeekTable, TS_RESERV_DATE_BEG,
                TS_RESERV_DATE_END)));
        // Not equals
        assertFalse(m_week.equals(new TariffUKWeekDayObject(new ExtendedWeekMap(!PUBLIC_DAYS, COMMERCIAL_DAYS),
                m_numReservedWeekTable, TS_RESERV_DATE_BEG, TS_RESERV_DATE_END)));
        assertFalse(m_week.equals(new TariffUKWeekDayObject(m_numWeekTable, new ExtendedWeekMap(!PUBLIC_DAYS,
                COMMERCIAL_DAYS), TS_RESERV_DATE_BEG, TS_RESERV_DATE_END)));
        // The other object holds a null reserved table while the fixture's is non-null. equals
        // must return false without throwing.
        assertFalse(m_week.equals(new TariffUKWeekDayObject(m_numWeekTable, null, TS_RESERV_DATE_BEG, TS_RESERV_DATE_END)));
        assertFalse(m_week.equals(new TariffUKWeekDayObject(m_numWeekTable, m_numReservedWeekTable, TS_RESERV_DATE_BEG + 1,
                TS_RESERV_DATE_END)));
        // Only the end value differs, 76 against 75.
        assertFalse(m_week.equals(new TariffUKWeekDayObject(m_numWeekTable, m_numReservedWeekTable, TS_RESERV_DATE_BEG,
                TS_RESERV_DATE_END + 1)));

    }
}
