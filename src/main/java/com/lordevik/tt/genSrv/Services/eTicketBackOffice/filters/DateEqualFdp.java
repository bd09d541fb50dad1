package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class DateEqualFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Calendar is mutable and stored by reference, so changing it after setEqual changes this
     * filter.
     */
    private Calendar equal;

    public DateEqualFdp()
    {
    }

    public Calendar getEqual()
    {
        return equal;
    }

    public void setEqual(Calendar equal)
    {
        this.equal = equal;
    }
}
