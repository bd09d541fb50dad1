package com.lordevik.tt.genSrv.Modules.Supervisor.alarm;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmEventFilter;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmEventListenerImpl;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventInfoProvider;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * ASPVDataProvider is used as a wrapper to call the base methods from the Event Service
 * and the Event Service Proxy
 */
public class ASPVDataProvider {
    private IASPVDataProviderHost m_host;
    private FilterResolver m_filterResolver;
    
    private AlarmEventListenerImpl m_alarmEventlistenerImpl = null;    

    /** The connection to the Alarm Server - maintain only one connection per client */
    private static IAlarmServer g_alarmServerConnection;

    /** The HashMap with pairs (type id - type description) translated according to the client's Locale */
    private static Map<Integer, String> g_translatedEventTypesMap;
    /** The HashMap with pairs (category id - category description) translated according to the client's Locale */
    private static Map<Integer, String> g_translatedEventCategoriesMap;
    /** The HashMap with pairs (category id simple events count) **/
    private static Map<Integer, Integer> g_historicSimpleEventsCount;

    /** The EventInfoProvider to retrieve Event Categories and Type Providers */
    private static EventInfoProvider g_eventInfoProvider;

    /** The types' descriptions translations lock to access the translated event types map from the server */
    private static Object g_lock_translated_event_types = new Object();
    /** The categories' descriptions translations lock to access the translated event categories map from the server */
    private static Object g_lock_translated_event_categs = new Object();
    /** The Event info provider lock to access the event info provider from the server */
    private static Object g_lock_event_provider = new Object();
    /** The Alarm Server connection lock to being able to require the AlarmServer connection across several threads */
    private static Object g_lock_alarm_server = new Object();

    /**
     * Constructor
     * @param host IASPVDataProviderHost
     * @throws Exception
     */
    public ASPVDataProvider(IASPVDataProviderHost host) throws Exception {
        m_host = host;
        // The resolver is built from empty properties; only the filter descriptor passed to
        // isAccepted drives filtering.
        m_filterResolver = new FilterResolver(new PropertyReader(new Properties()), "");
    }

    public void initCallbacks(){
        m_alarmEventlistenerImpl = new AlarmEventListenerImpl(m_host);

        // The listener is registered before its filter is set, so events arriving in between reach
        // a listener with no filter yet.
        ProxyServiceConnection.addEventListener(getAlarmServerConnection(), m_alarmEventlistenerImpl);
        m_alarmEventlistenerImpl.setFilter(new AlarmEventFilter(m_host.getPermanentFdp()));
    }
    
    public void disposeServiceConnection(){
        // Removes only this instance's listener, registered in initCallbacks; other providers
        // sharing the static connection keep theirs.
        ProxyServiceConnection.removeEventListener(getAlarmServerConnection(), m_alarmEventlistenerImpl);

        // The shared connection is disposed only once no listener from any provider remains on it;
        // clearing the static field makes the next caller wait for a fresh connection.
        if(!ProxyServiceConnection.hasListener(getAlarmServerConnection())){
            ProxyServiceConnection.dispose(getAlarmServerConnection());
            g_alarmServerConnection = null;
        }
    }


    /**
     * Retrieves alarm events from the current event cache
     * @param fdp the filter descriptor providing the filter definitions
     * @param f A QueryOptions containing filtering/bulk fetching/sorting/multistate information
     * @return Collection (of IIntEvent) the result of the query
     */
    public Collection<IIntEvent> retrieveCurrentEvents(IFdp fdp, QueryOptions f){
    	// A null QueryOptions is replaced by defaults capped at the host format's maximum result
    	// count. Any failure yields an empty list, never null.
    	Collection<IIntEvent> currentEvents = null;
    	if(f == null){
    		f = new QueryOptions();
            f.setResultCountMax(m_host.getFormat().getResultCountMax());
    	}
        try {
        	CollectionContainer<IIntEvent> cc = getAlarmServerConnection().getCurrentEvents(fdp, f, ProxyServiceConnection.getCallBackId(getAlarmServerConnection()));
        	currentEvents = cc.retrieveAllData();
        } catch (Exception e) {
            debug(e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
            currentEvents = new ArrayList<IIntEvent>();
        }
        return currentEvents;
    }

    /**
     * Retrieves alarm events from the historic events cache (database)
     * @param fdp the filter descriptor providing the filter definitions
     * @param f A QueryOptions containing filtering/bulk fetching/sorting/multistate information
     * @return Collection (of IIntEvent) the result of the query
     */
    public Collection<IIntEvent> retrieveHistoricEvents(IFdp fdp, QueryOptions f){
    	// Same defaults and failure rule as for current events: a null QueryOptions gets the
    	// host's maximum result count, and errors yield an empty list.
    	Collection<IIntEvent> historicEvents = null;
    	if(f == null){
    		f = new QueryOptions();
            f.setResultCountMax(m_host.getFormat().getResultCountMax());
    	}
        try {
        	CollectionContainer<IIntEvent> cc = getAlarmServerConnection().getHistoricEvents(fdp, f, ProxyServiceConnection.getCallBackId(getAlarmServerConnection()));
            historicEvents = cc.retrieveAllData();
        } catch (Exception e) {
            debug(e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
            historicEvents = new ArrayList<IIntEvent>();
        }
        return historicEvents;
    }
    
    /**
     * Returns the subset of events from eventList matching the filters defined by fdp
     * @param eventList The collection of events from which the filtered matching events shall be returned
     * @param fdp the filter descriptor providing the filter definitions
     * @return Collection (of IIntEvent) the result of the query
     */
    public Collection<IIntEvent> getFilteredEvents(Collection<IIntEvent> eventList, IFdp fdp) throws Exception {
    	// Keeps the input order; the event list must not be null. Filter errors are passed to the
    	// caller.
    	ArrayList<IIntEvent> arResult = new ArrayList<IIntEvent>();
    	for (IIntEvent event : eventList) {
    		if (m_filterResolver.isAccepted(event, fdp))
    			arResult.add(event);
		}
		return arResult;
	}


    /**
     * Acknowledges the Collection of events
     * @param cEvents The Collection (IIntEvent) containing the Events to be Acknowledged
     * @param eventState The EventState value with which the events have to be Acknowledged
     * @throws OldDataException 
     */
    public boolean acknowledge(Collection<IIntEvent> cEvents,EventState eventState) throws OldDataException {
        // OldDataException is rethrown so the caller can react to stale data; every other failure
        // is logged and reported as false.
        try {            
            getAlarmServerConnection().acknowledge(cEvents, eventState, ProxyServiceConnection.getCallBackId(getAlarmServerConnection()));
            return true;
        }catch (OldDataException oldDataEx){
        	throw oldDataEx;
        }  catch (Exception e) {
        	logEvent(e);
        	return false;
        }
    }

    /**
     * Purges the Collection of events
     * @param cEvents The Collection (IIntEvent) containing the Events to be Purged
     * @throws OldDataException 
     */
    public boolean purge(Collection<IIntEvent> cEvents) throws OldDataException {
        // Same contract as acknowledge: stale data propagates, and other errors return false.
        try {
            getAlarmServerConnection().purge(cEvents, ProxyServiceConnection.getCallBackId(getAlarmServerConnection()));
            return true;
        }catch (OldDataException ode){
        	throw ode;
        }catch (Exception e){
            logEvent(e);
            return false;
        }
    }

    /**
     * Builds a HashMap with pairs (event type id - event description translated according to the client's Locale)
     * @param locale The user's current Locale
     * @return A map with event types translation
     */
    public Map<Integer, String> getEventTypeTranslation(Locale locale) {
        // The map is fetched once per process, for the locale of the first caller; later calls
        // with another locale still get that first translation. On failure an empty map is cached,
        // so translations stay empty until the class is reloaded.
        synchronized (g_lock_translated_event_types) {
            if (g_translatedEventTypesMap == null) {
                try {
                    // ask server
                    g_translatedEventTypesMap = getAlarmServerConnection().getTranslatedEventTypes(locale);
                } catch (Exception e) {
                    logEvent(e);
                    g_translatedEventTypesMap = new HashMap<Integer, String>();
                }
            }
        }

        // Read outside the lock; the map is never reset, so once set it stays the same object.
        return g_translatedEventTypesMap;
    }

    /**
     * Builds a HashMap with pairs (event category id - event category description translated according to the client's Locale)
     * @param locale The user's current Locale
     * @return A map with the event categories' translation
     */
    public Map<Integer, String> getEventCategoryTranslation(Locale locale) {
        // Same caching rule as for event types: the first locale wins, and a failure leaves an
        // empty map cached for good.
        synchronized (g_lock_translated_event_categs) {
            if (g_translatedEventCategoriesMap == null) {
                try {
                    // ask server
                    g_translatedEventCategoriesMap = getAlarmServerConnection().getTranslatedEventCategories(locale);
                } catch (Exception e) {
                    logEvent(e);
                    g_translatedEventCategoriesMap = new HashMap<Integer, String>();
                }
            }
        }

        return g_translatedEventCategoriesMap;
    }

    /**
     * Returns a singleton EventInfoProvider
     * @return EventInfoProvider the event info provider
     */
    public EventInfoProvider getEventInfoProvider() {
        // Unlike the translation maps, a failure caches nothing and returns null, so the next call
        // retries the server.
        synchronized (g_lock_event_provider) {
            if (g_eventInfoProvider == null) {
                try {
                    // ask server
                    g_eventInfoProvider = getAlarmServerConnection().getEventInfoProvider();
                } catch (Exception e) {
                	logEvent(e);
                    return null;
                }
            }
        }

        return g_eventInfoProvider;
    }
   

    /**
     * The host may be null, in which case debug output and event logging are silently dropped.
     */
    private void debug(String s, LogLevel level, Object caller) {
    	if ( m_host!=null )
    		m_host.debug(s,  level, caller);
	}

	private void logEvent(Exception e) {
    	if ( m_host!=null )
    		m_host.logEvent(e);
	}

	/**
     * Sends to the server the list of EventCategory objects which were modified for update
     * @param aModifiedList The List (of EventCategory) containing the Event Categories to be Updated
     */
    public void updateEventPriorityAndDuration (List<EventCategory> aModifiedList) {
        try {
        	// Failures are logged only; the caller gets no sign that the update was not applied.
        	getAlarmServerConnection().updateEventPriorityAndDuration(aModifiedList);
        } catch (Exception e) {
            debug(e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
        } 
    }

    /**
     * Returns the shared Alarm Server connection, waiting for it if not yet established
     * @return IAlarmServer the initialized alarm server connection
     */
    private IAlarmServer getAlarmServerConnection() {
        // One connection is shared by every instance in the process. If waitForConnection throws,
        // the error is only printed and null is returned, so callers then fail on the null and
        // fall into their own catch blocks.
        synchronized (g_lock_alarm_server) {
            if (g_alarmServerConnection == null) {
                try {
                    g_alarmServerConnection = ProxyServiceConnection.waitForConnection(IAlarmServer.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return g_alarmServerConnection;
    }
}
