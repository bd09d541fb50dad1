package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.ThreadRunner;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.ImportException;
import com.lordevik.tt.genSrv.ccf.importer.PermanentImportException;

import java.util.Date;

/**
 * Importer utility used by others importers in order to start to import within the same thread
 * or within an other one.
 * <p>
 * This allows to manage threads in CCF but also to manage time out and to report them as an
 * event of type ImportException.
 */
public  class InThreadRunnerImporter {
	private boolean m_importInSeparateThread;
	private static final String IDINI_IMPORT_IN_SEPARATE_THREAD   = "importInSeparateThread";
	private static final String IDINI_WAIT_TIMEOUT    = "importInSeparateThread.waitTimeout";
	private static final String IDINI_EXPIRE_TIMEOUT  = "importInSeparateThread.expireTimeout";
	private long  m_waitTimeout;
	private long  m_expireTimeout;

	/**
	 * Values are in milliseconds: 4 * 60 * 1000 = 240000 ms.
	 */
	private static final long DEFAULT_WAIT_TIMEOUT = 4L * 60L * 1000L;     // 4 Minutes by default
	private static final long DEFAULT_EXPIRE_TIMEOUT = 10L * 60L * 1000L;  // 10 Minutes by default

	private HostContext  m_host;

	public InThreadRunnerImporter(HostContext host, PropertyReader rdr) {
		m_host = host;
		try {
			m_importInSeparateThread = rdr.getAsBoolean(IDINI_IMPORT_IN_SEPARATE_THREAD, false);
		}catch(Exception e) {
			host.debug(1, "Exception with key '"+IDINI_IMPORT_IN_SEPARATE_THREAD+"' ("+e.getMessage()+"). Use default value (=false)...");
			m_importInSeparateThread = false;
		}

		if(m_importInSeparateThread) {
			try {
				// The timeouts are read only when separate-thread mode is on; otherwise both stay
				// at zero and are never used.
				m_waitTimeout = rdr.getAsLong(IDINI_WAIT_TIMEOUT);
			}catch(Exception e) {
				m_waitTimeout = DEFAULT_WAIT_TIMEOUT;
			}
			// Zero or negative values fall back to the default, the same as a missing or
			// unreadable key.
			if(m_waitTimeout <= 0)
				m_waitTimeout = DEFAULT_WAIT_TIMEOUT;
			
			try {
				m_expireTimeout = rdr.getAsLong(IDINI_EXPIRE_TIMEOUT);
			}catch(Exception e) {
				m_expireTimeout = DEFAULT_EXPIRE_TIMEOUT;
			}
			if(m_expireTimeout <= 0)
				m_expireTimeout = DEFAULT_EXPIRE_TIMEOUT;
			
			host.debug(1, "Each import will be done in a separate thread, "+
					"with a waitTimeout (="+m_waitTimeout+") and a expireTimeout (="+m_expireTimeout+")...");
		} else {
			host.debug(1, "Each import will be done in current thread...");
		}
	}
	
	/**
	 * Import the object in current thread or in a separate one. 
	 * The choice depends of the ini values. 
	 * 
	 * @param obj to import
	 * @param importAction to do
	 * @throws ImportException
	 */
	public void importObjectWithThreadRunner(final IImporterSession session,
			final ITDObject obj, final ImportAction importAction) throws ImportException {
		final ExceptionContainer exContainer = new ExceptionContainer();
		boolean executedBeforeTimeout;
		
		if(m_importInSeparateThread) {
			Runnable runnable = new Runnable() {
				public void run() {
					long startTime = new Date().getTime();
					try {
						importAction.reallyImportObject(session, obj);
					}catch(Exception e) {
						exContainer.setException(e);						
					}
					long endTime = new Date().getTime();
					// A run that outlasts the wait timeout has its exception logged as an event
					// here, because the caller has already stopped waiting and will not throw it.
					if(endTime - startTime > m_waitTimeout) {
						if(exContainer.hasAnyException()) {
							m_host.logEvent(exContainer.getException());
						}
					}
				}
			};
			// Returns false when the wait timeout elapses first; the work may still be running
			// until the expire timeout.
			executedBeforeTimeout = ThreadRunner.execute(runnable, m_waitTimeout, m_expireTimeout);
		}else {
			try {
				importAction.reallyImportObject(session, obj);
			}catch(Exception e) {
				exContainer.setException(e);
			}
			executedBeforeTimeout = true;
		}
		
		// After a timeout nothing is thrown, so the import is treated as done even though its
		// outcome is unknown.
		if(executedBeforeTimeout) {
			// An ImportException is rethrown as is so its kind is kept; any other exception is
			// wrapped as permanent and will not be retried.
			if(exContainer.hasImportException()) {
				throw exContainer.getImportException();
			}
			if(exContainer.hasAnyException()) {
				throw new PermanentImportException(exContainer.getException());
			}
		}
	}
	
	/**
	 * Class providing an Import action to do
	 */
	public interface ImportAction {
		void reallyImportObject(IImporterSession session, ITDObject obj) throws Exception;
	}
	
	/**
	 * Container of an exception.
	 */
	public static class ExceptionContainer {
		private Exception m_ex;
		
		public ExceptionContainer() {
			
		}
		
		public void setException(Exception e) {
			m_ex = e;
		}
		
		public Exception getException() {
			return m_ex;
		}
		
		/**
		 * Callers must check hasImportException first, otherwise the cast can fail.
		 */
		public ImportException getImportException() {
			return (ImportException) m_ex;
		}
		
		public boolean hasAnyException() {
			return (m_ex != null);
		}

		public boolean hasImportException() {
			return (m_ex != null && m_ex instanceof ImportException);
		}		
	}	
}
