/*
 * Alarm-server event for alarm cancellations: it overrides the two event hooks to give red as its
 * default color and "alarm cancellation" as its type description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the model Specific Alarm Cancel Event
 */
public class AlarmCancelEvent extends AbstractEvent
{
   private static final long serialVersionUID = -7576335983929122091L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.red;
   }

   @Override
   public String getTypeDescription()
   {
      return "alarm cancellation";
   }
}
