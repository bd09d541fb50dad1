/*
 * Client-side RMI proxy for the purge service: each call made on it is forwarded over its
 * inherited remote reference to the server object, and the result or the server's exception is
 * handed back to the caller. A static initializer resolves reflective Method handles for all
 * fifteen operations once per class load. It sets the shared flag useNewInvoke, which every method
 * reads to choose between two call protocols. In the reflective protocol a method passes its
 * Method handle, its arguments in an Object array and a per-method hash to RemoteRef.invoke. In
 * the fallback protocol it opens a RemoteCall by index into the operations table, writes the
 * arguments, invokes, reads any return value and releases the call with done.
 */
package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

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

/**
 * Stub for the remote purge object.
 */
public final class Purge_Stub
                      extends RemoteStub
                      implements IPurge, Remote,
                                 IRemoteService
{
  /**
   * Stub instances travel by serialization when handed to clients, so this value must be the same
   * in the class on both ends for the stream to be read back.
   */
  private static final long serialVersionUID = 2;
  /**
   * Set by the static initializer and read by every remote method to pick the protocol; it ends
   * true only when RemoteRef has the four-argument invoke and every Method lookup below succeeded.
   */
  private static boolean   useNewInvoke;
  /**
   * Signatures in the order the fallback protocol indexes them: each method passes its own
   * position to newCall, so forcePurge uses 0, getDebugMask 1 and setSchedulePurgeCycle 14;
   * inserting or reordering an entry without renumbering those calls would dispatch to the wrong
   * server method.
   */
  private static final Operation[] operations = {new Operation("void forcePurge(java.lang.String)"), new Operation("long getDebugMask()"), new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"), new Operation("java.lang.String getId()"), new Operation("java.util.Properties getPublicProperties()"), new Operation("java.util.List getPurgeIdentifiers()"), new Operation("com.lordevik.tt.genSrv.Services.Purge.CycleDescr getSchedulePurgeCycle()"), new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"), new Operation("void ping()"), new Operation("void registerService(java.lang.String, com.lordevik.tt.genSrv.Services.Purge.PurgerList)"), new Operation("void resynchronizeDescriptorList()"), new Operation("void runPurge()"), new Operation("void setDebugMask(long)"), new Operation("void setPurgeDescriptor(java.lang.String, com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor)"), new Operation("void setSchedulePurgeCycle(com.lordevik.tt.genSrv.Services.Purge.CycleDescr)")};
  /**
   * Sent with every fallback-protocol call so the server side can check that both ends agree on
   * the remote interface; the reflective protocol does not use it.
   */
  private static final long interfaceHash = -7633288986579743226L;
  /**
   * Reflective handles passed to RemoteRef.invoke, filled by the static initializer; a failed
   * lookup leaves the remaining ones null, but useNewInvoke is then false and no method reads
   * them.
   */
  private static Method     methodForcePurge;
  private static Method     methodGetDebugMask;
  private static Method     methodGetDispatcherProxy;
  private static Method     methodGetId;
  private static Method     methodGetPublicProperties;
  private static Method     methodGetPurgeIdentifiers;
  private static Method     methodGetSchedulePurgeCycle;
  private static Method     methodInvokeMethodWithSessionID;
  private static Method     methodPing;
  private static Method     methodRegisterService;
  private static Method     methodResynchronizeDescriptorList;
  private static Method     methodRunPurge;
  private static Method     methodSetDebugMask;
  private static Method     methodSetPurgeDescriptor;
  private static Method     methodSetSchedulePurgeCycle;
  /**
   * Class objects cached on first need inside the static initializer; each lookup expression
   * reuses a cached value, so purgeClass is loaded once at the forcePurge lookup and shared by the
   * later IPurge lookups.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class purgeClass;
  static Class stringClass;
  static Class remoteServiceClass;
  static Class sessionIdInvokerClass;
  static Class classArrayClass;
  static Class purgerListClass;
  static Class purgeDescriptorClass;
  static Class cycleDescrClass;

  /**
   * Runs once when the class is initialized, before any stub method can be called.
   */
  static
  {
    // The first lookup probes whether RemoteRef offers invoke(Remote, Method, Object[], long); if
    // it does not, NoSuchMethodException skips every later line and useNewInvoke stays false.
    try
    {
      (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { (remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote"))), (methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method"))), (objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;"))), long.class });
      // Set before the method lookups, so a NoSuchMethodException from any one of them still ends
      // with the flag reset to false by the catch below.
      useNewInvoke = true;
      // Purge operations are looked up on IPurge, while getDebugMask, getId, ping and similar ones
      // come from IRemoteService; each parameter class array must match the interface signature
      // exactly or getMethod fails.
      methodForcePurge = (purgeClass != null ? purgeClass : (purgeClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.IPurge"))).getMethod("forcePurge", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) });
      methodGetDebugMask = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDebugMask", new Class[0]);
      methodGetDispatcherProxy = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getDispatcherProxy", new Class[0]);
      methodGetId = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getId", new Class[0]);
      methodGetPublicProperties = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("getPublicProperties", new Class[0]);
      methodGetPurgeIdentifiers = (purgeClass != null ? purgeClass : (purgeClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.IPurge"))).getMethod("getPurgeIdentifiers", new Class[0]);
      methodGetSchedulePurgeCycle = (purgeClass != null ? purgeClass : (purgeClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.IPurge"))).getMethod("getSchedulePurgeCycle", new Class[0]);
      // invokeMethodWithSessionID is looked up on ISessionIDInvoker, with parameter types String,
      // String, Class[] and Object[].
      methodInvokeMethodWithSessionID = (sessionIdInvokerClass != null ? sessionIdInvokerClass : (sessionIdInvokerClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker"))).getMethod("invokeMethodWithSessionID", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (classArrayClass != null ? classArrayClass : (classArrayClass = loadClass("[Ljava.lang.Class;"))), (objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;"))) });
      methodPing = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("ping", new Class[0]);
      methodRegisterService = (purgeClass != null ? purgeClass : (purgeClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.IPurge"))).getMethod("registerService", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (purgerListClass != null ? purgerListClass : (purgerListClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.PurgerList"))) });
      methodResynchronizeDescriptorList = (purgeClass != null ? purgeClass : (purgeClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.IPurge"))).getMethod("resynchronizeDescriptorList", new Class[0]);
      methodRunPurge = (purgeClass != null ? purgeClass : (purgeClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.IPurge"))).getMethod("runPurge", new Class[0]);
      // The debug mask parameter is the primitive long, so long.class, not the Long wrapper, is
      // needed for the lookup to match.
      methodSetDebugMask = (remoteServiceClass != null ? remoteServiceClass : (remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService"))).getMethod("setDebugMask", new Class[] { long.class });
      methodSetPurgeDescriptor = (purgeClass != null ? purgeClass : (purgeClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.IPurge"))).getMethod("setPurgeDescriptor", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (purgeDescriptorClass != null ? purgeDescriptorClass : (purgeDescriptorClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor"))) });
      methodSetSchedulePurgeCycle = (purgeClass != null ? purgeClass : (purgeClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.IPurge"))).getMethod("setSchedulePurgeCycle", new Class[] { (cycleDescrClass != null ? cycleDescrClass : (cycleDescrClass = loadClass("com.lordevik.tt.genSrv.Services.Purge.CycleDescr"))) });
    }
    catch (NoSuchMethodException e)
    {
      // A failure inside loadClass is not caught here; it surfaces as a NoClassDefFoundError that
      // ends class initialization.
      useNewInvoke = false;
    }
  }

  /**
   * Constructs a stub.
   */
  public Purge_Stub()
  {
  }

  /**
   * Constructs the stub for the specified remote
   * reference.
   * @param ref
   */
  public Purge_Stub(final RemoteRef ref)
  {
    // Stores the reference in the inherited ref field that every remote method dispatches through;
    // the no-argument constructor leaves it unset.
    super(ref);
  }

  /**
   * Resolves a class by name for the static initializer, turning the checked
   * ClassNotFoundException into NoClassDefFoundError, since a static initializer may not let a
   * checked exception escape.
   */
  static Class loadClass(final String name)
  {
    try
    {
      // Array names in descriptor form, such as the Object array and Class array names above, are
      // accepted by Class.forName as well.
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Remotely implements
   * IPurge#forcePurge(String id).
   * @param id
   * @throws PurgeException
   * @throws RemoteException
   */
  public void forcePurge(final String id)
    throws PurgeException, RemoteException
  {
    // The try surrounds both protocols so the same exception filtering below applies whichever
    // path is taken.
    try
    {
      if (useNewInvoke)
      {
        // The id goes in an Object array along with the per-method hash that identifies forcePurge
        // to the server; the returned value is ignored since the method is void.
        ref.invoke(this, methodForcePurge, new Object []{ id }, -7729466676270363779L);
      }
      else
      {
        // Index 0 selects the forcePurge entry in operations.
        final RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
        try
        {
          final ObjectOutput out = call.getOutputStream();

          // Arguments are written in declaration order, which the server reads back in the same
          // order; a null id is written as a null reference.
          out.writeObject(id);
        }
        catch (final IOException ex)
        {
          // A failure while writing means the request could not be built; MarshalException is a
          // RemoteException, so it passes through the handler below unchanged.
          throw new MarshalException("error marshalling arguments", ex);
        }
        // Sends the request and waits for the reply; an exception raised by the server is rethrown
        // from here.
        ref.invoke(call);
        // Releases the call without reading anything, since forcePurge returns nothing; if invoke
        // throws, this line is skipped.
        ref.done(call);
      }
    }
    catch (final RuntimeException ex)
    {
      // Runtime exceptions, including those raised on the server and passed back, reach the caller
      // unwrapped.
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final PurgeException ex)
    {
      // PurgeException is declared by forcePurge, so it is rethrown as it is rather than wrapped.
      throw ex;
    }
    catch (final Exception ex)
    {
      // Any other checked exception is not in the signature and is wrapped in UnexpectedException,
      // itself a RemoteException, so callers only have to handle the declared types.
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IRemoteService#getDebugMask().
   * @throws RemoteException
   */
  public long getDebugMask()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Through the reflective path the primitive result comes back boxed as a Long and is
        // unboxed here; a mask of 5 arrives as Long 5 and is returned as 5L.
        return ((Long) ref.invoke(this, methodGetDebugMask, null, 8849352037696247445L)).longValue();
      }
                           // Index 1 selects getDebugMask; there are no arguments, so the call is
                           // invoked at once without writing to the output stream.
                           final RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                           ref.invoke(call);
                           try
                           {
                           final ObjectInput in = call.getInputStream();
                           // The fallback protocol carries the mask as a primitive long, so
                           // readLong, not readObject, must be used to match what the server
                           // writes.
                           return in.readLong();
                           }
                           catch (final IOException ex)
                           {
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           finally
                           {
                             // In the finally block done runs whether reading the result succeeded
                             // or failed, so the call is released once invoke has returned.
                             ref.done(call);
                           }
                         }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IRemoteService#getDispatcherProxy().
   * @throws RemoteException
   */
  public IRemoteEventDispatcherProxy getDispatcherProxy()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The reply is cast to IRemoteEventDispatcherProxy; a reply of another type raises
        // ClassCastException, which the RuntimeException handler passes on.
        return (IRemoteEventDispatcherProxy) ref.invoke(this, methodGetDispatcherProxy, null, -3526102183012482597L);
      }
                           // Index 2 selects getDispatcherProxy in operations.
                           final RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                           ref.invoke(call);
                           try
                           {
                           final ObjectInput in = call.getInputStream();
                           return (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy) in.readObject();
                           }
                           catch (final IOException ex)
                           {
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           catch (final ClassNotFoundException ex)
                           {
                             // A class named in the reply that cannot be loaded on this side is
                             // reported as UnmarshalException, the same as a stream error.
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           finally
                           {
                             ref.done(call);
                           }
                         }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IRemoteService#getId().
   * @throws RemoteException
   */
  public String getId()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        return (String) ref.invoke(this, methodGetId, null, -2624672516422252640L);
      }
                           // Index 3 selects getId; the reply is read as an object and cast to
                           // String.
                           final RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                           ref.invoke(call);
                           try
                           {
                           final ObjectInput in = call.getInputStream();
                           return (java.lang.String) in.readObject();
                           }
                           catch (final IOException ex)
                           {
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           catch (final ClassNotFoundException ex)
                           {
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           finally
                           {
                             ref.done(call);
                           }
                         }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IRemoteService#getPublicProperties().
   * @throws RemoteException
   */
  public Properties getPublicProperties()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        return (Properties) ref.invoke(this, methodGetPublicProperties, null, -895610104235844413L);
      }
                           // Index 4 selects getPublicProperties; the reply is read as an object
                           // and cast to Properties.
                           final RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                           ref.invoke(call);
                           try
                           {
                           final ObjectInput in = call.getInputStream();
                           return (java.util.Properties) in.readObject();
                           }
                           catch (final IOException ex)
                           {
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           catch (final ClassNotFoundException ex)
                           {
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           finally
                           {
                             ref.done(call);
                           }
                         }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IPurge#getPurgeIdentifiers().
   * @throws PurgeException
   * @throws RemoteException
   */
  public List getPurgeIdentifiers()
    throws PurgeException, RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The raw List is returned as received; its element types are not checked here.
        return (List) ref.invoke(this, methodGetPurgeIdentifiers, null, 601262073071408988L);
      }
                           // Index 5 selects getPurgeIdentifiers in operations.
                           final RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                           ref.invoke(call);
                           try
                           {
                           final ObjectInput in = call.getInputStream();
                           return (java.util.List) in.readObject();
                           }
                           catch (final IOException ex)
                           {
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           catch (final ClassNotFoundException ex)
                           {
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           finally
                           {
                             ref.done(call);
                           }
                         }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final PurgeException ex)
    {
      // Unlike the getters taken from IRemoteService, this method declares PurgeException, so it
      // gets its own pass-through clause.
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IPurge#getSchedulePurgeCycle().
   * @throws RemoteException
   */
  public CycleDescr getSchedulePurgeCycle()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        return (CycleDescr) ref.invoke(this, methodGetSchedulePurgeCycle, null, -6880824943604481008L);
      }
                           // Index 6 selects getSchedulePurgeCycle; this method declares only
                           // RemoteException, so any other checked exception ends up wrapped in
                           // UnexpectedException.
                           final RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                           ref.invoke(call);
                           try
                           {
                           final ObjectInput in = call.getInputStream();
                           return (com.lordevik.tt.genSrv.Services.Purge.CycleDescr) in.readObject();
                           }
                           catch (final IOException ex)
                           {
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           catch (final ClassNotFoundException ex)
                           {
                             throw new UnmarshalException("error unmarshalling return", ex);
                           }
                           finally
                           {
                             ref.done(call);
                           }
                         }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * ISessionIDInvoker#invokeMethodWithSessionID(String sessionId, String methodName, Class[] parameterTypes, Object[] args).
   * @param sessionId
   * @param methodName
   * @param parameterTypes
   * @param args
   * @throws Exception
   * @throws RemoteException
   */
  public Object invokeMethodWithSessionID(final String sessionId, final String methodName, final Class [] parameterTypes, final Object [] args)
    throws Exception, RemoteException
  {
    // No try wraps this method: it declares Exception, so whatever the call raises, checked or
    // not, reaches the caller unchanged.
    if (useNewInvoke)
    {
      // sessionId, methodName, parameterTypes and args travel as the four elements of the argument
      // array, and the Object result is returned as received.
      return ref.invoke(this, methodInvokeMethodWithSessionID, new Object []{ sessionId, methodName, parameterTypes, args }, -5933103129758240849L);
    }
                         // Index 7 selects invokeMethodWithSessionID in operations.
                         final RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
                         try
                         {
                         final ObjectOutput out = call.getOutputStream();
                         out.writeObject(sessionId);
                         out.writeObject(methodName);
                         // The Class array and the Object array are each written as a single
                         // object, so every element of args must be serializable or writing fails
                         // and becomes a MarshalException.
                         out.writeObject(parameterTypes);
                         out.writeObject(args);
                         }
                         catch (final IOException ex)
                         {
                           throw new MarshalException("error marshalling arguments", ex);
                         }
                         ref.invoke(call);
                         try
                         {
                         final ObjectInput in = call.getInputStream();
                         // The result is a plain Object; the caller has to cast it to the type the
                         // named method returns.
                         return in.readObject();
                         }
                         catch (final IOException ex)
                         {
                           throw new UnmarshalException("error unmarshalling return", ex);
                         }
                         catch (final ClassNotFoundException ex)
                         {
                           throw new UnmarshalException("error unmarshalling return", ex);
                         }
                         finally
                         {
                           ref.done(call);
                         }
                       }

  /**
   * Remotely implements
   * IRemoteService#ping().
   * @throws RemoteException
   */
  public void ping()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // ping has neither arguments nor a result, so a normal return is the only sign that the
        // server answered.
        ref.invoke(this, methodPing, null, 5866401369815527589L);
      }
      else
      {
        // Index 8 selects ping in operations.
        final RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IPurge#registerService(String id, PurgerList purgers).
   * @param id
   * @param purgers
   * @throws PurgeException
   * @throws RemoteException
   */
  public void registerService(final String id, final PurgerList purgers)
    throws PurgeException, RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // id and purgers are sent together in parameter order; purgers must be serializable for
        // marshalling to succeed.
        ref.invoke(this, methodRegisterService, new Object []{ id, purgers }, 825090250371126984L);
      }
      else
      {
        // Index 9 selects registerService; id is written before purgers, matching the parameter
        // order.
        final RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
        try
        {
          final ObjectOutput out = call.getOutputStream();

          out.writeObject(id);
          out.writeObject(purgers);
        }
        catch (final IOException ex)
        {
          throw new MarshalException("error marshalling arguments", ex);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final PurgeException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IPurge#resynchronizeDescriptorList().
   * @throws PurgeException
   * @throws RemoteException
   */
  public void resynchronizeDescriptorList()
    throws PurgeException, RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // Neither arguments nor a result are exchanged; only a thrown exception carries
        // information back.
        ref.invoke(this, methodResynchronizeDescriptorList, null, -8554714399236636601L);
      }
      else
      {
        // Index 10 selects resynchronizeDescriptorList in operations.
        final RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final PurgeException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IPurge#runPurge().
   * @throws PurgeException
   * @throws RemoteException
   */
  public void runPurge()
    throws PurgeException, RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The remote call is synchronous, so the caller waits here until the server's runPurge
        // returns or throws.
        ref.invoke(this, methodRunPurge, null, 1538563702227384931L);
      }
      else
      {
        // Index 11 selects runPurge in operations.
        final RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final PurgeException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IRemoteService#setDebugMask(long debugMask).
   * @throws RemoteException
   */
  public void setDebugMask(final long debugMask)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The primitive mask must be boxed into a Long to fit the Object array; for a mask of 3
        // the array holds Long 3, which the server side unboxes to the long parameter.
        ref.invoke(this, methodSetDebugMask, new Object []{ new Long(debugMask) }, 3510392732511309700L);
      }
      else
      {
        // Index 12 selects setDebugMask in operations.
        final RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
        try
        {
          final ObjectOutput out = call.getOutputStream();

          // Written as a primitive long, the counterpart of the readLong used by getDebugMask.
          out.writeLong(debugMask);
        }
        catch (final IOException ex)
        {
          throw new MarshalException("error marshalling arguments", ex);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IPurge#setPurgeDescriptor(String identifier, IPurgeDescriptor purgeDescriptor).
   * @param identifier
   * @param purgeDescriptor
   * @throws PurgeException
   * @throws RemoteException
   */
  public void setPurgeDescriptor(final String identifier, final IPurgeDescriptor purgeDescriptor)
    throws PurgeException, RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // identifier and purgeDescriptor are sent in parameter order with the hash that identifies
        // setPurgeDescriptor.
        ref.invoke(this, methodSetPurgeDescriptor, new Object []{ identifier, purgeDescriptor }, -7303417345930189229L);
      }
      else
      {
        // Index 13 selects setPurgeDescriptor in operations.
        final RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
        try
        {
          final ObjectOutput out = call.getOutputStream();

          out.writeObject(identifier);
          // purgeDescriptor is written after identifier; a descriptor that cannot be serialized
          // fails here and is reported as MarshalException.
          out.writeObject(purgeDescriptor);
        }
        catch (final IOException ex)
        {
          throw new MarshalException("error marshalling arguments", ex);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final PurgeException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }

  /**
   * Remotely implements
   * IPurge#setSchedulePurgeCycle(CycleDescr cycleDescr).
   * @param cycleDescr
   * @throws RemoteException
   */
  public void setSchedulePurgeCycle(final CycleDescr cycleDescr)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The single CycleDescr argument is wrapped in a one-element array.
        ref.invoke(this, methodSetSchedulePurgeCycle, new Object []{ cycleDescr }, 7791363359042265492L);
      }
      else
      {
        // Index 14 selects setSchedulePurgeCycle, the last entry of operations.
        final RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
        try
        {
          final ObjectOutput out = call.getOutputStream();

          out.writeObject(cycleDescr);
        }
        catch (final IOException ex)
        {
          throw new MarshalException("error marshalling arguments", ex);
        }
        ref.invoke(call);
        ref.done(call);
      }
    }
    catch (final RuntimeException ex)
    {
      throw ex;
    }
    catch (final RemoteException ex)
    {
      throw ex;
    }
    catch (final Exception ex)
    {
      // As in getSchedulePurgeCycle, only RemoteException is declared, so any other checked
      // exception is wrapped here.
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
}
