/*
 * Turns an AgePurgeDescr into a cut-off timestamp and hands it to the inherited processTimePurge,
 * which deletes in the given transaction. Every constructor registers AgePurgeDescr as the
 * accepted type, so the Purge service only passes such descriptors here.
 */
package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Deletes the rows whose time column is older than the age of an {@link AgePurgeDescr}.
 */
public class AgePurger extends TimePurger
{
    static final long serialVersionUID = 1L;

    public AgePurger(String table, DbField column, Object testFields, Object testValues)
    {
        super(table, column, testFields, testValues);
        setAcceptedPurgeDescr(AgePurgeDescr.class);
    }

    public AgePurger(String table, DbField column)
    {
        this(table, column, null, null);
    }

    public AgePurger(PropertyReader pr) throws MissingPropertyException
    {
        super(pr);
        setAcceptedPurgeDescr(AgePurgeDescr.class);
    }

    public int processPurge(IPurgeDescriptor descr, HostContext host, Transaction transaction) throws Exception
    {
        // The cast relies on the caller having checked accepts first; any other descriptor type
        // throws ClassCastException.
        return processTimePurge(getLimit((AgePurgeDescr) descr, Calendar.getInstance()), host, transaction);
    }

    /**
     * @return now less the years, then the months, then the days of the descriptor
     */
    static Timestamp getLimit(AgePurgeDescr age, Calendar now)
    {
        // The given Calendar is changed in place, and the order matters. Example: now is 31 March
        // and the age is 0y 1m 1d. Going back one month clamps the day to 28 or 29 February, and
        // going back one day then gives 27 or 28 February.
        now.add(Calendar.YEAR, -age.getYears());
        now.add(Calendar.MONTH, -age.getMonths());
        now.add(Calendar.DAY_OF_MONTH, -age.getDays());
        return new Timestamp(now.getTimeInMillis());
    }
}
