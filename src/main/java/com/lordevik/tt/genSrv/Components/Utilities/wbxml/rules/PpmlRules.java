/*
 * Gives a one-entry tag table; each call returns a fresh copy, so a caller changing it cannot
 * alter the shared array.
 */
package com.lordevik.tt.genSrv.Components.Utilities.wbxml.rules;

import com.lordevik.tt.genSrv.Components.Utilities.wbxml.Rules;

/**
 * WBXML rules of the PPML tariffs.
 */
public class PpmlRules extends Rules
{
    private static final String[] TAG_TABLE = { "ppml" };

    public String[] getTagTable()
    {
        return TAG_TABLE.clone();
    }
}
