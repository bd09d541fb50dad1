/*
 * Builds the query for current alarm events and turns each result row into an IIntEvent obtained
 * from the AlarmServer. getSQLHeader selects seven event columns from PKF_AS_EVENTS_CURRENT and
 * PKF_TM_ELEMENT. getSQLExtraWhere joins and filters those tables, getSQLTrailer orders the rows,
 * and map converts one row at a time. The AlarmServer given to the constructor is kept for the
 * mapper's life. map uses it to create events and log failures, and hands it to each event.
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

public class CurrentEventDBMapper extends AbstractDBMapper<IIntEvent>
{
   /**
    * Set by both constructors. map uses it to obtain each event object, to report errors, and as
    * the last argument to every event's init.
    */
   private AlarmServer     m_server;

   public CurrentEventDBMapper(int maxResults, QueryBuilder queryBuilder, AlarmServer alarmServer)
   {
      super(maxResults, queryBuilder);
      m_server = alarmServer;
   }

   /**
    * Same as the other constructor, except that it also passes a RemoteIterator to the superclass.
    */
   public CurrentEventDBMapper(RemoteIterator<IIntEvent> remoteIterator, int maxResults,
                               QueryBuilder queryBuilder, AlarmServer alarmServer)
   {
      super(remoteIterator, maxResults, queryBuilder);
      m_server = alarmServer;
   }

   public String getSQLHeader()
   {
      // Seven columns are selected, and map reads every one of them, so this list and map must
      // change together.
      Object fields[] =
      {
         AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID,
         AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID,
         AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE,
         AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER,
         AlarmRepository.PKF_AS_EVENTS_CURRENT.MORE_DATA,
         AlarmRepository.PKF_AS_EVENTS_CURRENT.AGENT_CODE,
         AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED };
      Object tables[] =
      {
         "PKF_AS_EVENTS_CURRENT",
         "PKF_TM_ELEMENT" };
      return m_queryBuilder.createEquals(fields, tables);
   }

   public Object map(ResultSet rs) throws SQLException
   {
      Integer uniqueDeviceId = AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID.getAsInteger(rs);
      Integer eventId = AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID.getAsInteger(rs);
      Timestamp tsDevice = AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE.getAsTimestamp(rs);
      Timestamp tsServer = AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER.getAsTimestamp(rs);
      String moreData = AlarmRepository.PKF_AS_EVENTS_CURRENT.MORE_DATA.getAsString(rs);
      // Agent code and the ACKED value are read as primitive ints, while the ids are read as
      // Integer objects. The ACKED value is later wrapped in an EventState.
      int agentCode = AlarmRepository.PKF_AS_EVENTS_CURRENT.AGENT_CODE.getAsInt(rs);
      int eventState = AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED.getAsInt(rs);

      try
      {
         // The server picks the event object from the event type id. If eventId is null, unboxing
         // throws a NullPointerException, which the generic catch below turns into an
         // SQLException.
         IIntEvent intEvent = m_server.getIntAlarm(eventId);
         intEvent.init(uniqueDeviceId, eventId.intValue(), tsDevice, tsServer, moreData, agentCode,
                       new EventState(eventState), m_server);

         return intEvent;
      }
      catch (SQLException e)
      {
         // An SQLException is reported twice, as debug output and as a logged event, and is then
         // rethrown unchanged.
         m_server.debug(e.getMessage(), Log.EXCEPTION, this);
         m_server.logEvent(e);
         throw e;
      }
      catch (Exception e)
      {
         // Any other failure is reported the same way and rethrown as a new SQLException that
         // carries its message, so callers of map see only SQLException.
         m_server.debug(e.getMessage(), Log.EXCEPTION, this);
         m_server.logEvent(e);
         throw new SQLException(e.getMessage());
      }
   }

   /**
    * Returns the filter text without a leading WHERE. It keeps rows whose element is not deleted,
    * whose device id equals the element id, and whose ACKED value is 0, 3 or 4. For example, a row
    * with ACKED equal to 1 or 2 is excluded.
    */
   public String getSQLExtraWhere()
   {
      StringBuffer sb = new StringBuffer();
      sb.append(ParkRepository.PkfTMElement.DELETED.getIdentifier());
      sb.append(" = 0 AND ");
      sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID.getIdentifier());
      sb.append(" = ");
      sb.append(ParkRepository.PkfTMElement.ELEMENT_ID.getIdentifier());
      sb.append(" AND ");
      sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED.getIdentifier());
      sb.append(" IN (0,3,4)");
      return sb.toString();
   }

   /**
    * The surrounding spaces keep this text apart from whatever precedes it. The server-date field
    * is appended by its string form rather than through getIdentifier, and DESC puts the latest
    * server date first.
    */
   public String getSQLTrailer()
   {
      StringBuffer sb = new StringBuffer();
      sb.append(" ORDER BY ");
      sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER);
      sb.append(" DESC ");
      return sb.toString();
   }
}
