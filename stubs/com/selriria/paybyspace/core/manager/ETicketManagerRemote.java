/*
 * Stand-in for the remote (EJB) e-ticket manager of the pay-by-space server (com.selriria
 * pay-by-space product, outside code), looked up through JNDI by its class name, served by RMI (PayBySpaceServerStandIn).
 */
package com.selriria.paybyspace.core.manager;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

public interface ETicketManagerRemote extends Remote
{
    void registerTickets(int parkCode, Collection<EtfPkfTicketTransaction> tickets) throws RemoteException;

    Collection<EtfPkfTicketTransaction> getValidTickets(int parkCode, int placeNumber) throws RemoteException;

    EtfPkfTicketTransaction requestQuotation(int parkCode, EtfPkfTicketTransaction transaction) throws RemoteException;

    void confirmQuotation(int parkCode, String sessionId) throws RemoteException;

    void cancelQuotation(int parkCode, String sessionId) throws RemoteException;
}
