/*
 * Stand-in for the remote (EJB) tariff manager of the pay-by-space server (com.selriria
 * pay-by-space product, outside code), looked up through JNDI by its class name.
 */
package com.selriria.paybyspace.core.manager;

import java.rmi.RemoteException;
import java.util.Collection;

public interface TariffPpmlManagerRemote
{
    void synchronizeTariff(String tariffContent, int parkCode, Collection<Integer> pndCodes) throws RemoteException;
}
