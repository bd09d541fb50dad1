package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class IntegerEqualFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Integer equal;

    public IntegerEqualFdp()
    {
    }

    /**
     * This returns a boxed Integer, so unboxing a null result throws NullPointerException.
     */
    public Integer getEqual()
    {
        return equal;
    }

    public void setEqual(Integer equal)
    {
        this.equal = equal;
    }
}
