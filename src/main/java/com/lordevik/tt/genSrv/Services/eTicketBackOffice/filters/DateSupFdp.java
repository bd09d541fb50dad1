package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class DateSupFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Calendar sup;

    public DateSupFdp()
    {
    }

    public Calendar getSup()
    {
        return sup;
    }

    /**
     * The caller's Calendar instance is kept, so later changes to it show through getSup.
     */
    public void setSup(Calendar sup)
    {
        this.sup = sup;
    }
}
