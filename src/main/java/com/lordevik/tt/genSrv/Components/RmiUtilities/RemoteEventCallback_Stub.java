/*
 * Client-side RMI stub for IRemoteEventCallback that forwards each notify or ping call through the
 * inherited RemoteRef to the exported callback object. A static initializer checks whether
 * RemoteRef offers invoke(Remote, Method, Object[], long). If it does, calls pass the reflected
 * interface Method and argument array. Otherwise they open a RemoteCall by operation index,
 * marshal arguments themselves, then invoke and finish the call. Both methods let RuntimeException
 * and RemoteException through and wrap any other exception in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RemoteEventCallback_Stub extends RemoteStub implements IRemoteEventCallback {
    /**
     * Operation signatures used only by the old-style path; index 0 is notify and index 1 is ping,
     * matching the newCall arguments below.
     */
    private static final Operation[] operations = {
        new Operation("void notify(com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent)"),
        new Operation("void ping()")
    };
    
    /**
     * The old-style newCall paths in notify and ping pass this same value as a literal.
     */
    private static final long interfaceHash = 5262902406960556798L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * Set once by the static initializer; true selects the Method-based RemoteRef.invoke, false
     * the RemoteCall path.
     */
    private static boolean useNewInvoke;
    private static Method notifyMethod;
    private static Method pingMethod;
    
    static {
        try {
            // Probing getMethod on RemoteRef decides the call style; a NoSuchMethodException here
            // skips the Method lookups below and leaves them null.
            Class remoteRefClass = RemoteEventCallback_Stub.remoteRefClass != null ? RemoteEventCallback_Stub.remoteRefClass : (RemoteEventCallback_Stub.remoteRefClass = lookupClass("java.rmi.server.RemoteRef"));
            remoteRefClass.getMethod("invoke", new Class[] {(RemoteEventCallback_Stub.remoteClass != null ? RemoteEventCallback_Stub.remoteClass : (RemoteEventCallback_Stub.remoteClass = lookupClass("java.rmi.Remote"))), (RemoteEventCallback_Stub.methodClass != null ? RemoteEventCallback_Stub.methodClass : (RemoteEventCallback_Stub.methodClass = lookupClass("java.lang.reflect.Method"))), (RemoteEventCallback_Stub.objectArrayClass != null ? RemoteEventCallback_Stub.objectArrayClass : (RemoteEventCallback_Stub.objectArrayClass = lookupClass("[Ljava.lang.Object;"))), Long.TYPE});
            RemoteEventCallback_Stub.useNewInvoke = true;
            // The first lookup caches the interface class in the static field, so the ping lookup
            // reuses it instead of resolving it again.
            Class remoteEventCallbackClass1 = RemoteEventCallback_Stub.remoteEventCallbackClass != null ? RemoteEventCallback_Stub.remoteEventCallbackClass : (RemoteEventCallback_Stub.remoteEventCallbackClass = lookupClass("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventCallback"));
            RemoteEventCallback_Stub.notifyMethod = remoteEventCallbackClass1.getMethod("notify", new Class[] {(RemoteEventCallback_Stub.dispatchableEventClass != null ? RemoteEventCallback_Stub.dispatchableEventClass : (RemoteEventCallback_Stub.dispatchableEventClass = lookupClass("com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent")))});
            RemoteEventCallback_Stub.pingMethod = (RemoteEventCallback_Stub.remoteEventCallbackClass != null ? RemoteEventCallback_Stub.remoteEventCallbackClass : (RemoteEventCallback_Stub.remoteEventCallbackClass = lookupClass("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventCallback"))).getMethod("ping", new Class[0]);
        } catch (NoSuchMethodException e) {
            // Without the four-argument invoke, notifyMethod and pingMethod stay unset, which is
            // safe only because the old path never reads them.
            RemoteEventCallback_Stub.useNewInvoke = false;
        }
    }
    
    /**
     * Leaves the remote reference unset; the RemoteRef constructor is the one that binds the stub
     * to a target.
     */
    public RemoteEventCallback_Stub() {
    }
    
    public RemoteEventCallback_Stub(RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError so that the static initializer fails as a
     * class-loading error rather than a checked exception.
     */
    static Class lookupClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public void notify(final DispatchableEvent event) throws RemoteException {
        try {
            if (RemoteEventCallback_Stub.useNewInvoke) {
                this.ref.invoke((Remote)this, RemoteEventCallback_Stub.notifyMethod, new Object[] {event}, 244916132840563446L);
            } else {
                // Old path: opens a call for operations[0], writes the event to the call's stream,
                // then invokes and marks the call done.
                RemoteCall call = this.ref.newCall((RemoteObject)this, RemoteEventCallback_Stub.operations, 0, 5262902406960556798L);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(event);
                } catch (IOException ex) {
                    // MarshalException is a RemoteException, so it leaves through the
                    // RemoteException catch below unchanged.
                    throw new MarshalException("error marshalling arguments", ex);
                }
                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // RemoteRef.invoke declares Exception, so any other checked exception is wrapped to
            // fit the throws RemoteException signature.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void ping() throws RemoteException {
        try {
            if (RemoteEventCallback_Stub.useNewInvoke) {
                // ping takes no arguments, so a null argument array is passed.
                this.ref.invoke((Remote)this, RemoteEventCallback_Stub.pingMethod, null, 5866401369815527589L);
            } else {
                // Operation index 1 selects ping; there is nothing to marshal before invoking.
                RemoteCall call = this.ref.newCall((RemoteObject)this, RemoteEventCallback_Stub.operations, 1, 5262902406960556798L);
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
     * Class caches start null and are filled by the ternaries in the static initializer on first
     * use.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteEventCallbackClass;
    static Class dispatchableEventClass;
}
