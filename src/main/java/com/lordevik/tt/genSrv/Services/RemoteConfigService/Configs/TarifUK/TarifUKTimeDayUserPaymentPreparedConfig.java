/*
 * Holds six integer tariff settings of one row of PKF_RCS_TARIF_UK_DAY_USER, keyed by the config's
 * database unique id. createConfigFromDb loads them through the inherited connection and query
 * builder, buildInsertQueries writes them back as one insert and buildDeleteQueries removes rows
 * by id. getCopyImpl and the setters move the same six values between instances. Each field starts
 * at 0 and keeps its value until a loaded row or a setter replaces it.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Defines tarif parameters of Tarif UK PKF_RCS_TARIF_UK_DAY_USER
 *
 */

public class TarifUKTimeDayUserPaymentPreparedConfig extends PreparedConfig implements NonQueueable {

	private static final long serialVersionUID = 3618976784981636148L;

	/**
	 * Stored in PAYMENT_USER_END; the others map as m_periodFrom to PAYMENT_USER_BEGIN, m_exitTime
	 * to EXIT_TIME, m_optionTariff to TARIF_OPTION, m_optionPrint to PRINT_DOUBLE and
	 * m_optionOverPayment to OVER_PAYMENT.
	 */
	private int m_periodTo = 0;

	private int m_periodFrom = 0;

	private int m_exitTime = 0;

	private int m_optionTariff = 0;

	private int m_optionPrint = 0;

	private int m_optionOverPayment = 0;


	/**
	 * Default constructor
	 */
	public TarifUKTimeDayUserPaymentPreparedConfig() {
		super();
	}

	@Override
	protected void CheckValidityForSoap() throws Exception {}

	@Override
	public String[] buildInsertQueries() {
		String []strInsert = new String[1];
		// Any exception from the query builder goes to ApplicationContext.handleException and is
		// not rethrown, so the method still returns a one-element array whose entry stays null.
		try {
				// Columns and values are paired by position (id, begin, end, tariff option, exit
				// time, print, over-payment); reordering one array without the other writes values
				// into the wrong columns.
				strInsert[0] = m_qBuild.createInsert("PKF_RCS_TARIF_UK_DAY_USER",
						new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_UK_DAY_USER_PAYMENT_ID,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PAYMENT_USER_BEGIN,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PAYMENT_USER_END,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_OPTION,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.EXIT_TIME,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PRINT_DOUBLE,
							RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.OVER_PAYMENT},
						new Object[] { this.getDbUniqueId(),
							getPeriodFromValue(),
							getPeriodToValue(),
							getOptionTariffValue(),
							getExitTimeValue(),
							getOptionPrintValue(),
							getOptionOverPaymentValue()});
		} catch (Exception e) {	ApplicationContext.handleException(e); }
		return strInsert;
	}

	@Override
	public String[] buildDeleteQueries() {
		String strDelete[] = new String[1];
		// One statement whose only condition is the id column equal to getDbUniqueId(), removing
		// every row stored under that id.
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_TARIF_UK_DAY_USER",
				new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_UK_DAY_USER_PAYMENT_ID},
				new Object[] { this.getDbUniqueId() });
		return strDelete;
	}

	@Override
	public void createConfigFromDb() throws Exception {
		//field list
		Object[] fields = new Object[] {
				RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PAYMENT_USER_BEGIN,
				RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PAYMENT_USER_END,
				RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_OPTION,
				RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.EXIT_TIME,
				RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PRINT_DOUBLE,
				RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.OVER_PAYMENT};
		//table list
		Object[] tables = new Object[] {
				"PKF_RCS_TARIF_UK_DAY_USER",
		};

		//test list
		Object[] testFields = new Object[] {
				RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_UK_DAY_USER_PAYMENT_ID};

		//value list
		Object[] testValues = new Object[] {
				this.getDbUniqueId()
		};

		// Selects the six setting columns from PKF_RCS_TARIF_UK_DAY_USER where the id column
		// equals this config's id.
		String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
		m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
			@Override
			public boolean process(@SuppressWarnings("unused") int iIndex, @SuppressWarnings("hiding") ResultSet result, @SuppressWarnings("unused") Object obj)
					throws SQLException {
				// Writes straight into the fields, each call overwriting all six; if no row
				// matches, process never runs and the fields keep their earlier values rather than
				// being reset to 0.
				m_periodFrom = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PAYMENT_USER_BEGIN.getAsInt(result);
				m_periodTo = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PAYMENT_USER_END.getAsInt(result);
				m_optionTariff = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_OPTION.getAsInt(result);
				m_exitTime = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.EXIT_TIME.getAsInt(result);
				m_optionPrint = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PRINT_DOUBLE.getAsInt(result);
				m_optionOverPayment = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.OVER_PAYMENT.getAsInt(result);
				return false;
			}
		});
	}
	
	@Override
	public PreparedConfig getCopyImpl() {
		// Copies the six settings by value through the setters; as they are ints, later changes to
		// either instance do not affect the other.
		TarifUKTimeDayUserPaymentPreparedConfig result = new TarifUKTimeDayUserPaymentPreparedConfig();
		result.setPeriodFromValue(getPeriodFromValue());
		result.setPeriodToValue(getPeriodToValue());
		result.setOptionTariffValue(getOptionTariffValue());
		result.setExitTimeValue(getExitTimeValue());
		result.setOptionPrintValue(getOptionPrintValue());
		result.setOptionOverPaymentValue(getOptionOverPaymentValue());
		return result;
	}

	@Override
	public void insertIntoConfigObject(@SuppressWarnings("unused") ConfigObject configObject,
			@SuppressWarnings("unused") IConfigsProvider configsProvider) {
	}

	public int getPeriodToValue() {
		return m_periodTo;
	}

/**
* Sets the PeriodTo value
* @param periodTo
*/

	public void setPeriodToValue(final int periodTo) {
		this.m_periodTo = periodTo;
	}

	public int getPeriodFromValue() {
		return m_periodFrom;
	}

/**
* Sets the PeriodFrom value
* @param periodFrom
*/
	public void setPeriodFromValue(final int periodFrom) {
		this.m_periodFrom = periodFrom;
	}

	public int getExitTimeValue() {
		return m_exitTime;
	}

	/**
	 * Setters store the value as given with no range check, so a negative value or a from greater
	 * than to is later written to the table unchanged.
	 */
	public void setExitTimeValue(final int exitTime) {
		this.m_exitTime = exitTime;
	}

	public int getOptionTariffValue() {
		return m_optionTariff;
	}

	public void setOptionTariffValue(final int optionTariff) {
		this.m_optionTariff = optionTariff;
	}

	public int getOptionPrintValue() {
		return m_optionPrint;
	}

	public void setOptionPrintValue(final int optionPrint) {
		this.m_optionPrint = optionPrint;
	}

	public int getOptionOverPaymentValue() {
		return m_optionOverPayment;
	}

	public void setOptionOverPaymentValue(final int optionOverPayment) {
		this.m_optionOverPayment = optionOverPayment;
	}
}
