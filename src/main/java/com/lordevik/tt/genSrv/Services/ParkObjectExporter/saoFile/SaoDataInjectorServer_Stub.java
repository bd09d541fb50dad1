/*
 * Client-side RMI stub for the SAO data injector server. Each public method sends one remote call
 * through the RemoteRef it inherits, then returns the result or rethrows the exception that comes
 * back. The static initializer decides once which of two call styles all methods use. When the
 * runtime offers it, calls go through the reflective RemoteRef.invoke with a Method object and a
 * per-method hash. Otherwise they use the older newCall, invoke and done sequence, indexed into
 * the operations table. Every method except invokeMethodWithSessionID lets RuntimeException and
 * RemoteException through and wraps any other checked exception in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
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
 * Implements both ISaoDataInjectorServer and IRemoteService, so a client can hold it wherever
 * either interface is expected. Every call goes through the remote reference inherited from
 * RemoteStub.
 */
public final class SaoDataInjectorServer_Stub extends RemoteStub implements ISaoDataInjectorServer, Remote, IRemoteService {
    private static final long serialVersionUID = 2;

    /**
     * Sent with every call on the operations-based path through newCall. The server side checks it
     * against its own value, so it has to change together with the remote interface.
     */
    private static final long interfaceHash = -4421948528917367533L;

    /**
     * The position of each entry is the operation number passed to newCall, from getDebugMask at 0
     * to setDebugMask at 7, in this order. Inserting or reordering entries shifts those numbers,
     * and the server would then dispatch calls to the wrong method.
     */
    private static final Operation[] operations = {
            new Operation("long getDebugMask()"),
            new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
            new Operation("java.lang.String getId()"),
            new Operation("java.util.Properties getPublicProperties()"),
            new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
            new Operation("void ping()"),
            new Operation("void saveFileDescriptor(com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile.SAOFileDescriptor)"),
            new Operation("void setDebugMask(long)")
    };

    /* Method objects for the 1.2 stub protocol. */
    private static Method getDebugMaskMethod;
    private static Method getDispatcherProxyMethod;
    private static Method getIdMethod;
    private static Method getPublicPropertiesMethod;
    private static Method invokeMethodWithSessionIDMethod;
    private static Method pingMethod;
    private static Method saveFileDescriptorMethod;
    private static Method setDebugMaskMethod;

    /**
     * Set only by the static initializer. It is true only when RemoteRef has invoke(Remote,
     * Method, Object[], long) and all eight Method lookups succeeded. Otherwise every method takes
     * the operations-based path.
     */
    private static boolean useNewInvoke;

    /* Initialize Method objects for the 1.2 stub protocol. */

    static Class remoteRefClass;
    /**
     * Class objects that the static initializer fills in through classForName. Each starts null,
     * and the ternaries look it up once and then reuse the cached value.
     */
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteServiceClass;
    static Class sessionIdInvokerClass;
    static Class stringClass;
    static Class classArrayClass;
    static Class injectorServerClass;
    static Class fileDescriptorClass;

    static {
        try {
            Class localRemoteRefClass = (remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef")));
            // Probes for the four-argument invoke. If RemoteRef lacks it, getMethod throws
            // NoSuchMethodException, control jumps to the catch, and no Method field below is
            // assigned.
            localRemoteRefClass.getMethod("invoke", new Class[] {(remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote"))),
                    (methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"))),
                    (objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"))),
                    Long.TYPE});
            useNewInvoke = true;

            // This local variable has the same name as the static field and hides it, so the field
            // has to be qualified with the class name.
            Class remoteServiceClass = (SaoDataInjectorServer_Stub.remoteServiceClass != null ? SaoDataInjectorServer_Stub.remoteServiceClass
                    : (SaoDataInjectorServer_Stub.remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")));
            getDebugMaskMethod = remoteServiceClass.getMethod("getDebugMask", new Class[]{});

            // The first lookup already set the field, so this one and the later repeats just
            // reload the cached Class.
            remoteServiceClass = (SaoDataInjectorServer_Stub.remoteServiceClass != null ? SaoDataInjectorServer_Stub.remoteServiceClass
                    : (SaoDataInjectorServer_Stub.remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")));
            getDispatcherProxyMethod = remoteServiceClass.getMethod("getDispatcherProxy", new Class[]{});

            remoteServiceClass = (SaoDataInjectorServer_Stub.remoteServiceClass != null ? SaoDataInjectorServer_Stub.remoteServiceClass
                    : (SaoDataInjectorServer_Stub.remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")));
            getIdMethod = remoteServiceClass.getMethod("getId", new Class[]{});

            remoteServiceClass = (SaoDataInjectorServer_Stub.remoteServiceClass != null ? SaoDataInjectorServer_Stub.remoteServiceClass
                    : (SaoDataInjectorServer_Stub.remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")));
            getPublicPropertiesMethod = remoteServiceClass.getMethod("getPublicProperties", new Class[]{});

            Class sessionIdInvokerClass = (SaoDataInjectorServer_Stub.sessionIdInvokerClass != null ? SaoDataInjectorServer_Stub.sessionIdInvokerClass
                    : (SaoDataInjectorServer_Stub.sessionIdInvokerClass = classForName("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker")));
            // The parameter types must match ISessionIDInvoker's declaration exactly: two Strings,
            // a Class array and an Object array. If they don't, getMethod fails and the whole stub
            // falls back to the operations-based path.
            invokeMethodWithSessionIDMethod = sessionIdInvokerClass.getMethod("invokeMethodWithSessionID", new Class[] {
                            (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
                            (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
                            (classArrayClass != null ? classArrayClass : (classArrayClass = classForName("[Ljava.lang.Class;"))),
                            (objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")))});

            remoteServiceClass = (SaoDataInjectorServer_Stub.remoteServiceClass != null ? SaoDataInjectorServer_Stub.remoteServiceClass
                    : (SaoDataInjectorServer_Stub.remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")));
            pingMethod = remoteServiceClass.getMethod("ping", new Class[]{});

            // saveFileDescriptor is the only method looked up on ISaoDataInjectorServer itself.
            // The others come from IRemoteService or ISessionIDInvoker.
            Class ServerClass = (SaoDataInjectorServer_Stub.injectorServerClass != null ? SaoDataInjectorServer_Stub.injectorServerClass
                    : (SaoDataInjectorServer_Stub.injectorServerClass = classForName("com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile.ISaoDataInjectorServer")));
            saveFileDescriptorMethod = ServerClass.getMethod("saveFileDescriptor", new Class[] {(fileDescriptorClass != null ? fileDescriptorClass : (fileDescriptorClass = classForName("com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile.SAOFileDescriptor")))});

            remoteServiceClass = (SaoDataInjectorServer_Stub.remoteServiceClass != null ? SaoDataInjectorServer_Stub.remoteServiceClass
                    : (SaoDataInjectorServer_Stub.remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")));
            setDebugMaskMethod = remoteServiceClass.getMethod("setDebugMask", new Class[] {Long.TYPE});

        } catch (NoSuchMethodException e) {
            // Any failed lookup ends up here, including one after the probe succeeded. Method
            // fields set before the failure stay set but are then never used.
            useNewInvoke = false;
        }
    }

    /**
     * Constructor for stub deserialization.
     */
    public SaoDataInjectorServer_Stub() {
        // Used when a serialized stub is read back. RemoteStub's own deserialization then restores
        // the remote reference.
        super();
    }

    /**
     * Constructor used to create the stub object.
     *
     * @param ref the remote ref
     */
    public SaoDataInjectorServer_Stub(RemoteRef ref) {
        // Binds the stub to the given reference, which every later call goes through.
        super(ref);
    }

    /**
     * Helper method to get the Class for a class name.
     *
     * @param s class name
     * @return Class object for class name
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError. That is an Error, so the
            // NoSuchMethodException handler in the static initializer does not catch it, and class
            // initialization fails.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /* From interface com.lordevik.tt.genSrv.ServiceManager.IRemoteService */
    public long getDebugMask() throws RemoteException {
        try {
            if (useNewInvoke) {
                // The long argument is the method hash the remote side uses to pick the method, so
                // it has to stay in step with the getDebugMask signature. The primitive result
                // comes back boxed as a Long and is unboxed on the next line.
                Long result = (Long) ref.invoke(this, getDebugMaskMethod, null, 8849352037696247445L);
                return result.longValue();
            } else {
                // Operation number 0 is the index of getDebugMask in operations.
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                ref.invoke(call);
                try {
                    // The result is read with readLong, matching how a primitive long return is
                    // written to the stream, not as an object.
                    long __result = call.getInputStream().readLong();
                    return __result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // done runs whether or not reading the result succeeded, so the call is
                    // released even when UnmarshalException is thrown.
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // The Method-based invoke is declared to throw Exception, so any other checked
            // exception is wrapped here. UnexpectedException is itself a RemoteException, so the
            // method only ever throws what it declares.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /* From interface com.lordevik.tt.genSrv.ServiceManager.IRemoteService */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
        try {
            if (useNewInvoke) {
                com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy result = (IRemoteEventDispatcherProxy) ref.invoke(this, getDispatcherProxyMethod, null, -3526102183012482597L);
                return result;
            } else {
                // Operation 1 is getDispatcherProxy's index in operations.
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(call);
                try {
                    // The result is deserialized and cast. If the class of the returned object
                    // cannot be found, that is reported as UnmarshalException, the same as a
                    // stream error.
                    com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy __result = (IRemoteEventDispatcherProxy) call.getInputStream().readObject();
                    return __result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /* From interface com.lordevik.tt.genSrv.ServiceManager.IRemoteService */
    public String getId() throws RemoteException {
        try {
            if (useNewInvoke) {
                String result = (String) ref.invoke(this, getIdMethod, null, -2624672516422252640L);
                return result;
            } else {
                // Operation 2, read back with readObject and cast to String, in the same pattern
                // as getDispatcherProxy.
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                ref.invoke(call);
                try {
                    String __result = (String) call.getInputStream().readObject();
                    return __result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /* From interface com.lordevik.tt.genSrv.ServiceManager.IRemoteService */
    public Properties getPublicProperties() throws RemoteException {
        try {
            if (useNewInvoke) {
                java.util.Properties result = (Properties) ref.invoke(this, getPublicPropertiesMethod, null, -895610104235844413L);
                return result;
            } else {
                // Operation 3. The Properties object arrives as a serialized copy, not as a remote
                // reference.
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                ref.invoke(call);
                try {
                    java.util.Properties __result = (java.util.Properties) call.getInputStream().readObject();
                    return __result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /* From interface com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker */
    public Object invokeMethodWithSessionID(String sessionId, String methodName,
                                            Class[] parameterTypes, Object[] arguments) throws Exception, RemoteException {
        // Unlike the other methods, nothing is caught or wrapped here. The method declares
        // Exception, so whatever the transport or the server method throws reaches the caller
        // unchanged.
        if (useNewInvoke) {
            // The four arguments go into the parameter array in declaration order. Marshalling
            // succeeds only if every element of arguments can be sent over RMI.
            Object result = ref.invoke(this, invokeMethodWithSessionIDMethod, new Object[]{sessionId, methodName, parameterTypes, arguments}, -5933103129758240849L);
            return result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            try {
                // Arguments are written in the order the server reads them: session id, method
                // name, parameter types, then argument values.
                ObjectOutput out = call.getOutputStream();
                out.writeObject(sessionId);
                out.writeObject(methodName);
                out.writeObject(parameterTypes);
                out.writeObject(arguments);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                Object __result = call.getInputStream().readObject();
                return __result;
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }

    /* From interface com.lordevik.tt.genSrv.ServiceManager.IRemoteService */
    public void ping() throws RemoteException {
        try {
            if (useNewInvoke) {
                // ping returns nothing, so a normal return only means the remote call completed.
                ref.invoke(this, pingMethod, null, 5866401369815527589L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                ref.invoke(call);
                // There is no result to read, so done follows invoke directly.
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

    /* From interface com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile.ISaoDataInjectorServer */
    public void saveFileDescriptor(SAOFileDescriptor sAOFileDescriptor) throws FailedRequestException, RemoteException {
        try {
            if (useNewInvoke) {
                // The descriptor is the single element of the parameter array.
                ref.invoke(this, saveFileDescriptorMethod, new Object[]{sAOFileDescriptor}, 7253542484458527269L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The descriptor is serialized into the call stream, so it and everything it
                    // holds must be serializable.
                    out.writeObject(sAOFileDescriptor);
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
        } catch (com.lordevik.tt.genSrv.ServiceManager.FailedRequestException e) {
            // FailedRequestException is this method's declared checked exception. It is caught
            // ahead of the general handler so it reaches the caller as is rather than wrapped in
            // UnexpectedException.
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /* From interface com.lordevik.tt.genSrv.ServiceManager.IRemoteService */
    public void setDebugMask(long l) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The long is boxed into a Long because the parameter array holds objects. The
                // operation 7 path below writes the raw value with writeLong instead.
                ref.invoke(this, setDebugMaskMethod, new Object[]{new Long(l)}, 3510392732511309700L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeLong(l);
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
