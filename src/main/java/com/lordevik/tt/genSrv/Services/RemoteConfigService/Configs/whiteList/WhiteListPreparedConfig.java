package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.whiteList;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.WhiteListFileType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>
 * This class is responsible to prepare the 'white list' configuration for the MCB FEP.<br>
 * The parameter type of white list configuration is 'white list file'.<br>
 * Adding this configuration to a site means adding the attached white list file of the configuration.
 * </p>
 *
 */
public class WhiteListPreparedConfig extends AbstracttFilesPreparedConfig
{
	private static final long	serialVersionUID	= 7609720214165514540L;
	private static final String PND_FILENAME	= "mcb_whitelist";
	
	// URL to read the file content
	private String m_whiteListFileUrl;
	/**
	 * Transient; rebuilt on demand by getFileStorable().
	 */
	private transient FileStorable m_fileStorable = null;
	
	/** File type used to store the white list file */
	public static final transient WhiteListFileType WHITE_LIST_FILE_TYPE = new WhiteListFileType();

	/** White list parameter type ID */
	public static final int				PARAM_TYPE_ID	= 95;
	
	private FileCapsule					m_whiteListFile;

	/** white list file name */
	private String						m_whiteListFileName;
	
	/**
	 * Constructor  
	 */
	public WhiteListPreparedConfig()
	{
	}
	
	/**
	 * Constructor.
	 * @param whiteListFile white list file
	 * @param whiteListFilename white list file name
	 */
	public WhiteListPreparedConfig(final FileCapsule whiteListFile, final String whiteListFilename)
	{
		m_whiteListFile = whiteListFile;
		m_whiteListFileName = whiteListFilename;
		
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PersistentElement#buildDeleteQueries()
	 */
	@Override
	public String[] buildDeleteQueries()
	{
		final String query = m_qBuild.createDelete("PKF_RCS_WHITE_LIST",
				new Object[] {RemoteConfigRepository.PKF_RCS_WHITE_LIST.CONFIG_ID},
				new Object[] {getDbUniqueId()});
		return new String[] {query};
	}
	
	@Override
	public void implDelete(final Transaction transaction) throws SQLException
	{
		// Database delete runs first, and a failure there propagates as SQLException before any
		// file is touched.
		super.implDelete(transaction);
		
		try
		{
			// The stored file is removed only while the queue is not blocked; the database row is
			// deleted by the superclass call above in either case.
			if (!isQueueBlocked())
			{
				getFileStorable().delete(m_whiteListFileUrl); // DELETE STORED FILE
			}
		}
		catch (final Exception e)
		{
			m_server.debug("WhiteListPreparedConfig.FileStorable.delete(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		}
	}
	
	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PersistentElement#buildInsertQueries()
	 */
	@Override
	public String[] buildInsertQueries()
	{
		final String query = m_qBuild.createInsert("PKF_RCS_WHITE_LIST",
				new Object[] {RemoteConfigRepository.PKF_RCS_WHITE_LIST.CONFIG_ID, RemoteConfigRepository.PKF_RCS_WHITE_LIST.WHITE_LIST_URL},
				new Object[] {getDbUniqueId(), m_whiteListFileUrl});
		return new String[] { query };
	}

	@Override
	public void implInsert(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction transaction) throws SQLException
	{
		// STORE FILE TO FILESTORE
		try
		{
			// The returned URL is kept in the field so the insert queries built afterwards write
			// it to PKF_RCS_WHITE_LIST.CONFIG_ID's row; if storing fails, no row is written.
			m_whiteListFileUrl = getFileStorable().store(m_whiteListFile, m_whiteListFileName);
		}

		catch (final Exception e)
		{
			m_server.debug("WhiteListPreparedConfig.FileStorable.store(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw new SQLException("WhiteListPreparedConfig.FileStorable.store(): " + e.getMessage(), e);
		}

		super.implInsert(transaction); // Create the configuration in the database
	}
	
	// ************************************************************************
	// 
	// To update the white list file, we always store the new white list file and delete the existing one
	// 
	// ************************************************************************
	
	@Override
	public String[] buildUpdateQueries()
	{
		final String query = m_qBuild.createUpdate("PKF_RCS_WHITE_LIST",
				new Object[] { RemoteConfigRepository.PKF_RCS_WHITE_LIST.WHITE_LIST_URL }, new Object[] { m_whiteListFileUrl },
				new Object[] { RemoteConfigRepository.PKF_RCS_WHITE_LIST.CONFIG_ID }, new Object[] { getDbUniqueId() });
		return new String[] { query };
	}

	@Override
	public void implUpdate(final Transaction transaction) throws SQLException
	{
		try
		{
			// STORE NEW WHITE LIST FILE
			final String newFileUrl = getFileStorable().store(m_whiteListFile, m_whiteListFileName);

			// DELETE PREVIOUS DATA
			if (m_whiteListFileUrl != null && !m_whiteListFileUrl.equals(newFileUrl))
			{
				getFileStorable().delete(m_whiteListFileUrl);
			}
			m_whiteListFileUrl = newFileUrl;
		}
		catch (final Exception e)
		{
			m_server.debug("WhiteListPreparedConfig.implUpdate(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			// The row is not updated when the new file could not be stored.
			throw new SQLException("WhiteListPreparedConfig.implUpdate(): " + e.getMessage(), e);
		}
		super.implUpdate(transaction); // UPDATE URL IN DB
	}
	
	@Override
	public void createConfigFromDb() throws Exception
	{
		final Object[] fields = new Object[]{ RemoteConfigRepository.PKF_RCS_WHITE_LIST.WHITE_LIST_URL};
		final Object[] tables = new Object[] {"PKF_RCS_WHITE_LIST"};
		
		final Object[] testFields = new Object[] {RemoteConfigRepository.PKF_RCS_WHITE_LIST.CONFIG_ID};
		final Object[] testValues = new Object[] {getDbUniqueId()};
		
		final String strSelect = m_qBuild.createEquals(fields, tables, testFields, testValues, false); 
		
		m_dbConnection.executeQuery(strSelect, null, new ResultIterator<Object>()
		{
			@Override
			public boolean process(final int index, final ResultSet result, final Object param) throws SQLException
			{
				m_whiteListFileUrl = RemoteConfigRepository.PKF_RCS_WHITE_LIST.WHITE_LIST_URL.getAsString(result);
				// Returning false stops iteration, so only the first matching row's URL is read.
				return false;
			}
		});
		
		// Name and content are both derived from the URL just read; with no matching row the URL
		// stays as it was before this call.
		m_whiteListFileName = getFileStorable().getFileName(m_whiteListFileUrl);
		
		m_whiteListFile = getFileStorable().get(m_whiteListFileUrl);
	}
	
	
	/**
	 * Returns a copy of myself 
	 */
	@Override
	public PreparedConfig getCopyImpl()
	{
		final WhiteListPreparedConfig config = new WhiteListPreparedConfig(m_whiteListFile, m_whiteListFileName);
		// The URL is not a constructor argument, so it is copied separately; the file capsule is
		// shared by reference, not duplicated.
		config.m_whiteListFileUrl =	this.m_whiteListFileUrl;

		return config;
	}
	
	/**
	 * No validity check is done for the white list configuration
	 * @exception Exception never thrown here
	 */
	@Override
	protected void CheckValidityForSoap() throws Exception
	{
	}
	
	/**
	 * Set the white list file name
	 * @param fileName white list file name
	 */
	public void setWhiteListFileName(final String fileName)
	{
		m_whiteListFileName = fileName;
	}

	/**
	 * Get the white list file name
	 */
	public String getWhiteListFileName()
	{
		return m_whiteListFileName;
	}
	
	/**
	 * Set the white list file containing the content
	 * @param fc white list content
	 */
	public void setWhiteListFile(final FileCapsule fc)
	{
		m_whiteListFile = fc;
	}

	/**
	 * Get the white list file containing the content
	 */
	public FileCapsule getWhiteListFile()
	{
		return m_whiteListFile;
	}

	// ==============================================================================
	// Implements abstract methods
	
	@Override
	public void insertIntoConfigObject(final ConfigObject configObject, final IConfigsProvider configsProvider)
	{
		if (configObject instanceof F7ConfigObject)
		{
			final F7ConfigObject f7Conf = (F7ConfigObject) configObject;
			
			try
			{
				// The file is always attached under PND_FILENAME, whatever name it was stored
				// with.
				f7Conf.putFileCapsule(NewArchFileEnum.WHITELIST_FILE.getValue(), getFileStorable().getFileCapsule(m_whiteListFileUrl, PND_FILENAME));
				// The misc WHITE_LIST value is cleared so the attached file is the only white list
				// source.
				f7Conf.getOrCreateMiscConfigObject().setValue(MiscConfigObject.WHITE_LIST, null);
			}
			catch (final Exception e)
			{
				m_server.debug("WhiteListPreparedConfig.insertIntoConfigObject(): " + e.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e);
			}
		}
		else
		{
			// Any other config object type is rejected; only F7ConfigObject can carry the white
			// list file.
			throw new ClassCastException("Expecting F7ConfigObject with configuration Id=" + PARAM_TYPE_ID);
		}
	}
	
	private FileStorable getFileStorable()
	{
		// Created lazily because the field is transient and is null again after deserialization.
		if(null == m_fileStorable)
		{
			m_fileStorable = new FileStorable(getServer().getFileStoreCnx(), getElementId(), WHITE_LIST_FILE_TYPE);
		}
		
		return m_fileStorable;
	}
}
