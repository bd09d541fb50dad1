/*
 * Reads rows of the current events table, joined with the element table, and turns each one into
 * an IIntEvent obtained from the AlarmServer. getSQLHeader, getSQLExtraWhere and getSQLTrailer
 * supply the select list, the join and deleted-element filter, and a newest-first ordering. map
 * looks up an event object for the row's event type and fills it from the row. Any failure is
 * logged through the server and surfaces as a SQLException.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmRepository;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class HistoricEventDBMapper extends AbstractDBMapper<IIntEvent> {


    /**
     * reference to the alarm server (used to get internal events).
     */ 
    private AlarmServer m_server;

    /**
     * create a historic event database mapper.
     */ 
    public HistoricEventDBMapper(RemoteIterator<IIntEvent> ri, int maxResults, QueryBuilder queryBuilder, AlarmServer as) {
        // The iterator, result limit and query builder go to AbstractDBMapper. The alarm server is
        // kept here because map needs it for every row.
        super(ri, maxResults, queryBuilder);
        m_server = as;
    }

	@Override
	public String getSQLHeader() {
		Object[] fields = new Object[] {
			AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID, 
			AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID, 
			AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE,
			AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER,
			AlarmRepository.PKF_AS_EVENTS_CURRENT.MORE_DATA, 
			AlarmRepository.PKF_AS_EVENTS_CURRENT.AGENT_CODE, 
			AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED };
		Object[] tables = new Object[] { "PKF_AS_EVENTS_CURRENT", "PKF_TM_ELEMENT" };
		// Uses the m_queryBuilder field directly, where the indicator mappers call
		// getQueryBuilder().
		return m_queryBuilder.createEquals(fields, tables);
	}

	@Override
	public Object map(ResultSet rs) throws SQLException {

		Integer uniqueDeviceId = AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID.getAsInteger(rs);
		Integer eventId = AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID.getAsInteger(rs);
		Timestamp tsDevice = AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE.getAsTimestamp(rs);
		Timestamp tsServer = AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER.getAsTimestamp(rs);
		String moreData = AlarmRepository.PKF_AS_EVENTS_CURRENT.MORE_DATA.getAsString(rs);
		int agentCode = AlarmRepository.PKF_AS_EVENTS_CURRENT.AGENT_CODE.getAsInt(rs);
		// The ACKED column is read as a plain int code and wrapped in an EventState, which is
		// passed to init.
		int eventStateCode = AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED.getAsInt(rs);
		EventState eventState = new EventState(eventStateCode);
		
        try {
            // The event object comes from the server by event type id, not from a constructor, so
            // the concrete class depends on what the server returns for that id.
            IIntEvent intEvent = m_server.getIntAlarm(eventId);
            // Unboxing eventId happens inside the try. A null event type id therefore ends in the
            // generic catch and is rethrown as a SQLException.
            intEvent.init(uniqueDeviceId, eventId.intValue(), tsDevice, tsServer, moreData, agentCode, eventState, m_server);
            return intEvent;
        } catch (SQLException e) {
            m_server.debug(e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw e;
        } catch (Exception e) {
            m_server.debug(e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new SQLException(e.getMessage());
        }
	}



	@Override
	public String getSQLExtraWhere() {
		// Builds "<DELETED> = 0 AND <ELEMENT_ID> = <DEVICE_ID>" from the columns' identifiers.
		// This keeps only elements that are not flagged deleted and ties each event to its
		// element.
		StringBuffer sb = new StringBuffer();
		sb.append(ParkRepository.PkfTMElement.DELETED.getIdentifier());
		sb.append(" = 0 AND ");
		sb.append(ParkRepository.PkfTMElement.ELEMENT_ID.getIdentifier());
		sb.append(" = ");
		sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID.getIdentifier());
		return sb.toString();
	}

	@Override
	public String getSQLTrailer() {
		// Gives " ORDER BY <DATE_SERVER> DESC ", so the latest server date comes first. The column
		// is appended through its string form, not through getIdentifier.
		StringBuffer sb = new StringBuffer();
		sb.append(" ORDER BY ");
		sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER);
		sb.append(" DESC ");
		return sb.toString();
	}



}
