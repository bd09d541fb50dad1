/*
 * Alarm-server event for security: it gives orange as its default color and "Security event", with
 * a capital S, as its type description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the model Specific Security Event
 */
public class SecurityEvent extends AbstractEvent
{
   private static final long serialVersionUID = 4439722774241358743L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.orange;
   }

   @Override
   public String getTypeDescription()
   {
      return "Security event";
   }

}
