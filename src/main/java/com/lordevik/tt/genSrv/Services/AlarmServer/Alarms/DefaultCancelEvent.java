/*
 * Alarm-server event for default cancellations: it gives green as its default color, the same as
 * DefaultEvent, and "default cancel" as its type description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the model Specific Default Cancel Event
 */
public class DefaultCancelEvent extends AbstractEvent
{
   private static final long serialVersionUID = -8952706741183149041L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.green;
   }

   @Override
   public String getTypeDescription()
   {
      return "default cancel";
   }
}
