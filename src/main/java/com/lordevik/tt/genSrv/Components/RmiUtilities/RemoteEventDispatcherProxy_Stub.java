/*
 * Client-side proxy that forwards each IRemoteEventDispatcherProxy call to a remote object through
 * the RemoteRef inherited from RemoteStub. These calls register or remove a callback, set its
 * filter, poll or clear a queue, or ask whether polling is on. A static initializer decides once,
 * at class load, whether RemoteRef offers the reflective invoke(Remote, Method, Object[], long).
 * If it does, each method passes its cached Method, its arguments and a per-method hash. Otherwise
 * each method falls back to a stream call: newCall, write the arguments, invoke, then done. The
 * static fields are shared by all instances and are written only in that initializer.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.rmi.RemoteException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

public final class RemoteEventDispatcherProxy_Stub extends RemoteStub implements IRemoteEventDispatcherProxy {
    /**
     * Operation descriptors for the stream path. The position in this array is the operation
     * number each method passes to newCall (0 through 6, in this order), so a method's index must
     * match its entry here.
     */
    private static final java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("void clearPollingQueue(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId, java.lang.Class)"), 
	new java.rmi.server.Operation("void clearPollingQueue(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId, java.util.List)"), 
	new java.rmi.server.Operation("boolean isPollingActivated()"), 
	new java.rmi.server.Operation("java.util.concurrent.ArrayBlockingQueue pollEvents(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"), 
	new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId registerCallback(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackRegistrationRequest)"), 
	new java.rmi.server.Operation("void removeCallback(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"), 
	new java.rmi.server.Operation("void setCallbackFilter(com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId, com.lordevik.tt.genSrv.Components.RmiUtilities.EventFilter)") };
    
    /**
     * Sent with every newCall on the stream path together with the operation number; the
     * reflective path does not use it.
     */
    private static final long interfaceHash = -5223384009990691483L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * True only when RemoteRef has the four-argument invoke and every interface method below was
     * found; otherwise every call takes the stream path.
     */
    private static boolean useNewInvoke;
    /**
     * Resolved in the static initializer and passed to ref.invoke; they are read only when
     * useNewInvoke is true.
     */
    private static java.lang.reflect.Method $method_clearPollingQueue_0;
    private static java.lang.reflect.Method $method_clearPollingQueue_1;
    private static java.lang.reflect.Method $method_isPollingActivated_2;
    private static java.lang.reflect.Method $method_pollEvents_3;
    private static java.lang.reflect.Method $method_registerCallback_4;
    private static java.lang.reflect.Method $method_removeCallback_5;
    private static java.lang.reflect.Method $method_setCallbackFilter_6;
    
    static {
	try {
	    // Probe for invoke(Remote, Method, Object[], long); if it is absent, getMethod throws
	    // NoSuchMethodException, jumping to the catch before useNewInvoke is set.
	    java.lang.Class<?> cl = RemoteRef.class;
	    java.lang.Class<?>[] types = new java.lang.Class<?>[] { java.rmi.Remote.class, java.lang.reflect.Method.class,
		    java.lang.Object[].class, long.class };
	    cl.getMethod("invoke", types);
	    
	    useNewInvoke = true;
	    // The two clearPollingQueue overloads differ only in their second parameter, Class versus
	    // List, so each lookup must name the exact parameter types to get the right Method.
	    $method_clearPollingQueue_0 = com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy.class
		    .getMethod(
			    "clearPollingQueue",
			    new java.lang.Class<?>[] {
				    com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class, 
				    java.lang.Class.class
				    } );
	    $method_clearPollingQueue_1 = com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy.class
		    .getMethod(
			    "clearPollingQueue",
			    new java.lang.Class<?>[] {
				    com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class, 
				    java.util.List.class
				    } );
	    // An empty parameter array matches the no-argument method.
	    $method_isPollingActivated_2 = com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy.class
		    .getMethod("isPollingActivated", new java.lang.Class[0]);
	    $method_pollEvents_3 = com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy.class
		    .getMethod(
			    "pollEvents",
			    new java.lang.Class<?>[] {
				    com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class
				    });
	    $method_registerCallback_4 = com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy.class
		    .getMethod(
			    "registerCallback",
			    new java.lang.Class<?>[] {
				    com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackRegistrationRequest.class
				    });
	    $method_removeCallback_5 = com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy.class
		    .getMethod(
			    "removeCallback",
			    new java.lang.Class<?>[] {
				    com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class
				    });
	    $method_setCallbackFilter_6 = com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy.class
		    .getMethod(
			    "setCallbackFilter",
			    new java.lang.Class<?>[] {
				    com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class, 
				    com.lordevik.tt.genSrv.Components.RmiUtilities.EventFilter.class
				    });
	} catch (NoSuchMethodException e) {
	    // Any missing method, whether on RemoteRef or on the interface, lands here, so a partly
	    // filled set of Method fields is never used.
	    useNewInvoke = false;
	}
    }
    
    public RemoteEventDispatcherProxy_Stub() {
	super();
    }
    
    /**
     * The given reference becomes the inherited ref field through which every method below sends
     * its call.
     */
    public RemoteEventDispatcherProxy_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public void clearPollingQueue(CallbackId id, Class c) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The long constant is the hash this method sends with the reflective invoke; each method
		// has its own value.
		ref.invoke(this, $method_clearPollingQueue_0, new java.lang.Object[] { id,
			c }, -8639115206137626973L);
	    } else {
		// Operation 0 is the Class overload; arguments are written in parameter order, id then c.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(id);
		    out.writeObject(c);
		} catch (java.io.IOException e) {
		    // MarshalException is a RemoteException, so the outer RemoteException catch rethrows
		    // it unchanged.
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		// invoke sends the call and waits for the reply; a void method reads nothing back, so done
		// follows directly to release the call.
		ref.invoke(call);
		ref.done(call);
	    }
	    return;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void clearPollingQueue(CallbackId id, List list) throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_clearPollingQueue_1, new java.lang.Object[] { id,
			list }, 958957357149773376L);
	    } else {
		// Operation 1 is the List overload, written as id then list.
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(id);
		    out.writeObject(list);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	    return;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public boolean isPollingActivated() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The reflective invoke returns Object, so the result is cast to Boolean and unboxed to
		// the primitive return type.
		return ((Boolean) ref.invoke(this, $method_isPollingActivated_2, null,
			1445611064820811155L)).booleanValue();
	    } else {
		// There are no arguments, so nothing is written between newCall and invoke.
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // The result is read as a primitive boolean rather than as an object.
		    return in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done runs in finally so the call is released whether the read succeeds or throws.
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
    
    public java.util.concurrent.ArrayBlockingQueue pollEvents(CallbackId id) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The reply is cast to ArrayBlockingQueue; a reply of another type raises
		// ClassCastException, which leaves as a RuntimeException.
		return (java.util.concurrent.ArrayBlockingQueue) ref.invoke(this, $method_pollEvents_3,
			new java.lang.Object[] { id }, 1174085378070888125L);
	    } else {
		// Operation 3 takes the id as its only argument.
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(id);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    java.lang.Object $result = in.readObject();
		    return (java.util.concurrent.ArrayBlockingQueue) $result;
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
     * Returns the CallbackId that the other methods of this proxy take as their id argument.
     */
    public CallbackId registerCallback(CallbackRegistrationRequest request) throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (CallbackId) ref.invoke(this, $method_registerCallback_4, new java.lang.Object[] { request },
			5430083887216117287L);
	    } else {
		// Operation 4 sends the whole request as a single object.
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(request);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    java.lang.Object $result = in.readObject();
		    return (CallbackId) $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    // As in pollEvents, done runs in finally so a failed read still releases the call.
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
    
    public void removeCallback(CallbackId id) throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeCallback_5, new java.lang.Object[] { id }, -853920696272883579L);
	    } else {
		// Operation 5 takes the id as its only argument.
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(id);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	    return;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setCallbackFilter(CallbackId id, EventFilter filter) throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setCallbackFilter_6, new java.lang.Object[] { id,
			filter }, -8799166349792730080L);
	    } else {
		// Operation 6 writes id then filter, matching its descriptor in operations.
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(id);
		    out.writeObject(filter);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	    return;
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
