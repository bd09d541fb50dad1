/*
 * Keeps one Euro surcharge file for a remote configuration: the file body and its name live only
 * in memory, while a file-store URL is the one value written to the PKF_RCS_EURO_SURCHARGE row
 * keyed by the config's database id. On insert and update the file is first stored through a
 * lazily built FileStorable, and only then does the superclass run the database step. On delete
 * the order is reversed: the row goes first and the file after. createConfigFromDb reads the URL
 * back and fetches the name and file from the store, and insertIntoConfigObject hands the stored
 * file to an F7 configuration object.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.EuroSurchargeFileType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SurchargeConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * Prepared config for Euro surcharge file.<br/>
 * 
 *
 */
public class EuroSurchargePreparedConfig extends AbstracttFilesPreparedConfig {

	private static final long serialVersionUID = 1L;
	/**
	 * Fixed name given to the file capsule placed into the F7 config object, whatever name the
	 * file was stored under.
	 */
	private static final String PND_FILENAME = "euro_surcharge";
	public static final transient EuroSurchargeFileType EURO_SURCHARGE_FILE_TYPE  = new EuroSurchargeFileType();
	
	/**
	 * Parameter type id, also quoted in the ClassCastException message of insertIntoConfigObject.
	 */
	public static final int PARAM_TYPE_ID = 702;

	//not saved in db
	private FileCapsule m_EuroSurchargeFile;
	private String m_EuroSurchargeFileName;

	//saved in db
	private String m_EuroSurchargeFileUrl;
	
	
	/**
	 * Transient, so after deserialization it is null and getFileStorable rebuilds it on first use.
	 */
	private transient FileStorable	m_fileStorable	= null;

	 /**
    *
    * Creates a new instance of EuroSurchargePreparedConfig
    *
    */
   public EuroSurchargePreparedConfig() {
	   super();
   }
	
	/**
	 * Used for a new config before insert; the URL stays null until implInsert stores the file.
	 */
	public EuroSurchargePreparedConfig(FileCapsule fileCapsule, String fileName) {
		super();
		m_EuroSurchargeFile = fileCapsule;
		m_EuroSurchargeFileName = fileName;
	}
	
	
  /**
	 *
	 * Builds the delete query of the Euro Surcharge FileURL row for the current config.
	 *
	 */
	public String[] buildDeleteQueries() {
		// Deletes by CONFIG_ID only, so every row carrying this config's database id is removed.
		String q = m_qBuild.createDelete( "PKF_RCS_EURO_SURCHARGE",
                								  new Object[] {SurchargeConfigRepository.PKF_RCS_EURO_SURCHARGE.CONFIG_ID},
                								  new Object[] {getDbUniqueId()} );

		return new String[] { q };
	}

	@Override
	public void implDelete(Transaction tx) throws SQLException
	{
		// The row is removed before the file. A failure in the file store is logged and swallowed,
		// so the delete still completes with the row gone.
		super.implDelete(tx);
		try {
			// While the queue is blocked, the stored file is left in place and only the row is
			// deleted.
			if(false == isQueueBlocked()) {
				getFileStorable().delete(m_EuroSurchargeFileUrl);
			}
		} catch (Exception e) {
			m_server.debug("EuroSurchargePreparedConfig.FileStorable.delete(): " + e.getMessage(),
					Log.EXCEPTION, this);
			m_server.logEvent(e);
		}
	}
	
	/**
	 *
	 * Builds the insert query of the Euro Surcharge FileURL for the current config.
	 *
	 */
	public String[] buildInsertQueries() {
		// m_EuroSurchargeFileUrl must already be set, which implInsert does before it calls the
		// superclass.
		String q = m_qBuild.createInsert( "PKF_RCS_EURO_SURCHARGE", 
										  new Object[] {SurchargeConfigRepository.PKF_RCS_EURO_SURCHARGE.CONFIG_ID, SurchargeConfigRepository.PKF_RCS_EURO_SURCHARGE.EURO_SURCHARGE_URL},
										  new Object[] {getDbUniqueId(), m_EuroSurchargeFileUrl});

		return new String[] { q };
	}

	@Override
	public void implInsert(Transaction tx) throws SQLException
	{
		try {
			// Store failures are rethrown as SQLException, so the superclass insert is never
			// reached and no row is written without a URL.
			m_EuroSurchargeFileUrl = getFileStorable().store(m_EuroSurchargeFile, m_EuroSurchargeFileName);
		} catch (Exception e) {
			m_server.debug("EuroSurchargePreparedConfig.FileStorable.store(): " + e.getMessage(),
					Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw new SQLException("EuroSurchargePreparedConfig.FileStorable.store(): " + e.getMessage(), e);
		}
		// Runs only once the file has been stored.
		super.implInsert(tx);
	}
	
	

	/**
	 *
	 * Builds the update queries of Euro Surcharge FileURL for the current database operation.
	 *
	 * @return an array of strings storing all the required update queries. 
	 */
	public String[] buildUpdateQueries() {
		// Writes the URL held at call time; implUpdate replaces it with the new file's URL before
		// the superclass runs.
		String q = m_qBuild.createUpdate( "PKF_RCS_EURO_SURCHARGE", 
										  new Object[] {SurchargeConfigRepository.PKF_RCS_EURO_SURCHARGE.EURO_SURCHARGE_URL}, 
					                      new Object[] {m_EuroSurchargeFileUrl},            
										  new Object[] {SurchargeConfigRepository.PKF_RCS_EURO_SURCHARGE.CONFIG_ID}, 
										  new Object[] {getDbUniqueId()});

		return new String[] {q};
	}
	
	
	@Override
	public void implUpdate(Transaction tx) throws SQLException
	{
		// Kept so that the old stored file can be removed once the row points to the new one.
		String oldUrl = m_EuroSurchargeFileUrl;
		try {
			// The new file is stored before the old one is deleted; if the store fails, the
			// old file and row are kept.
			m_EuroSurchargeFileUrl = getFileStorable().store(m_EuroSurchargeFile, m_EuroSurchargeFileName);
		} catch (Exception e) {
			m_server.debug("EuroSurchargePreparedConfig.implUpdate(): " + e.getMessage(),
					Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw new SQLException("EuroSurchargePreparedConfig.implUpdate(): " + e.getMessage(), e);
		}
		// The update query is run only once the new file has been stored.
		super.implUpdate(tx);
		try {
			// A failed delete is only logged. The row already points to the new file, so the
			// update stands and the old file stays in the store.
			getFileStorable().delete(oldUrl);
		} catch (Exception e) {
			m_server.debug("EuroSurchargePreparedConfig.implUpdate(): " + e.getMessage(),
					Log.EXCEPTION, this);
			m_server.logEvent(e);
		}
	}

	
	public void createConfigFromDb() throws Exception
	{
		Object[] pListColumns = {SurchargeConfigRepository.PKF_RCS_EURO_SURCHARGE.EURO_SURCHARGE_URL};
		Object[] pTables = {"PKF_RCS_EURO_SURCHARGE"};
		Object[] pWhere = {SurchargeConfigRepository.PKF_RCS_EURO_SURCHARGE.CONFIG_ID};
		Object[] pWhereValues = {getDbUniqueId()};
		// Selects only the URL column where CONFIG_ID equals this config's database id.
		String strQuery = m_qBuild.createEquals(pListColumns, pTables, pWhere, pWhereValues, false);

		m_dbConnection.executeQuery
					 (strQuery, 
					  null, 
					  new ResultIterator<Object>() {
							 public boolean process(int nRow, ResultSet rs_, Object user) throws SQLException
							 {
								 // If no row matches, this is never called and the URL keeps its
								 // previous value, which is then used for the file-store lookups
								 // below.
								 m_EuroSurchargeFileUrl = SurchargeConfigRepository.PKF_RCS_EURO_SURCHARGE.EURO_SURCHARGE_URL.getAsString(rs_);
								 return (false);
							 }});
		// The name and the content are both derived from the URL, so they must be read after the
		// query has filled it.
		m_EuroSurchargeFileName = getFileStorable().getFileName(m_EuroSurchargeFileUrl);
		m_EuroSurchargeFile = getFileStorable().get(m_EuroSurchargeFileUrl);
		
		
	}


		
	/**
	 *
	 * @return a copy of the current prepared config holding the same file, file name and file URL.
	 *
	 */
	public PreparedConfig getCopyImpl()
	{
		// The copy shares the same FileCapsule object instead of duplicating its content, and it
		// builds its own FileStorable on first use.
		EuroSurchargePreparedConfig euroSurchargePreparedConfig = new EuroSurchargePreparedConfig(m_EuroSurchargeFile, m_EuroSurchargeFileName);
		euroSurchargePreparedConfig.m_EuroSurchargeFileUrl = m_EuroSurchargeFileUrl;
		return euroSurchargePreparedConfig;
	}
	
	
	protected void CheckValidityForSoap() throws Exception {
	}
	
	
	public void setEuroSurchargeFileName(String m_EuroSurchargeFileName) {
		this.m_EuroSurchargeFileName = m_EuroSurchargeFileName;
	}

	public String getEuroSurchargeFileName() {
		return m_EuroSurchargeFileName;
	}

	public void setEuroSurchargeFile(FileCapsule m_FileCapsule) {
		this.m_EuroSurchargeFile = m_FileCapsule;
	}

	public FileCapsule getEuroSurchargeFile() {
		return m_EuroSurchargeFile;
	}

	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configProvider) {
		// This configuration is only relevant to F7. Otherwise we throw ClassCastException
		if (configObject instanceof F7ConfigObject) {			
			F7ConfigObject configObjectF7 = (F7ConfigObject) configObject;
			try {
				// The file is fetched from the store by URL rather than taken from
				// m_EuroSurchargeFile, and it is named PND_FILENAME inside the config object.
				// Errors are only logged, so the method returns normally.
				configObjectF7.putFileCapsule(NewArchFileEnum.SURCHARGE_FILE.getValue(), getFileStorable().getFileCapsule(m_EuroSurchargeFileUrl, PND_FILENAME));
				// Runs only if the file capsule was put without an exception; it sets the misc
				// UK_EURO_SURCHARGE entry to null.
				configObjectF7.getOrCreateMiscConfigObject().setValue(MiscConfigObject.UK_EURO_SURCHARGE, null);
			} catch (Exception e) {
				m_server.debug("EuroSurchargePreparedConfig.insertIntoConfigObject(): " + e.getMessage(),
						Log.EXCEPTION, this);
				m_server.logEvent(e);
			}
		} else {
			throw new ClassCastException("Expecting F7ConfigObject with configuration Id=" + EuroSurchargePreparedConfig.PARAM_TYPE_ID);
		}
	}
	
	
	private FileStorable getFileStorable() {
		if(null == m_fileStorable) {
			// Built from the server's file-store connection, this config's element id and the Euro
			// surcharge file type, so the server and element id must be set before the first file
			// operation.
			m_fileStorable = new FileStorable(getServer().getFileStoreCnx(), getElementId(), EURO_SURCHARGE_FILE_TYPE);  
		}
		return m_fileStorable;
	}
}
