/*
 * Shared base for mappers that read current money indicators, with one subclass per money type.
 * getSQLHeader selects the count, amount and RFID columns, getSQLExtraWhere narrows the parent
 * condition to the type code returned by getIndicatorType, and map fills the object returned by
 * getIndicator with each row's values. A subclass must keep getIndicatorType and getIndicator in
 * agreement, since the rows are filtered by the first and mapped into the second.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.MoneyIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public abstract class CurrentMoneyDBMapper extends IndicatorDBMapper
{
	/**
	 * Enumeration for money types
	 */
	public static enum IndicatorType
	{
		/**
		 * Each code is written into the query as m_value, so BANK_NOTES adds = 2; the codes start
		 * at 1, so they differ from ordinal().
		 */
		COINS(1),
		BANK_NOTES(2),
		CHECKS(3),
		CARDS(4)
		;
		public int m_value;

		IndicatorType(int value){
			m_value = value;
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractDBMapper#getSQLHeader()
	 */
	public String getSQLHeader()
	{
		Object[] fields = new Object[] {
				IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.DEVICE_ID,
				IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.DATE_SERVER,
				IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.MONEY_NUMBER,
				IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.MONEY_AMOUNT,
				IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.MONEY_RFID
		};
		Object[] tables = new Object[] {
				"PKF_SS_INDIC_MONEY_CURRENT",
				"PKF_TM_ELEMENT"
		};
		return getQueryBuilder().createEquals(fields, tables);
	}

	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.AbstractDBMapper#getSQLExtraWhere()
	 */
	public String getSQLExtraWhere()
	{
		// The parent condition is extended, not replaced: with parent condition X and type CHECKS,
		// this yields X and <type field> = 3.
		StringBuffer sb = new StringBuffer(super.getSQLExtraWhere());
		sb.append(" and ");
		sb.append(IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.TYPE_ID.getField());
		sb.append(" = ");
		sb.append(getIndicatorType().m_value);
		return sb.toString();
	}


	/**
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper#getDeviceIdField()
	 */
	protected DbField getDeviceIdField()
	{
		return IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.DEVICE_ID;
	}


	/**
	 * @return the type of indicator this mapper deal with
	 */
	public abstract IndicatorType getIndicatorType();

	/**
	 * @throws SQLException
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IDBMapper#map(java.sql.ResultSet)
	 */
	public Object map(ResultSet rs) throws SQLException
	{
		Integer uniqueDeviceId = IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.DEVICE_ID.getAsInteger(rs);
		Timestamp serverDate = IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.DATE_SERVER.getAsTimestamp(rs);
		Integer moneyNumber = IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.MONEY_NUMBER.getAsInteger(rs);
		// The amount is read as a Long while the count is read as an Integer.
		Long moneyAmount = IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.MONEY_AMOUNT.getAsLong(rs);
		String rfid = IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.MONEY_RFID.getAsString(rs);

		// getIndicator is called once for every row, so each row fills whatever object it returns.
		MoneyIndicator indic = getIndicator();

		indic.init(serverDate, uniqueDeviceId, moneyNumber, moneyAmount, rfid);

		return indic;
	}

	/**
	 * Method to be overrided, created in order to return the necessary class of money indicator
	 * regarding the indicator type in the table (cf method:getIndicatorType)
	 * @return a new money indicator
	 */
	public abstract MoneyIndicator getIndicator();


}
