package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo;

/**
 * Event published when a user session closes; the payload is that session's info.
 */
public class UserDisconnectedEvent extends UserAdminEvent
{
   public  UserDisconnectedEvent(UserSessionInfo user)
   {
      // The session info is the payload, so it must be serializable to travel with the event.
      super(user);
   }
   public UserSessionInfo getSessionInfo()
   {
      // The cast holds because the constructor only accepts a UserSessionInfo.
      return (UserSessionInfo)getObject();
   }

   /**
    * Calls the appropriate processing method.
    * This method must be implemented by all subclasses. it should look like:
    *<pre>
    *protected void implDispatch(DispatchableEventListener listener)
    *{
    *   ((MyDispatchableEventListener)listener).methodeName(this);
    *}
    *</pre>
    * @param listener the listener on which the dispatch should be applied.
    * @exception ClassCastException subclasses must cast the <code>listener</code> parameter into their
    * proper interface
    * @exception NullPointerException when <code>listener</code> is null.
    */
   protected void implDispatch(DispatchableEventListener listener)
   {
      ((IUserAdminEventListener)listener).userDisconnected(this);
   }
}
