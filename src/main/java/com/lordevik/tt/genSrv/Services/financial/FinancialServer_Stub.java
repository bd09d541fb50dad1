/*
 * Client-side proxy for the financial remote service: each public method sends its call over Java
 * RMI to the server object behind the inherited RemoteRef and hands back the server's answer. A
 * static initializer checks once whether RemoteRef offers invoke(Remote, Method, Object[], long).
 * If it does, every call passes a reflected Method and a per-method hash. If not, each call opens
 * a RemoteCall by its index in the operations table, tagged with interfaceHash, writes the
 * arguments to the call's stream, invokes, reads the reply and releases the call with done. For
 * each method, the operations index, the Method field and the hash must all describe the same
 * signature the server expects.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.TransactionsNbAndDuration;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CumulatedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.EVIChargeEndSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForFileAck;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedPnDFilesStatuses;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Implements the financial interface, the generic remote-service interface and Remote, so callers
 * can hold this object as any of them. Methods from both interfaces share the single operations
 * table, the single useNewInvoke flag and the inherited ref. The static fields are the only other
 * state, so no method keeps any per-instance data of its own.
 */
public final class FinancialServer_Stub
    extends RemoteStub
    implements IFinancialServer, Remote, IRemoteService
{
    /**
     * Signatures for the operation-number path. The position of a method in this array is the
     * number it passes to newCall: acceptObj is 0 and updateAllPaymentTypeThresholdValues is 55,
     * for 56 entries. Entries are sorted by method name and then by parameter types, so overloads
     * sit next to each other, as the two getAgentCollects overloads do at 3 and 4. Inserting,
     * removing or reordering an entry shifts every later number, so the literals in the methods
     * below and the server's numbering have to change in step with it.
     */
    private static final Operation[] operations = {
        new Operation("java.lang.Boolean acceptObj(com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject)"),
        new Operation("void fireEvent(com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent)"),
        new Operation("com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect getAgentCollectWithForId(java.lang.Integer, java.util.Locale, short)"),
        new Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getAgentCollects(java.lang.Integer, java.util.Locale, com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.filters.IFdp, boolean)"),
        new Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getAgentCollects(java.lang.Integer, java.util.Locale, com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.filters.IFdp, boolean, boolean)"),
        new Operation("com.lordevik.tt.genSrv.Services.financial.CollectTotalValues getAgentCollectsTotal(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.filters.IFdp)"),
        new Operation("java.util.List getAllHopperOperations(com.lordevik.tt.genSrv.Services.TreeManager.parking.Device)"),
        new Operation("java.util.HashMap getAllPaymentTypeThresholdValues()"),
        new Operation("java.util.Map getCardTypesForDeviceIds(java.util.Set, java.util.Locale)"),
        new Operation("java.lang.Integer getClientId()"),
        new Operation("com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect getCumulatedAgentCollectWithForId(java.lang.Integer, java.util.Locale, short)"),
        new Operation("long getDebugMask()"),
        new Operation("com.lordevik.tt.genSrv.Services.TreeManager.parking.Device getDevice(com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference)"),
        new Operation("com.lordevik.tt.genSrv.Services.TreeManager.parking.Device getDevice(java.lang.String)"),
        new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
        new Operation("com.lordevik.tt.genSrv.Services.financial.businessObjects.EVIChargeEndSale getEVIChargeEndSales(java.lang.Integer, java.lang.String)"),
        new Operation("java.util.List getHopperOperations(com.lordevik.tt.genSrv.Services.TreeManager.parking.Device, java.lang.Integer)"),
        new Operation("java.util.List getHopperOperations(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId, java.lang.Integer)"),
        new Operation("java.lang.String getId()"),
        new Operation("com.lordevik.tt.genSrv.Components.Utilities.TransactionsNbAndDuration getMeanDurationTransactions(com.lordevik.tt.genSrv.Components.filter.MemberFDP, com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp)"),
        new Operation("java.util.Properties getPublicProperties()"),
        new Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getResultCollection(com.lordevik.tt.genSrv.Services.financial.IResultSummary, java.lang.Boolean)"),
        new Operation("com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes getTBasedIndexes(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId, com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes)"),
        new Operation("com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedPnDFilesStatuses getTBasedPnDFilesStatuses(com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForFileAck)"),
        new Operation("com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch getTransactionBatch(java.lang.Integer)"),
        new Operation("com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale getTransactionDetail(java.lang.Integer)"),
        new Operation("java.util.List getTransactionTotals(com.lordevik.tt.genSrv.Components.filters.IFdp)"),
        new Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getTransactions(java.lang.Integer, java.util.Locale, com.lordevik.tt.genSrv.Components.filters.IFdp, boolean)"),
        new Operation("java.util.List getTransactionsDetails(java.lang.String, java.lang.String[], java.util.Date, java.util.Date, java.lang.String[], int[], int[])"),
        new Operation("void insertCollects(java.util.Collection, com.lordevik.tt.genSrv.Services.TreeManager.parking.Device, com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency)"),
        new Operation("void insertCollects(java.util.Collection, com.lordevik.tt.genSrv.Services.TreeManager.parking.Device, java.util.Date, com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency)"),
        new Operation("java.lang.Boolean insertEVIChargeEndSales(java.util.List)"),
        new Operation("java.lang.Boolean insertHopperOperation(java.util.List)"),
        new Operation("java.lang.Boolean insertSales(java.util.List)"),
        new Operation("void insertTBasedFile(com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived)"),
        new Operation("com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch insertTransactionBatch(com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch)"),
        new Operation("void insertTransactions(java.util.Collection)"),
        new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
        new Operation("boolean isCollectAlreadyExists(com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect)"),
        new Operation("java.lang.Boolean isCollectAlreadyReceived(com.lordevik.tt.genSrv.Services.financial.businessObjects.CumulatedCollect)"),
        new Operation("java.lang.Boolean newCollectionsNSQUARE(java.util.List)"),
        new Operation("void ping()"),
        new Operation("java.lang.Integer processCollectCash(java.util.Collection, java.util.Collection, java.lang.String)"),
        new Operation("java.lang.Integer processCollectCorrection(com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect, com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect, java.lang.String, java.lang.String)"),
        new Operation("java.lang.Integer processCollectCorrection(com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect, com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory, java.lang.String, java.lang.String)"),
        new Operation("java.lang.Integer processCollectManualDrop(com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect, com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory, java.lang.String, java.lang.String)"),
        new Operation("java.lang.Integer processCollectManualInsert(com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect, java.lang.String, java.lang.String)"),
        new Operation("java.lang.Integer processCollectManualNoColNbInsert(com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect, java.lang.String, java.lang.String)"),
        new Operation("java.util.ArrayList processCollectSplit(com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect, com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect, com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect, com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory, com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory)"),
        new Operation("void purgeTransaction(java.lang.String, int)"),
        new Operation("void releaseConnection(java.lang.Integer)"),
        new Operation("void setDebugMask(long)"),
        new Operation("void setParcs_0x75(java.lang.Integer)"),
        new Operation("void setParcs_0x76(java.lang.Integer)"),
        new Operation("com.lordevik.tt.genSrv.Services.financial.NSQUAREIndex synchronizeNSQUARE(com.lordevik.tt.genSrv.Services.financial.NSQUAREIndex)"),
        new Operation("void updateAllPaymentTypeThresholdValues(java.util.HashMap)")
    };
    
    /**
     * Sent with every operation-number call through newCall, so the receiving side can check that
     * both ends were built against the same interface. It has to change together with the
     * operations table. It is not passed at all when useNewInvoke is true, because that path
     * identifies each method by its own per-method hash instead.
     */
    private static final long interfaceHash = 3562885145200699920L;

    /**
     * RemoteObject is Serializable and stubs reach clients by serialization, so the copy of this
     * class on each side must carry the same value, or deserializing a received stub fails with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Selects the call path for every method. It is true only when the initializer found the
     * four-argument RemoteRef.invoke and then resolved every Method field without a
     * NoSuchMethodException; otherwise it is false. Only the static initializer assigns it, so
     * every instance and thread sees the same choice for the life of the class.
     */
    private static boolean useNewInvoke = false;
    /**
     * Reflected interface methods handed to RemoteRef.invoke on the method-based path; each
     * numeric suffix equals that method's index in operations. They are read only when
     * useNewInvoke is true, so fields left null after a failed lookup are never dereferenced.
     */
    private static java.lang.reflect.Method $method_acceptObj_0;
    
    private static java.lang.reflect.Method $method_fireEvent_1;
    
    private static java.lang.reflect.Method $method_getAgentCollectWithForId_2;
    
    private static java.lang.reflect.Method $method_getAgentCollects_3;
    
    private static java.lang.reflect.Method $method_getAgentCollects_4;
    
    private static java.lang.reflect.Method $method_getAgentCollectsTotal_5;
    
    private static java.lang.reflect.Method $method_getAllHopperOperations_6;
    
    private static java.lang.reflect.Method $method_getAllPaymentTypeThresholdValues_7;
    
    private static java.lang.reflect.Method $method_getCardTypesForDeviceIds_8;
    
    private static java.lang.reflect.Method $method_getClientId_9;
    
    private static java.lang.reflect.Method $method_getCumulatedAgentCollectWithForId_10;
    
    /**
     * Looked up on IRemoteService rather than IFinancialServer, as are getDispatcherProxy, getId,
     * getPublicProperties, ping and setDebugMask; the Method must come from the interface that
     * declares it, or getMethod fails.
     */
    private static java.lang.reflect.Method $method_getDebugMask_11;
    
    private static java.lang.reflect.Method $method_getDevice_12;
    
    private static java.lang.reflect.Method $method_getDevice_13;
    
    private static java.lang.reflect.Method $method_getDispatcherProxy_14;
    
    private static java.lang.reflect.Method $method_getEVIChargeEndSales_15;
    
    private static java.lang.reflect.Method $method_getHopperOperations_16;
    
    private static java.lang.reflect.Method $method_getHopperOperations_17;
    
    private static java.lang.reflect.Method $method_getId_18;
    
    private static java.lang.reflect.Method $method_getMeanDurationTransactions_19;
    
    private static java.lang.reflect.Method $method_getPublicProperties_20;
    
    private static java.lang.reflect.Method $method_getResultCollection_21;
    
    private static java.lang.reflect.Method $method_getTBasedIndexes_22;
    
    private static java.lang.reflect.Method $method_getTBasedPnDFilesStatuses_23;
    
    private static java.lang.reflect.Method $method_getTransactionBatch_24;
    
    private static java.lang.reflect.Method $method_getTransactionDetail_25;
    
    private static java.lang.reflect.Method $method_getTransactionTotals_26;
    
    private static java.lang.reflect.Method $method_getTransactions_27;
    
    private static java.lang.reflect.Method $method_getTransactionsDetails_28;
    
    private static java.lang.reflect.Method $method_insertCollects_29;
    
    private static java.lang.reflect.Method $method_insertCollects_30;
    
    private static java.lang.reflect.Method $method_insertEVIChargeEndSales_31;
    
    private static java.lang.reflect.Method $method_insertHopperOperation_32;
    
    private static java.lang.reflect.Method $method_insertSales_33;
    
    private static java.lang.reflect.Method $method_insertTBasedFile_34;
    
    private static java.lang.reflect.Method $method_insertTransactionBatch_35;
    
    private static java.lang.reflect.Method $method_insertTransactions_36;
    
    /**
     * The only Method here that is looked up on ISessionIDInvoker; its parameter list ends in
     * Class[] and Object[], so it needs the two cached array classes.
     */
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_37;
    
    private static java.lang.reflect.Method $method_isCollectAlreadyExists_38;
    
    private static java.lang.reflect.Method $method_isCollectAlreadyReceived_39;
    
    private static java.lang.reflect.Method $method_newCollectionsNSQUARE_40;
    
    private static java.lang.reflect.Method $method_ping_41;
    
    private static java.lang.reflect.Method $method_processCollectCash_42;
    
    private static java.lang.reflect.Method $method_processCollectCorrection_43;
    
    private static java.lang.reflect.Method $method_processCollectCorrection_44;
    
    private static java.lang.reflect.Method $method_processCollectManualDrop_45;
    
    private static java.lang.reflect.Method $method_processCollectManualInsert_46;
    
    private static java.lang.reflect.Method $method_processCollectManualNoColNbInsert_47;
    
    private static java.lang.reflect.Method $method_processCollectSplit_48;
    
    private static java.lang.reflect.Method $method_purgeTransaction_49;
    
    private static java.lang.reflect.Method $method_releaseConnection_50;
    
    private static java.lang.reflect.Method $method_setDebugMask_51;
    
    private static java.lang.reflect.Method $method_setParcs_0x75_52;
    
    private static java.lang.reflect.Method $method_setParcs_0x76_53;
    
    private static java.lang.reflect.Method $method_synchronizeNSQUARE_54;
    
    /**
     * Last of the 56 Method fields; its suffix 55 matches the final entry of operations.
     */
    private static java.lang.reflect.Method $method_updateAllPaymentTypeThresholdValues_55;

    /**
     * Cache of Class objects used while building parameter lists. Each use checks its field and
     * calls classForName only while the field is still null, so each type is loaded at most once,
     * during class initialization. Within this class they are assigned only inside the static
     * initializer.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    /**
     * Holds the class named "[Ljava.lang.Object;", which is Object[]. It is used both for the
     * probe of RemoteRef.invoke and in the signature of invokeMethodWithSessionID.
     */
    static Class array$Ljava$lang$Object;
    static Class class$com$slb$tt$genSrv$Services$financial$IFinancialServer;
    static Class class$com$slb$tt$genSrv$ccf$Parking$object$saoV205$F6SaoObject;
    static Class class$com$slb$tt$genSrv$Components$RmiUtilities$DispatchableEvent;
    static Class class$java$lang$Integer;
    static Class class$java$util$Locale;
    static Class class$com$slb$tt$genSrv$Components$filters$IFdp;
    static Class class$com$slb$tt$genSrv$Services$TreeManager$parking$Device;
    static Class class$java$util$Set;
    static Class class$com$slb$tt$genSrv$ServiceManager$IRemoteService;
    static Class class$com$slb$tt$genSrv$Services$TreeManager$IExternalReference;
    static Class class$java$lang$String;
    static Class class$com$slb$tt$genSrv$ccf$Parking$frame$PkgDeviceId;
    static Class class$com$slb$tt$genSrv$Components$filter$MemberFDP;
    static Class class$com$slb$tt$genSrv$Components$filters$impl$DateRangeFdp;
    static Class class$com$slb$tt$genSrv$Services$financial$IResultSummary;
    static Class class$java$lang$Boolean;
    static Class class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedIndexes;
    static Class class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedAskForFileAck;
    /**
     * Holds the class named "[Ljava.lang.String;", which is String[]. It is needed twice in the
     * getTransactionsDetails parameter list.
     */
    static Class array$Ljava$lang$String;
    static Class class$java$util$Date;
    /**
     * Holds the class named "[I", the int[] type, used for the last two parameters of
     * getTransactionsDetails.
     */
    static Class array$I;
    static Class class$java$util$Collection;
    static Class class$com$slb$tt$genSrv$tools$CurrencyUtilities$PKFCurrency;
    static Class class$java$util$List;
    static Class class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedFileReceived;
    static Class class$com$slb$tt$genSrv$Services$financial$businessObjects$TransactionBatch;
    static Class class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker;
    /**
     * Holds the class named "[Ljava.lang.Class;", which is Class[], used only for the
     * parameter-types argument of invokeMethodWithSessionID.
     */
    static Class array$Ljava$lang$Class;
    static Class class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect;
    static Class class$com$slb$tt$genSrv$Services$financial$businessObjects$CumulatedCollect;
    static Class class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory;
    static Class class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect;
    static Class class$com$slb$tt$genSrv$Services$financial$NSQUAREIndex;
    static Class class$java$util$HashMap;

    /**
     * Runs once when the class initializes. It first checks for the method-based invoke and then
     * resolves each interface Method in the same order as operations. A NoSuchMethodException from
     * either step drops back to the operation-number path. A missing class cannot be handled here,
     * because classForName turns it into an Error that escapes and leaves the class unable to
     * initialize.
     */
    static 
    {
        try {
            // The method-based RemoteRef.invoke is used when available; otherwise calls fall back to operation numbers.
            Class remoteRefClass = (class$java$rmi$server$RemoteRef != null) ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = classForName("java.rmi.server.RemoteRef"));
            // The returned Method is discarded: only whether this lookup succeeds matters. The
            // four parameter types are Remote, Method, Object[] and the primitive long. The long
            // is given as Long.TYPE because getMethod matches a primitive parameter only through
            // its TYPE constant.
            remoteRefClass.getMethod("invoke", new Class[]{
                    (class$java$rmi$Remote != null) ? class$java$rmi$Remote : (class$java$rmi$Remote = classForName("java.rmi.Remote")),
                    (class$java$lang$reflect$Method != null) ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = classForName("java.lang.reflect.Method")),
                    (array$Ljava$lang$Object != null) ? array$Ljava$lang$Object : (array$Ljava$lang$Object = classForName("[Ljava.lang.Object;")),
                    Long.TYPE
            });
            // Set before the lookups that follow. If any of them throws NoSuchMethodException, the
            // catch clears the flag again, so it ends up true only when every Method field is
            // filled.
            useNewInvoke = true;

            // Index 0. The first lookup also fills the cached IFinancialServer class, which every
            // later IFinancialServer lookup then reuses instead of loading it again.
            $method_acceptObj_0 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("acceptObj", new Class[]{
                        (class$com$slb$tt$genSrv$ccf$Parking$object$saoV205$F6SaoObject != null) ? class$com$slb$tt$genSrv$ccf$Parking$object$saoV205$F6SaoObject : (class$com$slb$tt$genSrv$ccf$Parking$object$saoV205$F6SaoObject = classForName("com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject"))
                    });

            // Index 1. The one parameter type must be exactly DispatchableEvent; getMethod matches
            // declared types, not subtypes of them.
            $method_fireEvent_1 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("fireEvent", new Class[]{
                        (class$com$slb$tt$genSrv$Components$RmiUtilities$DispatchableEvent != null) ? class$com$slb$tt$genSrv$Components$RmiUtilities$DispatchableEvent : (class$com$slb$tt$genSrv$Components$RmiUtilities$DispatchableEvent = classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent"))
                    });
            
            // Index 2. Short.TYPE because the interface takes a primitive short. Passing the boxed
            // Short class would not match, would raise NoSuchMethodException and would turn off
            // the method-based path for all 56 methods.
            $method_getAgentCollectWithForId_2 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                .getMethod("getAgentCollectWithForId", new Class[]{
                    (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer")),
                    (class$java$util$Locale != null) ? class$java$util$Locale : (class$java$util$Locale = classForName("java.util.Locale")),
                    Short.TYPE
                });

            // Index 3, the five-parameter overload ending in one primitive boolean. Each
            // Boolean.TYPE stands for a primitive boolean, not java.lang.Boolean.
            $method_getAgentCollects_3 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getAgentCollects", new Class[]{
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer")),
                        (class$java$util$Locale != null) ? class$java$util$Locale : (class$java$util$Locale = classForName("java.util.Locale")),
                        (class$com$slb$tt$genSrv$Components$filters$IFdp != null) ? class$com$slb$tt$genSrv$Components$filters$IFdp : (class$com$slb$tt$genSrv$Components$filters$IFdp = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp")),
                        (class$com$slb$tt$genSrv$Components$filters$IFdp != null) ? class$com$slb$tt$genSrv$Components$filters$IFdp : (class$com$slb$tt$genSrv$Components$filters$IFdp = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp")),
                        Boolean.TYPE
                    });

            // Index 4, the six-parameter overload. It differs from index 3 only by a second
            // trailing Boolean.TYPE, and that difference alone is what tells getMethod which
            // overload to return.
            $method_getAgentCollects_4 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getAgentCollects", new Class[]{
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer")),
                        (class$java$util$Locale != null) ? class$java$util$Locale : (class$java$util$Locale = classForName("java.util.Locale")),
                        (class$com$slb$tt$genSrv$Components$filters$IFdp != null) ? class$com$slb$tt$genSrv$Components$filters$IFdp : (class$com$slb$tt$genSrv$Components$filters$IFdp = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp")),
                        (class$com$slb$tt$genSrv$Components$filters$IFdp != null) ? class$com$slb$tt$genSrv$Components$filters$IFdp : (class$com$slb$tt$genSrv$Components$filters$IFdp = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp")),
                        Boolean.TYPE,
                        Boolean.TYPE
                    });

            // Index 5. Three IFdp parameters, each taken from the same cached class once it has
            // been loaded.
            $method_getAgentCollectsTotal_5 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getAgentCollectsTotal", new Class[]{
                        (class$com$slb$tt$genSrv$Components$filters$IFdp != null) ? class$com$slb$tt$genSrv$Components$filters$IFdp : (class$com$slb$tt$genSrv$Components$filters$IFdp = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp")),
                        (class$com$slb$tt$genSrv$Components$filters$IFdp != null) ? class$com$slb$tt$genSrv$Components$filters$IFdp : (class$com$slb$tt$genSrv$Components$filters$IFdp = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp")),
                        (class$com$slb$tt$genSrv$Components$filters$IFdp != null) ? class$com$slb$tt$genSrv$Components$filters$IFdp : (class$com$slb$tt$genSrv$Components$filters$IFdp = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"))
                    });

            // Index 6. It takes the Device overload. The PkgDeviceId form exists only for
            // getHopperOperations, not for this method.
            $method_getAllHopperOperations_6 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getAllHopperOperations", new Class[]{
                        (class$com$slb$tt$genSrv$Services$TreeManager$parking$Device != null) ? class$com$slb$tt$genSrv$Services$TreeManager$parking$Device : (class$com$slb$tt$genSrv$Services$TreeManager$parking$Device = classForName("com.lordevik.tt.genSrv.Services.TreeManager.parking.Device"))
                    });

            // Index 7. An empty Class array selects the zero-parameter method; getMethod would
            // also accept null here.
            $method_getAllPaymentTypeThresholdValues_7 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getAllPaymentTypeThresholdValues", new Class[]{
                        /* No parameters */
                    });

            // Index 8. Set and Locale are interface and class types from java.util, matched
            // exactly as declared on IFinancialServer.
            $method_getCardTypesForDeviceIds_8 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getCardTypesForDeviceIds", new Class[]{
                        (class$java$util$Set != null) ? class$java$util$Set : (class$java$util$Set = classForName("java.util.Set")),
                        (class$java$util$Locale != null) ? class$java$util$Locale : (class$java$util$Locale = classForName("java.util.Locale"))
                    });

            // Index 9, a zero-parameter lookup on IFinancialServer.
            $method_getClientId_9 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getClientId", new Class[]{
                        /* No parameters */
                    });

            // Index 10. It has the same Integer, Locale, short shape as index 2, so it also needs
            // Short.TYPE for its last parameter.
            $method_getCumulatedAgentCollectWithForId_10 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getCumulatedAgentCollectWithForId", new Class[]{
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer")),
                        (class$java$util$Locale != null) ? class$java$util$Locale : (class$java$util$Locale = classForName("java.util.Locale")),
                        Short.TYPE
                    });

            // Index 11. getDebugMask belongs to IRemoteService, so the lookup uses that
            // interface's class. The lookup loads that class here first and caches it for the
            // later IRemoteService entries.
            $method_getDebugMask_11 = ((class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null)
                ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService
                : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
                    .getMethod("getDebugMask", new Class[]{
                        /* No parameters */
                    });

            // Index 12, the getDevice overload taking IExternalReference. The order of the two
            // getDevice entries follows the sorted operations table: the com package type sorts
            // before java.lang.String.
            $method_getDevice_12 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getDevice", new Class[]{
                        (class$com$slb$tt$genSrv$Services$TreeManager$IExternalReference != null) ? class$com$slb$tt$genSrv$Services$TreeManager$IExternalReference : (class$com$slb$tt$genSrv$Services$TreeManager$IExternalReference = classForName("com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference"))
                    });

            // Index 13, the getDevice overload taking a String; a wrong parameter class here would
            // bind field 13 to the wrong overload or fail outright.
            $method_getDevice_13 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getDevice", new Class[]{
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))
                    });

            // Index 14, a zero-parameter method from IRemoteService.
            $method_getDispatcherProxy_14 = ((class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null)
                ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService
                : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
                    .getMethod("getDispatcherProxy", new Class[]{
                        /* No parameters */
                    });

            // Index 15. Integer and String, both reference types, so the boxed Integer class is
            // the right one here.
            $method_getEVIChargeEndSales_15 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getEVIChargeEndSales", new Class[]{
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))
                    });

            // Index 16, the getHopperOperations overload keyed by Device.
            $method_getHopperOperations_16 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getHopperOperations", new Class[]{
                        (class$com$slb$tt$genSrv$Services$TreeManager$parking$Device != null) ? class$com$slb$tt$genSrv$Services$TreeManager$parking$Device : (class$com$slb$tt$genSrv$Services$TreeManager$parking$Device = classForName("com.lordevik.tt.genSrv.Services.TreeManager.parking.Device")),
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer"))
                    });

            // Index 17, the getHopperOperations overload keyed by PkgDeviceId. The two overloads
            // differ only in their first parameter type.
            $method_getHopperOperations_17 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getHopperOperations", new Class[]{
                        (class$com$slb$tt$genSrv$ccf$Parking$frame$PkgDeviceId != null) ? class$com$slb$tt$genSrv$ccf$Parking$frame$PkgDeviceId : (class$com$slb$tt$genSrv$ccf$Parking$frame$PkgDeviceId = classForName("com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId")),
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer"))
                    });

            // Index 18, a zero-parameter method from IRemoteService.
            $method_getId_18 = ((class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null)
                ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService
                : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
                    .getMethod("getId", new Class[]{
                        /* No parameters */
                    });

            // Index 19. The parameters are the concrete MemberFDP and DateRangeFdp classes rather
            // than IFdp, and they must match exactly.
            $method_getMeanDurationTransactions_19 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getMeanDurationTransactions", new Class[]{
                        (class$com$slb$tt$genSrv$Components$filter$MemberFDP != null) ? class$com$slb$tt$genSrv$Components$filter$MemberFDP : (class$com$slb$tt$genSrv$Components$filter$MemberFDP = classForName("com.lordevik.tt.genSrv.Components.filter.MemberFDP")),
                        (class$com$slb$tt$genSrv$Components$filters$impl$DateRangeFdp != null) ? class$com$slb$tt$genSrv$Components$filters$impl$DateRangeFdp : (class$com$slb$tt$genSrv$Components$filters$impl$DateRangeFdp = classForName("com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp"))
                    });

            // Index 20, a zero-parameter method from IRemoteService.
            $method_getPublicProperties_20 = ((class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null)
                ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService
                : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
                    .getMethod("getPublicProperties", new Class[]{
                        /* No parameters */
                    });

            // Index 21. The second parameter is java.lang.Boolean, a boxed object, unlike the
            // primitive booleans of getAgentCollects and getTransactions.
            $method_getResultCollection_21 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getResultCollection", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$IResultSummary != null) ? class$com$slb$tt$genSrv$Services$financial$IResultSummary : (class$com$slb$tt$genSrv$Services$financial$IResultSummary = classForName("com.lordevik.tt.genSrv.Services.financial.IResultSummary")),
                        (class$java$lang$Boolean != null) ? class$java$lang$Boolean : (class$java$lang$Boolean = classForName("java.lang.Boolean"))
                    });

            // Index 22. A PkgDeviceId and a TBasedIndexes, the same type the method returns.
            $method_getTBasedIndexes_22 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getTBasedIndexes", new Class[]{
                        (class$com$slb$tt$genSrv$ccf$Parking$frame$PkgDeviceId != null) ? class$com$slb$tt$genSrv$ccf$Parking$frame$PkgDeviceId : (class$com$slb$tt$genSrv$ccf$Parking$frame$PkgDeviceId = classForName("com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId")),
                        (class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedIndexes != null) ? class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedIndexes : (class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedIndexes = classForName("com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes"))
                    });

            // Index 23, a single TBasedAskForFileAck parameter.
            $method_getTBasedPnDFilesStatuses_23 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getTBasedPnDFilesStatuses", new Class[]{
                        (class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedAskForFileAck != null) ? class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedAskForFileAck : (class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedAskForFileAck = classForName("com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForFileAck"))
                    });

            // Index 24, a single Integer parameter.
            $method_getTransactionBatch_24 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getTransactionBatch", new Class[]{
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer"))
                    });

            // Index 25, a single Integer parameter.
            $method_getTransactionDetail_25 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getTransactionDetail", new Class[]{
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer"))
                    });

            // Index 26, a single IFdp parameter.
            $method_getTransactionTotals_26 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getTransactionTotals", new Class[]{
                        (class$com$slb$tt$genSrv$Components$filters$IFdp != null) ? class$com$slb$tt$genSrv$Components$filters$IFdp : (class$com$slb$tt$genSrv$Components$filters$IFdp = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp"))
                    });

            // Index 27. The trailing Boolean.TYPE is a primitive boolean, so the caller's flag is
            // marshalled as one byte on the fallback path.
            $method_getTransactions_27 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getTransactions", new Class[]{
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer")),
                        (class$java$util$Locale != null) ? class$java$util$Locale : (class$java$util$Locale = classForName("java.util.Locale")),
                        (class$com$slb$tt$genSrv$Components$filters$IFdp != null) ? class$com$slb$tt$genSrv$Components$filters$IFdp : (class$com$slb$tt$genSrv$Components$filters$IFdp = classForName("com.lordevik.tt.genSrv.Components.filters.IFdp")),
                        Boolean.TYPE
                    });

            // Index 28, the longest signature here with seven parameters. The cached String[] and
            // int[] array classes are each used twice, and Date is used twice for the two date
            // bounds.
            $method_getTransactionsDetails_28 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("getTransactionsDetails", new Class[]{
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")),
                        (array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = classForName("[Ljava.lang.String;")),
                        (class$java$util$Date != null) ? class$java$util$Date : (class$java$util$Date = classForName("java.util.Date")),
                        (class$java$util$Date != null) ? class$java$util$Date : (class$java$util$Date = classForName("java.util.Date")),
                        (array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = classForName("[Ljava.lang.String;")),
                        (array$I != null) ? array$I : (array$I = classForName("[I")),
                        (array$I != null) ? array$I : (array$I = classForName("[I"))
                    });

            // Index 29, the three-parameter insertCollects without a Date.
            $method_insertCollects_29 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("insertCollects", new Class[]{
                        (class$java$util$Collection != null) ? class$java$util$Collection : (class$java$util$Collection = classForName("java.util.Collection")),
                        (class$com$slb$tt$genSrv$Services$TreeManager$parking$Device != null) ? class$com$slb$tt$genSrv$Services$TreeManager$parking$Device : (class$com$slb$tt$genSrv$Services$TreeManager$parking$Device = classForName("com.lordevik.tt.genSrv.Services.TreeManager.parking.Device")),
                        (class$com$slb$tt$genSrv$tools$CurrencyUtilities$PKFCurrency != null) ? class$com$slb$tt$genSrv$tools$CurrencyUtilities$PKFCurrency : (class$com$slb$tt$genSrv$tools$CurrencyUtilities$PKFCurrency = classForName("com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency"))
                    });

            // Index 30, the four-parameter insertCollects. Its Date sits between Device and
            // PKFCurrency, and getMethod needs that exact order.
            $method_insertCollects_30 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("insertCollects", new Class[]{
                        (class$java$util$Collection != null) ? class$java$util$Collection : (class$java$util$Collection = classForName("java.util.Collection")),
                        (class$com$slb$tt$genSrv$Services$TreeManager$parking$Device != null) ? class$com$slb$tt$genSrv$Services$TreeManager$parking$Device : (class$com$slb$tt$genSrv$Services$TreeManager$parking$Device = classForName("com.lordevik.tt.genSrv.Services.TreeManager.parking.Device")),
                        (class$java$util$Date != null) ? class$java$util$Date : (class$java$util$Date = classForName("java.util.Date")),
                        (class$com$slb$tt$genSrv$tools$CurrencyUtilities$PKFCurrency != null) ? class$com$slb$tt$genSrv$tools$CurrencyUtilities$PKFCurrency : (class$com$slb$tt$genSrv$tools$CurrencyUtilities$PKFCurrency = classForName("com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency"))
                    });

            // Index 31, a single raw List parameter.
            $method_insertEVIChargeEndSales_31 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("insertEVIChargeEndSales", new Class[]{
                        (class$java$util$List != null) ? class$java$util$List : (class$java$util$List = classForName("java.util.List"))
                    });

            // Index 32, a single raw List parameter.
            $method_insertHopperOperation_32 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("insertHopperOperation", new Class[]{
                        (class$java$util$List != null) ? class$java$util$List : (class$java$util$List = classForName("java.util.List"))
                    });

            // Index 33, a single raw List parameter.
            $method_insertSales_33 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("insertSales", new Class[]{
                        (class$java$util$List != null) ? class$java$util$List : (class$java$util$List = classForName("java.util.List"))
                    });

            // Index 34, a single TBasedFileReceived parameter.
            $method_insertTBasedFile_34 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("insertTBasedFile", new Class[]{
                        (class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedFileReceived != null) ? class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedFileReceived : (class$com$slb$tt$genSrv$ccf$Parking$object$tbased$TBasedFileReceived = classForName("com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived"))
                    });

            // Index 35. It takes and returns a TransactionBatch.
            $method_insertTransactionBatch_35 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("insertTransactionBatch", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$TransactionBatch != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$TransactionBatch : (class$com$slb$tt$genSrv$Services$financial$businessObjects$TransactionBatch = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch"))
                    });

            // Index 36, a single raw Collection parameter.
            $method_insertTransactions_36 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("insertTransactions", new Class[]{
                        (class$java$util$Collection != null) ? class$java$util$Collection : (class$java$util$Collection = classForName("java.util.Collection"))
                    });

            // Index 37. It resolves invokeMethodWithSessionID on ISessionIDInvoker. The parameters
            // are two Strings, a Class[] and an Object[], and it loads the Class[] array class on
            // its first use.
            $method_invokeMethodWithSessionID_37 = ((class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker != null)
                ? class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker
                : (class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker = classForName("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker")))
                    .getMethod("invokeMethodWithSessionID", new Class[]{
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")),
                        (array$Ljava$lang$Class != null) ? array$Ljava$lang$Class : (array$Ljava$lang$Class = classForName("[Ljava.lang.Class;")),
                        (array$Ljava$lang$Object != null) ? array$Ljava$lang$Object : (array$Ljava$lang$Object = classForName("[Ljava.lang.Object;"))
                    });

            // Index 38. It takes the abstract ACollect type, so any subclass instance can be
            // passed when it is called.
            $method_isCollectAlreadyExists_38 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("isCollectAlreadyExists", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect"))
                    });

            // Index 39. It takes CumulatedCollect specifically, not ACollect.
            $method_isCollectAlreadyReceived_39 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("isCollectAlreadyReceived", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$CumulatedCollect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$CumulatedCollect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$CumulatedCollect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.CumulatedCollect"))
                    });

            // Index 40, a single raw List parameter.
            $method_newCollectionsNSQUARE_40 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("newCollectionsNSQUARE", new Class[]{
                        (class$java$util$List != null) ? class$java$util$List : (class$java$util$List = classForName("java.util.List"))
                    });

            // Index 41, a zero-parameter method from IRemoteService.
            $method_ping_41 = ((class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null)
                ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService
                : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
                    .getMethod("ping", new Class[]{
                        /* No parameters */
                    });

            // Index 42. Two Collections and a String.
            $method_processCollectCash_42 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("processCollectCash", new Class[]{
                        (class$java$util$Collection != null) ? class$java$util$Collection : (class$java$util$Collection = classForName("java.util.Collection")),
                        (class$java$util$Collection != null) ? class$java$util$Collection : (class$java$util$Collection = classForName("java.util.Collection")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))
                    });

            // Index 43, the processCollectCorrection overload whose second parameter is an
            // ACollect.
            $method_processCollectCorrection_43 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("processCollectCorrection", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect")),
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))
                    });

            // Index 44, the processCollectCorrection overload whose second parameter is a
            // CollectHistory. It sorts after index 43 because ACollect sorts before
            // CollectHistory.
            $method_processCollectCorrection_44 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("processCollectCorrection", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect")),
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory : (class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))
                    });

            // Index 45. It has the same ACollect, CollectHistory, String, String shape as index
            // 44, under a different method name.
            $method_processCollectManualDrop_45 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("processCollectManualDrop", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$ACollect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect")),
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory : (class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))
                    });

            // Index 46. A concrete Collect followed by two Strings.
            $method_processCollectManualInsert_46 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("processCollectManualInsert", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))
                    });

            // Index 47. The same shape as index 46, so only the method name tells the two lookups
            // apart.
            $method_processCollectManualNoColNbInsert_47 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("processCollectManualNoColNbInsert", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")),
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))
                    });

            // Index 48. Three Collect parameters followed by two CollectHistory parameters, in
            // that order.
            $method_processCollectSplit_48 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("processCollectSplit", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect")),
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect")),
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect : (class$com$slb$tt$genSrv$Services$financial$businessObjects$Collect = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect")),
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory : (class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory")),
                        (class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory != null) ? class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory : (class$com$slb$tt$genSrv$Services$financial$businessObjects$CollectHistory = classForName("com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory"))
                    });

            // Index 49. The second parameter is a primitive int, so Integer.TYPE and not the
            // Integer class.
            $method_purgeTransaction_49 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("purgeTransaction", new Class[]{
                        (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")),
                        Integer.TYPE
                    });

            // Index 50, a single Integer parameter.
            $method_releaseConnection_50 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("releaseConnection", new Class[]{
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer"))
                    });

            // Index 51. setDebugMask is declared on IRemoteService and takes a primitive long,
            // hence Long.TYPE.
            $method_setDebugMask_51 = ((class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null)
                ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService
                : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
                    .getMethod("setDebugMask", new Class[]{
                        Long.TYPE
                    });

            // Index 52, a single Integer parameter.
            $method_setParcs_0x75_52 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("setParcs_0x75", new Class[]{
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer"))
                    });

            // Index 53, a single Integer parameter.
            $method_setParcs_0x76_53 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("setParcs_0x76", new Class[]{
                        (class$java$lang$Integer != null) ? class$java$lang$Integer : (class$java$lang$Integer = classForName("java.lang.Integer"))
                    });

            // Index 54, a single NSQUAREIndex parameter.
            $method_synchronizeNSQUARE_54 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("synchronizeNSQUARE", new Class[]{
                        (class$com$slb$tt$genSrv$Services$financial$NSQUAREIndex != null) ? class$com$slb$tt$genSrv$Services$financial$NSQUAREIndex : (class$com$slb$tt$genSrv$Services$financial$NSQUAREIndex = classForName("com.lordevik.tt.genSrv.Services.financial.NSQUAREIndex"))
                    });

            // Index 55, the last entry. If this lookup succeeds, the try block ends with
            // useNewInvoke still true.
            $method_updateAllPaymentTypeThresholdValues_55 = ((class$com$slb$tt$genSrv$Services$financial$IFinancialServer != null)
                ? class$com$slb$tt$genSrv$Services$financial$IFinancialServer
                : (class$com$slb$tt$genSrv$Services$financial$IFinancialServer = classForName("com.lordevik.tt.genSrv.Services.financial.IFinancialServer")))
                    .getMethod("updateAllPaymentTypeThresholdValues", new Class[]{
                        (class$java$util$HashMap != null) ? class$java$util$HashMap : (class$java$util$HashMap = classForName("java.util.HashMap"))
                    });
        } catch (NoSuchMethodException e) {
            // Reached when the check or any lookup fails. Every method then uses newCall with its
            // operations index and interfaceHash. Method fields assigned before the failure stay
            // set but are not read.
            useNewInvoke = false;
        }
    }
    
    /**
     * Builds the stub without a RemoteRef. Every method below calls through the inherited ref, so
     * one must be in place before any call; RemoteObject's deserialization restores it for stubs
     * received from elsewhere.
     */
    public FinancialServer_Stub()
    {
        super();
    }
    
    /**
     * Binds this stub to the given RemoteRef, which every method then uses for newCall, invoke and
     * done.
     */
    public FinancialServer_Stub(RemoteRef paramRemoteRef)
    {
        super(paramRemoteRef);
    }
    
    /**
     * Operation 0. On the method-based path the single argument is placed in a one-element array
     * and the reply is cast to Boolean. On the operation-number path the argument is written with
     * writeObject and the reply is read back with readObject.
     */
    public Boolean acceptObj(F6SaoObject saoObject) throws FailedRequestException, RemoteException
    {
        // One try covers both paths, so exceptions from either one pass through the same catch
        // chain and reach the caller with the same types.
        try {
            if (useNewInvoke) {
                Object[] params = { saoObject };
                // The long argument is the per-method hash RemoteRef.invoke uses to identify
                // acceptObj(F6SaoObject) at the server. It must stay paired with
                // $method_acceptObj_0.
                return (Boolean) ref.invoke(this, $method_acceptObj_0, params, -7857120742109010761L);
            } else {
                // Opens call number 0 tagged with interfaceHash. Arguments must be written to this
                // call's output stream before ref.invoke(call), which runs the call and makes the
                // reply stream readable.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 0, interfaceHash);
                try {
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(saoObject);
                } catch (java.io.IOException localIOException1) {
                    // MarshalException is a RemoteException, so a failure to serialize saoObject
                    // reaches the caller as a RemoteException through the catch chain below.
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                // Runs the call; an exception raised by the server comes out of this call, before
                // any reply is read.
                ref.invoke(localRemoteCall);
                try {
                    java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                    // The cast assumes the server replied with a Boolean. A different type would
                    // raise ClassCastException, which the RuntimeException catch passes on
                    // unchanged.
                    return (Boolean)localObjectInput.readObject();
                } catch (java.io.IOException localIOException2) {
                    throw new UnmarshalException("error unmarshalling return", localIOException2);
                } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                    // A reply class missing on the client is also reported as UnmarshalException,
                    // so callers see only RemoteException subtypes for transport problems.
                    throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
                } finally {
                    // done runs in finally, so the call is released whether reading the reply
                    // succeeds or fails. It sits inside the reply block, so it runs only after
                    // invoke has returned.
                    ref.done(localRemoteCall);
                }
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            // RuntimeException is caught first so it is rethrown as is; without this clause the
            // final Exception catch would wrap it in UnexpectedException.
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            // FailedRequestException is declared by acceptObj, so it passes through unchanged
            // rather than being wrapped.
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            // Any checked exception the signature cannot declare is wrapped, so callers only ever
            // see RuntimeException, RemoteException or FailedRequestException.
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }

    /**
     * Loads a class by name for the static initializer. A missing class becomes
     * NoClassDefFoundError, an Error, so the NoSuchMethodException handler does not catch it.
     * Class initialization then fails instead of quietly falling back to the operation-number
     * path.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }
    
    /**
     * Operation 1, with no return value. It declares only RemoteException, so a checked exception
     * from the server other than RemoteException reaches the caller wrapped in
     * UnexpectedException.
     */
    public void fireEvent(DispatchableEvent event) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { event };
                // The return value of invoke is ignored, since the remote method is void.
                ref.invoke(this, $method_fireEvent_1, params, 662520163406235399L);
            } else {
                // Opens call number 1. On this path nothing is read back after invoke, because a
                // void method has no reply value.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 1, interfaceHash);
                try {
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(event);
                } catch (java.io.IOException localIOException) {
                    throw new MarshalException("error marshalling arguments", localIOException);
                }
                ref.invoke(localRemoteCall);
                // done is called directly after invoke rather than in a finally, so it is reached
                // only when invoke returns normally.
                ref.done(localRemoteCall);
            } 
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }          
    }
    
    /**
     * Operation 2. The third argument is a primitive short, so each path encodes it differently:
     * boxed in the array on one path, written with writeShort on the other.
     */
    public ACollect getAgentCollectWithForId(Integer id, Locale locale, short shortValue) throws FailedRequestException, RemoteException
    {
        try {

            if (useNewInvoke) {
                // Short.valueOf boxes the short because an Object[] can hold only references. The
                // reference marshals it by the short parameter type of the Method.
                Object[] params = { id, locale, Short.valueOf(shortValue) };
                return (ACollect) ref.invoke(this, $method_getAgentCollectWithForId_2, params, 7023332451097232376L);
            }

            // Unlike acceptObj, this method has no else branch: the method-based path returns
            // early and falls through here only when useNewInvoke is false.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 2, interfaceHash);
            try{
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(id);
                localObjectOutput.writeObject(locale);
                // writeShort rather than writeObject because the parameter is primitive. The
                // server reads exactly two bytes at this point, so the encoding must match the
                // declared type.
                localObjectOutput.writeShort(shortValue);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                // The reply is cast to the abstract ACollect. The object deserialized here may be
                // any subclass.
                return (ACollect)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            // FailedRequestException is declared here, so it passes through; any other checked
            // exception is wrapped below.
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 3, the five-argument getAgentCollects. The two IFdp filters are serialized in the
     * order given, so swapping firstFdp and secondFdp changes what the server receives.
     */
    public CollectionContainer getAgentCollects(Integer id, Locale locale, IFdp firstFdp, IFdp secondFdp, boolean flag) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // The primitive flag is boxed as Boolean.TRUE or Boolean.FALSE, which has the same
                // effect as Boolean.valueOf(flag) and reuses the shared instances.
                Object[] params = { id, locale, firstFdp, secondFdp, flag ? Boolean.TRUE : Boolean.FALSE };
                return (CollectionContainer) ref.invoke(this, $method_getAgentCollects_3, params, 6592238502808211726L);
            }
            // Call number 3 matches the five-parameter entry in operations, not the six-parameter
            // one at 4.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 3, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(id);
                localObjectOutput.writeObject(locale);
                localObjectOutput.writeObject(firstFdp);
                localObjectOutput.writeObject(secondFdp);
                // writeBoolean sends a single byte for the primitive flag. A null IFdp above is
                // serialized as a null reference, so whether null filters are accepted is decided
                // by the server.
                localObjectOutput.writeBoolean(flag);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (CollectionContainer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 4, the six-argument getAgentCollects. It behaves like operation 3 but sends a
     * second primitive flag after the first.
     */
    public CollectionContainer getAgentCollects(Integer id, Locale locale, IFdp firstFdp, IFdp secondFdp, boolean flag, boolean secondFlag) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Both flags are boxed in declaration order. Their position in the array must
                // match the Method's last two Boolean.TYPE parameters.
                Object[] params = { id, locale, firstFdp, secondFdp, flag ? Boolean.TRUE : Boolean.FALSE, secondFlag ? Boolean.TRUE : Boolean.FALSE };
                return (CollectionContainer) ref.invoke(this, $method_getAgentCollects_4, params, 49576278520857746L);
            }
            RemoteCall localRemoteCall = ref.newCall(this, operations, 4, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(id);
                localObjectOutput.writeObject(locale);
                localObjectOutput.writeObject(firstFdp);
                localObjectOutput.writeObject(secondFdp);
                localObjectOutput.writeBoolean(flag);
                // The second flag is written after the first, each as one byte; the server reads
                // them back in the same order.
                localObjectOutput.writeBoolean(secondFlag);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (CollectionContainer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 5. It sends three IFdp filters in argument order and returns a CollectTotalValues.
     */
    public CollectTotalValues getAgentCollectsTotal(IFdp firstFdp, IFdp secondFdp, IFdp thirdFdp) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { firstFdp, secondFdp, thirdFdp };
                // The cast expects CollectTotalValues; a reply of another type fails with
                // ClassCastException, which is rethrown unchanged.
                return (CollectTotalValues) ref.invoke(this, $method_getAgentCollectsTotal_5, params, 736080457297031717L);
            }

            // Call number 5. The three writeObject calls below must stay in parameter order.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 5, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(firstFdp);
                localObjectOutput.writeObject(secondFdp);
                localObjectOutput.writeObject(thirdFdp);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (CollectTotalValues)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 6. It declares only RemoteException, so a checked exception such as
     * FailedRequestException raised by the server arrives wrapped in UnexpectedException.
     */
    public List getAllHopperOperations(Device device) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { device };
                // The raw List is cast without an element type, so element types are checked only
                // when the caller reads the entries.
                return (List) ref.invoke(this, $method_getAllHopperOperations_6, params, 3659399960455176259L);
            }
            // Call number 6, with a single Device argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 6, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(device);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (List)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 7, with no arguments. The fallback path skips the output stream entirely and goes
     * straight from newCall to invoke.
     */
    public HashMap getAllPaymentTypeThresholdValues() throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // No parameters, so the argument array is null rather than allocated.
                Object[] params = null;
                return (HashMap) ref.invoke(this, $method_getAllPaymentTypeThresholdValues_7, params, -5650013194792294550L);
            }
            // Call number 7. No arguments are written, so invoke follows newCall directly.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 7, interfaceHash);
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                // The reply is cast to HashMap specifically. A server returning some other Map
                // type would raise ClassCastException.
                return (HashMap)localObjectInput.readObject();
            } catch (java.io.IOException localIOException) {
                throw new UnmarshalException("error unmarshalling return", localIOException);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 8. It sends a Set of device ids and a Locale and returns a raw Map. It declares
     * only RemoteException.
     */
    public Map getCardTypesForDeviceIds(Set deviceIds, Locale locale) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { deviceIds, locale };
                // The Set is serialized as a whole, so the server works on its own copy and
                // changes it makes are not seen in deviceIds.
                return (Map) ref.invoke(this, $method_getCardTypesForDeviceIds_8, params, 1654628629815986068L);
            }
            // Call number 8. deviceIds is written before locale, matching the parameter order of
            // the signature.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 8, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(deviceIds);
                localObjectOutput.writeObject(locale);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Map)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 9, no arguments. The Integer is read as an object, so the server may return null.
     */
    public Integer getClientId() throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = null;
                // The reply is cast to the boxed Integer, so a null reply reaches the caller as
                // null.
                return (Integer) ref.invoke(this, $method_getClientId_9, params, 8955123838792722995L);
            }
            // Call number 9, with no argument stream.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 9, interfaceHash);
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Integer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException) {
                throw new UnmarshalException("error unmarshalling return", localIOException);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 10. It has the same argument shape and encoding as operation 2, a short sent last,
     * but a different method identity.
     */
    public ACollect getCumulatedAgentCollectWithForId(Integer id, Locale locale, short shortValue) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // The short is boxed to Short for the array and marshalled according to the
                // Method's Short.TYPE parameter.
                Object[] params = { id, locale, Short.valueOf(shortValue) };
                return (ACollect) ref.invoke(this, $method_getCumulatedAgentCollectWithForId_10, params, -1370383379466405278L);
            }
            RemoteCall localRemoteCall = ref.newCall(this, operations, 10, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(id);
                localObjectOutput.writeObject(locale);
                // The short is again written as two raw bytes after the two objects.
                localObjectOutput.writeShort(shortValue);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (ACollect)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 11, which returns a primitive long. On the method-based path the reply arrives as
     * a Long and is unboxed by the cast; on the fallback path it is read as eight raw bytes.
     */
    public long getDebugMask() throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = null;
                // The cast to Long and the automatic unboxing produce the long result. A null
                // reply would throw NullPointerException here.
                return (Long) ref.invoke(this, $method_getDebugMask_11, params, 8849352037696247445L);
            }
            RemoteCall localRemoteCall = ref.newCall(this, operations, 11, interfaceHash);
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                // readLong reads the primitive straight from the stream, which is why this method
                // has no ClassNotFoundException handler.
                return localObjectInput.readLong();
            } catch (java.io.IOException localIOException) {
                throw new UnmarshalException("error unmarshalling return", localIOException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 12, the lookup by IExternalReference. It declares both AbortedRequestException and
     * FailedRequestException, and each passes through unwrapped.
     */
    public Device getDevice(IExternalReference reference) throws AbortedRequestException, FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { reference };
                // Which getDevice runs at the server depends on this Method field and hash, not on
                // the runtime type of reference.
                return (Device) ref.invoke(this, $method_getDevice_12, params, 4697545296046462544L);
            }
            // Call number 12. Calling getDevice with a String argument compiles to the other
            // overload and uses call number 13.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 12, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(reference);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Device)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException localAbortedRequestException) {
            // AbortedRequestException is declared here, so it is rethrown as is instead of being
            // wrapped as an undeclared checked exception.
            throw localAbortedRequestException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 13, the lookup by String identifier. Its exception handling is the same as
     * operation 12.
     */
    public Device getDevice(String identifier) throws AbortedRequestException, FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { identifier };
                // A null identifier is sent as a null reference; how the server treats it is not
                // decided here.
                return (Device) ref.invoke(this, $method_getDevice_13, params, -3409510605409801821L);
            } else {
                // Call number 13, with a single String argument.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 13, interfaceHash);
                try {
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(identifier);
                } catch (java.io.IOException localIOException1) {
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                ref.invoke(localRemoteCall);
                try {
                    java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                    return (Device)localObjectInput.readObject();
                } catch (java.io.IOException localIOException2) {
                    throw new UnmarshalException("error unmarshalling return", localIOException2);
                } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                    throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
                } finally {
                    ref.done(localRemoteCall);
                }
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException localAbortedRequestException) {
            throw localAbortedRequestException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 14, no arguments. It returns the object deserialized from the reply, cast to
     * IRemoteEventDispatcherProxy.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = null;
                // A reply that does not implement IRemoteEventDispatcherProxy fails here with
                // ClassCastException.
                return (IRemoteEventDispatcherProxy) ref.invoke(this, $method_getDispatcherProxy_14, params, -3526102183012482597L);
            }
            // Call number 14, with no argument stream.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 14, interfaceHash);
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (IRemoteEventDispatcherProxy)localObjectInput.readObject();
            } catch (java.io.IOException localIOException) {
                throw new UnmarshalException("error unmarshalling return", localIOException);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 15. It sends an Integer and a String. It declares StorableException and
     * FailedRequestException and passes both through.
     */
    public EVIChargeEndSale getEVIChargeEndSales(Integer id, String key) throws StorableException, FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { id, key };
                // The two arguments go in declaration order: id first, then key.
                return (EVIChargeEndSale) ref.invoke(this, $method_getEVIChargeEndSales_15, params, 677253354642975220L);
            }
            RemoteCall localRemoteCall = ref.newCall(this, operations, 15, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(id);
                localObjectOutput.writeObject(key);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (EVIChargeEndSale)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.Components.entities.StorableException localStorableException) {
            // StorableException is declared here, so it reaches the caller directly; only other
            // checked exceptions are wrapped.
            throw localStorableException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 16, hopper operations selected by Device and Integer. It declares only
     * RemoteException.
     */
    public List getHopperOperations(Device device, Integer id) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { device, id };
                // The Device is serialized by value, so the server sees a copy of the caller's
                // object.
                return (List) ref.invoke(this, $method_getHopperOperations_16, params, 531203992306467778L);
            }
            // Call number 16. Device is written before id, as in the signature.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 16, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(device);
                localObjectOutput.writeObject(id);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (List)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 17, hopper operations selected by PkgDeviceId and Integer. It matches operation 16
     * apart from the type of its first argument.
     */
    public List getHopperOperations(PkgDeviceId deviceId, Integer id) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { deviceId, id };
                // A different hash from operation 16 keeps the two overloads apart on the
                // method-based path.
                return (List) ref.invoke(this, $method_getHopperOperations_17, params, -3047146248494715844L);
            }
            // Call number 17. Sending the wrong number here would run the Device overload with a
            // PkgDeviceId argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 17, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(deviceId);
                localObjectOutput.writeObject(id);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (List)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 18, no arguments, returning a String.
     */
    public String getId() throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = null;
                // The String comes back deserialized; a null reply is returned as null.
                return (String) ref.invoke(this, $method_getId_18, params, -2624672516422252640L);
            }
            // Call number 18, with no argument stream.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 18, interfaceHash);
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (String)localObjectInput.readObject();
            } catch (java.io.IOException localIOException) {
                throw new UnmarshalException("error unmarshalling return", localIOException);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 19. It declares throws Exception and has no surrounding catch chain, so every
     * exception, checked or not, reaches the caller unchanged, including those from ref.invoke.
     */
    public TransactionsNbAndDuration getMeanDurationTransactions(MemberFDP memberFdp, DateRangeFdp dateRangeFdp) throws Exception
    {
        if (useNewInvoke) {
            Object[] params = {memberFdp, dateRangeFdp};
            // The MemberFDP and DateRangeFdp go in declaration order; the Method is bound to these
            // concrete classes, not to IFdp.
            return (TransactionsNbAndDuration) ref.invoke(this, $method_getMeanDurationTransactions_19, params, -1294642757867239248L);
        }
        // Call number 19. MarshalException and UnmarshalException are still raised below for
        // stream failures, but nothing wraps other exceptions.
        RemoteCall localRemoteCall = ref.newCall(this, operations, 19, interfaceHash);
        try {
            java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
            localObjectOutput.writeObject(memberFdp);
            localObjectOutput.writeObject(dateRangeFdp);
        } catch (java.io.IOException localIOException1) {
            throw new MarshalException("error marshalling arguments", localIOException1);
        }
        ref.invoke(localRemoteCall);
        try {
            java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
            return (TransactionsNbAndDuration)localObjectInput.readObject();
        } catch (java.io.IOException localIOException2) {
            throw new UnmarshalException("error unmarshalling return", localIOException2);
        } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
            throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
        } finally {
            // done is still guaranteed after a successful invoke even though the method has no
            // outer try.
            ref.done(localRemoteCall);
        }    
    }
    
    /**
     * Operation 20, no arguments, returning a Properties object deserialized from the reply.
     */
    public Properties getPublicProperties() throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = null;
                // The Properties is a copy, so changing it does not affect the server's values.
                return (Properties) ref.invoke(this, $method_getPublicProperties_20, params, -895610104235844413L);
            }
            // Call number 20, with no argument stream.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 20, interfaceHash);
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Properties)localObjectInput.readObject();
            } catch (java.io.IOException localIOException) {
                throw new UnmarshalException("error unmarshalling return", localIOException);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 21. The second argument is a boxed Boolean, written with writeObject, so unlike
     * the primitive flags elsewhere it can be null.
     */
    public CollectionContainer getResultCollection(IResultSummary summary, Boolean flag) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { summary, flag };
                // flag is put in the array as is, with no conversion, because its declared type is
                // already an object type.
                return (CollectionContainer) ref.invoke(this, $method_getResultCollection_21, params, -5430274245871826727L);
            }
            RemoteCall localRemoteCall = ref.newCall(this, operations, 21, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(summary);
                // writeObject is used for flag rather than writeBoolean, which keeps the
                // three-state Boolean, null included, across the call.
                localObjectOutput.writeObject(flag);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (CollectionContainer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 22. It sends a device id and a TBasedIndexes and returns a TBasedIndexes
     * deserialized from the reply. Because the arguments are passed by value, server-side changes
     * show up only in the return value.
     */
    public TBasedIndexes getTBasedIndexes(PkgDeviceId deviceId, TBasedIndexes indexes) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { deviceId, indexes };
                // The returned TBasedIndexes is a new object, not the indexes argument, even when
                // the server returns the object it received.
                return (TBasedIndexes) ref.invoke(this, $method_getTBasedIndexes_22, params, -7284646109248381302L);
            }

            // Call number 22. deviceId is written before indexes.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 22, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(deviceId);
                localObjectOutput.writeObject(indexes);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (TBasedIndexes)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 23. It sends one TBasedAskForFileAck and returns a TBasedPnDFilesStatuses. It
     * declares only RemoteException.
     */
    public TBasedPnDFilesStatuses getTBasedPnDFilesStatuses(TBasedAskForFileAck ack) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { ack };
                // A reply of another type raises ClassCastException, which is rethrown unchanged.
                return (TBasedPnDFilesStatuses) ref.invoke(this, $method_getTBasedPnDFilesStatuses_23, params, 2166549115838097171L);
            }
            // Call number 23, with a single argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 23, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(ack);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (TBasedPnDFilesStatuses)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 24. It declares throws Exception and has no catch chain, so server exceptions and
     * stream failures propagate without being wrapped in UnexpectedException.
     */
    public TransactionBatch getTransactionBatch(Integer batchId) throws Exception
    {
        if (useNewInvoke) {
            Object[] params = { batchId };
            // batchId is sent as a boxed Integer and can therefore be null.
            return (TransactionBatch) ref.invoke(this, $method_getTransactionBatch_24, params, -7628575367131260182L);
        }
        // Call number 24. The method returns whatever TransactionBatch the server sends back, or
        // null.
        RemoteCall localRemoteCall = ref.newCall(this, operations, 24, interfaceHash);
        try {
            java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
            localObjectOutput.writeObject(batchId);
        } catch (java.io.IOException localIOException1) {
            throw new MarshalException("error marshalling arguments", localIOException1);
        }
        ref.invoke(localRemoteCall);
        try {
            java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
            return (TransactionBatch)localObjectInput.readObject();
        } catch (java.io.IOException localIOException2) {
            throw new UnmarshalException("error unmarshalling return", localIOException2);
        } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
            throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
        } finally {
            ref.done(localRemoteCall);
        }
    }
    
    /**
     * Operation 25. It sends a transaction id and returns a Sale. It declares only
     * RemoteException.
     */
    public Sale getTransactionDetail(Integer transactionId) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { transactionId };
                // The reply is cast to Sale, so the server must return Sale or a subclass.
                return (Sale) ref.invoke(this, $method_getTransactionDetail_25, params, -5803642642349472500L);
            }
            // Call number 25, with a single Integer argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 25, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(transactionId);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Sale)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 26. It sends one IFdp filter and returns a raw List. It declares only
     * RemoteException.
     */
    public List getTransactionTotals(IFdp fdp) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { fdp };
                // The list elements are not type-checked here; a wrong element type surfaces only
                // when the caller reads them.
                return (List) ref.invoke(this, $method_getTransactionTotals_26, params, -1478270929259521027L);
            }
            // Call number 26, with a single argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 26, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(fdp);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (List)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 27. It sends id, locale, filter and a primitive flag, and returns a
     * CollectionContainer. FailedRequestException passes through.
     */
    public CollectionContainer getTransactions(Integer id, Locale locale, IFdp fdp, boolean flag) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { id, locale, fdp, flag ? Boolean.TRUE : Boolean.FALSE };
                // The boolean is boxed with the shared Boolean constants so it fits the Object
                // array.
                return (CollectionContainer) ref.invoke(this, $method_getTransactions_27, params, -2947972504553709590L);
            }
            RemoteCall localRemoteCall = ref.newCall(this, operations, 27, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(id);
                localObjectOutput.writeObject(locale);
                localObjectOutput.writeObject(fdp);
                // The flag goes last as one raw byte, after the three serialized objects.
                localObjectOutput.writeBoolean(flag);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (CollectionContainer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 28, with seven arguments: a String, two String arrays, two Dates and two int
     * arrays. Arrays are serialized whole, so the server works on copies.
     */
    public List getTransactionsDetails(String text, String[] firstValues, Date firstDate, Date secondDate, String[] secondValues, int[] firstNumbers, int[] secondNumbers) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { text, firstValues, firstDate, secondDate, secondValues, firstNumbers, secondNumbers };
                // The two Dates are sent as is, and their order decides which bound the server
                // receives first.
                return (List) ref.invoke(this, $method_getTransactionsDetails_28, params, 5330905851888979797L);
            }
            // Call number 28. The seven writes below must keep exactly the parameter order of the
            // signature.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 28, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(text);
                localObjectOutput.writeObject(firstValues);
                localObjectOutput.writeObject(firstDate);
                localObjectOutput.writeObject(secondDate);
                localObjectOutput.writeObject(secondValues);
                // The int arrays go through writeObject like the other objects, not as separate
                // ints, so a null array stays null on the server.
                localObjectOutput.writeObject(firstNumbers);
                localObjectOutput.writeObject(secondNumbers);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (List)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 29, void. It sends collects, device and currency. A FailedRequestException from
     * the server passes through unchanged.
     */
    public void insertCollects(Collection collects, Device device, PKFCurrency currency) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { collects, device, currency };
                // The void result of invoke is discarded.
                ref.invoke(this, $method_insertCollects_29, params, 5085813106780452771L);
            } else {
                // Call number 29, the three-argument overload. The overload with a Date uses call
                // number 30.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 29, interfaceHash);
                try {
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(collects);
                    localObjectOutput.writeObject(device);
                    localObjectOutput.writeObject(currency);
                } catch (java.io.IOException localIOException1) {
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                ref.invoke(localRemoteCall);
                // done is called after invoke returns normally, with no finally around it, just as
                // in the other void methods here.
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 30, void. It is the insertCollects overload with a Date between device and
     * currency.
     */
    public void insertCollects(Collection collects, Device device, Date date, PKFCurrency currency) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { collects, device, date, currency };
                // The Date is sent as the third element, matching the Method's parameter order.
                ref.invoke(this, $method_insertCollects_30, params, 8592705713764055036L);
            } else {
                // Call number 30. The Date is written third, as in the signature.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 30, interfaceHash);
                try {
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(collects);
                    localObjectOutput.writeObject(device);
                    localObjectOutput.writeObject(date);
                    localObjectOutput.writeObject(currency);
                } catch (java.io.IOException localIOException1) {
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                ref.invoke(localRemoteCall);
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 31. It sends a raw List and returns a Boolean. StorableException and
     * FailedRequestException both pass through.
     */
    public Boolean insertEVIChargeEndSales(List sales) throws StorableException, FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { sales };
                // The reply is a boxed Boolean, so null is possible and is returned as is.
                return (Boolean) ref.invoke(this, $method_insertEVIChargeEndSales_31, params, 4962267800458579370L);
            }
            // Call number 31, with a single List argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 31, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(sales);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Boolean)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.Components.entities.StorableException localStorableException) {
            throw localStorableException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 32. It declares StorableException but not FailedRequestException, so a
     * FailedRequestException from the server would arrive wrapped in UnexpectedException.
     */
    public Boolean insertHopperOperation(List hopperOperations) throws StorableException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { hopperOperations };
                // The Boolean reply is returned without unboxing.
                return (Boolean) ref.invoke(this, $method_insertHopperOperation_32, params, 2650462899553247979L);
            }

            // Call number 32, with a single List argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 32, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(hopperOperations);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Boolean)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }

        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.Components.entities.StorableException localStorableException) {
            throw localStorableException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 33. It sends a raw List of sales and returns a Boolean. Its exception handling is
     * the same as operation 31.
     */
    public Boolean insertSales(List sales) throws StorableException, FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { sales };
                // The list is serialized as a whole, so the server's changes to its elements are
                // not reflected in sales.
                return (Boolean) ref.invoke(this, $method_insertSales_33, params, -3647420932370188502L);
            }

            // Call number 33, with a single List argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 33, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(sales);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Boolean)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.Components.entities.StorableException localStorableException) {
            throw localStorableException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 34, void. It sends one TBasedFileReceived and passes FailedRequestException
     * through.
     */
    public void insertTBasedFile(TBasedFileReceived fileReceived) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { fileReceived };
                // No reply value is read; the call only confirms that the server accepted the
                // request.
                ref.invoke(this, $method_insertTBasedFile_34, params, 9172360559422460976L);
            } else {
                // Call number 34. done is reached only after a normal return from invoke.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 34, interfaceHash);
                try {
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(fileReceived);
                } catch (java.io.IOException localIOException1) {
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                ref.invoke(localRemoteCall);
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 35. It sends a batch and returns the TransactionBatch from the server's reply.
     * That reply is a separate object, so values set by the server are seen only through the
     * return value and never in batch.
     */
    public TransactionBatch insertTransactionBatch(TransactionBatch batch) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { batch };
                // The returned batch is a deserialized copy and is never the same instance as the
                // argument.
                return (TransactionBatch) ref.invoke(this, $method_insertTransactionBatch_35, params, -4549137084205038419L);
            }

            // Call number 35, with a single argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 35, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(batch);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (TransactionBatch)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 36, void. It sends a raw Collection and passes FailedRequestException through.
     */
    public void insertTransactions(Collection transactions) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { transactions };
                // The Collection is marshalled whole by the reference for this single-parameter
                // Method.
                ref.invoke(this, $method_insertTransactions_36, params, -5602151955319880674L);
            } else {
                // Call number 36, with a single Collection argument.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 36, interfaceHash);
                try {
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(transactions);
                } catch (java.io.IOException localIOException1) {
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                ref.invoke(localRemoteCall);
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 37. It sends a session id, a method name, parameter types and arguments, and
     * returns the reply uncast as Object. It declares throws Exception and has no catch chain, so
     * every exception reaches the caller unwrapped.
     */
    public Object invokeMethodWithSessionID(String sessionId, String methodName, Class[] parameterTypes, Object[] arguments) throws Exception, RemoteException
    {
        if (useNewInvoke) {
            Object[] params = { sessionId, methodName, parameterTypes, arguments };
            // The reply is returned as Object with no cast, so the caller decides its type.
            return ref.invoke(this, $method_invokeMethodWithSessionID_37, params, -5933103129758240849L);
        }
        // Call number 37. parameterTypes is serialized as a Class[], so each class it names must
        // be loadable where it is deserialized.
        RemoteCall localRemoteCall = ref.newCall(this, operations, 37, interfaceHash);
        try {
            java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
            localObjectOutput.writeObject(sessionId);
            localObjectOutput.writeObject(methodName);
            localObjectOutput.writeObject(parameterTypes);
            // arguments is written as one Object[], so its element order must line up with
            // parameterTypes.
            localObjectOutput.writeObject(arguments);
        } catch (java.io.IOException localIOException1) {
            throw new MarshalException("error marshalling arguments", localIOException1);
        }
        ref.invoke(localRemoteCall);
        try {
            java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
            return localObjectInput.readObject();
        } catch (java.io.IOException localIOException2) {
            throw new UnmarshalException("error unmarshalling return", localIOException2);
        } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
            throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
        } finally {
            ref.done(localRemoteCall);
        }
    }
    
    /**
     * Operation 38, which returns a primitive boolean. On the method-based path the Boolean reply
     * is unboxed; on the fallback path a single raw byte is read.
     */
    public boolean isCollectAlreadyExists(ACollect collect) throws StorableException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { collect };
                // The cast to Boolean is unboxed to produce the primitive result, so a null reply
                // would throw NullPointerException.
                return (Boolean) ref.invoke(this, $method_isCollectAlreadyExists_38, params, -1447313475804752113L);
            }

            // Call number 38, with one ACollect argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 38, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(collect);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                // readBoolean reads the primitive directly, so no ClassNotFoundException handler
                // is needed.
                return localObjectInput.readBoolean();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.Components.entities.StorableException localStorableException) {
            throw localStorableException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 39. It returns a boxed Boolean and declares throws Exception with no catch chain,
     * so exceptions reach the caller unchanged.
     */
    public Boolean isCollectAlreadyReceived(CumulatedCollect collect) throws Exception
    {
        if (useNewInvoke) {
            Object[] params = { collect };
            // The Boolean is returned without unboxing, so a null reply stays null.
            return (Boolean) ref.invoke(this, $method_isCollectAlreadyReceived_39, params, -2412340612776665943L);
        }
        // Call number 39, with one CumulatedCollect argument.
        RemoteCall localRemoteCall = ref.newCall(this, operations, 39, interfaceHash);
        try {
            java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
            localObjectOutput.writeObject(collect);
        } catch (java.io.IOException localIOException1) {
            throw new MarshalException("error marshalling arguments", localIOException1);
        }
        ref.invoke(localRemoteCall);
        try {
            java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
            return (Boolean)localObjectInput.readObject();
        } catch (java.io.IOException localIOException2) {
            throw new UnmarshalException("error unmarshalling return", localIOException2);
        } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
            throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
        } finally {
            ref.done(localRemoteCall);
        }
    }
    
    /**
     * Operation 40. It sends a raw List and returns a Boolean. StorableException and
     * FailedRequestException pass through.
     */
    public Boolean newCollectionsNSQUARE(List collections) throws StorableException, FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { collections };
                // The Boolean reply is returned as is.
                return (Boolean) ref.invoke(this, $method_newCollectionsNSQUARE_40, params, 2982241637611041048L);
            }
            // Call number 40, with a single List argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 40, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(collections);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Boolean)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.Components.entities.StorableException localStorableException) {
            throw localStorableException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 41, with no arguments and no result. A normal return shows only that the round
     * trip to the server completed.
     */
    public void ping() throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = null;
                // The null result of the void remote method is ignored.
                ref.invoke(this, $method_ping_41, params, 5866401369815527589L);
            } else {
                // Call number 41. Nothing is written or read: the call goes from newCall to invoke
                // to done.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 41, interfaceHash);
                ref.invoke(localRemoteCall);
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 42. It sends two Collections and a String and returns an Integer. It declares only
     * RemoteException.
     */
    public Integer processCollectCash(Collection collects, Collection otherCollects, String value) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { collects, otherCollects, value };
                // The two Collections go in the order given: collects first, then otherCollects.
                return (Integer) ref.invoke(this, $method_processCollectCash_42, params, 4424235472932766564L);
            }
            // Call number 42. The argument order below must match the signature.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 42, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(collects);
                localObjectOutput.writeObject(otherCollects);
                localObjectOutput.writeObject(value);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Integer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 43, the processCollectCorrection overload whose second argument is an ACollect.
     * The compile-time type of the second argument decides whether a call lands here or in
     * operation 44.
     */
    public Integer processCollectCorrection(ACollect collect, ACollect otherCollect, String firstValue, String secondValue) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { collect, otherCollect, firstValue, secondValue };
                // Its hash differs from operation 44's, so each overload reaches its own server
                // method.
                return (Integer) ref.invoke(this, $method_processCollectCorrection_43, params, -7607977824376069384L);
            }
            // Call number 43. collect and otherCollect are both serialized as objects before the
            // two Strings.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 43, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(collect);
                localObjectOutput.writeObject(otherCollect);
                localObjectOutput.writeObject(firstValue);
                localObjectOutput.writeObject(secondValue);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Integer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 44, the processCollectCorrection overload whose second argument is a
     * CollectHistory.
     */
    public Integer processCollectCorrection(ACollect collect, CollectHistory history, String firstValue, String secondValue) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { collect, history, firstValue, secondValue };
                // The array holds the history in second place, matching the CollectHistory
                // parameter of this Method.
                return (Integer) ref.invoke(this, $method_processCollectCorrection_44, params, -2583002704231591173L);
            }
            // Call number 44. Using 43 here would make the server read a CollectHistory where it
            // expects an ACollect.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 44, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(collect);
                localObjectOutput.writeObject(history);
                localObjectOutput.writeObject(firstValue);
                localObjectOutput.writeObject(secondValue);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Integer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 45. It has the same argument shape as operation 44 but a different operation. It
     * returns an Integer and declares only RemoteException.
     */
    public Integer processCollectManualDrop(ACollect collect, CollectHistory history, String firstValue, String secondValue) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { collect, history, firstValue, secondValue };
                // Its hash is the one paired with processCollectManualDrop.
                return (Integer) ref.invoke(this, $method_processCollectManualDrop_45, params, 8597042060630178005L);
            }
            // Call number 45, with four arguments in declaration order.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 45, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(collect);
                localObjectOutput.writeObject(history);
                localObjectOutput.writeObject(firstValue);
                localObjectOutput.writeObject(secondValue);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Integer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 46. It sends a Collect and two Strings and returns an Integer.
     */
    public Integer processCollectManualInsert(Collect collect, String firstValue, String secondValue) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { collect, firstValue, secondValue };
                // The arguments go in declaration order: collect, then firstValue, then
                // secondValue.
                return (Integer) ref.invoke(this, $method_processCollectManualInsert_46, params, -1222294710697270584L);
            }
            // Call number 46. Operation 47 has the same argument shape, so only this number tells
            // the two apart on the fallback path.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 46, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(collect);
                localObjectOutput.writeObject(firstValue);
                localObjectOutput.writeObject(secondValue);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Integer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 47. It has the same argument shape and exception handling as operation 46, under a
     * different method name.
     */
    public Integer processCollectManualNoColNbInsert(Collect collect, String firstValue, String secondValue) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { collect, firstValue, secondValue };
                // The hash is what separates this call from operation 46 on the method-based path.
                return (Integer) ref.invoke(this, $method_processCollectManualNoColNbInsert_47, params, -1244072621718645233L);
            }
            // Call number 47. The three writes below mirror those of operation 46.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 47, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(collect);
                localObjectOutput.writeObject(firstValue);
                localObjectOutput.writeObject(secondValue);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (Integer)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 48. It sends three Collects and two CollectHistory objects and returns an
     * ArrayList. FailedRequestException passes through.
     */
    public ArrayList processCollectSplit(Collect firstCollect, Collect secondCollect, Collect thirdCollect, CollectHistory firstHistory, CollectHistory secondHistory) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { firstCollect, secondCollect, thirdCollect, firstHistory, secondHistory };
                // The five arguments go in declaration order; swapping two Collects would still
                // match the Method and would send the wrong values without any error.
                return (ArrayList) ref.invoke(this, $method_processCollectSplit_48, params, 3518906490009304244L);
            }
            // Call number 48. The writes below follow the same five-argument order.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 48, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(firstCollect);
                localObjectOutput.writeObject(secondCollect);
                localObjectOutput.writeObject(thirdCollect);
                localObjectOutput.writeObject(firstHistory);
                localObjectOutput.writeObject(secondHistory);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                // The cast requires an ArrayList specifically; another List type in the reply
                // raises ClassCastException.
                return (ArrayList)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 49, void. It declares throws Exception and has no catch chain, so every exception
     * from marshalling or from the server reaches the caller unchanged.
     */
    public void purgeTransaction(String value, int number) throws Exception
    {
        if (useNewInvoke) {
            // Integer.valueOf boxes the primitive int for the array, and the reference marshals it
            // by the Method's Integer.TYPE parameter.
            Object[] params = { value, Integer.valueOf(number) };
            ref.invoke(this, $method_purgeTransaction_49, params, 6705603022993873012L);
           
        } else {
            // Call number 49. The String goes through writeObject and the int as four raw bytes.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 49, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(value);
                localObjectOutput.writeInt(number);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            // done follows only a normal return from invoke.
            ref.done(localRemoteCall);
        }
    }
    
    /**
     * Operation 50, void. It sends one Integer and passes FailedRequestException through.
     */
    public void releaseConnection(Integer connectionId) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { connectionId };
                // No result is read for this void method.
                ref.invoke(this, $method_releaseConnection_50, params, -8623584076142799815L);
            } else {
                // Call number 50, with a single Integer argument.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 50, interfaceHash);
                try {
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(connectionId);
                } catch (java.io.IOException localIOException1) {
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                ref.invoke(localRemoteCall);
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 51, void. The primitive long mask is boxed with Long.valueOf on one path and sent
     * as eight raw bytes on the other.
     */
    public void setDebugMask(long mask) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                // Long.valueOf boxes the mask so it fits the Object array, matching the Long.TYPE
                // parameter of the Method.
                Object[] params = { Long.valueOf(mask) };
                ref.invoke(this, $method_setDebugMask_51, params, 3510392732511309700L);
            } else {
                RemoteCall localRemoteCall = ref.newCall(this, operations, 51, interfaceHash);
                try {
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    // writeLong sends exactly eight bytes, which the server reads as the long
                    // parameter.
                    localObjectOutput.writeLong(mask);
                } catch (java.io.IOException localIOException1) {
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                ref.invoke(localRemoteCall);
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 52, void. It sends one Integer. Only RemoteException is declared, so other checked
     * exceptions are wrapped.
     */
    public void setParcs_0x75(Integer value) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { value };
                // The Integer is sent as is, so null is possible.
                ref.invoke(this, $method_setParcs_0x75_52, params, 7311011405886007493L);
            } else {
                // Call number 52. Operation 53 takes the same single Integer, so only this number
                // picks the method on the fallback path.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 52, interfaceHash);
                try { 
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(value);
                } catch (java.io.IOException localIOException1) {
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                ref.invoke(localRemoteCall);
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 53, void. It has the same shape and handling as operation 52, under a different
     * method name.
     */
    public void setParcs_0x76(Integer value) throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { value };
                // The hash separates this call from operation 52 on the method-based path.
                ref.invoke(this, $method_setParcs_0x76_53, params, 1397222639845615374L);
            } else {
                // Call number 53, with a single Integer argument.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 53, interfaceHash);
                try { 
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(value);
                } catch (java.io.IOException localIOException1) {
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                ref.invoke(localRemoteCall);
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 54. It sends an NSQUAREIndex and returns the one from the reply. It also declares
     * SQLException, which passes through unwrapped along with FailedRequestException.
     */
    public NSQUAREIndex synchronizeNSQUARE(NSQUAREIndex index) throws FailedRequestException, RemoteException, SQLException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { index };
                // The returned index is a new deserialized object, separate from the argument.
                return (NSQUAREIndex) ref.invoke(this, $method_synchronizeNSQUARE_54, params, -7609903649034847159L);
            }
            // Call number 54, with a single argument.
            RemoteCall localRemoteCall = ref.newCall(this, operations, 54, interfaceHash);
            try {
                java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(index);
            } catch (java.io.IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            ref.invoke(localRemoteCall);
            try {
                java.io.ObjectInput localObjectInput = localRemoteCall.getInputStream();
                return (NSQUAREIndex)localObjectInput.readObject();
            } catch (java.io.IOException localIOException2) {
                throw new UnmarshalException("error unmarshalling return", localIOException2);
            } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
            } finally {
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.sql.SQLException localSQLException) {
            // SQLException is rethrown as is because the signature declares it; without this
            // clause it would be wrapped in UnexpectedException.
            throw localSQLException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
    
    /**
     * Operation 55, the last entry in operations. It is void, sends a HashMap and passes
     * FailedRequestException through.
     */
    public void updateAllPaymentTypeThresholdValues(HashMap thresholdValues) throws FailedRequestException, RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] params = { thresholdValues };
                // The map is serialized whole, so changes the caller makes afterwards do not reach
                // the server.
                ref.invoke(this, $method_updateAllPaymentTypeThresholdValues_55, params, 2052954425784392887L);
            } else {
                // Call number 55, the highest operation number; a new operation placed after it in
                // sorted order would take 56.
                RemoteCall localRemoteCall = ref.newCall(this, operations, 55, interfaceHash);
                try {
                    java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                    localObjectOutput.writeObject(thresholdValues);
                } catch (java.io.IOException localIOException1) {
                    throw new MarshalException("error marshalling arguments", localIOException1);
                }
                ref.invoke(localRemoteCall);
                ref.done(localRemoteCall);
            }
        } catch (java.lang.RuntimeException localRuntimeException) {
            throw localRuntimeException;
        } catch (java.rmi.RemoteException localRemoteException) {
            throw localRemoteException;
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException localFailedRequestException) {
            throw localFailedRequestException;
        } catch (java.lang.Exception localException) {
            throw new UnexpectedException("undeclared checked exception", localException);
        }
    }
}
