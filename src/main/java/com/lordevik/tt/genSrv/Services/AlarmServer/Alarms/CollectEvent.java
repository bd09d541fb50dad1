/*
 * Alarm-server event for collections: it overrides the two event hooks to give cyan as its default
 * color and "collect" as its type description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the model Specific Collect Event
 */
public class CollectEvent extends AbstractEvent
{
   private static final long serialVersionUID = -2561139534417789168L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.cyan;
   }

   @Override
   public String getTypeDescription()
   {
      return "collect";
   }
}
