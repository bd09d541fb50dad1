package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageReaderSpi;
import com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageWriterSpi;

import java.rmi.RemoteException;

import javax.imageio.spi.IIORegistry;

/**
 * <p>Implementation of AdvancedRemoteService that provides a ThreadPoolExecutor
 *
 */
public abstract class PkfRemoteService extends AdvancedRemoteService
{

	/**
	 * Fixed serialization id; changing it breaks deserialization of instances serialized with this
	 * value.
	 */
	private static final long serialVersionUID = 4828170691922811162L; 
	
	/**
	 * number of service connections still to be established before the service is started
	 */
	private int m_servConnToEstablished;
	
	/**
	 * service pending connections established
	 */
	private boolean m_servInitialized;

	/** synchronous block */
    private Object m_block = new Object();
    
    /**
     * Static, so the image reader and writer providers are registered once per class loader, not
     * once per service instance.
     */
    private static boolean lgoSpiRegistered = false;

    /** 
     * Product name 
     */
    private String PRODUCT_NAME = "ParkFolio Supervision";

	/** 
	 * Default Version name 
	 */
	private String DEFAULT_VERSION_NAME = "Temporary version";
	
	/** MAX_THREADS_DEFAULT the default maximum number of concurrently running threads *(controlled by ThreadPoolExecutorAdapted)*/
	private static final int MAX_THREADS_DEFAULT = 20;
	/** MAX_QUEUE_THREADS_DEFAULT the default maximum number of concurrently running queued tasks awaiting for an available thread *(controlled by ThreadPoolExecutor)*/
	private static final int MAX_QUEUE_THREADS_DEFAULT = 200;
	/*** EXE_CORE_POOL_SIZE_DEFAULT set the corresponding at ThreadPoolExecutor construction */
	private static final int EXE_CORE_POOL_SIZE_DEFAULT = 5;

	/**TIMEOUT_THREAD_DEFAULT the default time out a thread lives without doing a single 
	 * task (default 60 seconds)
	 */
	private static final int TIMEOUT_THREAD_DEFAULT = 60;
	/**
	 * QUEUE_SIZE_BEFORE_CREATING_NEW_THREAD_DEFAULT default queue size reached before a new thread is created
	 */
	private static final int QUEUE_SIZE_BEFORE_CREATING_NEW_THREAD_DEFAULT = 0;
	/** m_threadsPool thread pool of service */
	private ThreadPoolExecutorAdapted m_threadsPool;
	
	// ----- Constructors -----------------------------------------------------
    /**
     * Construct an instance of this class.
     * 
     * @throws java.rmi.RemoteException
     *             Thrown if export of this object fails
     */
    public PkfRemoteService() throws RemoteException
    {
        super();
    }
	
    // ----- RemoteWorkgroup methods -----
    /**
    *
    * Initialisation of the service: creates the threads pool from the service
    * properties, registers the LGO image reader/writer, calls pkfServiceInit()
    * and starts the service when no service connection is pending.
    * 
    * @param cContext
    *            the ServiceContext instance to be used by this RemoteService /
    *            RemoteWorkgroup
    * @param theParent
    *            the parent RemoteWorkgroup instance
    */
	@Override
	protected final void specificInit(
		ServiceContext cContext, 
		RemoteService theParent	)
		throws ServiceInitialisationException
	{
		// These hold either all configured values or, if any read fails, all defaults; a
		// configured set is never mixed with defaults.
		Integer maxRunningThreads;
		Integer maxQueueThreads;
		Integer exeCorePoolSize;
		Integer exeKeepAliveTimeSec;
		Integer exeQueueSize;
		
		try
		{
			maxRunningThreads=getPropertyReader().getAsInteger("threadsPoolMaxSize", 
					MAX_THREADS_DEFAULT);
	
			maxQueueThreads=getPropertyReader().getAsInteger("threadsQueueMaxSize", 
					MAX_QUEUE_THREADS_DEFAULT);
			
			exeCorePoolSize=getPropertyReader().getAsInteger("exeCorePoolSize", 
					EXE_CORE_POOL_SIZE_DEFAULT);
			
			exeKeepAliveTimeSec = getPropertyReader().getAsInteger(
					"threadsTimeout", TIMEOUT_THREAD_DEFAULT);
			
			exeQueueSize=getPropertyReader().getAsInteger("queueSizeBeforeCreatingNewThread", 
					QUEUE_SIZE_BEFORE_CREATING_NEW_THREAD_DEFAULT);		
		}
		catch (Exception e)
		{
			// Any failure while reading properties falls back to the defaults for every pool
			// setting, even the ones already read.
			debug(e, Log.EXCEPTION, this);
			maxRunningThreads = MAX_THREADS_DEFAULT;
			maxQueueThreads = MAX_QUEUE_THREADS_DEFAULT;
			exeCorePoolSize = EXE_CORE_POOL_SIZE_DEFAULT;
			exeKeepAliveTimeSec = TIMEOUT_THREAD_DEFAULT;
			exeQueueSize = QUEUE_SIZE_BEFORE_CREATING_NEW_THREAD_DEFAULT;
		}	
		
		// Argument order is queue max, core size, max running, keep-alive seconds, then queue
		// threshold, which differs from the order the values are read in.
		m_threadsPool = new ThreadPoolExecutorAdapted(maxQueueThreads.intValue(),	
				exeCorePoolSize.intValue(), maxRunningThreads.intValue(), 
				exeKeepAliveTimeSec.intValue(), exeQueueSize.intValue());
		
		// force DateAndTimeFormatter to initialized (thus have its version appear in logs) 
		DateAndTimeFormatter.getDefaultInstance();

		// register the Lgo reader/writer once
		if (!lgoSpiRegistered) 
		{
		    // The flag is set before registering, and neither step is synchronized, so two
		    // services initialising at once can both register.
		    lgoSpiRegistered = true;
		    IIORegistry.getDefaultInstance().registerServiceProvider(new LGOImageWriterSpi());
		    IIORegistry.getDefaultInstance().registerServiceProvider(new LGOImageReaderSpi());
		}
		
		// Subclass initialisation runs after the pool exists, so it may already submit work
		// through executeUsingThreadsPool.
		pkfServiceInit(cContext, theParent);
		
		// Start happens here only if no connections are pending; otherwise the last
		// notifyServiceConnectionEstablished call starts the service.
		synchronized (m_block)
        {
            // Set under m_block so that a connection finishing at the same moment sees either this
            // flag or the zero count, and start runs exactly once.
            m_servInitialized = true;
            if (m_servConnToEstablished == 0)
                start();
        }
	}
	
	
	/**
	 * @return the current execution queue size of threads pool.
	 */
	public int getThreadPoolExecutionQueueSize()
	{
		return m_threadsPool.getExecutorQueueSize();
	}
	
	/**
	 * @return the current size of threads pool.
	 */
	public int getThreadPoolExecutionPoolSize()
	{
		return m_threadsPool.getExecutorPoolSize();
	}
	
	/**
	 * @return the current count of threads running in the executor.
	 */
	public int getExecutorRunningThreadsCount()
	{
		return m_threadsPool.getExecutorRunningThreadsCount();
	}
	
	/**
	 *  Run Runnable thanks to service internal ThreadPoolExecutor
	 *  
	 * @param runnable Runnable to be executed by a ThreadPoolExecutor
	 * @throws Exception if no more threads are available in the pool
	 */
	public void executeUsingThreadsPool(RunnableNamed runnable) 
	throws Exception
	{
		try
		{
			// The local id is appended each time, so a runnable submitted twice carries the suffix
			// twice.
			runnable.setName(runnable.getName() + "-" +  getIdLocal()); 
			m_threadsPool.execute(runnable);
		}
		catch (IllegalStateException ie)
		{
			// Only IllegalStateException from the pool becomes this message; other runtime
			// exceptions pass through unchanged.
			throw new Exception("No more threads available in service " 
					+ getName(null));
		}
	}
	
	protected abstract void pkfServiceInit(ServiceContext cContext, RemoteService theParent)
		throws ServiceInitialisationException;
	
	/**
	 * Sets the number of service connections to be established before start
	 * 
	 * @param nb number of connection to be established
	 */
	public void setServiceConnectionToEstablished(int nb)
	{
		synchronized (m_block)
        {
			// Overwrites any count already decremented, so call it before the first connection can
			// report as established.
			m_servConnToEstablished= nb;
        }
	}
	
	public void notifyServiceConnectionEstablished(ServiceConnectionBase thisServConn)
	{
		debug("Service connection with " + thisServConn.getId() + " established", 
				Log.DEBUG, this);
		
		synchronized (m_block)
        {
			// Each established connection lowers the count; more reports than expected drive it
			// negative, and then start is never reached.
			m_servConnToEstablished--;
			
			if ((m_servConnToEstablished == 0) 
					&& (m_servInitialized))
	           start();
        }
	}
	
	/**
	 * Implemented getGraphicalLauncherTitle of remoteService interface
	 * to provide graphical launcher title with product name and version
	 */
	@Override
	public String getGraphicalLauncherTitle()
	{
		String strVersion  = VersionUtilities.getVersionName(getClass(), DEFAULT_VERSION_NAME);
        // An empty version name also falls back to the default title text.
        if (strVersion.equals(""))
            strVersion = DEFAULT_VERSION_NAME;
        
		return PRODUCT_NAME + " - " +  strVersion;
	}
	
	/**
	* Helper to set debug information into the log at debug level.
	* 
	* @param msg  the message to be logged.
	*/
	@Override
	public void debug(String msg) 
	{
	  debug(msg, Log.DEBUG, this);
	}
		
	/**
     * Set debug level information to be added to the log file. Level 8192 is
     * logged as SQL debug, any other level as debug.
     *
     * @param iLevel the level of the message
     * @param msg the message
     */
	@Override
	public void debug(long iLevel, String msg)
	{
		// Level 8192 is the only level routed to the SQL debug category.
		if (iLevel == 8192L)
			 debug(msg + " iLevel = " + iLevel, Log.DEBUG_SQL, this);
		else
			 debug(msg + " iLevel = " + iLevel, Log.DEBUG, this);
	}

	@Override
	protected void shutdown() 
	{
		// interrupt all running threads in the pool
		m_threadsPool.m_executor.shutdownNow();
		// Clearing the flag means a later notification reaching zero does not start the service
		// again.
		m_servInitialized = false;
	}
}
