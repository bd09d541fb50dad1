/*
 * Wraps one remote status service connection that is shared by every instance in the process, and
 * serves a supervisor screen that acts as host for logging and events. Each query goes through
 * getStatusServiceConnection, which waits for the connection under a lock the first time it is
 * needed. disposeServiceConnection releases the connection once no event listeners are left, so
 * the next call connects again. Translation maps are fetched once per process and kept. Current
 * and historic status queries, purge and local FDP filtering run on each call. initCallbacks
 * registers the status event listener that disposeServiceConnection later removes.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.status;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusEventFilter;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusEventListenerImpl;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusService;
import com.lordevik.tt.genSrv.Services.StatusService.StatusInfoProvider;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * supervisor data provider of status
 */
public class SSPVDataProvider
{
    /**
     * current host
     */
    private ISSPVDataProviderHost m_host;
    /**
     * filter resolver
     */
    private FilterResolver        m_filterResolver;
    /**
     * current listenerImpl
     */
    private StatusEventListenerImpl m_statusEventlistenerImpl = null;
    /**
     * translated map
     */
    private static Map<Integer, String> g_translatedStatusTypesMap;
    /**
     * translated map
     */
    private static Map<Integer, String> g_translatedStatusCategoriesMap;
    /**
     * current status info provider
     */
    private static StatusInfoProvider   g_statusInfoProvider;
    /**
     * locks
     */
    private static Object         g_lock_status_info_provider    = new Object();
    /**
     * Each lazily filled static has its own monitor, so a caller waiting on a slow remote call for
     * one value does not hold up callers of another.
     */
    private static Object         g_lock_translated_status_types = new Object();
    private static Object         g_lock_translated_categories   = new Object();
    private static Object         g_lock_status_service_connection   = new Object();
    /**
     * references
     */
    private static IStatusService g_statusServiceConnection;

    /**
     * the constructor
     */
    public SSPVDataProvider(ISSPVDataProviderHost host) throws Exception
    {
        m_host = host;
        // getFilteredStatus does all its filtering through this resolver, which is built from an
        // empty property set.
        m_filterResolver = new FilterResolver(new PropertyReader(new Properties()), "");
    }

    /**
     * initialize the callbacks only ONCE
     */
    public void initCallbacks()
    {
        // The field keeps only the most recent listener. If this method is called twice, the first
        // listener stays registered, because disposeServiceConnection removes only the one held
        // here.
        m_statusEventlistenerImpl = new StatusEventListenerImpl(m_host);
        // The listener is added to the process-wide connection, so its registration keeps that
        // connection alive in disposeServiceConnection until it is removed.
        ProxyServiceConnection.addEventListener(getStatusServiceConnection(), m_statusEventlistenerImpl);
        m_statusEventlistenerImpl.setFilter(new StatusEventFilter(m_host.getPermanentFdp()));
    }

    /**
     * filter a collection with the current fdp
     * 
     * @param statusList status list to filter
     * @param fdp fdp to apply
     * @return a collection of member object that will fit FDP current strategy filter.
     */
    public Collection<IIntStatus> getFilteredStatus(Collection<IIntStatus> statusList, IFdp fdp) throws Exception
    {
        // The filtering is done locally, one status at a time, without a remote call. The input
        // order is kept, and an empty input gives an empty list.
        ArrayList<IIntStatus> arResult = new ArrayList<IIntStatus>();

        for (IIntStatus status : statusList)
        {
            if (m_filterResolver.isAccepted(status, fdp))
            {
                arResult.add(status);
            }
        }

        return arResult;
    }

    /**
     * purge data
     * 
     * @param cStatus data to purge
     * @return true if success
     */
    public boolean purge(Collection<IIntStatus> cStatus) throws OldDataException
    {
        try
        {
            // The callback id from ProxyServiceConnection identifies this client to the service on
            // the purge call, in the same way as on the status queries below.
            getStatusServiceConnection().purge(cStatus,
                    ProxyServiceConnection.getCallBackId(getStatusServiceConnection()));
            return true;
        }
        catch (OldDataException ode)
        {
            // Stale-data errors are passed up unchanged so the caller can react to them, while any
            // other failure is only logged and reported as false.
            throw ode;
        }
        catch (Exception e)
        {
            debug(e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
        }

        return false;
    }

    public Map<Integer, String> getStatusTypeTranslation(Locale locale)
    {
        // only one time!
        synchronized (g_lock_translated_status_types)
        {
            // The map is fetched once for the whole process, using the locale of the first caller;
            // later calls with a different locale get the same map.
            if (g_translatedStatusTypesMap == null)
            {
                try
                {
                    g_translatedStatusTypesMap = getStatusServiceConnection().getTranslatedStatusTypes(locale);
                }
                catch (Exception e)
                {
                    logEvent(e);
                    // An empty map is stored on failure, so the fetch is not retried and callers
                    // always get a non-null map.
                    g_translatedStatusTypesMap = new HashMap<Integer, String>();
                }
            }
        }

        return g_translatedStatusTypesMap;
    }

    public Map<Integer, String> getStatusCategoryTranslation(Locale locale)
    {
        // only one time!
        synchronized (g_lock_translated_categories)
        {
            if (g_translatedStatusCategoriesMap == null)
            {
                try
                {
                    g_translatedStatusCategoriesMap = getStatusServiceConnection().getTranslatedStatusCategories(locale);
                }
                catch (Exception e)
                {
                    logEvent(e);
                    // The same rule applies as for status types: an empty map stored after a
                    // failure ends any further attempts.
                    g_translatedStatusCategoriesMap = new HashMap<Integer, String>();
                }
            }
        }

        return g_translatedStatusCategoriesMap;
    }

    public IStatusInfoProvider getStatusInfoProvider()
    {
        synchronized (g_lock_status_info_provider)
        {
            // While g_statusInfoProvider is null, the provider is requested from the connection on
            // every call, under the lock. On failure null is returned, and
            // StatusSupervisionScreen.getCategories checks for that null.
            if (g_statusInfoProvider == null)
            {
                try
                {
                    return getStatusServiceConnection().getStatusInfoProvider();
                }
                catch (Exception e)
                {
                    logEvent(e);
                    return null;
                }
            }
        }

        return g_statusInfoProvider;
    }

    /**
     * retrieve current status
     */
    public Collection<IIntStatus> retrieveCurrentStatus(IFdp fdp, QueryOptions f)
    {
        Collection<IIntStatus> currentStatus = new ArrayList<IIntStatus>();

        // When no options are given, the number of results is capped by the host's display format.
        if (f == null)
        {
            f = new QueryOptions();
            f.setResultCountMax(m_host.getFormat().getResultCountMax());
        }

        try
        {
            CollectionContainer<IIntStatus> cc = getStatusServiceConnection().getCurrentStatus(fdp, f,
                    ProxyServiceConnection.getCallBackId(getStatusServiceConnection()));
            // On any failure the empty list created above is returned, so callers never receive
            // null.
            currentStatus = cc.retrieveAllData();
        }
        catch (Exception e)
        {
            debug(e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
        }

        return currentStatus;
    }

    /**
     * retrieve historic status
     */
    public Collection<IIntStatus> retrieveHistoricStatus(IFdp fdp, QueryOptions f)
    {
        Collection<IIntStatus> historicStatus = null;

        if (f == null)
        {
            f = new QueryOptions();
            f.setResultCountMax(m_host.getFormat().getResultCountMax());
        }

        try
        {
            CollectionContainer<IIntStatus> cc = getStatusServiceConnection().getStatusHistory(fdp, f,
                    ProxyServiceConnection.getCallBackId(getStatusServiceConnection()));
            historicStatus = cc.retrieveAllData();
        }
        catch (Exception e)
        {
            debug(e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
            // The result starts as null and is replaced by an empty list in the failure path, so
            // this method also never returns null.
            historicStatus = new ArrayList<IIntStatus>();
        }

        return historicStatus;
    }
    
    public boolean isHighEnforcementEnabled()
    {
        return false;
    }

    /**
     * helpers
     */
    private void debug(String s, LogLevel level, Object caller)
    {
        // The host may be null, in which case diagnostics are dropped silently.
        if (m_host != null)
        {
            m_host.debug(s, level, caller);
        }
    }

    private void logEvent(Exception e)
    {
        if (m_host != null)
        {
            m_host.logEvent(e);
        }
    }

    /**
     * serviceConnection substitute
     */
    public void disposeServiceConnection()
    {
        // Removing the listener first lets hasListener report whether any other provider still
        // uses the shared connection.
        ProxyServiceConnection.removeEventListener(getStatusServiceConnection(), m_statusEventlistenerImpl);

        if (!ProxyServiceConnection.hasListener(getStatusServiceConnection()))
        {
            ProxyServiceConnection.dispose(getStatusServiceConnection());
            // Clearing the static makes the next getStatusServiceConnection call wait for a fresh
            // connection.
            g_statusServiceConnection = null;
        }
    }

    private static IStatusService getStatusServiceConnection()
    {
        synchronized (g_lock_status_service_connection)
        {
            if (g_statusServiceConnection == null)
            {
                try
                {
                    // This blocks until the service is reachable. If it throws, the trace is
                    // printed and null is returned, and the next call tries again.
                    g_statusServiceConnection = ProxyServiceConnection.waitForConnection(IStatusService.class);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return g_statusServiceConnection;
    }
}
