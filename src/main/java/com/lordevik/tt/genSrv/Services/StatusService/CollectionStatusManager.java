package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

 /**
 * Manage the different collections alert.
 */
public class CollectionStatusManager {
    
    // ID of the alarm to monitor
    public static final int COIN_ALARM_ID  = 3010;
    public static final int NOTE_ALARM_ID  = 3011;
    public static final int CARD_ALARM_ID  = 3012;
    public static final int CHECK_ALARM_ID = 3013;
    
    /**
     *  <b>TIMER_PERIODE_ID</b><br>
     *  Property identifier: <i>"checkCollections.periode"</i><br>
     *  Type:                <i>long</i><br>
     *  Default:             <i>24</i><br>
     *  <b>Description:</b><br>
     *  This property specifies the time interval in hour at which the collection timer task analyses the
     *  collections of the devices.
     */
    public static final String TIMER_PERIODE_ID = "checkCollections.periode";
    

    /**
     * The first check runs 65 minutes after start, then once every period.
     */
    private static final long TIMER_START_DELAY = 65 * 60 * 1000; // 65 minutes
    
    /**
     * Default value of the period of the task in hours if the property TIMER_PERIODE_ID can not be read.
     */
    private static final long DEFAULT_TIMER_PERIOD_HOUR = 24;
    
    /**
     * The effective value of the period of the task in hours.
     */
    private static long m_timerPeriodH = DEFAULT_TIMER_PERIOD_HOUR;
    
    /**
     * StatusService host
     */
    private transient StatusService m_host;
    
    /**
     * Internal timer
     */
    private Timer m_timer;
    
    /**
     * Specific collection status handler
     */
    private CollectionStatusHandler m_coinHandler;
    private CollectionStatusHandler m_noteHandler;
    private CollectionStatusHandler m_cardHandler;
    private CollectionStatusHandler m_checkHandler;
    
    public CollectionStatusManager(StatusService host)
    {
        m_host = host;
        try {
            // Set up the timer
            m_timerPeriodH = m_host.getPropertyReader().getAsLong(TIMER_PERIODE_ID, DEFAULT_TIMER_PERIOD_HOUR);
        }
        catch (Exception e) {
            m_host.debug(e, Log.EXCEPTION, e.getMessage());
            m_host.debug(Log.DEBUG.getMask(),
                    "Check Collections of StatusService is scheduling with default value (in hour) : "
                            + DEFAULT_TIMER_PERIOD_HOUR);
            m_timerPeriodH = DEFAULT_TIMER_PERIOD_HOUR;
        }
        
        // Each handler loads its collections and thresholds from the database while it is built,
        // before the timer exists.
        m_coinHandler  = new CollectionStatusHandler(COIN_ALARM_ID, this);
        m_noteHandler  = new CollectionStatusHandler(NOTE_ALARM_ID, this);
        m_cardHandler  = new CollectionStatusHandler(CARD_ALARM_ID, this);
        m_checkHandler = new CollectionStatusHandler(CHECK_ALARM_ID, this);
        
        // Set up timer
        m_timer = new Timer("CollectStatusTimer");
        // Hours converted to milliseconds, for example 24 * 3600 * 1000 = 86400000; the
        // multiplication is done in long because m_timerPeriodH is long.
        m_timer.schedule(new CollectionTimerTask(), TIMER_START_DELAY, m_timerPeriodH * 3600 * 1000);
    }
    
    /**
     * Get the server.
     */
    public StatusService getServer()
    {
        return m_host;
    }
    
    /**
     * Get the database connection
     */
    public ObservableConnection getDbConnection()
    {
        return m_host.getDb();
    }
    
    /**
     * Get the query builder from the StatusService
     */
    public QueryBuilder getQueryBuilder()
    {
        // A new QueryBuilder is returned on every call.
        return new QueryBuilder(m_host);
    }
    
    /**
     * Get the status provider.
     */
    public StatusProvider getStatusProvider()
    {
        try {
            // Returns null on failure, so callers that chain on the result get a
            // NullPointerException, which their own catch blocks handle.
            return m_host.getStatusProvider();
        } catch (Exception ex) {
            m_host.logEvent(ex);
            m_host.debug(ex, Log.EXCEPTION, ex.getMessage());
            return null;
        }
    }
    
    /**
     * I need the StatusInfoProvider for StatusID computing
     */
    public IStatusInfoProvider getStatusInfoProvider()
    {
        try {
            return m_host.getStatusInfoProvider();
        } catch (Exception ex) {
            m_host.logEvent(ex);
            m_host.debug(ex, Log.EXCEPTION, ex.getMessage());
            return null;
        }
    }
    
    /**
     * Passes the updated thresholds to every collection handler and forces a check of the collections
     * when at least one handler reloaded a non-zero threshold.
     * 
     * @param updatedThresholds
     */
    public void updateThresholds(Map<IndicValueId, IndicStateThresholdValues> updatedThresholds)
    {
        int results = 0;
        
        // Every handler is called, with no short circuit, so each reloads its own thresholds even
        // when an earlier one already asked for a check.
        if (m_coinHandler.updateThresholds(updatedThresholds)) {
            results++;
        }
        
        if (m_noteHandler.updateThresholds(updatedThresholds)) {
            results++;
        }
        
        if (m_cardHandler.updateThresholds(updatedThresholds)) {
            results++;
        }
        
        if (m_checkHandler.updateThresholds(updatedThresholds)) {
            results++;
        }
        
        if (results > 0) {
            // force a checkCollection
            checkCollections();
         }
        
    }
    
    /**
     * Insert an end collection event.<br>
     * 
     * @param event
     *            the event to process
     */
    public void insertEvent(IExtEvent event)
    {
        int eventType = event.getEventTypeId();
        
        // Event types other than the four alarm ids are ignored.
        switch (eventType) {
        case COIN_ALARM_ID:
            m_coinHandler.insertEvent(event);
            break;
        case NOTE_ALARM_ID:
            m_noteHandler.insertEvent(event);
            break;
        case CARD_ALARM_ID:
            m_cardHandler.insertEvent(event);
            break;
        case CHECK_ALARM_ID:
            m_checkHandler.insertEvent(event);
            break;
        default:
            break; //nothing to do here
        }
    }
    
    /**
     * Check if collection is in the past. If so, launch an "no collection" alarm
     **/
    private synchronized void checkCollections()
    {
        m_host.debug("CollectionStatusManager: Scheduler task is running");
        m_coinHandler.checkCollections();
        m_noteHandler.checkCollections();
        m_cardHandler.checkCollections();
        m_checkHandler.checkCollections();
    }
    
    
    /**
     * +---------------------+
     * | CollectionTimerTask |
     * +---------------------+ 
     * The Scheduler<br>
     **/
    private class CollectionTimerTask extends TimerTask {
        /**
         * Check the "no collection".<br>
         */
        @Override
        public void run()
        {
            checkCollections();
        }
    }


    /**
     * Tells if the device is connected, as known by the StatusService.
     * 
     * @param deviceUniqueId
     * @return true if the device is connected
     */
    public boolean checkIfDeviceIsConnected(int deviceUniqueId)
    {
        return m_host.checkIfDeviceIsConnected(deviceUniqueId);
    }
}
