/*
 * Stand-in for the e-ticket back office's parameter of createETickets and updateETickets
 * (com.selriria eTicketBackOffice product, outside code), written from its callers: the session
 * and the e-tickets.
 */
package com.selriria.eTicketBackOffice.eTicket.manager;

import com.selriria.eTicketBackOffice.eTicket.ETicket;

import java.io.Serializable;

public class MethodCreateOrUpdateETicketsParameter implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String sessionID;
    private ETicket[] etickets;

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
