/*
 * Maps rows of the current AC indicator table into AcIndicator objects. getSQLHeader gives the
 * query builder the selected columns plus PKF_TM_ELEMENT as a second table. map then reads those
 * same columns from each result row, through their field constants, and fills a new indicator. The
 * field list and map must name the same columns, because map reads every column that the header
 * selects.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AcIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CurrentAcIndicatorDBMapper extends IndicatorDBMapper
{

   /**
    * @see com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper#getSQLHeader()
    */
   public String getSQLHeader()
   {
      // Columns are listed as device id, server date, then the seven presence columns numbered 0
      // to 6. map reads back the same constants.
      Object fields[] =
      {
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.DEVICE_ID,
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.DATE_SERVER,
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE0,
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE1,
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE2,
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE3,
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE4,
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE5,
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE6 };
      // Table names are literal strings, not taken from the field constants, so nothing here ties
      // them to the columns above.
      Object tables[] =
      {
         "PKF_SS_INDIC_AC_CURRENT",
         "PKF_TM_ELEMENT" };
      return getQueryBuilder().createEquals(fields, tables);
   }

   /**
    * Returns the column that holds the device id in this mapper's table, for the IndicatorDBMapper
    * base class.
    */
   protected DbField getDeviceIdField()
   {
      return IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.DEVICE_ID;
   }

   public Object map(ResultSet rs) throws SQLException
   {
      Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.DEVICE_ID.getAsInteger(rs);
      Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.DATE_SERVER.getAsTimestamp(rs);
      // Array index i holds column AC_PRESENCEi, so index 0 is AC_PRESENCE0 and index 6 is
      // AC_PRESENCE6. init receives all seven values in that order.
      Integer[] acPresence =
      {
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE0.getAsInteger(rs),
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE1.getAsInteger(rs),
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE2.getAsInteger(rs),
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE3.getAsInteger(rs),
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE4.getAsInteger(rs),
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE5.getAsInteger(rs),
         IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE6.getAsInteger(rs), };

      // A fresh indicator is built for each row, so no two results share an instance.
      AcIndicator ac = new AcIndicator();
      ac.init(serverDate, uniqueDeviceId, acPresence);
      return ac;
   }

}
