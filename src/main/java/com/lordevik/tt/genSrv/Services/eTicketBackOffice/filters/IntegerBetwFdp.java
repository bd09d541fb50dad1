/*
 * Holds a pair of Integer bounds, min and max, as a serializable bean with a no-argument
 * constructor.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class IntegerBetwFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Both bounds start null; as Integer wrappers, either can be left unset, unlike a primitive
     * int.
     */
    private Integer min;
    private Integer max;

    public IntegerBetwFdp()
    {
    }

    public Integer getMin()
    {
        return min;
    }

    public void setMin(Integer min)
    {
        this.min = min;
    }

    public Integer getMax()
    {
        return max;
    }

    public void setMax(Integer max)
    {
        this.max = max;
    }
}
