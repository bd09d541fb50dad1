/*
 * Maps rows of the PKF_SS_INDIC_LAST_COIN_COL_LOG table to LastCoinColIndicator objects.
 * getSQLHeader passes the device id, server date and comment columns, together with the log and
 * element tables, to the query builder. The extra where inherited from IndicatorDBMapper uses
 * getDeviceIdField to join the log's device id to the element id and keeps only elements whose
 * deleted flag is 0. map then reads those three columns of each row into one new indicator.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCoinColIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * This class represents the mapper used to get the last coin col event
 *
 */
public class HistoricLastCoinColIndicatorDBMapper extends IndicatorDBMapper 
{

  @Override
  public String getSQLHeader() 
  {
    Object[] fields = 
    {
      IndicatorsRepository.PKF_SS_INDIC_LAST_COIN_COL_LOG.DEVICE_ID,
      IndicatorsRepository.PKF_SS_INDIC_LAST_COIN_COL_LOG.DATE_SERVER,
      IndicatorsRepository.PKF_SS_INDIC_LAST_COIN_COL_LOG.COMMENTS 
    };
    Object[] tables = 
    {
      "PKF_SS_INDIC_LAST_COIN_COL_LOG",
      "PKF_TM_ELEMENT" 
    };
    return getQueryBuilder().createEquals(fields, tables);
  }

  @Override
  protected DbField getDeviceIdField() 
  {
    return IndicatorsRepository.PKF_SS_INDIC_LAST_COIN_COL_LOG.DEVICE_ID;
  }

  @Override
  public Object map(ResultSet rs) throws SQLException 
  {
    Integer uniqueDeviceId =
        IndicatorsRepository.PKF_SS_INDIC_LAST_COIN_COL_LOG.DEVICE_ID.getAsInteger(rs);
    Timestamp serverDate =
        IndicatorsRepository.PKF_SS_INDIC_LAST_COIN_COL_LOG.DATE_SERVER.getAsTimestamp(rs);
    String lastCommComment =
        IndicatorsRepository.PKF_SS_INDIC_LAST_COIN_COL_LOG.COMMENTS.getAsString(rs);
    LastCoinColIndicator lastComm = new LastCoinColIndicator();
    // The row's single server date fills both date arguments of init, because no separate device
    // date column is selected.
    lastComm.init(serverDate, uniqueDeviceId, serverDate, lastCommComment);
    return lastComm;
  }
}
