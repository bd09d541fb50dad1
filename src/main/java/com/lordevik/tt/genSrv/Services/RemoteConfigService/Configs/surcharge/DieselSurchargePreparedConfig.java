/*
 * Keeps a diesel surcharge file in memory, saves its content through a FileStorable, and records
 * only the returned URL in a PKF_RCS_DIESEL_SURCHARGE row keyed by getDbUniqueId(). The impl
 * methods set the order of work: insert stores the file and then lets the parent write the row,
 * and update does the same before deleting the file it replaced. Delete removes the row before the
 * file. createConfigFromDb reads the URL back and rebuilds the name and content from it.
 * insertIntoConfigObject publishes the stored file into an F7ConfigObject under the surcharge key.
 * The FileStorable is created once per object and shared by all these steps.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.DieselSurchargeFileType;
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
 * It contains the Diesel Surcharge information.
 *
 */
public class DieselSurchargePreparedConfig extends AbstracttFilesPreparedConfig {

    private static final long serialVersionUID = 1L;
    /**
     * Fixed name under which insertIntoConfigObject exposes the file to the config object,
     * independent of the stored file name.
     */
    private static final String PND_FILENAME = "band_surcharge";

    /**
     * Shared file type given to every FileStorable built here, identifying the owner of these
     * files as the diesel surcharge type.
     */
    public static final transient DieselSurchargeFileType DIESEL_SURCHARGE_FILE_TYPE = new DieselSurchargeFileType();

    /**
     * Configuration type id; used in the ClassCastException message when insertIntoConfigObject
     * receives the wrong config type.
     */
    public static final int PARAM_TYPE_ID = 701;

    /**
     * File content in memory, filled by a constructor or setter before saving, or by
     * createConfigFromDb when loading.
     */
    private FileCapsule m_DieselSurchargeFile;
    private String m_DieselSurchargeFileName;
    /**
     * Location returned by FileStorable.store, written to and read from the table; null until a
     * store or load has happened.
     */
    private String m_DieselSurchargeFileUrl;
    /**
     * Lazily created by getFileStorable; transient, so it is null after deserialization and is
     * rebuilt on next use.
     */
    private transient FileStorable m_fileStorable = null;

    public DieselSurchargePreparedConfig() {
    }

    /**
     * Sets content and name only; the URL is left null until implInsert, implUpdate or
     * createConfigFromDb assigns it.
     */
    public DieselSurchargePreparedConfig(FileCapsule Co2SurchargeFile, String Co2SurchargeFileName) {
        m_DieselSurchargeFile = Co2SurchargeFile;
        m_DieselSurchargeFileName = Co2SurchargeFileName;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#buildDeleteQueries()
     */
    @Override
    public String[] buildDeleteQueries() {
        // Targets only the row whose CONFIG_ID equals this config's database id; the file is
        // removed separately in implDelete.
        String query = m_qBuild.createDelete("PKF_RCS_DIESEL_SURCHARGE",
                new Object[] {SurchargeConfigRepository.PKF_RCS_DIESEL_SURCHARGE.CONFIG_ID},
                new Object[] {getDbUniqueId()});
        return new String[] {query};
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#implDelete()
     */
    @Override
    public void implDelete(Transaction connection) throws SQLException {
        // The row is removed first, and the file only afterwards and only when the queue is not
        // blocked; file errors are logged, not thrown.
        super.implDelete(connection);
        try {
            if(!isQueueBlocked()) {
                getFileStorable().delete(m_DieselSurchargeFileUrl);
            }
        } catch (Exception e) {
            m_server.debug("DieselSurchargePreparedConfig.FileStorable.delete(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#CheckValidityForSoap()
     */
    @Override
    protected void CheckValidityForSoap() throws Exception {

    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#buildInsertQueries()
     */
    @Override
    public String[] buildInsertQueries() {
        // Takes m_DieselSurchargeFileUrl at call time, so it is null unless the file was stored
        // first by implInsert.
        String query = m_qBuild.createInsert("PKF_RCS_DIESEL_SURCHARGE",
                new Object[] {SurchargeConfigRepository.PKF_RCS_DIESEL_SURCHARGE.CONFIG_ID, SurchargeConfigRepository.PKF_RCS_DIESEL_SURCHARGE.DIESEL_SURCHARGE_URL},
                new Object[] {getDbUniqueId(), m_DieselSurchargeFileUrl});

        return new String[] {query};
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#implInsert()
     */
    @Override
    public void implInsert(Transaction connection) throws SQLException {
        try {
            // The file must be stored before the parent insert so that the row can carry its URL;
            // on failure, the rethrown SQLException keeps the message and cause, and no row is
            // written.
            m_DieselSurchargeFileUrl = getFileStorable().store(m_DieselSurchargeFile, m_DieselSurchargeFileName);
        } catch (Exception e) {
            m_server.debug("DieselSurchargePreparedConfig.FileStorable.store(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new SQLException("DieselSurchargePreparedConfig.FileStorable.store(): " + e.getMessage(), e);
        }
        super.implInsert(connection);
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#buildUpdateQueries()
     */
    @Override
    public String[] buildUpdateQueries() {
        // Changes only the URL column of the row keyed by this config's id.
        String query = m_qBuild.createUpdate("PKF_RCS_DIESEL_SURCHARGE",
                new Object[] {SurchargeConfigRepository.PKF_RCS_DIESEL_SURCHARGE.DIESEL_SURCHARGE_URL},
                new Object[] {m_DieselSurchargeFileUrl},
                new Object[] {SurchargeConfigRepository.PKF_RCS_DIESEL_SURCHARGE.CONFIG_ID},
                new Object[] {getDbUniqueId()});
        return new String[] {query};
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#implUpdate()
     */
    @Override
    public void implUpdate(Transaction connection) throws SQLException {
        // Saved so the replaced file can be deleted after the row is updated, e.g. old URL A and
        // new URL B give an update to B followed by a delete of A.
        String oldUrl = m_DieselSurchargeFileUrl;
        try {
            m_DieselSurchargeFileUrl = getFileStorable().store(m_DieselSurchargeFile, m_DieselSurchargeFileName);
        } catch(Exception e) {
            m_server.debug("DieselSurchargePreparedConfig.implUpdate(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new SQLException("DieselSurchargePreparedConfig.implUpdate(): " + e.getMessage(), e);
        }
        // Reached only if storing the new file succeeded; an exception here leaves the old file in
        // place.
        super.implUpdate(connection);
        try {
            // Best-effort cleanup: a failed delete is logged, and the update is not rolled back.
            getFileStorable().delete(oldUrl);
        } catch(Exception e) {
            m_server.debug("DieselSurchargePreparedConfig.implUpdate(): " + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#createConfigFromDb()
     */
    @Override
    public void createConfigFromDb() throws Exception {
        // Selects DIESEL_SURCHARGE_URL from PKF_RCS_DIESEL_SURCHARGE for this config's id.
        String query = m_qBuild.createEquals(new Object[] {SurchargeConfigRepository.PKF_RCS_DIESEL_SURCHARGE.DIESEL_SURCHARGE_URL},
                                             new Object[] {"PKF_RCS_DIESEL_SURCHARGE"},
                                             new Object[] {SurchargeConfigRepository.PKF_RCS_DIESEL_SURCHARGE.CONFIG_ID},
                                             new Object[] {getDbUniqueId()},
                                             false);

        m_dbConnection.executeQuery(query, null, new ResultIterator<Object>() {
            @Override
            public boolean process(int rowIndex, ResultSet resultSet, Object customParam) throws SQLException {
                // Reads the URL column from the row passed in and returns false.
                m_DieselSurchargeFileUrl = SurchargeConfigRepository.PKF_RCS_DIESEL_SURCHARGE.DIESEL_SURCHARGE_URL.getAsString(resultSet);
                // should only contain one entry
                return false;
            }
        });
        // Name and content are both obtained from the loaded URL; if no row matched, the field
        // still holds its previous value.
        m_DieselSurchargeFileName = getFileStorable().getFileName(m_DieselSurchargeFileUrl);
        m_DieselSurchargeFile = getFileStorable().get(m_DieselSurchargeFileUrl);    // read the file into memory
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig#getCopyImpl()
     */
    @Override
    public PreparedConfig getCopyImpl() {
        // Copies content reference, name and URL; the copy's FileStorable is created separately
        // when first needed.
        DieselSurchargePreparedConfig copied = new DieselSurchargePreparedConfig(m_DieselSurchargeFile, m_DieselSurchargeFileName);
        copied.m_DieselSurchargeFileUrl = this.m_DieselSurchargeFileUrl;
        return copied;
    }

    /**
     * The parameter carries the diesel file name despite its identifier.
     */
    public void setDieselSurchargeFileName(String Co2SurchargeFileName) {
        m_DieselSurchargeFileName = Co2SurchargeFileName;
    }

    public String getDieselSurchargeFileName() {
        return m_DieselSurchargeFileName;
    }

    public void setDieselSurchargeFile(FileCapsule Co2SurchargeFile) {
        m_DieselSurchargeFile = Co2SurchargeFile;
    }

    public FileCapsule getDieselSurchargeFile() {
        return m_DieselSurchargeFile;
    }


    @Override
    public void insertIntoConfigObject(ConfigObject config, IConfigsProvider provider) {
        // Anything other than an F7ConfigObject causes a ClassCastException, while errors while
        // filling it are only logged.
        if(config instanceof F7ConfigObject) {
            F7ConfigObject f7Config = (F7ConfigObject)config;
            try {
                // Publishes the file under SURCHARGE_FILE with the fixed name band_surcharge, then
                // sets UK_DIESEL_SURCHARGE in the misc config to null; if the first call fails,
                // the second is not reached.
                f7Config.putFileCapsule(NewArchFileEnum.SURCHARGE_FILE.getValue(),
                                        getFileStorable().getFileCapsule(m_DieselSurchargeFileUrl, PND_FILENAME));
                f7Config.getOrCreateMiscConfigObject().setValue(MiscConfigObject.UK_DIESEL_SURCHARGE, null);
            } catch (Exception e) {
                m_server.debug("DieselSurchargePreparedConfig.insertIntoConfigObject(): " + e.getMessage(), Log.EXCEPTION, this);
                m_server.logEvent(e);
            }


        } else {
            throw new ClassCastException("Expecting F7ConfigObject with configuration Id=" + PARAM_TYPE_ID);
        }
    }

    /**
     * Creates the FileStorable to store and retrieve files on the file system
     *
     * @return
     *      an instance connected to the one used by the associated stream element
     */
    private FileStorable getFileStorable() {
        if(null == m_fileStorable) {
            // Uses the server's shared file store connection and this element's id; because the
            // result is cached, one instance serves every store, get and delete on this object.
            m_fileStorable = new FileStorable(getServer().getFileStoreCnx(), // share the same connection
                                              getElementId(),
                                              DIESEL_SURCHARGE_FILE_TYPE);   // owner
        }
        return m_fileStorable;
    }

}
