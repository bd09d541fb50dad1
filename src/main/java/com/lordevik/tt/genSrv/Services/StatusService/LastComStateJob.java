package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCommIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * LastCom job services
 */
public class LastComStateJob
        extends TimerTask
        implements

        Serializable
        {


    /** Generated serial version UID */
    private static final long serialVersionUID = -3147621103111650999L;

    /** debug level for service debug information */
    public static final long DEBUG_LEVEL = 1L;

    /** communication problem status id */
    public static final int COMMUNICATION_PROBLEM_STATUS = 1013;

    /** Event Start code for LastComm */
    public static final int START_EVENT = 1013;
    /** Event End code for LastComm */
    public static final int END_EVENT = 1011;


    /** Attribute (reference) to hosting status service */
    private StatusService m_host;

    /**
     * Per-device last-communication state keyed by unique device id; every read, write and
     * iteration goes through a lock on this map, since the timer thread walks it in run().
     */
    private Map<Integer, LastComStateDelay> m_device2LastComDelay = new HashMap<Integer, LastComStateDelay>();


    /**
     * Lastcom constructor
     * @param host host service for this job
     */
    public LastComStateJob ( StatusService host ) {
        m_host = host;
    }


    /**
     * Initialise the LastCom job
     * @param lastComStateDelays LastComStateDelay list
     */
    public void init ( Collection<LastComStateDelay> lastComStateDelays ){


        // A later entry with the same device id replaces an earlier one, so the map holds one
        // state per device.
        for ( LastComStateDelay element : lastComStateDelays ) {

            m_device2LastComDelay.put( element.getUniqueDeviceId(), element );
        }
    }


    /**
     * Update an inserted indicator as the actual sate, generate an end event for alert if needed
     * @param indicator the last communication indicator received
     */
    public void updateDelay ( LastCommIndicator indicator  ){

        try {
            // Held across the whole update so run() never sees a half-updated entry; the same
            // thread can re-enter it through ackActiveEvents, since Java monitors are reentrant.
            synchronized( m_device2LastComDelay ){

                Integer uniqueDeviceId = indicator.getUniqueDeviceId();
                LastComStateDelay stateDelay = m_device2LastComDelay.get( uniqueDeviceId );

                if ( stateDelay != null ){
                    stateDelay.setLastCom( indicator.getLastComDate() );
                    // A device that was in ERROR and has now talked again gets its end event
                    // emitted before the state is reset to NORMAL; the order matters because the
                    // check reads the old state.
                    if( stateDelay.getState() == IndicState.ERROR.getIntValue() ){
                        ackActiveEvents(uniqueDeviceId,"updateDelay");

                    }
                    stateDelay.setStateId( IndicState.NORMAL.getIntValue() );
                } else {

                    // Create the new device entry
                    LastComStateDelay newDelay = new LastComStateDelay( uniqueDeviceId, indicator.getLastComDate());
                    // First sighting of a device: its high threshold comes from the host's
                    // LAST_COMM entry, and a missing entry fails here and is swallowed by the
                    // catch below, so the device is not added.
                    newDelay.setLastComIndicatorThresholds( m_host.getAllIndicStateThresholds(uniqueDeviceId,Boolean.TRUE).get(IndicValueId.LAST_COMM).getHighConstant() );
                    newDelay.setStateId( IndicState.NORMAL.getIntValue() );
                    m_device2LastComDelay.put( uniqueDeviceId, newDelay );
                }

            }
        } catch( Exception e ) {
            // Any failure, including a null threshold entry, is only logged at debug level and the
            // indicator is dropped.
            debug( "Exception occured when updating new lastComIndicators" );
        }
    }


    /**
     * Sends pending alerts
     *
     * @param stateDelay the LastComStateDelay object for which to send alerts
     * @return always null
     */
    protected Integer checkAlerts( LastComStateDelay stateDelay ){
        Date now;
        Integer uniqueDeviceId = stateDelay.getUniqueDeviceId();

        // Alerts are only raised when the state changed and the device is reported connected, so a
        // disconnected device does not repeat start events.
        if( stateDelay.isChanged() && m_host.checkIfDeviceIsConnected( uniqueDeviceId ) ){
            try {
                int codeEvent = stateDelay.getEventCode();
                // Only the start event is inserted here; the matching end event is emitted by
                // ackActiveEvents.
                if ((codeEvent == START_EVENT) ){

                    now = new Date();
                    Timestamp datePC = new Timestamp(now.getTime());
                    String pcDateExtraData = getFormatedDateDependingOnVmLocaleAsString(stateDelay.getLastCom());
                    m_host.getAlarmServerConnection().insertInternalAlarm(uniqueDeviceId, codeEvent, pcDateExtraData, 0L, datePC);
                    debug( "Insert sys event with code = " + codeEvent + " With extra data = " + pcDateExtraData);
                }
            } catch( Exception e ) {
                debug( "Pb in run() in EventForLastComHandler" );
                m_host.logEvent( e );
            }
        }
        // The return value is always null and callers ignore it.
        return null;
    }

    public String getFormatedDateDependingOnVmLocaleAsString( Timestamp stateDelay){

        // Output depends on the JVM default locale, so the alarm extra data differs between
        // servers with different locales.
        return DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT ).format(stateDelay);
    }

    /**
     * Method printing debug depending on debug level
     *
     * @param s string describing the event
     */
    private void debug( String s ) {
        m_host.debug( DEBUG_LEVEL, s );
    }

    /**
     * Recomputes state and delay (write if needed an event in database)
     *
     * @param lastComThresholds unused, thresholds are read again from the status info provider
     */
    public void updateThresholds(IndicStateThresholdValues lastComThresholds) {
        synchronized( m_device2LastComDelay ){

            try{

                // take the master Threshold values before
                IndicStateThresholdValues masterThresholdValues = m_host.getStatusInfoProvider().getAllIndicStateThresholds( 0, false).get(IndicValueId.LAST_COMM);

                for ( LastComStateDelay element : m_device2LastComDelay.values() ) {

                    // take the device Threshold values
                    int devID = element.getUniqueDeviceId();
                    Map<IndicValueId, IndicStateThresholdValues> thresholds =  m_host.getStatusInfoProvider().getAllIndicStateThresholds( devID, true);

                    // Update highValue
                    // Test if the device has specific last comm threshold
                    int highConstant;
                    if( thresholds.containsKey( IndicValueId.LAST_COMM ) ){
                        highConstant =  thresholds.get( IndicValueId.LAST_COMM ).getHighConstant();
                    } else {
                        highConstant = masterThresholdValues.getHighConstant();
                    }


                    // compare with the last one
                    if ( highConstant != element.getLastComHighConstant()){
                        // update it
                        element.setLastComIndicatorThresholds(highConstant);

                        // check if last event is an error event
                        // if yes send an end event
                        if( element.getState() == IndicState.ERROR.getIntValue() ) {
                            // An open error alarm is closed first, because the new threshold
                            // restarts the device in NORMAL.
                            ackActiveEvents(devID,"updateThresholds");
                        }

                        // put the state as normal for new threshold
                        element.setStateId( IndicState.NORMAL.getIntValue() );

                        // add an indicator in table PKF_SS_INDIC_LASTCOMM_*
                        Date now = new Date();
                        Timestamp datePC = new Timestamp(now.getTime());
                        // The new threshold value is stored as the comment of the indicator row,
                        // and the last communication is reset to now so the delay is measured from
                        // the change.
                        putIndicLascom(devID, Integer.valueOf(highConstant).toString(), datePC);

                        element.setLastCom(datePC);
                    }
                }
            } catch ( Exception ex ) {
                // One failure aborts the loop for the devices that come after it.
                m_host.logEvent( ex );
                m_host.debug( ex, Log.EXCEPTION, ex.getMessage() );
            }
        }
    }

    /*
     * Put an artificial lastComm at every connection
     */
    public void activeLastCommunication(int deviceID)
    throws Exception
    {
        synchronized ( m_device2LastComDelay ) {

            Date now = new Date();
            Timestamp datePC = new Timestamp(now.getTime());
            // The "CONNECTED" comment also makes putIndicLascom feed the in-memory state through
            // updateDelay.
            putIndicLascom(deviceID, "CONNECTED", datePC);
        }
    }

    /*
     * Put an lastComm indicator
     */
    void putIndicLascom (int deviceID, String comment, Timestamp datePC )   {

        QueryBuilder queryBuilder = new QueryBuilder ( m_host );

        // Create the indicator and update lastcom indicator
        if( comment.equals("CONNECTED") ){
            LastCommIndicator newindic = new LastCommIndicator();
            newindic.init(datePC,deviceID,datePC, comment);
            // Feeding the in-memory map happens before the database write and does not depend on
            // the write succeeding.
            updateDelay( newindic );
        }

        Transaction transact = null;


        Object[]  deviceIdFields = new Object[] { IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.DEVICE_ID };
        Object[]  deviceIdValues = new Object[] {  deviceID };

        String  currentTableName = "PKF_SS_INDIC_LASTCOMM_CURRENT";
        String  logTableName = "PKF_SS_INDIC_LASTCOMM_LOG";

        Object[]  currentColumns = new Object[] {
                IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.DEVICE_ID,
                IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.DATE_SERVER,
                IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.COMMENTS

        };

        Object[]  logColumns = new Object[] {
                IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.DEVICE_ID,
                IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.DATE_SERVER,
                IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.COMMENTS

        };

        Object[]  valuesToInsertInCurrent= new Object[] { deviceID,  datePC, comment  };
        Object[]  valuesToInsertInLog= new Object[] { deviceID,  datePC, comment  };


        // The current table holds one row per device: the old row is deleted and the new one
        // inserted in the same transaction, while the log table only grows.
        String strDeleteCurrent = queryBuilder.createDelete(currentTableName,deviceIdFields, deviceIdValues);
        String strInsertCurrent = queryBuilder.createInsert(currentTableName,currentColumns, valuesToInsertInCurrent);
        String strInsertHisto = queryBuilder.createInsert(logTableName,logColumns, valuesToInsertInLog);

        m_host.debug( " Request is: \'" + strInsertCurrent + "\'.", Log.DEBUG_SQL, this );
        try {
            transact = DBStorable.getTransaction ( m_host );
            transact.initTransaction();
            transact.doUpdate( strDeleteCurrent );
            transact.doUpdate(strInsertCurrent);
            transact.doUpdate(strInsertHisto);
            transact.commit();
        } catch( SQLException e ) {
            m_host.logEvent( e );

            m_host.debug( e, Log.EXCEPTION, e.getMessage() );
        } finally {
            if ( transact != null ) {
                try {
                    // Rollback always runs, even after a commit; once committed it has no effect,
                    // and its own failure is ignored.
                    transact.rollback();
                } catch( SQLException e ) {
                }
                DBStorable.closeTransaction ( transact, m_host );
            }
        }
    }

    /**
     * Acknowledge an event when last com become connected or disconnected
     * @param deviceID the last event for this deviceID must be a start event.
     * @param comments: add comments and a last element in table PKF_SS_INDIC_LASTCOMM_CURRENT
     * @throws FailedRequestException
     * @throws Exception
     */
    public void ackActiveEvents ( int deviceID, String comments )
    throws FailedRequestException, Exception
    {
        synchronized ( m_device2LastComDelay ) {

            Date now = new Date();
            Timestamp datePC = new Timestamp(now.getTime());

            // Only the literal "DISCONNECTED" writes an indicator row; other comments such as
            // "updateDelay" are only tags.
            if( comments.equals("DISCONNECTED") ){
                putIndicLascom(deviceID, "DISCONNECTED", datePC);
            }



            IIntStatus abstractStatus = null;

            // The end event is emitted only when a start-event status is still active, so calling
            // this with no open alarm does nothing.
            abstractStatus = m_host.getStatusProvider().getActiveStatus(deviceID, START_EVENT );
            if (abstractStatus != null) {
                String pcDateExtraData = getFormatedDateDependingOnVmLocaleAsString(datePC);
                m_host.getAlarmServerConnection().insertInternalAlarm(deviceID, END_EVENT, pcDateExtraData, 0L, datePC);
                debug( "Insert sys event with code = " + END_EVENT + " With extra data = " + pcDateExtraData);
            }
        }
    }

    /**
     * Overriden run method, checking last communication time
     * (non-Javadoc)
     * @see java.util.TimerTask#run()
     */
    public void run(){
        // A whole pass holds the map lock, so updates wait until every device has been evaluated.
        synchronized( m_device2LastComDelay ){
            m_host.debug( "[Last_Comm] START on " + m_device2LastComDelay.size() + "horodateurs", Log.DEBUG_METHOD, this );

            for ( LastComStateDelay delay : m_device2LastComDelay.values() ) {
                delay.determineStateAndDelay();
                checkAlerts( delay );
            }
            m_host.debug( "[Last_Comm] STOP", Log.DEBUG_METHOD, this );
        }
    }
}
