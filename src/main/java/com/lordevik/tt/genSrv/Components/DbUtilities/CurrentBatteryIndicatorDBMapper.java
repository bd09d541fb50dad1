/*
 * Turns rows of the current battery indicator table into BatteryIndicator objects. getSQLHeader
 * names four columns and two tables for the query builder. map reads those four columns back from
 * each row, through the same field constants, into a new indicator.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.BatteryIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CurrentBatteryIndicatorDBMapper extends IndicatorDBMapper
{

   /**
    * @see com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper#getSQLHeader()
    */
   public String getSQLHeader()
   {
      // The two battery levels follow device id and server date. map reads each of these columns,
      // so a column added here needs a matching read there.
      Object fields[] =
      {
         IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.DEVICE_ID,
         IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.DATE_SERVER,
         IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.BATTERY_LOAD_LEVEL,
         IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.BATTERY_UNLADEN_LEVEL };
      Object tables[] =
      {
         "PKF_SS_INDIC_BATTERY_CURRENT",
         "PKF_TM_ELEMENT" };
      return getQueryBuilder().createEquals(fields, tables);
   }

   /**
    * Supplies the device-id column of the battery table to the IndicatorDBMapper base class.
    */
   protected DbField getDeviceIdField()
   {
      return IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.DEVICE_ID;
   }

   public Object map(ResultSet rs) throws SQLException
   {
      Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.DEVICE_ID.getAsInteger(rs);
      Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.DATE_SERVER.getAsTimestamp(rs);
      Integer batteryLoadLevel = IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.BATTERY_LOAD_LEVEL.getAsInteger(rs);
      Integer batteryUnladenLevel = IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.BATTERY_UNLADEN_LEVEL.getAsInteger(rs);
      // init takes the server date first and the device id second, the reverse of the order in
      // which they were read. Both levels follow, load level before unladen level.
      BatteryIndicator battery = new BatteryIndicator();
      battery.init(serverDate, uniqueDeviceId, batteryLoadLevel, batteryUnladenLevel);
      return battery;
   }

}
