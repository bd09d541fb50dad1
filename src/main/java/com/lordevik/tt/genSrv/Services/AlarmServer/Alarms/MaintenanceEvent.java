/*
 * Alarm-server event for maintenance: it overrides the two event hooks to give yellow as its
 * default color and "maintenance" as its type description.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.Alarms;

import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;

import java.awt.Color;

/**
 * the model Specific Maintenance event
 */
public class MaintenanceEvent extends AbstractEvent
{
   private static final long serialVersionUID = -8870070970328290705L;

   @Override
   protected Color getDefaultColor()
   {
      return Color.yellow;
   }

   @Override
   public String getTypeDescription()
   {
      return "maintenance";
   }
}
