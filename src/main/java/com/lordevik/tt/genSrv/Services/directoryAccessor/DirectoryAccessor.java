package com.lordevik.tt.genSrv.Services.directoryAccessor;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SoftHashMap;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministratorConnection;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotFoundException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.event.DirectoryAccessorEvent;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This is the Directory accessor service.
 *
 * This service makes use of plugins for all the directory access. DirectoryAccess service itself does not have 
 * any hard link to directory implementation. The plugin class is read from the plugin entry of the
 * service configuration; the default implementation is DatabaseDirectoryAccessor.
 * Read entities are cached until the plugin notifies changes.
 */
public class DirectoryAccessor extends RemoteService implements IDirectoryAccessor, IDirectoryAccessorHost
{
    /**
     * Event priority: debug
     */
    public static final long DEBUG_LEVEL = 1L;

    /**
     * Property name of the plugin class. It is also the prefix of the sub-reader handed to the
     * plugin's init.
     */
    public static final String IDINI_PLUGIN = "plugin";

    /**
     * Used when the configuration has no plugin entry.
     */
    private static final String PLUGIN_DEFAULT = "com.lordevik.tt.genSrv.Services.directoryAccessor.database.DatabaseDirectoryAccessor";

    /** Event notifier object   */
    private RemoteEventDispatcher m_dispatcher;
    /**
     * Null until initPlugin succeeds. Every directory call goes through this field, so init must
     * have completed first.
     */
    transient private IDirectoryAccessorPlugin m_directoryAccessorPlugin = null;

    /**
     * Holds group lists keyed by group id, attribute class and the all-attributes flag. The soft
     * map lets entries be dropped under memory pressure, and every cached value can be fetched
     * again from the plugin.
     */
    private Map m_mapCacheEntities = new SoftHashMap();
    /**
     * Holds single entities keyed by the name together with the hash of the name. Two names with
     * the same hashCode get different keys.
     */
    private Map m_mapCacheEntity = new SoftHashMap();

    /**
     * Default constructor
     * @throws RemoteException might be thrown
     */
    public DirectoryAccessor() throws RemoteException
    {
        super();
    }

    /**
     *  Initialize the DirectoryAccessor service
     */
    public void init(ServiceContext context, RemoteService parent)
            throws ServiceInitialisationException
    {
        m_dispatcher = new RemoteEventDispatcher(this, DEBUG_LEVEL);
        String[] strArgs = context.getArgs();
        // The service id is the base id followed by the first startup argument, if there is one.
        // This lets several instances run side by side.
        StringBuffer sbId = new StringBuffer(ID_SERVICE);
        if (strArgs.length > 0)
        {
            sbId.append(strArgs[0]);
        }
        setId(sbId.toString());
        // The id must be set before super.init, and the property reader is only read after it. Any
        // plugin failure is wrapped so that startup of this service fails.
        super.init(context, parent);        
        try
        {
            initPlugin();
        } catch (Exception e)
        {
            throw new ServiceInitialisationException(ID_SERVICE, e);
        }

    }

    private void initPlugin() throws Exception {
        PropertyReader rdr = getPropertyReader();
        Class pluginClass = rdr.getAsClass(IDINI_PLUGIN, PLUGIN_DEFAULT);
        m_directoryAccessorPlugin = (IDirectoryAccessorPlugin)pluginClass.newInstance();
        // The plugin gets a reader restricted to the "plugin" section and this service as its
        // host, so it can call notifyChanges.
        m_directoryAccessorPlugin.init(this, new PropertyReader(rdr, IDINI_PLUGIN));            
     }

    private KeyForCache getKey(int id, Class classAttr, boolean getAllAttr) {
        if (classAttr != null) {
            return new KeyForCache(id, classAttr, getAllAttr);
        }
        // A null attribute class is replaced by a marker class so that all-attribute requests
        // still get a distinct, comparable cache key.
        return new KeyForCache(id, NullClassAttr.class, getAllAttr);
    }

    /**
     * This method returns this object dispatchers proxy.
     * @return the object proxy
     * @throws RemoteException might be thrown because it is an rmi call
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException
    {
        return m_dispatcher.getProxy();
    }


    /**
     *  Get all users registered in the directory.
     * @param mgrID owner id
     * @param classAttr
     * @param getAllAttr
     * @return collection is User entiities
     * @throws DirectoryAccessorException if the manager or one of its groups is not found
     */
    public synchronized Collection getEntities(final int mgrID, final Class classAttr, final boolean getAllAttr) throws DirectoryAccessorException
    {
        return getEntities(mgrID, classAttr, getAllAttr, null);
    }

    public synchronized Collection getEntities(final int mgrID, final Class classAttr, 
            final boolean getAllAttr, final CallbackId callbackId) throws DirectoryAccessorException {
        Collection<Entity> entitiesCol = new LinkedList<Entity>(); 
        
        Collection<IUserGroup> groups;
        try
        {
            // Every call opens a new connection to the user administrator. Lookup failures of any
            // kind are reported as ManagerIdNotFoundException.
            UserAdministratorConnection userAdminCx = new UserAdministratorConnection(null,new ServiceConnectionAdapter());
            IUser user = userAdminCx.getUser(mgrID);
            // A super user sees the entities of every group, while other users see only their own
            // groups.
            if (user.isSuperUser()) {
                groups = userAdminCx.getGroups();
            } else {
                groups = user.getGroups();
            }
        } catch (FailedRequestException e)
        {
            throw new ManagerIdNotFoundException("manager: " + mgrID);
        } catch (AbortedRequestException e)
        {
            throw new ManagerIdNotFoundException("manager: " + mgrID);
        } catch (UserNotFoundException e)
        {
            throw new ManagerIdNotFoundException("manager: " + mgrID);
        }

        // A user without groups is treated the same as an unknown manager.
        if ((groups == null) || (groups.isEmpty())) {
            throw new ManagerIdNotFoundException("manager: " + mgrID);
        }
        // Results are concatenated per group. An entity that belongs to two groups of the user
        // appears twice in the list.
        for (IUserGroup group : groups) {
            KeyForCache key = getKey(group.getId(), classAttr, getAllAttr);
            Collection col = (Collection) m_mapCacheEntities.get(key);
            if (col == null) {
                // A null plugin result aborts the whole call. Groups already merged are discarded,
                // but their cache entries are kept.
                col = m_directoryAccessorPlugin.getEntities(group.getId(), classAttr, getAllAttr);
                if (col != null) {
                    entitiesCol.addAll(col);
                    m_mapCacheEntities.put(key, col);
                    debug("getEntities for Mgr " + group.getId()
                            + ", class:" + classAttr
                            + ", all=" + getAllAttr);
                } else {
                    throw new ManagerIdNotFoundException("Group " + group.getId());
                }
            } else {
                entitiesCol.addAll(col);
            }
        }
        
        // Clearing the queued DirectoryAccessorEvents after a full read means the caller only sees
        // changes made after this snapshot.
        m_dispatcher.clearPollingQueue(callbackId, DirectoryAccessorEvent.class);
        return entitiesCol;
    }

    /**
     * returns an User entity info (name, attributes)
     * @param name login name of the user
     * @return User  User entity
     * @throw DirectoryAccessorException if no entry with the given name is found
     * @throws DirectoryAccessorException requested action failed.
     */
    public IEntity getEntity(String name) throws DirectoryAccessorException {
        // With no attribute class, every attribute is requested. With a class, only that class's
        // attribute is requested.
        return getTheEntity(name, null, true);
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.IDirectoryAccessor#getEntity(java.lang.String, java.lang.Class)
     */
    public IEntity getEntity(String name, Class classAttr) throws DirectoryAccessorException
    {
        return getTheEntity(name, classAttr, false);
    } 

    private synchronized IEntity getTheEntity(String name, Class classAttr, boolean getAllAttr)
    throws DirectoryAccessorException
    {
        IEntity entity = null;
        // The key uses name.hashCode, so a null name throws NullPointerException before the plugin
        // is asked.
        List key = Arrays.asList(name, getKey(name.hashCode(), classAttr, getAllAttr));
        // The cast assumes the cache only ever holds Entity instances.
        entity = (Entity)m_mapCacheEntity.get(key);
        if (entity == null) {
            entity = m_directoryAccessorPlugin.getEntity(name, classAttr, getAllAttr);
            if (entity == null) {
                throw new EntityNotFoundException(name);
            }
            m_mapCacheEntity.put(key, entity);
            debug("getTheEntitY :" + name + ", class:" + classAttr + ", all="+getAllAttr);
            debug("return " + entity);
        }
        return entity;
    }

    /**
     * Create Entity method to create an Entity in Directory specified by name
     *
     * @param creatorId ID of calling user
     * @param name Name for IEntity
     * @return IEntity created object, null if the request is outdated.
     * @throws DirectoryAccessorException requested action failed.
     */
    public IEntity createEntity(int creatorId, String name)
        throws java.rmi.RemoteException, DirectoryAccessorException
    {
        try
        {
            // The variant without a callback id is passed a null id, and an outdated request is
            // logged instead of thrown.
            return createEntity(creatorId, name, null);
        } catch (OldDataException e)
        {
            logEvent(e);
            return null;
        }
    }

    public IEntity createEntity(int creatorId, String name, CallbackId callbackId)
        throws java.rmi.RemoteException, DirectoryAccessorException, OldDataException
    {
        // The request is rejected when the dispatcher reports that the caller has not yet seen an
        // event for this name.
        if (m_dispatcher.isOldObject(callbackId, name)) {
            throw new OldDataException("Old event", this);
        }
        return m_directoryAccessorPlugin.createEntity(creatorId, name);
    }

    /**
     * saveEntity method to store IEntity data into Directory.
     * Return appropriate Directory Exception in case of failure / errors
     * @param entity IEntity
     * @throws DirectoryAccessorException 
     */
    public void saveEntity(IEntity entity)
        throws java.rmi.RemoteException, DirectoryAccessorException {
        try
        {
            saveEntity(entity, null);
        } catch (OldDataException e)
        {
            logEvent(e);
        }
    }

    /**
     * saveEntity method to store IEntity data into Directory.
     * Return appropriate Directory Exception in case of failure / errors
     * @param entity IEntity
     * @param callbackId
     * @throws RemoteException rmi exception
     * @throws DirectoryAccessorException
     * @throws OldDataException
     */
    public void saveEntity(IEntity entity, CallbackId callbackId)
        throws java.rmi.RemoteException, DirectoryAccessorException, OldDataException {
        if (m_dispatcher.isOldObject(callbackId, entity.getID())) {
            throw new OldDataException("Old event", this);
        }
        // The caches are not cleared here. They stay stale until the plugin calls notifyChanges.
        m_directoryAccessorPlugin.saveEntity(entity);
    }

    /**
     * delete method to delete an User in Directory specified by id
     * @param entityIdx User ID
     * @throws RemoteException might be thrown
     * @throws DirectoryAccessorException requested action failed.
     */
    public void deleteEntity(int entityIdx)
        throws java.rmi.RemoteException, DirectoryAccessorException {
        try
        {
            deleteEntity(entityIdx, null);
        } catch (OldDataException e)
        {
            logEvent(e);
        }
    }

    /**
     * delete method to delete an User in Directory specified by id
     * @param entityIdx entity id
     * @param callbackId
     * @throws RemoteException rmi exception
     * @throws DirectoryAccessorException
     * @throws OldDataException 
     */
    public void deleteEntity(int entityIdx, CallbackId callbackId)
        throws java.rmi.RemoteException, DirectoryAccessorException, OldDataException
    {
        if (m_dispatcher.isOldObject(callbackId, entityIdx)) {
            throw new OldDataException("Old event", this);
        }
        m_directoryAccessorPlugin.deleteEntity(entityIdx);
    }
    
    /**
     * Logs a message at debug level.
     * @param message the message
     */
    protected void debug(String message) {
        debug(DEBUG_LEVEL, message);
    }

    /**
     * Method end.
     */
    public void end()
    {
        if (m_dispatcher != null)
        {
            m_dispatcher.end();
        }
        // The caches are emptied after the dispatcher has stopped and before the base class shuts
        // the service down.
        m_mapCacheEntities.clear();
        m_mapCacheEntity.clear();
        super.end();
    }

    /**
     * Clears the caches and dispatches the event to the listeners.
     * 
     * @param directoryEvent DirectoryAccessorEvent
     * @see com.lordevik.tt.genSrv.Services.directoryAccessor.IDirectoryAccessorHost#notifyChanges(com.lordevik.tt.genSrv.Services.directoryAccessor.event.DirectoryAccessorEvent)
     */
    public synchronized void notifyChanges(DirectoryAccessorEvent directoryEvent) {
        // The caches are cleared before listeners are notified, so a listener that reads again
        // gets fresh data. Holding the lock keeps this step atomic with respect to the
        // synchronized readers.
        m_mapCacheEntities.clear();
        m_mapCacheEntity.clear();
        m_dispatcher.dispatchEvent(directoryEvent);
    }

    
}
