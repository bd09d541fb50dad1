package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Base for services that register with the main manager and report their lifecycle to it.
 */
public abstract class AdvancedRemoteService extends RemoteService
											implements Serializable
{
	private static final long serialVersionUID = 145849071458937907L;
	
	/**
	 * False until start() runs and false again once end() runs.
	 */
	private boolean _ready;
	private IMainManager _mainManager;
	
	/**
	 * Constructor
	 */
	public AdvancedRemoteService() throws RemoteException
	{
		super();
		_ready = false;
	}
	
	
	
	public AdvancedRemoteService(LogEventFactory arg0) throws RemoteException
	{
		super(arg0);
		_ready = false;
	}


	/**
	 * Specific service initialization
	 * @param context
	 * @param parent
	 * @throws ServiceInitialisationException
	 */
	protected abstract void specificInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException;
	
	/**
	 * Final, so every subclass goes through the same order: set the id, run base init, register
	 * with the main manager, run the subclass init, then report to the manager.
	 */
	public final void init(ServiceContext context, RemoteService parent) throws ServiceInitialisationException
	{
		// Using the first argument as an id if set
		String[] strArgs = context.getArgs();
		// The id is the interface id followed by the first argument, if there is one. For example,
		// "Disp" with the arguments {"2"} gives "Disp2"; with no arguments it stays "Disp".
		StringBuffer sbId = new StringBuffer(getInterfaceId());
		if (strArgs.length > 0)
		{
			sbId.append(strArgs[0]);
		}
		// The id is set before super.init, so base initialisation already sees the final id.
		setId(sbId.toString());
		//
		super.init(context, parent);
		//
		try
		{
			debug("Linking to  the Main Manager", Log.DEBUG, this);
			// The manager is a process-wide singleton, so the first service created decides which
			// manager is used.
			_mainManager = MainManager.getInstance(this);
		}			
		catch (final Exception ex)
		{
			debug("Cannot create Main Manager", Log.EXCEPTION, this);
			debug(ex, Log.EXCEPTION, this);
		}
		_mainManager.addService(this);

		// Subclass setup runs after the service has been added to the manager. The manager is told
		// "initialized" only when specificInit does not throw.
		specificInit(context, parent);
		_mainManager.serviceInitialized(this);
	}
	
	/**
	 * Subclass implement this for specific service config naming guarantee
	 * @return
	 */
	protected abstract String getInterfaceId();
	
	public void start()
	{
		// Marked ready before the manager is notified, so the manager sees a ready service.
		setReady(true);
		// Checked because start() can be reached without a successful init.
		if (_mainManager != null)
		{
			_mainManager.serviceStarted(this);
		}
		debug("Service " + getId() + " started at " + new Date().toString(), Log.DEBUG, this);
	}

	public boolean isReady()
	{
		return _ready;
	}
	
	protected void setReady(boolean value)
	{
		_ready = value;
	}

	public void debug (String message)
	{
		debug(message, Log.DEBUG, this);
	}
	
	/**
	 * Debug a message
	 * @param lLevel
	 * @param message
	 */
	public void debug(long lLevel, String message)
	{
		// The level argument is ignored; the message is always logged at DEBUG.
		debug(message, Log.DEBUG, this);
	}
	
	/**
	 * @param message
	 * @param gravity
	 * @param caller
	 */
	public void debug (final String message, final LogLevel gravity, final Object caller)
	{
		// The level's mask picks the base debug channel, and the text is formatted with the level
		// and the caller.
		super.debug(gravity.getMask(), Log.format(message, gravity, caller));
	}

	/**
	 * @param message
	 * @param gravity
	 * @param caller
	 */
	public void debug (final String message, final LogLevel gravity, final String caller)
	{
		super.debug(gravity.getMask(), Log.format(message, gravity, caller));
	}

	/**
	 * @param e
	 * @param gravity
	 * @param caller
	 */
	public void debug (final Exception e, final LogLevel gravity, final Object caller)
	{
		// The exception is logged as its class name plus its full stack trace.
		debug (getStringStackTrace (e), gravity, caller);
	}

	/* 
	 * (non-Javadoc)
	 * @see RemoteService#end()
	 */
	public void end()
	{
		debug("Service shutdown have ben asked for service " + getId(), Log.DEBUG, this);
		// Base shutdown runs first, then the service is marked not ready before the subclass
		// shutdown.
		super.end();
		setReady(false);
		try
		{
			// A failing subclass shutdown is logged and does not stop end() from finishing.
			shutdown();
		}
		catch (Exception ex)
		{
			debug ("Exception during shutdown", Log.FATAL_ERROR, this);
			debug (ex, Log.EXCEPTION, this);
		}
		debug("Shutdown accomplished at " + new Date().toString(), Log.DEBUG, this);
	}
	
	/**
	 * Builds a text holding the exception class name and its stack trace
	 */
	public static String getStringStackTrace(Exception e)
	{
		try
		{
	        StringWriter sw = new StringWriter();
	        PrintWriter pw = new PrintWriter(sw);
		    e.printStackTrace(pw);
	        pw.flush();
	        // Example: "java.io.IOException -> java.io.IOException: x\n\tat ...".
	        return e.getClass().getName() + " -> " + sw.toString();
		}
		catch (Exception ex)
		{
			// The method never throws; a failure while printing the stack trace still gives back a
			// text.
			return "Exception during getting Stack trace : " + ex.getMessage();
		}
	}

	/**
	 * Specific shutdown for your service
	 */
	protected abstract void shutdown();
	
	/**
	 * 
	 * @return String titre graphique du launcher
	 */
	public abstract String getGraphicalLauncherTitle();

	
    /**
     * AdvancedRemoteService is not an event source by default so getDispatcherProxy isn't implemented
     * @return dispatcher proxy
     * @throws RemoteException
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException
    {
        // Declared by IRemoteService; sources of events must override it.
        throw new UnsupportedOperationException("This service is not an event source");
    }
}
