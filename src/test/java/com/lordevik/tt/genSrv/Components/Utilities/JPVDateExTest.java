package com.lordevik.tt.genSrv.Components.Utilities;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The date and time fields of the filter dialogs: a date typed in the date field and a time typed
 * in the time field give one date and time.
 */
public class JPVDateExTest
{
    @BeforeClass
    public static void usLocale()
    {
        // Only under a US default locale does 03/14/2009 read as month/day/year; the setting stays
        // for the rest of the JVM.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void setTimeJoinsTheDateOfTheFieldAndTheTimeOfTheTimeField()
    {
        JPVDateEx date = new JPVDateEx();
        JPVTimeEx time = new JPVTimeEx();
        date.setText("03/14/2009");
        // Only 22:25:30 is kept; the 1999 date of the time field is dropped.
        time.setTime(new GregorianCalendar(1999, 0, 2, 22, 25, 30).getTime());

        Date joined = date.setTime(time);

        assertEquals(new GregorianCalendar(2009, 2, 14, 22, 25, 30).getTime(), joined);
        assertEquals(new GregorianCalendar(2009, 2, 14).getTime(), date.getDate());
    }
}
