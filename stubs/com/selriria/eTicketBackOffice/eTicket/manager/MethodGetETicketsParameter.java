/*
 * Stand-in for the e-ticket back office's parameter of getETickets (com.selriria
 * eTicketBackOffice product, outside code), written from its callers: the session.
 */
package com.selriria.eTicketBackOffice.eTicket.manager;

import java.io.Serializable;

public class MethodGetETicketsParameter implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String sessionID;

    public String getSessionID()
    {
        return sessionID;
    }

    public void setSessionID(String sessionID)
    {
        this.sessionID = sessionID;
    }
}
