/*
 * Maps rows of the GSM log table, joined with the element table, into GsmIndicator objects that
 * carry a device id, two timestamps and a coverage rate. getSQLHeader lists the four columns and
 * both tables for the query builder, getDeviceIdField names the device-id column for the parent
 * class, and map builds one indicator per row.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.GsmIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class HistoricGsmIndicatorDBMapper extends IndicatorDBMapper {


	public HistoricGsmIndicatorDBMapper() {
		super();
	}
	
	@Override
	public String getSQLHeader() {
		Object[] fields = new Object[] {
			IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DEVICE_ID,
			IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DATE_SERVER,
			IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DATE_OF_MEASURE,
			IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.COVERAGE_RATE	
		};
		Object[] tables = new Object[] { "PKF_SS_INDIC_GSM_LOG", "PKF_TM_ELEMENT" };
		return getQueryBuilder().createEquals(fields, tables);
	}

	@Override
	protected DbField getDeviceIdField() {
		return IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DEVICE_ID;
	}

	@Override
	public Object map(ResultSet rs) throws SQLException {
            
		// PARSE IDENTIFICATION
        Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DEVICE_ID.getAsInteger(rs);
        
        // PARSE TIME STAMP
        Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DATE_SERVER.getAsTimestamp(rs);
        // DATE_OF_MEASURE is a separate column from DATE_SERVER, and map keeps both of them.
        Timestamp gsmMeasureDate = IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DATE_OF_MEASURE.getAsTimestamp(rs);    

		// PARSE MEASURES
        Integer gsmCoverageRate = IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.COVERAGE_RATE.getAsInteger(rs);
        
        // CREATE THE INDICATOR
    	GsmIndicator gsm = new GsmIndicator();
        // init order is server date, device id, measure date, then coverage rate. The two
        // timestamps are of the same type, so swapping them would compile without any error.
        gsm.init(serverDate, uniqueDeviceId, gsmMeasureDate, gsmCoverageRate);
	        
		return gsm;
	}



}
