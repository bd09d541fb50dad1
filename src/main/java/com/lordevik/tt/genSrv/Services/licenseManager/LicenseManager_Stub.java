/*
 * Client-side proxy for a remote license service: each public method sends its arguments to the
 * remote object through the inherited RemoteRef and returns the decoded reply. A static
 * initializer checks once, at class load, whether RemoteRef offers the reflective invoke, and
 * records the answer in a shared flag. Every method tests that flag first. When it is true, the
 * method passes a cached Method, the boxed arguments and a per-method hash in one call. Otherwise
 * it opens a RemoteCall by operation number, writes each argument in order, invokes, reads the
 * result and calls done on the call.
 */
package com.lordevik.tt.genSrv.Services.licenseManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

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

/**
 * Each method here corresponds to one entry of the operation list below. The Method objects are
 * looked up on ILicenseManager, IRemoteService or ISessionIDInvoker, whichever declares the
 * method.
 */
public final class LicenseManager_Stub extends RemoteStub implements ILicenseManager, Remote, IRemoteService {
    /**
     * Operation numbers 0 to 13 passed to newCall are positions in this array, in name order from
     * acquireTokens to unregisterClient. Reordering or inserting entries changes which remote
     * method every later number denotes, so the array and the numbers used in the methods must
     * change together.
     */
    private static final Operation[] operations = { new Operation("boolean acquireTokens(com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback, java.lang.String, java.lang.String, int)"), new Operation("long getDebugMask()"), new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"), new Operation("java.lang.String getId()"), new Operation("java.util.Properties getLicenseInfo(java.lang.String)"), new Operation("java.util.Properties getPublicProperties()"), new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"), new Operation("void ping()"), new Operation("void registerClient(java.lang.String, com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback)"), new Operation("void releaseAllTokens(com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback)"), new Operation("void releaseTokens(com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback, java.lang.String, java.lang.String, int)"), new Operation("boolean setCurrentTokens(com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback, java.lang.String, java.lang.String, int)"), new Operation("void setDebugMask(long)"), new Operation("void unregisterClient(java.lang.String)") };

    /**
     * Passed to newCall on every index-protocol call so both ends can check they agree on the
     * operation list above. The reflective path never uses it.
     */
    private static final long interfaceHash = 235900177961278924L;

    /**
     * Fixes the serialized form's class version, since instances of this stub are serialized when
     * handed to clients.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Written only by the static initializer. It is read at the start of every remote method to
     * choose between the two call protocols.
     */
    private static boolean useNewInvoke;

    /**
     * Filled by the static initializer and read only when useNewInvoke is true. If a lookup fails
     * partway, the earlier fields stay set and the later ones stay null, but the flag keeps them
     * from being used.
     */
    private static Method acquireTokensMethod;
    private static Method getDebugMaskMethod;
    private static Method getDispatcherProxyMethod;
    private static Method getIdMethod;
    private static Method getLicenseInfoMethod;
    private static Method getPublicPropertiesMethod;
    private static Method invokeMethodWithSessionIDMethod;
    private static Method pingMethod;
    private static Method registerClientMethod;
    private static Method releaseAllTokensMethod;
    private static Method releaseTokensMethod;
    private static Method setCurrentTokensMethod;
    private static Method setDebugMaskMethod;
    private static Method unregisterClientMethod;

    // Falls back to the operation-index call protocol when RemoteRef lacks the reflective invoke.
    static {
        // A NoSuchMethodException from any lookup in this block switches the whole stub to the
        // index protocol, not just the probe of RemoteRef.
        try {
            // The probe looks up invoke(Remote, Method, Object[], long); only its presence
            // matters, and the result is discarded.
            java.rmi.server.RemoteRef.class.getMethod("invoke", new Class[] { java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class });
            useNewInvoke = true;
            // Each lookup must name the exact parameter types, primitives included (int.class, not
            // Integer.class), or getMethod throws and the stub falls back.
            acquireTokensMethod = com.lordevik.tt.genSrv.Services.licenseManager.ILicenseManager.class.getMethod("acquireTokens", new Class[] { com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback.class, java.lang.String.class, java.lang.String.class, int.class });
            getDebugMaskMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getDebugMask", new Class[] {});
            getDispatcherProxyMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getDispatcherProxy", new Class[] {});
            getIdMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getId", new Class[] {});
            getLicenseInfoMethod = com.lordevik.tt.genSrv.Services.licenseManager.ILicenseManager.class.getMethod("getLicenseInfo", new Class[] { java.lang.String.class });
            getPublicPropertiesMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getPublicProperties", new Class[] {});
            invokeMethodWithSessionIDMethod = com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker.class.getMethod("invokeMethodWithSessionID", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.Class[].class, java.lang.Object[].class });
            pingMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("ping", new Class[] {});
            registerClientMethod = com.lordevik.tt.genSrv.Services.licenseManager.ILicenseManager.class.getMethod("registerClient", new Class[] { java.lang.String.class, com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback.class });
            releaseAllTokensMethod = com.lordevik.tt.genSrv.Services.licenseManager.ILicenseManager.class.getMethod("releaseAllTokens", new Class[] { com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback.class });
            releaseTokensMethod = com.lordevik.tt.genSrv.Services.licenseManager.ILicenseManager.class.getMethod("releaseTokens", new Class[] { com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback.class, java.lang.String.class, java.lang.String.class, int.class });
            setCurrentTokensMethod = com.lordevik.tt.genSrv.Services.licenseManager.ILicenseManager.class.getMethod("setCurrentTokens", new Class[] { com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback.class, java.lang.String.class, java.lang.String.class, int.class });
            setDebugMaskMethod = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("setDebugMask", new Class[] { long.class });
            unregisterClientMethod = com.lordevik.tt.genSrv.Services.licenseManager.ILicenseManager.class.getMethod("unregisterClient", new Class[] { java.lang.String.class });
        } catch (NoSuchMethodException ex) {
            useNewInvoke = false;
        }
    }

    public LicenseManager_Stub() {
    }

    /**
     * The reference is stored by RemoteStub in the inherited ref field, which every method below
     * sends through.
     */
    public LicenseManager_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * On the reflective path the int is boxed into an Integer and the Boolean reply is unboxed.
     * The long constant is the hash that identifies this method to the remote side in that
     * protocol.
     */
    public boolean acquireTokens(ITokenCallback callback, String feature, String sessionId, int requestedTokens) throws LicenseException, RemoteException {
        try {
            if (useNewInvoke)
                return ((Boolean) ref.invoke(this, acquireTokensMethod, new Object[] { callback, feature, sessionId, new Integer(requestedTokens) }, -2500327458345894137L)).booleanValue();
            // Operation 0 is the acquireTokens entry of the operations array.
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
                ObjectOutput os = call.getOutputStream();
                // Arguments are written in declared order and the int goes in raw. For example, a
                // request for 3 tokens writes the three objects and then the four bytes of
                // writeInt(3); changing this order desynchronizes the stream.
                os.writeObject(callback);
                os.writeObject(feature);
                os.writeObject(sessionId);
                os.writeInt(requestedTokens);
            } catch (IOException ex) {
                // MarshalException is a RemoteException, so the RemoteException clause below
                // passes it through unwrapped.
                throw new MarshalException("error marshalling arguments", ex);
            }
            // Sends the call and waits for the reply. An exception raised on the remote side
            // surfaces from this call and reaches the catch clauses below.
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                // The boolean is read raw rather than as an object, so no ClassNotFoundException
                // is possible and only IOException is caught.
                java.lang.Object result = Boolean.valueOf(in.readBoolean());
                return ((java.lang.Boolean) result).booleanValue();
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                // Runs whether reading succeeded or failed, so the call is finished even when the
                // reply cannot be decoded.
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (LicenseException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * With no arguments, the reflective path passes a null argument array and unboxes the Long it
     * gets back.
     */
    public long getDebugMask() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object result;
                result = ref.invoke(this, getDebugMaskMethod, null, 8849352037696247445L);
                return ((Long) result).longValue();
            }
            // Operation 1. No output stream is requested because there is nothing to write.
            RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                // Read with readLong because the long return value travels as a primitive.
                java.lang.Object result = Long.valueOf(in.readLong());
                return ((java.lang.Long) result).longValue();
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The reply is read with readObject. That can also fail with ClassNotFoundException when the
     * returned proxy's class cannot be loaded locally, and both failures become
     * UnmarshalException.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy) ref.invoke(this, getDispatcherProxyMethod, null, -3526102183012482597L);
            }
            // Operation 2, with no arguments written.
            RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object result = in.readObject();
                return (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy) result;
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Same shape as getDispatcherProxy: no arguments, with the String reply read as an object and
     * cast.
     */
    public String getId() throws RemoteException {
        try {
            if (useNewInvoke) {
                return (java.lang.String) ref.invoke(this, getIdMethod, null, -2624672516422252640L);
            }
            // Operation 3.
            RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object result = in.readObject();
                return (java.lang.String) result;
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The one String argument is sent as an object, and the Properties reply is read with
     * readObject and cast.
     */
    public Properties getLicenseInfo(String feature) throws LicenseException, RemoteException {
        try {
            if (useNewInvoke) {
                return (java.util.Properties) ref.invoke(this, getLicenseInfoMethod, new Object[] { feature }, -871904947425868621L);
            }
            // Operation 4.
            RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            try {
                ObjectOutput os = call.getOutputStream();
                os.writeObject(feature);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object result = in.readObject();
                return (java.util.Properties) result;
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (LicenseException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * No arguments; returns the remote Properties through either protocol.
     */
    public Properties getPublicProperties() throws RemoteException {
        try {
            if (useNewInvoke)
                return (java.util.Properties) ref.invoke(this, getPublicPropertiesMethod, null, -895610104235844413L);
            // Operation 5.
            RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object result = in.readObject();
                return (java.util.Properties) result;
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * There is no outer try here. The method declares Exception, so anything thrown by ref.invoke,
     * including a remote-side exception, propagates to the caller unwrapped.
     */
    public Object invokeMethodWithSessionID(String sessionId, String methodName, Class[] argumentTypes, Object[] arguments) throws Exception, RemoteException {
        if (useNewInvoke)
            return ref.invoke(this, invokeMethodWithSessionIDMethod, new Object[] { sessionId, methodName, argumentTypes, arguments }, -5933103129758240849L);
        // Operation 6.
        RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
        try {
            ObjectOutput os = call.getOutputStream();
            os.writeObject(sessionId);
            os.writeObject(methodName);
            // Each array goes in as a single object. Writing fails with an IOException, reported
            // as MarshalException, if any element of arguments is neither serializable nor a
            // remote object.
            os.writeObject(argumentTypes);
            os.writeObject(arguments);
        } catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        ref.invoke(call);
        try {
            java.io.ObjectInput in = call.getInputStream();
            java.lang.Object result = in.readObject();
            // Returned uncast, because the remote method's result type is Object.
            return result;
        } catch (IOException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new UnmarshalException("error unmarshalling return", ex);
        } finally {
            ref.done(call);
        }
    }

    /**
     * No arguments and no reply. The reflective result is ignored, and on the index path done
     * follows the invoke directly because there is nothing to read.
     */
    public void ping() throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, pingMethod, null, 5866401369815527589L);
                return;
            }
            // Operation 7.
            RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * If callback is an exported remote object, RMI marshalling writes its stub in its place, so
     * the remote side receives a reference to it rather than a copy.
     */
    public void registerClient(String sessionId, ITokenCallback callback) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, registerClientMethod, new Object[] { sessionId, callback }, 8461797905531566185L);
                return;
            }
            // Operation 8. The session id is written before the callback, matching the declared
            // parameter order.
            RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            try {
                ObjectOutput os = call.getOutputStream();
                os.writeObject(sessionId);
                os.writeObject(callback);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Sends only the callback. A void reply means no input stream is read.
     */
    public void releaseAllTokens(ITokenCallback callback) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, releaseAllTokensMethod, new Object[] { callback }, 9129700628021631994L);
                return;
            }
            // Operation 9.
            RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
            try {
                ObjectOutput os = call.getOutputStream();
                os.writeObject(callback);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Same argument layout as acquireTokens (three objects, then the raw int), but nothing is read
     * back. LicenseException is passed through like the RemoteException cases.
     */
    public void releaseTokens(ITokenCallback callback, String feature, String sessionId, int numberOfToken) throws LicenseException, RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, releaseTokensMethod, new Object[] { callback, feature, sessionId, new Integer(numberOfToken) }, 8983951614490634823L);
                return;
            }
            // Operation 10.
            RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
            try {
                ObjectOutput os = call.getOutputStream();
                os.writeObject(callback);
                os.writeObject(feature);
                os.writeObject(sessionId);
                os.writeInt(numberOfToken);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (LicenseException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Marshalled exactly like acquireTokens (three objects, then the raw int), with a raw boolean
     * reply. Only the operation number, 11, and the hash differ.
     */
    public boolean setCurrentTokens(ITokenCallback tokenReleaser, String feature, String sessionId, int numberOfToken) throws LicenseException, RemoteException {
        try {
            if (useNewInvoke)
                return ((Boolean) ref.invoke(this, setCurrentTokensMethod, new Object[] { tokenReleaser, feature, sessionId, new Integer(numberOfToken) }, 6632549837233843526L)).booleanValue();
            // Operation 11.
            RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
            try {
                ObjectOutput os = call.getOutputStream();
                os.writeObject(tokenReleaser);
                os.writeObject(feature);
                os.writeObject(sessionId);
                os.writeInt(numberOfToken);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object result = Boolean.valueOf(in.readBoolean());
                return ((java.lang.Boolean) result).booleanValue();
            } catch (IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (LicenseException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The reflective path boxes the mask into a Long, and the index path writes it raw with
     * writeLong.
     */
    public void setDebugMask(long debugMask) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, setDebugMaskMethod, new Object[] { new Long(debugMask) }, 3510392732511309700L);
                return;
            }
            // Operation 12.
            RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeLong(debugMask);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Sends the session id as the only argument and expects no reply.
     */
    public void unregisterClient(String sessionId) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, unregisterClientMethod, new Object[] { sessionId }, 8071448285202696501L);
                return;
            }
            // Operation 13, the last entry of the operations array.
            RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
            try {
                ObjectOutput os = call.getOutputStream();
                os.writeObject(sessionId);
            } catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
        }
    }
}
