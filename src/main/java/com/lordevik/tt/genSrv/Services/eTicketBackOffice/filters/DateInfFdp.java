package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class DateInfFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setInf is called, because the bean has no default value.
     */
    private Calendar inf;

    public DateInfFdp()
    {
    }

    public Calendar getInf()
    {
        return inf;
    }

    public void setInf(Calendar inf)
    {
        this.inf = inf;
    }
}
