/*
 * Maps rows of the PKF_SS_INDIC_LAST_NOTE_COL_LOG table to LastNoteColIndicator objects.
 * getSQLHeader passes the device id, server date and comment columns and the log and element
 * tables to the query builder. IndicatorDBMapper's extra where joins the two tables through
 * getDeviceIdField and drops deleted elements. map reads each row into a new indicator whose two
 * date arguments both receive the server date.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastNoteColIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * This class represents the mapper used to get the last note col event
 *
 */
public class HistoricLastNoteColIndicatorDBMapper extends IndicatorDBMapper 
{
  @Override
  public String getSQLHeader() 
  {
    Object[] fields = 
    {
      IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_LOG.DEVICE_ID,
      IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_LOG.DATE_SERVER,
      IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_LOG.COMMENTS 
    };
    Object[] tables = 
    {
      "PKF_SS_INDIC_LAST_NOTE_COL_LOG",
      "PKF_TM_ELEMENT"
    };
    return getQueryBuilder().createEquals(fields, tables);
  }
  @Override
  protected DbField getDeviceIdField() 
  {
    // The base getSQLExtraWhere sets this field equal to the element id, so it has to be a column
    // of a table listed in getSQLHeader.
    return IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_LOG.DEVICE_ID;
  }

  @Override
  public Object map(ResultSet rs) throws SQLException 
  {
    Integer uniqueDeviceId = 
        IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_LOG.DEVICE_ID.getAsInteger(rs);
    Timestamp serverDate =
        IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_LOG.DATE_SERVER.getAsTimestamp(rs);
    String lastCommComment =
        IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_LOG.COMMENTS.getAsString(rs);
    LastNoteColIndicator lastComm = new LastNoteColIndicator();
    lastComm.init(serverDate, uniqueDeviceId, serverDate, lastCommComment);
    return lastComm;
  }
}
