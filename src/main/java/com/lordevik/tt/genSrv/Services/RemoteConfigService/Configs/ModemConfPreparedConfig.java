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

/**
 * Prepared Modem Configuration
 *
 */
public class ModemConfPreparedConfig extends AbstracttFilesPreparedConfig
{
    /** Serial version ID */
    private static final long serialVersionUID = 7609720214165514540L;

    /** Name of the pnd file inserted in .ccf */
    private final static String PND_FILENAME = "PbyS_modem";
    
    /** File type for the modem configuration file */
    public static final transient ModemConfFileType FILE_TYPE = new ModemConfFileType();
    
    /** Numerical id in the configuration file */
    public static final int PARAM_TYPE_ID = 72;
    
    /** Modem configuration file */
    private FileCapsule m_file;
    
    /** Name of the modem configuration file */
    private String m_fileName;

    /** URL referencing the modem configuration file. */
    private String m_fileUrl;

    /** Access to file storage */
    private transient FileStorable m_fileStorable = null;
 
    /**
     * Construct a ModemConf prepared config object.
     */
    public ModemConfPreparedConfig()
    {
    }
    
    /**
     *  ModemConf prepared config object constructor.
     */
    public ModemConfPreparedConfig(FileCapsule tariffFile, String tariffFilename)
    {
        // The parameter names say "tariff", but they hold the modem configuration file and its
        // name.
        m_file = tariffFile;
        m_fileName = tariffFilename;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildDeleteQueries()
     */
    public String[] buildDeleteQueries()
    {
        String query = m_qBuild.createDelete("PKF_RCS_MODEM_CONF",
                new Object[]
                { RemoteConfigRepository.PKF_RCS_MODEM_CONF.CONFIG_ID }, new Object[]
                { getDbUniqueId() });

        return new String[]
        { query };
    }
    
    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#implDelete(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction)
     */
    public void implDelete(Transaction transaction) throws SQLException
    {
        // The database rows are deleted first. A file-store failure after that is only logged,
        // which can leave the file orphaned.
        super.implDelete(transaction);
        try
        {
            // Delete the file if the queue is not blocked
            if (!isQueueBlocked())
            {
                // When the queue is blocked, the stored file is kept.
                getFileStorable().delete(m_fileUrl);
            }
        }
        catch (Exception e)
        {
            m_server.debug("ModemConfPreparedConfig.FileStorable.delete(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }        
    }
    
    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildInsertQueries()
     */
    public String[] buildInsertQueries()
    {
        String query = m_qBuild.createInsert("PKF_RCS_MODEM_CONF",
                new Object[]
                { RemoteConfigRepository.PKF_RCS_MODEM_CONF.CONFIG_ID, RemoteConfigRepository.PKF_RCS_MODEM_CONF.FILE_URL },
                new Object[]
                { getDbUniqueId(), m_fileUrl });

        return new String[]
        { query };
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#implInsert(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction)
     */
    public void implInsert(Transaction transaction) throws SQLException
    {
        try
        {
            // The file must be stored before the insert queries run, because m_fileUrl is written
            // into the row.
            m_fileUrl = getFileStorable().store(m_file, m_fileName);
        }
        catch (Exception e)
        {
            m_server.debug("ModemConfPreparedConfig.FileStorable.store(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            // If storing fails, no row is written and the failure is passed to the caller.
            throw new SQLException("ModemConfPreparedConfig.FileStorable.store(): " + e.getMessage(), e);
        }
        // This runs only when the file was stored.
        super.implInsert(transaction);
    }

    

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildUpdateQueries()
     */
    public String[] buildUpdateQueries()
    {
        String query = m_qBuild.createUpdate("PKF_RCS_MODEM_CONF",
                new Object[]
                { RemoteConfigRepository.PKF_RCS_MODEM_CONF.FILE_URL }, new Object[]
                { m_fileUrl }, new Object[]
                { RemoteConfigRepository.PKF_RCS_MODEM_CONF.CONFIG_ID }, new Object[]
                { getDbUniqueId() });

        return new String[]
        { query };
    }
    
    
    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#implUpdate(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction)
     */
    public void implUpdate(Transaction transaction) throws SQLException
    {
        // The new file is stored before the old one is deleted. If this fails, the update does not
        // run and the failure is passed to the caller.
        try
        {
            //save the new file
            String newFileUrl = getFileStorable().store(m_file, m_fileName);
            //delete the old file
            if (m_fileUrl != null && !m_fileUrl.equals(newFileUrl))
            {
                getFileStorable().delete(m_fileUrl);
            }
            m_fileUrl = newFileUrl;
        }
        catch (Exception e)
        {
            m_server.debug("ModemConfPreparedConfig.implUpdate(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new SQLException("ModemConfPreparedConfig.implUpdate(): " + e.getMessage(), e);
        }
        super.implUpdate(transaction);
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#createConfigFromDb()
     */
    public void createConfigFromDb() throws Exception
    {
        Object[] fields = new Object[]
        {   RemoteConfigRepository.PKF_RCS_MODEM_CONF.FILE_URL };
        Object[] tables = new Object[]
        { "PKF_RCS_MODEM_CONF" };
        Object[] testFields = new Object[]
        { RemoteConfigRepository.PKF_RCS_MODEM_CONF.CONFIG_ID };
        Object[] testValues = new Object[]
        { getDbUniqueId() };

        String strSelect = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

        m_dbConnection.executeQuery(strSelect, null, new ResultIterator<Object>()
                {
            public boolean process(int iIndex, ResultSet result, Object container) throws SQLException
            {
                // If no row is found, m_fileUrl stays unchanged and the file lookups below use it
                // as it is.
                m_fileUrl = RemoteConfigRepository.PKF_RCS_MODEM_CONF.FILE_URL.getAsString(result);                
                return false;
            }
                });
        
        //get the modem configuration file
        m_fileName = getFileStorable().getFileName(m_fileUrl);
        m_file = getFileStorable().get(m_fileUrl);
    }

    public PreparedConfig getCopyImpl()
    {
        ModemConfPreparedConfig config = new ModemConfPreparedConfig(m_file, m_fileName);
        // The URL is copied so that the copy still refers to the same stored file.
        config.m_fileUrl = m_fileUrl;
        return config;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName)
    {
        m_fileName = fileName;
    }

    /**
     * @return the fileName
     */
    public String getFileName()
    {
        return m_fileName;
    }

    /**
     * @param fc the file to set
     */
    public void setFile(FileCapsule fc)
    {
        m_file = fc;
    }

    /**
     * @return the file
     */
    public FileCapsule getFile()
    {
        return m_file;
    }
    
    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#insertIntoConfigObject(com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject)
     */
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
    {
        // Abort request if config file is not of F7 type
        if (!(configObject instanceof F7ConfigObject))
            return;
        
        F7ConfigObject f7Conf = (F7ConfigObject) configObject;

        try
        {
            //put the modem configuration file inside the ccf
            f7Conf.putFileCapsule(NewArchFileEnum.ETC_FILES.getValue(),  getFileStorable().getFileCapsule(m_fileUrl, PND_FILENAME));
            //reset the flag
            f7Conf.getOrCreateMiscConfigObject().setValue(MiscConfigObject.MODEM_CONF, null);
        }
        catch (Exception e)
        {
            // Failures are only logged; unlike the logo configs, the build of the configuration
            // carries on.
            m_server.debug("ModemConfPreparedConfig.insertIntoConfigObject(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }
    }
    
    private FileStorable getFileStorable()
    {
        if (null == m_fileStorable)
        {
            // Created lazily because the field is transient and is null after deserialization. It
            // needs the server and element id.
            m_fileStorable = new FileStorable(getServer().getFileStoreCnx(), getElementId(), FILE_TYPE);
        }

        return m_fileStorable;
    }

    @Override
    protected void CheckValidityForSoap() throws Exception
    {
    }

}
