/*
 * Stand-in for the e-ticket back office's acknowledgement (com.selriria eTicketBackOffice product,
 * outside code), written from its callers: the status of the creation or update of one e-ticket.
 */
package com.selriria.eTicketBackOffice.eTicket;

import java.io.Serializable;

public class Ack implements Serializable
{
    private static final long serialVersionUID = 1L;

    private AckEnumeration ack;
    private ETicket eticket;

    public Ack(AckEnumeration ack, ETicket eticket)
    {
        this.ack = ack;
        this.eticket = eticket;
    }

    public AckEnumeration getAck()
    {
        return ack;
    }

    public void setAck(AckEnumeration ack)
    {
        this.ack = ack;
    }

    public ETicket getEticket()
    {
        return eticket;
    }
}
