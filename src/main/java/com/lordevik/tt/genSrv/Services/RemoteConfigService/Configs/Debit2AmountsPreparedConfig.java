/*
 * Holds a prepared configuration of five per-user debit2 amounts plus an amende amount, stored as
 * one row of PKF_RCS_PREPCONF_DEBIT2 keyed by the config's database unique id. createConfigFromDb
 * fills the six fields from that row, the setters and getCopyImpl let callers edit or duplicate
 * them, and CheckValidityForSoap rejects out-of-range values. The build*Queries methods turn the
 * same fields into insert, update and delete SQL. insertIntoConfigObject packs them into a fixed
 * 24-byte block stored in the misc config object under DEBIT2_BY_USER.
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

public class Debit2AmountsPreparedConfig extends PreparedConfig {

	private static final long serialVersionUID = 1L;
	public static final int PARAM_TYPE_ID = 115;
	/**
	 * Defaults to 0, and unlike the user amounts it has no -1 marker: validation requires it to be
	 * zero or positive.
	 */
	private Integer m_debit2Amende = 0;
	/**
	 * -1 marks a user amount as unset; validation accepts it, and the packed byte form writes it
	 * as 0.
	 */
	private Integer m_user1Debit2Amount = -1;
	private Integer m_user2Debit2Amount = -1;
	private Integer m_user3Debit2Amount = -1;
	private Integer m_user4Debit2Amount = -1;
	private Integer m_user5Debit2Amount = -1;

	@Override
	public String[] buildInsertQueries() {
		// A single-element array because the whole config lives in one row; if createInsert
		// throws, the exception goes to the application handler and the slot is returned as null.
		String[] strInsert = new String[1];
		try {
			// The column list and value list are matched by position, so adding a column means
			// adding its getter at the same index in the second array.
			strInsert[0] = m_qBuild.createInsert("PKF_RCS_PREPCONF_DEBIT2",
					new Object[] { 
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.CONFIG_ID,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER1_VALUE_CENTS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER2_VALUE_CENTS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER3_VALUE_CENTS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER4_VALUE_CENTS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER5_VALUE_CENTS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.AMENDE_VALUE_CENTS},
					new Object[] { 
							getDbUniqueId(),
							getUser1Debit2Amount(),
							getUser2Debit2Amount(),
							getUser3Debit2Amount(),
							getUser4Debit2Amount(),
							getUser5Debit2Amount(),
							getDebit2Amende()
					});
		} catch (Exception e) {
			ApplicationContext.handleException(e);
		}
		return strInsert;
	}

	@Override
	public String[] buildUpdateQueries() {
		// Like the insert, a failure leaves the one slot null instead of propagating the
		// exception.
		String[] strUpdate = new String[1];
		try {
			// Updates the six amount columns of the row whose CONFIG_ID equals this config's
			// database unique id; CONFIG_ID itself is only used as the match condition, not
			// rewritten.
			strUpdate[0] = m_qBuild.createUpdate(
					"PKF_RCS_PREPCONF_DEBIT2",
					new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER1_VALUE_CENTS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER2_VALUE_CENTS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER3_VALUE_CENTS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER4_VALUE_CENTS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER5_VALUE_CENTS,
							RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.AMENDE_VALUE_CENTS },
					new Object[] { 
							getUser1Debit2Amount(),
							getUser2Debit2Amount(),
							getUser3Debit2Amount(),
							getUser4Debit2Amount(),
							getUser5Debit2Amount(),
							getDebit2Amende()},
					new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.CONFIG_ID },
					new Object[] { getDbUniqueId() });
		} catch (Exception e) {
			ApplicationContext.handleException(e);
		}
		return strUpdate;
	}

	@Override
	public String[] buildDeleteQueries() {
		String[] strDelete = new String[1];
		// Unlike insert and update, there is no try block here, so any exception from createDelete
		// reaches the caller.
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_DEBIT2",
				new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.CONFIG_ID },
				new Object[] { getDbUniqueId() });
		return strDelete;
	}

	@Override
	public void createConfigFromDb() throws Exception {

	    Object[] fields = new Object[] { 
	    		RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER1_VALUE_CENTS,
				RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER2_VALUE_CENTS,
				RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER3_VALUE_CENTS,
				RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER4_VALUE_CENTS,
				RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER5_VALUE_CENTS,
	    		RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.AMENDE_VALUE_CENTS};

	    Object[] tables = new Object[] { "PKF_RCS_PREPCONF_DEBIT2" };

	    Object[] testFields = new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.CONFIG_ID };

	    Object[] testValues = new Object[] { getDbUniqueId() };

		// Builds a select of the six amount columns from the single table, filtered on CONFIG_ID
		// equal to this config's unique id.
		String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

		m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
			@Override
			public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
				// Each column is read in the row callback and written straight into the fields,
				// replacing their defaults; if the query yields no row the fields keep their
				// current values.
				m_user1Debit2Amount =  RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER1_VALUE_CENTS.getAsInteger(result);
				m_user2Debit2Amount =  RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER2_VALUE_CENTS.getAsInteger(result);
				m_user3Debit2Amount =  RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER3_VALUE_CENTS.getAsInteger(result);
				m_user4Debit2Amount =  RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER4_VALUE_CENTS.getAsInteger(result);
				m_user5Debit2Amount =  RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.USER5_VALUE_CENTS.getAsInteger(result);
				m_debit2Amende =  RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT2.AMENDE_VALUE_CENTS.getAsInteger(result);
				return false;
			}
		});
	}

	@Override
	public PreparedConfig getCopyImpl() {
		// Copies only the six amount values into a fresh instance; the new object starts with its
		// own default state for everything else.
		Debit2AmountsPreparedConfig result = new Debit2AmountsPreparedConfig();
		result.setUser1Debit2Amount(getUser1Debit2Amount().intValue());
		result.setUser2Debit2Amount(getUser2Debit2Amount().intValue());
		result.setUser3Debit2Amount(getUser3Debit2Amount().intValue());
		result.setUser4Debit2Amount(getUser4Debit2Amount().intValue());
		result.setUser5Debit2Amount(getUser5Debit2Amount().intValue());
		result.setDebit2Amende(getDebit2Amende().intValue());
		return result;
	}

	@Override
	public void insertIntoConfigObject(final ConfigObject configObject, final IConfigsProvider configsProvider) {
		// Replaces the DEBIT2_BY_USER entry with the packed amounts each time it is called, so the
		// misc config object always reflects the current field values.
		configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.DEBIT2_BY_USER, getUserDebit2AmountsAmende());
	}

	/**
	 * Packs six 4-byte unsigned values in a fixed order: amende first, then users 1 to 5, giving
	 * 24 bytes in all. For example amende 500 and user 1 at -1 produce 500 in bytes 0 to 3 and 0
	 * in bytes 4 to 7, because the unset marker cannot be written as an unsigned value.
	 */
	private byte[] getUserDebit2AmountsAmende() {
		ProtocolBuffer buffer = new ProtocolBuffer("");
		try {
			// The amende is written as is, without the -1 check, which relies on
			// CheckValidityForSoap keeping it non-negative.
			ReadWrite.writeUBytesLong(buffer, getDebit2Amende(), 4);
			ReadWrite.writeUBytesLong(buffer, 
									  getUser1Debit2Amount() == -1 ? 0 : getUser1Debit2Amount(), 
									  4);
			ReadWrite.writeUBytesLong(buffer,
									  getUser2Debit2Amount() == -1 ? 0 : getUser2Debit2Amount(),
									  4);
			ReadWrite.writeUBytesLong(buffer, 
									  getUser3Debit2Amount() == -1 ? 0 : getUser3Debit2Amount(),
									  4);
			ReadWrite.writeUBytesLong(buffer, 
									  getUser4Debit2Amount() == -1 ? 0 : getUser4Debit2Amount(),
									  4);
			ReadWrite.writeUBytesLong(buffer,
									  getUser5Debit2Amount() == -1 ? 0 : getUser5Debit2Amount(),
									  4);
		} catch (CodecException e) {
			// A codec failure is only logged; the bytes written before the failure are still
			// returned, so the block may be shorter than 24 bytes.
			m_server.logEvent(e);
		}
		return buffer.getBytes();

	}
	public Integer getUser1Debit2Amount() {
		return m_user1Debit2Amount;
	}

	public void setUser1Debit2Amount(Integer user1Debit2Amount) {
		this.m_user1Debit2Amount = user1Debit2Amount;
	}

	public Integer getUser2Debit2Amount() {
		return m_user2Debit2Amount;
	}

	public void setUser2Debit2Amount(Integer user2Debit2Amount) {
		this.m_user2Debit2Amount = user2Debit2Amount;
	}

	public Integer getUser3Debit2Amount() {
		return m_user3Debit2Amount;
	}

	public void setUser3Debit2Amount(Integer user3Debit2Amount) {
		this.m_user3Debit2Amount = user3Debit2Amount;
	}

	public Integer getUser4Debit2Amount() {
		return m_user4Debit2Amount;
	}

	public void setUser4Debit2Amount(Integer user4Debit2Amount) {
		this.m_user4Debit2Amount = user4Debit2Amount;
	}

	public Integer getUser5Debit2Amount() {
		return m_user5Debit2Amount;
	}

	public void setUser5Debit2Amount(Integer user5Debit2Amount) {
		this.m_user5Debit2Amount = user5Debit2Amount;
	}

	public Integer getDebit2Amende() {
		return m_debit2Amende;
	}

	public void setDebit2Amende(Integer debit2Amende) {
		this.m_debit2Amende = debit2Amende;
	}

	@Override
	protected void CheckValidityForSoap() throws Exception {
		// Each user amount must be either zero or greater, or exactly -1 for unset; for example -5
		// throws RemoteException with message "BAD VALUE -5", while -1 passes.
		if (m_user1Debit2Amount > Integer.MAX_VALUE || (m_user1Debit2Amount < 0 && m_user1Debit2Amount != -1)) {
			throw new RemoteException("BAD VALUE " + m_user1Debit2Amount);
		}
		if (m_user2Debit2Amount > Integer.MAX_VALUE || (m_user2Debit2Amount < 0 && m_user2Debit2Amount != -1)) {
			throw new RemoteException("BAD VALUE " + m_user2Debit2Amount);
		}
		if (m_user3Debit2Amount > Integer.MAX_VALUE || (m_user3Debit2Amount < 0 && m_user3Debit2Amount != -1)) {
			throw new RemoteException("BAD VALUE " + m_user3Debit2Amount);
		}
		if (m_user4Debit2Amount > Integer.MAX_VALUE || (m_user4Debit2Amount < 0 && m_user4Debit2Amount != -1)) {
			throw new RemoteException("BAD VALUE " + m_user4Debit2Amount);
		}
		if (m_user5Debit2Amount > Integer.MAX_VALUE || (m_user5Debit2Amount < 0 && m_user5Debit2Amount != -1)) {
			throw new RemoteException("BAD VALUE " + m_user5Debit2Amount);
		}
		// The amende has no unset marker, so any negative value, including -1, is rejected.
		if (m_debit2Amende > Integer.MAX_VALUE || m_debit2Amende < 0) {
			throw new RemoteException("BAD VALUE " + m_debit2Amende);
		}
	}
}
