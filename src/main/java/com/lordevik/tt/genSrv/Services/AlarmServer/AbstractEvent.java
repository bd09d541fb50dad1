package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.Components.filter.ParkFilter;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.MemberNotFoundException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.awt.Color;
import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Description : All events managed by the Alarm Server must extend this class.<br>
 * the events must be serializable because there are sent between client objects
 */
public class AbstractEvent implements IIntEvent, IExtEvent, Serializable, Comparable<AbstractEvent>
{
	private final static long serialVersionUID = 4935992304964676040L;
    
    /**
     * Unique id of the peripheral
     */
    private Integer m_uniqueDeviceId;
    /**
     * id of this event
     */
    private int m_eventTypeId;

    private int m_eventCategoryId;
    
    /**
     * date from the device
     */
    private Timestamp m_deviceDate;
    
    /**
     * date from the server
     */
    private Timestamp m_serverDate;
    
    /**
     * some additional data about the event (for example, the batteryLevel value)
     */
    private Object m_extraData;
    
    /**
     * code of the Agent that created the event ({@link com.lordevik.tt.genSrv.Agent})
     */
    private long m_agentCode;
    
    private EventState m_eventState;
    
    // the server managing the AbstractEvent
    private transient AlarmServer m_server;
    // the db connection
    private transient ObservableConnection m_dbConnection;
    
    // the queryBuilder to manage the PreparedRequests
    private transient QueryBuilder m_qBuild;
    

    /**
     * preparedRequest to update the acknowledge state
     */
    private static transient Object[] acknowledgevalues;
    private static transient PreparedRequest acknowledgePreparedRequest;
    
    /**
     * preparedRequest to store this event as a current event 
     */
    private static transient PreparedRequest insertCurrentPreparedRequest;
    
    /**
     * preparedRequest to purge the current event
     */
    private static transient PreparedRequest purgePreparedRequest;
    
    /**
     * only one transaction is performed at a time
     * the static mutex allows to synchronize all the AlarmEvent insert and AlarmEvent purge
     */
    private static transient Object acknowledge_mutex = new Object();
    private static transient Object insertCurrent_mutex = new Object();
    private static transient Object purge_mutex = new Object();

    private int m_gravity;

    /**
     * Default display colour of the event type; each event type gives its own.
     */
    protected Color getDefaultColor() {
        return null;
    }

    /**
     * Description of the event type; each event type gives its own.
     */
    public String getTypeDescription() {
        return "event";
    }

    /**
     * Initialize the event
     * @param extAlarm : the external alarm received from the device
     * @param as : the alarm server managing this event
     * @throws MemberNotFoundException : the deviceId inside the external alarm doesn't exists in the database
     */
    public void init(IAlarmObject extAlarm, AlarmServer as) throws MemberNotFoundException {
    	// Uses m_server, not the as argument, so the server must already be set on this event
    	// before this call.
    	Member m = m_server.getMember(extAlarm.getDeviceId());
    	if (m == null)
    	{
    		throw new MemberNotFoundException(extAlarm.getDeviceId());
    	}
    	
        // The member's id string becomes the unique device id, so it must parse as an int or
        // NumberFormatException is thrown. New events from a device always start in EventState(0).
        init(
                Integer.parseInt(m.getId()),
                extAlarm.getEventId(),
                extAlarm.getDateTD(),
                extAlarm.getDatePC(),
                extAlarm.getMoreData(),
                extAlarm.getAgentCode(),
                new EventState(0),
                as); 
    }
    
    /**
     * Initialize the event
     * @param unDevId : the unique device id
     * @param nCodeEvent : the code of the event
     * @param date_td : the device date ; will be overwritten if the alarm is created by the processStatus method
     * @param date_pc : teh date of the server
     * @param strMoreData : some more data
     * @param agentCode : agent code which detect the alarm. 
     * @param eventState
     * @param as : the server
     */
    public void init(Integer unDevId,
            int nCodeEvent,
             Timestamp date_td,
            Timestamp date_pc,
            Object strMoreData,
            long agentCode, 
            EventState eventState,
            AlarmServer as)
    {    	
        m_uniqueDeviceId = unDevId;
        m_eventTypeId = nCodeEvent;
        
        // The device date is truncated to whole seconds and the server date to milliseconds. Both
        // Timestamps are changed in place, so the caller's objects are altered too.
        date_td.setNanos(0);
        m_deviceDate = date_td;
        // the Timestamp given by the java machine is created depending to the operating system (milli, micro or nanoseconds).
		// here, we force the Timestamp to be in milliseconds
        date_pc.setNanos(date_pc.getNanos() / 1000000 * 1000000);

        // Example: 123456789 nanos becomes 123000000, keeping only the milliseconds.
        m_serverDate = date_pc;
        m_extraData = strMoreData;
        m_agentCode = agentCode;
        
        // With a null server the category id stays 0 and no prepared requests are built.
        // Acknowledge, insert and purge then need setServer to be called first.
        if (as != null) {
        	setServer(as);
        	setEventCategoryId();
        }
        m_eventState = eventState;
    }
    
	private void setEventCategoryId() {
		try {
			// A lookup failure is only logged. The category id then keeps its previous value, 0
			// for a new event.
			m_eventCategoryId = m_server.getEventInfoProvider().getEventCategoryId(m_eventTypeId);
		} catch (Exception e) {
			m_server.debug("Event Category Id has not been retrieved for event "+this);
			m_server.logEvent(e);
		}
	}

    // getters
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent#getUniqueDeviceId()
     */
    public Integer getUniqueDeviceId() {return m_uniqueDeviceId;}
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent#getEventTypeId()
     */
    public int getEventTypeId() {return m_eventTypeId;}
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent#getDateTD()
     */
    public Timestamp getDateTD() {return m_deviceDate;}
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent#getDatePC()
     */
    public Timestamp getDatePC() {return m_serverDate;}
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent#getMoreData()
     */
    public Object getMoreData() {return m_extraData;}
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent#getAgentCode()
     */
    public long getAgentCode(){return m_agentCode;}
    
    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent#setServer(com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer)
     */
    public void setServer(AlarmServer server)
    {
    	// The first server given wins, and later calls are ignored. The prepared requests are
    	// static and built once for every event, from the first event's query builder.
    	if (m_server==null)
    	{
    		m_server = server;
    		m_dbConnection = server.getDb();
    		m_qBuild = new QueryBuilder( m_server);
    		//        create preparedRequest if not exists
    		if (acknowledgePreparedRequest == null)
    		{
	            // for the acknowledge
	            Object[] acknowledgefields = new Object[1];
	            // Update only ACKED, matching on device id, event type and device date, in primary
	            // key order.
	            acknowledgefields[0] = AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED;
	            acknowledgevalues = new Object[1];
	            // This default is replaced by exEventState.getDBValue() on every acknowledge.
	            acknowledgevalues[0] = 1;
	            Object[] acknowledgetestFields = new Object[3];
	            acknowledgetestFields[0] = AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID;
	            acknowledgetestFields[1] = AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID;
	            acknowledgetestFields[2] = AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE;
	            acknowledgePreparedRequest = m_qBuild.createPreparedUpdate(AlarmRepository.PKF_AS_EVENTS_CURRENT.NAME,
	                                                                                        acknowledgefields, 
	                                                                                        acknowledgetestFields);
	            
	            // for the insert in current
	            Object[] insertCurrentFields = new Object[7];
	            // The order of these seven fields must match the value array built in
	            // insertInCurrent.
	            insertCurrentFields[0] = AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID;
	            insertCurrentFields[1] = AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID;
	            insertCurrentFields[2] = AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE;
	            insertCurrentFields[3] = AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER;
	            insertCurrentFields[4] = AlarmRepository.PKF_AS_EVENTS_CURRENT.MORE_DATA;
	            insertCurrentFields[5] = AlarmRepository.PKF_AS_EVENTS_CURRENT.AGENT_CODE;
	            insertCurrentFields[6] = AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED;
	            insertCurrentPreparedRequest = m_qBuild.createPreparedInsert(
	                                        AlarmRepository.PKF_AS_EVENTS_CURRENT.NAME,
	                                        insertCurrentFields);
	            
	            //for the purge
	            Object[] purgeFields = new Object[4];
	            // The purge matches on the server date as well as the key, so the values passed in
	            // purge must follow this same four-field order.
	            purgeFields[0] = AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID; 
	            purgeFields[1] = AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID;
	            purgeFields[2] = AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE;
	            purgeFields[3] = AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER;
    		    purgePreparedRequest = m_qBuild.createPreparedDelete("FROM "+
    		    															AlarmRepository.PKF_AS_EVENTS_CURRENT.NAME,purgeFields);
    		}    		
    	}
    	
    }
   
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent#insertInLog()
     */
    public void insertInLog() throws SQLException {
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent#acknowledge(com.lordevik.tt.genSrv.Services.AlarmServer.EventState)
     */
    public boolean acknowledge(EventState exEventState) throws SQLException {
		/*
		 * On force les champs dans l'ordre de la primary key, de facon a optimiser l'update.
		 */
		Object[] testValues = new Object[3];
		// These values must follow the order of acknowledgetestFields: device, type, device date.
		testValues[0] = m_uniqueDeviceId;
		testValues[1] = m_eventTypeId;
		testValues[2] = m_deviceDate;
		
		// If we would like to go to State Acked here it's not the right place.
		// because even if the Server would not receive an ack or if the server would have been stopped 
		// 		he has anyway to check all events and re-ack them - that's the server's role.
		// The client can't differentiate thouse two cases (current state = waitAck or = alreadyAcked) and 
		// 		thus it would be stocked in an alreadyAcked state and not remembered. 
		if ( m_eventState.equals(new EventState(4)) && 
				exEventState.equals(new EventState(3)) )
			return false;
		
		int modifiedRow = 0;
		
		Transaction transac = null ;		
		// The shared static prepared request and acknowledgevalues are only safe to use while
		// holding this lock.
		synchronized (acknowledge_mutex) {
			acknowledgevalues = exEventState.getDBValue();
			
			try {
				transac = m_dbConnection.getTransaction();
				acknowledgePreparedRequest.init(transac);
				acknowledgePreparedRequest.setValues(acknowledgevalues, testValues);
				modifiedRow = transac.doUpdate(acknowledgePreparedRequest);
			
			} catch (Exception e) {
				// Any database failure is reported as false, the same as when no row matched.
				return false;
			} finally {
				acknowledgePreparedRequest.close();
				if (transac != null)
					transac.close();
			}
			
			return (modifiedRow>0);
		}
	}
    
    /**
     * Acknowledge the elapsed, not yet acknowledged events of the given parks
     * @param eventState
     * @param server : the alarm server
     * @param parks : park to manage
     * @return the number of modified rows
     */
    public static int acknowledge(int eventState, AlarmServer server, List<Park> parks){
    	// Parks whose device has no specific categories share one update built from the first of
    	// them. Every other park gets its own update with its own categories. Failures are logged
    	// and the count so far is returned.
    	int modifiedRows = 0;
    	long actualTime = (new Date()).getTime();
    	try {
    		ArrayList<Park> parksWithDefaultConf = new ArrayList<Park>();
    		for (Park park : parks) {
    			if (server.getEventInfoProvider().getAllEventCategories(park.getUniqueDeviceId(), false).isEmpty()) {
    				parksWithDefaultConf.add(park);
    			} else {
    				modifiedRows = ackEventsInsideAParklist(eventState, server, modifiedRows, actualTime, Collections.singletonList(park));
    			}
    		}
    		if(parksWithDefaultConf.size() > 0) {
    			modifiedRows = ackEventsInsideAParklist(eventState, server, modifiedRows, actualTime, parksWithDefaultConf);
    		}
        } catch (Exception e) {
        	server.debug(e, Log.EXCEPTION, server);
        }
        return modifiedRows;
    }
    
    /**
     * Acknowledge all events (which not already acked) in regard to the parks' configuration.
     * @param eventState
     * @param server
     * @param modifiedRows
     * @param actualTime
     * @param parks
     * @return the given modifiedRows plus the rows updated here
     */
	private static int ackEventsInsideAParklist( int eventState, AlarmServer server,
			int modifiedRows, long actualTime, List<Park> parks) {
		
		ParkFilter parkFilter = new ParkFilter();
    	Transaction trs = null;
    	try {
    		parkFilter.init(new ParkFdp(parks), null);
    		String parkFilterWhereClause = parkFilter.getWhereClause();
    		// A null where clause means no update is run for these parks.
    		if (parkFilterWhereClause != null) {
    			// Only rows whose ACKED is 0 or 2 are changed. Events of a category are acked only
    			// once their server date is at least the category duration old.
    			String updateAllBycat = "UPDATE " + AlarmRepository.PKF_AS_EVENTS_CURRENT.NAME
    					+ " SET " + AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED + " = "
    					+ eventState + " WHERE " + parkFilterWhereClause + " AND "
    					+ AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED
    					+ " IN (0, 2)" + " AND ("
    					+ buildRequestWithAllCategories(server.getEventInfoProvider().getAllEventCategories(parks.get(0).getUniqueDeviceId(), true), actualTime) + ")";
    			
    			trs = server.getDb().getTransaction();
    			modifiedRows = modifiedRows + trs.doUpdate(updateAllBycat);
    			// The rollback after commit in finally only undoes work when the commit was not
    			// reached.
    			trs.commit();
    		}
    	} catch (Exception e) {
    		server.debug(e, Log.EXCEPTION, server);
    	} finally {
    		if (trs != null) {
    			try {
    				trs.rollback();
    				trs.close();
    			} catch (SQLException e) {
    			}
    		}
    	}
		return modifiedRows;
	}
    
    /**
     * Build clause update events in regard to there category duration and actual time, for all specified events' categories.
     * @param categories
     * @param actualTime
     * @return the where clause
     */
    private static String buildRequestWithAllCategories(Collection<EventCategory> categories, long actualTime) {
    	// Starting with "0=1" keeps the clause valid, and matching nothing, when no category has a
    	// positive duration.
    	StringBuffer buffer = new StringBuffer("0=1");
    	for (EventCategory cat: categories) {
    		if (cat.getDuration()>0) {
    			buffer.append(" OR (");
    			buffer.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID+" IN " +
    					"(SELECT " + AlarmRepository.PKF_AS_EVENTS_TYPES.EVENT_TYPE_ID + " FROM " + AlarmRepository.PKF_AS_EVENTS_TYPES.NAME
    					+ " WHERE " + AlarmRepository.PKF_AS_EVENTS_TYPES.CATEGORY_ID + " = " + cat.getCategoryId()+") "
    					+ " AND " + AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER + " <= {ts '"
    					+ new Timestamp(actualTime-(long)cat.getDuration()*1000L) + "'}"
    					+ ")");
    		}
		}
    	return buffer.toString();
	}
    

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent#insertInCurrent(boolean)
     */
    public void insertInCurrent(boolean isAlreadyAcked) throws SQLException {
        // An empty or null extra data is stored as a single space. Longer text is cut to 256
        // characters.
        insert(insertCurrentPreparedRequest,
            new Object[]{
                m_uniqueDeviceId,
                m_eventTypeId,
                m_deviceDate,
                m_serverDate,
                (m_extraData == null || m_extraData.toString().length() < 1) ? " ": m_extraData.toString().substring(0, Math.min(256, m_extraData.toString().length())),
                m_agentCode,
                isAlreadyAcked?1:0});
    }

    public void insert(PreparedRequest insertRequest, Object[] objectToInsert) throws SQLException {
    	// One lock serialises every insert through the shared static request, whatever request is
    	// passed in.
    	synchronized (insertCurrent_mutex) {
    		Transaction transact = null;
    		try {
            
    			transact = m_dbConnection.getTransaction();
    			// Connection checking on error is turned off only for this insert and turned back
    			// on before closing.
    			transact.setVerifyConnectionOnError(false);
    			insertRequest.init(transact);
    			insertRequest.setValues(objectToInsert);
    			transact.executeUpdate(insertRequest);
    		}
    		finally {
    			insertRequest.close();
                if (transact != null) {
                    transact.setVerifyConnectionOnError(true);
                    transact.close();
                }
    		}
    	}
    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent#purge()
     * purge an alarm from the current table
     * @throws SQLException
     */
    public void purge() throws SQLException 
    {
    	// Serialises use of the shared static purge request.
    	synchronized (purge_mutex) 
    	{
    		Transaction transac = null ;

    		try {
    			transac = m_dbConnection.getTransaction();
    			purgePreparedRequest.init(transac);
    			purgePreparedRequest.setValues(
    					new Object[]{
    													m_uniqueDeviceId,
    													Integer.valueOf(m_eventTypeId),
    													m_deviceDate,
    													m_serverDate
    												});
    			transac.doUpdate(purgePreparedRequest);
                              
    		} finally
    		{
    			purgePreparedRequest.close();
    			if (transac != null )
    				transac.close();
    		}
    	}
    }

    public int compareTo(AbstractEvent o) 
    {
        // Orders events by gravity, which is never set in this class and so stays 0 here.
        return getGravity().compareTo(o.getGravity());
    }
    
    protected void debug(String strTrace) {
        if (m_server != null)
                m_server.debug(1L, strTrace);
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent#toString()
     */
    public String toString() {
        String retString = null;

        // Throws NullPointerException if either date is null.
        retString = "; un dev id=" + m_uniqueDeviceId + "; event=" + m_eventTypeId + "; date_td=" + m_deviceDate + "(" +
            m_deviceDate.getTime() + "); date_pc=" + m_serverDate + "(" + m_serverDate.getTime() + "); moreData=" +
            m_extraData + " codeAgent = " + m_agentCode;

        return retString;
    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Two events are equal when device id, event type and device date match. The server date
        // and state are ignored.
        if (obj instanceof AbstractEvent)
        {
            AbstractEvent event = (AbstractEvent)obj;
            if (!getUniqueDeviceId().equals(event.getUniqueDeviceId()))
            {
                return false;
            }
            if (getEventTypeId() != event.getEventTypeId())
            {
                return false;
            }
            if (!getDateTD().equals(event.getDateTD()))
            {
                return false;
            }
            return true;
        }
        else 
        {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent#hashCode()
     */
    public int hashCode()
    {
        // Uses only device id and event type, which stays consistent with equals. Large device ids
        // can overflow the int, which is harmless for hashing.
        return 
        (getUniqueDeviceId().intValue() * 100000) +
        getEventTypeId();
    }

    
	/**
	 * @return the gravity used to order the events
	 */
    private Integer getGravity()
    {
		return m_gravity;
    }

	public int getEventCategoryId() {
		return m_eventCategoryId;
	}

	public void setCategoryId(int eventCategory) {
		m_eventCategoryId = eventCategory;
	}

	public boolean isAcknowledged() {
		return m_eventState.isAcknowledged();
	}

	public boolean isSystemCreation() {
		return false;
	}

	public EventState getEventState() {
		return m_eventState;
	}

	@Override
	public void setEventState(EventState eventState) {
		m_eventState=eventState;
	}

}
