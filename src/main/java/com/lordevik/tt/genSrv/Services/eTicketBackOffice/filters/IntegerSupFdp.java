package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class IntegerSupFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Integer, and setSup stores it as given, including null.
     */
    private Integer sup;

    public IntegerSupFdp()
    {
    }

    public Integer getSup()
    {
        return sup;
    }

    public void setSup(Integer sup)
    {
        this.sup = sup;
    }
}
