/*
 * Carries a session identifier and an array of e-tickets as a serializable bean with a no-argument
 * constructor, a getter and a setter for each.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter;

import com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicket;
import java.io.Serializable;

/**
 * Parameter of createETickets and updateETickets: the session and the e-tickets (SOAP bean).
 */
public class MethodCreateOrUpdateETicketsParameter implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String sessionID;
    /**
     * Stored and returned as the same array reference; changes made to the array after the setter
     * show through the getter.
     */
    private ETicket[] etickets;

    public MethodCreateOrUpdateETicketsParameter()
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

    public ETicket[] getEtickets()
    {
        return etickets;
    }

    public void setEtickets(ETicket[] etickets)
    {
        this.etickets = etickets;
    }
}
