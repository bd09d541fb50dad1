/*
 * Alarm-server event for other cases: it overrides the two event hooks to give white as its
 * default color and "other event" as its type description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the model Specific Other Event
 */
public class OtherEvent extends AbstractEvent
{
   private static final long serialVersionUID = 47681855665550949L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.white;
   }

   @Override
   public String getTypeDescription()
   {
      return "other event";
   }
}
