/*
 * Client-side proxy for a remote time service: each interface method forwards its call through the
 * RemoteRef held by RemoteStub and returns the unmarshalled result. A static initializer decides
 * once, for the whole class, which of two transports every call uses. One is RemoteRef.invoke with
 * a reflected Method and a per-method hash. The other is the older newCall/invoke/done sequence,
 * which addresses an operation by its index in the operations array plus the interface hash. The
 * transports share one exception policy: runtime, remote and declared application exceptions pass
 * through, and other checked exceptions are wrapped in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.TimeService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ccf.Parking.object.EmitterCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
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

public final class TimeService_Stub
    extends RemoteStub
    implements ITimeService, Remote, IRemoteService {

    /**
     * Only the legacy path reads this table, picking an entry by the index passed to newCall: 0
     * for getDebugMask through 8 for verifyTime. Entries are sorted by method name, so adding a
     * method shifts the index of every later entry, and each newCall literal below must move with
     * it.
     */
    private static final Operation[] operations = 
	{
	    new Operation("long getDebugMask()"),
	    new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
	    new Operation("java.lang.String getId()"),
	    new Operation("java.util.Properties getPublicProperties()"),
	    new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
	    new Operation("void ping()"),
	    new Operation("void setDebugMask(long)"),
	    new Operation("com.lordevik.tt.genSrv.ccf.codec.ITDObject synchroniseTime(com.lordevik.tt.genSrv.ccf.Parking.object.EmitterCurrentDateTimeObject)"),
	    new Operation("com.lordevik.tt.genSrv.ccf.codec.ITDObject verifyTime(com.lordevik.tt.genSrv.ccf.Parking.object.SentCurrentDateTimeObject)")
	};
    
    /**
     * Sent with every legacy newCall to identify the whole set of operations. The reflective path
     * ignores it and passes a per-method hash instead.
     */
    private static final long interfaceHash = -2900257428597880905L;
    /**
     * The stub itself is serialized whenever it is passed or returned over RMI, so this fixed
     * value is what deserialization checks against.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Written only by the static initializer and read by every remote method to choose its
     * transport.
     */
    private static boolean useNewInvoke;
    /**
     * These Method fields are filled by the static initializer and read only when useNewInvoke is
     * true.
     */
    private static java.lang.reflect.Method $method_getDebugMask_0;
    private static java.lang.reflect.Method $method_getDispatcherProxy_1;
    private static java.lang.reflect.Method $method_getId_2;
    private static java.lang.reflect.Method $method_getPublicProperties_3;
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_4;
    private static java.lang.reflect.Method $method_ping_5;
    private static java.lang.reflect.Method $method_setDebugMask_6;
    private static java.lang.reflect.Method $method_synchroniseTime_7;
    private static java.lang.reflect.Method $method_verifyTime_8;
    
    /**
     * Class objects cached lazily through class$ on first use, so repeated lookups in the
     * initializer resolve each class once.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class array$Ljava$lang$Object;
    static Class class$com$slb$tt$genSrv$ServiceManager$IRemoteService;
    static Class class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker;
    static Class class$java$lang$String;
    static Class array$Ljava$lang$Class;
    static Class class$com$slb$tt$genSrv$Services$TimeService$ITimeService;
    static Class class$com$slb$tt$genSrv$ccf$Parking$object$EmitterCurrentDateTimeObject;
    static Class class$com$slb$tt$genSrv$ccf$Parking$object$SentCurrentDateTimeObject;
    
    static {
	// Probes RemoteRef for invoke(Remote, Method, Object[], long). If it is absent,
	// NoSuchMethodException skips every lookup below and the catch selects the legacy path.
	try {
	    Class remoteClass;
	    if (class$java$rmi$server$RemoteRef == null) { 
		remoteClass = class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef"); 
	    } else {
		remoteClass = class$java$rmi$server$RemoteRef;
	    }
	    remoteClass.getMethod("invoke",
				  new java.lang.Class[] {
				      (class$java$rmi$Remote == null ? (class$java$rmi$Remote = class$("java.rmi.Remote")) : class$java$rmi$Remote),
				      (class$java$lang$reflect$Method == null ? (class$java$lang$reflect$Method = class$("java.lang.reflect.Method")) : class$java$lang$reflect$Method),
				      (array$Ljava$lang$Object == null ? (array$Ljava$lang$Object = class$("[Ljava.lang.Object;")) : array$Ljava$lang$Object),
				      long.class });
	    // Set before the method lookups. If any later getMethod throws NoSuchMethodException, the
	    // catch resets it to false, so the reflective path never runs with some Method fields
	    // still null.
	    useNewInvoke = true;
	    $method_getDebugMask_0 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getDebugMask");
	    $method_getDispatcherProxy_1 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getDispatcherProxy");
	    $method_getId_2 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getId");
	    $method_getPublicProperties_3 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("getPublicProperties");
	    // This method is looked up on ISessionIDInvoker rather than IRemoteService. Its parameter
	    // list String, String, Class[], Object[] must match exactly, or the lookup fails and the
	    // whole class falls back to the legacy path.
	    $method_invokeMethodWithSessionID_4 = (class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker == null ? (class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker = class$("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker")) : class$com$slb$tt$genSrv$ServiceManager$ISessionIDInvoker).getMethod("invokeMethodWithSessionID", new java.lang.Class[] { (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (array$Ljava$lang$Class == null ? (array$Ljava$lang$Class = class$("[Ljava.lang.Class;")) : array$Ljava$lang$Class), (array$Ljava$lang$Object == null ? (array$Ljava$lang$Object = class$("[Ljava.lang.Object;")) : array$Ljava$lang$Object) });
	    $method_ping_5 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("ping");
	    $method_setDebugMask_6 = (class$com$slb$tt$genSrv$ServiceManager$IRemoteService == null ? (class$com$slb$tt$genSrv$ServiceManager$IRemoteService = class$("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")) : class$com$slb$tt$genSrv$ServiceManager$IRemoteService).getMethod("setDebugMask", long.class);
	    // synchroniseTime and verifyTime come from ITimeService, each looked up by its single
	    // argument type.
	    $method_synchroniseTime_7 = (class$com$slb$tt$genSrv$Services$TimeService$ITimeService == null ? (class$com$slb$tt$genSrv$Services$TimeService$ITimeService = class$("com.lordevik.tt.genSrv.Services.TimeService.ITimeService")) : class$com$slb$tt$genSrv$Services$TimeService$ITimeService).getMethod("synchroniseTime", new java.lang.Class[] { (class$com$slb$tt$genSrv$ccf$Parking$object$EmitterCurrentDateTimeObject == null ? (class$com$slb$tt$genSrv$ccf$Parking$object$EmitterCurrentDateTimeObject = class$("com.lordevik.tt.genSrv.ccf.Parking.object.EmitterCurrentDateTimeObject")) : class$com$slb$tt$genSrv$ccf$Parking$object$EmitterCurrentDateTimeObject) });
	    $method_verifyTime_8 = (class$com$slb$tt$genSrv$Services$TimeService$ITimeService == null ? (class$com$slb$tt$genSrv$Services$TimeService$ITimeService = class$("com.lordevik.tt.genSrv.Services.TimeService.ITimeService")) : class$com$slb$tt$genSrv$Services$TimeService$ITimeService).getMethod("verifyTime", new java.lang.Class[] { (class$com$slb$tt$genSrv$ccf$Parking$object$SentCurrentDateTimeObject == null ? (class$com$slb$tt$genSrv$ccf$Parking$object$SentCurrentDateTimeObject = class$("com.lordevik.tt.genSrv.ccf.Parking.object.SentCurrentDateTimeObject")) : class$com$slb$tt$genSrv$ccf$Parking$object$SentCurrentDateTimeObject) });
	} catch (NoSuchMethodException noSuchMethodException) {
	    // Reached when the probe or any lookup fails; from then on every method uses newCall with
	    // its operations index.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Leaves ref unset, so a stub built this way can make no call until a ref is restored, for
     * instance by RemoteObject deserialization.
     */
    public TimeService_Stub() {
	super();
    }
    
    /**
     * Binds the stub to the reference that all calls go through.
     */
    public TimeService_Stub(RemoteRef remoteRef) {
	super(remoteRef);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the initializer's
     * NoSuchMethodException handler does not catch, so a missing class fails class initialization
     * instead of selecting the legacy path.
     */
    static Class class$(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException classNotFoundException) {
	    throw new NoClassDefFoundError(classNotFoundException.getMessage());
	}
    }
    
    /**
     * On the reflective path the result arrives boxed and is unwrapped from Long. On the legacy
     * path it is read as a primitive with readLong.
     */
    public long getDebugMask()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The long literal is the method hash that RemoteRef.invoke takes to identify this method
		// on the reflective path. Each method passes its own hash.
		Object object = ref.invoke(this, $method_getDebugMask_0, null, 8849352037696247445L);
		return ((Long) object).longValue();
	    } 
	    // Legacy sequence: newCall selects operation 0, invoke sends the request and waits, the
	    // input stream carries the result, and done in finally releases the call even when reading
	    // fails.
	    RemoteCall remoteCall = ref.newCall(this, operations, 0, interfaceHash);
	    ref.invoke(remoteCall);
	    try {

		ObjectInput objectInput = remoteCall.getInputStream();
		return objectInput.readLong();
	    } catch (IOException ioException) {
		// A failure while reading the result is reported as UnmarshalException, a RemoteException,
		// so callers see only the declared type.
		throw new UnmarshalException("error unmarshalling return",
					     ioException);
	    } finally {
		ref.done(remoteCall);
	    }
	} catch (RuntimeException runtimeException) {
	    // RuntimeException and RemoteException are caught before Exception and rethrown as they
	    // are. UnexpectedException therefore wraps only other checked exceptions, such as those
	    // RemoteRef.invoke may throw since it declares Exception.
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Same pattern as getDebugMask with index 1. The result is read with readObject and cast, so a
     * class that cannot be loaded on this side becomes an UnmarshalException.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getDispatcherProxy_1, null, -3526102183012482597L);
		return (IRemoteEventDispatcherProxy) object;
	    } 
	    RemoteCall remoteCall = ref.newCall(this, operations, 1, interfaceHash);
	    ref.invoke(remoteCall);
	    try {

		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (IRemoteEventDispatcherProxy) object;
	    } catch (IOException ioException) {
		throw new UnmarshalException("error unmarshalling return",
					     ioException);
	    } catch (ClassNotFoundException classNotFoundException) {
		throw new UnmarshalException("error unmarshalling return",
					     classNotFoundException);
	    } finally {
		ref.done(remoteCall);
	    }
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Index 2. The returned object is cast to String, and a ClassCastException from an unexpected
     * type propagates unwrapped as a RuntimeException.
     */
    public String getId()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getId_2, null, -2624672516422252640L);
		return (String) object;
	    } 
	    RemoteCall remoteCall = ref.newCall(this, operations, 2, interfaceHash);
	    ref.invoke(remoteCall);
	    try {

		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (String) object;
	    } catch (IOException ioException) {
		throw new UnmarshalException("error unmarshalling return",
					     ioException);
	    } catch (ClassNotFoundException classNotFoundException) {
		throw new UnmarshalException("error unmarshalling return",
					     classNotFoundException);
	    } finally {
		ref.done(remoteCall);
	    }
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Index 3. The returned object is cast to Properties, with the same unmarshalling and
     * exception handling as getId.
     */
    public Properties getPublicProperties()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getPublicProperties_3, null, -895610104235844413L);
		return (Properties) object;
	    } 
	    RemoteCall remoteCall = ref.newCall(this, operations, 3, interfaceHash);
	    ref.invoke(remoteCall);
	    try {

		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (Properties) object;
	    } catch (IOException ioException) {
		throw new UnmarshalException("error unmarshalling return",
					     ioException);
	    } catch (ClassNotFoundException classNotFoundException) {
		throw new UnmarshalException("error unmarshalling return",
					     classNotFoundException);
	    } finally {
		ref.done(remoteCall);
	    }
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Unlike the other methods, this one has no outer catch and declares Exception, so anything
     * RemoteRef.invoke throws reaches the caller unwrapped. The result is returned uncast.
     */
    public Object invokeMethodWithSessionID(String string, String otherString,
					    Class[] classes,
					    Object[] objects)
	throws Exception, RemoteException {
	if (useNewInvoke) {
	    // The four arguments go in an Object[] in declared order to match the reflected parameter
	    // types.
	    Object object = ref.invoke(this, $method_invokeMethodWithSessionID_4, new Object[] {	string, otherString, classes, objects }, -5933103129758240849L);
	    return object;
	} 
	RemoteCall remoteCall = ref.newCall(this, operations, 4, interfaceHash);
	try {

	    // Arguments are written in the order of the Operation signature at index 4: two strings,
	    // then the Class array, then the Object array.
	    ObjectOutput objectOutput = remoteCall.getOutputStream();
	    objectOutput.writeObject(string);
	    objectOutput.writeObject(otherString);
	    objectOutput.writeObject(classes);
	    objectOutput.writeObject(objects);
	} catch (IOException ioException) {
	    // A failure while writing arguments is reported as MarshalException before any request is
	    // sent.
	    throw new MarshalException("error marshalling arguments",
				       ioException);
	} 
	// Invoked only after all arguments are written, since the call's output stream carries them.
	ref.invoke(remoteCall);
	try {

	    ObjectInput objectInput = remoteCall.getInputStream();
	    Object object = objectInput.readObject();
	    return object;
	} catch (IOException ioException) {
	    throw new UnmarshalException("error unmarshalling return",
					 ioException);
	} catch (ClassNotFoundException classNotFoundException) {
	    throw new UnmarshalException("error unmarshalling return",
					 classNotFoundException);
	} finally {
		ref.done(remoteCall);
	}
    }
    
    /**
     * Returns nothing, so the legacy path runs invoke and done without reading the input stream.
     */
    public void ping()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_ping_5, null, 5866401369815527589L);
	    } else {		
		RemoteCall remoteCall = ref.newCall(this, operations, 5,
						    interfaceHash);
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    } 
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * The reflective path needs the argument boxed as a Long inside Object[]. The legacy path
     * writes the primitive with writeLong.
     */
    public void setDebugMask(long l)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		// For example, setDebugMask(5) sends an Object[] holding Long 5 together with this
		// method's hash.
		ref.invoke(this, $method_setDebugMask_6, new Object[] { new Long(l) }, 3510392732511309700L);
	    } else {		
		RemoteCall remoteCall = ref.newCall(this, operations, 6,
						    interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeLong(l);
		} catch (IOException ioexception) {
		    throw new MarshalException("error marshalling arguments",
					       ioexception);
		} 
		// Sent after the argument is written, then released with done, since no result is read.
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    } 
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Index 7. The argument object is written with writeObject on the legacy path and wrapped in
     * Object[] on the reflective path. The result is cast to ITDObject.
     */
    public ITDObject synchroniseTime(EmitterCurrentDateTimeObject emitterCurrentDateTimeObject)
	throws FailedRequestException, RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_synchroniseTime_7, new Object[] { emitterCurrentDateTimeObject }, -8489710571296132135L);
		return (ITDObject) object;
	    } 
	    RemoteCall remoteCall = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream();
		objectOutput.writeObject(emitterCurrentDateTimeObject);
	    } catch (IOException ioException) {
		throw new MarshalException("error marshalling arguments",
					   ioException);
	    } 
	    ref.invoke(remoteCall);
	    try {
		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (ITDObject) object;
	    } catch (IOException ioException) {
		throw new UnmarshalException("error unmarshalling return",
					     ioException);
	    } catch (ClassNotFoundException classNotFoundException) {
		throw new UnmarshalException("error unmarshalling return",
					     classNotFoundException);
	    } finally {
		ref.done(remoteCall);
	    }
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (FailedRequestException failedRequestException) {
	    throw failedRequestException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
    /**
     * Index 8. This method mirrors synchroniseTime but takes a SentCurrentDateTimeObject and uses
     * its own method hash.
     */
    public ITDObject verifyTime(SentCurrentDateTimeObject sentCurrentDateTimeObject)
	throws FailedRequestException, RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_verifyTime_8, new Object[] { sentCurrentDateTimeObject }, -7091199652210231665L);
		return (ITDObject) object;
	    } 
	    RemoteCall remoteCall = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream();
		objectOutput.writeObject(sentCurrentDateTimeObject);
	    } catch (IOException ioException) {
		throw new MarshalException("error marshalling arguments",
					   ioException);
	    } 
	    ref.invoke(remoteCall);
	    try {
		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (ITDObject) object;
	    } catch (IOException ioException) {
		throw new UnmarshalException("error unmarshalling return",
					     ioException);
	    } catch (ClassNotFoundException classNotFoundException) {
		throw new UnmarshalException("error unmarshalling return",
					     classNotFoundException);
	    } finally {
		ref.done(remoteCall);
	    }
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (FailedRequestException failedRequestException) {
	    // As in synchroniseTime, the declared application exception passes through before the
	    // general wrapping clause.
	    throw failedRequestException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
					  exception);
	}
    }
    
}
