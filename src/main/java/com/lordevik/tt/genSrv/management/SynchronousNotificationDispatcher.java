package com.lordevik.tt.genSrv.management;

import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;

/**
 * Common handling if notifications is the default implementation running a synchronous
 * delivery of all notifications coming out of a GenSrv application.
 * <p>
 * @see NotificationDispatcher
 *
 *
 */


public class SynchronousNotificationDispatcher extends AbstractNotificationDispatcher
   implements NotificationDispatcher
{
   /**
    * This lock guards m_inDispatchCount and is the monitor that flush waits on, so all three must
    * use the same object.
    */
   private Object      m_lock = new Object();
   private int         m_inDispatchCount;

  /**
   * Services must call this method to notify a listener about a change in their attributes.
   * <p>
   *
   * @param n Specific JMX Notification that must be sent to all listeners.
   * @param b The Notification broadcaster instance that sends the notification to the listeners
   */
   public void dispatchNotification(Notification n, NotificationBroadcasterSupport b)
   {
      synchronized(m_lock)
      {
         // The count is raised before sending, so a concurrent flush treats this dispatch as still
         // pending.
         ++m_inDispatchCount;
      }

      try
      {
         b.sendNotification(n);
      }
      finally
      {
         // The decrement is in finally so that a listener exception cannot leave the count high
         // and block flush forever.
         synchronized(m_lock)
         {
            --m_inDispatchCount;
            // Waiters are woken only when no dispatch is in flight, which matches the isFlushDone
            // condition.
            if (m_inDispatchCount == 0)
               m_lock.notifyAll();
         }
      }
   }


  /**
   * Gives access to the lock object used for synchronization.
   * @return Object The lock object to be used in synchronization.
   */
   protected Object getLockObject()
   {
     return m_lock;
   }

  /**
   * Abstracts the method that decides when flush operation has successfully finished.
   * The flush method waiting using the given lock object for the situation reported
   * from this method.
   *
   * @return {@code true} if no additional dispatches are in the processes of being
   *         delivered.
   */
   protected boolean isFlushDone()
   {
      // Callers are expected to hold the lock object while calling this, since the counter is only
      // changed under it.
      return m_inDispatchCount == 0;
   }
}
