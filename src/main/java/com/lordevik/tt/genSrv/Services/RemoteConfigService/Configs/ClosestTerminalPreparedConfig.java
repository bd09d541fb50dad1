/*
 * Holds one text message for the closest-terminal setting. It is stored as a row of
 * PKF_RCS_CLOSEST_MESSAGES keyed by getDbUniqueId() and placed in the CLOSEST_TERMINAL misc slot
 * of a ConfigObject. The insert, update, delete and load methods all address that row by
 * CONFIG_ID. CheckValidityForSoap normalises the message and checks its byte length before calling
 * setQueueBlocked(true).
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ClosestTerminalConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ClosestTerminalPreparedConfig extends PreparedConfig
{
	private static final long serialVersionUID = 1L;
	public final static int PARAM_TYPE_ID = 720;
	
	private String m_message;

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#getCopyImpl()
	 */
	@Override
	public PreparedConfig getCopyImpl()
	{
		ClosestTerminalPreparedConfig result = new ClosestTerminalPreparedConfig();
		// The message is an immutable String, so the copy can share the same reference.
		result.setMessage(getMessage());
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#insertIntoConfigObject(com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject, com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider)
	 */
	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
	{
		// Passes m_message unchanged. Null or blank text is only normalised in
		// CheckValidityForSoap or when the message is loaded from the table.
		configObject.getOrCreateMiscConfigObject().setValue( MiscConfigObject.CLOSEST_TERMINAL, m_message);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildInsertQueries()
	 */
	@Override
	public String[] buildInsertQueries()
	{
		String[] strInsert = new String[1];
		strInsert[0] = m_qBuild.createInsert(
								"PKF_RCS_CLOSEST_MESSAGES",
								new Object[] 
								{
									RemoteConfigRepository.PKF_RCS_CLOSEST_MESSAGES.CONFIG_ID, 
									RemoteConfigRepository.PKF_RCS_CLOSEST_MESSAGES.MESSAGE
								},
								new Object[] 
								{
									getDbUniqueId(),
									m_message
								}
							);

		return strInsert;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildUpdateQueries()
	 */
	@Override
	public String[] buildUpdateQueries()
	{
		String[] strUpdate = new String[1];
		strUpdate[0] = m_qBuild.createUpdate(
								"PKF_RCS_CLOSEST_MESSAGES",
								new Object[] 
								{
									RemoteConfigRepository.PKF_RCS_CLOSEST_MESSAGES.MESSAGE
								},
								new Object[] 
								{
									m_message
								},
								new Object[] 
								{
									RemoteConfigRepository.PKF_RCS_CLOSEST_MESSAGES.CONFIG_ID
								},
								new Object[] 
								{
									getDbUniqueId()
								}
							);

		return strUpdate;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildDeleteQueries()
	 */
	@Override
	public String[] buildDeleteQueries()
	{
		String[] strDelete = new String[1];
		strDelete[0] = m_qBuild.createDelete(
								"PKF_RCS_CLOSEST_MESSAGES",
								new Object[] 
								{
									RemoteConfigRepository.PKF_RCS_CLOSEST_MESSAGES.CONFIG_ID
								},
								new Object[] 
								{
									getDbUniqueId()
								}
							);
		return strDelete;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#createConfigFromDb()
	 */
	@Override
	public void createConfigFromDb() throws Exception
	{
		Object fields[] =
		{
			RemoteConfigRepository.PKF_RCS_CLOSEST_MESSAGES.MESSAGE
		};

		Object tables[] = 
		{
			"PKF_RCS_CLOSEST_MESSAGES"
		};
		Object testFields[] =
		{
			RemoteConfigRepository.PKF_RCS_CLOSEST_MESSAGES.CONFIG_ID
		};
		Object testValues[] =
		{
			getDbUniqueId()
		};
		// Holds the lookup query from createEquals, which selects MESSAGE for this config's
		// CONFIG_ID.
		String strInsert = m_qBuild.createEquals( fields, tables, testFields, testValues, false);

		// find message record in DB.
		m_dbConnection.executeQuery( strInsert, null, new ResultIterator<Object>( )
			{
				@Override
				public boolean process(	int iIndex, ResultSet result, Object obj ) throws SQLException
				{
					m_message = RemoteConfigRepository.PKF_RCS_CLOSEST_MESSAGES.MESSAGE.getAsString( result);
					// A null column becomes an empty string, so a row with no message yields empty
					// text rather than null.
					if( null == m_message)
					{
						m_message = "";
					}
					return false;
				}
			});
	}

	public String getMessage()
	{
		return m_message;
	}

	public void setMessage(String message)
	{
		m_message = message;
	}

	@Override
	protected void CheckValidityForSoap( ) throws Exception
	{
		// Null or whitespace-only text becomes empty. Other text keeps its leading and trailing
		// spaces, because trim() is used only for the test.
		if( m_message == null || m_message.trim().length() == 0 )
		{
			m_message = "";
		}
		
		// The limit is checked on UTF-8 bytes, not on characters. Each ASCII character counts as 1
		// byte and a character such as 'é' counts as 2, so a message can fail while its character
		// count is within MAX_LENGTH.
		byte[] arr = m_message.getBytes( "UTF8");
		if( arr.length > ClosestTerminalConfigEditor.MAX_LENGTH )
		{
			throw new RemoteException("BAD LENGTH Byte on ----"+m_message + "----- size is " + arr.length);
		}
		// Reached only when the length check passes; a rejected message throws before this flag is
		// set.
		setQueueBlocked( true );
	}

}
