package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.Purge.AbstractPurger;
import com.lordevik.tt.genSrv.Services.Purge.AgePurgeDescr;
import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * Purge requester for PKF_AS_EVENTS_CURRENT table.
 *
 */
public class CurrentEventPurger extends AbstractPurger {

    private static final long serialVersionUID = -7896481671390091665L;

    // list of event which we want to purge
    private Collection<Integer> m_event_idCollection;

    // the category of current event
    private Integer m_category;

    /**
     * Create a new purger for current event
     *
     * @param categoryId
     *            the category of the purged events
     * @param eventIdCollection
     *            the event type ids of the events to purge
     */
    public CurrentEventPurger(Integer categoryId,
            Collection<Integer> eventIdCollection) {
        // The collection is stored by reference and read at purge time, so later changes by the
        // caller affect which event types are deleted.
        m_event_idCollection = eventIdCollection;
        m_category = categoryId;

        // Only age-based descriptors are accepted, which is why processPurge can cast descr to
        // AgePurgeDescr.
        setAcceptedPurgeDescr(AgePurgeDescr.class);
    }

    /**
     * Outputs a debug message through the host.
     *
     * @param host
     *            the host context used for logging
     * @param message
     *            the message to write
     */
    private void debug(HostContext host, String message) {
        host.debug(1L, message);
    }

    /**
     * This method is called on different IPurgeDescriptor
     *
     * @param descr
     *            the descriptor of rules
     * @param host
     *            the context containing our runtime information
     * @param transaction
     *            a DB access for database operation and transaction
     * @return the number of element that had been purged
     */
    @Override
    public int processPurge(IPurgeDescriptor descr, HostContext host,
            Transaction transaction) throws Exception {
        debug(host,
                "lauching of the purging process in EVENTS CURRENT table");

        // Relies on setAcceptedPurgeDescr; another descriptor type would throw ClassCastException
        // here.
        AgePurgeDescr age = (AgePurgeDescr) descr;

        Calendar cal = Calendar.getInstance();

        // set Calendar to current date
        cal.setTime(new Date());

        // remove year/month/days in order to calculate the limit date.
        cal.add(Calendar.YEAR, -age.getYears());
        // Years, then months, then days are subtracted from now. Example: on 31 March, minus 1
        // month gives 28 or 29 February, then minus 1 day the 27th or 28th.
        cal.add(Calendar.MONTH, -age.getMonths());
        cal.add(Calendar.DAY_OF_MONTH, -age.getDays());

        Timestamp limitTime = new Timestamp(cal.getTime().getTime());

        QueryBuilder qb = new QueryBuilder(host);
        StringBuffer queryBuffer = new StringBuffer("");
        DbField testFields[] = { AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID,
                AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED };
        // Matches rows whose event type is in the collection and whose ACKED column equals 1, so
        // unacknowledged events are never purged.
        Object testValues[] = { m_event_idCollection, 1 };

        queryBuffer.append(qb.createDelete("PKF_AS_EVENTS_CURRENT", null, null));
        qb.appendWhereClause(queryBuffer, testFields, testValues, false);
        // The AND is appended before the date clause, so the where clause above must always
        // produce at least one condition.
        queryBuffer.append(" AND ");

        // add upper limit
        String query = null;
        // Rows with a device date equal to the limit are also deleted.
        qb.appendClause(queryBuffer,
                AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE, limitTime, "<=");
        query = queryBuffer.toString();

        // Runs inside the caller's transaction; committing or rolling back is left to the caller.
        int nbdelete = transaction.doUpdate(query);
        debug(host, "number of items deleted in PKF_AS_EVENTS_CURRENT for"
                + " category " + m_category + " : " + nbdelete);

        return nbdelete;

    }

}
