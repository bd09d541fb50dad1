/*
 * Client-side proxy that forwards each call to a remote MasterClock service through Java RMI's
 * RemoteRef. The static initialiser makes one choice for the whole class. If RemoteRef offers
 * invoke(Remote, Method, Object[], long), every method passes a reflected Method, its arguments
 * and a per-method hash. Otherwise each method falls back to the older newCall, invoke and done
 * sequence, which uses an index into the operations table and writes and reads the values itself.
 * Runtime and remote exceptions reach the caller unchanged. Any other checked exception becomes an
 * UnexpectedException, except in invokeMethodWithSessionID, which declares Exception.
 */
package com.lordevik.tt.genSrv.Services.MasterClock;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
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
import java.util.Properties;

public final class MasterClock_Stub extends RemoteStub implements IMasterClock, Remote, IRemoteService
{
   /**
    * Signatures used only by the fallback path; newCall picks one by its position, so the indices
    * 0 to 6 passed below must keep matching this order.
    */
   private static final Operation[] operations = {new Operation("long getDebugMask()"), new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"), new Operation("java.lang.String getId()"), new Operation("java.util.Properties getPublicProperties()"), new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"), new Operation("void ping()"), new Operation("void setDebugMask(long)")};
   /**
    * Interface hash for the fallback path; each newCall below passes the same value as a literal.
    */
   private static final long interfaceHash = 4004018711004967250L;
   private static final long serialVersionUID = 2;
   /**
    * Set once in the static initialiser and read by every remote method to choose between the two
    * calling paths.
    */
   private static boolean useNewInvoke;
   private static Method $method_getDebugMask_0;
   private static Method $method_getDispatcherProxy_1;
   private static Method $method_getId_2;
   private static Method $method_getPublicProperties_3;
   private static Method $method_invokeMethodWithSessionID_4;
   private static Method $method_ping_5;
   private static Method $method_setDebugMask_6;
   // lazily loaded classes used for method lookup
   static Class remoteRefClass;
   static Class remoteClass;
   static Class methodClass;
   static Class objectArrayClass;
   static Class remoteServiceClass;
   static Class sessionIdInvokerClass;
   static Class stringClass;
   static Class classArrayClass;

   static {
      // The first lookup is a probe for the four-argument invoke on RemoteRef; a
      // NoSuchMethodException from it switches every call to the fallback path.
      try {
         (remoteRefClass != null ? remoteRefClass
               : (remoteRefClass = classForName("java.rmi.server.RemoteRef")))
               .getMethod("invoke",
                     remoteClass != null ? remoteClass
                           : (remoteClass = classForName("java.rmi.Remote")),
                     methodClass != null ? methodClass
                           : (methodClass = classForName("java.lang.reflect.Method")),
                     objectArrayClass != null ? objectArrayClass
                           : (objectArrayClass = classForName("[Ljava.lang.Object;")),
                     long.class);
         // Reached only when the probe succeeds, and the lookups below run only then, because the
         // fallback path needs no Method objects.
         useNewInvoke = true;
         // Most methods resolve on IRemoteService; each ternary stores a Class the first time, so
         // each name is loaded once through classForName.
         $method_getDebugMask_0 = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
               .getMethod("getDebugMask");
         $method_getDispatcherProxy_1 = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
               .getMethod("getDispatcherProxy");
         $method_getId_2 = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
               .getMethod("getId");
         $method_getPublicProperties_3 = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
               .getMethod("getPublicProperties");
         // This method is found on ISessionIDInvoker rather than IRemoteService; the String
         // parameter type is given twice, once for each String argument.
         $method_invokeMethodWithSessionID_4 = (sessionIdInvokerClass != null ? sessionIdInvokerClass
               : (sessionIdInvokerClass = classForName("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker")))
               .getMethod("invokeMethodWithSessionID",
                     stringClass != null ? stringClass
                           : (stringClass = classForName("java.lang.String")),
                     stringClass != null ? stringClass
                           : (stringClass = classForName("java.lang.String")),
                     classArrayClass != null ? classArrayClass
                           : (classArrayClass = classForName("[Ljava.lang.Class;")),
                     objectArrayClass != null ? objectArrayClass
                           : (objectArrayClass = classForName("[Ljava.lang.Object;")));
         $method_ping_5 = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
               .getMethod("ping");
         $method_setDebugMask_6 = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
               .getMethod("setDebugMask", long.class);
      } catch (NoSuchMethodException e) {
         // Catches only NoSuchMethodException, so an Error from classForName still escapes and
         // fails class initialisation.
         useNewInvoke = false;
      }
   }

   /**
    * Leaves the inherited remote reference unset.
    */
   public MasterClock_Stub() {
   }

   /**
    * Every call below goes through this reference.
    */
   public MasterClock_Stub(RemoteRef ref) {
      super(ref);
   }

   /**
    * The remote result comes back as a primitive long.
    */
   public long getDebugMask() throws RemoteException {
      try {
         Object ret;
         if (useNewInvoke) {
            // With no arguments the array is null; the long value identifies this method to the
            // remote side.
            ret = this.ref.invoke(this, $method_getDebugMask_0, null, 8849352037696247445L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 0, 4004018711004967250L);
            this.ref.invoke(call);
            try {
               // The fallback path reads the primitive directly and returns here, so the unboxing
               // step below runs only on the reflective path.
               return call.getInputStream().readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               // Runs in finally so the call is released even when reading the reply fails.
               this.ref.done(call);
            }
         }
         // The reflective path returns the long boxed, so it is cast to Long and unboxed.
         return ((Long)ret).longValue();
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Returns whatever proxy the remote service sends back, cast to the interface type.
    */
   public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
      try {
         Object ret;
         if (useNewInvoke) {
            ret = this.ref.invoke(this, $method_getDispatcherProxy_1, null, -3526102183012482597L);
            return (IRemoteEventDispatcherProxy)ret;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 1, 4004018711004967250L);
            this.ref.invoke(call);
            try {
               // A reply whose class cannot be loaded locally raises ClassNotFoundException,
               // reported as an UnmarshalException like an I/O error.
               return (IRemoteEventDispatcherProxy)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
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
    * Same two-path pattern as getDispatcherProxy, with the reply cast to String.
    */
   public String getId() throws RemoteException {
      try {
         Object ret;
         if (useNewInvoke) {
            ret = this.ref.invoke(this, $method_getId_2, null, -2624672516422252640L);
            return (String)ret;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 2, 4004018711004967250L);
            this.ref.invoke(call);
            try {
               return (String)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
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
    * Same pattern again; the Properties reply arrives as a serialised object.
    */
   public Properties getPublicProperties() throws RemoteException {
      try {
         Object ret;
         if (useNewInvoke) {
            ret = this.ref.invoke(this, $method_getPublicProperties_3, null, -895610104235844413L);
            return (Properties)ret;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 3, 4004018711004967250L);
            this.ref.invoke(call);
            try {
               return (Properties)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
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
    * Has no outer catch because it declares Exception, so any exception the remote method raises
    * reaches the caller unchanged.
    */
   public Object invokeMethodWithSessionID(String arg, String arg2, Class[] arg3, Object[] arg4) throws Exception, RemoteException {
      if (useNewInvoke) {
         // The four arguments travel in one array in declared order, matching the looked-up
         // parameter types.
         Object object = this.ref.invoke(this, $method_invokeMethodWithSessionID_4, new Object[] {arg, arg2, arg3, arg4}, -5933103129758240849L);
         return object;
      } else {
         RemoteCall call = this.ref.newCall(this, operations, 4, 4004018711004967250L);
         try {
            // Arguments are written in declared order, which the receiving side must read back in
            // the same order.
            ObjectOutput out = call.getOutputStream();
            out.writeObject(arg);
            out.writeObject(arg2);
            out.writeObject(arg3);
            out.writeObject(arg4);
         } catch (IOException e) {
            // A failure while writing is reported before the call is invoked.
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         try {
            // The result is read as an Object, so a primitive result from the remote method
            // arrives boxed.
            return call.getInputStream().readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }
      }
   }

   /**
    * There is no reply to read, so the fallback path releases the call straight after invoking it.
    */
   public void ping() throws RemoteException {
      try {
         if (useNewInvoke) {
            this.ref.invoke(this, $method_ping_5, null, 5866401369815527589L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 5, 4004018711004967250L);
            this.ref.invoke(call);
            this.ref.done(call);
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
    * The mask crosses as a primitive long on the fallback path and boxed on the reflective path.
    */
   public void setDebugMask(long arg) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The long is wrapped in a Long because the argument array holds only objects.
            this.ref.invoke(this, $method_setDebugMask_6, new Object[] {new Long(arg)}, 3510392732511309700L);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 6, 4004018711004967250L);
            try {
               ObjectOutput out = call.getOutputStream();
               // Written with writeLong rather than writeObject, matching the primitive parameter
               // in the operations table.
               out.writeLong(arg);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            // Nothing comes back, so the call is released straight after invoking it.
            this.ref.done(call);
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
    * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookups can be
    * written inline as expressions; since it is an Error, it is not caught by the initialiser's
    * handler.
    */
   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
