/*
 * Client-side connection to the remote configuration service. The base class links it through
 * linkService, and setLink stores the resulting stub in m_remoteConfigService. Each public
 * operation wraps a single stub call in an anonymous request object and hands it to
 * attemptRequest. RequestFail wrappers surface only aborted or failed requests, while RequestEx
 * wrappers can also let OldDataException and generic exceptions through. A
 * DirectEventListenerManager, created in init and wired to the service's event dispatcher on every
 * connect and reconnect, delivers prepared-config and config-status events. Its callback id tags
 * the calls that need to be tied to this client.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamParent;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.ConfigStatusEventListener;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigEventFilter;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigEventListener;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.MiscConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.BackORFObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObject;
import com.lordevik.tt.genSrv.pkf.IUserInfo;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RemoteConfigServiceConnection extends ServiceConnectionBase
{
    /**
     * Holds the stub set by setLink. Every request body goes through it, so it must be linked
     * before any public operation runs.
     */
    protected IRemoteConfigService m_remoteConfigService;
    /**
     * Owns this connection's event listeners and the callback id that many requests send. It is
     * created in init, given a dispatcher in register, and disconnected in dispose.
     */
    private DirectEventListenerManager m_listenerManager;

    /**
     * Runs during base-class setup. The listener manager is built here, before any connect
     * callback can call register and use it.
     */
    @Override
    protected void init()
    {
        m_listenerManager = new DirectEventListenerManager();
        // Gives the manager the host context from the base class along with a fixed numeric
        // argument, so it can dispatch events for this host.
        m_listenerManager.setHost(getHostContext(), 4L);
        // Sets the service base name that the base class uses to look up the remote service. The
        // default instance is an empty string, which covers constructors that pass a null instance
        // id.
        setServiceBase("RemoteConfigservice");
        setDefaultInstance("");
    }

    /**
     * Called by the base class when it resolves the service. The cast assumes the linked object
     * implements IRemoteConfigService, and a different type fails here with a ClassCastException.
     */
    @Override
    protected void setLink( final IRemoteService link )
    {
        m_remoteConfigService = (IRemoteConfigService) link;
    }

    /**
     * The user-info argument is not used. This behaves like the no-argument constructor and links
     * the default instance, throwing if the service cannot be found or the request is aborted.
     */
    public RemoteConfigServiceConnection( final IUserInfo cursorProvider ) throws ServiceNotFoundException, AbortedRequestException
    {
        super();
        linkService( null );
    }

    /**
     * Links the default instance right away, so construction fails with ServiceNotFoundException
     * or AbortedRequestException instead of returning an unlinked connection.
     */
    public RemoteConfigServiceConnection() throws ServiceNotFoundException, AbortedRequestException
    {
        linkService( null );
    }

    /**
     * Links the named instance. A null id falls back to the default instance set in init.
     */
    public RemoteConfigServiceConnection( final String strInstanceId ) throws ServiceNotFoundException, AbortedRequestException
    {
        super();
        linkService( strInstanceId );
    }

    /**
     * This form passes a ServiceConnectionListener to linkService and declares no checked
     * exceptions, unlike the other constructors.
     */
    public RemoteConfigServiceConnection( final String strInstanceId, final ServiceConnectionListener listener )
    {
        super();
        linkService( strInstanceId, listener );
    }

    public RemoteConfigServiceConnection( final ServiceConnectionListener listener )
    {
        super();
        linkService( null, listener );
    }

    /**
     * Both the first connection and every reconnection re-register the dispatcher. A reconnect may
     * bring a new remote stub, and events would otherwise go through the old dispatcher.
     */
    @Override
    protected void connected()
    {
        register();
    }

    @Override
    protected void reconnected()
    {
        register();
    }

    /**
     * Asks the freshly linked service for its event dispatcher proxy and gives it to the listener
     * manager. If the call throws a RemoteException, setRemoteEventDispatcher is skipped and the
     * manager keeps whatever dispatcher it had.
     */
    private void register()
    {
        try
        {
            final IRemoteEventDispatcherProxy dispatcher = m_remoteConfigService.getDispatcherProxy();
            m_listenerManager.setRemoteEventDispatcher( dispatcher );
        }
        catch( final RemoteException e )
        {
        }
    }

    /**
     * Any listener registered under the same runtime class is removed first, so calling this twice
     * with the same class replaces the old listener instead of adding a second one. The filter is
     * attached before the listener is added, so it is in place before any event arrives.
     */
    public void setPreparedConfigListener( final PreparedConfigEventListener listener )
    {
        m_listenerManager.removeListener( listener.getClass() );
        listener.setFilter( new PreparedConfigEventFilter() );
        m_listenerManager.addListener( listener );
    }

    /**
     * Removes this listener instance only, unlike the setter, which clears by class.
     */
    public void removePreparedConfigListener( final PreparedConfigEventListener listener )
    {
        m_listenerManager.removeListener( listener );
    }

    /**
     * Uses the same replace-by-class rule as setPreparedConfigListener, but attaches no filter.
     */
    public void setConfigStatusListener( final ConfigStatusEventListener listener )
    {
        m_listenerManager.removeListener( listener.getClass() );
        m_listenerManager.addListener( listener );
    }

    public void removeConfigStatusListener( final ConfigStatusEventListener listener )
    {
        m_listenerManager.removeListener( listener );
    }

    /**
     * The listener manager is disconnected before the base class tears the connection down, while
     * the dispatcher it uses is still reachable.
     */
    @Override
    public void dispose()
    {
        m_listenerManager.disconnect();
        super.dispose();
    }

    /**
     * Uses RequestEx because the remote call can throw OldDataException, which the caller
     * receives. The callback id is read inside run(), so it reflects the listener manager's state
     * when the request runs, not when the wrapper was built.
     */
    public DownloadResult saveAndQueueConfigSubSet( final List<Member> members, final ConfigSubSet subSet, final boolean isNotificationActiv ) throws AbortedRequestException, FailedRequestException, OldDataException, Exception
    {
        return attemptRequest( new RequestEx<DownloadResult>()
        {
            @Override
            public DownloadResult run() throws RemoteException, OldDataException
            {
                return m_remoteConfigService.saveAndQueueConfigSubSet( members, subSet, isNotificationActiv, m_listenerManager.getCallbackId() );
            }
        } );
    }

    /**
     * A void operation. run() returns null only because the request wrapper needs a value. Being a
     * RequestEx, it also declares a generic Exception to callers.
     */
    public void reQueueConfigObject( final PkgDeviceId deviceId, final ConfigObject configObject ) throws AbortedRequestException, FailedRequestException, Exception
    {
        attemptRequest( new RequestEx<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.reQueueConfigObject( deviceId, configObject );
                return null;
            }
        } );
    }

    /**
     * A RequestFail wrapper, so callers handle only AbortedRequestException and
     * FailedRequestException.
     */
    public void removeConfigSubSetFromQueue( final PkgDeviceId deviceId, final Integer configSubSetId ) throws AbortedRequestException, FailedRequestException
    {
        attemptRequest( new RequestFail<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.removeConfigSubSetFromQueue( deviceId, configSubSetId );
                return null;
            }
        } );
    }

    /**
     * The result comes straight from the remote service. Whatever list it returns, including null
     * or an empty list, is passed through unchanged.
     */
    public List<ParamType> getElementPreparableParameters( final Integer elementId ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<List<ParamType>>()
        {
            @Override
            public List<ParamType> run() throws RemoteException
            {
                return m_remoteConfigService.getElementPreparableParameters( elementId );
            }
        } );
    }

    public List<ParamType> getElementQueueableParameters( final Integer elementId ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<List<ParamType>>()
        {
            @Override
            public List<ParamType> run() throws RemoteException
            {
                return m_remoteConfigService.getElementQueueableParameters( elementId );
            }
        } );
    }

    /**
     * This and the two variants after it pass through the service's full, queueable, and
     * preparable parameter lists without any filtering on this side.
     */
    public List<ParamType> getAllParameters() throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<List<ParamType>>()
        {
            @Override
            public List<ParamType> run() throws RemoteException
            {
                return m_remoteConfigService.getAllParameters();
            }
        } );
    }

    public List<ParamType> getAllParametersQueueable() throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<List<ParamType>>()
        {
            @Override
            public List<ParamType> run() throws RemoteException
            {
                return m_remoteConfigService.getAllParametersQueueable();
            }
        } );
    }

    public List<ParamType> getAllParametersPreparable() throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<List<ParamType>>()
        {
            @Override
            public List<ParamType> run() throws RemoteException
            {
                return m_remoteConfigService.getAllParametersPreparable();
            }
        } );
    }

    /**
     * Sends the element id together with this connection's callback id, so the service can relate
     * the call to this client's event registration.
     */
    public List<ISimpleConfig> getSavedPreparedSimpleConfigs( final Integer elementId ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<List<ISimpleConfig>>()
        {
            @Override
            public List<ISimpleConfig> run() throws RemoteException
            {
                return m_remoteConfigService.getSavedPreparedSimpleConfigs( elementId, m_listenerManager.getCallbackId() );
            }
        } );
    }

    /**
     * Returns the same kind of simple configs as getSavedPreparedSimpleConfigs, but grouped by
     * ParamType in a multimap built on the service side.
     */
    public MultiHashMap<ParamType, ISimpleConfig> getSortedPreparedSimpleConfigs( final Integer elementId ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<MultiHashMap<ParamType, ISimpleConfig>>()
        {
            @Override
            public MultiHashMap<ParamType, ISimpleConfig> run() throws RemoteException
            {
                return m_remoteConfigService.getSortedPreparedSimpleConfigs( elementId, m_listenerManager.getCallbackId() );
            }
        } );
    }

    /**
     * May throw OldDataException from the remote call. The callback id is sent along, as with the
     * other prepared-config operations.
     */
    public PreparedConfig getSavedPreparedConfig( final ISimpleConfig simpleConfig ) throws AbortedRequestException, FailedRequestException, OldDataException, Exception
    {
        return attemptRequest( new RequestEx<PreparedConfig>()
        {
            @Override
            public PreparedConfig run() throws RemoteException, OldDataException
            {
                return m_remoteConfigService.getSavedPreparedConfig( simpleConfig, m_listenerManager.getCallbackId() );
            }
        } );
    }

    /**
     * Wrapped as RequestEx, but the body declares only RemoteException. The broader throws clause
     * comes from the wrapper type, not from this call.
     */
    public OnTheFlyConfig getSavedOnTheFlyConfig( final ISimpleConfig simpleConfig ) throws AbortedRequestException, FailedRequestException, OldDataException, Exception
    {
        return attemptRequest( new RequestEx<OnTheFlyConfig>()
        {
            @Override
            public OnTheFlyConfig run() throws RemoteException
            {
                return m_remoteConfigService.getSavedOnTheFlyConfig( simpleConfig );
            }
        } );
    }

    /**
     * No callback id is sent here, unlike savePreparedConfig and removePreparedConfig.
     */
    public void updateConfig( final ISimpleConfig simpleConfig ) throws AbortedRequestException, FailedRequestException
    {
        attemptRequest( new RequestFail<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.updateConfig( simpleConfig );
                return null;
            }
        } );
    }

    /**
     * The callback id is the first argument to the service, before the config. The service returns
     * a SimpleConfig for the saved prepared config.
     */
    public SimpleConfig savePreparedConfig( final PreparedConfig config ) throws AbortedRequestException, FailedRequestException, OldDataException, Exception
    {
        return attemptRequest( new RequestEx<SimpleConfig>()
        {
            @Override
            public SimpleConfig run() throws RemoteException, OldDataException
            {
                return m_remoteConfigService.savePreparedConfig( m_listenerManager.getCallbackId(), config );
            }
        } );
    }

    /**
     * May throw OldDataException. The callback id goes first, in the same order as
     * savePreparedConfig.
     */
    public void removePreparedConfig( final PreparedConfig config ) throws AbortedRequestException, FailedRequestException, OldDataException, Exception
    {
        attemptRequest( new RequestEx<Object>()
        {
            @Override
            public Object run() throws RemoteException, OldDataException
            {
                m_remoteConfigService.removePreparedConfig( m_listenerManager.getCallbackId(), config );
                return null;
            }
        } );
    }

    /**
     * Passes through the service's map of config elements keyed by integer id.
     */
    public Map<Integer, MiscConfigCodec.MiscConfigElement> getConfigElementsMap() throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<Map<Integer, MiscConfigCodec.MiscConfigElement>>()
        {
            @Override
            public Map<Integer, MiscConfigCodec.MiscConfigElement> run() throws RemoteException
            {
                return m_remoteConfigService.getConfigElementsMap();
            }
        } );
    }

    /**
     * The filter object and the callback id are sent together. The result comes back in a
     * CollectionContainer, not a plain collection.
     */
    public CollectionContainer<ConfigStatus> getConfigStatuses( final IFdp fdp ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<CollectionContainer<ConfigStatus>>()
        {
            @Override
            public CollectionContainer<ConfigStatus> run() throws RemoteException
            {
                return m_remoteConfigService.getConfigStatuses( fdp, m_listenerManager.getCallbackId() );
            }
        } );
    }

    /**
     * Forwards a download acknowledgement to the service and gives nothing back to the caller.
     */
    public void handleAcknowledgement( final DownloadAcknowledgement ack ) throws AbortedRequestException, FailedRequestException
    {
        attemptRequest( new RequestFail<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.handleAcknowledgement( ack );
                return null;
            }
        } );
    }

    /**
     * Looks up single-value ids by device, config subset, and download status. All three arguments
     * go to the service unchanged.
     */
    public List<Integer> getSingleValueIds( final IDeviceId deviceId, final Integer configSubsetId, final DownloadStatus status ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<List<Integer>>()
        {
            @Override
            public List<Integer> run() throws RemoteException
            {
                return m_remoteConfigService.getSingleValueIds( deviceId, configSubsetId, status );
            }
        } );
    }

    /**
     * Pairs with getSentConfigValueIds below: ids stored here under a config subset id are read
     * back there with the same subset id.
     */
    public void saveSentConfigValueIds( final Integer configSubsetId, final MultiHashMap<Object, Integer> valueIds ) throws AbortedRequestException, FailedRequestException
    {
        attemptRequest( new RequestFail<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.saveSentConfigValueIds( configSubsetId, valueIds );
                return null;
            }
        } );
    }

    public MultiHashMap<Object, Integer> getSentConfigValueIds( final Integer configSubsetId ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<MultiHashMap<Object, Integer>>()
        {
            @Override
            public MultiHashMap<Object, Integer> run() throws RemoteException
            {
                return m_remoteConfigService.getSentConfigValueIds( configSubsetId );
            }
        } );
    }

    /**
     * This and the following getTranslated* methods pass the caller's Locale to the service and
     * return maps keyed by integer id. The locale is used only on the service side.
     */
    public Map<Integer, String> getTranslatedParamTypes( final Locale locale ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<Map<Integer, String>>()
        {
            @Override
            public Map<Integer, String> run() throws RemoteException
            {
                return m_remoteConfigService.getTranslatedParamTypes( locale );
            }
        } );
    }

    public Map<Integer, String> getTranslatedSingleValues( final Locale locale ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<Map<Integer, String>>()
        {
            @Override
            public Map<Integer, String> run() throws RemoteException
            {
                return m_remoteConfigService.getTranslatedSingleValues( locale );
            }
        } );
    }

    public Map<Integer, String> getTranslatedStatuses( final Locale locale ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<Map<Integer, String>>()
        {
            @Override
            public Map<Integer, String> run() throws RemoteException
            {
                return m_remoteConfigService.getTranslatedStatuses( locale );
            }
        } );
    }

    public Map<Integer, String> getTranslatedStatusCodes( final Locale locale ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<Map<Integer, String>>()
        {
            @Override
            public Map<Integer, String> run() throws RemoteException
            {
                return m_remoteConfigService.getTranslatedStatusCodes( locale );
            }
        } );
    }

    /**
     * Returns the status objects themselves, keyed by id, without translation, unlike
     * getTranslatedStatuses.
     */
    public Map<Integer, AbstractStatus> getStatuses() throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<Map<Integer, AbstractStatus>>()
        {
            @Override
            public Map<Integer, AbstractStatus> run() throws RemoteException
            {
                return m_remoteConfigService.getStatuses();
            }
        } );
    }

    public Map<Integer, String> getTranslatedLangueCodes( final Locale locale ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<Map<Integer, String>>()
        {
            @Override
            public Map<Integer, String> run() throws RemoteException
            {
                return m_remoteConfigService.getTranslatedLangueCodes( locale );
            }
        } );
    }

    /**
     * Hands a config object received from a device to the service and gives nothing back to the
     * caller.
     */
    public void handleRemoteData( final ConfigObject remoteConfigObj ) throws AbortedRequestException, FailedRequestException
    {
        attemptRequest( new RequestFail<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.handleRemoteData( remoteConfigObj );
                return null;
            }
        } );
    }

    /**
     * The whole collection of file hashes goes to the service in one remote call.
     */
    public void handleRemoteFile( final Collection<F7FileHashObject> fileHashes ) throws AbortedRequestException, FailedRequestException
    {
        attemptRequest( new RequestFail<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.handleRemoteFile( fileHashes );
                return null;
            }
        } );
    }

    public ParamType getParamType( final Integer paramTypeId ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<ParamType>()
        {
            @Override
            public ParamType run() throws RemoteException
            {
                return m_remoteConfigService.getParamType( paramTypeId );
            }
        } );
    }

    /**
     * A RequestEx wrapper, because purging can throw OldDataException. The callback id is sent
     * with the statuses.
     */
    public void purgeStatuses( final Collection<ConfigStatus> configStatuses ) throws AbortedRequestException, FailedRequestException, OldDataException, Exception
    {
        attemptRequest( new RequestEx<Object>()
        {
            @Override
            public Object run() throws RemoteException, OldDataException
            {
                m_remoteConfigService.purgeStatuses( configStatuses, m_listenerManager.getCallbackId() );
                return null;
            }
        } );
    }

    /**
     * Maps each given weekday config id to a daily table id, as computed by the service.
     */
    public Map<Integer, Integer> getTarifUkDailyTableIds( final Collection<Integer> tarifUKWeekDayConfigIds ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<Map<Integer, Integer>>()
        {
            @Override
            public Map<Integer, Integer> run() throws RemoteException
            {
                return m_remoteConfigService.getTarifUkDailyTableIds( tarifUKWeekDayConfigIds );
            }
        } );
    }

    /**
     * Returns a boxed Boolean straight from the service, so callers should not assume it is never
     * null.
     */
    public Boolean isShaper() throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<Boolean>()
        {
            @Override
            public Boolean run() throws RemoteException
            {
                return m_remoteConfigService.isShaper();
            }
        } );
    }

    /**
     * Can throw OldDataException. The callback id goes with the parent whose configs are purged.
     */
    public void purgeConfigsForParent( final ParamParent paramParent ) throws AbortedRequestException, FailedRequestException, OldDataException, Exception
    {
        attemptRequest( new RequestEx<Object>()
        {
            @Override
            public Object run() throws RemoteException, OldDataException
            {
                m_remoteConfigService.purgeConfigsForParent( paramParent, m_listenerManager.getCallbackId() );
                return null;
            }
        } );
    }

    /**
     * The whole list is passed to the service's cancelStatus method in one call. RequestEx is used
     * even though the body declares only RemoteException.
     */
    public void cancelStatuses( final List<ConfigStatus> statuses ) throws AbortedRequestException, FailedRequestException, OldDataException, Exception
    {
        attemptRequest( new RequestEx<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.cancelStatus( statuses );
                return null;
            }
        } );
    }

    /**
     * Takes a boxed park id, while the setter below takes a primitive int, so a null id can be
     * passed here but not there.
     */
    public MultiHashMap<Integer, Integer> getAutoDownloadedParams( final Integer parkId ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<MultiHashMap<Integer, Integer>>()
        {
            @Override
            public MultiHashMap<Integer, Integer> run() throws RemoteException
            {
                return m_remoteConfigService.getAutoDownloadedParams( parkId );
            }
        } );
    }

    /**
     * Sends the per-event multimap of auto-downloaded parameters for the park. Unlike the getter,
     * this uses RequestEx.
     */
    public void setAutoDownloadedParams( final int parkId, final MultiHashMap<Integer, Integer> autoDownloadedParamsPerEvent ) throws AbortedRequestException, FailedRequestException, Exception
    {
        attemptRequest( new RequestEx<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.setAutoDownloadedParams( parkId, autoDownloadedParamsPerEvent );
                return null;
            }
        } );
    }

    /**
     * The callback id comes first, then the park, the device ids, and the SimpleConfig subclass
     * that picks which configurations are affected.
     */
    public void removeOldConfigurationsForPark( final Integer parkId, final List<Integer> deviceIdList, final Class<? extends SimpleConfig> paramTypeClass ) throws AbortedRequestException, Exception
    {
        attemptRequest( new RequestEx<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.removeOldConfigurationsForPark( m_listenerManager.getCallbackId(), parkId, deviceIdList, paramTypeClass );
                return null;
            }
        } );
    }

    /**
     * Passes through the channel names the service reports for the given selector id.
     */
    public List<String> getCoinSelectorChannels( final String selectorID ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<List<String>>()
        {
            @Override
            public List<String> run() throws RemoteException
            {
                return m_remoteConfigService.getCoinSelectorChannels( selectorID );
            }
        } );
    }

    /**
     * Sends the member list and returns the service's symbols for those members.
     */
    public List<String> getCoinSelectorSymbols( final List<Member> members ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<List<String>>()
        {
            @Override
            public List<String> run() throws RemoteException
            {
                return m_remoteConfigService.getCoinSelectorSymbols( members );
            }
        } );
    }

    /**
     * The whole collection is sent in one remote call.
     */
    public void insertBackORFObject( final Collection<BackORFObject> list ) throws AbortedRequestException, Exception
    {
        attemptRequest( new RequestEx<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.insertBackORFObject( list );
                return null;
            }
        } );
    }

    /**
     * Declares only AbortedRequestException and Exception, and so does not name
     * FailedRequestException separately.
     */
    public ORFTypesList getOrfTypes( final Integer parkId ) throws AbortedRequestException, Exception
    {
        return attemptRequest( new RequestEx<ORFTypesList>()
        {
            @Override
            public ORFTypesList run() throws RemoteException
            {
                return m_remoteConfigService.getOrfTypes( parkId );
            }
        } );
    }

    /**
     * Unlike getConfigStatuses, this sends no callback id with the filter.
     */
    public CollectionContainer<ORFStatus> getOrfStatuses( final IFdp fdp ) throws AbortedRequestException, FailedRequestException
    {
        return attemptRequest( new RequestFail<CollectionContainer<ORFStatus>>()
        {
            @Override
            public CollectionContainer<ORFStatus> run() throws RemoteException
            {
                return m_remoteConfigService.getOrfStatuses( fdp );
            }
        } );
    }

    /**
     * Declares only Exception, so every failure, aborted requests included, reaches the caller as
     * a general exception type.
     */
    public void cancelDownloadForMigration( final Member member ) throws Exception
    {
        attemptRequest( new RequestEx<Object>()
        {
            @Override
            public Object run() throws RemoteException
            {
                m_remoteConfigService.cancelDownloadForMigration( member );
                return null;
            }
        } );
    }

}
