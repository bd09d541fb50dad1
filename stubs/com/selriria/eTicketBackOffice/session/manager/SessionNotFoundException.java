/*
 * Stand-in for the e-ticket back office's exception (com.selriria eTicketBackOffice product,
 * outside code) for a session ID that is null or stored nowhere.
 */
package com.selriria.eTicketBackOffice.session.manager;

public class SessionNotFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SessionNotFoundException(String message)
    {
        super(message);
    }
}
