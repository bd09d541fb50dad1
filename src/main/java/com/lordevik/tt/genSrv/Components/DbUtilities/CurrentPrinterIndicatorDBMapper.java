/*
 * Reads the current printer row for each device and maps it to a PrinterIndicator that holds the
 * remaining ticket count. getSQLHeader lists the device, server date and remaining-tickets columns
 * with the printer and element tables, getDeviceIdField gives the parent mapper the device column,
 * and map reads those three columns in the same order.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.PrinterIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CurrentPrinterIndicatorDBMapper extends IndicatorDBMapper
{
	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractDBMapper#getSQLHeader()
	 */
	public String getSQLHeader()
	{
		Object[] fields = new Object[] {
				IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.DEVICE_ID,
				IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.DATE_SERVER,
				IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.REMAINING_TICKETS
		};
		Object[] tables = new Object[] {
				"PKF_SS_INDIC_PRINTER_CURRENT",
				"PKF_TM_ELEMENT"
		};
		return getQueryBuilder().createEquals(fields, tables);
	}

	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper#getDeviceIdField()
	 */
	protected DbField getDeviceIdField()
	{
		return IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.DEVICE_ID;
	}


	/**
	 * @throws SQLException
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IDBMapper#map(java.sql.ResultSet)
	 */
	public Object map(ResultSet rs) throws SQLException
	{
		Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.DEVICE_ID.getAsInteger(rs);
		Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.DATE_SERVER.getAsTimestamp(rs);
		// The remaining-ticket count is read as an Integer and passed unchanged as the last init
		// argument.
		Integer printerTickets = IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.REMAINING_TICKETS.getAsInteger(rs);
		PrinterIndicator printer = new PrinterIndicator();
		// Unlike the communication mappers, init here takes the server date only once.
		printer.init(serverDate, uniqueDeviceId, printerTickets);
		return printer;
	}
}
