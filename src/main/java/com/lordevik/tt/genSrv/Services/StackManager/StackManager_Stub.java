/*
 * Forwards each operation of a stack manager service to a remote object over Java RMI, by way of
 * the RemoteRef held in the inherited ref field. A static initializer probes whether RemoteRef
 * offers the reflective invoke(Remote, Method, Object[], long) form; if it does, each method
 * passes its cached Method and a fixed per-method hash to that call. If it does not, each method
 * falls back to the older RemoteCall sequence of newCall, writing arguments, invoke, reading the
 * result, then done, where the operation is picked by its index in the operations array together
 * with interfaceHash. Both paths turn unexpected checked exceptions into UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Properties;

/**
 * Implements IStackManager, IRemoteService and Remote, so callers use it as the service itself
 * while every call runs on the far side.
 */
public final class StackManager_Stub extends RemoteStub implements IStackManager, Remote, IRemoteService {
      /**
       * Passed to newCall on the fallback path only, together with an index into operations; the
       * reflective path never reads it.
       */
      private static final long interfaceHash = 7551442746686388621L;

      /**
       * Set once by the static initializer and read by every method to pick between the reflective
       * invoke and the RemoteCall sequence.
       */
      private static boolean useNewInvoke;

      /**
       * Each Method field below is filled by the static initializer and used only on the
       * reflective path; it must come from the interface that declares the method.
       */
      private static Method dumpStatisticsMethod;

      private static Method getDebugMaskMethod;

      private static Method getDispatcherProxyMethod;

      private static Method getIdMethod;

      private static Method getPublicPropertiesMethod;

      private static Method getPublishedInterfaceMethod;

      private static Method invokeMethodWithSessionIDMethod;

      private static Method pingMethod;

      private static Method setDebugMaskMethod;

      /**
       * Class objects cached here through the null-or-load ternaries in the static initializer, so
       * a class named more than once is loaded only once.
       */
      static java.lang.Class remoteRefClass;

      static java.lang.Class remoteClass;

      static java.lang.Class methodClass;

      static java.lang.Class objectArrayClass;

      static java.lang.Class stackManagerClass;

      static java.lang.Class remoteServiceClass;

      static java.lang.Class stringClass;

      static java.lang.Class sessionIdInvokerClass;

      static java.lang.Class classArrayClass;
      static {
            // Any NoSuchMethodException in this block, whether from the probe or from a later
            // lookup, lands in the catch below and switches every method to the RemoteCall path.
            try {
                  remoteRefClass = (remoteRefClass != null) ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"));
                  // Probes for invoke(Remote, Method, Object[], long); the last parameter must be
                  // Long.TYPE, since a lookup with Long.class would not match and would throw.
                  remoteRefClass.getMethod("invoke", new Class[] { remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")), Long.TYPE});
                  // Set before the method lookups, so the flag stays true only if all of them also
                  // succeed.
                  useNewInvoke = true;
                  // dumpStatistics and getPublishedInterface are looked up on IStackManager, the
                  // five shared service methods on IRemoteService, and invokeMethodWithSessionID
                  // on ISessionIDInvoker.
                  stackManagerClass = (stackManagerClass != null) ? stackManagerClass : (stackManagerClass = loadClass("com.lordevik.tt.genSrv.Services.StackManager.IStackManager"));
                  dumpStatisticsMethod = stackManagerClass.getMethod("dumpStatistics", new Class[0]);
                  remoteServiceClass = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
                  getDebugMaskMethod = remoteServiceClass.getMethod("getDebugMask", new Class[0]);
                  remoteServiceClass = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
                  getDispatcherProxyMethod = remoteServiceClass.getMethod("getDispatcherProxy", new Class[0]);
                  remoteServiceClass = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
                  getIdMethod = remoteServiceClass.getMethod("getId", new Class[0]);
                  remoteServiceClass = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
                  getPublicPropertiesMethod = remoteServiceClass.getMethod("getPublicProperties", new Class[0]);
                  stackManagerClass = (stackManagerClass != null) ? stackManagerClass : (stackManagerClass = loadClass("com.lordevik.tt.genSrv.Services.StackManager.IStackManager"));
                  getPublishedInterfaceMethod = stackManagerClass.getMethod("getPublishedInterface", new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
                  sessionIdInvokerClass = (sessionIdInvokerClass != null) ? sessionIdInvokerClass : (sessionIdInvokerClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"));
                  // Parameter types must match the declaration exactly: two String objects, then
                  // Class[] and Object[], each array type loaded by its binary name.
                  invokeMethodWithSessionIDMethod = sessionIdInvokerClass.getMethod("invokeMethodWithSessionID", new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), classArrayClass != null ? classArrayClass : (classArrayClass = loadClass("[Ljava.lang.Class;")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;"))});
                  remoteServiceClass = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
                  pingMethod = remoteServiceClass.getMethod("ping", new Class[0]);
                  remoteServiceClass = (remoteServiceClass != null) ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"));
                  // setDebugMask takes a primitive long, so the lookup uses Long.TYPE.
                  setDebugMaskMethod = remoteServiceClass.getMethod("setDebugMask", new Class[] {Long.TYPE });
            } catch (NoSuchMethodException e) {
                  // Falls back to the RemoteCall path; Method fields that were not reached stay
                  // null, and nothing on that path reads them.
                  useNewInvoke = false;
            }
      }

      private static final long serialVersionUID = 2L;

      /**
       * The index of each entry is the operation number passed to newCall: dumpStatistics is 0,
       * getDebugMask 1, and so on up to setDebugMask at 8. Reordering this array without changing
       * those numbers would send calls to the wrong remote operation.
       */
      private static final java.rmi.server.Operation[] operations = { new java.rmi.server.Operation("void dumpStatistics()"), new java.rmi.server.Operation("long getDebugMask()"), new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"), new java.rmi.server.Operation("java.lang.String getId()"), new java.rmi.server.Operation("java.util.Properties getPublicProperties()"), new java.rmi.server.Operation("java.rmi.Remote getPublishedInterface(java.lang.String)"), new java.rmi.server.Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"), new java.rmi.server.Operation("void ping()"), new java.rmi.server.Operation("void setDebugMask(long)")};

      /**
       * Passes no RemoteRef to the superclass; the calls below all go through ref, so a stub made
       * this way needs ref supplied some other way before use.
       */
      public StackManager_Stub() {
      }

      /**
       * The given reference carries every call made by this stub.
       */
      public StackManager_Stub(RemoteRef ref) {
            super(ref);
      }

      /**
       * Turns ClassNotFoundException into NoClassDefFoundError. Being an Error, it is not caught
       * by the NoSuchMethodException handler, so a missing class stops the class from initializing
       * instead of silently selecting the fallback path.
       */
      static Class loadClass(String name) {
            try {
                  return Class.forName(name);
            } catch (ClassNotFoundException ex) {
                  throw new NoClassDefFoundError(ex.getMessage());
            }
      }

      public void dumpStatistics() throws java.rmi.RemoteException {
            try {
                  if (useNewInvoke) {
                        // No arguments, so null is passed for the argument array.
                        ref.invoke(this, dumpStatisticsMethod, null, -8710194145276983942L);
                  } else {
                        // Operation 0 takes no arguments and returns nothing, so invoke is
                        // followed straight by done with no stream reads.
                        RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                        ref.invoke(call);
                        ref.done(call);
                  }
                  return;
            } catch (RuntimeException ex) {
                  // RuntimeException and RemoteException pass through unchanged. Any other checked
                  // exception is wrapped, because the method declares only RemoteException;
                  // Exception must stay the last catch, since it would otherwise also catch the
                  // first two.
                  throw ex;
            } catch (java.rmi.RemoteException ex) {
                  throw ex;
            } catch (Exception ex) {
                  throw new UnexpectedException("undeclared checked exception", ex);
            }
      }

      public long getDebugMask() throws java.rmi.RemoteException {
            try {
                  if (useNewInvoke) {
                        // The reflective path returns the primitive result boxed as a Long, which
                        // is unboxed here.
                        return ((Long) ref.invoke(this, getDebugMaskMethod, null, 8849352037696247445L)).longValue();
                  } else {
                        final RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                        ref.invoke(call);
                        try {
                              // The result arrives as a raw long on the stream, so readLong is
                              // used instead of readObject.
                              return call.getInputStream().readLong();
                        } catch (java.io.IOException ex) {
                              throw new UnmarshalException("error unmarshalling return", ex);
                        } finally {
                              // Runs whether the read succeeds or throws, so the call is always
                              // released once invoke has returned.
                              ref.done(call);
                        }
                  }
            } catch (RuntimeException ex) {
                  throw ex;
            } catch (java.rmi.RemoteException ex) {
                  throw ex;
            } catch (Exception ex) {
                  throw new UnexpectedException("undeclared checked exception", ex);
            }
      }

      public IRemoteEventDispatcherProxy getDispatcherProxy() throws java.rmi.RemoteException {
            try {
                  if (useNewInvoke) {
                        // The reflective result is a plain Object; the cast to the declared return
                        // type happens here.
                        return (IRemoteEventDispatcherProxy) ref.invoke(this, getDispatcherProxyMethod, null, -3526102183012482597L);
                  } else {
                        final RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                        ref.invoke(call);
                        try {
                              // Both IOException and ClassNotFoundException from readObject become
                              // UnmarshalException, which is a RemoteException.
                              return (IRemoteEventDispatcherProxy) call.getInputStream().readObject();
                        } catch (java.io.IOException ex) {
                              throw new UnmarshalException("error unmarshalling return", ex);
                        } catch (ClassNotFoundException ex) {
                              throw new UnmarshalException("error unmarshalling return", ex);
                        } finally {
                              ref.done(call);
                        }
                  }
            } catch (RuntimeException ex) {
                  throw ex;
            } catch (java.rmi.RemoteException ex) {
                  throw ex;
            } catch (Exception ex) {
                  throw new UnexpectedException("undeclared checked exception", ex);
            }
      }

      public String getId() throws java.rmi.RemoteException {
            try {
                  if (useNewInvoke) {
                        // Same pattern as getDispatcherProxy, for operation 3 and a String result.
                        return (String) ref.invoke(this, getIdMethod, null, -2624672516422252640L);
                  } else {
                        final RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                        ref.invoke(call);
                        try {
                              return (String) call.getInputStream().readObject();
                        } catch (java.io.IOException ex) {
                              throw new UnmarshalException("error unmarshalling return", ex);
                        } catch (ClassNotFoundException ex) {
                              throw new UnmarshalException("error unmarshalling return", ex);
                        } finally {
                              ref.done(call);
                        }
                  }
            } catch (RuntimeException ex) {
                  throw ex;
            } catch (java.rmi.RemoteException ex) {
                  throw ex;
            } catch (Exception ex) {
                  throw new UnexpectedException("undeclared checked exception", ex);
            }
      }

      public Properties getPublicProperties() throws java.rmi.RemoteException {
            try {
                  if (useNewInvoke) {
                        // Same pattern for operation 4, returning a Properties object read from
                        // the stream.
                        return (Properties) ref.invoke(this, getPublicPropertiesMethod, null, -895610104235844413L);
                  } else {
                        final RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                        ref.invoke(call);
                        try {
                              return (Properties) call.getInputStream().readObject();
                        } catch (java.io.IOException ex) {
                              throw new UnmarshalException("error unmarshalling return", ex);
                        } catch (ClassNotFoundException ex) {
                              throw new UnmarshalException("error unmarshalling return", ex);
                        } finally {
                              ref.done(call);
                        }
                  }
            } catch (RuntimeException ex) {
                  throw ex;
            } catch (java.rmi.RemoteException ex) {
                  throw ex;
            } catch (Exception ex) {
                  throw new UnexpectedException("undeclared checked exception", ex);
            }
      }

      public Remote getPublishedInterface(String interfaceName) throws FailedRequestException, java.rmi.RemoteException {
            try {
                  if (useNewInvoke) {
                        // The single argument is wrapped in an Object array for the reflective
                        // invoke.
                        return (Remote) ref.invoke(this, getPublishedInterfaceMethod, new Object[] { interfaceName}, 3179048867347112929L);
                  } else {
                        final RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                        try {
                              // Arguments must be written before ref.invoke; a write failure
                              // surfaces as MarshalException, which is a RemoteException, and
                              // ref.invoke is never reached.
                              call.getOutputStream().writeObject(interfaceName);
                        } catch (java.io.IOException ex) {
                              throw new MarshalException("error marshalling arguments", ex);
                        }
                        ref.invoke(call);
                        try {
                              return (Remote) call.getInputStream().readObject();
                        } catch (java.io.IOException ex) {
                              throw new UnmarshalException("error unmarshalling return", ex);
                        } catch (ClassNotFoundException ex) {
                              throw new UnmarshalException("error unmarshalling return", ex);
                        } finally {
                              ref.done(call);
                        }
                  }
            } catch (RuntimeException ex) {
                  throw ex;
            } catch (java.rmi.RemoteException ex) {
                  throw ex;
            } catch (FailedRequestException ex) {
                  // FailedRequestException is declared by this method, so it passes through
                  // unchanged instead of being wrapped as unexpected.
                  throw ex;
            } catch (Exception ex) {
                  throw new UnexpectedException("undeclared checked exception", ex);
            }
      }

      /**
       * Declares Exception, so it has no translating try block and any exception from the call
       * reaches the caller unchanged.
       */
      public Object invokeMethodWithSessionID(String sessionId, String methodName, Class[] parameterTypes, Object[] arguments) throws Exception, java.rmi.RemoteException {
            if (useNewInvoke) {
                  return ref.invoke(this, invokeMethodWithSessionIDMethod, new Object[] { sessionId, methodName, parameterTypes, arguments}, -5933103129758240849L);
            } else {
                  final RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                  try {
                        final java.io.ObjectOutput objOut = call.getOutputStream();
                        // Arguments are written in declaration order: sessionId, methodName,
                        // parameterTypes, arguments; the receiving side is expected to read them
                        // in the same order.
                        objOut.writeObject(sessionId);
                        objOut.writeObject(methodName);
                        objOut.writeObject(parameterTypes);
                        objOut.writeObject(arguments);
                  } catch (java.io.IOException ex) {
                        throw new MarshalException("error marshalling arguments", ex);
                  }
                  ref.invoke(call);
                  try {
                        return call.getInputStream().readObject();
                  } catch (java.io.IOException ex) {
                        throw new UnmarshalException("error unmarshalling return", ex);
                  } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling return", ex);
                  } finally {
                        ref.done(call);
                  }
            }
      }

      public void ping() throws java.rmi.RemoteException {
            try {
                  if (useNewInvoke) {
                        // Same pattern as dumpStatistics, for operation 7; it completes normally
                        // only if the remote call returns without error.
                        ref.invoke(this, pingMethod, null, 5866401369815527589L);
                  } else {
                        RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
                        ref.invoke(call);
                        ref.done(call);
                  }
                  return;
            } catch (RuntimeException ex) {
                  throw ex;
            } catch (java.rmi.RemoteException ex) {
                  throw ex;
            } catch (Exception ex) {
                  throw new UnexpectedException("undeclared checked exception", ex);
            }
      }

      public void setDebugMask(long mask) throws java.rmi.RemoteException {
            try {
                  if (useNewInvoke) {
                        // The primitive mask is boxed, since the reflective invoke takes its
                        // arguments as an Object array.
                        ref.invoke(this, setDebugMaskMethod, new Object[] { new Long(mask)}, 3510392732511309700L);
                  } else {
                        RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
                        try {
                              // Written as a raw long, matching the primitive parameter type.
                              call.getOutputStream().writeLong(mask);
                        } catch (java.io.IOException ex) {
                              throw new MarshalException("error marshalling arguments", ex);
                        }
                        ref.invoke(call);
                        ref.done(call);
                  }
                  return;
            } catch (RuntimeException ex) {
                  throw ex;
            } catch (java.rmi.RemoteException ex) {
                  throw ex;
            } catch (Exception ex) {
                  throw new UnexpectedException("undeclared checked exception", ex);
            }
      }
}
