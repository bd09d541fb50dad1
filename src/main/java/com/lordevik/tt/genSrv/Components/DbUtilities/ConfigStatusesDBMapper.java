/*
 * Maps rows of the current config status table, joined with the config subsets table, into
 * ConfigStatus objects, and collects accepted objects into a shared remote iterator. getSQLHeader,
 * getSQLExtraWhere and getSQLTrailer together give the query: the selected columns, the join on
 * the config subset id, and no ordering. map reads those columns from each row and resolves the
 * ids into objects through the providers of the Remote Config Service. process counts each object
 * and adds it to the iterator until the result limit is passed or the iterator is released. After
 * that, isMaxReached and getFilteredStatuses report the outcome.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.VerificationStatus;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;

/**
 * Filters and maps a row in the ResultSet into a ConfigStatus object.
 */
public class ConfigStatusesDBMapper implements DbMapperAndIterator {

    /** Flag that is <code>true</code> if max results have been reached. */
    private boolean m_maxReached = false;

    /** The iterator to add configuration status objects. */
    private RemoteIterator m_remoteIterator;

    /** The number of results. */
    private int m_counter;

    /** The maximum number of results. */
    private int m_maxResults;

    /** The Query Builder. */
    private QueryBuilder m_queryBuilder;

    /** The Remote Config Service. */
    private RemoteConfigService m_server;

    /**
     * Constructor.
     * @param ri
     *            the remote iterator
     * @param maxResults
     *            the maximum number of results
     * @param queryBuilder 
     *            the Query Builder
     * @param rcs
     *            the Remote Config Service
     */
    public ConfigStatusesDBMapper(
                                  RemoteIterator ri,
                                  int maxResults,
                                  QueryBuilder queryBuilder,
                                  RemoteConfigService rcs) {
        // A maxResults of zero or less means no limit, because process only enforces the limit
        // when it is positive.
        m_maxResults = maxResults;
        m_queryBuilder = queryBuilder;
        m_server = rcs;
        m_remoteIterator = ri;
        // The counter starts at zero, so the first object processed brings it to one.
        m_counter = 0;
    }

    /**
     * Processes an object, here configuration statuses filtering.
     * @return <code>true</code> if this object can be mapped so kept,
     *         <code>false</code> otherwise.
     */
    @Override
    public boolean process(Object obj) {
        // The counter goes up before the check, so with maxResults 3 the fourth call is the first
        // one rejected, because 4 > 3; every later call is rejected too, since the counter keeps
        // growing.
        m_counter++;
        // Filtering
        if (m_maxResults > 0 && m_counter > m_maxResults
            || m_remoteIterator.isReleased()) {
            // Because && binds tighter than ||, a released iterator stops processing even when no
            // limit is set. The flag is never reset, so isMaxReached also reports true when the
            // stop came from a release.
            m_maxReached = true; // A constraint is reached
            m_remoteIterator.setMaxDataReach(true); // Inform iterator user
            return false;
        }

        // Local filtering
        m_remoteIterator.add(obj);
        // Only objects that reach this point are added to the iterator, so the iterator holds at
        // most maxResults objects when a limit is set.
        return true;
    }

    /**
     * Inserts the SQL header i.e. select statement with the needed SQL fields.
     * @return the SQL header
     */
    @Override
    public String getSQLHeader() {
        // Every column that map reads from the row must appear in this list, from both the status
        // table and the subsets table.
        Object[] fields = {
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DATE_STATUS_MODIFIED,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.VERIFICATION_STATUS_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOADED_CONFIG_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.RECEIVED_CONFIG_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DATE_CONFIG_DOWNLOADED,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.HASH,
            RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED,
            RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.OPERATOR,
            RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED
        };
        // Both tables are named here, and the join condition that links them comes from
        // getSQLExtraWhere.
        Object[] tables = {
            "PKF_RCS_CONFIG_STATUS_CURRENT", "PKF_RCS_CONFIG_SUBSETS"
        };
        return m_queryBuilder.createEquals(fields, tables);
    }

    /**
     * Maps a row in the ResultSet into a ConfigStatus object.
     * @param rs
     *            the result set
     * @return an object mapped, or null if the config type is disabled
     */
    @Override
    public Object map(ResultSet rs) throws SQLException {
        Integer uniqueDeviceId = 
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID
            .getAsInteger(rs);
        Integer paramTypeId = 
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.PARAM_TYPE_ID
            .getAsInteger(rs);
        Integer configSubSetId = 
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID
            .getAsInteger(rs);

        Timestamp modificationDate = 
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DATE_STATUS_MODIFIED
            .getAsTimestamp(rs);

        Integer downloadStatusId = 
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOAD_STATUS_ID
            .getAsInteger(rs);
        Integer verificationStatusId = 
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.VERIFICATION_STATUS_ID
            .getAsInteger(rs);
        // The downloaded config id is first read as a string to find a SQL NULL; it is read as an
        // integer only when the string is present, so a NULL column leaves the id null and the
        // config lookup below is skipped.
        String downloadedConfigIdString =
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOADED_CONFIG_ID
            .getAsString(rs);
        Integer downloadedConfigId = null;
        if (downloadedConfigIdString != null) {
            downloadedConfigId =
                RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DOWNLOADED_CONFIG_ID
                .getAsInteger(rs);
        }
        // Same NULL check as for the downloaded config id, applied to the received config id.
        String receivedConfigIdString =
                RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.RECEIVED_CONFIG_ID
                .getAsString(rs);
        Integer receivedConfigId = null;
        if (receivedConfigIdString != null) {
            receivedConfigId =
                RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.RECEIVED_CONFIG_ID
                .getAsInteger(rs);
        }
        Timestamp downloadDate = 
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.DATE_CONFIG_DOWNLOADED
            .getAsTimestamp(rs);
        Integer hash = 
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.HASH
            .getAsInteger(rs);

        Timestamp applicationDate = 
            RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED
            .getAsTimestamp(rs);
        Timestamp applicationDateTzServer = 
            RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED
            .getAsTimestamp(rs);
        String operator = 
            RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.OPERATOR
            .getAsString(rs);

        // A null param type here means the type is disabled in the service configuration, and the
        // row is dropped further down.
        ParamType type = 
            m_server.getParamTypeProvider()
            .getParamType(paramTypeId);
        // The status is built before the null check so that the debug message can print it.
        ConfigStatus configStatus = new ConfigStatus(uniqueDeviceId,
                                                     type,
                                                     configSubSetId);
        if (type == null) {
            m_server.debug("This config status is ignored since"
                + " the config type "
                + paramTypeId
                + " has been disabled"
                + " in remoteConfigService.ini : "
                + configStatus);
            // Rows of a disabled config type map to null, so the code that calls map must cope
            // with a null result.
            return null;
        }
        configStatus.setApplicationDate(applicationDate);
        configStatus.setApplicationDateTzServer(applicationDateTzServer);
        configStatus.setModificationDate(modificationDate);
        configStatus.setDownloadDate(downloadDate);
        // The download and verification ids are resolved through the same status provider. Each
        // result must be the type named in its cast, or a ClassCastException is thrown.
        configStatus.setDownloadStatus(
                (DownloadStatus) m_server.getConfigStatusProvider()
                .getStatus(downloadStatusId));
        configStatus.setVerificationStatus(
                (VerificationStatus) m_server.getConfigStatusProvider()
                .getStatus(verificationStatusId));
        configStatus.setOperator(operator);
        configStatus.setHash(hash);
        // Each config lookup has its own try block, so if the downloaded config fails to load, the
        // received config is still set. A failure is logged and the status is returned without
        // that config.
        try {
            if (downloadedConfigId != null) {
                configStatus.setDownloadedConfig(m_server.getConfigsProvider()
                                 .getSimpleConfig(downloadedConfigId));
            }
        } catch (Exception e) {
            m_server
                .debug("In ConfigStatusesDBMapper.map(): "
                           + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }
        try {
            if (receivedConfigId != null) {
                configStatus.setReceivedConfig(m_server.getConfigsProvider()
                                 .getSimpleConfig(receivedConfigId));
            }
        } catch (Exception receivedException) {
            m_server
                .debug("In ConfigStatusesDBMapper.map(): "
                           + receivedException.getMessage(), Log.EXCEPTION,
                       this);
            m_server.logEvent(receivedException);
        }

        return configStatus;
    }

    /**
     * Is the max (size) reached ?
     * @return <code>true</code> if the max is reached, <code>false</code>
     *         otherwise.
     */
    public boolean isMaxReached() {
        // True once process has rejected an object, whether the limit was passed or the iterator
        // was released.
        return m_maxReached;
    }

    /**
     * Returns the extra clause.
     * @return the extra clause.
     */
    @Override
    public String getSQLExtraWhere() {

        // The join condition pairs the subset id of the status table with the subset id of the
        // subsets table, using the text form of each field as the column name.
        StringBuffer sb = new StringBuffer();
        sb.append(RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_CURRENT.CONFIG_SUBSET_ID);
        sb.append(" = ");
        sb.append(RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID);
        return sb.toString();

    }

    /**
     * Returns the SQL trailer.
     * @return the SQL trailer
     */
    @Override
    public String getSQLTrailer() {
        // A null trailer means the query gets no ORDER BY clause, so rows arrive in the order the
        // database returns them.
        return null;
    }

    /**
     * Returns a cloned Collection of the filtered statuses.
     * @return the collection of filtered statuses
     */
    @SuppressWarnings("unchecked")
    public Collection getFilteredStatuses() {
        // Returns a clone of the iterator's value list rather than the list itself.
        return (Collection) m_remoteIterator
            .getListOfValue().clone();
    }

}
