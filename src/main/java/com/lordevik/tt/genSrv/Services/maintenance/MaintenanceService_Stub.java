/*
 * Java RMI client proxy for IMaintenanceService: each interface method forwards its arguments
 * through the inherited RemoteRef and returns the unmarshalled result. When the class is
 * initialized, it checks once whether RemoteRef offers the reflective invoke(Remote, Method,
 * Object[], long). If it does, the class also resolves one Method object per operation, and every
 * call passes that Method plus a per-method hash. Otherwise each call opens a RemoteCall by
 * operation index into $operations plus the interface hash, writes the arguments in declaration
 * order, invokes, reads the result and releases the call with done. Every call shares the static
 * useNewInvoke flag and the Method fields, which are fixed once at class load.
 */
package com.lordevik.tt.genSrv.Services.maintenance;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessArg;

import java.io.IOException;
import java.io.ObjectInput;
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
import java.util.List;
import java.util.Properties;

public final class MaintenanceService_Stub extends RemoteStub
  implements IMaintenanceService, Remote, IRemoteService
{
  private static final long serialVersionUID = 2L;
  /**
   * Starts false and becomes true only when the reflective invoke exists and every Method below
   * resolves.
   */
  private static boolean useNewInvoke = false;
  /**
   * These Method fields are read only on the reflective path. Any field not reached before a
   * lookup failure stays null.
   */
  private static Method $method_getAllProfiles_0;
  private static Method $method_getDebugMask_1;
  private static Method $method_getDispatcherProxy_2;
  private static Method $method_getId_3;
  private static Method $method_getProfile_4;
  private static Method $method_getProfiles_5;
  private static Method $method_getPublicProperties_6;
  private static Method $method_invokeMethodWithSessionID_7;
  private static Method $method_ping_8;
  private static Method $method_setDebugMask_9;
  private static Method $method_setProfile_10;

  /**
   * This is the interface hash sent with every index-based call. The literal passed to each
   * newCall equals this value.
   */
  private static final long $interfaceHash = -4823445065903798545L;
  /**
   * The position of each entry is the operation index passed to newCall: getAllProfiles is 0 and
   * setProfile is 10. Reordering or inserting entries means changing the index in every affected
   * method.
   */
  private static final Operation[] $operations = { 
                                                    new Operation("java.util.List getAllProfiles(java.util.List)"), 
                                                    new Operation("long getDebugMask()"), 
                                                    new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"), 
                                                    new Operation("java.lang.String getId()"), 
                                                    new Operation("com.lordevik.tt.genSrv.Services.maintenance.Profile getProfile(com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessArg)"), 
                                                    new Operation("java.util.List getProfiles(java.util.List, com.lordevik.tt.genSrv.Services.maintenance.Profile)"), 
                                                    new Operation("java.util.Properties getPublicProperties()"), 
                                                    new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"), 
                                                    new Operation("void ping()"), 
                                                    new Operation("void setDebugMask(long)"), 
                                                    new Operation("void setProfile(java.util.List, java.lang.Integer, com.lordevik.tt.genSrv.Services.maintenance.Profile, java.lang.String)") };
  /**
   * These fields cache Class objects. Each lookup below reuses a field once it is non-null, so a
   * name such as IRemoteService is loaded only once.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class maintenanceServiceClass;
  static Class listClass;
  static Class remoteServiceClass;
  static Class cardAccessArgClass;
  static Class profileClass;
  static Class sessionIdInvokerClass;
  static Class stringClass;
  static Class classArrayClass;
  static Class integerClass;

  // Uses the reflective RemoteRef.invoke when available, otherwise falls back to the operation-based calls
  static
  {
    try
    {
      // Resolves the four parameter types of RemoteRef.invoke(Remote, Method, Object[], long),
      // which the next step probes for.
      Class remoteRefType = remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
      Class remoteType = remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote"));
      Class methodType = methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"));
      Class objectArrayType = objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"));

      // Throws NoSuchMethodException if RemoteRef lacks this overload, which skips straight to the
      // catch before useNewInvoke is set.
      remoteRefType.getMethod("invoke", new Class[] { remoteType, methodType, objectArrayType, Long.TYPE });

      // Set before the Method lookups. If any later getMethod throws NoSuchMethodException, the
      // catch resets the flag, so the class stays on the index-based path.
      useNewInvoke = true;

      Class getAllProfilesOwner = maintenanceServiceClass != null ? maintenanceServiceClass : (maintenanceServiceClass = classForName("com.lordevik.tt.genSrv.Services.maintenance.IMaintenanceService"));
      Class getAllProfilesParam = listClass != null ? listClass : (listClass = classForName("java.util.List"));
      $method_getAllProfiles_0 = getAllProfilesOwner.getMethod("getAllProfiles", new Class[] { getAllProfilesParam });

      // getDebugMask, getDispatcherProxy, getId, getPublicProperties, ping and setDebugMask are
      // looked up on IRemoteService, not on IMaintenanceService.
      Class getDebugMaskOwner = remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));

      $method_getDebugMask_1 = getDebugMaskOwner.getMethod("getDebugMask", new Class[0]);
      Class getDispatcherProxyOwner = remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));

      $method_getDispatcherProxy_2 = getDispatcherProxyOwner.getMethod("getDispatcherProxy", new Class[0]);
      Class getIdOwner = remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));

      $method_getId_3 = getIdOwner.getMethod("getId", new Class[0]);
      Class getProfileOwner = maintenanceServiceClass != null ? maintenanceServiceClass : (maintenanceServiceClass = classForName("com.lordevik.tt.genSrv.Services.maintenance.IMaintenanceService"));
      Class getProfileParam = cardAccessArgClass != null ? cardAccessArgClass : (cardAccessArgClass = classForName("com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessArg"));
      $method_getProfile_4 = getProfileOwner.getMethod("getProfile", new Class[] { getProfileParam });

      Class getProfilesOwner = maintenanceServiceClass != null ? maintenanceServiceClass : (maintenanceServiceClass = classForName("com.lordevik.tt.genSrv.Services.maintenance.IMaintenanceService"));
      Class getProfilesParam1 = listClass != null ? listClass : (listClass = classForName("java.util.List"));
      Class getProfilesParam2 = profileClass != null ? profileClass : (profileClass = classForName("com.lordevik.tt.genSrv.Services.maintenance.Profile"));
      $method_getProfiles_5 = getProfilesOwner.getMethod("getProfiles", new Class[] { getProfilesParam1, getProfilesParam2 });

      Class getPublicPropertiesOwner = remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));

      $method_getPublicProperties_6 = getPublicPropertiesOwner.getMethod("getPublicProperties", new Class[0]);
      // invokeMethodWithSessionID is looked up on ISessionIDInvoker, with String, String, Class[]
      // and Object[] parameters.
      Class invokeOwner = sessionIdInvokerClass != null ? sessionIdInvokerClass : (sessionIdInvokerClass = classForName("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"));
      Class invokeParam1 = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
      Class invokeParam2 = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
      Class invokeParam3 = classArrayClass != null ? classArrayClass : (classArrayClass = classForName("[Ljava.lang.Class;"));
      Class invokeParam4 = objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"));
      $method_invokeMethodWithSessionID_7 = invokeOwner.getMethod("invokeMethodWithSessionID", new Class[] { invokeParam1, invokeParam2, invokeParam3, invokeParam4 });

      Class pingOwner = remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));

      $method_ping_8 = pingOwner.getMethod("ping", new Class[0]);
      Class setDebugMaskOwner = remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));

      // Long.TYPE is the primitive long, matching setDebugMask(long) rather than a Long parameter.
      $method_setDebugMask_9 = setDebugMaskOwner.getMethod("setDebugMask", new Class[] { Long.TYPE });
      Class setProfileOwner = maintenanceServiceClass != null ? maintenanceServiceClass : (maintenanceServiceClass = classForName("com.lordevik.tt.genSrv.Services.maintenance.IMaintenanceService"));
      Class setProfileParam1 = listClass != null ? listClass : (listClass = classForName("java.util.List"));
      Class setProfileParam2 = integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
      Class setProfileParam3 = profileClass != null ? profileClass : (profileClass = classForName("com.lordevik.tt.genSrv.Services.maintenance.Profile"));
      Class setProfileParam4 = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
      $method_setProfile_10 = setProfileOwner.getMethod("setProfile", new Class[] { setProfileParam1, setProfileParam2, setProfileParam3, setProfileParam4 });
    }
    catch (NoSuchMethodException ex)
    {
      // Method fields that were already assigned remain set but are not used once the flag is
      // false.
      useNewInvoke = false;
    }
  }

  public MaintenanceService_Stub()
  {
  }

  /**
   * Binds the stub to the given remote reference, which every call uses through this.ref.
   */
  public MaintenanceService_Stub(RemoteRef ref) {
    super(ref);
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError. That is an Error, not caught by the
   * NoSuchMethodException handler, so a missing class makes initialization of this stub fail.
   */
  static Class classForName(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Declared to throw Exception, so failures from the remote call pass through without wrapping
   * into UnexpectedException.
   */
  public List getAllProfiles(List list)
    throws Exception
  {
    if (useNewInvoke) {
      // Reflective path: passes the Method, the arguments boxed in an array and this operation's
      // method hash, and casts the returned object to List.
      return (List)this.ref.invoke(this, $method_getAllProfiles_0, new Object[] { list }, -8389128480215404287L);
    }

    // Operation index 0 selects the getAllProfiles entry in $operations.
    RemoteCall call = this.ref.newCall(this, $operations, 0, -4823445065903798545L);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(list);
    } catch (IOException ex) {
      // An IOException while writing arguments is reported as MarshalException, before any remote
      // invocation.
      throw new MarshalException("error marshalling arguments", ex);
    }
    // The result can only be read after invoke has completed the exchange.
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return (List)in.readObject();
    } catch (IOException ex) {
      throw new UnmarshalException("error unmarshalling return", ex);
    } catch (ClassNotFoundException ex) {
      throw new UnmarshalException("error unmarshalling return", ex);
    } finally {
      // done runs in finally, so the call is released even when reading the result fails.
      this.ref.done(call);
    }
  }

  /**
   * Declares only RemoteException. Runtime and remote exceptions are rethrown unchanged, and any
   * other checked exception is wrapped in UnexpectedException.
   */
  public long getDebugMask() throws RemoteException
  {
    try {
      if (useNewInvoke) {
        // The reflective invoke returns the primitive result boxed as Long, which is unboxed here.
        return ((Long)this.ref.invoke(this, $method_getDebugMask_1, null, 8849352037696247445L)).longValue();
      }

      RemoteCall call = this.ref.newCall(this, $operations, 1, -4823445065903798545L);
      this.ref.invoke(call);
      try
      {
        ObjectInput in = call.getInputStream();
        // On the index-based path a long result is read as a raw long, not as an object.
        return in.readLong();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      } finally {
        this.ref.done(call);
      }
    }
    catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Same exception handling as getDebugMask, with operation index 2 and no arguments.
   */
  public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException
  {
    try {
      if (useNewInvoke) {
        return (IRemoteEventDispatcherProxy)this.ref.invoke(this, $method_getDispatcherProxy_2, null, -3526102183012482597L);
      }

      RemoteCall call = this.ref.newCall(this, $operations, 2, -4823445065903798545L);
      this.ref.invoke(call);
      try
      {
        ObjectInput in = call.getInputStream();
        // ClassNotFoundException arises when the class of the returned object cannot be loaded
        // locally. It becomes UnmarshalException, as IOException does.
        return (IRemoteEventDispatcherProxy)in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      } finally {
        this.ref.done(call);
      }
    }
    catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Operation index 3, no arguments. The result is read as an object and cast to String.
   */
  public String getId() throws RemoteException
  {
    try {
      if (useNewInvoke) {
        return (String)this.ref.invoke(this, $method_getId_3, null, -2624672516422252640L);
      }

      RemoteCall call = this.ref.newCall(this, $operations, 3, -4823445065903798545L);
      this.ref.invoke(call);
      try
      {
        ObjectInput in = call.getInputStream();
        return (String)in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      } finally {
        this.ref.done(call);
      }
    }
    catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Throws Exception like getAllProfiles, using operation index 4 with a single CardAccessArg
   * argument.
   */
  public Profile getProfile(CardAccessArg cardAccessArg)
    throws Exception
  {
    if (useNewInvoke) {
      return (Profile)this.ref.invoke(this, $method_getProfile_4, new Object[] { cardAccessArg }, 6650421630120549346L);
    }

    RemoteCall call = this.ref.newCall(this, $operations, 4, -4823445065903798545L);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(cardAccessArg);
    } catch (IOException ex) {
      throw new MarshalException("error marshalling arguments", ex);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      // The returned object is cast to the Profile enum.
      return (Profile)in.readObject();
    } catch (IOException ex) {
      throw new UnmarshalException("error unmarshalling return", ex);
    } catch (ClassNotFoundException ex) {
      throw new UnmarshalException("error unmarshalling return", ex);
    } finally {
      this.ref.done(call);
    }
  }

  /**
   * Operation index 5. The list and the profile are written in that order, matching the parameter
   * order in the $operations signature.
   */
  public List getProfiles(List cardAccessArgs, Profile profile)
    throws Exception
  {
    if (useNewInvoke) {
      return (List)this.ref.invoke(this, $method_getProfiles_5, new Object[] { cardAccessArgs, profile }, -4339768992866667964L);
    }

    RemoteCall call = this.ref.newCall(this, $operations, 5, -4823445065903798545L);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(cardAccessArgs);
      out.writeObject(profile);
    } catch (IOException ex) {
      throw new MarshalException("error marshalling arguments", ex);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return (List)in.readObject();
    } catch (IOException ex) {
      throw new UnmarshalException("error unmarshalling return", ex);
    } catch (ClassNotFoundException ex) {
      throw new UnmarshalException("error unmarshalling return", ex);
    } finally {
      this.ref.done(call);
    }
  }

  /**
   * Operation index 6, no arguments. The result is cast to Properties, with the same wrapping
   * rules as getDebugMask.
   */
  public Properties getPublicProperties() throws RemoteException
  {
    try {
      if (useNewInvoke) {
        return (Properties)this.ref.invoke(this, $method_getPublicProperties_6, null, -895610104235844413L);
      }

      RemoteCall call = this.ref.newCall(this, $operations, 6, -4823445065903798545L);
      this.ref.invoke(call);
      try
      {
        ObjectInput in = call.getInputStream();
        return (Properties)in.readObject();
      } catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      } finally {
        this.ref.done(call);
      }
    }
    catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Operation index 7. The result is returned as a plain Object without any cast.
   */
  public Object invokeMethodWithSessionID(String sessionID, String methodName, Class[] methodClasses, Object[] methodArgs)
    throws RemoteException, Exception
  {
    if (useNewInvoke) {
      return this.ref.invoke(this, $method_invokeMethodWithSessionID_7, new Object[] { sessionID, methodName, methodClasses, methodArgs }, -5933103129758240849L);
    }

    RemoteCall call = this.ref.newCall(this, $operations, 7, -4823445065903798545L);
    try {
      ObjectOutput out = call.getOutputStream();
      // The four arguments are written in signature order: session id, method name, parameter
      // types, then argument values.
      out.writeObject(sessionID);
      out.writeObject(methodName);
      out.writeObject(methodClasses);
      out.writeObject(methodArgs);
    } catch (IOException ex) {
      throw new MarshalException("error marshalling arguments", ex);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return in.readObject();
    } catch (IOException ex) {
      throw new UnmarshalException("error unmarshalling return", ex);
    } catch (ClassNotFoundException ex) {
      throw new UnmarshalException("error unmarshalling return", ex);
    } finally {
      this.ref.done(call);
    }
  }

  /**
   * Sends no arguments and reads no result. On the index-based path done follows invoke directly.
   */
  public void ping() throws RemoteException
  {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_ping_8, null, 5866401369815527589L);
      } else {
        RemoteCall call = this.ref.newCall(this, $operations, 8, -4823445065903798545L);
        this.ref.invoke(call);
        this.ref.done(call);
      }
    }
    catch (RuntimeException ex) { throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  public void setDebugMask(long value) throws RemoteException
  {
    try {
      if (useNewInvoke) {
        // The primitive is boxed into a Long because the reflective invoke takes an Object array.
        // The return after invoke keeps the index-based path from running as well.
        this.ref.invoke(this, $method_setDebugMask_9, new Object[] { new Long(value) }, 3510392732511309700L); return;
      }
      RemoteCall call = this.ref.newCall(this, $operations, 9, -4823445065903798545L);
      try {
        ObjectOutput out = call.getOutputStream();
        // The index-based path writes the value as a raw long, matching the primitive parameter in
        // the signature.
        out.writeLong(value);
      } catch (IOException ex) {
        throw new MarshalException("error marshalling arguments", ex);
      }
      this.ref.invoke(call);
      this.ref.done(call);
    }
    catch (RuntimeException ex) {
      throw ex; } catch (RemoteException ex) {
      throw ex; } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Operation index 10 with four arguments and no result. It throws Exception without wrapping.
   */
  public void setProfile(List cardAccessArgs, Integer exclusive, Profile profile, String sessionID)
    throws Exception
  {
    if (useNewInvoke) {
      // The return after the reflective call prevents the index-based call from being made as
      // well.
      this.ref.invoke(this, $method_setProfile_10, new Object[] { cardAccessArgs, exclusive, profile, sessionID }, -6019056644031603398L); return;
    }
    RemoteCall call = this.ref.newCall(this, $operations, 10, -4823445065903798545L);
    try {
      ObjectOutput out = call.getOutputStream();
      // The write order matches the parameter order of the setProfile signature in $operations.
      out.writeObject(cardAccessArgs);
      out.writeObject(exclusive);
      out.writeObject(profile);
      out.writeObject(sessionID);
    } catch (IOException ex) {
      throw new MarshalException("error marshalling arguments", ex);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }
}
