/*
 * Maps rows of the PKF_SS_INDIC_LASTCOMM_LOG table to LastCommIndicator objects for every
 * non-deleted device. getSQLHeader selects device id, server date and comment, and the inherited
 * extra where joins log and element through getDeviceIdField. map builds one indicator per row and
 * passes the server date as both of init's date arguments.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCommIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class HistoricLastCommIndicatorDBMapper extends IndicatorDBMapper
{
  @Override
  public String getSQLHeader()
  {
    Object[] fields =
    {
      IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.DEVICE_ID,
      IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.DATE_SERVER,
      IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.COMMENTS
    };
    // Only the log and element tables are listed, so no connected filter applies;
    // HistoricLastCommIndicatorConnectedDBMapper adds PKF_AM_MIX_PARAM for that.
    Object[] tables =
    {
      "PKF_SS_INDIC_LASTCOMM_LOG",
      "PKF_TM_ELEMENT"
    };
    return getQueryBuilder().createEquals(fields, tables);
  }
  @Override
  protected DbField getDeviceIdField()
  {
    return IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.DEVICE_ID;
  }
  @Override
  public Object map(ResultSet rs) throws SQLException
  {
    Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.DEVICE_ID.getAsInteger(rs);
    Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.DATE_SERVER.getAsTimestamp(rs);
    String lastCommComment = IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.COMMENTS.getAsString(rs);
    LastCommIndicator lastComm = new LastCommIndicator();
    lastComm.init(serverDate, uniqueDeviceId, serverDate, lastCommComment);
    return lastComm;
  }
}
