package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * this object manages auto-lock after a given inactivity timeout
 */
public class AutoLock {

	/** events which reset the inactivity timer */
	public static final long EVENT_MASK = AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK;

	/** prefix for auto lock related messages */
	public static final String MSG_PREFIX = "msgAutoLock.";

	/** user name which is currently logged on */
	String m_strUserName = "";

	/** thread managing the lock */
	LockThread m_thread;

	/** current remaining time before locking */
	RemainingTime m_remainingTime;

	/** dialog OBJECT for authenticating (inactivity) */
	JDialog m_dlgConnecting;

	/**
	 * construction
	 * 
	 * @param timeout time in sec after which the main page should be locked due
	 *            to inactivity.
	 */
	public AutoLock(int timeout) {
		m_remainingTime = new RemainingTime(timeout);
		m_thread = null;
		JLabel lbInProgress = Main.g_messageBundle.translate(new JLabel(MSG_PREFIX + "authInProgress"));
		lbInProgress.setHorizontalAlignment(JLabel.CENTER);
		JLabel lbPleaseWait = Main.g_messageBundle.translate(new JLabel(MSG_PREFIX + "pleaseWait"));
		lbPleaseWait.setHorizontalAlignment(JLabel.CENTER);
		m_dlgConnecting = new JDialog(Main.g_mainFrame, true);
		m_dlgConnecting.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		m_dlgConnecting.getContentPane().setLayout(new BorderLayout(20, 10));
		m_dlgConnecting.getContentPane().add(lbInProgress, BorderLayout.CENTER);
		m_dlgConnecting.getContentPane().add(lbPleaseWait, BorderLayout.SOUTH);
		m_dlgConnecting.pack();
		m_dlgConnecting.setLocationRelativeTo(null);
	}

	/**
	 * starts the auto lock mechanism.
	 */
	public synchronized void start() {
		m_remainingTime.reset();
		m_strUserName = Main.g_login.getUserName();
		// Only one watcher thread is created. A timeout of 0 or less disables locking altogether.
		if (m_remainingTime.isPositive() && m_thread == null) {
			m_thread = new LockThread();
			m_thread.setWatching(true);
			m_thread.start();
		}
	}

	/**
	 * stops the auto lock mechanism.
	 */
	public synchronized void stop() {
		// Zeroing the time makes the sleep loop exit within about a second. Clearing m_thread ends
		// the outer loop.
		m_remainingTime.cancel();
		if (m_thread != null) {
			m_thread.setWatching(false);
			m_thread = null;
		}
	}

	/**
	 * thread watching user activity and asking for authentication once the
	 * inactivity timeout is over.
	 */
	class LockThread extends Thread implements AWTEventListener {

		/** the thread watches */
		private boolean m_isWatching = false;

		/**
		 * sets whether the thread is watching
		 */
		private synchronized void setWatching(boolean bln) {
			m_isWatching = bln;
		}

		/**
		 * tells whether the thread is watching
		 */
		private synchronized boolean isWatching() {
			return m_isWatching;
		}

		public void eventDispatched(AWTEvent event) {
			m_remainingTime.reset();
		}

		/**
		 * implemented from the {@link Thread} class. Started by the
		 * {@link AutoLock#start()} method.
		 */
		public void run() {
			// The loop runs only while this thread is still the current one, so stop() or a new
			// start() retires it.
			while (m_thread == this) {
				// reset remaining time to the maximum
				m_remainingTime.reset();

				// activate the event listener
				setWatching(true);

				// install the event listener
				Toolkit.getDefaultToolkit().addAWTEventListener(this, AutoLock.EVENT_MASK);

				// sleep some time and check if time is over
				do {
					try {
						// One tick per second, so the timeout is in seconds. For example, 300
						// means about five minutes without mouse or key events.
						sleep(1000);
					} catch (InterruptedException e) {
						// does nothing
					}

					// decreases the possible remaining time
					m_remainingTime.decrease();
				} while (m_remainingTime.isPositive());

				// remove the event listener
				Toolkit.getDefaultToolkit().removeAWTEventListener(this);

				// if thread is still watching, then no activity was detected
				// else remaining time has been reset, by activity or termination.
				if (isWatching()) {
					final String strLockedUserName = m_strUserName;

					// the modal dialog blocks, so it is shown from a separate thread
					Runnable showDlgAuthentication = new Runnable() {

						public void run() {
							m_dlgConnecting.setVisible(true);
						}

					};
					// setVisible on a modal dialog blocks, so calling it here would prevent the
					// identify loop below from running.
					new Thread(showDlgAuthentication).start();

					// wait for the dialog to be visible
					while (!m_dlgConnecting.isVisible()) {
						try {
							sleep(10);
						} catch (InterruptedException e) {
							// does nothing
						}
					}

					// Repeats until the same user identifies successfully. Failures and exceptions
					// simply retry.
					while (isWatching()) {
						try {
							if (Main.g_login.identify(strLockedUserName, Main.g_mainFrame, null)) {
								setWatching(false);
							}
						} catch (Exception exc) {
							ApplicationContext.handleException(exc);
						}
					}

					// disposes the authentication dialog
					m_dlgConnecting.dispose();
				}
			}
		}
	}

	/**
	 * this inner class gives the time remaining before locking.
	 */
	class RemainingTime {
		/** maximum time before locking */
		int m_maximum;

		/** remaining time before locking */
		int m_value;

		/**
		 * constructor
		 */
		public RemainingTime(int maximum) {
			m_maximum = maximum;
			m_value = m_maximum;
		}

		/** sets remaining time to max */
		public synchronized void reset() {
			m_value = m_maximum;
		}

		/**
		 * cancel the remaining time so as the watch thread goes out of its loop. But
		 * contrary to AWT Timer, we cannot stop the watch thread without
		 * synchronization.
		 */
		public synchronized void cancel() {
			m_value = 0;
		}

		/** decreases remaining time */
		public synchronized void decrease() {
			m_value--;
		}

		/** checks if remaining time is positive */
		public synchronized boolean isPositive() {
			return m_value > 0;
		}
	}
}
