/*
 * Maps rows of the PKF_SS_INDIC_PRINTER_LOG table to PrinterIndicator objects holding a device's
 * remaining ticket count at a server date. getSQLHeader selects device id, server date and
 * remaining tickets from the printer log and element tables. The extra where inherited from
 * IndicatorDBMapper joins those tables through getDeviceIdField and drops deleted elements. map
 * reads the three columns of each row into a new indicator.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.PrinterIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * This class represents the mapper used to get the printer tickets status
 *
 */
public class HistoricPrinterIndicatorDBMapper extends IndicatorDBMapper 
{
  @Override
  public String getSQLHeader() 
  {
    Object[] fields = 
    {
        IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.DEVICE_ID,
        IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.DATE_SERVER,
        IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.REMAINING_TICKETS 
    };
    Object[] tables = 
    {
        "PKF_SS_INDIC_PRINTER_LOG",
        "PKF_TM_ELEMENT"
    };
    return getQueryBuilder().createEquals(fields, tables);
  }

  @Override
  protected DbField getDeviceIdField() 
  {
    return IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.DEVICE_ID;
  }

  @Override
  public Object map(ResultSet rs) throws SQLException 
  {
    Integer uniqueDeviceId = 
        IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.DEVICE_ID.getAsInteger(rs);
    Timestamp serverDate = 
        IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.DATE_SERVER.getAsTimestamp(rs);
    // No comment column is read for printers; init takes the ticket count where the other
    // indicator mappers pass a comment.
    Integer printerTickets =
        IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.REMAINING_TICKETS.getAsInteger(rs);
    PrinterIndicator printer = new PrinterIndicator();
    printer.init(serverDate, uniqueDeviceId, printerTickets);
    return printer;
  }
}
