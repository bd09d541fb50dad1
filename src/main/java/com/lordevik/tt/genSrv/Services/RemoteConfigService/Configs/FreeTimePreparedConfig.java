package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.IntervalSequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTimeObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FreeTimePreparedConfig extends PreparedConfig
{
	private static final long serialVersionUID = -7636801969522451687L;

	/**
	 * Shared by every instance, so all free-time rows draw their FREETIME_ID from one sequence. It
	 * is created on first use with the connection of whichever instance asks first.
	 */
	private static IntervalSequenceNumber m_uniqueFreeTimeId = null;

	private Integer m_freeTimeId = -1;

	/**
	 * Defaults describe the "nothing selected" state: in ROM and no frequency limit, which
	 * getPaymentType turns into type -1.
	 */
	private boolean m_paymentFreeTimeInRom = true;

	private boolean m_paymentNoFreeTimeSelect = false;
	private boolean m_paymentAllPaymentsSelect = false;
	private boolean m_paymentPayOneSelect = false;

	/**
	 * -1 marks a user value as unused; such values are left out of the device array.
	 */
	private Integer m_user1FreeTimeValue = -1;
	private Integer m_user2FreeTimeValue = -1;
	private Integer m_user3FreeTimeValue = -1;
	private Integer m_user4FreeTimeValue = -1;
	private Integer m_user5FreeTimeValue = -1;

	private boolean m_freqNoLimitSelect = true;
	private boolean m_freqOnceSelect = false;
	private boolean m_freqTwiceSelect = false;
	private boolean m_freeTimeIfMaxAmount = false;
	/**
	 * -1 means no time marker. It is sent to the device as 0 and read back as "once" for types 3
	 * and 4.
	 */
	private Integer m_timeMarker = -1;

	@Override
	public PreparedConfig getCopyImpl()
	{
		FreeTimePreparedConfig result = new FreeTimePreparedConfig();
		result.setPaymentFreeTimeInRom(isPaymentFreeTimeInRom());
		result.setPaymentNoFreeTimeSelect(isPaymentNoFreeTimeSelect());
		result.setPaymentAllPaymentsSelect(isPaymentAllPaymentsSelect());
		result.setPaymentPayOneSelect(isPaymentPayOneSelect());
		// The intValue calls unbox the user values, so a null user value throws
		// NullPointerException while copying.
		result.setUser1FreeTimeValue(getUser1FreeTimeValue().intValue());
		result.setUser2FreeTimeValue(getUser2FreeTimeValue().intValue());
		result.setUser3FreeTimeValue(getUser3FreeTimeValue().intValue());
		result.setUser4FreeTimeValue(getUser4FreeTimeValue().intValue());
		result.setUser5FreeTimeValue(getUser5FreeTimeValue().intValue());
		result.setFreqNoLimitSelect(isFreqNoLimitSelect());
		result.setFreqOnceSelect(isFreqOnceSelect());
		result.setFreqTwiceSelect(isFreqTwiceSelect());
		result.setFreeTimeIfMaxAmount(isFreeTimeIfMaxAmount());
		result.setFreeTimeId(getFreeTimeId());
		// Through getTimeMarker, an unset source marker is copied as 0, not -1. In the copy, 0 is
		// then indistinguishable from an explicit zero marker.
		result.setTimeMarker(getTimeMarker().intValue());

		return result;
	}

	@Override
	public String[] buildInsertQueries()
	{
		String[] strInsert = new String[1];

		try
		{
			// The values array must line up position by position with the column array. CONFIG_ID
			// comes first and ties the row to this prepared config. The in-ROM flag is stored as 1
			// or 0.
			strInsert[0] = m_qBuild.createInsert(
					"PKF_RCS_PREPCONF_FREETIME",
					new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.CONFIG_ID,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_ID,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_IN_ROM,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_TYPE,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.TIME_MARKER_SECONDS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER1_VALUE_SECONDS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER2_VALUE_SECONDS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER3_VALUE_SECONDS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER4_VALUE_SECONDS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER5_VALUE_SECONDS },
					new Object[] { getDbUniqueId(), getNextFreeTimeUniqueId(),
							isPaymentFreeTimeInRom() ? 1 : 0, getPaymentType(),
							m_timeMarker, getUser1FreeTimeValue(),
							getUser2FreeTimeValue(), getUser3FreeTimeValue(),
							getUser4FreeTimeValue(), getUser5FreeTimeValue() });
		}
		catch (Exception e)
		{
			// On failure the exception is only handed to the application context, and the returned
			// array still holds a null entry.
			ApplicationContext.handleException(e);
		}

		return strInsert;
	}

	@Override
	public String[] buildUpdateQueries()
	{
		String[] strUpdate = new String[1];

		try
		{

			// Rewrites every free-time column of the row matched by CONFIG_ID. FREETIME_ID is
			// replaced with the next number from the shared sequence rather than the id read from
			// the database.
			strUpdate[0] = m_qBuild.createUpdate(
					"PKF_RCS_PREPCONF_FREETIME",
					new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_ID,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_IN_ROM,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_TYPE,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.TIME_MARKER_SECONDS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER1_VALUE_SECONDS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER2_VALUE_SECONDS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER3_VALUE_SECONDS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER4_VALUE_SECONDS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER5_VALUE_SECONDS },
					new Object[] {
							getNextFreeTimeUniqueId(),
							isPaymentFreeTimeInRom() ? 1 : 0,
							getPaymentType(),
							m_timeMarker,
							getUser1FreeTimeValue(),
							getUser2FreeTimeValue(),
							getUser3FreeTimeValue(),
							getUser4FreeTimeValue(),
							getUser5FreeTimeValue() },
					new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.CONFIG_ID },
					new Object[] { getDbUniqueId() });
		}
		catch (Exception e)
		{
			ApplicationContext.handleException(e);
		}

		return strUpdate;
	}

	@Override
	public String[] buildDeleteQueries()
	{
		String[] strDelete = new String[1];

		// There is at most one free-time row per config, keyed by CONFIG_ID, so one delete
		// statement is enough.
		strDelete[0] = m_qBuild.createDelete(
				"PKF_RCS_PREPCONF_FREETIME",
				new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.CONFIG_ID },
				new Object[] { getDbUniqueId() });
		return strDelete;
	}

	/**
	 * Creates the shared sequence on first call, numbering from 1, then hands out the next id and
	 * locks it. The lock is released in afterInsert or afterUpdate.
	 */
	private int getNextFreeTimeUniqueId() throws Exception
	{
		if (m_uniqueFreeTimeId == null)
		{
			m_uniqueFreeTimeId = new IntervalSequenceNumber(
					"PKF_RCS_PREPCONF_FREETIME",
					RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_ID, getServer());
			m_uniqueFreeTimeId.setBeginList(1);
			m_uniqueFreeTimeId.init(getDbConnection());
		}

		return m_uniqueFreeTimeId.getNumberAndLock();
	}

	@Override
	protected void afterInsert()
	{
		// Releases the id locked by getNextFreeTimeUniqueId during buildInsertQueries. This
		// assumes the insert queries were built first, so the sequence is no longer null here.
		m_uniqueFreeTimeId.unlock();
	}

	@Override
	protected void afterUpdate()
	{
		// Releases the id locked by getNextFreeTimeUniqueId during buildUpdateQueries.
		afterInsert();
	}

	@Override
	public void createConfigFromDb() throws Exception
	{
		// The column order here is irrelevant to the decoding below, because each value is read by
		// its column descriptor, not by position. FREETIME_IN_ROM is not read back; the in-ROM
		// flag is rebuilt from the type instead (true only for type -1).
		Object[] fields = {
				RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_ID,
				RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_TYPE,
				RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER1_VALUE_SECONDS,
				RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER2_VALUE_SECONDS,
				RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER3_VALUE_SECONDS,
				RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER4_VALUE_SECONDS,
				RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER5_VALUE_SECONDS,
				RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.TIME_MARKER_SECONDS, };
		Object[] tables = { "PKF_RCS_PREPCONF_FREETIME" };

		Object[] testFields = { RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.CONFIG_ID };

		Object[] testValues = { getDbUniqueId() };
		String strEquals = m_qBuild.createEquals(fields, tables, testFields,
				testValues, false);

		m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>()
				{

					@Override
					public boolean process(int iIndex, ResultSet result,
										   Object obj) throws SQLException
					{
						// Boxed Integer values are taken as the column getters return them. The
						// user values and time marker use -1 for "not set", matching the field
						// defaults.
						m_freeTimeId = RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_ID
								.getAsInteger(result);
						int paymentType = RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.FREETIME_TYPE
								.getAsInt(result);
						m_user1FreeTimeValue = RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER1_VALUE_SECONDS
								.getAsInteger(result);
						m_user2FreeTimeValue = RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER2_VALUE_SECONDS
								.getAsInteger(result);
						m_user3FreeTimeValue = RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER3_VALUE_SECONDS
								.getAsInteger(result);
						m_user4FreeTimeValue = RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER4_VALUE_SECONDS
								.getAsInteger(result);
						m_user5FreeTimeValue = RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.USER5_VALUE_SECONDS
								.getAsInteger(result);
						m_timeMarker = RemoteConfigRepository.PKF_RCS_PREPCONF_FREETIME.TIME_MARKER_SECONDS
								.getAsInteger(result);

						// reset checkboxes selections
						m_paymentFreeTimeInRom = false;
						m_paymentNoFreeTimeSelect = false;
						m_paymentAllPaymentsSelect = false;
						m_paymentPayOneSelect = false;

						m_freqNoLimitSelect = false;
						m_freqOnceSelect = false;
						m_freqTwiceSelect = false;
						m_freeTimeIfMaxAmount = false;

						// assign correct checkbox status
						if (paymentType == -1)
						{
							m_paymentFreeTimeInRom = true;
							m_freqNoLimitSelect = true;
						}
						else if (paymentType == 0)
						{
							m_paymentNoFreeTimeSelect = true;
							m_freqNoLimitSelect = true;
						}
						else if (paymentType == 1)
						{
							m_paymentAllPaymentsSelect = true;
							m_freqNoLimitSelect = true;
						}
						else if (paymentType == 2)
						{
							m_paymentPayOneSelect = true;
							m_freqNoLimitSelect = true;
						}
						else if (paymentType == 3 || paymentType == 4)
						{
							m_paymentPayOneSelect = true;
							if (m_timeMarker == -1)
								m_freqOnceSelect = true;
							else
								m_freqTwiceSelect = true;
							if (paymentType == 4)
								m_freeTimeIfMaxAmount = true;
						}

						// The value returned here is what the iterator receives after the first
						// row.
						return false;
					}
				});
	}

	@Override
	public void insertIntoConfigObject(ConfigObject configObject,
									   IConfigsProvider configsProvider)
	{
		// The array length is passed separately as the count of valid user values, so it always
		// equals userValueDurations.length.
		int[] userValueDurations = getUserValueDurations();

		// The device object uses the inverse convention for the in-ROM flag (true becomes 0). A
		// time marker of -1 becomes 0, and the type -1 ("nothing selected") is sent as 0.
		FreeTimeObject freeTimeObj = new FreeTimeObject(
				m_paymentFreeTimeInRom ? 0 : 1,
				m_freeTimeId,
				userValueDurations.length,
				(m_timeMarker == -1 ? 0 : m_timeMarker),
				getPaymentType() > 0 ? getPaymentType() : 0,
				userValueDurations,
				configObject.getDeviceId());

		configObject.setFreeTariffObj(freeTimeObj);
	}

	/**
	 * <p>
	 * getUserValueDurations.
	 * </p>
	 *
	 * add valid user free times to create int array of values
	 *
	 * @return an array of int objects.
	 */
	private int[] getUserValueDurations()
	{
		List<Integer> freeTimeList = new ArrayList<Integer>();

		if (m_user1FreeTimeValue != -1)
			freeTimeList.add(m_user1FreeTimeValue);
		if (m_user2FreeTimeValue != -1)
			freeTimeList.add(m_user2FreeTimeValue);
		if (m_user3FreeTimeValue != -1)
			freeTimeList.add(m_user3FreeTimeValue);
		if (m_user4FreeTimeValue != -1)
			freeTimeList.add(m_user4FreeTimeValue);
		if (m_user5FreeTimeValue != -1)
			freeTimeList.add(m_user5FreeTimeValue);

		int [] array = new int[freeTimeList.size()];
		for (int i = 0; i < freeTimeList.size(); i++)
		{
			array[i] = freeTimeList.get(i);
		}

		return array;
	}

	@Override
	protected void CheckValidityForSoap() throws Exception
	{

	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer("Free Time:\n");
		sb.append("m_freeTimeId\t\t\t\t\t: " + m_freeTimeId + "\n");
		sb.append("m_paymentFreeTimeInRom\t\t: " + m_paymentFreeTimeInRom+ "\n");
		sb.append("m_paymentNoFreeTimeSelect\t: " + m_paymentNoFreeTimeSelect+ "\n");
		sb.append("m_paymentAllPaymentsSelect\t: " + m_paymentAllPaymentsSelect+ "\n");
		sb.append("m_paymentPayOneSelect\t\t: " + m_paymentPayOneSelect+ "\n");
		sb.append("m_user1FreeTimeValue\t\t\t: " + m_user1FreeTimeValue+ "\n");
		sb.append("m_user2FreeTimeValue\t\t\t: " + m_user2FreeTimeValue+ "\n");
		sb.append("m_user3FreeTimeValue\t\t\t: " + m_user3FreeTimeValue+ "\n");
		sb.append("m_user4FreeTimeValue\t\t\t: " + m_user4FreeTimeValue+ "\n");
		sb.append("m_user5FreeTimeValue\t\t\t: " + m_user5FreeTimeValue+ "\n");
		sb.append("m_freqNoLimitSelect\t\t\t: " + m_freqNoLimitSelect+ "\n");
		sb.append("m_freqOnceSelect\t\t\t\t: " + m_freqOnceSelect+ "\n");
		sb.append("m_freqTwiceSelect\t\t\t: " + m_freqTwiceSelect+ "\n");
		sb.append("m_freeTimeIfMaxAmount\t\t: " + m_freeTimeIfMaxAmount+ "\n");
		sb.append("m_timeMarker\t\t\t\t\t: " + m_timeMarker+ "\n");
		return sb.toString();
	}

	/**
	 * getPaymentType.
	 *
	 * calculates and returns type of free time based on user selections
	 *
	 * @return int
	 */
	private int getPaymentType()
	{
		int paymentType = -1;

		if (isPaymentNoFreeTimeSelect())
			paymentType = 0;
		else if (isPaymentAllPaymentsSelect())
			paymentType = 1;
		else if (isPaymentPayOneSelect())
			if (isFreqNoLimitSelect())
				paymentType = 2;
			else
				paymentType = isFreeTimeIfMaxAmount() ? 4 : 3;

		return paymentType;
	}

	/**
	 * <p>
	 * Getter for the field <code>freeTimeIfMaxAmount</code>.
	 * </p>
	 *
	 * @return a {boolean} object.
	 */
	public boolean isFreeTimeIfMaxAmount()
	{
		return m_freeTimeIfMaxAmount;
	}

	/**
	 * <p>
	 * Getter for the field <code>freqNoLimitSelect</code>.
	 * </p>
	 *
	 * @return a {boolean} object.
	 */
	public boolean isFreqNoLimitSelect()
	{
		return m_freqNoLimitSelect;
	}

	/**
	 * <p>
	 * Getter for the field <code>freqOnceSelect</code>.
	 * </p>
	 *
	 * @return a {boolean} object.
	 */
	public boolean isFreqOnceSelect()
	{
		return m_freqOnceSelect;
	}

	/**
	 * <p>
	 * Getter for the field <code>freqTwiceSelect</code>.
	 * </p>
	 *
	 * @return a {boolean} object.
	 */
	public boolean isFreqTwiceSelect()
	{
		return m_freqTwiceSelect;
	}

	/**
	 * <p>
	 * Getter for the field <code>timeMarker</code>.
	 * </p>
	 *
	 * @return a {@link Integer} object.
	 */
	public Integer getTimeMarker()
	{
		// Reports an unset marker (-1) as 0. Callers using this getter, such as getCopyImpl,
		// therefore see 0 rather than -1. The insert and update queries read m_timeMarker directly
		// and keep -1.
		return m_timeMarker == -1 ? 0 : m_timeMarker;
	}

	/**
	 * <p>
	 * Getter for the field <code>user1FreeTimeValue</code>.
	 * </p>
	 *
	 * @return a {@link Integer} object.
	 */
	public Integer getUser1FreeTimeValue()
	{
		return m_user1FreeTimeValue;
	}

	/**
	 * <p>
	 * Getter for the field <code>user2FreeTimeValue</code>.
	 * </p>
	 *
	 * @return a {@link Integer} object.
	 */
	public Integer getUser2FreeTimeValue()
	{
		return m_user2FreeTimeValue;
	}

	/**
	 * <p>
	 * Getter for the field <code>user3FreeTimeValue</code>.
	 * </p>
	 *
	 * @return a {@link Integer} object.
	 */
	public Integer getUser3FreeTimeValue()
	{
		return m_user3FreeTimeValue;
	}

	/**
	 * <p>
	 * Getter for the field <code>user4FreeTimeValue</code>.
	 * </p>
	 *
	 * @return a {@link Integer} object.
	 */
	public Integer getUser4FreeTimeValue()
	{
		return m_user4FreeTimeValue;
	}

	/**
	 * <p>
	 * Getter for the field <code>user5FreeTimeValue</code>.
	 * </p>
	 *
	 * @return a {@link Integer} object.
	 */
	public Integer getUser5FreeTimeValue()
	{
		return m_user5FreeTimeValue;
	}

	/**
	 * <p>
	 * Setter for the field <code>freeTimeIfMaxAmount</code>.
	 * </p>
	 *
	 * @param freeTimeIfMaxAmount
	 *            a boolean.
	 */
	public void setFreeTimeIfMaxAmount(boolean freeTimeIfMaxAmount)
	{
		this.m_freeTimeIfMaxAmount = freeTimeIfMaxAmount;
	}

	/**
	 * <p>
	 * Setter for the field <code>freqNoLimitSelect</code>.
	 * </p>
	 *
	 * @param freqNoLimitSelect
	 *            a boolean.
	 */
	public void setFreqNoLimitSelect(boolean freqNoLimitSelect)
	{
		this.m_freqNoLimitSelect = freqNoLimitSelect;
	}

	/**
	 * <p>
	 * Setter for the field <code>freqOnceSelect</code>.
	 * </p>
	 *
	 * @param freqOnceSelect
	 *            a boolean.
	 */
	public void setFreqOnceSelect(boolean freqOnceSelect)
	{
		this.m_freqOnceSelect = freqOnceSelect;
	}

	/**
	 * <p>
	 * Setter for the field <code>freqTwiceSelect</code>.
	 * </p>
	 *
	 * @param freqTwiceSelect
	 *            a boolean.
	 */
	public void setFreqTwiceSelect(boolean freqTwiceSelect)
	{
		this.m_freqTwiceSelect = freqTwiceSelect;
	}

	/**
	 * <p>
	 * Setter for the field <code>timeMarker</code>.
	 * </p>
	 *
	 * @param timeMarker
	 *            a {@link Integer} object.
	 */
	public void setTimeMarker(Integer timeMarker)
	{
		this.m_timeMarker = timeMarker;
	}

	/**
	 * <p>
	 * Setter for the field <code>user1FreeTimeValue</code>.
	 * </p>
	 *
	 * @param user1FreeTimeValue
	 *            a {@link Integer} object.
	 */
	public void setUser1FreeTimeValue(Integer user1FreeTimeValue)
	{
		this.m_user1FreeTimeValue = user1FreeTimeValue;
	}

	/**
	 * <p>
	 * Setter for the field <code>user2FreeTimeValue</code>.
	 * </p>
	 *
	 * @param user2FreeTimeValue
	 *            a {@link Integer} object.
	 */
	public void setUser2FreeTimeValue(Integer user2FreeTimeValue)
	{
		this.m_user2FreeTimeValue = user2FreeTimeValue;
	}

	/**
	 * <p>
	 * Setter for the field <code>user3FreeTimeValue</code>.
	 * </p>
	 *
	 * @param user3FreeTimeValue
	 *            a {@link Integer} object.
	 */
	public void setUser3FreeTimeValue(Integer user3FreeTimeValue)
	{
		this.m_user3FreeTimeValue = user3FreeTimeValue;
	}

	/**
	 * <p>
	 * Setter for the field <code>user4FreeTimeValue</code>.
	 * </p>
	 *
	 * @param user4FreeTimeValue
	 *            a {@link Integer} object.
	 */
	public void setUser4FreeTimeValue(Integer user4FreeTimeValue)
	{
		this.m_user4FreeTimeValue = user4FreeTimeValue;
	}

	/**
	 * <p>
	 * Setter for the field <code>user5FreeTimeValue</code>.
	 * </p>
	 *
	 * @param user5FreeTimeValue
	 *            a {@link Integer} object.
	 */
	public void setUser5FreeTimeValue(Integer user5FreeTimeValue)
	{
		this.m_user5FreeTimeValue = user5FreeTimeValue;
	}

	/**
	 * <p>
	 * Getter for the field <code>freeTimeId</code>.
	 * </p>
	 *
	 * @return a {@link Integer} object.
	 */
	public Integer getFreeTimeId()
	{
		return m_freeTimeId;
	}

	/**
	 * <p>
	 * Setter for the field <code>freeTimeId</code>.
	 * </p>
	 *
	 * @param freeTimeId
	 *            a {@link Integer} object.
	 */
	public void setFreeTimeId(Integer freeTimeId)
	{
		this.m_freeTimeId = freeTimeId;
	}

	/**
	 * <p>
	 * Getter for the field <code>paymentAllPaymentsSelect</code>.
	 * </p>
	 *
	 * @return a {boolean} object.
	 */
	public boolean isPaymentAllPaymentsSelect()
	{
		return m_paymentAllPaymentsSelect;
	}

	/**
	 * <p>
	 * Getter for the field <code>paymentFreeTimeInRom</code>.
	 * </p>
	 *
	 * @return a {boolean} object.
	 */
	public boolean isPaymentFreeTimeInRom()
	{
		return m_paymentFreeTimeInRom;
	}

	/**
	 * <p>
	 * Getter for the field <code>paymentNoFreeTimeSelect</code>.
	 * </p>
	 *
	 * @return a {boolean} object.
	 */
	public boolean isPaymentNoFreeTimeSelect()
	{
		return m_paymentNoFreeTimeSelect;
	}

	/**
	 * <p>
	 * Getter for the field <code>paymentPayOneSelect</code>.
	 * </p>
	 *
	 * @return a {boolean} object.
	 */
	public boolean isPaymentPayOneSelect()
	{
		return m_paymentPayOneSelect;
	}

	/**
	 * <p>
	 * Setter for the field <code>paymentAllPaymentsSelect</code>.
	 * </p>
	 *
	 * @param paymentAllPaymentsSelect
	 *            a boolean.
	 */
	public void setPaymentAllPaymentsSelect(boolean paymentAllPaymentsSelect)
	{
		this.m_paymentAllPaymentsSelect = paymentAllPaymentsSelect;
	}

	/**
	 * <p>
	 * Setter for the field <code>paymentFreeTimeInRom</code>.
	 * </p>
	 *
	 * @param paymentFreeTimeInRom
	 *            a boolean.
	 */
	public void setPaymentFreeTimeInRom(boolean paymentFreeTimeInRom)
	{
		this.m_paymentFreeTimeInRom = paymentFreeTimeInRom;
	}

	/**
	 * <p>
	 * Setter for the field <code>paymentNoFreeTimeSelect</code>.
	 * </p>
	 *
	 * @param paymentNoFreeTimeSelect
	 *            a boolean.
	 */
	public void setPaymentNoFreeTimeSelect(boolean paymentNoFreeTimeSelect)
	{
		this.m_paymentNoFreeTimeSelect = paymentNoFreeTimeSelect;
	}

	/**
	 * <p>
	 * Setter for the field <code>paymentPayOneSelect</code>.
	 * </p>
	 *
	 * @param paymentPayOneSelect
	 *            a boolean.
	 */
	public void setPaymentPayOneSelect(boolean paymentPayOneSelect)
	{
		this.m_paymentPayOneSelect = paymentPayOneSelect;
	}

}
