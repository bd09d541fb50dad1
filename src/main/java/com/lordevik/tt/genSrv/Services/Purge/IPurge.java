package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Client API of the Purge service: services register their purgers under an identifier, the
 * service runs them on a cycle with the descriptor set for that identifier.
 */
public interface IPurge extends Remote, IRemoteService
{
    String ID_SERVICE = "Purge";
    String DEFAULT_INSTANCE = "";

    void registerService(String id, PurgerList purgers) throws PurgeException, RemoteException;

    /**
     * The descriptor's class decides which purgers registered under the identifier apply it,
     * through IPurger.accepts.
     */
    void setPurgeDescriptor(String identifier, IPurgeDescriptor purgeDescriptor) throws PurgeException, RemoteException;

    /**
     * @return the registered services, as PurgeServiceDescriptor
     */
    List getPurgeIdentifiers() throws PurgeException, RemoteException;

    void forcePurge(String id) throws PurgeException, RemoteException;

    void runPurge() throws PurgeException, RemoteException;

    void resynchronizeDescriptorList() throws PurgeException, RemoteException;

    /**
     * CycleDescr is Serializable, so RMI returns a copy; changing it has no effect until it is
     * passed to setSchedulePurgeCycle.
     */
    CycleDescr getSchedulePurgeCycle() throws RemoteException;

    void setSchedulePurgeCycle(CycleDescr cycleDescr) throws RemoteException;
}
