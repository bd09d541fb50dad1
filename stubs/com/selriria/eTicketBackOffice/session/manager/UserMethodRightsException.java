/*
 * Stand-in for the e-ticket back office's exception (com.selriria eTicketBackOffice product,
 * outside code) for a request that the session's user may not make.
 */
package com.selriria.eTicketBackOffice.session.manager;

public class UserMethodRightsException extends Exception
{
    private static final long serialVersionUID = 1L;

    public UserMethodRightsException(String message)
    {
        super(message);
    }
}
