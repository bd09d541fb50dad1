package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

/**
 * Event published when a user is saved; the payload is the user object itself.
 */
public class UserSavedEvent extends UserAdminEvent
{
   public  UserSavedEvent(IUser user)
   {
      // The user is the payload, so it must be serializable to travel with the event.
      super(user);
   }

   public IUser getUser()
   {
      // The cast holds because the constructor only accepts an IUser.
      return (IUser)getObject();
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
      ((IUserAdminEventListener)listener).userSaved(this);
   }
}
