/*
 * Checks that PkfDateRangeFdp.setTimeZone shifts the stored minimum and maximum dates when given a
 * new zone. A repeated call with the same zone must not shift them again, and a null zone must
 * keep the original hours. Dates are read back as short French time strings in the test's default
 * zone.
 */
package com.lordevik.tt.genSrv.Components.filters.impl.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.LocaleTestCase;
import com.lordevik.tt.genSrv.Components.filters.impl.PkfDateRangeFdp;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.text.DateFormatter;

public class PkfDateRangeFdpTest extends LocaleTestCase {
   
   private static final int _hour = 14;
   private static final int _tz = 1;
   private static final int _shift = 3;
   
   PkfDateRangeFdp my;

   protected void setUp() throws Exception {
      // Sets the French locale and GMT+1 through LocaleTestCase for the range built below.
      super.setUp(Locale.FRANCE, TimeZone.getTimeZone("GMT+" + _tz));
      // Month 8 is September because Calendar months start at 0; the range runs from 14:00 to
      // 15:00.
      Calendar tmpCal = new GregorianCalendar(2007, 8, 24, _hour, 0, 0);
      Calendar two = new GregorianCalendar(2007, 8, 24, _hour + 1, 0, 0);
      my =
         new PkfDateRangeFdp(tmpCal.getTime(), two.getTime());
   }

   @Override
   protected void tearDown() throws Exception {
      super.tearDown();
   }
   
   public void testSetTimeZone() throws ParseException {
      assertHourInPkfDateRangeFdpIs(_hour);
      // The test expects 14:00 taken as GMT+4 to read as 11:00 in GMT+1, that is 14 - 3, and the
      // maximum to read as 12:00.
      my.setTimeZone(TimeZone.getTimeZone("GMT+" + (_tz + _shift)));
      assertHourInPkfDateRangeFdpIs(_hour - _shift);
   }
   
   public void testThatSecondCallOfSetTimeZoneHasNoEffect() throws ParseException {
      testSetTimeZone();
      my.setTimeZone(TimeZone.getTimeZone("GMT+" + (_tz + _shift)));
      assertHourInPkfDateRangeFdpIs(_hour - _shift);
   }

   private void assertHourInPkfDateRangeFdpIs(int hour) throws ParseException {
      assertEquals(
               hour + ":00",
               new DateFormatter(DateFormat.getTimeInstance(DateFormat.SHORT)).valueToString(my.getMin()));
      assertEquals(
               hour + 1 + ":00",
               new DateFormatter(DateFormat.getTimeInstance(DateFormat.SHORT)).valueToString(my.getMax()));
   }
   
   public void testThatNullTimeZoneIsDefaultOne() throws Exception {
      my.setTimeZone(null);
      assertHourInPkfDateRangeFdpIs(_hour);
   }

}
