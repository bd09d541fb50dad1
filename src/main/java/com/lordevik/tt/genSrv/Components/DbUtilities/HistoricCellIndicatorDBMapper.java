/*
 * Maps rows of the cell log table, joined with the element table, into CellIndicator objects
 * holding a device id, a server timestamp and one level value. getSQLHeader gives the query
 * builder the three columns and both tables, getDeviceIdField names the device-id column for
 * IndicatorDBMapper, and map converts a single row.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.CellIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class HistoricCellIndicatorDBMapper extends IndicatorDBMapper {


	public HistoricCellIndicatorDBMapper() {
		super();
	}
	
	@Override
	public String getSQLHeader() {
		Object[] fields = new Object[] {
			IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.DEVICE_ID,
			IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.DATE_SERVER,
			IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.CELL_LEVEL
		};
		// The element table appears in the table list next to the log table. Any condition that
		// joins the two must come from outside this method.
		Object[] tables = new Object[] { "PKF_SS_INDIC_CELL_LOG", "PKF_TM_ELEMENT" };
		return getQueryBuilder().createEquals(fields, tables);
	}

	@Override
	protected DbField getDeviceIdField() {
		return IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.DEVICE_ID;
	}

	@Override
	public Object map(ResultSet rs) throws SQLException {
	    
		// PARSE IDENTIFICATION
        Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.DEVICE_ID.getAsInteger(rs);
        
		// PARSE TIME STAMP
        Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.DATE_SERVER.getAsTimestamp(rs);
	         
		// PARSE MEASURED DATA
        Integer cellLevel = IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.CELL_LEVEL.getAsInteger(rs);
        
    	CellIndicator cell = new CellIndicator();
        // init takes the server date first, then the device id, then the level.
        cell.init(serverDate, uniqueDeviceId, cellLevel);
	        
		return cell;
	}



}
