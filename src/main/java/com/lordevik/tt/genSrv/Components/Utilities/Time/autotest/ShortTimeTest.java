package com.lordevik.tt.genSrv.Components.Utilities.Time.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;

import junit.framework.TestCase;

/**
 * Test case for ShortTime class
 * 
 */
public class ShortTimeTest extends TestCase {
  /**
   * Concrete ShortTime used by the tests.
   */
  public class ForTestShortTime extends ShortTime {

    /** SerialVersionUID */
    private static final long serialVersionUID = 9176803005154296262L;

    /**
     * Constructor
     * 
     * @param seconds
     *          int
     */
    public ForTestShortTime(final int seconds) {
      super(seconds);
    }

    /**
     * Constructor
     * 
     * @param hour
     *          Number of hour
     * @param min
     *          Number of min
     * @param sec
     *          Number of sec
     */
    public ForTestShortTime(final int hour, final int min, final int sec) {
      super(hour, min, sec);
    }
  }

  private ShortTime m_shortTime;

  /**
   * 
   * @throws Exception
   *           Thrown by super.setUp()
   */
  @Override
  public void setUp() throws Exception {
    super.setUp();

    m_shortTime = new ForTestShortTime(30);
  }

  /**
   * 
   * @throws Exception
   *           Thrown by super.tearDown()
   */
  @Override
  public void tearDown() throws Exception {
    m_shortTime = null;

    super.tearDown();
  }

  /**
   * Test getSeconds with Second
   */
  public void testShortTimeSecond() {
    assertEquals(30, m_shortTime.getSeconds());
  }

  /**
   * test getSecond with hour , minutes, seconds
   */
  public void testShortTimeHourMinuteSecond() {
    m_shortTime = new ForTestShortTime(2, 10, 30);

    // 2h10m30s gives 7830 seconds, the same arithmetic as Duration.
    assertEquals(7830, m_shortTime.getSeconds());
  }

  /**
   * Test getSecond with hour equal Integer.MAX_VALUE => error
   */
  public void testShortTimeHourMinuteSecondHighessMaxValue() {
    try {
      // 2147483647h10m30s
      m_shortTime = new ForTestShortTime(Integer.MAX_VALUE, 10, 30);
      fail();
    } catch (final Exception ex) {
      assertEquals(
          "Number of seconds represent by  [sec, min, hour] must be less than Integer.MAX_VALUE",
          ex.getMessage());
    }
  }

  /**
   * Test clone().
   */
  public void testClone() {
    final ShortTime cloned = (ShortTime) m_shortTime.clone();

    // A clone must be a distinct instance that is still equal to the original.
    assertNotSame(m_shortTime, cloned);
    assertEquals(m_shortTime, cloned);
  }

  /**
   * Test toString().
   */
  public void testToString() {
    // 0j0h0m30s
    assertEquals("0j0h0m30s", m_shortTime.toString());
  }

  /**
   * Test equals.
   */
  public void testEquals() {
    assertFalse(m_shortTime.equals(null));
    assertFalse(m_shortTime.equals(Integer.valueOf(1)));
    assertFalse(m_shortTime.equals(new ForTestShortTime(25)));

    assertTrue(m_shortTime.equals(m_shortTime));
    assertTrue(m_shortTime.equals(new ForTestShortTime(30)));
  }

  /**
   * Test hashCode.
   */
  public void testHashCode() {
    // The hash code is expected to equal the number of seconds.
    assertEquals(30, m_shortTime.hashCode());
  }

  /**
   * Test compareTo.
   */
  public void testCompareTo() {
    assertEquals(0, m_shortTime.compareTo(m_shortTime));
    // The result must be exactly 1 or -1, not just any positive or negative value.
    assertEquals(1, m_shortTime.compareTo(new ForTestShortTime(25)));
    assertEquals(-1, m_shortTime.compareTo(new ForTestShortTime(35)));
  }

  /**
   * Test before.
   */
  public void testBefore() {
    // before is strict, so an instance is never before itself; after is strict in the same way.
    assertFalse(m_shortTime.before(m_shortTime));
    assertFalse(m_shortTime.before(new ForTestShortTime(25)));
    assertTrue(m_shortTime.before(new ForTestShortTime(35)));
  }

  /**
   * Test after.
   */
  public void testAfter() {
    assertFalse(m_shortTime.after(m_shortTime));
    assertFalse(m_shortTime.after(new ForTestShortTime(35)));
    assertTrue(m_shortTime.after(new ForTestShortTime(25)));
  }

  /**
   * Test for getSeconds & setSeconds methods
   */
  public void testSeconds() {
    m_shortTime.setSeconds(35);
    assertEquals(35, m_shortTime.getSeconds());
  }

}
