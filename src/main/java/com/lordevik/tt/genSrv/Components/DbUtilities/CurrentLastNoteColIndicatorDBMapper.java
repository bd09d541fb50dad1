/*
 * Reads the current row for each device from the note-collection indicator table and turns it into
 * a LastNoteColIndicator. getSQLHeader hands the three selected columns and the two tables to the
 * query builder, getDeviceIdField gives the parent mapper the device column to filter on, and map
 * reads those same columns back from each result row.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastNoteColIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CurrentLastNoteColIndicatorDBMapper extends IndicatorDBMapper
{
	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractDBMapper#getSQLHeader()
	 */
	public String getSQLHeader()
	{
		// The columns listed here must be the ones map reads back from the result set, so a change
		// here needs the same change in map.
		Object[] fields = new Object[] {
				IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_CURRENT.DEVICE_ID,
				IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_CURRENT.DATE_SERVER,
				IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_CURRENT.COMMENTS
		};
		Object[] tables = new Object[] {
				"PKF_SS_INDIC_LAST_NOTE_COL_CUR",
				"PKF_TM_ELEMENT"
		};
		return getQueryBuilder().createEquals(fields, tables);
	}
	
	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper#getDeviceIdField()
	 */
	protected DbField getDeviceIdField()
	{
		return IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_CURRENT.DEVICE_ID;
	}
	
	
	/**
	 * @throws SQLException 
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IDBMapper#map(java.sql.ResultSet)
	 */
	public Object map(ResultSet rs) throws SQLException
	{
		Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_CURRENT.DEVICE_ID.getAsInteger(rs);
		Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_CURRENT.DATE_SERVER.getAsTimestamp(rs);
		String lastCommComment = IndicatorsRepository.PKF_SS_INDIC_LAST_NOTE_COL_CURRENT.COMMENTS.getAsString(rs);
		LastNoteColIndicator lastComm = new LastNoteColIndicator();
		// The server date fills both the first and the third argument of init, since no
		// device-side date is selected for this indicator.
		lastComm.init(serverDate, uniqueDeviceId, serverDate, lastCommComment);
		return lastComm;
	}
}
