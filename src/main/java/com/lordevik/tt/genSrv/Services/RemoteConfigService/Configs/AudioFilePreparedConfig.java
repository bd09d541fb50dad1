/*
 * Prepared configuration for one audio file whose database row holds only the file's path, keyed
 * by this config's database id. The insert, update and delete builders each produce one statement
 * on the same table, all keyed the same way. Loading reads the stored path first, then asks the
 * file storable for the file name and content at that path. Every instance shares one
 * AudioFileType, so stored audio file names follow one naming pattern.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;

import java.sql.ResultSet;
import java.sql.SQLException;

public class AudioFilePreparedConfig extends FilePreparedConfig 
{
    /**
     * Serial UID.
     */
    private static final long serialVersionUID = 51786452489647660L;
    
    /**
     * PND File name
     */
    private static final String PND_FILENAME = "audioProj.bin";

    /**
     * File type.
     */
    private static final AudioFileType FILE_TYPE = new AudioFileType();
    
    /**
     * Type of parameter.
     */
    private static final int PARAM_TYPE_ID = 85;
    
    /**
     * Constructor.
     */
    public AudioFilePreparedConfig() 
    {
        // Every instance passes the same fixed file name, the shared file type and parameter type
        // id to the superclass; only the file content and name differ between instances.
        super(PND_FILENAME, FILE_TYPE, PARAM_TYPE_ID);
    }
    
    /**
     * Constructor.
     * 
     * @param messagesFile
     * @param messagesFilename
     */
    public AudioFilePreparedConfig(FileCapsule messagesFile, String messagesFilename) 
    {
        super(PND_FILENAME, FILE_TYPE, PARAM_TYPE_ID, messagesFile, messagesFilename);
    }
    
    /**
     * Check file validity.
     * 
     * @throws Exception
     */
    @Override
    protected void CheckValidityForSoap() throws Exception {
        // No validity check for audio files
    }

    @Override
    public PreparedConfig getCopyImpl() {
        // The copy is built from the same file capsule and name, and the path is set afterwards
        // because no constructor takes it.
        AudioFilePreparedConfig config = new AudioFilePreparedConfig(m_file, m_fileName);
        config.m_filePath = m_filePath;
        
        return config;
    }

    @Override
    public String[] buildInsertQueries() 
    {
        // Only the path is written, not the file content, so m_filePath must already point at the
        // stored file before the insert runs.
        String query = m_qBuild.createInsert("PKF_RCS_AUDIO_FILE", 
                new Object[] {
                    RemoteConfigRepository.PKF_RCS_AUDIO_FILE.CONFIG_ID,
                    RemoteConfigRepository.PKF_RCS_AUDIO_FILE.FILE_URL
                },
                new Object[] {
                    getDbUniqueId(),
                    m_filePath
                });
        
        return new String[]{query};
    }
    
    @Override
    public String[] buildUpdateQueries() 
    {
        // Only the path column changes; the config id is the sole key of the row being updated.
        String query = m_qBuild.createUpdate("PKF_RCS_AUDIO_FILE", 
                new Object[] { // Info to update
                    RemoteConfigRepository.PKF_RCS_AUDIO_FILE.FILE_URL
                },
                new Object[] {
                    m_filePath
                },
                new Object[] { // Where condition
                    RemoteConfigRepository.PKF_RCS_AUDIO_FILE.CONFIG_ID
                },
                new Object[] {
                       getDbUniqueId()
                });
        
        return new String[]{query};
    }
    
    /**
     * Build all prepared config from DB using the Db Id.
     *  
     * @throws Exception
     */
    @Override
    public void createConfigFromDb() throws Exception
    {
        final Object[] fields = {
                RemoteConfigRepository.PKF_RCS_AUDIO_FILE.FILE_URL
            };
        
        final Object[] tables = {
                "PKF_RCS_AUDIO_FILE"
            };

        final Object[] testFields = {
                RemoteConfigRepository.PKF_RCS_AUDIO_FILE.CONFIG_ID
            };
        
        final Object[] testValues = {
                getDbUniqueId()
            };
        
        final String strSelect = m_qBuild.createEquals(fields, 
                tables,
                testFields,
                testValues,
                false);
        
        // The callback copies the row's path into m_filePath, which the two file storable calls
        // after the query then use.
        m_dbConnection.executeQuery(strSelect, null, new ResultIterator<Object>() {
            
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
                
                // Get column value from DB
                m_filePath = RemoteConfigRepository.PKF_RCS_AUDIO_FILE.FILE_URL.getAsString(result);
                
                return false;
            }
        });
        
        // Get file name
        m_fileName = getFileStorable().getFileName(m_filePath);
        
        // Get file content
        m_file = getFileStorable().get(m_filePath);
    }

    @Override
    public String[] buildDeleteQueries() 
    {
        // Removes this config's row by id; the same id keys the insert, update and select.
        String query = m_qBuild.createDelete("PKF_RCS_AUDIO_FILE", 
                new Object[] { // Where condition
                    RemoteConfigRepository.PKF_RCS_AUDIO_FILE.CONFIG_ID
                },
                new Object[] {
                        getDbUniqueId()
                });

        return new String[]{query};
    }

    /**
     * New architecture enum depending on parameter type.
     */
    @Override
    protected NewArchFileEnum getNewArchFileEnum()
    {
        // A fixed value, so every audio config maps to the same new architecture file kind
        // whatever its content.
        return NewArchFileEnum.AUDIO_FILES;
    }

    /**
     * Misc config object depending on parameter type.
     */
    @Override
    protected Integer getMiscConfigObject()
    {
        // A fixed value, so every audio config maps to the same misc config object whatever its
        // content.
        return MiscConfigObject.AUDIO_MESSAGES;
    }
}
