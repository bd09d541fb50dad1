/*
 * Client-side proxy that forwards every IDirectoryAccessor, IRemoteService and session-ID
 * invocation to a remote server object through Java RMI, using the RemoteRef inherited as ref. A
 * static initializer decides once, when the class loads, which of two calling conventions all
 * methods share. One convention passes a reflected Method and boxed arguments to ref.invoke. The
 * other opens a RemoteCall by position in the operations table, writes the arguments to its
 * stream, invokes, reads the result and releases the call with ref.done. Runtime, remote and each
 * method's declared exceptions reach the caller unchanged, and any other checked exception is
 * wrapped in UnexpectedException; invokeMethodWithSessionID declares Exception and so lets
 * everything through.
 */
package com.lordevik.tt.genSrv.Services.directoryAccessor;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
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
import java.util.Collection;
import java.util.Properties;

/**
 * Each public method below implements exactly one entry of operations and mirrors the signature
 * written there.
 */
public final class DirectoryAccessor_Stub
    extends RemoteStub
    implements IDirectoryAccessor, Remote, IRemoteService
{
    /**
     * Operation descriptors for the stream-based path; each method passes its own index into this
     * array to ref.newCall, so an entry's position is its operation number (createEntity(int,
     * String) is 0, setDebugMask is 16), and inserting, removing or reordering entries would
     * change the number every later method sends.
     */
    private static final Operation[] operations = {
        new Operation("com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity createEntity(int, java.lang.String)"),
        new Operation("com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity createEntity(int, java.lang.String, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
        new Operation("void deleteEntity(int)"),
        new Operation("void deleteEntity(int, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
        new Operation("long getDebugMask()"),
        new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
        new Operation("java.util.Collection getEntities(int, java.lang.Class, boolean)"),
        new Operation("java.util.Collection getEntities(int, java.lang.Class, boolean, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
        new Operation("com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity getEntity(java.lang.String)"),
        new Operation("com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity getEntity(java.lang.String, java.lang.Class)"),
        new Operation("java.lang.String getId()"),
        new Operation("java.util.Properties getPublicProperties()"),
        new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
        new Operation("void ping()"),
        new Operation("void saveEntity(com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity)"),
        new Operation("void saveEntity(com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)"),
        new Operation("void setDebugMask(long)")
    };

    /**
     * Interface hash passed to every ref.newCall on the stream-based path together with the
     * operation number; the Method-based path does not use it.
     */
    private static final long interfaceHash = -6071563144391834013L;

    /**
     * Fixes the serialized form version of stub instances, which RemoteStub makes serializable, so
     * it does not vary with changes to the class.
     */
    private static final long serialVersionUID = 2;

    // true when RemoteRef supports the method-based invoke; otherwise the operation-based call is used
    private static boolean useNewInvoke;
    
    /**
     * Reflected interface methods for the Method-based path, one per operation in the same order
     * as operations; they are set only in the static initializer and may stay null when
     * useNewInvoke ends up false.
     */
    private static java.lang.reflect.Method $method_createEntity_0;
    private static java.lang.reflect.Method $method_createEntity_1;
    private static java.lang.reflect.Method $method_deleteEntity_2;
    private static java.lang.reflect.Method $method_deleteEntity_3;
    private static java.lang.reflect.Method $method_getDebugMask_4;
    private static java.lang.reflect.Method $method_getDispatcherProxy_5;
    private static java.lang.reflect.Method $method_getEntities_6;
    private static java.lang.reflect.Method $method_getEntities_7;
    private static java.lang.reflect.Method $method_getEntity_8;
    private static java.lang.reflect.Method $method_getEntity_9;
    private static java.lang.reflect.Method $method_getId_10;
    private static java.lang.reflect.Method $method_getPublicProperties_11;
    private static java.lang.reflect.Method $method_invokeMethodWithSessionID_12;
    private static java.lang.reflect.Method $method_ping_13;
    private static java.lang.reflect.Method $method_saveEntity_14;
    private static java.lang.reflect.Method $method_saveEntity_15;
    private static java.lang.reflect.Method $method_setDebugMask_16;

    static {
        try {
            // Probes RemoteRef for invoke(Remote, Method, Object[], long); if that overload is
            // absent, getMethod throws NoSuchMethodException, the rest of the block is skipped and
            // the stream-based path is used.
            RemoteRef.class.getMethod("invoke", new Class[] {Remote.class, Method.class, Object[].class, long.class});
            // Set before the interface lookups, so a NoSuchMethodException from any getMethod call
            // below still lands in the catch and turns it back to false, leaving the stub on the
            // stream-based path even though the probe succeeded.
            useNewInvoke = true;
            // Parameter lists use Integer.TYPE, Long.TYPE and Boolean.TYPE for primitive int, long
            // and boolean, because getMethod matches exact parameter types; Integer.class here
            // would find no method.
            $method_createEntity_0 = IDirectoryAccessor.class.getMethod("createEntity", new Class[] {java.lang.Integer.TYPE, java.lang.String.class});
            $method_createEntity_1 = IDirectoryAccessor.class.getMethod("createEntity", new Class[] {java.lang.Integer.TYPE, java.lang.String.class, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class});
            $method_deleteEntity_2 = IDirectoryAccessor.class.getMethod("deleteEntity", new Class[] {java.lang.Integer.TYPE});
            $method_deleteEntity_3 = IDirectoryAccessor.class.getMethod("deleteEntity", new Class[] {java.lang.Integer.TYPE, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class});
            // The service-level operations (debug mask, dispatcher proxy, id, properties, ping)
            // are looked up on IRemoteService, the interface that declares them, rather than on
            // IDirectoryAccessor.
            $method_getDebugMask_4 = IRemoteService.class.getMethod("getDebugMask", new Class[] {});
            $method_getDispatcherProxy_5 = IRemoteService.class.getMethod("getDispatcherProxy", new Class[] {});
            $method_getEntities_6 = IDirectoryAccessor.class.getMethod("getEntities", new Class[] {java.lang.Integer.TYPE, java.lang.Class.class, java.lang.Boolean.TYPE});
            $method_getEntities_7 = IDirectoryAccessor.class.getMethod("getEntities", new Class[] {java.lang.Integer.TYPE, java.lang.Class.class, java.lang.Boolean.TYPE, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class});
            $method_getEntity_8 = IDirectoryAccessor.class.getMethod("getEntity", new Class[] {java.lang.String.class});
            $method_getEntity_9 = IDirectoryAccessor.class.getMethod("getEntity", new Class[] {java.lang.String.class, java.lang.Class.class});
            $method_getId_10 = IRemoteService.class.getMethod("getId", new Class[] {});
            $method_getPublicProperties_11 = IRemoteService.class.getMethod("getPublicProperties", new Class[] {});
            // invokeMethodWithSessionID is resolved on ISessionIDInvoker, so that interface must
            // declare it with exactly these four parameter types or the lookup fails into the
            // catch.
            $method_invokeMethodWithSessionID_12 = com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker.class.getMethod("invokeMethodWithSessionID", new Class[] {java.lang.String.class, java.lang.String.class, java.lang.Class[].class, java.lang.Object[].class});
            $method_ping_13 = IRemoteService.class.getMethod("ping", new Class[] {});
            $method_saveEntity_14 = IDirectoryAccessor.class.getMethod("saveEntity", new Class[] {com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity.class});
            $method_saveEntity_15 = IDirectoryAccessor.class.getMethod("saveEntity", new Class[] {com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity.class, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId.class});
            $method_setDebugMask_16 = IRemoteService.class.getMethod("setDebugMask", new Class[] {java.lang.Long.TYPE});
        } catch (NoSuchMethodException e) {
            // Reached when RemoteRef lacks the Method-based invoke or any lookup failed; every
            // method then takes the RemoteCall branch, which needs none of the Method fields.
            useNewInvoke = false;
        }
    }

    // constructors
    public DirectoryAccessor_Stub() {
        // Builds a stub without a RemoteRef argument; every method dereferences the inherited ref,
        // so it has to be present before any remote method is called.
        super();
    }
    /**
     * Wraps the given reference; every remote method below sends its call through this ref.
     */
    public DirectoryAccessor_Stub(RemoteRef ref) {
        super(ref);
    }

    // methods from remote interfaces

    // implementation of createEntity(int, String)
    public com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity createEntity(int $param_int_1, String $param_String_2)
        throws DirectoryAccessorException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Method-based path: the int is boxed into an Integer because arguments travel as
                // an Object[], and the long constant is the opnum value RemoteRef.invoke takes to
                // identify the method; the untyped result is cast to IEntity, so a result of
                // another type fails with ClassCastException, which the RuntimeException clause
                // rethrows.
                Object $result = ref.invoke(this, $method_createEntity_0, new Object[] {new Integer($param_int_1), $param_String_2}, 2642149413153581692L);
                return ((com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity) $result);
            }
            // Stream-based path: opens a call for operation 0, the first entry in operations,
            // identified together with interfaceHash.
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
                // Arguments are written in declaration order, the int as a raw primitive and the
                // String as an object; for createEntity(5, "a") the stream carries the int 5
                // followed by the serialized string, and the order of these writes defines the
                // call's argument layout.
                ObjectOutput out = call.getOutputStream();
                out.writeInt($param_int_1);
                out.writeObject($param_String_2);
            } catch (IOException e) {
                // A failure while writing is reported as MarshalException, itself a
                // RemoteException, so it passes the RemoteException clause below unchanged.
                throw new MarshalException("error marshalling arguments", e);
            }
            // Sends the call and waits for its outcome; a declared exception raised remotely, such
            // as DirectoryAccessorException, surfaces from this call and goes to the matching
            // catch clause before any return value is read.
            ref.invoke(call);
            try {
                // The result is deserialized and cast to IEntity; read failures and classes that
                // cannot be loaded both become UnmarshalException, so callers see a
                // RemoteException either way.
                return ((com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity) call.getInputStream().readObject());
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // Runs whether the result was read or reading failed, releasing the call on both
                // outcomes.
                ref.done(call);
            }
        } catch (RuntimeException e) {
            // Clause order matters: RuntimeException, RemoteException and the declared
            // DirectoryAccessorException come before Exception so they are rethrown as they are,
            // and only the remaining checked exceptions, which ref.invoke may throw since it
            // declares Exception, reach the wrapping clause.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (DirectoryAccessorException e) {
            throw e;
        } catch (Exception e) {
            // Wraps any checked exception the method does not declare so the caller's throws
            // contract holds; the original stays available as the cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of createEntity(int, String, CallbackId)
    public com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity createEntity(int $param_int_1, String $param_String_2, CallbackId $param_CallbackId_3)
        throws OldDataException, DirectoryAccessorException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Same as the two-argument form with the CallbackId added as a third array
                // element; a null CallbackId is passed as a null element.
                Object $result = ref.invoke(this, $method_createEntity_1, new Object[] {new Integer($param_int_1), $param_String_2, $param_CallbackId_3}, -6743913125250593852L);
                return ((com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity) $result);
            }
            // Operation 1, the second entry in operations; this index must keep tracking that
            // table.
            RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt($param_int_1);
                out.writeObject($param_String_2);
                // The CallbackId goes last, after the int and the String, matching the parameter
                // order of the Operation signature at index 1.
                out.writeObject($param_CallbackId_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                return ((com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity) call.getInputStream().readObject());
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (OldDataException e) {
            // OldDataException is caught ahead of DirectoryAccessorException and Exception so it
            // reaches the caller unwrapped; it is declared by the createEntity, deleteEntity and
            // saveEntity overloads that take a CallbackId.
            throw e;
        } catch (DirectoryAccessorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of deleteEntity(int)
    public void deleteEntity(int $param_int_1)
        throws DirectoryAccessorException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Void operation: the Method-based call's return value is ignored, and the int is
                // boxed, so deleteEntity(42) sends an argument array holding Integer 42.
                ref.invoke(this, $method_deleteEntity_2, new Object[] {new Integer($param_int_1)}, 7219309918332025451L);
            } else {
                // Operation 2; only the int is written, as a raw four-byte value, straight to the
                // output stream since there is a single argument.
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                try {
                    call.getOutputStream().writeInt($param_int_1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                // With no result to read, done is called as soon as invoke returns normally.
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (DirectoryAccessorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of deleteEntity(int, CallbackId)
    public void deleteEntity(int $param_int_1, CallbackId $param_CallbackId_2)
        throws OldDataException, DirectoryAccessorException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // The argument array holds the boxed id and the CallbackId in parameter order.
                ref.invoke(this, $method_deleteEntity_3, new Object[] {new Integer($param_int_1), $param_CallbackId_2}, -9187590843007371652L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt($param_int_1);
                    out.writeObject($param_CallbackId_2);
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
        } catch (OldDataException e) {
            throw e;
        } catch (DirectoryAccessorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getDebugMask()
    public long getDebugMask()
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                // No arguments, so null is passed in place of an Object[]; the long result comes
                // back boxed and is unwrapped with longValue.
                Object $result = ref.invoke(this, $method_getDebugMask_4, null, 8849352037696247445L);
                return ((Long) $result).longValue();
            }
            // Operation 4 writes nothing to the output stream before invoking, because
            // getDebugMask takes no parameters.
            RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            ref.invoke(call);
            try {
                // The stream-based path reads the result as a raw long, not as an object, so no
                // cast or unboxing is needed here.
                return call.getInputStream().readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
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

    // implementation of getDispatcherProxy()
    public IRemoteEventDispatcherProxy getDispatcherProxy()
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                // Whatever object the call yields is cast to IRemoteEventDispatcherProxy and
                // returned.
                Object $result = ref.invoke(this, $method_getDispatcherProxy_5, null, -3526102183012482597L);
                return ((IRemoteEventDispatcherProxy) $result);
            }
            RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            ref.invoke(call);
            try {
                // Reading an object can fail on I/O or because the received object's class cannot
                // be loaded locally; both become UnmarshalException.
                return ((IRemoteEventDispatcherProxy) call.getInputStream().readObject());
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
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

    // implementation of getEntities(int, Class, boolean)
    public Collection getEntities(int $param_int_1, Class $param_Class_2, boolean $param_boolean_3)
        throws DirectoryAccessorException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // The boolean is mapped to the shared Boolean.TRUE or Boolean.FALSE constant;
                // getEntities(3, SomeType.class, true) passes Integer 3, the Class object and
                // Boolean.TRUE.
                Object $result = ref.invoke(this, $method_getEntities_6, new Object[] {new Integer($param_int_1), $param_Class_2, ($param_boolean_3 ? Boolean.TRUE : Boolean.FALSE)}, -4075401927891544579L);
                return ((Collection) $result);
            }
            RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt($param_int_1);
                // The Class argument is written with writeObject, as a serialized Class reference,
                // between the int and the boolean.
                out.writeObject($param_Class_2);
                // The flag is written as a raw boolean with writeBoolean, last of the three,
                // matching the parameter order.
                out.writeBoolean($param_boolean_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                // The result is cast to a raw Collection; the types of its elements are not
                // checked here.
                return ((Collection) call.getInputStream().readObject());
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (DirectoryAccessorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getEntities(int, Class, boolean, CallbackId)
    public Collection getEntities(int $param_int_1, Class $param_Class_2, boolean $param_boolean_3, CallbackId $param_CallbackId_4)
        throws DirectoryAccessorException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Same argument mapping as the three-argument form, with the CallbackId appended
                // as a fourth array element.
                Object $result = ref.invoke(this, $method_getEntities_7, new Object[] {new Integer($param_int_1), $param_Class_2, ($param_boolean_3 ? Boolean.TRUE : Boolean.FALSE), $param_CallbackId_4}, 6130050749303624572L);
                return ((Collection) $result);
            }
            RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt($param_int_1);
                out.writeObject($param_Class_2);
                out.writeBoolean($param_boolean_3);
                // The CallbackId is written after the boolean; this overload uses operation 7 and,
                // unlike the other CallbackId overloads, declares no OldDataException.
                out.writeObject($param_CallbackId_4);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                return ((Collection) call.getInputStream().readObject());
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (DirectoryAccessorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getEntity(String)
    public com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity getEntity(String $param_String_1)
        throws DirectoryAccessorException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // The single String argument goes in a one-element array; a null key is sent as a
                // null element.
                Object $result = ref.invoke(this, $method_getEntity_8, new Object[] {$param_String_1}, 4646203050974001222L);
                return ((com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity) $result);
            }
            RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            try {
                // The only argument, written straight to the output stream of operation 8 without
                // keeping a local ObjectOutput.
                call.getOutputStream().writeObject($param_String_1);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                return ((com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity) call.getInputStream().readObject());
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (DirectoryAccessorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getEntity(String, Class)
    public com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity getEntity(String $param_String_1, Class $param_Class_2)
        throws DirectoryAccessorException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Key and Class travel in the argument array in parameter order; this overload is
                // told apart from getEntity(String) by its own Method and opnum.
                Object $result = ref.invoke(this, $method_getEntity_9, new Object[] {$param_String_1, $param_Class_2}, -3063431686739069719L);
                return ((com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity) $result);
            }
            RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_Class_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                return ((com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity) call.getInputStream().readObject());
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (DirectoryAccessorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getId()
    public String getId()
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                // No arguments are passed; the untyped result is cast to String.
                Object $result = ref.invoke(this, $method_getId_10, null, -2624672516422252640L);
                return ((String) $result);
            }
            RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
            ref.invoke(call);
            try {
                // Operation 10 reads the result as an object, so a null string survives the round
                // trip as null.
                return ((String) call.getInputStream().readObject());
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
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

    // implementation of getPublicProperties()
    public Properties getPublicProperties()
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                // The untyped result is cast to Properties and returned as received.
                Object $result = ref.invoke(this, $method_getPublicProperties_11, null, -895610104235844413L);
                return ((Properties) $result);
            }
            RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
            ref.invoke(call);
            try {
                return ((Properties) call.getInputStream().readObject());
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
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

    // implementation of invokeMethodWithSessionID(String, String, Class[], Object[])
    public Object invokeMethodWithSessionID(String $param_String_1, String $param_String_2, Class[] $param_arrayOf_Class_3, Object[] $param_arrayOf_Object_4)
        throws Exception, RemoteException
    {
        // Unlike the other methods this one has no try block: it declares Exception, so anything
        // ref.invoke throws, checked or not, propagates as is and nothing is wrapped in
        // UnexpectedException.
        if (useNewInvoke) {
            // All four parameters go in one argument array; the inner Class[] and Object[] are
            // passed as single elements, not spread out.
            Object $result = ref.invoke(this, $method_invokeMethodWithSessionID_12, new Object[] {$param_String_1, $param_String_2, $param_arrayOf_Class_3, $param_arrayOf_Object_4}, -5933103129758240849L);
            return $result;
        }
        RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject($param_String_1);
            out.writeObject($param_String_2);
            // Each array is written with one writeObject call, so every element of the Class[] and
            // Object[] is serialized with it and must be serializable, or writing fails into
            // MarshalException.
            out.writeObject($param_arrayOf_Class_3);
            out.writeObject($param_arrayOf_Object_4);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            // The result is returned without a cast, since the declared return type is Object.
            return call.getInputStream().readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
    }

    // implementation of ping()
    public void ping()
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                // ping sends no arguments and discards the result; a normal return means the
                // remote call completed.
                ref.invoke(this, $method_ping_13, null, 5866401369815527589L);
            } else {
                // Operation 13 opens the call, invokes it with nothing written, and releases it.
                RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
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

    // implementation of saveEntity(IEntity)
    public void saveEntity(com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity $param_IEntity_1)
        throws DirectoryAccessorException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // The entity is the only argument and is passed as the sole array element.
                ref.invoke(this, $method_saveEntity_14, new Object[] {$param_IEntity_1}, -3818258515722615616L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
                try {
                    // The entity is serialized with writeObject as the single argument of
                    // operation 14; a write failure becomes MarshalException.
                    call.getOutputStream().writeObject($param_IEntity_1);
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
        } catch (DirectoryAccessorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of saveEntity(IEntity, CallbackId)
    public void saveEntity(com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity $param_IEntity_1, CallbackId $param_CallbackId_2)
        throws OldDataException, DirectoryAccessorException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // The CallbackId follows the entity in the argument array, matching the parameter
                // order.
                ref.invoke(this, $method_saveEntity_15, new Object[] {$param_IEntity_1, $param_CallbackId_2}, 306678876068342320L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Entity first, CallbackId second; this write order is the argument layout of
                    // operation 15.
                    out.writeObject($param_IEntity_1);
                    out.writeObject($param_CallbackId_2);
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
        } catch (OldDataException e) {
            throw e;
        } catch (DirectoryAccessorException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of setDebugMask(long)
    public void setDebugMask(long $param_long_1)
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                // The long is boxed into a Long for the argument array, so setDebugMask(6L) sends
                // Long 6.
                ref.invoke(this, $method_setDebugMask_16, new Object[] {new Long($param_long_1)}, 3510392732511309700L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
                try {
                    // Written as a raw eight-byte long with writeLong, the counterpart of the
                    // readLong in getDebugMask.
                    call.getOutputStream().writeLong($param_long_1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                // Released once invoke returns; nothing is read because setDebugMask returns void.
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // Same wrapping as the other methods: only checked exceptions other than
            // RemoteException end up here.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
