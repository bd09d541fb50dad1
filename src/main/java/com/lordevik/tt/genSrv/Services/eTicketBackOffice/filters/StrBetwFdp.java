/*
 * Holds a pair of String bounds, min and max, as a serializable bean with a no-argument
 * constructor.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class StrBetwFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Both bounds start null and can be set independently; nothing here relates one to the other.
     */
    private String min;
    private String max;

    public StrBetwFdp()
    {
    }

    public String getMin()
    {
        return min;
    }

    public void setMin(String min)
    {
        this.min = min;
    }

    public String getMax()
    {
        return max;
    }

    public void setMax(String max)
    {
        this.max = max;
    }
}
