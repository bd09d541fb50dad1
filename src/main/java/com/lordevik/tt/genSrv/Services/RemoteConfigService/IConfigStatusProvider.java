package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * The interface IConfigStatusProvider.
 * </p>
 * 
 * 
 */
public interface IConfigStatusProvider {

	/**
	 * Update config status.
	 * 
	 * @param configStatus
	 *            the config status
	 * @throws Exception
	 *             the exception
	 */
	void updateConfigStatus(ConfigStatus configStatus) throws Exception;

	/**
	 * Creates the config status.
	 * 
	 * @param configStatus
	 *            the config status
	 * @throws Exception
	 *             the exception
	 */
	void createConfigStatus(ConfigStatus configStatus) throws Exception;

	/**
	 * Delete config status.
	 * 
	 * @param configStatus
	 *            the config status
	 * @throws Exception
	 *             the exception
	 */
	void deleteConfigStatus(ConfigStatus configStatus) throws Exception;

	/**
	 * Gets All config statuses
	 * 
	 * @param deviceId
	 *            the device id
	 * @param configSubSetId
	 *            the config sub set id
	 * @param status
	 * @param withDetails
	 * @return the config value download history collection
	 */
	Collection<ConfigStatus> getConfigStatuses(Integer deviceId, Integer configSubSetId, DownloadStatus status,
			boolean withDetails, boolean onlyActive);

	/**
	 * @param deviceId
	 * @param paramTypeId
	 * @param configSubSetId
	 *            (null = all)
	 * @param status
	 *            (can be null)
	 * @return the matching config statuses
	 */
	Collection<ConfigStatus> getConfigStatuses(Integer deviceId, Integer paramTypeId, Integer configSubSetId, DownloadStatus status,
			boolean withDetails, boolean onlyActive);

	/**
	 * Gets All config statuses
	 * 
	 * @param deviceIds
	 *            the device ids
	 * @param configSubSetId
	 *            the config sub set id
	 * @param status
	 * @param withDetails
	 * @return the config value download history collection
	 */
	Collection<ConfigStatus> getConfigStatuses(Collection<Integer> deviceIds, Integer configSubSetId, DownloadStatus status,
			boolean withDetails, boolean onlyActive);

	/**
	 * Gets All config value download history for all deviceId.
	 * 
	 * @param deviceId
	 *            the device id
	 * @param configSubSetId
	 *            the config sub set id
	 * @param statusIn
	 * @return the MultiHashMap <key=DeviceID / value=configValueId> of all ID config to download to device
	 */
	MultiHashMap<Integer, Integer> /* value=SingleValueIds */getDownloadConfigs(Integer deviceId, Integer configSubSetId,
			DownloadStatus statusIn);

	/**
	 * Gets the ID of all ParamType in configStatusIn (if error status given, ALL params in configstatus table are
	 * returned)
	 * 
	 * @param deviceId
	 * @param configSubSetId
	 * @param statusIn
	 * @return a collection of paramtypeId
	 */
	Collection<Integer> getParamTypeIds(Integer deviceId, Integer configSubSetId, DownloadStatus statusIn);

	/**
	 * Fire notifie change.
	 */
	void fireNotifieChange();

	/**
	 * getConfigStatuses with filter and iterator
	 * 
	 */
	void getConfigStatuses(RemoteIterator<ConfigStatus> iterator, IFdp filter);

	/**
	 * Gets ORF State with filter
	 * 
	 * @param iterator
	 * @param filter
	 */
	void getOrfStatuses(RemoteIterator<ORFStatus> iterator, IFdp filter);

	/**
	 * Update ORF to Canceled any ongoing ORF for this device
	 * 
	 * @param deviceId
	 * @throws Exception
	 */
	void updateORFCanceledStatus(Integer deviceId) throws Exception;

	/**
	 * Get a status statically
	 * 
	 * @param statusId
	 * @return the status
	 */
	AbstractStatus getStatus(Integer statusId);

	/**
	 * Get all statuses
	 * 
	 * @return the statuses by id
	 */
	Map<Integer, AbstractStatus> getStatuses();

	/**
	 * Delete configs
	 * 
	 * @param toDelete
	 * @throws SQLException
	 */
	void deleteConfigStatusesAndSubsets(Collection<ConfigStatus> toDelete) throws SQLException;

	/**
	 * Get configStatusesRetry
	 * 
	 * @param configRetry
	 */
	void getConfigNumberOfRetries(ConfigRetry configRetry) throws Exception;

	/**
	 * insert a new retry
	 * 
	 * @param configRetry
	 *            the config to retry
	 */
	void insertNewRetryOfNonCoherentConfig(ConfigRetry configRetry) throws Exception;

	/**
	 * @param configId
	 *            the ConfigId to update ConfigStatus for
	 * @param paramTypes
	 *            the ParamType
	 * @return true = at least one row has been updated
	 * @throws Exception
	 */
	boolean updateWaitingConfigStatus(Integer configId, ParamType paramTypes) throws Exception;

	/**
	 * Delete all historic config statuses older than a date
	 * 
	 * @param deviceId
	 *            device to delete history for
	 * @param from
	 *            date of the oldest statuses still needed
	 * @param to
	 *            date of the newest status to delete
	 * @throws SQLException
	 */
	void deleteHistoricConfigStatuses(Integer deviceId, Date from, Date to) throws SQLException;

	/**
	 * get an iterator on historic configStatuses using a filter
	 * 
	 * @param iterator
	 *            the iterator to use
	 * @param filter
	 *            request filter
	 */
	void getHistoricConfigStatuses(RemoteIterator<ConfigStatus> iterator, IFdp filter);

	/**
	 * @param deviceId
	 * @return the list of all ConfigStatus with their latest status regardless of the status value (historic) and type of
	 *         object
	 */
	List<ConfigStatus> getAllConfigStatus(Integer deviceId);

	/**
	 * @param deviceId
	 *            optional (device)
	 * @param isPreparedConfig
	 *            optional (filters on config type)
	 * @return config statuses for a given constraints
	 */
	Collection<ConfigStatus> getConfigStatusesForAutoDownload(Integer deviceId, Boolean isPreparedConfig);

}
