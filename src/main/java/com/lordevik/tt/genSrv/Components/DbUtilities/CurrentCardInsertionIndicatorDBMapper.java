/*
 * Maps rows of the current card-insertion indicator table to CardInsertionIndicator objects.
 * getSQLHeader selects device id, server date and insertion count from that table joined with
 * PKF_TM_ELEMENT. map reads those three columns from each row and passes them to a new indicator's
 * init.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.CardInsertionIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CurrentCardInsertionIndicatorDBMapper extends IndicatorDBMapper
{

   /**
    * @see com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper#getSQLHeader()
    */
   public String getSQLHeader()
   {
      Object fields[] =
      {
         IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.DEVICE_ID,
         IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.DATE_SERVER,
         IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.INSERTION_COUNT };
      // The table literal is a shorter form than the constant name
      // PKF_SS_INDIC_CARD_INSERTION_CURRENT. Nothing in this code links the two, so each must be
      // edited on its own.
      Object tables[] =
      {
         "PKF_SS_INDIC_CARD_INS_CURRENT",
         "PKF_TM_ELEMENT" };
      return getQueryBuilder().createEquals(fields, tables);
   }

   /**
    * Returns the device-id column of the card-insertion table for use by the IndicatorDBMapper
    * base class.
    */
   protected DbField getDeviceIdField()
   {
      return IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.DEVICE_ID;
   }

   public Object map(ResultSet rs) throws SQLException
   {
      Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.DEVICE_ID.getAsInteger(rs);
      Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.DATE_SERVER.getAsTimestamp(rs);
      // The INSERTION_COUNT value becomes init's third argument, after server date and device id.
      Integer insertionNumber = IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.INSERTION_COUNT.getAsInteger(rs);
      CardInsertionIndicator cardInsertion = new CardInsertionIndicator();
      cardInsertion.init(serverDate, uniqueDeviceId, insertionNumber);
      return cardInsertion;
   }

}
