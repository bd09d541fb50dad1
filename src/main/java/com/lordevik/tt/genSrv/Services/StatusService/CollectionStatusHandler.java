/*
 * CollectionStatusHandler keeps the last collection time of each device for one collection alarm
 * (coin, note, card or check), and it opens or closes the matching "no collection" status. The
 * constructor maps the alarm id to an indicator id. It then loads the last collection times from
 * the database into m_collections and reads each device's high threshold into m_thresholds.
 * insertEvent records a new collection, publishes an indicator and closes any open status.
 * checkCollections, which the manager runs on a timer, compares the time elapsed since each
 * device's last collection with its threshold in days. Both maps are shared by these paths, and
 * only checkCollections is synchronized.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentLastCardColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentLastCheckColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentLastCoinColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentLastNoteColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.callbacks.IndicatorsEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusAckEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusAddEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCardColIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCheckColIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCoinColIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastNoteColIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CollectionStatusHandler {
    
    /**
     * Owning manager, which gives access to the server, the database connection, the status
     * providers and the device connection state.
     */
    private CollectionStatusManager m_host;
    
    /** AlarmId contained in the event */
    private int                     m_alarmID;
    
    /** Type of collection indicator corresponding to the event */
    private IndicValueId            m_lastCollectionID;
    
    /**
     * Device id to high threshold constant, which checkCollections reads as a number of days. A
     * device without a threshold has no key. initThresholds replaces this map with a new one each
     * time it runs.
     */
    private Hashtable<Integer, Integer>  m_thresholds;
    
    /**
     * Device id to time of last collection. It is filled from the database at construction and
     * updated by insertEvent. Its keys are the only devices that the threshold and check loops
     * visit.
     */
    private Hashtable<Integer, Timestamp> m_collections;
    
    /**
     * Constructor.<br>
     * 
     * @param alarmID
     *            the alarmId driving DB request
     * @param host
     *            the collectionStatusManager
     */
    public CollectionStatusHandler(int alarmID, CollectionStatusManager host)
    {
        m_alarmID = alarmID;
        m_host = host;
        
        // An alarm id outside the four known ones leaves m_lastCollectionID null. In that case
        // getLastCollectionsFromDb returns before any query, so m_collections stays empty.
        switch (m_alarmID) {
        case CollectionStatusManager.COIN_ALARM_ID:
            m_lastCollectionID = IndicValueId.LAST_COIN_COL;
            break;
        case CollectionStatusManager.NOTE_ALARM_ID:
            m_lastCollectionID =IndicValueId.LAST_NOTE_COL ;
             break;
        case CollectionStatusManager.CARD_ALARM_ID:
            m_lastCollectionID = IndicValueId.LAST_CARD_COL;
            break;
        case CollectionStatusManager.CHECK_ALARM_ID:
            m_lastCollectionID = IndicValueId.LAST_CHECK_COL;
            break;
        default: 
         break; //nothing to do here
        }
        
        m_thresholds = new Hashtable<Integer, Integer>();
        m_collections = new Hashtable<Integer, Timestamp>();
        
        // The database load must come first, because initThresholds reads thresholds only for
        // devices already present in m_collections. A failure is logged and keeps whatever entries
        // were stored before it.
        try {
        getLastCollectionsFromDb();
         initThresholds();
        } catch (Exception ex) {
            m_host.getServer().logEvent(ex);
            m_host.getServer().debug(ex, Log.EXCEPTION, ex.getMessage());
        }
    }
    
    /**
     * Reloads the thresholds when the last collection indicator of this handler is among the updated ones.
     * A new high threshold of zero closes the active statuses of the devices whose threshold is zero.
     * 
     * @param updatedThresholds
     * @return boolean, true if the thresholds were reloaded with a non-zero high threshold
     */
    public boolean updateThresholds(
            Map<IndicValueId, IndicStateThresholdValues> updatedThresholds)
    {
        boolean updated = false;
        
        IndicStateThresholdValues lastThresholds = null;
        
        lastThresholds = updatedThresholds.get(m_lastCollectionID);
        
        // Only a threshold update for this handler's own indicator matters. A new high constant of
        // zero closes open statuses at once, because checkCollections skips devices with a zero
        // threshold and would never close them. A non-zero value makes the method return true, and
        // the manager then forces a check.
        if (lastThresholds != null) {
            initThresholds();
            if (lastThresholds.getHighConstant() == 0) {
                try {
                    IIntStatus abstractStatus = null;
                    List<IIntStatus> closedStatusList = new ArrayList<IIntStatus>();
                    
                    // Snapshot of the device ids, so puts made by insertEvent during the loop do
                    // not disturb the iteration.
                    List<Integer> devicesIdList = new ArrayList<Integer>(m_collections.keySet());
                    
                    for (Integer deviceID : devicesIdList) {
                        // A device with no threshold entry is skipped, so the loop goes on with
                        // the remaining devices.
                        if (Integer.valueOf(0).equals(m_thresholds.get(deviceID))) {
                            // Looks up the currently open status of the type that the status info
                            // provider gives for this alarm's end event.
                            abstractStatus = m_host.getStatusProvider().getActiveStatus(deviceID,
                                    m_host.getStatusInfoProvider().getStatusTypeIdForEndEvent(m_alarmID));
                            
                            if (abstractStatus != null) {
                                // A status closed by a threshold change uses the current time as
                                // both of its close times.
                                Timestamp timeClose = new Timestamp(System.currentTimeMillis());
                                
                                abstractStatus.close(timeClose,timeClose);
                                abstractStatus.commitInDatabase();
                                closedStatusList.add(abstractStatus);
                            }
                            
                        }
                    }
                    
                    if (!closedStatusList.isEmpty()) {
                        // A single acknowledgement event carries every status closed in the loop.
                        m_host.getServer().fireEvent(new StatusAckEvent(closedStatusList));
                    }
                    
                } catch (Exception ex) {
                    m_host.getServer().logEvent(ex);
                    m_host.getServer().debug(ex, Log.EXCEPTION, ex.getMessage());
                }
            } else {
                updated = true;
            }
        }
        
        return updated;
    }
    
    /**
     * Reads the high threshold of the last collection indicator for each known device.
     */
    private void initThresholds()
    {
        // Because the map is rebuilt, a device whose threshold disappeared loses its old entry
        // instead of keeping a stale value.
        m_thresholds = new Hashtable<Integer, Integer>();
        
        try {
            List<Integer> devicesIdList = new ArrayList<Integer>(m_collections.keySet());
            
            for (Integer devID : devicesIdList) {
                
                Map<IndicValueId, IndicStateThresholdValues> thresholds =
                        m_host.getStatusInfoProvider().getAllIndicStateThresholds(devID, true);
                
                // A device with no threshold for this indicator gets no entry, and the loop goes
                // on with the later devices.
                IndicStateThresholdValues threshold = thresholds.get(m_lastCollectionID);
                if (devID != null && threshold != null) {
                    m_thresholds.put(devID, threshold.getHighConstant());
                }
            }
            
        } catch (Exception ex) {
            // An exception stops the loop, so m_thresholds then holds only the devices read before
            // the failure.
            m_host.getServer().logEvent(ex);
            m_host.getServer().debug(ex, Log.EXCEPTION, ex.getMessage());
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
        StatusService service = m_host.getServer();
        
        try {
            List<IIntStatus> closedStatusList = new ArrayList<IIntStatus>();
            IIntIndicator intStat = null;
            // Insert the indicator
            Timestamp ts = event.getDatePC();
            int devID = event.getUniqueDeviceId();
            // A device seen for the first time triggers a threshold reload so that
            // checkCollections can evaluate it. For a known device only the timestamp is replaced.
            // Example: the first coin collection from device 42 adds key 42 and then reads its
            // threshold.
            boolean keyAlreadyExists = m_collections.containsKey(devID);
            m_collections.put(devID, ts);
            if (!keyAlreadyExists) {
                initThresholds();
            }
            // The PC date of the event is passed twice to the indicator's init. An unknown alarm
            // id leaves intStat null, so no indicator is queued, published or reported.
            switch (m_alarmID) {
            case CollectionStatusManager.COIN_ALARM_ID:
                intStat = service.getIntIndicator(StatusObjectType.LAST_COIN_COL);
                ((LastCoinColIndicator) intStat).init(ts, devID, ts, "");
                break;
            case CollectionStatusManager.NOTE_ALARM_ID:
                intStat = service.getIntIndicator(StatusObjectType.LAST_NOTE_COL);
                ((LastNoteColIndicator) intStat).init(ts, devID, ts, "");
                break;
            case CollectionStatusManager.CARD_ALARM_ID:
                intStat = service.getIntIndicator(StatusObjectType.LAST_CARD_COL);
                ((LastCardColIndicator) intStat).init(ts, devID, ts, "");
                break;
            case CollectionStatusManager.CHECK_ALARM_ID:
                intStat = service.getIntIndicator(StatusObjectType.LAST_CHECK_COL);
                ((LastCheckColIndicator) intStat).init(ts, devID, ts, "");
                break;
            default:
                break; //nothing to do here
            }
            if (intStat != null) {
                // The indicator is queued for database insertion, then published as an
                // IndicatorsEvent, and then reported as an event.
                service.getTaskInsertIndicators().addIndicatorsToProcess(intStat);
                
                Collection<IIntIndicator> col = new ArrayList<IIntIndicator>();
                col.add(intStat);
                service.fireEvent(new IndicatorsEvent(col));
                service.indicator2eventReport(intStat);
            }
            // A collection ends any open "no collection" status for the device. The status is
            // closed with the device date and the PC date of the event.
            IIntStatus abstractStatus = m_host.getStatusProvider().getActiveStatus(devID,
                    m_host.getStatusInfoProvider().getStatusTypeIdForEndEvent(m_alarmID));
            if (abstractStatus != null) {
                abstractStatus.close(event.getDateTD(),event.getDatePC());
                abstractStatus.commitInDatabase();
                closedStatusList.add(abstractStatus);
            }
            if (!closedStatusList.isEmpty()) {
                service.fireEvent(new StatusAckEvent(closedStatusList));
            }
        } catch (Exception ex) {
            service.logEvent(ex);
            service.debug(ex, Log.EXCEPTION, ex.getMessage());
        }
    }
        
    /**
     * Check if no collection is in the past. If so, launch a "no collection" alarm.<br>
     */
    public synchronized void checkCollections()
    {
        IIntStatus abstractStatus = null;
        List<IIntStatus> closedStatusList = new ArrayList<IIntStatus>();
        
        // The time is read once, so every device is compared against the same instant. The same
        // value becomes the start time of any new status.
        long sysTime = System.currentTimeMillis();
        
        try {
            
            // Works on a snapshot of the device ids for the same reason as in updateThresholds.
            List<Integer> devicesIdList = new ArrayList<Integer>(m_collections.keySet());
            for (Integer deviceID : devicesIdList) {
                
                
                long highConstant = 0;
                Timestamp lastCol = null;
                // A device with no threshold entry keeps a zero threshold and is skipped, so the
                // loop goes on with the later devices.
                if (m_thresholds != null && m_collections != null) {
                    Integer threshold = m_thresholds.get(deviceID);
                    // A missing threshold counts as zero, which skips the device.
                    highConstant = (threshold != null) ? threshold : 0;
                    lastCol = m_collections.get(deviceID);
                }
                // Only a positive threshold enables the check. A zero or negative value leaves any
                // open status untouched.
                if (highConstant > 0) {
                    long colTime = lastCol.getTime();
                    abstractStatus = m_host.getStatusProvider().getActiveStatus(deviceID,
                            m_host.getStatusInfoProvider().getStatusTypeIdForEndEvent(m_alarmID));
                    // Example: a threshold of 3 days is 259,200,000 ms. A last collection 4 days
                    // ago exceeds it, so a connected device with no open status gets a new one.
                    // When the device is not overdue, or is disconnected, an open status is closed
                    // instead.
                    if (sysTime - colTime > days2millis(highConstant )
                            && m_host.checkIfDeviceIsConnected(deviceID)) {
                        // An already open status is left alone, so repeated timer runs do not
                        // create duplicates.
                        if (abstractStatus == null) {
                            setStatus(deviceID, m_alarmID,
                                    m_host.getStatusInfoProvider().getStatusTypeIdForStartEvent(m_alarmID),
                                    new Timestamp(sysTime), lastCol);
                        }
                    }
                    else {
                        if (abstractStatus != null) {
                            // A status closed here uses the last collection time as both of its
                            // close times.
                            abstractStatus.close(lastCol,lastCol);
                            abstractStatus.commitInDatabase();
                            closedStatusList.add(abstractStatus);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            m_host.getServer().logEvent(ex);
            m_host.getServer().debug(ex, Log.EXCEPTION, ex.getMessage());
        }

        // The acknowledgement is sent after the try block, so statuses closed before an exception
        // are still reported.
        if (!closedStatusList.isEmpty()) {
            m_host.getServer().fireEvent(new StatusAckEvent(closedStatusList));
        }
    }
    
    /**
     * Get the latest collections (last time) from the database.
     * 
     * @throws Exception
     */
    private void getLastCollectionsFromDb() throws Exception
    {
        IndicatorDBMapper mapper;
        DbField dbfDevice;
        DbField dbfDate;

        // Each alarm selects its mapper and the device and server-date columns of its current
        // last-collection table. An unknown alarm returns without running any query.
        switch (m_alarmID) {
        case CollectionStatusManager.COIN_ALARM_ID:
            mapper = new CurrentLastCoinColIndicatorDBMapper();
            dbfDevice = IndicatorsRepository.PKF_SS_INDIC_LAST_COIN_COL_CURRENT.DEVICE_ID;
            dbfDate = IndicatorsRepository.PKF_SS_INDIC_LAST_COIN_COL_CURRENT.DATE_SERVER;
            break;
        case CollectionStatusManager.NOTE_ALARM_ID:
            mapper = new CurrentLastNoteColIndicatorDBMapper();
            dbfDevice = IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_CURRENT.DEVICE_ID;
            dbfDate = IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_CURRENT.DATE_SERVER;
            break;
        case CollectionStatusManager.CARD_ALARM_ID:
            mapper = new CurrentLastCardColIndicatorDBMapper();
            dbfDevice = IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_CURRENT.DEVICE_ID;
            dbfDate = IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_CURRENT.DATE_SERVER;
            break;
        case CollectionStatusManager.CHECK_ALARM_ID:
            mapper = new CurrentLastCheckColIndicatorDBMapper();
            dbfDevice = IndicatorsRepository.PKF_SS_INDIC_LAST_CHECK_COL_CURRENT.DEVICE_ID;
            dbfDate = IndicatorsRepository.PKF_SS_INDIC_LAST_CHECK_COL_CURRENT.DATE_SERVER;
            break;
        default:
            return; //nothing to do here
        }
        
        // The query is built from the mapper's header, an optional WHERE clause and an optional
        // trailer, each joined with a space.
        mapper.init(1, m_host.getQueryBuilder());
        StringBuffer sbReq = new StringBuffer(mapper.getSQLHeader());

        String extraWhere = mapper.getSQLExtraWhere();

        if (extraWhere != null) {
            sbReq.append(" WHERE ");
            sbReq.append(extraWhere);
        }

        String trailer = mapper.getSQLTrailer();

        if (trailer != null) {
            sbReq.append(" ");
            sbReq.append(trailer);
        }

        String strQuerry = sbReq.toString();

        // Each row stores device id to server date. A later row for the same device overwrites the
        // earlier one. The anonymous class can use dbfDevice and dbfDate because each is assigned
        // exactly once on every path that reaches this point.
        m_host.getDbConnection().executeQuery(strQuerry, null, new ResultIterator<Object>() {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
            {
                int devID = dbfDevice.getAsInt(result);
                Timestamp ts = dbfDate.getAsTimestamp(result);
                m_collections.put(devID, ts);
                return true;
            }
        });
    }
    
    /**
     * Insert a new status in the database.
     * 
     * @param deviceID
     *            the deviceID
     * @param eventID
     *            the first eventID
     * @param statusID
     *            the statusID
     * @param serverTime
     *            the time on the server
     * @param lastCol
     *            the time of the last EOC.
     */
    private void setStatus(int deviceID, int eventID, int statusID, Timestamp serverTime, Timestamp lastCol)
    {
        StatusService service = m_host.getServer();
        
        try {
            // Get the status
            IIntStatus abstractStatus = service.getIntStatus(statusID);
            // Init the status
            abstractStatus.init(deviceID, statusID, serverTime, serverTime,
                    getStatusComment(lastCol), service);
            // Commit the status to the DB
            boolean  putInDatabase = abstractStatus.commitInDatabase();
            // A StatusAddEvent is fired only when the commit reports that the status was written.
            if (putInDatabase) {
                List<IIntStatus> insertedStatusList = new ArrayList<IIntStatus>();
                insertedStatusList.add(abstractStatus);
                service.fireEvent(new StatusAddEvent(insertedStatusList));
            }
        } catch (Exception sqlException) {
            // SQLState 23000 is the standard integrity constraint violation class. It is treated
            // as a duplicate status and written only to debug output, without logEvent.
            if (sqlException instanceof SQLException) {
                if ((((SQLException) sqlException).getSQLState() != null)
                        && (((SQLException) sqlException).getSQLState().equalsIgnoreCase("23000"))) {
                    service.debug(Log.EXCEPTION.getMask(), "Duplicate status may be due to winter time change ( + "
                            + serverTime + " )"
                            + sqlException.getMessage());
                } else {
                    service.logEvent(sqlException);
                    service.debug(sqlException, Log.EXCEPTION, sqlException.getMessage());
                }
            } else {
                // An exception that is not an SQLException goes only to debug output, together
                // with this handler.
                service.debug(sqlException, Log.EXCEPTION, this);
            }
        }
    }
    
    /**
     * Formats the date of the last collection as the status comment.
     * 
     * @return the formatted date
     */
    private String getStatusComment(Timestamp ts)
    {
        // The date and time are formatted in the short styles of the default locale.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(ts);
    }
    
    /**
     * Converts days to milliseconds. 1 day = 24* 60* 60* 1000 millis.
     */
    private long days2millis(long days)
    {
        // Example: 2 days gives 172,800,000 ms. The long type keeps the product exact for any
        // realistic number of days.
        return  days * 86400000L;
    }
}
