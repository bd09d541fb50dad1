/*
 * Alarm-server system event: it gives pink as its default color and "System event" as its type
 * description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * a specific System Event
 *
 */
public class SystemEvent extends AbstractEvent
{
   private static final long serialVersionUID = -266199853847666290L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.pink;
   }

   @Override
   public String getTypeDescription()
   {
      return "System event";
   }

   /**
    * Among the event classes shown, only this one overrides isSystemCreation, and it always
    * answers true.
    */
   @Override
   public boolean isSystemCreation()
   {
      return true;
   }
}
