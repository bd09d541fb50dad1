/*
 * Client-side RMI proxy for the sender service: every method of ITransactionSenderService,
 * IRemoteService and ISessionIDInvoker is forwarded to the remote object through the inherited
 * RemoteRef. The static block checks whether RemoteRef offers invoke(Remote, Method, Object[],
 * long). If it does, each call passes a reflected Method and a per-method hash. If not, each call
 * uses newCall with an index into the operations table, writes the arguments, invokes, reads the
 * result and calls done. In both paths, RuntimeException and RemoteException pass through
 * unchanged.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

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

public final class TransactionSenderService_Stub extends RemoteStub
implements ITransactionSenderService, Remote, IRemoteService
{
    /**
     * Only the fallback path uses this table. Each method passes its position here to newCall,
     * e.g. getDebugMask uses 1 and setDebugMask uses 7.
     */
    private static final Operation[] operations = {
	new Operation("void doTransfer()"),
	new Operation("long getDebugMask()"),
	new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
	new Operation("java.lang.String getId()"),
	new Operation("java.util.Properties getPublicProperties()"),
	new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
	new Operation("void ping()"),
	new Operation("void setDebugMask(long)")
    };
    
    /**
     * Sent with every newCall in the fallback path; the newer path sends per-method hashes
     * instead.
     */
    private static final long interfaceHash = 3532063115932409385L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * Ends up true only if every getMethod lookup in the static block succeeds, because a
     * NoSuchMethodException at any point resets it to false.
     */
    private static boolean useNewInvoke;
    /**
     * The reflected interface methods passed to ref.invoke; only read while useNewInvoke is true.
     */
    private static java.lang.reflect.Method $method_doTransfer_0;
    private static java.lang.reflect.Method $method_getDebugMask_1;
    private static java.lang.reflect.Method $method_getDispatcherProxy_2;
    private static java.lang.reflect.Method $method_getId_3;
    private static java.lang.reflect.Method $method_getPublicProperties_4;
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_5;
    private static java.lang.reflect.Method $method_ping_6;
    private static java.lang.reflect.Method $method_setDebugMask_7;
    
    /**
     * Class caches: each ternary in the static block loads a class on first use and reuses it
     * afterwards.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class transactionSenderServiceClass;
    static Class remoteServiceClass;
    static Class sessionIdInvokerClass;
    static Class stringClass;
    static Class classArrayClass;
    
    static {
	try {
	    // Looking up invoke with this exact signature is the feature test; if it is absent,
	    // getMethod throws and the fallback path is chosen.
	    Class cl = (( remoteRefClass != null )?( remoteRefClass ):( remoteRefClass = classForName("java.rmi.server.RemoteRef")));
	    cl.getMethod("invoke", new Class[] {(( remoteClass != null )?( remoteClass ):( remoteClass = classForName("java.rmi.Remote"))),(( methodClass != null )?( methodClass ):( methodClass = classForName("java.lang.reflect.Method"))),(( objectArrayClass != null )?( objectArrayClass ):( objectArrayClass = classForName("[Ljava.lang.Object;"))),long.class });
	    useNewInvoke = true;
	    // doTransfer is looked up on ITransactionSenderService, invokeMethodWithSessionID on
	    // ISessionIDInvoker and the rest on IRemoteService, matching where each method is
	    // declared.
	    $method_doTransfer_0 = (( transactionSenderServiceClass != null )?( transactionSenderServiceClass ):( transactionSenderServiceClass = classForName("com.lordevik.tt.genSrv.Services.TransactionSender.ITransactionSenderService"))).getMethod("doTransfer", new Class[] {});
	    $method_getDebugMask_1 = (( remoteServiceClass != null )?( remoteServiceClass ):( remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDebugMask", new Class[] {});
	    $method_getDispatcherProxy_2 = (( remoteServiceClass != null )?( remoteServiceClass ):( remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDispatcherProxy", new Class[] {});
	    $method_getId_3 = (( remoteServiceClass != null )?( remoteServiceClass ):( remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getId", new Class[] {});
	    $method_getPublicProperties_4 = (( remoteServiceClass != null )?( remoteServiceClass ):( remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getPublicProperties", new Class[] {});
	    $method_invokeMethodWithSessionID_5 = (( sessionIdInvokerClass != null )?( sessionIdInvokerClass ):( sessionIdInvokerClass = classForName("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"))).getMethod("invokeMethodWithSessionID", new Class[] {(( stringClass != null )?( stringClass ):( stringClass = classForName("java.lang.String"))),(( stringClass != null )?( stringClass ):( stringClass = classForName("java.lang.String"))),(( classArrayClass != null )?( classArrayClass ):( classArrayClass = classForName("[Ljava.lang.Class;"))),(( objectArrayClass != null )?( objectArrayClass ):( objectArrayClass = classForName("[Ljava.lang.Object;")))});
	    $method_ping_6 = (( remoteServiceClass != null )?( remoteServiceClass ):( remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("ping", new Class[] {});
	    $method_setDebugMask_7 = (( remoteServiceClass != null )?( remoteServiceClass ):( remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("setDebugMask", new Class[] {long.class});
	} catch (NoSuchMethodException ex) {
	    // Selects the older newCall/invoke/done protocol for every method.
	    useNewInvoke = false;
	}
    }
    
    public TransactionSenderService_Stub() {
	super();
    }
    
    /**
     * The given reference is kept in the inherited ref field that every forwarding method uses.
     */
    public TransactionSenderService_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the static
     * initializer can call it without declaring anything.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
    
    /**
     * No arguments and no result: the new path passes null, and the fallback only needs newCall,
     * invoke and done.
     */
    public void doTransfer() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The long argument is the method hash that this form of RemoteRef.invoke takes alongside
		// the Method.
		Object _result = ref.invoke(this, $method_doTransfer_0, null, 8980899989296510953L);
		return;
	    }
	    // Index 0 selects "void doTransfer()" in operations.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    ref.invoke(call);
	    {
		// done lets the reference clean up or reuse the connection. With no result to read, it
		// runs right after invoke.
		ref.done(call);
		return;
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Same two paths as doTransfer, but with a long result.
     */
    public long getDebugMask() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_getDebugMask_1, null, 8849352037696247445L);
		// The new path returns the result boxed, so it is cast to Long and unboxed.
		return ((Long) _result).longValue();
	    }
	    RemoteCall call = ref.newCall(this, operations, 1,
					  interfaceHash);
	    ref.invoke(call);
	    long $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// The fallback reads the value as a primitive long from the call's input stream. An
		// IOException here becomes an UnmarshalException.
		$result = in.readLong();
	    } catch (java.io.IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		// done sits in finally so the call is released even when reading the result fails.
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Returns the remote service's dispatcher proxy. If the returned object's class cannot be
     * loaded locally, the resulting ClassNotFoundException is reported as UnmarshalException.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_getDispatcherProxy_2, null, -3526102183012482597L);
		return ((IRemoteEventDispatcherProxy) _result);
	    }
	    RemoteCall call = ref.newCall(this, operations, 2,
					  interfaceHash);
	    ref.invoke(call);
	    IRemoteEventDispatcherProxy $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// A returned object of the wrong type fails this cast with ClassCastException, which the
		// RuntimeException clause rethrows.
		$result = ((IRemoteEventDispatcherProxy) in.readObject());
	    } catch (java.io.IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Reads the service identifier back as a serialized String. Unmarshalling and release follow
     * the same pattern as getDispatcherProxy.
     */
    public String getId() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_getId_3, null, -2624672516422252640L);
		return ((String) _result);
	    }
	    RemoteCall call = ref.newCall(this, operations, 3,
					  interfaceHash);
	    ref.invoke(call);
	    String $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = ((String) in.readObject());
	    } catch (java.io.IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Returns the service's public Properties as a serialized object, read and released the same
     * way as getId.
     */
    public java.util.Properties getPublicProperties()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_getPublicProperties_4, null, -895610104235844413L);
		return ((java.util.Properties) _result);
	    }
	    RemoteCall call = ref.newCall(this, operations, 4,
					  interfaceHash);
	    ref.invoke(call);
	    java.util.Properties $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = ((java.util.Properties) in.readObject());
	    } catch (java.io.IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Declares Exception, so there is no wrapping try here. Whatever ref.invoke or the stream
     * operations throw reaches the caller unchanged.
     */
    public Object invokeMethodWithSessionID
	(String sessionId, String methodIdentifier, Class[] parameterTypes,
	 Object[] params)
	throws Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The four arguments travel in declaration order as one Object array.
	    Object _result = ref.invoke(this, $method_invokeMethodWithSessionID_5,
					new Object[] { sessionId,
						       methodIdentifier,
						       parameterTypes,
						       params },
					-5933103129758240849L);
	    return _result;
	}
	RemoteCall call
	    = ref.newCall(this, operations, 5, interfaceHash);
	try {
	    // In the fallback path, the arguments must be written in this exact order: session id,
	    // method identifier, parameter types, then values. A write failure becomes
	    // MarshalException before any call is made.
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(sessionId);
	    out.writeObject(methodIdentifier);
	    out.writeObject(parameterTypes);
	    out.writeObject(params);
	} catch (java.io.IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	java.lang.Object $result;
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // The result is returned as a plain Object; casting it is left to the caller.
	    $result = in.readObject();
	} catch (java.io.IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (java.lang.ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
	return $result;
    }
    
    /**
     * Sends nothing and reads nothing, so a normal return only shows that the remote call
     * completed.
     */
    public void ping() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object _result = ref.invoke(this, $method_ping_6, null, 5866401369815527589L);
		return;
	    }
	    RemoteCall call = ref.newCall(this, operations, 6,
					  interfaceHash);
	    ref.invoke(call);
	    {
		ref.done(call);
		return;
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Sends the new mask; the remote side returns no value.
     */
    public void setDebugMask(long mask) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The new path needs object arguments, so the mask is boxed into a Long.
		Object _result = ref.invoke(this, $method_setDebugMask_7, new Object[] { new Long(mask) }, 3510392732511309700L);
		return;
	    }
	    RemoteCall call = ref.newCall(this, operations, 7,
					  interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The fallback writes the mask as a primitive long, matching how getDebugMask reads it
		// with readLong.
		out.writeLong(mask);
	    } catch (java.io.IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    {
		ref.done(call);
		return;
	    }
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
}
