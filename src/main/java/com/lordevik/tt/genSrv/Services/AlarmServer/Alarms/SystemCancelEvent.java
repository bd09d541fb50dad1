/*
 * Alarm-server event for system cancellations: it gives pink as its default color, the same as
 * SystemEvent, and "system cancellation" as its type description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the Specific System Cancel Event
 *
 */
public class SystemCancelEvent extends AbstractEvent
{
   private static final long serialVersionUID = -7576335983929122091L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.pink;
   }

   @Override
   public String getTypeDescription()
   {
      return "system cancellation";
   }
}
