package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.Services.StatusService.StatusRepository;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A class to map and hold a series of logged historic status
 */
public class LoggedHistoricStatusDBMapper implements DbMapperAndIterator
{
  // Counter of results
  private int m_counter;

  // Maximum number of results
  private int m_maxResults;

  // Flag to indicate if we have reached the max
  private boolean m_maxReached = false;

  private RemoteIterator<IIntStatus> m_remoteIterator;

  private QueryBuilder m_queryBuilder;

  private StatusService m_server;

  private boolean m_deletedAllowed = false;

  /**
   * Constructor
   */
  public LoggedHistoricStatusDBMapper(RemoteIterator<IIntStatus> ri, 
      int maxResults, QueryBuilder queryBuilder, StatusService ss)
  {
    m_maxResults = maxResults;
    m_queryBuilder = queryBuilder;
    m_server = ss;
    m_remoteIterator = ri;
    m_counter = 0;
  }

  /**
   * Set if deleted elements are allowed.
   * 
   * @param b true if accept deleted elements.
   */
  public void setDeletedAllowed(boolean b) {
    m_deletedAllowed = b;
  }

  /**
   * Processes the results
   * 
   * @return boolean <code>true</code> if the iteration should carry on, <code>false</code> if it
   *         should stop
   */
  @Override
  public boolean process(Object obj)
  {
    m_counter++;
    // The counter is incremented before the check, so with a maximum of 10 the eleventh object is
    // refused; a maximum of 0 or less means no limit.
    if (m_maxResults > 0 && m_counter > m_maxResults || m_remoteIterator.isReleased())
    {  // reached max or released by client.
      m_maxReached = true;
      // The object that crossed the limit is not added; the iterator only records that more data
      // existed.
      m_remoteIterator.setMaxDataReach(true);
      // we have received all the data we need, so stop now
      return false;
    }
    // Add this status to the list
    m_remoteIterator.add((IIntStatus) obj);
    return true;
  }

  /**
   * Build the SQL header statement for historical status search
   * 
   * @return String The SQL statement - with no where clauses
   */
  @Override
  public String getSQLHeader()
  {
    final Object[] fields = {StatusRepository.PKF_SS_EVENT_STATUS_LOG.DEVICE_ID,
                             StatusRepository.PKF_SS_EVENT_STATUS_LOG.STATUS_ID,
        StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_DEVICE_START, StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_DEVICE_END,
        StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_START, StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_END,
        StatusRepository.PKF_SS_EVENT_STATUS_LOG.COMMENTS };
    final Object[] tables = {"PKF_SS_EVENT_STATUS_LOG", "PKF_TM_ELEMENT"};

    return m_queryBuilder.createEquals(fields, tables);
  }

  /**
   * Maps the database results to objects
   * 
   * @param rs
   *          The resultset of the query
   * @return Object The object mapped from the current item in the resultset
   * @throws SQLException
   */
  @Override
  public Object map(ResultSet rs) throws SQLException
  {
    Integer uniqueDeviceId = StatusRepository.PKF_SS_EVENT_STATUS_LOG.DEVICE_ID.getAsInteger(rs);
    Integer eventId = StatusRepository.PKF_SS_EVENT_STATUS_LOG.STATUS_ID.getAsInteger(rs);
    Timestamp deviceStart = StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_DEVICE_START.getAsTimestamp(rs);
    Timestamp serverStart = StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_START.getAsTimestamp(rs);
    Timestamp deviceEnd = StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_DEVICE_END.getAsTimestamp(rs);
    Timestamp serverEnd = StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_END.getAsTimestamp(rs);
    String comments = StatusRepository.PKF_SS_EVENT_STATUS_LOG.COMMENTS.getAsString(rs);

    try
    {
      // A status object is taken from the server per event id and filled from the row; the close
      // happens only when a device end date is stored.
      IIntStatus intStatus = m_server.getIntStatus(eventId);
      intStatus.init(uniqueDeviceId, eventId, deviceStart, serverStart, comments, m_server);
      if (deviceEnd != null)
        intStatus.close(deviceEnd, serverEnd);
      return intStatus;
    }
    catch (Exception e)
    {
      m_server.debug(e.getMessage(), Log.EXCEPTION, this);
      m_server.logEvent(e);
      // Any failure is logged and rethrown as SQLException, carrying only the message, so the row
      // iteration stops.
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Get the filtered status objects
   * 
   * @return Collection <IIntStatus> The status objects
   */
  public Collection<IIntStatus> getFilteredStatus()
  {
    // Copies the current values so later additions to the iterator do not change the returned
    // collection.
    return new ArrayList<IIntStatus>(m_remoteIterator.getListOfValue());
  }

  /**
   * Determines whether or not the maximum number of results was reached
   * 
   * @return <code>true</code> if the max results was reached, <code>false</code> otherwise
   */
  public boolean isMaxReached()
  {
    return m_maxReached;
  }

  /**
   * Get the SQL extra where statement
   */
  @Override
  public String getSQLExtraWhere()
  {
    // we have to created join on the table referenced in the filter.
    StringBuffer sb = new StringBuffer();
    if (!m_deletedAllowed) {
      // Excludes rows whose element is marked deleted unless deleted elements were allowed; the
      // trailing "and" needs the join condition appended below.
      sb.append(ParkRepository.PkfTMElement.DELETED).append(" = 0 and ");
    }
    // This join condition ties each log row to its element and must always be present, as both
    // tables are in the FROM list.
    sb.append(StatusRepository.PKF_SS_EVENT_STATUS_LOG.DEVICE_ID).append(" = ").append(ParkRepository.PkfTMElement.ELEMENT_ID);
    return sb.toString();
  }

  /**
   * Get the SQL Trailer statement
   */
  @Override
  public String getSQLTrailer()
  {
    StringBuffer sb = new StringBuffer();
    // Newest server start first, so a result limit keeps the most recent entries.
    sb.append(" ORDER BY ").append(StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_START).append(" DESC ");
    return sb.toString();
  }
}
