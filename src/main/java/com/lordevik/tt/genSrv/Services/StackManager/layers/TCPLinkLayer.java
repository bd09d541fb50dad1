/*
 * Carries a protocol stack's sessions over TCP sockets, as the lowest layer. Each session is bound
 * to a ConnectionHandler, which is stored as layer session data and in m_connections. A handler is
 * created when requestConnection or downData connects out, or when the acceptor thread takes an
 * inbound socket. The handler's reader runs either on its own thread or in the optional
 * ThreadPool, and passes incoming bytes up. downData writes outgoing bytes synchronously. init
 * must run before start, which launches the acceptor and the pool; stop closes the acceptor, then
 * every live handler, then the pool.
 */
package com.lordevik.tt.genSrv.Services.StackManager.layers;

import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.ThreadPool;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractByteStreamInjector;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;


/**
 * TCPLinkLayer
 * 
 * Common Parameters:
 * <ul>
 *   <li><pre>enableKeepAlive=true|false*</pre></li>
 *   <li><pre>maxSessions=int (0=unlimited)</pre></li>
 *   <li><pre>flushOnError=true|false (false)<br>
 *       flushTimeout=milliseconds (default 30000)</pre></li>
 * </ul>
 * Initiator Specific Parameters:
 * <ul>
 *   <li><pre>remoteAddress=host</pre></li>
 *   <li><pre>remotePort=int</pre></li>
 *   <li><pre>localAddress=host* (default is the local host)</pre></li>
 *   <li><pre>logFailConnect=true|false (default true; set false to disable logging if initial connect fails)</pre></li>
 * </ul>
 * Acceptor Specific Parameters:
 * <ul>
 *   <li><pre>accept=true|false</pre></li>
 *   <li><pre>acceptAddress=host*</pre></li>
 *   <li><pre>acceptPort=int</pre></li>
 *   <li><pre>backlog=int [1 to 250] (default 10)</pre></li>
 *   <li><pre>notifyConnectionFromAcceptThread=true|false* (use notify/rely on injector)</pre></li>
 * </ul>
 * ThreadPool Specific Parameters
 * <ul>
 *   <li><pre>useThreadPool=true|false</pre></li>
 *   <li><pre>maxQueuedSessions=int (-2 forces max(maxSessions,5))</pre></li>
 * </ul>
 * 
 * Dependencies:
 * <ul>
 *   <li>AbstractByteStreamInjector</li>
 * </ul>
 * 
 */
public class TCPLinkLayer
	extends AbstractProtocolLayer
{
	/** enableKeepAlive=true|false (defaults to false) */
	public final static String	IDINI_KEEPALIVE				= "enableKeepAlive";
	/** maxSessions=<i>maximum sessions</i> */
	public final static String	IDINI_MAXSESS				= "maxSessions";
	/** maxQueuedSessions=<i>maximum number of sessions to queue if useThreadPool==true</i> */
	public final static String	IDINI_MAXQUEUEDSESS			= "maxQueuedSessions";
	/** backlog[=max pending connection] */
	public final static String	IDINI_BACKLOG				= "backlog";
	/** useThreadPool=true|false (default) */
	public final static String	IDINI_USETHREADPOOL			= "useThreadPool";
	/** accept=true|false */
	public final static String	IDINI_ACCEPT				= "accept";
	/** remoteAddress=remote endpoint address */
	public final static String	IDINI_REMOTEADDR			= "remoteAddress";
	/** remotePort=remote endpoint port */
	public final static String	IDINI_REMOTEPORT			= "remotePort";
	/** localAddress=local endpoint address */
	public final static String	IDINI_LOCALADDR				= "localAddress";
	/** acceptAddress=local endpoint address */
	public final static String	IDINI_ACCEPTADDR			= "acceptAddress";
	/** acceptPort=local endpoint port */
	public final static String	IDINI_ACCEPTPORT			= "acceptPort";
	/** logFailConnect=true|false */
	public final static String	IDINI_LOG_FAIL_CONNECT		= "logFailConnect";
	/** notifyConnectionFromAcceptThread=true|false (defaults to false) */
	public final static String	IDINI_NOTIFY_CONNECTION_FROM_ACCEPT_THREAD	= "notifyConnectionFromAcceptThread";
	/** flushOnError=true|false (defaults to false) */
    public final static String  IDINI_FLUSH_ON_ERROR        = "flushOnError";
	/** flushTimeout=time in ms (default is 30000)  used in conjunction with flushOnError */
    public final static String  IDINI_FLUSH_TIMEOUT         = "flushTimeout";

	/**
	 * Debug mask bits 64, 128 and 256 select light, full and injector-level tracing.
	 */
	protected static final long	LIGHT_DEBUG			= 1L<<6;
	protected static final long	FULL_DEBUG			= 1L<<7;
	protected static final long	INJECTOR_DEBUG		= 1L<<8;

	/**
	 * Event id passed to endProfiling when a session's work comes back down to this layer.
	 */
	protected static final int	IDEVT_PROFILING		= 1;

	private boolean				m_keepAlive = false;
	protected boolean			m_logFailConnect;
	protected InetAddress		m_dfltLocalAddr;
	protected InetAddress		m_dfltRemoteAddr;
	protected int				m_dfltRemotePort;
	private int					m_iMaxSessions;
	/**
	 * -1 disables the queued-session check in ConnectionHandler; it is assigned only when a thread
	 * pool is configured.
	 */
	private int					m_iMaxQueuedSessions = -1;
	private boolean				m_isFlushOnError = false;
    private long                m_lFlushTimeout = 30000l;
	protected boolean			m_isNotifyConnectionFromAcceptThread = false;
	protected IConnectionAcceptor m_acceptor;
	private ThreadPool			m_threadPool;
	/**
	 * Live handlers. Every access is synchronized on the list itself, because the acceptor, reader
	 * threads and callers all add or remove entries.
	 */
	private List		m_connections = new LinkedList ();


	//
	//	IProtocolLayer
	//
	
	public void downData (ProtocolSession session, ProtocolBuffer data) throws ProtocolException
	{
		try {
			// This may open a new socket to the configured default remote endpoint when the
			// session has no handler yet.
			ConnectionHandler h = getOrCreateConnectionHandler (session);
			h.sendData (data);
		}
		finally {
			// The finally block ends profiling and returns the buffer to its pool even when the
			// send fails, so this layer always consumes data.
			endProfiling (session, IDEVT_PROFILING);
			data.returnToPool ();
		}
	}

	public void upData (ProtocolSession session, ProtocolBuffer data)
	{
		try {
			// Profiling starts on each upward event and is ended by the matching downward call
			// (downData, terminateConnection, requestConnection).
			startProfiling (session);
			passUpData (session, data);
		} catch (StackTopologyException ex) {
			logEvent (ex);
		}
	}

	public void notifyConnection (ProtocolSession session, ProtocolConnectionInfo info)
	{
		try {
			startProfiling (session);
			passUpConnection (session, info);
		} catch (StackTopologyException ex) {
			logEvent (ex);
		}
	}

	public void notifyEndOfConnection (ProtocolSession session)
	{
		try {
			startProfiling (session);
			passUpEndOfConnection (session);
		} catch (StackTopologyException ex) {
			logEvent (ex);
		}
	}

	public void terminateConnection (ProtocolSession session)
	{
		// The handler is null when no connection was ever made for this session; then only
		// profiling is ended.
		ConnectionHandler h = (ConnectionHandler) getLayerSessionData (session);
		endProfiling (session, IDEVT_PROFILING);
		if (h != null)
			h.close ();
	}

	public void requestConnection (ProtocolSession session, ProtocolConnectionInfo connectionInfo)
	    throws ProtocolException
	{
		InetAddress	addr = m_dfltRemoteAddr;
		int iPort = m_dfltRemotePort;
		endProfiling (session, IDEVT_PROFILING);
		if (connectionInfo != null) {
			String strAddr = connectionInfo.getAddress ();
			if (strAddr != null) {
				StringTokenizer st = new StringTokenizer (strAddr, ":");
				String strHost = st.nextToken ();
				try {
					addr = InetAddress.getByName (strHost);
				} catch (UnknownHostException ex) {
					// A bad host or port is reported as IllegalArgumentException, not as
					// ProtocolException.
					throw new IllegalArgumentException ("host: " + strHost);
				}
				if (st.hasMoreTokens ()) {
					String strPort = st.nextToken ();
					try {
						iPort = Integer.parseInt (strPort);
					} catch (NumberFormatException ex) {
						throw new IllegalArgumentException ("port: " + strPort);
					}
				}
			}
		}
		try {
			debug (LIGHT_DEBUG, "attempt connect to " + addr + ":" + iPort);
			// Local port 0 lets the system choose an ephemeral port on m_dfltLocalAddr.
			Socket skt = new Socket (addr, iPort, m_dfltLocalAddr, 0);

			// wrap socket in a handler and registers session
			new ConnectionHandler (session, skt, false);
		} catch (IOException ex) {
			// Logging is optional, but the failure is always passed on through
			// throwProtocolException.
			if (m_logFailConnect)
			    logEvent (ex);

			throwProtocolException (session, ex);
		}
	}

    protected void initCommon (PropertyReader rdr) throws Exception
    {
        m_keepAlive = rdr.getAsBoolean (IDINI_KEEPALIVE, false);
        // Accepted range is 0 to Integer.MAX_VALUE, with a default of 0, which means no session
        // limit.
        m_iMaxSessions = (int) rdr.getAsLong (IDINI_MAXSESS, 0L, Integer.MAX_VALUE, 0L);
        m_isFlushOnError = rdr.getAsBoolean (IDINI_FLUSH_ON_ERROR, m_isFlushOnError);
        // flushTimeout is read only when flushOnError is true; otherwise it stays at 30000 ms.
        if (m_isFlushOnError)
            m_lFlushTimeout = rdr.getAsLong (IDINI_FLUSH_TIMEOUT, m_lFlushTimeout);
    }

    protected void initClient (PropertyReader rdr) throws Exception
    {
        m_logFailConnect = rdr.getAsBoolean (IDINI_LOG_FAIL_CONNECT, true);
        // The local address defaults to the local host's address. The remote address has no
        // default and stays null unless configured.
        m_dfltLocalAddr = rdr.getAsInetAddress (IDINI_LOCALADDR, InetAddress.getLocalHost ());
        m_dfltRemoteAddr = rdr.getAsInetAddress (IDINI_REMOTEADDR, null);
        // The remote port must lie in 1..65535; 0 is used when the key is absent.
        m_dfltRemotePort = (int) rdr.getAsLong (IDINI_REMOTEPORT, 1L, 0xFFFF, 0L);
    }

    protected void initServer (PropertyReader rdr) throws Exception
    {
        // start connection acceptor if required
        if (rdr.getAsBoolean (IDINI_ACCEPT, false)) {
            // The listening port is bounded to 1..65535.
            int iPort = (int) rdr.getAsLong (IDINI_ACCEPTPORT, 1, 0xFFFFL);
            // The backlog is bounded to 1..250 and defaults to 10.
            int iBacklog = (int) rdr.getAsLong (IDINI_BACKLOG, 1L, 250, 10);
            m_isNotifyConnectionFromAcceptThread = rdr.getAsBoolean (IDINI_NOTIFY_CONNECTION_FROM_ACCEPT_THREAD, m_isNotifyConnectionFromAcceptThread);
            InetAddress listenAddr = rdr.getAsInetAddress (IDINI_ACCEPTADDR, InetAddress.getByName ("0.0.0.0"));
			debug (LIGHT_DEBUG, "Creating server socket on port " + iPort + "@" + listenAddr + " backlog=" + iBacklog + " legacyNotify=" + m_isNotifyConnectionFromAcceptThread);
            // The port is bound here during init, but no connection is accepted until start
            // launches the acceptor thread.
            ServerSocket s = new ServerSocket (iPort, iBacklog, listenAddr);
            m_acceptor = new ConnectionAcceptor (s);
        }
    }

    protected void initThreadPool (PropertyReader rdr) throws Exception
    {
        if (rdr.getAsBoolean (IDINI_USETHREADPOOL, false)) {
            // The pool size is derived from maxSessions, so a pool with the unlimited value 0 is
            // rejected.
            if (m_iMaxSessions == 0)
                throw new IllegalArgumentException ("max sessions must be specified for threadpool");
            m_iMaxQueuedSessions = (int) rdr.getAsLong (IDINI_MAXQUEUEDSESS, -2L);
            // -2 is the default. For example, maxSessions=3 gives a queue limit of 5, and
            // maxSessions=20 gives 20.
            if (m_iMaxQueuedSessions == -2)
                m_iMaxQueuedSessions = Math.max (m_iMaxSessions, 5);
            debug (LIGHT_DEBUG, "ThreadPool: maxSessions=" + m_iMaxSessions + " Max Queued=" + m_iMaxQueuedSessions);

            // Give threadpool double capacity to avoid socket deadlocks
            m_threadPool = new ThreadPool (m_iMaxSessions*2, "ThreadPool(" + getContext ().getName () + ")", true);
            // The manager's debug mask is applied to its dispatcher before the dispatcher is bound
            // to the pool.
            DebugDispatcher debugDispatcher = getManager ().getDebugDispatcher ();
            if (debugDispatcher != null)
                debugDispatcher.setMask (getManager ().getDebugMask ());
            m_threadPool.bindDebug (debugDispatcher);
        }
    }

	public void init () throws Exception
	{
   		super.init ();
   		PropertyReader	rdr = getPropertyReader ();

   		// initCommon must come first, because initThreadPool reads m_iMaxSessions, which
   		// initCommon sets.
   		initCommon (rdr);
   		initClient (rdr);
   		initServer (rdr);
   		initThreadPool (rdr);
	}

	public void start()
	{
		// start connection acceptor if required
		if (m_acceptor != null)
			m_acceptor.start ();

		// start thread pool if using one
		if (m_threadPool != null)
			m_threadPool.start ();
	}

	public void stop()
	{
		// stop connection acceptor if required
		if (m_acceptor != null)
			m_acceptor.stop ();

		// A copy is iterated because each close removes its handler from m_connections.
		ArrayList	copy = new ArrayList (m_connections);
		for (Iterator i = copy.iterator (); i.hasNext ();) {
			ConnectionHandler h = (ConnectionHandler) i.next ();
			h.close ();
		}

		// The pool is shut down only after every handler has been closed.
		if (m_threadPool != null)
			m_threadPool.shutdown ();

	}

	public void end ()
	{
		super.end ();
	}

	public int getActiveSessionCount()
	{
		synchronized (m_connections) {
			return m_connections.size ();
		}
	}

	public Map getAllSessionInformation()
	{
		// Keys are session ids as strings; each value is that handler's map described by
		// SessionInfoKeys.
		Map	map = new HashMap ();
		synchronized (m_connections) {
			for (Iterator it = m_connections.iterator (); it.hasNext ();) {
				ConnectionHandler ch = (ConnectionHandler) it.next ();
				map.put (Integer.toString (ch.getSession ().getId ()), ch.getSessionInfo ());
			}
		}
		return map;
	}

	/**
	 * Returns the handler bound to the session, connecting to the default remote endpoint if there is none.
	 */
	protected ConnectionHandler getOrCreateConnectionHandler (ProtocolSession sess) throws ProtocolException
	{
		// The handler stored by the ConnectionHandler constructor is looked up through
		// getLayerSessionData.
		ConnectionHandler h = (ConnectionHandler) getLayerSessionData (sess);
		if (h == null) {
			try {
				Socket skt = new Socket (m_dfltRemoteAddr, m_dfltRemotePort, m_dfltLocalAddr, 0);
				h = new ConnectionHandler (sess, skt, false);
			} catch (IOException ex) {
				throwProtocolException (sess, ex);
			}
		}
		return h;
	}

	/**
	 * Keys of the per-connection map that getAllSessionInformation returns.
	 */
	public interface SessionInfoKeys
	{
		static final String LOCAL_ADDR = "localAddr";
		static final String LOCAL_PORT = "localPort";
		static final String REMOTE_ADDR = "remoteAddr";
		static final String REMOTE_PORT = "remotePort";
		static final String CONNECT_TIME = "connectTime";
		static final String IS_INBOUND = "isInbound";
	}

/////////////////////////////////////////////////////////////////////////////////////////////
//!!TODO: move these into separate files
/////////////////////////////////////////////////////////////////////////////////////////////

	class ConnectionHandler
		extends AbstractByteStreamInjector
	{
		/**
		 * Binds one socket to one session and feeds the socket's bytes to the injector's reader.
		 */
		private ProtocolSession m_session;
		private Socket			m_socket;
		private InputStream		m_inputStream;
		private OutputStream	m_outputStream;
		private boolean			m_isInbound;
		/**
		 * Set by close; readData and readThreadEntry check it so they do not notify upper layers
		 * about a connection that was closed locally.
		 */
		private boolean			m_isClosed;
		/**
		 * Serialises writes, so concurrent downData calls on one session cannot interleave their
		 * bytes on the stream.
		 */
		private Object 			m_sendLock	= new Object ();
		private Map				m_sessionInfo;

		//
		//	public
		//

		/**
		 * Construct connection handler
		 */
		ConnectionHandler (ProtocolSession sess, Socket skt, boolean isInbound)
			throws ProtocolException
		{
			m_isClosed = false;
			m_session = sess;
			m_socket = skt;
			m_isInbound = isInbound;

			synchronized (m_connections) {
				// Without a pool, the connection is refused when maxSessions > 0 and that many are
				// already open; for example, with maxSessions=2 and 2 open, the third is refused.
				// With a pool, it is refused when the pool's queued count exceeds
				// maxQueuedSessions.
				if (((m_threadPool == null) && (m_iMaxSessions > 0) && (m_connections.size () >= m_iMaxSessions)) ||
					((m_threadPool != null) && (m_iMaxQueuedSessions >= 0) && (getQueuedSessionCount (m_threadPool) > m_iMaxQueuedSessions)))
				{
					TCPLinkLayer.this.debug (LIGHT_DEBUG, "max connection limit reached");
					try {
						// The refused socket is closed before the failure is reported.
						m_socket.close ();
					} catch (IOException e) {}
					TCPLinkLayer.this.throwProtocolException (sess, "connection limit");
				}
				// Register new session with host

				try {
					m_socket.setKeepAlive (m_keepAlive);
					m_inputStream = m_socket.getInputStream ();
					m_outputStream = m_socket.getOutputStream ();
				} catch (IOException ex) {
					TCPLinkLayer.this.throwProtocolException (sess, ex);
				}
				// After these calls, getLayerSessionData finds this handler from downData and
				// terminateConnection.
				setSession (m_session);
				setLayer (TCPLinkLayer.this);
				TCPLinkLayer.this.setLayerSessionData (m_session, this);

				m_connections.add (this);
				TCPLinkLayer.this.debug (FULL_DEBUG, "NEW SESSION  Nb sessions = " + m_connections.size () + " " + m_session);
				
				// Snapshot taken once at connect time and never updated afterwards.
				m_sessionInfo = new HashMap ();
				m_sessionInfo.put (SessionInfoKeys.CONNECT_TIME, new Date ());
				m_sessionInfo.put (SessionInfoKeys.IS_INBOUND, m_isInbound ? Boolean.TRUE : Boolean.FALSE);
				m_sessionInfo.put (SessionInfoKeys.LOCAL_ADDR, m_socket.getLocalAddress ().getHostAddress ());
				m_sessionInfo.put (SessionInfoKeys.LOCAL_PORT, Integer.toString (m_socket.getLocalPort ()));
				m_sessionInfo.put (SessionInfoKeys.REMOTE_ADDR, m_socket.getInetAddress ().getHostAddress ());
				m_sessionInfo.put (SessionInfoKeys.REMOTE_PORT, Integer.toString (m_socket.getPort ()));
			}

			// In this mode the inbound connection is announced on the acceptor thread before
			// reading starts; otherwise readThreadEntry announces it from the reader.
			if (m_isInbound && m_isNotifyConnectionFromAcceptThread)
				notifyInboundConnection ();

			// Reading runs on a dedicated thread, or is handed to the shared pool when one is
			// configured.
			if (m_threadPool == null) {
				start ();
			}
			else {
				start (m_threadPool);
			}
		}

		Map getSessionInfo ()
		{
			return m_sessionInfo;
		}

		ProtocolSession getSession ()
		{
			return m_session;
		}

		private void notifyInboundConnection ()
		{
			// Upper layers receive only the remote host address, without the port.
			InetAddress addr = m_socket.getInetAddress ();
			ProtocolConnectionInfo conn = new ProtocolConnectionInfo (addr.getHostAddress ());
			TCPLinkLayer.this.notifyConnection (m_session, conn);
		}

		// AbstractByteStreamInjector stuff
		protected void readThreadEntry ()
		{
			// In the default mode the announcement comes from the reader thread, unless close has
			// already run.
			if (m_isInbound && !m_isClosed && !m_isNotifyConnectionFromAcceptThread)
				notifyInboundConnection ();
		}

		public int readData (byte[] buf)
		{
			try {
				// A negative count means end of stream. An IOException is logged and then takes
				// the same end-of-connection path.
				int	iNb = m_inputStream.read (buf);
				if (iNb >= 0)
					return iNb;
			} catch (IOException ex) {
				TCPLinkLayer.this.logEvent (ex);
			}

			// When close already ran (through terminateConnection or stop), no end-of-connection
			// event is sent up.
			if (!m_isClosed) {
			    try {
			        // flush but bound by a max on flush time
			        if (m_isFlushOnError) {
			            // The flush result is only traced; the connection is ended whether or not
			            // the flush completed.
			            boolean flushed = flushBuffer (m_lFlushTimeout);
			            TCPLinkLayer.this.debug (FULL_DEBUG, "Flushed : " + flushed);
			        }

				    try {
					    TCPLinkLayer.this.notifyEndOfConnection (m_session);
				    }
				    catch (RuntimeException ex) {
					    TCPLinkLayer.this.logEvent (ex);
				    }
				}
				finally {
					close ();
				}
			}
			// -1 signals end of stream to the injector.
			return -1;
		}

		//
		// LSMConnectionHandler
		//

		void sendData (ProtocolBuffer buf) throws ProtocolException
		{
			try {
                synchronized (m_sendLock) {
                    // write the buffer straight to the socket stream
                    buf.writeToOutputStream (m_outputStream);
                }
			} catch (IOException ex) {
				TCPLinkLayer.this.throwProtocolException (m_session, ex);
			}
		}

		void close ()
		{
			try {
				int nbSessions;
				synchronized (m_connections) {
					// The session count is captured under the lock, for the trace below.
					m_connections.remove (this);
					nbSessions = m_connections.size ();
				}
				TCPLinkLayer.this.closeSessionIfOriginator (m_session);

				// The flag is set before the socket is closed, so a readData that returns because
				// of this close skips the end-of-connection path.
				m_isClosed = true;
				TCPLinkLayer.this.debug (FULL_DEBUG, "CLOSE Nb sessions = " + nbSessions + " this=" + m_session);
				stop ();
				m_socket.close ();
			} catch (IOException e) {}
			finally {
				// The session is cleared even if closing the socket throws.
				setSession (null);
				m_session = null;
			}
		}

		@Override
		protected void debug (String s)
		{
			// The injector's own tracing is routed through the INJECTOR_DEBUG bit.
			TCPLinkLayer.this.debug (INJECTOR_DEBUG, s);
		}
	}

	interface IConnectionAcceptor
	{
		void start ();
		void stop ();
		void run ();
	}

	/**
	 * Accepts inbound sockets on a daemon thread and wraps each one in a new ConnectionHandler.
	 */
	class ConnectionAcceptor
		implements Runnable, IConnectionAcceptor
	{
		private ServerSocket m_acceptSocket;
		private Thread m_thread;
		// Set by stop(); closing the server socket unblocks accept(), and this flag distinguishes
		// the exception caused by that close from other accept failures
		private boolean terminate = false;

		ConnectionAcceptor (ServerSocket s)
		{
			m_acceptSocket = s;
			// As a daemon thread, the acceptor does not keep the JVM alive.
			m_thread = new Thread (this);
			m_thread.setDaemon (true);
		}

		public void start ()
		{
			m_thread.start ();
		}

		public void stop ()
		{
			terminate = true;
			try {
				if (m_acceptSocket != null) {
					m_acceptSocket.close ();
					// Setting the field to null makes a second stop call skip the close.
					m_acceptSocket = null;
				}
			} catch (IOException e) {}
		}

		/**
		 * Acceptor thread entry.
		 */
		public void run ()
		{
			debug (FULL_DEBUG, "connection thread running");

			while (!terminate) {
				try {
					debug (FULL_DEBUG, "waiting for connection");
					// Blocks until a client connects or stop closes the socket.
					Socket s = m_acceptSocket.accept ();
					debug (FULL_DEBUG, "Connection accepted");

					// Each accepted socket gets a fresh session from createSession.
					ProtocolSession sess = createSession ();

					// The handler registers itself. If the session limit is hit, its constructor
					// closes the socket and the resulting exception is caught below, so accepting
					// continues.
					new ConnectionHandler (sess, s, true);
				} catch (Exception ex) {
					// Errors caused by stop are silent; any other error is logged and the loop
					// keeps accepting.
					if (!terminate) {
						debug (LIGHT_DEBUG, "Exception " + ex);
						logEvent (ex);
					}
				}
			}
		}
	}
}
