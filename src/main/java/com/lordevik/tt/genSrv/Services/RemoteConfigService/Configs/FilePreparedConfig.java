package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.SQLException;

/**
 * Base for park configs whose content is a file kept on the file server: the database rows come
 * from the subclass queries, the file itself from a lazily built FileStorable.
 */
public abstract class FilePreparedConfig extends AbstracttFilesPreparedConfig
{
	private static final long serialVersionUID = 7609720214165514540L;
	private final String           m_pndFileName;
    private final AbstractFileType m_fileType;
    private final int              m_paramTypeId;
    
    protected FileCapsule m_file;
    protected String      m_fileName;

    /**
     * Unique file name on the file server, as returned by FileStorable.store().
     */
    protected String m_filePath;
    /**
     * Transient, so it is null again after deserialization and getFileStorable() rebuilds it on
     * first use.
     */
    private transient FileStorable m_fileStorable = null;
    
    public FilePreparedConfig(String pndFileName, AbstractFileType fileType, int paramTypeId)
    {
        m_pndFileName  = pndFileName;
        m_fileType     = fileType;
        m_paramTypeId  = paramTypeId;
    }
    
    public FilePreparedConfig(String pndFileName,           
                              AbstractFileType fileType, 
                              int paramTypeId,
                              FileCapsule messagesFile, 
                              String messagesFilename)
    {
        this(pndFileName, fileType, paramTypeId);
        m_file        = messagesFile;
        m_fileName    = messagesFilename;    
    }
    
    @Override
    abstract public String[] buildDeleteQueries();

    @Override
    public void implDelete(final Transaction transaction) throws SQLException
    {
        // Rows are deleted first; a failure to remove the file afterwards is only logged and does
        // not roll back the row deletion.
        super.implDelete(transaction);
        try
        {
            // While the queue is blocked the stored file is kept and only the rows are removed.
            if ( !isQueueBlocked())
            {
                getFileStorable().delete(m_filePath);
            }
        }
        catch (Exception e)
        {
            m_server.debug("FilePreparedConfig.implDelete(): "
                                 + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }
    }

    @Override
    abstract public String[] buildInsertQueries();
    @Override
    public void implInsert(final Transaction transaction) throws SQLException
    {
        try
        {
            // If storing fails, m_filePath keeps its previous value (null on a fresh object) and
            // no rows are inserted.
            m_filePath = getFileStorable().store(m_file, m_fileName);
        }
        catch (Exception e)
        {
            m_server.debug("FilePreparedConfig.implInsert(): "
                                   + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new SQLException("FilePreparedConfig.implInsert(): " + e.getMessage(), e);
        }
        // The insert queries execute only after the file was stored.
        super.implInsert(transaction);
    }

    @Override
    abstract public String[] buildUpdateQueries();
    @Override
    public void implUpdate(final Transaction transaction) throws SQLException
    {
        // Store comes before delete, so the previous file is kept when the new content cannot be
        // stored or the rows cannot be updated.
        final String oldFilePath = m_filePath;
        try
        {
            // Store the new content
            m_filePath = getFileStorable().store(m_file, m_fileName);
        }
        catch (Exception e)
        {
            m_server.debug("FilePreparedConfig.implUpdate(): "
                                   + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new SQLException("FilePreparedConfig.implUpdate(): " + e.getMessage(), e);
        }
        // The update queries run once the new file is stored.
        super.implUpdate(transaction);
        try
        {
            // Remove the previous file
            getFileStorable().delete(oldFilePath);
        }
        catch (Exception e)
        {
            m_server.debug("FilePreparedConfig.implUpdate(): "
                                   + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }
    }
    
    @Override
    abstract public void createConfigFromDb() throws Exception;    
    
    @Override
    abstract public PreparedConfig getCopyImpl();
    
    /**
     * setFileName() method.
     * @param fileName File name.
     */
    public void setFileName(final String fileName)
    {
        m_fileName = fileName;
    }
    
    /**
     * getFileName() method.
     * @return File name.
     */
    public String getFileName()
    {
        return m_fileName;
    }
    
    /**
     * setFile() method.
     * Set file content.
     * @param fc File content.
     */
    public void setFile(final FileCapsule fc)
    {
        m_file = fc;
    }
    
    /**
     * getFile() method.
     * Return file content.
     * @return File content.
     */
    public FileCapsule getFile()
    {
        return m_file;
    }
    
    /**
     * File will be stored in the F7 configuration object.
     */
    @Override
    public void insertIntoConfigObject(final ConfigObject configObject, 
                                       final IConfigsProvider managerParkedConfig)
    {
        // Only F7ConfigObject targets can hold the file; any other type is reported through
        // ClassCastException, and fetch errors are only logged.
        if (configObject instanceof F7ConfigObject)
        {
            final F7ConfigObject f7Conf = (F7ConfigObject) configObject;
            try
            {
                // Get file content
                f7Conf.putFileCapsule(getNewArchFileEnum().getValue(), 
                                      getFileStorable().getFileCapsule(m_filePath, m_pndFileName));
                // Set information.
                f7Conf.getOrCreateMiscConfigObject().setValue(getMiscConfigObject(), null);
            }
            catch (Exception e)
            {
                m_server.debug("FilePreparedConfig.insertIntoConfigObject(): " + e.getMessage(), Log.EXCEPTION, this);
                m_server.logEvent(e);
            }
        }
        else
        {
            throw new ClassCastException("Expecting F7ConfigObject with configuration Id=" + m_paramTypeId);
        }
    }
    /**
     * getMiscConfigObject() method.
     * @return Misc config Object for the file.
     */
    abstract protected Integer getMiscConfigObject();
    
    /**
     * getNewArchFileEnum() method.
     * @return New architecture file enum to access to the right file in configuration object.
     */
    abstract protected NewArchFileEnum getNewArchFileEnum();
    
    /**
     * Lazily creates the file storable for this park element.
     * @return FileStorable. 
     */
    protected FileStorable getFileStorable()
    {
        if (null == m_fileStorable)
        {
            // Needs getElementId() to be set already, because the park id fixes the directory of
            // the storable.
            m_fileStorable = new FileStorable(getServer().getFileStoreCnx(), getElementId(), m_fileType);
        }
        
        return m_fileStorable;
    }
}
