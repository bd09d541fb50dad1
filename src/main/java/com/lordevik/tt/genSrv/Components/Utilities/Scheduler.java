package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

/**
 * The scheduler (as the name implies) schedules events called actions. <br>
 * <br>
 * From the users point of view an action is the implementation of the
 * interface Schedulable for the class concerned. As we define an interface
 * applied to a class we do not require changes in the class inheritance. <br>
 * The interface Schedulable only defines the action. It does not define when
 * the action should happen. <br>
 * This is then done by the Scheduler. A concrete instance of Schedulable is
 * added to the Scheduler where a schedule can be indicated with an optional
 * User object, which then accompanies the Schedulable within the Scheduler's
 * queue. <br>
 * <br>
 * The Scheduler runs in a separate thread. An action without a period is
 * executed once, unless it is rescheduled through its handle. An action with
 * a period is executed again after the period has elapsed from the end of its
 * previous execution. <br>
 * <br>
 * The Scheduler works on milliseconds. If the wake-up time differs by more
 * than 10 seconds from the expected time (e.g. because the system clock was
 * changed), relative schedules are shifted accordingly; absolute schedules
 * are left untouched.
 */

public class Scheduler implements Runnable {
	private Thread m_thread;
	private boolean m_flgStop = false;
	/**
	 * Kept in execution-time order by Item.compareTo; every access to the set and to the item
	 * times inside it is synchronized on this set.
	 */
	private TreeSet m_items = new TreeSet();
	private HostContext m_host;

	/**
	 * Scheduler entry without reference to hosting instance.
	 * <p>
	 * Creates a daemon thread scheduler.
	 * 
	 * @see #Scheduler(boolean)
	 */
	public Scheduler() {
		this(true);
	}

	/**
	 * @param daemon
	 *            run the scheduler thread as daemon
	 * @see #Scheduler()
	 */
	public Scheduler(boolean daemon) {
		m_thread = new Thread(this, "Scheduler");
		m_thread.setDaemon(daemon);
		// The thread starts at once and loops until end() is called; with daemon false it keeps
		// the JVM alive until then.
		m_thread.start();
	}

	/**
	 * Set the hosting instance's context reference. Debug output is then
	 * routed to the host instance.
	 * 
	 * @param host
	 *            hosting instance
	 */
	public void setHostContext(HostContext host) {
		m_host = host;
	}

	private void debug(String s) {
		if (m_host != null) {
			m_host.debug(DebugMasks.SCHEDULER, s);
		} else {
			ApplicationContext.debug(DebugMasks.SCHEDULER, s);
		}
	}

	/**
	 * Add a schedulable action with absolute scheduling time and no
	 * repetition.
	 * <p>
	 * 
	 * @param action
	 *            to operate on
	 * @param userData
	 *            added user data to associate with invocations
	 * @param tmdt
	 *            date start time anchor
	 * 
	 */
	public void addAction(Schedulable action, Object userData, Date tmdt) {
		addAction(action, userData, tmdt, 0);
	}

	/**
	 * Add a schedulable action. The first execution happens at the absolute
	 * time given by the Date object. Subsequent recurring events as indicated
	 * by the repetition time are calculated from the end of the previous
	 * execution.
	 * <p>
	 * 
	 * @param action
	 *            to operate on
	 * @param userData
	 *            added user data to associate with invocations
	 * @param tmdt
	 *            date start time anchor
	 * @param lPeriod
	 *            repetition time in [ms]
	 * 
	 * @return a schedule item handle
	 */
	public ScheduledAction addAction(Schedulable action, Object userData, Date tmdt, long lPeriod) {
		return addAction(action, userData, tmdt.getTime(), true, lPeriod);
	}

	/**
	 * Add a schedulable action. The time delay is relative from the current
	 * time.
	 * <p>
	 * 
	 * @param action
	 *            to operate on
	 * @param userData
	 *            added user data to associate with invocations
	 * @param lDelay
	 *            relative delay time
	 * @return a schedule item handle
	 * 
	 */
	public ScheduledAction addAction(Schedulable action, Object userData, long lDelay) {
		return addAction(action, userData, lDelay, 0);
	}

	/**
	 * Add a schedulable action. The time delay is relative from the current
	 * time. The repetition time is added to the time at which the previous
	 * invocation finished.
	 * <p>
	 * 
	 * @param action
	 *            to operate on
	 * @param userData
	 *            added user data to associate with invocations
	 * @param lDelay
	 *            relative delay time
	 * @param lPeriod
	 *            repetition time
	 * @return a schedule item handle
	 * 
	 */
	public ScheduledAction addAction(Schedulable action, Object userData, long lDelay, long lPeriod) {
		// The delay is turned into an absolute time here but the item is marked relative, so a
		// detected clock jump shifts it.
		return addAction(action, userData, System.currentTimeMillis() + lDelay, false, lPeriod);
	}

	private ScheduledAction addAction(Schedulable action, Object userData, long lTmDt,
			boolean isAbsolute, long lPeriod) {
		Item item = new Item(action, userData, lTmDt, isAbsolute, lPeriod);
		synchronized (m_items) {
			m_items.add(item);
			// Interrupting the scheduler thread cuts its sleep short so it recomputes the earliest
			// time, which the new item may have moved forward.
			m_thread.interrupt();
		}
		return item;
	}

	/**
	 * Remove the entry, even if there's more than one for this action
	 * 
	 * @param action
	 *            schedulable action
	 */
	public void removeAction(Schedulable action) {
		removeAction(action, null);
	}

	/**
	 * Remove the entry, but only if it refers to the same object
	 * 
	 * @param action
	 *            Schedulable the action
	 * @param userData
	 *            Object the same userData as when added
	 */
	public void removeAction(Schedulable action, Object userData) {
		synchronized (m_items) {
			Iterator i = m_items.iterator();
			Item item;
			while (i.hasNext()) {
				item = (Item) i.next();
				// A null userData matches every entry of the action, whatever its user data.
				if (item.isThis(action, userData)) {
					debug("Deleting scheduler item " + item);
					i.remove();
				}
			}
		}
	}

	/**
	 * Remove the entry by the handle received as action reference.
	 * 
	 * @param item
	 *            scheduled action handle
	 */
	public void removeAction(ScheduledAction item) {
		// An item that is executing is outside the set; clearing its period and change flag keeps
		// the run loop from adding it back.
		((Item) item).m_lPeriod = 0;
		((Item) item).m_isChanged = false;
		// Removal by handle compares action and user data with equals, so other entries with equal
		// action and data go too.
		removeAction(((Item) item).m_action, ((Item) item).m_data);
	}

	/**
	 * Stop the scheduler thread
	 */
	public void end() {
		m_flgStop = true;
		m_thread.interrupt();
	}

	/**
	 * The scheduling run of the scheduler
	 */
	public void run() {
		LinkedList execList = new LinkedList();
		long lCurTime;
		long lExecTime;
		Item itm;

		debug("Scheduler thread running");
		while (!m_flgStop) {
			try {
				lCurTime = System.currentTimeMillis();
				synchronized (m_items) {
					for (Iterator i = m_items.iterator(); i.hasNext();) {
						itm = (Item) i.next();

						// The set is sorted by time, so the first item not yet due ends the scan.
						if (itm.getExecMillis() > lCurTime) {
							break;
						}

						execList.add(itm);
						// Due items leave the set before they run, so actions execute outside the
						// lock and may add or reschedule items.
						i.remove();
					}
				}

				// execute all items
				for (Iterator i = execList.iterator(); i.hasNext();) {
					itm = (Item) i.next();
					// execute returns false for items with no period that were not rescheduled
					// during their run; only those are dropped.
					if (!itm.execute()) {
						i.remove();
					}
				}

				// re-insert the items that are due again
				lExecTime = 0;
				synchronized (m_items) {
					// Re-adding after execution sorts the items again by the times they now carry.
					m_items.addAll(execList);
					execList.clear();

					if (!m_items.isEmpty()) {
						itm = (Item) m_items.first();
						lExecTime = itm.getExecMillis();
						debug("First schedule = " + itm);
					}
				}

				try {
					lCurTime = System.currentTimeMillis();
					if (lExecTime > lCurTime) {
						long lWait = lExecTime - lCurTime;
						debug("Waiting " + lWait + "ms");
						Thread.sleep(lWait);

						long lNewTime = System.currentTimeMillis();
						// Example: expected wake at 100000 ms, actual wake at 115000 ms, shift
						// +15000, above the 10000 ms limit, so relative items move by 15000 ms.
						long lShift = lNewTime - lExecTime;
						if (Math.abs(lShift) > 10000) {
							recalibrate(lShift);
						}
					} else {
						// An exec time of 0 means the set is empty; the thread then sleeps until
						// addAction, update or end interrupts it.
						if (lExecTime == 0) {
							debug("Scheduler idle");
							Thread.sleep(Long.MAX_VALUE);
						}
					}
				} catch (InterruptedException ie) {
					// woken up by a change of the schedule or by end()
				}
			} catch (Exception ex) {
				// Exceptions, including those thrown by actions, are reported and the loop
				// continues.
				ApplicationContext.handleException(ex);
			}
		}
	}

	/**
	 * @param lShift
	 *            timeshift by how much should we compensate
	 */
	private void recalibrate(long lShift) {
		synchronized (m_items) {
			debug("Timeshift " + lShift + "ms adjusting");

			Item itm;
			// adjust over all items
			for (Iterator i = m_items.iterator(); i.hasNext();) {
				itm = (Item) i.next();
				itm.recalibrate(lShift);
			}
		}
	}

	/**
	 * Update the reference to a new execution time. The item is taken out of
	 * the ordered set, changed and inserted again.
	 * 
	 * @param item
	 *            to be updated
	 * @param lNewTime
	 *            new execution time
	 */
	private void update(ScheduledAction item, long lNewTime) {
		synchronized (m_items) {
			debug("update: req " + item);

			// the ordering never reports equality, so look the item up by identity
			for (Iterator i = m_items.iterator(); i.hasNext();) {
				if (i.next() == item) {
					i.remove();
					break;
				}
			}
			((Item) item).setExecMillis(lNewTime);

			debug("update: new " + item);
			m_items.add(item);

			// Wakes the scheduler so it sleeps only until the new earliest time.
			m_thread.interrupt();
		}
	}

	/**
	 * Handle returned by addAction, through which an action can be moved to another time.
	 */
	public static interface ScheduledAction {
		/**
		 * Just reschedule the action. The anchor from where relative times are
		 * calculated is the current time.
		 * 
		 * @param lDelay
		 *            to next execution
		 */
		void reschedule(long lDelay);

		/**
		 * Just reschedule the action. The anchor is absolute time for
		 * calculation
		 * 
		 * @param tmDt
		 *            time of execution
		 */
		void reschedule(Date tmDt);

		long getExecMillis();
	}

	/**
	 * Schedules class represent a schedule. It contains additional data fields
	 * and methods for internal comparison.
	 */
	class Item implements Comparable, ScheduledAction {
		private Schedulable m_action;
		private Object m_data;
		private long m_lTmDt;
		private boolean m_isAbsolute;
		private long m_lPeriod;
		private boolean m_isChanged;
		private boolean m_isExecuting = false;

		/**
		 * Constructor to fill the new item.
		 * 
		 * @param action
		 *            Schedulable action
		 * @param data
		 *            Object user data to associate with
		 * @param lTmDt
		 *            long milliseconds next time
		 * @param isAbsolute
		 *            flag for time anchored absolute calculations
		 * @param lPeriod
		 *            long repetition period in milliseconds
		 */
		public Item(Schedulable action, Object data, long lTmDt, boolean isAbsolute, long lPeriod) {
			m_action = action;
			m_data = data;
			m_lTmDt = lTmDt;
			m_isAbsolute = isAbsolute;
			m_lPeriod = lPeriod;
		}

		boolean execute() {
			debug("execute: " + m_action.getScheduleDescription());
			m_isExecuting = true;
			// Cleared so a reschedule made from inside executeSchedule can be detected.
			m_isChanged = false;
			try {
				m_action.executeSchedule(this, m_data);
			} catch (RuntimeException ex) {
				ApplicationContext.handleException(ex);
			}
			if (m_lPeriod > 0) {
				// The period runs from the end of execution: period 5000 and end at 20000 give a
				// next run at 25000. This overrides a time set by a reschedule during the run.
				m_lTmDt = System.currentTimeMillis() + m_lPeriod;
				m_isChanged = true;
			}
			m_isExecuting = false;
			return m_isChanged;
		}

		@Override
		public void reschedule(long lDelay) {
			rescheduleInternal(System.currentTimeMillis() + lDelay);
		}

		@Override
		public void reschedule(Date tmDt) {
			rescheduleInternal(tmDt.getTime());
		}

		private void rescheduleInternal(long lNewTime) {
			// While executing, the item is outside the set, so only the time is stored; returning
			// true from execute makes the run loop re-add it.
			if (!m_isExecuting) {
				Scheduler.this.update(this, lNewTime);
			} else {
				m_lTmDt = lNewTime;
				m_isChanged = true;
			}
		}

		boolean isThis(Schedulable action, Object data) {
			if (!action.equals(m_action)) {
				return false;
			}

			// A null data argument matches any stored user data, including null.
			if (data != null) {
				if (!data.equals(m_data)) {
					return false;
				}
			}

			return true;
		}

		/**
		 * adjust the scheduling time by the shift contained within
		 * 
		 * @param lShift
		 *            adjustment for system change
		 */
		void recalibrate(long lShift) {
			// anchored times need not be recalculated
			if (m_isAbsolute) {
				return;
			}
			// Items whose time was set by a period or a reschedule during execution are not
			// shifted.
			if (m_isChanged) {
				return;
			}
			m_lTmDt += lShift;
		}

		/**
		 * info the caller the next time
		 * 
		 * @return long milliseconds for next run
		 */
		@Override
		public long getExecMillis() {
			return m_lTmDt;
		}

		/**
		 * set the next time
		 * 
		 * @param lMillis
		 */
		void setExecMillis(long lMillis) {
			m_lTmDt = lMillis;
		}

		@Override
		public int compareTo(Object obj) {
			// Ordering by execution time in milliseconds.
			int iDiff = Long.signum(m_lTmDt - ((Item) obj).getExecMillis());

			// equal times are never reported as equal, so both stay in the set
			if (iDiff == 0) {
				// Because equality is never reported, the set cannot find an item by comparison,
				// which is why update looks items up by identity.
				iDiff = 1;
			}

			return iDiff;
		}

		/**
		 * for debugging of this item.
		 * 
		 * @return String the info
		 */
		@Override
		public String toString() {
			return m_action.getScheduleDescription() + " (" + m_data + ") @  "
					+ new Date(m_lTmDt) + " (" + m_lTmDt + ") period=" + m_lPeriod + " abs="
					+ m_isAbsolute;
		}
	}
}
