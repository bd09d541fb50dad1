/*
 * Alarm-server event for alarms: it gives red as its default color and "alarm" as its type
 * description, so only the description sets it apart from AlarmCancelEvent.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the model Specific Alarm Event
 */
public class AlarmEvent extends AbstractEvent
{
   private static final long serialVersionUID = 4590845051062977937L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.red;
   }

   @Override
   public String getTypeDescription()
   {
      return "alarm";
   }
}
