package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

/**
 * Event published when a user group is deleted; only the numeric id travels with it.
 */
public class UserGroupDeletedEvent extends UserAdminEvent
{
   public UserGroupDeletedEvent(int userGroupId)
   {
      // The id is boxed so it fits the serializable payload slot of the base class.
      super(Integer.valueOf(userGroupId));
   }
   
   public int getUserGroupId()
   {
      // Unboxes the Integer stored by the constructor.
      return ((Integer)getObject()).intValue();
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
      ((IUserAdminEventListener)listener).userGroupDeleted(this);
   }  
}
