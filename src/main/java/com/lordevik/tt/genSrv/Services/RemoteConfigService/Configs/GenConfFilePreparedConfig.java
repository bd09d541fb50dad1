/*
 * Keeps one uploaded configuration file for an element. The file's content lives in a file store
 * and a row in PKF_RCS_GEN_CONF_FILE holds its URL and target directory. Insert and update write
 * the file to the store first, so the generated SQL holds the new URL. Delete removes the row
 * first and then the stored file. createConfigFromDb reads the URL back and reloads the name and
 * content from the store. insertIntoConfigObject later hands the stored file, under its target
 * name, to an F7ConfigObject, and marks the matching misc value as set.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.GenericFileRemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class GenConfFilePreparedConfig extends AbstracttFilesPreparedConfig
{
	private static final long	serialVersionUID	= 6494063715611127156L;
	/**
	 * Static constant; KeypadDefinitionFilePreparedConfig declares its own PARAM_TYPE_ID, which
	 * hides this one rather than overriding it, so the value read depends on the class named at
	 * the access site.
	 */
	public static final int	PARAM_TYPE_ID = 603;
	/**
	 * Shared by every instance; it is passed to each lazily built FileStorable and decides how
	 * stored file names are generated.
	 */
	public static final transient GenConfFileType FILE_TYPE = new GenConfFileType();

	protected FileCapsule	m_file;
	protected String		m_fileName;
	protected String		m_fileUrl;		// from FileStorable
	protected String		m_fileDir;
	/**
	 * Transient and built on first use by getFileStorable, so a deserialized or copied instance
	 * makes a new one the first time it needs the store.
	 */
	protected transient FileStorable  m_fileStorable = null;


	public GenConfFilePreparedConfig()
	{
	}

	/**
	 * m_fileUrl stays null here; it is set only by implInsert, implUpdate or createConfigFromDb.
	 */
	public GenConfFilePreparedConfig(FileCapsule TotalConfFile, String TotalConfFilename, String TotalConfDir)
	{
		m_file = TotalConfFile;
		m_fileName = TotalConfFilename;
		m_fileDir = TotalConfDir;
	}

	@Override
	protected void CheckValidityForSoap() throws Exception {}
	
	@Override
	public String[] buildDeleteQueries()
	{
		String query = m_qBuild.createDelete("PKF_RCS_GEN_CONF_FILE", new Object[] { GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.CONFIG_ID }, new Object[] { getDbUniqueId() });
		return new String[] { query };
	}
	
	@Override
	public void implDelete(Transaction transaction) throws SQLException
	{
		// The row is deleted before the file; a failure when deleting the file is only logged and
		// does not undo the row delete.
		super.implDelete(transaction);
		try
		{
            // Keep the stored file while the queue is blocked
            if (!isQueueBlocked())
            {
                getFileStorable().delete(m_fileUrl);
            }
		}
		catch (Exception e)
		{
			m_server.debug("TotalGenConfPreparedConfig.FileStorable.delete(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		}
	}

	@Override
	public String[] buildInsertQueries()
	{
		// Depends on implInsert having set m_fileUrl and m_fileDir before the base insert builds
		// this query.
		String query = m_qBuild.createInsert("PKF_RCS_GEN_CONF_FILE", new Object[] { GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.CONFIG_ID, GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.FILE_URL, GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.FILE_DIR },
				new Object[] { getDbUniqueId(), m_fileUrl, m_fileDir });
		return new String[] { query };
	}

	@Override
	public void implInsert(Transaction transaction) throws SQLException
	{
		try
		{
			// The file is stored before the insert so the row gets the new URL. On failure the
			// error is passed on, so no row is written.
			m_fileUrl = getFileStorable().store(m_file, m_fileName);
			// A null directory would make getTargetFilename build a name starting with the text
			// "null" and would leave the column null, so it becomes an empty string.
			if (m_fileDir == null)
			{
				m_fileDir = "";
			}
		}
		catch (Exception e)
		{
			m_server.debug("GenConfPreparedConfig.FileStorable.store(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			// Wrapped so the store failure fits the SQLException signature and reaches the
			// caller's transaction handling.
			throw new SQLException(e);
		}
		// Reached only when the store call succeeded.
		super.implInsert(transaction);
	}

	@Override
	public String[] buildUpdateQueries()
	{
		// Only URL and directory change; CONFIG_ID selects the row.
		String query = m_qBuild.createUpdate("PKF_RCS_GEN_CONF_FILE", new Object[] { GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.FILE_URL, GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.FILE_DIR }, new Object[] { m_fileUrl, m_fileDir },
				new Object[] { GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.CONFIG_ID }, new Object[] { getDbUniqueId() });
		return new String[] { query };
	}

	@Override
	public void implUpdate(Transaction transaction) throws SQLException
	{
		try
		{
			// Store the new file first, then remove the old one from the store
			String oldFileUrl = m_fileUrl;
			// If store throws, the old file is kept and the finally block updates the row with
			// the old URL.
			m_fileUrl = getFileStorable().store(m_file, m_fileName);
			// The old URL is deleted without checking it, so a null or unchanged URL is passed
			// straight to the store.
			getFileStorable().delete(oldFileUrl);

		}
		catch (Exception e)
		{
			m_server.debug("GenConfPreparedConfig.implUpdate(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			// The finally block still runs after this return, so the row is updated with whatever
			// m_fileUrl holds: the old URL if store failed, the new one if only the delete failed.
			return;
		}
		finally
		{
			super.implUpdate(transaction);
		}
	}

	@Override
	public void createConfigFromDb() throws Exception
	{
		Transaction transaction = null;
		try
		{
			// The transaction is only opened and closed here; the query runs on m_dbConnection
			// directly.
			transaction = m_dbConnection.getTransaction();

			Object[] fields = new Object[] { GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.FILE_URL,
												GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.FILE_DIR};
			Object[] tables = new Object[] { "PKF_RCS_GEN_CONF_FILE" };
			Object[] testFields = new Object[] { GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.CONFIG_ID };
			Object[] testValues = new Object[] { getDbUniqueId() };
			String strSelect = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

			m_dbConnection.executeQuery(strSelect, null, new ResultIterator<Object>()
			{
				@Override
				public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
				{
					// The URL and directory come from the row matching this config's unique id.
					m_fileUrl = GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.FILE_URL.getAsString(result);
					m_fileDir = GenericFileRemoteConfigRepository.PKF_RCS_GEN_CONF_FILE.FILE_DIR.getAsString(result);

					return false;
				}
			});
			// The file name and content come from the store through the URL just read, not from
			// the database.
			m_fileName = getFileStorable().getFileName(m_fileUrl);
			m_file = getFileStorable().get(m_fileUrl);
		}
		finally
		{
			if (transaction != null)
			{
				transaction.close();
			}
		}
	}

	@Override
	public PreparedConfig getCopyImpl()
	{
		// The copy shares the same FileCapsule object and gets its own FileStorable when it first
		// needs one.
		GenConfFilePreparedConfig config = new GenConfFilePreparedConfig(m_file, m_fileName, m_fileDir);
		config.m_fileUrl = m_fileUrl;
		config.m_fileDir = m_fileDir;

		return config;
	}

	public void setFileName(String fileName)
	{
		m_fileName = fileName;
	}

	public String getFileName()
	{
		return m_fileName;
	}

	public void setFile(FileCapsule fc)
	{
		m_file = fc;
	}

	public FileCapsule getFile()
	{
		return m_file;
	}

	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
	{
		if (configObject instanceof F7ConfigObject)
		{
			final F7ConfigObject f7Conf = (F7ConfigObject) configObject;
			try
			{
				String pndFilename = getTargetFilename();
				// The content is fetched from the store by URL and registered under the
				// GENERIC_FILE key with the target name.
				f7Conf.putFileCapsule(NewArchFileEnum.GENERIC_FILE.getValue(), getFileStorable().getFileCapsule(m_fileUrl, pndFilename));

				// push the configuration enable
				f7Conf.getOrCreateMiscConfigObject().setValue(getValueTypeId(), null);

			}
			catch (Exception e)
			{
				// Any failure, including from getTargetFilename, is logged and the config object
				// is left without this file.
				m_server.debug("GenConfPreparedConfig.insertIntoConfigObject(): " + e.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e);
			}
		}
		else
		{
			// Only F7ConfigObject is accepted; any other type throws instead of being logged.
			throw new ClassCastException("Expecting F7ConfigObject with configuration Id=" + getParamType().getParamTypeId());
		}
	}

	/**
	 * Hook for subclasses; KeypadDefinitionFilePreparedConfig returns a different misc value id.
	 */
	protected Integer getValueTypeId()
	{
		return MiscConfigObject.VDP_GENERIC_FILE_UPLOAD;
	}

	protected String getTargetFilename()
	{
		// Target is the directory followed by the third dash-separated
		// part of the stored file name
		String filename = getFileStorable().getFileName(m_fileUrl);
		// A stored name with fewer than three dash-separated parts throws
		// ArrayIndexOutOfBoundsException here.
		String pndFilename = m_fileDir + filename.split("-")[2]; 
		return pndFilename;
	}

	private FileStorable getFileStorable()
	{
		if (null == m_fileStorable)
		{
			// Needs the server connection and element id to be available on first use; later calls
			// reuse this instance.
			m_fileStorable = new FileStorable(getServer().getFileStoreCnx(),getElementId(),FILE_TYPE);
		}
		return m_fileStorable;
	}

	public String getfileDir()
	{
		return m_fileDir;
	}

	public void setfileDir(String dir)
	{
		m_fileDir = dir;
	}
		
}
