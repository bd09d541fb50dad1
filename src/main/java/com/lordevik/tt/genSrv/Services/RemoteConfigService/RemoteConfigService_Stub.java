/*
 * Client-side proxy for the remote configuration service: each interface method forwards its
 * arguments over Java RMI to the remote object held in the inherited ref and returns the reply. A
 * static initializer decides once per class load which of two call protocols every method uses. It
 * records that choice in useNewInvoke and, for the newer protocol, resolves one reflective Method
 * per operation. Under the newer protocol a method hands its Method, its boxed arguments and a
 * fixed per-method hash to RemoteRef.invoke. Under the older one it opens a RemoteCall by index
 * into the operations table, streams the arguments, invokes, reads the reply and releases the call
 * with done. Every method except invokeMethodWithSessionID passes runtime, remote and declared
 * checked exceptions through and wraps any other exception in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final, so the set of remote operations is fixed to what the three listed interfaces declare.
 * Every call is routed through the RemoteRef inherited from RemoteStub, and this class assigns
 * that reference only through its constructors.
 */
public final class RemoteConfigService_Stub
    extends RemoteStub implements IRemoteConfigService, Remote, IRemoteService {
    /**
     * Fixes the serialized form version of this stub class, so a stub written to a stream can be
     * read back by a class with the same value and compatible fields; changing it breaks reading
     * stubs serialized with the old value.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Written only in the static initializer. It is true when RemoteRef offers the four-argument
     * invoke(Remote, Method, Object[], long) and every Method lookup succeeded, and false
     * otherwise. Every stub method branches on it first, so all calls made through this loaded
     * class use one protocol.
     */
    private static boolean useNewInvoke;
    /**
     * Operation table for the older protocol: each stub method passes its own position here to
     * newCall, for example cancelStatus passes 1, which is the second entry. The 59 entries are
     * sorted by method name and their positions are hard-coded in the methods. Inserting a new
     * operation shifts every later index, and each affected newCall must change with it.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void cancelDownloadForMigration(com.lordevik.tt.genSrv.Services.TreeManager.Member)"),
	new java.rmi.server.Operation("void cancelStatus(java.util.List)"),
	new java.rmi.server.Operation("void cancelWaitingConfigurations(java.util.List, int)"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult defineLifeAlarmFrequencyAndQueueConfigSubset(java.lang.String, java.util.Date, java.lang.Integer, java.util.List, java.util.Date, java.util.Date, java.lang.Integer)"),
	new java.rmi.server.Operation("void fireEvent(com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent)"),
	new java.rmi.server.Operation("java.util.List getAllParameters()"),
	new java.rmi.server.Operation("java.util.List getAllParametersPreparable()"),
	new java.rmi.server.Operation("java.util.List getAllParametersQueueable()"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap getAutoDownloadedParams(java.lang.Integer)"),
	new java.rmi.server.Operation("java.util.List getCoinSelectorChannels(java.lang.String)"),
	new java.rmi.server.Operation("java.util.List getCoinSelectorSymbols(java.util.List)"),
	new java.rmi.server.Operation("java.util.Map getConfigElementsMap()"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getConfigStatuses(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider getConfigsProvider()"),
	new java.rmi.server.Operation("long getDebugMask()"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
	new java.rmi.server.Operation("java.util.List getElementPreparableParameters(java.lang.Integer)"),
	new java.rmi.server.Operation("java.util.List getElementQueueableParameters(java.lang.Integer)"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getHistoricConfigStatuses(com.lordevik.tt.genSrv.Components.filters.IFdp)"),
	new java.rmi.server.Operation("java.lang.String getId()"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getOrfStatuses(com.lordevik.tt.genSrv.Components.filters.IFdp)"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList getOrfTypes(java.lang.Integer)"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType getParamType(java.lang.Integer)"),
	new java.rmi.server.Operation("java.util.List getParamTypesAllowedPrep()"),
	new java.rmi.server.Operation("java.util.List getParamTypesAllowedQueue()"),
	new java.rmi.server.Operation("java.util.Properties getPublicProperties()"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig getSavedOnTheFlyConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig)"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig getSavedPreparedConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new java.rmi.server.Operation("java.util.List getSavedPreparedSimpleConfigs(java.lang.Integer, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap getSentConfigValueIds(java.lang.Integer)"),
	new java.rmi.server.Operation("java.util.List getSingleValueIds(com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId, java.lang.Integer, com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus)"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap getSortedPreparedSimpleConfigs(java.lang.Integer, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new java.rmi.server.Operation("java.util.Map getStatuses()"),
	new java.rmi.server.Operation("java.util.Map getTarifUkDailyTableIds(java.util.Collection)"),
	new java.rmi.server.Operation("java.util.Map getTranslatedLangueCodes(java.util.Locale)"),
	new java.rmi.server.Operation("java.util.Map getTranslatedParamTypes(java.util.Locale)"),
	new java.rmi.server.Operation("java.util.Map getTranslatedSingleValues(java.util.Locale)"),
	new java.rmi.server.Operation("java.util.Map getTranslatedStatusCodes(java.util.Locale)"),
	new java.rmi.server.Operation("java.util.Map getTranslatedStatuses(java.util.Locale)"),
	new java.rmi.server.Operation("void handleAcknowledgement(com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadAcknowledgement)"),
	new java.rmi.server.Operation("void handleRemoteData(com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject)"),
	new java.rmi.server.Operation("void handleRemoteFile(java.util.Collection)"),
	new java.rmi.server.Operation("void insertBackORFObject(java.util.Collection)"),
	new java.rmi.server.Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
	new java.rmi.server.Operation("java.lang.Boolean isShaper()"),
	new java.rmi.server.Operation("void ping()"),
	new java.rmi.server.Operation("void purgeConfigsForParent(com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamParent, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new java.rmi.server.Operation("void purgeHistoricConfigStatuses(java.util.List, java.util.Date, java.util.Date, java.lang.String)"),
	new java.rmi.server.Operation("void purgeStatuses(java.util.Collection, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new java.rmi.server.Operation("void reQueueConfigObject(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId, com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject)"),
	new java.rmi.server.Operation("void removeConfigSubSetFromQueue(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId, java.lang.Integer)"),
	new java.rmi.server.Operation("void removeOldConfigurationsForPark(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId, java.lang.Integer, java.util.List, java.lang.Class)"),
	new java.rmi.server.Operation("void removePreparedConfig(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId, com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig)"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult saveAndQueueConfigSubSet(java.util.List, com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet, boolean, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig savePreparedConfig(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId, com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig)"),
	new java.rmi.server.Operation("void saveSentConfigValueIds(java.lang.Integer, com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap)"),
	new java.rmi.server.Operation("void setAutoDownloadedParams(java.lang.Integer, com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap)"),
	new java.rmi.server.Operation("void setDebugMask(long)"),
	new java.rmi.server.Operation("void updateConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig)")
    };
    
    /**
     * Hash for the stub's interface as a whole, passed with every newCall under the older protocol
     * to identify the interface to the receiving side; the newer protocol never uses it and relies
     * on the per-method hashes instead.
     */
    private static final long interfaceHash = -3887533806382564123L;
    
    /**
     * Reflective handles for the newer protocol, one per operation, filled in by the static
     * initializer. If the fallback is taken they may stay null, and in that case no stub method
     * reads them, because each one checks useNewInvoke first.
     */
    private static Method cancelDownloadForMigrationMethod;
    private static Method cancelStatusMethod;
    private static Method cancelWaitingConfigurationsMethod;
    private static Method defineLifeAlarmFrequencyAndQueueConfigSubsetMethod;
    private static Method fireEventMethod;
    private static Method getAllParametersMethod;
    private static Method getAllParametersPreparableMethod;
    private static Method getAllParametersQueueableMethod;
    private static Method getAutoDownloadedParamsMethod;
    private static Method getCoinSelectorChannelsMethod;
    private static Method getCoinSelectorSymbolsMethod;
    private static Method getConfigElementsMapMethod;
    private static Method getConfigStatusesMethod;
    private static Method getConfigsProviderMethod;
    private static Method getDebugMaskMethod;
    private static Method getDispatcherProxyMethod;
    private static Method getElementPreparableParametersMethod;
    private static Method getElementQueueableParametersMethod;
    private static Method getHistoricConfigStatusesMethod;
    private static Method getIdMethod;
    private static Method getOrfStatusesMethod;
    private static Method getOrfTypesMethod;
    private static Method getParamTypeMethod;
    private static Method getParamTypesAllowedPrepMethod;
    private static Method getParamTypesAllowedQueueMethod;
    private static Method getPublicPropertiesMethod;
    private static Method getSavedOnTheFlyConfigMethod;
    private static Method getSavedPreparedConfigMethod;
    private static Method getSavedPreparedSimpleConfigsMethod;
    private static Method getSentConfigValueIdsMethod;
    private static Method getSingleValueIdsMethod;
    private static Method getSortedPreparedSimpleConfigsMethod;
    private static Method getStatusesMethod;
    private static Method getTarifUkDailyTableIdsMethod;
    private static Method getTranslatedLangueCodesMethod;
    private static Method getTranslatedParamTypesMethod;
    private static Method getTranslatedSingleValuesMethod;
    private static Method getTranslatedStatusCodesMethod;
    private static Method getTranslatedStatusesMethod;
    private static Method handleAcknowledgementMethod;
    private static Method handleRemoteDataMethod;
    private static Method handleRemoteFileMethod;
    private static Method insertBackORFObjectMethod;
    private static Method invokeMethodWithSessionIDMethod;
    private static Method isShaperMethod;
    private static Method pingMethod;
    private static Method purgeConfigsForParentMethod;
    private static Method purgeHistoricConfigStatusesMethod;
    private static Method purgeStatusesMethod;
    private static Method reQueueConfigObjectMethod;
    private static Method removeConfigSubSetFromQueueMethod;
    private static Method removeOldConfigurationsForParkMethod;
    private static Method removePreparedConfigMethod;
    private static Method saveAndQueueConfigSubSetMethod;
    private static Method savePreparedConfigMethod;
    private static Method saveSentConfigValueIdsMethod;
    private static Method setAutoDownloadedParamsMethod;
    private static Method setDebugMaskMethod;
    private static Method updateConfigMethod;
    
    static {
	// One try block covers the probe and all 59 lookups. A NoSuchMethodException from any single
	// getMethod therefore also lands in the fallback below, leaving useNewInvoke false and any
	// handle not yet resolved at null.
	try {
	    // Probe for the newer RemoteRef API; only whether it exists matters, and the returned
	    // Method is discarded. Long.TYPE stands for the primitive long hash parameter, not
	    // java.lang.Long, so the lookup must use it to match.
	    RemoteRef.class.getMethod("invoke", new Class[] {
		Remote.class, Method.class, Object[].class, Long.TYPE
	    });
	    // Set before the lookups, so it stays true at the end only if none of the getMethod calls
	    // below throws.
	    useNewInvoke = true;
	    // Each lookup names the interface that declares the method and its exact parameter
	    // classes. If a signature in IRemoteConfigService changes without the matching change
	    // here, getMethod throws NoSuchMethodException and the whole stub quietly switches to the
	    // older protocol.
	    cancelDownloadForMigrationMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("cancelDownloadForMigration", new Class[] {
		com.lordevik.tt.genSrv.Services.TreeManager.Member.class
	    });
	    cancelStatusMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("cancelStatus", new Class[] {
		java.util.List.class
	    });
	    // Integer.TYPE rather than Integer.class because the interface parameter is a primitive
	    // int; the stub method boxes it only for the newer call.
	    cancelWaitingConfigurationsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("cancelWaitingConfigurations", new Class[] {
		java.util.List.class, Integer.TYPE
	    });
	    defineLifeAlarmFrequencyAndQueueConfigSubsetMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("defineLifeAlarmFrequencyAndQueueConfigSubset", new Class[] {
		java.lang.String.class, java.util.Date.class, java.lang.Integer.class, java.util.List.class, java.util.Date.class, java.util.Date.class, java.lang.Integer.class
	    });
	    fireEventMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("fireEvent", new Class[] {
		com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent.class
	    });
	    // An empty Class array selects the overload that takes no arguments; the same form is used
	    // for every no-argument operation below.
	    getAllParametersMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getAllParameters", new Class[] {
	    });
	    getAllParametersPreparableMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getAllParametersPreparable", new Class[] {
	    });
	    getAllParametersQueueableMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getAllParametersQueueable", new Class[] {
	    });
	    getAutoDownloadedParamsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getAutoDownloadedParams", new Class[] {
		java.lang.Integer.class
	    });
	    getCoinSelectorChannelsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getCoinSelectorChannels", new Class[] {
		java.lang.String.class
	    });
	    getCoinSelectorSymbolsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getCoinSelectorSymbols", new Class[] {
		java.util.List.class
	    });
	    getConfigElementsMapMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getConfigElementsMap", new Class[] {
	    });
	    getConfigStatusesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getConfigStatuses", new Class[] {
		com.lordevik.tt.genSrv.Components.filters.IFdp.class, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class
	    });
	    getConfigsProviderMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getConfigsProvider", new Class[] {
	    });
	    // Six handles, for getDebugMask, getDispatcherProxy, getId, getPublicProperties, ping and
	    // setDebugMask, are resolved from IRemoteService instead of IRemoteConfigService; moving
	    // one of these methods to another interface means changing the class named in its lookup.
	    getDebugMaskMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getDebugMask", new Class[] {
	    });
	    getDispatcherProxyMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getDispatcherProxy", new Class[] {
	    });
	    getElementPreparableParametersMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getElementPreparableParameters", new Class[] {
		java.lang.Integer.class
	    });
	    getElementQueueableParametersMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getElementQueueableParameters", new Class[] {
		java.lang.Integer.class
	    });
	    getHistoricConfigStatusesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getHistoricConfigStatuses", new Class[] {
		com.lordevik.tt.genSrv.Components.filters.IFdp.class
	    });
	    getIdMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getId", new Class[] {
	    });
	    getOrfStatusesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getOrfStatuses", new Class[] {
		com.lordevik.tt.genSrv.Components.filters.IFdp.class
	    });
	    getOrfTypesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getOrfTypes", new Class[] {
		java.lang.Integer.class
	    });
	    getParamTypeMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getParamType", new Class[] {
		java.lang.Integer.class
	    });
	    getParamTypesAllowedPrepMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getParamTypesAllowedPrep", new Class[] {
	    });
	    getParamTypesAllowedQueueMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getParamTypesAllowedQueue", new Class[] {
	    });
	    getPublicPropertiesMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getPublicProperties", new Class[] {
	    });
	    getSavedOnTheFlyConfigMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getSavedOnTheFlyConfig", new Class[] {
		com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig.class
	    });
	    getSavedPreparedConfigMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getSavedPreparedConfig", new Class[] {
		com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig.class, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class
	    });
	    getSavedPreparedSimpleConfigsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getSavedPreparedSimpleConfigs", new Class[] {
		java.lang.Integer.class, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class
	    });
	    getSentConfigValueIdsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getSentConfigValueIds", new Class[] {
		java.lang.Integer.class
	    });
	    getSingleValueIdsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getSingleValueIds", new Class[] {
		com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId.class, java.lang.Integer.class, com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus.class
	    });
	    getSortedPreparedSimpleConfigsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getSortedPreparedSimpleConfigs", new Class[] {
		java.lang.Integer.class, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class
	    });
	    getStatusesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getStatuses", new Class[] {
	    });
	    getTarifUkDailyTableIdsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getTarifUkDailyTableIds", new Class[] {
		java.util.Collection.class
	    });
	    getTranslatedLangueCodesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getTranslatedLangueCodes", new Class[] {
		java.util.Locale.class
	    });
	    getTranslatedParamTypesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getTranslatedParamTypes", new Class[] {
		java.util.Locale.class
	    });
	    getTranslatedSingleValuesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getTranslatedSingleValues", new Class[] {
		java.util.Locale.class
	    });
	    getTranslatedStatusCodesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getTranslatedStatusCodes", new Class[] {
		java.util.Locale.class
	    });
	    getTranslatedStatusesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("getTranslatedStatuses", new Class[] {
		java.util.Locale.class
	    });
	    handleAcknowledgementMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("handleAcknowledgement", new Class[] {
		com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadAcknowledgement.class
	    });
	    handleRemoteDataMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("handleRemoteData", new Class[] {
		com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject.class
	    });
	    handleRemoteFileMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("handleRemoteFile", new Class[] {
		java.util.Collection.class
	    });
	    insertBackORFObjectMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("insertBackORFObject", new Class[] {
		java.util.Collection.class
	    });
	    // The only handle resolved from ISessionIDInvoker. Its two array parameters are matched
	    // with Class[].class and Object[].class, the runtime classes of those arrays.
	    invokeMethodWithSessionIDMethod = com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker.class.getMethod("invokeMethodWithSessionID", new Class[] {
		java.lang.String.class, java.lang.String.class, java.lang.Class[].class, java.lang.Object[].class
	    });
	    isShaperMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("isShaper", new Class[] {
	    });
	    pingMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("ping", new Class[] {
	    });
	    purgeConfigsForParentMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("purgeConfigsForParent", new Class[] {
		com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamParent.class, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class
	    });
	    purgeHistoricConfigStatusesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("purgeHistoricConfigStatuses", new Class[] {
		java.util.List.class, java.util.Date.class, java.util.Date.class, java.lang.String.class
	    });
	    purgeStatusesMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("purgeStatuses", new Class[] {
		java.util.Collection.class, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class
	    });
	    reQueueConfigObjectMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("reQueueConfigObject", new Class[] {
		com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId.class, com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject.class
	    });
	    removeConfigSubSetFromQueueMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("removeConfigSubSetFromQueue", new Class[] {
		com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId.class, java.lang.Integer.class
	    });
	    removeOldConfigurationsForParkMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("removeOldConfigurationsForPark", new Class[] {
		com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class, java.lang.Integer.class, java.util.List.class, java.lang.Class.class
	    });
	    removePreparedConfigMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("removePreparedConfig", new Class[] {
		com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class, com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig.class
	    });
	    // Boolean.TYPE for the primitive boolean flag, which saveAndQueueConfigSubSet later boxes
	    // to Boolean.TRUE or Boolean.FALSE for the newer call.
	    saveAndQueueConfigSubSetMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("saveAndQueueConfigSubSet", new Class[] {
		java.util.List.class, com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet.class, Boolean.TYPE, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class
	    });
	    savePreparedConfigMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("savePreparedConfig", new Class[] {
		com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class, com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig.class
	    });
	    saveSentConfigValueIdsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("saveSentConfigValueIds", new Class[] {
		java.lang.Integer.class, com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap.class
	    });
	    setAutoDownloadedParamsMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("setAutoDownloadedParams", new Class[] {
		java.lang.Integer.class, com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap.class
	    });
	    // Long.TYPE because setDebugMask takes a primitive long, the same type getDebugMask
	    // returns.
	    setDebugMaskMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("setDebugMask", new Class[] {
		Long.TYPE
	    });
	    updateConfigMethod = com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService.class.getMethod("updateConfig", new Class[] {
		com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig.class
	    });
	} catch(NoSuchMethodException e) { // fall back to the older newCall/invoke/done call protocol
		// Only reached on a NoSuchMethodException. After this, every stub method takes its else
		// branch and addresses operations by their index in the operations table.
		useNewInvoke = false;
	}
    }
    
    // constructors
    public RemoteConfigService_Stub() {
	// Leaves the inherited ref unset, so the stub cannot make calls until a RemoteRef is supplied,
	// for instance when RemoteObject restores it during deserialization.
	super();
    }
    
    public RemoteConfigService_Stub(RemoteRef ref) {
	// Binds the stub to the given reference, which every later call goes through. A null ref makes
	// each call fail with NullPointerException, a runtime exception that the methods pass through
	// unchanged.
	super(ref);
    }
    
    /**
     * A void call carrying one Member. It returns only after the remote invocation has finished or
     * thrown, because both protocols block until the reply arrives.
     */
    public void cancelDownloadForMigration(com.lordevik.tt.genSrv.Services.TreeManager.Member $param_Member_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Newer protocol: the argument goes in a one-element array, and the long constant is this
		// method's hash, which must stay paired with cancelDownloadForMigrationMethod. The
		// returned Object is not used because the operation is void.
		Object $result = ref.invoke(this, cancelDownloadForMigrationMethod, new Object[] {
		    $param_Member_1
		}, 7867114703792060471L);
	    } else {
		// Older protocol: index 0 selects the first operations entry, whose signature matches this
		// method; the index and the table entry must always move together.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Member_1);
		} catch(IOException ex) {
		    // A failure while serializing the Member becomes a MarshalException. That is a
		    // RemoteException subtype, so it reaches the caller unwrapped through the catch below.
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		// done releases the call after a void reply. There is no result to read, so no input
		// stream is opened.
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             // Runtime failures, such as ClassCastException or NullPointerException raised on the
             // call path, pass through unchanged rather than being wrapped.
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   // Any other checked exception is not declared by this method, so it is wrapped in
 	   // UnexpectedException, which is itself a RemoteException and so satisfies the throws
 	   // clause.
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one List to operation index 1 and waits for a void reply. The list and its elements
     * have to be serializable for either protocol to marshal them.
     */
    public void cancelStatus(java.util.List $param_List_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, cancelStatusMethod, new Object[] {
		    $param_List_1
		}, 8546907588813941845L);
	    } else {
		// Slot 1 of operations, the entry for cancelStatus(java.util.List).
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // A list holding a non-serializable element makes writeObject throw
		    // NotSerializableException, an IOException, which the catch turns into
		    // MarshalException.
		    out.writeObject($param_List_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * One of only three methods with a primitive argument, alongside saveAndQueueConfigSubSet and
     * setDebugMask. The two protocols encode the int differently: a boxed Integer for invoke, and
     * a raw writeInt on the stream.
     */
    public void cancelWaitingConfigurations(java.util.List $param_List_1, int $param_int_2)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The int is boxed with new Integer because the argument array holds objects; a count of
		// 5, for example, travels as Integer 5 in the second array slot.
		Object $result = ref.invoke(this, cancelWaitingConfigurationsMethod, new Object[] {
		    $param_List_1, new Integer($param_int_2)
		}, -632806680835278048L);
	    } else {
		// Slot 2 of operations, the (List, int) signature.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_List_1);
		    // writeInt puts the 4 bytes of the int on the stream after the serialized list. The
		    // list therefore comes first and the int second, matching the parameter order of the
		    // entry.
		    out.writeInt($param_int_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Seven arguments are sent in declared order: three Dates, two Integers, a String and a List.
     * The reply is cast back to DownloadResult; this is the first operation in the table that
     * returns a value.
     */
    public com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult defineLifeAlarmFrequencyAndQueueConfigSubset(java.lang.String $param_String_1, java.util.Date $param_Date_2, java.lang.Integer $param_Integer_3, java.util.List $param_List_4, java.util.Date $param_Date_5, java.util.Date $param_Date_6, java.lang.Integer $param_Integer_7)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// All seven values go in one array in parameter order. Swapping two arguments of the same
		// type, such as two of the Dates, is not caught by either protocol.
		Object $result = ref.invoke(this, defineLifeAlarmFrequencyAndQueueConfigSubsetMethod, new Object[] {
		    $param_String_1, $param_Date_2, $param_Integer_3, $param_List_4, $param_Date_5, $param_Date_6, $param_Integer_7
		}, 1084955743890617274L);
                
		// The cast throws ClassCastException, which passes through below, if the reply has another
		// type; a null reply is returned as null.
		return (com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult)$result;
            } else {
		// Slot 3 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The stream carries values without names, so the write order must follow the
		    // parameter list of the entry: String, Date, Integer, List, Date, Date, Integer.
		    out.writeObject($param_String_1);
		    out.writeObject($param_Date_2);
		    out.writeObject($param_Integer_3);
		    out.writeObject($param_List_4);
		    out.writeObject($param_Date_5);
		    out.writeObject($param_Date_6);
		    out.writeObject($param_Integer_7);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		// invoke sends the call and waits. The reply stream is read only after invoke returns
		// normally; if it throws, the exception skips the read entirely.
		ref.invoke(call);
		// The reply is read inside try/finally so that done runs whether reading succeeds or
		// fails.
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult)$result;
		} catch(IOException ex) {
		    // A broken or truncated reply stream becomes UnmarshalException, another
		    // RemoteException subtype, so it is not wrapped again by the outer catch.
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    // ClassNotFoundException arises when the class of the reply cannot be loaded on this
		    // side; it is reported the same way as a stream error.
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    // done runs in every outcome of reading the result, including a ClassCastException
		    // from the cast above.
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call forwarding one DispatchableEvent as operation 4. Under the older protocol the
     * event has to be serializable for writeObject to accept it.
     */
    public void fireEvent(com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent $param_DispatchableEvent_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The event is wrapped in a one-element array and sent together with this method's own
		// hash.
		Object $result = ref.invoke(this, fireEventMethod, new Object[] {
		    $param_DispatchableEvent_1
		}, 662520163406235399L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // Only the event is written to the stream. The operation itself is identified by the
		    // index 4 passed to newCall, not by its name.
		    out.writeObject($param_DispatchableEvent_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The first no-argument query. For invoke it passes null instead of an argument array; under
     * the older protocol it skips the output stream and goes straight from newCall to invoke.
     */
    public java.util.List getAllParameters()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// null stands for an empty argument list here; the hash alone identifies the method.
		Object $result = ref.invoke(this, getAllParametersMethod, null, 9130635320038413416L);
		return (java.util.List)$result;
	    } else {
		// Slot 5. Nothing is written because the operation takes no parameters.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    // The List is returned as read, without any check on its element types; the elements
		    // are whatever objects the remote side serialized.
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Same no-argument shape as getAllParameters, but with index 6 and its own hash. Mixing up the
     * two would call the wrong remote operation without raising any error.
     */
    public java.util.List getAllParametersPreparable()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getAllParametersPreparableMethod, null, 1309180948407589281L);
		return (java.util.List)$result;
	    } else {
		// Slot 6, the Preparable variant, which sits between getAllParameters at 5 and the
		// Queueable variant at 7.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A no-argument List query at index 7 with its own hash constant.
     */
    public java.util.List getAllParametersQueueable()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getAllParametersQueueableMethod, null, 5487796130070059607L);
		return (java.util.List)$result;
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
		// For a call without arguments, invoke is the first action after newCall.
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    // A ClassCastException from this cast escapes the inner try, which only catches
		    // IOException and ClassNotFoundException. done still runs through finally before the
		    // exception continues outward.
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Takes an Integer key and returns a MultiHashMap. Under the older protocol both pass through
     * object streams, so MultiHashMap and its contents must be serializable.
     */
    public com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap getAutoDownloadedParams(java.lang.Integer $param_Integer_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// A null Integer is accepted by both protocols here; it is sent as a null reference.
		Object $result = ref.invoke(this, getAutoDownloadedParamsMethod, new Object[] {
		    $param_Integer_1
		}, 8558423848108403433L);
                
		return (com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap)$result;
            } else {
		// Slot 8 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 8, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // writeObject rather than writeInt because the parameter is the Integer wrapper, which
		    // may be null.
		    out.writeObject($param_Integer_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A String goes in and a List comes back, using index 9 under the older protocol.
     */
    public java.util.List getCoinSelectorChannels(java.lang.String $param_String_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getCoinSelectorChannelsMethod, new Object[] {
		    $param_String_1
		}, 4050741211992717002L);
                
		return (java.util.List)$result;
            } else {
		// Slot 9, the getCoinSelectorChannels entry.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 9, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The String is written as an object, so a null argument travels as null rather than
		    // as some default text.
		    out.writeObject($param_String_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    // Returns exactly what was read; that is null when the reply itself was null.
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A List goes in and a List comes back, at index 10. The elements of the input list must be
     * serializable for marshalling to succeed.
     */
    public java.util.List getCoinSelectorSymbols(java.util.List $param_List_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getCoinSelectorSymbolsMethod, new Object[] {
		    $param_List_1
		}, -6139546977753769552L);
                
		return (java.util.List)$result;
            } else {
		// Slot 10 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 10, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_List_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		// The call blocks until the reply arrives or a RemoteException is thrown; reading the
		// result only starts afterwards.
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A no-argument query at index 11 that returns the raw Map.
     */
    public java.util.Map getConfigElementsMap()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// A null argument array is how the newer protocol expresses an empty parameter list.
		Object $result = ref.invoke(this, getConfigElementsMapMethod, null, 8894989840961125510L);
		return (java.util.Map)$result;
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 11, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Map)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    // done is in finally so the call is released even when readObject or the cast throws.
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends a filter of type IFdp and a CallbackId, in that order, and returns a
     * CollectionContainer; index 12.
     */
    public com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getConfigStatuses(com.lordevik.tt.genSrv.Components.filters.IFdp $param_IFdp_1, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId $param_CallbackId_2)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The filter and the callback id go into one array in parameter order.
		Object $result = ref.invoke(this, getConfigStatusesMethod, new Object[] {
		    $param_IFdp_1, $param_CallbackId_2
		}, -2742321449555972976L);
                
		return (com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer)$result;
            } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 12, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The filter is written first and the callback id second. The stream carries values
		    // only, so this order must match the entry's parameter list (IFdp, CallbackId).
		    out.writeObject($param_IFdp_1);
		    out.writeObject($param_CallbackId_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A no-argument query at index 13 whose deserialized reply is cast to ConfigsProvider.
     */
    public com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider getConfigsProvider()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getConfigsProviderMethod, null, 376856856805778493L);
		return (com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider)$result;
	    } else {
		// Slot 13 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 13, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The only method returning a primitive, so the two protocols decode the reply differently:
     * the newer one unboxes a Long, while the older one reads a raw long from the stream.
     */
    public long getDebugMask()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getDebugMaskMethod, null, 8849352037696247445L);
		// The reply must be a Long. A null reply throws NullPointerException on unboxing and a
		// reply of another type throws ClassCastException; both pass through as runtime
		// exceptions.
		return ((Long)$result).longValue();
	    } else {
		// Slot 14, the first of the IRemoteService operations in the table.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 14, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    // readLong consumes 8 bytes and reads no object, so ClassNotFoundException cannot
		    // occur and only IOException is caught below.
		    long $result = in.readLong();
		    return $result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * An operation declared on IRemoteService: index 15, no arguments, with the reply cast to
     * IRemoteEventDispatcherProxy.
     */
    public com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Uses getDispatcherProxyMethod, which the static initializer resolved from
		// IRemoteService.
		Object $result = ref.invoke(this, getDispatcherProxyMethod, null, -3526102183012482597L);
		return (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy)$result;
	    } else {
		// Slot 15 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 15, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * An Integer goes in and a List comes back, at index 16. The Queueable counterpart at index 17
     * has the identical shape, so only the index and the hash tell them apart.
     */
    public java.util.List getElementPreparableParameters(java.lang.Integer $param_Integer_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getElementPreparableParametersMethod, new Object[] {
		    $param_Integer_1
		}, 8635984570990909034L);
                
		return (java.util.List)$result;
            } else {
		// Slot 16 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 16, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The Integer is serialized as an object, so a null argument remains possible.
		    out.writeObject($param_Integer_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The Queueable counterpart of the previous method, at index 17 with its own hash.
     */
    public java.util.List getElementQueueableParameters(java.lang.Integer $param_Integer_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getElementQueueableParametersMethod, new Object[] {
		    $param_Integer_1
		}, -6811577093524289138L);
                
		return (java.util.List)$result;
            } else {
		// Slot 17, one past getElementPreparableParameters.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 17, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Integer_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    // Released in finally, as in every method that reads a reply.
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A filter-only variant of getConfigStatuses: one IFdp argument, no CallbackId, a
     * CollectionContainer reply, and index 18.
     */
    public com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getHistoricConfigStatuses(com.lordevik.tt.genSrv.Components.filters.IFdp $param_IFdp_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getHistoricConfigStatusesMethod, new Object[] {
		    $param_IFdp_1
		}, -1871233884758365353L);
                
		return (com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer)$result;
            } else {
		// Slot 18 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 18, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // Only the filter is written; unlike operation 12, no callback id follows it.
		    out.writeObject($param_IFdp_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A no-argument IRemoteService method at index 19 that returns a String.
     */
    public java.lang.String getId()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getIdMethod, null, -2624672516422252640L);
		// A null reply passes through as null, since a cast never fails on null.
		return (java.lang.String)$result;
	    } else {
		// Slot 19 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 19, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.lang.String)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The same IFdp-in, CollectionContainer-out shape as getHistoricConfigStatuses, but with index
     * 20 and its own hash.
     */
    public com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getOrfStatuses(com.lordevik.tt.genSrv.Components.filters.IFdp $param_IFdp_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getOrfStatusesMethod, new Object[] {
		    $param_IFdp_1
		}, 3163494307881438132L);
                
		return (com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer)$result;
            } else {
		// Slot 20 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 20, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_IFdp_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * An Integer goes in and an ORFTypesList comes back, at index 21.
     */
    public com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList getOrfTypes(java.lang.Integer $param_Integer_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getOrfTypesMethod, new Object[] {
		    $param_Integer_1
		}, 6267710089482034274L);
                
		return (com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList)$result;
            } else {
		// Slot 21 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 21, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Integer_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    // The ORFTypesList class must be loadable on this side; if it is not, readObject
		    // throws ClassNotFoundException, which is caught below.
		    return (com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * An Integer goes in and a ParamType comes back, at index 22.
     */
    public com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType getParamType(java.lang.Integer $param_Integer_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getParamTypeMethod, new Object[] {
		    $param_Integer_1
		}, -8744168021139829470L);
                
		return (com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType)$result;
            } else {
		// Slot 22 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 22, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Integer_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    // A reply of the wrong type is only detected here, by ClassCastException, after the
		    // remote side has already done its work.
		    return (com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A no-argument List query at index 23.
     */
    public java.util.List getParamTypesAllowedPrep()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getParamTypesAllowedPrepMethod, null, 622155235348871109L);
		return (java.util.List)$result;
	    } else {
		// Slot 23 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 23, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The counterpart of getParamTypesAllowedPrep, at index 24 with its own hash.
     */
    public java.util.List getParamTypesAllowedQueue()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getParamTypesAllowedQueueMethod, null, -2085167032960153656L);
		return (java.util.List)$result;
	    } else {
		// Slot 24 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 24, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * An IRemoteService query at index 25 that returns java.util.Properties. Properties is a
     * serializable Hashtable subclass, so the reply arrives as a local object.
     */
    public java.util.Properties getPublicProperties()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getPublicPropertiesMethod, null, -895610104235844413L);
		return (java.util.Properties)$result;
	    } else {
		// Slot 25 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 25, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Properties)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends an ISimpleConfig and receives an OnTheFlyConfig, at index 26. The runtime class of the
     * argument, not the interface type, is what gets serialized.
     */
    public com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig getSavedOnTheFlyConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig $param_ISimpleConfig_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getSavedOnTheFlyConfigMethod, new Object[] {
		    $param_ISimpleConfig_1
		}, -6522001688099593921L);
                
		return (com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig)$result;
            } else {
		// Slot 26 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 26, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_ISimpleConfig_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The first of six methods that also declare OldDataException. The extra catch below lets that
     * exception reach the caller unwrapped instead of turning into UnexpectedException.
     */
    public com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig getSavedPreparedConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig $param_ISimpleConfig_1, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId $param_CallbackId_2)
	throws OldDataException,
               RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getSavedPreparedConfigMethod, new Object[] {
		    $param_ISimpleConfig_1, $param_CallbackId_2
		}, -3125312034594753111L);
                
		return (com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig)$result;
            } else {
		// Slot 27. The ISimpleConfig is written before the CallbackId, in parameter order.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 27, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_ISimpleConfig_1);
		    out.writeObject($param_CallbackId_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(OldDataException e) {
 	   // OldDataException is declared, so it is rethrown as it is. Java requires this catch to
 	   // come before the catch of Exception, which would otherwise wrap it.
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * An Integer and a CallbackId go in and a List comes back, at index 28. Unlike
     * getSavedPreparedConfig it declares no OldDataException, so one raised remotely would arrive
     * wrapped in UnexpectedException.
     */
    public java.util.List getSavedPreparedSimpleConfigs(java.lang.Integer $param_Integer_1, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId $param_CallbackId_2)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getSavedPreparedSimpleConfigsMethod, new Object[] {
		    $param_Integer_1, $param_CallbackId_2
		}, -466821406812746057L);
                
		return (java.util.List)$result;
            } else {
		// Slot 28 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 28, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Integer_1);
		    out.writeObject($param_CallbackId_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * An Integer goes in and a MultiHashMap comes back, at index 29.
     */
    public com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap getSentConfigValueIds(java.lang.Integer $param_Integer_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getSentConfigValueIdsMethod, new Object[] {
		    $param_Integer_1
		}, -4179170691361314524L);
                
		return (com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap)$result;
            } else {
		// Slot 29 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 29, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Integer_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Three arguments, an IDeviceId, an Integer and a DownloadStatus, are sent in that order, and
     * a List comes back; index 30.
     */
    public java.util.List getSingleValueIds(com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId $param_IDeviceId_1, java.lang.Integer $param_Integer_2, com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus $param_DownloadStatus_3)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The three values go into one array in parameter order.
		Object $result = ref.invoke(this, getSingleValueIdsMethod, new Object[] {
		    $param_IDeviceId_1, $param_Integer_2, $param_DownloadStatus_3
		}, 3545561630079805212L);
                
		return (java.util.List)$result;
            } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 30, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_IDeviceId_1);
		    out.writeObject($param_Integer_2);
		    // DownloadStatus is written last as an object; the stream order must match the entry's
		    // (IDeviceId, Integer, DownloadStatus) list.
		    out.writeObject($param_DownloadStatus_3);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.List)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Takes the same arguments as getSavedPreparedSimpleConfigs, an Integer then a CallbackId, but
     * uses index 31 and returns a MultiHashMap.
     */
    public com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap getSortedPreparedSimpleConfigs(java.lang.Integer $param_Integer_1, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId $param_CallbackId_2)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getSortedPreparedSimpleConfigsMethod, new Object[] {
		    $param_Integer_1, $param_CallbackId_2
		}, 8827777678577907085L);
                
		return (com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap)$result;
            } else {
		// Slot 31 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 31, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Integer_1);
		    out.writeObject($param_CallbackId_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A no-argument Map query at index 32.
     */
    public java.util.Map getStatuses()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getStatusesMethod, null, -7521064076678021460L);
		return (java.util.Map)$result;
	    } else {
		// Slot 32 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 32, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Map)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A Collection goes in and a Map comes back, at index 33.
     */
    public java.util.Map getTarifUkDailyTableIds(java.util.Collection $param_Collection_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getTarifUkDailyTableIdsMethod, new Object[] {
		    $param_Collection_1
		}, 4956161172630254075L);
                
		return (java.util.Map)$result;
            } else {
		// Slot 33 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 33, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The collection's runtime class is what gets serialized, so that class and its
		    // elements must be serializable.
		    out.writeObject($param_Collection_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Map)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The first of five lookups that take a Locale and return a Map, at indices 34 to 38; they
     * differ only in index and hash.
     */
    public java.util.Map getTranslatedLangueCodes(java.util.Locale $param_Locale_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getTranslatedLangueCodesMethod, new Object[] {
		    $param_Locale_1
		}, -4419377350942503844L);
                
		return (java.util.Map)$result;
            } else {
		// Slot 34 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 34, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // Locale is serializable and is written as a plain object; a null Locale is sent as
		    // null.
		    out.writeObject($param_Locale_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Map)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A Locale lookup at index 35.
     */
    public java.util.Map getTranslatedParamTypes(java.util.Locale $param_Locale_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getTranslatedParamTypesMethod, new Object[] {
		    $param_Locale_1
		}, 1062818320375352079L);
                
		return (java.util.Map)$result;
            } else {
		// Slot 35, the getTranslatedParamTypes entry.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 35, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Locale_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Map)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A Locale lookup at index 36.
     */
    public java.util.Map getTranslatedSingleValues(java.util.Locale $param_Locale_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getTranslatedSingleValuesMethod, new Object[] {
		    $param_Locale_1
		}, -503995346842755487L);
                
		return (java.util.Map)$result;
            } else {
		// Slot 36, the getTranslatedSingleValues entry.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 36, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Locale_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Map)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A Locale lookup at index 37.
     */
    public java.util.Map getTranslatedStatusCodes(java.util.Locale $param_Locale_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getTranslatedStatusCodesMethod, new Object[] {
		    $param_Locale_1
		}, 7277672067638654242L);
                
		return (java.util.Map)$result;
            } else {
		// Slot 37, the getTranslatedStatusCodes entry.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 37, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Locale_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Map)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The last of the five Locale lookups, at index 38.
     */
    public java.util.Map getTranslatedStatuses(java.util.Locale $param_Locale_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getTranslatedStatusesMethod, new Object[] {
		    $param_Locale_1
		}, -1958970029957840123L);
                
		return (java.util.Map)$result;
            } else {
		// Slot 38, the getTranslatedStatuses entry.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 38, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Locale_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Map)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 39 that sends one DownloadAcknowledgement.
     */
    public void handleAcknowledgement(com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadAcknowledgement $param_DownloadAcknowledgement_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, handleAcknowledgementMethod, new Object[] {
		    $param_DownloadAcknowledgement_1
		}, 4106361078231374024L);
	    } else {
		// Slot 39 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 39, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_DownloadAcknowledgement_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		// done follows invoke directly because no reply value is read.
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 40 that sends one ConfigObject.
     */
    public void handleRemoteData(com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject $param_ConfigObject_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, handleRemoteDataMethod, new Object[] {
		    $param_ConfigObject_1
		}, -655914515108326018L);
	    } else {
		// Slot 40 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 40, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_ConfigObject_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 41 that sends a Collection.
     */
    public void handleRemoteFile(java.util.Collection $param_Collection_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, handleRemoteFileMethod, new Object[] {
		    $param_Collection_1
		}, 5799498570566452626L);
	    } else {
		// Slot 41 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 41, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Collection_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 42 that sends a Collection. It has the same shape as handleRemoteFile
     * and is told apart only by its index and hash.
     */
    public void insertBackORFObject(java.util.Collection $param_Collection_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, insertBackORFObjectMethod, new Object[] {
		    $param_Collection_1
		}, -7085942897822193797L);
	    } else {
		// Slot 42 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 42, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Collection_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unlike every other method, it has no try/catch wrapper. It declares java.lang.Exception, so
     * anything thrown by ref.invoke, checked or not, reaches the caller as it was thrown, with no
     * UnexpectedException wrapping.
     */
    public java.lang.Object invokeMethodWithSessionID(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.Class[] $param_arrayOf_Class_3, java.lang.Object[] $param_arrayOf_Object_4)
	throws java.rmi.RemoteException,
               java.lang.Exception
    {
	if (useNewInvoke) {
	    // Two Strings, a Class array and an Object array are passed as four arguments; each array
	    // is sent as a single object, not spread out into separate arguments.
	    Object $result = ref.invoke(this, invokeMethodWithSessionIDMethod, new Object[] {
		$param_String_1, $param_String_2, $param_arrayOf_Class_3, $param_arrayOf_Object_4
	    }, -5933103129758240849L);
            
	    // The reply is returned as a plain Object without a cast, so any result type the remote
	    // side serializes is accepted.
	    return $result;
        } else {
	    // Slot 43 of operations.
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 43, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		// Class[] and Object[] are written as whole array objects, so every element of the Object
		// array must be serializable.
		out.writeObject($param_arrayOf_Class_3);
		out.writeObject($param_arrayOf_Object_4);
	    } catch(IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return $result;
	    } catch(IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch(ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		// Released in finally here too, although this method has no outer exception wrapper.
		ref.done(call);
	    }
	}
    }
    
    /**
     * A no-argument query at index 44 that returns the Boolean wrapper, so a null reply is
     * possible and is passed on as null.
     */
    public java.lang.Boolean isShaper()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, isShaperMethod, null, -3504460720546358529L);
		return (java.lang.Boolean)$result;
	    } else {
		// Slot 44 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 44, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.lang.Boolean)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The smallest call, with no arguments and no result, at index 45. It completes only if the
     * round trip to the remote object succeeds, so a failed connection shows up as a
     * RemoteException.
     */
    public void ping()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, pingMethod, null, 5866401369815527589L);
	    } else {
		// Slot 45. newCall, invoke and done run with no stream use at all.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 45, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 46 with a ParamParent and a CallbackId. It declares OldDataException,
     * which the extra catch passes through unwrapped.
     */
    public void purgeConfigsForParent(com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamParent $param_ParamParent_1, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId $param_CallbackId_2)
	throws OldDataException,
               RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, purgeConfigsForParentMethod, new Object[] {
		    $param_ParamParent_1, $param_CallbackId_2
		}, 7487906559586143577L);
	    } else {
		// Slot 46 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 46, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_ParamParent_1);
		    out.writeObject($param_CallbackId_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(OldDataException e) {
 	   // Rethrown as declared; any other checked exception still falls through to the wrapping
 	   // catch below.
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 47 with a List, two Dates and a String; it declares no
     * OldDataException.
     */
    public void purgeHistoricConfigStatuses(java.util.List $param_List_1, java.util.Date $param_Date_2, java.util.Date $param_Date_3, java.lang.String $param_String_4)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, purgeHistoricConfigStatusesMethod, new Object[] {
		    $param_List_1, $param_Date_2, $param_Date_3, $param_String_4
		}, 3336410667193470094L);
	    } else {
		// Slot 47 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 47, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_List_1);
		    // The two Dates are written in parameter order; swapping them would not be detected by
		    // either protocol.
		    out.writeObject($param_Date_2);
		    out.writeObject($param_Date_3);
		    out.writeObject($param_String_4);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 48 with a Collection and a CallbackId; OldDataException passes through
     * unwrapped.
     */
    public void purgeStatuses(java.util.Collection $param_Collection_1, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId $param_CallbackId_2)
	throws OldDataException,
               RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, purgeStatusesMethod, new Object[] {
		    $param_Collection_1, $param_CallbackId_2
		}, 6302327933050595861L);
	    } else {
		// Slot 48 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 48, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Collection_1);
		    out.writeObject($param_CallbackId_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(OldDataException e) {
 	   // Rethrown unchanged, as in the other methods that declare OldDataException.
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 49 that sends a PkgDeviceId followed by a ConfigObject.
     */
    public void reQueueConfigObject(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId $param_PkgDeviceId_1, com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject $param_ConfigObject_2)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, reQueueConfigObjectMethod, new Object[] {
		    $param_PkgDeviceId_1, $param_ConfigObject_2
		}, 913002839805583175L);
	    } else {
		// Slot 49 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 49, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_PkgDeviceId_1);
		    out.writeObject($param_ConfigObject_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 50 with a PkgDeviceId and an Integer.
     */
    public void removeConfigSubSetFromQueue(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId $param_PkgDeviceId_1, java.lang.Integer $param_Integer_2)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, removeConfigSubSetFromQueueMethod, new Object[] {
		    $param_PkgDeviceId_1, $param_Integer_2
		}, -1497988410960179466L);
	    } else {
		// Slot 50 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 50, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_PkgDeviceId_1);
		    out.writeObject($param_Integer_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 51. Its last argument is a java.lang.Class, which is serialized as a
     * class descriptor, so the named class must be loadable where it is deserialized.
     */
    public void removeOldConfigurationsForPark(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId $param_CallbackId_1, java.lang.Integer $param_Integer_2, java.util.List $param_List_3, java.lang.Class $param_Class_4)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, removeOldConfigurationsForParkMethod, new Object[] {
		    $param_CallbackId_1, $param_Integer_2, $param_List_3, $param_Class_4
		}, -56408937708078948L);
	    } else {
		// Slot 51 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 51, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // In this signature the CallbackId comes first, unlike getConfigStatuses, where it
		    // comes last.
		    out.writeObject($param_CallbackId_1);
		    out.writeObject($param_Integer_2);
		    out.writeObject($param_List_3);
		    out.writeObject($param_Class_4);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 52 with a CallbackId and then a PreparedConfig; OldDataException passes
     * through unwrapped.
     */
    public void removePreparedConfig(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId $param_CallbackId_1, com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig $param_PreparedConfig_2)
	throws OldDataException,
               RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, removePreparedConfigMethod, new Object[] {
		    $param_CallbackId_1, $param_PreparedConfig_2
		}, 5226805862505974992L);
	    } else {
		// Slot 52 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 52, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_CallbackId_1);
		    out.writeObject($param_PreparedConfig_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(OldDataException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns a DownloadResult at index 53 and is the only operation with a boolean argument,
     * which the two protocols encode differently.
     */
    public com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult saveAndQueueConfigSubSet(java.util.List $param_List_1, com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet $param_ConfigSubSet_2, boolean $param_boolean_3, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId $param_CallbackId_4)
	throws OldDataException,
               RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The boolean is boxed to one of the shared Boolean.TRUE or Boolean.FALSE constants; true,
		// for example, travels as Boolean.TRUE in the third array slot.
		Object $result = ref.invoke(this, saveAndQueueConfigSubSetMethod, new Object[] {
		    $param_List_1, $param_ConfigSubSet_2, $param_boolean_3 ? Boolean.TRUE : Boolean.FALSE, $param_CallbackId_4
		}, -275981696406162524L);
                
		return (com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult)$result;
            } else {
		// Slot 53 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 53, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_List_1);
		    out.writeObject($param_ConfigSubSet_2);
		    // writeBoolean writes a single byte between the two object writes, so the flag holds a
		    // fixed third place in the stream.
		    out.writeBoolean($param_boolean_3);
		    out.writeObject($param_CallbackId_4);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(OldDataException e) {
 	   // OldDataException is declared, so it is rethrown as it is.
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A CallbackId and a PreparedConfig go in and a SimpleConfig comes back, at index 54. It takes
     * the same arguments as removePreparedConfig but returns a value.
     */
    public com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig savePreparedConfig(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId $param_CallbackId_1, com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig $param_PreparedConfig_2)
	throws OldDataException,
               RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, savePreparedConfigMethod, new Object[] {
		    $param_CallbackId_1, $param_PreparedConfig_2
		}, -3733486722568100802L);
                
		return (com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig)$result;
            } else {
		// Slot 54 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 54, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_CallbackId_1);
		    out.writeObject($param_PreparedConfig_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig)$result;
		} catch(IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch(ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(OldDataException e) {
 	   // Passed through as declared, ahead of the catch that wraps other exceptions.
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 55 with an Integer and a MultiHashMap.
     */
    public void saveSentConfigValueIds(java.lang.Integer $param_Integer_1, com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap $param_MultiHashMap_2)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, saveSentConfigValueIdsMethod, new Object[] {
		    $param_Integer_1, $param_MultiHashMap_2
		}, -4330698932213195348L);
	    } else {
		// Slot 55 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 55, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Integer_1);
		    out.writeObject($param_MultiHashMap_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A void call at index 56 with the same argument types as saveSentConfigValueIds, told apart
     * only by its index and hash.
     */
    public void setAutoDownloadedParams(java.lang.Integer $param_Integer_1, com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap $param_MultiHashMap_2)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, setAutoDownloadedParamsMethod, new Object[] {
		    $param_Integer_1, $param_MultiHashMap_2
		}, -3715441638682969468L);
	    } else {
		// Slot 56 of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 56, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Integer_1);
		    out.writeObject($param_MultiHashMap_2);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The counterpart of getDebugMask, at index 57. Its primitive long is boxed with new Long for
     * invoke and written with writeLong for the stream.
     */
    public void setDebugMask(long $param_long_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// A mask of 3, for example, travels as Long 3 in the one-element array.
		Object $result = ref.invoke(this, setDebugMaskMethod, new Object[] {
		    new Long($param_long_1)
		}, 3510392732511309700L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 57, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // writeLong writes the 8 bytes of the mask directly, with no object wrapper.
		    out.writeLong($param_long_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The last entry, at index 58: a void call that sends one ISimpleConfig.
     */
    public void updateConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig $param_ISimpleConfig_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, updateConfigMethod, new Object[] {
		    $param_ISimpleConfig_1
		}, 3278610997310628091L);
	    } else {
		// Slot 58 is the final slot of the 59-entry operations table.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 58, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_ISimpleConfig_1);
		} catch(IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch(RuntimeException e) {
             throw e;
	}
         catch(RemoteException e) {
 	   throw e;
	}
         catch(Exception e) {
 	   throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
