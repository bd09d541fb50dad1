/*
 * Runs a small FTP server: init reads the port, credentials, connection limit, read timeout,
 * buffer size and root directory from a property reader and registers a management bean, and start
 * opens a listening socket on a daemon thread and blocks until that thread records the start date.
 * Each accepted socket becomes a ConnectionThread that claims a slot in a fixed array sized by the
 * connection limit, reads control commands line by line and answers with numeric replies, opening
 * a new outbound socket to the client's PORT for every transfer or listing. Each path a client
 * names is made canonical and checked to lie under the root before use, and completed uploads,
 * downloads, renames and deletes are reported to registered file listeners. The m_connections
 * array is also the lock for configuration, slot bookkeeping and the stop handshake, so the
 * setters only work before start, and stop waits for the accept loop to finish.
 */
package com.lordevik.tt.genSrv.Components.netUtilities.ftp;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;
import com.lordevik.tt.genSrv.management.ManagementSupport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.management.ObjectName;

/**
 * A basic implementation of Ftp Server in Java.
 * User can specify:
 * - Port to be used (21 by default)
 * - User Id (if null, any user is accepted)
 * - User Password (if null, no password required)
 *
 * Server serves files from the configured root directory (current directory by default).
 * Access to files outside the root directory is denied.
 * Implemented feature: stor, retr, port, rename, cd, mkdir, rmdir, cdup, pwd, ls, nlst, del,
 *                               type, stat, quit
 *
 * Listeners for upload/download/rename/delete operations are supported.
 *
 * Note:
 * -	This version uses port command. Passive mode is not implemented
 *
 */
public class FtpServer {

	/**
	 * Monitor used only for the start handshake: the AcceptThread constructor waits on it until
	 * run() sets m_startDate and notifies.
	 */
	private Object m_lock = new Object();

	/**
	 * Flags passed to the host's debug(..): DEBUG for server events, DEBUG_FTP for the
	 * per-connection command and reply trace.
	 */
	static final long DEBUG = 0x01;
	static final long DEBUG_FTP = 0x02;

	/**
	 * Reply sent to STOR while pausePut() is in effect; public so callers can recognise it.
	 */
	public static final String FTP_ERR_MSG_PUT_NOT_AVAILABLE = "500 Put not available currently please retry later";

	/* *********************************************************************************************************************************************************************
   MBean attribute support 	
	   ********************************************************************************************************************************************************************* */
	public static final String IDINI_HOST_ADDR = "hostAddress";
	/**
	 * Port, username and password are read inside the window opened by
	 * startInitOfPublishableProperties(m_publishableProperties); the setters below also write
	 * these keys into that same Properties object.
	 */
	public static final String IDINI_HOST_PORT = "port";
	public static final String IDINI_USERID = "username";
	public static final String IDINI_PASSWORD = "password";
	private static final String IDINI_MAXCONN = "maxConnections";
	/**
	 * Read in seconds and turned into milliseconds by init; 0 leaves the control socket without a
	 * timeout and gives data sockets setSoTimeout(0), which also means no timeout.
	 */
	private static final String IDINI_READTIMEOUT = "readTimeout";
	public static final String IDINI_INIT_ROOT_DIR = "initRootDir";
	private final String IDINI_BUFFER_SIZE = "bufferSize";

	/**
	 * Holds hostAddress (always set by init to the local address) plus the keys written by
	 * setPort, setUserId and setPassword; getPublishableProperties returns this object itself.
	 */
	private Properties m_publishableProperties = new Properties();

	/* ************************************************************************************	      
	    LogEvent Ids 
	   ************************************************************************************ */
	private static final int IDEVENT_MAX_CONNECTIONS = 1;
	/**
	 * Event ids for g_eventFactory: 1 when a connection is refused for lack of a slot, 2 for a
	 * failed login, logged with the user, a masked password and the remote address.
	 */
	private static final int IDEVENT_LOGIN_FAILED = 2;
	private static LogEventFactory g_eventFactory = new LogEventFactory(FtpServer.class);

	/**
	 * May be null when init was never called; debug and logEvent(Throwable) then fall back to
	 * standard output and stack traces, and LogEvent objects are dropped.
	 */
	protected HostContext m_host;

	// Default user credential 
	private String m_strUserId = "anonymous";
	/**
	 * A null user id or password makes authorize accept any value for that field.
	 */
	private String m_strPassword = null;

	private int m_iPort = 21;
	/**
	 * Sizes m_connections; connection ids are 1-based, so id n lives in slot n-1.
	 */
	private int m_iMaxConn = 2;
	/**
	 * Milliseconds once init has run.
	 */
	private int m_iReadTimeout = 0;

	/**
	 * Slot i holds the live connection with id i+1, or null when free; the array object is also
	 * the monitor for counters, setters, start, stop and the accept loop's shutdown signal.
	 */
	private ConnectionThread[] m_connections;
	private AcceptThread m_accept;
	private File m_rootDir;

	/**
	 * Prefix that authorizeAccessFile compares canonical client paths against.
	 */
	private String m_rootDirCanonicalPath;

	/**
	 * Live connections, incremented in getConnectionId and decremented in endOfConnection;
	 * m_iTotalConnections counts accepted sessions and is reset by stop.
	 */
	private int m_iNbConn = 0;
	/**
	 * Non-null exactly from the moment the accept loop starts until it exits; isRunning tests it.
	 */
	private Date m_startDate;
	private int m_iTotalConnections = 0;

	/**
	 * Buffer size handed to StreamCopier.copy for RETR and STOR.
	 */
	private int m_iBufferSize = 2048;

	/**
	 * Listeners are called in insertion order on the connection thread that finished the
	 * operation.
	 */
	private Collection m_colListener = new LinkedList();

	private FtpServerMgt m_mbean;
	/**
	 * Static, shared by every instance: maps a parent JMX name (possibly null) to the last index
	 * handed out for it.
	 */
	private static Map g_mapParentBeanToIdx = new HashMap();

	/**
	 * With a null reader, settings come from an empty Properties so each keeps its field default;
	 * a second call throws IllegalStateException once m_mbean has been set.
	 */
	public void init(HostContext context, PropertyReader rdr) throws Exception {
		m_host = context;

		PropertyReader rdr0 = rdr;
		if (rdr == null) {
			Properties props = new Properties();
			rdr0 = new PropertyReader(props);
		}

		rdr0.startInitOfPublishableProperties(m_publishableProperties);

		// We set the hostAddress property
		m_publishableProperties.put(IDINI_HOST_ADDR, InetAddress.getLocalHost().getHostAddress());
		// getAsLong returns a long; the current field value is the default, then cast back to int.
		m_iPort = (int) rdr0.getAsLong(IDINI_HOST_PORT, m_iPort);
		m_strUserId = rdr0.getAsString(IDINI_USERID, m_strUserId);
		m_strPassword = rdr0.getAsString(IDINI_PASSWORD, m_strPassword);

		rdr0.stopInitOfPublishableProperties();

		m_iMaxConn = (int) rdr0.getAsLong(IDINI_MAXCONN, m_iMaxConn);
		// Example: readTimeout=30 gives 30000 ms.
		m_iReadTimeout = (int) rdr0.getAsLong(IDINI_READTIMEOUT, m_iReadTimeout) * 1000;
		m_iBufferSize = (int) rdr0.getAsLong(IDINI_BUFFER_SIZE, m_iBufferSize);

		// Allocated before setRootDirectory, which synchronizes on m_connections and would throw
		// NullPointerException on a null monitor.
		m_connections = new ConnectionThread[m_iMaxConn];
		m_rootDir = rdr0.getDirectory(IDINI_INIT_ROOT_DIR, null, ".", true);
		setRootDirectory(m_rootDir);

		// Only the first init registers a bean; end() clears it again.
		if (m_mbean == null) {
			m_mbean = new FtpServerMgt(this, nextMbeanName(context));
			ManagementSupport.registerMBean(m_mbean, context);
		} else {
			throw new IllegalStateException("FtpServer already initialised!");
		}
	}

	/**
	 * Returns the management bean registered by init(..), or null before init or after end.
	 */
	public FtpServerMBean getMBean() {
		return m_mbean;
	}

	/**
	 * With no MBean server the name is plain "FtpServer"; otherwise instances under the same
	 * parent are numbered in order, so the first is "FtpServer_0" and the next "FtpServer_1". The
	 * map is static, hence the synchronized block.
	 */
	private static String nextMbeanName(HostContext context) {
		if (context.getMBeanServer() == null) {
			return "FtpServer";
		} else {
			synchronized (g_mapParentBeanToIdx) {
				GenSrvManageableObject parent = context.getMBean();
				ObjectName name = null;
				if (parent != null) {
					name = parent.getJmxName();
				}

				Integer idx = (Integer) g_mapParentBeanToIdx.get(name);
				int i = 0;
				if (idx != null) {
					i = idx.intValue() + 1;
				}
				g_mapParentBeanToIdx.put(name, i);

				return "FtpServer_" + i;
			}
		}
	}

	public Properties getPublishableProperties() {
		return m_publishableProperties;
	}

	public File getRootDirectory() {
		return m_rootDir;
	}

	public Date getStartDate() {
		return m_startDate;
	}

	public int getTotalConnections() {
		return m_iTotalConnections;
	}

	public int getMaxConnections() {
		return m_iMaxConn;
	}

	public int getPort() {
		return m_iPort;
	}

	/**
	 * Taken under m_connections so it sees the start date that stopServer and the accept loop's
	 * exit change under the same lock.
	 */
	public boolean isRunning() {
		synchronized (m_connections) {
			return m_startDate != null;
		}
	}

	public long getCurrentConnections() {
		return m_iNbConn;
	}

	/**
	 * Stores the canonical form so that the prefix test in authorizeAccessFile compares canonical
	 * paths on both sides; refused while running.
	 */
	public void setRootDirectory(File rootDir) throws IOException, FtpServerException {
		synchronized (m_connections) {
			if (isRunning())
				throw new FtpServerException("Server is running");
			m_rootDir = rootDir.getCanonicalFile();
			m_rootDirCanonicalPath = rootDir.getCanonicalPath();
		}
	}

	/**
	 * Reallocates the slot array, so it is only allowed while stopped, when every slot is empty.
	 */
	public void setMaxConnections(int iMaxConn) throws FtpServerException {
		synchronized (m_connections) {
			if (isRunning())
				throw new FtpServerException("Server is running");
			m_iMaxConn = iMaxConn;
			m_connections = new ConnectionThread[m_iMaxConn];
		}
	}

	public void setPort(int iPort) throws FtpServerException {
		if (isRunning())
			throw new FtpServerException("Server is running");
		m_iPort = iPort;
		// Published as a string so the Properties object holds only string values for this key.
		m_publishableProperties.put(IDINI_HOST_PORT, Integer.toString(m_iPort));
	}

	public void setPassword(String password) throws FtpServerException {
		synchronized (m_connections) {
			if (isRunning())
				throw new FtpServerException("Server is running");
			m_strPassword = password;
			m_publishableProperties.put(IDINI_PASSWORD, m_strPassword);
		}
	}

	public void setUserId(String userId) throws FtpServerException {
		synchronized (m_connections) {
			if (isRunning())
				throw new FtpServerException("Server is running");
			m_strUserId = userId;
			m_publishableProperties.put(IDINI_USERID, m_strUserId);
		}
	}

	/**
	 * Fails if already running or if the root is not a directory. The AcceptThread constructor
	 * binds the socket (a bind failure becomes IllegalArgumentException) and blocks until run()
	 * sets m_startDate, so isRunning() is true when start returns; that wait is on m_lock, not
	 * m_connections, so the accept thread can proceed while this lock is held.
	 */
	public void start() {
		synchronized (m_connections) {

			if (isRunning()) {
				throw new IllegalStateException("Server already started");
			}
			if (!m_rootDir.isDirectory()) {
				throw new IllegalArgumentException("Root Directory does not exists or is not a directory: " + m_rootDirCanonicalPath);
			}
			m_accept = new AcceptThread();
			if (m_mbean != null) {
				m_mbean.notifyRunning();
			}
		}
	}

	/**
	 * Closes every live connection first, then stopServer closes the listening socket and waits on
	 * m_connections; wait() releases this monitor, which lets the accept loop's exit block take
	 * it, clear m_startDate and wake the waiter.
	 */
	public void stop() {
		synchronized (m_connections) {
			if (!isRunning()) {
				throw new IllegalStateException("Server is not running!");
			}

			for (int i = 0; i < m_connections.length; i++) {
				if (m_connections[i] != null) {
					// stopConnection reaches endOfConnection, which nulls this slot re-entrantly;
					// the index loop tolerates that.
					m_connections[i].stopConnection();
				}
			}

			if (m_accept != null) {
				m_accept.stopServer();
			}
			m_iTotalConnections = 0;

			if (m_mbean != null) {
				m_mbean.notifyStopped();
			}
		}
	}

	/**
	 * Stops if needed, then destroys and forgets the bean so getMBean() returns null and a later
	 * init registers a new one.
	 */
	public void end() {
		synchronized (m_connections) {
			if (isRunning()) {
				stop();
			}

			if (m_mbean != null) {
				m_mbean.destroy();
				m_mbean = null;
			}
		}
	}

	public boolean notifiesLocalChanges() {
		return false;
	}

	int getConnectionId() {
		synchronized (m_connections) {
			debug("New connection : " + m_iNbConn + " / " + m_iMaxConn);
			if (m_iNbConn >= m_iMaxConn) {
				if (m_mbean != null) {
					m_mbean.incrNbconnectionRefused();
				}
				return -1;
			}
			m_iNbConn++;
			m_iTotalConnections++;
			for (int i = 0; i < m_connections.length; i++) {
				if (m_connections[i] == null) {
					return i + 1;
				}
			}
			return -1;
		}
	}

	/**
	 * Frees slot id-1 and pushes the new live count to the bean; closeConnection's _bClosed flag
	 * makes this run at most once per connection.
	 */
	void endOfConnection(int iConnectionId) {
		synchronized (m_connections) {
			m_iNbConn--;
			m_connections[iConnectionId - 1] = null;
			debug("End of connection : " + m_iNbConn + " active");

			if (m_mbean != null) {
				m_mbean.updateStatsNbConnection(m_iNbConn);
			}
		}
	}

	/**
	 * Checked only when a STOR begins; uploads already in progress are not interrupted.
	 */
	private boolean m_bPutPaused = false;

	public void pausePut() {
		m_bPutPaused = true;
		debug("put Paused.");
	}

	public void resumePut() {
		m_bPutPaused = false;
		debug("put Resumed.");
	}

	public boolean isPutPaused() {
		return m_bPutPaused;
	}

	/* *********************************************************************************************************************************************************************
	 * File Listener Support
	 * ********************************************************************************************************************************************************************* */

	public void addFileListener(FileListener list) {
		// There is no removal; a listener added twice is notified twice.
		m_colListener.add(list);
	}

	/**
	 * Sent after a STOR completes. An exception from a listener escapes into run(), which logs it
	 * and closes the session.
	 */
	protected void notifyInFile(File dir, String strName) {
		Iterator iter = m_colListener.iterator();
		while (iter.hasNext()) {
			FileListener list = (FileListener) iter.next();
			list.notifyInFile(dir, strName);
		}
	}

	/**
	 * Sent after a RETR completes; the same exception rule applies.
	 */
	protected void notifyOutFile(File dir, String strName) {
		Iterator iter = m_colListener.iterator();
		while (iter.hasNext()) {
			FileListener list = (FileListener) iter.next();
			list.notifyOutFile(dir, strName);
		}
	}

	/**
	 * dir is the source's parent; the new name may be in another directory, which the listener
	 * does not receive.
	 */
	protected void notifyRename(File dir, String strOldName, String strNewName) {
		Iterator iter = m_colListener.iterator();
		while (iter.hasNext()) {
			FileListener list = (FileListener) iter.next();
			list.notifyRename(dir, strOldName, strNewName);
		}
	}

	/**
	 * Sent after a successful DELE only; RMD does not notify.
	 */
	protected void notifyDelete(File dir, String strName) {
		Iterator iter = m_colListener.iterator();
		while (iter.hasNext()) {
			FileListener list = (FileListener) iter.next();
			list.notifyDelete(dir, strName);
		}
	}

	/**
	 * Example: configured "anonymous" with a null password accepts user "anonymous" with any
	 * password and rejects any other user.
	 */
	protected boolean authorize(String strUser, String strPassword) {
		if (((m_strUserId == null) || strUser.equals(m_strUserId)) && ((m_strPassword == null) || strPassword.equals(m_strPassword))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Allows the root itself or anything under root plus a separator; the separator keeps a
	 * sibling such as /srv/ftp2 from passing for root /srv/ftp. A path that cannot be made
	 * canonical counts as denied.
	 */
	protected boolean authorizeAccessFile(File f, String userId, String password) {
		try {
			String fPath = f.getCanonicalPath();
			return fPath.equals(m_rootDirCanonicalPath) || fPath.startsWith(m_rootDirCanonicalPath + File.separator);
		} catch (Exception ex) {
			logEvent(ex);
			return false;
		}
	}

	// Threaded stuff

	/*
	 * Listen to incoming calls
	 */
	class AcceptThread implements Runnable {

		/**
		 * Bound in the constructor on m_iPort; _flgShutdown is set by stopServer and checked by
		 * the accept loop.
		 */
		private ServerSocket _socAcc;
		private boolean _flgShutdown = false;

		AcceptThread() {
			try {
				_socAcc = new ServerSocket(m_iPort);
			} catch (IOException e) {
				logEvent(e);
				throw new IllegalArgumentException("PORT=" + m_iPort + "; " + e.toString());
			}

			// Daemon thread, so a running listener does not keep the JVM alive.
			Thread t = new Thread(this, "FTPListener");
			t.setDaemon(true);
			t.start();
			// The loop covers both orders: run() may set the date before this thread waits, and
			// wait() may wake spuriously.
			synchronized (m_lock) {
				while (m_startDate == null) {
					try {
						m_lock.wait();
					} catch (InterruptedException ex) {
						;
					}
				}
			}
		}

		public void run() {

			try {
				debug("Starting FTP server on " + m_iPort + "\npwd is " + m_rootDir.getCanonicalPath());
				synchronized (m_lock) {
					m_startDate = new Date();
					m_lock.notify();
				}

				// accept() blocks; stopServer closes the socket, which makes accept() throw, and
				// the flag then ends the loop without logging.
				while (!_flgShutdown) {

					Socket incoming;
					try {
						incoming = _socAcc.accept();

						// Under m_connections so a stop in progress, which holds this lock, cannot
						// race a new session; once stopServer waits, the flag is already set and
						// the socket is dropped.
						synchronized (m_connections) {
							if (!_flgShutdown) {
								// The constructor reserves the slot, greets the client and starts
								// the thread itself; no reference is kept here.
								new ConnectionThread(incoming);
							}
						}

						if (m_mbean != null) {
							m_mbean.updateStatsNbConnection(m_iNbConn);
						}
					} catch (Exception ex) {
						if (!_flgShutdown) {
							logEvent(ex);
						}
					}
				}

				// Clearing the date under m_connections and notifying releases stopServer's wait
				// loop.
				synchronized (m_connections) {
					m_startDate = null;
					m_connections.notifyAll();
				}

			} catch (Exception ex) {
				logEvent(ex);
			}
		}

		/**
		 * Must be called from a thread other than the accept thread, since it waits for that
		 * thread's loop to exit.
		 */
		public void stopServer() {
			debug("Stopping FTP server");
			_flgShutdown = true;
			try {
				if (_socAcc != null) {
					_socAcc.close();
				}
			} catch (IOException e) {
				logEvent(e);
			}
			synchronized (m_connections) {
				while (m_startDate != null) {
					try {
						m_connections.wait();
					} catch (InterruptedException ex) {
						;
					}
				}
			}
		}

	}

	/**
	 * Handle the connection
	 */
	class ConnectionThread implements Runnable {

		/**
		 * '/' on Windows and '\\' elsewhere; convertFileName maps it to the native separator.
		 */
		private char _altSeparatorChar = (File.separatorChar == '\\') ? '/' : '\\';
		private int _iConnectionId;
		private Socket _sktCtrl;
		private InetAddress _remoteInet;
		private PrintWriter _outCtrl = null;
		private BufferedReader _inCtrl = null;
		private File _rootDir;
		/**
		 * Always a canonical directory inside the root: CWD only accepts authorized directories
		 * and CDUP stops at the root.
		 */
		private File _curDir;
		private boolean _isAuthorized = false;
		/**
		 * Set by PORT; data connections go to the control connection's remote address on this
		 * port, never to the address given in PORT.
		 */
		private int _iDataPort = 0;
		private String _strUser;
		/**
		 * Stored only after a successful PASS.
		 */
		private String _strPassword;
		/**
		 * Set by RNFR and read by the next RNTO; it is not cleared afterwards.
		 */
		private String _strRenameFrom;
		/**
		 * Indexed by Calendar.MONTH, which runs from 0 for January.
		 */
		final String[] MONTH_NAMES = {
				"Jan",
				"Feb",
				"Mar",
				"Apr",
				"May",
				"Jun",
				"Jul",
				"Aug",
				"Sep",
				"Oct",
				"Nov",
				"Dec"};

		/**
		 * Set by stopConnection so run() neither logs the exception caused by closing its socket
		 * nor closes a second time; _lockStop orders the two paths and _bClosed makes closing
		 * happen once.
		 */
		private boolean _bStopRequested = false;
		private Object _lockStop = new Object();
		private boolean _bClosed = false;

		private void debugFTP(String s) {
			if (m_host != null) {
				m_host.debug(DEBUG_FTP, s);
			} else {
				System.out.println(s);
			}
		}

		/**
		 * Retries only on BindException, immediately and up to ten times, then rethrows the last
		 * one; any other IOException propagates on the first attempt.
		 */
		private Socket createSocket(InetAddress remote, int remotePort) throws IOException {
			final int MAX_TRY = 10;
			BindException ex = null;
			for (int i = 0; i < MAX_TRY; i++) {
				try {
					return new Socket(remote, remotePort);
				} catch (BindException bEx) {
					debug(
						"createSocket() to "
							+ remote
							+ "@"
							+ remotePort
							+ "==> BindException (try #"
							+ i
							+ "/"
							+ MAX_TRY
							+ ")");
					ex = bEx;
				}
			}
			throw ex;
		}

		/**
		 * Runs on the accept thread while it holds m_connections.
		 */
		ConnectionThread(Socket sktCtrl) {
			try {
				_rootDir = m_rootDir.getCanonicalFile();
			} catch (IOException e1) {
				logEvent(e1);
				throw new RuntimeException(e1.toString());
			}
			_curDir = _rootDir;

			try {
				_sktCtrl = sktCtrl;
				_remoteInet = sktCtrl.getInetAddress();
				debug("Incoming connection from " + _remoteInet.getHostAddress());

				// When set, a silent client makes readLine throw SocketTimeoutException, which
				// ends run().
				if (m_iReadTimeout > 0) {
					_sktCtrl.setSoTimeout(m_iReadTimeout);
				}

				// Auto-flush writer, though ctrlOut also flushes explicitly.
				_outCtrl = new PrintWriter(sktCtrl.getOutputStream(), true);

				// *** Really start connection handling ***
				_iConnectionId = getConnectionId();
				// A refused client gets 530 and is closed without a slot, so endOfConnection is
				// not called for it.
				if (_iConnectionId < 0) {
					logEvent(g_eventFactory.createEvent(IDEVENT_MAX_CONNECTIONS, 2, _remoteInet.getHostAddress()));
					ctrlOut("530 Too many connections");

					_outCtrl.close();
					sktCtrl.close();
					return;
				}
				_inCtrl = new BufferedReader(new InputStreamReader(_sktCtrl.getInputStream()));

				// The greeting reports the live count against the limit, e.g. "(2 / 2)" for the
				// last free slot.
				ctrlOut("220 Example Java FTP ready (" + m_iNbConn + " / " + m_iMaxConn + ")");

				// The slot is filled before the thread starts so that stop() can already reach
				// this connection.
				m_connections[_iConnectionId - 1] = this;
				Thread t = new Thread(this, "FTPConn-" + _iConnectionId);
				t.setDaemon(true);
				t.start();
			} catch (Exception ex) {
				logEvent(ex);
				try {
					_sktCtrl.close();
				} catch (Exception exc) {
				}
			}
		}

		/**
		 * Called by stop() from another thread; closing the socket unblocks readLine in run().
		 */
		public void stopConnection() {
			synchronized (_lockStop) {
				_bStopRequested = true;
				closeConnection();
			}
		}

		private void closeConnection() {
			if (!_bClosed) {
				try {
					_sktCtrl.close();
				} catch (Exception ex) {
					logEvent(ex);
				}
				endOfConnection(_iConnectionId);

				_bClosed = true;
			}
		}

		/**
		 * Decode cmd line.
		 *
		 * @param strCmd Command line to decode
		 * @param sbArgs StringBuffer in which we put the args
		 * @param strId command to check.
		 *
		 * @return true if the first token of strCmd is strId (case insensitive). In that case sbArgs is set
		 * 				 to the remaining trimmed part
		 */
		private boolean checkCmd(String strCmd, StringBuffer sbArgs, String strId) {
			StringTokenizer strTk = new StringTokenizer(strCmd);
			if (!strTk.nextToken().equalsIgnoreCase(strId)) {
				return false;
			}
			String strArgs = strCmd.substring(strId.length()).trim();
			sbArgs.setLength(0);
			sbArgs.append(strArgs);
			return true;
		}

		/**
		 * FTP replies end with CRLF, independent of the platform line separator.
		 */
		private void ctrlOut(String s) {
			_outCtrl.print(s + "\r\n");
			_outCtrl.flush();
			debugFTP("FTP<< " + s);
		}

		/**
		 * Convert a file name into system type.
		 */
		private String convertFileName(String strSrc) {
			return strSrc.replace(_altSeparatorChar, File.separatorChar);
		}

		/**
		 * Relative names resolve against _curDir; getCanonicalFile collapses ".." so the root
		 * check sees the real target. Example: _curDir /srv/ftp/a with "../../etc" becomes
		 * /srv/etc and is then denied. Separators are not converted here; callers that need it
		 * call convertFileName first.
		 */
		private File getFileWithName(String strFileName) throws IOException {
			File file = new File(strFileName);
			if (!file.isAbsolute()) {
				file = new File(_curDir, strFileName);
			}
			file = file.getCanonicalFile();
			return file;
		}

		/**
		 * USER, PASS and QUIT are accepted before login; anything else then gets 530. QUIT, CDUP,
		 * PWD and TYPE are matched with a case-sensitive startsWith, the rest through checkCmd.
		 */
		public void run() {
			boolean done = false;
			String cmd;

			try {
				while (!done) {
					cmd = _inCtrl.readLine();

					if (cmd == null) {
						debug("readLine returned NULL");
						done = true;
						continue;
					}

					// Keeps the password out of the trace.
					if (cmd.trim().startsWith("PASS")) {
						debugFTP("FTP>> PASS ***");
					} else {
						debugFTP("FTP>> " + cmd);
					}
					// Reused across the checkCmd calls below; each successful match replaces its
					// contents.
					StringBuffer sb = new StringBuffer();

					if (checkCmd(cmd, sb, "USER")) {
						processUser(sb.toString());

					} else if (checkCmd(cmd, sb, "PASS")) {
						processPassword(sb.toString());
					} else if (cmd.startsWith("QUIT")) {
						ctrlOut("221 GOOD BYE");
						done = true;
						continue;
					} else if (!_isAuthorized) {
						ctrlOut("530 Not logged in");
						continue;
					} else if (checkCmd(cmd, sb, "RETR")) {
						processGet(sb.toString());
					} else if (checkCmd(cmd, sb, "STOR")) {
						processPut(sb.toString());
					} else if (checkCmd(cmd, sb, "PORT")) {
						processPort(sb.toString());
					} else if (checkCmd(cmd, sb, "RNFR")) {
						processRenFrom(sb.toString());
					} else if (checkCmd(cmd, sb, "RNTO")) {
						processRenTo(sb.toString());
					} else if (checkCmd(cmd, sb, "CWD")) {
						processCd(sb.toString());
					} else if (checkCmd(cmd, sb, "MKD") || checkCmd(cmd, sb, "XMKD")) {
						processMkdir(sb.toString());
					} else if (checkCmd(cmd, sb, "RMD") || checkCmd(cmd, sb, "XRMD")) {
						processRmdir(sb.toString());
					} else if (cmd.startsWith("CDUP")) {
						processUpDir();
					} else if (cmd.startsWith("PWD") || cmd.startsWith("XPWD")) {
						// Reports the absolute native path of _curDir, root part included.
						ctrlOut("257 \"" + _curDir + "\" is current directory");
					} else if (checkCmd(cmd, sb, "LIST")) {
						processList(sb.toString());
					} else if (checkCmd(cmd, sb, "NLST")) {
						processList(sb.toString(), false);
					} else if (cmd.startsWith("TYPE")) {
						// TYPE is acknowledged but ignored; RETR and STOR always copy bytes
						// unchanged.
						ctrlOut("200 type set");
					} else if (checkCmd(cmd, sb, "DELE")) {
						processDel(sb.toString());
					} else if (checkCmd(cmd, sb, "STAT")) {
						processStat();
					} else {
						ctrlOut("500 " + cmd + " ??");
					}
				} //while
			} catch (Exception ex) {
				if (!_bStopRequested) {
					logEvent(ex);
				}

			} finally {
				synchronized (_lockStop) {
					if (!_bStopRequested) {
						closeConnection();
					}
				}
			}

		}

		//Command handlers

		private void processGet(String strFile) throws IOException {
			int iRead = 0;
			File f = getFileWithName(strFile);

			if (!authorizeAccessFile(f, _strUser, _strPassword)) {
				ctrlOut("500 Access denied");
				return;
			}

			if (!f.exists()) {
				ctrlOut("550 File not found");
				return;
			}

			ctrlOut("150 Binary data connection");

			Socket s = null;
			BufferedInputStream is = null;
			OutputStream os = null;

			try {
				is = new BufferedInputStream(new FileInputStream(f));
				s = createSocket(_remoteInet, _iDataPort);
				// A zero read timeout means no timeout on the data socket.
				s.setSoTimeout(m_iReadTimeout);
				os = s.getOutputStream();

				// The returned count is added to the bean's retrieved-bytes statistic.
				int nbB = StreamCopier.copy(is, os, m_iBufferSize);
				if (m_mbean != null) {
					m_mbean.incrNbBytesRetr(nbB);
					m_mbean.incrNbFilesRetr();
				}
				ctrlOut("226 transfer complete");
			} catch (IOException ex) {
				debug("*** partial get: " + iRead);
				ctrlOut("451 transfer incomplete");
				logEvent(ex);
				throw ex;
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
					if (s != null) {
						s.close();
					}
				} catch (Exception ex) {}
			}

			notifyOutFile(f.getParentFile(), f.getName());
		}

		/**
		 * No existence check: FileOutputStream creates the file or truncates an existing one, and
		 * is opened before the data socket, so a missing parent directory ends in 451.
		 */
		private void processPut(String strFile) throws IOException {
			if (m_bPutPaused) {
				ctrlOut(FTP_ERR_MSG_PUT_NOT_AVAILABLE);
				return;
			}
			int iRead = 0;
			File f = getFileWithName(strFile);

			if (!authorizeAccessFile(f, _strUser, _strPassword)) {
				ctrlOut("500 Access denied");
				return;
			}

			ctrlOut("150 Binary data connection");

			Socket s = null;
			BufferedOutputStream os = null;
			InputStream is = null;

			try {
				os = new BufferedOutputStream(new FileOutputStream(f));
				s = createSocket(_remoteInet, _iDataPort);
				s.setSoTimeout(m_iReadTimeout);
				is = s.getInputStream();

				// Copies until the client closes the data connection; the returned count feeds the
				// stored-bytes statistic.
				int nbB = StreamCopier.copy(is, os, m_iBufferSize);
				if (m_mbean != null) {
					m_mbean.incrNbBytesStor(nbB);
					m_mbean.incrNbFilesStor();
				}
				ctrlOut("226 transfer complete");

			} catch (IOException ex) {
				debug("*** partial put: " + iRead);
				ctrlOut("451 transfer incomplete");
				logEvent(ex);
				throw ex;
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
					if (s != null) {
						s.close();
					}
				} catch (Exception ex) {
					debug("close failed " + ex);
				}
			}
			notifyInFile(f.getParentFile(), f.getName());
		}

		/**
		 * File.delete removes a file or an empty directory; on failure the reply says whether the
		 * target was a directory.
		 */
		private void processDel(String strFile) {
			try {
				File f = getFileWithName(strFile);

				if (!authorizeAccessFile(f, _strUser, _strPassword)) {
					ctrlOut("500 Access denied");
					return;
				}

				boolean isDel = f.delete();

				if (isDel) {
					ctrlOut("250 delete command successful");
					notifyDelete(f.getParentFile(), f.getName());

				} else {
					if (f.isDirectory()) {
						ctrlOut("550 delete failed, directory is not empty");
					} else {
						ctrlOut("550 delete failed");
					}
				}

			} catch (IOException ex) {
				ctrlOut("500 Error");
			}
		}

		/**
		 * Refuses at the root; since _curDir is canonical and inside the root, its parent is still
		 * inside the root.
		 */
		private void processUpDir() {

			if (_curDir.equals(_rootDir)) {
				ctrlOut("500 Access denied");
				return;
			}
			String strUpDir = _curDir.getParent();

			// strUpDir is null when curDir has no parent
			if (strUpDir != null) {
				_curDir = new File(strUpDir);
				ctrlOut("250 CWD command succesful");
			} else {
				ctrlOut("550 CWD failed");
			}
		}

		/**
		 * A target outside the root gets "Access denied"; a missing target, a plain file or an
		 * IOException gets "500 Error".
		 */
		private void processCd(String strDir) {
			try {
				File newDir = getFileWithName(strDir);
				if (!authorizeAccessFile(newDir, _strUser, _strPassword)) {
					ctrlOut("500 Access denied");
					return;
				}

				if (newDir.exists() && newDir.isDirectory()) {
					ctrlOut("250 CWD command succesful");
					_curDir = newDir;
					return;
				}
			} catch (IOException ex) {
			}

			ctrlOut("500 Error");
		}

		/**
		 * Besides the root check, the target must lie strictly below the current directory by path
		 * prefix; equal length means the current directory itself. Example: _curDir /srv/ftp/a
		 * with "b" passes, while ".." gives /srv/ftp and fails the prefix test.
		 */
		private void processRmdir(String strDir) {
			try {
				strDir = convertFileName(strDir);
				File dirToRem = new File(strDir);
				if (!dirToRem.isAbsolute()) {
					dirToRem = new File(_curDir, strDir);
				}
				dirToRem = dirToRem.getCanonicalFile();
				if (!authorizeAccessFile(dirToRem, _strUser, _strPassword)) {
					ctrlOut("500 Access denied");
					return;
				};

				String strRm = dirToRem.getCanonicalPath();
				String strcur = _curDir.getCanonicalPath();
				if (!strRm.startsWith(strcur)) {
					ctrlOut("500 Access denied");
					return;
				}
				if (strRm.length() == strcur.length()) {
					ctrlOut("500 Access denied");
					return;
				}
				// If dirToRem is a file not a directory -> error 
				if (!dirToRem.isDirectory()) {
					ctrlOut("500 \"" + strDir + "\" is not a directory");
					return;
				}
				// Contents are removed recursively first so that delete() can succeed on a
				// then-empty directory.
				FileUtilities.emptyDirectory(dirToRem, true);
				// We do not care if deletion is unsucesful, we execute the command anyway
				dirToRem.delete();
				ctrlOut("250 " + strDir + " directory recursively deleted");
				return;
			} catch (IOException ex) {
				ctrlOut("500 Error");
			}
		}

		/**
		 * mkdirs creates missing parents too; the 257 reply is sent without checking its result
		 * and echoes the converted name.
		 */
		private void processMkdir(String strDir) {
			try {
				strDir = convertFileName(strDir);
				File newDir = new File(strDir);
				if (!newDir.isAbsolute()) {
					newDir = new File(_curDir, strDir);
				}

				newDir = newDir.getCanonicalFile();
				if (!authorizeAccessFile(newDir, _strUser, _strPassword)) {
					ctrlOut("500 Access denied");
					return;
				}
				if (!newDir.exists()) {
					newDir.mkdirs();
					ctrlOut("257 " + strDir + " directory created");
					return;
				} else {
					ctrlOut("500 directory already exist");
				}

			} catch (IOException ex) {
				ctrlOut("500 Error");
			}
		}

		private void processUser(String strUser) {
			_strUser = strUser;
			ctrlOut("331 Password");
		}

		/**
		 * A failed PASS resets _isAuthorized to false even for an already logged-in session.
		 */
		private void processPassword(String strPassword) {
			_isAuthorized = authorize(_strUser, strPassword);
			if (_isAuthorized) {
				ctrlOut("230 User " + _strUser + " logged in.");
				_strPassword = strPassword;
			} else {
				String[] args =
					{ _strUser, "***", _remoteInet.getHostAddress()};
				logEvent(g_eventFactory.createEvent(IDEVENT_LOGIN_FAILED, 2, args));
				if (m_mbean != null) {
					m_mbean.incrNbLoginFailure();
				}

				ctrlOut("530 login failed");
			}

		}

		/**
		 * Only the last two numbers are used: port = p1*256 + p2, so "10,0,0,1,19,137" gives 4864
		 * + 137 = 5001. A non-numeric field gives 501 and leaves the previous port unchanged.
		 */
		private void processPort(String strPort) {
			// strPort is coded on 6 bytes, 4 for "IP address" + 2 for port

			StringTokenizer st = new StringTokenizer(strPort, ", ");
			int[] iByte = new int[st.countTokens()];
			try {
				int i = 0;
				while (st.hasMoreTokens()) {
					String strElt = st.nextToken();
					iByte[i] = Integer.parseInt(strElt);
					i++;
				}
				// On conserve seulement les deux derniers octets pour le port

				_iDataPort = iByte[i - 1] + (iByte[i - 2] << 8);
				ctrlOut("200 PORT command successful == " + _iDataPort);

			} catch (NumberFormatException ex) {
				ctrlOut("501 PORT Failed : " + strPort);
			}
		}

		/**
		 * Nothing is checked here; resolution and root checks happen in RNTO.
		 */
		private void processRenFrom(String strSrc) {
			_strRenameFrom = convertFileName(strSrc);
			ctrlOut("350 from ok");
		}

		/**
		 * Both ends are resolved against _curDir and confined to the root; a failed renameTo or an
		 * IOException answers 550, while a confinement failure answers 500.
		 */
		private void processRenTo(String strDest) {
			strDest = convertFileName(strDest);
			try {
				File from = getFileWithName(_strRenameFrom);
				if (!authorizeAccessFile(from, _strUser, _strPassword)) {
					ctrlOut("500 Access denied");
					return;
				}

				File to = getFileWithName(strDest);
				if (!authorizeAccessFile(to, _strUser, _strPassword)) {
					ctrlOut("500 Access denied");
					return;
				}

				if (from.renameTo(to)) {
					ctrlOut("250 rename OK");
					notifyRename(from.getParentFile(), from.getName(), to.getName());
					return;
				}

			} catch (IOException ex) {
			}

			ctrlOut("550 Ren failed");

		}

		private void processList(String strFileMatch) throws IOException {
			processList(strFileMatch, true);
		}

		/**
		 * Lists only _curDir. The argument is an exact-name filter, not a path or pattern, and
		 * empty lists everything. dataFormat true builds ls-style lines (LIST); false sends bare
		 * names (NLST). Exceptions propagate without a 451 reply; the finally block still closes
		 * the data socket.
		 */
		private void processList(String strFileMatch, boolean dataFormat) throws IOException {
			Socket s = null;
			PrintWriter pw = null;

			try {
				ctrlOut("150 ASCII data");
				s = createSocket(_remoteInet, _iDataPort);
				s.setSoTimeout(m_iReadTimeout);
				pw = new PrintWriter(s.getOutputStream(), true);

				// strFileMatch is captured by the anonymous filter, so it must stay effectively
				// final.
				String[] files = _curDir.list(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						if ((strFileMatch == null) || (strFileMatch.length() == 0)) {
							return true;
						} else {
							return strFileMatch.equals(name);
						}
					}
				});

				StringBuffer sb = new StringBuffer();
				GregorianCalendar cal = new GregorianCalendar();
				int iCurrentYear = cal.get(Calendar.YEAR);
				for (int i = 0; i < files.length; i++) {
					File f = new File(_curDir, files[i]);
					sb.setLength(0);
					if (dataFormat) {
						sb.append(f.isDirectory() ? "d" : "-");
						// Fixed permission, link, owner and group placeholders, then the size
						// right-aligned in 15 columns.
						sb.append("---------   1 owner    group ");
						addWithPad(sb, f.length(), 15, ' ');

						cal.setTime(new Date(f.lastModified()));
						String strMonth = MONTH_NAMES[cal.get(Calendar.MONTH)];
						int iYear = cal.get(Calendar.YEAR);
						int iDate = cal.get(Calendar.DAY_OF_MONTH);
						int iHour = cal.get(Calendar.HOUR_OF_DAY);
						int iMin = cal.get(Calendar.MINUTE);

						sb.append(" ");
						sb.append(strMonth);
						addWithPad(sb, iDate, 3, ' ');
						// Files from the current year show the time, e.g. day 5 at 9:07 gives "  5
						// 9:07"; older files show the year right-aligned in six columns.
						if (iYear == iCurrentYear) {
							addWithPad(sb, iHour, 3, ' ');
							sb.append(":");
							addWithPad(sb, iMin, 2, '0');
						} else {
							addWithPad(sb, iYear, 6, ' ');
						}

						sb.append(" ");
					}
					sb.append(files[i]);
					pw.println(sb.toString());
				}
				ctrlOut("226 transfer complete");
			} finally {
				try {
					if (pw != null) {
						pw.close();
					}
					if (s != null) {
						s.close();
					}
				} catch (IOException ex) {
					logEvent(ex);
				}
			}
		}

		/**
		 * Left-pads to iSize; longer values are appended whole, never truncated. Example: 42,
		 * width 5, pad ' ' gives "   42".
		 */
		private StringBuffer addWithPad(StringBuffer sb, long lVal, int iSize, char cPad) {
			String strVal = Long.toString(lVal);
			int iNbPad = iSize - strVal.length();
			for (int i = 0; i < iNbPad; i++) {
				sb.append(cPad);
			}
			sb.append(strVal);
			return sb;
		}

		private static final int SECS_IN_HOUR = 3600;
		private static final int SECS_IN_DAY = 24 * SECS_IN_HOUR;

		/**
		 * Splits the uptime into days, hours and minutes and drops seconds: 93784 s gives 1d
		 * (86400), 7384 left gives 2H, 184 left gives 3M.
		 */
		private void processStat() {
			long lUpSecs = (System.currentTimeMillis() - m_startDate.getTime()) / 1000;

			long d = lUpSecs / SECS_IN_DAY;

			lUpSecs = lUpSecs % SECS_IN_DAY;
			long h = lUpSecs / SECS_IN_HOUR;

			lUpSecs = lUpSecs % SECS_IN_HOUR;
			long m = lUpSecs / 60;

			ctrlOut(
				"250 Up since "
					+ m_startDate
					+ "("
					+ d
					+ "d "
					+ h
					+ "H "
					+ m
					+ "M) "
					+ m_iTotalConnections
					+ " total connections");
		}
	}

	// ****************************
	// Helper methods
	// ****************************

	// default usage of host

	/**
	 * Debugs the message through the host, or to standard output when there is no host.
	 */
	protected void debug(String s) {
		if (m_host != null) {
			m_host.debug(DEBUG, s);
		} else {
			System.out.println(s);
		}
	}

	/**
	 * Without a host the stack trace goes to standard error.
	 */
	protected void logEvent(Throwable t) {
		if (m_host != null) {
			m_host.logEvent(t);
		} else {
			t.printStackTrace();
		}
	}

	/**
	 * Without a host the event is dropped.
	 */
	protected void logEvent(LogEvent e) {
		if (m_host != null) {
			m_host.logEvent(e);
		}
	}

	/**
	 * args[0] names the server properties and args[1] the host properties; with no arguments every
	 * default applies. end() runs once a byte is read from standard input.
	 */
	public static void main(String[] args) {
		FtpServer instance = new FtpServer();

		try {
			PropertyReader rdr = null;
			HostContext host = null;

			if (args.length > 0) {
				rdr = new PropertyReader(args[0]);
				if (args.length > 1) {
					host = new HostTest(new PropertyReader(args[1]));
				} else {
					host = new HostTest();
				}
			} else {
				rdr = new PropertyReader(new Properties());
				host = new HostTest();
			}

			instance.init(host, rdr);
			instance.start();

			System.out.println("Press any key to stop");
			System.in.read();
			instance.end();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
