/*
 * Builds the query and row mapping for current last-communication indicators, limited to devices
 * flagged as connected. getSQLHeader adds the mix-parameter table to the selected tables.
 * getSQLExtraWhere ties the indicator's device column to that table's device column and requires
 * its connected flag to equal 1. map turns each row into a LastCommIndicator.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.AttributeManager.ParkingDeviceRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCommIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CurrentLastCommIndicatorConnectedDBMapper extends IndicatorDBMapper
{
	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractDBMapper#getSQLHeader()
	 */
	public String getSQLHeader()
	{
		Object[] fields = new Object[] {
				IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.DEVICE_ID,
				IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.DATE_SERVER,
				IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_CURRENT.COMMENTS
		};
		// The mix-parameter table is listed here so that the conditions built in getSQLExtraWhere
		// can refer to its columns.
		Object[] tables = new Object[] {
				"PKF_SS_INDIC_LASTCOMM_CURRENT",
				"PKF_TM_ELEMENT",
				"PKF_AM_MIX_PARAM"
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
		// The server date is passed as both the first and the third init argument, as in the other
		// indicator mappers here.
		lastComm.init(serverDate, uniqueDeviceId, serverDate, lastCommComment);
		return lastComm;
	}
	

	/**
	 * return the device_id ID = AM_MIX.device_id and AM_MIX.connected = 1
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractDBMapper#getSQLExtraWhere()
	 */
	public String getSQLExtraWhere()
	{
		// Keeps whatever condition the parent builds: a null result gives no prefix, otherwise the
		// parent condition is followed by and. For a parent condition X the result reads X and
		// <indicator device id> = <mix device id> and <connected> = 1.
		String superExtra = super.getSQLExtraWhere();
		StringBuffer sb = new StringBuffer(superExtra == null? "" : (superExtra + " and "));
		sb.append(getDeviceIdField().getIdentifier());
		sb.append(" = ");
		sb.append(ParkingDeviceRepository.AM_MIX_PARAM.DeviceId.getIdentifier());
		sb.append(" and ");
		sb.append(ParkingDeviceRepository.AM_MIX_PARAM.Connected.getIdentifier());
		sb.append(" = 1 ");
		return sb.toString();
	}
}
