/*
 * Keeps ten per-user amounts and one amende amount, stored in cents according to the column names,
 * and persists them as one row of PKF_RCS_PREPCONF_DEBIT2_10USER keyed by getDbUniqueId(). Each
 * query builder asks m_qBuild for a single statement and returns it in a one-element array,
 * pairing column constants from RemoteConfigRepository with getter values in the same order.
 * createConfigFromDb selects the row and writes the fields from it. getCopyImpl rebuilds an
 * instance through the setters, and insertIntoConfigObject packs the amounts into bytes for the
 * misc config object. -1 is the default for every user amount: it passes the validity check, is
 * written to the database unchanged, and becomes 0 in the packed bytes.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Debit2_10userAmountsPreparedConfig extends PreparedConfig
{
	private static final long serialVersionUID = 1L;
	public static final int PARAM_TYPE_ID = 661;
	/**
	 * Defaults to 0 rather than -1, because CheckValidityForSoap rejects a negative amende and so
	 * would reject -1.
	 */
	private Integer m_debit2Amende = 0;
	/**
	 * Every user amount starts at -1, which CheckValidityForSoap accepts alongside values of 0 or
	 * more, and which getUserDebit2AmountsAmende encodes as 0.
	 */
	private Integer m_user1Debit2Amount = -1;
	private Integer m_user2Debit2Amount = -1;
	private Integer m_user3Debit2Amount = -1;
	private Integer m_user4Debit2Amount = -1;
	private Integer m_user5Debit2Amount = -1;
	private Integer m_user6Debit2Amount = -1;
	private Integer m_user7Debit2Amount = -1;
	private Integer m_user8Debit2Amount = -1;
	private Integer m_user9Debit2Amount = -1;
	private Integer m_user10Debit2Amount = -1;
	
	@Override
	public String[] buildInsertQueries()
	{
		// If createInsert throws, the exception goes to handleException and the array is still
		// returned, with its only element left null.
		String[] strInsert = new String[1];
		try
		{
			// The column array and the value array are matched by position, so CONFIG_ID pairs
			// with getDbUniqueId() and AMENDE_VALUE_CENTS with getDebit2Amende(); adding a column
			// means adding its value at the same index.
			strInsert[0] = m_qBuild.createInsert(
				"PKF_RCS_PREPCONF_DEBIT2_10USER",
				new Object[]{
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.CONFIG_ID,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER1_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER2_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER3_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER4_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER5_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER6_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER7_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER8_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER9_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER10_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.AMENDE_VALUE_CENTS},
				new Object[]{
					getDbUniqueId(),
					getUser1Debit2Amount(), 
					getUser2Debit2Amount(), 
					getUser3Debit2Amount(),
					getUser4Debit2Amount(), 
					getUser5Debit2Amount(), 
					getUser6Debit2Amount(),
					getUser7Debit2Amount(), 
					getUser8Debit2Amount(), 
					getUser9Debit2Amount(),
					getUser10Debit2Amount(), 
					getDebit2Amende()});
		}
		catch(Exception e)
		{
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
			// Sets the eleven amount columns from the first two arrays, and matches the row to
			// change through the last two arrays, CONFIG_ID equal to getDbUniqueId().
			strUpdate[0] = m_qBuild.createUpdate("PKF_RCS_PREPCONF_DEBIT2_10USER", 
				new Object[]{
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER1_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER2_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER3_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER4_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER5_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER6_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER7_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER8_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER9_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER10_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.AMENDE_VALUE_CENTS},
				new Object[]{
					getUser1Debit2Amount(), 
					getUser2Debit2Amount(), 
					getUser3Debit2Amount(),
					getUser4Debit2Amount(), 
					getUser5Debit2Amount(), 
					getUser6Debit2Amount(),
					getUser7Debit2Amount(), 
					getUser8Debit2Amount(), 
					getUser9Debit2Amount(),
					getUser10Debit2Amount(), 
					getDebit2Amende()},
				new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.CONFIG_ID},
				new Object[]{getDbUniqueId()});
		}
		catch(Exception e)
		{
			ApplicationContext.handleException(e);
		}
		return strUpdate;
	}

	@Override
	public String[] buildDeleteQueries() 
	{
		// Unlike insert and update, this builder has no try block, so an exception from
		// createDelete reaches the caller.
		String[] strDelete = new String[1];
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_DEBIT2_10USER", 
			new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.CONFIG_ID},
			new Object[]{getDbUniqueId()});
		return strDelete;
	}

	@Override
	public void createConfigFromDb() throws Exception 
	{
		Object[] fields = {
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER1_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER2_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER3_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER4_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER5_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER6_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER7_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER8_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER9_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER10_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.AMENDE_VALUE_CENTS};
		Object[] tables = {"PKF_RCS_PREPCONF_DEBIT2_10USER"};
		Object[] testFields = {RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.CONFIG_ID};
		Object[] testValues = {getDbUniqueId()};
		
		// Builds the select of the eleven amount columns from the single table, restricted to the
		// row whose CONFIG_ID equals this config's unique id.
		String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
	
		// The fields change only when this callback runs for a row; if it never runs, they keep
		// the values they had before the call.
		m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>(){
			
			@Override
			public boolean process(int iIndex, ResultSet result, Object obj)
					throws SQLException
			{
				// Each field takes the column's value as read by getAsInteger, including a stored
				// -1.
				m_user1Debit2Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER1_VALUE_CENTS.getAsInteger(result);
				
				m_user2Debit2Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER2_VALUE_CENTS.getAsInteger(result);
				m_user3Debit2Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER3_VALUE_CENTS.getAsInteger(result);
				m_user4Debit2Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER4_VALUE_CENTS.getAsInteger(result);
				m_user5Debit2Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER5_VALUE_CENTS.getAsInteger(result);
				m_user6Debit2Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER6_VALUE_CENTS.getAsInteger(result);
				m_user7Debit2Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER7_VALUE_CENTS.getAsInteger(result);
				m_user8Debit2Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER8_VALUE_CENTS.getAsInteger(result);
				m_user9Debit2Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER9_VALUE_CENTS.getAsInteger(result);
				m_user10Debit2Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.USER10_VALUE_CENTS.getAsInteger(result);
				m_debit2Amende = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2_10USER.AMENDE_VALUE_CENTS.getAsInteger(result);
				return false;
			}
		});

	}

	@Override
	public PreparedConfig getCopyImpl() 
	{
		// Only the eleven amounts are set on the new instance here. intValue() unboxes each one,
		// so a null amount throws NullPointerException.
		Debit2_10userAmountsPreparedConfig result = new Debit2_10userAmountsPreparedConfig();
		result.setUser1Debit2Amount(getUser1Debit2Amount().intValue());
		result.setUser2Debit2Amount(getUser2Debit2Amount().intValue());
		result.setUser3Debit2Amount(getUser3Debit2Amount().intValue());
		result.setUser4Debit2Amount(getUser4Debit2Amount().intValue());
		result.setUser5Debit2Amount(getUser5Debit2Amount().intValue());
		result.setUser6Debit2Amount(getUser6Debit2Amount().intValue());
		result.setUser7Debit2Amount(getUser7Debit2Amount().intValue());
		result.setUser8Debit2Amount(getUser8Debit2Amount().intValue());
		result.setUser9Debit2Amount(getUser9Debit2Amount().intValue());
		result.setUser10Debit2Amount(getUser10Debit2Amount().intValue());
		result.setDebit2Amende(getDebit2Amende().intValue());
		return result;
	}

	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
	{
		// Stores the packed amounts under the DEBIT2_10_USER_BY_USER key; configsProvider is not
		// consulted.
		configObject.getOrCreateMiscConfigObject().setValue(
			MiscConfigObject.DEBIT2_10_USER_BY_USER,
			getUserDebit2AmountsAmende());
	}
	
	/**
	 * Writes eleven 4-byte values through writeUBytesLong, 44 bytes in all: the amende first, then
	 * user1 to user10. This order differs from the database columns, where the amende comes last.
	 * Example: amende 500, user1 -1, user2 250 gives 500, 0, 250 as the first three values,
	 * followed by the remaining users.
	 */
	private byte[] getUserDebit2AmountsAmende()
	{
		ProtocolBuffer buffer = new ProtocolBuffer("");
		try
		{
			// The amende is written without the -1 to 0 mapping, since CheckValidityForSoap
			// already requires it to be 0 or more.
			ReadWrite.writeUBytesLong(buffer,getDebit2Amende().intValue(),4);
			// A -1 amount is replaced by 0 before writing; any other value is written as it is.
			ReadWrite.writeUBytesLong(buffer,getUser1Debit2Amount().intValue() == -1 ? 0 : getUser1Debit2Amount().intValue(),4);
			ReadWrite.writeUBytesLong(buffer,getUser2Debit2Amount().intValue() == -1 ? 0 : getUser2Debit2Amount().intValue(),4);
			ReadWrite.writeUBytesLong(buffer,getUser3Debit2Amount().intValue() == -1 ? 0 : getUser3Debit2Amount().intValue(),4);
			ReadWrite.writeUBytesLong(buffer,getUser4Debit2Amount().intValue() == -1 ? 0 : getUser4Debit2Amount().intValue(),4);
			ReadWrite.writeUBytesLong(buffer,getUser5Debit2Amount().intValue() == -1 ? 0 : getUser5Debit2Amount().intValue(),4);
			ReadWrite.writeUBytesLong(buffer,getUser6Debit2Amount().intValue() == -1 ? 0 : getUser6Debit2Amount().intValue(),4);
			ReadWrite.writeUBytesLong(buffer,getUser7Debit2Amount().intValue() == -1 ? 0 : getUser7Debit2Amount().intValue(),4);
			ReadWrite.writeUBytesLong(buffer,getUser8Debit2Amount().intValue() == -1 ? 0 : getUser8Debit2Amount().intValue(),4);
			ReadWrite.writeUBytesLong(buffer,getUser9Debit2Amount().intValue() == -1 ? 0 : getUser9Debit2Amount().intValue(),4);
			ReadWrite.writeUBytesLong(buffer,getUser10Debit2Amount().intValue() == -1 ? 0 : getUser10Debit2Amount().intValue(),4);
		}
		catch(CodecException e)
		{
			// The failure is only logged, so the method returns whatever bytes were written before
			// the exception, which can be fewer than 44.
			m_server.logEvent(e);
		}
		return buffer.getBytes();	
	}
	
	/**
	 * These accessors pass the boxed Integer through untouched, so a null stored by a setter fails
	 * later when getCopyImpl, getUserDebit2AmountsAmende or CheckValidityForSoap unbox it.
	 */
	public Integer getUser1Debit2Amount() 
	{
		return m_user1Debit2Amount;
	}

	public void setUser1Debit2Amount(Integer user1Debit2Amount) 
	{
		m_user1Debit2Amount = user1Debit2Amount;
	}

	public Integer getUser2Debit2Amount() 
	{
		return m_user2Debit2Amount;
	}

	public void setUser2Debit2Amount(Integer user2Debit2Amount) 
	{
		m_user2Debit2Amount = user2Debit2Amount;
	}

	public Integer getUser3Debit2Amount() 
	{
		return m_user3Debit2Amount;
	}

	public void setUser3Debit2Amount(Integer user3Debit2Amount) 
	{
		m_user3Debit2Amount = user3Debit2Amount;
	}

	public Integer getUser4Debit2Amount() 
	{
		return m_user4Debit2Amount;
	}

	public void setUser4Debit2Amount(Integer user4Debit2Amount) 
	{
		m_user4Debit2Amount = user4Debit2Amount;
	}

	public Integer getUser5Debit2Amount() 
	{
		return m_user5Debit2Amount;
	}

	public void setUser5Debit2Amount(Integer user5Debit2Amount) 
	{
		m_user5Debit2Amount = user5Debit2Amount;
	}

	public Integer getUser6Debit2Amount() 
	{
		return m_user6Debit2Amount;
	}

	public void setUser6Debit2Amount(Integer user6Debit2Amount) 
	{
		m_user6Debit2Amount = user6Debit2Amount;
	}

	public Integer getUser7Debit2Amount() 
	{
		return m_user7Debit2Amount;
	}

	public void setUser7Debit2Amount(Integer user7Debit2Amount) 
	{
		m_user7Debit2Amount = user7Debit2Amount;
	}

	public Integer getUser8Debit2Amount() 
	{
		return m_user8Debit2Amount;
	}

	public void setUser8Debit2Amount(Integer user8Debit2Amount) 
	{
		m_user8Debit2Amount = user8Debit2Amount;
	}

	public Integer getUser9Debit2Amount() 
	{
		return m_user9Debit2Amount;
	}

	public void setUser9Debit2Amount(Integer user9Debit2Amount) 
	{
		m_user9Debit2Amount = user9Debit2Amount;
	}

	public Integer getUser10Debit2Amount() 
	{
		return m_user10Debit2Amount;
	}

	public void setUser10Debit2Amount(Integer user10Debit2Amount) 
	{
		m_user10Debit2Amount = user10Debit2Amount;
	}

	public Integer getDebit2Amende()
	{
		return m_debit2Amende;
	}

	public void setDebit2Amende(Integer debit1Amende)
	{
		m_debit2Amende = debit1Amende;
	}

	/**
	 * Checks user1 through user10 in order, then the amende, and throws a RemoteException saying
	 * "BAD VALUE" with the first value that fails. Because every int is at most Integer.MAX_VALUE,
	 * the rule that actually applies is 0 or more, or exactly -1, for a user amount. Example:
	 * user1 = 0, user2 = -1, user3 = -5 passes the first two and throws "BAD VALUE -5".
	 */
	@Override
	protected void CheckValidityForSoap() throws Exception
	{
		if (m_user1Debit2Amount <= Integer.MAX_VALUE && (m_user1Debit2Amount >= 0 || m_user1Debit2Amount == -1))
		{
			if (m_user2Debit2Amount <= Integer.MAX_VALUE && (m_user2Debit2Amount >= 0 || m_user2Debit2Amount == -1))
			{
				if (m_user3Debit2Amount <= Integer.MAX_VALUE && (m_user3Debit2Amount >= 0 || m_user3Debit2Amount == -1))
				{
					if (m_user4Debit2Amount <= Integer.MAX_VALUE && (m_user4Debit2Amount >= 0 || m_user4Debit2Amount == -1))
					{
						if (m_user5Debit2Amount <= Integer.MAX_VALUE && (m_user5Debit2Amount >= 0 || m_user5Debit2Amount == -1))
						{
							if (m_user6Debit2Amount <= Integer.MAX_VALUE && (m_user6Debit2Amount >= 0 || m_user6Debit2Amount == -1))
							{
								if (m_user7Debit2Amount <= Integer.MAX_VALUE && (m_user7Debit2Amount >= 0 || m_user7Debit2Amount == -1))
								{
									if (m_user8Debit2Amount <= Integer.MAX_VALUE && (m_user8Debit2Amount >= 0 || m_user8Debit2Amount == -1))
									{
										if (m_user9Debit2Amount <= Integer.MAX_VALUE && (m_user9Debit2Amount >= 0 || m_user9Debit2Amount == -1))
										{
											if (this.m_user10Debit2Amount <= Integer.MAX_VALUE && (this.m_user10Debit2Amount >= 0 || this.m_user10Debit2Amount == -1))
											{
												// The amende has no -1 exception: it must be 0 or
												// more, so a negative amende throws here even when
												// all ten user amounts are valid.
												if (this.m_debit2Amende <= Integer.MAX_VALUE && this.m_debit2Amende >= 0)
												{
													return;
												}
												throw new RemoteException("BAD VALUE " + m_debit2Amende);
											}
											throw new RemoteException("BAD VALUE " + m_user10Debit2Amount);
										}
										else
										{
											throw new RemoteException("BAD VALUE " + m_user9Debit2Amount);
										}
									}
									else
									{
										throw new RemoteException("BAD VALUE " + m_user8Debit2Amount);
									}
								}
								else
								{
									throw new RemoteException("BAD VALUE " + m_user7Debit2Amount);
								}
							}
							else
							{
								throw new RemoteException("BAD VALUE " + m_user6Debit2Amount);
							}
						}
						else
						{
							throw new RemoteException("BAD VALUE " + m_user5Debit2Amount);
						}
					}
					else
					{
						throw new RemoteException("BAD VALUE " + m_user4Debit2Amount);
					}
				}
				else
				{
					throw new RemoteException("BAD VALUE " + m_user3Debit2Amount);
				}
			}
			else
			{
				throw new RemoteException("BAD VALUE " + m_user2Debit2Amount);
			}
		}
		else
		{
			throw new RemoteException("BAD VALUE " + m_user1Debit2Amount);
		}
	}
}
