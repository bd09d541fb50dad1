/*
 * Client-side proxy that forwards each call on the park-object exporter and remote-service
 * interfaces to a server over Java RMI through the inherited RemoteRef. A static initializer picks
 * one of two protocols once per class load. When RemoteRef offers invoke with a reflected Method,
 * each call passes that Method, its boxed arguments and a per-method hash. Otherwise each call
 * opens a RemoteCall by index into the operations table, writes its arguments, invokes, reads any
 * result and then calls done. Both paths pass runtime and remote exceptions through unchanged and
 * wrap other checked ones, so the declared RemoteException contract holds.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Properties;

/**
 * Implements Remote along with the service interfaces so callers can hold it through any of them;
 * apart from the inherited ref, all its state is static and set in the static initializer.
 */
public final class ParkObjectExporter_Stub extends RemoteStub
   implements IParkObjectExporter, Remote, IRemoteService
{
   /**
    * Signature table for the legacy protocol; a method's position here is the index it hard-codes
    * for newCall (one-argument exportObject is 0, setDebugMask is 8), so reordering, inserting or
    * removing entries breaks that pairing.
    */
   private static final Operation[] operations = {
      new Operation("void exportObject(com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable)"),
      new Operation("void exportObject(com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable, java.lang.String)"),
      new Operation("long getDebugMask()"),
      new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
      new Operation("java.lang.String getId()"),
      new Operation("java.util.Properties getPublicProperties()"),
      new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
      new Operation("void ping()"),
      new Operation("void setDebugMask(long)")
   };
   
   /**
    * Sent with every legacy newCall alongside the operation index, and it must agree with the
    * interface the remote side expects.
    */
   private static final long interfaceHash = -6574855659776917971L;
   
   /**
    * Fixed stream version for serialized instances of this stub, which travel as ordinary objects
    * because RemoteStub is Serializable.
    */
   private static final long serialVersionUID = 2;
   
   /**
    * Read by every call to choose its protocol; it stays true only if the newer invoke exists and
    * every Method lookup below succeeded.
    */
   private static boolean useNewInvoke;
   /**
    * Used only on the new path; if a later lookup fails, some of these may be set but are then
    * ignored because useNewInvoke is false.
    */
   private static java.lang.reflect.Method $method_exportObject_0;
   private static java.lang.reflect.Method $method_exportObject_1;
   private static java.lang.reflect.Method $method_getDebugMask_2;
   private static java.lang.reflect.Method $method_getDispatcherProxy_3;
   private static java.lang.reflect.Method $method_getId_4;
   private static java.lang.reflect.Method $method_getPublicProperties_5;
   private static java.lang.reflect.Method $method_invokeMethodWithSessionID_6;
   private static java.lang.reflect.Method $method_ping_7;
   private static java.lang.reflect.Method $method_setDebugMask_8;
   
   static {
      try {
         // Checks whether the RemoteRef supports the method-based invoke.
         (loadClass("java.rmi.server.RemoteRef")).getMethod("invoke", new Class[] {loadClass("java.rmi.Remote"), loadClass("java.lang.reflect.Method"), loadClass("[Ljava.lang.Object;"), Long.TYPE});
         // Set true before the lookups, so a NoSuchMethodException from any later getMethod resets
         // it and every call falls back to the operations table.
         useNewInvoke = true;
         // Each lookup names the declaring interface and exact parameter types, so a signature
         // change there throws NoSuchMethodException here and quietly switches the class to the
         // legacy path.
         $method_exportObject_0 = (loadClass("com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter")).getMethod("exportObject", new Class[] {loadClass("com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable")});
         $method_exportObject_1 = (loadClass("com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter")).getMethod("exportObject", new Class[] {loadClass("com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable"), loadClass("java.lang.String")});
         $method_getDebugMask_2 = (loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")).getMethod("getDebugMask", new Class[] {});
         $method_getDispatcherProxy_3 = (loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")).getMethod("getDispatcherProxy", new Class[] {});
         $method_getId_4 = (loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")).getMethod("getId", new Class[] {});
         $method_getPublicProperties_5 = (loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")).getMethod("getPublicProperties", new Class[] {});
         // Array parameter types are loaded through their descriptor names, as for Class[] here,
         // because Class.forName accepts that form for arrays.
         $method_invokeMethodWithSessionID_6 = (loadClass("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker")).getMethod("invokeMethodWithSessionID", new Class[] {loadClass("java.lang.String"), loadClass("java.lang.String"), loadClass("[Ljava.lang.Class;"), loadClass("[Ljava.lang.Object;")});
         $method_ping_7 = (loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")).getMethod("ping", new Class[] {});
         $method_setDebugMask_8 = (loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")).getMethod("setDebugMask", new Class[] {Long.TYPE});
      } catch (java.lang.NoSuchMethodException e) {
         useNewInvoke = false;
      }
   }
   
   /**
    * Leaves ref unset; a stub read back from a stream gets its ref restored by RemoteObject's
    * deserialization.
    */
   public ParkObjectExporter_Stub() {
      super();
   }
   
   /**
    * Binds the stub to the remote reference that every method below calls through.
    */
   public ParkObjectExporter_Stub(final RemoteRef ref) {
      super(ref);
   }
   
   /**
    * A missing class becomes NoClassDefFoundError, an Error rather than NoSuchMethodException, so
    * it escapes the static initializer instead of selecting the legacy path.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (java.lang.ClassNotFoundException ex) {
         throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
   }
   
   public void exportObject(final IReceivedAndExportable exportable) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The long is this method's hash for the new protocol and must stay paired with this
            // exact signature, as must the hash in each method below.
            ref.invoke(this, $method_exportObject_0, new Object[] {exportable}, -7830506142281788317l);
         } else {
            // Index 0 selects the one-argument exportObject entry; arguments must be written
            // before invoke, and done releases the call afterwards.
            final RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
               final ObjectOutput objectoutput = call.getOutputStream();
               objectoutput.writeObject(exportable);
            } catch (java.io.IOException ex) {
               // Argument-writing failures surface as MarshalException, a RemoteException, so they
               // pass through the catch below unchanged.
               throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
         }
      } catch (java.lang.RuntimeException e) {
         throw e;
      } catch (java.rmi.RemoteException e) {
         throw e;
      } catch (java.lang.Exception e) {
         // ref.invoke declares Exception, so any other checked failure is wrapped in
         // UnexpectedException, itself a RemoteException, keeping the method within its throws
         // clause.
         throw new java.rmi.UnexpectedException("undeclared checked exception", e);   // should never happen
      }
   }
   
   public void exportObject(final IReceivedAndExportable exportable, final String cause) throws RemoteException {
      try {
         if (useNewInvoke) {
            ref.invoke(this, $method_exportObject_1, new Object[] {exportable, cause}, -3863333160128382002l);
         } else {
            // Index 1 is the two-argument entry; the exportable is written before cause, matching
            // the parameter order.
            final RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try {
               final ObjectOutput objectoutput = call.getOutputStream();
               objectoutput.writeObject(exportable);
               objectoutput.writeObject(cause);
            } catch (java.io.IOException ex) {
               throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
         }
      } catch (java.lang.RuntimeException e) {
         throw e;
      } catch (java.rmi.RemoteException e) {
         throw e;
      } catch (java.lang.Exception e) {
         throw new java.rmi.UnexpectedException("undeclared checked exception", e);   // should never happen
      }
   }
   
   public long getDebugMask() throws RemoteException {
      try {
         if (useNewInvoke) {
            // The new invoke returns the primitive result boxed as a Long, which is unboxed here.
            return ((Long) ref.invoke(this, $method_getDebugMask_2, null, 8849352037696247445l)).longValue();
         } else {
            final RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            ref.invoke(call);
            try {
               final ObjectInput objectinput = call.getInputStream();
               // Legacy results arrive as a raw long read with readLong rather than readObject,
               // mirroring how setDebugMask writes its argument.
               return objectinput.readLong();
            } catch (java.io.IOException ex) {
               throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } finally {
               // done runs in finally so the call is released whether reading succeeds or fails.
               ref.done(call);
            }
         }
      } catch (java.lang.RuntimeException e) {
         throw e;
      } catch (java.rmi.RemoteException e) {
         throw e;
      } catch (java.lang.Exception e) {
         throw new java.rmi.UnexpectedException("undeclared checked exception", e);   // should never happen
      }
   }
   
   public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
      try {
         if (useNewInvoke) {
            return (IRemoteEventDispatcherProxy) ref.invoke(this, $method_getDispatcherProxy_3, null, -3526102183012482597L);
         } else {
            final RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            ref.invoke(call);
            try {
               final ObjectInput objectinput = call.getInputStream();
               // Both IOException and ClassNotFoundException, the latter when the returned
               // object's class cannot be resolved locally, become UnmarshalException.
               return (IRemoteEventDispatcherProxy) objectinput.readObject();
            } catch (java.io.IOException ex) {
               throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
               throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } finally {
               ref.done(call);
            }
         }
      } catch (java.lang.RuntimeException e) {
         throw e;
      } catch (java.rmi.RemoteException e) {
         throw e;
      } catch (java.lang.Exception e) {
         throw new java.rmi.UnexpectedException("undeclared checked exception", e);   // should never happen
      }
   }
   
   public String getId() throws RemoteException {
      try {
         if (useNewInvoke) {
            return (String) ref.invoke(this, $method_getId_4, null, -2624672516422252640l);
         } else {
            final RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            ref.invoke(call);
            try {
               final ObjectInput objectinput = call.getInputStream();
               // The cast throws ClassCastException, passed through unchanged by the first catch,
               // if the server sends another type.
               return (String) objectinput.readObject();
            } catch (java.io.IOException ex) {
               throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
               throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } finally {
               ref.done(call);
            }
         }
      } catch (java.lang.RuntimeException e) {
         throw e;
      } catch (java.rmi.RemoteException e) {
         throw e;
      } catch (java.lang.Exception e) {
         throw new java.rmi.UnexpectedException("undeclared checked exception", e);   // should never happen
      }
   }
   
   public Properties getPublicProperties() throws RemoteException {
      try {
         if (useNewInvoke) {
            return (Properties) ref.invoke(this, $method_getPublicProperties_5, null, -895610104235844413l);
         } else {
            final RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            ref.invoke(call);
            try {
               final ObjectInput objectinput = call.getInputStream();
               // The returned Properties is a deserialized copy, so changes made to it stay local.
               return (Properties) objectinput.readObject();
            } catch (java.io.IOException ex) {
               throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
               throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } finally {
               ref.done(call);
            }
         }
      } catch (java.lang.RuntimeException e) {
         throw e;
      } catch (java.rmi.RemoteException e) {
         throw e;
      } catch (java.lang.Exception e) {
         throw new java.rmi.UnexpectedException("undeclared checked exception", e);   // should never happen
      }
   }
   
   /**
    * Declares Exception, so unlike the other methods it has no wrapping try: any exception from
    * ref.invoke, including one thrown by the method invoked on the server, reaches the caller as
    * is.
    */
   public Object invokeMethodWithSessionID(final String sessionId, final String methodName, final Class[] parameterTypes, final Object[] parameters) throws java.lang.Exception, RemoteException {
      if (useNewInvoke) {
         return ref.invoke(this, $method_invokeMethodWithSessionID_6, new Object[] {sessionId, methodName, parameterTypes, parameters}, -5933103129758240849l);
      } else {
         // Index 6; the four arguments are written in parameter order, and parameterTypes travels
         // as a serialized Class array.
         final RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
         try {
            final ObjectOutput objectoutput = call.getOutputStream();
            objectoutput.writeObject(sessionId);
            objectoutput.writeObject(methodName);
            objectoutput.writeObject(parameterTypes);
            objectoutput.writeObject(parameters);
         } catch (java.io.IOException ex) {
            throw new java.rmi.MarshalException("error marshalling arguments", ex);
         }
         ref.invoke(call);
         try {
            final ObjectInput objectinput = call.getInputStream();
            // The result is read as a plain Object; the caller must cast it to the invoked
            // method's return type.
            return objectinput.readObject();
         } catch (java.io.IOException ex) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
         } catch (java.lang.ClassNotFoundException ex) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
         } finally {
            ref.done(call);
         }
      }
   }
   
   public void ping() throws RemoteException {
      try {
         if (useNewInvoke) {
            // With no arguments the new path passes null instead of an empty array; a normal
            // return means the round trip completed.
            ref.invoke(this, $method_ping_7, null, 5866401369815527589l);
         } else {
            final RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
            // Legacy ping neither writes nor reads any data, so invoke is followed directly by
            // done.
            ref.invoke(call);
            ref.done(call);
         }
      } catch (java.lang.RuntimeException e) {
         throw e;
      } catch (java.rmi.RemoteException e) {
         throw e;
      } catch (java.lang.Exception e) {
         throw new java.rmi.UnexpectedException("undeclared checked exception", e);   // should never happen
      }
   }
   
   public void setDebugMask(final long mask) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The primitive mask is boxed for the Object[] argument list; the legacy branch writes
            // it unboxed with writeLong.
            ref.invoke(this, $method_setDebugMask_8, new Object[] {new Long(mask)}, 3510392732511309700l);
         } else {
            final RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            try {
               final ObjectOutput objectoutput = call.getOutputStream();
               objectoutput.writeLong(mask);
            } catch (java.io.IOException ex) {
               throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
         }
      } catch (java.lang.RuntimeException e) {
         throw e;
      } catch (java.rmi.RemoteException e) {
         throw e;
      } catch (java.lang.Exception e) {
         throw new java.rmi.UnexpectedException("undeclared checked exception", e);   // should never happen
      }
   }
}
