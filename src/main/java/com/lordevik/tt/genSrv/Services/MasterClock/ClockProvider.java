package com.lordevik.tt.genSrv.Services.MasterClock;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Date;

/**
 * A provider of date information to the MasterClock service. Instances
 * should provide a no-arg constructor to allow a specification in the
 * master clock property file. Providers can be active or passive.
 * In the active mode, the clock pushes its current time whenever
 * appropriate. In the passive mode, it provides a getDate() method to
 * find the time when required.
 */
public interface ClockProvider
{
   /**
    * Initialise the clock provider. The provider should initialise symbols
    * and other resources, including any threads required.
    * @param host the host that will consume times from the clock
    * @param props property access (path specified in the master clock property file)
    * @throws Exception any appropriate error
    */
   void init(ClockHost host, PropertyReader props) throws Exception;
   /**
    * Terminate the provider. Resources should be freed at this point but it is
    * up to the provider to decide what appropriate means.
    */
   void end();
   /**
    * Discover the provider type. If true, the clock is active and will push
    * times to the host. Otherwise the host will poll the clock using getDate().
    * @return true if the provider is active.
    */
   boolean isActive();
   /**
    * For a passive clock, this method will be called to retrieve the time.
    * @return the current time
    */
   Date getDate();
}
