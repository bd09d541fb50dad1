/*
 * Holds an array of filter operations behind a getter and setter, as a serializable bean with a
 * no-argument constructor.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Disjunction of e-ticket back office filter operations (SOAP bean).
 */
public class OrFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Stored and returned as the same array reference; null until set.
     */
    private FilterOp[] filterOps;

    public OrFdp()
    {
    }

    public FilterOp[] getFilterOps()
    {
        return filterOps;
    }

    public void setFilterOps(FilterOp[] filterOps)
    {
        this.filterOps = filterOps;
    }
}
