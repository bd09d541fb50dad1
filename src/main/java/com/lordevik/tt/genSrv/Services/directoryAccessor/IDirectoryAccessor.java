package com.lordevik.tt.genSrv.Services.directoryAccessor;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Interface defining all the API for the DirectoryAccessor service
 */
public interface IDirectoryAccessor extends Remote
{
    /**
     * Defines the service identity (see ServiceManger).
     */
    public static final String ID_SERVICE = "DirectoryAccessor";
    /**
     * With an empty default instance, the default service id is just ID_SERVICE, matching a server
     * started without arguments.
     */
    public static final String DEFAULT_INSTANCE = "";

    /**
     *  Get all entities registered in the directory.
     * @param mgrID owner id
     * @param classAttr
     * @param getAllAttr
     * @return collection is Entity entiities
     * @throws RemoteException rmi exception
     * @throws DirectoryAccessorException requested action failed.
     */
    public abstract Collection getEntities(int mgrID, Class classAttr, boolean getAllAttr)
            throws RemoteException, DirectoryAccessorException;

    /**
     * Get all entities registered in the directory.
     * 
     * @param mgrID owner id
     * @param classAttr
     * @param getAllAttr
     * @param callbackId
     * @return collection is Entity entiities
     * @throws RemoteException rmi exception
     * @throws DirectoryAccessorException requested action failed.
     */
    public abstract Collection getEntities(int mgrID, Class classAttr, boolean getAllAttr, CallbackId callbackId)
        throws RemoteException, DirectoryAccessorException;

    /**
     * returns an entity info (name, attributes)
     * @param name login name of the user
     * @return Entity  entity
     * @throws RemoteException rmi exception
     * @throw DirectoryAccessorException if no entry with the given name is found
     * @throws DirectoryAccessorException requested action failed.
     */
    public abstract IEntity getEntity(String name)
        throws RemoteException, DirectoryAccessorException;

    /**
     * returns an entity info (name, attributes)
     * @param name login name of the user
     * @param classAttr
     * @return Entity  entity
     * @throws RemoteException rmi exception
     * @throw DirectoryAccessorException if no entry with the given name is found
     * @throws DirectoryAccessorException requested action failed.
     */
    public abstract IEntity getEntity(String name, Class classAttr)
        throws RemoteException, DirectoryAccessorException;

    /**
     * Create Entity method to create an Entity in Directory specified by name
     *
     * @param caller ID of calling Entity
     * @param name Name for Entity
     * @return Entity created object.
     * @throws RemoteException rmi exception
     * @throws DirectoryAccessorException requested action failed.
     */
    public abstract IEntity createEntity(int caller, String name)
        throws java.rmi.RemoteException, DirectoryAccessorException;
    
    /**
     * Create Entity method to create an Entity in Directory specified by name
     *
     * @param caller ID of calling Entity
     * @param name Name for Entity
     * @param callbackId
     * @return Entity created object.
     * @throws RemoteException rmi exception
     * @throws DirectoryAccessorException
     * @throws OldDataException
     */
    public abstract IEntity createEntity(int caller, String name, CallbackId callbackId)
        throws java.rmi.RemoteException, DirectoryAccessorException, OldDataException;

    /**
     * delete method to delete an Entity in Directory specified by id
     * @param entityIdx entity id
     * @throws RemoteException rmi exception
     * @throws DirectoryAccessorException requested action failed.
     */
    public abstract void deleteEntity(int entityIdx)
        throws java.rmi.RemoteException, DirectoryAccessorException;
    
    /**
     * delete method to delete an Entity in Directory specified by id
     * @param entityIdx entity id
     * @param callbackId
     * @throws RemoteException rmi exception
     * @throws DirectoryAccessorException
     * @throws OldDataException
     */
    public abstract void deleteEntity(int entityIdx, CallbackId callbackId)
        throws java.rmi.RemoteException, DirectoryAccessorException, OldDataException;

    /**
     * saveEntity method to store Entity data into Directory.
     * Return appropriate Directory Exception in case of failure / errors
     * @param entity Entity
     * @throws RemoteException rmi exception
     * @throws DirectoryAccessorException
     */
    public abstract void saveEntity(IEntity entity)
        throws java.rmi.RemoteException, DirectoryAccessorException;
    
    /**
     * saveEntity method to store Entity data into Directory.
     * Return appropriate Directory Exception in case of failure / errors
     * @param entity Entity
     * @param callbackId
     * @throws RemoteException rmi exception
     * @throws DirectoryAccessorException
     * @throws OldDataException
     */
    public abstract void saveEntity(IEntity entity, CallbackId callbackId)
        throws java.rmi.RemoteException, DirectoryAccessorException, OldDataException;
    
    /**
     * Returns a proxy object for this service. That object can be used by the
     * distant client to manage its listener list.
     * @return IRemoteEventDispatcherProxy
     * @throws RemoteException
     */
    public abstract IRemoteEventDispatcherProxy getDispatcherProxy()
            throws RemoteException;
    
}
