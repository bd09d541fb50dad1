/*
 * Stores an ordered list of UK tariff message strings under one config id. Each message is a row
 * of PKF_RCS_TARIF_UK_MESSAGES whose MESSAGES_ID is its list position plus one. buildInsertQueries
 * writes them with that numbering, and createConfigFromDb reads them back ordered by it into the
 * same positions. buildDeleteQueries removes all rows for the id with a single statement.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TarifUKMessagesPreparedConfig extends PreparedConfig implements NonQueueable
{
	private static final long	serialVersionUID	= 4049924882798096693L;
	private List<String>		  m_messages;

	@Override
	public PreparedConfig getCopyImpl()
	{
		TarifUKMessagesPreparedConfig result = new TarifUKMessagesPreparedConfig();
		// The copy gets its own list of the same strings, so adding or removing messages on it
		// leaves this instance unchanged.
		result.m_messages = new ArrayList<String>(m_messages);
		return result;
	}

	/**
	 * buildInsertQueries
	 * 
	 * @return the SQL queries necessary to insert the config.
	 */
	@Override
	public String[] buildInsertQueries()
	{
		List<String> inserts = new ArrayList<String>();
		// The message at index 0 is stored with MESSAGES_ID 1, index 1 with 2, and so on; an empty
		// list gives an empty array.
		for (int i = 0; i < m_messages.size(); i++)
		{
			inserts
				.add(i, m_qBuild.createInsert("PKF_RCS_TARIF_UK_MESSAGES", new Object[]
				{
					RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.TARIF_UK_MESSAGES_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.MESSAGES_ID, RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.MESSAGE
				}, new Object[]
				{
					getDbUniqueId(), i + 1, m_messages.get(i)
				}));
		}
		String[] result = new String[inserts.size()];
		for (int i = 0; i < inserts.size(); i++)
		{
			result[i] = inserts.get(i);
		}
		return result;
	}

	/**
	 * buildDeleteQueries
	 * 
	 * @return the SQL queries necessary to remove the config.
	 */
	@Override
	public String[] buildDeleteQueries()
	{
		String[] strDelete = new String[1];
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_TARIF_UK_MESSAGES",
			new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.TARIF_UK_MESSAGES_ID },
			new Object[] { getDbUniqueId() });
		return strDelete;
	}

	/**
	 * createConfigFromDb create a config instance from the data in db
	 */
	@Override
	public void createConfigFromDb() throws Exception
	{
		// m_messages is set empty first, and the rows go into a local list that replaces it only
		// after the query returns. If executeQuery throws, m_messages stays empty.
		m_messages = new ArrayList<String>();
		final List<String> messages = new ArrayList<String>();
		Object[] fields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.MESSAGES_ID,
			RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.MESSAGE };

		Object[] tables = new Object[] { "PKF_RCS_TARIF_UK_MESSAGES" };

		Object[] testFields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.TARIF_UK_MESSAGES_ID };

		Object[] testValues = new Object[] { getDbUniqueId() };

		Object[] orderBy = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.MESSAGES_ID };

		String strInsert = m_qBuild
			.createEquals(fields, tables, testFields, testValues, false, orderBy);
		m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>()
		{
			@SuppressWarnings("synthetic-access")
			public boolean process(final int iIndex,
											final ResultSet result,
											final Object obj) throws SQLException
			{
				// add(messageId - 1, ...) places each row only while the ids run 1, 2, 3 in order;
				// an id past the current size makes ArrayList throw IndexOutOfBoundsException. A
				// null MESSAGE is stored as an empty string.
				int messageId = RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.MESSAGES_ID.getAsInt(result);
				String message = RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.MESSAGE.getAsString(result);
				// Message ids are 1-based; rows arrive ordered by id
				messages.add(messageId - 1, (message == null ? "" : message));
				return true;
			}
		});
		m_messages = messages;
	}

	@Override
	public void insertIntoConfigObject(ConfigObject configObject,
								   				 IConfigsProvider configsProvider)
	{}

	@Override
	protected void CheckValidityForSoap() throws Exception
	{
	}

	public List<String> getMessagesUK()
	{
		return m_messages;
	}

	public void setMessagesUK(List<String> messages)
	{
		m_messages = messages;
	}

}
