package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Utilities to work with (dynamic) proxies.
 */
public class ProxyUtils {

	/**
	 * Simple invocation handler for proxies of remote services to attach additional data to a call.
	 * Creates a method call with the additional key parameter for invoking at the remote service. Gets its values
	 * from the caller context at the time the call is invoked.
	 * 
	 *
	 */
	public static class RemoteServiceInvocationHandler implements InvocationHandler {
		/**
		 * the remote service instance this invocation handler is for.
		 */
		private IRemoteService _reference;

		/**
		 * the method to be invoked at the remote service passing additional call attributes.
		 */
		private Method _methodInvokeSession;

		/**
		 * set of all methods of the implemented interfaces of the passed remote service instance
		 */
		private Set<Method> interfaceMethods = new HashSet<Method>();

		/**
		 * Constructs a new instance for the given remote service instance.
		 * 
		 * @param reference the remote service instance this invocation handler is for.
		 */
		public RemoteServiceInvocationHandler(IRemoteService reference) {
			// guard construction
			if (reference == null) 	throw new IllegalArgumentException(
					"reference argument must not be null");
			
			this._reference = reference;
			
			// get the specific interface method extended by an additional parameter string key
			// to enable passing further information to the remote service (like a session id)
			try {
				// Any failure here leaves the field null, and a session-bound call would then fail
				// with NullPointerException.
				this._methodInvokeSession = IRemoteService.class.getMethod(
						"invokeMethodWithSessionID", String.class, 
						String.class, 
						Class[].class, 
						Object[].class);
			} catch (NoSuchMethodException e) { 
				//should not happen, the method is declared by IRemoteService
			}
			
			// determine all interface methods of the passed reference
			Class[] interfaces = extractInterfaces(reference);
			// Methods from all interfaces found on the class chain are collected so invoke can
			// tell interface calls from Object methods such as toString.
			for (Class interface1 : interfaces) {
				interfaceMethods.addAll(Arrays.asList(interface1.getMethods()));
			}
		}
		
		/**
		 * Invokes a required service method at the remote service supporting an additional string key as parameter.
		 * 
		 * @param proxy		ignored
		 * @param method	the invoked interface method
		 * @param args		the argument values the method is invoked with
		 * 
		 * @throws Exception
		 * @return the result of the method call
		 */
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable 
		{
			try {
				
				// match the method with known set of methods of the implemented interfaces of the service
				if (interfaceMethods.contains(method)) {
					// determine context specific key parameter
					IUserSessionInfo session = ApplicationContext.getUserSessionInfo();
					// With no session, the method is called directly on the reference with no
					// session key.
					if (session != null) {
						// invoke the same method at the remote service passing an additional string parameter identifying the
						// remote context
						return _methodInvokeSession.invoke(_reference, 
								session.getKey(),
								method.getName(), 
								method.getParameterTypes(), 
								args);
					}
				}

				return method.invoke(_reference, args);
				
			} catch (InvocationTargetException exception) {
				Throwable throwable = exception.getTargetException();
				if (throwable instanceof Exception) {
					// Errors are wrapped in Exception, so a caller never receives the original
					// Error type from here.
					throw (Exception) throwable;
				} else {
					throw new Exception(throwable);
				}
				
			}
		}
	}

	/**
	 * Extracts all interfaces an object's class implements. The interfaces are returned in sort order.
	 * 
	 * @param object
	 * @return the list of interfaces, never null
	 */
	public static Class[] extractInterfaces(Object object) {
		Comparator<Class> comparator = new Comparator<Class>() {

			@Override
			public int compare(Class o1, Class o2) {
				// Ordering by name dedupes interfaces and gives a stable order, for example
				// java.io.Serializable before java.rmi.Remote.
				return o1.getName().compareTo(o2.getName());
			}
		};
		Set<Class> interfaces = new TreeSet<Class>(comparator);
		Class classToReflect = object.getClass();

		while (classToReflect != null) {
			// Only interfaces declared directly on each class are collected; their
			// super-interfaces are not added separately.
			Class[] interfacesDeclared = classToReflect.getInterfaces();
			for (Class interface0 : interfacesDeclared) {
				interfaces.add(interface0);
			}

			classToReflect = classToReflect.getSuperclass();
		}
		return interfaces.toArray(new Class[0]);
	}

	/**
	 * Create a proxy for the given remote service instance implementing all required interfaces.
	 * 
	 * @param service
	 * @return a dynamic proxy to act like the given service instance with an additional context string parameter
	 */
	public static IRemoteService createRemoteServiceProxy(IRemoteService service) {
		InvocationHandler handler = new RemoteServiceInvocationHandler(service);
		// Uses this class's loader, so every interface of the service must be visible to it or
		// proxy creation fails.
		Object proxy = Proxy.newProxyInstance(ProxyUtils.class.getClassLoader(), 
				extractInterfaces(service),
				handler);
		return (IRemoteService) proxy;
	}

}
