/*
 * Tests EndDayWeekMap, a Boolean-per-day week map. setUp creates it with both holiday flags off,
 * and tearDown clears it. The tests check the constructor flags and the seven-day size, put/get
 * per day, and the copy returned by getAbstractExtendedWeekMap. They also check
 * getDayIdToEndDayIgnored, which maps integer day ids to their Boolean values.
 */
package com.lordevik.tt.genSrv.Components.Utilities.WeekMap.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.EndDayWeekMap;

import java.util.Map;

import junit.framework.TestCase;

/**
 * Test EndDayWeekMap.
 *
 */
public class EndDayWeekMapTest extends TestCase {

  private EndDayWeekMap m_week = null;

  /**
   * Setup test case.
   * 
   * @throws Exception
   *           Just use to throw any exception
   * 
   */
  @Override
  protected void setUp() throws Exception {
    this.m_week = new EndDayWeekMap(false, false);
  }

  /**
   * Test teardown.
   * 
   * @throws Exception
   *           Just use to throw any exception
   */
  @Override
  protected void tearDown() throws Exception {
    this.m_week = null;
  }

  /**
   * test Constructor.
   */
  public void testEndDayWeekMap() {
    assertFalse(this.m_week.hasPublicHolidays());

    assertFalse(this.m_week.hasCommercialDays());

    // Size is 7 before anything is put, so the map holds one entry for every weekday from
    // construction.
    assertEquals(7, this.m_week.size());
  }

  /**
   * test putBoolean to a day.
   */
  public void testDayToIgnoredEndDay() {
    this.m_week.put(AbstractExtendedWeekMap.MONDAY, true);

    assertEquals(true, this.m_week.get(AbstractExtendedWeekMap.MONDAY));
    // TUESDAY was never set, yet it reads false, so days start out false.
    assertEquals(false, this.m_week.get(AbstractExtendedWeekMap.TUESDAY));

  }

  /**
   * test getAbstractExtendedWeekMap method.
   */
  public void testGetAbstractExtendedWeekMap() {
    // The result is typed as the abstract base; the following checks confirm it is an
    // EndDayWeekMap with the same flags and seven days.
    final AbstractExtendedWeekMap<Boolean> week = this.m_week.getAbstractExtendedWeekMap();

    assertTrue(week instanceof EndDayWeekMap);
    assertFalse(week.hasPublicHolidays());

    assertFalse(week.hasCommercialDays());

    assertEquals(7, week.size());
  }

  /**
   * test getDayIdToEndDayIgnored methods.
   */
  public void testGetDayIdToEndDayIgnored() {

    Map<Integer, Boolean> dayIdToEndDayIgnored = this.m_week.getDayIdToEndDayIgnored();

    // A fresh map with every day at its default yields an empty result, even though the week map
    // itself has 7 entries.
    assertEquals(0, dayIdToEndDayIgnored.size());

    this.m_week.put(AbstractExtendedWeekMap.MONDAY, true);

    // Fetched again after the put, so the check does not rely on the first result reflecting later
    // changes.
    dayIdToEndDayIgnored = this.m_week.getDayIdToEndDayIgnored();

    assertEquals(1, dayIdToEndDayIgnored.size());
    // Keys are the integer ids from Day.getDayId(), not Day objects.
    assertEquals(true, dayIdToEndDayIgnored
        .get(AbstractExtendedWeekMap.MONDAY.getDayId()).booleanValue());

  }

}
