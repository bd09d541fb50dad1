/*
 * Stand-in for the remote (EJB) tariff manager of the pay-by-space server (com.selriria
 * pay-by-space product, outside code), looked up through JNDI by its class name, served by RMI (PayBySpaceServerStandIn).
 */
package com.selriria.paybyspace.core.manager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

public interface TariffPpmlManagerRemote extends Remote
{
    void synchronizeTariff(String tariffContent, int parkCode, Collection<Integer> pndCodes) throws RemoteException;
}
