/*
 * Carries a session identifier and a single filter operation as a serializable bean with a
 * no-argument constructor, a getter and a setter for each.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter;

import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterOp;
import java.io.Serializable;

/**
 * Parameter of getETickets: the session and the filter, null for all e-tickets (SOAP bean).
 */
public class MethodGetETicketsParameter implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String sessionID;
    /**
     * Stays null unless the setter is called; only one filter operation is held, not an array.
     */
    private FilterOp filterOp;

    public MethodGetETicketsParameter()
    {
    }

    public String getSessionID()
    {
        return sessionID;
    }

    public void setSessionID(String sessionID)
    {
        this.sessionID = sessionID;
    }

    public FilterOp getFilterOp()
    {
        return filterOp;
    }

    public void setFilterOp(FilterOp filterOp)
    {
        this.filterOp = filterOp;
    }
}
