/*
 * Client-side RMI proxy for the payment service: each interface method forwards its call and
 * arguments to the remote object through the stub's RemoteRef and hands back the result. The
 * static initializer runs once per class load and picks one of two paths for every method. If the
 * reflective invoke exists and all the Method lookups succeed, each call passes a cached Method
 * and an Object[] of arguments. Otherwise each call opens a RemoteCall by its position in
 * operations, writes arguments, invokes, reads the result and releases the call with done.
 * RuntimeException, RemoteException and declared checked exceptions pass through unchanged, and
 * other checked exceptions are wrapped in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.MPPayment;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.Services.MPPayment.Transaction.IExtTransactionListObject;

import java.io.IOException;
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
import java.util.Properties;

public final class MPPayService_Stub extends RemoteStub implements IMPPayService, Remote, IRemoteService {
    /**
     * The position of each signature is the operation number its method passes to newCall on the
     * legacy path (getId uses 2, setDebugMask uses 7), so entries cannot be reordered unless those
     * numbers change with them.
     */
    private static final Operation[] operations = {new Operation("long getDebugMask()"), new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"), new Operation("java.lang.String getId()"), new Operation("java.util.Properties getPublicProperties()"), new Operation("void insertTransactionList(com.lordevik.tt.genSrv.Services.MPPayment.Transaction.IExtTransactionListObject)"), new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"), new Operation("void ping()"), new Operation("void setDebugMask(long)")};
    /**
     * Hash sent with each legacy newCall; every method passes this same value as a literal rather
     * than reading this field.
     */
    private static final long interfaceHash = 3998452790632350224L;
    /**
     * Written only by the static initializer: it ends true only when the invoke probe and all
     * eight Method lookups succeed, because any NoSuchMethodException resets it to false.
     */
    private static boolean useNewInvoke;
    /**
     * Cached Method handles passed to the reflective invoke; they are read only when useNewInvoke
     * is true, and they may be partly filled when it is false.
     */
    private static Method $method_getDebugMask_0;
    private static Method $method_getDispatcherProxy_1;
    private static Method $method_getId_2;
    private static Method $method_getPublicProperties_3;
    private static Method $method_insertTransactionList_4;
    private static Method $method_invokeMethodWithSessionID_5;
    private static Method $method_ping_6;
    private static Method $method_setDebugMask_7;
    /**
     * Class handles filled lazily by the `field != null ? field : (field = loadClass(...))`
     * pattern, so each class is loaded at most once and then reused across the lookups.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteServiceClass;
    static Class payServiceClass;
    static Class transactionListClass;
    static Class sessionIdInvokerClass;
    static Class stringClass;
    static Class classArrayClass;
    private static final long serialVersionUID = 2;

    // Uses the reflective RemoteRef.invoke when available, otherwise falls back to the RemoteCall protocol
    static {
        // The probe and every lookup share one catch, so a single missing method sends all eight
        // operations down the legacy RemoteCall path.
        try {
            (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[]{remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")), Long.TYPE});
            useNewInvoke = true;
            $method_getDebugMask_0 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDebugMask", new Class[0]);
            $method_getDispatcherProxy_1 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDispatcherProxy", new Class[0]);
            $method_getId_2 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getId", new Class[0]);
            $method_getPublicProperties_3 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getPublicProperties", new Class[0]);
            // Unlike the others, which come from IRemoteService or ISessionIDInvoker, this lookup
            // is taken from IMPPayService, the interface that declares insertTransactionList.
            $method_insertTransactionList_4 = (payServiceClass != null ? payServiceClass : (payServiceClass = loadClass("com.lordevik.tt.genSrv.Services.MPPayment.IMPPayService"))).getMethod("insertTransactionList", new Class[]{transactionListClass != null ? transactionListClass : (transactionListClass = loadClass("com.lordevik.tt.genSrv.Services.MPPayment.Transaction.IExtTransactionListObject"))});
            $method_invokeMethodWithSessionID_5 = (sessionIdInvokerClass != null ? sessionIdInvokerClass : (sessionIdInvokerClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"))).getMethod("invokeMethodWithSessionID", new Class[]{stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), classArrayClass != null ? classArrayClass : (classArrayClass = loadClass("[Ljava.lang.Class;")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;"))});
            $method_ping_6 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("ping", new Class[0]);
            $method_setDebugMask_7 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("setDebugMask", new Class[]{Long.TYPE});
        } catch (NoSuchMethodException e) {
            useNewInvoke = false;
        }
    }

    /**
     * Creates a stub with no RemoteRef passed to the superclass; every method dereferences
     * this.ref, so the constructor taking a ref is the one that makes calls possible.
     */
    public MPPayService_Stub() {
    }

    public MPPayService_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the static block does
     * not catch, so a missing class makes class initialisation fail instead of falling back to the
     * legacy path.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The reflective path returns a boxed Long that is unboxed here, while the legacy path reads
     * the primitive directly from the reply stream.
     */
    public long getDebugMask() throws RemoteException {
        try {
            if (useNewInvoke) {
                return ((Long) this.ref.invoke(this, $method_getDebugMask_0, null, 8849352037696247445L)).longValue();
            }
            RemoteCall call = this.ref.newCall(this, operations, 0, 3998452790632350224L);
            this.ref.invoke(call);
            try {
                // readLong matches the primitive return type in operations[0], and done in the
                // finally block releases the call whether or not the read succeeds.
                return call.getInputStream().readLong();
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                this.ref.done(call);
            }
        } catch (RuntimeException ex2) {
            throw ex2;
        } catch (RemoteException ex3) {
            throw ex3;
        } catch (Exception ex4) {
            throw new UnexpectedException("undeclared checked exception", ex4);
        }
    }

    /**
     * Returns the remote side's dispatcher proxy; a ClassNotFoundException while reading the reply
     * means the returned class is not available locally and is reported as UnmarshalException.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (IRemoteEventDispatcherProxy) this.ref.invoke(this, $method_getDispatcherProxy_1, null, -3526102183012482597L);
            }
            RemoteCall call = this.ref.newCall(this, operations, 1, 3998452790632350224L);
            this.ref.invoke(call);
            try {
                return (IRemoteEventDispatcherProxy) call.getInputStream().readObject();
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            } finally {
                this.ref.done(call);
            }
        } catch (RuntimeException ex3) {
            throw ex3;
        } catch (RemoteException ex4) {
            throw ex4;
        } catch (Exception ex5) {
            throw new UnexpectedException("undeclared checked exception", ex5);
        }
    }

    /**
     * Same pattern as getDispatcherProxy with a String result; the cast fails with
     * ClassCastException, which passes through unchanged, if the reply is not a String.
     */
    public String getId() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (String) this.ref.invoke(this, $method_getId_2, null, -2624672516422252640L);
            }
            RemoteCall call = this.ref.newCall(this, operations, 2, 3998452790632350224L);
            this.ref.invoke(call);
            try {
                return (String) call.getInputStream().readObject();
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            } finally {
                this.ref.done(call);
            }
        } catch (RuntimeException ex3) {
            throw ex3;
        } catch (RemoteException ex4) {
            throw ex4;
        } catch (Exception ex5) {
            throw new UnexpectedException("undeclared checked exception", ex5);
        }
    }

    /**
     * Same pattern with a Properties result, read with readObject on the legacy path.
     */
    public Properties getPublicProperties() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (Properties) this.ref.invoke(this, $method_getPublicProperties_3, null, -895610104235844413L);
            }
            RemoteCall call = this.ref.newCall(this, operations, 3, 3998452790632350224L);
            this.ref.invoke(call);
            try {
                return (Properties) call.getInputStream().readObject();
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (ClassNotFoundException ex2) {
                throw new UnmarshalException("error unmarshalling return", ex2);
            } finally {
                this.ref.done(call);
            }
        } catch (RuntimeException ex3) {
            throw ex3;
        } catch (RemoteException ex4) {
            throw ex4;
        } catch (Exception ex5) {
            throw new UnexpectedException("undeclared checked exception", ex5);
        }
    }

    /**
     * FailedRequestException has its own catch so this declared checked exception reaches the
     * caller unchanged rather than being wrapped as undeclared.
     */
    public void insertTransactionList(IExtTransactionListObject ptrTransactionList) throws FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                this.ref.invoke(this, $method_insertTransactionList_4, new Object[]{ptrTransactionList}, 2094872534072754077L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 4, 3998452790632350224L);
                try {
                    // writeObject must serialise the list object; a NotSerializableException or
                    // any other IOException is rethrown as MarshalException before the call is
                    // invoked.
                    call.getOutputStream().writeObject(ptrTransactionList);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException ex2) {
            throw ex2;
        } catch (RemoteException ex3) {
            throw ex3;
        } catch (FailedRequestException ex4) {
            throw ex4;
        } catch (Exception ex5) {
            throw new UnexpectedException("undeclared checked exception", ex5);
        }
    }

    /**
     * Declares Exception, so this method has no wrapping try and any exception from invoke,
     * checked or not, reaches the caller as thrown.
     */
    public Object invokeMethodWithSessionID(String strSessionID, String strMethodName, Class[] methodParamTypes, Object[] Params) throws Exception, RemoteException {
        if (useNewInvoke) {
            return this.ref.invoke(this, $method_invokeMethodWithSessionID_5, new Object[]{strSessionID, strMethodName, methodParamTypes, Params}, -5933103129758240849L);
        }
        RemoteCall call = this.ref.newCall(this, operations, 5, 3998452790632350224L);
        try {
            ObjectOutput out = call.getOutputStream();
            // The four arguments are written in the order of the signature in operations[5]:
            // session id, method name, parameter types, parameter values.
            out.writeObject(strSessionID);
            out.writeObject(strMethodName);
            out.writeObject(methodParamTypes);
            out.writeObject(Params);
        } catch (IOException ex3) {
            throw new MarshalException("error marshalling arguments", ex3);
        }
        this.ref.invoke(call);
        try {
            return call.getInputStream().readObject();
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (ClassNotFoundException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        } finally {
            this.ref.done(call);
        }
    }

    /**
     * Sends no arguments and reads no result; a normal return only means the remote call completed
     * without an exception.
     */
    public void ping() throws RemoteException {
        try {
            if (useNewInvoke) {
                this.ref.invoke(this, $method_ping_6, null, 5866401369815527589L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 6, 3998452790632350224L);
                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex2) {
            throw ex2;
        } catch (Exception ex3) {
            throw new UnexpectedException("undeclared checked exception", ex3);
        }
    }

    public void setDebugMask(long mask) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The reflective invoke takes an Object[], so the primitive mask is boxed into a
                // Long here, whereas the legacy path writes it with writeLong.
                this.ref.invoke(this, $method_setDebugMask_7, new Object[]{new Long(mask)}, 3510392732511309700L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 7, 3998452790632350224L);
                try {
                    call.getOutputStream().writeLong(mask);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException ex2) {
            throw ex2;
        } catch (RemoteException ex3) {
            throw ex3;
        } catch (Exception ex4) {
            throw new UnexpectedException("undeclared checked exception", ex4);
        }
    }
}
