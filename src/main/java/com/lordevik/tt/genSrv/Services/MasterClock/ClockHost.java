package com.lordevik.tt.genSrv.Services.MasterClock;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.util.Date;

/**
 * API for a clock provider to communicate back to the MasterClock service.
 *
 */
public interface ClockHost extends HostContext
{
   /**
    * Clock times should be passed to this method as often as possible.
    * @param time the time from the provider's time source
    */
   void notifyTime(Date time);
}
