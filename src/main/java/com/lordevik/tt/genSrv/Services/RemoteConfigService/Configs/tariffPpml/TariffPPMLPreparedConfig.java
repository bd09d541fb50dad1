package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.tariffPpml;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamWbxmler;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TariffPpmlFileType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Prepared Config class for Tariff PPML ( simply stores a fileCapsule )
 * 
 */
@SuppressWarnings("deprecation")
public class TariffPPMLPreparedConfig extends AbstracttFilesPreparedConfig
{

	private static final long serialVersionUID = 7609720214165514540L;

    /** Object name in case of PnD feed file output */
    private static final String PND_FILENAME = "TariffPPML";

    /**
     * The file type is shared by every instance and is passed to each lazily built FileStorable.
     */
    public static final transient TariffPpmlFileType TARIFF_PPML_FILE_TYPE = new TariffPpmlFileType();

	// Parameter type id for parking object
	public static final int PARAM_TYPE_ID = 70;
	
	// Parameter type id for authorization list
	public static final int AUTHORIZATION_PARAM_TYPE_ID = 71; 

	private FileCapsule m_tariffFile;
	private String m_tariffFileName;
	private String m_tariffFileUrl;

	// store the filestorable instance for file management.
	private transient FileStorable m_fileStorable = null;

	public TariffPPMLPreparedConfig()
	{
	} // loading

	/**
	 * Used when saving; the URL stays null until implInsert stores the file.
	 */
	public TariffPPMLPreparedConfig(FileCapsule tariffFile, String tariffFilename)
	{
		m_tariffFile = tariffFile;
		m_tariffFileName = tariffFilename;
	} // saving

	@Override
	public String[] buildDeleteQueries()
	{
		String query = m_qBuild.createDelete("PKF_RCS_TARIFF_PPML",
				new Object[] { RemoteConfigRepository.PKF_RCS_TARIFF_PPML.CONFIG_ID },
				new Object[] { getDbUniqueId() });
		return new String[] { query };
	}

	/**
	 * delete database entry and the file assoc
	 */
	@Override
	public void implDelete(Transaction transaction) throws SQLException
	{
		// The database delete runs first; a failure deleting the stored file is only logged, so
		// the row removal is not undone.
		super.implDelete(transaction);
		// The stored file is only deleted when the queue is not blocked.
		try
		{
			if (!isQueueBlocked())
			{
				// While the queue is blocked the file is kept.
				getFileStorable().delete(m_tariffFileUrl);

			}

		}
		catch (Exception e)
		{
			m_server.debug(
					"TariffPpmlPreparedConfig.FileStorable.delete(): " + e.getMessage(), Log.EXCEPTION,
					this);
			m_server.logEvent(e);
		}
	}

	@Override
	public String[] buildInsertQueries()
	{
		String query = m_qBuild.createInsert("PKF_RCS_TARIFF_PPML", new Object[] {
				RemoteConfigRepository.PKF_RCS_TARIFF_PPML.CONFIG_ID,
				RemoteConfigRepository.PKF_RCS_TARIFF_PPML.TARIFF_PPML_URL }, new Object[] {
				getDbUniqueId(), m_tariffFileUrl });
		return new String[] { query };
	}

	/**
	 * Store a copy of the tariff ppml file into the file repository, then insert the database entry.
	 * 
	 * @throws SQLException
	 */
	@Override
	public void implInsert(Transaction transaction) throws SQLException
	{
		try
		{
			// A storage failure is logged and passed on, so no row is inserted.
			m_tariffFileUrl = getFileStorable().store(m_tariffFile, m_tariffFileName);
		}
		catch (Exception e)
		{
			m_server.debug(
					"TariffPpmlPreparedConfig.FileStorable.store(): " + e.getMessage(), Log.EXCEPTION,
					this);
			m_server.logEvent(e);
			throw new SQLException("TariffPpmlPreparedConfig.FileStorable.store(): " + e.getMessage(), e);
		}
		super.implInsert(transaction);
	}

	@Override
	public String[] buildUpdateQueries()
	{
		String query = m_qBuild.createUpdate("PKF_RCS_TARIFF_PPML",
				new Object[] { RemoteConfigRepository.PKF_RCS_TARIFF_PPML.TARIFF_PPML_URL },
				new Object[] { m_tariffFileUrl }, new Object[] {
						RemoteConfigRepository.PKF_RCS_TARIFF_PPML.CONFIG_ID }, new Object[] { getDbUniqueId() });
		return new String[] { query };

	}

	/**
	 * Replace the current file by the updated one. It's a delete + insert.
	 * 
	 * @throws SQLException
	 */
	@Override
	public void implUpdate(Transaction transaction) throws SQLException
	{
		// The new file is stored before the old one is removed; if either step throws, the row
		// is not updated and the failure is passed on.
		try
		{
			// First store the new file
			String newFileUrl = getFileStorable().store(m_tariffFile, m_tariffFileName);
			// Second delete the previous file
			if (m_tariffFileUrl != null && !m_tariffFileUrl.equals(newFileUrl))
			{
				getFileStorable().delete(m_tariffFileUrl);
			}
			m_tariffFileUrl = newFileUrl;
		}
		catch (Exception e)
		{
			m_server.debug(
					"TariffPpmlPreparedConfig.implUpdate(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw new SQLException("TariffPpmlPreparedConfig.implUpdate(): " + e.getMessage(), e);
		}
		super.implUpdate(transaction);
	}

	// Load the PreparedConfig from a DB record
	@Override
	public void createConfigFromDb() throws Exception
	{
		Object[] fields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIFF_PPML.TARIFF_PPML_URL };
		Object[] tables = new Object[] { "PKF_RCS_TARIFF_PPML" };
		Object[] testFields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIFF_PPML.CONFIG_ID };
		Object[] testValues = new Object[] { getDbUniqueId() };
		String strSelect = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

		m_dbConnection.executeQuery(strSelect, null, new ResultIterator<Object>()
		{
			@Override
			public boolean process(final int iIndex, final ResultSet result, final Object objRecNumber)
					throws SQLException
			{
				// Reads the stored URL of this config's row; the file name and content below are
				// derived from it.
				m_tariffFileUrl = RemoteConfigRepository.PKF_RCS_TARIFF_PPML.TARIFF_PPML_URL
						.getAsString(result);
				return false;
			}
		});

		// These lookups run after the query, so they use the URL just read from the database.
		m_tariffFileName = getFileStorable().getFileName(m_tariffFileUrl);
		m_tariffFile = getFileStorable().get(m_tariffFileUrl);
	}

	@Override
	public PreparedConfig getCopyImpl()
	{
		// The copy shares the same FileCapsule reference and keeps the stored URL, so it points at
		// the same repository file.
		TariffPPMLPreparedConfig config = new TariffPPMLPreparedConfig(m_tariffFile, m_tariffFileName);
		config.m_tariffFileUrl = m_tariffFileUrl;

		return config;
	}

	public void setTariffFileName(String fileName)
	{
		m_tariffFileName = fileName;
	}

	public String getTariffFileName()
	{
		return m_tariffFileName;
	}

	public void setTariffFile(FileCapsule fc)
	{
		m_tariffFile = fc;
	}

	public FileCapsule getTariffFile()
	{
		return m_tariffFile;
	}

	/**
	 * Transform the configuration to Wbxml and insert the file capsule into the Config Object.
	 */
	@Override
	public void insertIntoConfigObject(ConfigObject configObject,
			IConfigsProvider configsProvider)
	{
		// Only F7 config objects receive the tariff; any other type is left unchanged.
		if (configObject instanceof F7ConfigObject)
		{
			F7ConfigObject f7Conf = (F7ConfigObject) configObject;
			OutputStream os = null;
			try
			{
				// we create a file capsule.
				BasicFileCapsule fc = new BasicFileCapsule(new File(""));
				// The capsule is written through this stream, which the finally block closes even
				// when conversion fails.
				os = fc.getOutputStream(PND_FILENAME, false);
				// this function will write the wbxml file into the output stream.

				StreamWbxmler.toWbxml(WbxmlRulesEnum.Ppml, m_tariffFile.getInputStream(m_tariffFileName), os);

				// The converted file is registered under the tariff PPML file id, and the misc key
				// is set with a null value.
				f7Conf.putFileCapsule(NewArchFileEnum.TARIFF_PPML_FILE.getValue(), fc);
				// also set the config value [misc]:Tariff.Ppml
				f7Conf.getOrCreateMiscConfigObject()
						.setValue(MiscConfigObject.TARIFF_PPML, null);

			}
			catch (Exception e)
			{
				m_server.debug(
						"TariffPpmlPreparedConfig.insertIntoConfigObject(): " + e.getMessage(),
						Log.EXCEPTION, this);
				m_server.logEvent(e);
			}
			finally
			{
				if (os != null)
				{
					try
					{
						os.close();
					}
					catch (IOException e)
					{
						m_server.logEvent(e);
					}
				}
			}

		}
	}

	/**
	 * return a fileStorable instance. This permet to lazy initialize the FileStorable.
	 * 
	 * @return
	 */
	private FileStorable getFileStorable()
	{
		// The field is transient, so it is null after construction or deserialization and is
		// rebuilt on first use from the server's file store and this element id.
		if (null == m_fileStorable)
		{

			m_fileStorable = new FileStorable(getServer().getFileStoreCnx(), getElementId(),
					TARIFF_PPML_FILE_TYPE);
		}
		return m_fileStorable;
	}
	
	/**
	 * Performs the same PPML-to-WBXML conversion as insertIntoConfigObject but discards the
	 * result; any failure is logged and rethrown so an unconvertible tariff is rejected.
	 */
	@Override
	protected void CheckValidityForSoap() throws Exception
	{
		OutputStream os = null;
		try
		{
			// we create a file capsule.
			BasicFileCapsule fc = new BasicFileCapsule(new File(""));
			os = fc.getOutputStream(PND_FILENAME, false);
			// this function will write the wbxml file into the output stream.
			StreamWbxmler.toWbxml(WbxmlRulesEnum.Ppml, m_tariffFile.getInputStream(m_tariffFileName), os);
		}
		catch (Exception e)
		{
			m_server.debug(
					"TariffPpmlPreparedConfig.checkvalidity for soap NO GOOD: " + e.getMessage(),
					Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw e;
		}
		finally
		{
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (IOException e)
				{
					m_server.logEvent(e);
				}
			}
		}
		
	}

}//EOC
