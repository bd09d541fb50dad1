/*
 * Client-side RMI stub that forwards the gateway's remote calls (debug mask, dispatcher proxy, id,
 * public properties, session-id invocation and ping) to a remote object through the inherited
 * RemoteRef `ref`. The static initializer checks whether RemoteRef offers the reflective
 * `invoke(Remote, Method, Object[], long)` and, if so, resolves one Method object per operation
 * and sets the shared `useNewInvoke` flag. Each method then takes one of two paths. It either
 * calls `ref.invoke` with its Method and a per-method long hash, or it uses the older sequence:
 * `newCall` with its index into `operations` and `interfaceHash`, write the arguments, `invoke`,
 * read the result, and `done` in a finally block. Every method except `invokeMethodWithSessionID`
 * passes RuntimeException and RemoteException through and wraps any other checked exception in
 * UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker;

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
import java.util.Properties;

/**
 * RMI stub of the gateway service.
 * Once instantiated provides the functionality defined in the remote interface {@link IRemoteService}.
 */

public final class GatewayService_Stub
	extends RemoteStub
	implements IGatewayService, Remote, IRemoteService{

    /** The operations of the remote interface. */ 
    private static final Operation[] operations = {    		
        new Operation("long getDebugMask()"),
        new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
        new Operation("java.lang.String getId()"),
        new Operation("java.util.Properties getPublicProperties()"),
        new Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, " +
        	"java.lang.String, java.lang.Class[], java.lang.Object[])"),
        new Operation("void ping()"),
        new Operation("void setDebugMask(long)")
    };
    
    /** Interface Hash. */
    private static final long interfaceHash = 4004018711004967250L;

    /** serial version UID. */
    private static final long serialVersionUID = 2L;    

    /** Flag indicating if the reflective invoke method is available. */
    private static boolean useNewInvoke;

    /** The method to be used with the invoke call for the method <code>getDebugMask</code>. */
    private static Method getDebugMaskMethod;

    /** The method to be used with the invoke call for the method <code>getDispatcherProxy</code>. */
    private static Method getDispatcherProxyMethod;

    /** The method to be used with the invoke call for the method <code>getId</code>. */
    private static Method getIdMethod;

    /** The method to be used with the invoke call for the method <code>getPublicProperties</code>. */
    private static Method getPublicPropertiesMethod;

    /** The method to be used with the invoke call for the method <code>invokeMethodWithSessionID</code>. */
    private static Method invokeMethodWithSessionIDMethod;

    /** The method to be used with the invoke call for the method <code>ping</code>. */
    private static Method pingMethod;

    /** The method to be used with the invoke call for the method <code>setDebugMask</code>. */
    private static Method setDebugMaskMethod;    
    
    /**
     * check for availablility of new invoke mechanism
     */    
    static{
    
    
        // These locals hold the Class objects needed to build lookup signatures. Each one is taken
        // from a class literal, with `loadClass` by name as the fallback if evaluating the literal
        // throws.
        Class remoteRefClass = null;
        Class remoteClass = null;
        Class methodClass = null;
        Class objectArrayClass = null;
        /** A class instance for IRemoteService. */
        Class remoteServiceClass = null;
        Class sessionIdInvokerClass = null;
        Class stringClass = null;
        Class classArrayClass = null;
        
        // `ok` is cleared only when a `getMethod` lookup throws NoSuchMethodException. The finally
        // block copies it into `useNewInvoke`, so the flag ends false if any lookup fails,
        // including one after the flag was first set to true.
        boolean ok = true;
        try {
            try{
                remoteRefClass = java.rmi.server.RemoteRef.class;
            }catch(Throwable t){
                remoteRefClass = loadClass("java.rmi.server.RemoteRef");
            }            
            try{
                remoteClass = java.rmi.Remote.class;
            }catch(Throwable t){
                remoteClass = loadClass("java.rmi.Remote");
            }            
            try{
                methodClass = java.lang.reflect.Method.class;
            }catch(Throwable t){
                methodClass = loadClass("java.lang.reflect.Method");
            }            
            try{
                objectArrayClass = Object[].class;
            }catch(Throwable t){
                objectArrayClass = loadClass("[Ljava.lang.Object;");
            }
            try{
                classArrayClass = Class[].class;
            }catch(Throwable t){
                classArrayClass = loadClass("[Ljava.lang.Class;");
            }                        
            // This probes RemoteRef for `invoke(Remote, Method, Object[], long)`. If it is absent,
            // control jumps straight to the catch, the Method fields stay null, and every call
            // takes the operation-index path.
            remoteRefClass.getMethod("invoke",                
                new Class[] { remoteClass, methodClass, objectArrayClass, long.class });
            useNewInvoke = true;
            try{
                remoteServiceClass = IRemoteService.class;
            }catch (Throwable t){
                remoteServiceClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.IRemoteService");
            }                        
        
			// The Method objects are looked up on IRemoteService, not on this class, and each is
			// later passed to `ref.invoke` together with its own long hash.
			getDebugMaskMethod = remoteServiceClass.getMethod("getDebugMask",
				new Class[] {});

			getDispatcherProxyMethod =
				remoteServiceClass.getMethod(
	                "getDispatcherProxy",
	                new Class[] {
	                });

            getIdMethod = remoteServiceClass.getMethod("getId",
                new Class[] {});

            getPublicPropertiesMethod = remoteServiceClass.getMethod("getPublicProperties",
                new Class[] {});
            
            try{
                sessionIdInvokerClass = ISessionIDInvoker.class;
            }catch (Throwable t){
                sessionIdInvokerClass = loadClass("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker");
            }            
            
            try{
                stringClass = String.class;
            }catch(Throwable t){
                stringClass = loadClass("java.lang.String");
            }
            // The session invoker method is resolved on ISessionIDInvoker with parameters (String,
            // String, Class[], Object[]), the same signature as entry 4 of `operations`.
            invokeMethodWithSessionIDMethod = sessionIdInvokerClass.getMethod("invokeMethodWithSessionID",
                new Class[] {stringClass, stringClass, 
                classArrayClass , objectArrayClass});

            pingMethod = remoteServiceClass.getMethod("ping",
                new Class[] {});

            // `Long.TYPE` is the primitive long, so this matches `setDebugMask(long)` and not an
            // overload taking a boxed Long.
            setDebugMaskMethod =
                remoteServiceClass.getMethod(
                    "setDebugMask",
                    new Class[] { Long.TYPE});
                    
        } catch (NoSuchMethodException nsme) {
            ok = false;
        } finally {
            // This assignment is the one that persists, so the flag is true only when every lookup
            // in the try block succeeded.
            useNewInvoke = ok;
        }
    }
    
    
    /**
     * 
     */
    public GatewayService_Stub(){
        // RemoteStub's no-arg constructor leaves `ref` unset; RMI uses this form when
        // deserializing a stub, and deserialization restores the reference.
        super();
        return;
    }
    
    /**
     * 
     * @param ref :the remote ref
     */
    public GatewayService_Stub(RemoteRef ref) {
        // The given RemoteRef becomes `ref`, through which every method below sends its call.
        super(ref);
        return;
    }           
    
    /** 
     * helper method implementing 'Class.forName'.
     * @param className the name of the target class
     * @return the Class instance
     */
    private static Class loadClass(final String className) { 
        // A checked ClassNotFoundException is turned into a NoClassDefFoundError, so the static
        // initializer, which cannot throw checked exceptions, fails with an Error instead.
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException cnfe){
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    
    /** 
     * @see IRemoteService#getDebugMask()
     * @return current debug-mask
     * @throws RemoteException -if a remote invocation error occurs.
     */    
    public long getDebugMask() throws RemoteException{
		// Both paths overwrite this 0L placeholder; any failure leaves through an exception before
		// the return.
		long result = 0L;
		try{
			if(useNewInvoke){
				// There are no arguments, so null is passed. The long is the hash paired with
				// `getDebugMaskMethod`, and the boxed Long reply is unboxed on the next line.
				final Object retVal = ref.invoke(this, getDebugMaskMethod,
					null, 8849352037696247445L);
				result = ((Long)retVal).longValue();
			}else{
				// Index 0 selects "long getDebugMask()" in `operations`.
				RemoteCall call =
					ref.newCall((RemoteObject) this, GatewayService_Stub.operations, 0, GatewayService_Stub.interfaceHash);			
				ref.invoke(call);
				try{
				    // The return is a primitive, so it is read with `readLong`, not `readObject`.
				    result = call.getInputStream().readLong();
				}catch(final IOException io){
				    throw new UnmarshalException("error unmarshalling return", io);
				}finally{
				    // `done` sits in a finally block so the call is released even when reading the
				    // reply fails.
				    ref.done(call);
				}
			}
		}catch(final RuntimeException runEx){
			// Runtime and remote exceptions are rethrown unchanged. Only other checked exceptions
			// reach the last catch and are wrapped, which keeps the method within its `throws
			// RemoteException` clause.
			throw runEx;
		}catch(final RemoteException remEx){
			throw remEx;
		}catch(final Exception unknownException){
			throw new UnexpectedException("undeclared checked exception", unknownException);
		}
		return result;
    }
    	

    /** 
     * Retrieves the dispatcher proxy, which allows for registration/de-registration
     * of listeners to the service.
     * @return the remote- eventdispatcher
     * @throws RemoteException -if a remote invocation error occurs.
	 * @see IRemoteService#getDispatcherProxy()
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy()
		throws RemoteException {
			
        // Index 1 selects the `getDispatcherProxy` entry in `operations`.
        final int dispatcherProxyIndex = 1;
		try{
			if(useNewInvoke){
				Object result = null;
				result = ref.invoke(
					this, getDispatcherProxyMethod,
					null, -3526102183012482597L);
				return (IRemoteEventDispatcherProxy) result;
			}else{
				final RemoteCall call = ref.newCall((RemoteObject) this,
	                GatewayService_Stub.operations,
					dispatcherProxyIndex,
					GatewayService_Stub.interfaceHash);
					
				ref.invoke(call);
				try{
					final ObjectInput in = call.getInputStream();
					// `readObject` can also throw ClassNotFoundException when the reply's class
					// cannot be resolved locally. Both that exception and IOException become
					// UnmarshalException.
					final Object result = in.readObject();
					return (IRemoteEventDispatcherProxy) result;
				}catch(final IOException e0){
					throw new UnmarshalException("error unmarshalling return", e0);
				}catch(final java.lang.ClassNotFoundException e){
					throw new UnmarshalException("error unmarshalling return", e);
				}finally{
					ref.done(call);
				}
			}
		}catch(final RuntimeException e){
			throw e;
		}catch(final RemoteException e){
			throw e;
		}catch(final Exception e){
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	

    /**
     * Returns the id.
     * @return String
	 * @throws RemoteException -if a remote invocation error occurs.
     */
    public String getId() throws RemoteException{
        // Index 2 selects "java.lang.String getId()" in `operations`.
        final int getIdIndex = 2;
        String result = null;
        try{
            if(useNewInvoke){
                final Object retVal = ref.invoke(this, getIdMethod,
                    null, -2624672516422252640L);
                result = (String) retVal;
            }else{
                RemoteCall call =
                    ref.newCall((RemoteObject) this, GatewayService_Stub.operations, getIdIndex, GatewayService_Stub.interfaceHash);			
                ref.invoke(call);
                try{
                    ObjectInput in = call.getInputStream();
                    Object result0 = in.readObject();
                    result = (String) result0;
                }catch(final IOException io){
                    throw new UnmarshalException("error unmarshalling return", io);
                }catch(final java.lang.ClassNotFoundException ex){
                    throw new UnmarshalException("error unmarshalling return", ex);
                }finally{
                    ref.done(call);
                }
            }
        }catch(final RuntimeException runEx){
            throw runEx;
        }catch(final RemoteException remEx){
            throw remEx;
        }catch(final Exception unknownException){
            throw new UnexpectedException("undeclared checked exception", unknownException);
        }
        return result;
    } //getId
    	
	/**
         * @return Properties
         * @throws RemoteException -if a remote invocation error occurs.
         */
        public Properties getPublicProperties() throws RemoteException{
            // Index 3 selects the `getPublicProperties` entry in `operations`.
            final int getPublicPropertiesIndex = 3;
            Properties result = null;
            try{
                if(useNewInvoke){
                    final Object retVal = ref.invoke(this, getPublicPropertiesMethod,
                        null, -895610104235844413L);
                    result = (Properties) retVal;
                }else{
                    final RemoteCall call =
                        ref.newCall((RemoteObject) this, GatewayService_Stub.operations, getPublicPropertiesIndex, GatewayService_Stub.interfaceHash);			
                    ref.invoke(call);
                    try{
                        final ObjectInput in = call.getInputStream();
                        final Object result0 = in.readObject();
                        result = (Properties) result0;
                    }catch(final IOException io){
                        throw new UnmarshalException("error unmarshalling return", io);
                    }catch(final java.lang.ClassNotFoundException ex){
                        throw new UnmarshalException("error unmarshalling return", ex);
                    }finally{
                        ref.done(call);
                    }
                }
            }catch(final RuntimeException runEx){
                throw runEx;
            }catch(final RemoteException remEx){
                throw remEx;
            }catch(final Exception unknownException){
                throw new UnexpectedException("undeclared checked exception", unknownException);
            }
            return result;
        } //getPublicProperties

	
    /** 
     * @see com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker#invokeMethodWithSessionID(String, String, Class[], Object[])
     * */
    public Object invokeMethodWithSessionID(
        final String sessDescriptor, 
        final String methodName ,
        final Class[] parameterTypes,
        final Object[] args) throws Exception, RemoteException {
            
        Object result = null;
        // No exception translation wraps this method. It declares `throws Exception`, so whatever
        // `ref.invoke` or the stream calls throw propagates as is.
        if(useNewInvoke){
            result = ref.invoke(this, invokeMethodWithSessionIDMethod,
                new Object[] {sessDescriptor, methodName, parameterTypes, args}, -5933103129758240849L);
            return result;
        }else{
            // Index 4 selects the `invokeMethodWithSessionID` entry in `operations`.
            final int invokeMethodWithSessionIDIndex = 4;
            RemoteCall call =
                ref.newCall((RemoteObject) this, GatewayService_Stub.operations, invokeMethodWithSessionIDIndex, GatewayService_Stub.interfaceHash);            
            try{
                // The arguments are written in their declared parameter order, the order the
                // call's four parameters are listed in `operations`.
                ObjectOutput out = call.getOutputStream();
                out.writeObject(sessDescriptor);
                out.writeObject(methodName);
                out.writeObject(parameterTypes);
                out.writeObject(args);
            }catch(final IOException ioEx){
                throw new MarshalException("error marshalling arguments", ioEx);
            }
                
            // The call is sent only after all four arguments are marshalled. A write failure
            // raises MarshalException before anything is invoked.
            ref.invoke(call);
            try{
                ObjectInput in = call.getInputStream();
                Object result0;
                result0 = in.readObject();
                result = result0;
            }catch(final IOException ioEx){
                throw new UnmarshalException("error unmarshalling return", ioEx);
            }catch(final java.lang.ClassNotFoundException ex){
                throw new UnmarshalException("error unmarshalling return", ex);
            }finally{
                ref.done(call);
            }
            return result;
        }
    } // invokeMethodWithSessionID
    
    /** 
     * @see IRemoteService#ping()
     */
    public void ping() throws RemoteException{
		// Index 5 selects "void ping()" in `operations`.
		final int pingIndex = 5;
		try{
			if(useNewInvoke){
				ref.invoke(this, pingMethod,
					null, 5866401369815527589L);
			}else{
				// Ping has no arguments and returns nothing, so `done` follows `invoke` without
				// touching either stream.
				RemoteCall call0 =
					ref.newCall((RemoteObject) this, GatewayService_Stub.operations, pingIndex, GatewayService_Stub.interfaceHash);			
				ref.invoke(call0);
				ref.done(call0);
			}
		}catch(final RuntimeException runEx){
			throw runEx;
		}catch(final RemoteException remEx){
			throw remEx;
		}catch(final Exception unknownException){
			throw new UnexpectedException("undeclared checked exception", unknownException);
		}
	} //ping
    	

    /**
     * @see IRemoteService#setDebugMask(long)
     */    
    public void setDebugMask(final long arg)
		throws RemoteException{
        // Index 6 selects "void setDebugMask(long)" in `operations`.
        final int setDebugMaskIndex = 6;
		try{
			if(useNewInvoke){
				// On the reflective path the argument travels boxed as a Long inside the Object
				// array.
				ref.invoke((RemoteObject) this,
					GatewayService_Stub.setDebugMaskMethod,
					new Object[] { new Long(arg)},
					3510392732511309700L);

			}else{
				final RemoteCall call =
					ref.newCall(
						(RemoteObject) this,
						GatewayService_Stub.operations,
						setDebugMaskIndex,
	                    GatewayService_Stub.interfaceHash);			
				try{
					final ObjectOutput out = call.getOutputStream();
					// On the older path the same value is written as a primitive with `writeLong`.
					out.writeLong(arg);
				}catch(final java.io.IOException e0){
					throw new MarshalException("error marshalling arguments", e0);
				}			
				ref.invoke(call);
				ref.done(call);
			}
		}catch(final RuntimeException runEx){
			throw runEx;
		}catch(final RemoteException remEx){
			throw remEx;
		}catch(final Exception unknownException){
			throw new UnexpectedException(
				"undeclared checked exception",
				unknownException);
		}
		return;
	}
	
}
