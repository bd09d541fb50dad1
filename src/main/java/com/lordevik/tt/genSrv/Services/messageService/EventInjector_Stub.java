/*
 * Client-side RMI proxy for IEventInjector that forwards seven remote methods to a remote object
 * through its RemoteRef. A static initializer decides once whether RemoteRef offers the reflective
 * invoke(Remote, Method, Object[], long). If it does, each call passes a cached Method and its
 * hash. Otherwise each call uses the older RemoteCall protocol, with an index into the operations
 * array and the interface hash. Every method except invokeMethodWithSessionID passes
 * RuntimeException and RemoteException through unchanged and wraps any other checked exception in
 * UnexpectedException.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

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

public final class EventInjector_Stub extends RemoteStub implements IEventInjector,Remote , IRemoteService {

	/**
	 * Operation signatures for the older protocol; the opnum passed to newCall indexes this array,
	 * so the order here must match the 0 to 6 used by the methods below.
	 */
	private static final Operation[] operations = new Operation[] {
			new Operation("long getDebugMask()"),
			new Operation("com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy getDispatcherProxy()"),
			new Operation("java.lang.String getId()"),
			new Operation("java.util.Properties getPublicProperties()"),
			new Operation(
					"java.lang.Object invokeMethodWithSessionID(java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
			new Operation("void ping()"),
			new Operation("void setDebugMask(long)") };

	/**
	 * True only when the probe in the static initializer found the reflective invoke; it picks the
	 * call path in every method.
	 */
	private static boolean useNewInvoke;

	/**
	 * Passed as the interface hash to every old-protocol newCall.
	 */
	private static final long interfaceHash = 4004018711004967250L;
	private static final long serialVersionUID = 2;

	/**
	 * Method objects read only by the reflective path; they are assigned only after the probe
	 * succeeds.
	 */
	private static java.lang.reflect.Method $method_getDebugMask_0;
	private static java.lang.reflect.Method $method_getDispatcherProxy_1;
	private static java.lang.reflect.Method $method_getId_2;
	private static java.lang.reflect.Method $method_getPublicProperties_3;
	private static java.lang.reflect.Method $method_invokeMethodWithSessionID_4;
	private static java.lang.reflect.Method $method_ping_5;
	private static java.lang.reflect.Method $method_setDebugMask_6;

	/**
	 * Class references resolved lazily by the ternaries in the static initializer, so each class
	 * name goes through classForName at most once.
	 */
	static java.lang.Class remoteRefClass;
	static java.lang.Class remoteClass;
	static java.lang.Class methodClass;
	static java.lang.Class objectArrayClass;
	static java.lang.Class remoteServiceClass;
	static java.lang.Class sessionIdInvokerClass;
	static java.lang.Class stringClass;
	static java.lang.Class classArrayClass;

	static {
		// If the getMethod probe throws NoSuchMethodException, control jumps to the catch,
		// useNewInvoke becomes false and none of the Method fields are assigned; the old path
		// never reads them.
		try {
			// probes whether RemoteRef offers the newer invoke(Remote, Method, Object[], long)
			(remoteRefClass != null ? remoteRefClass
					: (remoteRefClass = classForName("java.rmi.server.RemoteRef")))
					.getMethod("invoke", new java.lang.Class[] {
							remoteClass != null ? remoteClass
									: (remoteClass = classForName("java.rmi.Remote")),
							methodClass != null ? methodClass
									: (methodClass = classForName("java.lang.reflect.Method")),
							objectArrayClass != null ? objectArrayClass
									: (objectArrayClass = classForName("[Ljava.lang.Object;")),
							long.class });
			useNewInvoke = true;
			// Six of the seven remote methods are looked up on IRemoteService, with empty
			// parameter arrays for the ones that take no arguments.
			$method_getDebugMask_0 = (remoteServiceClass != null ? remoteServiceClass
					: (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
					.getMethod("getDebugMask", new java.lang.Class[] {});
			$method_getDispatcherProxy_1 = (remoteServiceClass != null ? remoteServiceClass
					: (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
					.getMethod("getDispatcherProxy", new java.lang.Class[] {});
			$method_getId_2 = (remoteServiceClass != null ? remoteServiceClass
					: (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
					.getMethod("getId", new java.lang.Class[] {});
			$method_getPublicProperties_3 = (remoteServiceClass != null ? remoteServiceClass
					: (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
					.getMethod("getPublicProperties", new java.lang.Class[] {});
			// invokeMethodWithSessionID is declared on ISessionIDInvoker; its array parameter
			// types are named in JVM descriptor form, "[L...;".
			$method_invokeMethodWithSessionID_4 = (sessionIdInvokerClass != null ? sessionIdInvokerClass
					: (sessionIdInvokerClass = classForName("com.lordevik.tt.genSrv.ServiceManager.ISessionIDInvoker")))
					.getMethod(
							"invokeMethodWithSessionID",
							new java.lang.Class[] {
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String")),
									stringClass != null ? stringClass
											: (stringClass = classForName("java.lang.String")),
									classArrayClass != null ? classArrayClass
											: (classArrayClass = classForName("[Ljava.lang.Class;")),
									objectArrayClass != null ? objectArrayClass
											: (objectArrayClass = classForName("[Ljava.lang.Object;")) });
			$method_ping_5 = (remoteServiceClass != null ? remoteServiceClass
					: (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
					.getMethod("ping", new java.lang.Class[] {});
			$method_setDebugMask_6 = (remoteServiceClass != null ? remoteServiceClass
					: (remoteServiceClass = classForName("com.lordevik.tt.genSrv.ServiceManager.IRemoteService")))
					.getMethod("setDebugMask",
							new java.lang.Class[] { long.class });
		} catch (NoSuchMethodException e) {
			useNewInvoke = false;
		}
	}

	public EventInjector_Stub() {
		super();
	}

	/**
	 * Every remote call goes through this reference, which the superclass holds as ref.
	 */
	public EventInjector_Stub(final RemoteRef ref) {
		super(ref);
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error the NoSuchMethodException
	 * handler does not catch, so a missing class fails class initialisation instead of selecting
	 * the old protocol.
	 */
	static java.lang.Class classForName(final String clsName) {
		try {
			return Class.forName(clsName);
		} catch (final ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	@Override
	public long getDebugMask() throws RemoteException {
		try {
			if (useNewInvoke) {
				// No arguments, so null is passed; the long literal is the per-method hash that
				// RemoteRef.invoke expects, and the boxed Long result is unboxed.
				final Object $result = ref.invoke(this, $method_getDebugMask_0,
						null, 8849352037696247445L);
				return ((java.lang.Long) $result).longValue();
			} else {
				// Opnum 0 selects "long getDebugMask()" in operations; the reply carries a
				// primitive long, so readLong is used rather than readObject.
				final RemoteCall call = ref.newCall(this,
						operations, 0, interfaceHash);
				ref.invoke(call);
				try {
					final java.io.ObjectInput in = call.getInputStream();
					return in.readLong();
				} catch (final java.io.IOException exInput) {
					throw new UnmarshalException("error unmarshalling return",
							exInput);
				} finally {
					// The finally block releases the call whether reading succeeds or throws
					// UnmarshalException.
					ref.done(call);
				}
			}
		} catch (final RuntimeException exInner) {
			// RuntimeException and RemoteException leave unchanged; the reflective invoke is
			// declared to throw Exception, so any other checked exception is wrapped in
			// UnexpectedException.
			throw exInner;
		} catch (final RemoteException exInner) {
			throw exInner;
		} catch (final java.lang.Exception exInner) {
			throw new UnexpectedException(
					"undeclared checked exception", exInner);
		}
	}

	@Override
	public IRemoteEventDispatcherProxy getDispatcherProxy()
			throws RemoteException {
		try {
			if (useNewInvoke) {
				final Object $result = ref.invoke(this,
						$method_getDispatcherProxy_1, null,
						-3526102183012482597L);
				// A reply of the wrong type raises ClassCastException, which, as a
				// RuntimeException, is passed through unchanged.
				return (IRemoteEventDispatcherProxy) $result;
			} else {
				final RemoteCall call = ref.newCall(this,
						operations, 1, interfaceHash);
				ref.invoke(call);
				try {
					final java.io.ObjectInput in = call.getInputStream();
					// readObject can also throw ClassNotFoundException when the reply's class is
					// not available locally; both it and IOException become UnmarshalException.
					final Object $result = in.readObject();
					return (IRemoteEventDispatcherProxy) $result;
				} catch (final java.io.IOException exInput) {
					throw new UnmarshalException("error unmarshalling return",
							exInput);
				} catch (final java.lang.ClassNotFoundException exInput) {
					throw new UnmarshalException("error unmarshalling return",
							exInput);
				} finally {
					ref.done(call);
				}
			}
		} catch (final RuntimeException exInner) {
			throw exInner;
		} catch (final RemoteException exInner) {
			throw exInner;
		} catch (final java.lang.Exception exInner) {
			throw new UnexpectedException(
					"undeclared checked exception", exInner);
		}
	}

	@Override
	public String getId() throws RemoteException {
		try {
			if (useNewInvoke) {
				// Same pattern as getDispatcherProxy, using opnum 2; a null reply casts to a null
				// String.
				final Object $result = ref.invoke(this, $method_getId_2, null,
						-2624672516422252640L);
				return (String) $result;
			} else {
				final RemoteCall call = ref.newCall(this,
						operations, 2, interfaceHash);
				ref.invoke(call);
				try {
					final java.io.ObjectInput in = call.getInputStream();
					final Object $result = in.readObject();
					return (String) $result;
				} catch (final java.io.IOException exInput) {
					throw new UnmarshalException("error unmarshalling return",
							exInput);
				} catch (final java.lang.ClassNotFoundException exInput) {
					throw new UnmarshalException("error unmarshalling return",
							exInput);
				} finally {
					ref.done(call);
				}
			}
		} catch (final RuntimeException exInner) {
			throw exInner;
		} catch (final RemoteException exInner) {
			throw exInner;
		} catch (final java.lang.Exception exInner) {
			throw new UnexpectedException(
					"undeclared checked exception", exInner);
		}
	}

	@Override
	public Properties getPublicProperties() throws RemoteException {
		try {
			if (useNewInvoke) {
				final Object $result = ref.invoke(this,
						$method_getPublicProperties_3, null,
						-895610104235844413L);
				return (Properties) $result;
			} else {
				// Opnum 3 selects "java.util.Properties getPublicProperties()" in operations; the
				// reply is read as an object and cast.
				final RemoteCall call = ref.newCall(this,
						operations, 3, interfaceHash);
				ref.invoke(call);
				try {
					final java.io.ObjectInput in = call.getInputStream();
					final Object $result = in.readObject();
					return (Properties) $result;
				} catch (final java.io.IOException exInput) {
					throw new UnmarshalException("error unmarshalling return",
							exInput);
				} catch (final java.lang.ClassNotFoundException exInput) {
					throw new UnmarshalException("error unmarshalling return",
							exInput);
				} finally {
					ref.done(call);
				}
			}
		} catch (final RuntimeException exInner) {
			throw exInner;
		} catch (final RemoteException exInner) {
			throw exInner;
		} catch (final java.lang.Exception exInner) {
			throw new UnexpectedException(
					"undeclared checked exception", exInner);
		}
	}

	@Override
	public Object invokeMethodWithSessionID(final String $param_String_1,
			final String $param_String_2, final Class[] $param_arrayOf_Class_3,
			final Object[] $param_arrayOf_Object_4) throws Exception,
			RemoteException {
		// No exception wrapping here, because the method declares throws Exception; anything the
		// remote call throws reaches the caller as it is.
		if (useNewInvoke) {
			// The four arguments are packed into the Object array in their declared order.
			final Object $result = ref.invoke(this,
					$method_invokeMethodWithSessionID_4, new java.lang.Object[] {
							$param_String_1, $param_String_2,
							$param_arrayOf_Class_3, $param_arrayOf_Object_4 },
					-5933103129758240849L);
			return $result;
		} else {
			final RemoteCall call = ref.newCall(this, operations,
					4, interfaceHash);
			try {
				// Arguments are written in signature order; a write failure becomes
				// MarshalException before the call is executed.
				final java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
				out.writeObject($param_String_2);
				out.writeObject($param_arrayOf_Class_3);
				out.writeObject($param_arrayOf_Object_4);
			} catch (final java.io.IOException exInput) {
				throw new MarshalException("error marshalling arguments",
						exInput);
			}
			// invoke executes the call only after all arguments have been written.
			ref.invoke(call);
			try {
				final java.io.ObjectInput in = call.getInputStream();
				final Object $result = in.readObject();
				return $result;
			} catch (final java.io.IOException exInput) {
				throw new UnmarshalException("error unmarshalling return",
						exInput);
			} catch (final java.lang.ClassNotFoundException exInput) {
				throw new UnmarshalException("error unmarshalling return",
						exInput);
			} finally {
				ref.done(call);
			}
		}
	}

	@Override
	public void ping() throws RemoteException {
		try {
			if (useNewInvoke) {
				// ping returns nothing, so the result of invoke is discarded.
				ref.invoke(this, $method_ping_5, null, 5866401369815527589L);
				return;
			} else {
				final RemoteCall call = ref.newCall(this,
						operations, 5, interfaceHash);
				ref.invoke(call);
				// With no reply to read, done is called straight after invoke.
				ref.done(call);
			}
		} catch (final RuntimeException exInner) {
			throw exInner;
		} catch (final RemoteException exInner) {
			throw exInner;
		} catch (final java.lang.Exception exInner) {
			throw new UnexpectedException(
					"undeclared checked exception", exInner);
		}
	}

	@Override
	public void setDebugMask(final long $param_long_1) throws RemoteException {
		try {
			if (useNewInvoke) {
				// The reflective path needs the primitive argument boxed as a Long; the old path
				// writes it with writeLong instead.
				ref.invoke(this, $method_setDebugMask_6, new Object[] {
						new java.lang.Long($param_long_1) },
						3510392732511309700L);
				return;
			} else {
				final RemoteCall call = ref.newCall(this,
						operations, 6, interfaceHash);
				try {
					final java.io.ObjectOutput out = call.getOutputStream();
					out.writeLong($param_long_1);
				} catch (final java.io.IOException exInput) {
					throw new MarshalException("error marshalling arguments",
							exInput);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (final RuntimeException exInner) {
			throw exInner;
		} catch (final RemoteException exInner) {
			throw exInner;
		} catch (final java.lang.Exception exInner) {
			throw new UnexpectedException(
					"undeclared checked exception", exInner);
		}
	}

}
