package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class StrInfFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setSzInf is called, and any String is accepted.
     */
    private String szInf;

    public StrInfFdp()
    {
    }

    public String getSzInf()
    {
        return szInf;
    }

    public void setSzInf(String szInf)
    {
        this.szInf = szInf;
    }
}
