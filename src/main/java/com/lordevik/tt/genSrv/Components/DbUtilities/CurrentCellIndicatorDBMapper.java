/*
 * Reads the current cell indicator table into CellIndicator objects. getSQLHeader selects device
 * id, server date and cell level together with PKF_TM_ELEMENT. map pulls the same three columns
 * from each row into a freshly created indicator.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.CellIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CurrentCellIndicatorDBMapper extends IndicatorDBMapper
{

   /**
    * @see com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper#getSQLHeader()
    */
   public String getSQLHeader()
   {
      // These three columns are exactly the ones map reads. A column removed here but still read
      // in map would make the row lookup fail.
      Object fields[] =
      {
         IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.DEVICE_ID,
         IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.DATE_SERVER,
         IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.CELL_LEVEL };
      Object tables[] =
      {
         "PKF_SS_INDIC_CELL_CURRENT",
         "PKF_TM_ELEMENT" };
      return getQueryBuilder().createEquals(fields, tables);
   }

   /**
    * Gives the IndicatorDBMapper base class the device-id column of the cell table.
    */
   protected DbField getDeviceIdField()
   {
      return IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.DEVICE_ID;
   }

   public Object map(ResultSet rs) throws SQLException
   {
      Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.DEVICE_ID.getAsInteger(rs);
      Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.DATE_SERVER.getAsTimestamp(rs);
      Integer cellLevel = IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.CELL_LEVEL.getAsInteger(rs);
      // A new CellIndicator per row. init takes server date, device id and cell level in that
      // order.
      CellIndicator cell = new CellIndicator();
      cell.init(serverDate, uniqueDeviceId, cellLevel);
      return cell;
   }

}
