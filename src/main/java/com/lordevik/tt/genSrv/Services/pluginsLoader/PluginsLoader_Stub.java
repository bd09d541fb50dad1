/*
 * Client-side RMI stub that forwards seven remote operations (the IRemoteService calls plus
 * invokeMethodWithSessionID from ISessionIDInvoker) to a server object through the inherited
 * RemoteRef. A static block checks once whether RemoteRef offers the Method-based invoke and sets
 * useNewInvoke. When it is set, every method passes the cached Method, an argument array and a
 * per-method hash to ref.invoke. Otherwise each method uses the older call protocol: newCall with
 * an index into operations, writing arguments, ref.invoke(call), reading the result, and then
 * ref.done. The methods rethrow runtime and remote exceptions unchanged and wrap other checked
 * exceptions in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.pluginsLoader;

/**
 * RMI client stub for PluginsLoader
 */

public final class	PluginsLoader_Stub
	extends
		java.rmi.server.RemoteStub
	implements
		com.lordevik.tt.genSrv.Services.pluginsLoader.IPluginsLoader,
		java.rmi.Remote,
		com.lordevik.tt.genSrv.ServiceManager.IRemoteService
{
	/**
	 * Only the older protocol uses this table, and the position of each entry is the operation
	 * number given to newCall. For example, getId passes 2 because "java.lang.String getId()" is
	 * the third entry, so reordering or inserting entries would make calls run the wrong server
	 * operation.
	 */
	private	static	final	java.rmi.server.Operation[]	operations	=
	{
		new java.rmi.server.Operation("long getDebugMask()"),
		new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
		new java.rmi.server.Operation("java.lang.String getId()"),
		new java.rmi.server.Operation("java.util.Properties getPublicProperties()"),
		new java.rmi.server.Operation("java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
		new java.rmi.server.Operation("void ping()"),
		new java.rmi.server.Operation("void setDebugMask(long)"),
	};
	
	/**
	 * Passed as the last argument of every newCall on the older protocol path, together with the
	 * operation index.
	 */
	private	static	final	long	interfaceHash	= 4004018711004967250L;
	private	static	final	long	serialVersionUID	= 2;
	
	/**
	 * These cached reflective methods are filled in only by the static block; when useNewInvoke
	 * ends up false they are not read.
	 */
	private	static	java.lang.reflect.Method	getDebugMaskMethod;
	private	static	java.lang.reflect.Method	getDispatcherProxyMethod;
	private	static	java.lang.reflect.Method	getIdMethod;
	private	static	java.lang.reflect.Method	getPublicPropertiesMethod;
	private	static	java.lang.reflect.Method	invokeMethodWithSessionIDMethod;
	private	static	java.lang.reflect.Method	pingMethod;
	private	static	java.lang.reflect.Method	setDebugMaskMethod;
	
	private	static	boolean	useNewInvoke;
	
	static
	{
		// The probe asks for invoke(Remote, Method, Object[], long); if RemoteRef lacks that
		// overload, getMethod throws NoSuchMethodException and control jumps straight to the
		// catch.
		try
		{
			// Use the Method-based RemoteRef.invoke when the runtime provides it
			java.rmi.server.RemoteRef.class.getMethod
			(
				"invoke",
				new java.lang.Class[]
				{
					java.rmi.Remote.class, java.lang.reflect.Method.class,
					java.lang.Object[].class, Long.TYPE,
				}
			);
			
			// Set before the lookups below, so a failure in any later getMethod still reaches the
			// catch and turns the flag back to false, and all methods then use the older protocol.
			useNewInvoke	= true;
			
			getDebugMaskMethod	=
				com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod
				(
					"getDebugMask",
					new java.lang.Class[]{}
				);
			
			getDispatcherProxyMethod	=
				com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod
				(
					"getDispatcherProxy",
					new java.lang.Class[]{}
				);
			
			getIdMethod	=
				com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod
				(
					"getId",
					new java.lang.Class[]{}
				);
			
			getPublicPropertiesMethod	=
				com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod
				(
					"getPublicProperties",
					new java.lang.Class[]{}
				);
			
			// Unlike the other lookups, this one resolves the method on ISessionIDInvoker, with
			// four parameter types that must match that interface exactly.
			invokeMethodWithSessionIDMethod	=
				com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker.class.getMethod
				(
					"invokeMethodWithSessionID",
					new java.lang.Class[]
					{
						java.lang.String.class, java.lang.String.class,
						java.lang.Class[].class, java.lang.Object[].class,
					}
				);
			
			pingMethod	=
				com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod
				(
					"ping",
					new java.lang.Class[]{}
				);
			
			// Long.TYPE is the primitive long class, which matches a setDebugMask(long)
			// declaration; Long.class would not match it.
			setDebugMaskMethod	=
				com.lordevik.tt.genSrv.ServiceManager.IRemoteService.class.getMethod
				(
					"setDebugMask",
					new java.lang.Class[]{Long.TYPE}
				);
		}
		catch
			(java.lang.NoSuchMethodException _ex)
		{
			useNewInvoke	= false;
		}
	}
	
	/** Creates a new instance of PluginsLoader_Stub */
	public	PluginsLoader_Stub()
	{
		super();
	}
	
	/** Creates a new instance of PluginsLoader_Stub */
	public	PluginsLoader_Stub
	(
		final	java.rmi.server.RemoteRef									ref
	)
	{
		// Wraps the given remote reference, which every method below uses through the inherited
		// ref field.
		super(ref);
	}
	
	public	long	getDebugMask()
		throws
			java.rmi.RemoteException
	{
		try
		{
			if	(useNewInvoke)
			{
				// The Method-based invoke returns the primitive result boxed as a Long, so it is
				// unboxed here; the long constant is the hash that identifies this method in the
				// call, and each method passes its own.
				return(((java.lang.Long)ref.invoke(this, getDebugMaskMethod, null, 8849352037696247445L))).longValue();
			}
			else
			{
				// Index 0 selects "long getDebugMask()" in operations.
				final	java.rmi.server.RemoteCall	call	= ref.newCall(this, operations, 0, interfaceHash);
				
				ref.invoke(call);
				
				try
				{
					java.io.ObjectInput			in		= call.getInputStream();
					// The result arrives as a raw long on the stream, so it is read with readLong
					// rather than readObject.
					long	result	= in.readLong();
					
					return(result);
				}
				catch
					(java.io.IOException _ex)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", _ex);
				}
				finally
				{
					// Runs whether reading succeeds or fails, so the call is always released once
					// ref.invoke(call) has returned.
					ref.done(call);
				}
			}
		}
		catch
			(java.lang.RuntimeException _ex)
		{
			throw	_ex;
		}
		catch
			(java.rmi.RemoteException _ex)
		{
			throw	_ex;
		}
		catch
			(java.lang.Exception _ex)
		{
			throw new java.rmi.UnexpectedException("undeclared checked exception", _ex);
		}
	}
	
	public	com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy	getDispatcherProxy()
		throws
			java.rmi.RemoteException
	{
		try
		{
			if	(useNewInvoke)
			{
				// If the server returns an object of another type, the cast throws
				// ClassCastException, which the RuntimeException catch passes on unchanged.
				return((com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy)(ref.invoke(this, getDispatcherProxyMethod, null, -3526102183012482597L)));
			}
			else
			{
				final	java.rmi.server.RemoteCall	call	= ref.newCall(this, operations, 1, interfaceHash);
				
				ref.invoke(call);
				
				try
				{
					java.io.ObjectInput			in		= call.getInputStream();
					// readObject throws ClassNotFoundException when the returned class cannot be
					// loaded locally, and that is reported as an UnmarshalException below.
					com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy	result	= (com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy)in.readObject();
					
					return(result);
				}
				catch
					(java.io.IOException _ex)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", _ex);
				}
				catch
					(java.lang.ClassNotFoundException _ex)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", _ex);
				}
				finally
				{
					ref.done(call);
				}
			}
		}
		catch
			(java.lang.RuntimeException _ex)
		{
			throw	_ex;
		}
		catch
			(java.rmi.RemoteException _ex)
		{
			throw	_ex;
		}
		catch
			(java.lang.Exception _ex)
		{
			throw new java.rmi.UnexpectedException("undeclared checked exception", _ex);
		}
	}
	
	public	java.lang.String	getId()
		throws
			java.rmi.RemoteException
	{
		try
		{
			if	(useNewInvoke)
			{
				return((java.lang.String)(ref.invoke(this, getIdMethod, null, -2624672516422252640L)));
			}
			else
			{
				// Index 2 selects "java.lang.String getId()".
				final	java.rmi.server.RemoteCall	call	= ref.newCall(this, operations, 2, interfaceHash);
				
				ref.invoke(call);
				
				try
				{
					java.io.ObjectInput			in		= call.getInputStream();
					java.lang.String	result	= (java.lang.String)in.readObject();
					
					return(result);
				}
				catch
					(java.io.IOException _ex)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", _ex);
				}
				catch
					(java.lang.ClassNotFoundException _ex)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", _ex);
				}
				finally
				{
					ref.done(call);
				}
			}
		}
		catch
			(java.lang.RuntimeException _ex)
		{
			throw	_ex;
		}
		catch
			(java.rmi.RemoteException _ex)
		{
			throw	_ex;
		}
		catch
			(java.lang.Exception _ex)
		{
			throw new java.rmi.UnexpectedException("undeclared checked exception", _ex);
		}
	}
	
	public	java.util.Properties	getPublicProperties()
		throws
			java.rmi.RemoteException
	{
		try
		{
			if	(useNewInvoke)
			{
				return((java.util.Properties)(ref.invoke(this, getPublicPropertiesMethod, null, -895610104235844413L)));
			}
			else
			{
				// Index 3 selects "java.util.Properties getPublicProperties()".
				final	java.rmi.server.RemoteCall	call	= ref.newCall(this, operations, 3, interfaceHash);
				
				ref.invoke(call);
				
				try
				{
					java.io.ObjectInput			in		= call.getInputStream();
					java.util.Properties	result	= (java.util.Properties)in.readObject();
					
					return(result);
				}
				catch
					(java.io.IOException _ex)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", _ex);
				}
				catch
					(java.lang.ClassNotFoundException _ex)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling return", _ex);
				}
				finally
				{
					ref.done(call);
				}
			}
		}
		catch
			(java.lang.RuntimeException _ex)
		{
			throw	_ex;
		}
		catch
			(java.rmi.RemoteException _ex)
		{
			throw	_ex;
		}
		catch
			(java.lang.Exception _ex)
		{
			throw new java.rmi.UnexpectedException("undeclared checked exception", _ex);
		}
	}
	
	/**
	 * Because this method declares Exception, it has no wrapping catch blocks, and whatever
	 * ref.invoke or the stream calls throw reaches the caller as is.
	 */
	public	java.lang.Object	invokeMethodWithSessionID
	(
		final	java.lang.String									sessionID,
		final	java.lang.String									name,
		final	java.lang.Class[]									paramTypes,
		final	java.lang.Object[]									args
	)
		throws
			java.rmi.RemoteException,
			java.lang.Exception
	{
		if	(useNewInvoke)
		{
			// The four arguments are packed in declared order, which must match the parameter
			// types used in the lookup of invokeMethodWithSessionIDMethod.
			return
				(
					ref.invoke
					(
						this,
						invokeMethodWithSessionIDMethod,
						new java.lang.Object[]
						{
							sessionID,
							name,
							paramTypes,
							args
						},
						-5933103129758240849L
					)
				);
		}
		else
		{
			final	java.rmi.server.RemoteCall	call	= ref.newCall(this, operations, 4, interfaceHash);
			
			try
			{
				// The arguments are written in the same order as the signature of operation 4,
				// because the receiving side reads them positionally. Null values are written as
				// null references.
				java.io.ObjectOutput	out	= call.getOutputStream();
				out.writeObject(sessionID);
				out.writeObject(name);
				out.writeObject(paramTypes);
				out.writeObject(args);
			}
			catch
				(java.io.IOException _ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", _ex);
			}
			
			ref.invoke(call);
			
			try
			{
				java.io.ObjectInput			in		= call.getInputStream();
				java.lang.Object	result	= in.readObject();
				
				return(result);
			}
			catch
				(java.io.IOException _ex)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", _ex);
			}
			catch
				(java.lang.ClassNotFoundException _ex)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", _ex);
			}
			finally
			{
				ref.done(call);
			}
		}
	}
	
	public	void	ping()
		throws
			java.rmi.RemoteException
	{
		try
		{
			if	(useNewInvoke)
			{
				// ping has no result, so the value returned by invoke is ignored.
				ref.invoke(this, pingMethod, null, 5866401369815527589L);
			}
			else
			{
				final	java.rmi.server.RemoteCall	call	= ref.newCall(this, operations, 5, interfaceHash);
				
				// With no return value to read, done is called straight after the call completes.
				ref.invoke(call);
				
				ref.done(call);
			}
		}
		catch
			(java.lang.RuntimeException _ex)
		{
			throw	_ex;
		}
		catch
			(java.rmi.RemoteException _ex)
		{
			throw	_ex;
		}
		catch
			(java.lang.Exception _ex)
		{
			throw new java.rmi.UnexpectedException("undeclared checked exception", _ex);
		}
	}
	
	public	void	setDebugMask
	(
		final	long												mask
	)
		throws
			java.rmi.RemoteException
	{
		try
		{
			if	(useNewInvoke)
			{
				// invoke takes an Object array, so the primitive mask is boxed; for example, a
				// mask of 5 is sent as Long(5).
				ref.invoke
				(
					this,
					setDebugMaskMethod,
					new java.lang.Object[]{new java.lang.Long(mask)},
					3510392732511309700L
				);
			}
			else
			{
				final	java.rmi.server.RemoteCall	call	= ref.newCall(this, operations, 6, interfaceHash);
				
				try
				{
					java.io.ObjectOutput	out	= call.getOutputStream();
					// The older protocol writes the mask as a raw long, which mirrors how
					// getDebugMask reads its result with readLong.
					out.writeLong(mask);
				}
				catch
					(java.io.IOException _ex)
				{
					throw new java.rmi.MarshalException("error marshalling arguments", _ex);
				}
				
				ref.invoke(call);
				
				ref.done(call);
			}
		}
		catch
			(java.lang.RuntimeException _ex)
		{
			throw	_ex;
		}
		catch
			(java.rmi.RemoteException _ex)
		{
			throw	_ex;
		}
		catch
			(java.lang.Exception _ex)
		{
			throw new java.rmi.UnexpectedException("undeclared checked exception", _ex);
		}
	}
	
	static	java.lang.Class	remoteRefClass;
	static	java.lang.Class	remoteClass;
	static	java.lang.Class	methodClass;
	static	java.lang.Class	objectArrayClass;
	static	java.lang.Class	iRemoteServiceClass;
	static	java.lang.Class	sessionIDInvokerClass;
	static	java.lang.Class	stringClass;
	static	java.lang.Class	classArrayClass;
	
	/**
	 * Resolves a class by name with Class.forName. A ClassNotFoundException is turned into
	 * NoClassDefFoundError with the same message, so callers face an Error instead of a checked
	 * exception.
	 */
	static	java.lang.Class	loadClass
	(
		final	java.lang.String	name
	)
	{
		try
		{
			return(java.lang.Class.forName(name));
		}
		catch
			(java.lang.ClassNotFoundException _ex)
		{
			throw new java.lang.NoClassDefFoundError(_ex.getMessage());
		}
	}
}
