/*
 * Maps rows of the current GSM indicator table to GsmIndicator objects. getSQLHeader selects four
 * columns along with PKF_TM_ELEMENT for the query builder. map reads those columns from each row,
 * through the same field constants, and initialises a new indicator with them.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.GsmIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CurrentGsmIndicatorDBMapper extends IndicatorDBMapper
{

   /**
    * @see com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper#getSQLHeader()
    */
   public String getSQLHeader()
   {
      // This table has two date columns, the server date and the date of measure, followed by the
      // coverage rate. map reads all four.
      Object fields[] =
      {
         IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DEVICE_ID,
         IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DATE_SERVER,
         IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DATE_OF_MEASURE,
         IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.COVERAGE_RATE };
      Object tables[] =
      {
         "PKF_SS_INDIC_GSM_CURRENT",
         "PKF_TM_ELEMENT" };
      return getQueryBuilder().createEquals(fields, tables);
   }

   /**
    * Gives the IndicatorDBMapper base class the device-id column of the GSM table.
    */
   protected DbField getDeviceIdField()
   {
      return IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DEVICE_ID;
   }

   public Object map(ResultSet rs) throws SQLException
   {
      Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DEVICE_ID.getAsInteger(rs);
      Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DATE_SERVER.getAsTimestamp(rs);
      // This is a separate timestamp from serverDate. init takes server date first, device id
      // second, this measure date third and the coverage rate last.
      Timestamp gsmMeasureDate = IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.DATE_OF_MEASURE.getAsTimestamp(rs);
      Integer gsmCoverageRate = IndicatorsRepository.PKF_SS_INDIC_GSM_CURRENT.COVERAGE_RATE.getAsInteger(rs);
      GsmIndicator gsm = new GsmIndicator();
      gsm.init(serverDate, uniqueDeviceId, gsmMeasureDate, gsmCoverageRate);
      return gsm;
   }

}
