/*
 * Alarm-server event of the default kind: it overrides the two event hooks to give green as its
 * default color and "default event" as its type description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the model Specific Default Event
 */
public class DefaultEvent extends AbstractEvent
{
   private static final long serialVersionUID = 4391273292638662953L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.green;
   }

   @Override
   public String getTypeDescription()
   {
      return "default event";
   }
}
