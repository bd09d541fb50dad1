/*
 * Periodically checks whether each device known to the status service has sent a life alarm
 * recently enough, and inserts an internal missing-life-alarm alarm for those that have not. Each
 * run rebuilds a meter-to-park map, reads the latest life-alarm date per device (converted to
 * server time through its park), and collects devices with an open status 1013 or 2353, which are
 * skipped. The order matters: retrieveAlarms only keeps devices already in the park map, so
 * retrieveParkId must run first. init must be called before the first run so that the three query
 * strings are set. The allowed gap in hours comes from the device's LIFE_ALARM indicator high
 * constant, or 50 when it has none.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmRepository;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * This class has for object to check delay between two LifeAlarm in a range.
 * 
 */
public class CheckLifeAlarmJob extends TimerTask
{
    /**
     * Event type LifeAlarm without failure
     */
    private static final int LIFE_ALARM_WITHOUT_FAILURE_EVENT_TYPE = 24832;
    /**
     * Event type LifeAlarm with failure
     */
    private static final int LIFE_ALARM_WITH_FAILURE_EVENT_TYPE = 24833;
    /**
     * Event code missignLifeAlarm
     */
    private static final int LIFE_ALARM_MISSING_EVENT_CODE = 2353;
    /**
     * time between two lifeAlarm by default
     */
    private static final int TIME_DEFAULT_CHECK = 50;
    
    /**
     * Table name used both in the FROM clause of the park query and as the table of the PARK_ID
     * and METER_ID fields.
     */
    private static final String NAME="METERS_LIVE_PKF";
    
    private static final DbField PARK_ID = new DbField(NAME, "PARK_ID", DbField.INTEGER);
    private static final DbField METER_ID = new DbField(NAME, "METER_ID", DbField.INTEGER);
    /**
     * Taken on the table PKF_AS_EVENTS_CURRENT
     */
    private static final DbField LAST_DATE = new DbField("PKF_AS_EVENTS_CURRENT", "LAST_DATE", DbField.TIMESTAMP);
    /**
     * StatusService
     */
    private StatusService statusService;
    /**
     * contains the last date LifeAlarm of each device
     */
    private Map<Integer, Timestamp> m_deviceDateMap = new HashMap<Integer, Timestamp>();
    /**
     * SQL Query to retrieve the last life Alarm of each device
     */
    private String m_requeteLifeAlarm;
    /**
     * Contains all device with an open status 1013 or 2353
     */
    private HashMap<Integer, Integer> m_deviceStatusMap = new HashMap<Integer, Integer>();
    /**
     * SQL Query to retrieve the all device with an open status 1013 or 2353
     */
    private String m_requeteStatus;
    
    /**
     * Meter id to park id, read from METERS_LIVE_PKF and rebuilt on every run; it filters which
     * devices are checked and supplies the park used for the time shift.
     */
    private HashMap<Integer, Integer> m_livehorowithparkId = new HashMap<Integer, Integer>();
    /**
     * SQL Query to retrieve the park of each meter of METERS_LIVE_PKF
     */
    private String m_requeteParkId;

    /**
     * Constructor of CheckLifeAlarmJob
     * 
     * @param host
     *           StatusService
     */
    public CheckLifeAlarmJob(StatusService host)
    {
        // No queries are built here; init must be called before the job runs.
        statusService = host;
    }

    /**
     * This method intialize the RequetesSQL
     * 
     */
    public void init()
    {
        // The queries contain only constants, so they are built once and reused on every run.
        m_requeteLifeAlarm = createRequest();
        m_requeteParkId = createRequestLiveHoro();
        m_requeteStatus = createRequestStatus();
        statusService.debug(Log.DEBUG.getMask(), "[m_requeteLifeAlarm] = " + m_requeteLifeAlarm);
        statusService.debug(Log.DEBUG.getMask(), "[m_requeteParkId] = " + m_requeteParkId);
        statusService.debug(Log.DEBUG.getMask(), "[m_requeteStatus] = " + m_requeteStatus);
    }
    
    /**
     * Produces SELECT METER_ID, PARK_ID FROM METERS_LIVE_PKF with no WHERE clause, so every meter
     * row is read.
     */
    private String createRequestLiveHoro()
    {
        StringBuffer sb = new StringBuffer("SELECT ");
        sb.append(METER_ID.getIdentifier() + ", ");
        sb.append(PARK_ID.getIdentifier());
        sb.append(" FROM ");
        sb.append(NAME);
        return sb.toString();
    }
    
    /**
     * This method return request : select Max(DATE_DEVICE) group by DEVICE_ID where EVENT_TYPE_ID in (LifeAlarmWithFailure,
     * LifeAlarmWithoutFailure)
     * 
     * @return
     *         statement's String
     */
    private String createRequest()
    {
        StringBuffer sb = new StringBuffer("SELECT ");
        sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID.getIdentifier() + ", ");
        // The alias LAST_DATE matches the LAST_DATE field, which reads this column back in
        // retrieveAlarms.
        sb.append("MAX (" + AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE.getIdentifier() + " ) AS LAST_DATE ");
        sb.append(" FROM ");
        sb.append("PKF_AS_EVENTS_CURRENT");
        sb.append(" WHERE (");
        sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID.getIdentifier());
        sb.append(" IN (");
        sb.append(LIFE_ALARM_WITHOUT_FAILURE_EVENT_TYPE + "," + LIFE_ALARM_WITH_FAILURE_EVENT_TYPE);
        // Grouping gives one row per device, holding its latest life alarm of either type.
        sb.append(" ) ) GROUP BY DEVICE_ID ");
        return sb.toString();
    }

    /**
     * This method executes m_requeteLifeAlarm
     */
    @SuppressWarnings("unchecked")
    private void retrieveAlarms() throws Exception
    {
        statusService.getDbForSelect().executeQuery(m_requeteLifeAlarm, null, new ResultIterator()
        {
            public boolean process(int iIndex, final ResultSet result, Object obj)
                    throws SQLException
            {
                Integer uniqueDeviceId = AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID.getAsInteger(result);
                Timestamp tsDevice = LAST_DATE.getAsTimestamp(result);
                // Devices missing from the park map are ignored, which is why retrieveParkId must
                // have filled it first.
                if(m_livehorowithparkId.get(uniqueDeviceId) != null)
                {
                    Timestamp tsServer = tsDevice;
                    try
                    {
                        // Shifts the device-local date to server time using the park id; if that
                        // fails the raw device date is kept, so the device still gets a date.
                        tsServer = new Timestamp(TimeShiftContext.toServerConstantTime(tsDevice.getTime(), m_livehorowithparkId.get(uniqueDeviceId)));
                    }
                    catch(Exception e)
                    {
                        statusService.debug(Log.EXCEPTION.getMask(), "[CheckLifeAlarmJob] tsdevice to tzserver don't work " + e);
                        tsServer = tsDevice;
                    }
                    // This map is not recreated per run, so a device keeps the date stored earlier
                    // when the query returns no row for it.
                    m_deviceDateMap.put(uniqueDeviceId, tsServer);
                }
                return true;
            }
        });

    }

    /**
     * This method return request : select DEVICE_ID, STATUS_ID from PKF_SS_EVENT_STATUS_LOG where STATUS_ID in (1013,
     * 2353) and DATE_SERVER_END is null
     * 
     * @return
     *         statement's String
     */
    private String createRequestStatus()
    {
        StringBuffer sb = new StringBuffer("SELECT ");
        sb.append(StatusRepository.PKF_SS_EVENT_STATUS_LOG.DEVICE_ID.getIdentifier() + ", ");
        sb.append(StatusRepository.PKF_SS_EVENT_STATUS_LOG.STATUS_ID.getIdentifier());
        sb.append(" FROM ");
        sb.append("PKF_SS_EVENT_STATUS_LOG");
        // Only open log rows count: status 1013 or 2353 with no DATE_SERVER_END.
        sb.append(" WHERE ( (");
        sb.append(StatusRepository.PKF_SS_EVENT_STATUS_LOG.STATUS_ID.getIdentifier());
        sb.append(" = 1013");
        sb.append(" ) OR ( ");
        sb.append(StatusRepository.PKF_SS_EVENT_STATUS_LOG.STATUS_ID.getIdentifier());
        sb.append(" = 2353");
        sb.append(" )) AND ( ");
        sb.append(StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_END.getIdentifier());
        sb.append(" is null ) ");
        return sb.toString();
    }

    /**
     * this method executes m_requeteStatus
     */
    @SuppressWarnings("unchecked")
    private void retrieveStatus() throws Exception
    {
        // A fresh map on each run, so statuses closed since the previous run no longer exclude
        // their device.
        m_deviceStatusMap = new HashMap<Integer, Integer>();
        statusService.getDbForSelect().executeQuery(m_requeteStatus, null, new ResultIterator()
        {
            public boolean process(int iIndex, final ResultSet result, Object obj)
                    throws SQLException
            {
                Integer uniqueDeviceId = StatusRepository.PKF_SS_EVENT_STATUS_LOG.DEVICE_ID.getAsInteger(result);
                Integer statusId = StatusRepository.PKF_SS_EVENT_STATUS_LOG.STATUS_ID.getAsInteger(result);
                // Keeps the first status seen for a device; run only tests whether a device is
                // present.
                if(m_deviceStatusMap.get(uniqueDeviceId) == null)
                {
                    m_deviceStatusMap.put(uniqueDeviceId, statusId);
                }
                return true;
            }
        });
    }

    /**
     * This method retrieve all information for calculate if the delay since the last LifeAlarm is greater than the
     * LifeAlarm High Constant
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        try
        {
            statusService.debug(Log.DEBUG.getMask(), "[CheckLifeAlarmJob] START");
            Map<Integer, Map<IndicValueId, IndicStateThresholdValues>> mapAllDevice = new HashMap<Integer, Map<IndicValueId,IndicStateThresholdValues>>();
            // Park ids first, because retrieveAlarms filters on them; statuses are independent of
            // both.
            retrieveParkId();
            retrieveAlarms();
            retrieveStatus();
            mapAllDevice = statusService.getAllDevicesIndicStateThresholds();
            statusService.debug(Log.DEBUG.getMask(), "[CheckLifeAlarmJob] mapAllDevice size : " + mapAllDevice.size());
            // An empty map is treated as a failure: the throw reaches the catch below, so no
            // device is checked and no alarm is inserted in this run.
            if(mapAllDevice.size() == 0)
            {
                throw new Exception("NO DEVICE ON THE MAP => PB CONNECTION TREEMANAGER");
            }
            Set<Integer> devices = mapAllDevice.keySet();
            for (Integer deviceId : devices)
            {
                // A device is checked only when it is active, has no open 1013/2353 status (so an
                // existing missing-life-alarm is not raised again), and is listed in
                // METERS_LIVE_PKF.
                if (statusService.isActive(deviceId) && m_deviceStatusMap.get(deviceId) == null && m_livehorowithparkId.get(deviceId) != null)
                {
                    // Example: with a LIFE_ALARM high constant of 24, a device whose last life
                    // alarm was 30 hours ago gets an alarm, one at 10 hours does not.
                    int timelifeAlarm = TIME_DEFAULT_CHECK;
                    if (mapAllDevice.get(deviceId) != null && mapAllDevice.get(deviceId).get(IndicValueId.LIFE_ALARM) != null)
                    {
                            timelifeAlarm = mapAllDevice.get(deviceId).get(IndicValueId.LIFE_ALARM).getHighConstant();
                    }
                    Boolean addAlarm = false;
                    // With no life alarm on record, the init date of the device is the reference;
                    // if that is null too, no alarm is raised.
                    if(m_deviceDateMap.get(deviceId) == null)
                    {
                        // No LIFE ALARM ON PKF_AS_EVENT_CURRENT
                        // CHECK THE INIT DATE OF THE DEVICE
                        Timestamp result = statusService.getDateOfInit(deviceId);
                        if (result != null)
                        {
                            addAlarm =   deviceSentLifeAlarmTooLate(result, timelifeAlarm);
                        }
                    }
                    else
                    {
                        //cas standart on a une life alarm
                        addAlarm = deviceSentLifeAlarmTooLate(m_deviceDateMap.get(deviceId), timelifeAlarm);
                    }
                    
                    // Each device is handled on its own, but a failed insert throws out of the
                    // loop and skips the remaining devices.
                    if (addAlarm)
                    {
                        statusService.debug(Log.DEBUG_METHOD.getMask(), "[CheckLifeAlarmJob] insert alarm missing for device " + deviceId);
                        insertSystemEvent(deviceId, LIFE_ALARM_MISSING_EVENT_CODE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Catching everything keeps the exception from escaping run, since an uncaught
            // exception in a TimerTask stops its Timer and all later runs.
            statusService.debug(Log.EXCEPTION.getMask(), "[CheckLifeAlarmJob] EXCEPTION " + e);
        }
        finally
        {
            statusService.debug(Log.DEBUG.getMask(), "[CheckLifeAlarmJob] END");
        }
    }
    
    /**
     * This method executes m_requeteParkId
     */
    private void retrieveParkId() throws Exception
    {
        // Rebuilt on each run so that meters removed from the table stop being checked.
        m_livehorowithparkId = new HashMap<Integer, Integer>();
        statusService.getDbForSelect().executeQuery(m_requeteParkId, null, new ResultIterator()
        {
            public boolean process(int iIndex, final ResultSet result, Object obj)
                    throws SQLException
            {
                Integer uniqueDeviceId = METER_ID.getAsInteger(result);
                Integer parkId = PARK_ID.getAsInteger(result);
                // If a meter id appears more than once, the last row read sets its park.
                m_livehorowithparkId.put(uniqueDeviceId, parkId);
                return true;
            }
        });
    }

    
    /**
     * This method insert an internal Alarm missing Life Alarm 
     * @param deviceId
     * @param eventTypeId
     * @throws AbortedRequestException
     * @throws FailedRequestException
     */
    private void insertSystemEvent(Integer deviceId, int eventTypeId)
            throws AbortedRequestException, FailedRequestException
    {
        // The alarm is stamped with the current server time; the null and 0L arguments are passed
        // through unchanged.
        statusService.getAlarmServerConnection().insertInternalAlarm(deviceId, eventTypeId, null, 0L, 
                new Timestamp(System.currentTimeMillis()));

    }

    /**
     * This method return true if no LifeAlarm was received within hoursRange after lifeAlarmDate
     * 
     * @param lifeAlarmDate
     * @param hoursRange
     * @return
     *         true or false
     */
    private boolean  deviceSentLifeAlarmTooLate(Timestamp lifeAlarmDate, int hoursRange)
    {
        // True when reference date plus hoursRange is already in the past; for example, 08:00 plus
        // 50 hours is 10:00 two days later, so the method returns true only after that moment.
        return new DateTime(lifeAlarmDate).plusHours(hoursRange).isBeforeNow();
    }
}
