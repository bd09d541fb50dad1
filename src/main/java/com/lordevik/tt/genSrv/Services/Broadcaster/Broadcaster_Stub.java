/*
 * Acts as the client-side RMI proxy for the broadcaster service, turning each IBroadcaster and
 * IRemoteService call into a remote call through the inherited RemoteRef. A static initializer
 * decides once per class load whether RemoteRef offers the reflective invoke(Remote, Method,
 * Object[], long). If it does, every call passes a cached Method and that method's own long value.
 * Otherwise the call falls back to newCall with an index into the operations table, writes its
 * arguments, invokes, reads any result and releases the call with done. Checked failures other
 * than RemoteException are wrapped in UnexpectedException, so callers see only the declared
 * exceptions.
 */
package com.lordevik.tt.genSrv.Services.Broadcaster;

import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback;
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
import java.util.Properties;

/**
 * Final and serializable through RemoteStub, so instances can be handed to clients; per-instance
 * state is only the inherited ref, and the Method, Class and protocol fields below are static and
 * shared by every instance.
 */
public final class Broadcaster_Stub extends RemoteStub
    implements IBroadcaster, Remote, IRemoteService
{

    /**
     * Leaves the inherited ref unset; every call method below dereferences ref, so a reference
     * must be supplied before use, as RemoteObject deserialization does.
     */
    public Broadcaster_Stub()
    {
    }

    /**
     * Binds the stub to the given reference; every remote call on this instance goes through it.
     */
    public Broadcaster_Stub(RemoteRef remoteref)
    {
        super(remoteref);
    }

    /**
     * Sends the callback to the server for registration: the reflective path wraps it in a
     * one-element argument array with this method's own long value, and the old path marshals it
     * under operation index 0.
     */
    public void addCallback(ICallback icallback)
        throws RemoteException
    {
        try
        {
            // useNewInvoke is fixed by the static initializer, so every instance in the JVM takes
            // the same branch for every method.
            if(useNewInvoke)
            {
                ref.invoke(this, addCallbackMethod, new Object[] {
                    icallback
                }, -7801672967894142160L);
                return;
            }
            // In the old protocol, index 0 selects the addCallback entry of operations and
            // interfaceHash names the whole interface, so this index must stay aligned with the
            // table order.
            RemoteCall remotecall = ref.newCall(this, operations, 0, interfaceHash);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(icallback);
            }
            catch(IOException ioexception)
            {
                // A write failure becomes MarshalException, a RemoteException subtype, so it
                // leaves through the RemoteException catch below without further wrapping.
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            // No result is read here, so done can follow invoke directly to release the call.
            ref.done(remotecall);
        }
        catch(RuntimeException runtimeexception)
        {
            // The runtime and remote catches sit before the general Exception catch, so only
            // undeclared checked exceptions reach the wrapping step.
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            // UnexpectedException is itself a RemoteException, which keeps the throws clause to
            // RemoteException alone while still carrying the original cause.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Ships one object to the server for broadcasting, using index 1 in the old path; in that path
     * an object that cannot be serialized fails in writeObject and reaches the caller as
     * MarshalException.
     */
    public void broadcast(Object obj)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, broadcastMethod, new Object[] {
                    obj
                }, 7640502032871264424L);
                return;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 1, interfaceHash);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(obj);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Resolves a class by name for the static initializer; a missing class becomes
     * NoClassDefFoundError, an Error the initializer does not catch, so class initialization fails
     * instead of leaving null Method fields.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Follows the same steps as addCallback but uses operation index 2 and its own long value.
     */
    public void deleteCallback(ICallback icallback)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, deleteCallbackMethod, new Object[] {
                    icallback
                }, -8875413421901486825L);
                return;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 2, interfaceHash);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(icallback);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Fetches the server's debug mask as a primitive long, with no arguments sent.
     */
    public long getDebugMask()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, getDebugMaskMethod, null, 8849352037696247445L);
                // The reflective path returns the result boxed, so it is cast to Long and unboxed.
                return ((Long)obj).longValue();
            }
            RemoteCall remotecall = ref.newCall(this, operations, 3, interfaceHash);
            // The call must be sent before the input stream is read, because the result exists
            // only after invoke returns.
            ref.invoke(remotecall);
            long mask;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The old path reads the result with readLong as a primitive, not with readObject
                // as the object-returning methods do.
                mask = objectinput.readLong();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                // done runs in finally, so the call is released even when reading the result
                // fails.
                ref.done(remotecall);
            }
            return mask;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the dispatcher proxy the server reports, through operation index 4; a result of
     * another type ends in ClassCastException, which passes through as a RuntimeException.
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, getDispatcherProxyMethod, null, -3526102183012482597L);
                return (IRemoteEventDispatcherProxy)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 4, interfaceHash);
            ref.invoke(remotecall);
            Object result;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                result = (IRemoteEventDispatcherProxy)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                // A class that cannot be found on this side while reading the result is reported
                // as UnmarshalException, just as a stream failure is.
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return (IRemoteEventDispatcherProxy)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Reads the service id through operation index 5; a null result passes through both casts
     * unchanged.
     */
    public String getId()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, getIdMethod, null, -2624672516422252640L);
                return (String)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 5, interfaceHash);
            ref.invoke(remotecall);
            Object result;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                result = (String)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return (String)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Retrieves the service's public Properties through operation index 6, read back as a single
     * serialized object.
     */
    public Properties getPublicProperties()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object obj = ref.invoke(this, getPublicPropertiesMethod, null, -895610104235844413L);
                return (Properties)obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 6, interfaceHash);
            ref.invoke(remotecall);
            Object result;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                result = (Properties)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
            return (Properties)result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Forwards a named method call with a session id, parameter types and arguments, using
     * operation index 7. Unlike the other methods it has no catch wrapper and declares Exception,
     * so whatever ref.invoke or the stream handling throws reaches the caller unchanged.
     */
    public Object invokeMethodWithSessionID(String sessionId, String methodName, Class parameterTypes[], Object args[])
        throws Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, invokeMethodWithSessionIdMethod, new Object[] {
                sessionId, methodName, parameterTypes, args
            }, -5933103129758240849L);
            return obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 7, interfaceHash);
        try
        {
            // The four values are written in the parameter order of the index 7 signature, so the
            // sequence of these writes must not change.
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(sessionId);
            objectoutput.writeObject(methodName);
            objectoutput.writeObject(parameterTypes);
            objectoutput.writeObject(args);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // The result is read as a plain Object with no cast, because its type depends on the
            // method named by methodName.
            result = objectinput.readObject();
        }
        catch(IOException ioexception)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return result;
    }

    /**
     * A round trip with no arguments and no result, under index 8; a normal return shows only that
     * the call reached the server and came back.
     */
    public void ping()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, pingMethod, null, 5866401369815527589L);
                return;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 8, interfaceHash);
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a new debug mask: the reflective path boxes it into a Long for the Object[] argument
     * array, while the old path writes the raw long with writeLong under index 9.
     */
    public void setDebugMask(long mask)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, setDebugMaskMethod, new Object[] {
                    new Long(mask)
                }, 3510392732511309700L);
                return;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 9, interfaceHash);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeLong(mask);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Fixes the serial form of the stub; a stub written by one side and read by the other must
     * carry the same value, or deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Set by the static initializer: true once the RemoteRef probe and all Method lookups succeed,
     * false if any of them throws NoSuchMethodException.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects for the reflective path, each looked up on the interface that declares it;
     * they are used only while useNewInvoke is true.
     */
    private static Method addCallbackMethod;
    private static Method broadcastMethod;
    private static Method deleteCallbackMethod;
    private static Method getDebugMaskMethod;
    private static Method getDispatcherProxyMethod;
    private static Method getIdMethod;
    private static Method getPublicPropertiesMethod;
    private static Method invokeMethodWithSessionIdMethod;
    private static Method pingMethod;
    private static Method setDebugMaskMethod;
    /**
     * Class caches filled on first need by the static initializer; each type is loaded once
     * through loadClass and reused by later lookups that need the same type.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class broadcasterClass;
    static Class callbackClass;
    static Class objectClass;
    static Class remoteServiceClass;
    static Class sessionIdInvokerClass;
    static Class stringClass;
    static Class classArrayClass;
    /**
     * Signature table for the old protocol, where the array position is the index passed to
     * newCall; for example, index 3 is getDebugMask, so entries and the indices in the call
     * methods must change together.
     */
    private static final Operation operations[] = {
        new Operation("void addCallback(com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback)"), new Operation("void broadcast(java.lang.Object)"), new Operation("void deleteCallback(com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback)"), new Operation("long getDebugMask()"), new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"), new Operation("java.lang.String getId()"), new Operation("java.util.Properties getPublicProperties()"), new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"), new Operation("void ping()"), new Operation("void setDebugMask(long)")
    };
    /**
     * Identifies the whole interface in old-protocol calls and is passed unchanged with every
     * newCall.
     */
    private static final long interfaceHash = -6493535550872200799L;

    /**
     * Runs once when the class loads, before any call method. It probes RemoteRef for the
     * four-argument invoke, then looks up each remote method on the type that declares it:
     * IBroadcaster for the callback and broadcast methods, ISessionIDInvoker for
     * invokeMethodWithSessionID, and IRemoteService for the rest.
     */
    static 
    {
        try
        {
            // Local copies of the cached classes; each owner and its parameter types feed one
            // getMethod lookup.
            Class remoteRefType;
            Class remoteType;
            Class methodType;
            Class objectArrayType;
            Class addCallbackOwner;
            Class addCallbackParam;
            Class broadcastOwner;
            Class broadcastParam;
            Class deleteCallbackOwner;
            Class deleteCallbackParam;
            Class getDebugMaskOwner;
            Class getDispatcherProxyOwner;
            Class getIdOwner;
            Class getPublicPropertiesOwner;
            Class invokerOwner;
            Class sessionIdParam;
            Class methodNameParam;
            Class parameterTypesParam;
            Class argsParam;
            Class pingOwner;
            Class setDebugMaskOwner;
            // Each if-else either reuses a cached Class or loads and caches it, so types needed
            // several times, such as IRemoteService, are loaded only once.
            if(remoteRefClass != null)
            {
                remoteRefType = remoteRefClass;
            } else
            {
                remoteRefType = remoteRefClass = loadClass("java.rmi.server.RemoteRef");
            }
            if(remoteClass != null)
            {
                remoteType = remoteClass;
            } else
            {
                remoteType = remoteClass = loadClass("java.rmi.Remote");
            }
            if(methodClass != null)
            {
                methodType = methodClass;
            } else
            {
                methodType = methodClass = loadClass("java.lang.reflect.Method");
            }
            if(objectArrayClass != null)
            {
                objectArrayType = objectArrayClass;
            } else
            {
                // Array classes are named in JVM descriptor form, so this name loads Object[].
                objectArrayType = objectArrayClass = loadClass("[Ljava.lang.Object;");
            }
            // Probe for RemoteRef.invoke(Remote, Method, Object[], long); without it the old call protocol is used
            remoteRefType.getMethod("invoke", new Class[] {
                remoteType, methodType, objectArrayType, Long.TYPE
            });
            // Reached only when the probe finds the method; it is set before the Method lookups,
            // so a NoSuchMethodException from any later lookup still turns it back to false.
            useNewInvoke = true;
            if(broadcasterClass != null)
            {
                addCallbackOwner = broadcasterClass;
            } else
            {
                addCallbackOwner = broadcasterClass = loadClass("com.lordevik.tt.genSrv.Services.Broadcaster.IBroadcaster");
            }
            if(callbackClass != null)
            {
                addCallbackParam = callbackClass;
            } else
            {
                addCallbackParam = callbackClass = loadClass("com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback");
            }
            addCallbackMethod = addCallbackOwner.getMethod("addCallback", new Class[] {
                addCallbackParam
            });
            if(broadcasterClass != null)
            {
                broadcastOwner = broadcasterClass;
            } else
            {
                broadcastOwner = broadcasterClass = loadClass("com.lordevik.tt.genSrv.Services.Broadcaster.IBroadcaster");
            }
            if(objectClass != null)
            {
                broadcastParam = objectClass;
            } else
            {
                broadcastParam = objectClass = loadClass("java.lang.Object");
            }
            broadcastMethod = broadcastOwner.getMethod("broadcast", new Class[] {
                broadcastParam
            });
            if(broadcasterClass != null)
            {
                deleteCallbackOwner = broadcasterClass;
            } else
            {
                deleteCallbackOwner = broadcasterClass = loadClass("com.lordevik.tt.genSrv.Services.Broadcaster.IBroadcaster");
            }
            if(callbackClass != null)
            {
                deleteCallbackParam = callbackClass;
            } else
            {
                deleteCallbackParam = callbackClass = loadClass("com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback");
            }
            deleteCallbackMethod = deleteCallbackOwner.getMethod("deleteCallback", new Class[] {
                deleteCallbackParam
            });
            if(remoteServiceClass != null)
            {
                getDebugMaskOwner = remoteServiceClass;
            } else
            {
                getDebugMaskOwner = remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            }
            // Methods with no parameters are looked up with an empty Class array.
            getDebugMaskMethod = getDebugMaskOwner.getMethod("getDebugMask", new Class[0]);
            if(remoteServiceClass != null)
            {
                getDispatcherProxyOwner = remoteServiceClass;
            } else
            {
                getDispatcherProxyOwner = remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            }
            getDispatcherProxyMethod = getDispatcherProxyOwner.getMethod("getDispatcherProxy", new Class[0]);
            if(remoteServiceClass != null)
            {
                getIdOwner = remoteServiceClass;
            } else
            {
                getIdOwner = remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            }
            getIdMethod = getIdOwner.getMethod("getId", new Class[0]);
            if(remoteServiceClass != null)
            {
                getPublicPropertiesOwner = remoteServiceClass;
            } else
            {
                getPublicPropertiesOwner = remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            }
            getPublicPropertiesMethod = getPublicPropertiesOwner.getMethod("getPublicProperties", new Class[0]);
            if(sessionIdInvokerClass != null)
            {
                invokerOwner = sessionIdInvokerClass;
            } else
            {
                invokerOwner = sessionIdInvokerClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker");
            }
            if(stringClass != null)
            {
                sessionIdParam = stringClass;
            } else
            {
                sessionIdParam = stringClass = loadClass("java.lang.String");
            }
            if(stringClass != null)
            {
                methodNameParam = stringClass;
            } else
            {
                methodNameParam = stringClass = loadClass("java.lang.String");
            }
            if(classArrayClass != null)
            {
                parameterTypesParam = classArrayClass;
            } else
            {
                parameterTypesParam = classArrayClass = loadClass("[Ljava.lang.Class;");
            }
            if(objectArrayClass != null)
            {
                argsParam = objectArrayClass;
            } else
            {
                argsParam = objectArrayClass = loadClass("[Ljava.lang.Object;");
            }
            invokeMethodWithSessionIdMethod = invokerOwner.getMethod("invokeMethodWithSessionID", new Class[] {
                sessionIdParam, methodNameParam, parameterTypesParam, argsParam
            });
            if(remoteServiceClass != null)
            {
                pingOwner = remoteServiceClass;
            } else
            {
                pingOwner = remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            }
            pingMethod = pingOwner.getMethod("ping", new Class[0]);
            if(remoteServiceClass != null)
            {
                setDebugMaskOwner = remoteServiceClass;
            } else
            {
                setDebugMaskOwner = remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            }
            // Long.TYPE is the primitive long class, matching setDebugMask(long) rather than a
            // Long parameter.
            setDebugMaskMethod = setDebugMaskOwner.getMethod("setDebugMask", new Class[] {
                Long.TYPE
            });
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // A missing method, in the probe or in any later lookup, switches every stub to the
            // old newCall protocol; Method fields set before the failure remain but go unused.
            useNewInvoke = false;
        }
    }
}
