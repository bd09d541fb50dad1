package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class StrSupFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The only criterion value. It stays null until setSzSup is called, because the constructor
     * sets nothing.
     */
    private String szSup;

    public StrSupFdp()
    {
    }

    public String getSzSup()
    {
        return szSup;
    }

    public void setSzSup(String szSup)
    {
        this.szSup = szSup;
    }
}
