/*
 * Shared base for status indicators: it holds the device id, a server timestamp cut to whole
 * seconds and a map of threshold values, and it turns a reading into a state. A server must be
 * attached through setServer before any database write, because that call builds the connection
 * and the query builder. The server-backed fields are transient, so a deserialized indicator has
 * none of them until setServer runs again. Subclasses call init to set the time and device, use
 * determineState to rate each value, and persist through insertInCurrentAndLog. That method
 * replaces the device's row in a current table and appends the same data to a log table in one
 * transaction.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

public abstract class AbstractIndicator implements IIntIndicator, Serializable
{
    private static final long serialVersionUID = 7276429012097039356L;

    /**
     * Transient, so these three fields are not serialized and are null after deserialization until
     * setServer is called; until then debug and logEvent do nothing.
     */
    private transient StatusService m_server;
    private transient ObservableConnection m_obsConn;
    private transient QueryBuilder m_queryBuilder;
    
    private Integer m_uniqueDeviceId;
    private final StatusObjectType m_indicatorType;
    private Timestamp m_serverDate;
    /**
     * Keyed by value id and filled by setAllIndicThresholdValues; subclasses read it for their
     * threshold getters. It is null until that setter runs.
     */
    private Map<IndicValueId, IndicStateThresholdValues> m_thresholdsValues;

    public AbstractIndicator(final StatusObjectType indicatorType)
    {
        m_indicatorType = indicatorType;
        // Default time, kept when init is never reached, for example when a subclass init returns
        // early on a bad cast.
        m_serverDate = new Timestamp(new Date().getTime());
        // The sub-second part is not kept
        m_serverDate.setNanos(0);
    }

    /**
     * Zeroes the nanos of the caller's Timestamp object in place, so the caller's instance changes
     * too, then keeps that same object as the server date.
     */
    protected void init(final Timestamp timestamp, final Integer uniqueDeviceId)
    {
        //The nanoseconds are not stored
        timestamp.setNanos(0);
        
        m_serverDate = timestamp;
        m_uniqueDeviceId = uniqueDeviceId;
    }
    
    @Override
    public void setServer(final StatusService server)
    {
        // Only the first call takes effect, and later calls with another server are ignored. A
        // null server on the first call throws NullPointerException at getDb.
        if(m_server == null)
        {
            m_server = server;
            m_obsConn = server.getDb();
            m_queryBuilder = new QueryBuilder(m_server);
        }
    }
    
    protected void debug(final String message)
    {
        if(m_server != null)
        {
            m_server.debug(message);
        }
    }
    
    public void logEvent(final Exception ex)
    {
        if(m_server != null)
        {
            m_server.logEvent(ex);
        }
    }
    
    public ObservableConnection getObsConn()
    {
        return m_obsConn;
    }

    public QueryBuilder getQueryBuilder()
    {
        return m_queryBuilder;
    }

    @Override
    public StatusObjectType getIndicatorType()
    {
        return m_indicatorType;
    }

    @Override
    public Timestamp getServerDate()
    {
        return m_serverDate;
    }

    @Override
    public Integer getUniqueDeviceId()
    {
        return m_uniqueDeviceId;
    }

    /**
     * @return the thresholdsValues
     */
    protected Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds()
    {
        return m_thresholdsValues;
    }

    @Override
    public Integer getValueId()
    {
        return 1;
    }

    /**
     * @param thresholdsValues the thresholdsValues to set
     */
    public void setAllIndicThresholdValues(Map<IndicValueId, IndicStateThresholdValues> thresholdsValues)
    {
        m_thresholdsValues = thresholdsValues;
    }
    
    /**
     * Fixed constants 100 and 500, independent of the threshold map; determineState takes its
     * per-value thresholds from IndicStateThresholdValues instead.
     */
    @Override
    public Integer getLowThresholdConstant()
    {
        return 100;
    }

    @Override
    public Integer getHighThresholdConstant()
    {
        return 500;
    }

    
    protected IndicState determineState(final int value, final IndicStateThresholdValues thresholdValues)
    {
        // Outside expert mode every value is rated NORMAL whatever its thresholds. Main.g_login
        // must be a SelririaLoginContext, or the cast throws ClassCastException.
        if(((SelririaLoginContext)Main.g_login).isExpertMode())
        {
            // Both paths pass the high constant before the low one; only the comparison direction
            // differs.
            if(isStateInverse())
            {
                
                return determineStateForInverseValues(value, thresholdValues.getHighConstant(), thresholdValues.getLowConstant());
            }
            else
            {
                return determineState(value, thresholdValues.getHighConstant(), thresholdValues.getLowConstant());
            }
        }
        else
        {
            return IndicState.NORMAL;
        }
    }
    
    /**
     * By default, the determination of the state indicator is not inverse. Can be overridden in case we need to
     * change behavior of the result state indicator.
     */
    protected boolean isStateInverse()
    {
        return false;
    }
    
    /**
     * Higher is worse here: a value above high is ERROR, a value from low up to high is WARNING,
     * and a value below low is NORMAL. With high 500 and low 100, 600 gives ERROR, 500 and 100
     * give WARNING, and 99 gives NORMAL.
     */
    private IndicState determineState(final int value, final int highThreshold, final int lowThreshold)
    {
        if(value > highThreshold)
        {
            return IndicState.ERROR;
        }
        else if(lowThreshold <= value)
        {
            return IndicState.WARNING;
        }

        return IndicState.NORMAL;
    }

    /**
     * Lower is worse here: a value below high is ERROR, a value from high up to low inclusive is
     * WARNING, and a value above low is NORMAL. With high 20 and low 50, 10 gives ERROR, 20 and 50
     * give WARNING, and 51 gives NORMAL.
     */
    private IndicState determineStateForInverseValues(final int value, final int highThreshold, final int lowThreshold)
    {
        if(value < highThreshold)
        {
            return IndicState.ERROR;
        }
        else if(lowThreshold >= value)
        {
            return IndicState.WARNING;
        }

        return IndicState.NORMAL;
    }

    /**
     * Double dispatch: each subclass calls the visitor method for its own type.
     */
    public abstract void visit(IIndicatorVisitor v);

    /**
     * Column and value arrays are paired by position, and deviceIdFields with deviceIdValues form
     * the delete condition on the current table.
     */
    protected void insertInCurrentAndLog(final Object[] deviceIdFields, final Object[] deviceIdValues, final String currentTableName, final String logTableName,
                                      final Object[] currentColumns, final Object[] logColumns, final Object[] valuesToInsertInCurrent, final Object[] valuesToInsertInLog) throws SQLException
    {
        // The device's existing current row is deleted before the insert, so the current table
        // holds the latest reading per device, while the log table only receives an insert here.
        final String strDeleteCurrent = getQueryBuilder().createDelete(currentTableName, deviceIdFields, deviceIdValues);
        final String strInsertCurrent = getQueryBuilder().createInsert(currentTableName, currentColumns, valuesToInsertInCurrent);
        final String strInsertHisto = getQueryBuilder().createInsert(logTableName, logColumns, valuesToInsertInLog);
        
        // Only the current-table insert is written to the debug log.
        debug(" Request is: \'"+strInsertCurrent+"\'.");
        
        Transaction transact = null;
        try
        {
            // All three updates share one transaction and are committed only after every one of
            // them has run; an exception skips the commit and goes straight to the finally block.
            transact = DBStorable.getTransaction(m_server);
        
            transact.initTransaction();
            transact.doUpdate(strDeleteCurrent);
            transact.doUpdate(strInsertCurrent);
            transact.doUpdate(strInsertHisto);
            transact.commit();
        }
        finally
        {
            // Runs on every exit, whether or not the commit happened, and then closes the
            // transaction through DBStorable.
            transact.rollback();
            DBStorable.closeTransaction(transact, m_server);
        }
    }
}
