package com.lordevik.tt.genSrv.Components.Utilities.wbxml.rules;

import com.lordevik.tt.genSrv.Components.Utilities.wbxml.Rules;

/**
 * WBXML rules of the tickets written by the ticket editor (XmlIO).
 */
public class TicketRules extends Rules
{
    /**
     * The order fixes the codes: ticket is 5 and bloc2L is 10. Reordering changes the encoding.
     */
    private static final String[] TAG_TABLE = { "ticket", "graphic", "standard", "encash", "bloc_gr", "bloc2L" };

    public String[] getTagTable()
    {
        return TAG_TABLE.clone();
    }
}
