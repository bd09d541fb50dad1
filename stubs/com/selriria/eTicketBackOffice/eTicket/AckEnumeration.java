/*
 * Stand-in for the e-ticket back office's acknowledgement status (com.selriria eTicketBackOffice
 * product, outside code), written from its callers.
 */
package com.selriria.eTicketBackOffice.eTicket;

public enum AckEnumeration
{
    Ok, IncorrectParameter, UnauthorizedAction, OtherError
}
