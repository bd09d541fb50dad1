/*
 * Stand-in for the e-ticket back office's exception (com.selriria eTicketBackOffice product,
 * outside code) for a failure of its database.
 */
package com.selriria.eTicketBackOffice.eTicket.manager;

public class OtherErrorException extends Exception
{
    private static final long serialVersionUID = 1L;

    public OtherErrorException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
