/*
 * Pins the WbxmlRulesEnum constants and their names.
 */
package com.lordevik.tt.genSrv.Components.Utilities.wbxml.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;

import junit.framework.TestCase;

/**
 * Unit tests for <tt>WbxmlRulesEnum</tt> objects
 */
public class WbxmlRulesEnumTest extends TestCase
{
    //---------------------------------------------------------------------------
    // Code
    //---------------------------------------------------------------------------

    /**
     * Unit test for <tt>WbxmlRulesEnum</tt>
     */
    public void testWbxmlRulesEnum()
    {
        // Adding or removing a constant breaks this count of two.
        assertEquals(2, WbxmlRulesEnum.values().length);
        assertEquals("Ticket", WbxmlRulesEnum.Ticket.name());
        assertEquals("Ppml", WbxmlRulesEnum.Ppml.name());
    }
}
