package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Negation of an e-ticket back office filter operation (SOAP bean).
 */
public class NotFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Holds exactly one operation, and a null filterOp is accepted.
     */
    private FilterOp filterOp;

    public NotFdp()
    {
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
