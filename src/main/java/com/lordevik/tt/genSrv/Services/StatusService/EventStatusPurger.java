package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.Purge.AbstractPurger;
import com.lordevik.tt.genSrv.Services.Purge.AgePurgeDescr;
import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * +-------------------+<br>
 * | EventStatusPurger |<br>
 * +-------------------+<br>
 * Purging process concerning StatusService table<br>
 */
public class EventStatusPurger extends AbstractPurger {
    
    private static final long serialVersionUID = 4251727389940488979L;

    /**
     * +------------+<br>
     * | Contructor |<br>
     * +------------+<br>
     */
    public EventStatusPurger()
    {
        setAcceptedPurgeDescr(AgePurgeDescr.class);
    }
    
    /**
     * +-------+<br>
     * | Debug |<br>
     * +-------+<br>
     * debug high level method<br>
     * constant DEBUG
     * 
     * @param message
     *            (String) message to display<br>
     */
    private void debug(HostContext host, String message)
    {
        host.debug(1, message);
    }
    
    /**
     * +----------------+<br>
     * | PurgeExecution |<br>
     * +----------------+<br>
     * Purge execution<br>
     * parameters : <br>
     * (IPurgeDescriptor) deletion conditions, an age<br>
     * (HostContext) the host<br>
     * (Transaction) transaction used for the deletion<br>
     * return : <br>
     * (int) number of purged items<br>
     */
    @Override
    public int processPurge(IPurgeDescriptor descr, HostContext host, Transaction transaction) throws Exception
    {
        debug(host, "lauching of the purging process");
        // limit time for the device start date (DATE_DEVICE_START)
        AgePurgeDescr age = (AgePurgeDescr) descr;
        
        // Example: 1 year, 2 months and 3 days moves the limit back that far from now, each field
        // applied in that order.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.YEAR, -age.getYears());
        cal.add(Calendar.MONTH, -age.getMonths());
        cal.add(Calendar.DAY_OF_MONTH, -age.getDays());
        Timestamp limitTime = new Timestamp(cal.getTime().getTime());
        
        QueryBuilder qb = new QueryBuilder(host);
        
        StringBuffer queryBuffer = new StringBuffer("");
        
        // WHERE clause
        queryBuffer.append(qb.createDelete("PKF_SS_EVENT_STATUS_LOG", null, null));
        // Deletes rows started at or before the limit whose DATE_DEVICE_END is null; rows with an
        // end date are kept.
        qb.appendWhereClause(queryBuffer, StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_DEVICE_START, limitTime, "<=");
        queryBuffer.append(" AND (");
        queryBuffer.append(StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_DEVICE_END.toString());
        queryBuffer.append(" is null)");
        
        // creation of the complete query
        String query = queryBuffer.toString();
        
        int nbdelete;
        // The deletion runs inside the caller's transaction, which owns the commit.
        nbdelete = transaction.doUpdate(query);
        
        debug(host, "number of items deleted in PKF_SS_EVENT_STATUS_LOG : " + nbdelete);
        return nbdelete;
    }
    
}
