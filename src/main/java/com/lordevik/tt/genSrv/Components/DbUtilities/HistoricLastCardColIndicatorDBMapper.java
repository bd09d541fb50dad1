/*
 * Maps rows of the last card collection log table, joined with the element table, into
 * LastCardColIndicator objects holding a device id, a server timestamp and a comment string.
 * getSQLHeader gives the three columns and both tables to the query builder, getDeviceIdField
 * supplies the device-id column to IndicatorDBMapper, and map converts one row.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCardColIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class HistoricLastCardColIndicatorDBMapper extends IndicatorDBMapper {


	public HistoricLastCardColIndicatorDBMapper() {
		super();
	}
	
	@Override
	public String getSQLHeader() {
		Object[] fields = new Object[] {
			IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_LOG.DEVICE_ID,
			IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_LOG.DATE_SERVER,
			IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_LOG.COMMENTS	
		};
		// The element table is listed beside the log table, while the table names are passed as
		// literals rather than repository constants.
		Object[] tables = new Object[] { "PKF_SS_INDIC_LAST_CARD_COL_LOG", "PKF_TM_ELEMENT" };
		return getQueryBuilder().createEquals(fields, tables);
	}

	@Override
	protected DbField getDeviceIdField() {
		return IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_LOG.DEVICE_ID;
	}

	@Override
	public Object map(ResultSet rs) throws SQLException {

		// PARSE IDENTIFICATION
        Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_LOG.DEVICE_ID.getAsInteger(rs);
            
		// PARSE TIME STAMP
        Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_LOG.DATE_SERVER.getAsTimestamp(rs);
        
		// PARSE MEASURED DATA
        String lastCommComment = IndicatorsRepository.PKF_SS_INDIC_LAST_CARD_COL_LOG.COMMENTS.getAsString(rs);
		
        // CREATE THE INDICATOR
    	LastCardColIndicator lastComm = new LastCardColIndicator();
    	// Only one date column is read for this table, so the server date is passed to init twice:
    	// once as the record time and once as the third argument.
    	lastComm.init(serverDate, uniqueDeviceId,serverDate,lastCommComment);
        
		return lastComm;
	}



}
