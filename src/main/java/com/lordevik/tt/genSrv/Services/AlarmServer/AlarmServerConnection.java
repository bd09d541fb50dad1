package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class manage the connection and the disconnection with the remote
 * AlarmServer service on the server. Like every ServiceConnection classes, it
 * is contained in a monitoring view to manage notification of connection status,
 * killing process and all other framework features.
 */
public class AlarmServerConnection extends ServiceConnectionBase implements Serializable {

    private static final long serialVersionUID = -5905584334038166910L;

    protected DirectEventListenerManager m_listenerManager;

    // reference to the alarm server
    protected IAlarmServer m_link = null;

    private EventInfoProvider m_eventInfoProvider = null;

    /**
     * This method is used to construct the DirectEventListenerManager object.
     */
    protected void init() {
        // The listener manager must exist before register() runs on connect or reconnect, since
        // register() hands it the dispatcher proxy.
        this.m_listenerManager = new DirectEventListenerManager();
        // The numeric argument is passed to the listener manager as given; its meaning is not
        // shown here.
        this.m_listenerManager.setHost(this.getHostContext(), 4L);
        this.setServiceBase("AlarmServer");
        this.setDefaultInstance("");
    }

    /**
     * This method is called when the alarm server become connected.
     */
    protected void connected() {
        // Both the first connection and every reconnection re-register the dispatcher, because a
        // new link can carry a new proxy.
        register();
    }

    /**
     * This method is called when the link to the alarm server has been
     * reestablished after having been interrupted.
     */
    protected void reconnected() {
        register();
    }

    /**
     * This method is called when we link to the alarm server the first time and
     * when we relink to the alarm server. It register a remote event dispatcher
     * on the alarm server.
     */
    private void register() {
        try {
            // A RemoteException here is swallowed, so the manager keeps whatever dispatcher it had
            // before and listeners may receive nothing until the next reconnect succeeds.
            IRemoteEventDispatcherProxy dispatcher = this.m_link
                    .getDispatcherProxy();
            this.m_listenerManager.setRemoteEventDispatcher(dispatcher);

        } catch (RemoteException r) {
            // ignored
        }
    }

    /**
     * Allows listener to be added.
     *
     * @param listener
     *            object.
     */
    public void addAlarmEventListener(DispatchableEventListener listener) {
        this.m_listenerManager.addListener(listener);
    }

    /**
     * Allows listener to be removed.
     *
     * @param listener
     *            object.
     */
    public void removeAlarmEventListener(DispatchableEventListener listener) {
        this.m_listenerManager.removeListener(listener);
    }

    /**
     * Indicates if there a listener to be recalled
     *
     * @return true if there at least one listener
     */
    public boolean hasListener() {
        return this.m_listenerManager.hasListener();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase#dispose()
     */
    public void dispose() {
        // Listeners are disconnected before the base class tears down the link, while the manager
        // can still reach the remote dispatcher.
        this.m_listenerManager.disconnect();

        super.dispose();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase#setLink(IRemoteService)
     */
    @Override
    protected void setLink(IRemoteService link) {
        // The cast fails with ClassCastException if the service manager hands over a service that
        // is not an IAlarmServer.
        this.m_link = (IAlarmServer) link;
    }

    /**
     * AlarmServerConnection object constructor.
     * <p>
     * When using this constructor to link to an instance, the connection will
     * not notify about the different status of the link (activation,
     * disconnection, destruction)
     */
    public AlarmServerConnection() throws ServiceNotFoundException,
            AbortedRequestException {
        // A null instance id selects the default instance, the same as "" given to
        // setDefaultInstance in init().
        this.linkService((String) null);
    }

    /**
     * This constructor links to a specific instance of the AlarmServer.
     * <p>
     * When using this constructor to link to an instance, the connection will
     * not notify about the different status of the link (activation,
     * disconnection, destruction)
     *
     * @param strInstanceId
     *            ID of the instance of AlarmServer if many else the Service ID
     *            in the ServiceManager. ("" can be used for default)
     */
    public AlarmServerConnection(String strInstanceId)
            throws ServiceNotFoundException, AbortedRequestException {
        this.linkService(strInstanceId);
    }

    /**
     * This constructor builds a new object that will listen to connection
     * events.
     * <p>
     * This constructor is the one that must be used when creating a UI using
     * this connection
     *
     * @param strInstanceId
     *            the instance id to link to. ("" for default instance)
     * @param listener
     *            the object to notify about the different status of the link
     *            (life cycle of the instance, link status, etc.)
     */
    public AlarmServerConnection(String strInstanceId,
            ServiceConnectionListener listener) {
        linkService(strInstanceId, listener);
    }

    /**
     * Construct object linked to the default instance.
     *
     * @param listener
     *            object.
     */
    public AlarmServerConnection(final ServiceConnectionListener listener) {
        // Same as passing null as the instance id: the default instance, with status notifications
        // sent to the listener.
        linkService(null, listener);
    }

    /**
     * This method allow the retrieving of all the current event regarding to
     * the filters given as parameter.
     *
     * @param fdp
     *            they describe the information that we don't want.
     * @param f
     *            the query options.
     * @return a containers as such that the state of the service can be
     *         retrieved.
     * @throws AbortedRequestException
     *             Unexpected server failure
     * @throws FailedRequestException
     *             Unexpected server failure
     */
    public CollectionContainer<IIntEvent> getCurrentEvents(final IFdp fdp,
            final QueryOptions f) throws AbortedRequestException,
            FailedRequestException {
        // The request goes through attemptRequest so the base class can handle link loss; the
        // callback id tells the server which listener registration the caller belongs to.
        return this
                .attemptRequest(new ServiceConnectionBase.RequestFail<CollectionContainer<IIntEvent>>() {
                    public CollectionContainer<IIntEvent> run()
                            throws FailedRequestException, RemoteException {
                        // The options are checked inside run(), so the cap is applied to the
                        // caller's QueryOptions object itself, on each attempt.
                        checkQueryOptions(f);
                        return m_link
                                .getCurrentEvents(
                                        fdp,
                                        f,
                                        m_listenerManager.getCallbackId());
                    }
                });
    }

    /**
     * This method allow the acknowledge of a set of events
     *
     * @param extAlarm
     *            they describe the information to update
     * @param exEventState
     *            the new state to aply to alarm
     * @throws AbortedRequestException
     *             Unexpected server failure
     * @throws Exception
     *             Configuration or database problem
     */
    public void acknowledge(final Collection<IIntEvent> extAlarm,
            final EventState exEventState) throws AbortedRequestException,
            Exception {
        // Uses RequestEx, unlike the read methods, because the server may raise OldDataException
        // when the events being acknowledged are stale; that surfaces to the caller as Exception.
        this.attemptRequest(new ServiceConnectionBase.RequestEx<Object>() {
            public Object run() throws FailedRequestException, RemoteException,
                    OldDataException {
                m_link.acknowledge(extAlarm, exEventState,
                        m_listenerManager.getCallbackId());
                return null;
            }
        });
    }

    /**
     * Purge given event.
     *
     * @param extAlarm
     *            list of alarm to be deleted
     * @throws AbortedRequestException
     *             Unexpected server failure
     * @throws Exception
     *             Exception raised by RemoteException or FailedRequestException
     */
    public void purge(final Collection<IIntEvent> extAlarm)
            throws AbortedRequestException, Exception {
        // Like acknowledge, this may fail with OldDataException if the given events changed on the
        // server meanwhile.
        this.attemptRequest(new ServiceConnectionBase.RequestEx<Object>() {
            public Object run() throws FailedRequestException, RemoteException,
                    OldDataException {
                m_link.purge(extAlarm, m_listenerManager.getCallbackId());
                return null;
            }
        });
    }

    /**
     * Get all event category
     *
     * @return
     * @throws FailedRequestException
     */
    public Collection<EventCategory> getAllEventCategories()
            throws AbortedRequestException, FailedRequestException {
        return this
                .attemptRequest(new ServiceConnectionBase.RequestFail<Collection<EventCategory>>() {
                    public Collection<EventCategory> run()
                            throws FailedRequestException, RemoteException {
                        return m_link.getAllEventCategories();
                    }
                });
    }

    /**
     * Get the tree of event type
     *
     * @return
     * @throws FailedRequestException
     */
    public DefaultMutableTreeNode getEventTypeTree()
            throws AbortedRequestException, FailedRequestException {
        return this
                .attemptRequest(new ServiceConnectionBase.RequestFail<DefaultMutableTreeNode>() {
                    public DefaultMutableTreeNode run()
                            throws FailedRequestException, RemoteException {
                        return m_link.getEventTypeTree();
                    }
                });
    }

    /**
     * Get the translated event categories in a locale.
     *
     * @param locale
     *            the locale
     * @return map of TranslatedEventCategory
     * @throws FailedRequestException
     */
    public Map<Integer, String> getTranslatedEventCategories(final Locale locale)
            throws AbortedRequestException, FailedRequestException {
        return this
                .attemptRequest(new ServiceConnectionBase.RequestFail<Map<Integer, String>>() {
                    public Map<Integer, String> run()
                            throws FailedRequestException, RemoteException {
                        return m_link.getTranslatedEventCategories(locale);
                    }
                });
    }

    /**
     * Get the translated event types in a locale.
     *
     * @param locale
     *            the locale
     * @return map of TranslatedEventTypes
     * @throws FailedRequestException
     */
    public Map<Integer, String> getTranslatedEventTypes(final Locale locale)
            throws AbortedRequestException, FailedRequestException {
        return this
                .attemptRequest(new ServiceConnectionBase.RequestFail<Map<Integer, String>>() {
                    public Map<Integer, String> run()
                            throws FailedRequestException, RemoteException {
                        return m_link.getTranslatedEventTypes(locale);
                    }
                });
    }

    /**
     * Get the EventInfoProvider object.
     *
     * @return
     * @throws AbortedRequestException
     * @throws FailedRequestException
     */
    public EventInfoProvider getEventInfoProvider()
            throws AbortedRequestException, FailedRequestException {
        /*
         * Fetched once, then cached for this connection
         */
        if (m_eventInfoProvider == null) {
            // Fetched only while the cache is null; a failed request throws and leaves the cache
            // empty, so the next call retries. There is no locking, so two threads may both fetch.
            m_eventInfoProvider = this
                    .attemptRequest(new ServiceConnectionBase.RequestFail<EventInfoProvider>() {
                        public EventInfoProvider run()
                                throws FailedRequestException, RemoteException {
                            return m_link.getEventInfoProvider();
                        }
                    });
        }

        return m_eventInfoProvider;
    }

    /**
     * Insert alarms.
     *
     * @param extAlarm
     *            list of IAlarmObject to be inserted
     * @throws AbortedRequestException
     * @throws FailedRequestException
     */
    public void insertAlarm(final Collection<IAlarmObject> extAlarm)
            throws AbortedRequestException, FailedRequestException {
        this.attemptRequest(new ServiceConnectionBase.RequestFail<Object>() {
            public Object run() throws FailedRequestException, RemoteException {
                m_link.insertAlarm(extAlarm);
                return null;
            }
        });
    }

    /**
     * Insert an internal alarm.
     *
     * @param deviceUniqueId
     *            the device unique id by which the event is linked to a device
     *            in DB
     * @param eventTypeCode
     *            the event type id as defined in lookups
     * @param moredata
     *            information on the event
     * @param agentCode
     *            alarm signaler
     * @param date_pc
     *            creation date
     * @throws com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException
     * @throws FailedRequestException
     */
    public void insertInternalAlarm(final Integer deviceUniqueId,
            final int eventTypeCode, final Object moredata, final long agentCode,
            final Timestamp date_pc) throws AbortedRequestException,
            FailedRequestException {
        this.attemptRequest(new ServiceConnectionBase.RequestFail<Object>() {
            public Object run() throws FailedRequestException, RemoteException {
                m_link.insertInternalAlarm(deviceUniqueId, eventTypeCode, moredata,
                        agentCode, date_pc);
                return null;
            }
        });
    }

    /**
     * Register a new event plugin.
     *
     * @param plugin
     *            a plugin that will be called on each update of event
     * @throws AbortedRequestException
     * @throws FailedRequestException
     */
    public void registerPlugin(final IAlarmServerPlugin plugin)
            throws AbortedRequestException, FailedRequestException {
        this.attemptRequest(new ServiceConnectionBase.RequestFail<Object>() {
            // This run() declares only RemoteException, so FailedRequestException from the server
            // cannot be raised here.
            public Object run() throws RemoteException {
                m_link.registerPlugin(plugin);
                return null;
            }
        });
    }

    /**
     * Call to unregister a given plugin
     *
     * @param plugin
     *            plugin to remove from the list
     * @throws AbortedRequestException
     * @throws FailedRequestException
     */
    public void unregisterPlugin(final IAlarmServerPlugin plugin)
            throws AbortedRequestException, FailedRequestException {
        this.attemptRequest(new ServiceConnectionBase.RequestFail<Object>() {
            public Object run() throws RemoteException {
                m_link.unregisterPlugin(plugin);
                return null;
            }
        });
    }

    /**
     * Update event duration and priority
     *
     * @param list
     *            of new EventCategory settings
     * @throws AbortedRequestException
     * @throws FailedRequestException
     */
    public void updateEventPriorityAndDuration(final List<EventCategory> list)
            throws AbortedRequestException, FailedRequestException {
        this.attemptRequest(new ServiceConnectionBase.RequestFail<Object>() {
            public Object run() throws FailedRequestException, RemoteException {
                m_link.updateEventPriorityAndDuration(list);
                return null;
            }
        });
    }

    /**
     * Mutates the caller's options in place. Example: a ResultCountMax of -1 becomes 2000; zero
     * and positive values pass unchanged. A null ResultCountMax throws NullPointerException.
     */
    private void checkQueryOptions(QueryOptions f) {
        /*
         * an unlimited (negative) result count is capped
         */
        if (f.getResultCountMax().intValue() < 0) {
            f.setResultCountMax(2000);
        }
    }

}
