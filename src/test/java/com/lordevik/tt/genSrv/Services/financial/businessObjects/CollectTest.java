/*
 * Two Collects built from calendars at the same second, differing only by 123 and 456
 * milliseconds, must not be equal. Each must also hand its own millisecond back through
 * getDateAsCalendar, so neither equality nor the getter drops the milliseconds.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class CollectTest {

    @Test
    public void equalsKeepsTheMillisecondsOfBothDates() {
        Calendar d1 = new GregorianCalendar(2020, 0, 1, 10, 0, 0);
        d1.set(Calendar.MILLISECOND, 123);
        Calendar d2 = new GregorianCalendar(2020, 0, 1, 10, 0, 0);
        d2.set(Calendar.MILLISECOND, 456);
        Collect c1 = new Collect(d1, 1);
        Collect c2 = new Collect(d2, 2);

        assertFalse(c1.equals(c2));
        assertEquals(123, c1.getDateAsCalendar().get(Calendar.MILLISECOND));
        assertEquals(456, c2.getDateAsCalendar().get(Calendar.MILLISECOND));
    }
}
