/*
 * Alarm-server event for charges: it overrides the two event hooks to give gray as its default
 * color and "charge" as its type description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the model Specific Charge Event
 */
public class ChargeEvent extends AbstractEvent
{
   private static final long serialVersionUID = -5139094955697965833L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.gray;
   }

   @Override
   public String getTypeDescription()
   {
      return "charge";
   }
}
