/*
 * Client-side proxy for a remote plugin: each of its twelve interface methods forwards the call
 * through the inherited RemoteRef to the server object and hands back the server's result. A
 * static initializer runs once per class load and probes whether RemoteRef offers the reflective
 * invoke(Remote, Method, Object[], long); if so, it also resolves one Method object per operation.
 * The shared flag useNewInvoke then chooses, on every call, between that single-call path and the
 * older RemoteCall path, which names the operation by its index in the operations table and
 * marshals arguments and results by hand. Apart from invokeMethodWithSessionID, which declares
 * Exception, failures reach callers as RuntimeException, RemoteException or UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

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
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;
import java.util.Properties;

/**
 * The Method objects for the reflective path are looked up on ITSRequestExecutor, IRemoteService
 * and ISessionIDInvoker rather than on this class. If any of those lookups fails, the stub falls
 * back to the RemoteCall path for all twelve operations.
 */
public final class AbstractPlugin_Stub
        extends RemoteStub
        implements IAbstractPluggin, Remote, IRemoteService {
  /**
   * The version of the class for which this stub is compatible.
   */
  private static final long serialVersionUID = 2;
  /**
   * Legacy-path operation table, addressed by position: getAbortedResponse is 0 and
   * setInstanceNumber is 11. For example, the five-argument getResponse passes index 7. The index
   * travels with each newCall, so reordering or inserting entries without updating every
   * hard-coded index changes which remote method a call reaches.
   */
  private static final Operation[] operations = {
          new Operation("java.util.Map getAbortedResponse()"),
          new Operation("long getDebugMask()"),
          new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
          new Operation("java.lang.String getId()"),
          new Operation("java.util.Map getOverloadedResponse()"),
          new Operation("java.util.Properties getPublicProperties()"),
          new Operation("byte getResponse(java.lang.Integer, com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId, com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer, com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.StateResponse)[]"),
          new Operation("byte getResponse(java.lang.Integer, com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId, com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer, com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.StateResponse, java.lang.Integer)[]"),
          new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
          new Operation("void ping()"),
          new Operation("void setDebugMask(long)"),
          new Operation("void setInstanceNumber(java.lang.Integer)")
  };
  /**
   * Sent with every legacy newCall alongside the operation index, so both ends check that they
   * agree on the same operation layout.
   */
  private static final long interfaceHash = 757963911291860458L;

  /**
   * Leaves the inherited ref unset. Every method dereferences ref, so an instance built this way
   * needs its ref supplied before any remote call.
   */
  public AbstractPlugin_Stub() {
  }

  /**
   * Every remote call in this class goes through this ref, using either invoke with a Method and
   * hash or newCall/invoke/done.
   */
  public AbstractPlugin_Stub(RemoteRef ref) {
    super(ref);
  }

  /**
   * Class caches used only by the static initializer. The null-check ternaries fill each one on
   * first use, so a class such as IRemoteService is resolved once even though six lookups name it.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class classArrayClass;
  static Class itsRequestExecutorClass;
  static Class remoteServiceClass;
  static Class integerClass;
  static Class pkgDeviceIdClass;
  static Class protocolBufferClass;
  static Class stateResponseClass;
  static Class sessionIdInvokerClass;
  static Class stringClass;

  /**
   * Turns the checked ClassNotFoundException into an Error so the lookup can sit inside
   * field-initializing expressions. An Error here aborts class initialization, unlike
   * NoSuchMethodException, which only selects the legacy path.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }


  /**
   * True only if the probe and every following getMethod lookup in the static block succeeded. Any
   * NoSuchMethodException leaves it false.
   */
  private static boolean useNewInvoke;
  /**
   * Reflective-path handles, one per remote operation. Some may stay null when a lookup fails
   * partway, but they are read only while useNewInvoke is true.
   */
  private static Method getAbortedResponseMethod;
  private static Method getDebugMaskMethod;
  private static Method getDispatcherProxyMethod;
  private static Method getIdMethod;
  private static Method getOverloadedResponseMethod;
  private static Method getPublicPropertiesMethod;
  private static Method getResponseMethod;
  private static Method getResponseWithIntegerMethod;
  private static Method invokeMethodWithSessionIdMethod;
  private static Method pingMethod;
  private static Method setDebugMaskMethod;
  private static Method setInstanceNumberMethod;

  static {
    try {
      Class remoteRef;
      // The probe: getMethod throws NoSuchMethodException if this RemoteRef lacks the
      // four-argument reflective invoke, and the catch below then keeps the hand-marshalled path.
      remoteRef = (remoteRefClass == null) ? (remoteRefClass = classForName("java.rmi.server.RemoteRef")) : remoteRefClass;
      remoteRef.getMethod("invoke",
                          new Class[]{
                          (remoteClass == null) ? remoteClass = classForName("java.rmi.Remote") : remoteClass,
                          (methodClass == null) ? methodClass = classForName("java.lang.reflect.Method") : methodClass,
                          (objectArrayClass == null) ? objectArrayClass = classForName("[Ljava.lang.Object;") : objectArrayClass,
                          Long.TYPE});
      // Set before the per-method lookups, so a failure in any of them still reaches the catch and
      // resets the flag to false.
      useNewInvoke = true;
      // No-argument lookups pass an empty Class array. getAbortedResponse and
      // getOverloadedResponse come from ITSRequestExecutor, while getDebugMask, getId, ping and
      // similar ones come from IRemoteService.
      getAbortedResponseMethod = ((itsRequestExecutorClass == null) ? itsRequestExecutorClass = classForName(
              "com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.ITSRequestExecutor") : itsRequestExecutorClass).getMethod("getAbortedResponse",
                                                                                                                                        new Class[]{});
      getDebugMaskMethod = ((remoteServiceClass == null) ? remoteServiceClass = classForName(
              "com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : remoteServiceClass).getMethod("getDebugMask", new Class[]{});
      getDispatcherProxyMethod = ((remoteServiceClass == null) ? remoteServiceClass = classForName(
              "com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : remoteServiceClass).getMethod("getDispatcherProxy",
                                                                                                 new Class[]{});
      getIdMethod = ((remoteServiceClass == null) ? remoteServiceClass = classForName(
              "com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : remoteServiceClass).getMethod("getId", new Class[]{});
      getOverloadedResponseMethod = ((itsRequestExecutorClass == null) ? itsRequestExecutorClass = classForName(
              "com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.ITSRequestExecutor") : itsRequestExecutorClass).getMethod("getOverloadedResponse",
                                                                                                                                         new Class[]{});
      getPublicPropertiesMethod = ((remoteServiceClass == null) ? remoteServiceClass = classForName(
              "com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : remoteServiceClass).getMethod("getPublicProperties",
                                                                                                 new Class[]{});
      // Four-parameter getResponse. The parameter classes must appear in the same order as the
      // array passed to invoke in getResponse below.
      getResponseMethod = ((itsRequestExecutorClass == null) ? itsRequestExecutorClass = classForName(
              "com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.ITSRequestExecutor") : itsRequestExecutorClass).getMethod("getResponse",
                                                                                                                                        new Class[]{
                                                                                                                                        (integerClass == null) ? integerClass = classForName(
                                                                                                                                                "java.lang.Integer") : integerClass,
                                                                                                                                        (pkgDeviceIdClass == null) ? pkgDeviceIdClass = classForName(
                                                                                                                                                "com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId") : pkgDeviceIdClass,
                                                                                                                                        (protocolBufferClass == null) ? protocolBufferClass = classForName(
                                                                                                                                                "com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer") : protocolBufferClass,
                                                                                                                                        (stateResponseClass == null) ? stateResponseClass = classForName(
                                                                                                                                                "com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.StateResponse") : stateResponseClass});
      // The second getResponse overload differs only by the trailing Integer, which reuses the
      // cached integerClass. That is why it needs its own Method field and its own hash.
      getResponseWithIntegerMethod = ((itsRequestExecutorClass == null) ? itsRequestExecutorClass = classForName(
              "com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.ITSRequestExecutor") : itsRequestExecutorClass).getMethod("getResponse",
                                                                                                                                        new Class[]{
                                                                                                                                        (integerClass == null) ? integerClass = classForName(
                                                                                                                                                "java.lang.Integer") : integerClass,
                                                                                                                                        (pkgDeviceIdClass == null) ? pkgDeviceIdClass = classForName(
                                                                                                                                                "com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId") : pkgDeviceIdClass,
                                                                                                                                        (protocolBufferClass == null) ? protocolBufferClass = classForName(
                                                                                                                                                "com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer") : protocolBufferClass,
                                                                                                                                        (stateResponseClass == null) ? stateResponseClass = classForName(
                                                                                                                                                "com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.StateResponse") : stateResponseClass,
                                                                                                                                        (integerClass == null) ? integerClass = classForName(
                                                                                                                                                "java.lang.Integer") : integerClass});
      // Both leading String parameters share stringClass. Array parameter types are resolved by
      // their binary names, for example "[Ljava.lang.Class;".
      invokeMethodWithSessionIdMethod = ((sessionIdInvokerClass == null) ? sessionIdInvokerClass = classForName(
              "com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker") : sessionIdInvokerClass).getMethod(
              "invokeMethodWithSessionID", new Class[]{
              (stringClass == null) ? stringClass = classForName("java.lang.String") : stringClass,
              (stringClass == null) ? stringClass = classForName("java.lang.String") : stringClass,
              (classArrayClass == null) ? classArrayClass = classForName("[Ljava.lang.Class;") : classArrayClass,
              (objectArrayClass == null) ? objectArrayClass = classForName("[Ljava.lang.Object;") : objectArrayClass});
      pingMethod = ((remoteServiceClass == null) ? remoteServiceClass = classForName(
              "com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : remoteServiceClass).getMethod("ping", new Class[]{});
      setDebugMaskMethod = ((remoteServiceClass == null) ? remoteServiceClass = classForName(
              "com.lordevik.tt.genSrv.ServiceManager.IRemoteService") : remoteServiceClass).getMethod("setDebugMask",
                                                                                                 new Class[]{Long.TYPE});
      setInstanceNumberMethod = ((itsRequestExecutorClass == null) ? itsRequestExecutorClass = classForName(
              "com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.ITSRequestExecutor") : itsRequestExecutorClass).getMethod("setInstanceNumber",
                                                                                                                                        new Class[]{
                                                                                                                                        (integerClass == null) ? integerClass = classForName(
                                                                                                                                                "java.lang.Integer") : integerClass});
    }
    catch (NoSuchMethodException ex) {
      // The reflective invoke or one of the interface methods is missing, so every call below
      // takes the newCall branch instead.
      useNewInvoke = false;
    }
  }


  // implementation of getAbortedResponse()
  public Map getAbortedResponse()
          throws RemoteException {
    try {
      // Reflective path: a single invoke both sends the request and returns the unmarshalled
      // result. The no-argument call passes null instead of an empty array.
      if (useNewInvoke) {
        return ((Map) ref.invoke(this, getAbortedResponseMethod, null, 593997822966269516L));
      }
      // Legacy path: open a call for operation 0. With no arguments, nothing is written before
      // ref.invoke.
      RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        // A ClassCastException from this cast is a RuntimeException, so the first outer catch
        // rethrows it unwrapped.
        return ((Map) in.readObject());
      }
      catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally {
        // Runs after a successful read and after an unmarshalling failure, so the call is released
        // on both outcomes.
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      // RuntimeException and RemoteException, including the Marshal and Unmarshal exceptions
      // raised above, pass through unchanged. Only other checked exceptions reach the
      // UnexpectedException wrapper.
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  // implementation of getDebugMask()
  public long getDebugMask()
          throws RemoteException {
    try {
      if (useNewInvoke) {
        // The reflective invoke boxes a primitive result, so the long comes back as a Long and is
        // unboxed here.
        return ((Long) ref.invoke(this, getDebugMaskMethod, null, 8849352037696247445L)).longValue();
      }
      RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        // The legacy stream carries the mask as a raw long rather than an object, so there is no
        // ClassNotFoundException case to handle.
        return (in.readLong());
      }
      catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      finally {
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      // Checked exceptions that ref.invoke can throw but this method does not declare end up
      // wrapped here.
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  // implementation of getDispatcherProxy()
  public IRemoteEventDispatcherProxy getDispatcherProxy()
          throws RemoteException {
    try {
      if (useNewInvoke) {
        // Returns whatever object the server sends back, cast to the proxy interface. A mismatch
        // surfaces as ClassCastException.
        return ((IRemoteEventDispatcherProxy) ref.invoke(this, getDispatcherProxyMethod, null, -3526102183012482597L));
      }
      RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        return ((IRemoteEventDispatcherProxy) in.readObject());
      }
      catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally {
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  // implementation of getId()
  public String getId()
          throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((String) ref.invoke(this, getIdMethod, null, -2624672516422252640L));
      }
      // Operation 3 in the table.
      RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        return ((String) in.readObject());
      }
      catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally {
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  // implementation of getOverloadedResponse()
  public Map getOverloadedResponse()
          throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Map) ref.invoke(this, getOverloadedResponseMethod, null, 8630473243418069309L));
      }
      // Operation 4 in the table; same read-and-cast pattern as getAbortedResponse.
      RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        return ((Map) in.readObject());
      }
      catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally {
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  // implementation of getPublicProperties()
  public Properties getPublicProperties()
          throws RemoteException {
    try {
      if (useNewInvoke) {
        return ((Properties) ref.invoke(this, getPublicPropertiesMethod, null, -895610104235844413L));
      }
      RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        // Properties is read as a whole object graph, so any class it references must be loadable
        // here, or ClassNotFoundException is wrapped as UnmarshalException.
        return ((Properties) in.readObject());
      }
      catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally {
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  // implementation of getResponse(Integer, PkgDeviceId, ProtocolBuffer, StateResponse)
  public byte[] getResponse(Integer p1,
                            PkgDeviceId p2,
                            ProtocolBuffer p3,
                            StateResponse p4)
          throws RemoteException {
    try {
      if (useNewInvoke) {
        // The argument array order must match the Method's parameter order: Integer, PkgDeviceId,
        // ProtocolBuffer, StateResponse.
        return ((byte[]) ref.invoke(this, getResponseMethod, new Object[]{p1, p2, p3, p4}, 5457777321484445949L));
      }
      RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
      try {
        // Arguments are written in declaration order before ref.invoke sends the call, and the
        // remote side reads them back in that same order.
        ObjectOutput out = call.getOutputStream();
        out.writeObject(p1);
        out.writeObject(p2);
        out.writeObject(p3);
        out.writeObject(p4);
      }
      catch (IOException ex) {
        // MarshalException is itself a RemoteException, so the outer catch rethrows it unchanged
        // and ref.invoke is never reached.
        throw new MarshalException("error marshalling arguments", ex);

      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        // The reply is read as a single serialized byte array and cast.
        return ((byte[]) in.readObject());
      }
      catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally {
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  // implementation of getResponse(Integer, PkgDeviceId, ProtocolBuffer, StateResponse, Integer)
  public byte[] getResponse(Integer p1,
                            PkgDeviceId p2,
                            ProtocolBuffer p3,
                            StateResponse p4,
                            Integer p5)
          throws RemoteException {
    try {
      if (useNewInvoke) {
        // Uses the five-parameter Method and its own hash, so the trailing Integer selects the
        // other overload on the server.
        return ((byte[]) ref.invoke(this, getResponseWithIntegerMethod, new Object[]{p1, p2, p3, p4, p5},
                                    6266987791390603257L));
      }
      // Index 7 selects the five-argument entry in operations, one past the four-argument overload
      // at index 6.
      RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(p1);
        out.writeObject(p2);
        out.writeObject(p3);
        out.writeObject(p4);
        // The extra Integer is written last, after the same four arguments as the shorter
        // overload.
        out.writeObject(p5);
      }
      catch (IOException ex) {
        throw new MarshalException("error marshalling arguments", ex);

      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        return ((byte[]) in.readObject());
      }
      catch (IOException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);
      }
      catch (ClassNotFoundException ex) {
        throw new UnmarshalException("error unmarshalling return", ex);

      }
      finally {
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }

  }

  // implementation of invokeMethodWithSessionID(String, String, Class[], Object[])
  public Object invokeMethodWithSessionID(String p1,
                                          String p2,
                                          Class[] p3,
                                          Object[] p4)
          throws Exception, RemoteException {
    // This method has no outer try, so whatever the server or the transport throws, checked or
    // not, propagates as is, consistent with its throws Exception clause.
    if (useNewInvoke) {
      return (ref.invoke(this, invokeMethodWithSessionIdMethod, new Object[]{p1, p2, p3, p4}, -5933103129758240849L));
    }
    // Operation 8; the arrays below are serialized whole, element classes included.
    RemoteCall call = ref.newCall((RemoteObject) this, operations, 8, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(p1);
      out.writeObject(p2);
      // The Class array p3 and the Object array p4 are written after the two Strings, matching the
      // parameter order in operations.
      out.writeObject(p3);
      out.writeObject(p4);

    }
    catch (IOException ex) {
      throw new MarshalException("error marshalling arguments", ex);

    }
    ref.invoke(call);
    try {
      ObjectInput in = call.getInputStream();
      // The result type is unknown here, so it is returned uncast as Object.
      return (in.readObject());
    }
    catch (IOException ex) {
      throw new UnmarshalException("error unmarshalling return", ex);
    }
    catch (ClassNotFoundException ex) {
      throw new UnmarshalException("error unmarshalling return", ex);

    }
    finally {
      // Unlike the void methods, the call is released in a finally block, so done also runs when
      // reading the result fails.
      ref.done(call);

    }
  }

  // implementation of ping()
  public void ping()
          throws RemoteException {
    try {
      if (useNewInvoke) {
        // ping returns nothing, so the invoke result is discarded.
        ref.invoke(this, pingMethod, null, 5866401369815527589L);
      }
      else {
        // There is no argument to write and no result to read, so done follows invoke directly.
        RemoteCall call = ref.newCall((RemoteObject) this, operations, 9, interfaceHash);
        ref.invoke(call);
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  // implementation of setDebugMask(long)
  public void setDebugMask(long p1)
          throws RemoteException {
    try {
      if (useNewInvoke) {
        // Reflective invoke takes an Object array, so the primitive mask is boxed into a Long
        // here.
        ref.invoke(this, setDebugMaskMethod, new Object[]{new Long(p1)}, 3510392732511309700L);
      }
      else {
        RemoteCall call = ref.newCall((RemoteObject) this, operations, 10, interfaceHash);
        try {
          ObjectOutput out = call.getOutputStream();
          // The legacy path writes the mask as a raw long, the counterpart of readLong in
          // getDebugMask.
          out.writeLong(p1);
        }
        catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);

        }
        ref.invoke(call);
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  // implementation of setInstanceNumber(Integer)
  public void setInstanceNumber(Integer p1)
          throws RemoteException {
    try {
      if (useNewInvoke) {
        // The Integer is passed as is inside the argument array.
        ref.invoke(this, setInstanceNumberMethod, new Object[]{p1}, -9046410505173066582L);
      }
      else {
        // Operation 11, the last entry in operations.
        RemoteCall call = ref.newCall((RemoteObject) this, operations, 11, interfaceHash);
        try {
          ObjectOutput out = call.getOutputStream();
          // Written as an object, since the parameter is the boxed Integer rather than a primitive
          // int.
          out.writeObject(p1);
        }
        catch (IOException ex) {
          throw new MarshalException("error marshalling arguments", ex);

        }
        ref.invoke(call);
        ref.done(call);

      }
    }
    catch (RuntimeException ex) {
      throw ex;

    }
    catch (RemoteException ex) {
      throw ex;

    }
    catch (Exception ex) {
      // Same exception policy as the other declared-RemoteException methods: only undeclared
      // checked exceptions are wrapped.
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

}

/* End-of-File */
