/*
 * Keeps one uploaded generic configuration file for an element, with the content in a file store
 * and its URL and directory in PKF_RCS_GENERIC_CONF_FILE. Insert and update write the file to the
 * store before the SQL is built, so the row always gets the URL the store returned. Delete removes
 * the row and then, unless the queue is blocked, the stored file. createConfigFromDb reloads URL,
 * directory, name and content, and insertIntoConfigObject passes the stored file to an
 * F7ConfigObject and sets the GENERIC_FILE_UPLOAD misc value.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class GenericConfFilePreparedConfig extends AbstracttFilesPreparedConfig
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * Static constant; it identifies this config kind, apart from GenConfFilePreparedConfig's
	 * value.
	 */
	public static final int	PARAM_TYPE_ID = 121;
	/**
	 * Shared by every instance and passed to each lazily built FileStorable to set how stored
	 * names are made.
	 */
	public static final transient GenericConfFileType FILE_TYPE = new GenericConfFileType();

	protected FileCapsule	m_file;
	protected String		m_fileName;
	protected String		m_fileUrl;		// from FileStorable
	protected String		m_fileDir;
	/**
	 * Transient and created by getFileStorable on first use, so copies and deserialized objects
	 * build their own.
	 */
	protected transient FileStorable  m_fileStorable = null;


	public GenericConfFilePreparedConfig()
	{
	}

	/**
	 * m_fileUrl stays null until implInsert, implUpdate or createConfigFromDb sets it.
	 */
	public GenericConfFilePreparedConfig(FileCapsule TotalConfFile, String TotalConfFilename, String TotalConfDir)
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
		String query = m_qBuild.createDelete("PKF_RCS_GENERIC_CONF_FILE", new Object[] { RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.CONFIG_ID }, new Object[] { getDbUniqueId() });
		return new String[] { query };
	}
	
	@Override
	public void implDelete(Transaction transaction) throws SQLException
	{
		// The row goes first; a failed file delete is logged only, so the row stays deleted.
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
		// Relies on implInsert having stored the file and set m_fileUrl and m_fileDir first.
		String query = m_qBuild.createInsert("PKF_RCS_GENERIC_CONF_FILE", new Object[] { RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.CONFIG_ID, RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.FILE_URL, RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.FILE_DIR },
				new Object[] { getDbUniqueId(), m_fileUrl, m_fileDir });
		return new String[] { query };
	}

	@Override
	public void implInsert(Transaction transaction) throws SQLException
	{
		try
		{
			// On failure the error is passed on and no row is inserted.
			m_fileUrl = getFileStorable().store(m_file, m_fileName);
			// An empty directory keeps getTargetFilename from prefixing the text "null" and keeps
			// the column non-null.
			if (m_fileDir == null)
			{
				m_fileDir = "";
			}
		}
		catch (Exception e)
		{
			m_server.debug("GenConfPreparedConfig.FileStorable.store(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			// Wrapped so a store failure surfaces as an SQLException and super.implInsert is never
			// reached.
			throw new SQLException(e);
		}
		super.implInsert(transaction);
	}

	@Override
	public String[] buildUpdateQueries()
	{
		// CONFIG_ID selects the row; only URL and directory are written.
		String query = m_qBuild.createUpdate("PKF_RCS_GENERIC_CONF_FILE", new Object[] { RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.FILE_URL, RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.FILE_DIR }, new Object[] { m_fileUrl, m_fileDir },
				new Object[] { RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.CONFIG_ID }, new Object[] { getDbUniqueId() });
		return new String[] { query };
	}

	@Override
	public void implUpdate(Transaction transaction) throws SQLException
	{
		try
		{
			// Store the new file first, then remove the old one from the store
			String oldUrl = m_fileUrl;
			// If store throws, the old file and its URL are kept.
			m_fileUrl = getFileStorable().store(m_file, m_fileName);
			// The old file is removed only when there was one and the store returned a different
			// URL, so a store that reuses the URL keeps its file.
			if (oldUrl != null && !oldUrl.equals(m_fileUrl))
			{
				getFileStorable().delete(oldUrl);
			}

		}
		catch (Exception e)
		{
			m_server.debug("GenConfPreparedConfig.implUpdate(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			// finally still runs after this return, so the row is always updated, with the old URL
			// when store failed.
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
			// The transaction is only opened and closed here; the query itself runs on
			// m_dbConnection.
			transaction = m_dbConnection.getTransaction();

			Object[] fields = new Object[] { RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.FILE_URL,
												RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.FILE_DIR};
			Object[] tables = new Object[] { "PKF_RCS_GENERIC_CONF_FILE" };
			Object[] testFields = new Object[] { RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.CONFIG_ID };
			Object[] testValues = new Object[] { getDbUniqueId() };
			String strSelect = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

			m_dbConnection.executeQuery(strSelect, null, new ResultIterator<Object>()
			{
				@Override
				public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
				{
					// URL and directory are taken from the row whose CONFIG_ID equals this
					// config's unique id.
					m_fileUrl = RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.FILE_URL.getAsString(result);
					m_fileDir = RemoteConfigRepository.PKF_RCS_GENERIC_CONF_FILE.FILE_DIR.getAsString(result);

					return false;
				}
			});
			// Name and content are rebuilt from the store using the URL just read.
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
		// The copy shares the same FileCapsule and builds its own FileStorable when first needed.
		GenericConfFilePreparedConfig config = new GenericConfFilePreparedConfig(m_file, m_fileName, m_fileDir);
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
				// The stored content is fetched by URL and registered under GENERIC_FILE with the
				// target name.
				f7Conf.putFileCapsule(NewArchFileEnum.GENERIC_FILE.getValue(), getFileStorable().getFileCapsule(m_fileUrl, pndFilename));

				// push the configuration enable
				f7Conf.getOrCreateMiscConfigObject().setValue(getValueTypeId(), null);

			}
			catch (Exception e)
			{
				// Any failure, including a short stored name in getTargetFilename, is logged and
				// the file is not added.
				m_server.debug("GenConfPreparedConfig.insertIntoConfigObject(): " + e.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e);
			}
		}
		else
		{
			// Only F7ConfigObject is accepted; other types throw rather than being logged.
			throw new ClassCastException("Expecting F7ConfigObject with configuration Id=" + getParamType().getParamTypeId());
		}
	}

	protected Integer getValueTypeId()
	{
		return MiscConfigObject.GENERIC_FILE_UPLOAD;
	}

	protected String getTargetFilename()
	{
		// Target is the directory followed by the third dash-separated
		// part of the stored file name
		String filename = getFileStorable().getFileName(m_fileUrl);
		// A stored name with fewer than three dash-separated parts throws
		// ArrayIndexOutOfBoundsException, which insertIntoConfigObject catches.
		String pndFilename = m_fileDir + filename.split("-")[2]; 
		return pndFilename;
	}

	private FileStorable getFileStorable()
	{
		if (null == m_fileStorable)
		{
			// Requires the server connection and element id on first use; later calls reuse this
			// instance.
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
