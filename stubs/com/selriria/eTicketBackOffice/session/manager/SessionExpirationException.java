/*
 * Stand-in for the e-ticket back office's exception (com.selriria eTicketBackOffice product,
 * outside code) for a session whose validity is over.
 */
package com.selriria.eTicketBackOffice.session.manager;

public class SessionExpirationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SessionExpirationException(String message)
    {
        super(message);
    }
}
