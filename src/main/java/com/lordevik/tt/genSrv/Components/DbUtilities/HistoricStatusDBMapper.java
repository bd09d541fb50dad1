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
 * This class is used to map each result entries of a select from PKF_SS_EVENT_STATUS_CURRENT table to a {@link IIntStatus}.
 * Once a status is mapped, it is closed if it has a device end date.
 */
public class HistoricStatusDBMapper extends AbstractDBMapper<IIntStatus> 
{
  /** Status service used to build the statuses and to report mapping errors */
  private StatusService m_server;

  /**
   * Default constructor that received its context and query builder
   * @param ri to send data to client and know if there is more in the resultset
   * @param maxResults the maximum of result to process
   * @param queryBuilder to build simplify SQL code
   * @param ss status service to build {@link IIntStatus}
   */
  public HistoricStatusDBMapper(RemoteIterator<IIntStatus> ri, int maxResults, 
      QueryBuilder queryBuilder, StatusService ss) 
  {
    // The constructor also receives the status service, because the status objects come from it
    // rather than being created here.
    super(ri, maxResults, queryBuilder);
    m_server = ss;
  }

  @Override
  public String getSQLHeader() 
  {
    Object[] fields = 
    {
      StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID,
      StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID,
      StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_START,
      StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_END,
      StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START,
      StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_END,
      StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.COMMENTS
    };
    Object[] tables = 
    {
      "PKF_SS_EVENT_STATUS_CURRENT",
      "PKF_TM_ELEMENT"
    };
    return m_queryBuilder.createEquals(fields, tables);
  }

  @Override
  public Object map(ResultSet rs) throws SQLException 
  {
    // All columns are read before the try, so an SQLException while reading propagates unchanged
    // without being logged here.
    Integer uniqueDeviceId = 
        StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID.getAsInteger(rs);
    Integer eventId = StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID.getAsInteger(rs);
    Timestamp deviceStart = 
        StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_START.getAsTimestamp(rs);
    Timestamp serverStart = 
        StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START.getAsTimestamp(rs);
    Timestamp deviceEnd = 
        StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_END.getAsTimestamp(rs);
    Timestamp serverEnd = 
        StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_END.getAsTimestamp(rs);
    String comments = 
        StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.COMMENTS.getAsString(rs);
    try 
    {
      // The service picks the status implementation from the event id.
      IIntStatus intStatus = m_server.getIntStatus(eventId);
      intStatus.init(uniqueDeviceId, eventId, deviceStart, serverStart, comments, m_server);
      // A null device end date means the status is still open, and the server end date is then
      // ignored.
      if (deviceEnd != null) 
      {
        intStatus.close(deviceEnd, serverEnd);
      }
      return intStatus;
    } 
    catch (Exception e) 
    {
      m_server.debug(e.getMessage(), Log.EXCEPTION, this);
      m_server.logEvent(e);
      throw new SQLException(e.getMessage());
    }
  }

  @Override
  public String getSQLExtraWhere() 
  {
    // Unlike the indicator mappers, this clause does not call a parent clause and builds the join
    // and the deleted filter from scratch.
    StringBuffer sb = new StringBuffer();
    sb.append(ParkRepository.PkfTMElement.DELETED);
    sb.append(" = 0 and ");
    sb.append(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID);
    sb.append(" = ");
    sb.append(ParkRepository.PkfTMElement.ELEMENT_ID);
    return sb.toString();
  }

  @Override
  public String getSQLTrailer() 
  {
    // Newest statuses come first, so when results are capped at maxResults the most recent ones
    // are kept.
    StringBuffer sb = new StringBuffer();
    sb.append(" ORDER BY ");
    sb.append(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START);
    sb.append(" DESC ");
    return sb.toString();
  }
}
