/*
 * Forwards every IProfileManager and IRemoteService call to a remote object through the RemoteRef
 * held by RemoteStub, using Java RMI. At class load, a static initializer checks whether RemoteRef
 * offers the reflective invoke(Remote, Method, Object[], long). If it does, the initializer also
 * looks up a Method object for each remote operation. The shared static flag useNewInvoke then
 * picks the path for each call. One path passes that Method and an argument array to the
 * reference. The other runs the newCall, invoke, done sequence, which writes arguments to the
 * call's streams and reads the result back by operation number. All methods except
 * invokeMethodWithSessionID rethrow RemoteException and runtime exceptions unchanged and wrap any
 * other checked exception.
 */
package com.lordevik.tt.genSrv.Services.ProfileManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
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

/**
 * Every method below dereferences this.ref, so a stub built without a RemoteRef fails with a
 * NullPointerException on its first call unless ref is set first.
 */
public final class ProfileManager_Stub extends RemoteStub implements IProfileManager, Remote, IRemoteService {
   /**
    * The operation table for the stream path: an entry's index is the operation number that the
    * matching method passes to newCall. For example, getProfile(Class, String) sits at index 4 and
    * its method passes 4. Reordering or inserting entries changes which remote operation a number
    * selects.
    */
   private static final Operation[] operations;

   static {
      // Each entry is the full signature of one remote method. The overloads get separate slots:
      // getProfile at 3 and 4, removeProfile at 10 and 11.
      operations = new Operation[]{new Operation("long getDebugMask()"), new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"), new Operation("java.lang.String getId()"), new Operation("com.lordevik.tt.genSrv.Services.ProfileManager.Profile getProfile(com.lordevik.tt.genSrv.Services.ProfileManager.Profile, java.lang.String)"), new Operation("com.lordevik.tt.genSrv.Services.ProfileManager.Profile getProfile(java.lang.Class, java.lang.String)"), new Operation("java.util.Properties getPublicProperties()"), new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"), new Operation("void notifyChange(com.lordevik.tt.genSrv.Services.ProfileManager.Profile, java.lang.Object, java.lang.Object)"), new Operation("void ping()"), new Operation("void profileChanged(java.lang.String, java.lang.String, java.lang.String, java.io.Serializable)"), new Operation("void removeProfile(java.lang.String, java.lang.String)"), new Operation("void removeProfile(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void setDebugMask(long)")};
   }

   /**
    * Each newCall below repeats this value as a literal instead of reading this field, so any
    * change here must be copied into all thirteen calls.
    */
   private static final long interfaceHash = -3018313617478107542L;
   /**
    * RemoteObject makes the stub Serializable, and this fixes the class version written into
    * serialized stubs.
    */
   private static final long serialVersionUID = 2L;
   /**
    * Written only by the second static initializer and never changed afterwards. It ends true only
    * if RemoteRef has the four-argument invoke and all thirteen method lookups succeed.
    */
   private static boolean useNewInvoke;
   /**
    * Method handles used only on the reflective path. Each one is looked up by name and exact
    * parameter types on the interface that declares it: IRemoteService, IProfileManager or
    * ISessionIDInvoker.
    */
   private static Method getDebugMaskMethod;
   private static Method getDispatcherProxyMethod;
   private static Method getIdMethod;
   private static Method getProfileMethod;
   private static Method getProfileByClassMethod;
   private static Method getPublicPropertiesMethod;
   private static Method invokeMethodWithSessionIDMethod;
   private static Method notifyChangeMethod;
   private static Method pingMethod;
   private static Method profileChangedMethod;
   private static Method removeProfileMethod;
   private static Method removeProfileWithCategoryMethod;
   private static Method setDebugMaskMethod;
   /**
    * Class caches filled on first use. Each is checked for null before loadClass runs, so each
    * name is resolved at most once during initialization.
    */
   static Class remoteRefClass;
   static Class remoteClass;
   static Class methodClass;
   static Class objectArrayClass;
   static Class remoteServiceClass;
   static Class profileManagerClass;
   static Class profileClass;
   static Class stringClass;
   static Class classClass;
   static Class sessionIdInvokerClass;
   static Class classArrayClass;
   static Class objectClass;
   static Class serializableClass;

   // Method-based RemoteRef.invoke is used when available; otherwise calls go by operation number.
   static {
      Class cls;
      // The same load-once pattern repeats for every class below. For example, stringClass is
      // loaded the first time it is needed and then reused for all twelve String parameter slots.
      if (remoteRefClass != null) {
         cls = remoteRefClass;
      } else {
         cls = loadClass("java.rmi.server.RemoteRef");
         remoteRefClass = cls;
      }

      Class remoteRefType = cls;
      Class remoteType;
      if (remoteClass != null) {
         cls = remoteClass;
      } else {
         cls = loadClass("java.rmi.Remote");
         remoteClass = cls;
      }

      remoteType = cls;
      if (methodClass != null) {
         cls = methodClass;
      } else {
         cls = loadClass("java.lang.reflect.Method");
         methodClass = cls;
      }

      Class methodType = cls;
      if (objectArrayClass != null) {
         cls = objectArrayClass;
      } else {
         cls = loadClass("[Ljava.lang.Object;");
         objectArrayClass = cls;
      }

      // These are the parameter types of RemoteRef.invoke(Remote, Method, Object[], long).
      // Long.TYPE is the primitive long class, which getMethod requires in order to match a long
      // parameter.
      Class[] invokeParamTypes = new Class[]{remoteType, methodType, cls, Long.TYPE};

      try {
         // If RemoteRef lacks this signature, getMethod throws NoSuchMethodException, so control
         // jumps straight to the catch and no Method field is assigned.
         remoteRefType.getMethod("invoke", invokeParamTypes);
         // The flag is set before the interface lookups, so a NoSuchMethodException from any of
         // them still reverts it to false in the catch.
         useNewInvoke = true;
         if (remoteServiceClass != null) {
            cls = remoteServiceClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            remoteServiceClass = cls;
         }

         Class owner = cls;
         getDebugMaskMethod = owner.getMethod("getDebugMask");
         if (remoteServiceClass != null) {
            cls = remoteServiceClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            remoteServiceClass = cls;
         }

         owner = cls;
         getDispatcherProxyMethod = owner.getMethod("getDispatcherProxy");
         if (remoteServiceClass != null) {
            cls = remoteServiceClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            remoteServiceClass = cls;
         }

         owner = cls;
         getIdMethod = owner.getMethod("getId");
         if (profileManagerClass != null) {
            cls = profileManagerClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.Services.ProfileManager.IProfileManager");
            profileManagerClass = cls;
         }

         owner = cls;
         // getMethod matches parameter types exactly and in order, so this array must list Profile
         // then String as the interface declares them.
         Class[] pairParamTypes = new Class[2];
         if (profileClass != null) {
            cls = profileClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.Services.ProfileManager.Profile");
            profileClass = cls;
         }

         Class paramType = cls;
         pairParamTypes[0] = paramType;
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         pairParamTypes[1] = paramType;
         Class[] params = pairParamTypes;
         // This overload and the one looked up next differ only in their first parameter type,
         // Profile here and Class there. That difference is the only thing that keeps
         // getProfileMethod and getProfileByClassMethod apart.
         getProfileMethod = owner.getMethod("getProfile", params);
         if (profileManagerClass != null) {
            cls = profileManagerClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.Services.ProfileManager.IProfileManager");
            profileManagerClass = cls;
         }

         owner = cls;
         pairParamTypes = new Class[2];
         if (classClass != null) {
            cls = classClass;
         } else {
            cls = loadClass("java.lang.Class");
            classClass = cls;
         }

         paramType = cls;
         pairParamTypes[0] = paramType;
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         pairParamTypes[1] = paramType;
         params = pairParamTypes;
         getProfileByClassMethod = owner.getMethod("getProfile", params);
         if (remoteServiceClass != null) {
            cls = remoteServiceClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            remoteServiceClass = cls;
         }

         owner = cls;
         getPublicPropertiesMethod = owner.getMethod("getPublicProperties");
         if (sessionIdInvokerClass != null) {
            cls = sessionIdInvokerClass;
         } else {
            // invokeMethodWithSessionID is looked up on ISessionIDInvoker rather than on
            // IProfileManager or IRemoteService.
            cls = loadClass("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker");
            sessionIdInvokerClass = cls;
         }

         owner = cls;
         Class[] paramTypes = new Class[4];
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         paramTypes[0] = paramType;
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         paramTypes[1] = paramType;
         // Array classes are loaded by their binary names, so "[Ljava.lang.Class;" yields Class[],
         // matching the parameter type of invokeMethodWithSessionID.
         if (classArrayClass != null) {
            cls = classArrayClass;
         } else {
            cls = loadClass("[Ljava.lang.Class;");
            classArrayClass = cls;
         }

         paramType = cls;
         paramTypes[2] = paramType;
         if (objectArrayClass != null) {
            cls = objectArrayClass;
         } else {
            cls = loadClass("[Ljava.lang.Object;");
            objectArrayClass = cls;
         }

         paramType = cls;
         paramTypes[3] = paramType;
         params = paramTypes;
         // Its four parameter types are String, String, Class[] and Object[], in that order.
         invokeMethodWithSessionIDMethod = owner.getMethod("invokeMethodWithSessionID", params);
         if (profileManagerClass != null) {
            cls = profileManagerClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.Services.ProfileManager.IProfileManager");
            profileManagerClass = cls;
         }

         owner = cls;
         paramTypes = new Class[3];
         if (profileClass != null) {
            cls = profileClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.Services.ProfileManager.Profile");
            profileClass = cls;
         }

         paramType = cls;
         paramTypes[0] = paramType;
         if (objectClass != null) {
            cls = objectClass;
         } else {
            cls = loadClass("java.lang.Object");
            objectClass = cls;
         }

         paramType = cls;
         paramTypes[1] = paramType;
         if (objectClass != null) {
            cls = objectClass;
         } else {
            cls = loadClass("java.lang.Object");
            objectClass = cls;
         }

         paramType = cls;
         paramTypes[2] = paramType;
         params = paramTypes;
         notifyChangeMethod = owner.getMethod("notifyChange", params);
         if (remoteServiceClass != null) {
            cls = remoteServiceClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            remoteServiceClass = cls;
         }

         owner = cls;
         pingMethod = owner.getMethod("ping");
         if (profileManagerClass != null) {
            cls = profileManagerClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.Services.ProfileManager.IProfileManager");
            profileManagerClass = cls;
         }

         owner = cls;
         paramTypes = new Class[4];
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         paramTypes[0] = paramType;
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         paramTypes[1] = paramType;
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         paramTypes[2] = paramType;
         if (serializableClass != null) {
            cls = serializableClass;
         } else {
            cls = loadClass("java.io.Serializable");
            serializableClass = cls;
         }

         paramType = cls;
         paramTypes[3] = paramType;
         params = paramTypes;
         // The last parameter is typed Serializable, not Object, so the lookup must use
         // serializableClass to match.
         profileChangedMethod = owner.getMethod("profileChanged", params);
         if (profileManagerClass != null) {
            cls = profileManagerClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.Services.ProfileManager.IProfileManager");
            profileManagerClass = cls;
         }

         owner = cls;
         pairParamTypes = new Class[2];
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         pairParamTypes[0] = paramType;
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         pairParamTypes[1] = paramType;
         params = pairParamTypes;
         removeProfileMethod = owner.getMethod("removeProfile", params);
         if (profileManagerClass != null) {
            cls = profileManagerClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.Services.ProfileManager.IProfileManager");
            profileManagerClass = cls;
         }

         owner = cls;
         paramTypes = new Class[3];
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         paramTypes[0] = paramType;
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         paramTypes[1] = paramType;
         if (stringClass != null) {
            cls = stringClass;
         } else {
            cls = loadClass("java.lang.String");
            stringClass = cls;
         }

         paramType = cls;
         paramTypes[2] = paramType;
         params = paramTypes;
         // This second removeProfile overload takes three Strings and is stored separately, so the
         // two overloads are never confused on the reflective path.
         removeProfileWithCategoryMethod = owner.getMethod("removeProfile", params);
         if (remoteServiceClass != null) {
            cls = remoteServiceClass;
         } else {
            cls = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            remoteServiceClass = cls;
         }

         owner = cls;
         // The varargs form gets the primitive long type. Passing Long.class would not match
         // setDebugMask(long) and would send control to the fallback.
         setDebugMaskMethod = owner.getMethod("setDebugMask", Long.TYPE);
      } catch (NoSuchMethodException e) {
         // Method fields assigned before the failure keep their values, but no method reads them,
         // because each method checks this flag first.
         useNewInvoke = false;
      }

   }

   /**
    * Creates a stub that has no RemoteRef yet.
    */
   public ProfileManager_Stub() {
   }

   /**
    * Wraps the given reference. Every call below is routed through it.
    */
   public ProfileManager_Stub(RemoteRef ref) {
      super(ref);
   }

   /**
    * Resolves a class by its name and reports a missing class as an Error rather than a checked
    * exception.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // A checked exception cannot leave a static initializer, so the failure becomes
         // NoClassDefFoundError. Because that is an Error, it propagates out of class
         // initialization as is.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * On the reflective path, the result comes back as a Long object and is unboxed on return. On
    * the stream path, it is read as a primitive long.
    */
   public long getDebugMask() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object[] args = null;
            // The reflective invoke takes this fixed per-method hash as its last argument to
            // identify the method. Each method below carries its own literal, which must stay
            // paired with its Method field.
            long methodHash = 8849352037696247445L;
            Object result = this.ref.invoke(this, getDebugMaskMethod, args, methodHash);
            Long value = (Long)result;
            return value;
         } else {
            // Operation 0 in the table is getDebugMask(). The interface hash travels with the
            // call.
            RemoteCall call = this.ref.newCall(this, operations, 0, -3018313617478107542L);
            // invoke sends the call and completes before the reply's input stream is read below.
            this.ref.invoke(call);

            long value;
            try {
               ObjectInput in = call.getInputStream();
               // readLong matches the primitive long that the remote side returns for this
               // operation.
               value = in.readLong();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               // Runs in finally, so the call is released even when reading the return value
               // fails.
               this.ref.done(call);
            }

            return value;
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
    * The result is cast to IRemoteEventDispatcherProxy on both paths. A failed cast raises
    * ClassCastException, which is a RuntimeException and so is rethrown unchanged.
    */
   public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object[] args = null;
            long methodHash = -3526102183012482597L;
            Object result = this.ref.invoke(this, getDispatcherProxyMethod, args, methodHash);
            IRemoteEventDispatcherProxy value = (IRemoteEventDispatcherProxy)result;
            return value;
         } else {
            // Operation 1 is getDispatcherProxy(), and it takes no arguments, so nothing is
            // written before invoke.
            RemoteCall call = this.ref.newCall(this, operations, 1, -3018313617478107542L);
            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               // ClassNotFoundException while deserializing the reply is reported the same way as
               // an I/O error, as UnmarshalException.
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return (IRemoteEventDispatcherProxy)result;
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
    * Returns the remote object's id as the String the remote side sends. Its operation number is
    * 2.
    */
   public String getId() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object[] args = null;
            long methodHash = -2624672516422252640L;
            Object result = this.ref.invoke(this, getIdMethod, args, methodHash);
            String value = (String)result;
            return value;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 2, -3018313617478107542L);
            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return (String)result;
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
    * Sends the Profile and the name in declaration order. The stream path writes them in that same
    * order, so the reading side sees profile first, then name.
    */
   public Profile getProfile(Profile profile, String name) throws RemoteException {
      try {
         if (useNewInvoke) {
            long methodHash = 7785155639804257217L;
            Object[] args = new Object[]{profile, name};
            Object result = this.ref.invoke(this, getProfileMethod, args, methodHash);
            Profile value = (Profile)result;
            return value;
         } else {
            // Operation 3 is the Profile-taking overload. Using 4 here would route the call to
            // getProfile(Class, String).
            RemoteCall call = this.ref.newCall(this, operations, 3, -3018313617478107542L);

            try {
               // The arguments must be written to the call's output stream before ref.invoke sends
               // the call.
               ObjectOutput out = call.getOutputStream();
               out.writeObject(profile);
               out.writeObject(name);
            } catch (IOException e) {
               // MarshalException is a RemoteException, so it passes through the outer catch
               // unwrapped.
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return (Profile)result;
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
    * The parameter profileClass shadows the static field of the same name, so inside this method
    * the name refers to the caller's argument. Its operation number is 4.
    */
   public Profile getProfile(Class profileClass, String name) throws RemoteException {
      try {
         if (useNewInvoke) {
            long methodHash = -5275600661702706226L;
            Object[] args = new Object[]{profileClass, name};
            Object result = this.ref.invoke(this, getProfileByClassMethod, args, methodHash);
            Profile value = (Profile)result;
            return value;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 4, -3018313617478107542L);

            try {
               ObjectOutput out = call.getOutputStream();
               // The Class object itself is serialized as the first argument.
               out.writeObject(profileClass);
               out.writeObject(name);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return (Profile)result;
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
    * Fetches the remote Properties object. On the stream path this is operation 5 with no
    * arguments.
    */
   public Properties getPublicProperties() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object[] args = null;
            long methodHash = -895610104235844413L;
            Object result = this.ref.invoke(this, getPublicPropertiesMethod, args, methodHash);
            Properties value = (Properties)result;
            return value;
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 5, -3018313617478107542L);
            this.ref.invoke(call);

            Object result;
            try {
               ObjectInput in = call.getInputStream();
               result = in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling return", e);
            } finally {
               this.ref.done(call);
            }

            return (Properties)result;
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
    * This method declares Exception, so it has no wrapping try: any checked exception thrown by
    * ref.invoke reaches the caller as is. The result is returned as a plain Object without a cast.
    */
   public Object invokeMethodWithSessionID(String sessionId, String methodName, Class[] parameterTypes, Object[] arguments) throws Exception, RemoteException {
      if (useNewInvoke) {
         long methodHash = -5933103129758240849L;
         // The parameterTypes and arguments arrays each travel as one array element, keeping the
         // four-element layout that the reflective invoke expects.
         Object[] args = new Object[]{sessionId, methodName, parameterTypes, arguments};
         Object result = this.ref.invoke(this, invokeMethodWithSessionIDMethod, args, methodHash);
         return result;
      } else {
         // Operation 6 is invokeMethodWithSessionID. Its four values are written as four separate
         // objects, in declaration order.
         RemoteCall call = this.ref.newCall(this, operations, 6, -3018313617478107542L);

         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(sessionId);
            out.writeObject(methodName);
            out.writeObject(parameterTypes);
            out.writeObject(arguments);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         this.ref.invoke(call);

         Object result;
         try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            this.ref.done(call);
         }

         return result;
      }
   }

   /**
    * Sends a Profile with an old and a new value. It returns nothing, so neither path reads a
    * result.
    */
   public void notifyChange(Profile profile, Object oldValue, Object newValue) throws RemoteException {
      try {
         if (useNewInvoke) {
            long methodHash = 7305149727176696670L;
            Object[] args = new Object[]{profile, oldValue, newValue};
            this.ref.invoke(this, notifyChangeMethod, args, methodHash);
         } else {
            // Operation 7 is notifyChange. Both value objects are serialized as given, and null is
            // written as a null reference.
            RemoteCall call = this.ref.newCall(this, operations, 7, -3018313617478107542L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(profile);
               out.writeObject(oldValue);
               out.writeObject(newValue);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            // A void operation has no return value to read, so done follows invoke directly
            // instead of sitting in a finally around a read.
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
    * Takes no arguments and returns nothing, so the call succeeds unless the remote side or the
    * transport throws.
    */
   public void ping() throws RemoteException {
      try {
         if (useNewInvoke) {
            Object[] args = null;
            long methodHash = 5866401369815527589L;
            this.ref.invoke(this, pingMethod, args, methodHash);
         } else {
            // Operation 8 is ping(). It writes no arguments and reads no result.
            RemoteCall call = this.ref.newCall(this, operations, 8, -3018313617478107542L);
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
    * Forwards three Strings and a Serializable value in declaration order. The reflective path
    * looks this up with the Serializable parameter type.
    */
   public void profileChanged(String first, String second, String third, Serializable value) throws RemoteException {
      try {
         if (useNewInvoke) {
            long methodHash = -8578322194402204787L;
            Object[] args = new Object[]{first, second, third, value};
            this.ref.invoke(this, profileChangedMethod, args, methodHash);
         } else {
            // Operation 9 is profileChanged. The four values are written in the same order as the
            // parameters.
            RemoteCall call = this.ref.newCall(this, operations, 9, -3018313617478107542L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(first);
               out.writeObject(second);
               out.writeObject(third);
               out.writeObject(value);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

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
    * This is the two-String overload: operation 10 on the stream path and removeProfileMethod on
    * the reflective path.
    */
   public void removeProfile(String first, String second) throws RemoteException {
      try {
         if (useNewInvoke) {
            long methodHash = -8537524564322151048L;
            Object[] args = new Object[]{first, second};
            this.ref.invoke(this, removeProfileMethod, args, methodHash);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 10, -3018313617478107542L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(first);
               out.writeObject(second);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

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
    * This is the three-String overload: operation 11, paired with removeProfileWithCategoryMethod.
    * Swapping the number or the Method with the two-argument overload would call the wrong remote
    * method.
    */
   public void removeProfile(String first, String second, String third) throws RemoteException {
      try {
         if (useNewInvoke) {
            long methodHash = 5619163525077790445L;
            Object[] args = new Object[]{first, second, third};
            this.ref.invoke(this, removeProfileWithCategoryMethod, args, methodHash);
         } else {
            RemoteCall call = this.ref.newCall(this, operations, 11, -3018313617478107542L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeObject(first);
               out.writeObject(second);
               out.writeObject(third);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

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
    * The mask travels as a long, mirroring getDebugMask, which reads it back as a primitive long.
    */
   public void setDebugMask(long mask) throws RemoteException {
      try {
         if (useNewInvoke) {
            long methodHash = 3510392732511309700L;
            // The reflective invoke takes an Object array, so the primitive mask is boxed into a
            // Long.
            Object[] args = new Object[]{new Long(mask)};
            this.ref.invoke(this, setDebugMaskMethod, args, methodHash);
         } else {
            // Operation 12, the last entry in the table, is setDebugMask(long).
            RemoteCall call = this.ref.newCall(this, operations, 12, -3018313617478107542L);

            try {
               ObjectOutput out = call.getOutputStream();
               // writeLong sends the raw eight bytes rather than a serialized Long object.
               out.writeLong(mask);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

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
}
