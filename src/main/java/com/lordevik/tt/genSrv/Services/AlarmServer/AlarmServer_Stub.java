/*
 * Acts as the client-side proxy for IAlarmServer and IRemoteService: each interface method
 * forwards its call over Java RMI through the RemoteRef inherited as ref and returns the server's
 * result. The static initializer decides once, when the class is initialized, which of two calling
 * paths every method takes. If RemoteRef offers invoke(Remote, Method, Object[], long), it sets
 * useNewInvoke and resolves a Method handle for each remote method. Otherwise each method opens a
 * RemoteCall by its index into the operations table, writes its arguments, invokes, reads any
 * result and calls done. All methods except invokeMethodWithSessionID share one exception policy:
 * runtime exceptions, remote exceptions and each method's declared checked exceptions pass through
 * unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Instances hold no fields of their own, so every call goes through the inherited ref. The path
 * choice, the Method handles and the operations table are static and are assigned only in the
 * static initializer.
 */
public final class AlarmServer_Stub extends RemoteStub implements IAlarmServer, Remote, IRemoteService {

    /**
     * Signature table for the operation-number path. The index passed to ref.newCall selects an
     * entry, so acknowledge is 0, fireEvent 1 and so on up to updateEventPriorityAndDuration at
     * 21. Entries are sorted by method name, and the indices hard-coded in each method depend on
     * that order. Inserting or reordering an entry without renumbering every newCall would leave
     * indices pointing at the wrong signatures.
     */
    private static final Operation[] operations = {
            new Operation("void acknowledge(java.util.Collection, com.lordevik.tt.genSrv.Services.AlarmServer.EventState, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
            new Operation("void fireEvent(com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent)"),
            new Operation("java.util.Collection getAllEventCategories()"),
            new Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getCurrentEvents(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
            new Operation("long getDebugMask()"),
            new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
            new Operation("com.lordevik.tt.genSrv.Services.AlarmServer.EventInfoProvider getEventInfoProvider()"),
            new Operation("javax.swing.tree.DefaultMutableTreeNode getEventTypeTree()"),
            new Operation("com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer getHistoricEvents(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
            new Operation("java.lang.String getId()"),
            new Operation("java.util.Properties getPublicProperties()"),
            new Operation("java.util.Map getTranslatedEventCategories(java.util.Locale)"),
            new Operation("java.util.Map getTranslatedEventTypes(java.util.Locale)"),
            new Operation("void insertAlarm(java.util.Collection)"),
            new Operation("void insertInternalAlarm(java.lang.Integer, int, java.lang.Object, long, java.sql.Timestamp)"),
            new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
            new Operation("void ping()"),
            new Operation("void purge(java.util.Collection, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
            new Operation("void registerPlugin(com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServerPlugin)"),
            new Operation("void setDebugMask(long)"),
            new Operation("void unregisterPlugin(com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServerPlugin)"),
            new Operation("void updateEventPriorityAndDuration(java.util.List)") };

    /**
     * Passed as the hash argument of every ref.newCall, alongside the operation index. The
     * method-based path does not use it and passes a separate hash for each method instead.
     */
    private static final long interfaceHash = -8413599059028907016L;

    /**
     * Fixes the serialized-form version of this Serializable stub; a stream written with a
     * different value fails with InvalidClassException on reading.
     */
    private static final long serialVersionUID = 2;

    /**
     * Set only in the static initializer: true once RemoteRef's four-argument invoke and all
     * Method handles below were found, false otherwise. Every remote method tests it first, so it
     * chooses the path for the whole class rather than per call.
     */
    private static boolean useNewInvoke;

    /**
     * Method handles for the method-based path, one per remote method, numbered in the same order
     * as the operations table. They are resolved on the interface that declares each method, not
     * on this class. When useNewInvoke is false some or all of them may be null.
     */
    private static java.lang.reflect.Method $method_acknowledge_0;

    private static java.lang.reflect.Method $method_fireEvent_1;

    private static java.lang.reflect.Method $method_getAllEventCategories_2;

    private static java.lang.reflect.Method $method_getCurrentEvents_3;

    private static java.lang.reflect.Method $method_getDebugMask_4;

    private static java.lang.reflect.Method $method_getDispatcherProxy_5;

    private static java.lang.reflect.Method $method_getEventInfoProvider_6;

    private static java.lang.reflect.Method $method_getEventTypeTree_7;

    private static java.lang.reflect.Method $method_getHistoricEvents_8;

    private static java.lang.reflect.Method $method_getId_9;

    private static java.lang.reflect.Method $method_getPublicProperties_10;

    private static java.lang.reflect.Method $method_getTranslatedEventCategories_11;

    private static java.lang.reflect.Method $method_getTranslatedEventTypes_12;

    private static java.lang.reflect.Method $method_insertAlarm_13;

    private static java.lang.reflect.Method $method_insertInternalAlarm_14;

    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_15;

    private static java.lang.reflect.Method $method_ping_16;

    private static java.lang.reflect.Method $method_purge_17;

    private static java.lang.reflect.Method $method_registerPlugin_18;

    private static java.lang.reflect.Method $method_setDebugMask_19;

    private static java.lang.reflect.Method $method_unregisterPlugin_20;

    private static java.lang.reflect.Method $method_updateEventPriorityAndDuration_21;

    /**
     * Lazily filled cache of Class objects. Each is loaded by name through classForName on first
     * need and reused afterwards, so a type such as IAlarmServer, used by many lookups in the
     * static initializer, is loaded only once.
     */
    static java.lang.Class class$java$rmi$server$RemoteRef;

    static java.lang.Class class$java$rmi$Remote;

    static java.lang.Class class$java$lang$reflect$Method;

    /**
     * Shared by two lookups in the static initializer: the Object[] parameter of RemoteRef.invoke
     * and the last parameter of invokeMethodWithSessionID. Whichever lookup runs first fills it.
     */
    static java.lang.Class array$Ljava$lang$Object;

    static java.lang.Class class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer;

    static java.lang.Class class$java$util$Collection;

    static java.lang.Class class$com$slb$tt$genSrv$Services$AlarmServer$EventState;

    static java.lang.Class class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId;

    static java.lang.Class class$com$slb$tt$genSrv$Components$RmiUtilities$DispatchableEvent;

    static java.lang.Class class$com$slb$tt$genSrv$Components$filters$IFdp;

    static java.lang.Class class$com$slb$tt$genSrv$Components$DbUtilities$QueryOptions;

    static java.lang.Class class$com$slb$tt$genSrv$ServiceManager$IRemoteService;

    static java.lang.Class class$java$util$Locale;

    static java.lang.Class class$java$lang$Integer;

    static java.lang.Class class$java$lang$Object;

    static java.lang.Class class$java$sql$Timestamp;

    static java.lang.Class class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker;

    static java.lang.Class class$java$lang$String;

    /**
     * Class[] type, needed only for the third parameter of invokeMethodWithSessionID.
     */
    static java.lang.Class array$Ljava$lang$Class;

    static java.lang.Class class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServerPlugin;

    static java.lang.Class class$java$util$List;

    /**
     * Creates a stub with no RemoteRef, so the inherited ref stays null until something sets it,
     * such as RemoteObject's deserialization. A remote call made before then would dereference
     * null.
     */
    public AlarmServer_Stub() {
        super();
    }

    /**
     * Binds the stub to the reference that carries every call; all methods below use it on both
     * paths.
     */
    public AlarmServer_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Sends the collection of events, the target EventState and the callback id, in that order,
     * and returns nothing. On the operation-number path this is operation 0. OldDataException and
     * FailedRequestException raised by the call reach the caller unchanged.
     */
    public void acknowledge(Collection events, EventState state, CallbackId callbackId) throws OldDataException, FailedRequestException, RemoteException {
        Exception exc;
        try {
            // Method-based path: the arguments travel as one Object[] in parameter order, and the
            // long is the per-method hash this overload of RemoteRef.invoke takes. The void result
            // is discarded.
            if (useNewInvoke) {
                ref.invoke(this, $method_acknowledge_0, new Object[] { events, state, callbackId }, -5375628899249661931L);
                return;
            }

            // Operation-number path: opens a call for entry 0 of operations. The arguments must
            // then be written in the order of that signature, because they are matched by
            // position.
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(events);
                out.writeObject(state);
                out.writeObject(callbackId);
            } catch (IOException marshallingEx) {
                // A failure while writing arguments becomes a MarshalException. Since that is a
                // RemoteException, it passes straight through the catch chain below instead of
                // being wrapped.
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            // invoke sends the call and waits for it to complete, rethrowing any exception the
            // call produced; done then releases the call. A void method has nothing to read
            // between the two.
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (OldDataException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        // Reached only from the last catch, so exc is set here; the UnexpectedException keeps the
        // original exception as its cause.
        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Loads a class by name for the caches above. ClassNotFoundException is turned into
     * NoClassDefFoundError, an Error that the static initializer's NoSuchMethodException catch
     * does not intercept. A missing type therefore makes class initialization fail instead of
     * falling back to the operation-number path.
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Forwards a single DispatchableEvent as operation 1 and returns nothing. Only RemoteException
     * is declared, so any other checked exception arrives wrapped in UnexpectedException.
     */
    public void fireEvent(DispatchableEvent event) throws RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_fireEvent_1, new Object[] { event }, 662520163406235399L);
                return;
            }

            // Operation 1: one argument is written, followed by the same invoke-then-done sequence
            // as acknowledge.
            RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(event);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Takes no arguments and returns the server's Collection; FailedRequestException passes
     * through unchanged.
     */
    public Collection getAllEventCategories() throws FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                // A no-argument method passes null instead of an empty array as its parameter
                // list. The returned Object is cast, so a result of another type surfaces as
                // ClassCastException, which the RuntimeException catch rethrows.
                ret = ref.invoke(this, $method_getAllEventCategories_2, null, 2421677128584454993L);
                return (Collection) ret;
            }

            // With no arguments, no output stream is opened, and the call goes straight from
            // newCall to invoke.
            RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            ref.invoke(call);
            Object ret;
            try {
                // The result is read from the call's input stream only after invoke has completed.
                ObjectInput in = call.getInputStream();
                ret = in.readObject();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } catch (ClassNotFoundException e) {
                // A result whose class cannot be loaded locally is reported the same way as a
                // stream error, as UnmarshalException.
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // done runs in finally, so the call is released whether reading succeeded or
                // failed. In the void methods, by contrast, done is reached only when invoke
                // returned normally.
                ref.done(call);
            }

            return (Collection) ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Sends the filter, query options and callback id as operation 3 and returns the
     * CollectionContainer from the reply. getHistoricEvents has the same three-argument shape and
     * order.
     */
    public CollectionContainer getCurrentEvents(IFdp fdp, QueryOptions options, CallbackId callbackId) throws FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                ret = ref.invoke(this, $method_getCurrentEvents_3, new Object[] { fdp, options, callbackId }, 5231872367617865945L);
                return (CollectionContainer) ret;
            }

            RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // Arguments are written in signature order, fdp first; the sequence must match the
                // Operation string at index 3.
                out.writeObject(fdp);
                out.writeObject(options);
                out.writeObject(callbackId);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            // The result is declared outside the try so it can be cast and returned after finally
            // has run done.
            Object ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readObject();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return (CollectionContainer) ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Returns the debug mask as a primitive long. The two paths unmarshal it differently, so both
     * must be kept in step if the return type changes.
     */
    public long getDebugMask() throws RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                ret = ref.invoke(this, $method_getDebugMask_4, null, 8849352037696247445L);
                // The method-based invoke returns the primitive boxed, so the result is cast to
                // Long and unboxed.
                return ((Long) ret).longValue();
            }

            RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            ref.invoke(call);
            long ret;
            try {
                ObjectInput in = call.getInputStream();
                // On this path the value is read with readLong to match a primitive return. No
                // ClassNotFoundException can occur, so only IOException is caught.
                ret = in.readLong();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } finally {
                ref.done(call);
            }

            return ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Operation 5, declared by IRemoteService; returns the object read from the reply, cast to
     * IRemoteEventDispatcherProxy.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                ret = ref.invoke(this, $method_getDispatcherProxy_5, null, -3526102183012482597L);
                return (IRemoteEventDispatcherProxy) ret;
            }

            RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            ref.invoke(call);
            Object ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readObject();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return (IRemoteEventDispatcherProxy) ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Operation 6; returns the EventInfoProvider read from the reply, with FailedRequestException
     * passed through.
     */
    public EventInfoProvider getEventInfoProvider() throws FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                ret = ref.invoke(this, $method_getEventInfoProvider_6, null, -6109324561043537225L);
                return (EventInfoProvider) ret;
            }

            RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
            ref.invoke(call);
            Object ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readObject();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return (EventInfoProvider) ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Operation 7; the reply is deserialized and cast to DefaultMutableTreeNode, with
     * FailedRequestException passed through.
     */
    public DefaultMutableTreeNode getEventTypeTree() throws FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                ret = ref.invoke(this, $method_getEventTypeTree_7, null, -2130696377151361725L);
                return (DefaultMutableTreeNode) ret;
            }

            RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
            ref.invoke(call);
            Object ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readObject();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return (DefaultMutableTreeNode) ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Uses the same argument order and exception policy as getCurrentEvents, but with operation 8
     * and its own Method handle and hash.
     */
    public CollectionContainer getHistoricEvents(IFdp fdp, QueryOptions options, CallbackId callbackId) throws FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                ret = ref.invoke(this, $method_getHistoricEvents_8, new Object[] { fdp, options, callbackId }, 5438433927909536414L);
                return (CollectionContainer) ret;
            }

            RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(fdp);
                out.writeObject(options);
                out.writeObject(callbackId);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            Object ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readObject();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return (CollectionContainer) ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Operation 9; reads the id as an object and casts it to String, so a null in the reply is
     * returned as null.
     */
    public String getId() throws RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                ret = ref.invoke(this, $method_getId_9, null, -2624672516422252640L);
                return (String) ret;
            }

            RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
            ref.invoke(call);
            Object ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readObject();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return (String) ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Operation 10; returns the Properties object read from the reply, with only RemoteException
     * declared.
     */
    public Properties getPublicProperties() throws RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                ret = ref.invoke(this, $method_getPublicProperties_10, null, -895610104235844413L);
                return (Properties) ret;
            }

            RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
            ref.invoke(call);
            Object ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readObject();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return (Properties) ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Sends one Locale as operation 11 and returns the Map from the reply; getTranslatedEventTypes
     * follows the same pattern as operation 12.
     */
    public Map getTranslatedEventCategories(Locale locale) throws FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                ret = ref.invoke(this, $method_getTranslatedEventCategories_11, new Object[] { locale }, -3532972491748552745L);
                return (Map) ret;
            }

            RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // A null locale is marshalled as a null reference rather than rejected here.
                out.writeObject(locale);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            Object ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readObject();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return (Map) ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Operation 12, otherwise the same as getTranslatedEventCategories: one Locale in, one Map
     * out.
     */
    public Map getTranslatedEventTypes(Locale locale) throws FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                Object ret;
                ret = ref.invoke(this, $method_getTranslatedEventTypes_12, new Object[] { locale }, 275512509284823514L);
                return (Map) ret;
            }

            RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(locale);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            Object ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readObject();
            } catch (IOException unmarshallingEx) {
                throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return (Map) ret;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Sends a collection of alarms as operation 13; returns nothing, and FailedRequestException
     * passes through.
     */
    public void insertAlarm(Collection alarms) throws FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_insertAlarm_13, new Object[] { alarms }, -4165491284703272468L);
                return;
            }

            RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(alarms);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Operation 14 with five parameters, two of them primitives. Each path marshals the primitives
     * in its own way, so a signature change must update the boxing below, the writeInt and
     * writeLong calls and the Operation string together.
     */
    public void insertInternalAlarm(Integer type, int code, Object data, long value, Timestamp timestamp) throws FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                // On the method-based path, code and value are boxed as Integer and Long because
                // the parameter array holds objects. The handle was resolved with Integer.TYPE and
                // Long.TYPE, so it still names the primitive signature.
                ref.invoke(this, $method_insertInternalAlarm_14, new Object[] { type, new Integer(code), data, new Long(value), timestamp }, 1471350486834672672L);
                return;
            }

            RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(type);
                // The primitives are written with writeInt and writeLong, interleaved with the
                // object writes, keeping the positional order type, code, data, value, timestamp.
                out.writeInt(code);
                out.writeObject(data);
                out.writeLong(value);
                out.writeObject(timestamp);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Forwards a reflective call request (session id, method name, parameter types and arguments)
     * as operation 15 and returns the result uncast. It declares Exception, so it has no try or
     * catch chain, and whatever invoke or unmarshalling throws reaches the caller unwrapped.
     */
    public Object invokeMethodWithSessionID(String sessionId, String methodName, java.lang.Class[] parameterTypes, Object[] args) throws Exception, RemoteException {
        // The Method handle used here was resolved on ISessionIDInvoker, the interface declaring
        // this method.
        if (useNewInvoke) {
            Object ret;
            ret = ref.invoke(this, $method_invokeMethodWithSessionID_15, new Object[] { sessionId, methodName, parameterTypes, args }, -5933103129758240849L);
            return ret;
        }

        RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(sessionId);
            out.writeObject(methodName);
            // parameterTypes goes as a Class array and args as an Object array, each written in
            // the same position as in the signature.
            out.writeObject(parameterTypes);
            out.writeObject(args);
        } catch (IOException marshallingEx) {
            throw new MarshalException("error marshalling arguments", marshallingEx);
        }

        ref.invoke(call);
        Object ret;
        try {
            ObjectInput in = call.getInputStream();
            ret = in.readObject();
        } catch (IOException unmarshallingEx) {
            throw new UnmarshalException("error unmarshalling return", unmarshallingEx);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        // The result is returned as a plain Object; this method does not check its type.
        return ret;
    }

    /**
     * Operation 16 sends nothing and reads nothing; it returns only when the round trip succeeds
     * and otherwise throws RemoteException.
     */
    public void ping() throws RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_ping_16, null, 5866401369815527589L);
                return;
            }

            // With no arguments and no result, newCall, invoke and done follow one another with no
            // stream access.
            RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Sends a collection of events and a callback id as operation 17. As in acknowledge,
     * OldDataException and FailedRequestException pass through unchanged.
     */
    public void purge(Collection events, CallbackId callbackId) throws OldDataException, FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_purge_17, new Object[] { events, callbackId }, 4525486597966167507L);
                return;
            }

            RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(events);
                out.writeObject(callbackId);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            // OldDataException is caught ahead of the catch-all Exception clause. Without this
            // clause it would reach the caller wrapped in UnexpectedException even though it is
            // declared.
            throw ex;
        } catch (OldDataException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Sends a plugin object as operation 18. Whether RMI sends it as a serialized copy or as a
     * remote reference depends on the object's own type and export state, not on this code.
     */
    public void registerPlugin(IAlarmServerPlugin plugin) throws RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_registerPlugin_18, new Object[] { plugin }, -596887435331451766L);
                return;
            }

            RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // writeObject marshals the plugin under RMI's rules; a plugin that cannot be
                // serialized fails here with MarshalException.
                out.writeObject(plugin);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Operation 19; the mask is written as a primitive long on the operation-number path and boxed
     * as Long on the method-based path.
     */
    public void setDebugMask(long mask) throws RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_setDebugMask_19, new Object[] { new Long(mask) }, 3510392732511309700L);
                return;
            }

            RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // writeLong puts exactly eight bytes on the stream, matching the long in the
                // Operation signature.
                out.writeLong(mask);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Operation 20, the counterpart of registerPlugin, with the same single-argument marshalling
     * and only RemoteException declared.
     */
    public void unregisterPlugin(IAlarmServerPlugin plugin) throws RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_unregisterPlugin_20, new Object[] { plugin }, -336899386286021105L);
                return;
            }

            RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(plugin);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    /**
     * Sends a List of events as operation 21. The declared parameter type is List rather than
     * Collection, so the Method handle is looked up with java.util.List.
     */
    public void updateEventPriorityAndDuration(List events) throws FailedRequestException, RemoteException {
        Exception exc;
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_updateEventPriorityAndDuration_21, new Object[] { events }, -4074915612437755283L);
                return;
            }

            RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // If any element of the list cannot be serialized, the IOException becomes
                // MarshalException before invoke is reached.
                out.writeObject(events);
            } catch (IOException marshallingEx) {
                throw new MarshalException("error marshalling arguments", marshallingEx);
            }

            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (FailedRequestException ex) {
            throw ex;
        } catch (Exception ex) {
            exc = ex;
        }

        throw new UnexpectedException("undeclared checked exception", exc);
    }

    // Use the method-based RemoteRef.invoke when available, otherwise fall back to operation numbers.
    static {
        // Probes RemoteRef by reflection for invoke(Remote, Method, Object[], long). If it exists,
        // the flag is set and every Method handle is resolved inside the same try block.
        try {
            java.lang.Class c = AlarmServer_Stub.class$java$rmi$server$RemoteRef == null ? AlarmServer_Stub.class$java$rmi$server$RemoteRef = AlarmServer_Stub.classForName("java.rmi.server.RemoteRef") : AlarmServer_Stub.class$java$rmi$server$RemoteRef;
            java.lang.Class remoteType = AlarmServer_Stub.class$java$rmi$Remote == null ? AlarmServer_Stub.class$java$rmi$Remote = AlarmServer_Stub.classForName("java.rmi.Remote") : AlarmServer_Stub.class$java$rmi$Remote;
            java.lang.Class methodType = AlarmServer_Stub.class$java$lang$reflect$Method == null ? AlarmServer_Stub.class$java$lang$reflect$Method = AlarmServer_Stub.classForName("java.lang.reflect.Method") : AlarmServer_Stub.class$java$lang$reflect$Method;
            java.lang.Class argsType = AlarmServer_Stub.array$Ljava$lang$Object == null ? AlarmServer_Stub.array$Ljava$lang$Object = AlarmServer_Stub.classForName("[Ljava.lang.Object;") : AlarmServer_Stub.array$Ljava$lang$Object;
            // The return value is ignored. The call only serves to throw NoSuchMethodException
            // when the overload is absent, which jumps to the catch before the flag is ever set.
            c.getMethod("invoke", new java.lang.Class[] { remoteType, methodType, argsType, Long.TYPE });
            // The flag is set before the handles are resolved. If any later getMethod throws
            // NoSuchMethodException, the catch resets it, so the method-based path is used only
            // when every handle was found.
            AlarmServer_Stub.useNewInvoke = true;

            // Each handle is looked up on its declaring interface with exact parameter types,
            // taking Class objects from the caches and loading them on first use.
            $method_acknowledge_0 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("acknowledge", new java.lang.Class[] { AlarmServer_Stub.class$java$util$Collection == null ? AlarmServer_Stub.class$java$util$Collection = AlarmServer_Stub.classForName("java.util.Collection") : AlarmServer_Stub.class$java$util$Collection, AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$EventState == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$EventState = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.EventState") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$EventState, AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId") : AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId });

            $method_fireEvent_1 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("fireEvent", new java.lang.Class[] { AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$DispatchableEvent == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$DispatchableEvent = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent") : AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$DispatchableEvent });

            $method_getAllEventCategories_2 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("getAllEventCategories", new java.lang.Class[0]);

            $method_getCurrentEvents_3 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("getCurrentEvents", new java.lang.Class[] { AlarmServer_Stub.class$com$slb$tt$genSrv$Components$filters$IFdp == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Components$filters$IFdp = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Components.filters.IFdp") : AlarmServer_Stub.class$com$slb$tt$genSrv$Components$filters$IFdp, AlarmServer_Stub.class$com$slb$tt$genSrv$Components$DbUtilities$QueryOptions == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Components$DbUtilities$QueryOptions = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions") : AlarmServer_Stub.class$com$slb$tt$genSrv$Components$DbUtilities$QueryOptions, AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId") : AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId });

            // getDebugMask, getDispatcherProxy, getId, getPublicProperties, ping and setDebugMask
            // are resolved on IRemoteService rather than IAlarmServer.
            $method_getDebugMask_4 = (AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getDebugMask", new java.lang.Class[0]);

            $method_getDispatcherProxy_5 = (AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getDispatcherProxy", new java.lang.Class[0]);

            $method_getEventInfoProvider_6 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("getEventInfoProvider", new java.lang.Class[0]);

            $method_getEventTypeTree_7 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("getEventTypeTree", new java.lang.Class[0]);

            $method_getHistoricEvents_8 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("getHistoricEvents", new java.lang.Class[] { AlarmServer_Stub.class$com$slb$tt$genSrv$Components$filters$IFdp == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Components$filters$IFdp = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Components.filters.IFdp") : AlarmServer_Stub.class$com$slb$tt$genSrv$Components$filters$IFdp, AlarmServer_Stub.class$com$slb$tt$genSrv$Components$DbUtilities$QueryOptions == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Components$DbUtilities$QueryOptions = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions") : AlarmServer_Stub.class$com$slb$tt$genSrv$Components$DbUtilities$QueryOptions, AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId") : AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId });

            $method_getId_9 = (AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getId", new java.lang.Class[0]);

            $method_getPublicProperties_10 = (AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getPublicProperties", new java.lang.Class[0]);

            $method_getTranslatedEventCategories_11 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("getTranslatedEventCategories", new java.lang.Class[] { AlarmServer_Stub.class$java$util$Locale == null ? AlarmServer_Stub.class$java$util$Locale = AlarmServer_Stub.classForName("java.util.Locale") : AlarmServer_Stub.class$java$util$Locale });

            $method_getTranslatedEventTypes_12 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("getTranslatedEventTypes", new java.lang.Class[] { AlarmServer_Stub.class$java$util$Locale == null ? AlarmServer_Stub.class$java$util$Locale = AlarmServer_Stub.classForName("java.util.Locale") : AlarmServer_Stub.class$java$util$Locale });

            $method_insertAlarm_13 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("insertAlarm", new java.lang.Class[] { AlarmServer_Stub.class$java$util$Collection == null ? AlarmServer_Stub.class$java$util$Collection = AlarmServer_Stub.classForName("java.util.Collection") : AlarmServer_Stub.class$java$util$Collection });

            // The int and long parameters use Integer.TYPE and Long.TYPE, while the first
            // parameter uses the Integer wrapper class, matching the signature in the operations
            // table.
            $method_insertInternalAlarm_14 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("insertInternalAlarm", new java.lang.Class[] { AlarmServer_Stub.class$java$lang$Integer == null ? AlarmServer_Stub.class$java$lang$Integer = AlarmServer_Stub.classForName("java.lang.Integer") : AlarmServer_Stub.class$java$lang$Integer, Integer.TYPE, AlarmServer_Stub.class$java$lang$Object == null ? AlarmServer_Stub.class$java$lang$Object = AlarmServer_Stub.classForName("java.lang.Object") : AlarmServer_Stub.class$java$lang$Object, Long.TYPE, AlarmServer_Stub.class$java$sql$Timestamp == null ? AlarmServer_Stub.class$java$sql$Timestamp = AlarmServer_Stub.classForName("java.sql.Timestamp") : AlarmServer_Stub.class$java$sql$Timestamp });

            // String is listed twice, for sessionId and methodName; the cache is filled by the
            // first of the two and reused by the second.
            $method_invokeMethodWithSessionID_15 = (AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker") : AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker).getMethod("invokeMethodWithSessionID", new java.lang.Class[] { AlarmServer_Stub.class$java$lang$String == null ? AlarmServer_Stub.class$java$lang$String = AlarmServer_Stub.classForName("java.lang.String") : AlarmServer_Stub.class$java$lang$String, AlarmServer_Stub.class$java$lang$String == null ? AlarmServer_Stub.class$java$lang$String = AlarmServer_Stub.classForName("java.lang.String") : AlarmServer_Stub.class$java$lang$String, AlarmServer_Stub.array$Ljava$lang$Class == null ? AlarmServer_Stub.array$Ljava$lang$Class = AlarmServer_Stub.classForName("[Ljava.lang.Class;") : AlarmServer_Stub.array$Ljava$lang$Class, AlarmServer_Stub.array$Ljava$lang$Object == null ? AlarmServer_Stub.array$Ljava$lang$Object = AlarmServer_Stub.classForName("[Ljava.lang.Object;") : AlarmServer_Stub.array$Ljava$lang$Object });

            $method_ping_16 = (AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("ping", new java.lang.Class[0]);

            $method_purge_17 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("purge", new java.lang.Class[] { AlarmServer_Stub.class$java$util$Collection == null ? AlarmServer_Stub.class$java$util$Collection = AlarmServer_Stub.classForName("java.util.Collection") : AlarmServer_Stub.class$java$util$Collection, AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId") : AlarmServer_Stub.class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId });

            $method_registerPlugin_18 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("registerPlugin", new java.lang.Class[] { AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServerPlugin == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServerPlugin = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServerPlugin") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServerPlugin });

            $method_setDebugMask_19 = (AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : AlarmServer_Stub.class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("setDebugMask", new java.lang.Class[] { Long.TYPE });

            $method_unregisterPlugin_20 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("unregisterPlugin", new java.lang.Class[] { AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServerPlugin == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServerPlugin = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServerPlugin") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServerPlugin });

            $method_updateEventPriorityAndDuration_21 = (AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer == null ? AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer = AlarmServer_Stub.classForName("com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer") : AlarmServer_Stub.class$com$slb$tt$genSrv$Services$AlarmServer$IAlarmServer).getMethod("updateEventPriorityAndDuration", new java.lang.Class[] { AlarmServer_Stub.class$java$util$List == null ? AlarmServer_Stub.class$java$util$List = AlarmServer_Stub.classForName("java.util.List") : AlarmServer_Stub.class$java$util$List });
        } catch (java.lang.NoSuchMethodException ex) {
            // Reached when the overload or any interface method is missing. Handles assigned
            // before the failure stay set but go unused, because every method tests this flag
            // before touching them.
            AlarmServer_Stub.useNewInvoke = false;
        }
    }
}
