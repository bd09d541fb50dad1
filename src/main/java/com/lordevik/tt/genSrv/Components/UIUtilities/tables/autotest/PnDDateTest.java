/*
 * Checks that a PnDDate built from a millisecond time is a Date and equals a Date holding the same
 * time.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;

import java.util.Date;

import junit.framework.TestCase;

public class PnDDateTest extends TestCase {

    private PnDDate m_pndDate = null;

    public void testPnDDate() {
        Date date = new Date();
        this.m_pndDate = new PnDDate(date.getTime());
        assertTrue(this.m_pndDate instanceof Date);
        // Date.equals compares getTime values, so this holds when PnDDate keeps the exact
        // milliseconds it was given.
        assertEquals(date, this.m_pndDate);
    }

}
