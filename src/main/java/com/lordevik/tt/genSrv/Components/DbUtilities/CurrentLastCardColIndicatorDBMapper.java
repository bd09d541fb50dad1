/*
 * Turns rows of the current last-card-collection indicator table into LastCardColIndicator
 * objects. getSQLHeader selects device id, server date and comments with PKF_TM_ELEMENT. map reads
 * those columns from each row into a new indicator.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCardColIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CurrentLastCardColIndicatorDBMapper extends IndicatorDBMapper
{

   /**
    * @see com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper#getSQLHeader()
    */
   public String getSQLHeader()
   {
      Object fields[] =
      {
         IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_CURRENT.DEVICE_ID,
         IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_CURRENT.DATE_SERVER,
         IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_CURRENT.COMMENTS };
      // The table literal is abbreviated to PKF_SS_INDIC_LAST_CARD_COL_CUR, unlike the longer name
      // of the constant holding its fields.
      Object tables[] =
      {
         "PKF_SS_INDIC_LAST_CARD_COL_CUR",
         "PKF_TM_ELEMENT" };
      return getQueryBuilder().createEquals(fields, tables);
   }

   /**
    * Returns the device-id column of this table to the IndicatorDBMapper base class.
    */
   protected DbField getDeviceIdField()
   {
      return IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_CURRENT.DEVICE_ID;
   }

   public Object map(ResultSet rs) throws SQLException
   {
      Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_CURRENT.DEVICE_ID.getAsInteger(rs);
      Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_CURRENT.DATE_SERVER.getAsTimestamp(rs);
      String lastCommComment = IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_CURRENT.COMMENTS.getAsString(rs);
      LastCardColIndicator lastComm = new LastCardColIndicator();
      // serverDate is passed as both the first and the third argument, because the query selects
      // only one date column for this indicator.
      lastComm.init(serverDate, uniqueDeviceId, serverDate, lastCommComment);
      return lastComm;
   }

}
