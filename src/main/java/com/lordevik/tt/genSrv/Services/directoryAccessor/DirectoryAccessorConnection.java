package com.lordevik.tt.genSrv.Services.directoryAccessor;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.event.IDirectorAccessorEventListener;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Provides the interface to create a connection with the DirectoryAccessor
 * service.
 */
public class DirectoryAccessorConnection extends ServiceConnectionBase {
    /**
     * Connects to the directory accessor service
     * @param strInstanceId instance ID
     * @throws ServiceNotFoundException if the service cannot be found
     * @throws AbortedRequestException  if the parent thread is aborted
     */
    public DirectoryAccessorConnection(String strInstanceId)
        throws ServiceNotFoundException, 
        AbortedRequestException
    {
        linkService(strInstanceId);
    }
    
    /**
     * @param strInstanceId instance ID
     * @param listener ServiceConnectionListener
     */
    public DirectoryAccessorConnection(String strInstanceId, ServiceConnectionListener listener)
    {
        // Unlike the single-argument constructor, this one declares no lookup exceptions, so
        // linking is left to the listener callbacks.
        linkService(strInstanceId, listener);
    }

    //--------------------------------------------------------------------------
    // The following attributes are related to subscriptions on this interface. 
    //--------------------------------------------------------------------------

    private DirectEventListenerManager m_listenerMgr;
    
    //--------------------------------------------------------------------------
    // The following manages the initialisation and link to the server interface. 
    //--------------------------------------------------------------------------

    protected IDirectoryAccessor m_link = null;
    /**
     * Method init
     */
    protected void init()
    {
        m_listenerMgr = new DirectEventListenerManager();
        // The listener manager uses the fixed event level 4.
        m_listenerMgr.setHost(getHostContext(), 4L);
        // The base id and the default instance must match the id that DirectoryAccessor.init
        // builds from its first argument.
        setServiceBase(IDirectoryAccessor.ID_SERVICE);
        setDefaultInstance(IDirectoryAccessor.DEFAULT_INSTANCE);
    }
    /**
     * Sets the connections remote interface.
     * 
     * @param link IRemoteService
     */
    protected void setLink(IRemoteService link)
    {
        m_link = (IDirectoryAccessor)link;
    }
    /**
     * Method connected.
     */
    public void connected()
    {
        // Registration runs again on every connect and reconnect, because the remote dispatcher
        // proxy changes whenever the service restarts.
        register();
    }
    /**
     * Method reconnected.
     */
    public void reconnected()
    {
        register();
    }
    /**
     * Method register.
     */
    private void register()
    {
        try
        {
            IRemoteEventDispatcherProxy dispatcher = m_link.getDispatcherProxy();
            // If this fails, the listeners receive no events until the next reconnect. No error is
            // surfaced.
            m_listenerMgr.setRemoteEventDispatcher(dispatcher);
        } catch (RemoteException re)
        {
            // a failed registration is ignored
        }
    }

    /**
     * Method getEntities returns a list of all Users under the manager.
     * @param mgrID manager id
     * @return Collection Entity list of all Users
     * @throws AbortedRequestException if the connection is aborted
     * @throws DirectoryAccessorException requested action failed.
     */
    public Collection getEntities(final int mgrID, final Class classAttr, final boolean getAllAttr)
        throws AbortedRequestException, DirectoryAccessorException
    {
        try
        {
            return (Collection)attemptRequest(new RequestEx() {
                public Object run() throws Exception
                {
        // The callback id is sent so that the server can clear this client's pending events after
        // the read.
        return m_link.getEntities(mgrID, classAttr, getAllAttr, m_listenerMgr.getCallbackId());
                }
            });
        } catch (AbortedRequestException are)
        {
            throw are;
        } catch (DirectoryAccessorException nfe)
        {
            throw nfe;
        } catch (Exception exe)
        {
            logEvent(exe);
            // Any exception that is neither an abort nor a directory error, including
            // RemoteException, is logged and rethrown as IllegalStateException.
            throw new IllegalStateException(exe.toString());
        }
    }

    /**
     * returns an Entity entity info (name, attributes)
     * @param name login name of the user
     * @return Entity  Entity entity
     * @throw DirectoryAccessorException if no entry with the given name is found
     * @throws DirectoryAccessorException requested action failed.
     * @throws AbortedRequestException if the connection is aborted
     */
    public IEntity getEntity(final String name) 
        throws AbortedRequestException, DirectoryAccessorException {
        try {
            return (IEntity)attemptRequest(new RequestEx() {
                public Object run() throws Exception
                {
                    // This calls the server overload that has no callback id, so it neither clears
                    // the event queue nor checks for stale data.
                    return m_link.getEntity(name);
                }
            });
        } catch (AbortedRequestException are) {
            throw are;
        } catch (DirectoryAccessorException nfe) {
            throw nfe;
        } catch (Exception exe) {
            logEvent(exe);
            throw new IllegalStateException(exe.toString());
        }
    }

    /**
     * returns an Entity entity info (name, attributes)
     * @param name login name of the user
     * @return Entity  Entity entity
     * @throw DirectoryAccessorException if no entry with the given name is found
     * @throws DirectoryAccessorException requested action failed.
     * @throws AbortedRequestException if the connection is aborted
     */
    public IEntity getEntity(final String name, final Class classAttr)
        throws AbortedRequestException, DirectoryAccessorException {
        try {
            return (IEntity)attemptRequest(new RequestEx() {
                public Object run() throws Exception {
                    return m_link.getEntity(name, classAttr);
                }
            });
        } catch (AbortedRequestException are) {
            throw are;
        } catch (DirectoryAccessorException nfe) {
            throw nfe;
        } catch (Exception exe) {
            logEvent(exe);
            throw new IllegalStateException(exe.toString());
        }
    }

    /**
     * Method getEntities returns a list of all Users under the manager.
     * @param mgrID manager id
     * @return Collection Entity list of all Users
     * @throws AbortedRequestException if the connection is aborted
     * @throws DirectoryAccessorException requested action failed.
     */
    public Collection getEntities(final int mgrID)
        throws AbortedRequestException, DirectoryAccessorException
    {
        try
        {
            return (Collection)attemptRequest(new RequestEx() {
                public Object run() throws Exception
                {
        // A null class with getAllAttr set to true asks for every attribute of each entity.
        return m_link.getEntities(mgrID, null, true, m_listenerMgr.getCallbackId());
                }
            });
        } catch (AbortedRequestException are)
        {
            throw are;
        } catch (DirectoryAccessorException nfe)
        {
            throw nfe;
        } catch (Exception exe)
        {
            logEvent(exe);
            throw new IllegalStateException(exe.toString());
        }
    }

    /**
     * add Entity method to add a Entity into Directory specified by name
     *
     * @param creatorId ID of calling Entity
     * @param name Name for IEntity
     * @throws DirectoryAccessorException requested action failed.
     * @throws Exception any other unexpected exceptions amongst those converted from rpc exceptions
     */
    public IEntity createEntity(final int creatorId, final String name)
        throws AbortedRequestException, DirectoryAccessorException, 
            Exception
    {
        try
        {
            return (IEntity)attemptRequest(new RequestEx() {
                public Object run() throws Exception
                {
        // OldDataException reaches the caller instead of being swallowed, so the caller can
        // refresh before retrying.
        return m_link.createEntity(creatorId, name, m_listenerMgr.getCallbackId());
                }
            });
        } catch (AbortedRequestException are)
        {
            throw are;
        } catch (DirectoryAccessorException nfe)
        {
            throw nfe;
        } catch (OldDataException ode)
        {
            throw ode;
        } catch (Exception ex)
        {
            logEvent(ex);
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * saveEntity method to store IEntity data into Directory.
     * Return appropriate Directory Exception in case of failure / errors
     * 
     * @param entity IEntity
     * @throws DirectoryAccessorException requested action failed.
     * @throws Exception exception might be thrown
     */
    public void saveEntity(final IEntity entity)
        throws AbortedRequestException, DirectoryAccessorException, 
            Exception
    {
        try
        {
            attemptRequest(new RequestEx() {
                public Object run() throws Exception
                {
        // The request is refused with OldDataException if this client has not yet seen an event
        // about this entity's id.
        m_link.saveEntity(entity, m_listenerMgr.getCallbackId());
        return null;
                }
            });
        } catch (AbortedRequestException are)
        {
            throw are;
        } catch (DirectoryAccessorException nfe)
        {
            throw nfe;
        } catch (OldDataException ode)
        {
            throw ode;
        } catch (Exception ex)
        {
            logEvent(ex);
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * method to delete a Entity in Directory specified by id
     * @param entityIdx Entity ID
     * @throws DirectoryAccessorException requested action failed.
     * @throws Exception exception might be thrown
     */
    public void deleteEntity(final int entityIdx)
        throws AbortedRequestException, DirectoryAccessorException, 
            Exception
    {
        
        try
        {
            attemptRequest(new RequestEx() {
                public Object run() throws Exception
                {
        m_link.deleteEntity(entityIdx, m_listenerMgr.getCallbackId());
        return null;
                }
            });
        } catch (AbortedRequestException are)
        {
            throw are;
        } catch (DirectoryAccessorException nfe)
        {
            throw nfe;
        } catch (OldDataException ode)
        {
            throw ode;
        } catch (Exception ex)
        {
            logEvent(ex);
            throw new IllegalStateException(ex.toString());
        }
    }
    
    /**
     * Method addEventListener.
     * @param l IDirectorAccessorEventListener
     */
    public void addEventListener(IDirectorAccessorEventListener l)
    {
        // Any listener of the same class is removed first, so at most one listener per class stays
        // registered.
        m_listenerMgr.removeListener(l.getClass());
        m_listenerMgr.addListener(l);
    }
    /**
     * Method removeEventListener.
     * @param l IDirectorAccessorEventListener
     */
    public void removeEventListener(IDirectorAccessorEventListener l)
    {
        m_listenerMgr.removeListener(l);
    }

    /**
     * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase#dispose()
     */
    public void dispose()
    {
        // The listener manager is disconnected before the base class releases the link.
        m_listenerMgr.disconnect();
        super.dispose();
    }
}
