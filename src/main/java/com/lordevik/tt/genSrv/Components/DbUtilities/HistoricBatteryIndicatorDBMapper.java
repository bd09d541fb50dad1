/*
 * Maps rows of the battery log table, joined with the element table, into BatteryIndicator objects
 * holding a device id, a server timestamp and two battery levels. getSQLHeader names the four
 * columns and both tables for the inherited query builder. getDeviceIdField reports the device-id
 * column to IndicatorDBMapper. map turns one result row into one indicator.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.BatteryIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class HistoricBatteryIndicatorDBMapper extends IndicatorDBMapper {


	public HistoricBatteryIndicatorDBMapper() {
		super();
	}
	
	@Override
	public String getSQLHeader() {
		Object[] fields = new Object[] {
			IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.DEVICE_ID,
			IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.DATE_SERVER,
			IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.BATTERY_LOAD_LEVEL,
			IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.BATTERY_UNLADEN_LEVEL
		};
		Object[] tables = new Object[] { "PKF_SS_INDIC_BATTERY_LOG", "PKF_TM_ELEMENT" };
		return getQueryBuilder().createEquals(fields, tables);
	}

	/**
	 * Returns the same column that map reads the device id from.
	 */
	@Override
	protected DbField getDeviceIdField() {
		return IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.DEVICE_ID;
	}

	@Override
	public Object map(ResultSet rs) throws SQLException {

		// PARSE IDENTIFICATION
        Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.DEVICE_ID.getAsInteger(rs);
            
		// PARSE TIME STAMP
        Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.DATE_SERVER.getAsTimestamp(rs);

		// PARSE MEASURED DATA
        Integer batteryLoadLevel = IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.BATTERY_LOAD_LEVEL.getAsInteger(rs);
        Integer batteryUnladenLevel = IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.BATTERY_UNLADEN_LEVEL.getAsInteger(rs);
		
        // CREATE THE INDICATOR
    	BatteryIndicator battery = new BatteryIndicator();
        // init takes the load level before the unladen level. Both are Integer, so swapping the
        // two arguments would still compile but would silently exchange the values.
        battery.init(serverDate, uniqueDeviceId, batteryLoadLevel, batteryUnladenLevel);
	        
		return battery;
	}



}
