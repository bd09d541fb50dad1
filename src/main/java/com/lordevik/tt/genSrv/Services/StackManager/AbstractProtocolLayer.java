package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.Components.TraceLogger.Trace;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import java.rmi.Remote;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.management.NotCompliantMBeanException;

/**
* Abstract class for generic protocol layers
* Implements the standard behaviour functionalities
* Methods left to implement are:
*
		downData
		upData
		notifyEndOfConnection
		notifyConnection
		terminateConnection
		requestConnection
*
*/

public abstract class AbstractProtocolLayer implements IProtocolLayer
{
	/**
	 * Every call through m_context assumes setContext has run first; until then these methods fail
	 * with a NullPointerException.
	 */
	private ProtocolLayerContext m_context;
	private LogEventFactory		m_eventFactory;
	private StackManager m_manager;
	/**
	 * Created by init(), or lazily by getStatisticsCounters() if a layer is used before init().
	 */
	private ILayerCounters m_stats;

	private final static String	APPLICATION_ID_PROPERTY = "Application";

	// common trace/profiling types
	protected final static int TINFO   = 4;
	/**
	 * Severity levels for trace and event calls: lower numbers are more severe, with TPROFILING at
	 * 0 and TDEBUG at 5.
	 */
	protected final static int TERROR  = 2;
	protected final static int TWARNING= 3;
	protected final static int TFATAL  = 1;
	protected final static int TPROFILING = 0;
	public final static int    TDEBUG   = 5;

	//==============================================================
	// ******** sessionData related services *****************
	//==============================================================

	/**
	* Saves a layer userdata object for specified session.
	* @param sess the session for which the userdata needs to be saved
	* @param layerData the userdata to store in session
	*/
	public void setLayerSessionData(ProtocolSession sess, Object layerData)
	{
		// Reading or writing user data always creates the per-session record first, so a read on a
		// new session returns null instead of failing.
		LayerSessionData lsd = m_context.getOrCreateSessionData(sess);
		lsd.setUserData(layerData);
	}

	/**
	* Retrieves a layer userdata object associated with specified session.
	*
	* @param sess the session for which the userdata needs to be retrieved
	* @return layer userdata associated with passed session
	*/
	public Object getLayerSessionData(ProtocolSession sess)
	{
		// A getter can still allocate here, because the context creates the session record when it
		// is missing.
		LayerSessionData lsd = m_context.getOrCreateSessionData(sess);
		return lsd.getUserData();
	}

	//==============================================================
	// ************* chaining services ***************************
	//==============================================================

	/**
	* Connects the bottom of the caller to a named hook for the passed session
	* @param sess the session
	* @param strHookName the name of the hook to tie this session to
	*/
	public void connectBottomToHook(ProtocolSession sess, String strHookName) throws StackTopologyException
	{
		m_context.connectBottomToHook(sess, strHookName);
	}

	/**
	* Connects the top of the caller to a named hook for the passed session
	* @param sess the session
	* @param strHookName the name of the hook to tie this session to
	*/
	public void connectTopToHook(ProtocolSession sess, String strHookName) throws StackTopologyException
	{
		m_context.connectTopToHook(sess, strHookName);
	}

	//==============================================================
	// ************* miscellaneous services ***************************
	//==============================================================

	/**
	* Gets a protocol buffer from the layer context.
	* @return the acquired protocol buffer.
	*/
	public ProtocolBuffer getBuffer()
	{
		return m_context.getBuffer();
	}
	/**
	* Allocate a session
	* @return the allocated session
	*/
	public ProtocolSession createSession()
	{
		return m_context.createSession();
	}
	/**
	* Allocate a timer
	* @return the allocated timer
	*/
	public IProtocolTimer getTimer(Runnable timerTask, String strName)
	{
		return m_context.getTimer(timerTask, strName);
	}

	//******* session ownership related services ********

	/**
	* Closes the passed session if this layer created it
	* @param sess the session
	*/
	public void closeSessionIfOriginator(ProtocolSession sess)
	{
		if (sess != null)
		{
			// Only the layer that created the session closes it; for any other caller this call
			// should leave the session open.
			sess.closeIfCreator(this);	// after this call we should no longer touch session
		}
	}

	//==============================================================
	// ************* statistics related services **********************
	//==============================================================

	@Override
    public ILayerCounters getStatisticsCounters(){
		// Lazy creation covers layers that are routed to before init() has run. The check is not
		// synchronized, so two threads racing here could each build a counter set.
		if(m_stats ==null) m_stats = createStatisticsCounters();
		return m_stats;
	}

	/** Abstract factory method for a {@link ILayerCounters}.
	 * Called from {@link #init()} and on demand by {@link #getStatisticsCounters()}
	 * when no counters exist yet.
	 *
	 * @return Object implementing {@link ILayerCounters}.
	 *
	 *  */
	protected ILayerCounters createStatisticsCounters(){
		return new StandardLayerCounters();
	}

	//==============================================================
	// ************* default data handling methods **********************
	//==============================================================

	/**
	* Passes data to the lower layer calling its method downData
	* It also increments the sent and received data counters for the current layer and its receiving layer
	* @param sess the session
	* @param buf the data buffer
	*/
	public void passDownData(ProtocolSession sess, ProtocolBuffer buf) throws StackTopologyException, ProtocolException
	{
		// A closed session is refused before any counter moves, so the sent counts cover only data
		// that was actually routed.
		if (true == sess.isClosed())
			throwSessionClosedException(sess, "in passDownData");
		// Sender and receiver counters both go up before downData runs, so a buffer is counted
		// even if the receiver then throws.
		getStatisticsCounters().incSentSendDataRequestCount(buf);
		IProtocolLayer receivingLayer = m_context.routeDown(sess);
		receivingLayer.getStatisticsCounters().incReceivedSendDataRequestCount(buf);
		receivingLayer.downData(sess, buf);
	}
	/**
	* Passes data to the upper layer calling its method upData
	* It also increments the sent and received data counters for the current layer and its receiving layer
	* @param sess the session
	* @param buf the data buffer
	*/
	public void passUpData(ProtocolSession sess, ProtocolBuffer buf) throws StackTopologyException
	{
		// Unlike passDownData there is no closed-session check on the way up.
		getStatisticsCounters().incSentInDataIndicationCount(buf);
		IProtocolLayer receivingLayer= m_context.routeUp(sess);
		receivingLayer.getStatisticsCounters().incReceivedInDataIndicationCount(buf);
		receivingLayer.upData(sess, buf);
	}

	//==============================================================
	// ************* default command handling methods **********************
	//==============================================================
	/**
	* This method should be overridden by layers that are supposed to decode commands received from their parent layer
	* by default it just passes command down to next lower layer
	* If this method catches a StackTopologyException, it logs it
	* @param sess the session
	* @param comd the command to send
	*/
	@Override
	public void downCommand(ProtocolSession sess, Command comd) throws ProtocolException
	{
		try
		{
			passDownCommand(sess, comd);
		}
		catch(StackTopologyException ex)
		{
			// Topology errors are logged and the command is dropped, so the caller never learns
			// the command went nowhere.
			logEvent(ex);
		}
	}
	/**
	* This method should be overridden by layers that are supposed to decode commands received from their child layer
	* by default it just passes command up to next upper layer
	*
	* If this method catches a StackTopologyException, it logs it
	* @param sess the session
	* @param cmd the command to send
	*/
	@Override
	public void upCommand(ProtocolSession sess, Command cmd)
	{
		try
		{
			passUpCommand(sess, cmd);
		}
		catch(StackTopologyException ex)
		{
			logEvent(ex);
		}
	}

	/**
	* Passes a decoded UP command to the next upper stack layer
	* @param sess the session
	* @param comd the command
	*/
	public void passUpCommand(ProtocolSession sess, Command comd) throws StackTopologyException
	{
		// Commands passed up are not checked against a closed session, matching passUpData.
		IProtocolLayer routingLayer = m_context.routeUp(sess);
		routingLayer.upCommand(sess, comd);
	}

	/**
	* Passes a decoded DOWN command to the next lower stack layer
	* @param sess the session
	* @param comd the command
	*/
	public void passDownCommand(ProtocolSession sess, Command comd) throws StackTopologyException, ProtocolException
	{
		if (true == sess.isClosed())
			throwSessionClosedException(sess, "in passDownCommand");
		IProtocolLayer routingLayer = m_context.routeDown(sess);
		routingLayer.downCommand(sess, comd);
	}

	//******* connection related services (raw passthru) ******************
	/**
	* Pass terminate connection request to the connected lower layer
	* @param sess the session
	*/
	public void passDownTerminateRequest( ProtocolSession sess) throws StackTopologyException, ProtocolException
	{
		// Terminate requests are allowed on a closed session, so a teardown can still reach the
		// lower layer.
		getStatisticsCounters().incSentDisconnectRequestCount();
		IProtocolLayer receivingLayer = m_context.routeDown(sess);
		receivingLayer.getStatisticsCounters().incReceivedDisconnectRequestCount();
		receivingLayer.terminateConnection(sess);
	}
	/**
	* Pass connection request to the connected lower layer
	*
	* Connection request is passed down; the parameters reference the local end
	* @param sess the session
	* @param requestParams the connection parameters
	*/
	public void passDownConnectionRequest( ProtocolSession sess, ProtocolConnectionInfo requestParams) throws StackTopologyException, ProtocolException
	{
		// Connect requests are refused on a closed session before any counting.
		if (true == sess.isClosed())
			throwSessionClosedException(sess, "in passDownConnectionRequest");
		getStatisticsCounters().incSentConnectRequestCount();
		IProtocolLayer receivingLayer = m_context.routeDown(sess);
		receivingLayer.getStatisticsCounters().incReceivedConnectRequestCount();
		receivingLayer.requestConnection(sess, requestParams);
	}

	/**
	* Pass end of connection indication to the connected upper layer
	* @param sess the session
	*/
	public void passUpEndOfConnection(ProtocolSession sess) throws StackTopologyException
	{
		getStatisticsCounters().incSentDisconnectIndicationCount();
		IProtocolLayer receivingLayer = m_context.routeUp(sess);
		receivingLayer.getStatisticsCounters().incReceivedDisconnectIndicationCount();
		receivingLayer.notifyEndOfConnection(sess);
	}

	/**
	* Pass connection indication to the connected upper layer
	*
	* the parameters reference the REMOTE (!) end
	* @param sess the session
	* @param connectionInfo the connection parameters
	*/
	public void passUpConnection(ProtocolSession sess, ProtocolConnectionInfo connectionInfo) throws StackTopologyException
	{
		// The connection info describes the remote end, whereas passDownConnectionRequest carries
		// local-end info.
		getStatisticsCounters().incSentConnectIndicationCount();
		IProtocolLayer replyingLayer = m_context.routeUp(sess);
		replyingLayer.getStatisticsCounters().incReceivedConnectIndicationCount();
		replyingLayer.notifyConnection(sess, connectionInfo);
	}

	//=========================================================
	//	******************** initialisation ******************
	//=========================================================

     /**
     * Sets the Layer Context.
     * @param context
     */
    @Override
    public void setContext(ProtocolLayerContext context) {
        // The manager may be null; in that case the event factory has no parent.
        m_context = context;
        m_manager = context.getManager();
		// initialize event factory for this layer class
		m_eventFactory = new LogEventFactory(this.getClass());
		// chain to the manager's event factory if there is a manager
		if (m_manager!= null)
			m_eventFactory.setParent(m_manager.getEventFactory());
		else
			m_eventFactory.setParent(null);
    }

    @Override
    public ProtocolLayerContext getContext() {
        return m_context;
    }

    /**
     * @return stack manager
     */
    public StackManager getManager()
    {
        return m_manager;
    }

    /**
     * This reads m_context, so it needs setContext to have run first.
     */
    public PropertyReader getPropertyReader()
	{
		return m_context.getPropertyReader();
	}

    /**
     * Creates a PropertyReader object for this layer and the given application id
     * @param applicationId  Application id for which the properties are to be extracted.
     * @return PropertyReader layer and application properties, or null if applicationId is null
     */
    public PropertyReader getApplicationPropertyReader(String applicationId)
	{
		// Application properties are scoped under the prefix "Application.<id>", so an id of X
		// reads the keys under "Application.X".
		if (applicationId != null) {
	        return new PropertyReader(m_context.getPropertyReader(), APPLICATION_ID_PROPERTY + "." + applicationId);
		}
		return null;
	}

    /**
    * Layer initialization; override for behaviour-specific initializations.
    * The default implementation creates the statistics counters.
     */
	@Override
	public void init() throws Exception
	{
		// initialize stats
		// override with your specific initialization
		m_stats = createStatisticsCounters();
	}

	//========================================================
	//********* execution start and stop callbacks **********
	//========================================================

	/**
	 * override this to start layer jobs
     */
	@Override
	public void start() throws Exception
	{
	}

	/**
    * override this to stop a layer in safe manner
     */
	@Override
	public void stop()
	{
	}

	/**
	* override this to close internal structures like timers and files
	*/
	@Override
	public void end() {
	}

	// =================================================
	// ************ RMI publishing ************************
	// =================================================

	/**
	* method for publishing a remote interface
	* @param remoteIf the interface to publish
	*/
	public void publishInterface(Remote remoteIf)
	{
		m_context.publishInterface(remoteIf);
	}

	// =================================================
	// ************ Unified startup logging ************************
	// =================================================
	/**
	* @param strDebug the string to log
	*/
	public void debug(String strDebug)
	{
		m_context.debug(strDebug);
	}

	/**
	* @param debugMask the debug mask to check
	* @return true if debugging is enabled for the mask
	*/
	public boolean canDebug(long debugMask)
	{
		return m_context.canDebug(debugMask);
	}

	/**
	 * The mask is checked first, so the message goes out only when that mask is enabled.
	 */
	public void debug(long debugMask, String strLog)
	{
		if (m_context.canDebug(debugMask))
			m_context.debug(strLog);
	}

	// =================================================
	// ************ Unified ExceptionHandling ************************
	// =================================================

	/**
	* Utility method for throwing protocol exceptions
	* @param sess: the session
	* @param strMsg: the exception reason
	*/
	public void throwProtocolException(ProtocolSession sess, String strMsg) throws ProtocolException
	{
		// These helpers always throw, so no code after a call to them runs.
		throw new ProtocolException(this, sess, strMsg);
	}

	/**
	* Utility method for wrapping another exception onto a ProtocolException
	* @throws ProtocolException
	*/
	public void throwProtocolException(ProtocolSession sess, Exception exception) throws ProtocolException
	{
		throw new ProtocolException(this, sess, exception);
	}

	/**
	*
	* Utility method for throwing SessionClosedException
	* @param strMsg: the exception reason
	* @throws SessionClosedException
	*/
	public void throwSessionClosedException(ProtocolSession sess, String strMsg) throws SessionClosedException
	{
		throw new SessionClosedException(this, sess, strMsg);
	}

	/**
	* Utility method for wrapping another exception onto a SessionClosedException
	* @param sess the session
	* @param exception the nested exception
	* @throws SessionClosedException
	*/
	public void throwSessionClosedException(ProtocolSession sess, Exception exception) throws SessionClosedException
	{
		throw new SessionClosedException(this, sess, exception);
	}

	// =================================================
	// ************ ExceptionLogging ************************
	// =================================================

	/**
	* this is a convenience method for creating and logging a LogEvent
	*
	* @param iId: the event ID
	* @param iType: the severity
	*/
	public void logEvent(int iId, int iType) {
		// Events are created by this layer's factory, which chains to the manager's factory when
		// the layer has a manager.
		m_context.logEvent(m_eventFactory.createEvent(iId, iType));
	}

	/**
	* this is a convenience method for creating and logging a LogEvent
	* @param iId: the event ID
	* @param iType: the exception severity
	* @param objParam: the array of parameters substituted to the <#> token in the message
	*/
	public void logEvent(int iId, int iType, Object objParam)
	{
		m_context.logEvent(m_eventFactory.createEvent(iId, iType, objParam));
	}

	/**
	* this is a convenience method for creating and logging a LogEvent
	* @param iId: the event ID
	* @param iType: the exception severity
	* @param objParam: the array of parameters substituted to the <#> token in the message
	* @param sourceException: the exception which rose this layer defined exceptions
	*/
	public void logEvent(int iId, int iType, Object objParam, Throwable sourceException)
	{
		m_context.logEvent(m_eventFactory.createEvent(iId, iType, objParam, sourceException));
	}

	/**
	* this is a convenience method for creating and logging a LogEvent for a nested exception
	* @param iType: the exception severity
	* @param nestedException: the nested exception, should not be a LoggableException
	*/
	public void logEvent(int iType, Throwable nestedException)
	{
		// If a LoggableException is passed here, it gets wrapped instead of being logged as
		// itself.
		m_context.logEvent(m_eventFactory.createEvent(iType, nestedException));
	}

	/**
	* Logs a native exception
	* If an exception derived from LoggableException, it will be logged as such
	* Otherwise, it will be wrapped in a new LogEvent
	* @param exception the exception
	*/

	public void logEvent( Throwable exception)
	{
		// check if exception is a LogEvent
		if (exception instanceof LoggableException)
			m_context.logEvent((LoggableException) exception);
		else
			m_context.logEvent(m_eventFactory.createEvent(3, exception));
	}

	/**
	* Logs the passed LogEvent
	* @param logEvent the event to log
	*/
	public void logEvent(LogEvent logEvent)
	{
		m_context.logEvent(logEvent);
	}

	// ********************** more generic tracing ****************************

    public void log(int level, Object device, String msg)
    {
        // The trace is only built when the level is enabled, so a disabled level costs no
        // allocation.
        if (m_context.canTrace(level))
        {
            m_context.log(new Trace(level, this.getClass(), m_context.getName(), device, msg));
        }
    }

    protected void log(int level, Object device, int msgNumber)
    {
        if (m_context.canTrace(level))
        {
            m_context.log(new Trace(level, this.getClass(), m_context.getName(), device, msgNumber));
        }
    }

    protected void log(int level, Object device, int msgNumber, Object param)
    {
        if (m_context.canTrace(level)) {
            Trace t = new Trace(level, this.getClass(), m_context.getName(), device, msgNumber, param);
            m_context.log(t);
        }
    }

	// *********************************** profiling ********************************************

	/** Start the timer for profiling of events, storing the state in the session.
	* This version of startProfiling also records the action and direction.
	* @param sess the session
	* @param strQueue: operation to be performed
	* @param strDirection: IN or OUT
	*
	*/
	protected void startProfiling(ProtocolSession sess, String strQueue, String strDirection)
	{
		// store start time and operation name in the session
		HashMap startProfiling = new HashMap();
		// The start time is stored boxed as a Long, and endProfiling reads it back through that
		// cast.
		startProfiling.put("time", System.currentTimeMillis());
		startProfiling.put("action", strQueue);
		startProfiling.put("direction", strDirection);
		// Profiling state lives under the single session-wide "profiling" key, so nested or
		// overlapping profiling on one session overwrites the earlier start.
		sess.setGlobal("profiling", startProfiling);
	}

	/** Start the timer for profiling of events, storing the state in the session.
	* @param sess the session
	*
	*/
	protected void startProfiling(ProtocolSession sess)
	{
		// store start time in the session
		HashMap startProfiling = new HashMap();
		startProfiling.put("time", System.currentTimeMillis());
		sess.setGlobal("profiling", startProfiling);
	}

	/** Send a profiling message to the trace logger, using the action and direction stored by startProfiling.
	* @param sess the session
	* @param traceId: trace message id
	*
	*/
	protected void endProfiling(ProtocolSession sess, int traceId)
	{
		// retrieve start time and operation name from the session
		HashMap startProfiling = (HashMap)sess.getGlobal("profiling");

		// calculate and trace the message processing time
		// only if there was a previous startProfiling call
		if(startProfiling != null)
		{
			// Action and direction are null when the start was recorded by the one-argument
			// startProfiling.
			long lEndTime = System.currentTimeMillis();
			long lStartTime = ((Long)startProfiling.get("time")).longValue();
			String strOperation = (String)startProfiling.get("action");
			String strDirection = (String)startProfiling.get("direction");
			// This needs a manager, so it throws a NullPointerException when the layer has none.
			String strStackID = getManager().getIdLocal();
			DecimalFormat formatter = new DecimalFormat( "0.00" );
			// Elapsed milliseconds are turned into seconds with two decimals, e.g. 1234 ms becomes
			// "1.23".
			String strCpuTimeSeconds = formatter.format((lEndTime - lStartTime)/(1000.0));

			String[] args = {strStackID, strOperation, strDirection, strCpuTimeSeconds};
			log(TPROFILING, "STACK", traceId, args);

			// remove profiling info
			sess.setGlobal("profiling", null);
		}
	}


	/**
	 * Here the caller supplies the action and direction; only the start time is read from the
	 * session.
	 */
	protected void endProfiling(ProtocolSession sess, String strQueue, String strDirection, int traceId)
	{
		// retrieve start time from the session
		HashMap startProfiling = (HashMap)sess.getGlobal("profiling");
		// calculate and trace the message processing time
		// only if there was a previous startProfiling call

		if(startProfiling != null)
		{
			long lEndTime = System.currentTimeMillis();
			long lStartTime = ((Long)startProfiling.get("time")).longValue();

			String strStackID = getManager().getIdLocal();
			DecimalFormat formatter = new DecimalFormat( "0.00" );
			String strCpuTimeSeconds = formatter.format((lEndTime - lStartTime)/(1000.0));

			String[] args = {strStackID, strQueue, strDirection, strCpuTimeSeconds};
			log(TPROFILING, "STACK", traceId, args);
			// Clearing the key makes a second endProfiling without a new start log nothing.
			sess.setGlobal("profiling", null);
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation returns a {@link StandardLayerMgt} instance.
	 */
	@Override
    public GenSrvManageableObject createMBean() throws NotCompliantMBeanException
	{
		return new StandardLayerMgt(getContext());

	}

    @Override
    public int getActiveSessionCount()
	{
		// A value of -1 means the layer tracks no sessions; it is paired with the null from
		// getAllSessionInformation.
		return -1; // indicates that active layer doesn't maintain any session
	}

    @Override
    public Map getAllSessionInformation()
	{
		// A null result means this layer keeps no session information.
		return null; // indicates that active layer doesn't maintain any session
	}
} // class AbstractProtocolLayer
