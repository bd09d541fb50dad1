package com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters;

import java.io.Serializable;

/**
 * Criterion of an e-ticket back office filter action (SOAP bean).
 */
public class UniqueIdEqualFdp implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so an unset criterion is null rather than 0. Callers must check for null
     * before unboxing.
     */
    private Long abEqual;

    public UniqueIdEqualFdp()
    {
    }

    public Long getAbEqual()
    {
        return abEqual;
    }

    public void setAbEqual(Long abEqual)
    {
        this.abEqual = abEqual;
    }
}
