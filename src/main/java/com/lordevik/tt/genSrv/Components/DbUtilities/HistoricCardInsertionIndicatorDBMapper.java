/*
 * Maps rows of the card insertion log table, joined with the element table, into
 * CardInsertionIndicator objects that carry a device id, a server timestamp and an insertion
 * count. getSQLHeader lists the three columns and both tables for the query builder, and
 * getDeviceIdField gives the parent class its device-id column. map builds one indicator per
 * result row.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.CardInsertionIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class HistoricCardInsertionIndicatorDBMapper extends IndicatorDBMapper {


	public HistoricCardInsertionIndicatorDBMapper() {
		super();
	}

	@Override
	public String getSQLHeader() {
		Object[] fields = new Object[] {
			IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_LOG.DEVICE_ID,
			IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_LOG.DATE_SERVER,
			IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_LOG.INSERTION_COUNT
		};
		// The table literal is spelled differently from the repository constant used for the
		// columns. Only the literal is passed as the table name, so it must match the table as it
		// exists in the database.
		Object[] tables = new Object[] { "PKF_SS_INDIC_CARD_INS_LOG", "PKF_TM_ELEMENT" };
		return getQueryBuilder().createEquals(fields, tables);
	}

	@Override
	protected DbField getDeviceIdField() {
		return IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_LOG.DEVICE_ID;
	}

	@Override
	public Object map(ResultSet rs) throws SQLException {

		// PARSE IDENTIFICATION
        Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_LOG.DEVICE_ID.getAsInteger(rs);

		// PARSE TIME STAMP
        Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_LOG.DATE_SERVER.getAsTimestamp(rs);

		// PARSE MEASURED DATA
        Integer insertionNumber = IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_LOG.INSERTION_COUNT.getAsInteger(rs);
		
        // CREATE THE INDICATOR
        CardInsertionIndicator cardInsertion = new CardInsertionIndicator();
        // The count read from INSERTION_COUNT is handed to init as it is, with no range or null
        // check here.
        cardInsertion.init(serverDate, uniqueDeviceId, insertionNumber);
	        
		return cardInsertion;
	}



}
