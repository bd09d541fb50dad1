/*
 * Holds an array of filter operations behind a getter and setter, as a serializable bean with a
 * no-argument constructor.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Conjunction of e-ticket back office filter operations (SOAP bean).
 */
public class AndFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Stored and returned as the same array reference; null until set.
     */
    private FilterOp[] filterOps;

    public AndFdp()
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
