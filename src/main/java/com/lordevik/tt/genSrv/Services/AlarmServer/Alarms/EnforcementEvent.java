/*
 * Alarm-server event for enforcement: it overrides the two event hooks to give blue as its default
 * color and "enforcement" as its type description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the model Specific Enforcement Event
 */
public class EnforcementEvent extends AbstractEvent
{
   private static final long serialVersionUID = -3302843042063604548L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.blue;
   }

   @Override
   public String getTypeDescription()
   {
      return "enforcement";
   }
}
