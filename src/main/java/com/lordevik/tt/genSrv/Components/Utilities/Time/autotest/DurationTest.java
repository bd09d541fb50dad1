/*
 * Tests Duration with JUnit. setUp builds a 30-second Duration before each test, and tearDown
 * clears it afterwards. Each test either reads that fixture or replaces it with a Duration built
 * from hours, minutes and seconds.
 */
package com.lordevik.tt.genSrv.Components.Utilities.Time.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortDateFormatter;

import junit.framework.TestCase;

/**
 * Test case for Duration class
 * 
 */
public class DurationTest extends TestCase {
  private Duration m_duration;

  /**
   * 
   * @throws Exception
   *           Thrown by super.setUp()
   */
  @Override
  public void setUp() throws Exception {
    super.setUp();

    m_duration = new Duration(30);
  }

  /**
   * 
   * @throws Exception
   *           Thrown by super.tearDown()
   */
  @Override
  public void tearDown() throws Exception {
    m_duration = null;

    super.tearDown();
  }

  /**
   * test getSeconds method
   */
  public void testDurationSecond() {
    assertEquals(30, m_duration.getSeconds());
  }

  /**
   * Test Constructor with Hours,minutes,seconds
   */
  public void testDurationHourMinuteSecond() {
    m_duration = new Duration(2, 10, 30);

    // 2h10m30s is 2*3600 + 10*60 + 30 = 7200 + 600 + 30 = 7830 seconds.
    assertEquals(7830, m_duration.getSeconds());
  }

  /**
   * Test isNull()
   */
  public void testIsNull() {
    m_duration = new Duration(0, 0, 0);

    assertTrue(m_duration.isNull());
  }

  /**
   * Test add
   */
  public void testAdd() {
    m_duration = new Duration(1, 0, 0);
    Duration durationToAdd = new Duration(70);
    // 1h plus 70s is 3600 + 70 = 3670s, which is 1h1m10s; assertEquals therefore needs
    // Duration.equals to compare values rather than identity.
    Duration resultWanted = new Duration(1, 1, 10);

    assertEquals(resultWanted, m_duration.add(durationToAdd));
  }

  /**
   * Test to String
   */
  public void testToString() {
    // The test only needs toString to give the same string as ShortDateFormatter for the 30-second
    // fixture.
    assertEquals(ShortDateFormatter.shortDateFormat(m_duration), m_duration.toString());
  }

}
