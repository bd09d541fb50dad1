/*
 * Client-side RMI proxy that forwards each call of the pay-by-space service, and of the generic
 * remote-service and session-invoker interfaces, to a remote object through the inherited
 * RemoteRef. Each method chooses between two wire protocols, fixed once when the class loads. In
 * the reflective protocol it passes the cached Method, the arguments boxed into an Object array
 * and a per-method hash to ref.invoke. In the stream protocol it opens a RemoteCall by operation
 * index and interfaceHash, writes the arguments, invokes, reads any result and releases the call
 * with done. The shared state is all static: the protocol flag, the cached Method objects, the
 * operations table whose order defines the indexes, and interfaceHash.
 */
package com.lordevik.tt.genSrv.Services.payBySpaceService;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Properties;

/**
 * This class implements the remote stub for PayBySpaceService
 */
public final class PayBySpaceService_Stub
    extends RemoteStub
    implements IPayBySpaceService, Remote, IRemoteService {
    
    /**
     * Serialization version of the stub itself, which is written out together with its remote
     * reference whenever it is passed by value; a stub serialized with a different value will not
     * deserialize into this class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set in the static block and read by every remote method to choose between the reflective
     * ref.invoke path and the RemoteCall stream path.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects for the reflective path, one per remote operation, filled in the static
     * block. They stay null when useNewInvoke is false, and only the reflective branches read
     * them.
     */
    private static java.lang.reflect.Method $method_cancelQuotation_0;
    private static java.lang.reflect.Method $method_confirmQuotation_1;
    private static java.lang.reflect.Method $method_getDebugMask_2;
    private static java.lang.reflect.Method $method_getDispatcherProxy_3;
    private static java.lang.reflect.Method $method_getId_4;
    private static java.lang.reflect.Method $method_getProfilesOfMeter_5;
    private static java.lang.reflect.Method $method_getPublicProperties_6;
    private static java.lang.reflect.Method $method_getValidTickets_7;
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_8;
    private static java.lang.reflect.Method $method_ping_9;
    private static java.lang.reflect.Method $method_registerTickets_10;
    private static java.lang.reflect.Method $method_requestQuotation_11;
    private static java.lang.reflect.Method $method_setDebugMask_12;
    
    static {
        // The RemoteRef probe and the interface lookups share one try. A NoSuchMethodException
        // from any of them lands in the catch and leaves the stream protocol in force.
        try {
            // the 1.2 stub protocol is used only if RemoteRef offers invoke(Remote, Method, Object[], long)
            loadClass("java.rmi.server.RemoteRef").getMethod("invoke", new Class[] { 
                loadClass("java.rmi.Remote"), 
                loadClass("java.lang.reflect.Method"), 
                loadClass("[Ljava.lang.Object;"), 
                Long.TYPE });
            // The flag is set before the interface lookups, so if one of those lookups throws
            // afterwards, the catch resets it to false.
            useNewInvoke = true;
            // Parameter class lists must match the interface signatures exactly, using int.class
            // rather than Integer.class, or getMethod throws NoSuchMethodException.
            $method_cancelQuotation_0 = IPayBySpaceService.class.getMethod("cancelQuotation", new Class[] {int.class, String.class, String.class});
            $method_confirmQuotation_1 = IPayBySpaceService.class.getMethod("confirmQuotation", new Class[] {int.class, String.class, String.class});
            $method_getDebugMask_2 = IRemoteService.class.getMethod("getDebugMask", new Class[] {});
            $method_getDispatcherProxy_3 = IRemoteService.class.getMethod("getDispatcherProxy", new Class[] {});
            $method_getId_4 = IRemoteService.class.getMethod("getId", new Class[] {});
            $method_getProfilesOfMeter_5 = IPayBySpaceService.class.getMethod("getProfilesOfMeter", new Class[] {int.class, int.class, String.class});
            $method_getPublicProperties_6 = IRemoteService.class.getMethod("getPublicProperties", new Class[] {});
            $method_getValidTickets_7 = IPayBySpaceService.class.getMethod("getValidTickets", new Class[] {int.class, int.class, String.class});
            // This method is declared on ISessionIDInvoker, so the lookup goes through that
            // interface. The Class[].class and Object[].class entries match its two array
            // parameters.
            $method_invokeMethodWithSessionID_8 = ISessionIDInvoker.class.getMethod("invokeMethodWithSessionID", new Class[] {String.class, String.class, Class[].class, Object[].class});
            $method_ping_9 = IRemoteService.class.getMethod("ping", new Class[] {});
            $method_registerTickets_10 = IPayBySpaceService.class.getMethod("registerTickets", new Class[] {int.class, java.util.Collection.class, String.class});
            $method_requestQuotation_11 = IPayBySpaceService.class.getMethod("requestQuotation", new Class[] {int.class, EtfPkfTicketTransaction.class, String.class});
            $method_setDebugMask_12 = IRemoteService.class.getMethod("setDebugMask", new Class[] {long.class});
        } catch (NoSuchMethodException e) {
            // On fallback every cached Method stays null, which the stream branches never touch.
            useNewInvoke = false;
        }
    }
    
    // constructors
    public PayBySpaceService_Stub() {
        // Leaves the inherited remote reference unset, so a stub built this way needs its ref
        // restored, for example by deserialization, before any remote method is called.
        super();
    }
    /**
     * Normal construction with the reference supplied by the RMI runtime; every remote method
     * relays through this ref.
     */
    public PayBySpaceService_Stub(RemoteRef ref) {
        super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of cancelQuotation(int, String, String)
    public void cancelQuotation(int meterId, java.lang.String quotationId, java.lang.String sessionId)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // The primitive meterId is boxed because the reflective invoke takes an Object
                // array. The long literal is the method-hash argument of RemoteRef.invoke and must
                // agree with the hash the server side uses for this signature.
                ref.invoke(this, $method_cancelQuotation_0, new Object[] {new Integer(meterId), quotationId, sessionId}, 2780612874542591323L);
            } else {
                // Operation number 0 is the position of cancelQuotation in the operations table.
                // Each method passes its own index, from 0 to 12, in that table's order, together
                // with interfaceHash.
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Arguments are written in declaration order, using writeInt for the primitive
                    // and writeObject for the strings. For example, cancelQuotation(7, "q1", "s1")
                    // sends the int 7, then "q1", then "s1", and the server must read them back in
                    // that same order.
                    out.writeInt(meterId);
                    out.writeObject(quotationId);
                    out.writeObject(sessionId);
                } catch (java.io.IOException e) {
                    // An I/O failure while writing becomes a MarshalException, which is a
                    // RemoteException, so it passes through the outer catch unchanged.
                    throw new MarshalException("error marshalling arguments", e);
                }
                // Sends the call and waits for the reply. A void method reads nothing back, and
                // done then releases the call.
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
    
    // implementation of confirmQuotation(int, String, String)
    public void confirmQuotation(int meterId, java.lang.String quotationId, java.lang.String sessionId)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // Same shape as cancelQuotation; only the cached Method, the hash and operation
                // index 1 differ.
                ref.invoke(this, $method_confirmQuotation_1, new Object[] {new Integer(meterId), quotationId, sessionId}, 995399019573103809L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt(meterId);
                    out.writeObject(quotationId);
                    out.writeObject(sessionId);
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
    
    // implementation of getDebugMask()
    public long getDebugMask()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // The reflective path returns the primitive result boxed as a Long, so it is cast
                // and unboxed here.
                return ((Long) ref.invoke(this, $method_getDebugMask_2, null, 8849352037696247445L)).longValue();
            } else {
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                // With no arguments to write, invoke comes first and the result is read from the
                // input stream afterwards.
                ref.invoke(call);
                long $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The return value is a primitive, so no class loading is involved and only
                    // IOException has to be caught.
                    $result = in.readLong();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // done runs in finally, so the call is released whether reading succeeds or
                    // fails, before any UnmarshalException leaves the method.
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    // implementation of getDispatcherProxy()
    public IRemoteEventDispatcherProxy getDispatcherProxy()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                return (IRemoteEventDispatcherProxy) ref.invoke(this, $method_getDispatcherProxy_3, null, -3526102183012482597L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                ref.invoke(call);
                IRemoteEventDispatcherProxy $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // readObject can fail with ClassNotFoundException when the received class
                    // cannot be loaded on this side. Both that and IOException are reported as
                    // UnmarshalException.
                    $result = (IRemoteEventDispatcherProxy) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    // implementation of getId()
    public java.lang.String getId()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                return (java.lang.String) ref.invoke(this, $method_getId_4, null, -2624672516422252640L);
            } else {
                // Operation index 4; the result is read as a serialized String.
                RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                ref.invoke(call);
                java.lang.String $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    // implementation of getProfilesOfMeter(int, int, String)
    public java.util.Collection getProfilesOfMeter(int from, int maxNumber, java.lang.String sessionId)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // Both ints are boxed. For example, getProfilesOfMeter(0, 20, sid) passes {Integer
                // 0, Integer 20, sid} in the argument array.
                return (java.util.Collection) ref.invoke(this, $method_getProfilesOfMeter_5, new Object[] {new Integer(from), new Integer(maxNumber), sessionId}, -3076896495478792593L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Two ints precede the session string on the stream path, and their order must
                    // match what the server reads, with from first and maxNumber second.
                    out.writeInt(from);
                    out.writeInt(maxNumber);
                    out.writeObject(sessionId);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                java.util.Collection $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The cast checks only for Collection; the element types are whatever the
                    // server serialized.
                    $result = (java.util.Collection) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    // implementation of getPublicProperties()
    public Properties getPublicProperties()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // Same flow as getId at operation index 6, with the result cast to Properties.
                return (java.util.Properties) ref.invoke(this, $method_getPublicProperties_6, null, -895610104235844413L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                ref.invoke(call);
                Properties $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (Properties) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    // implementation of getValidTickets(int, int, String)
    public java.util.Collection getValidTickets(int from, int maxNumber, java.lang.String sessionId)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // Same layout as getProfilesOfMeter; only the cached Method, the hash and
                // operation index 7 differ.
                return (java.util.Collection) ref.invoke(this, $method_getValidTickets_7, new Object[] {new Integer(from), new Integer(maxNumber), sessionId}, 2260519599993451648L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt(from);
                    out.writeInt(maxNumber);
                    out.writeObject(sessionId);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                java.util.Collection $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (java.util.Collection) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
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
     * Unlike the other methods there is no outer try. Because Exception is declared, anything
     * thrown by the reference reaches the caller unchanged, and nothing is wrapped in
     * UnexpectedException.
     */
    public Object invokeMethodWithSessionID(String sessionID, String methodName, Class[] parameterTypes, Object[] args) throws Exception, RemoteException {
        if (useNewInvoke) {
            // The four arguments are already objects, so nothing is boxed. The two arrays travel
            // serialized, so an element of args that cannot be serialized makes marshalling fail.
            return ref.invoke(this, $method_invokeMethodWithSessionID_8, new Object[] {sessionID, methodName, parameterTypes, args}, -5933103129758240849L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(sessionID);
                out.writeObject(methodName);
                // parameterTypes and args are each written as a whole array with one writeObject,
                // after the session and method-name strings.
                out.writeObject(parameterTypes);
                out.writeObject(args);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            Object $result;
            try {
                ObjectInput in = call.getInputStream();
                // The result comes back as a plain Object, and the caller casts it to whatever the
                // named method returns.
                $result = in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        }
    }
    
    // implementation of ping()
    public void ping()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // ping has no arguments and no result, so null is passed as the argument array and
                // the return value is ignored. A normal return only means the remote call
                // completed.
                ref.invoke(this, $method_ping_9, null, 5866401369815527589L);
            } else {
                // Operation index 9; nothing is written or read, so the call goes straight from
                // newCall to invoke and done.
                RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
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
    
    // implementation of registerTickets(int, Collection, String)
    public void registerTickets(int meterId, java.util.Collection ticketTransactions, java.lang.String sessionId)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // The Collection is sent as a single serialized object, so every element it holds
                // is marshalled with it.
                ref.invoke(this, $method_registerTickets_10, new Object[] {new Integer(meterId), ticketTransactions, sessionId}, -7359606988180705012L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt(meterId);
                    out.writeObject(ticketTransactions);
                    out.writeObject(sessionId);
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
    
    // implementation of requestQuotation(int, EtfPkfTicketTransaction, String)
    public EtfPkfTicketTransaction requestQuotation(int meterId, EtfPkfTicketTransaction ticketTransaction, java.lang.String sessionId)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                return (EtfPkfTicketTransaction) ref.invoke(this, $method_requestQuotation_11, new Object[] {new Integer(meterId), ticketTransaction, sessionId}, 6943069614146565882L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt(meterId);
                    // writeObject serializes the transaction, so its class must be loadable on
                    // both ends. The readObject below casts the reply back to the same type.
                    out.writeObject(ticketTransaction);
                    out.writeObject(sessionId);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                EtfPkfTicketTransaction $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The reply is a deserialized object distinct from the ticketTransaction
                    // argument written above.
                    $result = (EtfPkfTicketTransaction) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    // implementation of setDebugMask(long)
    public void setDebugMask(long debugMask)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // The long is boxed as a Long, matching the long.class parameter used when this
                // Method was looked up.
                ref.invoke(this, $method_setDebugMask_12, new Object[] {new Long(debugMask)}, 3510392732511309700L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // writeLong sends the primitive directly, and the server reads it with the
                    // matching primitive read.
                    out.writeLong(debugMask);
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
    
    // skeleton operations collection
    private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[] {
        new java.rmi.server.Operation("void cancelQuotation(int, java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("void confirmQuotation(int, java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("long getDebugMask()"),
        new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
        new java.rmi.server.Operation("java.lang.String getId()"),
        new java.rmi.server.Operation("java.util.Collection getProfilesOfMeter(int, int, java.lang.String)"),
        new java.rmi.server.Operation("java.util.Properties getPublicProperties()"),
        new java.rmi.server.Operation("java.util.Collection getValidTickets(int, int, java.lang.String)"),
        new java.rmi.server.Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
        new java.rmi.server.Operation("void ping()"),
        new java.rmi.server.Operation("void registerTickets(int, java.util.Collection, java.lang.String)"),
        new java.rmi.server.Operation("com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction requestQuotation(int, com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction, java.lang.String)"),
        new java.rmi.server.Operation("void setDebugMask(long)")
    };
    
    // proxy interface hash
    private static final long interfaceHash = -6745573608689315667L;
    
    
    
    /**
     * Used by the static block to resolve class names for the RemoteRef probe;
     * "[Ljava.lang.Object;" there is the binary name of Object[].
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // This unchecked error escapes the static initializer, so a missing class makes
            // loading this stub fail instead of falling back to the stream protocol, which only
            // NoSuchMethodException triggers.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
