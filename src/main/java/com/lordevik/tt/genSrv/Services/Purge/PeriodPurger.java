package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * Deletes the rows older than the start of the current period of a {@link PeriodPurgeDescr},
 * less its delay in periods.
 */
public class PeriodPurger extends TimePurger
{
    static final long serialVersionUID = 1L;

    public PeriodPurger(String table, DbField column, Object testFields, Object testValues)
    {
        super(table, column, testFields, testValues);
        // Purge calls processPurge only for purgers that accept the descriptor's class. The cast
        // in processPurge relies on this registration.
        setAcceptedPurgeDescr(PeriodPurgeDescr.class);
    }

    public PeriodPurger(String table, DbField column)
    {
        this(table, column, null, null);
    }

    public PeriodPurger(PropertyReader pr) throws MissingPropertyException
    {
        super(pr);
        setAcceptedPurgeDescr(PeriodPurgeDescr.class);
    }

    public int processPurge(IPurgeDescriptor descr, HostContext host, Transaction transaction) throws Exception
    {
        // The current time is read once, so one limit applies to the whole purge.
        return processTimePurge(getLimit((PeriodPurgeDescr) descr, new Date()), host, transaction);
    }

    /**
     * Steps from the start date by whole periods up to the last period start not after now, then
     * goes back the delay.
     */
    static Timestamp getLimit(PeriodPurgeDescr period, Date now)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(period.getStartDate() != null ? period.getStartDate() : now);
        Calendar next = (Calendar) cal.clone();
        next.add(period.getPeriodIndex(), 1);
        // next stays one period ahead of cal, so the loop stops at the last period start not after
        // now. Example with MONTH: start 15 Jan, now 20 Mar, delay 1 gives cal 15 Mar (15 Apr is
        // after now) and a limit of 15 Feb. With a start after now, or a null start, the loop does
        // not run.
        while (!next.getTime().after(now))
        {
            cal.add(period.getPeriodIndex(), 1);
            next.add(period.getPeriodIndex(), 1);
        }
        cal.add(period.getPeriodIndex(), -period.getDelay());
        return new Timestamp(cal.getTimeInMillis());
    }
}
