package com.lordevik.tt.genSrv.Components.Utilities.Time.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.MiscTimeUtilities;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

/**
 * Test that MiscTimeUtilities return correct Date.
 * 
 */

public class MiscTimeUtilitiesTest extends TestCase {

  /**
   * Test Default HH:mm format.
   */
  public void testComputeDateOfNextOccurenceDefault() {

    Date nowTime = new Date();

    // An empty string is expected to mean the next whole minute, strictly after now and within 60
    // s.
    Date dateNextOccurence = MiscTimeUtilities.computeDateOfNextOccurence("");
    
    assertTrue(dateNextOccurence.compareTo(nowTime) > 0);

    // This is taken after the call, so the upper bound covers the time the call itself takes.
    Date dateInOneMinuteTime = new Date(new Date().getTime() + 60000);

    assertTrue(dateNextOccurence.compareTo(dateInOneMinuteTime) < 0);

  }
  
  /**
   * Test early HH:mm format.
   */
  public void testComputeDateOfNextOccurenceEarly() {
    assertComputeDateOfNextOccurence(0, 0);
  }

  /**
   * Test late HH:mm format.
   */
  public void testComputeDateOfNextOccurenceLate() {
    assertComputeDateOfNextOccurence(23, 59);
  }

  /**
   * Test that MiscTimeUtilities return correct Date in HH:mm format.
   * 
   * @param hour
   *          Hours
   * @param minute
   *          Minutes
   */
  private void assertComputeDateOfNextOccurence(final int hour, final int minute) {

    // Now is truncated to the minute, so an occurrence in the current minute still passes the
    // lower bound.
    final Calendar now = new GregorianCalendar();
    now.set(Calendar.SECOND, 0);
    now.set(Calendar.MILLISECOND, 0);

    final Calendar nextOccurence = new GregorianCalendar();
    // The time is read back through a calendar so the check uses hour and minute fields in the
    // local zone.
    nextOccurence.setTimeInMillis(
        MiscTimeUtilities.computeDateOfNextOccurence(hour + ":" + minute).getTime());
    assertEquals(hour, nextOccurence.get(Calendar.HOUR_OF_DAY));
    assertEquals(minute, nextOccurence.get(Calendar.MINUTE));

    // the new occurrence should not be before the current minute
    assertTrue(nextOccurence.compareTo(now) >= 0);

    // and should be before the same minute of the next day
    now.add(Calendar.DAY_OF_YEAR, 1);
    assertTrue(nextOccurence.compareTo(now) < 0);
  }

}
