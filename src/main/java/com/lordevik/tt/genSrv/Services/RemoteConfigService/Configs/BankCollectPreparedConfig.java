/*
 * Holds one bank-collect configuration. It has three optional triggers (amount, filling rate,
 * frequency), each with a select flag, plus six on/off options for which transaction data to
 * handle, when to transfer it and whether to purge. The same state is written to and read from one
 * row of PKF_RCS_PREPCONF_BANK_LMN keyed by getDbUniqueId(), and it is packed into misc slots of a
 * ConfigObject. In the table an unselected trigger is stored as -1 and each flag as 1 or 0.
 * createConfigFromDb reverses that mapping, so the insert, update and load code must agree on
 * columns and encodings.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class BankCollectPreparedConfig extends PreparedConfig
{
	private static final long serialVersionUID = 8551100417429881768L;
	/**
	 * Each select flag decides whether its trigger value is used. When the flag is false, the
	 * value is kept in memory but written as -1 to the table and as 0 to the ConfigObject.
	 */
	private boolean m_triggerAmountSelect = false;
	private boolean m_triggerFillingRateSelect = true;
	private boolean m_triggerFrequencySelect = true;
	/**
	 * The defaults 0, 50 and 1 are the same values createConfigFromDb restores when a column holds
	 * the -1 sentinel. A new object and one read back with an unselected trigger therefore hold
	 * equal values.
	 */
	private Integer m_triggerAmount = 0;
	private Integer m_triggerFillingRate = 50;
	private Integer m_triggerFrequency = 1;
	private boolean m_dataCurrent = true;
	private boolean m_dataPrevious = false;
	private boolean m_transferImmediate = false;
	private boolean m_transferLifeAlarm = true;
	private boolean m_transferAfterCoinCollect = false;
	private boolean m_purgeCurrentTransactions = true;

	/**
	 * Builds a field-by-field copy through the setters. The trigger values are unboxed with
	 * intValue(), so they must be non-null when this runs.
	 */
	@Override
	public PreparedConfig getCopyImpl( )
	{
		BankCollectPreparedConfig result = new BankCollectPreparedConfig();
		result.setTriggerAmountSelect (isTriggerAmountSelect ()); 
		result.setTriggerFillingRateSelect (isTriggerFillingRateSelect ()); 
		result.setTriggerFrequencySelect (isTriggerFrequencySelect ()); 
		result.setTriggerAmount (getTriggerAmount ().intValue ());
		result.setTriggerFillingRate (getTriggerFillingRate ().intValue ());
		result.setTriggerFrequency (getTriggerFrequency ().intValue ());
		result.setDataCurrent (isDataCurrent ());
		result.setDataPrevious (isDataPrevious ());
		result.setTransferImmediate (isTransferImmediate ());
		result.setTransferLifeAlarm (isTransferLifeAlarm ());
		result.setTransferAfterCoinCollect (isTransferAfterCoinCollect ());
		result.setPurgeCurrentTransactions (isPurgeCurrentTransactions ());
		return result;
	}
	
	/**
	 * Returns a single INSERT for this config's row. Columns and values are matched by position,
	 * so a new column needs its value at the same index here, in buildUpdateQueries and in
	 * createConfigFromDb. Example: select false with amount 30 stores -1, select true stores 30,
	 * and a true flag stores 1.
	 */
	@Override
	public String[] buildInsertQueries()
	{
		String[] strInsert = new String[1];
		strInsert[0] = m_qBuild.createInsert(
								"PKF_RCS_PREPCONF_BANK_LMN",
								new Object[] 
								{
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.CONFIG_ID,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_AMOUNT,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_FILLING_RATE,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_FREQUENCY,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.MOD_TRANSACTION_CURRENT,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.MOD_TRANSACTION_PREVIOUS,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_IMMEDIATE,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_LIFE_ALARM,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_AFTER_COIN_COLLECT,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.PURGE_CURRENT_TRANSACTIONS
								},
								new Object[] 
								{
									getDbUniqueId(),
									m_triggerAmountSelect ? m_triggerAmount : Integer.valueOf(-1),
									m_triggerFillingRateSelect ? m_triggerFillingRate : Integer.valueOf(-1),
									m_triggerFrequencySelect ? m_triggerFrequency : Integer.valueOf(-1),
									m_dataCurrent ? 1 : 0,
									m_dataPrevious ? 1 : 0,
									m_transferImmediate ? 1 : 0,
									m_transferLifeAlarm ? 1 : 0,
									m_transferAfterCoinCollect ? 1 : 0,
									m_purgeCurrentTransactions ? 1 : 0
								}
		);
		return strInsert;
	}

	/**
	 * Returns a single DELETE matching the row whose CONFIG_ID equals getDbUniqueId().
	 */
	@Override
	public String[] buildDeleteQueries()
	{
		String[] strDelete = new String[1];
		strDelete[0] = m_qBuild.createDelete(
								"PKF_RCS_PREPCONF_BANK_LMN",
								new Object[] 
								{
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.CONFIG_ID
								},
								new Object[] 
								{
									getDbUniqueId()
								}
							);
		return strDelete;
	}

	/**
	 * Returns a single UPDATE that writes the same nine encoded values as buildInsertQueries.
	 * CONFIG_ID moves from the value list into the match clause.
	 */
	@Override
	public String[] buildUpdateQueries()
	{
		String[] strUpdate = new String[1];
		strUpdate[0] = m_qBuild.createUpdate(
								"PKF_RCS_PREPCONF_BANK_LMN",
								new Object[] 
								{
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_AMOUNT,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_FILLING_RATE,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_FREQUENCY,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.MOD_TRANSACTION_CURRENT,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.MOD_TRANSACTION_PREVIOUS,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_IMMEDIATE,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_LIFE_ALARM,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_AFTER_COIN_COLLECT,
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.PURGE_CURRENT_TRANSACTIONS
								},
								new Object[] 
								{
									m_triggerAmountSelect ? m_triggerAmount : Integer.valueOf(-1),
									m_triggerFillingRateSelect ? m_triggerFillingRate : Integer.valueOf(-1),
									m_triggerFrequencySelect ? m_triggerFrequency : Integer.valueOf(-1),
									m_dataCurrent ? 1 : 0,
									m_dataPrevious ? 1 : 0,
									m_transferImmediate ? 1 : 0,
									m_transferLifeAlarm ? 1 : 0,
									m_transferAfterCoinCollect ? 1 : 0,
									m_purgeCurrentTransactions ? 1 : 0
								},
								new Object[] 
								{
									RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.CONFIG_ID
								},
								new Object[] 
								{
									getDbUniqueId()
								}
		);
	
		return strUpdate;
	}

	
	/**
	 * Loads the fields from the row whose CONFIG_ID equals getDbUniqueId(), undoing the encoding
	 * used by the insert and update builders.
	 */
	@Override
	public void createConfigFromDb( ) throws Exception
	{
		Object fields[] =
		{
			RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_AMOUNT,
			RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_FILLING_RATE,
			RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_FREQUENCY,
			RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.MOD_TRANSACTION_CURRENT,
			RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.MOD_TRANSACTION_PREVIOUS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_IMMEDIATE,
			RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_LIFE_ALARM,
			RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_AFTER_COIN_COLLECT,
			RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.PURGE_CURRENT_TRANSACTIONS
		};

		Object tables[] = 
		{
			"PKF_RCS_PREPCONF_BANK_LMN"
		};
		Object testFields[] =
		{
			RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.CONFIG_ID
		};
		Object testValues[] =
		{
			getDbUniqueId()
		};
		String strEquals = m_qBuild.createEquals( fields, tables, testFields, testValues, false);	
		m_dbConnection.executeQuery( strEquals, null, new ResultIterator<Object>( )
			{
				@Override
				public boolean process(	int iIndex, ResultSet result, Object obj ) throws SQLException
				{
					Integer r = RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_AMOUNT.getAsInteger( result);
					// A stored -1 marks an unselected trigger: the select flag becomes false and
					// the value returns to its field default. Example: stored -1 gives amount 0
					// with select false, while stored 30 gives amount 30 with select true. Because
					// -1 is the sentinel, a selected trigger set to -1 reads back as unselected.
					m_triggerAmount = r.intValue() == -1 ? Integer.valueOf(0) : r;
					m_triggerAmountSelect = r.intValue() != -1;
					r = RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_FILLING_RATE.getAsInteger( result);
					m_triggerFillingRate = r.intValue() == -1 ? Integer.valueOf(50) : r;
					m_triggerFillingRateSelect = r.intValue() != -1;
					r = RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRIGGER_FREQUENCY.getAsInteger( result);
					m_triggerFrequency = r.intValue() == -1 ? Integer.valueOf(1) : r;
					m_triggerFrequencySelect = r.intValue() != -1;
					// Only a stored 1 reads as true; 0 or any other number reads as false.
					m_dataCurrent = RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.MOD_TRANSACTION_CURRENT.getAsInt( result) == 1;
					m_dataPrevious = RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.MOD_TRANSACTION_PREVIOUS.getAsInt( result) == 1;
					m_transferImmediate = RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_IMMEDIATE.getAsInt( result) == 1;
					m_transferLifeAlarm = RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_LIFE_ALARM.getAsInt( result) == 1;
					m_transferAfterCoinCollect = RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.TRANSFER_AFTER_COIN_COLLECT.getAsInt( result) == 1;
					m_purgeCurrentTransactions = RemoteConfigRepository.PKF_RCS_PREPCONF_BANK_LMN.PURGE_CURRENT_TRANSACTIONS.getAsInt( result) == 1;
					return false;
				}
			});


	}

	/**
	 * Writes the device-facing form into misc slots 4 to 7 of the ConfigObject: the three trigger
	 * values go in 4, 5 and 6, and the flag byte goes in 7. Here an unselected trigger becomes 0
	 * rather than the -1 used in the table.
	 */
	@Override
	public void insertIntoConfigObject(
			ConfigObject configObject,IConfigsProvider configsProvider)
	{            
		// The amount goes in as a Long, while filling rate and frequency go in as Integer.
		// Example: select true with amount 30 puts 30L in slot 4, and select false puts 0L.
		Long value1 = m_triggerAmountSelect ? Long.valueOf(m_triggerAmount.longValue()) : Long.valueOf(0L);
        configObject.getOrCreateMiscConfigObject().setValue(4, value1); // MISC Value Index 4
		
        Integer value2 = m_triggerFillingRateSelect ? m_triggerFillingRate : Integer.valueOf(0);
        configObject.getOrCreateMiscConfigObject().setValue(5, value2); // MISC Value Index 5

        Integer value3 = m_triggerFrequencySelect ? m_triggerFrequency : Integer.valueOf(0);
        configObject.getOrCreateMiscConfigObject().setValue(6, value3); // MISC Value Index 6
        configObject.getOrCreateMiscConfigObject().setValue(7, generateFrame());
        
	}

	/**
	 * Packs the six flags into one byte by passing each flag with a fixed position: 0 current
	 * data, 1 previous data, 2 purge, 5 life alarm, 6 immediate transfer, 7 transfer after coin
	 * collect. Positions 3 and 4 are always passed false. This order differs from the field and
	 * column order, so reordering the calls changes the frame.
	 */
	protected byte[] generateFrame()
	{
		byte []b = new byte[1];
		b[0] = 0;
		b[0] |= getByteFromBit( m_dataCurrent, 0);
		b[0] |= getByteFromBit( m_dataPrevious, 1);
		b[0] |= getByteFromBit( m_purgeCurrentTransactions, 2);
		b[0] |= getByteFromBit( false, 3);
		b[0] |= getByteFromBit( false, 4);
		b[0] |= getByteFromBit( m_transferLifeAlarm, 5);
		b[0] |= getByteFromBit( m_transferImmediate, 6);
		b[0] |= getByteFromBit( m_transferAfterCoinCollect, 7);
		return b;
	}

	/**
	 * Lists every field, one per line, padded with tabs for a readable dump.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer("LMN Bank config:\n");
		sb.append("m_triggerAmountSelect\t\t: " + m_triggerAmountSelect + "\n");
		sb.append("m_triggerAmount\t\t\t\t: " + m_triggerAmount + "\n");
		sb.append("m_triggerFillingRateSelect\t: " + m_triggerFillingRateSelect + "\n");
		sb.append("m_triggerFillingRate \t\t: " + m_triggerFillingRate + "\n");
		sb.append("m_triggerFrequencySelect\t\t: " + m_triggerFrequencySelect + "\n");
		sb.append("m_triggerFrequency\t\t\t: " + m_triggerFrequency + "\n");
		sb.append("m_dataCurrent\t\t\t\t: " + m_dataCurrent + "\n");
		sb.append("m_dataPrevious\t\t\t\t: " + m_dataPrevious + "\n");
		sb.append("m_purgeCurrentTransactions\t: " + m_purgeCurrentTransactions + "\n");
		sb.append("m_transferLifeAlarm\t\t\t: " + m_transferLifeAlarm + "\n");
		sb.append("m_transferImmediate\t\t\t: " + m_transferImmediate + "\n");
		sb.append("m_transferAfterCoinCollect\t: " + m_transferAfterCoinCollect + "\n");
		return sb.toString();
	}
	
	public boolean isDataCurrent( ) { return m_dataCurrent;}
	public boolean isDataPrevious( ) { return m_dataPrevious;}
	public boolean isPurgeCurrentTransactions( ) { return m_purgeCurrentTransactions;}
	public boolean isTransferAfterCoinCollect( ) { return m_transferAfterCoinCollect;}
	public boolean isTransferImmediate( ) { return m_transferImmediate;}
	public boolean isTransferLifeAlarm( ) { return m_transferLifeAlarm;}
	
	public void setDataCurrent( boolean dataCurrent) { m_dataCurrent = dataCurrent;}
	public void setDataPrevious( boolean dataPrevious) { m_dataPrevious = dataPrevious;}
	public void setPurgeCurrentTransactions( boolean purgeCurrentTransactions) { m_purgeCurrentTransactions = purgeCurrentTransactions;}
	public void setTransferAfterCoinCollect( boolean transferAfterCoinCollect) { m_transferAfterCoinCollect = transferAfterCoinCollect;}
	public void setTransferImmediate( boolean transferImmediate) { m_transferImmediate = transferImmediate;}
	public void setTransferLifeAlarm( boolean transferLifeAlarm) { m_transferLifeAlarm = transferLifeAlarm;}

	/**
	 * Trigger values are boxed Integers, and these accessors make no range or null checks.
	 */
	public Integer getTriggerAmount( ) { return m_triggerAmount; }
	public Integer getTriggerFillingRate( ) { return m_triggerFillingRate; }
	public Integer getTriggerFrequency( ) { return m_triggerFrequency; }

	public void setTriggerAmount( Integer triggerAmount ) { m_triggerAmount = triggerAmount; }
	public void setTriggerFillingRate( Integer triggerFillingRate ) { m_triggerFillingRate = triggerFillingRate; }
	public void setTriggerFrequency( Integer triggerFrequency ) { m_triggerFrequency = triggerFrequency; }

	/**
	 * Changing a select flag does not change the stored trigger value, only whether that value is
	 * written out or replaced by -1 or 0.
	 */
	public boolean isTriggerAmountSelect( ) { return m_triggerAmountSelect; }
	public boolean isTriggerFillingRateSelect( ) { return m_triggerFillingRateSelect; }
	public boolean isTriggerFrequencySelect( ) { return m_triggerFrequencySelect; }

	public void setTriggerAmountSelect( boolean triggerAmountSelect ) { m_triggerAmountSelect = triggerAmountSelect; }
	public void setTriggerFillingRateSelect( boolean triggerFillingRateSelect ) { m_triggerFillingRateSelect = triggerFillingRateSelect; }
	public void setTriggerFrequencySelect( boolean triggerFrequencySelect ) { m_triggerFrequencySelect = triggerFrequencySelect; }

	/**
	 * The body is empty, so this config passes validation with any field values.
	 */
	@Override
	protected void CheckValidityForSoap( ) throws Exception
	{
		
	}

}
