/*
 * Client-side RMI proxy for a remote message service: each method forwards its call and arguments
 * to the server object behind the inherited RemoteRef and hands back the result or exception. A
 * static initializer checks once whether RemoteRef offers the reflective invoke(Remote, Method,
 * Object[], long). If it does, each method passes a cached Method and a per-method hash. If not,
 * each method falls back to the older protocol: it opens a call by operation index, writes the
 * arguments in order, invokes, reads any result and releases the call with done.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both the message-service interface and IRemoteService, so callers can use it wherever
 * either remote type is expected; all state apart from the inherited ref is static and shared by
 * every instance.
 */
public final class MessageService_Stub extends RemoteStub implements IMessageService, Remote, IRemoteService {

    // ------------------------------------------------------------------------
    // %%%%%%%%%%%%%%%%%%%%%%%%%% Static Section %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    // ------------------------------------------------------------------------

    private static final long serialVersionUID = (long)2;

    /**
     * Position in this array is the operation number passed to newCall in the fallback path
     * (addMessageFilter is 0, setDebugMask is 13), so the server side must decode the same order;
     * inserting or reordering an entry shifts every later number.
     */
    private static final Operation[] operations = {
	new Operation("void addMessageFilter(java.lang.String, com.lordevik.tt.genSrv.Services.messageService.IMessageFilter)"),
	new Operation("void cancelMessage(java.lang.String, java.lang.String)"),
	new Operation("void disconnect(java.lang.String, boolean)"),
	new Operation("java.util.Collection getAvailableContactAddrTypes()"),
	new Operation("long getDebugMask()"),
	new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
	new Operation("java.lang.String getId()"),
	new Operation("java.util.Properties getPublicProperties()"),
	new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
	new Operation("void ping()"),
	new Operation("void queueMessage(com.lordevik.tt.genSrv.Services.messageService.MSMessage, java.lang.String)"),
	new Operation("void register(com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback, java.lang.String)"),
	new Operation("void removeMessageFilter(java.lang.String, com.lordevik.tt.genSrv.Services.messageService.IMessageFilter)"),
	new Operation("void setDebugMask(long)")
    };
    
    /**
     * Sent with every fallback-protocol call so the receiving side can check that it and this
     * proxy agree on the same interface; changing any remote signature without a matching change
     * on the server breaks that agreement.
     */
    private static final long interfaceHash = -407174383124530269L;

    /**
     * Set once during class initialization and never changed afterwards; true selects the
     * reflective invoke path in each method, false selects the operation-number path.
     */
    private static boolean useNewInvoke;
    /**
     * Resolved in the static block only when the reflective protocol is available; in the fallback
     * case they stay null, which is harmless because they are read only when useNewInvoke is true.
     */
    private static java.lang.reflect.Method $method_addMessageFilter_0;
    private static java.lang.reflect.Method $method_cancelMessage_1;
    private static java.lang.reflect.Method $method_disconnect_2;
    private static java.lang.reflect.Method $method_getAvailableContactAddrTypes_3;
    private static java.lang.reflect.Method $method_getDebugMask_4;
    private static java.lang.reflect.Method $method_getDispatcherProxy_5;
    private static java.lang.reflect.Method $method_getId_6;
    private static java.lang.reflect.Method $method_getPublicProperties_7;
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_8;
    private static java.lang.reflect.Method $method_ping_9;
    private static java.lang.reflect.Method $method_queueMessage_10;
    private static java.lang.reflect.Method $method_register_11;
    private static java.lang.reflect.Method $method_removeMessageFilter_12;
    private static java.lang.reflect.Method $method_setDebugMask_13;
    
    /**
     * Lazily filled Class cache used by the static block: each use tests the field for null and
     * loads the class once through loadClass, so later uses such as the repeated String lookups
     * reuse the same object.
     */
    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class messageServiceClass;
    static java.lang.Class stringClass;
    static java.lang.Class messageFilterClass;
    static java.lang.Class remoteServiceClass;
    static java.lang.Class sessionIdInvokerClass;
    static java.lang.Class classArrayClass;
    static java.lang.Class msMessageClass;
    static java.lang.Class callbackClass;

    // Use the reflective RemoteRef.invoke when available, otherwise fall back to the operation-number protocol
    static {
	// The first getMethod call is only a probe; if RemoteRef has no four-argument invoke it throws
	// NoSuchMethodException, the remaining lookups are skipped, and control goes to the catch
	// below.
	try {
	    (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", (remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote"))), (methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method"))), (objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;"))), long.class);
	    // Set before the Method lookups, so it is true only once the probe has shown that
	    // RemoteRef supports the reflective invoke.
	    useNewInvoke = true;
	    // Methods are looked up on the interface that declares them, with exact parameter types,
	    // so each lookup must match that interface's signature precisely or getMethod throws.
	    $method_addMessageFilter_0 = (messageServiceClass != null ? messageServiceClass : (messageServiceClass = loadClass("com.lordevik.tt.genSrv.Services.messageService.IMessageService"))).getMethod("addMessageFilter", new java.lang.Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (messageFilterClass != null ? messageFilterClass : (messageFilterClass = loadClass("com.lordevik.tt.genSrv.Services.messageService.IMessageFilter")))});
	    $method_cancelMessage_1 = (messageServiceClass != null ? messageServiceClass : (messageServiceClass = loadClass("com.lordevik.tt.genSrv.Services.messageService.IMessageService"))).getMethod("cancelMessage", new java.lang.Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
	    $method_disconnect_2 = (messageServiceClass != null ? messageServiceClass : (messageServiceClass = loadClass("com.lordevik.tt.genSrv.Services.messageService.IMessageService"))).getMethod("disconnect", new java.lang.Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), boolean.class});
	    $method_getAvailableContactAddrTypes_3 = (messageServiceClass != null ? messageServiceClass : (messageServiceClass = loadClass("com.lordevik.tt.genSrv.Services.messageService.IMessageService"))).getMethod("getAvailableContactAddrTypes", new java.lang.Class[] {});
	    // getDebugMask, getDispatcherProxy, getId, getPublicProperties, ping and setDebugMask are
	    // resolved on IRemoteService rather than on the message-service interface.
	    $method_getDebugMask_4 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDebugMask", new java.lang.Class[] {});
	    $method_getDispatcherProxy_5 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDispatcherProxy", new java.lang.Class[] {});
	    $method_getId_6 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getId", new java.lang.Class[] {});
	    $method_getPublicProperties_7 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getPublicProperties", new java.lang.Class[] {});
	    // invokeMethodWithSessionID is resolved on ISessionIDInvoker, whose signature takes two
	    // Strings, a Class array and an Object array.
	    $method_invokeMethodWithSessionID_8 = (sessionIdInvokerClass != null ? sessionIdInvokerClass : (sessionIdInvokerClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"))).getMethod("invokeMethodWithSessionID", new java.lang.Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (classArrayClass != null ? classArrayClass : (classArrayClass = loadClass("[Ljava.lang.Class;"))), (objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")))});
	    $method_ping_9 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("ping", new java.lang.Class[] {});
	    $method_queueMessage_10 = (messageServiceClass != null ? messageServiceClass : (messageServiceClass = loadClass("com.lordevik.tt.genSrv.Services.messageService.IMessageService"))).getMethod("queueMessage", new java.lang.Class[] {(msMessageClass != null ? msMessageClass : (msMessageClass = loadClass("com.lordevik.tt.genSrv.Services.messageService.MSMessage"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
	    $method_register_11 = (messageServiceClass != null ? messageServiceClass : (messageServiceClass = loadClass("com.lordevik.tt.genSrv.Services.messageService.IMessageService"))).getMethod("register", new java.lang.Class[] {(callbackClass != null ? callbackClass : (callbackClass = loadClass("com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
	    $method_removeMessageFilter_12 = (messageServiceClass != null ? messageServiceClass : (messageServiceClass = loadClass("com.lordevik.tt.genSrv.Services.messageService.IMessageService"))).getMethod("removeMessageFilter", new java.lang.Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (messageFilterClass != null ? messageFilterClass : (messageFilterClass = loadClass("com.lordevik.tt.genSrv.Services.messageService.IMessageFilter")))});
	    $method_setDebugMask_13 = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("setDebugMask", new java.lang.Class[] {long.class});
	} catch (java.lang.NoSuchMethodException e) {
	    // Only a missing invoke method leads here; a class that cannot be found surfaces as
	    // NoClassDefFoundError from loadClass and makes class initialization fail instead.
	    useNewInvoke = false;
	}
    }


    // ------------------------------------------------------------------------
    // %%%%%%%%%%%%%%%%%%%%%%%%%% Constructors %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    // ------------------------------------------------------------------------
    public MessageService_Stub() {
	// No-argument form leaves ref unset; a proxy built this way needs its reference supplied
	// before any remote method is called.
	super();
    }

    /**
     * Binds this proxy to the given remote reference; every method below sends its call through
     * this ref.
     */
    public MessageService_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * Sends a filter to be added under the given String; on the server this can fail with
     * ClientNotFoundException, which reaches the caller unwrapped.
     */
    public void addMessageFilter(java.lang.String $param_String_1, com.lordevik.tt.genSrv.Services.messageService.IMessageFilter $param_IMessageFilter_2)
	throws com.lordevik.tt.genSrv.Services.messageService.ClientNotFoundException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// Arguments are packed in declaration order; the long is the hash that identifies this
		// method to the reflective invoke and must match the server's view of the same signature.
		ref.invoke(this, $method_addMessageFilter_0, new java.lang.Object[] {$param_String_1, $param_IMessageFilter_2}, 1851248084943940249L);
	    } else {
		// Fallback path: operation 0 selects addMessageFilter in the operations array, and
		// interfaceHash lets the server check that the interface versions agree.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    out.writeObject($param_IMessageFilter_2);
		} catch (java.io.IOException e) {
		    // Serialization failures while writing arguments are reported as MarshalException, a
		    // RemoteException, so the caller sees them as a remote failure.
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
	        }
		// Performs the round trip; a server-side exception is thrown from here, before done runs.
		ref.invoke(call);
		// Releases the call after a successful round trip; a void method has no result stream to
		// read.
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    // RuntimeException, RemoteException and the declared ClientNotFoundException pass through
	    // unchanged; these catches must come before the Exception catch, or those exceptions would
	    // be wrapped.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.lordevik.tt.genSrv.Services.messageService.ClientNotFoundException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // Any other checked exception is one the interface does not declare, so it is wrapped in
	    // UnexpectedException, which is a RemoteException and fits the throws clause.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Same shape as addMessageFilter, but both arguments are Strings and the same single
     * application exception is declared.
     */
    public void cancelMessage(java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws com.lordevik.tt.genSrv.Services.messageService.ClientNotFoundException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_cancelMessage_1, new java.lang.Object[] {$param_String_1, $param_String_2}, 3273343329786743156L);
	    } else {
		// Operation 1 in the operations table; the two Strings are written in parameter order and
		// must be read on the server in that order.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    out.writeObject($param_String_2);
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
	} catch (com.lordevik.tt.genSrv.Services.messageService.ClientNotFoundException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error that escapes the static
     * initializer; the failure is therefore not hidden behind useNewInvoke.
     */
    static java.lang.Class loadClass(java.lang.String name) {
        try {
	    return java.lang.Class.forName(name);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Tells the server to disconnect the client identified by the String, with a boolean flag.
     */
    public void disconnect (java.lang.String $param_String_1, boolean $param_boolean_2)
	throws com.lordevik.tt.genSrv.Services.messageService.ClientNotFoundException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The reflective invoke takes an Object array, so the primitive flag is passed as the
		// shared Boolean.TRUE or Boolean.FALSE instead of a new box.
		ref.invoke(this, $method_disconnect_2, new java.lang.Object[] {$param_String_1, $param_boolean_2 ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE}, 6480766442849179719L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    // The fallback path writes the primitive with writeBoolean, not writeObject, so the
		    // server must read it as a primitive after the String.
		    out.writeBoolean($param_boolean_2);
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
	} catch (com.lordevik.tt.genSrv.Services.messageService.ClientNotFoundException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Asks the server for its collection of available contact address types and returns it to the
     * caller.
     */
    public java.util.Collection getAvailableContactAddrTypes ()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// With no arguments, null is passed instead of an empty array; the result returned by
		// invoke is cast to Collection, so a server returning another type fails here with
		// ClassCastException.
		return (java.util.Collection) ref.invoke(this, $method_getAvailableContactAddrTypes_3, null, 5284411327534586114L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		// Unlike the void methods, the result stream is read after invoke, so the call cannot be
		// released until the read is done.
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    java.lang.Object $result = in.readObject();
		    // The cast happens inside the try, so a ClassCastException is not turned into
		    // UnmarshalException but reaches the outer RuntimeException catch.
		    return (java.util.Collection) $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    // Failing to deserialize the result, either from IO or from a missing class on this
		    // side, is reported as UnmarshalException.
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    // In the finally, so the call is released whether the result was read or unmarshalling
		    // failed.
		    ref.done(call);
		}
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public long getDebugMask ()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The reflective invoke returns the primitive boxed as a Long, which is unwrapped here.
		return ((java.lang.Long) ref.invoke(this, $method_getDebugMask_4, null, 8849352037696247445L)).longValue();
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // Fallback path reads a raw long, matching a primitive written by the server rather
		    // than a serialized object.
		    long $result = in.readLong();
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy ()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The returned dispatcher proxy is whatever object was deserialized; this stub only casts
		// it.
		return (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy) ref.invoke(this, $method_getDispatcherProxy_5, null, -3526102183012482597L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    java.lang.Object $result = in.readObject();
		    return (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy) $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public java.lang.String getId ()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// Returns the service identifier reported by the remote object, cast to String.
		return (java.lang.String) ref.invoke(this, $method_getId_6, null, -2624672516422252640L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    java.lang.Object $result = in.readObject();
		    return (java.lang.String) $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public java.util.Properties getPublicProperties ()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The Properties object is a deserialized copy, so changes made to it by the caller are
		// not sent back to the server.
		return (java.util.Properties) ref.invoke(this, $method_getPublicProperties_7, null, -895610104235844413L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    java.lang.Object $result = in.readObject();
		    return (java.util.Properties) $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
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
     * The throws clause declares Exception, so there is no wrapping try here: every exception,
     * including checked ones from the server, reaches the caller as thrown.
     */
    public java.lang.Object invokeMethodWithSessionID (java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.Class[] $param_arrayOf_Class_3, java.lang.Object[] $param_arrayOf_Object_4)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // The result is returned uncast because the declared return type is Object.
	    return ref.invoke(this, $method_invokeMethodWithSessionID_8, new java.lang.Object[] {$param_String_1, $param_String_2, $param_arrayOf_Class_3, $param_arrayOf_Object_4}, -5933103129758240849L);
	} else {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
		// The Class array and the Object array are serialized as whole objects, so every element
		// must be serializable or marshalling fails with MarshalException.
		out.writeObject($param_arrayOf_Class_3);
		out.writeObject($param_arrayOf_Object_4);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Releases the call in all cases after a completed invoke, as in the other methods that
		// read a result.
		ref.done(call);
	    }
        }
    }

    /**
     * Round trip with no arguments and no result, used to check the remote object is reachable;
     * any transport failure arrives as RemoteException.
     */
    public void ping ()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// null stands for the empty argument list on the reflective path.
		ref.invoke(this, $method_ping_9, null, 5866401369815527589L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		// Fallback path writes nothing: operation 9 alone identifies the call, then the call is
		// released.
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

    /**
     * Hands a message and a String to the server's queue; three application exceptions can come
     * back from the server.
     */
    public void queueMessage (com.lordevik.tt.genSrv.Services.messageService.MSMessage $param_MSMessage_1, java.lang.String $param_String_2)
	throws com.lordevik.tt.genSrv.Services.messageService.ClientNotFoundException, com.lordevik.tt.genSrv.Services.messageService.DestinationException, com.lordevik.tt.genSrv.Services.messageService.TooManyItemsInSpoolerException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_queueMessage_10, new java.lang.Object[] {$param_MSMessage_1, $param_String_2}, 5618920835491088231L);
	    } else {
		// Operation 10; the message object is written first and the String second, the order the
		// server must read them in.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_MSMessage_1);
		    out.writeObject($param_String_2);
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
	} catch (com.lordevik.tt.genSrv.Services.messageService.ClientNotFoundException e) {
	    throw e;
	} catch (com.lordevik.tt.genSrv.Services.messageService.DestinationException e) {
	    throw e;
	} catch (com.lordevik.tt.genSrv.Services.messageService.TooManyItemsInSpoolerException e) {
	    // Each of the three declared exceptions is rethrown unchanged, and only other checked
	    // exceptions fall through to the UnexpectedException wrap below.
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * IllegalArgumentException is unchecked, so the RuntimeException catch passes it through and
     * no separate catch is needed.
     */
    public void register (com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback $param_ICallback_1, java.lang.String $param_String_2)
	throws java.lang.IllegalArgumentException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_register_11, new java.lang.Object[] {$param_ICallback_1, $param_String_2}, 1580558800596722542L);
	    } else {
		// Operation 11; the callback object is serialized first and the String second.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_ICallback_1);
		    out.writeObject($param_String_2);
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

    /**
     * Mirror of addMessageFilter, using operation 12 and its own method hash.
     */
    public void removeMessageFilter (java.lang.String $param_String_1, com.lordevik.tt.genSrv.Services.messageService.IMessageFilter $param_IMessageFilter_2)
	throws com.lordevik.tt.genSrv.Services.messageService.ClientNotFoundException, java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeMessageFilter_12, new java.lang.Object[] {$param_String_1, $param_IMessageFilter_2}, 2088270207174939009L);
	    } else {
		// Must use 12 and not 0, or the server would dispatch this call to addMessageFilter.
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    out.writeObject($param_IMessageFilter_2);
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
	} catch (com.lordevik.tt.genSrv.Services.messageService.ClientNotFoundException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends a new debug mask to the remote service; this proxy keeps no local copy of the value.
     */
    public void setDebugMask (long $param_long_1)
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The reflective path needs an Object, so the primitive is boxed in a new Long before it
		// is passed to invoke.
		ref.invoke(this, $method_setDebugMask_13, new java.lang.Object[] {new java.lang.Long($param_long_1)}, 3510392732511309700L);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // Fallback path writes the raw long, the counterpart of the readLong used by
		    // getDebugMask.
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
	    // As elsewhere, an undeclared checked exception becomes UnexpectedException so the method
	    // keeps to its throws clause of RemoteException only.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
