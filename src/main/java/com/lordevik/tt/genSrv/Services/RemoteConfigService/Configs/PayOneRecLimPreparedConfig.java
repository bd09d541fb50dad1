package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.IntervalSequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.PayOneRecLimObject;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class is the prepared form of the pay-one record-limit config. It holds one id, a RAM/ROM
 * flag, a user count, and five fixed user slots, each pairing an amount with a period, and stores
 * them as one row of PKF_RCS_PREPCONF_PAYONERECLIM keyed by CONFIG_ID.
 */
public class PayOneRecLimPreparedConfig extends PreparedConfig {

	protected void CheckValidityForSoap() throws Exception {
	}
	private static final long serialVersionUID = -4275779744970069733L;

	/** The m_unique one id. */
	private static IntervalSequenceNumber m_uniquePayOneId = null;

	/** The m_one id. */
	private Integer m_payOneId;

	/** The m_one in ram or rom. */
	private boolean m_payOneInRamOrRom;

	/** The m_number of user. */
	private Integer m_numberOfUser;

	/** The m_user1 param. */
	private PayOneRecLimPeriodAndValueParam m_user1Param;

	/** The m_user2 param. */
	private PayOneRecLimPeriodAndValueParam m_user2Param;

	/** The m_user3 param. */
	private PayOneRecLimPeriodAndValueParam m_user3Param;

	/** The m_user4 param. */
	private PayOneRecLimPeriodAndValueParam m_user4Param;

	/** The m_user5 param. */
	private PayOneRecLimPeriodAndValueParam m_user5Param;

	/**
	 * Instantiates a new pay one rec lim prepared config.
	 */
	public PayOneRecLimPreparedConfig () {
		// These defaults describe a config that has not been loaded yet: id -1, the flag set, one
		// user, and every slot with period 1 and amount 0. The inner constructor takes the period
		// first.
		m_payOneId = -1;
		m_payOneInRamOrRom = true;
		m_numberOfUser = 1;
		// Every slot is created here and never replaced, so the slot getters and setters can rely
		// on it being non-null.
		m_user1Param = new PayOneRecLimPeriodAndValueParam(1, 0);
		m_user2Param = new PayOneRecLimPeriodAndValueParam(1, 0);
		m_user3Param = new PayOneRecLimPeriodAndValueParam(1, 0);
		m_user4Param = new PayOneRecLimPeriodAndValueParam(1, 0);
		m_user5Param = new PayOneRecLimPeriodAndValueParam(1, 0);
	}

	/**
	 * (non-Javadoc).
	 * 
	 * @return the string[]
	 * 
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildInsertQueries()
	 */

	public String[] buildInsertQueries () {
		String[] strInsert = new String[1];
		try {
			strInsert[0] =
					m_qBuild.createInsert(
							"PKF_RCS_PREPCONF_PAYONERECLIM",
							new Object[] {
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.CONFIG_ID,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.PAYONERECLIM_ID,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.PAYONERECLIM_IN_RAM_OR_ROM,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.NUMBER_OF_USERS,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER1_VALUE,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER1_PERIOD,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER2_VALUE,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER2_PERIOD,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER3_VALUE,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER3_PERIOD,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER4_VALUE,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER4_PERIOD,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER5_VALUE,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER5_PERIOD},
							new Object[] {
								getDbUniqueId(),
								getNextPayOneRecLimUniqueId(),
								isPayOneInRamOrRom() ? 1 : 0,
								getM_numberOfUser(),
								getUser1AmountValue(),
								getUser1PeriodValue(),
								getUser2AmountValue(),
								getUser2PeriodValue(),
								getUser3AmountValue(),
								getUser3PeriodValue(),
								getUser4AmountValue(),
								getUser4PeriodValue(),
								getUser5AmountValue(),
								getUser5PeriodValue()});
		} catch (Exception e) {
			// Failures are passed to the handler instead of being thrown, so the array can be
			// returned with a null entry. Callers have to allow for a missing query.
			ApplicationContext.handleException(e);
		}
		return strInsert;
	}

	/**
	 * (non-Javadoc).
	 * 
	 * @return the string[]
	 * 
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildUpdateQueries()
	 */

	public String[] buildUpdateQueries () {
		String[] strUpdate = new String[1];
		try {
			strUpdate[0] =
					m_qBuild.createUpdate(
							"PKF_RCS_PREPCONF_PAYONERECLIM",
							new Object[] {
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.PAYONERECLIM_ID,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.PAYONERECLIM_IN_RAM_OR_ROM,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.NUMBER_OF_USERS,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER1_VALUE,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER1_PERIOD,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER2_VALUE,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER2_PERIOD,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER3_VALUE,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER3_PERIOD,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER4_VALUE,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER4_PERIOD,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER5_VALUE,
								RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER5_PERIOD},
							new Object[] {
								getNextPayOneRecLimUniqueId(),
								isPayOneInRamOrRom() ? 1 : 0,
								getM_numberOfUser(),
								getUser1AmountValue(),
								getUser1PeriodValue(),
								getUser2AmountValue(),
								getUser2PeriodValue(),
								getUser3AmountValue(),
								getUser3PeriodValue(),
								getUser4AmountValue(),
								getUser4PeriodValue(),
								getUser5AmountValue(),
								getUser5PeriodValue()},
							new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.CONFIG_ID},
							new Object[] {getDbUniqueId()});
		} catch (Exception e) {
			// As with inserts, an exception leaves this entry null in the returned array.
			ApplicationContext.handleException(e);
		}
		return strUpdate;
	}

	/**
	 * (non-Javadoc).
	 * 
	 * @return the string[]
	 * 
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildDeleteQueries()
	 */
	public String[] buildDeleteQueries () {
		String[] strDelete = new String[1];
		// Delete has no try block, so an exception from the builder reaches the caller rather than
		// the handler.
		strDelete[0] =
				m_qBuild.createDelete(
						"PKF_RCS_PREPCONF_PAYONERECLIM",
						new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.CONFIG_ID},
						new Object[] {getDbUniqueId()});
		return strDelete;
	}

	/**
	 * (non-Javadoc).
	 * 
	 * @throws Exception the exception
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#createConfigFromDb()
	 */
	public void createConfigFromDb () throws Exception {
		// Query and store data
		Object[] fields =
				new Object[] {
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.PAYONERECLIM_ID,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.PAYONERECLIM_IN_RAM_OR_ROM,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.NUMBER_OF_USERS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER1_VALUE,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER1_PERIOD,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER2_VALUE,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER2_PERIOD,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER3_VALUE,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER3_PERIOD,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER4_VALUE,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER4_PERIOD,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER5_VALUE,
					RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER5_PERIOD};
		Object[] tables = new Object[] {"PKF_RCS_PREPCONF_PAYONERECLIM"};
		Object[] testFields = new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.CONFIG_ID};
		Object[] testValues = new Object[] {getDbUniqueId()};
		String strEquals =
				m_qBuild.createEquals(
						fields,
						tables,
						testFields,
						testValues,
						false);
		// The iterator returns false after the first row, so only the first matching row for this
		// CONFIG_ID is read. If nothing matches, every field keeps its constructor default.
		m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
			public boolean process (int iIndex, ResultSet result, Object obj) throws SQLException {
				m_payOneId =
						RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.PAYONERECLIM_ID.getAsInteger(result);
				// Only a stored 1 means true. Any other value, including 0, leaves the flag false.
				m_payOneInRamOrRom = false;
				if (RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.PAYONERECLIM_IN_RAM_OR_ROM
						.getAsInt(result) == 1) {
					m_payOneInRamOrRom = true;
				}
				// These nullable getters store null when a column is empty. Later unboxing of a
				// null user count, or of a null value for an included user, throws in
				// insertIntoConfigObject.
				m_numberOfUser =
						RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.NUMBER_OF_USERS
								.getAsInteger(result);
				m_user1Param
						.setM_userAmountValue(RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER1_VALUE
								.getAsInteger(result));
				m_user1Param
						.setM_userPeriodValue(RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER1_PERIOD
								.getAsInteger(result));
				m_user2Param
						.setM_userAmountValue(RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER2_VALUE
								.getAsInteger(result));
				m_user2Param
						.setM_userPeriodValue(RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER2_PERIOD
								.getAsInteger(result));
				m_user3Param
						.setM_userAmountValue(RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER3_VALUE
								.getAsInteger(result));
				m_user3Param
						.setM_userPeriodValue(RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER3_PERIOD
								.getAsInteger(result));
				m_user4Param
						.setM_userAmountValue(RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER4_VALUE
								.getAsInteger(result));
				m_user4Param
						.setM_userPeriodValue(RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER4_PERIOD
								.getAsInteger(result));
				m_user5Param
						.setM_userAmountValue(RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER5_VALUE
								.getAsInteger(result));
				m_user5Param
						.setM_userPeriodValue(RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.USER5_PERIOD
								.getAsInteger(result));
				return false;
			}
		});
	}

	/**
	 * (non-Javadoc).
	 * 
	 * @param configObject the config object
	 * @param configsProvider the configs provider
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#insertIntoConfigObject(com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject, com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider)
	 */
	public void insertIntoConfigObject (
			ConfigObject configObject,
			IConfigsProvider configsProvider) {
		// The arrays are sized by the user count with no upper bound check. A count of 0 yields
		// empty arrays, a count above 5 leaves the extra slots at 0, and a negative or null count
		// throws before anything is set on configObject.
		int[] userAmountValue = new int[getM_numberOfUser()];
		int[] userPeriodValue = new int[getM_numberOfUser()];
		// Each slot is filled only when the count reaches it. For example, with a count of 3 the
		// arrays hold users 1 to 3 and users 4 and 5 are left out. Auto-unboxing throws if an
		// included amount or period is null.
		if (getM_numberOfUser() > 0) {
			userAmountValue[0] = getUser1AmountValue();
			userPeriodValue[0] = getUser1PeriodValue();
		}
		if (getM_numberOfUser() > 1) {
			userAmountValue[1] = getUser2AmountValue();
			userPeriodValue[1] = getUser2PeriodValue();
		}
		if (getM_numberOfUser() > 2) {
			userAmountValue[2] = getUser3AmountValue();
			userPeriodValue[2] = getUser3PeriodValue();
		}
		if (getM_numberOfUser() > 3) {
			userAmountValue[3] = getUser4AmountValue();
			userPeriodValue[3] = getUser4PeriodValue();
		}
		if (getM_numberOfUser() > 4) {
			userAmountValue[4] = getUser5AmountValue();
			userPeriodValue[4] = getUser5PeriodValue();
		}
		// Periods are passed before amounts here, which is the reverse of the amount-then-period
		// order used by the database columns. Keep this order in step with the PayOneRecLimObject
		// constructor.
		configObject.setPayOneRecLimObj(new PayOneRecLimObject(
				getPayOneId(),
				isPayOneInRamOrRom() ? 1 : 0,
				getM_numberOfUser(),
				userPeriodValue,
				userAmountValue,
				configObject.getDeviceId()));
	}

	/**
	 * (non-Javadoc).
	 * 
	 * @return the copy impl
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#getCopyImpl()
	 */
	public PreparedConfig getCopyImpl () {
		// Every field is copied except the inherited database id. The copy starts with fresh slots
		// from the constructor, so its slots are not shared with the original.
		PayOneRecLimPreparedConfig result = new PayOneRecLimPreparedConfig();
		result.setPayOneId(this.getPayOneId());
		result.setPayOneInRamOrRom(this.isPayOneInRamOrRom());
		result.setM_numberOfUser(this.getM_numberOfUser());
		result.setUser1PeriodValue(this.getUser1PeriodValue());
		result.setUser2PeriodValue(this.getUser2PeriodValue());
		result.setUser3PeriodValue(this.getUser3PeriodValue());
		result.setUser4PeriodValue(this.getUser4PeriodValue());
		result.setUser5PeriodValue(this.getUser5PeriodValue());
		result.setUser1AmountValue(this.getUser1AmountValue());
		result.setUser2AmountValue(this.getUser2AmountValue());
		result.setUser3AmountValue(this.getUser3AmountValue());
		result.setUser4AmountValue(this.getUser4AmountValue());
		result.setUser5AmountValue(this.getUser5AmountValue());
		return result;
	}

	/**
	 * Gets the one id.
	 * 
	 * @return the one id
	 */
	public Integer getPayOneId () {
		return m_payOneId;
	}

	/**
	 * Sets the one id.
	 * 
	 * @param oneId the new one id
	 */
	public void setPayOneId (Integer oneId) {
		this.m_payOneId = oneId;
	}

	/**
	 * Checks if is one in ram or rom.
	 * 
	 * @return true, if is one in ram or rom
	 */
	public boolean isPayOneInRamOrRom () {
		return m_payOneInRamOrRom;
	}

	/**
	 * Sets the one in ram or rom.
	 * 
	 * @param oneInRom the new one in ram or rom
	 */
	public void setPayOneInRamOrRom (boolean oneInRom) {
		this.m_payOneInRamOrRom = oneInRom;
	}

	/**
	 * Gets the user1 amount value.
	 * 
	 * @return the user1 amount value
	 */
	public Integer getUser1AmountValue () {
		return m_user1Param.getM_userAmountValue();
	}

	/**
	 * Sets the user1 amount value.
	 * 
	 * @param amountValue the new user1 amount value
	 */
	public void setUser1AmountValue (Integer amountValue) {
		this.m_user1Param.setM_userAmountValue(amountValue);
	}

	/**
	 * Gets the user2 amount value.
	 * 
	 * @return the user2 amount value
	 */
	public Integer getUser2AmountValue () {
		return m_user2Param.getM_userAmountValue();
	}

	/**
	 * Sets the user2 amount value.
	 * 
	 * @param amountValue the new user2 amount value
	 */
	public void setUser2AmountValue (Integer amountValue) {
		this.m_user2Param.setM_userAmountValue(amountValue);
	}

	/**
	 * Gets the user3 amount value.
	 * 
	 * @return the user3 amount value
	 */
	public Integer getUser3AmountValue () {
		return m_user3Param.getM_userAmountValue();
	}

	/**
	 * Sets the user3 amount value.
	 * 
	 * @param amountValue the new user3 amount value
	 */
	public void setUser3AmountValue (Integer amountValue) {
		this.m_user3Param.setM_userAmountValue(amountValue);
	}

	/**
	 * Gets the user4 amount value.
	 * 
	 * @return the user4 amount value
	 */
	public Integer getUser4AmountValue () {
		return m_user4Param.getM_userAmountValue();
	}

	/**
	 * Sets the user4 amount value.
	 * 
	 * @param amountValue the new user4 amount value
	 */
	public void setUser4AmountValue (Integer amountValue) {
		this.m_user4Param.setM_userAmountValue(amountValue);
	}

	/**
	 * Gets the user5 amount value.
	 * 
	 * @return the user5 amount value
	 */
	public Integer getUser5AmountValue () {
		return m_user5Param.getM_userAmountValue();
	}

	/**
	 * Sets the user5 amount value.
	 * 
	 * @param amountValue the new user5 amount value
	 */
	public void setUser5AmountValue (Integer amountValue) {
		this.m_user5Param.setM_userAmountValue(amountValue);
	}

	/**
	 * Gets the user1 period value.
	 * 
	 * @return the user1 period value
	 */
	public Integer getUser1PeriodValue () {
		return m_user1Param.getM_userPeriodValue();
	}

	/**
	 * Sets the user1 period value.
	 * 
	 * @param amountValue the new user1 period value
	 */
	public void setUser1PeriodValue (Integer amountValue) {
		this.m_user1Param.setM_userPeriodValue(amountValue);
	}

	/**
	 * Gets the user2 period value.
	 * 
	 * @return the user2 period value
	 */
	public Integer getUser2PeriodValue () {
		return m_user2Param.getM_userPeriodValue();
	}

	/**
	 * Sets the user2 period value.
	 * 
	 * @param amountValue the new user2 period value
	 */
	public void setUser2PeriodValue (Integer amountValue) {
		this.m_user2Param.setM_userPeriodValue(amountValue);
	}

	/**
	 * Gets the user3 period value.
	 * 
	 * @return the user3 period value
	 */
	public Integer getUser3PeriodValue () {
		return m_user3Param.getM_userPeriodValue();
	}

	/**
	 * Sets the user3 period value.
	 * 
	 * @param amountValue the new user3 period value
	 */
	public void setUser3PeriodValue (Integer amountValue) {
		this.m_user3Param.setM_userPeriodValue(amountValue);
	}

	/**
	 * Gets the user4 period value.
	 * 
	 * @return the user4 period value
	 */
	public Integer getUser4PeriodValue () {
		return m_user4Param.getM_userPeriodValue();
	}

	/**
	 * Sets the user4 period value.
	 * 
	 * @param amountValue the new user4 period value
	 */
	public void setUser4PeriodValue (Integer amountValue) {
		this.m_user4Param.setM_userPeriodValue(amountValue);
	}

	/**
	 * Gets the user5 period value.
	 * 
	 * @return the user5 period value
	 */
	public Integer getUser5PeriodValue () {
		return m_user5Param.getM_userPeriodValue();
	}

	/**
	 * Sets the user5 period value.
	 * 
	 * @param amountValue the new user5 period value
	 */
	public void setUser5PeriodValue (Integer amountValue) {
		this.m_user5Param.setM_userPeriodValue(amountValue);
	}

	/**
	 * The Class PayOneRecLimPeriodAndValueParam.
	 */
	class PayOneRecLimPeriodAndValueParam implements Serializable {
		private static final long serialVersionUID = 1232801658621809103L;

		public Integer getM_userAmountValue () {
			return m_userAmountValue;
		}

		public void setM_userAmountValue (Integer amountValue) {
			m_userAmountValue = amountValue;
		}

		public Integer getM_userPeriodValue () {
			return m_userPeriodValue;
		}

		public void setM_userPeriodValue (Integer periodValue) {
			m_userPeriodValue = periodValue;
		}

		/** The m_user amount value. */
		private Integer m_userAmountValue;

		/** The m_user period value. */
		private Integer m_userPeriodValue;

		/**
		 * Instantiates a new pay one rec lim period and value param.
		 * 
		 * @param periodValue the period value
		 * @param amountValue the amount value
		 */
		public PayOneRecLimPeriodAndValueParam (Integer periodValue, Integer amountValue) {
			this.m_userPeriodValue = periodValue;
			this.m_userAmountValue = amountValue;
		}
	}

	/**
	 * Gets the next one rec lim unique id.
	 * 
	 * @return the next one rec lim unique id
	 * @throws Exception the exception
	 */
	private int getNextPayOneRecLimUniqueId () throws Exception {
		// The sequence is static, so every instance shares one counter, created lazily on first
		// use with this table, its id column and the server of the first caller. This
		// check-then-assign is not synchronized, so two threads reaching it together can each
		// build their own sequence.
		if (m_uniquePayOneId == null) {
			m_uniquePayOneId =
					new IntervalSequenceNumber(
							"PKF_RCS_PREPCONF_PAYONERECLIM",
							RemoteConfigRepository.PKF_RCS_PREPCONF_PAYONERECLIM.PAYONERECLIM_ID,
							getServer());
			m_uniquePayOneId.setBeginList(1);
			m_uniquePayOneId.init(getDbConnection());
		}
		// Each call draws a new number, so every insert or update writes a fresh PAYONERECLIM_ID.
		// The value stored in m_payOneId is not the one written to the row.
		return m_uniquePayOneId.getNumberAndLock();
	}

	@Override
	protected void afterInsert() {
		// Releases the id locked by getNextPayOneRecLimUniqueId while the queries were built.
		m_uniquePayOneId.unlock();
	}

	@Override
	protected void afterUpdate() {
		afterInsert();
	}

	public Integer getM_numberOfUser () {
		return m_numberOfUser;
	}

	public void setM_numberOfUser (Integer ofUser) {
		m_numberOfUser = ofUser;
	}
}
