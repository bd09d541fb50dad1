package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteStub;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ProxyServiceConnection<T> extends ServiceConnectionBase implements InvocationHandler {
      /**
       * when set, this limit for {@link ProxyServiceConnection#waitForConnection()} waiting.
       * when not set, {@link ProxyServiceConnection#waitForConnection()} waiting for the service may last forever.
       */
      private static long _defaultTimeout = -1L;
       
      /**
       * Keys are indices into g_proxyList; entries are kept until the connection is disposed.
       */
      private static Map<Integer, ProxyServiceConnection<?>> g_connectionForService = Collections.synchronizedMap(new HashMap<Integer, ProxyServiceConnection<?>>());
      private IRemoteService m_link=null;
      
      
      private T m_proxy;
      
      private DirectEventListenerManager m_eventListenerMgr;
      
      /**
       * proxies registered by setLink(); the index of a proxy in this list is its key
       * in g_connectionForService. Disposed entries are set to null instead of being
       * removed so that the indices of the other entries stay valid.
       */
      private static ArrayList<Object> g_proxyList = new ArrayList <Object>();
      
      public interface ProxyServiceConnectionListener<P> {
    	  /**
		 * Event fired when a real connection status to the service
		 * has been obtained
		 * 
		 * @param remote the remote proxy to the service
		 * @param instanceId the connected service instanceId (useful when using default service)
		 */
		void connected(P remote, String instanceId);
		
		/**
         * Event fired when a connection
		 * to the service has been reset
         */
		void reconnected(P remote, String instanceId);
      }

      public interface IEventDispatcher<L extends DispatchableEventListener> extends Remote {      	
        IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;
      }

      public ProxyServiceConnection(Class<T> interface_) {
		  this(interface_, "");
      }

    /**
     * constructor
     * @param interface_ the service interface
     * @param instanceId optional instance id to connect to when using multiservices
     */
	public ProxyServiceConnection(Class<T>  interface_, String  instanceId) {
		this(interface_, instanceId, null);
	}

	/**
	 * constructor
	 * @param interface_ eg: IProjectMgr
	 * @param instanceId eg: "" if you don't care
	 * @param listener eg: null if you don't care
	 * 		
	 * 
	 * @see  ProxyServiceConnection#ProxyServiceConnection(Class, String, ProxyServiceConnectionListener, String, String)
	 */
	public ProxyServiceConnection(Class<T>  interface_, 
							 String  instanceId, 
							 ProxyServiceConnectionListener<T> listener) 
	{
		this(interface_, 
			 instanceId, 
			 listener, 
			 (String )getConstValue(interface_, "ID_SERVICE"),
			 (String )getConstValue(interface_, "DEFAULT_INSTANCE"));
	}

	/**
	 *  constructor
     * @param interface_ eg: IProjectMgr
     * @param instanceId eg: "" if you don't care
     * @param listener eg: null if you don't care
     * @param serviceId eg: "ProjectMgr"
     * @param defaultInstance eg: "Local"
     */
    public ProxyServiceConnection(Class<T>  interface_, 
                                 String  instanceId, 
                                 final ProxyServiceConnectionListener<T> listener,
                                 String  serviceId,
                                 String  defaultInstance) 
    {
      setServiceBase(serviceId);
      setDefaultInstance(defaultInstance);

      // Default proxy whose calls go through invoke(); setLink may later replace it with the
      // linked object itself.
      m_proxy = (T) Proxy.newProxyInstance(interface_.getClassLoader(), 
                                           new Class[] {interface_},
                                           this);

      // Without a listener, linking runs eagerly and lookup failures become unchecked exceptions
      // thrown from the constructor.
      if (null == listener)	{
         try {
            linkService(instanceId);
         }
         catch (ServiceNotFoundException e) {
            throw new RuntimeException(e); 
         }
         catch (AbortedRequestException e) {
            throw new RuntimeException(e);
         }
      }
      else {
         linkService(instanceId, 
                     new ServiceConnectionListener()
                     {
                         @Override
						public void connected(ServiceConnectionBase src, String strInstanceId) 
                         {
                             listener.connected(m_proxy, strInstanceId);
                         }

                         @Override
						public void reconnected(ServiceConnectionBase src, String strInstanceId) {
                             listener.reconnected(m_proxy, strInstanceId);
                         }
                     }
                     );
      }
   }
   
   public T getProxy() 
   {
      return m_proxy;
   }

   private static ProxyServiceConnection<?> getConnection(Object remote) 
   {
       // An unregistered remote gives index -1, which has no map entry, so the lookup falls
       // through to the invocation handler.
       ProxyServiceConnection<?> conn =  (ProxyServiceConnection<?>) g_connectionForService.get(getIndexOfProxy(remote));
       if (conn!= null) {
    	   return conn;
       }
       else {
    	   //case when the reference is not a registered proxy: use its invocation handler
          return (ProxyServiceConnection<?>) Proxy.getInvocationHandler(remote);//throws IllegalArgumentException
       }
   }
   
   public static void dispose(Object remote) 
   {
      if (null == remote) return;
      getConnection(remote).dispose();
   }

   public static <T> T waitForConnection(Class<T>  interface_) 
   {
      return waitForConnection(interface_, "");
   }
   
   public static <T> T waitForConnection(Class<T>  interface_, String  instanceId) 
   {
      return waitForConnection(interface_, instanceId, _defaultTimeout);
   }
   
   public static <T> T waitForConnection(final Class<T>  interface_, String  instanceId, long timeout)
   {
      final Lock lock = new ReentrantLock();
      
      final Condition condConnected = lock.newCondition();
      
      // One-element array so the anonymous listener can write the flag; it is only read and
      // written under the lock or before waiting starts.
      final boolean[] bconnected= new boolean[1]; //because this is a var that will 
      											  //changed inside anonymous inner class
      
      ApplicationContext.debug(4L, "Waiting for " + interface_.getName());
      
      ProxyServiceConnection<T> conn = new ProxyServiceConnection<T>( 
            interface_,
            instanceId,
            new ProxyServiceConnectionListener<T>() 
            {
               @Override
               public void connected(T remote, String  instanceId_) 
               {
                  ApplicationContext.debug(4L, " Connected to " + interface_.getName() + " !");
                  
                  lock.lock();
                  
                  try {
                     bconnected[0] = true;
                     condConnected.signal();
                  }
                  finally {
                     lock.unlock();
                  }
               }
               
               @Override
               public void reconnected(T remote, String  instanceId_) {
               }
            }
       );
       
       // The connected callback may already have fired during construction, so both the current
       // state and the flag are checked.
       lock.lock();
       
       try {
         bconnected[0] = (conn.isConnected() || bconnected[0]);
         // Checked under the lock, so a signal sent after this check cannot be lost before await.
         if ( ! bconnected[0]) {
            // A negative timeout waits with no limit; a timeout of 0 returns at once with no wait.
            if (timeout < 0)
               condConnected.await();
            else
               condConnected.await(timeout, TimeUnit.MILLISECONDS);
         }
      }
      catch (InterruptedException e) {
         // An interrupt ends the wait; if still not connected, the timeout exception below
         // follows.
         ApplicationContext.printStackTrace(1L, e);
      }
      finally {
         lock.unlock();
      }
      
      if ( !bconnected[0]) 
    	   throw new RuntimeException("timeout expecting service");
	  else 
          return conn.getProxy();
   }

   @Override
   protected void setLink(IRemoteService link) {
      // NEVER put in the map a remote stub because we need to have ONE UNIQUE
      //INDEX per stub
      //See comments at the declaration of the g_proxyList list
	   if (!((link instanceof RemoteStub) || 
          (link instanceof Proxy && Proxy.getInvocationHandler(link) instanceof RemoteObjectInvocationHandler))) 
	   {
	      //we do not need to create a proxy of a proxy
		  m_proxy = (T) link;
		  synchronized (g_proxyList) {
		  g_proxyList.add(m_proxy );
	      // The new proxy's index is its key, which holds only while entries are never removed
	      // from the list.
	      g_connectionForService.put(g_proxyList.size() - 1, this);
		  }
	   }
       m_link = link;
   }

   // implementation of InvocationHandler
   @Override
public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {  
       try {
           debug("[Proxy call] " + method.getName() + "()");
           
           return attemptRequest(new ServiceConnectionBase.RequestEx<Object>() {
               @Override
               public Object run() throws Exception {
                   try {
                       // Calls the live link; attemptRequest handles retry or reconnection around
                       // this request.
                       return method.invoke(m_link, args);
                   }
                   catch (IllegalAccessException ex) {
                       throw new RuntimeException(ex);
                   }
                   catch (InvocationTargetException ex) {
                       Throwable realEx = ex.getCause();
                       // Unwraps the target's exception so callers see the service's own exception
                       // rather than a reflection wrapper.
                       throw (realEx instanceof Exception ? (Exception)realEx : new RuntimeException(realEx));
                   }
               }
           });
       }
       catch (AbortedRequestException ex) {
           // Aborted requests are reported as RemoteException, which any remote interface method
           // may declare.
           throw new java.rmi.RemoteException(method.toString(), ex);
       }
   }
   
   private static Object getConstValue(Class clazz, String constName) {
	   try { 
	       // Reads a static constant; a null instance argument is valid only for static fields.
	       return clazz.getDeclaredField(constName).get(null);
	   }
	   catch (NoSuchFieldException ex) {
	       throw new RuntimeException(clazz.getName() + " should declare " + constName); 
	   }
	   catch (IllegalAccessException ex) {
	       throw new RuntimeException(ex); 
	   }
   }
   
   public static <L extends DispatchableEventListener> void addEventListener(IEventDispatcher<?> dispatcher, 
                                                                          L listener) 
   {
	   ProxyServiceConnection<?> connection = getConnection(dispatcher);
	   
	   // Locks the connection so concurrent first registrations create a single listener manager.
	   synchronized (connection) {
           if (connection.m_eventListenerMgr == null) {
              connection.m_eventListenerMgr = new DirectEventListenerManager();
              connection.m_eventListenerMgr.setHost(connection.getHostContext(), 4L);
              connection.registerListener();
           }
       }
	   connection.m_eventListenerMgr.addListener(listener);
   }

   public static void addEventListener2(IEventDispatcher            dispatcher,
                                       AbstractDispatchableEventListener listener)
   {
       ProxyServiceConnection<?> connection = getConnection(dispatcher);

       synchronized (connection) {
          if (connection.m_eventListenerMgr == null) {
             connection.m_eventListenerMgr = new DirectEventListenerManager();
             connection.m_eventListenerMgr.setHost(connection.getHostContext(), 4L);
             connection.registerListener();
          }
       }
       connection.m_eventListenerMgr.addListener(listener);
   }

   public static <L extends DispatchableEventListener> void removeEventListener(IEventDispatcher<?> dispatcher, 
                                                                             L listener) 
   {
	   ProxyServiceConnection<?> connection = getConnection(dispatcher);
	   // Throws NullPointerException if no listener was ever added through this connection.
	   connection.m_eventListenerMgr.removeListener(listener);
   }

   public static void removeEventListener2(IEventDispatcher dispatcher, AbstractDispatchableEventListener listener)
   {
       ProxyServiceConnection<?> connection = getConnection(dispatcher);
       connection.m_eventListenerMgr.removeListener(listener);
   }

   private void registerListener() {
      try {
         if ((null != m_eventListenerMgr) && (null != m_link)) {
            // Needs both a manager and a link; until connected, registration is retried through
            // connected() and reconnected().
            m_eventListenerMgr.setRemoteEventDispatcher(m_link.getDispatcherProxy());
         }
      }
      catch (RemoteException e) { }
   }
   
   @Override
   protected void init() {}

   /**
    * disconnects the event listeners, disposes the connection and
    * unregisters its proxy
    */
   @Override
   public void dispose() 
   {
      if (null != m_eventListenerMgr)       m_eventListenerMgr.disconnect();
      
      super.dispose();
      
      // Unregistered proxies give -1, and removing key -1 from the map does nothing.
      Integer index = getIndexOfProxy(m_proxy);

      /* we choose not to remove because it would shift the array */
      if (index >= 0) {
         // The slot is set to null rather than removed so that the indices of later proxies still
         // match their keys.
         g_proxyList.set(index, null);
      }
       g_connectionForService.remove(index);
   }
   
   /**
	 * defaultTimeout in milliseconds that will be the default value of the
	 * method waitForConnection() if it is not overridden explicitly.
	 * if timeout <0, no limit will be used and the call to waitForConnection()
	 * will eventually last forever.
	 * 
	 * @param timeout in milliseconds
	 */
    public static void setDefaultTimeout(long timeout) 
    {
    	_defaultTimeout = timeout;
    }

	/**
	 * Tells whether there is a listener that handles the
	 * events forwarded by the service to which the 
	 * IEventDispatcher parameter is referenced.
	 * <p>This is useful to maximize optimization, in which 
	 * the service knows better whether any method of the listener has
	 * to be called or not.

	 * @param <LB>
	 * @param <L>
	 * @param dispatcher the dispatcher of the service
	 * @return true if at least one listener has been registered
	 */
	public static <LB extends DispatchableEventListener, L extends LB> 
		boolean hasListener(IEventDispatcher<LB>  dispatcher) 
	{
    	boolean iReturn;
    	
    	ProxyServiceConnection<?> connection = getConnection(dispatcher);

        // False if no listener has ever been added for this dispatcher.
        iReturn = (connection.m_eventListenerMgr != null) && connection.m_eventListenerMgr.hasListener();
        
        return iReturn;
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
	protected void connected() 
    {
          registerListener();
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
	public void reconnected() 
    {
          registerListener();
    }
    
    public static CallbackId getCallBackId(Object remote) {
    	ProxyServiceConnection<?> proxyServiceConnection = getConnection(remote);
          //null when no event listener manager has been created
          if (proxyServiceConnection.m_eventListenerMgr != null)
        	  return proxyServiceConnection.m_eventListenerMgr.getCallbackId();
          else 
        	  return null;
    }
    
    private static Integer getIndexOfProxy(Object remote) 
    {
    	for (int i=0; i<g_proxyList.size(); i++) {
    		// Identity comparison, so only the exact registered reference matches, not objects
    		// that are merely equal.
    		if (g_proxyList.get(i)==remote) {
    			return i;
    		}
    	}
    	return -1;
    }
}
