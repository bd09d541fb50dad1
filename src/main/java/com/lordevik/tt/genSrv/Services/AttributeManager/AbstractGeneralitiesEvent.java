package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;

/**
 * Abstract dispatchable event bound to a parking
 * <br>
 * <code>
 * getParkId()<br>
 * </code>
 */
public abstract class AbstractGeneralitiesEvent extends DispatchableEvent
{

   private static final long serialVersionUID = 4105582959175855645L;

   private Integer m_parkId;

   /**
    * The park id may be null; nothing here checks it.
    */
   public AbstractGeneralitiesEvent(Integer parkId)
   {
      m_parkId = parkId;
   }

   /**
    * Get the parking id of this Generalities event
    * 
    * @return the parkId
    */
   public Integer getParkId()
   {
      return m_parkId;
   }

   /**
    * Set the parking id of this Generalities event
    * 
    * @param parkId
    *           the parkId to set
    */
   protected void setParkId(Integer parkId)
   {
      // Subclasses may rebind the event to another parking after it has been built.
      m_parkId = parkId;
   }

}
