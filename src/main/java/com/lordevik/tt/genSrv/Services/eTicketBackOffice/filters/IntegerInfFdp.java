package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class IntegerInfFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Integer, so it stays null until setInf stores a value.
     */
    private Integer inf;

    public IntegerInfFdp()
    {
    }

    public Integer getInf()
    {
        return inf;
    }

    public void setInf(Integer inf)
    {
        this.inf = inf;
    }
}
