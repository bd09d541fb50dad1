/*
 * Keeps a CO2 surcharge file in memory and persists it in two places: the file content goes to a
 * file store through a lazily created FileStorable, and the location that store returns goes into
 * a PKF_RCS_CO2_SURCHARGE row keyed by getDbUniqueId(). On insert and update, the file is stored
 * before the parent writes the row, so the row receives the new URL. On update, the previous file
 * is deleted afterwards. On delete, the row goes first and the file second. createConfigFromDb
 * reverses the path, reading the URL and then loading the name and content from it.
 * insertIntoConfigObject hands the stored file to an F7ConfigObject.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Co2SurchargeFileType;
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
 * It contains the CO2 surcharge information.
 *
 */
public class Co2SurchargePreparedConfig extends AbstracttFilesPreparedConfig {

    private static final long serialVersionUID = 7609720214165514540L;
    /**
     * Fixed name given to the file capsule that insertIntoConfigObject places in the config
     * object, whatever the uploaded file was called.
     */
    private static final String PND_FILENAME = "co2_surcharge";

    /**
     * One shared file type passed to every FileStorable this class creates, so all of these files
     * are owned as CO2 surcharge files.
     */
    public static final transient Co2SurchargeFileType CO2_SURCHARGE_FILE_TYPE = new Co2SurchargeFileType();

    /**
     * Configuration type id of this class; insertIntoConfigObject includes it in its
     * ClassCastException message.
     */
    public static final int PARAM_TYPE_ID = 700;

    /**
     * In-memory file content, set by a constructor or setter before insert or update, or read back
     * by createConfigFromDb.
     */
    private FileCapsule m_Co2SurchargeFile;
    private String m_Co2SurchargeFileName;
    /**
     * Location returned by FileStorable.store and the only file data written to the table; the
     * file name and content are both recovered from it.
     */
    private String m_Co2SurchargeFileUrl;
    /**
     * Created on first use by getFileStorable; being transient, it is null after deserialization
     * and is then rebuilt.
     */
    private transient FileStorable m_fileStorable = null;

    public Co2SurchargePreparedConfig() {
    }

    /**
     * Leaves the URL null; it is only assigned when implInsert or implUpdate stores the file or
     * createConfigFromDb reads it.
     */
    public Co2SurchargePreparedConfig(FileCapsule Co2SurchargeFile, String Co2SurchargeFileName) {
        m_Co2SurchargeFile = Co2SurchargeFile;
        m_Co2SurchargeFileName = Co2SurchargeFileName;
    }

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#buildDeleteQueries()
     */
    @Override
    public String[] buildDeleteQueries() {
        // Deletes only the row whose CONFIG_ID equals this config's database id; the stored file
        // itself is handled in implDelete.
        String query = m_qBuild.createDelete("PKF_RCS_CO2_SURCHARGE",
                new Object[] { SurchargeConfigRepository.PKF_RCS_CO2_SURCHARGE.CONFIG_ID },
                new Object[] { getDbUniqueId() });
        return new String[] { query };
    }

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#implDelete()
     */
    @Override
    public void implDelete(Transaction connection) throws SQLException {
        // The parent delete runs first, and the file is then removed only when the queue is not
        // blocked; a failure there is logged and does not undo the row deletion.
        super.implDelete(connection);
        try {
            if (!isQueueBlocked()) {
                getFileStorable().delete(m_Co2SurchargeFileUrl);
            }
        } catch (Exception e) {
            m_server.debug("Co2SurchargePreparedConfig.FileStorable.delete(): " + e.getMessage(), Log.EXCEPTION,
                    this);
            m_server.logEvent(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#CheckValidityForSoap
     * ()
     */
    @Override
    protected void CheckValidityForSoap() throws Exception {

    }

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#buildInsertQueries
     * ()
     */
    @Override
    public String[] buildInsertQueries() {
        // Reads m_Co2SurchargeFileUrl as it stands, so the URL is null unless implInsert has
        // already stored the file.
        String query = m_qBuild.createInsert(
                "PKF_RCS_CO2_SURCHARGE",
                new Object[] { SurchargeConfigRepository.PKF_RCS_CO2_SURCHARGE.CONFIG_ID,
                        SurchargeConfigRepository.PKF_RCS_CO2_SURCHARGE.CO2_SURCHARGE_URL },
                new Object[] { getDbUniqueId(), m_Co2SurchargeFileUrl });

        return new String[] { query };
    }

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#implInsert()
     */
    @Override
    public void implInsert(Transaction connection) throws SQLException {
        try {
            // Storing the file before the parent insert puts the new URL in place for the row; if
            // storing fails, the error is rethrown as an SQLException and the parent insert never
            // runs.
            m_Co2SurchargeFileUrl = getFileStorable().store(m_Co2SurchargeFile, m_Co2SurchargeFileName);
        } catch (Exception e) {
            m_server.debug("Co2SurchargePreparedConfig.FileStorable.store(): " + e.getMessage(), Log.EXCEPTION,
                    this);
            m_server.logEvent(e);
            throw new SQLException(e);
        }
        super.implInsert(connection);
    }

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#buildUpdateQueries
     * ()
     */
    @Override
    public String[] buildUpdateQueries() {
        // Rewrites only the URL column of the row keyed by this config's id.
        String query = m_qBuild.createUpdate("PKF_RCS_CO2_SURCHARGE",
                new Object[] { SurchargeConfigRepository.PKF_RCS_CO2_SURCHARGE.CO2_SURCHARGE_URL },
                new Object[] { m_Co2SurchargeFileUrl },
                new Object[] { SurchargeConfigRepository.PKF_RCS_CO2_SURCHARGE.CONFIG_ID },
                new Object[] { getDbUniqueId() });
        return new String[] { query };
    }

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#implUpdate()
     */
    @Override
    public void implUpdate(Transaction connection) throws SQLException {
        // Kept so the previous file can be removed once the row points at the new one, e.g. with A
        // stored and new content stored at B, the row becomes B and then A is deleted.
        String oldUrl = m_Co2SurchargeFileUrl;
        try {
            m_Co2SurchargeFileUrl = getFileStorable().store(m_Co2SurchargeFile, m_Co2SurchargeFileName);
        } catch (Exception e) {
            m_server.debug("Co2SurchargePreparedConfig.implUpdate(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new SQLException(e);
        }
        // Runs only after the new file has been stored; if this throws, the old file is not
        // deleted.
        super.implUpdate(connection);
        try {
            // Removing the old file is best effort: a failure is only logged, and the update still
            // completes.
            getFileStorable().delete(oldUrl);
        } catch (Exception e) {
            m_server.debug("Co2SurchargePreparedConfig.implUpdate(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#createConfigFromDb
     * ()
     */
    @Override
    public void createConfigFromDb() throws Exception {
        // Selects the URL column of PKF_RCS_CO2_SURCHARGE where CONFIG_ID equals this config's id.
        String query = m_qBuild.createEquals(
                new Object[] { SurchargeConfigRepository.PKF_RCS_CO2_SURCHARGE.CO2_SURCHARGE_URL },
                new Object[] { "PKF_RCS_CO2_SURCHARGE" },
                new Object[] { SurchargeConfigRepository.PKF_RCS_CO2_SURCHARGE.CONFIG_ID },
                new Object[] { getDbUniqueId() }, false);

        m_dbConnection.executeQuery(query, null, new ResultIterator<Object>() {
            @Override
            public boolean process(int rowIndex, ResultSet resultSet, Object customParam) throws SQLException {
                // Takes the URL from the row passed in and returns false.
                m_Co2SurchargeFileUrl = SurchargeConfigRepository.PKF_RCS_CO2_SURCHARGE.CO2_SURCHARGE_URL
                        .getAsString(resultSet);
                //should only contain one entry
                return false;
            }
        });
        // Name and content are both derived from the URL just read; if no row matched, the URL
        // keeps whatever value it had before.
        m_Co2SurchargeFileName = getFileStorable().getFileName(m_Co2SurchargeFileUrl);
        m_Co2SurchargeFile = getFileStorable().get(m_Co2SurchargeFileUrl); // read the file into memory

    }

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#getCopyImpl()
     */
    @Override
    public PreparedConfig getCopyImpl() {
        // The copy shares the same FileCapsule object and URL, but builds its own FileStorable on
        // first use.
        Co2SurchargePreparedConfig copied = new Co2SurchargePreparedConfig(m_Co2SurchargeFile, m_Co2SurchargeFileName);
        copied.m_Co2SurchargeFileUrl = this.m_Co2SurchargeFileUrl;
        return copied;
    }

    public void setCo2SurchargeFileName(String Co2SurchargeFileName) {
        m_Co2SurchargeFileName = Co2SurchargeFileName;
    }

    public String getCo2SurchargeFileName() {
        return m_Co2SurchargeFileName;
    }

    public void setCo2SurchargeFile(FileCapsule Co2SurchargeFile) {
        m_Co2SurchargeFile = Co2SurchargeFile;
    }

    public FileCapsule getCo2SurchargeFile() {
        return m_Co2SurchargeFile;
    }

    @Override
    public void insertIntoConfigObject(ConfigObject config, IConfigsProvider provider) {
        // Only F7ConfigObject targets are accepted and any other type throws; failures inside this
        // branch are logged instead.
        if (config instanceof F7ConfigObject) {
            F7ConfigObject f7Config = (F7ConfigObject) config;
            try {
                // Adds the stored file under the SURCHARGE_FILE key with the fixed name
                // co2_surcharge, then sets UK_CO2_SURCHARGE in the misc config to null; if the
                // first call throws, the second is skipped.
                f7Config.putFileCapsule(NewArchFileEnum.SURCHARGE_FILE.getValue(),
                        getFileStorable().getFileCapsule(m_Co2SurchargeFileUrl, PND_FILENAME));
                f7Config.getOrCreateMiscConfigObject().setValue(MiscConfigObject.UK_CO2_SURCHARGE, null);
            } catch (Exception e) {
                m_server.debug(
                        "Co2SurchargePreparedConfig.insertIntoConfigObject(): " + e.getMessage(),
                        Log.EXCEPTION, this);
                m_server.logEvent(e);
            }

        } else {
            throw new ClassCastException("Expecting F7ConfigObject with configuration Id=" + PARAM_TYPE_ID);
        }
    }

    /**
     * Creates the FileStorable to store and retrieve files on the file system
     *
     * @return an instance connected to the one used by the associated stream element
     */
    private FileStorable getFileStorable() {
        if (null == m_fileStorable) {
            // Built from the server's file store connection and this element's id; the instance is
            // cached, so store, get and delete all go through the same one.
            m_fileStorable = new FileStorable(getServer().getFileStoreCnx(),      // share the same connection
                                              getElementId(),
                                              CO2_SURCHARGE_FILE_TYPE);           // owner
        }
        return m_fileStorable;
    }
}
