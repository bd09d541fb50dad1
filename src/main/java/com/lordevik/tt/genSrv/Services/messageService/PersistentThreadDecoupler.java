package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Components.spool.SpoolEntry;
import com.lordevik.tt.genSrv.Components.spool.SpoolProcessor;
import com.lordevik.tt.genSrv.Components.spool.Spooler;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedList;

/**
 * PersistentThreadDecoupler (PTD).
 * @link PersistentThreadDecouplerListener to track the state of PTD
 */
public class PersistentThreadDecoupler {

	private static int m_nbInstance = 0;
	private String m_strStartDbg;

	private HostContext m_hc;

	private File m_fileUnspool;

	private PersistentThreadDecouplerExecutor m_executor;
	private Object m_lock = new Object();

	private Spooler m_spooler;
	private Serializable m_spoolerKey;

	private DispatcherThread m_dispTh;

	private long m_nUnspoolTimer;

	private long m_nUnspoolQueueLength;

	private long m_nUnspoolTimerOnError;

	private int m_iThresholdUp;
	private int m_iThresholdDown;
	private boolean m_bNotifiedUp;

	private final double UP_RATIO = 0.85;
	private final double DOWN_RATIO = 0.75;

	private Collection<PersistentThreadDecouplerListener> m_colListeners = new LinkedList<>();

	public PersistentThreadDecoupler(
		HostContext hc,
		Spooler spooler,
		Serializable spoolerKey,
		PersistentThreadDecouplerExecutor executor)
		throws IllegalArgumentException {
		this(hc, spooler, spoolerKey, executor, 0L, 0L);
	}
	
	/**
	 * constructor
	 * @param hc
	 * @param spooler
	 * @param spoolerKey
	 * @param executor
	 * @param unspoolTimer
	 * @param unspoolQueueLength
	 * @throws IllegalArgumentException
	 */
	public PersistentThreadDecoupler(
		HostContext hc,
		Spooler spooler,
		Serializable spoolerKey,
		PersistentThreadDecouplerExecutor executor,
		long unspoolTimer,
		long unspoolQueueLength)
		throws IllegalArgumentException {
		this(hc, spooler, spoolerKey, executor, unspoolTimer, unspoolQueueLength, true);
	}
	
	public PersistentThreadDecoupler(
		HostContext hc,
		Spooler spooler,
		Serializable spoolerKey,
		PersistentThreadDecouplerExecutor executor,
		long unspoolTimer,
		long unspoolQueueLength,
		boolean startDispatchNow)
		throws IllegalArgumentException {
			
		// A timer below 1 ms means wait forever, so on error a 10 000 ms retry is used instead to
		// stop failed items from stalling forever.
		this(hc, spooler, spoolerKey, executor, unspoolTimer, unspoolQueueLength, startDispatchNow, 
				unspoolTimer < 1 ? 1000*10 : unspoolTimer	//if the timer is below 1 ms then the timer on error is 10 sec
		);
	}

	/**
	 * @param hc
	 * @param spooler
	 * @param spoolerKey
	 * @param executor
	 * @param unspoolTimer
	 * @param unspoolQueueLength
	 * @param startDispatchNow
	 * @param unspoolTimerOnError maximum time in ms between each successive attemp to unspool
	 * @throws IllegalArgumentException
	 */
	public PersistentThreadDecoupler(
		HostContext hc,
		Spooler spooler,
		Serializable spoolerKey,
		PersistentThreadDecouplerExecutor executor,
		long unspoolTimer,
		long unspoolQueueLength,
		boolean startDispatchNow,
		long unspoolTimerOnError)
		throws IllegalArgumentException {

		m_strStartDbg = "PTD" + (m_nbInstance++);

		if (hc == null) {
			m_hc = new HostTest();
		} else {
			m_hc = hc;
		}

		if (spooler == null) {
			throw new IllegalArgumentException("spooler may not be null");
		}
		if (spoolerKey == null) {
			throw new IllegalArgumentException("spoolerKey may not be null");
		}
		m_spooler = spooler;
		m_spoolerKey = spoolerKey;

		m_executor = executor;

		// find the file for file view
		File spoolDir = m_spooler.getDirectory();

		String str = m_spoolerKey.toString();

		m_fileUnspool = new File(spoolDir, "fileUnspool_" + str + ".usp");
		debug("fileUnspool is " + m_fileUnspool);

		try {
			// A throw-away create and delete checks that the key gives a usable file name in the
			// spool directory.
			if (!m_fileUnspool.exists()) {
				m_fileUnspool.createNewFile();
				m_fileUnspool.delete();
			}
		} catch (IOException ex) {
			throw new IllegalArgumentException(
				"spoolerKey(\""
					+ spoolerKey.toString()
					+ "\") is not a valid key"
					+ ": CAN NOT create the file UNSPOOL for spooler");
		}

		m_dispTh = new DispatcherThread();
		setUnspoolTimeout(unspoolTimer);

		setUnspoolTimeoutOnError( unspoolTimerOnError );
		
		setUnspoolQueue(unspoolQueueLength);

		m_dispTh.setDaemon(true);

		double max = m_spooler.getMaxItems();
		// Example: with max 1000 items, up = min(980, 850) = 850 and down = min(750, 825) = 750;
		// the gap between them stops alerts from flapping.
		m_iThresholdUp = Math.min((int)max - 20, (int) Math.round(UP_RATIO * max));
		m_iThresholdDown = Math.min((int) Math.round(DOWN_RATIO * max), m_iThresholdUp - 25);
		m_bNotifiedUp = false;

		if (startDispatchNow) {
			m_dispTh.start();
		}
	}

	/**
	 * Permit to choose the maximum time that the spooler shall stay 
	 * unspooled before trying again to unspool.
	 * 0L for infinite waiting
	 */
	public void setUnspoolTimeout(long timeout){
		m_nUnspoolTimer = Math.max(0L, timeout);
	}

	/**
	 * same as setUnspoolTimeout, but specifies how much to wait before retry to unspool once a error occured
	 *  a unspoolTimeout of 0L means infinite wait, so in order to get rid of infinite waits when something
	 * goes wrong. The unspool timeout is used instead if the parameter timeoutOnerror is <= 0
	 */
	public void setUnspoolTimeoutOnError(long timeoutOnerror){
		if (timeoutOnerror > 0) m_nUnspoolTimerOnError = timeoutOnerror;
		else m_nUnspoolTimerOnError = m_nUnspoolTimer;
	}
	/**
	 * Permit to choose the minimum item in spooler
	 * before trying to dispatch
	 * 0L for no control of minimum
	 * 
	 */
	public void setUnspoolQueue(long nbItemsInQueueBeforeUnspool) {
		m_nUnspoolQueueLength = nbItemsInQueueBeforeUnspool > 0 ? nbItemsInQueueBeforeUnspool : 0L;
	}
				
	/**
	 * Method presented to Client
	 * @param obj is the object that will be executed by the Executor
	 * inside a specific Thread
	 * @throws TooManyItemsInSpoolerException 
	 */
	public void dispatch(Serializable obj) throws TooManyItemsInSpoolerException {
		m_spooler.spool(obj, m_spoolerKey);
		int count = m_spooler.getItemCount();
		// With the queue length at 0 every dispatch wakes the dispatcher.
		if (count >= m_nUnspoolQueueLength) {
			synchronized (m_lock) {
				m_lock.notify();
			}
		}	
		checkCount( count );
	}
	
	/**
	 * using the given count, check whether the limit up or limit down have been reached
	 * if so, notify the adequate listeners
	 * @param count a given count of element... in most uses cases it is the current count
	 * of the spooler but it is possible to use the method to call limitUp as soon as... whatever
	 * nb. 
	 */
	private synchronized void checkCount(int count) throws TooManyItemsInSpoolerException {
		// Tested before the thresholds so a full spooler fails the dispatch; the item has already
		// been spooled by then.
		if (count == m_spooler.getMaxItems()) { //MUST check 1st
			throw new TooManyItemsInSpoolerException( m_strStartDbg + ": problem of configuration of max size of spooler Items in spooler=" + count );
		}
		// Limit up is reported once; it is not reported again until the count drops to the down
		// threshold.
		if (count >= m_iThresholdUp) {
			if (!m_bNotifiedUp) {
				m_bNotifiedUp = true;
				debug("LimitUp reached in spooler (#items = " + count);
				for (PersistentThreadDecouplerListener listener : m_colListeners) {
					listener.limitUpReached();
				}
			}
		} else if (count <= m_iThresholdDown) {
			if (m_bNotifiedUp) {
				m_bNotifiedUp = false;
				debug("LimitDown reached in spooler (#items = " + count);
				for (PersistentThreadDecouplerListener listener : m_colListeners) {
					listener.limitDownReached();
				}
			}
		}
	}

	class DispatcherThread extends Thread {
		/**
		 *
		 *  unspool only one entry
		 */
		SpoolProcessor _spoolProc = new SpoolProcessor() {
			public boolean process(SpoolEntry entry) throws Exception {
				// The entry is kept in the spooler if making the file view fails.
				entry.setDeleteOnError(false);
				// Only one entry may be moved out at a time; a file already present means the
				// previous one was never handled.
				if (!m_fileUnspool.exists()) {
					entry.makeFileView(m_fileUnspool);
					return false;
				} else
					throw new Exception("error during unspool processor, file unspool allready exist");
			}
		};

		public DispatcherThread() {
			super(m_strStartDbg + "_th");
		}

		public void run() {
			int nbItemError = 0;
			while (!m_bDisposeRequested) {
				try {
					//*************** UNSPOOL **************************
					if (m_fileUnspool.exists()) {
						try {
							SpoolEntry entryUnspooled = SpoolEntry.fromFile(m_fileUnspool);
							Serializable objectToTreat = (Serializable) entryUnspooled.getItem();
							boolean resultInvoke = false;
							try {
								resultInvoke = m_executor.invoke(objectToTreat);
							} catch (Throwable t) {
								debug("Error during invoke");
								m_hc.logEvent(t);
							}
							// A failed item is spooled again at the back unless spooling is
							// disabled, and it is counted so the loop can sleep rather than spin
							// over failures.
							if (!resultInvoke) {
								debug("failure in invoke");
								if (m_bSpoolActivated) {
									debug("respool object " + objectToTreat);									
									m_spooler.spool(objectToTreat, m_spoolerKey);
								}
								++nbItemError;
							}
							m_fileUnspool.delete();
							if (m_bDisposeRequested) {
								break;
							}
						} catch (IOException ioEx) {
							ioEx.printStackTrace();
							m_hc.logEvent(ioEx);
							m_fileUnspool.delete();
						}
					}
					//*************** TIME TO SLEEP ****************************
					synchronized (m_lock) {
						// Sleeps while every item left is one that already failed; a count above
						// nbItemError means new work has arrived.
						while ((m_spooler.getItemCount() == nbItemError)
							&& (!m_bDisposeRequested)) {
							//the second part of the test will insure a well behavior
							//during slow dispose like a disconnection of db.
							//Aim : when the disposeRequest is true, just pull
							//out the element of the queue and doesn't wait or
							//treat them (because it can take a very long time..e.g. timeout DB )
							fireUnspoolTerminated();
							try {
								long timeout;
								//switch the waiting time to be used depending on whether something went wrong 
								//or not during the unspoolings
								if (nbItemError > 0) timeout = m_nUnspoolTimerOnError;
								else timeout = m_nUnspoolTimer;
								
								if (timeout > 0L) {
									debug("waiting for lock for ms : " + timeout);
									m_lock.wait(timeout);
								} else {
									debug("waiting for lock forever.");
									m_lock.wait();
								}
								// Failed items are retried once per wake-up.
								nbItemError = 0;
							} catch (InterruptedException iEx) {
								iEx.printStackTrace();
								m_hc.logEvent(iEx);
							}
						}
					} 
					//******************* UNSPOOL *******************
					m_spooler.unspool(m_spoolerKey, _spoolProc);

					try {
						checkCount(m_spooler.getItemCount());
					} catch (TooManyItemsInSpoolerException ex ) {
						m_hc.logEvent( ex );
					}
					
				} catch (Throwable t) {
					m_hc.logEvent(t);
				}
			}
			//notify all the listeners that the unspool is terminated
			fireUnspoolTerminated();
			// Set only after the loop ends, so isDisposed() stays false until the thread stops.
			m_bDisposed = true;
		}
	}

	private void fireUnspoolTerminated() {
		for (PersistentThreadDecouplerListener listener : m_colListeners) {
			listener.unspoolTerminated();
		}
	}

	/**
	 * Say whether dispose has been fully done
	 */
	private boolean m_bDisposed = false;

	/**
	 * Permit to attempt to dispose
	 * not sure of the synchro multi-thread here
	 * (should not be any know-how of sync-failure)
	 * */
	private boolean m_bDisposeRequested = false;

	/**
	 * Since a PersistentThreadDecoupler can not launch spool when dispose
	 * is called, this attribute allows to say if shall spool objet when failure is returned
	 */
	private boolean m_bSpoolActivated = true;
	
	public void setSpoolActivated(boolean spoolActivated){
		m_bSpoolActivated = spoolActivated;
	}

	/**
	 * dispose
	 */
	public void dispose() {
		debug("disposing...");

		//when disposeRequest is true :
		//  the Dispatcher thread doesn't take anymore element into the spooler
		//  It is needed to break out the locking wait and check its disposeRequest,
		//  calling the PRExecutor dispose gave this chance.

		m_bDisposeRequested = true;

		//boot the waiting thread

		new Thread() {
			public void run() {
				try {
					m_executor.dispose();
				} catch (Throwable t) {
					if( m_hc!=null){
						m_hc.logEvent(t);
					} else {
						t.printStackTrace();
					}
				}
				synchronized (m_lock) {
					m_lock.notify();
				}
			}
		}
		.start();
	}

	/**
	 * return whether the thread is actually destroyed
	 **/

	public boolean isDisposed() {
		return m_bDisposed;
	}

	/**
	 * This is use only if the thread has been stopped because of a call to dispose,
	 * you can then re-launch the dispatcher manually
	 */
	public void launchDispatcher() throws IllegalStateException {
		// Thread.start cannot be called twice, so a new dispatcher thread is made once the old one
		// has ended.
		if (m_dispTh.isAlive()) {
			throw new IllegalStateException("Dispatcher Thread in PTD is yet alive");
		}
		if (m_dispTh.getState() != Thread.State.NEW) {
			m_dispTh = new DispatcherThread();
			m_dispTh.setDaemon(true);
		}

		m_bDisposeRequested = false;
		m_bDisposed = false;
		m_dispTh.start();
	}

	/**
	 * Subscribe to be notified of PTD events
	 */
	public void addListener(PersistentThreadDecouplerListener l) {
		m_colListeners.add(l);
	}


	public String toString() {
		return "PTD: spoolerDirectory="
			+ m_spooler.getDirectory()
			+ " , spoolerKey="
			+ m_spoolerKey;
	}

	protected void debug(String s) {
		m_hc.debug(1L, new StringBuffer(m_strStartDbg).append(":").append(s).toString());
	}

	/**
	 * force unspooling otherwise following configured parameters
	 */
	public void forceUnspool(){
		// Wakes the dispatcher whatever the queue length or timer settings are.
		synchronized (m_lock) {
			m_lock.notify();						
		}
	}
	
}
