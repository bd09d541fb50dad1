/*
 * Reads the current last-communication row for each device and maps it to a LastCommIndicator,
 * without the connected-device filter that the connected variant in this package adds.
 * getSQLHeader names the columns and tables, getDeviceIdField supplies the device column to the
 * parent mapper, and map reads the same three columns back.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCommIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CurrentLastCommIndicatorDBMapper extends IndicatorDBMapper
{
	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractDBMapper#getSQLHeader()
	 */
	public String getSQLHeader()
	{
		// Content and order here must match what map reads, and the comments column becomes the
		// indicator's comment.
		Object[] fields = new Object[] {
				IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.DEVICE_ID,
				IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.DATE_SERVER,
				IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.COMMENTS
		};
		Object[] tables = new Object[] {
				"PKF_SS_INDIC_LASTCOMM_CURRENT",
				"PKF_TM_ELEMENT"
		};
		return getQueryBuilder().createEquals(fields, tables);
	}
	
	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper#getDeviceIdField()
	 */
	protected DbField getDeviceIdField()
	{
		return IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.DEVICE_ID;
	}
	
	
	/**
	 * @throws SQLException 
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IDBMapper#map(java.sql.ResultSet)
	 */
	public Object map(ResultSet rs) throws SQLException
	{
		Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.DEVICE_ID.getAsInteger(rs);
		Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.DATE_SERVER.getAsTimestamp(rs);
		String lastCommComment = IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.COMMENTS.getAsString(rs);
		LastCommIndicator lastComm = new LastCommIndicator();
		// The server date is used twice, as the first and the third init argument, because no
		// device-side date is selected.
		lastComm.init(serverDate, uniqueDeviceId, serverDate, lastCommComment);
		return lastComm;
	}
}
