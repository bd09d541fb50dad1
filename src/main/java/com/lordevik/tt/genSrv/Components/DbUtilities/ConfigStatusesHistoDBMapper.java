package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.VerificationStatus;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;

/**
 * Filters and maps a row in the ResultSet into a ConfigStatus object
 * in the history table.
 */
public class ConfigStatusesHistoDBMapper implements DbMapperAndIterator {

    
    /** 
     * Flag that is <code>true</code> if max results
     * have been reached.
     */
    private boolean m_maxReached = false;

    /** The iterator to add configuration status objects. */
    private RemoteIterator<ConfigStatus> m_remoteIterator;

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
     * @param ri the remote iterator
     * @param maxResults the maximum number of results
     * @param queryBuilder the Query Builder
     * @param rcs the Remote Config Service
     */
    public ConfigStatusesHistoDBMapper(
            RemoteIterator<ConfigStatus> ri,
            int maxResults,
            QueryBuilder queryBuilder,
            RemoteConfigService rcs) {
        m_maxResults = maxResults;
        m_queryBuilder = queryBuilder;
        m_server = rcs;
        m_remoteIterator = ri;
        m_counter = 0;
    }

    /**
     * Processes an object, here configuration statuses filtering
     * in the history table.
     * @param obj an object to process
     * @return <code>true</code> if this object can be mapped
     *         so kept, <code>false</code> otherwise.
     */
    @Override
    public boolean process(Object obj) {
        // The same limit rule as the current-status mapper applies: zero or less means unlimited,
        // and a released iterator also stops processing.
        m_counter++;
        // Filtering
        if (m_maxResults > 0 && m_counter > m_maxResults
                || m_remoteIterator.isReleased()) {
            m_maxReached = true; // A constraint is reached
            m_remoteIterator.setMaxDataReach(true); // Inform iterator user
            return false;
        }
        
        // Local filtering
        m_remoteIterator.add((ConfigStatus) obj);
        return true;
    }


    /**
     * Inserts the SQL header i.e. select statement
     * with the needed SQL fields.
     * @return the SQL header
     */
    @Override
    public String getSQLHeader() {
        Object[] fields = {
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DEVICE_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.PARAM_TYPE_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.CONFIG_SUBSET_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DATE_STATUS_MODIFIED,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DOWNLOAD_STATUS_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.VERIFICATION_STATUS_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DOWNLOADED_CONFIG_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.RECEIVED_CONFIG_ID,
            RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DATE_CONFIG_DOWNLOADED,
            RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED,
            RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.OPERATOR,
            RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED};
        // The column list must stay aligned with map; unlike the current-status query, HASH is not
        // selected.
        Object[] tables = { "PKF_RCS_CONFIG_STATUS_LOG", "PKF_RCS_CONFIG_SUBSETS" };
        return m_queryBuilder.createEquals(fields, tables);
    }

    /**
     * Maps a row in the ResultSet into a ConfigStatus object.
     * @param rs the result set
     * @return an object mapped
     */
    @Override
    public Object map(ResultSet rs) throws SQLException {
        Integer uniqueDeviceId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DEVICE_ID.getAsInteger(rs);
        Integer paramTypeId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.PARAM_TYPE_ID.getAsInteger(rs);
        Integer configSubSetId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.CONFIG_SUBSET_ID.getAsInteger(rs);
        
        Timestamp modificationDate = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DATE_STATUS_MODIFIED.getAsTimestamp(rs);
        
        Integer downloadStatusId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DOWNLOAD_STATUS_ID.getAsInteger(rs);
        Integer verificationStatusId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.VERIFICATION_STATUS_ID.getAsInteger(rs);
        // The config ids are read directly as integers without the string null check that the
        // current-status mapper uses.
        Integer downloadedConfigId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DOWNLOADED_CONFIG_ID.getAsInteger(rs);
        Integer receivedConfigId = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.RECEIVED_CONFIG_ID.getAsInteger(rs);
        Timestamp downloadDate = RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.DATE_CONFIG_DOWNLOADED.getAsTimestamp(rs);
        
        Timestamp applicationDate = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED.getAsTimestamp(rs);
        String operator = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.OPERATOR.getAsString(rs);
        Timestamp applicationDateTzServer = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED.getAsTimestamp(rs);

        // The param type is not checked for null here, so history rows whose type is disabled are
        // still mapped.
        ConfigStatus configStatus = new ConfigStatus(uniqueDeviceId,
                                                   m_server.getParamTypeProvider().getParamType(paramTypeId),
                                                   configSubSetId);
        configStatus.setApplicationDate(applicationDate);
        configStatus.setApplicationDateTzServer(applicationDateTzServer);
        configStatus.setModificationDate(modificationDate);
        configStatus.setDownloadDate(downloadDate);
        configStatus.setDownloadStatus((DownloadStatus) 
                                       m_server.getConfigStatusProvider()
                                               .getStatus(downloadStatusId));
        configStatus.setVerificationStatus((VerificationStatus) 
                                       m_server.getConfigStatusProvider()
                                               .getStatus(verificationStatusId));
        configStatus.setOperator(operator);
        try {
            if (downloadedConfigId != null) {
                configStatus.setDownloadedConfig(
                        m_server.getConfigsProvider()
                        .getSimpleConfig(downloadedConfigId));
            }
        } catch (Exception e) {
            // The log text names ConfigStatusesDBMapper, not this class.
            m_server.debug("In ConfigStatusesDBMapper.map(): "
                    + e.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(e);
        }
        try {
            if (receivedConfigId != null) {
                configStatus.setReceivedConfig(
                        m_server.getConfigsProvider()
                        .getSimpleConfig(receivedConfigId));
            }
        } catch (Exception receivedException) {
            m_server.debug("In ConfigStatusesDBMapper.map(): "
                    + receivedException.getMessage(), Log.EXCEPTION, this);
            m_server.logEvent(receivedException);
        }
        
        return configStatus;
    }
    
    /**
     * Is the max (size) reached ?
     * @return <code>true</code> if the max is reached, <code>false</code> otherwise.
     */
    public boolean isMaxReached() {
        return m_maxReached;
    }
    
    /**
     * Returns the extra clause.
     * @return the extra clause.
     */
    @Override
    public String getSQLExtraWhere() {
        StringBuffer sb = new StringBuffer();
        sb.append(RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.CONFIG_SUBSET_ID);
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
        // Newest entries come first because they are sorted by status id in descending order, so
        // the max-results cut keeps the most recent history.
        return "ORDER BY "
            + RemoteConfigRepository.PKF_RCS_CONFIG_STATUSES_LOG.CONFIG_STATUS_ID
            + " DESC";
    }

    /**
     * Returns a cloned Collection of the filtered statuses.
     * @return the collection of filtered statuses
     */
    @SuppressWarnings("unchecked")
    public Collection<ConfigStatus> getFilteredStatuses() {
        // The clone is shallow: the list is new, but the ConfigStatus objects in it are shared.
        return (Collection<ConfigStatus>) m_remoteIterator.getListOfValue().clone();
    }

}
