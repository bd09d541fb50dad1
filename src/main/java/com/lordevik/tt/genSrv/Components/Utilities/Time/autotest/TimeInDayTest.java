package com.lordevik.tt.genSrv.Components.Utilities.Time.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;

import junit.framework.TestCase;

/**
 * Test case for TimeInDay class
 * 
 */
public class TimeInDayTest extends TestCase {
  private TimeInDay m_timeInDay;

  /**
   * 
   * @throws Exception
   *           if super.setUp() throw Exception
   */
  @Override
  public void setUp() throws Exception {
    super.setUp();

    // Every test starts from 30 seconds past midnight unless it builds its own.
    m_timeInDay = new TimeInDay(30);
  }

  /**
   * 
   * @throws Exception
   *           Thrown by super.tearDown()
   */
  @Override
  public void tearDown() throws Exception {
    m_timeInDay = null;

    super.tearDown();
  }

  /**
   * test getSeconds with second.
   */
  public void testTimeInDaySecond() {
    assertEquals(30, m_timeInDay.getSeconds());
  }

  /**
   * test getSeconds with hour , minutes, seconds
   */
  public void testTimeInDayHourMinuteSecond() {
    m_timeInDay = new TimeInDay(2, 10, 30);

    assertEquals(7830, m_timeInDay.getSeconds());
  }

  /**
   * Test TIME_0H.
   */
  public void testTime0h() {
    m_timeInDay = new TimeInDay(0);

    // Zero seconds must equal the TIME_0H constant.
    assertEquals(TimeInDay.TIME_0H, m_timeInDay);
  }

  /**
   * Test TIME_23H59M59.
   */
  public void testTime23h59m59s() {
    m_timeInDay = new TimeInDay(23, 59, 59);

    // The constant for the last second of the day must equal 23h59m59s, that is 86399 seconds.
    assertEquals(TimeInDay.TIME_23H59M59, m_timeInDay);
  }

  /**
   * Test TIME_24H.
   */
  public void testTime24h() {
    m_timeInDay = new TimeInDay(24, 0, 0);

    // 24h (86400 s) is accepted as a valid TimeInDay and must equal TIME_24H.
    assertEquals(TimeInDay.TIME_24H, m_timeInDay);
  }
}
