/*
 * Serves remote configuration of parking devices over RMI. It saves prepared and on-the-fly
 * configs, groups them into config subsets, queues them to the download manager and tracks each
 * device's download and verification status through the StatusManager. Device feedback arrives
 * through handleAcknowledgement (download acks), handleRemoteFile (file hashes) and
 * handleRemoteData (config values). Each of these compares what the device reports with what was
 * sent, moves statuses along, raises internal alarms for listed parks and resends an inconsistent
 * config up to a per-park retry limit. pkfServiceInit must run first: it builds the providers, the
 * status manager and the six service connections the other methods use, and shutdown disposes of
 * them. Sequence getters return locked ids that callers release through the matching unlock
 * method, and remote callers are checked for stale data by comparing callback IDs through the
 * event dispatcher.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.IntervalSequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventFilter;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListenerAdapter;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.TopologieTreeEventFdp;
import com.lordevik.tt.genSrv.Components.filter.ConfigStatusFdp;
import com.lordevik.tt.genSrv.Components.filter.ConfigTypeFdp;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamParent;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.ConfigStatusEvent;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigAddEvent;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigEvent;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigRemoveEvent;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.MiscService.CurrencyObject;
import com.lordevik.tt.genSrv.Services.MiscService.LangueCode;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.CommercialDaysPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.PublicHolidaysPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.IConfigBatchFile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKDailyPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKWeekDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.TimestampSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFManager;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.MiscConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.BackORFObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObject;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.CRC32;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Remote configuration service.
 */
public class RemoteConfigService extends PkfRemoteService implements IRemoteConfigService {

	/**
	 * checkBeforeSavePreparedConfig rejects any label whose length reaches this value, so a
	 * prepared config label may hold at most 50 characters.
	 */
	private static final int MAX_SIZE_CONFIG_LABEL = 51;

	private static final long serialVersionUID = -7746818662503594406L;

	// event codes specific to the remote configurator service
	private static final int INCONSISTENT_CONFIG_EVENT_CODE = 2348;
	/**
	 * Alarm code raised when a device's file hashes or values confirm a config. It is raised only
	 * for parks listed in m_parksToSendAlarmVerif, and only when the stored verification status
	 * was not already OK.
	 */
	private static final int DOWNLOAD_VERIF_OK_EVENT_CODE = 2351;
	/**
	 * Alarm code for a download that ends in a failure status, or for a hash that is neither equal
	 * to nor one above the saved hash. The alarm text holds the translated status, the translated
	 * param type in brackets and the config's GUI description.
	 */
	private static final int DOWNLOAD_BAD_STATUS_EVENT_CODE = 2352;

	public static final Integer ID_CONFIG_SUBSET_FILE = 0;
	/**
	 * Tree name passed to the tree manager when it climbs from a device to its Park ancestor, and
	 * when it resolves device ids in reQueueConfigObject, removeConfigSubSetFromQueue and
	 * cancelStatus.
	 */
	public static final String TREE_PARK = "PARK";
    /**
     * Dispatches events to remote listeners and keeps a polling queue per callback. isOldObject on
     * it decides whether a caller's data is older than the last event for an object. It is created
     * first in pkfServiceInit, so no remote method works before init has run.
     */
    private RemoteEventDispatcher      m_dispatcher;

	/**
	 * Property keys read by pkfServiceInit. The init code repeats the same strings as literals, so
	 * a key rename must change both places.
	 */
	private static final String IDINI_PARAMETER_FILE = "parameterFile";
	private static final String IDINI_TREEID = "tree.id";
	public static final String IDINI_SHAPER = "isShaper";

	private static final String IDINI_FILESTORE_DIRECTORY = "fileStore.dir";
	private static final String IDINI_COIN_SELECTOR_FILE = "coinSelectorFile";

	/**
	 * Property that lists the park codes for which verification and bad-status alarms are raised.
	 * pkfServiceInit parses it into m_parksToSendAlarmVerif.
	 */
	private static final String IDINI_LIST_PARK_VERIF = "parkSendStateVerifList";

	/**
	 * Default file store directory, used when fileStore.dir is absent from the properties.
	 */
	private static final String RCS_FILES_DIRECTORY = new String("RcsFiles");

	/**
	 * Alarm code raised by reQueueConfigObject after a ready-built config object has been handed
	 * straight to the download manager.
	 */
	public static final int ALARM_CONFIG_DOWNL_ON_POCKET = 1030;
	public static final int PURGE_ALARM_CODE = 1031;
	private static final int DEBUG_LEVEL = 1;

	public static final int FILE_HASH_DELTA_DOWNLOAD_TERMINATED = 0;
	public static final int FILE_HASH_DELTA_APPLIED_BY_PND = 1;
    /** Connection to the database */
    private ObservableConnection m_dbConnection;
	/**
	 * Each sequence generator below is created lazily on first use and initialised from the
	 * database connection. Each getter returns a number while the sequence is locked, and the
	 * caller must release it through the matching unlock method.
	 */
	private SequenceNumber m_configSeqNb;
	private SequenceNumber m_configSubsetSeqNb;
	private SequenceNumber m_roundSeqNb;
	private IntervalSequenceNumber m_enforceUserCodeSeqNb;
	private IntervalSequenceNumber m_tarifUserCodeSeqNb;
    private IntervalSequenceNumber m_tarifUKUserCodeSeqNb;

	private IntervalSequenceNumber m_screenCodeSeqNb;

    /**
     * Param type catalogue. It maps param type ids to ParamType and single value ids to their
     * param type and back, and it lists the preparable and queueable types, globally or per
     * element.
     */
    private ParamTypeProvider          m_paramTypeProvider;

    /**
     * Cache and store of saved configs. registerConfig, updateConfig, removeConfig and
     * removeSimpleConfig keep it in step with the database after each save, purge or delete done
     * here.
     */
    private ConfigsProvider            m_configsProvider;
	/**
	 * Records which config value ids were sent for each config subset, stored apart under object
	 * keys (Integer) and file keys (FileDesc_t).
	 */
	private ConfigValuesProvider m_configValuesProvider;

    /** The status manager. */
    private StatusManager m_statusManager;
	/**
	 * Builds locale-specific label maps for param types, statuses, status codes, single values and
	 * language codes.
	 */
	private TranslationsProvider m_translationsProvider;
    /**
     * US-locale label caches used only to build alarm texts. They stay null while loading fails,
     * so the next call tries again.
     */
    private Map<Integer, String> m_translatedParamTypesUS;
    private Map<Integer, String> m_translatedStatusesUS;
    /**
     * Stores the auto-downloaded params per park. The same instance is handed to the
     * AutoDownloadPlugin registered on the alarm server.
     */
    private AutoDownloadProvider m_autoDownloadProvider;

	private MiscServiceConnection m_miscService;
    private DownloadManagerConnection m_downloadManager;

    private TreeManagerConnection      m_treeManager;

    private AlarmServerConnection      m_alarmServer;
	private FileStoreConnection m_fileStore;

    /** The attribute manager */
    private AttributeManagerConnection m_attributeManager;

	/**
	 * Directory given to the FileStoreConnection, taken from fileStore.dir or else from
	 * RCS_FILES_DIRECTORY.
	 */
	private String m_fileStoreDirectory;

    /**
     * session avec le bon code parc fait par le genserv
     */
    private String                     m_strPark;
    /**
     * Read from isShaper with a default of false and returned unchanged by isShaper().
     */
    private boolean m_isShaper;
    
    /**
     * Resolves the park of a device and devices by id. Built on the tree manager connection, it is
     * used for the retry limit lookup and in removeOldConfigurationsForPark.
     */
    private ParkFinder                 m_parkFinder;

	/**
	 * The ORFManager.
	 */
	private ORFManager m_orfManager;

	/**
	 * Park codes from parkSendStateVerifList; an empty list means no verification alarms are
	 * raised anywhere. Overlapping ranges in the property can add the same code twice, which
	 * contains() tolerates.
	 */
	private ArrayList<Integer> m_parksToSendAlarmVerif;

	@Override
	protected String getInterfaceId() {
		return "RemoteConfigservice";
	}

	/**
	 * All set-up happens in pkfServiceInit, so every field stays null until it has run.
	 */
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
		// Every config add, modify or remove done here passes through this, so clients that listen
		// through the dispatcher proxy see the change.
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

		// The configs are read before the caller's PreparedConfigEvent queue is cleared. Events
		// raised before this listing are dropped because the returned list already reflects them.
		// checkBeforeSavePreparedConfig calls this method with a null callback ID.
		List<ISimpleConfig> simpleConfigs = m_configsProvider.getPreparedSimpleConfigs(elementId);

		m_dispatcher.clearPollingQueue(callbackId, PreparedConfigEvent.class);

		return simpleConfigs;
	}

	/**
	 * Climbs the PARK tree from the device to its Park ancestor and returns that park's unique
	 * device id. A device without a Park ancestor fails in the cast or in the tree manager.
	 */
	protected Integer getParkId(Device dev) throws TreeHandlerException, AbortedRequestException {
		return ((Park) m_treeManager.getAncestor(TREE_PARK, dev, Park.class)).getUniqueDeviceId();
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
			// The callback is older than the last event for this config, so the caller's view is
			// stale and it must reload before it can fetch the full config.
			throw new OldDataException("Old event", this);
		}

		// SQL failures are logged and turned into a null result. Callers, including
		// handleRemoteData and processAppliedConfigs, must be ready for null instead of an
		// exception.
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
		// Same handling as getSavedPreparedConfig, but with no stale-data check: an SQL failure
		// yields null.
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

		// As in getSavedPreparedSimpleConfigs, the data is read before the queue is cleared, so
		// the sorted map already includes the changes whose events are dropped.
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

		// The subset id in the ack selects which statuses may move. Only configs of that subset
		// still in WAITING_DOWNLOAD on this device are updated.
		Integer configSubSetId = ack.getConfigSubSetId();
		Date downloadDate = ack.getDownloadDate();

		try {
			debug("Acknowledgement received=" + ack + "   for config_subset_id = " + configSubSetId, Log.DEBUG, this);
			// The ack's device id is resolved to the tree member. Its id string, parsed as an
			// Integer, is the unique device id that every status lookup below uses.
			Member mb = m_treeManager.getMember(m_strPark, ack.getDeviceId());
			Integer uniqueDeviceId = Integer.valueOf(mb.getId());
			Map<Integer, AckStatus> ackStatuses = ack.getAckStatusesMap();
			Map<Integer, F6ConfErrorObject> ackErrors = ack.getAckErrorsMap();
			// A subset with no server-side application date is not treated as waiting for
			// download, so the whole ack is ignored. The finally block still fires the change
			// notification.
			Date applicationDate = m_configsProvider.getApplicationDateTzServer(configSubSetId);
			if (applicationDate == null) {
				debug("[bad ack on config waiting download] =" + ack + "   for config_subset_id = " + configSubSetId,
						Log.DEBUG, this);
				return;
			}

			// if at least one ack OK or REFUSED is received, we may have to
			// cancel configs that have been crushed
			boolean configSubsetAsBeenCrushed = false;
			// Only an OK or a REFUSED entry means the device decided on the subset. Only then does
			// the device cancel older configs that this subset overrides, based on the application
			// and download dates.
			if (ackStatuses.values().contains(AckStatus.OK) 
					|| ackStatuses.values().contains(AckStatus.REFUSED)) {
				configSubsetAsBeenCrushed = ((Device) mb).cancelCrushedConfigs(
						m_statusManager, configSubSetId, applicationDate, downloadDate);
			}

			// One next status is kept per param type. When several acked value ids share a param
			// type, the entry for the last one processed replaces the earlier entries.
			Map<ParamType, DownloadStatus> paramTypeStatuses = new HashMap<ParamType, DownloadStatus>();
			Map<ParamType, PreparedConfig> preparedConfigs = m_configsProvider.getPreparedConfigsForSubSetId(configSubSetId);
			for (Map.Entry<Integer, AckStatus> status : ackStatuses.entrySet()) {
				Integer valueId = status.getKey();
				AckStatus ackStatus = status.getValue();
				// Each acked value id is mapped back to its param type. The status manager then
				// turns the ack status, the application date and the config class into the next
				// download status, and the ack and error maps into an alarm code, where -1 means
				// no alarm.
				ParamType type = m_paramTypeProvider.getParamTypeOfSingleValueId(valueId);
				DownloadStatus nextDownloadStatus = m_statusManager.getDownloadStatus(ackStatus,
						applicationDate, type.getConfigClass());
				int eventCode = m_statusManager.getEventCode(ackStatus, ackErrors, valueId);

				// Looks up the WAITING_DOWNLOAD status for this device, param type and subset. A
				// null result means the config was already handled or reinitialised, so the value
				// id is skipped without an alarm and no status is recorded for it.
				ConfigStatus config = m_statusManager.getConfigStatus(uniqueDeviceId,
						type.getParamTypeId().intValue(), configSubSetId.intValue(), DownloadStatus.WAITING_DOWNLOAD);

				// no config waiting for download for this device and parameter type
				if (config == null) {
					debug("In RemoteConfigService.handleAcknowledgement(): received a donwload ack on config downloaded or REINIT THE AW on OSP 90", Log.WARNING, this);
					continue;
				}
				// raise an alarm for an erroneous ack
				if (eventCode != -1) {
					// Error alarm carrying the code picked by the status manager. No text is
					// attached, unlike the bad-status alarm below.
					m_alarmServer.insertInternalAlarm(uniqueDeviceId, eventCode, null, 0L, new Timestamp(System.currentTimeMillis()));
					debug("Error of ack alarm of code  : " + eventCode + " was inserted in the alarm server via : " + this.getClass());
				}

				// Bad-status alarm, raised only for parks listed in parkSendStateVerifList and
				// only when the next status is NOTHING_DOWNLOADED, DOWNLOAD_ERROR,
				// DOWNLOAD_REFUSED or NOTHING_SENT.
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
				// Failure statuses are recorded as well, so the status manager receives every
				// outcome and not only successes.
				paramTypeStatuses.put(type, nextDownloadStatus);

				// Only OK acks trigger afterAckOk, and only for prepared configs that belong to
				// this subset. Param types without a prepared config in the subset are skipped.
				if (ackStatus.equals(AckStatus.OK)) {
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
				// One new ConfigStatus per param type carries the next download status, the ack's
				// download date and the subset's server-side application date. The status manager
				// applies it to the member.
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
			// Notification runs on every path, including the early return and after an exception,
			// so listeners always reload the statuses.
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
		// On any error the ids collected so far are returned, possibly an empty list; the result
		// is never null.
		List<Integer> singleValueIds = new ArrayList<Integer>();
		try {
			Member mb = m_treeManager.getMember(m_strPark, deviceId);
			Integer uniqueDeviceId = Integer.valueOf(mb.getId());
			// Every param type whose status matches for this device and subset expands into all of
			// its single value ids. For example, two param types with 3 and 2 value ids give a
			// list of 5.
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
		// Integer keys stand for config objects and FileDesc_t keys for files. Both are merged
		// into one map keyed by Object, the same shape saveSentConfigValueIds accepts, so the two
		// methods round-trip.
		MultiHashMap<Object, Integer> configValueIds = new MultiHashMap<Object, Integer>();
		try {
			MultiHashMap<Integer, Integer> objectValueIds = m_configValuesProvider.getObjectConfigValueIds(configSubsetId);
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

		// Keys are split by their runtime type. A key of any other type is logged and dropped
		// without being saved.
		for (Map.Entry<Object, List<Integer>> entry : valueIds.entrySet()) {
			if (entry.getKey() instanceof Integer) {
				objectValueIds.putCollection((Integer) entry.getKey(), entry.getValue());
			} else if (entry.getKey() instanceof FileDesc_t) {
				fileValueIds.putCollection((FileDesc_t) entry.getKey(), entry.getValue());
			} else {
				debug("In RemoteConfigService.saveSentConfigValueIds(), unknown class " + entry.getKey().getClass(), Log.DEBUG, this);
			}
		}

		try {

			// Only keys not yet stored for this subset are saved. For example, stored keys {1,2}
			// and given keys {2,3} save only key 3 with its ids. The id list of a key that already
			// exists is never extended.
			objectValueIds.keySet().removeAll(m_configValuesProvider.getObjectConfigValueIds(configSubsetId).keySet());
			if (!objectValueIds.isEmpty()) {
				m_configValuesProvider.saveObjectConfigValueIds(configSubsetId, objectValueIds);
			}

			// Same filter for file keys, which relies on FileDesc_t equality to spot keys that are
			// already stored.
			fileValueIds.keySet().removeAll(m_configValuesProvider.getFileConfigValueIds(configSubsetId).keySet());
			if (!fileValueIds.isEmpty()) {
				m_configValuesProvider.saveFileConfigValueIds(configSubsetId, fileValueIds);
			}

		} catch (Exception e) {
			// Failures are only logged, so the caller cannot tell whether nothing, part or all of
			// the data was saved.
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
			// The stale check is keyed by each member's id together with the application date, as
			// isOldDataForMembersAndForDate builds it. Internal callers pass a null callback ID to
			// skip it.
			throw new OldDataException("Old event", this);
		}

		// applicationDateTzServer has not been set: compute it from the first
		// member's device time
		if (configSubSet.getApplicationDateTzServer() == null) {
			// Without a server-side date, the first member's park code yields its PkgDeviceId, and
			// both application dates are set through TimeShiftContext.toDeviceConstantTime. Only
			// the first member is used, so every member follows its time shift.
			try {
				String parkCode = ((Park) m_treeManager.getAncestor(TREE_PARK, members.get(0), Park.class)).getCode();
				PkgDeviceId deviceId = ((Device) members.get(0)).getPkgDeviceId(parkCode);
				Date dateApplication = new Timestamp(TimeShiftContext.toDeviceConstantTime(configSubSet.getApplicationDate().getTime(), deviceId));
				configSubSet.setApplicationDate(dateApplication);
				configSubSet.setApplicationDateTzServer(new Timestamp(TimeShiftContext.toDeviceConstantTime(configSubSet.getApplicationDate().getTime(), deviceId)));
			} catch (Exception e) {
				// Any failure here, such as a member with no Park ancestor or a member that is not
				// a Device, is reported as an OldDataException with a time zone message.
				throw new OldDataException("BAD TIME ZONE", this);
			}
		}

		// Runs before saving, so each member's distribution configs still waiting for download
		// leave the queue and are reinitialised before the new subset goes in.
		manageNeopsDistribDownloadConfig(members, configSubSet);

		List<ConfigSubSet> onTheflyAddedConfSubSets = new ArrayList<ConfigSubSet>();
		try {
			// Empty on-the-fly configs must be filled before insert, so that the subset stores
			// their values and not an empty copy.
			fillEmptyOnTheFlyConfigs(configSubSet);

			saveConfigSubSet(configSubSet);

		} 
		catch (ConfigNotValidException e) {
			// An on-the-fly config that cannot be loaded ends the call. A fresh DownloadResult is
			// returned and nothing is saved or queued.
			return new DownloadResult(members, configSubSet);
		} catch (Exception e) {
			// With a callback ID, any other save failure also ends the call. Without one (the
			// resend and life alarm paths), the failure is swallowed and the subset is still
			// queued below.
			if (callbackId != null) {
				debug("In RemoteConfigService.saveAndQueueConfigSubSet(): " + e.getMessage(), Log.EXCEPTION, this);
				logEvent(e);
				return new DownloadResult(members, configSubSet);
			}
		}

		// Queuing comes after the save, so that download requests and status rows refer to the
		// subset just stored.
		DownloadResult downloadResult = queueConfigSubSet(members, configSubSet, isNotificationActiv);
		for (int i = 0; i < onTheflyAddedConfSubSets.size(); i++) {
			queueConfigSubSet(members, onTheflyAddedConfSubSets.get(i), isNotificationActiv);
		}
		debug("In RemoteConfigService.saveAndQueueConfigSubSet(): End " + configSubSet.getConfigs(), Log.DEBUG, this);
		return downloadResult;
	}

	/**
	 * Replaces each on-the-fly config that arrives without values but with a database id by the
	 * fully loaded config from ConfigsProvider. Configs without an id stay empty. Any load failure
	 * becomes a ConfigNotValidException, which makes saveAndQueueConfigSubSet return before
	 * saving.
	 */
	private void fillEmptyOnTheFlyConfigs(ConfigSubSet configSubSet) throws ConfigNotValidException {

		/* get the on-the-fly configs that came from the db (no values) and their dbUniqueId */
		HashMap<ISimpleConfig, ISimpleConfig> emptyToFilledOnTheFlyConfigsMap = new HashMap<ISimpleConfig, ISimpleConfig>();

		List<ISimpleConfig> configs = configSubSet.getConfigs();
		for (ISimpleConfig config : configs) {
			// The param type's config class is checked before the cast, so only on-the-fly types
			// are cast and checked for values.
			if (OnTheFlyConfig.class.isAssignableFrom(config.getParamType().getConfigClass()) && ((OnTheFlyConfig) config).getSingleValues().isEmpty()) {
				Integer dbUniqueId = config.getDbUniqueId();
				if (dbUniqueId != null) {

					OnTheFlyConfig filledConfig = null;
					try {
						filledConfig = (OnTheFlyConfig) m_configsProvider.getSimpleConfig(dbUniqueId);
						emptyToFilledOnTheFlyConfigsMap.put(config, filledConfig);
					} catch (Exception e) {
						throw new ConfigNotValidException("unable to get  config with that configId : " + dbUniqueId);
					}
				}
			}
		}

		/* we replace the empty onTheFlys with the filled ones */
		if (!emptyToFilledOnTheFlyConfigsMap.isEmpty()) {
			for (ISimpleConfig emptyConfigToReplace : emptyToFilledOnTheFlyConfigsMap.keySet()) {
				// The loop iterates over a copy because the list returned by getConfigs() changes
				// inside it. Each filled config is appended, so replaced configs move to the end
				// of that list.
				for (ISimpleConfig config : new ArrayList<ISimpleConfig>(configSubSet.getConfigs())) {
					if (config.equals(emptyConfigToReplace)) {
						configs.remove(config);
						configs.add(emptyToFilledOnTheFlyConfigsMap.get(emptyConfigToReplace));
					}
				}
			}
		}

	}


/** When the configSubset holds a neops distrib on-the-fly config, removes from the queue
 * and cancels the neops distrib configs still waiting for download on each member.
 * 
 * @param members : the members to check
 * @param configSubSet : the ConfigSubset holding the configs
 */
	private void manageNeopsDistribDownloadConfig(List<Member> members, ConfigSubSet configSubSet) {
		//if there is some 210B0002 and these configs has a WAITING_DOWNLOAD status for this simulator
		//remove these configs from the queue and cancel them

		List<ISimpleConfig> configs = configSubSet.getConfigs();

		// For each distribution config in the subset, every member's WAITING_DOWNLOAD distribution
		// statuses are taken off the download queue and then marked REINITIALIZED. A failed queue
		// removal is logged and the statuses are reinitialised anyway.
		for (ISimpleConfig config : configs) {
			if (config.getParamType().getParamTypeId().intValue() == ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE) {

				for (Member member : members) {
					List<ConfigStatus> neopsDistribConfigs = retrieveReinitNeopsDistribWaitingDownload(member);

					if ( ! neopsDistribConfigs.isEmpty() ) {
						debug("Find Waiting Download neops distrib suppress on save and queue ");
						try {
							removeAllNeopsDistribConfigsQueued(member);
						} catch (Exception e) {
							debug("Exception when trying to remove NeopsDistribConfigs from the queue for member : " + member + " : " + e.getMessage(), Log.EXCEPTION, this);
							logEvent(e);
						}
						cancelConfigs(member, neopsDistribConfigs);
					}
				}
			}
		}
	}

	/*
	* @param members Liste des devices sur lesquelles on veut appliquer les configurations du configSubSet
	* @param configSubSet le ConfigSubSet à mettre en queue
	* @param isNotificationActiv si vrai, notifie le changement de statut à la fin
	* @return DownloadResult qui contient le résultat de la mise en queue
	*/
	public DownloadResult queueConfigSubSet(List<Member> members, ConfigSubSet configSubSet, boolean isNotificationActiv) {

		// NOTE : All the error and exceptions are treated here because this method is not a remote method
		DownloadResult res = new DownloadResult(members, configSubSet);
		// A failure partway leaves the earlier steps in place. Configs may already be blocked and
		// modify events fired while no download has been queued, and the initial DownloadResult is
		// returned.
		try {
			configSubSet.setServer(this);
			// Subset-level preparation for the target members runs first. The simple configs are
			// then replaced by their prepared forms, which the blocking loop below casts to
			// AbstractConfig.
			configSubSet.updateOnQueue(members);

			configSubSet.convertSimpleConfigsIntoPreparedConfigs();

			// We block the preparable config parameters:
			for (Iterator<ISimpleConfig> iter = configSubSet.getConfigs().iterator(); iter.hasNext();) {

				AbstractConfig abstractConfig = (AbstractConfig)iter.next();
				// Each preparable config that is not yet blocked is flagged as queue-blocked. Its
				// saved simple config is then refreshed in the cache and, unless hidden, announced
				// as modified. A failure for one config is logged and the loop carries on.
				if (abstractConfig.getParamType().isPreparable() && ! abstractConfig.isQueueBlocked()) {
					abstractConfig.setQueueBlocked(true);
					try {
						SimpleConfig simpleConfig = m_configsProvider.getSavedSimpleConfig(abstractConfig.getDbUniqueId());
						if (!simpleConfig.isHidden()) {
							updateConfig(simpleConfig);
							fireEvent(new PreparedConfigModifyEvent(simpleConfig));
						}
					} catch (Exception e) {
						debug("In RemoteConfigService.queueConfigSubSet(): " + e.getMessage(), Log.EXCEPTION, this);
						logEvent(e);
					}
				}
			}

			boolean isVDP = false;
			for (Iterator<Member> deviceIter = members.iterator(); deviceIter.hasNext();) {
				Device dev = (Device)deviceIter.next();

				// Attributes are read for each device. One device whose firmware version starts
				// with "PARIS" switches the whole member list to the split path below. An
				// attribute lookup failure aborts queuing through the outer catch.
				String version = ((GenericDeviceParamAttr)m_attributeManager.getAttributes(dev, GenericDeviceParamAttr.class.toString())).getFribVersion();
				if (version.startsWith("PARIS"))
				{
					isVDP = true;
				}
			}

			if (isVDP) {
				List<ISimpleConfig> config_download = new ArrayList<ISimpleConfig>();
				List<ISimpleConfig> config_downloadRefused = new ArrayList<ISimpleConfig>();

				for (Iterator<ISimpleConfig> iter = configSubSet.getConfigs().iterator(); iter.hasNext();) {

					AbstractConfig abstractConfig = (AbstractConfig)iter.next();
					// On the split path, configs of param type 0x34 are not sent. They are
					// recorded as DOWNLOAD_REFUSED, and all other configs go to the download
					// manager.
					if (abstractConfig.getParamType().getParamTypeId().intValue() == 0x34) {

						config_downloadRefused.add(abstractConfig);
					} else {
						config_download.add(abstractConfig);
					}
				}

				if ( !config_download.isEmpty() ) {
					res = m_downloadManager.download(members, configSubSet, config_download);
					updateDownloadStatus(res.getListOfMembersWhoseDownloadSuccess(), config_download, configSubSet, DownloadStatus.WAITING_DOWNLOAD);
				}
				if ( !config_downloadRefused.isEmpty() ) {
					// Refused statuses go to the members that res lists as successful. When no
					// config was downloaded, res is still the initial result built at the top.
					updateDownloadStatus(res.getListOfMembersWhoseDownloadSuccess(), config_downloadRefused, configSubSet, DownloadStatus.DOWNLOAD_REFUSED);
				}

				// When every config was refused, each member is marked successful so the caller
				// sees the subset as handled, although nothing was sent.
				if ( config_download.isEmpty() && !config_downloadRefused.isEmpty() ) {
					for (Iterator<Member> deviceIter = members.iterator(); deviceIter.hasNext();) {
						Member member = deviceIter.next();
						res.downloadSucceed(member);
					}
				}

			} else {
				// Plain path: the whole subset is downloaded, and every config is marked
				// WAITING_DOWNLOAD for the members the download manager accepted.
				res = m_downloadManager.download(members, configSubSet);
				updateDownloadStatus(res.getListOfMembersWhoseDownloadSuccess(), configSubSet.getConfigs(), configSubSet, DownloadStatus.WAITING_DOWNLOAD);
			}

		} catch (Exception e) {
			debug("In RemoteConfigService.queueConfigSubSet(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
		} finally {
			// Callers pass false to suppress this notification, as the life alarm path does.
			if (isNotificationActiv) {
				m_statusManager.fireNotifieChange();
			}
		}
		return res;
	}

	/**
	 * Hands a config object that is already built straight to the download manager for the device,
	 * with no subset or status rows, then raises ALARM_CONFIG_DOWNL_ON_POCKET on the device found
	 * in the PARK tree. Errors are only logged.
	 */
	@Override
	public void reQueueConfigObject(PkgDeviceId deviceId, ConfigObject configObject) {

		try {
			m_downloadManager.download(deviceId, configObject);
			Member device = m_treeManager.getMember("PARK", configObject.getDeviceId());
			if (device != null) {
				m_alarmServer.insertInternalAlarm(Integer.parseInt(device.getId()), ALARM_CONFIG_DOWNL_ON_POCKET, null, 0L, new java.sql.Timestamp(System.currentTimeMillis()));
			} else {
				debug("In queueConfigObject, Device not found");
			}
		} catch (Exception e) {
			debug("In RemoteConfigService.queueConfigObject(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
		}
	}

	/**
	 * Cancels the queued downloads of one subset for one device. Only the subset id comes from the
	 * caller; both dates are the current time, the second shifted to device time. An unknown
	 * device or any error leaves the queue untouched, and errors are only logged.
	 */
	@Override
	public void removeConfigSubSetFromQueue(PkgDeviceId deviceId, Integer configSubSetId) {

		try {
			Member device = m_treeManager.getMember("PARK", deviceId);
			if (device != null){
				Date applicationdate = new Date();
				ConfigSubSet configSubset = new ConfigSubSet(applicationdate, new Timestamp(TimeShiftContext.toDeviceConstantTime(applicationdate.getTime(), deviceId)));
				configSubset.setServer(this);
				configSubset.setDbUniqueId(configSubSetId);
				m_downloadManager.cancel(Collections.singletonList(device), configSubset);
			}
		} catch(Exception e) {
			logEvent(e);
			debug("Error in removeConfigObjectFromQueue() : " + e.getMessage());
		}
	}

	/**
	 * Same cancel for a list of members. Here both dates are the current time without any shift.
	 */
	public void removeConfigSubSetFromQueue(List<Member> membersList, Integer configSubSetId) {

		try {
			ConfigSubSet configSubset = new ConfigSubSet(new Date(),new Date());
			configSubset.setServer(this);
			configSubset.setDbUniqueId(configSubSetId);
			m_downloadManager.cancel(membersList, configSubset);
		} catch(Exception e) {
			logEvent(e);
			debug("Error in removeConfigObjectFromQueue() : " + e.getMessage());
		}
	}

	private void updateDownloadStatus(List<Member> members, List<ISimpleConfig> configs, ConfigSubSet configSubSet, DownloadStatus status) {

		m_statusManager.updateDownloadStatus(members, configs, configSubSet, status);
	}

	/**
	 * Inserts the subset and its configs through ConfigSubSet.insert. SQL errors are logged and
	 * rethrown, so saveAndQueueConfigSubSet can decide whether to stop.
	 */
	public void saveConfigSubSet(ConfigSubSet configSubSet) throws SQLException {

		try {
			configSubSet.setServer(this);
			configSubSet.insert();
		} catch (SQLException e) {
			debug("In RemoteConfigService.saveConfigSubSet(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
			throw e;
		}
	}

	/**
	 * A new config (state 1) is registered in the cache and announced as added. An existing config
	 * is updated in the cache and announced as modified. Hidden configs raise no event, and the
	 * name and length checks run only when no callback ID is given.
	 */
	@Override
	public SimpleConfig savePreparedConfig(CallbackId callbackId, PreparedConfig config) throws RemoteException, OldDataException {

		SimpleConfig simpleConfig = null;

		if (callbackId == null) {
			checkBeforeSavePreparedConfig(config);
		}
		try {
			// The stale check sits inside the try, but OldDataException is not an SQLException, so
			// it leaves the method unchanged.
			if (m_dispatcher.isOldObject(callbackId, config))
				throw new OldDataException("Old event", this);

			// The state is read before save() is called, and it selects the register or update
			// branch below.
			boolean newConfig = config.getState() == 1;
			config.setServer(this);
			config.save();

			if (newConfig) {

				simpleConfig = m_configsProvider.registerConfig(config);
				if (!simpleConfig.isHidden()) {

					fireEvent(new PreparedConfigAddEvent(simpleConfig));
				}
			} else {

				// Cache update failures after a successful database save are only logged, and the
				// method then returns null.
				try {
					m_configsProvider.updateConfig(config);
					simpleConfig = m_configsProvider.getSavedSimpleConfig(config.getDbUniqueId());
					if (!simpleConfig.isHidden()) {

						fireEvent(new PreparedConfigModifyEvent(simpleConfig));
					}
				} catch (Exception e) {
					debug("In RemoteConfigService.savePreparedConfig(): " + e.getMessage(), Log.EXCEPTION, this);
					logEvent(e);
				}
			}
		} catch (SQLException e) {
			debug("In RemoteConfigService.savePreparedConfig(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
			// SQL errors from the save are turned into a RemoteException that carries their
			// message.
			throw new RemoteException(" Save failed " + e.getMessage());
		}
		return simpleConfig;
	}

	/**
	 * Rejects a label of 51 or more characters; for example, 51 characters gives "...This have
	 * 51characters". It also rejects, for a new config, a label already used by a saved config of
	 * the same param type on the same element. When a field is missing, the missing param type is
	 * reported before the missing label.
	 */
	private void checkBeforeSavePreparedConfig(PreparedConfig config) throws RemoteException {

		if (config != null  && config.getLabel() != null && config.getParamType() != null) {

			if (config != null && config.getLabel().length() >= MAX_SIZE_CONFIG_LABEL) {

				throw new RemoteException("Configuration name must be less than 50 characters." +
				" This have " + config.getLabel().length() + "characters");
			}

			if (config.getState() == 1) {

				// Loads every saved prepared config of the element through the public getter with
				// a null callback ID, then compares the param type id and label of each one.
				List<ISimpleConfig> res = getSavedPreparedSimpleConfigs(config.getElementId(), null);
				if (res != null) {

					for (ISimpleConfig sconf : res) {

						if (sconf != null && sconf.getParamType().getParamTypeId().intValue() == config.getParamType().
						getParamTypeId().intValue() && config.getLabel().equals(sconf.getLabel())) {

							debug("In RemoteConfigService.savePreparedConfig(): prepared config already exist with name " +
							config.getLabel(), Log.EXCEPTION, this);

							throw new RemoteException("An existing prepared config already exists with this name : " +
							config.getLabel() + ". It's db id = " + sconf.getDbUniqueId());
						}
					}
				}
			}
		} else {

			if (config.getParamType() == null) {

				debug("In RemoteConfigService.savePreparedConfig(): prepared config should have a ParamType", Log.EXCEPTION, this);
				throw new RemoteException("Prepared config should have a ParamType");
			}
			debug("In RemoteConfigService.savePreparedConfig(): prepared config should have a name", Log.EXCEPTION, this);
			throw new RemoteException("Prepared config should have a name");
		}
	}

	/**
	 * Deletes the config from the database and the cache. A forced removal first clears the
	 * queue-blocked flag. The remove event is fired unless the removal is forced and the config is
	 * hidden.
	 */
	private void removePreparedConfig(CallbackId callbackId, PreparedConfig config, SimpleConfig simpleConfig, boolean forced) throws OldDataException, Exception {

		if (m_dispatcher.isOldObject(callbackId, config))
			throw new OldDataException("Old event", this);

		config.setServer(this);
		if (forced) {

			config.setQueueBlocked(false);
		}
		config.delete();
		m_configsProvider.removeConfig(config);

		if (!forced || !simpleConfig.isHidden()) {

			fireEvent( new PreparedConfigRemoveEvent(simpleConfig));
		}
	}

	@Override
	public void removePreparedConfig(CallbackId callbackId, PreparedConfig config) throws RemoteException, OldDataException {

		try {
			// Public path, never forced, so the remove event is always fired. The saved simple
			// config is fetched first to serve as the event payload.
			removePreparedConfig(callbackId, config, m_configsProvider.getSavedSimpleConfig(config.getDbUniqueId()), false);
		} catch (OldDataException e) {
			// Stale-data errors pass through unchanged; every other failure is logged and wrapped
			// in a RemoteException.
			throw e;
		} catch (Exception e) {
			debug("In RemoteConfigService.removePreparedConfig(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
			throw new RemoteException("Error in remove method ", e);
		}
	}

	/**
	 * Any lookup failure is logged and replaced by a plain Exception with a fixed message, which
	 * carries no cause.
	 */
	public CurrencyObject getCurrency(Integer currencyId) throws Exception {
		try {
			return m_miscService.getCurrency(currencyId);
		} catch (Exception e) {
			debug("In RemoteConfigService.getCurrency(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
			throw new Exception("Currency not found");
		}
	}

	@Override
	public void updateConfig(ISimpleConfig simpleConfig) {

		m_configsProvider.updateSimpleConfig(simpleConfig);
	}

	/**
	 * Builds the service in dependency order: dispatcher, database, properties, ORF manager,
	 * providers and status manager, then the six service connections and finally the list of
	 * verification parks. Any exception is wrapped in a ServiceInitialisationException, and the
	 * fields set before it stay set.
	 */
	@Override
	protected void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {

		try {

			m_dispatcher = new RemoteEventDispatcher(this, 1L);

			m_dbConnection = this.getDb();

			PropertyReader rdr = this.getPropertyReader();

			// Tree id of the tree in which every device id from acks, hashes and remote data is
			// resolved to a member.
			m_strPark = rdr.getAsString("tree.id");
			debug(" Tree Id read from ini file: " + m_strPark);

			m_isShaper = rdr.getAsBoolean("isShaper", false);

			m_fileStoreDirectory = rdr.getAsString("fileStore.dir", RCS_FILES_DIRECTORY);

			PropertyReader newRdr = null;
			// newRdr falls back to rdr for keys the parameter file lacks.
			String strParameterFile = rdr.getAsFileName("parameterFile", null);
			// When no parameter file is configured, the main property reader also serves the param
			// type definitions.
			if (strParameterFile != null) {	
				debug("Parameter file: " + strParameterFile);
				newRdr = new PropertyReader(strParameterFile);
				newRdr.setDefaultReader(rdr);
			} else
				newRdr = rdr;
			initORF();

			// Only ParamTypeProvider reads from the parameter file reader; the other providers
			// receive this service alone.
			m_paramTypeProvider = new ParamTypeProvider(this, newRdr);
			m_configsProvider = new ConfigsProvider(this);
			m_configsProvider.initRemoveConfigScheduler();
			// StatusManager wraps a new ConfigStatusProvider and shares the same ConfigsProvider,
			// so status and config lookups go through one cache.
			m_statusManager = new StatusManager(new ConfigStatusProvider(this), m_configsProvider, this);
			m_configValuesProvider = new ConfigValuesProvider(this);
			m_translationsProvider = new TranslationsProvider(this);
			m_autoDownloadProvider = new AutoDownloadProvider(this);


			// The count 6 matches the six connections created below. Each one reports itself
			// through notifyServiceConnectionEstablished in its connected callback.
			setServiceConnectionToEstablished(6);


			m_downloadManager = new DownloadManagerConnection(new ServiceConnectionAdapter() {
				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) {

					notifyServiceConnectionEstablished(src);
				}
			});

			m_treeManager = new TreeManagerConnection(new ServiceConnectionAdapter() {
				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) {

					notifyServiceConnectionEstablished(src);
				}
			});

			// Tree events pass through a topology filter. The listener forwards park additions and
			// deletions to the configs provider.
			ParamTypeNodeEventListener listener = new ParamTypeNodeEventListener();
			listener.setFilter(new NodeEventFilter(new TopologieTreeEventFdp()));
			m_treeManager.setNodeEventListener(listener);

			m_miscService = new MiscServiceConnection(new ServiceConnectionAdapter() {
				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) {

					notifyServiceConnectionEstablished(src);
				}
			});


			// On each alarm server connection the auto-download plugin is registered with the
			// status manager, tree manager, auto-download provider and download manager, all
			// assigned above. A registration failure is only logged.
			m_alarmServer = new AlarmServerConnection(new ServiceConnectionAdapter() {
				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) {

					notifyServiceConnectionEstablished(src);
					try {

						((AlarmServerConnection)src).registerPlugin(new AutoDownloadPlugin(
								m_statusManager, m_treeManager, m_autoDownloadProvider, m_downloadManager));
					} catch (Exception e) {
						debug("Unable to register plugin into AlarmServer: " + e.getMessage(), Log.EXCEPTION, RemoteConfigService.this);
						logEvent(e);
					}
				}
			});

			m_fileStore = new FileStoreConnection(m_fileStoreDirectory,new ServiceConnectionAdapter() {

				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) {
					notifyServiceConnectionEstablished(src);
				}
			});

			m_attributeManager = new AttributeManagerConnection(new ServiceConnectionAdapter() {

				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) {
					notifyServiceConnectionEstablished(src);
				}
			});

			// Gestion des parks qui doivent avoir une trapput du state de vérification en cas d'alarme
			m_parkFinder = new ParkFinder(m_treeManager);

			/// on récupère dans le fichier de configuration les parks qui ont besoin du trapput
			m_parksToSendAlarmVerif = new ArrayList<Integer>();

			// Syntax: codes separated by ';', each either a single code or a 'start-end' range.
			// For example, '12;20-22' gives 12, 20, 21 and 22. A non-numeric token makes
			// Integer.valueOf throw and fails the whole init, while tokens with more than one '-'
			// are ignored.
			String listpark = rdr.getAsString("parkSendStateVerifList", "");
			if( listpark != "" ) {
				StringTokenizer globTok = new StringTokenizer(listpark, ";");
				while( globTok.hasMoreTokens() ) {
					String alarmList = globTok.nextToken();
					StringTokenizer subGlobTok = new StringTokenizer(alarmList, "-");

					if( subGlobTok.countTokens() == 1 ) {
						m_parksToSendAlarmVerif.add(Integer.valueOf(subGlobTok.nextToken()));
					}
					else if( subGlobTok.countTokens() == 2 ) {
						int start, end;
						start = Integer.valueOf(subGlobTok.nextToken());
						end = Integer.valueOf(subGlobTok.nextToken());

						// A reversed range is swapped without a temporary variable. For '22-20',
						// start becomes 42, end 42-20=22 and start 42-22=20.
						if( end < start ) {
							start = end+start;
							end = start-end;
							start = start-end;
						}

						for( int j=start; j<=end; j++ ) {
							m_parksToSendAlarmVerif.add(j);
						}
					}
				}				
			}

		} catch (Exception e) {
			throw new ServiceInitialisationException(getIdLocal(), e);
		}

	}
	/**
	 * method to manage the creation of ORF server manager
	 * can be overrided by inheriting classes
	 * @throws Exception in case of initialization failure
	 */
	protected void initORF() throws Exception {
		m_orfManager = new ORFManager(this);
	}

	/**
	 * Releases the file store, dispatcher, alarm server, attribute manager, database, download
	 * manager, misc service and tree manager. Only m_fileStore and m_statusManager are set to
	 * null; the other fields still point to disposed objects afterwards.
	 */
	@Override
	protected void shutdown() {
		
		if (null != m_fileStore){
			m_fileStore.dispose();
			m_fileStore =null;
		}

		if (m_dispatcher != null) {

			m_dispatcher.end();
		}
		if(m_alarmServer != null)
		{
			m_alarmServer.dispose();
		}

		if (m_attributeManager != null) {

			m_attributeManager.dispose();
		}

		if (m_dbConnection != null) {

			m_dbConnection.dispose();
		}

		if(m_downloadManager != null)
		{
			m_downloadManager.dispose();
		}

		if(m_miscService != null)
		{
			m_miscService.dispose();
		}

		m_statusManager = null;

		if(m_treeManager != null)
		{
			m_treeManager.dispose();
		}

	}

	public ObservableConnection getDbConnection() {

		return m_dbConnection;
	}

	public FileStoreConnection getFileStoreCnx() {
		return m_fileStore;
	}

	/**
	 * Returns the next PKF_RCS_CONFIGS id with the sequence locked; the caller releases it with
	 * unlockConfigUniqueId. The generator is created on the first call, and an init failure is
	 * only logged, so later calls use it as it stands.
	 */
	protected Integer getConfigUniqueIdAndLock() {
		if (m_configSeqNb == null) {
			m_configSeqNb = new SequenceNumber(
				"PKF_RCS_CONFIGS", RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID, this
				);
			try {
				m_configSeqNb.init(m_dbConnection);
			} catch (Exception e) {
				debug("Exception during configUniqueId definition", Log.EXCEPTION, this);
				logEvent(e);
			}
		}
		int nbUniqueId = m_configSeqNb.getNumberAndLock();
		// When the first draw yields 0, a second number is drawn and unlockConfigUniqueId is
		// called before that number is returned.
		if (nbUniqueId == 0) {
			nbUniqueId = m_configSeqNb.getNumberAndLock();
			unlockConfigUniqueId();
		}
		return nbUniqueId;
	}

	protected void unlockConfigUniqueId() {
		m_configSeqNb.unlock();
	}

	/**
	 * Same lazy creation and locking as the config id, for PKF_RCS_CONFIG_SUBSETS ids, without the
	 * zero retry. The caller releases it with unlockConfigSubsetUniqueId.
	 */
	protected Integer getConfigSubsetUniqueIdAndLock() {
		if (m_configSubsetSeqNb == null) {
			m_configSubsetSeqNb = new SequenceNumber(
				"PKF_RCS_CONFIG_SUBSETS",
				RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID,
				this
				);
			try {
				m_configSubsetSeqNb.init(m_dbConnection);
			} catch (Exception e) {
				debug("Exception during configSubsetUniqueId definition", Log.EXCEPTION, this);
				logEvent(e);
			}
		}
		return m_configSubsetSeqNb.getNumberAndLock();
	}

	protected void unlockConfigSubsetUniqueId() {
		m_configSubsetSeqNb.unlock();
	}

	/**
	 * Standard tarif codes use begin list 1 and max interval 31999. The caller releases them with
	 * unlockTarifCodeUniqueId.
	 */
	public Integer getTarifCodeUniqueIdAndLock() {
		if (m_tarifUserCodeSeqNb == null) {
			m_tarifUserCodeSeqNb = new IntervalSequenceNumber(
				"PKF_RCS_TARIF",
				RemoteConfigRepository.PKF_RCS_TARIF.TARIF_CODE,
				this
				);
			m_tarifUserCodeSeqNb.setMaxInterval(31999);
			m_tarifUserCodeSeqNb.setBeginList(1); // liste commence a 1, pas a 0
			try {
				m_tarifUserCodeSeqNb.init(m_dbConnection);
			} catch (Exception e) {
				debug("Exception during tarifCodeUniqueId definition", Log.EXCEPTION, this);
				logEvent(e);
			}
		}
		return m_tarifUserCodeSeqNb.getNumberAndLock();
	}

	public void unlockTarifCodeUniqueId() {
		m_tarifUserCodeSeqNb.unlock();
	}

    /**
     * UK tarif numbers start at 32000, one above the 31999 set for standard tarif codes, with a
     * max interval of 65535. The caller releases them with unlockTarifUKCodeUniqueId.
     */
    public Integer getTarifUKCodeUniqueIdAndLock() {
		if (m_tarifUKUserCodeSeqNb == null) {
			m_tarifUKUserCodeSeqNb = new IntervalSequenceNumber(
				"PKF_RCS_TARIF_UK",
				RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_NUMBER_ID,
				this
				);
			m_tarifUKUserCodeSeqNb.setMaxInterval(65535); 
            m_tarifUKUserCodeSeqNb.setBeginList(32000); // liste commence a 32000, pas a 0
			try {
				m_tarifUKUserCodeSeqNb.init(m_dbConnection);
			} catch (Exception e) {
				debug("Exception during tarifCodeUniqueId definition", Log.EXCEPTION, this);
				logEvent(e);
			}
		}
		return m_tarifUKUserCodeSeqNb.getNumberAndLock();
	}

    public void unlockTarifUKCodeUniqueId() {
		m_tarifUKUserCodeSeqNb.unlock();
	}

    
	/**
	 * Screen codes use the same bounds, 1 and 31999, as standard tarif codes but their own table
	 * and generator, so a screen code may equal a tarif code.
	 */
	public Integer getScreenCodeUniqueIdAndLock() {
		if (m_screenCodeSeqNb == null) {
			m_screenCodeSeqNb = new IntervalSequenceNumber(
				"PKF_RCS_SCREEN",
				RemoteConfigRepository.PKF_RCS_SCREEN.SCREEN_CODE,
				this
				);
			m_screenCodeSeqNb.setMaxInterval(31999);
			m_screenCodeSeqNb.setBeginList(1); // liste commence a 1, pas a 0
			try {
				m_screenCodeSeqNb.init(m_dbConnection);
			} catch (Exception e) {
				debug("Exception during screenCodeUniqueId definition", Log.EXCEPTION, this);
				logEvent(e);
			}
		}
		return m_screenCodeSeqNb.getNumberAndLock();
	}

	/**
	 * Pairs with getScreenCodeUniqueIdAndLock and releases the screen-code sequence.
	 */
	public void unlockTarifScreenCodeUniqueId() {
		m_screenCodeSeqNb.unlock();
	}

	public ParamTypeProvider getParamTypeProvider() {
		return m_paramTypeProvider;
	}

	/**
	 * Any provider failure becomes a RemoteException; this method does not log it.
	 */
	@Override
	public ParamType getParamType(Integer paramTypeId) throws RemoteException {
		try {
			return m_paramTypeProvider.getParamType(paramTypeId);
		} catch (Exception e) {
			throw new RemoteException("Exception during getParamType", e);
		}
	}

	@Override
	public Map <Integer, MiscConfigCodec.MiscConfigElement> getConfigElementsMap() throws RemoteException {
		try {
			return m_paramTypeProvider.getConfigElementsMap();
		} catch (Exception e) {
			throw new RemoteException("Exception during configElementMap creation", e);
		}
	}

	/**
	 * Starts a thread that streams matching statuses into a RemoteIterator and returns a container
	 * over it at once, so the client can read items while the query is still running.
	 */
	@Override
	public CollectionContainer <ConfigStatus> getConfigStatuses(final IFdp fdp, CallbackId callbackId) throws RemoteException {
		try {
			final RemoteIterator <ConfigStatus> ri = new RemoteIterator <ConfigStatus> ();
			Runnable r = new Runnable() {
				@Override
				public void run() {
					m_statusManager.getConfigStatuses(ri, fdp);
				}
			};
			Thread th = new Thread(r, "getConfigStatuses");
			th.start();
			// The caller's ConfigStatusEvent queue is cleared after the thread starts, because the
			// streamed result replaces any status events queued until then.
			m_dispatcher.clearPollingQueue(callbackId, ConfigStatusEvent.class);
            debug("getConfigStatuses : return cc");
			return new CollectionContainer <ConfigStatus> (ri);
		} catch (Exception e) {
            debug("getConfigStatuses : In RemoteConfigService.getConfigStatuses(): "+e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
			throw new RemoteException("Exception during ConfigStatuses extraction", e);
		}
	}

	public IConfigStatusProvider getConfigStatusProvider() {
		return m_statusManager.getConfigStatusProvider();
	}

	@Override
	public ConfigsProvider getConfigsProvider() {
		return m_configsProvider;
	}

	public StatusManager getStatusManager() {
		return m_statusManager;
	}

	public AttributeManagerConnection getAttributeManagerConnection() {
		return m_attributeManager;
	} 

    @Override
    public Map<Integer, String> getTranslatedParamTypes(Locale locale) throws RemoteException {
		try {
			return m_translationsProvider.getTranslatedParamTypes(locale);
		} catch (Exception ex) {
            debug("In RemoteConfigService.getTranslatedParamTypes(): "+ex.getMessage(), Log.EXCEPTION, this);
            logEvent(ex);
			throw new RemoteException("Exception during Translations retrieve", ex);
		}
	}

    /**
     * US-English label used in alarm texts. The map is loaded once and cached. While loading
     * fails, each call tries again and returns '?!!?#id#?!!?', and an id missing from a loaded map
     * gives '??#id#??', for example '??#52#??'.
     */
    public String getTranslatedParamTypeUS(Integer paramTypeId) {
        if (m_translatedParamTypesUS == null) {
            try {
                m_translatedParamTypesUS = getTranslatedParamTypes(Locale.US);
            } catch (Exception e) {
                debug("In RemoteConfigurator.getTranslatedParamTypeUS(): "+e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            }
        }
        if (m_translatedParamTypesUS == null) {
            return "?!!?#" + paramTypeId + "#?!!?";
        }
        String translation = m_translatedParamTypesUS.get(paramTypeId);
        if (translation == null) {
            translation = "??#" + paramTypeId + "#??";
        }
        return translation;
    }

    /**
     * Same lazy cache and placeholder strings as getTranslatedParamTypeUS, applied to download
     * status labels.
     */
    public String getTranslatedStatusUS(Integer statusId) {
        if (m_translatedStatusesUS == null) {
            try {
                m_translatedStatusesUS = getTranslatedStatuses(Locale.US);
            } catch (Exception e) {
                debug("In RemoteConfigurator.getTranslatedStatusUS(): "+e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            }
        }
        if (m_translatedStatusesUS == null) {
            return "?!!?#" + statusId + "#?!!?";
        }
        String translation = m_translatedStatusesUS.get(statusId);
        if (translation == null) {
            translation = "??#" + statusId + "#??";
        }
        return translation;
    }

    @Override
    public Map<Integer, String> getTranslatedSingleValues(Locale locale) throws RemoteException {
		try {
			return m_translationsProvider.getTranslatedSingleValues(locale);
		} catch (Exception ex) {
            debug("In RemoteConfigService.getTranslatedSingleValues(): "+ex.getMessage(), Log.EXCEPTION, this);
            logEvent(ex);
			throw new RemoteException("Exception during Translations retrieve", ex);
		}
	}
    
    @Override
    public Map<Integer, AbstractStatus> getStatuses() throws RemoteException {
		try {
			return m_statusManager.getStatuses();
		} catch (Exception ex) {
            debug("In RemoteConfigService.getStatuses(): "+ex.getMessage(), Log.EXCEPTION, this);
            logEvent(ex);
			throw new RemoteException("Exception during statuses retrieve", ex);
		}
	}

    @Override
    public Map<Integer, String> getTranslatedStatuses(Locale locale) throws RemoteException {
		try {
			return m_translationsProvider.getTranslatedStatuses(locale);
		} catch (Exception ex) {
            debug("In RemoteConfigService.getTranslatedStatuses(): "+ex.getMessage(), Log.EXCEPTION, this);
            logEvent(ex);
			throw new RemoteException("Exception during Translations retrieve", ex);
		}
	}
    
    @Override
    public Map<Integer, String> getTranslatedStatusCodes(Locale locale) throws RemoteException {
		try {
			return m_translationsProvider.getTranslatedStatusCodes(locale);
		} catch (Exception ex) {
            debug("In RemoteConfigService.getTranslatedStatusCodes(): "+ex.getMessage(), Log.EXCEPTION, this);
            logEvent(ex);
			throw new RemoteException("Exception during Translations retrieve", ex);
		}
	}
    
    /**
     * Fetches the whole language code collection from the misc service on each call and picks the
     * given id. Any failure is logged and replaced by an Exception with a fixed message.
     */
    public LangueCode getLangueCode(Integer langueCodeId) throws Exception {
		try {
			return m_miscService.getLangueCodes().get(langueCodeId);
		} catch (Exception e) {
            debug("In RemoteConfigService.getLangueCode(): "+e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
			throw new Exception("LangueCode not found");
		}
	}

    @Override
    public Map<Integer, String> getTranslatedLangueCodes(Locale locale) throws RemoteException {
		try {
			return m_translationsProvider.getTranslatedLangueCodes(locale);
		} catch (Exception ex) {
            debug("In RemoteConfigService.getTranslatedLangueCodes(): "+ex.getMessage(), Log.EXCEPTION, this);
            logEvent(ex);
			throw new RemoteException("Exception during Translations retrieve", ex);
		}
	}

    /**
     * Entry point for file hash reports. Distribution markers are handled first; the remaining
     * hashes are then checked against the device's statuses in the order APPLIED,
     * WAITING_APPLICATION, DOWNLOADING, WAITING_DOWNLOAD. An empty collection does nothing, not
     * even notify.
     */
    @Override
    public void handleRemoteFile(Collection <F7FileHashObject> fileHashObjectList) {
		// Only the first hash's device id is used to find the member, so every hash in one call is
		// treated as coming from that device.
		if (!fileHashObjectList.isEmpty()) {
			try {
				PkgDeviceId deviceId = fileHashObjectList.iterator().next().getDeviceId();
				Member mb = m_treeManager.getMember(m_strPark, deviceId);
				Integer uniqueDeviceId = Integer.valueOf(mb.getId());
				debug("Member " + mb + " has sent these configuration filehashes : " + fileHashObjectList);
                // Distribution markers are removed from the caller's own collection by removeAll
                // and handled apart, so the file checks below never see them.
                Collection<F7FileHashObject> mmcFileHashes = extractMmcFileHashes(fileHashObjectList);
                if (mmcFileHashes.size() > 0) {
                    fileHashObjectList.removeAll(mmcFileHashes);
                    manageMmcFileHashes(mmcFileHashes, mb);
                }
				if (fileHashObjectList.size() > 0) {
                    // Each step selects statuses afresh. A step only moves statuses to APPLIED or
                    // WAITING_APPLICATION, which earlier steps have already processed, so each
                    // config is judged once per report against the status it had before the call.
                    processAppliedConfigs(fileHashObjectList, deviceId, mb, uniqueDeviceId);
                    processWaitingApplicationConfigs(fileHashObjectList, deviceId, mb, uniqueDeviceId);
                    processDownloadingConfigs(fileHashObjectList, deviceId, mb, uniqueDeviceId);
                    processWaitingDownloadConfigs(fileHashObjectList, deviceId, mb, uniqueDeviceId);
                }
			} catch (Exception e) {
                debug("In RemoteConfigService.handleRemoteFile(): "+e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            } finally {
                // Notification runs even after an exception, so listeners reload statuses changed
                // by the steps that did complete.
                m_statusManager.fireNotifieChange();
            }
		}
	}

    /**
     * Keeps SCRIPT_NOW hashes whose hash value is 0 and whose name equals 'distribmmc' ignoring
     * case; all other hashes stay in the list.
     */
    private  Collection<F7FileHashObject> extractMmcFileHashes(Collection <F7FileHashObject> fileHashObjectList) {
        ArrayList <F7FileHashObject> mmcFileHashes = new ArrayList<F7FileHashObject>();
		for (F7FileHashObject hash : fileHashObjectList) {
            if (hash.getNewArchFileType().equals(NewArchFileEnum.SCRIPT_NOW)) {
                if (hash.getHash().intValue() == 0 && hash.getName().toLowerCase().equals("distribmmc")) {
                    mmcFileHashes.add(hash);
                }
            }
        }
        return mmcFileHashes;
    }
    
    /**
     * Statuses are read before the queue removal, so WAITING_DOWNLOAD ones are still included.
     * Queued distribution downloads are then cancelled, and every collected status is set to
     * REINITIALIZED with NOTHING_RECEIVED.
     */
    private void manageMmcFileHashes(Collection<F7FileHashObject> mmcFileHashes, Member mb) throws Exception {
        List<ConfigStatus> configsStatuses = retrieveReinitNeopsDistribDownloadConfigsIncludingWaitingDownload(mb);
        removeAllNeopsDistribConfigsQueued(mb);
        cancelAllNeopsDistribConfigsOnMmc(mb, configsStatuses);
    }

    /**
     * Issues one cancel per waiting distribution subset, using a ConfigSubSet that holds only the
     * id, with both dates null. It is synchronized on the service like saveAndQueueConfigSubSet,
     * so a save and this removal never run at the same time.
     */
    private synchronized void removeAllNeopsDistribConfigsQueued(Member mb) throws Exception {
        debug("Remove all neops distrib configs queued for that device : " + mb);
        List<ConfigStatus> configstatuses = retrieveReinitNeopsDistribWaitingDownload(mb);
        for (ConfigStatus configStatus : configstatuses) {
            ConfigSubSet configSubset = new ConfigSubSet(null, null);
            configSubset.setDbUniqueId(configStatus.getConfigSubSetId());
            m_downloadManager.cancel(Arrays.asList(mb), configSubset);
        }
    }

    /**
     * Filter: this device, the distribution param type, and any of APPLIED, DOWNLOADING,
     * WAITING_APPLICATION or WAITING_DOWNLOAD.
     */
    private List<ConfigStatus> retrieveReinitNeopsDistribDownloadConfigsIncludingWaitingDownload(Member mb) {
        AndFdp andFdp = new AndFdp();
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(Integer.valueOf(mb.getId()))));
        andFdp.addFdp(new ConfigTypeFdp(Arrays.asList(ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE)));
        Vector<Integer> filteredStatuses = new Vector<Integer>(4);
        filteredStatuses.add(DownloadStatus.APPLIED.getStatusId());
        filteredStatuses.add(DownloadStatus.DOWNLOADING.getStatusId());
        filteredStatuses.add(DownloadStatus.WAITING_APPLICATION.getStatusId());
        filteredStatuses.add(DownloadStatus.WAITING_DOWNLOAD.getStatusId());
        andFdp.addFdp(new ConfigStatusFdp(filteredStatuses));
        List<ConfigStatus> configsStatuses = m_statusManager.getConfigStatuses(andFdp);
        return configsStatuses;
    }

    /**
     * Same filter as the method above, narrowed to WAITING_DOWNLOAD.
     */
    private List<ConfigStatus> retrieveReinitNeopsDistribWaitingDownload(Member mb) {
        AndFdp andFdp = new AndFdp();
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(Integer.valueOf(mb.getId()))));
        andFdp.addFdp(new ConfigTypeFdp(Arrays.asList(ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE)));
        Vector<Integer> filteredStatuses = new Vector<Integer>(1);
        filteredStatuses.add(DownloadStatus.WAITING_DOWNLOAD.getStatusId());
        andFdp.addFdp(new ConfigStatusFdp(filteredStatuses));
        List<ConfigStatus> configsStatuses = m_statusManager.getConfigStatuses(andFdp);
        return configsStatuses;
    }
    
    /**
     * Every status passed in is set to REINITIALIZED with verification NOTHING_RECEIVED. A failed
     * update is logged and the others continue, and the returned list holds the same statuses as
     * the input.
     */
    private List<ConfigStatus> cancelAllNeopsDistribConfigsOnMmc(Member mb, List<ConfigStatus> configsStatuses) {
        List<ConfigStatus> appliedConfigs = new ArrayList<ConfigStatus>();
        debug("Cancel all neops distrib configs applied for that device : " + mb);
        for (ConfigStatus configStatus : configsStatuses) {
            // Stocke la config
            appliedConfigs.add(configStatus);
            // Simule un statut negatif pour effacer de la liste les configs de type neops distrib appliquees sur le MMC
            ConfigStatus updatedStatus = new ConfigStatus(configStatus.getUniqueDeviceId(), configStatus.getParamType(), configStatus.getConfigSubSetId());
            updatedStatus.setModificationDate(new Date());
            updatedStatus.setDownloadStatus(DownloadStatus.REINITIALIZED);
            updatedStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
            try {
                m_statusManager.updateConfigStatus(updatedStatus);
            } catch (Exception e) {
                debug("In RemoteConfigService.cancelAllNeopsDistribConfigsOnMmc(): " + e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            }
        }
        return appliedConfigs;
    }

    /**
     * Process for all the downloading Tpal configs
     *
     * @param fileHashObjectList
     * @param deviceId
     * @param mb
     * @param uniqueDeviceId
     */
    private void processDownloadingConfigs(Collection<F7FileHashObject> fileHashObjectList, PkgDeviceId deviceId,
                                           Member mb, Integer uniqueDeviceId)
    {
        debug("Process Downloading Configs");

        // Selects this device's DOWNLOADING statuses. Only configs whose class implements
        // IConfigBatchFile are matched against the hashes; all others are skipped.
        AndFdp andFdp = new AndFdp();
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(Integer.valueOf(mb.getId()))));
        andFdp.addFdp(new ConfigStatusFdp(Arrays.asList(DownloadStatus.DOWNLOADING.getStatusId())));

        List<ConfigStatus> configsStatuses = m_statusManager.getConfigStatuses(andFdp);

        // for each downloading batch config, check the received file hashes
        for (ConfigStatus configStatus : configsStatuses)
        {
            try
            {
                if (IConfigBatchFile.class.isAssignableFrom(configStatus.getParamType().getConfigClass()))
                {
                    // Server-side application date of the status's subset, needed to rebuild the
                    // dated batch name.
                    Date applicationDateTzServer = m_statusManager.getApplicationDate(configStatus.getConfigSubSetId());

                    processFileHashesWithDownloadingTpalConfig(deviceId, configStatus, applicationDateTzServer,
                            fileHashObjectList, mb);

                }
            }
            catch (Exception e)
            {
                // A failure on one status is logged so that the remaining statuses are still
                // checked.
                debug("In RemoteConfigService.handleRemoteFile(): " + e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            }
        }
    }

    /**
     * Process for all the waitingdownloading Tpal configs
     *
     * @param fileHashObjectList
     * @param deviceId
     * @param mb
     * @param uniqueDeviceId
     */
    private void processWaitingDownloadConfigs(Collection<F7FileHashObject> fileHashObjectList, PkgDeviceId deviceId,
                                               Member mb, Integer uniqueDeviceId)
    {
        debug("Process WaitingDownload Configs");

        // Same selection as processDownloadingConfigs for WAITING_DOWNLOAD statuses. This step
        // runs last in handleRemoteFile.
        AndFdp andFdp = new AndFdp();
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(Integer.valueOf(mb.getId()))));
        andFdp.addFdp(new ConfigStatusFdp(Arrays.asList(DownloadStatus.WAITING_DOWNLOAD.getStatusId())));

        List<ConfigStatus> configsStatuses = m_statusManager.getConfigStatuses(andFdp);

        // for each waiting download batch config, check the received file hashes
        for (ConfigStatus configStatus : configsStatuses)
        {
            try
            {
                if (IConfigBatchFile.class.isAssignableFrom(configStatus.getParamType().getConfigClass()))
                {
                    Date applicationDateTzServer = m_statusManager.getApplicationDate(configStatus.getConfigSubSetId());

                    processFileHashesWaitingDownloadTpalConfig(deviceId, configStatus, applicationDateTzServer, fileHashObjectList, mb);
                }
            }
            catch (Exception e)
            {
                debug("In RemoteConfigService.handleRemoteFile(): " + e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            }
        }
    }

    /**
     * Mark the given config statuses as REINITIALIZED in database
     *
     * @param mb device
     * @param configsStatuses the config status
     */
    private void cancelConfigs(Member mb, List<ConfigStatus> configsStatuses)
    {
        debug("Reinitilize configs for that device : " + mb);

        // Unlike cancelAllNeopsDistribConfigsOnMmc, this keeps the old verification status and
        // received config; only the download status becomes REINITIALIZED.
        for (ConfigStatus configStatus : configsStatuses)
        {

            ConfigStatus updatedStatus = new ConfigStatus(configStatus.getUniqueDeviceId(),
                    configStatus.getParamType(), configStatus.getConfigSubSetId());
            updatedStatus.setModificationDate(new Date());
            updatedStatus.setDownloadStatus(DownloadStatus.REINITIALIZED);
            updatedStatus.setVerificationStatus(configStatus.getVerificationStatus());
            updatedStatus.setReceivedConfig(configStatus.getReceivedConfig());

            try
            {
                m_statusManager.updateConfigStatus(updatedStatus);
            }
            catch (Exception e)
            {
                debug("In RemoteConfigService.cancelConfigs(): " + e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            }
        }
    }

    /**
     * Matches each SCRIPT_NOW hash against the three batch names this config could have been sent
     * under. On a match, the hash difference sets the new status: 0 gives APPLIED or
     * WAITING_APPLICATION depending on the date, 1 gives APPLIED with OK, and anything else gives
     * DOWNLOAD_ERROR with NOT_COHERENT. Every matching hash writes one status update.
     */
    private void processFileHashesWaitingDownloadTpalConfig(PkgDeviceId deviceId, ConfigStatus configStatus, Date applicationDateTzServer,
                                                            Collection<F7FileHashObject> fileHashObjectList, Member mb) throws Exception
    {
        for (F7FileHashObject fileHashReceived : fileHashObjectList)
        {
            // Check if the file hash is a NOW batch
            if (fileHashReceived.getNewArchFileType().equals(NewArchFileEnum.SCRIPT_NOW))
            {
                boolean existConfig = false;
                boolean isNeopsDistrib = false;

                // The application date is shifted to device time, because the dated batch name is
                // built from the device-side date in hex.
                Timestamp applicationDateTzPark = new Timestamp(
                        TimeShiftContext.toDeviceConstantTime(applicationDateTzServer.getTime(), deviceId));

                // Check that this file is related to the matching tpa file stored in
                // database.
                String fileNameWithApplicationDate = TpalFilesPreparedConfig.createBatchNameForNeops(
                        configStatus.getDownloadedConfig().getDbUniqueId(),
                        TpalFilesPreparedConfig.formatApplicationDateInHex(applicationDateTzPark));

                // Test with configuration
                if (fileNameWithApplicationDate.equals(fileHashReceived.getName()))
                {
                    existConfig = true;
                }
                else
                {
                    // Test with GC on-the-fly script name
                    String nameconfig = ScriptOnTheFlyConfigGC.createBatchNameForNeops(
                            configStatus.getDownloadedConfig().getDbUniqueId());
                    // The second and third names depend only on the config id. Only a match on the
                    // third marks a distribution script, which may later cancel older configs.
                    if (nameconfig.equals(fileHashReceived.getName()))
                    {
                        existConfig = true;
                    }
                    else
                    {
                        // Test with neops distribution configuration
                        nameconfig = ScriptOnTheFlyConfig.createBatchNameForNeops(configStatus.getDownloadedConfig().getDbUniqueId());
                        if (nameconfig.equals(fileHashReceived.getName()))
                        {
                            existConfig = true;
                            isNeopsDistrib = true;
                        }
                    }
                }

                // if this is the same batch file
                if (existConfig)
                {
                    // Update the status.
                    ConfigStatus updatedStatus = new ConfigStatus(configStatus.getUniqueDeviceId(),
                            configStatus.getParamType(), configStatus.getConfigSubSetId());
                    // The received config is set to the downloaded one in every branch, including
                    // the error branch.
                    updatedStatus.setModificationDate(new Date());
                    ISimpleConfig simpleConfig = configStatus.getDownloadedConfig();
                    updatedStatus.setReceivedConfig(simpleConfig);
                    // param types 89 and 689 are paired: statuses of both are considered
                    Integer newParamTypeID = null;
                    switch (updatedStatus.getParamType().getParamTypeId())
                    {
                        case 89:
                        {
                            newParamTypeID = 689;
                            break;
                        }
                        case 689:
                        {
                            newParamTypeID = 89;
                            break;
                        }
                        default:
                            break;
                    }

                    // Collects this device's APPLIED, WAITING_APPLICATION and DOWNLOADING statuses
                    // for the param type and its pair. In the +1 case, those that belong to other
                    // subsets are deleted.
                    Collection<ConfigStatus> currentStatuses = m_statusManager.getConfigStatusProvider().
                            getConfigStatuses(updatedStatus.getUniqueDeviceId(), updatedStatus.getParamType().getParamTypeId(),
                                    DownloadStatus.APPLIED, true, true);
                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().
                                getConfigStatuses(updatedStatus.getUniqueDeviceId(),
                                        newParamTypeID, DownloadStatus.APPLIED, true, true));
                    }
                    currentStatuses.addAll(m_statusManager.getConfigStatusProvider().
                            getConfigStatuses(updatedStatus.getUniqueDeviceId(), updatedStatus.getParamType().getParamTypeId(),
                                    DownloadStatus.WAITING_APPLICATION, true, true));
                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().
                                getConfigStatuses(updatedStatus.getUniqueDeviceId(),
                                        newParamTypeID, DownloadStatus.WAITING_APPLICATION, true, true));
                    }

                    currentStatuses.addAll(m_statusManager.getConfigStatusProvider().
                            getConfigStatuses(updatedStatus.getUniqueDeviceId(), updatedStatus.getParamType().getParamTypeId(),
                                    DownloadStatus.DOWNLOADING, true, true));
                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().
                                getConfigStatuses(updatedStatus.getUniqueDeviceId(),
                                        newParamTypeID, DownloadStatus.DOWNLOADING, true, true));
                    }

                    // If we receive the same hash applied on machine, the batch is
                    // terminated.
                    switch (fileHashReceived.getHash().intValue() - configStatus.getHash().intValue())
                    {
                        // Example: a saved hash of 41 with 41 received gives 0, 42 received gives
                        // 1, and 45 or 40 fall to default. The hashes are unboxed, so a null hash
                        // throws and the caller logs it without updating this status.
                        case 0:
                        {
                            // The date test compares the device-time application date with the
                            // server clock, and it picks between APPLIED and WAITING_APPLICATION.
                            if (applicationDateTzPark.before(new Date()))
                            {
                                updatedStatus.setDownloadStatus(DownloadStatus.APPLIED);
                                debug("[BAD FILEHASH ON WAITING DOWNLOAD] config terminated " + simpleConfig
                                        + "; FileHashReceived=" + fileHashReceived + " : UPDATE status to " + updatedStatus
                                        + " : download terminated filehash received for downloading config with application date in the past");
                            }
                            else
                            {
                                updatedStatus.setDownloadStatus(DownloadStatus.WAITING_APPLICATION);
                                debug("[BAD FILEHASH ON WAITING DOWNLOAD] config terminated " + simpleConfig
                                        + "; FileHashReceived=" + fileHashReceived + " : UPDATE status to " + updatedStatus
                                        + " : download terminated filehash received for downloading config with application date in the future");
                            }

                            break;
                        }
                        // If we see a file hash with only one increment +1 on
                        // machine, that is the expected result
                        case 1:
                        {
                            // Cleanup and distribution handling run only while the stored
                            // verification is not OK, so a config already verified OK skips them
                            // and its alarm.
                            if ((configStatus.getVerificationStatus() == null)
                                    || (VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId()))
                            {
                                // Check if they are any current config to be removed
                                for (ConfigStatus configStatusL : currentStatuses)
                                {
                                    if (!configStatus.getConfigSubSetId().equals(configStatusL.getConfigSubSetId()))
                                    {
                                        // Delete all other current configs because
                                        // this one is now OK
                                        m_statusManager.getConfigStatusProvider().deleteConfigStatus(configStatusL);
                                        debug("[FILEHASH ON WAITING DOWNLOAD] delete config AA, AP and CT on verif OK" + configStatusL);
                                    }
                                }
                                // if the neops distribution overrides old configs
                                if (isNeopsDistrib)
                                {
                                    // The saved on-the-fly config is cast to the distribution
                                    // config type. A null result from a failed lookup throws here,
                                    // and the caller logs it.
                                    ScriptNeopsDistribOnTheFlyConfig configNeopsDownload = (ScriptNeopsDistribOnTheFlyConfig) getSavedOnTheFlyConfig(configStatus.getDownloadedConfig());
                                    if (configNeopsDownload.isOverridingOldConfigs())
                                    {
                                        cancelAllOldConfigsWithoutDistrib(mb);
                                        debug("[FILEHASH ON WAITING DOWNLOAD] cancel all download isOverridingOldConfigs whithout neops dristrib");
                                    }
                                }
                            }

                            // Send alarm verif if needed
                            if (!m_parksToSendAlarmVerif.isEmpty() && m_parksToSendAlarmVerif.contains(deviceId.getParkCode()))
                            {
                                // Send alarm only if verif status saved is different to OK
                                if ((configStatus.getVerificationStatus() == null)
                                        || (VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId()))
                                {
                                    m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(),
                                            DOWNLOAD_VERIF_OK_EVENT_CODE,
                                            "[" + getTranslatedParamTypeUS(
                                                    updatedStatus.getParamType().getParamTypeId())
                                                    + "]  " + simpleConfig.getGuiDescription(),
                                            0L, new Timestamp(System.currentTimeMillis()));
                                }
                            }

                            // Mark the configuration as applied OK.
                            updatedStatus.setDownloadStatus(DownloadStatus.APPLIED);
                            updatedStatus.setVerificationStatus(VerificationStatus.OK);

                            // The date test here only chooses the log message; the status is
                            // APPLIED with OK either way.
                            if (applicationDateTzPark.before(new Date()))
                            {
                                debug("[BAD FILEHASH ON WAITING DOWNLOAD] config applied Ok : " + simpleConfig
                                        + "; FileHashReceived=" + fileHashReceived + " : UPDATE status to " + updatedStatus
                                        + " : applied config filehash received for downloading config with application date in the past");
                            }
                            else
                            {
                                debug("[ERROR FILEHASH ON WAITING DOWNLOAD] Downloading config Applied by PnD but in the future : "
                                        + simpleConfig + "; FileHashReceived=" + fileHashReceived + " : UPDATE status to "
                                        + updatedStatus
                                        + " : applied config filehash received for downloading config with application date in the future");
                            }

                            break;
                        }

                        // If the file hash received is neither equal nor 1 greater
                        // than the saved one, report an error.
                        default:
                        {
                            // Send alarm Error if needed
                            if (!m_parksToSendAlarmVerif.isEmpty() && m_parksToSendAlarmVerif.contains(deviceId.getParkCode()))
                            {
                                // Bad-status alarm for listed parks only, using the translated
                                // DOWNLOAD_ERROR label.
                                m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(),
                                        DOWNLOAD_BAD_STATUS_EVENT_CODE, getTranslatedStatusUS(
                                                DownloadStatus.DOWNLOAD_ERROR.getStatusId()) + " - ["
                                                + getTranslatedParamTypeUS(
                                                configStatus.getParamType().getParamTypeId()) + "]  "
                                                + configStatus.getDownloadedConfig().getGuiDescription(),
                                        0L, new Timestamp(System.currentTimeMillis()));
                            }

                            updatedStatus.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                            updatedStatus.setVerificationStatus(VerificationStatus.NOT_COHERENT);
                            debug("[ERROR FILEHASH ON WAITING DOWNLOAD] FileHash not coherent for waiting download config : "
                                    + simpleConfig + " FileHashReceived=" + fileHashReceived.getHash() + " Saved one = "
                                    + configStatus.getHash() + " UPDATE status to " + updatedStatus);
                            break;
                        }
                    }
                    // update the configStatus accordingly
                    m_statusManager.updateConfigStatus(updatedStatus);
                }
            }
        }
    }

    /**
     * Same matching and outcomes as processFileHashesWaitingDownloadTpalConfig, applied to
     * DOWNLOADING statuses. The set deleted in the +1 case holds only APPLIED and
     * WAITING_APPLICATION statuses.
     */
    private void processFileHashesWithDownloadingTpalConfig(PkgDeviceId deviceId, ConfigStatus configStatus, Date applicationDateTzServer,
                                                            Collection<F7FileHashObject> fileHashObjectList, Member mb) throws Exception
    {
        for (F7FileHashObject fileHashReceived : fileHashObjectList)
        {
            // Check if the file hash is a NOW batch
            if (fileHashReceived.getNewArchFileType().equals(NewArchFileEnum.SCRIPT_NOW))
            {
                boolean existConfig = false;
                boolean isNeopsDistrib = false;

                // Device-time application date used for the dated batch name and for the date
                // tests below.
                Timestamp applicationDateTzPark = new Timestamp(
                        TimeShiftContext.toDeviceConstantTime(applicationDateTzServer.getTime(), deviceId));

                // Check that this file is related to the matching tpal file stored
                // in database.
                String fileNameWithApplicationDate = TpalFilesPreparedConfig.createBatchNameForNeops(
                        configStatus.getDownloadedConfig().getDbUniqueId(),
                        TpalFilesPreparedConfig.formatApplicationDateInHex(applicationDateTzPark));

                // Test with configuration
                if (fileNameWithApplicationDate.equals(fileHashReceived.getName()))
                {
                    existConfig = true;
                }
                else
                {
                    // Test with GC on-the-fly script name
                    String nameconfig = ScriptOnTheFlyConfigGC.createBatchNameForNeops(
                            configStatus.getDownloadedConfig().getDbUniqueId());
                    // The second and third names come from the config id alone; only a match on
                    // the third sets isNeopsDistrib.
                    if (nameconfig.equals(fileHashReceived.getName()))
                    {
                        existConfig = true;
                    }
                    else
                    {
                        // Test with neops distibution configuration
                        nameconfig = ScriptOnTheFlyConfig.createBatchNameForNeops(configStatus.getDownloadedConfig().getDbUniqueId());
                        if (nameconfig.equals(fileHashReceived.getName()))
                        {
                            existConfig = true;
                            isNeopsDistrib = true;
                        }
                    }
                }

                // if this is the same batch file
                if (existConfig)
                {
                    // Update the status.
                    ConfigStatus updatedStatus = new ConfigStatus(configStatus.getUniqueDeviceId(),
                            configStatus.getParamType(), configStatus.getConfigSubSetId());
                    updatedStatus.setModificationDate(new Date());
                    ISimpleConfig simpleConfig = configStatus.getDownloadedConfig();
                    updatedStatus.setReceivedConfig(simpleConfig);

                    // param types 89 and 689 are paired: statuses of both are considered
                    Integer newParamTypeID = null;
                    switch (updatedStatus.getParamType().getParamTypeId())
                    {
                        case 89:
                        {
                            newParamTypeID = 689;
                            break;
                        }
                        case 689:
                        {
                            newParamTypeID = 89;
                            break;
                        }
                        default:
                            break;
                    }

                    // Unlike the waiting-download handler, DOWNLOADING statuses are not collected,
                    // so other subsets still downloading survive a +1 match.
                    Collection<ConfigStatus> currentStatuses = m_statusManager.getConfigStatusProvider().
                            getConfigStatuses(updatedStatus.getUniqueDeviceId(), updatedStatus.getParamType().getParamTypeId(),
                                    DownloadStatus.APPLIED, true, true);
                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().
                                getConfigStatuses(updatedStatus.getUniqueDeviceId(),
                                        newParamTypeID, DownloadStatus.APPLIED, true, true));
                    }
                    currentStatuses.addAll(m_statusManager.getConfigStatusProvider().
                            getConfigStatuses(updatedStatus.getUniqueDeviceId(), updatedStatus.getParamType().getParamTypeId(),
                                    DownloadStatus.WAITING_APPLICATION, true, true));
                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().
                                getConfigStatuses(updatedStatus.getUniqueDeviceId(),
                                        newParamTypeID, DownloadStatus.WAITING_APPLICATION, true, true));
                    }

                    // If we receive the same hash applied on machine, the batch is
                    // terminated.
                    switch (fileHashReceived.getHash().intValue() - configStatus.getHash().intValue())
                    {
                        // A difference of 0 means the batch is on the device. The status becomes
                        // APPLIED if its device-time date is past, otherwise WAITING_APPLICATION.
                        case 0:
                        {
                            if (applicationDateTzPark.before(new Date()))
                            {
                                updatedStatus.setDownloadStatus(DownloadStatus.APPLIED);
                                debug("Downloading config terminated " + simpleConfig + "; FileHashReceived=" + fileHashReceived
                                        + " : UPDATE status to " + updatedStatus
                                        + " : download terminated filehash received for downloading config with application date in the past");
                            }
                            else
                            {
                                updatedStatus.setDownloadStatus(DownloadStatus.WAITING_APPLICATION);
                                debug("Downloading config terminated " + simpleConfig + "; FileHashReceived=" + fileHashReceived
                                        + " : UPDATE status to " + updatedStatus
                                        + " : download terminated filehash received for downloading config with application date in the future");
                            }

                            break;
                        }
                        // If we see a file hash with only one increment +1 on
                        // machine, that is the expected result
                        case 1:
                        {
                            // The +1 cleanup runs only while the stored verification is not OK,
                            // which keeps deletions and overrides from repeating on later reports.
                            if ((configStatus.getVerificationStatus() == null)
                                    || (VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId()))
                            {
                                // Check if they are any current config to be removed
                                for (ConfigStatus configStatusL : currentStatuses)
                                {
                                    if (!configStatus.getConfigSubSetId().equals(configStatusL.getConfigSubSetId()))
                                    {
                                        // Delete all other current configs because
                                        // this one is now OK
                                        m_statusManager.getConfigStatusProvider().deleteConfigStatus(configStatusL);
                                        debug("[FILEHASH ON DOWNLOADING] delete config AA, AP and CT on verif OK" + configStatusL);
                                    }
                                }
                                // if the neops distribution overrides old configs
                                if (isNeopsDistrib)
                                {
                                    // The override flag of the saved distribution config decides
                                    // whether every non-distribution status of the device is set
                                    // to ANNULATION.
                                    ScriptNeopsDistribOnTheFlyConfig configNeopsDownload = (ScriptNeopsDistribOnTheFlyConfig) getSavedOnTheFlyConfig(configStatus.getDownloadedConfig());
                                    if (configNeopsDownload.isOverridingOldConfigs())
                                    {
                                        cancelAllOldConfigsWithoutDistrib(mb);
                                        debug("[FILEHASH ON DOWNLOADIND] cancel all download isOverridingOldConfigs whithout neops dristrib");
                                    }
                                }
                            }

                            // Send alarm verif if needed
                            if (!m_parksToSendAlarmVerif.isEmpty() && m_parksToSendAlarmVerif.contains(deviceId.getParkCode()))
                            {
                                // Send alarm only if verif status saved is different to OK
                                if ((configStatus.getVerificationStatus() == null)
                                        || (VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId()))
                                {
                                    // Verification alarm for listed parks, raised only on the
                                    // first move to OK.
                                    m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(),
                                            DOWNLOAD_VERIF_OK_EVENT_CODE,
                                            "[" + getTranslatedParamTypeUS(
                                                    updatedStatus.getParamType().getParamTypeId())
                                                    + "]  " + simpleConfig.getGuiDescription(),
                                            0L, new Timestamp(System.currentTimeMillis()));
                                }
                            }

                            // Mark the configuration as applied OK.
                            updatedStatus.setDownloadStatus(DownloadStatus.APPLIED);
                            updatedStatus.setVerificationStatus(VerificationStatus.OK);

                            // The date only chooses the log message; APPLIED and OK are already
                            // set.
                            if (applicationDateTzPark.before(new Date()))
                            {
                                debug("Downloading config applied Ok : " + simpleConfig + "; FileHashReceived=" + fileHashReceived
                                        + " : UPDATE status to " + updatedStatus
                                        + " : applied config filehash received for downloading config with application date in the past");
                            }
                            else
                            {
                                debug("[ERROR FILEHASH] Downloading config Applied by PnD but in the future : " + simpleConfig
                                        + "; FileHashReceived=" + fileHashReceived + " : UPDATE status to " + updatedStatus
                                        + " : applied config filehash received for downloading config with application date in the future");
                            }

                            break;
                        }

                        // If the file hash received is neither equal nor 1 greater
                        // than the saved one, report an error.
                        default:
                        {
                            // Send alarm Error if needed
                            if (!m_parksToSendAlarmVerif.isEmpty() && m_parksToSendAlarmVerif.contains(deviceId.getParkCode()))
                            {
                                // Bad-status alarm for listed parks, worded with the translated
                                // DOWNLOAD_ERROR label and the config description.
                                m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(),
                                        DOWNLOAD_BAD_STATUS_EVENT_CODE,
                                        getTranslatedStatusUS(DownloadStatus.DOWNLOAD_ERROR.getStatusId())
                                                + " - [" + getTranslatedParamTypeUS(
                                                configStatus.getParamType().getParamTypeId()) + "]  "
                                                + configStatus.getDownloadedConfig().getGuiDescription(),
                                        0L, new Timestamp(System.currentTimeMillis()));
                            }

                            updatedStatus.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                            updatedStatus.setVerificationStatus(VerificationStatus.NOT_COHERENT);
                            debug("[ERROR FILEHASH] FileHash not coherent for downloading config : " + simpleConfig
                                    + " FileHashReceived=" + fileHashReceived.getHash() + " Saved one = "
                                    + configStatus.getHash() + " UPDATE status to " + updatedStatus);
                            break;
                        }
                    }
                    // update the configStatus accordingly
                    m_statusManager.updateConfigStatus(updatedStatus);
                }
            }
        }
    }

    private void processWaitingApplicationConfigs(Collection<F7FileHashObject> fileHashObjectList, PkgDeviceId deviceId, Member mb, Integer uniqueDeviceId)
    {
        debug("Process waiting application Configs");
        // Same selection for WAITING_APPLICATION statuses; this step runs second in
        // handleRemoteFile.
        AndFdp andFdp = new AndFdp();

        // Keep UniqueDeviceId = id(Member)
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(Integer.valueOf(mb.getId()))));
        andFdp.addFdp(new ConfigStatusFdp(Arrays.asList(DownloadStatus.WAITING_APPLICATION.getStatusId())));
        List<ConfigStatus> downloadedConfigs = m_statusManager.getConfigStatuses(andFdp);
        for (ConfigStatus configStatus : downloadedConfigs)
        {
            try
            {
                if (IConfigBatchFile.class.isAssignableFrom(configStatus.getParamType().getConfigClass()))
                {
                    Date applicationDateTzServer = m_statusManager.getApplicationDate(configStatus.getConfigSubSetId());

                    processFileHashesWithWaitingApplicationTpalConfig(deviceId, configStatus, applicationDateTzServer, fileHashObjectList, mb);
                }
            }
            catch (Exception e)
            {
                debug("In RemoteConfigService.handleRemoteFile(): " + e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            }

        }

    }

    /**
     * Handles a config that has already been downloaded and is waiting. A difference of 0 keeps
     * the download status, so the final update writes only the modification date and the received
     * config. A difference of 1 marks it APPLIED with OK and runs the same cleanup as the other
     * handlers, and anything else gives DOWNLOAD_ERROR with NOT_COHERENT.
     */
    private void processFileHashesWithWaitingApplicationTpalConfig(PkgDeviceId deviceId, ConfigStatus configStatus,
        Date applicationDateTzServer, Collection<F7FileHashObject> fileHashObjectList, Member mb) throws Exception
    {
        
        for (F7FileHashObject fileHashReceived : fileHashObjectList)
        {
            if (fileHashReceived.getNewArchFileType().equals(NewArchFileEnum.SCRIPT_NOW))
            {
                boolean existConfig = false;
                boolean isNeopsDistrib = false;
                // Device-time application date, used both to build the dated batch name and for
                // the date test in the +1 case.
                Timestamp applicationDateTzPark = new Timestamp(TimeShiftContext.toDeviceConstantTime(applicationDateTzServer.getTime(), deviceId));
                String fileNameWithApplicationDate = TpalFilesPreparedConfig.createBatchNameForNeops(configStatus.getDownloadedConfig().getDbUniqueId(),
                    TpalFilesPreparedConfig.formatApplicationDateInHex(applicationDateTzPark));

                if (fileNameWithApplicationDate.equals(fileHashReceived.getName()))
                {
                    existConfig = true;
                }
                else
                {
                    // Fallback names built from the config id alone; the second fallback is the
                    // distribution script name.
                    String nameconfig = ScriptOnTheFlyConfigGC.createBatchNameForNeops(configStatus.getDownloadedConfig().getDbUniqueId());
                    if (nameconfig.equals(fileHashReceived.getName()))
                    {
                        existConfig = true;
                    }
                    else
                    {
                        nameconfig = ScriptOnTheFlyConfig.createBatchNameForNeops(configStatus.getDownloadedConfig().getDbUniqueId());
                        if (nameconfig.equals(fileHashReceived.getName()))
                        {
                            existConfig = true;
                            isNeopsDistrib = true;
                        }
                    }
                }
                if (existConfig)
                {
                    // create new ConfigStatus with updated onfos (time and status)
                    ConfigStatus updatedStatus = new ConfigStatus(configStatus.getUniqueDeviceId(), configStatus.getParamType(), configStatus.getConfigSubSetId());
                    updatedStatus.setModificationDate(new Date());
                    ISimpleConfig simpleConfig = configStatus.getDownloadedConfig();
                    updatedStatus.setReceivedConfig(simpleConfig);

                    // param types 89 and 689 are handled together
                    Integer newParamTypeID = null;

                    switch( updatedStatus.getParamType().getParamTypeId() )
                    {
                        case 89:
                            newParamTypeID = 689;
                            break;

                        case 689:
                            newParamTypeID = 89;
                            break;
                       
                        default:
                    }
                    
                    // collect all AA, AP and CT configs for that paramType, deleted once verified
                    Collection<ConfigStatus> currentStatuses = m_statusManager.getConfigStatusProvider().getConfigStatuses(updatedStatus.getUniqueDeviceId(),
                        updatedStatus.getParamType().getParamTypeId(), DownloadStatus.APPLIED, true, true);

                    // Pair param types add their statuses so that a verified config replaces the
                    // current configs of both types.
                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().getConfigStatuses(updatedStatus.getUniqueDeviceId(), newParamTypeID,
                            DownloadStatus.APPLIED, true, true));
                    }

                    currentStatuses.addAll(m_statusManager.getConfigStatusProvider().getConfigStatuses(updatedStatus.getUniqueDeviceId(),
                        updatedStatus.getParamType().getParamTypeId(), DownloadStatus.WAITING_APPLICATION, true, true));

                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().getConfigStatuses(updatedStatus.getUniqueDeviceId(), newParamTypeID,
                            DownloadStatus.WAITING_APPLICATION, true, true));
                    }

                    currentStatuses.addAll(m_statusManager.getConfigStatusProvider().getConfigStatuses(updatedStatus.getUniqueDeviceId(),
                        updatedStatus.getParamType().getParamTypeId(), DownloadStatus.DOWNLOADING, true, true));

                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().getConfigStatuses(updatedStatus.getUniqueDeviceId(), newParamTypeID,
                            DownloadStatus.DOWNLOADING, true, true));
                    }

                    // Integer subtraction unboxes both hashes, so a null hash throws and the
                    // caller logs it.
                    switch (fileHashReceived.getHash() - configStatus.getHash())
                    {
                    case 0:
                    {
                        // Difference 0 sets no status here; the update after the switch writes
                        // only the modification date and received config.
                        debug("[ERROR FILEHASH] Waiting Application Config " + simpleConfig + "; FileHashReceived=" + fileHashReceived
                            + " : NOP, download terminated filehash received for waiting application config, status unchanged : " + updatedStatus);
                        break;
                    }

                    case 1:
                    {
                        // Cleanup runs only while the stored verification is not OK.
                        if (configStatus.getVerificationStatus() == null || VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId())
                        {
                           
                            for (ConfigStatus configStatusL : currentStatuses)
                            {
                               if (!configStatus.getConfigSubSetId().equals(configStatusL.getConfigSubSetId()))
                               {
                                   m_statusManager.getConfigStatusProvider().deleteConfigStatus(configStatusL);
                                   debug("[FILEHASH ON WAITING APPLICATION] delete config AA, AP and CT on verif OK" + configStatusL);
                               }
                            }

                            // IF distrib isOverridingOldConfigs then cancel all other configs
                            if (isNeopsDistrib)
                            {
                                ScriptNeopsDistribOnTheFlyConfig configNeopsDownload = (ScriptNeopsDistribOnTheFlyConfig) getSavedOnTheFlyConfig(configStatus
                                    .getDownloadedConfig());

                                if (configNeopsDownload.isOverridingOldConfigs())
                                {
                                    cancelAllOldConfigsWithoutDistrib(mb);

                                    debug("[FILEHASH ON WAITING APPLICATION] cancel all download isOverridingOldConfigs whithout neops dristrib");
                                }
                            }
                        }

                        if (!m_parksToSendAlarmVerif.isEmpty() && m_parksToSendAlarmVerif.contains(deviceId.getParkCode()))
                        {
                            if (configStatus.getVerificationStatus() == null
                                || VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId())
                            {
                                // Verification alarm for listed parks, raised only when the stored
                                // verification is not already OK.
                                m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(), DOWNLOAD_VERIF_OK_EVENT_CODE,
                                    "[" + getTranslatedParamTypeUS(updatedStatus.getParamType().getParamTypeId()) + "]  " + simpleConfig.getGuiDescription(), 0L,
                                    new Timestamp(System.currentTimeMillis()));
                            }
                        }

                        updatedStatus.setDownloadStatus(DownloadStatus.APPLIED);
                        updatedStatus.setVerificationStatus(VerificationStatus.OK);

                        if (applicationDateTzPark.before(new Date()))
                        {
                            debug("Waiting Application Config OK " + simpleConfig + "; FileHashReceived=" + fileHashReceived
                                + " : UPDATE status to " + updatedStatus
                                + " : applied configuration filehash received for waiting application config with application date in the past");
                        }
                        else
                        {
                            debug("[ERROR FILEHASH] Config applied before the date" + simpleConfig + "; FileHashReceived=" + fileHashReceived
                                + " : UPDATE status to " + updatedStatus
                                + " : applied configuration filehash received for waiting application config with application date in the future");
                        }

                        break;
                    }

                    default:
                    {
                        if (!m_parksToSendAlarmVerif.isEmpty() && m_parksToSendAlarmVerif.contains(deviceId.getParkCode()))
                        {
                            // Bad-status alarm for listed parks, with the same text as in the
                            // other handlers.
                            m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(), DOWNLOAD_BAD_STATUS_EVENT_CODE,
                                getTranslatedStatusUS(DownloadStatus.DOWNLOAD_ERROR.getStatusId()) + " - ["
                                    + getTranslatedParamTypeUS(configStatus.getParamType().getParamTypeId()) + "]  " +
                                    configStatus.getDownloadedConfig().getGuiDescription(),
                                0L, new Timestamp(System.currentTimeMillis()));
                        }

                        updatedStatus.setDownloadStatus(DownloadStatus.DOWNLOAD_ERROR);
                        updatedStatus.setVerificationStatus(VerificationStatus.NOT_COHERENT);
                        debug("[ERROR FILEHASH] FileHash not coherent for waiting application config : " + configStatus + " FileHashReceived="
                            + fileHashReceived.getHash() + " Saved one = " + configStatus.getHash() + " UPDATE status to " + updatedStatus);
                        break;
                    }
                    }

                    // Written for every matching hash, including the case with a difference of 0.
                    m_statusManager.updateConfigStatus(updatedStatus);
                }
            }
        }
    }

    /**
     * Sets every status of the device, whatever its download status and param type, to ANNULATION,
     * except those of the distribution param type. The verification status and received config are
     * kept. A failed update is logged and the loop continues.
     */
    private void cancelAllOldConfigsWithoutDistrib(Member mb)
    {
        debug("[NEOPS DISTRIB] cancelAllOldConfigsWithoutDistrib : Cancel all other configs for that device : " + mb);

        // The filter holds the device id only, so every status of the device is returned and then
        // filtered by param type in the loop.
        AndFdp andFdp = new AndFdp();

        // Keep UniqueDeviceId = id(Member)
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(Integer.valueOf(mb.getId()))));

        // Get All configStatus for this device
        List<ConfigStatus> configsStatuses = m_statusManager.getConfigStatuses(andFdp);

        for (ConfigStatus configStatus : configsStatuses)
        {
            // Do not cancel the distrib configs themselves
            if (configStatus.getParamType().getParamTypeId().equals(ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE) == false)
            {
                try
                {
                    ConfigStatus updatedStatus = new ConfigStatus(configStatus.getUniqueDeviceId(), configStatus.getParamType(), configStatus.getConfigSubSetId());
                    updatedStatus.setModificationDate(new Date());
                    updatedStatus.setDownloadStatus(DownloadStatus.ANNULATION);
                    updatedStatus.setVerificationStatus(configStatus.getVerificationStatus());
                    updatedStatus.setReceivedConfig(configStatus.getReceivedConfig());
                    m_statusManager.updateConfigStatus(updatedStatus);

                }
                catch (Exception e)
                {
                    debug("In RemoteConfigService.cancelAllOldConfigs(): " + e.getMessage(), Log.EXCEPTION, this);
                    logEvent(e);
                }
            }
        }
    }

    /**
     * Checks APPLIED statuses against the reported hashes. Batch configs go through
     * processFileHashesWithAppliedTpalConfig. For other configs the status manager first promotes
     * waiting configs of the param type; file configs are then rebuilt and each file's CRC32 is
     * compared with the reported hash.
     */
    private void processAppliedConfigs(Collection<F7FileHashObject> fileHashObjectList, PkgDeviceId deviceId, Member mb, Integer uniqueDeviceId)
    {
        debug("Process Applied Configs");
        AndFdp andFdp = new AndFdp();

        // Keep UniqueDeviceId = id(Member)
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(Integer.valueOf(mb.getId()))));
        andFdp.addFdp(new ConfigStatusFdp(Arrays.asList(DownloadStatus.APPLIED.getStatusId())));
        List<ConfigStatus> configsStatuses = m_statusManager.getConfigStatuses(andFdp);

        for (ConfigStatus configStatus : configsStatuses)
        {
            try
            {
                ParamType paramType = configStatus.getParamType();

                // batch configs are checked against their application date
                if (IConfigBatchFile.class.isAssignableFrom(paramType.getConfigClass()))
                {
                    // get application date saved in DB tzServer
                    Date applicationDateTzServer = m_statusManager.getApplicationDate(configStatus.getConfigSubSetId());
                    // The batch handler receives the device-side identifiers and the subset's
                    // server-side date so it can rebuild the batch names.
                    processFileHashesWithAppliedTpalConfig(deviceId, configStatus, applicationDateTzServer, fileHashObjectList, mb);
                }
                else
                {
                    // set waiting config to applied
                    m_statusManager.updateWaitingConfigStatus(uniqueDeviceId, paramType);
                    // Only AbstracttFilesPreparedConfig subclasses are compared file by file;
                    // other non-batch configs stop after the promotion above.
                    if (AbstracttFilesPreparedConfig.class.isAssignableFrom(paramType.getConfigClass()))
                    {
                        // Reloads the saved prepared config and writes it into a new config object
                        // for this device, which yields the exact files and deletions that the
                        // server sent.
                        SimpleConfig simpleConfig = (SimpleConfig) m_configsProvider.getSimpleConfig(configStatus.getDownloadedConfig().getDbUniqueId());

                        AbstractConfig savedConfig = getSavedPreparedConfig(simpleConfig, null);

                        // The device id's config object is cast to F7ConfigObject, so this path
                        // works only for devices that produce that object type.
                        F7ConfigObject configObj = (F7ConfigObject) deviceId.getNewConfigObject();
                        savedConfig.insertIntoConfigObject(configObj, getConfigsProvider());

                        boolean coherent = true;

                        boolean configUploaded = false;

                        // Every expected file must appear in the report with a hash equal to its
                        // CRC, or the config is not coherent. For example, if files a and b were
                        // sent and only a is reported with a matching CRC, b is not found,
                        // coherent is false and configUploaded is true.
                        for (Integer fileType : configObj.getFileTypes())
                        {
                            for (FileCapsule fileCapsule : configObj.getFiles(fileType))
                            {
                                for (String filename : fileCapsule.getFileList())
                                {
                                    boolean found = false;
                                    for (F7FileHashObject fileHash : fileHashObjectList)
                                    {
                                        if (fileType.equals(fileHash.getNewArchFileType().getValue()) && filename.equals(fileHash.getName()))
                                        {
                                            found = true;
                                            configUploaded = true;
                                            int crcOfFile = RemoteConfigService.getCrcOfFile(fileCapsule, filename);
                                            // The reported Integer hash is unboxed against the int
                                            // CRC only after the null check, so a report without a
                                            // hash counts as a mismatch.
                                            coherent = coherent && fileHash.getHash() != null && fileHash.getHash() == crcOfFile;
                                            if (!coherent)
                                            {
                                                debug("FileHash not coherent : fileHash =" + fileHash.getHash() + " Calculated one = " + crcOfFile);
                                            }
                                        }
                                    }
                                    if (!found)
                                        coherent = false;
                                }

                            }
                        }

                        // A deleted file is checked only when it appears in the report, where its
                        // hash must be -1. A deleted file absent from the report leaves the result
                        // unchanged.
                        for (Integer fileType : configObj.getDeleteTypes())
                        {
                            for (String filename : configObj.getDeleteNames(fileType))
                            {
                                for (F7FileHashObject fileHash : fileHashObjectList)
                                {
                                    if (fileType.equals(fileHash.getNewArchFileType().getValue()) && filename.equals(fileHash.getName()))
                                    {
                                        configUploaded = true;
                                        coherent = coherent && fileHash.getHash() != null && fileHash.getHash() == -1;
                                    }
                                }
                            }
                        }

                        // Nothing is written unless at least one file or deletion of this config
                        // was in the report, so unrelated reports leave the status untouched.
                        if (configUploaded)
                        {

                            // create new ConfigStatus with updated onfos (time and status)
                            ConfigStatus updatedStatus = new ConfigStatus(uniqueDeviceId, paramType, configStatus.getConfigSubSetId());
                            updatedStatus.setModificationDate(new Date());

                            if (coherent)
                            {
                                if (!m_parksToSendAlarmVerif.isEmpty() && m_parksToSendAlarmVerif.contains(deviceId.getParkCode()))
                                {
                                    if (configStatus.getVerificationStatus() == null
                                        || VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId())
                                    {
                                        m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(), DOWNLOAD_VERIF_OK_EVENT_CODE,
                                            "[" + getTranslatedParamTypeUS(updatedStatus.getParamType().getParamTypeId()) + "]  "
                                                + simpleConfig.getGuiDescription(),
                                            0L,
                                            new Timestamp(System.currentTimeMillis()));
                                    }
                                }
                                updatedStatus.setVerificationStatus(VerificationStatus.OK);
                                updatedStatus.setReceivedConfig(simpleConfig);
                            }
                            else
                            {
                                // param type 603 is only for information
                                if (paramType.getParamTypeId() == 603)
                                {
                                    updatedStatus.setVerificationStatus(VerificationStatus.FOR_INFORMATION);
                                }
                                else
                                {
                                    // Other types are marked NOT_COHERENT and resent through
                                    // resendNotCoherentConfiguration, which enforces the park's
                                    // retry limit.
                                    updatedStatus.setVerificationStatus(VerificationStatus.NOT_COHERENT);
                                    // upload config for Not Coherent files
                                    resendNotCoherentConfiguration(mb, savedConfig, configStatus.getConfigSubSetId());
                                }
                            }

                            m_statusManager.updateConfigStatus(updatedStatus);

                            // drop the applied status of param type 86 for param type 52
                            if (paramType.getParamTypeId().intValue() == 52)
                            {
                                ConfigStatus removalScreenAppliedStatus = m_statusManager.getConfigStatus(uniqueDeviceId, 86,
                                    DownloadStatus.APPLIED);
                                if (removalScreenAppliedStatus != null)
                                {
                                    m_statusManager.deleteConfigStatus(removalScreenAppliedStatus);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                debug("In RemoteConfigService.handleRemoteFile(): " + e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            }

        }
    }

    // Checks the received SCRIPT_NOW file hashes against the applied TPAL/script config of the device
    private void processFileHashesWithAppliedTpalConfig(PkgDeviceId deviceId, ConfigStatus configStatus,
            Date applicationDateTzServer, Collection<F7FileHashObject> fileHashObjectList, Member mb)
            throws IOException, Exception
    {
        // Same batch-name matching as the other handlers, for APPLIED statuses. The download
        // status is never changed here; the difference sets only the verification: nothing for 0,
        // OK for 1, NOT_COHERENT otherwise.
        for (F7FileHashObject fileHashReceived : fileHashObjectList)
        {
            if (fileHashReceived.getNewArchFileType().equals(NewArchFileEnum.SCRIPT_NOW))
            {
                boolean existConfig = false;
                boolean isNeopsDistrib = false;
                // Device-time application date used to build the dated batch name.
                Timestamp applicationDateTzPark = new Timestamp(TimeShiftContext.toDeviceConstantTime(
                        applicationDateTzServer.getTime(), deviceId));
                String fileNameWithApplicationDate = TpalFilesPreparedConfig.createBatchNameForNeops(configStatus
                        .getDownloadedConfig().getDbUniqueId(), TpalFilesPreparedConfig.formatApplicationDateInHex(
                        applicationDateTzPark));
                if (fileNameWithApplicationDate.equals(fileHashReceived.getName()))
                {
                    existConfig = true;
                }
                else
                {
                    // The fallback names use only the config id; the last one identifies a
                    // distribution script.
                    String nameconfig = ScriptOnTheFlyConfigGC.createBatchNameForNeops(configStatus
                            .getDownloadedConfig().getDbUniqueId());
                    if (nameconfig.equals(fileHashReceived.getName()))
                    {
                        existConfig = true;
                    }
                    else
                    {
                        nameconfig = ScriptOnTheFlyConfig.createBatchNameForNeops(configStatus.getDownloadedConfig()
                                .getDbUniqueId());
                        if (nameconfig.equals(fileHashReceived.getName()))
                        {
                            existConfig = true;
                            isNeopsDistrib = true;
                        }
                    }
                }

                if (existConfig)
                {
                    ConfigStatus updatedStatus = new ConfigStatus(configStatus.getUniqueDeviceId(),
                            configStatus.getParamType(), configStatus.getConfigSubSetId());
                    updatedStatus.setModificationDate(new Date());
                    ISimpleConfig simpleConfig = configStatus.getDownloadedConfig();
                    updatedStatus.setReceivedConfig(simpleConfig);

                    Integer newParamTypeID = null;

                    // Param types 89 and 689 are paired: the statuses of both are collected
                    switch (updatedStatus.getParamType().getParamTypeId().intValue())
                    {
                        case 89:
                            newParamTypeID = 689;
                            break;

                        case 689:
                            newParamTypeID = 89;
                            break;
                        default:
                            break;

                    }

                    // Collects the APPLIED, WAITING_APPLICATION and DOWNLOADING statuses of the
                    // type and its pair, which are deleted in the +1 case when they belong to
                    // another subset.
                    Collection<ConfigStatus> currentStatuses = m_statusManager.getConfigStatusProvider()
                            .getConfigStatuses(updatedStatus.getUniqueDeviceId(),
                                    updatedStatus.getParamType().getParamTypeId().intValue(), DownloadStatus.APPLIED,
                                    true, true);
                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().getConfigStatuses(
                                updatedStatus.getUniqueDeviceId(), newParamTypeID.intValue(), DownloadStatus.APPLIED,
                                true, true));
                    }
                    currentStatuses.addAll(m_statusManager.getConfigStatusProvider().getConfigStatuses(
                            updatedStatus.getUniqueDeviceId(), updatedStatus.getParamType().getParamTypeId().intValue(),
                            DownloadStatus.WAITING_APPLICATION, true, true));
                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().getConfigStatuses(
                                updatedStatus.getUniqueDeviceId(), newParamTypeID.intValue(),
                                DownloadStatus.WAITING_APPLICATION, true, true));
                    }
                    currentStatuses.addAll(m_statusManager.getConfigStatusProvider().getConfigStatuses(
                            updatedStatus.getUniqueDeviceId(), updatedStatus.getParamType().getParamTypeId().intValue(),
                            DownloadStatus.DOWNLOADING, true, true));
                    if (newParamTypeID != null)
                    {
                        currentStatuses.addAll(m_statusManager.getConfigStatusProvider().getConfigStatuses(
                                updatedStatus.getUniqueDeviceId(), newParamTypeID.intValue(),
                                DownloadStatus.DOWNLOADING, true, true));
                    }

                    // The difference between received and saved hash tells the state of the config
                    switch (fileHashReceived.getHash().intValue() - configStatus.getHash().intValue())
                    {
                        // No branch sets a download status on updatedStatus, so the update after
                        // the switch carries only the verification result, the date and the
                        // received config.
                        case 0:
                            // hash egaux mais la config est bien recue sur
                            // la
                            // carte
                            debug("[ERROR FILEHASH] Config " + simpleConfig + "; FileHashReceived=" + fileHashReceived
                                    + " : NOP : download terminated filehash received for applied config, status unchanged : "
                                    + updatedStatus);
                            break;
                        case 1:
                            // OK
                            if (configStatus.getVerificationStatus() == null
                                    || VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus()
                                            .getStatusId())
                            {
                                // Statuses of other subsets are deleted only while the stored
                                // verification is not OK, so each cleanup runs once.
                                for (ConfigStatus configStatusL : currentStatuses)
                                {
                                    if (!configStatus.getConfigSubSetId().equals(configStatusL.getConfigSubSetId()))
                                    {
                                        m_statusManager.getConfigStatusProvider().deleteConfigStatus(configStatusL);
                                        debug("[FILEHASH ON APPLIED] delete config AA, AP and CT on verif OK"
                                                + configStatusL);
                                    }
                                }

                                // A distribution script with the override flag sets every other
                                // non-distribution status of the device to ANNULATION.
                                if (isNeopsDistrib)
                                {
                                    ScriptNeopsDistribOnTheFlyConfig configNeopsDownload = (ScriptNeopsDistribOnTheFlyConfig) getSavedOnTheFlyConfig(configStatus
                                            .getDownloadedConfig());
                                    if (configNeopsDownload.isOverridingOldConfigs())
                                    {// annule tous les anciens DOWNLOADING
                                        cancelAllOldConfigsWithoutDistrib(mb);
                                        debug("[FILEHASH ON APPLIED] cancel all download isOverridingOldConfigs whithout neops dristrib");
                                    }
                                }
                            }
                            // verification alarm only for the parks listed in m_parksToSendAlarmVerif
                            if (!m_parksToSendAlarmVerif.isEmpty()
                                    && m_parksToSendAlarmVerif.contains(deviceId.getParkCode())
                                    && (configStatus.getVerificationStatus() == null || VerificationStatus.OK
                                            .getStatusId() != configStatus.getVerificationStatus().getStatusId()))
                            {

                                m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(), DOWNLOAD_VERIF_OK_EVENT_CODE, "["
                                        + getTranslatedParamTypeUS(updatedStatus.getParamType().getParamTypeId())
                                        + "]  " + simpleConfig.getGuiDescription(), 0L, new Timestamp(System
                                        .currentTimeMillis()));
                            }
                            updatedStatus.setVerificationStatus(VerificationStatus.OK);
                            debug("Config " + simpleConfig + "; FileHashReceived=" + fileHashReceived
                                    + " : UPDATE status to " + updatedStatus
                                    + " : config applied filehash received for applied config");
                            break;
                        default:
                            // Unlike the other handlers, this mismatch raises the
                            // inconsistent-config alarm for every park, not only listed ones, and
                            // it attaches no text.
                            m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(), INCONSISTENT_CONFIG_EVENT_CODE, null, 0L,
                                    new Timestamp(System.currentTimeMillis()));
                            debug("Error of inconsistent configuration  : 2348 was inserted in the alarm server via : "
                                    + this.getClass());
                            updatedStatus.setVerificationStatus(VerificationStatus.NOT_COHERENT);
                            debug("[ERROR FILEHASH] FileHash not coherent for applied config : " + simpleConfig
                                    + " FileHashReceived=" + fileHashReceived.getHash() + " Saved one ="
                                    + configStatus.getHash() + " UPDATE status to " + updatedStatus);
                            break;
                    }
                    m_statusManager.updateConfigStatus(updatedStatus);
                }// end if existconfig
            }// end if typefile
        }// end for
    }

    /**
     * Remote data reception event processing.
     * 
     * @param remoteConfigObj
     *            remote data.
     */
    @Override
    public void handleRemoteData(ConfigObject remoteConfigObj)
    {
        debug("In RemoteConfigService.handleRemoteData(): verify configurations consistency", Log.DEBUG_METHOD, this);
        debug("In RemoteConfigService.handleRemoteData(): remote object " + remoteConfigObj, Log.DEBUG_METHOD, this);
        Member mb = null;
        try
        {
            // Resolves the device and prepares a config object of the device's own type, into
            // which the server's version of each config is written for comparison.
            mb = m_treeManager.getMember(m_strPark, remoteConfigObj.getDeviceId());
            Integer memberId = Integer.valueOf(mb.getId());
            ConfigObject configObj = remoteConfigObj.getDeviceId().getNewConfigObject();

            Set<Integer> paramTypeIdsToVerify = new HashSet<Integer>();
            // Reported value codes are reduced to distinct param types; for example, three value
            // ids of one param type lead to a single check.
            for (Iterator<Integer> it = remoteConfigObj.getConfigsCodes().iterator(); it.hasNext();)
            {
                paramTypeIdsToVerify.add(m_paramTypeProvider.getParamTypeOfSingleValueId(it.next()).getParamTypeId());
            }
            for (Iterator<Integer> it = paramTypeIdsToVerify.iterator(); it.hasNext();)
            {
                Integer paramId = it.next();

                // Only the APPLIED config of each param type is checked, and a param type with
                // nothing applied is skipped. The first key of the map is taken as the subset.
                MultiHashMap<Integer, Integer> downloadConfigs = m_statusManager.getDownloadConfigs(memberId, paramId,
                        DownloadStatus.APPLIED);
                if (!downloadConfigs.isEmpty())
                {
                    Integer configSubSetId = downloadConfigs.keySet().iterator().next();
                    Integer configId = downloadConfigs.get(configSubSetId);

                    try
                    {
                        SimpleConfig config = (SimpleConfig) m_configsProvider.getSimpleConfig(configId);
                        AbstractConfig c = null;
                        ParamType paramType = config.getParamType();
                        // mettra à jour l'etat et le recharge car status AA
                        // valide
                        if (m_statusManager.updateWaitingConfigStatus(memberId, paramType))
                        {
                            // When waiting configs were promoted to APPLIED, the subset and config
                            // ids are read again from the status manager.
                            downloadConfigs = m_statusManager.getDownloadConfigs(memberId, paramId,
                                    DownloadStatus.APPLIED);
                            configSubSetId = downloadConfigs.keySet().iterator().next();
                            configId = downloadConfigs.get(configSubSetId);
                            debug("In RemoteConfigService.handleRemoteData(): reload the good applied config",
                                    Log.DEBUG_METHOD, this);
                        }
                        // Prepared and on-the-fly configs are loaded through different getters.
                        // getSavedPreparedConfig gets a null callback ID and returns null on SQL
                        // errors, which then throws at toDeviceTime and is caught below.
                        if (paramType.isPreparable())
                        {
                            c = getSavedPreparedConfig(config, null);
                        }
                        else
                        {
                            c = getSavedOnTheFlyConfig(config);
                        }
                        // Dates are shifted to device time before the config is written, so both
                        // objects are compared in the same time base.
                        c.toDeviceTime(configObj.getDeviceId());
                        c.insertIntoConfigObject(configObj, getConfigsProvider());
                        // A null result means no comparison could be made for these value ids, and
                        // the status is left as it is.
                        Boolean isParamEquals = remoteConfigObj.compareConfigValues(configObj, m_paramTypeProvider
                                .getSingleValueIdsOfParamTypeId(paramId));
                        if (isParamEquals != null)
                        {
                            ConfigStatus existConfig = null;
                            existConfig = m_statusManager.getConfigStatus(memberId, paramId.intValue(),
                                    DownloadStatus.APPLIED);
                            ConfigStatus updatedStatus = new ConfigStatus(memberId, paramType, configSubSetId);
                            updatedStatus.setModificationDate(new Date());
                            if (isParamEquals.equals(Boolean.TRUE))
                            {
                                updatedStatus.setVerificationStatus(VerificationStatus.OK);
                                updatedStatus.setReceivedConfig(config);
                                // OK alarm for listed parks when the stored APPLIED status had no
                                // verification or a different one, so a repeated OK raises
                                // nothing.
                                if (!m_parksToSendAlarmVerif.isEmpty()
                                        && m_parksToSendAlarmVerif.contains(remoteConfigObj.getDeviceId()
                                                .getParkCode())
                                        && (updatedStatus.getVerificationStatus() == null
                                                || existConfig.getVerificationStatus() == null || existConfig
                                                .getVerificationStatus().getStatusId() != updatedStatus
                                                .getVerificationStatus().getStatusId()))
                                {
                                    m_alarmServer.insertInternalAlarm(memberId, DOWNLOAD_VERIF_OK_EVENT_CODE, "["
                                            + getTranslatedParamTypeUS(updatedStatus.getParamType().getParamTypeId())
                                            + "]  " + config.getGuiDescription(), 0L, new Timestamp(System
                                            .currentTimeMillis()));
                                }
                            }
                            else
                            {
                                debug("In RemoteConfigService.handleRemoteData(): configuration not coherent",
                                        Log.DEBUG_METHOD, this);
                                debug("remote config object : " + remoteConfigObj, Log.DEBUG_METHOD, this);
                                debug("server config object : " + configObj, Log.DEBUG_METHOD, this);
                                // param type 603 is only reported, never resent
                                if (paramType.getParamTypeId().intValue() == 603)
                                {
                                    updatedStatus.setVerificationStatus(VerificationStatus.FOR_INFORMATION);
                                }
                                else
                                {
                                    updatedStatus.setVerificationStatus(VerificationStatus.NOT_COHERENT);
                                    resendNotCoherentConfiguration(mb, c, configSubSetId);
                                }
                            }
                            m_statusManager.updateConfigStatus(updatedStatus);
                        }
                    }
                    catch (Exception e1)
                    {
                        debug("In RemoteConfigService.handleRemoteData(): " + e1.getMessage(), Log.EXCEPTION, this);
                        logEvent(e1);
                    }
                }
            }
        }
        catch (Exception e)
        {
            debug("In RemoteConfigService.handleRemoteData(): " + e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
        }
        finally
        {
            m_statusManager.fireNotifieChange();
        }
    }
    
    /**
     * Problems with consistency of configuration are resolved by trying to send the configuration to the device.
     * 
     * @param member
     *            site with device.
     * @param configNotCoherent
     *            not coherent configuration.
     * @param configSubsetId
     *            subset of the not coherent configuration.
     * @throws Exception
     *             Problems during config send retry operation.
     */
    private void resendNotCoherentConfiguration(Member member, IConfig configNotCoherent, Integer configSubsetId)
            throws Exception
    {
        // Example: with a park limit of 3 and 2 recorded retries, the config is queued again and a
        // third retry is recorded. At 3 retries the inconsistent-config alarm is raised instead.
        debug("Try to resend not coherent configuration : " + member + " - configId "
                + configNotCoherent.getDbUniqueId(), Log.DEBUG, this);
        Integer memberId = Integer.valueOf(member.getId());
        int lastConfigId = configNotCoherent.getDbUniqueId();
        Date applicationDate = m_configsProvider.getApplicationDate(configSubsetId);
        Date applicationDateTzServer = m_configsProvider.getApplicationDateTzServer(configSubsetId);

        // The retry count is keyed by device, config id and application date, and the status
        // provider fills it into configRetry.
        ConfigRetry configRetry = new ConfigRetry(memberId, lastConfigId, applicationDate);
        m_statusManager.getConfigStatusProvider().getConfigNumberOfRetries(configRetry);
        if (configRetry.getNumberOfRetries() < m_attributeManager.getNumberOfConfigSendRetriesForPark(m_parkFinder
                .getParkOfDevice(memberId).getUniqueDeviceId()))
        {
            ConfigSubSet configSubSet = new ConfigSubSet(applicationDate, applicationDateTzServer);
            configSubSet.addConfig(configNotCoherent);
            List<Member> members = new ArrayList<Member>();
            members.add(member);
            // Queued through the synchronized save path with notification on and a null callback
            // ID, so no stale check runs.
            saveAndQueueConfigSubSet(members, configSubSet, true, null);
            configRetry.setConfigId(configNotCoherent.getDbUniqueId());
            m_statusManager.getConfigStatusProvider().insertNewRetryOfNonCoherentConfig(configRetry);
            debug("Resend not coherent configuration : " + member + " - configId " + configNotCoherent.getDbUniqueId()
                    + " - configSubsetId " + configSubSet.getDbUniqueId(), Log.DEBUG, this);
        }
        else
        {
            // The limit is reached: an alarm with the translated param type and the config
            // description replaces any further resend.
            m_alarmServer.insertInternalAlarm(memberId, INCONSISTENT_CONFIG_EVENT_CODE, "["
                    + getTranslatedParamTypeUS(configNotCoherent.getParamType().getParamTypeId()) + "]  "
                    + configNotCoherent.getGuiDescription(), 0L, new Timestamp(System.currentTimeMillis()));
            debug("Error of inconsistent configuration  : 2348 was inserted in the alarm server via : "
                    + this.getClass());
        }
    }
    
    /**
     * Configurations status purging.
     * 
     * @param configStatuses
     *            objects configuration status to clean.
     * @param callbackId
     *            callback identifier.
     * @throws OldDataException
     *             Old operation - data already analyzed.
     */
    @Override
    public void purgeStatuses(Collection<ConfigStatus> configStatuses, CallbackId callbackId) throws OldDataException
    {
        // The whole batch is refused if any one status is older than the caller's callback.
        if (isOldData(callbackId, configStatuses))
        {
            throw new OldDataException("Old event", this);
        }

        m_statusManager.purgeStatuses(configStatuses, callbackId);
    }

    @Override
    public Map<Integer, Integer> getTarifUkDailyTableIds(Collection<Integer> tarifUKWeekDayConfigIds)
            throws RemoteException
    {
        // Maps each distinct daily tarif config id used by the given week configs to its total
        // table row count, the sum of the ExtraString numbers of its table configs. For example,
        // table configs with '3' and '5' give 8. Any failure, such as a non-numeric ExtraString,
        // aborts with a RemoteException.
        Map<Integer, Integer> ukTables = new HashMap<Integer, Integer>();
        try
        {
            for (Iterator<Integer> iter = tarifUKWeekDayConfigIds.iterator(); iter.hasNext();)
            {
                Integer weekConfigId = iter.next();
                TarifUKWeekDayPreparedConfig weekDayPreparedConfig = (TarifUKWeekDayPreparedConfig) m_configsProvider
                        .getSavedPreparedConfig(m_configsProvider.getSavedSimpleConfig(weekConfigId));
                // get configIds
                Collection<SimpleConfig> dailySimpleConfigs = new ArrayList<SimpleConfig>();
                // Nine day slots are read: the seven weekdays plus the public and commercial days.
                dailySimpleConfigs.add(weekDayPreparedConfig.getScItemMonday());
                dailySimpleConfigs.add(weekDayPreparedConfig.getScItemTuesday());
                dailySimpleConfigs.add(weekDayPreparedConfig.getScItemWednesday());
                dailySimpleConfigs.add(weekDayPreparedConfig.getScItemThursday());
                dailySimpleConfigs.add(weekDayPreparedConfig.getScItemFriday());
                dailySimpleConfigs.add(weekDayPreparedConfig.getScItemSaturday());
                dailySimpleConfigs.add(weekDayPreparedConfig.getScItemSunday());
                dailySimpleConfigs.add(weekDayPreparedConfig.getScItemPublic());
                dailySimpleConfigs.add(weekDayPreparedConfig.getScItemCommercial());
                for (Iterator<SimpleConfig> iterator = dailySimpleConfigs.iterator(); iterator.hasNext();)
                {
                    SimpleConfig dailySimpleConfig = iterator.next();
                    Integer configId = Integer.valueOf(dailySimpleConfig.getDbUniqueId());
                    // Ids of 0 or less are skipped, and a daily config used by several slots or
                    // weeks is counted only once.
                    if ((configId.intValue() > 0) && (!ukTables.containsKey(configId)))
                    {
                        TarifUKDailyPreparedConfig dailyPreparedConfig = (TarifUKDailyPreparedConfig) m_configsProvider
                                .getSavedPreparedConfig(dailySimpleConfig);
                        // calculate tableRows in db
                        int nbLines = 0;
                        for (Iterator<SimpleConfig> ibis = dailyPreparedConfig.getScItemtableConf().iterator(); ibis
                                .hasNext();)
                        {
                            SimpleConfig tableConfig = ibis.next();
                            nbLines += Integer.parseInt(tableConfig.getExtraString());
                        }
                        ukTables.put(configId, Integer.valueOf(nbLines));
                    }
                }
            }
            return ukTables;
        }
        catch (Exception e)
        {
            throw new RemoteException("Exception during recupTarifUkWeekFromDb", e);
        }
    }
    public int getThreadingPolicy(DispatchableEvent<?> event)
    {
        return 0;
    }

    public TreeManagerConnection getTreeMgerCx()
    {
        return m_treeManager;
    }

    @Override
    public List<ParamType> getParamTypesAllowedPrep()
    {
        return m_paramTypeProvider.getParamTypesAllowedPrep();
    }

    @Override
    public List<ParamType> getParamTypesAllowedQueue()
    {
        return m_paramTypeProvider.getParamTypesAllowedQueue();
    }

    /**
     * Tree listener registered in pkfServiceInit. Only nodes whose member is a Park are forwarded;
     * changes and moves are ignored.
     */
    class ParamTypeNodeEventListener extends NodeEventListenerAdapter
    {
        @Override
        public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode)
        {
            RemoteConfigService.this.debug("Notification received: nodeDeleted", Log.DEBUG, this);
            Member park = deletedTreeNode.getMember();
            if (park instanceof Park)
            {
                // The park's id string, parsed as an Integer, is passed to the configs provider.
                m_configsProvider.parkDeleted(Integer.valueOf(park.getId()));
            }
        }

        @Override
        public void nodeAdded(IExTreeNode addedTreeNode, IExTreeNode parentTreeNode)
        {
            RemoteConfigService.this.debug("Notification received: nodeAdded", Log.DEBUG, this);
            Member park = addedTreeNode.getMember();
            if (park instanceof Park)
            {
                Integer parkId = Integer.valueOf(park.getId());
                m_configsProvider.parkAdded(parkId);
            }
        }

        @Override
        public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode, IExTreeNode parentTreeNode)
        {
        }

        @Override
        public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode, IExTreeNode newParentTreeNode)
        {
        }

    }
    /**
     * Event handling test.
     * 
     * @param id
     *            event.
     * @return test result.
     */
    private boolean isOldData(CallbackId id, Collection<ConfigStatus> colObjects)
    {
        // Returns true as soon as one status is older than the callback; an empty collection is
        // never old.
        boolean old = false;
        for (Object object : colObjects)
        {
            if (m_dispatcher.isOldObject(id, object))
            {
                old = true;
                break;
            }
        }
        return old;
    }
    /**
     * Each member is checked with the key {member id, date}; the first stale member decides, and
     * an empty list is never stale.
     */
    private boolean isOldDataForMembersAndForDate(CallbackId cbId, List<Member> liMembers, Date fromDate){
        //Check if we have old data for date and for one of the members
        boolean bOldData = false;
        for(Member m:liMembers){
            if(m_dispatcher.isOldObject(cbId, new Object[]{m.getId(),fromDate})){
                bOldData = true;
                break;
            }           
        }
        return bOldData;
    }
    
    @Override
    public Boolean isShaper() {  
        return m_isShaper;
    }
    
    @Override
    public void purgeConfigsForParent(ParamParent paramParent,CallbackId cbId)  throws RemoteException, OldDataException {  
        // Deletes a park's saved configs by family. Each flag is set once, however many param
        // types share a class, so each purge group runs at most once, and only exact class matches
        // count.
        if(m_dispatcher.isOldObject(cbId,paramParent )){
            throw new OldDataException("Old event", this);
        }
        try {
            
            Integer nOwnerId     = paramParent.getParkId();
            boolean containsTarifStd    = false; 
            boolean containsTarifUK     = false;
            boolean containsTicketStd   = false;
            boolean containsSpecialDays = false;
            Collection<ParamType> params = paramParent.getParams();
            for (Object object : params)
            {            
                ParamType paramType = (ParamType)object;
                if(paramType.getConfigClass().equals(TarifPreparedConfig.class)){
                    containsTarifStd = true;
                }
                if(paramType.getConfigClass().equals(TarifUKPreparedConfig.class)){
                    containsTarifUK = true;
                }
                if(paramType.getConfigClass().equals(TicketPreparedConfig.class)){
                    containsTicketStd = true;
                }
                if(paramType.getConfigClass().equals(PublicHolidaysPreparedConfig.class) ||
                   paramType.getConfigClass().equals(CommercialDaysPreparedConfig.class) ){
                    containsSpecialDays = true;
                }
               
            }
            // One QueryBuilder serves all groups. A failure in any group stops the rest and is
            // thrown as a RemoteException, while the groups already purged stay purged.
            QueryBuilder qb = new QueryBuilder(this);
            if(containsTarifStd)
            {
                purgeTarifConfigs(nOwnerId,qb);
            }       
                   
            if(containsTarifUK)
            {
                purgeTarifUKConfigs(nOwnerId,qb);
            }  
            if(containsTicketStd){
                purgeTicketConfigs(nOwnerId,qb);
            }       
            if(containsSpecialDays)
            {
                purgeSpecialDaysConfigs(nOwnerId,qb);
            }
      
        } catch (Exception e) {
           logEvent(e);
           throw new RemoteException(" Purge Action  ", e);
        }      
        
    }
    
    /**
     * Six tables are purged in turn, each with the column that holds the config id in that table.
     */
    private void purgeTarifConfigs(Integer nPark,QueryBuilder qb) 
    throws Exception  {
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF", RemoteConfigRepository.PKF_RCS_TARIF.CONFIG_ID);
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF_USER_WEEK_DAY", RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.TARIF_WEEK_ID);
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF_USER_DAY_ELEM", RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.TARIF_DAY_ID);
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF_USER_ELEMENT", RemoteConfigRepository.PKF_RCS_TARIF_USER_ELEMENT.CONFIG_ID);
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF_ENTRY_WEEK_DAY", RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.TARIF_WEEK_ID);
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF_ENTRY_DAY_ELEM", RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_DAY_ELEM.TARIF_DAY_ID);

    }
    /**
     * Finds the distinct config ids in sTableToPurge that are tied to the park through
     * PKF_RCS_CONFIG_ELEMENT_ASSOC, with fields and values given to createEquals as parallel
     * arrays. It drops the values 0, -1 and -2, deletes the rest from PKF_RCS_CONFIGS, evicts the
     * cached configs and fires one remove event for each.
     */
    private void deleteFromTable(QueryBuilder qb,Integer iParkId, String sTableToPurge,DbField fieldToGetId) throws Exception, SQLException{
        final DbField idField = fieldToGetId;
        
        final Collection<Integer> ids = new ArrayList<Integer>();
        Object[] arrTableNames  = new Object[] {sTableToPurge,"PKF_RCS_CONFIG_ELEMENT_ASSOC"};
        Object[] arrControlName = new Object[] {fieldToGetId,RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID};
        Object[] arrControlValues = new Object[] {RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.CONFIG_ID,iParkId};
        String inControl = null;
        String strQuery = qb.createEquals(inControl, arrTableNames, arrControlName, arrControlValues, false);        
        m_dbConnection.executeQuery(strQuery, null, true, new ResultIterator<Object>()
        {

            @Override
            public boolean process(int iIndex, ResultSet result, Object sysId) throws SQLException
            {
                
                // Duplicates are skipped, so each id is deleted and announced only once.
                Integer iId = idField.getAsInteger(result);
                if(!ids.contains(iId)){
                    ids.add(iId);
                }
                return true;
            }
        });
        // drop the reserved ids 0, -1 and -2
        ids.remove(0);
        // These remove calls go through Collection.remove(Object) with autoboxed values, so they
        // remove the ids 0, -1 and -2 themselves, not the entries at those positions.
        ids.remove(-1);
        ids.remove(-2);     
        
        if(ids.isEmpty())  {
            return;
        }
        
        Collection<SimpleConfig> sConfigs  = new ArrayList<SimpleConfig>();   
        for (Object object : ids){
            Integer configId = (Integer)object;
            // Cached configs are gathered before the delete so the events can carry them. Ids
            // absent from the cache are still deleted but raise no event.
            ISimpleConfig simpleConfig  = m_configsProvider.getSimpleConfig(configId);
            if(simpleConfig!=null){
                sConfigs.add((SimpleConfig)simpleConfig);
            }    
            
        }
        
        // The delete runs as a single statement over every id left in the list.
        String strDelete = qb.createDelete("PKF_RCS_CONFIGS",RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID,ids);
        m_dbConnection.doUpdate(strDelete);
        //Remove Configs from cache 
        for (Object object : sConfigs)
        {
            SimpleConfig simpleConfig           = (SimpleConfig)object;
            m_configsProvider.removeSimpleConfig(simpleConfig);
            fireEvent(new PreparedConfigRemoveEvent(simpleConfig));
        }
        // User element ids also key the slope table, so their slopes are deleted with the same id
        // list.
        if(sTableToPurge.equals("PKF_RCS_TARIF_USER_ELEMENT")){
            String strSlopeDelete = qb.createDelete("PKF_RCS_TARIF_USER_SLOPE",RemoteConfigRepository.PKF_RCS_TARIF_USER_SLOPE.ELEMENT_ID,ids);
            m_dbConnection.doUpdate(strSlopeDelete);    
        }
    }
    /**
     * Nine UK tarif tables are purged, each with its own id column.
     */
    private void purgeTarifUKConfigs(Integer iPark,QueryBuilder qb) 
    throws Exception
    {
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK", RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_ID);
        deleteFromTable(qb, iPark,"PKF_RCS_TARIF_UK_NUM_DOWNLOAD", RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.TARIF_UK_NUM_DOWNLOAD_ID);
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK_WEEK_DAY", RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.TARIF_UK_WEEK_DAY_ID);
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK_DAILY", RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_DAILY_ID);
        deleteFromTable(qb, iPark,"PKF_RCS_TARIF_UK_DAILY_USER", RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAILY_USER_ID);
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK_DESCR_TARIF", RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_UK_DESCR_TARIF_ID);
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK_DAY_USER", RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_UK_DAY_USER_PAYMENT_ID);
        deleteFromTable(qb, iPark,"PKF_RCS_TARIF_UK_OPEN", RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.TARIF_UK_TIME_DAY_ALL_OPEN_ID);
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK_MESSAGES", RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.TARIF_UK_MESSAGES_ID);
    }
    
    private void purgeTicketConfigs(Integer iPark,QueryBuilder qb)
    throws Exception{
        deleteFromTable(qb, iPark, "PKF_RCS_PREPCONF_TICKETS", RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.CONFIG_ID);
    }
    private void purgeSpecialDaysConfigs(Integer iPark,QueryBuilder qb)
    throws Exception{
        deleteFromTable(qb, iPark, "PKF_RCS_PREPCONF_SPECIALDAYS", RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.CONFIG_ID);
    }
    

        /** Marks the given statuses as cancelled and cancels the downloads of their subsets */
        @Override
        public void cancelStatus(List<ConfigStatus> liStatus) 
        {   
            // Sets each status to ANNULATION with NOTHING_RECEIVED and cancels the ORF objects of
            // its subset, then cancels the downloads once per subset for the devices named in
            // those statuses. For example, (dev 1, subset 10), (dev 2, subset 10) and (dev 1,
            // subset 11) cancel subset 10 for devices 1 and 2 and subset 11 for device 1.
            debug("Cancel status called for "+liStatus.size() +" statuses");
            Map<Integer,ConfigSubSet> mSubsets = new HashMap<Integer, ConfigSubSet>();
            MultiHashMap<Integer,Integer> mMemberSubset = new MultiHashMap<Integer, Integer>();           
            for(ConfigStatus confStatus : liStatus)
            {            
    
                Integer currentMember = confStatus.getUniqueDeviceId();
                Integer iSubsetId     = confStatus.getConfigSubSetId();                
                ConfigSubSet currentConfigSubSet;
                // Both dates are read for every status, even when the subset object was already
                // built for an earlier status.
                Date dPTFrom = m_statusManager.getApplicationDate(iSubsetId);
                Date dFrom = m_statusManager.getApplicationDateTzServer(iSubsetId);              
                
                //Create search Subset
                if(!mSubsets.containsKey(iSubsetId)){                  
                    currentConfigSubSet = new ConfigSubSet(dPTFrom,dFrom);
                    currentConfigSubSet.setServer(this);
                    currentConfigSubSet.setDbUniqueId(iSubsetId);
                    mSubsets.put(iSubsetId, currentConfigSubSet);
                }else{
                    currentConfigSubSet = mSubsets.get(iSubsetId);                    
                }
                //Put in search Map
                if(!mMemberSubset.containsKey(iSubsetId) || 
                   !mMemberSubset.getCollection(iSubsetId).contains(currentMember))
                {
                    // A device id is added only once per subset, so a device is not cancelled
                    // twice for the same subset.
                    mMemberSubset.put(iSubsetId, currentMember);                    
                }
                
                debug("Updating status for subset "+ iSubsetId +"(application date : "+dPTFrom+")");
                try
                {                 
                    // A status without a device id gets no update.
                    if(null != currentMember)
                    {
                        ConfigStatus configStatus = new ConfigStatus(currentMember,confStatus.getDownloadedConfig().getParamType(),iSubsetId);
                        configStatus.setDownloadStatus(DownloadStatus.ANNULATION);
                        configStatus.setModificationDate(new Date());
                        configStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
                        m_statusManager.updateConfigStatus(configStatus);
                        m_statusManager.updateORFCanceledStatus(configStatus.getConfigSubSetId());
                    }
                }
                catch (NumberFormatException e)
                {
                    this.logEvent(e);
                    debug(e.getMessage()); 
                }
                catch (Exception e)
                {
                    this.logEvent(e);
                    debug(e.getMessage()); 
                }
            }
            for (Object Id :mSubsets.keySet().toArray())            
                {               
                
                    Integer iSubsetID = (Integer) Id; 
                    ConfigSubSet confSubSet = mSubsets.get(iSubsetID);
                    try
                    {
                        // Devices are looked up by unique id in the PARK tree. A subset with no
                        // device found is not cancelled, and a failure for one subset does not
                        // stop the others.
                        List<Member> lm = m_treeManager.getMemberList(new UniqueDeviceIdFDP(mMemberSubset.getCollection(iSubsetID)),"PARK",Device.class);
                        if(lm.size() > 0)
                        m_downloadManager.cancel(lm, confSubSet);                
                    }
                    catch (Exception e)
                    {
                        this.logEvent(e);
                        debug(e.getMessage());
                    } 
                
                
            }
           // A single notification is sent after all updates and cancels.
           m_statusManager.fireNotifieChange();
    
        } 
    @Override
    public void setAutoDownloadedParams(Integer iParkId,MultiHashMap<Integer, Integer> autoDownParams) throws RemoteException 
    {
       
        try
        {           
            m_autoDownloadProvider.setAutoDownloadedParams(iParkId,autoDownParams);          
        }
        catch (Exception e)
        {
            debug("In RemoteConfigService.setAutoDownloadParams(): " + e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
            throw new RemoteException("Exception during parameters setting", e);
        }
    }
    @Override
    public MultiHashMap<Integer, Integer> getAutoDownloadedParams(Integer iParkId) throws RemoteException
    {           
        try
        {           
           return m_autoDownloadProvider.getAutoDownloadedParams(iParkId);
        }
        catch (Exception e)
        {
            debug("In RemoteConfigService.getAutoDownloadParams(parkId): " + e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
            throw new RemoteException("Exception during parameters retrieve", e);
        }
    }
    
    @Override
    public synchronized void removeOldConfigurationsForPark(CallbackId id, Integer parkId, List<Integer> deviceIdList, Class<? extends SimpleConfig> paramTypeClass) 
    { 
       // Deletes the statuses of the given config class for the listed devices. Each subset found
       // is cancelled in the download queue for all listed devices, then statuses and subsets are
       // deleted. The provider receives no download status (null), and errors are only logged.
       ParamType paramType = m_paramTypeProvider.getParamType(m_paramTypeProvider.getParamTypeId(paramTypeClass));
       try
       {
          Collection<ConfigStatus> statusList = getConfigStatusProvider().getConfigStatuses(deviceIdList, paramType.getParamTypeId(), null, false, false);                   
          List<Member> members = new ArrayList<Member>();
          for (Integer deviceId : deviceIdList) 
          {
              // Devices are resolved through the park finder, and each subset cancel targets all
              // of them, not only the status's own device.
              members.add(m_parkFinder.getDevice(deviceId));
          } 
          for (ConfigStatus configStatus : statusList)
            {
                this.removeConfigSubSetFromQueue(members, configStatus.getConfigSubSetId());
            }
          getStatusManager().getConfigStatusProvider().deleteConfigStatusesAndSubsets(statusList);
       }
       catch (Exception e)
       {
          this.logEvent(e);
          debug(e.getMessage()); 
       }    
    }
    
   @Override
   public List<String> getCoinSelectorSymbols(List<Member> members) 
   {
      // Symbols are de-duplicated through a set, so the returned order is not defined. Null or
      // empty symbols are skipped, and an attribute failure returns whatever was collected.
      Collection<String> symbolsSet = new HashSet<String>();
      List<String> attrClasses = new ArrayList<String>(1);
      attrClasses.add(F6StatusDeviceParamAttr.class.toString());

      try
      {
         List<IAttributes> attributes = getAttributeManagerConnection().getAttributes(members, attrClasses);
         for (IAttributes attr : attributes)
         {
            String symbol = ((F6StatusDeviceParamAttr)attr).getCoinSelectorSymbol();
            if ((symbol != null) && (symbol.length() > 0))
            {
               symbolsSet.add(symbol);
            }
         }
      }
      catch (Exception e)
      {
         debug(e.getMessage(), Log.EXCEPTION, this);
      }
      List<String> symbols = new ArrayList<String>();
      symbols.addAll(symbolsSet);
      return symbols;
   }

   @Override
   public List<String> getCoinSelectorChannels(String selectorID) 
   {
      // Attribute names read from the coin selector XML file.
      final String NAME =             "Name",
                   NUM =              "Num",
                   SELECTOR =         "Selector",
                   CHANNEL_CURRENCY = "ChannelCurrency",
                   AMT_CHANNEL =      "AmtChannelCurrency",
                   AMT_REF =          "AmtRefCurrency";         
      List<String> channels = null;   
      try
      {
         PropertyReader rdr = getPropertyReader();
         String coinSelectorFile = rdr.getAsFileName("coinSelectorFile");
         
         SAXBuilder builder = new SAXBuilder();
         // Load xml File
         Document doc = builder.build(coinSelectorFile);
         // Get the root element
         Element root = doc.getRootElement();
         Iterator iterator = root.getChildren(SELECTOR).iterator();
         while(iterator.hasNext()) 
         {
            Element selector = (Element)iterator.next();
            String selectorName = selector.getAttribute(NAME).getValue();
            // The first character of the Name attribute is skipped before comparing, so a Name of
            // 'S12' matches selector ID '12'. Only the first matching selector is read.
            if(selectorName.substring(1).equals(selectorID))
            {
               channels = new ArrayList<String>(10);
               for (Object tmpObj : selector.getChildren())
               {
                  Element channel = (Element)tmpObj;
                  int amountChannel = channel.getAttribute(AMT_CHANNEL).getIntValue();
                  int amountRef = channel.getAttribute(AMT_REF).getIntValue();
                  // A zero channel amount with a negative reference amount takes the reference
                  // amount. For example, AmtChannelCurrency 0 and AmtRefCurrency -50 give -50,
                  // while 0 and 20 stay 0 and the channel is dropped.
                  if (amountRef < 0 && amountChannel == 0) amountChannel = amountRef;
                  // channels with amount 0 are skipped
                  if (amountChannel != 0)
                  {
                     // Each entry has the form 'num:amount:currency', for example '3:-50:1'.
                     String str = String.format("%d:%d:%d", 
                                                channel.getAttribute(NUM).getIntValue(),
                                                amountChannel,
                                                channel.getAttribute(CHANNEL_CURRENCY).getIntValue());
                     channels.add(str);
                  }
               }
               // no need to continue the loop
               break;
            }
         }                   
      }
      catch(JDOMException e)
      {
         debug("Bad or no coin selector file : " + e.getMessage(), Log.WARNING, this);
      }
      catch(IOException e)
      {
         debug("PropertyReader not loaded", Log.WARNING, this);
      }
      catch (MissingPropertyException e)
      {
         // exceptions from PropertyReader
         debug("Missing property : " + e.getMessage(), Log.DEBUG, this);
         channels = new ArrayList<String>(1);            
      }  
      // The result is null when no selector matches or the file cannot be parsed or read, and an
      // empty list when the property is missing.
      return channels;
   }

   /**
    * CRC32 of one file inside the capsule, read in 1024-byte blocks and cast to int. Values above
    * 2^31-1 wrap to negative, so 0xFFFFFFFF becomes -1. The stream is closed on every path.
    */
   public static int getCrcOfFile(FileCapsule fileCapsule,String filename) throws IOException, Exception
   {
       InputStream is;      
         is = fileCapsule.getInputStream(filename);
       
       try
       {
           byte[] buffer = new byte[1024];
           int iLen;
           CRC32 crc = new CRC32();
           iLen = is.read(buffer,0, buffer.length);
           while ( iLen != -1 )
           {
               crc.update(buffer, 0, iLen);
               iLen = is.read(buffer,0, buffer.length);
           }
           return (int)crc.getValue();
       }
       finally
       {
           is.close();
       }
   }
	
	/**
	 * Inserts in the database the list of back ORF objects.
	 * @param list - list of back ORF objects.
	 */
	@Override
	public void insertBackORFObject(Collection<BackORFObject> list)
	{
		// Stores each back ORF object in its own transaction. The row keyed by batch id and ORF
		// number is deleted and then inserted, so a resent object replaces the old row. The first
		// failure stops the loop and leaves later objects unstored, and the full list is logged in
		// every case.
		Transaction transaction = null;
		QueryBuilder builder = new QueryBuilder(this);
		BackORFObject currentObj = null;
		
		// Insert all objetcts in the back-object list in the database.
		try
		{
			for(BackORFObject obj:list)
			{
				currentObj = obj;
				
				// If the back-object is a successful ORF configuration cancellation (ORF 1000),
				// mark the ORF objects of the cancelled batches as cancelled.
				if((currentObj.getNumber() == 1000) 
					&& (currentObj.getStatus().getIdlStatus() == 0))
					updateORFCancelStatus(builder, obj.getPkfBatchChronoId());
				
				// The previous transaction, already committed, is closed before a new one is
				// opened for this object.
				if (transaction != null)
					transaction.close();
				transaction = m_dbConnection.getTransaction();
				transaction.initTransaction();

				String deleteQuery = orfBackObjectDeleteQuery(builder, obj);
				transaction.doUpdate(deleteQuery);

				String insertQuery = orfBackObjectInsertQuery(builder, obj);
				transaction.doUpdate(insertQuery);

				transaction.commit();
			}
		}
		catch(Exception ex)
		{
			// If the insertion of one of the objects in the list in the database failed,
			// update the status field of that back-object to "failed storage" and log the exception.
			if(transaction != null)
				try
			{
					// After the rollback, the same transaction writes status -2 for the failing
					// object. If that write fails too, the SQLException is dropped. A failure
					// before any transaction was opened records nothing.
					transaction.rollback();
					debug( "In RemoteConfigService.insertBackORFObject(): " + currentObj.toString() + ex.getMessage(),
							   Log.EXCEPTION, this);
					 String updateQuery = orfFailedStorageUpdateQuery(builder, currentObj);
					 transaction.doUpdate(updateQuery);
					 transaction.commit();
				
			}
			catch (SQLException e) {}
		}
		finally
		{
			// Only the last transaction opened is closed here. Earlier ones are closed in the
			// loop before being replaced.
			if(transaction != null)
				transaction.close();
		}
		
		// The log line lists every object given, stored or not, in the form '{[ a ],[ b ]}'.
		StringBuffer buffer = new StringBuffer("Receive back ORF objects List : {");
		int i = 0;
		for (BackORFObject backORFObject : list) {
		    buffer.append("[ " +backORFObject.toString() + " ]");
		    if (i<list.size()-1) {
		        buffer.append(",");
		    }
		    i++;
		}
		buffer.append("}");
		debug(buffer.toString());
	}

	/**
	 * Return a query string for deleting a back ORF object.
	 * 
	 * @param obj
	 *            The back ORF object
	 * @return The string query
	 */
	private String orfBackObjectDeleteQuery(QueryBuilder builder, BackORFObject obj)
	{
		int batchId = obj.getPkfBatchChronoId();
		int orfNum = obj.getNumber();

		return builder.createDelete("PKF_RCS_ORF_BACK_STATUS",
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID,
								RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ORF_NUM },
				new Object[] { batchId, orfNum });
	}

	/**
	 * Return a query string for inserting a back ORF object.
	 * 
	 * @param obj
	 *            The back ORF object
	 * @return The string query
	 */
	private String orfBackObjectInsertQuery(QueryBuilder builder, BackORFObject obj)
	{
	    // The execution time is in seconds and is multiplied by 1000 for the Timestamp. String and
	    // long entries are joined with '-', so ['A','B'] gives 'A-B' and [5,7] gives '5-7', and
	    // empty arrays give empty strings.
	    int batchId = obj.getPkfBatchChronoId();
		int orfNum = obj.getNumber();
		Timestamp execTime = new Timestamp(obj.getExecutionTime() * 1000L);
		int statusId = obj.getStatus().getIdlStatus();
		String argId = "";
		String argValue = "";

		for (int i = 0; i < obj.getStringEntry().length; i++)
		{
			if (i > 0)
				argId = argId.concat("-");

			argId = argId.concat(obj.getStringEntry()[i]);
		}

		for (int i = 0; i < obj.getLongEntry().length; i++)
		{
			if (i > 0)
				argValue = argValue.concat("-");

			argValue = argValue.concat(String.valueOf(obj.getLongEntry()[i]));
		}

		return builder.createInsert(
						"PKF_RCS_ORF_BACK_STATUS",
						new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID,
										RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ORF_NUM,
										RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.EXEC_TIME,
										RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID,
										RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ARG_IDS,
										RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ARG_VALUES }, new Object[] { batchId,
								orfNum, execTime, statusId, argId, argValue });
	}

	/**
	 * Return a query string for setting the status of a back ORF object to "failed storage".
	 * 
	 * @param obj
	 *            The back ORF object
	 * @return The string query
	 */
	private String orfFailedStorageUpdateQuery(QueryBuilder builder, BackORFObject obj)
	{
	    // Writes status -2 on the row identified by this object's batch id and ORF number.
	    int batchId = obj.getPkfBatchChronoId();
		int orfNum = obj.getNumber();
		int statusId = -2;

		return builder.createUpdate("PKF_RCS_ORF_BACK_STATUS",
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID },
				new Object[] { statusId },
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID,
								RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ORF_NUM }, new Object[] { batchId, orfNum });
	}
	
	/**
	 * Update the status field of ORF objects which are canceled by an incoming
	 * back-object corresponding to an ORF configuration cancellation.
	 * 
	 * @param builder
	 *            The query builder
	 * @param orf1000BatchId
	 *            The batch id of the cancellation back-object */
	public void updateORFCancelStatus(QueryBuilder builder, int orf1000BatchId) throws SQLException
	{
		// Sets STATUS_ID to -3 on every back-status row whose batch id is returned by the nested
		// select. That select reads ARG_VALUE from PKF_RCS_ORF_APPLY joined to PKF_RCS_ORF_CONFIGS
		// for ORF number 1000, argument id 6 and the given batch chrono id. The WHERE clause is
		// appended by hand because createUpdate is called without conditions.
		String updateQuery = builder.createUpdate("PKF_RCS_ORF_BACK_STATUS",
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID },
				new Object[] { Integer.valueOf(-3) });

		String selectBatchIdToCancelQuery = builder.createEquals(
		        new Object[] { RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_VALUE },
				new Object [] { "PKF_RCS_ORF_APPLY", "PKF_RCS_ORF_CONFIGS" },
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_APPLY.CONFIG_ID,
								RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_NUM,
								RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_ID,
								RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID },
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.CONFIG_ID, 
			     		           Short.valueOf((short) 1000), 
								   Short.valueOf((short) 6), 
								   Integer.valueOf(orf1000BatchId) }, true);
		
		// Add the query used for the select nested-query
		updateQuery = updateQuery.concat(" WHERE " + RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID +
				" IN (" + selectBatchIdToCancelQuery + ")");
		
	    Transaction transact = null;
	    try
	    {
	    	// SQL errors are logged and rethrown to insertBackORFObject, which then records the
	    	// failure for the current object.
	    	transact = m_dbConnection.getTransaction();
	        transact.doUpdate( updateQuery );
	        transact.commit();
	    }
	    catch(SQLException e)
	    {
	    	debug( "In RemoteConfigService.updateORFCancelStatus(): " + e.getMessage(), Log.EXCEPTION, this );
	    	throw e;
	    }
	    finally
	    {
	    	if(transact != null)
	    		transact.close();
	    }
	}
	
	 /**
	  * Returns the ORF type of the given number for the given ORF version.
	  */
	 public ORFType getOrfType(Short number, String version) throws Exception
	 {
	 	// The manager takes its arguments in the other order: version first, then number.
	 	return m_orfManager.getOrfType(version, number);
	 }
	 
	 /* (non-Javadoc)
	  * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService#getOrfTypes(java.lang.Integer)
	  */
	 @Override
	 public ORFTypesList getOrfTypes(Integer parkId) throws RemoteException
	 {
	     try
         {
	         // The park's ORF version from the attribute manager selects the type list, and the
	         // version is returned alongside the types.
	         String version = m_attributeManager.getORFVersion(parkId);
             List<ORFType> orfTypes = m_orfManager.getOrfTypes(version);
             return new ORFTypesList(orfTypes, version);
         }
         catch (Exception e)
         {
             logEvent(e);
             throw new RemoteException("Exception while getting ORFVersion", e);
         }
	 }
	 
	 /**
	  * Returns the current batch id and locks the batch sequence.
	  * @return the current Batch ID
	  */
	 public Integer getPkfBatchChronoIdAndLock()
	 {
	     return m_orfManager.getPkfBatchChronoIdAndLock();
	 }
	     
	 /**
	  * Unlocks the batch sequence.
	  */
	 public void unlockPkfBatchChronoId()
	 {
	     m_orfManager.unlockPkfBatchChronoId();
	 }

    /**
     * Return the orf statuses matching the filter; they are fetched in a background thread.
     * 
     * @param fdp
     *            the filter to apply.
     * @return the ORF statuses as a container over a RemoteIterator for Remote resolving
     * @throws RemoteException
     */
    @Override
    public CollectionContainer<ORFStatus> getOrfStatuses(final IFdp fdp) throws RemoteException
    {
        try
        {
            // Same background-thread streaming as getConfigStatuses, but no polling queue is
            // cleared; the thread is also named getConfigStatuses.
            final RemoteIterator<ORFStatus> ri = new RemoteIterator<ORFStatus>();
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    m_statusManager.getOrfStatuses( ri, fdp);
                }
            };
            Thread th = new Thread( r, "getConfigStatuses" );
            th.start();
            return new CollectionContainer<ORFStatus>( ri );
        }
        catch (Exception e)
        {
            debug( "getConfigStatuses : In RemoteConfigService.getConfigStatuses(): " + e.getMessage(),
                   Log.EXCEPTION, this );
            logEvent( e );
            throw new RemoteException( "Exception during ConfigStatuses extraction", e );
        }
    }

    /**
     * Has no effect.
     * 
     * @param configStatuses
     *            The config status to purge.
     */
    public void purgeOrfStatuses(Collection<ORFStatus> configStatuses)
    {
    }
    
    /**
     * Purge configStatus collection history.
     * 
     * @param deviceIds
     * @param startDate
     * @param endDate
     * @param username
     */
    @Override
    public void purgeHistoricConfigStatuses( List<Integer> deviceIds, Date startDate,
		    							   Date endDate, String username )
	{
        m_statusManager.purgeHistoricStatuses( deviceIds, startDate, endDate, username );
	}
	
	@Override
	public CollectionContainer<ConfigStatus> getHistoricConfigStatuses( final IFdp fdp )
			throws RemoteException {
	    try
	    {
	        // Streams historic statuses in a background thread, like getConfigStatuses, without
	        // clearing any polling queue.
	        final RemoteIterator<ConfigStatus> ri = new RemoteIterator<ConfigStatus>();
	        Runnable r = new Runnable()
	        {
	            @Override
	            public void run()
	            {
	                m_statusManager.getHistoricConfigStatuses( ri, fdp );
	            }
	        };
	        Thread th = new Thread( r, "getHistoricConfigStatuses" ); //NLS-OFF
	        th.start();
	        return new CollectionContainer<ConfigStatus>( ri );
	    }
	    catch (Exception e)
	    {
	        debug( "getConfigStatuses : In RemoteConfigService.getConfigStatuses(): " + e.getMessage(),
	               Log.EXCEPTION, this );
	        logEvent( e );
	        throw new RemoteException( "Exception during ConfigStatuses extraction", e );
	    }
	}

	/**
	 * Queues a life alarm configuration for the given members and returns the DownloadResult.
	 * 1 - if the end date is defined without a start date, a RemoteException is thrown
	 * 2 - if only the start date is defined, one configuration starting at that date is queued for all members
	 * 3 - otherwise one configuration is queued per member; with an end date the start times are spread
	 *  between start and end date; without a start date, the last applied life alarm time of the first
	 *  member is used as start date
	 * @param configName
	 *            Name of the configuration to apply.
	 * @param applicationDate
	 *            Date to apply the configuration from.
	 * @param parkId
	 *            The park id.
	 * @param members
	 *            List of Member for which the configuration should be deployed.
	 * @param startDate the start hour of the life alarm 
	 * @param endRangeDate the end hour of the life alarm
	 * @param frequency the time between 2 life alarm
	 *
	 * @return The DownloadResult object.
	 * @throws RemoteException
	 */
	@Override
	public DownloadResult defineLifeAlarmFrequencyAndQueueConfigSubset (String configName,
																		Date applicationDate,
																		Integer parkId,
																		List <Member> members,
																		Date startDate,
																		Date endRangeDate,
																		Integer frequency) throws RemoteException
	{
		if ( (startDate == null) && (endRangeDate != null))
			throw new RemoteException("RemoteConfigService : end date can not be defined without a valid start date.");

		DownloadResult result = null;
		
		// Single-config case: step 0 is passed but has no effect without an end date. The save
		// runs with notification off and no callback ID, and a stale-data error becomes a
		// RemoteException.
		if ((startDate != null) && (endRangeDate == null))
		{
			OnTheFlyConfig config=null;
			ConfigSubSet configsubSet;
			try
			{
				configsubSet = new ConfigSubSet(applicationDate, new Timestamp(TimeShiftContext.toServerConstantTime(applicationDate.getTime(), parkId)));
			}
			catch (Exception e)
			{
				throw new RemoteException("RemoteConfigService : bad application date on server date.");
			}
			config = getLifeAlarmConfig( parkId, members, startDate, endRangeDate, frequency, 0);
			config.setLabel( configName);
			configsubSet.addConfig( config );
			try
			{
				return saveAndQueueConfigSubSet(members, configsubSet, false, null);
			}
			catch (OldDataException e)
			{
				throw new RemoteException("RemoteConfigService : can not save life alarm.");
			}
		}

		// Per-member case: the result is replaced on each pass, so the caller gets the last
		// member's DownloadResult. A stale-data error for one member is ignored.
		result = new DownloadResult( members, null );
		Date alarmHour = null;
		int range = 1;
		
		for (Iterator<Member> iter = members.iterator(); iter.hasNext();)
        {
			Device element = (Device) iter.next();
			OnTheFlyConfig config=null;

			// startDate is assigned on the first pass, so every later member reuses the first
			// member's life alarm time.
			if (startDate == null)
			{
				alarmHour = startDate = getLifeAlarmHour(element);
				if (alarmHour == null)
					throw new RemoteException("RemoteConfigService : can not update life alarm frequency, no previous life alarm found for pnd "+element.getCode());
			}	
			
			List <Member> currentMemberAsList = new ArrayList<Member>();
			currentMemberAsList.add( element );
			ConfigSubSet configsubSet;
			try
			{
				configsubSet = new ConfigSubSet(applicationDate, new Timestamp(TimeShiftContext.toServerConstantTime(applicationDate.getTime(), parkId)));
			}
			catch (Exception e)
			{
				throw new RemoteException("RemoteConfigService : can not save life alarm.");
			}

			// The full member list goes to the calculation while range counts 1, 2, 3 and so on,
			// so the nth member gets slot n. For example, 4 members between 22:00 and 02:00 start
			// at 22:00, 23:00, 00:00 and 01:00.
			config = getLifeAlarmConfig(parkId, members, startDate, endRangeDate, frequency, range);
			config.setLabel( configName);
			configsubSet.addConfig( config );
			try
			{
				result = saveAndQueueConfigSubSet (currentMemberAsList, configsubSet, false, null );
			}
			catch (OldDataException e)
			{
				// do nothing
			}
			range++;
		}

		return result;
	}

	/**
	 * Create a OnTheFlyConfig for the life alarm
	 * @param parkId
	 * @param members list of pnd the life alarm
	 * @param startDate the first lifa alarm time
	 * @param endRangeDate the last life alarm time
	 * @param frequency time between 2 alarm
	 * @param step range num
	 * @return a OnTheFlyConfig for life alarm
	 * @throws RemoteException
	 */
	private OnTheFlyConfig getLifeAlarmConfig ( Integer parkId,
	                                            List <Member> members,
	                                            Date startDate,
	                                            Date endRangeDate,
	                                            Integer frequency,
	                                            int step ) throws RemoteException
	{
		// Builds an on-the-fly config of param type 6 with two values: value id 21 holds the
		// frequency and value id 22 the start timestamp. The element id is the park id.
		Integer paramTypeId = 6;
		OnTheFlySingleValue valueFrequency;
		OnTheFlySingleValue valueHour;
		OnTheFlyConfig config;
		IntegerSingleValueType integerSingleValueType;
		TimestampSingleValueType timestampSingleValueType;
		long realStartTime = 0;

		// With an end date, LifeAlarmCalculation moves the start time for this step; otherwise the
		// start date is used as given.
		if (endRangeDate != null)
        {
			// Spread the start times between the start and the end date
			LifeAlarmCalculation lifeAlarmCalculation = new LifeAlarmCalculation(startDate, endRangeDate, members);
        		realStartTime = lifeAlarmCalculation.calculate(step, startDate);
        }
        else
        {
        		realStartTime = startDate.getTime();
        }
		
		config = new OnTheFlyConfig();
		valueFrequency = new OnTheFlySingleValue();
		integerSingleValueType = new IntegerSingleValueType();
		integerSingleValueType.setValueId(21);
		valueFrequency.setType(integerSingleValueType);
		valueFrequency.setValue(frequency.intValue());
		config.addSingleValue(valueFrequency);
		valueHour = new OnTheFlySingleValue();
		
		timestampSingleValueType = new TimestampSingleValueType();
        timestampSingleValueType.setValueId(22);
        valueHour.setType(timestampSingleValueType);
        
        valueHour.setValue(new Timestamp(realStartTime));
        config.addSingleValue(valueHour);
        // getParamType throws a RemoteException when the type cannot be loaded, and that ends the
        // caller.
        config.setParamType(getParamType(paramTypeId));
        config.setElementId(parkId);
        
        return config;
	}

	/**
	 * Return the current device life alarm time
	 * @param device the device to check
	 * @return the current life alarm time
	 */
	private Date getLifeAlarmHour (Device device)
	{
		// Reads the received config of the device's APPLIED type-6 status and returns its last
		// timestamp value. It returns null when there is no status, no received config or no
		// timestamp value.
		int lifeAlarmTypeId = 6;

		Date lifeAlarmTime = null;
		ConfigStatus status = m_statusManager.getConfigStatus (device.getUniqueDeviceId(), lifeAlarmTypeId, DownloadStatus.APPLIED);
		if (status == null)
			return null;
		ISimpleConfig config = status.getReceivedConfig();

		if (config != null)
		{

			List<OnTheFlySingleValue> values =((OnTheFlyConfig)config).getSingleValues();
			OnTheFlySingleValue onTheFlySingleValue;
			for (Iterator<OnTheFlySingleValue> configIterator = values.iterator(); configIterator.hasNext();)
            {
				onTheFlySingleValue = configIterator.next();
				if (onTheFlySingleValue.getType() instanceof TimestampSingleValueType)
					lifeAlarmTime = (Date)(onTheFlySingleValue.getValue());	
			}
		}

		return lifeAlarmTime;
	}
	
	/**
	 * this class is used to calculate the life alarm time for a device depend on the range (between start and end life alarm time)
	 */
    private class LifeAlarmCalculation
    {
		/**
		 * Begin and end are seconds since midnight in the server's default time zone; the calendar
		 * date is dropped.
		 */
		private long m_beginDate;
		private long m_endDate;
		private List <Member> m_nbPd;
		/**
		 * True when begin is not before end, meaning the window wraps past midnight.
		 */
		private boolean m_order = false;
		/**
		 * Seconds in one day, used to unwrap a window that crosses midnight.
		 */
		private long m_endBeginDate = 24*60*60;
		/**
		 * True for a single device, which always gets the start time unchanged.
		 */
		private boolean m_bNbPd = false;

		private LifeAlarmCalculation (Date startDate, Date endDate, List <Member> pndList)
		{
			this.m_beginDate = getSecondsOfDate(startDate);
			this.m_endDate = getSecondsOfDate(endDate);
			this.m_nbPd = pndList;
			if (m_nbPd.size() == 1)
				m_bNbPd = true;

			if (m_beginDate >= m_endDate)
				m_order = true;
		}
		
		private long getSecondsOfDate (Date date)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Example: 13:05:30 gives 13*3600 + 5*60 + 30 = 47130.
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			return hour*60*60 + minute*60 + second;
		}
		
		private long calculate (int range, Date startDate)
		{
			long heure;
			if (!m_bNbPd)
			{
				long quotient;
					 // The window length divided by the device count gives the spacing. A wrapped
					 // window from 22:00 to 02:00 is 86400-79200+7200 = 14400 s, so 4 devices are
					 // 3600 s apart, and equal begin and end counts as a wrapped full day.
					 if (m_order)
					 	quotient = (m_endBeginDate - m_beginDate + m_endDate)/m_nbPd.size();
					 else
					 	quotient = (m_endDate - m_beginDate)/m_nbPd.size();
				long plage = quotient *(range-1);
				// The offset in seconds is converted to milliseconds and added to the full start
				// timestamp, so the date and time of day both come from startDate.
				heure = plage*1000+startDate.getTime();
			}
			else
				heure = startDate.getTime();
			
		    // round the heure up to a multiple of 300
			long reste = heure % 300L;
			// Example: 1000 leaves a remainder of 100, so 200 is added and gives 1200; a value
			// already divisible by 300 is unchanged.
			if (reste != 0)
			    heure += 300L - reste;
	        
			return heure;
		}
    }

	@Override
	public void cancelWaitingConfigurations(List<Member> members, int paramTypeId) {
	    // Collects each device's WAITING_DOWNLOAD status of the given param type and cancels them
	    // together through cancelStatus. Devices without one are skipped, and nothing runs when no
	    // status is found.
	    List<ConfigStatus> statuses = new ArrayList<ConfigStatus>();
	    for (Iterator<Member> iter = members.iterator(); iter.hasNext();)
        {
	        Device device = (Device) iter.next();
	        ConfigStatus currentStatus = m_statusManager.getConfigStatus( 
	               device.getUniqueDeviceId(), paramTypeId, DownloadStatus.WAITING_DOWNLOAD );
	        if (currentStatus != null) 
	            statuses.add(currentStatus);
        }
	    if (!statuses.isEmpty()) cancelStatus( statuses );
	}
	
	/**
     * Cancel the downloads of the member for its migration
     */
    @Override
    public void cancelDownloadForMigration( Member member )
    {
        m_statusManager.cancelDownloadForMigration(member);
    }

}
