/*
 * Maps rows of the PKF_SS_INDIC_LASTCOMM_LOG table to LastCommIndicator objects, limited to
 * devices whose mix parameter marks them as connected. getSQLHeader selects the device id, server
 * date and comment columns over the log, element and mix-parameter tables. getSQLExtraWhere adds a
 * join and a connected filter for the mix-parameter table to the inherited element join and
 * non-deleted filter. map builds one indicator per row.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.AttributeManager.ParkingDeviceRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCommIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * This class represents the mapper used to get the last communication status of connected devices
 *
 */
public class HistoricLastCommIndicatorConnectedDBMapper extends IndicatorDBMapper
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
    Object[] tables =
    {
      "PKF_SS_INDIC_LASTCOMM_LOG",
      "PKF_TM_ELEMENT",
      "PKF_AM_MIX_PARAM"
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

  @Override
  public String getSQLExtraWhere()
  {
    // IndicatorDBMapper always returns a non-empty clause here, but a null one is still handled:
    // only the new conditions are then used, with no leading and.
    String superExtra = super.getSQLExtraWhere();
    StringBuffer sb = new StringBuffer((superExtra == null ? "" : superExtra + " and ") );
    // Yields "<parent clause> and <log device id> = <mix device id> and <connected> = 1 ", the
    // join needed because getSQLHeader lists PKF_AM_MIX_PARAM among its tables.
    sb.append(getDeviceIdField().getIdentifier()).append(" = ").append(
        ParkingDeviceRepository.AM_MIX_PARAM.DeviceId.getIdentifier()).append(
        " and ").append(ParkingDeviceRepository.AM_MIX_PARAM.Connected.getIdentifier()).append(
        " = 1 ");
    return sb.toString();
  }
}
