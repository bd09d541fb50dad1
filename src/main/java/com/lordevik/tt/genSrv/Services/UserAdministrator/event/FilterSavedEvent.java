package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;

/**
 * Event published after a filter data provider is stored; listeners receive it through fdpSaved.
 */
public class FilterSavedEvent extends UserAdminEvent
{
   /**
    * @param fdp le fdp qui a ete sauvegarde
    */
   public  FilterSavedEvent(GenericFilterDataProvider fdp)
   {
      // The provider itself is the payload, so it must be serializable to travel with the event.
      super(fdp);
   }

   public GenericFilterDataProvider getFdp()
   {
      // The cast holds because the constructor only accepts a GenericFilterDataProvider.
      return (GenericFilterDataProvider)getObject();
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
      ((IUserAdminEventListener)listener).fdpSaved(this);
   }
}
