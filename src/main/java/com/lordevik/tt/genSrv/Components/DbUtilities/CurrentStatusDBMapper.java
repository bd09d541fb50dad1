package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Services.StatusService.StatusRepository;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Maps each current status row to the status object that the status service returns for its status
 * id.
 */
public class CurrentStatusDBMapper extends AbstractDBMapper<IIntStatus>
{
	/** the status service */
	private StatusService m_server;
	
	/**
	 * Constructor
	 * @param maxResults 				maximum number of results to be returned
	 * @param queryBuilder 		the query builder to be used
	 * @param statusService		the status service
	 */
	public CurrentStatusDBMapper(int maxResults, QueryBuilder queryBuilder,	StatusService statusService)
	{
		// The status service is needed in map to build each status and to log failures.
		super(maxResults, queryBuilder);
		m_server = statusService;
	}
	
	/**
	 * Constructor
	 * @param remoteIterator		the remote iterator
	 * @param maxResults 				maximum number of results to be returned
	 * @param queryBuilder 		the query builder to be used
	 * @param statusService		the status service
	 */
	public CurrentStatusDBMapper(RemoteIterator<IIntStatus> remoteIterator, int maxResults, QueryBuilder queryBuilder, StatusService statusService)
	{
		super(remoteIterator, maxResults, queryBuilder);
		m_server = statusService;
	}

	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractDBMapper#getSQLHeader()
	 */
	public String getSQLHeader()
	{
		// DATE_SERVER_END is selected but map never reads it; the extra where tests it for null.
		Object[] fields = new Object[] {
				StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID,
				StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID,
				StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_START,
				StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START,
				StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_END,
				StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.COMMENTS,
		};
		Object[] tables = new Object[] {
				"PKF_SS_EVENT_STATUS_CURRENT",
				"PKF_TM_ELEMENT",
		};
		// Reads the m_queryBuilder field directly, while the indicator mappers call
		// getQueryBuilder.
		return m_queryBuilder.createEquals(fields, tables);
	}

	/**
	 * @throws SQLException 
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IDBMapper#map(java.sql.ResultSet)
	 */
	public Object map(ResultSet rs) throws SQLException
	{
		// get the fields
		Integer uniqueDeviceId = StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID.getAsInteger(rs);
		// The status id picks which status object the service returns, and is also passed to its
		// init.
		Integer eventId = StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID.getAsInteger(rs);
		Timestamp tsDevice = StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_START.getAsTimestamp(rs);
		Timestamp tsServer = StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START.getAsTimestamp(rs);
		String comments = StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.COMMENTS.getAsString(rs);

		// Any failure while building the status is logged through the service and then rethrown as
		// an SQLException.
		try
		{
			// get the status object for this status id
			IIntStatus intStatus = m_server.getIntStatus(eventId);
			
			// init the status
			intStatus.init(uniqueDeviceId, eventId, tsDevice, tsServer, comments, m_server);
			
			return intStatus;
		}
		catch (SQLException e)
		{
			// An SQLException is logged and rethrown as the same object, keeping its state and
			// code.
			m_server.debug(e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw e; 
		}
		catch (Exception e)
		{
			// Other exceptions become a new SQLException that carries only the message, so the
			// cause and stack are lost.
			m_server.debug(e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw new SQLException(e.getMessage()); 
		}
	}
	
	/**
	 * current status has no end date
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractDBMapper#getSQLExtraWhere()
	 */
	public String getSQLExtraWhere()
	{
		// This clause ignores super.getSQLExtraWhere and builds the whole filter itself.
		StringBuffer sb = new StringBuffer();
		// An open status has no server end date; only such rows count as current.
		sb.append(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_END);
		sb.append(" IS NULL and ");
		// Skips deleted elements and joins the status rows to the element table on device id.
		sb.append(ParkRepository.PkfTMElement.DELETED.getIdentifier());
		sb.append(" = 0 and ");
		sb.append(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID.getIdentifier());
		sb.append(" = ");
		sb.append(ParkRepository.PkfTMElement.ELEMENT_ID.getIdentifier());
		return sb.toString();
	}
	
	/**
	 * Order by server start date
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractDBMapper#getSQLTrailer()
	 */
	public String getSQLTrailer()
	{
		// Newest statuses come first, so when the result count is capped, the oldest are the ones
		// dropped.
		StringBuffer sb = new StringBuffer();
		sb.append(" ORDER BY ");
		sb.append(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START);
		sb.append(" DESC ");
		return sb.toString();
	}
}
