/*
 * Forwards each IStatusService, IRemoteService and ISessionIDInvoker method called on a client to
 * a remote object through the RemoteRef held by RemoteStub, so callers use it like a local
 * service. The static initializer decides once, for every instance, whether the reference offers
 * an invoke that takes a reflective Method and a per-method hash. If it does, each method hands
 * its boxed arguments to that invoke. Otherwise each method opens a RemoteCall for its slot in the
 * operations table, streams its arguments in declared order, reads any return value and releases
 * the call with done. Apart from invokeMethodWithSessionID, each method rethrows runtime, remote
 * and declared exceptions unchanged and wraps any other checked exception in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorInfoProvider;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.Services.StatusService.availability.Failure;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ForbiddenDeviceCreationException;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.ComCountersStatusObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * RMI stub for {@link IStatusService}.
 */
public final class StatusService_Stub
    extends RemoteStub
    implements IStatusService, Remote, IRemoteService
{
    /**
     * Operation table for the RemoteCall path. The position of each entry is the operation number
     * its method passes to newCall: getDebugMask is entry 12 and passes 12, and ping is entry 37
     * and passes 37. Inserting, removing or reordering an entry without renumbering every newCall
     * sends calls to the wrong remote operation. The signature strings give parameter and return
     * types in full. Array returns are written after the parameter list, as in the two
     * getAvailability entries.
     */
    private static final Operation[] operations = {
	new Operation("void deviceConnectionGetOffline(java.lang.Integer)"),
	new Operation("void deviceConnectionGetOnline(java.lang.Integer)"),
	new Operation("void fireEvent(com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent)"),
	new Operation("java.util.Map getAllDevicesIndicStateThresholds()"),
	new Operation("java.util.Map getAllIndicStateThresholds()"),
	new Operation("java.util.Map getAllIndicStateThresholds(java.lang.Integer, java.lang.Boolean)"),
	new Operation("java.util.Map getAllIndicThresholdValuesTranslations(java.util.Locale)"),
	new Operation("com.lordevik.tt.genSrv.Services.StatusService.availability.Failure getAvailability(int[], java.util.Date, java.util.Date)[][]"),
	new Operation("com.lordevik.tt.genSrv.Services.StatusService.availability.Failure getAvailability(int[], java.util.Date, java.util.Date, com.lordevik.tt.genSrv.Components.filters.IFdp)[][]"),
	new Operation("java.util.Collection getCurrentIndicators(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new Operation("java.util.Collection getCurrentLastCommIndicators(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getCurrentStatus(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new Operation("long getDebugMask()"),
	new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
	new Operation("java.util.Collection getHistoricIndicators(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new Operation("java.util.Map getHistoricSimpleStatusCount(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new Operation("java.lang.String getId()"),
	new Operation("com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorInfoProvider getIndicatorInfoProvider()"),
	new Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getLoggedHistoricStatus(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getLoggedHistoricStatus(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId, boolean)"),
	new Operation("com.lordevik.tt.genSrv.Services.TreeManager.Member getMember(java.lang.Integer)"),
	new Operation("com.lordevik.tt.genSrv.Services.TreeManager.Member getMemberEvenIfDeleted(java.lang.Integer)"),
	new Operation("java.util.Map getMembersDelaySinceLastComm(com.lordevik.tt.genSrv.Components.filters.IFdp)"),
	new Operation("java.lang.Integer getNbOfPnDsOnGreenLed(com.lordevik.tt.genSrv.Components.filter.MemberFDP)"),
	new Operation("java.lang.Integer getNbOfPnDsOnRedLed(com.lordevik.tt.genSrv.Components.filter.MemberFDP)"),
	new Operation("java.util.Properties getPublicProperties()"),
	new Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getStatusHistory(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new Operation("com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider getStatusInfoProvider()"),
	new Operation("javax.swing.tree.DefaultMutableTreeNode getStatusTypeTree()"),
	new Operation("java.util.Map getTranslatedAcceptedIndicatorTypes(java.util.Locale)"),
	new Operation("java.util.Map getTranslatedIndicatorTypes(java.util.Locale)"),
	new Operation("java.util.Map getTranslatedStatusCategories(java.util.Locale)"),
	new Operation("java.util.Map getTranslatedStatusTypes(java.util.Locale)"),
	new Operation("void insertComCounters(com.lordevik.tt.genSrv.ccf.Parking.object.status.ComCountersStatusObject)"),
	new Operation("void insertIndicator(com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfStatus)"),
	new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
	new Operation("java.lang.Boolean isHighEnforcementEnabled()"),
	new Operation("void ping()"),
	new Operation("void purge(java.util.Collection, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
	new Operation("void setDebugMask(long)"),
	new Operation("void updateIndicStateThresholdValues(java.util.Map)")
    };
    
    private static final long interfaceHash = -2265132384837567547L;
    
    /**
     * Fixes the serialized class version of the stub, so a stub written into a stream and read
     * back against this class keeps a matching identity. Changing the value makes stubs serialized
     * with the old value fail to deserialize against this class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set only by the static initializer and read by every remote method to choose its call path.
     * It is true only when RemoteRef declares invoke(Remote, Method, Object[], long) and every
     * interface lookup below succeeded. Otherwise each call goes through newCall and the
     * operations table.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles passed to the Method-based invoke, one per remote operation, numbered
     * like the operations entries. They are read only when useNewInvoke is true. That flag needs
     * every lookup in the static initializer to have succeeded, so a handle left null by an
     * aborted lookup is never passed to invoke.
     */
    private static java.lang.reflect.Method $method_deviceConnectionGetOffline_0;
    private static java.lang.reflect.Method $method_deviceConnectionGetOnline_1;
    private static java.lang.reflect.Method $method_fireEvent_2;
    private static java.lang.reflect.Method $method_getAllDevicesIndicStateThresholds_3;
    private static java.lang.reflect.Method $method_getAllIndicStateThresholds_4;
    private static java.lang.reflect.Method $method_getAllIndicStateThresholds_5;
    private static java.lang.reflect.Method $method_getAllIndicThresholdValuesTranslations_6;
    private static java.lang.reflect.Method $method_getAvailability_7;
    private static java.lang.reflect.Method $method_getAvailability_8;
    private static java.lang.reflect.Method $method_getCurrentIndicators_9;
    private static java.lang.reflect.Method $method_getCurrentLastCommIndicators_10;
    private static java.lang.reflect.Method $method_getCurrentStatus_11;
    private static java.lang.reflect.Method $method_getDebugMask_12;
    private static java.lang.reflect.Method $method_getDispatcherProxy_13;
    private static java.lang.reflect.Method $method_getHistoricIndicators_14;
    private static java.lang.reflect.Method $method_getHistoricSimpleStatusCount_15;
    private static java.lang.reflect.Method $method_getId_16;
    private static java.lang.reflect.Method $method_getIndicatorInfoProvider_17;
    private static java.lang.reflect.Method $method_getLoggedHistoricStatus_18;
    private static java.lang.reflect.Method $method_getLoggedHistoricStatus_19;
    private static java.lang.reflect.Method $method_getMember_20;
    private static java.lang.reflect.Method $method_getMemberEvenIfDeleted_21;
    private static java.lang.reflect.Method $method_getMembersDelaySinceLastComm_22;
    private static java.lang.reflect.Method $method_getNbOfPnDsOnGreenLed_23;
    private static java.lang.reflect.Method $method_getNbOfPnDsOnRedLed_24;
    private static java.lang.reflect.Method $method_getPublicProperties_25;
    private static java.lang.reflect.Method $method_getStatusHistory_26;
    private static java.lang.reflect.Method $method_getStatusInfoProvider_27;
    private static java.lang.reflect.Method $method_getStatusTypeTree_28;
    private static java.lang.reflect.Method $method_getTranslatedAcceptedIndicatorTypes_29;
    private static java.lang.reflect.Method $method_getTranslatedIndicatorTypes_30;
    private static java.lang.reflect.Method $method_getTranslatedStatusCategories_31;
    private static java.lang.reflect.Method $method_getTranslatedStatusTypes_32;
    private static java.lang.reflect.Method $method_insertComCounters_33;
    private static java.lang.reflect.Method $method_insertIndicator_34;
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_35;
    private static java.lang.reflect.Method $method_isHighEnforcementEnabled_36;
    private static java.lang.reflect.Method $method_ping_37;
    private static java.lang.reflect.Method $method_purge_38;
    private static java.lang.reflect.Method $method_setDebugMask_39;
    private static java.lang.reflect.Method $method_updateIndicStateThresholdValues_40;
    /**
     * Lazily filled cache of Class objects shared by every lookup in the static initializer. Each
     * lookup checks its field first and calls classForName only while the field is still null.
     * This way a type such as IStatusService, which declares most of the methods resolved below,
     * is loaded by name once.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class statusServiceClass;
    static Class integerClass;
    static Class dispatchableEventClass;
    static Class booleanClass;
    static Class localeClass;
    static Class intArrayClass;
    static Class dateClass;
    static Class fdpClass;
    static Class queryOptionsClass;
    static Class callbackIdClass;
    static Class remoteServiceClass;
    static Class memberFdpClass;
    static Class comCountersStatusObjectClass;
    static Class ccfStatusClass;
    static Class sessionIdInvokerClass;
    static Class stringClass;
    static Class classArrayClass;
    static Class collectionClass;
    static Class mapClass;
    
    /*
     * Resolves the interface methods for the newer RemoteRef.invoke; if that
     * variant is missing, calls fall back to the operation-table protocol.
     */
    static {
	// One try covers the probe and all method lookups. The first NoSuchMethodException anywhere
	// skips every remaining lookup and goes straight to the catch at the end of the block.
	try {
	    Class refType;
	    // RemoteRef is the type whose methods are probed. Nothing is invoked on it here; the code
	    // only asks whether one method exists.
	    if (remoteRefClass != null)
		refType = remoteRefClass;
	    else
		refType = (remoteRefClass
			   = classForName("java.rmi.server.RemoteRef"));
	    // Parameter list of the probed invoke, in order: the stub as Remote, the Method to call,
	    // its arguments as Object[], and the method hash as a primitive long.
	    Class[] params = new Class[4];
	    Class type = (remoteClass != null ? remoteClass
			  : (remoteClass
			     = classForName("java.rmi.Remote")));
	    params[0] = type;
	    if (methodClass != null)
		type = methodClass;
	    else
		type = (methodClass
			= classForName("java.lang.reflect.Method"));
	    params[1] = type;
	    if (objectArrayClass != null)
		type = objectArrayClass;
	    else
		type = (objectArrayClass
			= classForName("[Ljava.lang.Object;"));
	    params[2] = type;
	    // Long.TYPE is the primitive long class. Using java.lang.Long here would describe a
	    // different signature, and the probe would miss the method even where it exists.
	    params[3] = Long.TYPE;
	    // The returned Method is discarded, because only whether getMethod finds it matters. If it
	    // does not, NoSuchMethodException jumps to the catch before useNewInvoke is ever set to
	    // true.
	    refType.getMethod("invoke", params);
	    // Set before the interface lookups, so a lookup that fails later still reaches the catch,
	    // which sets the flag back to false. When the try block finishes normally the flag stays
	    // true and every handle is filled.
	    useNewInvoke = true;
	    // Each lookup fetches its declaring interface again through the cache. This one uses
	    // IStatusService; the IRemoteService and ISessionIDInvoker methods further down are looked
	    // up on those types instead.
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    Class param1;
	    if (integerClass != null)
		param1 = integerClass;
	    else
		param1 = (integerClass
			  = classForName("java.lang.Integer"));
	    // A one-element parameter list holding java.lang.Integer. getMethod needs the exact
	    // declared types, so the primitive int class would not match this signature.
	    params = new Class[] { param1 };
	    // Handle for slot 0, used by deviceConnectionGetOffline. If the interface lacks this exact
	    // signature, NoSuchMethodException switches every call of every instance to the
	    // operation-table path.
	    $method_deviceConnectionGetOffline_0
		= type.getMethod("deviceConnectionGetOffline", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    Class param2;
	    if (integerClass != null)
		param2 = integerClass;
	    else
		param2 = (integerClass
			  = classForName("java.lang.Integer"));
	    params = new Class[] { param2 };
	    // Same lookup shape as slot 0, bound to deviceConnectionGetOnline at slot 1.
	    $method_deviceConnectionGetOnline_1
		= type.getMethod("deviceConnectionGetOnline", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    Class param3;
	    if (dispatchableEventClass != null)
		param3 = dispatchableEventClass;
	    else
		param3 = (dispatchableEventClass
			  = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent"));
	    // DispatchableEvent is the only parameter of fireEvent, slot 2.
	    params = new Class[] { param3 };
	    $method_fireEvent_2
		= type.getMethod("fireEvent", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    // An empty parameter array selects the no-argument method
	    // getAllDevicesIndicStateThresholds, slot 3. The matching call later passes null as its
	    // argument array.
	    params = new Class[0];
	    $method_getAllDevicesIndicStateThresholds_3
		= type.getMethod("getAllDevicesIndicStateThresholds",
				 params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    // No-argument overload of getAllIndicStateThresholds, slot 4. Only the parameter array
	    // tells it apart from the overload resolved next.
	    params = new Class[0];
	    $method_getAllIndicStateThresholds_4
		= type.getMethod("getAllIndicStateThresholds", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (integerClass != null)
		param1 = integerClass;
	    else
		param1 = (integerClass
			  = classForName("java.lang.Integer"));
	    if (booleanClass != null)
		param2 = booleanClass;
	    else
		param2 = (booleanClass
			  = classForName("java.lang.Boolean"));
	    // Integer then Boolean, both wrapper classes, in the same order the slot 5 overload passes
	    // integer and flag.
	    params = new Class[] { param1, param2 };
	    $method_getAllIndicStateThresholds_5
		= type.getMethod("getAllIndicStateThresholds", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (localeClass != null)
		param1 = localeClass;
	    else
		param1 = (localeClass
			  = classForName("java.util.Locale"));
	    // Locale is the only parameter here, at slot 6. The same one-Locale pattern repeats for
	    // the four translation getters at slots 29 to 32.
	    params = new Class[] { param1 };
	    $method_getAllIndicThresholdValuesTranslations_6
		= type.getMethod("getAllIndicThresholdValuesTranslations",
				 params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    // "[I" is the binary class name of int[], the first parameter of both getAvailability
	    // overloads.
	    if (intArrayClass != null)
		param1 = intArrayClass;
	    else
		param1 = (intArrayClass
			  = classForName("[I"));
	    if (dateClass != null)
		param2 = dateClass;
	    else
		param2 = (dateClass
			  = classForName("java.util.Date"));
	    // Both Date parameters reuse the one cached Date class, since from and to have the same
	    // declared type.
	    if (dateClass != null)
		param3 = dateClass;
	    else
		param3 = (dateClass
			  = classForName("java.util.Date"));
	    // Three-parameter getAvailability, slot 7. The next lookup adds an IFdp to resolve the
	    // slot 8 overload.
	    params = new Class[] { param1, param2, param3 };
	    $method_getAvailability_7
		= type.getMethod("getAvailability", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (intArrayClass != null)
		param1 = intArrayClass;
	    else
		param1 = (intArrayClass
			  = classForName("[I"));
	    if (dateClass != null)
		param2 = dateClass;
	    else
		param2 = (dateClass
			  = classForName("java.util.Date"));
	    if (dateClass != null)
		param3 = dateClass;
	    else
		param3 = (dateClass
			  = classForName("java.util.Date"));
	    Class fdpParam;
	    if (fdpClass != null)
		fdpParam = fdpClass;
	    else
		fdpParam = (fdpClass
			    = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"));
	    // Four parameters with the IFdp last, matching the order in which the slot 8 method writes
	    // its arguments.
	    params = new Class[] { param1, param2, param3, fdpParam };
	    $method_getAvailability_8
		= type.getMethod("getAvailability", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (fdpClass != null)
		param1 = fdpClass;
	    else
		param1 = (fdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"));
	    if (queryOptionsClass != null)
		param2 = queryOptionsClass;
	    else
		param2 = (queryOptionsClass
			  = classForName("com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions"));
	    if (callbackIdClass != null)
		param3 = callbackIdClass;
	    else
		param3 = (callbackIdClass
			  = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
	    // IFdp, QueryOptions and CallbackId form the shared signature of getCurrentIndicators,
	    // getCurrentLastCommIndicators, getCurrentStatus, getHistoricIndicators, getStatusHistory
	    // and the three-argument getLoggedHistoricStatus.
	    params = new Class[] { param1, param2, param3 };
	    $method_getCurrentIndicators_9
		= type.getMethod("getCurrentIndicators", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (fdpClass != null)
		param1 = fdpClass;
	    else
		param1 = (fdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"));
	    if (queryOptionsClass != null)
		param2 = queryOptionsClass;
	    else
		param2 = (queryOptionsClass
			  = classForName("com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions"));
	    if (callbackIdClass != null)
		param3 = callbackIdClass;
	    else
		param3 = (callbackIdClass
			  = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
	    params = new Class[] { param1, param2, param3 };
	    $method_getCurrentLastCommIndicators_10
		= type.getMethod("getCurrentLastCommIndicators", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (fdpClass != null)
		param1 = fdpClass;
	    else
		param1 = (fdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"));
	    if (queryOptionsClass != null)
		param2 = queryOptionsClass;
	    else
		param2 = (queryOptionsClass
			  = classForName("com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions"));
	    if (callbackIdClass != null)
		param3 = callbackIdClass;
	    else
		param3 = (callbackIdClass
			  = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
	    params = new Class[] { param1, param2, param3 };
	    $method_getCurrentStatus_11
		= type.getMethod("getCurrentStatus", params);
	    // getDebugMask is looked up on IRemoteService rather than IStatusService. The same holds
	    // for getDispatcherProxy, getId, getPublicProperties, ping and setDebugMask further down.
	    if (remoteServiceClass != null)
		type = remoteServiceClass;
	    else
		type = (remoteServiceClass
			= classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    params = new Class[0];
	    $method_getDebugMask_12 = type.getMethod("getDebugMask", params);
	    if (remoteServiceClass != null)
		type = remoteServiceClass;
	    else
		type = (remoteServiceClass
			= classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    params = new Class[0];
	    $method_getDispatcherProxy_13
		= type.getMethod("getDispatcherProxy", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (fdpClass != null)
		param1 = fdpClass;
	    else
		param1 = (fdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"));
	    if (queryOptionsClass != null)
		param2 = queryOptionsClass;
	    else
		param2 = (queryOptionsClass
			  = classForName("com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions"));
	    if (callbackIdClass != null)
		param3 = callbackIdClass;
	    else
		param3 = (callbackIdClass
			  = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
	    params = new Class[] { param1, param2, param3 };
	    $method_getHistoricIndicators_14
		= type.getMethod("getHistoricIndicators", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (fdpClass != null)
		param1 = fdpClass;
	    else
		param1 = (fdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"));
	    if (callbackIdClass != null)
		param2 = callbackIdClass;
	    else
		param2 = (callbackIdClass
			  = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
	    // getHistoricSimpleStatusCount takes only the filter and the callback id, with no
	    // QueryOptions, so its parameter list has two entries.
	    params = new Class[] { param1, param2 };
	    $method_getHistoricSimpleStatusCount_15
		= type.getMethod("getHistoricSimpleStatusCount", params);
	    if (remoteServiceClass != null)
		type = remoteServiceClass;
	    else
		type = (remoteServiceClass
			= classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    params = new Class[0];
	    $method_getId_16 = type.getMethod("getId", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    params = new Class[0];
	    $method_getIndicatorInfoProvider_17
		= type.getMethod("getIndicatorInfoProvider", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (fdpClass != null)
		param1 = fdpClass;
	    else
		param1 = (fdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"));
	    if (queryOptionsClass != null)
		param2 = queryOptionsClass;
	    else
		param2 = (queryOptionsClass
			  = classForName("com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions"));
	    if (callbackIdClass != null)
		param3 = callbackIdClass;
	    else
		param3 = (callbackIdClass
			  = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
	    params = new Class[] { param1, param2, param3 };
	    $method_getLoggedHistoricStatus_18
		= type.getMethod("getLoggedHistoricStatus", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (fdpClass != null)
		param1 = fdpClass;
	    else
		param1 = (fdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"));
	    if (queryOptionsClass != null)
		param2 = queryOptionsClass;
	    else
		param2 = (queryOptionsClass
			  = classForName("com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions"));
	    if (callbackIdClass != null)
		param3 = callbackIdClass;
	    else
		param3 = (callbackIdClass
			  = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
	    // Boolean.TYPE is the primitive boolean class, matching the trailing boolean of the
	    // four-argument getLoggedHistoricStatus. The Boolean wrapper class would not match it.
	    Class booleanType
		= Boolean.TYPE;
	    // Slot 19 has the same first three parameters as slot 18, followed by the primitive
	    // boolean.
	    params = new Class[] { param1, param2, param3, booleanType };
	    $method_getLoggedHistoricStatus_19
		= type.getMethod("getLoggedHistoricStatus", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (integerClass != null)
		param1 = integerClass;
	    else
		param1 = (integerClass
			  = classForName("java.lang.Integer"));
	    // getMember and getMemberEvenIfDeleted, slots 20 and 21, each take a single Integer id.
	    params = new Class[] { param1 };
	    $method_getMember_20
		= type.getMethod("getMember", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (integerClass != null)
		param1 = integerClass;
	    else
		param1 = (integerClass
			  = classForName("java.lang.Integer"));
	    params = new Class[] { param1 };
	    $method_getMemberEvenIfDeleted_21
		= type.getMethod("getMemberEvenIfDeleted", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (fdpClass != null)
		param1 = fdpClass;
	    else
		param1 = (fdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"));
	    params = new Class[] { param1 };
	    $method_getMembersDelaySinceLastComm_22
		= type.getMethod("getMembersDelaySinceLastComm", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    // MemberFDP comes from the filter package and is a different type from the IFdp in the
	    // filters package used by the other lookups. Both LED count methods, slots 23 and 24, take
	    // it.
	    if (memberFdpClass != null)
		param1 = memberFdpClass;
	    else
		param1 = (memberFdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filter.MemberFDP"));
	    params = new Class[] { param1 };
	    $method_getNbOfPnDsOnGreenLed_23
		= type.getMethod("getNbOfPnDsOnGreenLed", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (memberFdpClass != null)
		param1 = memberFdpClass;
	    else
		param1 = (memberFdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filter.MemberFDP"));
	    params = new Class[] { param1 };
	    $method_getNbOfPnDsOnRedLed_24
		= type.getMethod("getNbOfPnDsOnRedLed", params);
	    if (remoteServiceClass != null)
		type = remoteServiceClass;
	    else
		type = (remoteServiceClass
			= classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    params = new Class[0];
	    $method_getPublicProperties_25
		= type.getMethod("getPublicProperties", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (fdpClass != null)
		param1 = fdpClass;
	    else
		param1 = (fdpClass
			  = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"));
	    if (queryOptionsClass != null)
		param2 = queryOptionsClass;
	    else
		param2 = (queryOptionsClass
			  = classForName("com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions"));
	    if (callbackIdClass != null)
		param3 = callbackIdClass;
	    else
		param3 = (callbackIdClass
			  = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
	    params = new Class[] { param1, param2, param3 };
	    $method_getStatusHistory_26
		= type.getMethod("getStatusHistory", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    params = new Class[0];
	    $method_getStatusInfoProvider_27
		= type.getMethod("getStatusInfoProvider", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    params = new Class[0];
	    $method_getStatusTypeTree_28
		= type.getMethod("getStatusTypeTree", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (localeClass != null)
		param1 = localeClass;
	    else
		param1 = (localeClass
			  = classForName("java.util.Locale"));
	    params = new Class[] { param1 };
	    $method_getTranslatedAcceptedIndicatorTypes_29
		= type.getMethod("getTranslatedAcceptedIndicatorTypes",
				 params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (localeClass != null)
		param1 = localeClass;
	    else
		param1 = (localeClass
			  = classForName("java.util.Locale"));
	    params = new Class[] { param1 };
	    $method_getTranslatedIndicatorTypes_30
		= type.getMethod("getTranslatedIndicatorTypes", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (localeClass != null)
		param1 = localeClass;
	    else
		param1 = (localeClass
			  = classForName("java.util.Locale"));
	    params = new Class[] { param1 };
	    $method_getTranslatedStatusCategories_31
		= type.getMethod("getTranslatedStatusCategories", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    if (localeClass != null)
		param1 = localeClass;
	    else
		param1 = (localeClass
			  = classForName("java.util.Locale"));
	    params = new Class[] { param1 };
	    $method_getTranslatedStatusTypes_32
		= type.getMethod("getTranslatedStatusTypes", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    // insertComCounters, slot 33, takes a ComCountersStatusObject.
	    if (comCountersStatusObjectClass != null)
		param1 = comCountersStatusObjectClass;
	    else
		param1 = (comCountersStatusObjectClass
			  = classForName("com.lordevik.tt.genSrv.ccf.Parking.object.status.ComCountersStatusObject"));
	    params = new Class[] { param1 };
	    $method_insertComCounters_33
		= type.getMethod("insertComCounters", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    // insertIndicator, slot 34, takes an ICcfStatus.
	    if (ccfStatusClass != null)
		param1 = ccfStatusClass;
	    else
		param1 = (ccfStatusClass
			  = classForName("com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfStatus"));
	    params = new Class[] { param1 };
	    $method_insertIndicator_34
		= type.getMethod("insertIndicator", params);
	    // invokeMethodWithSessionID is resolved on ISessionIDInvoker, the only lookup made on that
	    // type.
	    if (sessionIdInvokerClass != null)
		type = sessionIdInvokerClass;
	    else
		type = (sessionIdInvokerClass
			= classForName("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"));
	    Class objectArrayParam;
	    if (stringClass != null)
		param1 = stringClass;
	    else
		param1 = (stringClass
			  = classForName("java.lang.String"));
	    if (stringClass != null)
		param2 = stringClass;
	    else
		param2 = (stringClass
			  = classForName("java.lang.String"));
	    // "[Ljava.lang.Class;" names Class[], the array of parameter types passed by
	    // invokeMethodWithSessionID.
	    if (classArrayClass != null)
		param3 = classArrayClass;
	    else
		param3 = (classArrayClass
			  = classForName("[Ljava.lang.Class;"));
	    // objectArrayClass was already filled by the probe at the top of the block, so this check
	    // always hits the cache.
	    if (objectArrayClass != null)
		objectArrayParam = objectArrayClass;
	    else
		objectArrayParam = (objectArrayClass
				    = classForName("[Ljava.lang.Object;"));
	    params = new Class[] { param1, param2, param3, objectArrayParam };
	    $method_invokeMethodWithSessionID_35
		= type.getMethod("invokeMethodWithSessionID", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    params = new Class[0];
	    $method_isHighEnforcementEnabled_36
		= type.getMethod("isHighEnforcementEnabled", params);
	    if (remoteServiceClass != null)
		type = remoteServiceClass;
	    else
		type = (remoteServiceClass
			= classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    params = new Class[0];
	    $method_ping_37 = type.getMethod("ping", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    // purge, slot 38, takes a Collection and a CallbackId.
	    if (collectionClass != null)
		param1 = collectionClass;
	    else
		param1 = (collectionClass
			  = classForName("java.util.Collection"));
	    if (callbackIdClass != null)
		param2 = callbackIdClass;
	    else
		param2 = (callbackIdClass
			  = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
	    params = new Class[] { param1, param2 };
	    $method_purge_38
		= type.getMethod("purge", params);
	    if (remoteServiceClass != null)
		type = remoteServiceClass;
	    else
		type = (remoteServiceClass
			= classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    // Long.TYPE again, this time for the primitive long parameter of setDebugMask, slot 39.
	    Class longType
		= Long.TYPE;
	    params = new Class[] { longType };
	    $method_setDebugMask_39
		= type.getMethod("setDebugMask", params);
	    if (statusServiceClass != null)
		type = statusServiceClass;
	    else
		type = (statusServiceClass
			= classForName("com.lordevik.tt.genSrv.Services.StatusService.IStatusService"));
	    // updateIndicStateThresholdValues, slot 40 and the last operations entry, takes a Map.
	    if (mapClass != null)
		param1 = mapClass;
	    else
		param1 = (mapClass = classForName("java.util.Map"));
	    params = new Class[] { param1 };
	    $method_updateIndicStateThresholdValues_40
		= type.getMethod("updateIndicStateThresholdValues", params);
	} catch (NoSuchMethodException e) {
	    // Reached when RemoteRef has no Method-based invoke or any interface lookup fails. From
	    // then on every call uses newCall with the operations table. A class that cannot be loaded
	    // is not handled here: classForName raises NoClassDefFoundError, which aborts
	    // initialization of this stub class.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Leaves the remote reference unset. RemoteObject's serialization support fills it in when a
     * stub is read from a stream; a call made while it is still null throws NullPointerException,
     * which passes through unchanged.
     */
    public StatusService_Stub() {
	super();
    }
    
    /**
     * @param ref The RemoteRef for the remote object reference this stub supports.
     */
    public StatusService_Stub(RemoteRef ref) {
	// Binds the stub to the given reference, through which every method below routes its call.
	super(ref);
    }
    
    /**
     * Loads a class by name with Class.forName and turns a failed load into an Error, so the
     * static initializer needs no handling for ClassNotFoundException.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    // The new NoClassDefFoundError keeps only the message, not the original exception. Being
	    // an Error, it escapes the NoSuchMethodException catch in the static initializer.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    /**
     * Void remote call with one Integer argument, slot 0. Nothing is read back, so the caller sees
     * either a normal return or an exception raised by the reference.
     */
    public void deviceConnectionGetOffline
	(Integer integer) throws RemoteException {
	try {
	    // Method path: the integer is passed boxed in an Object[] together with this method's own
	    // hash. The null result of a void call is ignored.
	    if (useNewInvoke)
		this.ref
		    .invoke(this, $method_deviceConnectionGetOffline_0,
			    (new Object[] { integer }),
			    -3698931469084424607L);
	    else {
		// Operation-table path: opnum 0 must equal this method's position in operations. The hash
		// passed here is the same interface-wide value every newCall uses, not the per-method hash
		// above.
		RemoteCall call = this.ref.newCall(this, operations, 0,
						   -2265132384837567547L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(integer);
		} catch (IOException e) {
		    // An IOException while writing arguments becomes a MarshalException. That is a
		    // RemoteException subclass, so the catch below rethrows it unchanged.
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		// invoke sends the call and raises any exception the remote side threw. done follows only
		// after invoke returns normally and releases the connection.
		this.ref.invoke(call);
		this.ref.done(call);
	    }
	} catch (RuntimeException e) {
	    // Runtime exceptions, including ones raised remotely and rethrown by invoke, are caught
	    // first so the general Exception catch cannot wrap them.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Only RemoteException is declared here, so any checked exception that is not a
	    // RemoteException ends up here and is wrapped in UnexpectedException.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same void one-Integer shape as deviceConnectionGetOffline, but bound to slot 1 and its own
     * method hash. Keeping opnum 1 in line with the operations table is what routes this call to
     * the online operation and not the offline one.
     */
    public void deviceConnectionGetOnline
	(Integer integer) throws RemoteException {
	try {
	    if (useNewInvoke)
		this.ref
		    .invoke(this, $method_deviceConnectionGetOnline_1,
			    (new Object[] { integer }),
			    -1645974759079436082L);
	    else {
		// Opnum 1 selects the second operations entry, "void
		// deviceConnectionGetOnline(java.lang.Integer)".
		RemoteCall call = this.ref.newCall(this, operations, 1,
						   -2265132384837567547L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(integer);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		this.ref.invoke(call);
		this.ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a DispatchableEvent to the remote object at slot 2, with no return value.
     */
    public void fireEvent(DispatchableEvent event)
	throws RemoteException {
	try {
	    if (useNewInvoke)
		this.ref.invoke(this, $method_fireEvent_2,
				(new Object[] { event }),
				662520163406235399L);
	    else {
		RemoteCall call = this.ref.newCall(this, operations, 2,
						   -2265132384837567547L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The event is serialized by writeObject. If it or an object it references is not
		    // serializable, the resulting IOException surfaces as MarshalException.
		    out.writeObject(event);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		this.ref.invoke(call);
		this.ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Only RemoteException is declared, so any other checked exception raised for this call is
	    // wrapped.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Fetches a Map from the remote side with no arguments, slot 3. Besides RemoteException, it
     * lets a FailedRequestException raised remotely pass through unchanged.
     */
    public Map getAllDevicesIndicStateThresholds()
	throws RemoteException, FailedRequestException {
	try {
	    // The argument array is null because the method has no parameters. The Object result is
	    // cast to Map, so a reply of another type raises ClassCastException, which the
	    // RuntimeException catch rethrows.
	    if (useNewInvoke)
		return ((Map)
			this.ref.invoke(this,
					$method_getAllDevicesIndicStateThresholds_3,
					null, -8271648053339653518L));
	    // No output stream is opened on this path, since there are no arguments to write.
	    RemoteCall call = this.ref.newCall(this, operations, 3,
					       -2265132384837567547L);
	    // invoke has to run before getInputStream, because the reply can be read only after the
	    // call has executed.
	    this.ref.invoke(call);
	    Map map;
	    try {
		ObjectInput in = call.getInputStream();
		// readObject rebuilds the map from the stream. ClassNotFoundException arises when a class
		// in the reply cannot be loaded on this side.
		map = (Map) in.readObject();
	    } catch (IOException e) {
		// Both read failures become UnmarshalException, a RemoteException subclass that the catch
		// below rethrows as is.
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// done runs in finally, so the connection is released whether reading the result succeeds
		// or fails. If invoke itself throws, execution never reaches this block.
		this.ref.done(call);
	    }
	    return map;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    // FailedRequestException is declared by this method, so it is rethrown as it is and not
	    // wrapped in UnexpectedException.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument overload, slot 4. It works like getAllDevicesIndicStateThresholds except for the
     * operation number and the method hash.
     */
    public Map getAllIndicStateThresholds()
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Map)
			this.ref.invoke(this,
					$method_getAllIndicStateThresholds_4,
					null, -4546085450807282685L));
	    RemoteCall call = this.ref.newCall(this, operations, 4,
					       -2265132384837567547L);
	    // Executes the slot 4 call before the reply stream is read, as in every method with a
	    // result.
	    this.ref.invoke(call);
	    Map map;
	    try {
		ObjectInput in = call.getInputStream();
		map = (Map) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return map;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Two-argument overload, slot 5. integer and flag are both object types, so either may be
     * null, and each is written with writeObject.
     */
    public Map getAllIndicStateThresholds
	(Integer integer, Boolean flag)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Map)
			this.ref.invoke(this,
					$method_getAllIndicStateThresholds_5,
					(new Object[] { integer,
							flag }),
					164522828514727258L));
	    RemoteCall call = this.ref.newCall(this, operations, 5,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		// integer is written before flag. This matches the parameter order in the slot 5
		// operations signature and in the Object[] used on the Method path.
		out.writeObject(integer);
		out.writeObject(flag);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Map map;
	    try {
		ObjectInput in = call.getInputStream();
		map = (Map) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return map;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a Locale and receives a Map, slot 6. FailedRequestException passes through as
     * declared.
     */
    public Map getAllIndicThresholdValuesTranslations
	(Locale locale)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Map)
			this.ref.invoke
			    (this, $method_getAllIndicThresholdValuesTranslations_6,
			     (new Object[] { locale }),
			     -568178465184027107L));
	    RemoteCall call = this.ref.newCall(this, operations, 6,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The Locale is serialized whole as the single argument.
		out.writeObject(locale);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Map map;
	    try {
		ObjectInput in = call.getInputStream();
		map = (Map) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return map;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns a two-dimensional Failure array for the given ids and date range, slot 7. Only
     * RemoteException is declared, so any other checked exception raised for the call comes back
     * wrapped in UnexpectedException.
     */
    public Failure[][] getAvailability
	(int[] ids, Date from, Date to)
	throws RemoteException {
	try {
	    if (useNewInvoke)
		return ((Failure[][])
			this.ref.invoke(this, $method_getAvailability_7,
					(new Object[] { ids,
							from,
							to }),
					7526900707101035140L));
	    RemoteCall call = this.ref.newCall(this, operations, 7,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The int[] is written as one object, then from and to follow in parameter order.
		out.writeObject(ids);
		out.writeObject(from);
		out.writeObject(to);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Failure[][] failureArray;
	    try {
		ObjectInput in = call.getInputStream();
		// The cast checks the runtime class of the whole array against Failure[][]. A mismatch
		// raises ClassCastException, which passes through as a runtime exception.
		failureArray = (Failure[][]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return failureArray;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same as the three-argument form plus an IFdp, slot 8. Only RemoteException is declared.
     */
    public Failure[][] getAvailability
	(int[] ids, Date from, Date to,
	 IFdp fdp)
	throws RemoteException {
	try {
	    if (useNewInvoke)
		return ((Failure[][])
			this.ref.invoke(this,
					$method_getAvailability_8,
					(new Object[] { ids,
							from,
							to,
							fdp }),
					8971038014068638557L));
	    RemoteCall call = this.ref.newCall(this, operations, 8,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(ids);
		out.writeObject(from);
		out.writeObject(to);
		// The filter goes last, after the two dates, as in the slot 8 signature.
		out.writeObject(fdp);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Failure[][] failureArray;
	    try {
		ObjectInput in = call.getInputStream();
		failureArray = (Failure[][]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return failureArray;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Query taking a filter, query options and a callback id, slot 9, and returning a Collection.
     * The three arguments travel in that order on both paths.
     */
    public Collection getCurrentIndicators
	(IFdp fdp, QueryOptions options,
	 CallbackId callbackId)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Collection)
			this.ref.invoke(this,
					$method_getCurrentIndicators_9,
					(new Object[] { fdp,
							options,
							callbackId }),
					5346694846284590836L));
	    // Slot 9; any change to this number must match the position of getCurrentIndicators in
	    // operations.
	    RemoteCall call = this.ref.newCall(this, operations, 9,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(fdp);
		out.writeObject(options);
		out.writeObject(callbackId);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Collection collection;
	    try {
		ObjectInput in = call.getInputStream();
		// The collection arrives as a deserialized object built on this side from the reply.
		collection = (Collection) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return collection;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same argument and return shape as getCurrentIndicators, but bound to slot 10 and its own
     * hash.
     */
    public Collection getCurrentLastCommIndicators
	(IFdp fdp, QueryOptions options,
	 CallbackId callbackId)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Collection)
			this.ref.invoke
			    (this, $method_getCurrentLastCommIndicators_10,
			     (new Object[] { fdp, options,
					     callbackId }),
			     3301900859377666439L));
	    // Opnum 10 selects "getCurrentLastCommIndicators" in the operations table.
	    RemoteCall call = this.ref.newCall(this, operations, 10,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(fdp);
		out.writeObject(options);
		out.writeObject(callbackId);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Collection collection;
	    try {
		ObjectInput in = call.getInputStream();
		collection = (Collection) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return collection;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Slot 11 query with the same three arguments, returning a CollectionContainer instead of a
     * plain Collection.
     */
    public CollectionContainer getCurrentStatus
	(IFdp fdp, QueryOptions options,
	 CallbackId callbackId)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((CollectionContainer)
			this.ref.invoke(this,
					$method_getCurrentStatus_11,
					(new Object[] { fdp,
							options,
							callbackId }),
					8736145567574518220L));
	    RemoteCall call = this.ref.newCall(this, operations, 11,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(fdp);
		out.writeObject(options);
		out.writeObject(callbackId);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    CollectionContainer container;
	    try {
		ObjectInput in = call.getInputStream();
		// The cast targets CollectionContainer; a reply of another type fails with
		// ClassCastException.
		container = (CollectionContainer) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return container;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Reads the remote debug mask, slot 12, declaring only RemoteException.
     */
    public long getDebugMask() throws RemoteException {
	try {
	    // The Method path returns the long boxed as a Long, which is unboxed here with longValue.
	    if (useNewInvoke)
		return ((Long)
			this.ref.invoke(this, $method_getDebugMask_12, null,
					8849352037696247445L)).longValue();
	    RemoteCall call = this.ref.newCall(this, operations, 12,
					       -2265132384837567547L);
	    this.ref.invoke(call);
	    long mask;
	    try {
		ObjectInput in = call.getInputStream();
		// The operation-table path reads the primitive directly with readLong, so no class has to
		// be loaded and only IOException is caught.
		mask = in.readLong();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return mask;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Fetches an IRemoteEventDispatcherProxy, slot 13. Only RemoteException is declared, so other
     * checked exceptions are wrapped.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy()
	throws RemoteException {
	try {
	    if (useNewInvoke)
		return ((IRemoteEventDispatcherProxy)
			this.ref.invoke(this,
					$method_getDispatcherProxy_13,
					null, -3526102183012482597L));
	    RemoteCall call = this.ref.newCall(this, operations, 13,
					       -2265132384837567547L);
	    this.ref.invoke(call);
	    IRemoteEventDispatcherProxy proxy;
	    try {
		ObjectInput in = call.getInputStream();
		// The proxy is cast from whatever object readObject returns for the reply.
		proxy = (IRemoteEventDispatcherProxy)
			    in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return proxy;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Slot 14 query with the usual filter, options and callback id, returning a Collection.
     */
    public Collection getHistoricIndicators
	(IFdp fdp, QueryOptions options,
	 CallbackId callbackId)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Collection)
			this.ref.invoke
			    (this, $method_getHistoricIndicators_14,
			     (new Object[] { fdp, options,
					     callbackId }),
			     6055985025192550123L));
	    // Opnum 14 corresponds to "getHistoricIndicators" in operations.
	    RemoteCall call = this.ref.newCall(this, operations, 14,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(fdp);
		out.writeObject(options);
		out.writeObject(callbackId);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Collection collection;
	    try {
		ObjectInput in = call.getInputStream();
		collection = (Collection) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return collection;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Two-argument query, slot 15: a filter and a callback id, with no QueryOptions, returning a
     * Map.
     */
    public Map getHistoricSimpleStatusCount
	(IFdp fdp, CallbackId callbackId)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Map)
			this.ref.invoke(this,
					$method_getHistoricSimpleStatusCount_15,
					(new Object[] { fdp,
							callbackId }),
					5086259363642722831L));
	    RemoteCall call = this.ref.newCall(this, operations, 15,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Only two objects are written, matching the two-parameter slot 15 signature. Writing the
		// three used by the other queries would desynchronize the stream.
		out.writeObject(fdp);
		out.writeObject(callbackId);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Map map;
	    try {
		ObjectInput in = call.getInputStream();
		map = (Map) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return map;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns the remote identifier string, slot 16. Only RemoteException is declared.
     */
    public String getId() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String) this.ref.invoke(this, $method_getId_16, null,
						-2624672516422252640L);
	    RemoteCall call = this.ref.newCall(this, operations, 16,
					       -2265132384837567547L);
	    this.ref.invoke(call);
	    String string;
	    try {
		ObjectInput in = call.getInputStream();
		// A null reply is returned as null, since casting null to String succeeds.
		string = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return string;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Fetches an IndicatorInfoProvider with no arguments, slot 17. FailedRequestException passes
     * through as declared.
     */
    public IndicatorInfoProvider getIndicatorInfoProvider()
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((IndicatorInfoProvider)
			this.ref.invoke(this,
					$method_getIndicatorInfoProvider_17,
					null, 7920422422298165270L));
	    RemoteCall call = this.ref.newCall(this, operations, 17,
					       -2265132384837567547L);
	    this.ref.invoke(call);
	    IndicatorInfoProvider provider;
	    try {
		ObjectInput in = call.getInputStream();
		// The provider is cast from the deserialized reply.
		provider = (IndicatorInfoProvider) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return provider;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Three-argument form, slot 18. Unlike the other filter, options and callback queries it
     * declares only RemoteException, so any other checked exception raised for the call is wrapped
     * in UnexpectedException.
     */
    public CollectionContainer getLoggedHistoricStatus
	(IFdp fdp, QueryOptions options,
	 CallbackId callbackId)
	throws RemoteException {
	try {
	    if (useNewInvoke)
		return ((CollectionContainer)
			this.ref.invoke
			    (this, $method_getLoggedHistoricStatus_18,
			     (new Object[] { fdp, options,
					     callbackId }),
			     409814647052582602L));
	    // Opnum 18 is the three-argument getLoggedHistoricStatus entry; 19 is the four-argument
	    // one.
	    RemoteCall call = this.ref.newCall(this, operations, 18,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(fdp);
		out.writeObject(options);
		out.writeObject(callbackId);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    CollectionContainer container;
	    try {
		ObjectInput in = call.getInputStream();
		container = (CollectionContainer) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return container;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Four-argument form, slot 19. The boolean is boxed to Boolean.TRUE or Boolean.FALSE for the
     * Method path.
     */
    public CollectionContainer getLoggedHistoricStatus
	(IFdp fdp, QueryOptions options,
	 CallbackId callbackId, boolean flag)
	throws RemoteException {
	try {
	    if (useNewInvoke)
		return ((CollectionContainer)
			this.ref.invoke
			    (this, $method_getLoggedHistoricStatus_19,
			     (new Object[] { fdp, options,
					     callbackId,
					     flag ? Boolean.TRUE
						  : Boolean.FALSE }),
			     6198187307916898271L));
	    RemoteCall call = this.ref.newCall(this, operations, 19,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(fdp);
		out.writeObject(options);
		out.writeObject(callbackId);
		// On the operation-table path the flag is written as a primitive with writeBoolean,
		// matching the primitive boolean in its operations signature, after the three objects.
		out.writeBoolean(flag);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    CollectionContainer container;
	    try {
		ObjectInput in = call.getInputStream();
		container = (CollectionContainer) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return container;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Looks up a Member by Integer id, slot 20. FailedRequestException and TreeHandlerException
     * pass through unchanged.
     */
    public Member getMember(Integer memberId)
	throws RemoteException, FailedRequestException, TreeHandlerException {
	try {
	    if (useNewInvoke)
		return ((Member)
			this.ref.invoke(this, $method_getMember_20,
					(new Object[] { memberId }),
					1878841733053915335L));
	    RemoteCall call = this.ref.newCall(this, operations, 20,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The id is written as an object, so a null id is sent as a null reference.
		out.writeObject(memberId);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Member member;
	    try {
		ObjectInput in = call.getInputStream();
		member = (Member) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return member;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (TreeHandlerException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Looks up a Member by id at slot 21. It declares TreeHandlerException but not
     * FailedRequestException, so the latter would be wrapped in UnexpectedException here.
     */
    public Member getMemberEvenIfDeleted(Integer memberId)
	throws RemoteException, TreeHandlerException {
	try {
	    if (useNewInvoke)
		return ((Member)
			this.ref.invoke
			    (this, $method_getMemberEvenIfDeleted_21,
			     (new Object[] { memberId }),
			     8886121018473514468L));
	    // Opnum 21 selects "getMemberEvenIfDeleted" and not the slot 20 getMember entry.
	    RemoteCall call = this.ref.newCall(this, operations, 21,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(memberId);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Member member;
	    try {
		ObjectInput in = call.getInputStream();
		member = (Member) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return member;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (TreeHandlerException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends one filter and receives a Map, slot 22. FailedRequestException passes through.
     */
    public Map getMembersDelaySinceLastComm(IFdp fdp)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Map)
			this.ref.invoke
			    (this, $method_getMembersDelaySinceLastComm_22,
			     (new Object[] { fdp }),
			     708088034267506257L));
	    RemoteCall call = this.ref.newCall(this, operations, 22,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The IFdp is the only argument written.
		out.writeObject(fdp);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Map map;
	    try {
		ObjectInput in = call.getInputStream();
		map = (Map) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return map;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a MemberFDP and receives an Integer count, slot 23. A null reply is returned as null.
     */
    public Integer getNbOfPnDsOnGreenLed
	(MemberFDP fdp)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Integer)
			this.ref.invoke(this,
					$method_getNbOfPnDsOnGreenLed_23,
					(new Object[] { fdp }),
					7435178877710302248L));
	    RemoteCall call = this.ref.newCall(this, operations, 23,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(fdp);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Integer integer;
	    try {
		ObjectInput in = call.getInputStream();
		// The reply is cast to Integer and not unboxed, so no conversion to int happens here.
		integer = (Integer) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return integer;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same shape as getNbOfPnDsOnGreenLed, but bound to slot 24 and its own hash.
     */
    public Integer getNbOfPnDsOnRedLed(MemberFDP fdp)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Integer)
			this.ref.invoke(this,
					$method_getNbOfPnDsOnRedLed_24,
					(new Object[] { fdp }),
					4659589597075489806L));
	    // Opnum 24 corresponds to "getNbOfPnDsOnRedLed" in operations.
	    RemoteCall call = this.ref.newCall(this, operations, 24,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(fdp);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Integer integer;
	    try {
		ObjectInput in = call.getInputStream();
		integer = (Integer) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return integer;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Fetches a Properties object with no arguments, slot 25. Only RemoteException is declared.
     */
    public Properties getPublicProperties() throws RemoteException {
	try {
	    if (useNewInvoke)
		return ((Properties)
			this.ref.invoke(this,
					$method_getPublicProperties_25, null,
					-895610104235844413L));
	    RemoteCall call = this.ref.newCall(this, operations, 25,
					       -2265132384837567547L);
	    this.ref.invoke(call);
	    Properties properties;
	    try {
		ObjectInput in = call.getInputStream();
		// The Properties arrive as a deserialized object, so changing them here does not change
		// the remote side through this stub.
		properties = (Properties) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return properties;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Slot 26 query with filter, options and callback id, returning a CollectionContainer.
     */
    public CollectionContainer getStatusHistory
	(IFdp fdp, QueryOptions options,
	 CallbackId callbackId)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((CollectionContainer)
			this.ref.invoke
			    (this, $method_getStatusHistory_26,
			     (new Object[] { fdp, options,
					     callbackId }),
			     -4158074523344618054L));
	    // Opnum 26 selects "getStatusHistory" in the operations table.
	    RemoteCall call = this.ref.newCall(this, operations, 26,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(fdp);
		out.writeObject(options);
		out.writeObject(callbackId);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    CollectionContainer container;
	    try {
		ObjectInput in = call.getInputStream();
		container = (CollectionContainer) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return container;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Fetches an IStatusInfoProvider with no arguments, slot 27. FailedRequestException passes
     * through.
     */
    public IStatusInfoProvider getStatusInfoProvider()
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((IStatusInfoProvider)
			this.ref.invoke(this,
					$method_getStatusInfoProvider_27,
					null, -8191365801783258260L));
	    RemoteCall call = this.ref.newCall(this, operations, 27,
					       -2265132384837567547L);
	    this.ref.invoke(call);
	    IStatusInfoProvider provider;
	    try {
		ObjectInput in = call.getInputStream();
		// The provider is cast from the object readObject returns.
		provider = (IStatusInfoProvider) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return provider;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Fetches a DefaultMutableTreeNode with no arguments, slot 28. FailedRequestException passes
     * through.
     */
    public DefaultMutableTreeNode getStatusTypeTree()
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((DefaultMutableTreeNode)
			this.ref.invoke(this,
					$method_getStatusTypeTree_28,
					null, -2796052260919585673L));
	    RemoteCall call = this.ref.newCall(this, operations, 28,
					       -2265132384837567547L);
	    this.ref.invoke(call);
	    DefaultMutableTreeNode tree;
	    try {
		ObjectInput in = call.getInputStream();
		// The tree is rebuilt by deserialization on this side, so nodes changed here are not sent
		// back by this stub.
		tree
		    = (DefaultMutableTreeNode) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return tree;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a Locale and receives a Map, slot 29. It is the first of four translation getters with
     * the same shape.
     */
    public Map getTranslatedAcceptedIndicatorTypes
	(Locale locale)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Map)
			this.ref.invoke
			    (this,
			     $method_getTranslatedAcceptedIndicatorTypes_29,
			     (new Object[] { locale }),
			     5670467816569770886L));
	    RemoteCall call = this.ref.newCall(this, operations, 29,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The Locale is the single argument written for slot 29.
		out.writeObject(locale);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Map map;
	    try {
		ObjectInput in = call.getInputStream();
		map = (Map) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return map;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same Locale-in, Map-out shape as slot 29, bound to slot 30 and its own hash.
     */
    public Map getTranslatedIndicatorTypes(Locale locale)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Map)
			this.ref.invoke(this,
					$method_getTranslatedIndicatorTypes_30,
					(new Object[] { locale }),
					-4422065291508435140L));
	    // Opnum 30 selects "getTranslatedIndicatorTypes".
	    RemoteCall call = this.ref.newCall(this, operations, 30,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(locale);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Map map;
	    try {
		ObjectInput in = call.getInputStream();
		map = (Map) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return map;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Slot 31 translation getter, same shape as slots 29 and 30.
     */
    public Map getTranslatedStatusCategories(Locale locale)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Map)
			this.ref.invoke
			    (this, $method_getTranslatedStatusCategories_31,
			     (new Object[] { locale }),
			     -345605854121929135L));
	    // Opnum 31 selects "getTranslatedStatusCategories".
	    RemoteCall call = this.ref.newCall(this, operations, 31,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(locale);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Map map;
	    try {
		ObjectInput in = call.getInputStream();
		map = (Map) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return map;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Slot 32, the last of the four translation getters.
     */
    public Map getTranslatedStatusTypes(Locale locale)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Map)
			this.ref.invoke
			    (this, $method_getTranslatedStatusTypes_32,
			     (new Object[] { locale }),
			     5133570557839583475L));
	    // Opnum 32 selects "getTranslatedStatusTypes".
	    RemoteCall call = this.ref.newCall(this, operations, 32,
					       -2265132384837567547L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(locale);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    this.ref.invoke(call);
	    Map map;
	    try {
		ObjectInput in = call.getInputStream();
		map = (Map) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return map;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a ComCountersStatusObject with no result, slot 33. FailedRequestException passes
     * through unchanged.
     */
    public void insertComCounters
	(ComCountersStatusObject counters)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		this.ref
		    .invoke(this, $method_insertComCounters_33,
			    (new Object[] { counters }),
			    8952949865728271449L);
	    else {
		RemoteCall call = this.ref.newCall(this, operations, 33,
						   -2265132384837567547L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The counters object is serialized whole as the only argument.
		    out.writeObject(counters);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		// Void call: invoke runs the operation and done releases it, with no reply stream read.
		this.ref.invoke(call);
		this.ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends an ICcfStatus with no result, slot 34. FailedRequestException and
     * ForbiddenDeviceCreationException pass through unchanged.
     */
    public void insertIndicator(ICcfStatus status)
	throws RemoteException, FailedRequestException,
	       ForbiddenDeviceCreationException {
	try {
	    if (useNewInvoke)
		this.ref.invoke(this, $method_insertIndicator_34,
				(new Object[] { status }),
				-9154491465256497712L);
	    else {
		RemoteCall call = this.ref.newCall(this, operations, 34,
						   -2265132384837567547L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The status object is written as the only argument.
		    out.writeObject(status);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		this.ref.invoke(call);
		this.ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (ForbiddenDeviceCreationException e) {
	    // ForbiddenDeviceCreationException is declared, so the caller receives it as thrown.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Forwards a session id, a method name, parameter types and arguments as slot 35, and returns
     * whatever object comes back. It declares Exception, so there is no wrapping try: every
     * exception from invoke, marshalling or unmarshalling reaches the caller as it was thrown.
     */
    public Object invokeMethodWithSessionID
	(String sessionId, String methodName,
	 Class[] paramTypes, Object[] args)
	throws RemoteException, Exception {
	// The Method path returns the raw Object result without any cast.
	if (useNewInvoke)
	    return this.ref.invoke(this,
				   $method_invokeMethodWithSessionID_35,
				   (new Object[] { sessionId,
						   methodName,
						   paramTypes,
						   args }),
				   -5933103129758240849L);
	// Opnum 35 selects "invokeMethodWithSessionID" in operations.
	RemoteCall call = this.ref.newCall(this, operations, 35,
					   -2265132384837567547L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(sessionId);
	    out.writeObject(methodName);
	    // paramTypes and args are written as whole arrays. Each element of args must be
	    // serializable, or writeObject fails and a MarshalException follows.
	    out.writeObject(paramTypes);
	    out.writeObject(args);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	this.ref.invoke(call);
	Object object;
	try {
	    ObjectInput in = call.getInputStream();
	    // The result is read without a cast, so callers decide its type.
	    object = in.readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    // done runs in finally, as in the other methods that read a reply.
	    this.ref.done(call);
	}
	return object;
    }
    
    /**
     * Returns a Boolean with no arguments, slot 36. FailedRequestException passes through.
     */
    public Boolean isHighEnforcementEnabled()
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		return ((Boolean)
			this.ref.invoke(this,
					$method_isHighEnforcementEnabled_36,
					null, 1394456795997506057L));
	    RemoteCall call = this.ref.newCall(this, operations, 36,
					       -2265132384837567547L);
	    this.ref.invoke(call);
	    Boolean enabled;
	    try {
		ObjectInput in = call.getInputStream();
		// The reply is cast to Boolean and not unboxed, so a null reply is returned as null.
		enabled = (Boolean) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		this.ref.done(call);
	    }
	    return enabled;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a call with no arguments and no result, slot 37. A normal return only shows that the
     * remote call completed.
     */
    public void ping() throws RemoteException {
	try {
	    // The argument array is null because ping has no parameters.
	    if (useNewInvoke)
		this.ref.invoke(this, $method_ping_37, null,
				5866401369815527589L);
	    else {
		RemoteCall call = this.ref.newCall(this, operations, 37,
						   -2265132384837567547L);
		// No stream is opened in either direction; the call is executed and released.
		this.ref.invoke(call);
		this.ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a Collection and a CallbackId with no result, slot 38. OldDataException and
     * FailedRequestException pass through unchanged.
     */
    public void purge
	(Collection collection, CallbackId callbackId)
	throws RemoteException, FailedRequestException, OldDataException {
	try {
	    if (useNewInvoke)
		this.ref.invoke(this, $method_purge_38,
				(new Object[] { collection,
						callbackId }),
				4525486597966167507L);
	    else {
		RemoteCall call = this.ref.newCall(this, operations, 38,
						   -2265132384837567547L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The collection is written before the callback id, matching the slot 38 signature.
		    out.writeObject(collection);
		    out.writeObject(callbackId);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		this.ref.invoke(call);
		this.ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (OldDataException e) {
	    // OldDataException is declared and rethrown as thrown. It is caught ahead of
	    // FailedRequestException.
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sets the remote debug mask, slot 39, declaring only RemoteException.
     */
    public void setDebugMask(long mask) throws RemoteException {
	try {
	    // The Method path takes only objects, so the primitive mask is boxed in a Long.
	    if (useNewInvoke)
		this.ref.invoke(this, $method_setDebugMask_39,
				(new Object[]
				 { new Long(mask) }),
				3510392732511309700L);
	    else {
		RemoteCall call = this.ref.newCall(this, operations, 39,
						   -2265132384837567547L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The operation-table path writes the primitive with writeLong, matching the long
		    // parameter in its operations signature.
		    out.writeLong(mask);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		this.ref.invoke(call);
		this.ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a Map of thresholds with no result, slot 40, the last operations entry.
     * FailedRequestException passes through.
     */
    public void updateIndicStateThresholdValues
	(Map thresholds)
	throws RemoteException, FailedRequestException {
	try {
	    if (useNewInvoke)
		this.ref.invoke(this,
				$method_updateIndicStateThresholdValues_40,
				(new Object[] { thresholds }),
				1154327550390616222L);
	    else {
		RemoteCall call = this.ref.newCall(this, operations, 40,
						   -2265132384837567547L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The map is serialized whole, so its keys and values must be serializable for the
		    // call to be sent.
		    out.writeObject(thresholds);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		// Void call: invoke executes slot 40 and done releases the connection after it returns.
		this.ref.invoke(call);
		this.ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FailedRequestException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
