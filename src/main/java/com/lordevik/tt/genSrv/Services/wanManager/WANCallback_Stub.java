/*
 * Client-side proxy for IWANCallback that sends notify and ping over RMI through the inherited
 * remote reference ref. A static probe runs once per class load and picks one of two call forms.
 * One is the reflective RemoteRef.invoke form. The other is the older call form, which indexes the
 * operations table against interfaceHash. Both methods branch on that choice.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RMI Stub for class
 * <code>com.lordevik.tt.genSrv.Services.wanManager.WANCallback</code>
 */
public final class WANCallback_Stub
    extends RemoteStub implements IWANCallback
{
    /**
     * Order matters here, because the older call form picks notify by index 0 and ping by index 1.
     */
    private static final Operation[] operations = {
new Operation("void notify(com.lordevik.tt.genSrv.Services.wanManager.WANConnectionEvent)"),
new Operation("void ping()")    };

    private static final long interfaceHash = 8112053015039137789L;

    private static final long serialVersionUID = 2;
    
    private static boolean useNewInvoke;
    private static Method $method_notify_0;
    private static Method $method_ping_1;
    
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class iwanCallbackClass;
    static Class wanConnectionEventClass;
    
    static {
	try {
	    // probe for the RemoteRef.invoke(Remote, Method, Object[], long) form
	    (remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { (remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote"))), (methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"))), (objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"))), long.class });
	    // Reached only if the four-argument invoke exists, and the Method lookups needed by that
	    // form happen only on this path.
	    useNewInvoke = true;
	    $method_notify_0 = (iwanCallbackClass != null ? iwanCallbackClass : (iwanCallbackClass = classForName("com.lordevik.tt.genSrv.Services.wanManager.IWANCallback"))).getMethod("notify", new Class[] { (wanConnectionEventClass != null ? wanConnectionEventClass : (wanConnectionEventClass = classForName("com.lordevik.tt.genSrv.Services.wanManager.WANConnectionEvent"))) });
	    $method_ping_1 = (iwanCallbackClass != null ? iwanCallbackClass : (iwanCallbackClass = classForName("com.lordevik.tt.genSrv.Services.wanManager.IWANCallback"))).getMethod("ping", new Class[] { });
	} catch (NoSuchMethodException e) {
	    // Leaves the Method fields null, which they may be since they are read only when
	    // useNewInvoke is true.
	    useNewInvoke = false;
	}
    }
    
    // constructors
    public WANCallback_Stub() {
	super();
    }
    public WANCallback_Stub(RemoteRef ref) {
	super(ref);
    }

    static Class classForName(String className) {
	try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns a missing class into an Error, so a failed lookup in the static block fails
            // class initialisation.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // remote methods
    public void notify (final com.lordevik.tt.genSrv.Services.wanManager.WANConnectionEvent parm)
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The trailing long is the method hash argument of RemoteRef.invoke and identifies notify.
		ref.invoke(this, $method_notify_0, new Object[] { parm}, -8240639292078713851L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The event goes out by Java serialization, which WANConnectionEvent allows by
		    // extending Serializable.
		    out.writeObject(parm);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
	    
		ref.invoke(call);
		// done releases the call after invoke returns.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    // RuntimeException and RemoteException pass through unchanged, and any other checked
	    // exception is wrapped in UnexpectedException since notify declares only RemoteException.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void ping ()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// Arguments are null since ping takes no parameters.
		ref.invoke(this, $method_ping_1, null, 5866401369815527589L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    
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
