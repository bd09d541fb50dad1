package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class StrEqualFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Serialized by name under version 1, so renaming szEqual drops its value from older
     * serialized forms.
     */
    private String szEqual;

    public StrEqualFdp()
    {
    }

    public String getSzEqual()
    {
        return szEqual;
    }

    public void setSzEqual(String szEqual)
    {
        this.szEqual = szEqual;
    }
}
