package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;

/**
 * Event published when a user group is saved; the payload is the group object itself.
 */
public class UserGroupSavedEvent extends UserAdminEvent
{
   public  UserGroupSavedEvent(IUserGroup user)
   {
      // The group is the payload, so it must be serializable to travel with the event.
      super(user);
   }

   public IUserGroup getUser()
   {
      // Returns the group despite the getter's name; the cast holds because the constructor only
      // accepts IUserGroup.
      return (IUserGroup)getObject();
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
      ((IUserAdminEventListener)listener).userGroupSaved(this);
   }
}
