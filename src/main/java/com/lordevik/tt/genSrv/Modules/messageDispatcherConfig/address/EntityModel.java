/*
 * Keeps one shared model per manager id, holding the contact address factories offered by the
 * message service and the directory entities that carry contact addresses. Connecting or
 * reconnecting to the message service reloads the factory list. Connecting to the directory
 * accessor, or any directory change event, reloads the entity list and rebuilds a lookup from
 * entity name plus address ident to AddressItem. Each reload ends by notifying the registered
 * EntityModelListeners. Getters hand out copies of the lists, and dispose releases every model's
 * connections and empties the cache.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.AddressItem;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorConnection;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity;
import com.lordevik.tt.genSrv.Services.directoryAccessor.event.DirectoryAccessorEvent;
import com.lordevik.tt.genSrv.Services.directoryAccessor.event.DirectoryAccessorEventAdapter;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.MessageServiceConnection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

public class EntityModel {
    /**
     * Cache of models keyed by boxed manager id; getModel fills it and dispose empties it.
     */
    private static Map g_mapMgrIdToModel = new HashMap();

    /**
     * Returns the cached model for the id, creating it on first request; creating it also opens
     * its service connections.
     */
    public static EntityModel getModel(int managerId) {
        Integer id = new Integer(managerId);
        EntityModel model = (EntityModel) g_mapMgrIdToModel.get(id);
        if (model == null) {
            model = new EntityModel(managerId);
            g_mapMgrIdToModel.put(id, model);
        }
        return model;
    }

    /**
     * Disposes every cached model, then clears the cache, so a later getModel call builds a fresh
     * model with new connections.
     */
    public static void dispose() {
        for (Iterator iter = g_mapMgrIdToModel.values().iterator(); iter.hasNext();) {
            EntityModel model = (EntityModel) iter.next();
            model.disposeMe();
        }
        g_mapMgrIdToModel.clear();
    }

    private Collection             m_facts     = new LinkedList();
    private int                    m_mgrId;
    private Collection             m_entities  = new LinkedList();
    /**
     * Replaced as a whole each time the entity list is reloaded.
     */
    private Map                    m_mapAddrStrToAddrItem = new HashMap();
    private EventListenerList      m_listenerList = new EventListenerList();
    private DAEventListener        m_eventListener;

    private MessageServiceConnection  m_msConnection;
    private DirectoryAccessorConnection m_DAConnection;

    class DAConnListener implements ServiceConnectionListener {
        public void connected(ServiceConnectionBase src, String strInstanceId) {
            // This listener is handed to the connection before the constructor stores it in
            // m_DAConnection, so a callback arriving earlier is ignored. The constructor itself
            // loads the data if the connection is already up.
            if (m_DAConnection != null) {
                onDAConnected();
            }
        }

        public void reconnected(ServiceConnectionBase src, String strInstanceId) {
            if (m_DAConnection != null) {
                onDAConnected();
            }
        }
    }

    class DAEventListener extends DirectoryAccessorEventAdapter {
        /**
         * Any directory modification triggers a full reload of the entities and the address
         * lookup.
         */
        public void directoryModified(DirectoryAccessorEvent e) {
            initAddrsCol();
        }

        public int getThreadingPolicy(DispatchableEvent event) {
            return 2;
        }
    }

    class ConnectionListener implements ServiceConnectionListener {
        public void connected(ServiceConnectionBase src, String strInstanceId) {
            if (m_msConnection != null) {
                msConnected();
            }
        }

        public void reconnected(ServiceConnectionBase src, String strInstanceId) {
            if (m_msConnection != null) {
                msConnected();
            }
        }
    }


    /**
     * The message service is connected before the directory accessor, and each one is loaded at
     * once if it is already up. The directory event listener is attached only after that first
     * entity load.
     */
    private EntityModel(int managerId) {
        m_mgrId = managerId;
        m_msConnection = new MessageServiceConnection(null, new ConnectionListener());
        if (m_msConnection.isUp()) {
            msConnected();
        }

        //Look for dir access
        m_DAConnection = new DirectoryAccessorConnection(null, new DAConnListener());
        if (m_DAConnection.isUp()) {
            onDAConnected();
        }

        // listen if directory content changed
        m_eventListener = new DAEventListener();
        m_DAConnection.addEventListener(m_eventListener);
    }

    public void addEntityModelListener(EntityModelListener l) {
        m_listenerList.add(EntityModelListener.class, l);
    }

    public void removeEntityModelListener(EntityModelListener l) {
        m_listenerList.remove(EntityModelListener.class, l);
    }

    /**
     * Notify all address factories list listeners that it has changed.
     */
    protected void fireFactoryListChanged() {
        Object[] listeners = m_listenerList.getListenerList();

        // EventListenerList stores class and listener in alternating slots. Stepping by two from
        // the end visits each listener, most recently added first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == EntityModelListener.class) {
                ((EntityModelListener) listeners[i + 1]).factoryListChanged();
            }
        }
    }

    /**
     * Notify all entity list listeners that it has changed.
     */
    protected void fireEntityListChanged() {
        Object[] listeners = m_listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == EntityModelListener.class) {
                ((EntityModelListener) listeners[i + 1]).entityListChanged();
            }
        }
    }

    /**
     * Detaches the directory event listener before disposing the connections, so no further reload
     * is triggered on this model.
     */
    private void disposeMe() {
        System.out.println("disposing " + this);

        m_DAConnection.removeEventListener(m_eventListener);

        m_DAConnection.dispose();
        m_msConnection.dispose();

    }

    public DirectoryAccessorConnection getDirectoryAccessorConnection() {
        return m_DAConnection;
    }

    public Collection getAddressFactories() {
        // Returns a new list, so callers may change it without affecting the model; the items in
        // it are shared.
        return new LinkedList(m_facts);
    }

    public LinkedList getEntities() {
        return new LinkedList(m_entities);
    }

    public AddressItem getAddressFor(String entityName, String addrIdent) {
        // The key is the plain concatenation of the two strings; for example, entity Sales and
        // ident 01 give Sales01. Returns null when no such address is known.
        return (AddressItem) m_mapAddrStrToAddrItem.get(entityName + addrIdent);
    }

    /*
    * Reverse index to speed up
    * (entity+addr ident) lookup
    */
    private void initAddressMap() {
        // Entities whose address collection is null are skipped. When two addresses produce the
        // same key, the later one replaces the earlier.
        m_mapAddrStrToAddrItem = new HashMap(m_entities.size());
        for (Iterator iter = m_entities.iterator(); iter.hasNext();) {
            IEntity entity = (IEntity) iter.next();
            Collection addrs = entity.getAttributeCollection(IContactAddress.class);
            if (addrs != null) {
                for (Iterator it = addrs.iterator(); it.hasNext();) {
                    IContactAddress add = (IContactAddress) it.next();
                    AddressItem item = new AddressItem(entity.getName(), add);
                    m_mapAddrStrToAddrItem.put(item.getEntityName() + item.getAddr().getIdent(), item);
                }
            }
        }
    }

    private void msConnected() {
        Collection factories = null;
        // An aborted request leaves the previous factories in place and notifies no one.
        try {
            factories = m_msConnection.getAvailableContactAddressTypes();
        } catch (AbortedRequestException e) {
            return;
        }

        m_facts = new LinkedList();
        MultiHashMap map = new MultiHashMap();
        for (Iterator it = factories.iterator(); it.hasNext();) {
            FactoryItem newF = new FactoryItem((IContactAddressFactory) it.next());
            // Factories are grouped by their original description. When the list for this
            // description holds more than one factory, each one gets its alias appended; for
            // example, two factories described Email with aliases A and B become Email [A] and
            // Email [B].
            List sameDesc = map.put(newF.getDesc(), newF);

            // More than 1 time the same description
            if (sameDesc.size() > 1) {
                for (Iterator iter = sameDesc.iterator(); iter.hasNext();) {
                    FactoryItem f = (FactoryItem) iter.next();
                    f.setDesc(f.getDesc() + " [" + f.getFactory().getTmAlias() + "]");
                }
            }
            m_facts.add(newF);
        }
        fireFactoryListChanged();
    }

    private void onDAConnected() {
        initAddrsCol();
    }

    /**
     * An aborted request keeps the previous entities and sends no event. A directory error empties
     * the list, and the lookup rebuild and entityListChanged still follow.
     */
    private void initAddrsCol() {
        try {
            m_entities = m_DAConnection.getEntities(m_mgrId, IContactAddress.class, false);
        } catch (AbortedRequestException e) {
            return;
        } catch (DirectoryAccessorException e) {
            m_entities = new LinkedList();
        }
        initAddressMap();
        fireEntityListChanged();
    }
}
