/*
 * Client-side RMI stub for IRemoteService that forwards each interface method over the inherited
 * RemoteRef `ref`. The static initializer picks one of two calling styles for the whole class. If
 * RemoteRef offers the four-argument reflective invoke, calls pass a reflected Method, an argument
 * array and a per-method hash. Otherwise each call opens a RemoteCall with newCall, writes its
 * arguments, calls invoke, reads the reply and releases the call with done. Every method shares
 * the same exception handling, except invokeMethodWithSessionID.
 */
package com.lordevik.tt.genSrv.ServiceManager;

public final class RemoteService_Stub extends java.rmi.server.RemoteStub
	implements java.rmi.Remote, com.lordevik.tt.genSrv.ServiceManager.IRemoteService {

    public RemoteService_Stub() {
        super();
    }

    /**
     * Binds the stub to the RemoteRef stored in the inherited ref field; every method below sends
     * its call through that reference.
     */
    public RemoteService_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }

    /**
     * Signatures for the older call path. The integer each method passes to newCall is the
     * position of its signature in this array (0 for getDebugMask through 6 for setDebugMask), so
     * reordering entries would route calls to the wrong operation.
     */
    private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("long getDebugMask()"),
        new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
        new java.rmi.server.Operation("java.lang.String getId()"),
        new java.rmi.server.Operation("java.util.Properties getPublicProperties()"),
        new java.rmi.server.Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
        new java.rmi.server.Operation("void ping()"),
        new java.rmi.server.Operation("void setDebugMask(long)")
    };

    /**
     * Passed with every newCall on the older path to identify the remote interface; the reflective
     * path sends a per-method hash instead.
     */
    private static final long interfaceHash = 4004018711004967250L;
    private static final long serialVersionUID = 2;

    /**
     * Written only by the static initializer. It is true only when RemoteRef has the four-argument
     * invoke and all seven reflected methods below were found.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected interface methods, looked up once in the static initializer and handed to
     * ref.invoke on the reflective path.
     */
    private static java.lang.reflect.Method $method_getDebugMask_0;
    private static java.lang.reflect.Method $method_getDispatcherProxy_1;
    private static java.lang.reflect.Method $method_getId_2;
    private static java.lang.reflect.Method $method_getPublicProperties_3;
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_4;
    private static java.lang.reflect.Method $method_ping_5;
    private static java.lang.reflect.Method $method_setDebugMask_6;

    static {
        try {
            java.lang.Class remoteRefClass = (java.rmi.server.RemoteRef.class);
            // Probe only: the result is discarded. A NoSuchMethodException here means the
            // reflective invoke is absent, so the catch selects the older call path.
            remoteRefClass.getMethod("invoke", new java.lang.Class[] {
                java.rmi.Remote.class,
                java.lang.reflect.Method.class,
                java.lang.Object[].class,
                long.class
            });
            // Set before the method lookups. If any later lookup throws NoSuchMethodException, the
            // catch resets it to false, so the reflective path never runs with a missing Method.
            useNewInvoke = true;
            $method_getDebugMask_0 = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getDebugMask", new java.lang.Class[] {});
            $method_getDispatcherProxy_1 = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getDispatcherProxy", new java.lang.Class[] {});
            $method_getId_2 = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getId", new java.lang.Class[] {});
            $method_getPublicProperties_3 = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("getPublicProperties", new java.lang.Class[] {});
            // Looked up on ISessionIDInvoker rather than IRemoteService, so the Method passed to
            // invoke is the one declared by that interface.
            $method_invokeMethodWithSessionID_4 = com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker.class.getMethod("invokeMethodWithSessionID", new java.lang.Class[] {
                java.lang.String.class,
                java.lang.String.class,
                Class[].class,
                Object[].class
            });
            $method_ping_5 = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("ping", new java.lang.Class[] {});
            $method_setDebugMask_6 = com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod("setDebugMask", new java.lang.Class[] {
                long.class
            });
        } catch (java.lang.NoSuchMethodException e) {
            useNewInvoke = false;
        }
    }

    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteInterfaceClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class remoteServiceClass;
    static java.lang.Class sessionIdInvokerClass;
    static java.lang.Class stringClass;
    static java.lang.Class classArrayClass;

    /**
     * Resolves a class by name and turns a ClassNotFoundException into NoClassDefFoundError, so
     * callers get an unchecked error instead of a checked exception.
     */
    static java.lang.Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    public long getDebugMask()
        throws java.rmi.RemoteException
    {
        try {
            if (useNewInvoke) {
                // The reflective invoke returns primitive results boxed, so the long arrives as a
                // Long and is unboxed here. The last argument is the method hash that identifies
                // the method to the server.
                Object $result = ref.invoke(this, $method_getDebugMask_0, null, 8849352037696247445L);
                return ((java.lang.Long) $result).longValue();
            } else {
                // Older path: open a call for operation 0, send it and wait with invoke, then read
                // the primitive long straight from the reply stream.
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
                ref.invoke(call);
                long $result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readLong();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } finally {
                    // Runs even when reading the reply fails, so the call is always released back
                    // to the reference.
                    ref.done(call);
                }
                return $result;
            }
        } catch (java.lang.RuntimeException e) {
            // RuntimeException and RemoteException pass through unchanged. Any other checked
            // exception is wrapped in UnexpectedException, because the method declares only
            // RemoteException.
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()
        throws java.rmi.RemoteException
    {
        try {
            if (useNewInvoke) {
                // The result is a deserialized object, cast to the proxy interface; a wrong type
                // fails here with ClassCastException, which passes through the RuntimeException
                // catch.
                Object $result = ref.invoke(this, $method_getDispatcherProxy_1, null, -3526102183012482597L);
                return ((com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy) $result);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
                ref.invoke(call);
                com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy $result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public java.lang.String getId()
        throws java.rmi.RemoteException
    {
        try {
            if (useNewInvoke) {
                // Same pattern as getDebugMask, but the String result comes back as an object
                // rather than a primitive.
                Object $result = ref.invoke(this, $method_getId_2, null, -2624672516422252640L);
                return ((java.lang.String) $result);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
                ref.invoke(call);
                java.lang.String $result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public java.util.Properties getPublicProperties()
        throws java.rmi.RemoteException
    {
        try {
            if (useNewInvoke) {
                // The Properties object is deserialized from the reply, so the caller gets a local
                // object built from the server's data.
                Object $result = ref.invoke(this, $method_getPublicProperties_3, null, -895610104235844413L);
                return ((java.util.Properties) $result);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 3, interfaceHash);
                ref.invoke(call);
                java.util.Properties $result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = (java.util.Properties) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Declares Exception, so unlike the other methods it has no outer catch. Exceptions from
     * ref.invoke reach the caller without being wrapped in UnexpectedException.
     */
    public java.lang.Object invokeMethodWithSessionID(java.lang.String strMethodName, java.lang.String strSessionId, java.lang.Class[] paramTypes, java.lang.Object[] params)
        throws java.lang.Exception, java.rmi.RemoteException
    {
        if (useNewInvoke) {
            // The four arguments go into the array in declaration order, matching the parameter
            // list of the reflected method.
            Object $result = ref.invoke(this, $method_invokeMethodWithSessionID_4, new java.lang.Object[] {strMethodName, strSessionId, paramTypes, params}, -5933103129758240849L);
            return $result;
        } else {
            java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 4, interfaceHash);
            try {
                // Arguments are written in the same order as the operation signature. An
                // IOException here becomes MarshalException before invoke is called.
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(strMethodName);
                out.writeObject(strSessionId);
                out.writeObject(paramTypes);
                out.writeObject(params);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            java.lang.Object $result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                $result = in.readObject();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        }
    }

    public void ping()
        throws java.rmi.RemoteException
    {
        try {
            if (useNewInvoke) {
                // No arguments and no result: the call either returns normally or throws.
                ref.invoke(this, $method_ping_5, null, 5866401369815527589L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 5, interfaceHash);
                ref.invoke(call);
                // With no reply to read, done follows invoke directly; if invoke throws, done is
                // not reached.
                ref.done(call);
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void setDebugMask(long $param_long_1)
        throws java.rmi.RemoteException
    {
        try {
            if (useNewInvoke) {
                // The primitive parameter is boxed into a Long so it fits the Object argument
                // array.
                ref.invoke(this, $method_setDebugMask_6, new java.lang.Object[] {new java.lang.Long($param_long_1)}, 3510392732511309700L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 6, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    // The older path writes the raw long. A failed write becomes MarshalException,
                    // a RemoteException, so the outer catch rethrows it unchanged.
                    out.writeLong($param_long_1);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
