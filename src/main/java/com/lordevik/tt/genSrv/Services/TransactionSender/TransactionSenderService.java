/*
 * Reads numbered session sections from the service configuration, builds one SessionSender per
 * section and registers one repeating scheduled action that pushes transactions for every session.
 * pkfServiceInit fills the shared sender list until the first missing section, then derives the
 * first run time and the period from the top-level properties. Each firing starts a thread that
 * calls doTransfer. doTransfer is synchronized, so scheduled runs and calls arriving through
 * ITransactionSenderService take turns. shutdown unschedules the action before disposing the
 * senders.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Schedulable;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TransactionSenderService extends PkfRemoteService implements ITransactionSenderService {

	private static final long serialVersionUID = -8428965263183445081L;
	
	/**
	 * Distinct bit values (1, 2, 4), so they can be combined with OR into a single debug mask.
	 */
	public static final long DEBUG_SERVICE = 1;
	public static final long DEBUG_SENDER = 2;
	public static final long DEBUG_TRANSACTION = 4;

	public static final String IDINI_SENDER_START = "dateStart"; 
	public static final String IDINI_SENDER_CYCLE = "cycle";
	public static final String IDINI_SENDER_CYCLE_SECONDS = IDINI_SENDER_CYCLE + "S"; // cycle duration expressed in seconds; precede over non-specific cycle
	public static final String IDINI_SESSION = "session";
	
	public static final String CHAR_POINT = ".";
	
	/**
	 * Time 0 (the epoch), so by default runs fall on whole multiples of the cycle counted from the
	 * epoch.
	 */
	public static final Date DFLT_SENDER_START = new Date(0);
	/**
	 * Period in hours; addAction multiplies it by 3600000, so 24 becomes 86400000 ms.
	 */
	public static final long DFLT_SENDER_CYCLE = 24;
	
	/**
	 * Holds the senders in configuration order. It is filled only during pkfServiceInit, then
	 * iterated by doTransfer and shutdown.
	 */
	private List m_sessionSenderList = new Vector();
	private ScheduledSendAction m_sendAction;
	
	protected String getInterfaceId() {
		return "TransactionSenderService";
	}

	/**
	 * Raised when not even session.1 exists; the outer catch in pkfServiceInit wraps it in a
	 * ServiceInitialisationException.
	 */
	public class NoRegisteredSessionException extends Exception {
		private static final long serialVersionUID = -7840705531589341434L;
	} 
	
	
	public TransactionSenderService() throws RemoteException {
		super();
	}
	
	/**
	 * The loop ends at the first MissingPropertyException, whether the PropertyReader constructor
	 * or x.init raises it. With session.1 and session.2 present, i reaches 3 and is decremented to
	 * 2. Any exception, including the no-session case, is logged and rethrown as
	 * ServiceInitialisationException.
	 */
	public void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {
		try {
			PropertyReader pr = getPropertyReader();
			int i = 1;
			while (true ) {
				SessionSender x = new SessionSender();
				PropertyReader sessionProperty;
				try {
					sessionProperty = new PropertyReader(pr, IDINI_SESSION+CHAR_POINT+i);
					x.init(this, sessionProperty);

				} catch (MissingPropertyException e) {
					// The failing index was never added, so after decrementing, i equals the
					// number of senders in the list.
					i--;
					debug("TransactionSenderService init : " + i + " session(s) found");
					logEvent(e);
					if (0 == i) {
						throw new NoRegisteredSessionException(); 
					}
					// The action is registered only once, after the last session has been added.
					this.m_sendAction = new ScheduledSendAction();
					addAction(this.m_sendAction,pr);
					break;
					
				}
				// Reached only when init returned normally, so a sender whose init threw is
				// dropped.
				this.m_sessionSenderList.add(x);
				
				i++;
			}
		} catch (Exception e) {
			logEvent(e);
			throw new ServiceInitialisationException(getIdLocal(), e);
		}
		
	}

	/**
	 * Works out the first run time and the period in milliseconds from dateStart and cycle/cycleS,
	 * then hands both to the scheduler with s.
	 */
	private void addAction(ScheduledSendAction s, PropertyReader pr) throws Exception {
		// dateStart
		Date x;
		try {
			// Parsing first expects date and time in the default locale format. A missing key
			// falls back to the epoch, and a value that fails here is retried as time only. If
			// that second parse also fails, its ParseException leaves addAction and fails
			// initialisation.
			x=DateFormat.getDateTimeInstance().parse(pr.getAsString(IDINI_SENDER_START));
		} catch ( MissingPropertyException e ) {
			x=DFLT_SENDER_START;
		} catch (ParseException e) {
			x=DateFormat.getTimeInstance().parse(pr.getAsString(IDINI_SENDER_START));
		}

		// cycle
		long y = System.currentTimeMillis();
		long dateStartMs;
		// Hours to milliseconds, e.g. cycle=2 gives 7200000.
		long scheduleCycle = 3600000L * pr.getAsLong(IDINI_SENDER_CYCLE, DFLT_SENDER_CYCLE);
		
		try {
			// When cycleS is present it replaces the hour-based value, e.g. cycleS=30 gives 30000
			// ms; when it is absent the exception is ignored and the hour value stays.
			scheduleCycle = 1000L * pr.getAsLong(IDINI_SENDER_CYCLE_SECONDS);
		
		// cycle specified in seconds
		} catch ( MissingPropertyException e ) {			
			// no specific cycle in seconds
		}
		
		// next occurrence aligned on the starting point
		dateStartMs = (y+scheduleCycle) - ((y-x.getTime()) % scheduleCycle);
		
		// The start lies on the grid x + k*cycle after now. With x=0, cycle=3600000 and
		// now=10000000, the remainder is 2800000, giving 10800000. When now sits exactly on the
		// grid, the first run is one full cycle later. A cycle of 0 makes % throw
		// ArithmeticException.
		this.getScheduler().addAction(s, null, new Date(dateStartMs), scheduleCycle);
	}
	
	/**
	 * The action is removed from the scheduler first, so no new transfer thread starts while the
	 * senders are being disposed.
	 */
	public void shutdown() {
		this.getScheduler().removeAction(this.m_sendAction);
		this.m_sendAction.end();
		// The try wraps the whole loop, so an exception from one dispose skips the senders after
		// it.
		try {
			for (Iterator i = this.m_sessionSenderList.iterator();i.hasNext();) {
				SessionSender x = (SessionSender) i.next();
				x.dispose();
			}
		} catch (Exception e) {
			logEvent(e);
		}
	}
	
	/**
	 * Synchronized because every scheduled firing runs on its own thread and remote callers may
	 * also enter. Each session has its own try, so one failing sender is logged and the rest still
	 * transfer.
	 */
	public synchronized void doTransfer() {
		for (Iterator i = this.m_sessionSenderList.iterator();i.hasNext();) {
			try {
				SessionSender s = (SessionSender) i.next();
				SessionSender.SessionCount count = s.doTransfer();
				logEvent(1, 1, count.toArray());
			} catch ( Exception e ) {
				logEvent(e);
			}
		}
	}
	/**
	 * The scheduler's callback; it holds no state and only hands the work to doTransfer.
	 */
	private class ScheduledSendAction implements Schedulable {

		public void executeSchedule(Scheduler.ScheduledAction action, Object obj) {
			
			// A fresh thread lets the scheduler's thread return at once. If a transfer outlasts
			// the cycle, the next thread waits on doTransfer's lock.
			new Thread() {
				public void run() {
					try {
						doTransfer();
					} catch ( Exception e ) {
						logEvent(e);
					}
				}
			}.start();
		}
		
		public String getScheduleDescription() {
			return "TransactionSenderService";
		}
		
		/**
		 * Does nothing; shutdown calls it after unscheduling.
		 */
		public void end() {
		}
	}
}
