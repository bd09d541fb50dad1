/*
 * Carries one session identifier string through a no-argument constructor, a getter and a setter,
 * as a serializable bean.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter;

import java.io.Serializable;

/**
 * Parameter of updateAll: the session (SOAP bean).
 */
public class MethodUpdateAllParameter implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; this is the only value the bean carries.
     */
    private String sessionID;

    public MethodUpdateAllParameter()
    {
    }

    public String getSessionID()
    {
        return sessionID;
    }

    public void setSessionID(String sessionID)
    {
        this.sessionID = sessionID;
    }
}
