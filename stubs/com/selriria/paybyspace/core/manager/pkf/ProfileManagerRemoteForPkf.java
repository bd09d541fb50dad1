/*
 * Stand-in for the remote (EJB) profile manager of the pay-by-space server (com.selriria
 * pay-by-space product, outside code), looked up through JNDI by its class name, served by RMI (PayBySpaceServerStandIn).
 */
package com.selriria.paybyspace.core.manager.pkf;

import com.selriria.paybyspace.core.entity.Profile;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

public interface ProfileManagerRemoteForPkf extends Remote
{
    Collection<Profile> getProfilesOfMeter(int pndCode, int parkCode) throws RemoteException;
}
