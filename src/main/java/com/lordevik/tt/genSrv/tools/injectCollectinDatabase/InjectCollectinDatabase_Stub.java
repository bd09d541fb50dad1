/*
 * Client-side RMI stub for a remote service offering the IRemoteService operations plus
 * invokeMethodWithSessionID, whose Method is looked up on ISessionIDInvoker. Each method forwards
 * the call through the RemoteRef held by RemoteStub and returns the unmarshalled result. The
 * static initializer checks once whether RemoteRef has the reflective invoke(Remote, Method,
 * Object[], long) and caches the Method objects. useNewInvoke then chooses, on every call, between
 * that path and the older newCall/invoke/done sequence, which names the operation by its index in
 * operations together with interfaceHash.
 */
package com.lordevik.tt.genSrv.tools.injectCollectinDatabase;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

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

final public class InjectCollectinDatabase_Stub extends RemoteStub implements Remote, IRemoteService {
    /**
     * Passed to newCall only on the older path; the reflective path does not use it.
     */
    private static final long interfaceHash = 4004018711004967250L;

    private static final long serialVersionUID = 2L;

    /**
     * The position of each entry is the operation number given to newCall, so this order must
     * match the indices 0 to 6 used below, from getDebugMask at 0 to setDebugMask at 6.
     */
    private static final Operation[] operations = new Operation[] {
        new Operation("long getDebugMask()"), 
        new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"), 
        new Operation("java.lang.String getId()"), 
        new Operation("java.util.Properties getPublicProperties()"), 
        new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"), 
        new Operation("void ping()"), 
        new Operation("void setDebugMask(long)") 
    };
    
    /**
     * Decided once in the static initializer; when false, every method takes the older path and
     * the Method fields below are not used.
     */
    private static boolean useNewInvoke;
 
    private static java.lang.reflect.Method $method_getDebugMask_0;
 
    private static java.lang.reflect.Method $method_getDispatcherProxy_1;
 
    private static java.lang.reflect.Method $method_getId_2;
 
    private static java.lang.reflect.Method $method_getPublicProperties_3;
 
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_4;
 
    private static java.lang.reflect.Method $method_ping_5;
 
    private static java.lang.reflect.Method $method_setDebugMask_6;
 
    static {
        try {
            // detect whether RemoteRef supports the reflective invoke(Remote, Method, Object[], long)
            classForName("java.rmi.server.RemoteRef").getMethod("invoke", new Class[] {classForName("java.rmi.Remote"), classForName("java.lang.reflect.Method"), classForName("[Ljava.lang.Object;"), long.class});
            useNewInvoke = true;
            $method_getDebugMask_0 = classForName(com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getName()).getMethod("getDebugMask", new Class[] {});
            $method_getDispatcherProxy_1 = classForName(com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getName()).getMethod("getDispatcherProxy", new Class[] {});
            $method_getId_2 = classForName(com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getName()).getMethod("getId", new Class[] {});
            $method_getPublicProperties_3 = classForName(com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getName()).getMethod("getPublicProperties", new Class[] {});
            // This lookup uses ISessionIDInvoker rather than IRemoteService, and its four
            // parameter types must match the interface method exactly.
            $method_invokeMethodWithSessionID_4 = classForName(com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker.class.getName()).getMethod("invokeMethodWithSessionID", new Class[] {classForName("java.lang.String"), classForName("java.lang.String"), classForName("[Ljava.lang.Class;"), classForName("[Ljava.lang.Object;")});
            $method_ping_5 = classForName(com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getName()).getMethod("ping", new Class[] {});
            $method_setDebugMask_6 = classForName(com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getName()).getMethod("setDebugMask", new Class[] {long.class});
        } catch (NoSuchMethodException m) {
            useNewInvoke = false;
        }
    }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError with the same message, so the
     * static initializer needs no checked catch for it and a missing class fails with an unchecked
     * error.
     */
    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            NoClassDefFoundError e = new NoClassDefFoundError(x.getMessage());
            throw e;
        }
    }

    /**
     * Uses RemoteStub's no-argument constructor, so no RemoteRef is supplied here.
     */
    public InjectCollectinDatabase_Stub() {
        super();
    }

    /**
     * Stub constructor to reference remote object
     * @param ref remote reference representing remote object
     */
    public InjectCollectinDatabase_Stub(RemoteRef ref) {
        super(ref);
    }
    
    /**
     * On the reflective path the result comes back boxed as a Long; the older path reads a
     * primitive long straight from the call's input stream, and the finally makes sure ref.done
     * runs after reading, even when unmarshalling fails.
     */
    public long getDebugMask()
        throws java.rmi.RemoteException
    {
        try {if (useNewInvoke) {
                // The last argument is the per-method hash that RemoteRef.invoke takes to identify
                // the method being called.
                Object $result = ref.invoke(this, $method_getDebugMask_0, null, 8849352037696247445L);
                return ((Long) $result).longValue();
            } else {
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    long $result = in.readLong();
                    return $result;
                } catch (java.io.IOException e) {
                    UnmarshalException _e = new UnmarshalException("error unmarshalling return", e);
                    throw _e;
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            UnexpectedException _e = new UnexpectedException("undeclared checked exception", e);
            throw _e;
        }
    }
    
    /**
     * The result is read as an Object and cast; an IOException or a ClassNotFoundException while
     * reading it both surface as UnmarshalException.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy()
        throws java.rmi.RemoteException
    {
        try {if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getDispatcherProxy_1, null, -3526102183012482597L);
                return ((IRemoteEventDispatcherProxy) $result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return ((IRemoteEventDispatcherProxy) $result);
                } catch (java.io.IOException e) {
                    UnmarshalException _e = new UnmarshalException("error unmarshalling return", e);
                    throw _e;
                } catch (java.lang.ClassNotFoundException e) {
                    UnmarshalException _e = new UnmarshalException("error unmarshalling return", e);
                    throw _e;
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            UnexpectedException _e = new UnexpectedException("undeclared checked exception", e);
            throw _e;
        }
    }
    
    /**
     * Same pattern as getDispatcherProxy, using operation index 2 and casting the result to
     * String.
     */
    public java.lang.String getId()
        throws java.rmi.RemoteException
    {
        try {if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getId_2, null, -2624672516422252640L);
                return ((java.lang.String) $result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return ((java.lang.String) $result);
                } catch (java.io.IOException e) {
                    UnmarshalException _e = new UnmarshalException("error unmarshalling return", e);
                    throw _e;
                } catch (java.lang.ClassNotFoundException e) {
                    UnmarshalException _e = new UnmarshalException("error unmarshalling return", e);
                    throw _e;
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            UnexpectedException _e = new UnexpectedException("undeclared checked exception", e);
            throw _e;
        }
    }

    /**
     * Same pattern again, using operation index 3 and casting the result to Properties.
     */
    public Properties getPublicProperties()
        throws java.rmi.RemoteException
    {
        try {if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getPublicProperties_3, null, -895610104235844413L);
                return ((Properties) $result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return ((Properties) $result);
                } catch (java.io.IOException e) {
                    UnmarshalException _e = new UnmarshalException("error unmarshalling return", e);
                    throw _e;
                } catch (java.lang.ClassNotFoundException e) {
                    UnmarshalException _e = new UnmarshalException("error unmarshalling return", e);
                    throw _e;
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            UnexpectedException _e = new UnexpectedException("undeclared checked exception", e);
            throw _e;
        }
    }
    
    /**
     * There is no outer catch here: the signature declares Exception, so whatever the remote call
     * throws reaches the caller unchanged.
     */
    public java.lang.Object invokeMethodWithSessionID(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.Class[] $param_arrayOf_Class_3, java.lang.Object[] $param_arrayOf_Object_4)
        throws java.lang.Exception , java.rmi.RemoteException
    {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_invokeMethodWithSessionID_4, new Object[] {$param_String_1, $param_String_2, $param_arrayOf_Class_3, $param_arrayOf_Object_4}, -5933103129758240849L);
            return $result;
        } else {
            // On the older path the four arguments are written in parameter order before
            // ref.invoke sends the call, and an IOException while writing them becomes a
            // MarshalException.
            RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeObject($param_arrayOf_Class_3);
                out.writeObject($param_arrayOf_Object_4);
            } catch (java.io.IOException e) {
                MarshalException _e = new MarshalException("error marshalling arguments", e);
                throw _e;
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return $result;
            } catch (java.io.IOException e) {
                UnmarshalException _e = new UnmarshalException("error unmarshalling return", e);
                throw _e;
            } catch (java.lang.ClassNotFoundException e) {
                UnmarshalException _e = new UnmarshalException("error unmarshalling return", e);
                throw _e;
            } finally {
                ref.done(call);
            }
        }
    }

    /**
     * ping sends no arguments and reads no result, so the older path only opens, invokes and
     * completes the call.
     */
    public void ping() throws RemoteException {
        try {if (useNewInvoke) {
                ref.invoke(this, $method_ping_5, null, 5866401369815527589L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            UnexpectedException _e = new UnexpectedException("undeclared checked exception", e);
            throw _e;
        }
    }
    
    public void setDebugMask(long $param_long_1)
        throws java.rmi.RemoteException
    {
        try {if (useNewInvoke) {
                // The long argument is boxed into a Long for the reflective invoke, while the
                // older path writes it with writeLong.
                ref.invoke(this, $method_setDebugMask_6, new Object[] {new Long($param_long_1)}, 3510392732511309700L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeLong($param_long_1);
                } catch (java.io.IOException e) {
                    MarshalException _e = new MarshalException("error marshalling arguments", e);
                    throw _e;
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            UnexpectedException _e = new UnexpectedException("undeclared checked exception", e);
            throw _e;
        }
    }
    
}
