package com.lordevik.tt.genSrv.Services.RemoteConfigService;
import com.lordevik.tt.genSrv.Components.DbUtilities.IntervalSequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigEvent;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemoteConfigService extends PkfRemoteService implements IRemoteConfigService {

	/**
	 * Maximum length allowed for a config label.
	 */
	private static final int MAX_SIZE_CONFIG_LABEL = 51;

	private static final long serialVersionUID = -7746818662503594406L;

	// event codes specific to the remote configurator service
	private static final int INCONSISTENT_CONFIG_EVENT_CODE = 2348;
	private static final int DOWNLOAD_VERIF_OK_EVENT_CODE = 2351;
	private static final int DOWNLOAD_BAD_STATUS_EVENT_CODE = 2352;

	/**
	 * Fixed identifier used for the config subset file.
	 */
	public static final Integer ID_CONFIG_SUBSET_FILE = 0;
	public static final String TREE_PARK = "PARK";

	private RemoteEventDispatcher m_dispatcher;

	private static final String IDINI_PARAMETER_FILE = "parameterFile";
	private static final String IDINI_TREEID = "tree.id";
	public static final String IDINI_SHAPER = "isShaper";

	private static final String IDINI_FILESTORE_DIRECTORY = "fileStore.dir";
	private static final String IDINI_COIN_SELECTOR_FILE = "coinSelectorFile";

	private static final String IDINI_LIST_PARK_VERIF = "parkSendStateVerifList";

	/**
	 * Directory name under which this service stores its files.
	 */
	private static final String RCS_FILES_DIRECTORY = new String("RcsFiles");

	public static final int ALARM_CONFIG_DOWNL_ON_POCKET = 1030;
	public static final int PURGE_ALARM_CODE = 1031;
	private static final int DEBUG_LEVEL = 1;

	public static final int FILE_HASH_DELTA_DOWNLOAD_TERMINATED = 0;
	public static final int FILE_HASH_DELTA_APPLIED_BY_PND = 1;

	private ObservableConnection m_dbConnection;
	private SequenceNumber m_configSeqNb;
	private SequenceNumber m_configSubsetSeqNb;
	private SequenceNumber m_roundSeqNb;
	private IntervalSequenceNumber m_enforceUserCodeSeqNb;
	private IntervalSequenceNumber m_tarifUserCodeSeqNb;
	private IntervalSequenceNumber m_tarifUKUserCodeSeqNb;

	private IntervalSequenceNumber m_screenCodeSeqNb;

	private ParamTypeProvider m_paramTypeProvider;
	private ConfigsProvider m_configsProvider;
	private ConfigValuesProvider m_configValuesProvider;
	private StatusManager m_statusManager;
	private TranslationsProvider m_translationsProvider;
	private Map<Integer, String> m_translatedParamTypesUS;
	private Map<Integer, String> m_translatedStatusesUS;
	private AutoDownloadProvider m_autoDownloadProvider;

	private MiscServiceConnection m_miscService;
	private DownloadManagerConnection m_downloadManager;
	private TreeManagerConnection m_treeManager;
	private AlarmServerConnection m_alarmServer;
	private FileStoreConnection m_fileStore;

	private AttributeManagerConnection m_attributeManager;

	private String m_fileStoreDirectory;
	private String m_strPark;

	private boolean m_isShaper;

	private ParkFinder m_parkFinder;

	private ORFManager m_orfManager;

	/**
	 * Park codes for which download-verification alarms are raised. When the list is empty, the
	 * check is skipped entirely.
	 */
	private ArrayList<Integer> m_parksToSendAlarmVerif;

	@Override
	protected String getInterfaceId() {
		return "RemoteConfigservice";
	}

	public RemoteConfigService() throws RemoteException {
	}

	/**
	 * Fires the specified event
	 * 
	 * @param event
	 *            event to fire
	 */
	@Override
	public void fireEvent(DispatchableEvent event) {
		m_dispatcher.dispatchEvent(event);
	}

	/**
	 * Gets the event dispatcher proxy
	 * 
	 * @return event dispatcher proxy
	 */
	@Override
	public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
		return m_dispatcher.getProxy();
	}

	/**
	 * Retrieves the 'preparable' configs for a given element type.
	 */
	@Override
	public List<ParamType> getElementPreparableParameters(Integer elementId) {
		return m_paramTypeProvider.getParkPreparableParameters(elementId);
	}

	/**
	 * Retrieves the 'queueable' configs for a given element type.
	 */
	@Override
	public List<ParamType> getElementQueueableParameters(Integer elementId) {
		return m_paramTypeProvider.getParkQueueableParameters(elementId);
	}

	/**
	 * Retrieves all parameter types
	 */
	@Override
	public List<ParamType> getAllParameters() {
		return m_paramTypeProvider.getAllParameters();
	}

	@Override
	public List<ParamType> getAllParametersQueueable() {
		return m_paramTypeProvider.getAllParametersQueueable();
	}

	@Override
	public List<ParamType> getAllParametersPreparable() {
		return m_paramTypeProvider.getAllParametersPreparable();
	}

	/**
	 * Retrieves all saved prepared configs for a given element. <BR>
	 * Then clears the PreparedConfigEvent polling queue of the specified
	 * callback ID.
	 * 
	 * @param elementId
	 *            the element identifier (serialnumber)
	 * @param callbackId
	 *            a callback ID
	 * @return a list of config wizards
	 */
	@Override
	public List<ISimpleConfig> getSavedPreparedSimpleConfigs(Integer elementId, CallbackId callbackId) {

		List<ISimpleConfig> simpleConfigs = m_configsProvider.getPreparedSimpleConfigs(elementId);

		// The polling queue is cleared after the configs are read. Prepared-config events raised
		// between the read and the clear are lost for this callback.
		m_dispatcher.clearPollingQueue(callbackId, PreparedConfigEvent.class);

		return simpleConfigs;
	}

	protected Integer getParkId(Device dev) throws TreeHandlerException, AbortedRequestException {
		// Walks up the PARK tree to the enclosing Park. Throws if the device has no Park ancestor.
		Integer parkCode = ((Park) m_treeManager.getAncestor(TREE_PARK, dev, Park.class)).getUniqueDeviceId();
		return parkCode;
	}

	/**
	 * Retrieves the PreparedConfig saved for a given ISimpleConfig.
	 * 
	 * @param simpleConfig
	 *            the simpleConfig
	 * @param callbackId
	 *            the callback ID
	 * @return the PreparedConfig
	 * @throws OldDataException
	 *             if callback ID is older than current events
	 */
	@Override
	public PreparedConfig getSavedPreparedConfig(ISimpleConfig simpleConfig, CallbackId callbackId)
			throws OldDataException {

		// check callback
		if (m_dispatcher.isOldObject(callbackId, simpleConfig)) {
			throw new OldDataException("Old event", this);
		}

		try {
			return m_configsProvider.getSavedPreparedConfig(simpleConfig);
		} catch (SQLException e) {
			debug("Exception during getSavedPreparedConfig: " + e);
			logEvent(e);
			return null;
		}
	}

	/**
	 * Retrieves the OnTheFlyConfig saved for a given ISimpleConfig.
	 * 
	 * @param simpleConfig
	 *            the simpleConfig
	 * @return the OnTheFlyConfig
	 */
	@Override
	public OnTheFlyConfig getSavedOnTheFlyConfig(ISimpleConfig simpleConfig) {
		try {
			return m_configsProvider.getSavedOnTheFlyConfig(simpleConfig);

		} catch (SQLException e) {
			debug("Exception during getSavedOnTheFlyConfig: " + e);
			logEvent(e);
			return null;
		}
	}

	/**
	 * Retrieves all saved prepared configs for a given element, sorted by
	 * element parameter type.<BR>
	 * Then clears the PreparedConfigEvent polling queue of the specified
	 * callback ID.
	 * 
	 * @param elementId
	 *            the element identifier (serialnumber)
	 * @param callbackId
	 *            a callback ID
	 * @return a ordered list of lists of config wizards
	 */
	@Override
	public MultiHashMap<ParamType, ISimpleConfig> getSortedPreparedSimpleConfigs(Integer elementId, CallbackId callbackId) {

		MultiHashMap<ParamType, ISimpleConfig> sortedSimpleConfigs = m_configsProvider.getSortedPreparedSimpleConfigs(elementId);

		m_dispatcher.clearPollingQueue(callbackId, PreparedConfigEvent.class);

		return sortedSimpleConfigs;
	}

	/**
	 * Handles a download acknowledgement.
	 * 
	 * @param ack
	 *            the download acknowledgement
	 */
	@Override
	public void handleAcknowledgement(DownloadAcknowledgement ack) {

		Integer configSubSetId = ack.getConfigSubSetId();
		Date downloadDate = ack.getDownloadDate();

		try {
			debug("Acknowledgement received=" + ack + "   for config_subset_id = " + configSubSetId, Log.DEBUG, this);
			Member mb = m_treeManager.getMember(m_strPark, ack.getDeviceId());
			Integer uniqueDeviceId = Integer.valueOf(mb.getId());
			Map<Integer, AckStatus> ackStatuses = ack.getAckStatusesMap();
			Map<Integer, F6ConfErrorObject> ackErrors = ack.getAckErrorsMap();
			Date applicationDate = m_configsProvider.getApplicationDateTzServer(configSubSetId);
			// An ack for a subset with no application date is dropped before any status is
			// computed. The finally block still fires the change notification.
			if (applicationDate == null) {
				debug("[bad ack on config waiting download] =" + ack + "   for config_subset_id = " + configSubSetId,
						Log.DEBUG, this);
				return;
			}

			// if at least one ack OK or REFUSED is received, we may have to
			// cancel configs that have been crushed
			boolean configSubsetAsBeenCrushed = false;
			// Crushed configs are only cancelled when the acknowledgement holds at least one OK or
			// REFUSED status. Acks made up only of other statuses leave earlier configs untouched.
			if (ackStatuses.values().contains(AckStatus.OK) 
					|| ackStatuses.values().contains(AckStatus.REFUSED)) {
				configSubsetAsBeenCrushed = ((Device) mb).cancelCrushedConfigs(
						m_statusManager, configSubSetId, applicationDate, downloadDate);
			}

			Map<ParamType, DownloadStatus> paramTypeStatuses = new HashMap<ParamType, DownloadStatus>();
			Map<ParamType, PreparedConfig> preparedConfigs = m_configsProvider.getPreparedConfigsForSubSetId(configSubSetId);
			for (Map.Entry<Integer, AckStatus> status : ackStatuses.entrySet()) {
				Integer valueId = status.getKey();
				AckStatus ackStatus = status.getValue();
				ParamType type = m_paramTypeProvider.getParamTypeOfSingleValueId(valueId);
				DownloadStatus nextDownloadStatus = m_statusManager.getDownloadStatus(ackStatus,
						applicationDate, type.getConfigClass());
				int eventCode = m_statusManager.getEventCode(ackStatus, ackErrors, valueId);

				ConfigStatus config = m_statusManager.getConfigStatus(uniqueDeviceId,
						type.getParamTypeId().intValue(), configSubSetId.intValue(), DownloadStatus.WAITING_DOWNLOAD);

				// no config waiting for download for this device and parameter type
				if (config == null) {
					debug("In RemoteConfigService.handleAcknowledgement(): received a donwload ack on config downloaded or REINIT THE AW on OSP 90", Log.WARNING, this);
					continue;
				}
				// raise an alarm for an erroneous ack
				if (eventCode != -1) {
					m_alarmServer.insertInternalAlarm(uniqueDeviceId, eventCode, null, 0L, new Timestamp(System.currentTimeMillis()));
					debug("Error of ack alarm of code  : " + eventCode + " was inserted in the alarm server via : " + this.getClass());
				}

				// Verification alarms only apply to parks listed in m_parksToSendAlarmVerif. These
				// are matched against the park code from the ack's device ID.
				if (!m_parksToSendAlarmVerif.isEmpty()) {
					if (m_parksToSendAlarmVerif.contains(ack.getDeviceId().getParkCode())) {

						if (nextDownloadStatus.getStatusId() == DownloadStatus.NOTHING_DOWNLOADED
								.getStatusId()
								|| nextDownloadStatus.getStatusId() == DownloadStatus.DOWNLOAD_ERROR
								.getStatusId()
								|| nextDownloadStatus.getStatusId() == DownloadStatus.DOWNLOAD_REFUSED
								.getStatusId()
								|| nextDownloadStatus.getStatusId() == DownloadStatus.NOTHING_SENT
								.getStatusId()) {
							// create an event for ack nOk documenting the
							// failed aw
							m_alarmServer.insertInternalAlarm(uniqueDeviceId, DOWNLOAD_BAD_STATUS_EVENT_CODE,
									getTranslatedStatusUS(nextDownloadStatus.getStatusId()) + " - [" + getTranslatedParamTypeUS(type.getParamTypeId()) + "]  "
									+ config.getDownloadedConfig().getGuiDescription(), 0L,
									new Timestamp(System.currentTimeMillis()));
						}
					}
				}
				// Statuses are keyed by ParamType. When several single values of one type are
				// acknowledged, the last one processed wins.
				paramTypeStatuses.put(type, nextDownloadStatus);

				if (ackStatus.equals(AckStatus.OK)) {
					// afterAckOk is only called for prepared config types that actually have a
					// prepared config in this subset.
					if (PreparedConfig.class.isAssignableFrom(type.getConfigClass())) {
						PreparedConfig preparedConfig = preparedConfigs.get(type);
						if (preparedConfig != null) {
							preparedConfig.afterAckOk(ack.getDeviceId());
						}
					}
				}
			}

			// creating updated ConfigStatus and pass them to StatusManager
			for (Map.Entry<ParamType, DownloadStatus> paramTypeStatus : paramTypeStatuses.entrySet()) {
				ConfigStatus updatedCfgStatus = new ConfigStatus(uniqueDeviceId, paramTypeStatus.getKey(), configSubSetId);
				updatedCfgStatus.setDownloadStatus(paramTypeStatus.getValue());
				updatedCfgStatus.setDownloadDate(downloadDate);
				updatedCfgStatus.setApplicationDateTzServer(applicationDate);
				m_statusManager.handleAcknowledgement(mb, updatedCfgStatus);
			}
		} catch (Exception e) {
			debug("In RemoteConfigService.handleAcknowledgement(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
		} finally {
			// Runs on every path, including early return and exception, so listeners are always
			// notified.
			m_statusManager.fireNotifieChange();
		}
	}

	/**
	 * Get single value ids corresponding to the status of the specified device.
	 * 
	 * @param deviceId
	 *            the corresponding deviceId
	 * @param configSubsetId
	 *            the specific id designing a configSubset where values had to
	 *            be spotted
	 * @param status
	 *            single value statuses.
	 */
	@Override
	public List<Integer> getSingleValueIds(IDeviceId deviceId, Integer configSubsetId, DownloadStatus status) {
		List<Integer> singleValueIds = new ArrayList<Integer>();
		// On any failure this returns the IDs gathered so far, or an empty list, instead of
		// throwing.
		try {
			Member mb = m_treeManager.getMember(m_strPark, deviceId);
			Integer uniqueDeviceId = Integer.valueOf(mb.getId());
			Collection<Integer> paramTypeIds = m_statusManager.getParamTypeIds(uniqueDeviceId, configSubsetId, status);
			for (Iterator<Integer> iter = paramTypeIds.iterator(); iter.hasNext();) {
				Integer paramTypeId = iter.next();
				singleValueIds.addAll(getParamTypeProvider().getSingleValueIdsOfParamTypeId(paramTypeId));
			}
		} catch (Exception e) {
			debug("In RemoteConfigService.getSingleValueIds(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
		}
		return singleValueIds;
	}

	/**
	 * Get identifiers of the configuration values sent for a config subset.
	 * 
	 * @param configSubsetId
	 *            the identifier of the config
	 * @return a MultiHashMap, containing object or file keys and a list of
	 *         sentConfigValueId
	 */
	@Override
	public MultiHashMap<Object, Integer> getSentConfigValueIds(Integer configSubsetId) {
		MultiHashMap<Object, Integer> configValueIds = new MultiHashMap<Object, Integer>();
		// On failure the map may hold object keys without file keys.
		try {
			MultiHashMap<Integer, Integer> objectValueIds = m_configValuesProvider.getObjectConfigValueIds(configSubsetId);
			// Object keys (Integer) and file keys (FileDesc_t) are merged into one map. Callers
			// tell them apart by key type, as saveSentConfigValueIds does.
			for (Map.Entry<Integer, List<Integer>> entry : objectValueIds.entrySet()) {
				configValueIds.putCollection(entry.getKey(), entry.getValue());
			}
			MultiHashMap<FileDesc_t, Integer> filesValueIds = m_configValuesProvider.getFileConfigValueIds(configSubsetId);
			for (Map.Entry<FileDesc_t, List<Integer>> entry : filesValueIds.entrySet()) {
				configValueIds.putCollection(entry.getKey(), entry.getValue());
			}
		} catch (Exception e) {
			debug("In RemoteConfigService.getSentConfigValueIds(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
		}
		return configValueIds;
	}

	/**
	 * Save in the database the configuration values sent for a config subset,
	 * skipping keys already saved.
	 * 
	 * @param configSubsetId
	 *            the identifier of the config
	 * @param valueIds
	 *            MultiHashMap, containing object or file keys and a list of
	 *            sentConfigValuesId
	 */
	@Override
	public void saveSentConfigValueIds(Integer configSubsetId, MultiHashMap<Object, Integer> valueIds) {
		// first of all, split valueIds in specific structure
		MultiHashMap<Integer, Integer> objectValueIds = new MultiHashMap<Integer, Integer>();
		MultiHashMap<FileDesc_t, Integer> fileValueIds = new MultiHashMap<FileDesc_t, Integer>();

		for (Map.Entry<Object, List<Integer>> entry : valueIds.entrySet()) {
			if (entry.getKey() instanceof Integer) {
				objectValueIds.putCollection((Integer) entry.getKey(), entry.getValue());
			} else if (entry.getKey() instanceof FileDesc_t) {
				fileValueIds.putCollection((FileDesc_t) entry.getKey(), entry.getValue());
			} else {
				// Keys that are neither Integer nor FileDesc_t are logged and not saved.
				debug("In RemoteConfigService.saveSentConfigValueIds(), unknown class " + entry.getKey().getClass(), Log.DEBUG, this);
			}
		}

		try {

			// Keys already saved for this subset are dropped first, so resending the same values
			// never stores duplicates. Only keys are compared: new value IDs under an existing key
			// are discarded.
			objectValueIds.keySet().removeAll(m_configValuesProvider.getObjectConfigValueIds(configSubsetId).keySet());
			if (!objectValueIds.isEmpty()) {
				m_configValuesProvider.saveObjectConfigValueIds(configSubsetId, objectValueIds);
			}

			fileValueIds.keySet().removeAll(m_configValuesProvider.getFileConfigValueIds(configSubsetId).keySet());
			if (!fileValueIds.isEmpty()) {
				m_configValuesProvider.saveFileConfigValueIds(configSubsetId, fileValueIds);
			}

		} catch (Exception e) {
			debug("In RemoteConfigService.saveSentConfigValueIds(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
		}

	}

	/**
	 * Saves the specified config subset and queues the saved configs for
	 * download related to the specified members.
	 * 
	 * @param members
	 *            a list of several {@link Member} which designate the target
	 * @param configSubSet
	 *            to save and queue
	 * @param isNotificationActiv
	 *            whether notification is active
	 * @param callbackId
	 *            a callback ID
	 * @return DownloadResult containing at least one error or nothing.
	 * @throws OldDataException
	 *             if callback ID is older than current events
	 */
	@Override
	public synchronized DownloadResult saveAndQueueConfigSubSet(List<Member> members, ConfigSubSet configSubSet, boolean isNotificationActiv,
			CallbackId callbackId) throws OldDataException {
		debug("In RemoteConfigService.saveAndQueueConfigSubSet(): Start  configSubSet " + configSubSet.getConfigs(), Log.DEBUG, this);

		// check callback
		if (callbackId != null && isOldDataForMembersAndForDate(callbackId, members, configSubSet.getApplicationDateTzServer())) {
			throw new OldDataException("Old event", this);
		}

		// applicationDateTzServer has not been set: compute it from the first
		// member's device time
		if (configSubSet.getApplicationDateTzServer() == null) {
			// The application date is taken from the first member's park and device. members must
			// therefore be non-empty, and its first element must be a Device. Any failure here,
			// including an empty list or a failed cast, is reported as OldDataException "BAD TIME
			// ZONE".
			try {
				String parkCode = ((Park) m_treeManager.getAncestor(TREE_PARK, members.get(0), Park.class)).getCode();
				PkgDeviceId deviceId = ((Device) members.get(0)).getPkgDeviceId(parkCode);
				// The device-constant time is computed from getApplicationDate(), and that result
				// is written back before the server-zone date is computed. The second conversion
				// therefore runs on the already converted value. Reordering these lines changes
				// the stored dates.
				Date dateApplication = new Timestamp(TimeShiftContext.toDeviceConstantTime(configSubSet.getApplicationDate().getTime(), deviceId));
				configSubSet.setApplicationDate(dateApplication);
				configSubSet.setApplicationDateTzServer(new Timestamp(TimeShiftContext.toDeviceConstantTime(configSubSet.getApplicationDate().getTime(), deviceId)));
			} catch (Exception e) {
				throw new OldDataException("BAD TIME ZONE", this);
			}
		}

		// Runs before the subset is saved, so any changes it makes to configSubSet are included in
		// what is saved and queued.
		manageNeopsDistribDownloadConfig(members, configSubSet);

		List<ConfigSubSet> onTheflyAddedConfSubSets = new ArrayList<ConfigSubSet>();
		try {
			fillEmptyOnTheFlyConfigs(configSubSet);

			saveConfigSubSet(configSubSet);

		} 
		catch (ConfigNotValidException e) {
			// An invalid config always ends the request here, whether or not a callback ID was
			// given.
			return new DownloadResult(members, configSubSet);
		} catch (Exception e) {
			// Other save failures only abort when a callback ID is present. With a null callbackId
			// the exception is swallowed and the subset is still queued below, even though it may
			// not have been saved.
			if (callbackId != null) {
				debug("In RemoteConfigService.saveAndQueueConfigSubSet(): " + e.getMessage(), Log.EXCEPTION, this);
				logEvent(e);
				return new DownloadResult(members, configSubSet);
			}
		}

		DownloadResult downloadResult = queueConfigSubSet(members, configSubSet, isNotificationActiv);
		// onTheflyAddedConfSubSets is never filled in this method, so only the main subset is
		// queued here.
		for (int i = 0; i < onTheflyAddedConfSubSets.size(); i++) {
			queueConfigSubSet(members, onTheflyAddedConfSubSets.get(i), isNotificationActiv);
		}
		debug("In RemoteConfigService.saveAndQueueConfigSubSet(): End " + configSubSet.getConfigs(), Log.DEBUG, this);
		return downloadResult;
	}

	private void fillEmptyOnTheFlyConfigs(ConfigSubSet configSubSet) throws ConfigNotValidException {

		/* get the on-the-fly configs that came from the db (no values) and their dbUniqueId */
		HashMap<ISimpleConfig, ISimpleConfig> emptyToFilledOnTheFlyConfigsMap = new HashMap<ISimpleConfig, ISimpleConfig>();

		List<ISimpleConfig> configs = configSubSet.getConfigs();
		for (ISimpleConfig config : configs) {
			// Only on-the-fly configs with no single values are taken as loaded from the database
			// without values. A config with values, or one with no dbUniqueId, is left as it is.
			if (OnTheFlyConfig.class.isAssignableFrom(config.getParamType().getConfigClass()) && ((OnTheFlyConfig) config).getSingleValues().isEmpty()) {
				Integer dbUniqueId = config.getDbUniqueId();
				if (dbUniqueId != null) {

					OnTheFlyConfig filledConfig = null;
					try {
						filledConfig = (OnTheFlyConfig) m_configsProvider.getSimpleConfig(dbUniqueId);
						emptyToFilledOnTheFlyConfigsMap.put(config, filledConfig);
					} catch (Exception e) {
						// Any failure to reload one config stops the whole subset.
						// saveAndQueueConfigSubSet catches this and returns a DownloadResult
						// without saving or queueing anything.
						throw new ConfigNotValidException("unable to get  config with that configId : " + dbUniqueId);
					}
				}
			}
		}

		/* we replace the empty onTheFlys with the filled ones */
		if (!emptyToFilledOnTheFlyConfigsMap.isEmpty()) {
			for (ISimpleConfig emptyConfigToReplace : emptyToFilledOnTheFlyConfigsMap.keySet()) {
				// Iterates over a copy so that removing from and adding to the live list does not
				// throw ConcurrentModificationException. The replacement is appended at the end,
				// so the filled config does not keep the empty one's position in the list.
				for (ISimpleConfig config : new ArrayList<ISimpleConfig>(configSubSet.getConfigs())) {
					if (config.equals(emptyConfigToReplace)) {
						configs.remove(config);
						configs.add(emptyToFilledOnTheFlyConfigsMap.get(emptyConfigToReplace));
					}
				}
			}
		}

	}

}
