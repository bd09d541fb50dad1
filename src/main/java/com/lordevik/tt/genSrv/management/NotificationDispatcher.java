package com.lordevik.tt.genSrv.management;

import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;

/**
 * Interface used to handle all types of notifications emitted from a particular GenSrv
 * application. All GenSrvManageableObject instances will start sending their notifications
 * using their {@link javax.management.NotificationBroadcasterSupport#sendNotification} methods.
 * Each object will in turn call this instance and let it guarantee the proper delivery mechanism.
 *
 *
 */
public interface NotificationDispatcher
{
  /**
   * Services must call this method to notify a listener about a change in their attributes.
   * <p>
   *
   * @param notification Specific JMX Notification that must be sent to all listeners.
   * @param notifier The Notification broadcaster instance that must be sent back to the listener
   */
   public void dispatchNotification
                           (Notification           notification,
                                   NotificationBroadcasterSupport   notifier);

  /**
   * Guarantees the dispatcher to get most notification through, before the implementing
   * library ends or terminates this service. Any notification coming after the invocation of
   * this method are not guaranteed to get serviced.
   *
   * @return {@code true} if this call could be handled, or {@code false} if unknown
   *        sources could submit additional notifications while the flush operation is
   *        executed.
   */
   public boolean flush();
}
