/*
 * Stand-in for the remote (EJB) profile manager of the pay-by-space server (com.selriria
 * pay-by-space product, outside code), looked up through JNDI by its class name.
 */
package com.selriria.paybyspace.core.manager.pkf;

import com.selriria.paybyspace.core.entity.Profile;

import java.util.Collection;

public interface ProfileManagerRemoteForPkf
{
    Collection<Profile> getProfilesOfMeter(int pndCode, int parkCode);
}
