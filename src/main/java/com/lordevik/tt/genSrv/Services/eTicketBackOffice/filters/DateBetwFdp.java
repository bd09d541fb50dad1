/*
 * Holds a pair of Calendar bounds, min and max, as a serializable bean with a no-argument
 * constructor.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class DateBetwFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Both bounds start null and are kept by reference, so later changes to a Calendar passed in
     * show through the getters.
     */
    private Calendar min;
    private Calendar max;

    public DateBetwFdp()
    {
    }

    public Calendar getMin()
    {
        return min;
    }

    public void setMin(Calendar min)
    {
        this.min = min;
    }

    public Calendar getMax()
    {
        return max;
    }

    public void setMax(Calendar max)
    {
        this.max = max;
    }
}
