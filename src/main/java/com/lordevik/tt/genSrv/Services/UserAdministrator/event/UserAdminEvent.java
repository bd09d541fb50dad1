/*
 * Base for user-administration events. It holds one Serializable payload, and each subclass fixes
 * its type and casts it back in a typed getter.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;

import java.io.Serializable;

public abstract class UserAdminEvent extends DispatchableEvent
{
   
   // ********
   // P R I V A T E
   // ********
   
   private Serializable m_object;

   public UserAdminEvent(Serializable obj)
   {
      super();
      m_object = obj;
   }
   
   protected Serializable getObject()
   {
      return m_object;
   }
}
