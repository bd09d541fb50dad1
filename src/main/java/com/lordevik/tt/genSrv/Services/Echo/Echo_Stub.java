/*
 * Client-side RMI stub that forwards every IEcho and IRemoteService call over a RemoteRef to a
 * remote Echo object. A static block decides once, for all instances, whether the reference
 * supports reflective invoke. If it does, each method passes its cached Method, its boxed
 * arguments and a method hash to ref.invoke. Otherwise it opens a RemoteCall named by its index in
 * operations plus interfaceHash, writes the arguments, invokes, reads any result and then releases
 * the call with done. All methods except invokeMethodWithSessionID let RemoteException and
 * RuntimeException pass unchanged and wrap any other checked exception in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.Echo;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Properties;

public final class Echo_Stub
    extends RemoteStub
    implements IEcho, Remote, IRemoteService
{
    /**
     * The position in this array is the operation number given to newCall on the older path, so
     * echo is 0 and setDebugMask is 7; reordering entries would change which remote method each
     * call names.
     */
    private static final Operation[] operations = {
	new Operation("java.lang.Object echo(java.lang.Object)"),
	new Operation("long getDebugMask()"),
	new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
	new Operation("java.lang.String getId()"),
	new Operation("java.util.Properties getPublicProperties()"),
	new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
	new Operation("void ping()"),
	new Operation("void setDebugMask(long)")
    };
    
    /**
     * Sent with every newCall on the older path as the interface hash for this set of operations;
     * the reflective path sends per-method hashes instead.
     */
    private static final long interfaceHash = 5453146079596991781L;
    private static final long serialVersionUID = 2;
    
    /**
     * True only when the static block found RemoteRef.invoke(Remote, Method, Object[], long) and
     * resolved every Method below without a NoSuchMethodException.
     */
    private static boolean useNewInvoke;
    /**
     * Filled once by the static block and reused by every call on the reflective path; they stay
     * null when the older path is chosen before they are reached.
     */
    private static java.lang.reflect.Method $method_echo_0;
    private static java.lang.reflect.Method $method_getDebugMask_1;
    private static java.lang.reflect.Method $method_getDispatcherProxy_2;
    private static java.lang.reflect.Method $method_getId_3;
    private static java.lang.reflect.Method $method_getPublicProperties_4;
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_5;
    private static java.lang.reflect.Method $method_ping_6;
    private static java.lang.reflect.Method $method_setDebugMask_7;
    
    /**
     * Cache of resolved classes, each filled on first use by the ternary pattern below, so
     * IRemoteService, which is looked up six times, is resolved only once.
     */
    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class echoInterfaceClass;
    static java.lang.Class objectClass;
    static java.lang.Class remoteServiceClass;
    static java.lang.Class sessionIdInvokerClass;
    static java.lang.Class stringClass;
    static java.lang.Class classArrayClass;
    
    static {
	try {
	    // Probes RemoteRef for the four-argument invoke; getMethod throws NoSuchMethodException if
	    // it is absent, jumping straight to the catch with useNewInvoke still false.
	    java.lang.Class cl = (remoteRefClass != null) ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
	    cl.getMethod("invoke", new java.lang.Class[] {
		(remoteClass != null) ? remoteClass : (remoteClass = classForName("java.rmi.Remote")),
		(methodClass != null) ? methodClass : (methodClass = classForName("java.lang.reflect.Method")),
		(objectArrayClass != null) ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")),	
		long.class
	    });
	    // Set before the Method lookups, so a later NoSuchMethodException still resets it to false
	    // in the catch.
	    useNewInvoke = true;
	    // echo is looked up on IEcho, invokeMethodWithSessionID on ISessionIDInvoker and the
	    // remaining methods on IRemoteService; a parameter list that does not match exactly makes
	    // getMethod fail.
	    cl = (echoInterfaceClass != null) ? echoInterfaceClass : (echoInterfaceClass = classForName("com.lordevik.tt.genSrv.Services.Echo.IEcho"));
	    $method_echo_0 = cl.getMethod("echo", new java.lang.Class[] {
		(objectClass != null) ? objectClass : (objectClass = classForName("java.lang.Object"))
	    });
	    cl = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    $method_getDebugMask_1 = cl.getMethod("getDebugMask", new java.lang.Class[] {});
	    cl = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    $method_getDispatcherProxy_2 = cl.getMethod("getDispatcherProxy", new java.lang.Class[] {});
	    cl = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    $method_getId_3 = cl.getMethod("getId", new java.lang.Class[] {});
	    cl = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    $method_getPublicProperties_4 = cl.getMethod("getPublicProperties", new java.lang.Class[] {});
	    cl = (sessionIdInvokerClass != null) ? sessionIdInvokerClass : (sessionIdInvokerClass = classForName("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"));
	    $method_invokeMethodWithSessionID_5 = cl.getMethod("invokeMethodWithSessionID", new java.lang.Class[] {
		(stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),	
		(stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),	
		(classArrayClass != null) ? classArrayClass : (classArrayClass = classForName("[Ljava.lang.Class;")),	
		(objectArrayClass != null) ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"))	
	    });
	    cl = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    $method_ping_6 = cl.getMethod("ping", new java.lang.Class[] {});
	    cl = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
	    $method_setDebugMask_7 = cl.getMethod("setDebugMask", new java.lang.Class[] { long.class });
	} catch (NoSuchMethodException e) {
	    // Any NoSuchMethodException, from the RemoteRef probe or from one of the interface
	    // lookups, switches every method to the operations-table path.
	    useNewInvoke = false;
	}
    }
    
    public Echo_Stub() {
    }
    
    /**
     * The stub can only make calls once it holds a reference; every method dereferences the
     * inherited ref field.
     */
    public Echo_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a class missing at load time
     * makes the static initializer fail instead of leaving a null class.
     */
    static java.lang.Class classForName(String name) {
	try {
	    return java.lang.Class.forName(name);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
    
    public Object echo(Object $param_0) 
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Arguments travel as an Object array; the long is the method hash the remote side uses to
		// pick the method to run.
		Object $result = ref.invoke(this, $method_echo_0, new Object[] {$param_0}, -8016703795654786876L);
		return $result;
	    } else {
		// Operation 0 matches the echo entry in operations; the argument must be written to the
		// call's stream before ref.invoke sends it.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_0);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done runs whether or not reading the result succeeds, releasing the call after the
		    // return value is read or fails to read.
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Any checked exception other than RemoteException, such as one raised through the
	    // reflective invoke, reaches the caller wrapped, because echo declares only
	    // RemoteException.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public long getDebugMask() 
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getDebugMask_1, null, 8849352037696247445L);
		// The reflective path returns the long boxed as a Long, which is unboxed here; the older
		// path reads a raw long with readLong.
		return ((Long) $result).longValue();
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    long $result = in.readLong();
		    return $result;
		} catch (java.io.IOException e) {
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
    
    public IRemoteEventDispatcherProxy getDispatcherProxy() 
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getDispatcherProxy_2, null, -3526102183012482597L);
		// A returned value that is not an IRemoteEventDispatcherProxy raises ClassCastException,
		// which the RuntimeException clause rethrows unchanged.
		return ((IRemoteEventDispatcherProxy) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((IRemoteEventDispatcherProxy) $result);
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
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
    
    public String getId() 
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getId_3, null, -2624672516422252640L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((String) $result);
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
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
    
    public Properties getPublicProperties() 
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The Properties come back as a deserialized result of the remote call.
		Object $result = ref.invoke(this, $method_getPublicProperties_4, null, -895610104235844413L);
		return ((Properties) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Properties) $result);
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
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
    
    /**
     * Unlike the other methods it declares Exception, so there is no wrapping: any exception from
     * either path reaches the caller as thrown.
     */
    public Object invokeMethodWithSessionID(String $param_0, String $param_1, Class[] $param_2, Object[] $param_3) 
	throws java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_invokeMethodWithSessionID_5, new Object[] {$param_0, $param_1, $param_2, $param_3}, -5933103129758240849L);
	    return $result;
	} else {
	    RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The four arguments are written in declaration order, which is the order they must be
		// read back in on the receiving side.
		out.writeObject($param_0);
		out.writeObject($param_1);
		out.writeObject($param_2);
		out.writeObject($param_3);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    public void ping() 
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The result is ignored because ping returns nothing; only an exception signals failure.
		Object $result = ref.invoke(this, $method_ping_6, null, 5866401369815527589L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
		// With no arguments to write and no result to read, the call is invoked and released
		// straight away.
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
    
    public void setDebugMask(long $param_0) 
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The long argument is boxed as a Long to fit the Object array the reflective invoke
		// takes.
		Object $result = ref.invoke(this, $method_setDebugMask_7, new Object[] {new Long($param_0)}, 3510392732511309700L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // On the older path the long is written raw with writeLong rather than as an object.
		    out.writeLong($param_0);
		} catch (java.io.IOException e) {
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
