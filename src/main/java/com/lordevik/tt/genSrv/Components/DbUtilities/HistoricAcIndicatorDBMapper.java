/*
 * Turns rows of the AC presence log table, joined with the element table, into AcIndicator
 * objects. getSQLHeader passes the selected columns and both table names to the inherited query
 * builder. getDeviceIdField gives the parent IndicatorDBMapper this table's device-id column. map
 * reads one result row into a new indicator, so the header's column list and the columns read in
 * map have to be kept in step.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AcIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class HistoricAcIndicatorDBMapper extends IndicatorDBMapper {


	public HistoricAcIndicatorDBMapper() {
		super();
	}
	
	@Override
	public String getSQLHeader() {
		Object[] fields = new Object[] {
			IndicatorsRepository.PKF_SS_INDIC_AC_LOG.DEVICE_ID,
			IndicatorsRepository.PKF_SS_INDIC_AC_LOG.DATE_SERVER,
			IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE0,
			IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE1,
			IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE2,
			IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE3,
			IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE4,
			IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE5,
			IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE6
		};
		Object[] tables = new Object[] { "PKF_SS_INDIC_AC_LOG", "PKF_TM_ELEMENT" };
		// Fields and tables both go in as plain Object arrays. The table names are string
		// literals, while the columns come from the repository constants.
		return getQueryBuilder().createEquals(fields, tables);
	}

	/**
	 * Returns the same column that map reads the device id from, so the parent class and map use
	 * one key column.
	 */
	@Override
	protected DbField getDeviceIdField() {
		return IndicatorsRepository.PKF_SS_INDIC_AC_LOG.DEVICE_ID;
	}

	@Override
	public Object map(ResultSet rs) throws SQLException {

        // PARSE IDENTIFICATION
        Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_AC_LOG.DEVICE_ID.getAsInteger(rs);
        
        // PARSE TIME STAMP
        Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_AC_LOG.DATE_SERVER.getAsTimestamp(rs);
         
        // AC PRESENCE 
        Integer[] acPresence = new Integer[7];
        // Slot n holds column AC_PRESENCEn, for n from 0 to 6. The array holds boxed Integer
        // values, so a slot can carry null wherever the field helper returns one.
        acPresence[0] = IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE0.getAsInteger(rs);
        acPresence[1] = IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE1.getAsInteger(rs);
        acPresence[2] = IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE2.getAsInteger(rs); 
        acPresence[3] = IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE3.getAsInteger(rs); 
        acPresence[4] = IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE4.getAsInteger(rs); 
        acPresence[5] = IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE5.getAsInteger(rs);
        acPresence[6] = IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE6.getAsInteger(rs);

        // CREATE THE INDICATOR
    	AcIndicator ac = new AcIndicator();
        // The indicator is created empty and only becomes usable after init. init takes the server
        // date first, then the device id, then the seven presence values.
        ac.init(serverDate, uniqueDeviceId, acPresence);
	        
		return ac;
	}



}
