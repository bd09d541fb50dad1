package com.lordevik.tt.genSrv.management;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;

/**
 * Delivers notifications on one daemon thread per dispatcher in queue order, started on demand and
 * stopped after m_lifetime ms with an empty queue.
 */
public class BasicAsynchronousNotificationDispatcher  extends AbstractNotificationDispatcher 
                                                       implements NotificationDispatcher {

	// 
	// Private Classes
	//
	
	private class Job {
		
		private Notification _notification;
		private NotificationBroadcasterSupport _broadcaster;
		
		Job(Notification n, NotificationBroadcasterSupport b) {
			_notification = n;
			_broadcaster = b;
		}
		
		void execute() {
			_broadcaster.sendNotification(_notification);
		}
	}
	
	// 
	// Thread Lifetime Data Members
	//
	
	private long m_lifetime = 5000;
	
	//
	// Body Of Work Data Members
	//
	
	private Thread m_thread;
	
	private List m_queue = new LinkedList();
	
	private boolean m_isThreadIdle;
	
	//
	// NotificationDispatcher
	//
	
	public void setThreadLifetime(long life) {
		m_lifetime = life;
	}
	
	public long getThreadLifetime() {
		return m_lifetime;
	}
	
	public void dispatchNotification(Notification n, NotificationBroadcasterSupport b) {
		
		// Queue up notification
		Job job = new Job(n, b);
		synchronized(m_queue) {
			m_queue.add(job);
			
			// Start thread or notify existing one
			if (m_thread==null) {
				// Created under the queue lock; the thread clears m_thread under the same lock, so
				// a new thread is started only after the old one stops taking jobs.
				m_thread = new Thread("JMX Notification Thread " + new Date()) {
					public void run() {
						threadBody();
					}
				};
				m_thread.setDaemon(true);
				m_thread.start();
			} else {
				m_queue.notifyAll();
			}
		}
		
	}
	
	protected Object getLockObject() {
		return m_queue;
	}
	
	protected boolean isFlushDone() {
		// Idle is set only when the queue is empty, so a job being executed still counts as
		// outstanding.
		return m_queue.isEmpty() && m_isThreadIdle;
	}
	
	//
	// Thread's Body Of Work
	//
	
	private void threadBody() {
		Job job = null;
		boolean terminate = false;
		while (!terminate) {
			synchronized(m_queue) {
				while (m_queue.isEmpty()) {
					m_isThreadIdle = true;
					// Wakes flush waiters once the queue is drained.
					m_queue.notifyAll();
					long timeout = System.currentTimeMillis() + m_lifetime;
					try {
						m_queue.wait(m_lifetime);
					} catch (InterruptedException e) {
						// ignroe - loop back
					}
					// An interrupt or early notify loops back and waits another full lifetime
					// instead of ending the thread.
					if (System.currentTimeMillis()>=timeout && m_queue.isEmpty()) {
						terminate = true;
						m_thread = null;
						break;
					}
				}
				
				if (terminate) {
					continue; // to break
				}
				
				job = (Job)m_queue.remove(0);
				m_isThreadIdle = false;
			}
			// Runs outside the lock so listeners can dispatch more notifications without deadlock;
			// a failure here is caught so the thread keeps running later jobs.
			try {
				job.execute();
			} catch (Throwable t) {
				// ignore - carry on with the next job
			}
		}
		
	}
}
