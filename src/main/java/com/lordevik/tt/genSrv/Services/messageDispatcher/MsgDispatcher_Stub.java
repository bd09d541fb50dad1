package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IRequestFDP;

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
import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * The Method lookups below show that getDebugMask, getDispatcherProxy, getId, getPublicProperties,
 * ping and setDebugMask are resolved on IRemoteService, invokeMethodWithSessionID on
 * ISessionIDInvoker, and the rest on IMsgDispatcher.
 */
public final class MsgDispatcher_Stub extends RemoteStub implements IMsgDispatcher, Remote, IRemoteService {
    /**
     * An entry's position is the operation number that the fallback path passes to newCall. For
     * example, getId passes 4, which is the entry "java.lang.String getId()". Entries are in
     * alphabetical order of signature, and the server must use the same numbering, so inserting or
     * reordering an entry shifts every later number and misroutes calls.
     */
    private static final Operation[] operations = {
            new Operation("void abortRequest(java.lang.Integer)"),
            new Operation("void abortRequest(java.lang.Integer, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
            new Operation("long getDebugMask()"),
            new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
            new Operation("java.lang.String getId()"),
            new Operation("java.util.Properties getPublicProperties()"),
            new Operation("java.util.List getRequestList(com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IRequestFDP)"),
            new Operation("java.util.List getRequestList(com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IRequestFDP, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
            new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
            new Operation("void ping()"),
            new Operation("void remove(java.util.Collection)"),
            new Operation("void remove(java.util.Collection, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
            new Operation("int send(com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest)"),
            new Operation("int send(com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
            new Operation("void setDebugMask(long)")
    };

    /**
     * Interface hash passed with each operation number to newCall, so both ends can confirm they
     * were built from the same interface definition; every newCall below repeats this value as a
     * literal.
     */
    private static final long interfaceHash = -918267320783746924L;
    /**
     * The stub itself is serializable through RemoteStub, so it can be passed to other JVMs along
     * with its reference.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Defaults to false and is set to true only when the probe and every Method lookup in the
     * static block succeed; it selects the call path in each method.
     */
    private static boolean useNewInvoke;
    /**
     * Cached reflective handles, used only when useNewInvoke is true; the numeric suffix matches
     * the method's index in operations.
     */
    private static Method $method_abortRequest_0;
    private static Method $method_abortRequest_1;
    private static Method $method_getDebugMask_2;
    private static Method $method_getDispatcherProxy_3;
    private static Method $method_getId_4;
    private static Method $method_getPublicProperties_5;
    private static Method $method_getRequestList_6;
    private static Method $method_getRequestList_7;
    private static Method $method_invokeMethodWithSessionID_8;
    private static Method $method_ping_9;
    private static Method $method_remove_10;
    private static Method $method_remove_11;
    private static Method $method_send_12;
    private static Method $method_send_13;
    private static Method $method_setDebugMask_14;
    /**
     * Lazily filled class caches: each starts null, is set by loadClass the first time a lookup
     * needs it, and is reused by the lookups that follow, so each name is resolved once.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class class$$Ljava$lang$Object;
    static Class class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher;
    static Class class$java$lang$Integer;
    static Class class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId;
    static Class class$com$slb$tt$genSrv$ServiceManager$IRemoteService;
    static Class class$com$slb$tt$genSrv$Services$messageDispatcher$filters$IRequestFDP;
    static Class class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker;
    static Class class$java$lang$String;
    static Class class$$Ljava$lang$Class;
    static Class class$java$util$Collection;
    static Class class$com$slb$tt$genSrv$Services$messageDispatcher$IRequest;

    static {
        // Only NoSuchMethodException is caught, so a missing class (see loadClass) still stops
        // initialization instead of selecting the fallback.
        try {
            // Use the reflective invoke(Remote, Method, Object[], long) when RemoteRef provides it
            Class clazz = class$java$rmi$server$RemoteRef != null ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = loadClass("java.rmi.server.RemoteRef"));
            Class[] params = {class$java$rmi$Remote != null ? class$java$rmi$Remote : (class$java$rmi$Remote = loadClass("java.rmi.Remote")),
                    class$java$lang$reflect$Method != null ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = loadClass("java.lang.reflect.Method")),
                    class$$Ljava$lang$Object != null ? class$$Ljava$lang$Object : (class$$Ljava$lang$Object = loadClass("[Ljava.lang.Object;")), Long.TYPE};
            // The Method returned is discarded; only whether the lookup succeeds matters. If
            // RemoteRef lacks this signature, control jumps straight to the catch and useNewInvoke
            // stays false.
            clazz.getMethod("invoke", params);
            // Set before the interface lookups run, so if any later getMethod throws, the catch
            // sets it back to false and the class uses operation numbers instead.
            useNewInvoke = true;
            Class owner = class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher : (class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.IMsgDispatcher"));
            clazz = class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = loadClass("java.lang.Integer"));
            params = new Class[]{clazz};
            $method_abortRequest_0 = owner.getMethod("abortRequest", params);

            owner = class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher : (class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.IMsgDispatcher"));
            clazz = class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = loadClass("java.lang.Integer"));

            // Parameter order here, Integer then CallbackId, must match the declared overload,
            // otherwise getMethod finds no match.
            Class[] classes = new Class[2];
            classes[0] = clazz;
            clazz = class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId != null ? class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId : (class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId = loadClass("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
            classes[1] = clazz;
            params = classes;
            $method_abortRequest_1 = owner.getMethod("abortRequest", params);

            // Methods are looked up on the interface that declares them, so the Method objects
            // identify the method on that interface.
            owner = class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
            $method_getDebugMask_2 = owner.getMethod("getDebugMask");

            owner = class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
            $method_getDispatcherProxy_3 = owner.getMethod("getDispatcherProxy");

            owner = class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
            $method_getId_4 = owner.getMethod("getId");

            owner = class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
            $method_getPublicProperties_5 = owner.getMethod("getPublicProperties");

            owner = class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher : (class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.IMsgDispatcher"));
            clazz = class$com$slb$tt$genSrv$Services$messageDispatcher$filters$IRequestFDP != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$filters$IRequestFDP : (class$com$slb$tt$genSrv$Services$messageDispatcher$filters$IRequestFDP = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IRequestFDP"));

            params = new Class[]{clazz};

            $method_getRequestList_6 = owner.getMethod("getRequestList", params);


            owner = class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher : (class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.IMsgDispatcher"));
            classes = new Class[2];
            classes[0] = class$com$slb$tt$genSrv$Services$messageDispatcher$filters$IRequestFDP != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$filters$IRequestFDP : (class$com$slb$tt$genSrv$Services$messageDispatcher$filters$IRequestFDP = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IRequestFDP"));
            classes[1] = class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId != null ? class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId : (class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId = loadClass("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
            params = classes;
            $method_getRequestList_7 = owner.getMethod("getRequestList", params);

            // Array parameter types are loaded by their JVM binary names, for example
            // "[Ljava.lang.Class;" for Class[], because Class.forName does not accept source-style
            // names such as "Class[]".
            owner = class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker != null ? class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker : (class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker = loadClass("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"));
            classes = new Class[4];
            classes[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"));
            classes[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"));
            classes[2] = class$$Ljava$lang$Class != null ? class$$Ljava$lang$Class : (class$$Ljava$lang$Class = loadClass("[Ljava.lang.Class;"));
            classes[3] = class$$Ljava$lang$Object != null ? class$$Ljava$lang$Object : (class$$Ljava$lang$Object = loadClass("[Ljava.lang.Object;"));
            params = classes;
            $method_invokeMethodWithSessionID_8 = owner.getMethod("invokeMethodWithSessionID", params);

            owner = class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
            $method_ping_9 = owner.getMethod("ping");

            owner = class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher : (class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.IMsgDispatcher"));
            clazz = class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = loadClass("java.util.Collection"));

            params = new Class[]{clazz};
            $method_remove_10 = owner.getMethod("remove", params);

            owner = class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher : (class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.IMsgDispatcher"));
            classes = new Class[2];
            classes[0] = class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = loadClass("java.util.Collection"));
            classes[1] = class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId != null ? class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId : (class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId = loadClass("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
            params = classes;
            $method_remove_11 = owner.getMethod("remove", params);

            owner = class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher : (class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.IMsgDispatcher"));
            clazz = class$com$slb$tt$genSrv$Services$messageDispatcher$IRequest != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$IRequest : (class$com$slb$tt$genSrv$Services$messageDispatcher$IRequest = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest"));

            params = new Class[]{clazz};
            $method_send_12 = owner.getMethod("send", params);

            owner = class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher : (class$com$slb$tt$genSrv$Services$messageDispatcher$IMsgDispatcher = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.IMsgDispatcher"));
            classes = new Class[2];
            classes[0] = class$com$slb$tt$genSrv$Services$messageDispatcher$IRequest != null ? class$com$slb$tt$genSrv$Services$messageDispatcher$IRequest : (class$com$slb$tt$genSrv$Services$messageDispatcher$IRequest = loadClass("com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest"));
            classes[1] = class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId != null ? class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId : (class$com$slb$tt$genSrv$Components$RmiUtilities$CallbackId = loadClass("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId"));
            params = classes;
            $method_send_13 = owner.getMethod("send", params);

            owner = class$com$slb$tt$genSrv$ServiceManager$IRemoteService != null ? class$com$slb$tt$genSrv$ServiceManager$IRemoteService : (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));

            // Long.TYPE is the primitive long class; a lookup with the boxed Long class would not
            // match setDebugMask(long).
            params = new Class[]{Long.TYPE};
            $method_setDebugMask_14 = owner.getMethod("setDebugMask", params);

        } catch (NoSuchMethodException e) {
            // Any method not found leaves the stub using newCall with the operations table; Method
            // fields assigned before the failure are simply ignored.
            useNewInvoke = false;
        }
    }

    /**
     * Leaves the inherited reference unset, so a stub made this way has nothing to call through
     * until a reference is supplied.
     */
    public MsgDispatcher_Stub() {
    }

    /**
     * Every remote call below goes through this reference, on either path.
     */
    public MsgDispatcher_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Operation 0 on the fallback path. The reflective path boxes the argument into an Object[]
     * and passes the method hash; the fallback writes messageToken as a serialized object. No
     * return value is read, so done follows invoke directly.
     */
    public void abortRequest(Integer messageToken) throws FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_abortRequest_0, new Object[]{messageToken}, -6785110437825230341L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 0, -918267320783746924L);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(messageToken);
                } catch (IOException e) {
                    // A failure while writing arguments becomes a MarshalException, which is a
                    // RemoteException, so the catch chain below rethrows it unchanged.
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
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
     * Operation 1; same as the single-argument form, but it also sends a CallbackId and lets
     * OldDataException through.
     */
    public void abortRequest(Integer messageToken, CallbackId callbackId) throws OldDataException, FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_abortRequest_1, new Object[]{messageToken, callbackId}, -9048422042799302158L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 1, -918267320783746924L);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Arguments are written in declaration order, token then callback id, and the
                    // server reads them back in that same order.
                    out.writeObject(messageToken);
                    out.writeObject(callbackId);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (OldDataException e) {
            throw e;
        } catch (FailedRequestException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError. Because that is an Error, it is
     * not caught by the static block's NoSuchMethodException handler, so class initialization
     * fails instead of falling back.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * Operation 2, no arguments. The reflective path returns a boxed Long, which is unboxed here;
     * the fallback reads the raw primitive.
     */
    public long getDebugMask() throws RemoteException {
        try {
            if (useNewInvoke) {
                return ((Long) ref.invoke(this, $method_getDebugMask_2, null, 8849352037696247445L)).longValue();
            }
            RemoteCall call = ref.newCall(this, operations, 2, -918267320783746924L);
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // Read with readLong rather than readObject, because a primitive result travels as
                // a raw long, not as a serialized Long.
                return in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // The finally block releases the call after the return value is read, and also
                // when reading it fails.
                ref.done(call);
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
     * Operation 3, no arguments; the result is read as a serialized object and cast to the proxy
     * interface.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (IRemoteEventDispatcherProxy) ref.invoke(this, $method_getDispatcherProxy_3, null, -3526102183012482597L);
            }
            RemoteCall call = ref.newCall(this, operations, 3, -918267320783746924L);
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // readObject can also fail with ClassNotFoundException when the returned object's
                // class is not available on the client; both failures are reported as
                // UnmarshalException.
                return (IRemoteEventDispatcherProxy) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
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
     * Operation 4, no arguments; it returns the String the server sends, read as a serialized
     * object on the fallback path.
     */
    public String getId() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (String) ref.invoke(this, $method_getId_4, null, -2624672516422252640L);
            }
            RemoteCall call = ref.newCall(this, operations, 4, -918267320783746924L);
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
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
     * Operation 5, no arguments; the Properties come back as a serialized copy, so changes made to
     * it here are not sent back to the server.
     */
    public Properties getPublicProperties() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (Properties) ref.invoke(this, $method_getPublicProperties_5, null, -895610104235844413L);
            }
            RemoteCall call = ref.newCall(this, operations, 5, -918267320783746924L);
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (Properties) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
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
     * Operation 6. The filter is written as a serialized object; if it cannot be written, the
     * IOException becomes a MarshalException before invoke is reached.
     */
    public List getRequestList(IRequestFDP requestFilter) throws RemoteException {
        try {
            if (useNewInvoke) {
                return (List) ref.invoke(this, $method_getRequestList_6, new Object[]{requestFilter}, 6813947567570510246L);
            }
            RemoteCall call = ref.newCall(this, operations, 6, -918267320783746924L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(requestFilter);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // Cast to a raw List only; the element types are not checked here.
                return (List) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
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
     * Operation 7; the filter is written before the callback id, and the rest works like the
     * single-argument form.
     */
    public List getRequestList(IRequestFDP requestFilter, CallbackId callbackId) throws RemoteException {
        try {
            if (useNewInvoke) {
                return (List) ref.invoke(this, $method_getRequestList_7, new Object[]{requestFilter, callbackId}, 2447732687386336652L);
            }
            RemoteCall call = ref.newCall(this, operations, 7, -918267320783746924L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(requestFilter);
                out.writeObject(callbackId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return (List) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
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
     * Operation 8. Unlike the other methods there is no catch chain: the method declares
     * Exception, so anything thrown by invoke, checked or not, reaches the caller unchanged.
     */
    public Object invokeMethodWithSessionID(String proxy, String methodName, Class[] paramsTypes,
                                            Object[] params) throws Exception, RemoteException {
        if (useNewInvoke) {
            return (ref.invoke(this, $method_invokeMethodWithSessionID_8, new Object[]{proxy, methodName, paramsTypes, params}, -5933103129758240849L));
        } else {
            RemoteCall call = ref.newCall(this, operations, 8, -918267320783746924L);
            try {
                ObjectOutput out = call.getOutputStream();
                // The four values are written in order, two strings followed by the two arrays,
                // and each array is serialized together with its elements.
                out.writeObject(proxy);
                out.writeObject(methodName);
                out.writeObject(paramsTypes);
                out.writeObject(params);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            try {
                ObjectInput in = call.getInputStream();
                return (in.readObject());
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * Operation 9, no arguments and no result. The reflective path passes null for the argument
     * array, and the fallback writes nothing before invoking.
     */
    public void ping() throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_ping_9, null, 5866401369815527589L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 9, -918267320783746924L);
                ref.invoke(call);
                ref.done(call);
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
     * Operation 10. The whole collection is serialized as one object, so every element must be
     * serializable, or a MarshalException results.
     */
    public void remove(Collection requestTokens) throws FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_remove_10, new Object[]{requestTokens}, -8250506148613277414L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 10, -918267320783746924L);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(requestTokens);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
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
     * Operation 11; it writes the token collection, then the callback id, and also lets
     * OldDataException through.
     */
    public void remove(Collection requestTokens, CallbackId callbackId) throws OldDataException, FailedRequestException,
            RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_remove_11, new Object[]{requestTokens, callbackId}, -8025137400418360845L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 11, -918267320783746924L);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(requestTokens);
                    out.writeObject(callbackId);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (OldDataException e) {
            throw e;
        } catch (FailedRequestException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 12, which returns an int. The reflective path yields a boxed Integer that is
     * unboxed here; the fallback reads the raw int with readInt.
     */
    public int send(IRequest request) throws FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                return ((Integer) ref.invoke(this, $method_send_12, new Object[]{request}, -3467832126749930957L)).intValue();
            } else {
                RemoteCall call = ref.newCall(this, operations, 12, -918267320783746924L);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(request);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    return in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // The call is released whether readInt succeeds or throws.
                    ref.done(call);
                }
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
     * Operation 13; it writes the request, then the callback id, and reads back the int result the
     * same way as the single-argument send.
     */
    public int send(IRequest request, CallbackId callbackId) throws OldDataException, FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                return ((Integer) ref.invoke(this, $method_send_13, new Object[]{request, callbackId}, 8854027720098673644L)).intValue();
            }
            RemoteCall call = ref.newCall(this, operations, 13, -918267320783746924L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(request);
                out.writeObject(callbackId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return in.readInt();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (OldDataException e) {
            throw e;
        } catch (FailedRequestException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 14. The reflective path must box mask into a Long because an Object[] cannot hold
     * a primitive. The fallback writes the raw long with writeLong, to match the primitive
     * parameter.
     */
    public void setDebugMask(long mask) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_setDebugMask_14, new Object[]{new Long(mask)}, 3510392732511309700L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 14, -918267320783746924L);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeLong(mask);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
