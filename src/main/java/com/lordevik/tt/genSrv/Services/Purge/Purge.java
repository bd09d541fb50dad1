/*
 * Runs the registered purger lists on a timer. init reads the cycle settings and schedules this
 * service. Each executeSchedule then calls runPurge and reschedules from the current cycle.
 * m_services is shared by remote calls and the scheduled run, and is guarded by synchronizing on
 * the map itself. runPurge iterates a copy, so purges run outside that lock. A list only runs once
 * both registerService and setPurgeDescriptor have been called for its identifier.
 */
package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Schedulable;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Purge service. Services register their purgers (a {@link PurgerList}) under an identifier
 * and set the descriptor (age, period...) to apply; on each cycle every registered list is run,
 * each purger of a list applying the descriptor if it accepts its type, in its own transaction.
 * Settings: cycleType (1 daily, 2 every n hours), cyclePeriodHour, cycleDayStartHour.
 */
public class Purge extends RemoteService implements IPurge, Schedulable
{
    public static final long DEBUG_LEVEL = 1L;

    private static final String IDINI_CYCLE_TYPE = "cycleType";
    private static final String IDINI_CYCLE_PERIOD = "cyclePeriodHour";
    private static final String IDINI_CYCLE_START = "cycleDayStartHour";

    /** registered services by identifier */
    private final Map<String, PurgeServiceDescriptor> m_services = new LinkedHashMap<String, PurgeServiceDescriptor>();

    /**
     * Holds the defaults until init replaces it. setSchedulePurgeCycle swaps in a whole new object
     * rather than changing fields.
     */
    private CycleDescr m_cycle = new CycleDescr();

    /**
     * Stays null until init has scheduled the action; setSchedulePurgeCycle checks it, so a cycle
     * set before then only changes m_cycle.
     */
    private Scheduler.ScheduledAction m_scheduled;

    public Purge() throws RemoteException
    {
    }

    public void init(ServiceContext context, RemoteService parent) throws ServiceInitialisationException
    {
        setId(ID_SERVICE);
        super.init(context, parent);
        try
        {
            PropertyReader pr = getPropertyReader();
            // Missing keys fall back to a daily run at hour 0 with a 24-hour period. A read error
            // becomes a ServiceInitialisationException, and the action is then not scheduled.
            m_cycle = new CycleDescr(pr.getAsInteger(IDINI_CYCLE_TYPE, CycleDescr.CYCLE_DAILY),
                    pr.getAsInteger(IDINI_CYCLE_PERIOD, 24), pr.getAsInteger(IDINI_CYCLE_START, 0));
        }
        catch (Exception e)
        {
            throw new ServiceInitialisationException(getIdLocal(), e);
        }
        // The first run is computed from now. Example: daily at hour 3 with init at 14:00 gives
        // 03:00 the next day.
        m_scheduled = getScheduler().addAction(this, null, getNextRun(m_cycle, new Date()), 0);
        debug(DEBUG_LEVEL, "Purge cycle " + m_cycle + ", next run " + new Date(m_scheduled.getExecMillis()));
    }

    public void end()
    {
        // Removing the action before ending the service means no further scheduled run is queued
        // for it.
        getScheduler().removeAction(this);
        super.end();
    }

    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException
    {
        return null;
    }

    public void registerService(String id, PurgerList purgers) throws PurgeException
    {
        synchronized (m_services)
        {
            PurgeServiceDescriptor old = m_services.get(id);
            // Registering again replaces the purger list but keeps the descriptor already set. A
            // first registration has no descriptor, so purge skips that list until
            // setPurgeDescriptor is called.
            m_services.put(id, new PurgeServiceDescriptor(id, old == null ? null : old.getDescr(), purgers));
        }
        debug(DEBUG_LEVEL, "Registered purge " + id);
    }

    public void setPurgeDescriptor(String identifier, IPurgeDescriptor purgeDescriptor) throws PurgeException
    {
        // An unknown identifier throws PurgeException here; the descriptor is set on the shared
        // PurgeServiceDescriptor outside the map lock.
        getService(identifier).setDescriptor(purgeDescriptor);
        debug(DEBUG_LEVEL, "Purge " + identifier + " descriptor " + purgeDescriptor);
    }

    public List getPurgeIdentifiers()
    {
        synchronized (m_services)
        {
            // Returns a copy, so callers and runPurge can iterate it while other threads register.
            return new ArrayList<PurgeServiceDescriptor>(m_services.values());
        }
    }

    public void forcePurge(String id) throws PurgeException
    {
        purge(getService(id));
    }

    public void runPurge()
    {
        for (Iterator i = getPurgeIdentifiers().iterator(); i.hasNext();)
        {
            PurgeServiceDescriptor psd = (PurgeServiceDescriptor) i.next();
            try
            {
                // A failure in one service is logged and the loop goes on to the next, so a single
                // broken list does not stop the others.
                purge(psd);
            }
            catch (PurgeException e)
            {
                logEvent(e);
            }
        }
    }

    /**
     * Drops the services whose purger list is gone, so that the list shown matches what runs.
     */
    public void resynchronizeDescriptorList()
    {
        synchronized (m_services)
        {
            for (Iterator<PurgeServiceDescriptor> i = m_services.values().iterator(); i.hasNext();)
            {
                // Entries are removed through the iterator; removing through the map during this
                // loop would throw ConcurrentModificationException.
                if (i.next().getPurgerList() == null)
                {
                    i.remove();
                }
            }
        }
    }

    public CycleDescr getSchedulePurgeCycle()
    {
        return m_cycle;
    }

    public void setSchedulePurgeCycle(CycleDescr cycleDescr)
    {
        m_cycle = cycleDescr;
        if (m_scheduled != null)
        {
            // The next run is counted from now, not from the last run: a 6-hour cycle set at 10:00
            // next runs at 16:00.
            m_scheduled.reschedule(getNextRun(cycleDescr, new Date()));
        }
        debug(DEBUG_LEVEL, "Purge cycle " + cycleDescr);
    }

    public void executeSchedule(Scheduler.ScheduledAction action, Object argument)
    {
        // runPurge catches each PurgeException, so the reschedule below is still reached after a
        // failing purge.
        runPurge();
        // The next time is computed after the run ends, so with an hourly cycle the period counts
        // from the end of the run and a long run delays the later ones.
        action.reschedule(getNextRun(m_cycle, new Date()));
    }

    public String getScheduleDescription()
    {
        return "Purge cycle " + m_cycle;
    }

    private PurgeServiceDescriptor getService(String id) throws PurgeException
    {
        PurgeServiceDescriptor psd;
        synchronized (m_services)
        {
            psd = m_services.get(id);
        }
        if (psd == null)
        {
            // An unknown identifier is reported as a PurgeException wrapping an
            // IllegalArgumentException.
            throw new PurgeException(new IllegalArgumentException("No purge registered as " + id));
        }
        return psd;
    }

    /**
     * Runs the purgers of one service that accept its descriptor, each in its own transaction.
     *
     * @return the number of deleted rows
     */
    int purge(PurgeServiceDescriptor psd) throws PurgeException
    {
        IPurgeDescriptor descr = psd.getDescr();
        PurgerList purgers = psd.getPurgerList();
        // With no descriptor or no list, 0 is returned and the notifier is not called.
        if (descr == null || purgers == null)
        {
            return 0;
        }
        int total = 0;
        Exception failure = null;
        // callNotifier(true) here is paired with callNotifier(false) in the finally block, so the
        // closing call happens even if the loop throws.
        purgers.callNotifier(true);
        try
        {
            for (Iterator i = purgers.iterator(); i.hasNext();)
            {
                IPurger purger = (IPurger) i.next();
                // Purgers whose accepted type does not match the descriptor's class are skipped,
                // for example an AgePurger in a list given a PeriodPurgeDescr.
                if (!purger.accepts(descr.getClass()))
                {
                    continue;
                }
                Transaction transaction = null;
                try
                {
                    // Each purger gets its own transaction, so a failure rolls back only that
                    // purger's deletions, while earlier purgers stay committed.
                    transaction = getDb().getTransaction();
                    transaction.initTransaction();
                    int n = purger.processPurge(descr, this, transaction);
                    transaction.commit();
                    // A count is added only after its commit succeeds, so total counts committed
                    // rows only.
                    total += n;
                    debug(DEBUG_LEVEL, psd.getIdent() + " " + purger + " : " + n + " deleted");
                }
                catch (Exception e)
                {
                    // Only the last failure is kept; the remaining purgers still run, and the
                    // exception is raised after the notifier's closing call.
                    failure = e;
                    logEvent(e);
                    if (transaction != null)
                    {
                        try
                        {
                            transaction.rollback();
                        }
                        catch (Exception e2)
                        {
                            logEvent(e2);
                        }
                    }
                }
                finally
                {
                    if (transaction != null)
                    {
                        // The transaction is closed after either a commit or a rollback.
                        transaction.close();
                    }
                }
            }
        }
        finally
        {
            purgers.callNotifier(false);
        }
        if (failure != null)
        {
            // When this is thrown, rows deleted by the other purgers are already committed, and
            // their total is not returned.
            throw new PurgeException(failure);
        }
        return total;
    }

    /**
     * @return the next time after now given by the cycle: the next start hour for a daily cycle,
     *         now plus the period for an hourly one
     */
    static Date getNextRun(CycleDescr cycle, Date now)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        if (cycle.getCycleType() == CycleDescr.CYCLE_HOURS)
        {
            // A period below 1 is taken as 1 hour, so 0 or a negative value never schedules the
            // next run at now.
            cal.add(Calendar.HOUR_OF_DAY, Math.max(1, cycle.getCyclePeriodHour()));
            return cal.getTime();
        }
        // Example with start hour 3: at 14:20 today's 03:00 is already past, so the run moves to
        // 03:00 tomorrow; at 02:00 the run stays at 03:00 today.
        cal.set(Calendar.HOUR_OF_DAY, cycle.getCycleDayStartHour());
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // The test is "not after now", so a run fired exactly at 03:00:00.000 moves to the next
        // day instead of rescheduling itself for the same instant.
        if (!cal.getTime().after(now))
        {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return cal.getTime();
    }
}
