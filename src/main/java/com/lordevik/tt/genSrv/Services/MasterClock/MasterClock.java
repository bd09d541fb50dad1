package com.lordevik.tt.genSrv.Services.MasterClock;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Schedulable;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The Master Clock service allows available time sources to be used
 * to synchronise machine time. The service uses a property (configurable)
 * time provider to discover the time and take appropriate action
 * to set the system clock.<br>
 * The service does not allow remote APIs.
 *
 */
public class MasterClock extends RemoteService implements IMasterClock, ClockHost
{
   /** debug marker - service */
   public static final long DEBUG_HOST = 1L;
   /** debug marker - clock */
   public static final long DEBUG_CLOCK_PROVIDER = 2L;
   // property names
   /** ini parameter - clock class to use */
   private static final String IDINI_CLOCK_CLASS = "clockProvider";
   /** ini parameter - min delta between clocks (when set) */
   private static final String IDINI_MIN_DELTA = "minDelta";
   /** ini parameter - max delta between clocks (when set) */
   private static final String IDINI_MAX_DELTA = "maxDelta";
   /** ini parameter - how to set the clock */
   private static final String IDINI_SET_COMMAND = "setCommand";
   /** ini parameter - mark failure if no message inside this time */
   private static final String IDINI_FAIL_TIMEOUT = "failTimeout";
   /** event type - clock set */
   private static final int IDEVENT_TIME_SET = 1;
   /** event type - delta exceeded */
   private static final int IDEVENT_DELTA_EXCEEDED = 2;
   /** event type - failed to set clock */
   private static final int IDEVENT_SET_FAILED = 3;
   /** event type - provider timeout error */
   private static final int IDEVENT_CLOCK_FAILED = 4;
   /** event type - provider restored error */
   private static final int IDEVENT_CLOCK_OK = 5;
   /** the clock */
   private ClockProvider m_clock;
   /** min delta */
   private long m_lMinDelta = 60;
   /** max delta */
   private long m_lMaxDelta = 0;
   /** fail timeout */
   private long m_lFailTimeout = 60;
   /** used to monitor input between timeout intervals */
   private Scheduler.ScheduledAction m_timeout;
   /** the date formatter used to set the clock */
   private SimpleDateFormat m_dateFormat;
   /** flag to represent a failed state */
   private boolean m_isFailed = false;

   /**
    * Constructor required by remote service framework.
    * @throws RemoteException never
    */
   public MasterClock()
      throws RemoteException
   {
      // nothing to do
   }
   /**
    * Quick routine to write debug info.
    * @param str info to write
    */
   protected void debug(String str)
   {
      debug(DEBUG_HOST, str);
   }
   /**
    * Override the standard implementation in order to initialise the service and
    * set the public (hence local) id to MasterClock.
    */
   public void init(ServiceContext ctx, RemoteService parent)
      throws ServiceInitialisationException
   {
      // The id is set before the base init runs, so the service registers under the public
      // MasterClock id rather than any configured one.
      setId(MasterClock.ID_SERVICE);
      super.init(ctx, parent);
      try
      {
         PropertyReader rdr = getPropertyReader();
         // Fetch the name of the clock class and instantiate.
         String strClockClass = rdr.getAsString(IDINI_CLOCK_CLASS);
         debug("Clock : " + strClockClass);
         try
         {
            // The provider class must have a public no-arg constructor; any failure to load,
            // construct or cast it is wrapped as a ModuleLoadException naming the class.
            Class clockClass = Class.forName(strClockClass);
            m_clock = (ClockProvider)clockClass.newInstance();
         }
         catch (Exception ex)
         {
            // wrap any error in a new exception
            throw new ModuleLoadException(strClockClass, ex);
         }
         // deltas are always in seconds
         m_lMinDelta = rdr.getAsLong(IDINI_MIN_DELTA, m_lMinDelta) * 1000L;
         // All three settings are read in seconds and held in milliseconds, e.g. a minDelta of 60
         // becomes 60000. A maxDelta of zero or less disables the upper limit.
         m_lMaxDelta = rdr.getAsLong(IDINI_MAX_DELTA, m_lMaxDelta) * 1000L;
         m_lFailTimeout = rdr.getAsLong(IDINI_FAIL_TIMEOUT, m_lFailTimeout) * 1000L;
         // Get the command format for setting the clock.
         String strSetter = rdr.getAsString(IDINI_SET_COMMAND);
         // The setCommand value is used as a date pattern, so the command text itself is produced
         // by formatting the received time with it. Literal command words must be quoted in the
         // pattern.
         m_dateFormat = new SimpleDateFormat(strSetter);
         // Set up a periodic call to make sure input is still coming into the clock.
         m_timeout = getScheduler().addAction(new TimeoutHandler(), null,
                                              m_lFailTimeout, m_lFailTimeout);
         // Initialise the clock.
         m_clock.init(this, rdr);
         // We do not currently accept passive clocks.
         if (!m_clock.isActive())
         {
            // The check runs after the provider's init, so a passive provider may already hold
            // resources when this is thrown.
            throw new IllegalArgumentException("Passive providers not supported "+strClockClass);
         }
      }
      catch (Exception ex)
      {
         // Every failure, including a passive provider or a bad date pattern, surfaces as one
         // initialisation exception carrying the local id.
         throw new ServiceInitialisationException(getIdLocal(), ex);
      }
   }
   /**
    * Override the standard framework implementation in order to free any
    * held resources (ie the clock). The base class termination is also invoked.
    */
   public void end()
   {
      // Both resources are released independently and nulled, so end is safe to call after a
      // partial init or more than once.
      if (m_clock != null)
      {
         // Terminate the clock.
         m_clock.end();
         // Unassign this reference - no longer required.
         m_clock = null;
      }
      if (m_timeout != null)
      {
         // Terminate the timeout schedule handler.
         getScheduler().removeAction(m_timeout);
         // Unassign the reference.
         m_timeout = null;
      }
      super.end();
   }
   /**
    * Handle callback from the current clock provider. This method
    * keeps the client's clock up to date with the master - subject
    * to any sanity checks we may make.<br>
    * Note that we lose a small amount of time in the delta calculation.
    * @param time the current time
    */
   public void notifyTime(Date time)
   {
      // reschedule next failure message
      m_timeout.reschedule(m_lFailTimeout);
      // The first tick after a timeout logs recovery once and clears the flag, before any delta
      // check, so recovery is reported even when no set follows.
      if (m_isFailed)
      {
         // was in a failed state, but no longer - log this
         debug("Clock restored");
         logEvent(IDEVENT_CLOCK_OK, 1);
         // and reset the failed flag
         m_isFailed = false;
      }
      Date curDate = new Date();
      // The absolute difference is used, so the clock is set whether it runs ahead of or behind
      // the provider. Time spent between receipt and this line is not compensated.
      long lDelta = Math.abs(time.getTime() - curDate.getTime());
      // Differences below minDelta are ignored, e.g. with minDelta 60000 a 59 second drift causes
      // no action.
      if (lDelta < m_lMinDelta)
      {
         // no action if delta is less than ini specified min
         return;
      }
      // Now got enough of difference to think about logging or setting
      debug("Cur time " + curDate);
      // A difference above maxDelta is treated as an untrustworthy source: only an event is logged
      // and the clock is left alone.
      if (m_lMaxDelta > 0 && lDelta > m_lMaxDelta)
      {
         // Delta is too great to be meaningful - just log a warning
         debug("Delta " + (lDelta / 1000) + "s too big - not setting");
         logEvent(IDEVENT_DELTA_EXCEEDED, 2, time.toString());
         return;
      }
      debug("Setting time to " + time + " (delta=" + lDelta + "ms)");
      // Log the event that the clock is being set.
      logEvent(IDEVENT_TIME_SET, 1, time.toString());
      // Declared outside the try so the failure event can report the command, which stays null if
      // formatting itself failed.
      String strCmd = null;
      try
      {
         strCmd = m_dateFormat.format(time);
         debug("cmd= " + strCmd);
         // The single string is split on whitespace by exec, and no shell is involved, so pipes or
         // redirection in the pattern are not interpreted.
         Process p = Runtime.getRuntime().exec(strCmd);
         debug("Exec done - waiting");
         // Blocks the provider's calling thread until the command finishes.
         p.waitFor();
         debug("wait done");
         int iRet = p.exitValue();
         // A nonzero exit code is treated as a failed set and routed to the same handler as
         // exceptions.
         if (iRet != 0)
         {
            // go to the exception handler if the command returned something
            // other than zero (implying success), since we have obviously
            // not managed to set the time
            throw new IllegalArgumentException(strCmd + " ret=" + iRet);
         }
      }
      catch (Exception ex)
      {
         debug("Error setting time " + ex);
         // log the failure to set the time as an error (we used the ini format
         // command as the arg and add the exception as an additional argument)
         logEvent(IDEVENT_SET_FAILED, 3, strCmd, ex);
      }
   }
   /**
    * Scheduled check to make sure that the clock input hasn't
    * been silent too long.
    */
   class TimeoutHandler implements Schedulable
   {
      /**
       * Handle timed callback. Simply determines whether the clock
       * is in an error state - if not, it will become one, since
       * this wasn't rescheduled by a tick from the provider.
       */
      public void executeSchedule(Scheduler.ScheduledAction item, Object context)
      {
         // The handler only fires when notifyTime has not pushed the schedule back within
         // failTimeout, so reaching here means the provider was silent that long. The flag keeps
         // repeats from being logged more than once per outage.
         if (!m_isFailed)
         {
            // Not currently failed - put into a failed state and log this.
            debug("Clock failed (timeout)");
            logEvent(IDEVENT_CLOCK_FAILED, 3);
            m_isFailed = true;
         }
      }
      /** Description - used for debug purposes */
      public String getScheduleDescription()
      {
         return "MasterClock timeout";
      }
   }
   /**
    * Get the dispatcher proxy - not required for local services so this
    * returns null.
    * @return null
    * @throws RemoteException never
    */
   public IRemoteEventDispatcherProxy getDispatcherProxy()
      throws RemoteException
   {
      // The service has no remote event dispatcher, so callers receive null.
      return null;
   }
}
