package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventFilter;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.TopologieTreeEventFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigAddEvent;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigRemoveEvent;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.MiscService.CurrencyObject;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

// This file is an excerpt of the class RemoteConfigService. It covers the handling of
// queued configuration downloads, saving and removing prepared configs, and service setup
// and shutdown. Members used here that are declared elsewhere in the class:
//   public void fireEvent(DispatchableEvent event)
//   public List<ISimpleConfig> getSavedPreparedSimpleConfigs(Integer elementId, CallbackId callbackId)
//   private synchronized void removeAllNeopsDistribConfigsQueued(Member mb) throws Exception
//   private List<ConfigStatus> retrieveReinitNeopsDistribWaitingDownload(Member mb)
//   private void cancelConfigs(Member mb, List<ConfigStatus> configsStatuses)
//   class ParamTypeNodeEventListener extends NodeEventListenerAdapter
public class RemoteConfigService extends PkfRemoteService implements IRemoteConfigService {

	private RemoteEventDispatcher m_dispatcher = null;

	private static final String RCS_FILES_DIRECTORY = new String("RcsFiles");

	private ObservableConnection m_dbConnection;
	private ParamTypeProvider m_paramTypeProvider;
	private ConfigsProvider m_configsProvider;
	private ConfigValuesProvider m_configValuesProvider;
	private StatusManager m_statusManager;
	private TranslationsProvider m_translationsProvider;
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

	/**
	 * The ORFManager.
	 */
	private ORFManager m_orfManager;

	private ArrayList<Integer> m_parksToSendAlarmVerif;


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

		// Members are checked and cancelled once for every matching config in the subset, so a
		// subset with several such configs repeats the work.
		for (ISimpleConfig config : configs) {
			if (config.getParamType().getParamTypeId().intValue() == ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE) {

				for (Member member : members) {
					List<ConfigStatus> neopsDistribConfigs = retrieveReinitNeopsDistribWaitingDownload(member);

					if ( ! neopsDistribConfigs.isEmpty() ) {
						debug("Find Waiting Download neops distrib suppress on save and queue ");
						try {
							// If removing from the queue fails, the error is logged and the
							// waiting configs are still cancelled.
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
		try {
			configSubSet.setServer(this);
			configSubSet.updateOnQueue(members);

			// This conversion has to happen before the blocking loop and the download calls below,
			// because both work on the subset's current config list.
			configSubSet.convertSimpleConfigsIntoPreparedConfigs();

			// We block the preparable config parameters:
			for (Iterator<ISimpleConfig> iter = configSubSet.getConfigs().iterator(); iter.hasNext();) {

				// Every config in the subset must be an AbstractConfig; any other type throws
				// ClassCastException, which the outer catch only logs.
				AbstractConfig abstractConfig = (AbstractConfig)iter.next();
				// Preparable configs are flagged as blocked before the download is queued, and
				// each is flagged only once. A failure while reloading or notifying is logged, and
				// the loop continues with the next config.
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

			// The VDP path is taken if any one member's FRIB version starts with "PARIS". The
			// whole member list is then treated that way, including members with other versions.
			boolean isVDP = false;
			for (Iterator<Member> deviceIter = members.iterator(); deviceIter.hasNext();) {
				Device dev = (Device)deviceIter.next();

				// Every member must be a Device, and the attribute manager must return a non-null
				// FRIB version. Otherwise the outer catch stops the whole queueing.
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
					// On the VDP path, configs of param type 0x34 are not sent. They are only
					// recorded as DOWNLOAD_REFUSED, and every other config is downloaded normally.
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
					// When configs were also downloaded, the refused status is only applied to
					// members whose download succeeded. When nothing was downloaded, res is still
					// the initial result, so this uses whatever success list that result started
					// with.
					updateDownloadStatus(res.getListOfMembersWhoseDownloadSuccess(), config_downloadRefused, configSubSet, DownloadStatus.DOWNLOAD_REFUSED);
				}

				// If every config was refused, no download happened at all. Each member is then
				// marked as succeeded so callers see a successful queueing.
				if ( config_download.isEmpty() && !config_downloadRefused.isEmpty() ) {
					for (Iterator<Member> deviceIter = members.iterator(); deviceIter.hasNext();) {
						Member member = (Member)deviceIter.next();
						res.downloadSucceed(member);
					}
				}

			} else {
				res = m_downloadManager.download(members, configSubSet);
				updateDownloadStatus(res.getListOfMembersWhoseDownloadSuccess(), configSubSet.getConfigs(), configSubSet, DownloadStatus.WAITING_DOWNLOAD);
			}

		} catch (Exception e) {
			debug("In RemoteConfigService.queueConfigSubSet(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
		} finally {
			if (isNotificationActiv) {
				m_statusManager.fireNotifieChange();
			}
		}
		return res;
	}

	@Override
	public void reQueueConfigObject(PkgDeviceId deviceId, ConfigObject configObject) {

		try {
			m_downloadManager.download(deviceId, configObject);
			// The internal alarm is raised only after the download is requeued and the device is
			// found in the PARK tree. A missing device is only logged.
			Member device = m_treeManager.getMember("PARK", configObject.getDeviceId());
			if (device != null) {
				m_alarmServer.insertInternalAlarm(Integer.parseInt(device.getId()), 1030, null, 0L, new java.sql.Timestamp(System.currentTimeMillis()));
			} else {
				debug("In queueConfigObject, Device not found");
			}
		} catch (Exception e) {
			debug("In RemoteConfigService.queueConfigObject(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
		}
	}

	@Override
	public void removeConfigSubSetFromQueue(PkgDeviceId deviceId, Integer configSubSetId) {

		try {
			Member device = m_treeManager.getMember("PARK", deviceId);
			if (device != null){
				Date applicationdate = new Date();
				// Only the subset id matters for cancelling. The application time is converted to
				// the device's constant time so the subset is consistent with that device.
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

	public void removeConfigSubSetFromQueue(List<Member> membersList, Integer configSubSetId) {

		try {
			// This overload has no single device for a time shift, so both dates are simply the
			// current time.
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

	@Override
	public SimpleConfig savePreparedConfig(CallbackId callbackId, PreparedConfig config) throws RemoteException, OldDataException {

		SimpleConfig simpleConfig = null;

		if (callbackId == null) {
			checkBeforeSavePreparedConfig(config);
		}
		try {
			// A stale object for this callback is rejected before anything is written. With a null
			// callbackId, the input checks above run first.
			if (m_dispatcher.isOldObject(callbackId, config))
				throw new OldDataException("Old event", this);

			// State 1 means the config is new: it is registered and announced with an add event.
			// Any other state is an update followed by a modify event.
			boolean newConfig = config.getState() == 1;
			config.setServer(this);
			config.save();

			if (newConfig) {

				simpleConfig = m_configsProvider.registerConfig(config);
				if (!simpleConfig.isHidden()) {

					fireEvent(new PreparedConfigAddEvent(simpleConfig));
				}
			} else {

				// Once save() has succeeded, a failure to refresh the provider or notify listeners
				// is only logged. simpleConfig may then be returned as null.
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
			throw new RemoteException(" Save failed " + e.getMessage());
		}
		return simpleConfig;
	}

	private void checkBeforeSavePreparedConfig(PreparedConfig config) throws RemoteException {

		if (config != null  && config.getLabel() != null && config.getParamType() != null) {

			// The limit is 50 characters; a label of 51 or more is refused.
			if (config != null && config.getLabel().length() >= 51) {

				throw new RemoteException("Configuration name must be less than 50 characters." +
				" This have " + config.getLabel().length() + "characters");
			}

			// Only new configs are checked for duplicates. A clash means the same element, the
			// same param type id and an equal label.
			if (config.getState() == 1) {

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

			// This branch is reached when config, its label or its param type is null. A null
			// config throws NullPointerException here instead of a RemoteException.
			if (config.getParamType() == null) {

				debug("In RemoteConfigService.savePreparedConfig(): prepared config should have a ParamType", Log.EXCEPTION, this);
				throw new RemoteException("Prepared config should have a ParamType");
			}
			debug("In RemoteConfigService.savePreparedConfig(): prepared config should have a name", Log.EXCEPTION, this);
			throw new RemoteException("Prepared config should have a name");
		}
	}

	private void removePreparedConfig(CallbackId callbackId, PreparedConfig config, SimpleConfig simpleConfig, boolean forced) throws OldDataException, Exception {

		if (m_dispatcher.isOldObject(callbackId, config))
			throw new OldDataException("Old event", this);

		config.setServer(this);
		// A forced removal clears the queue block before delete(), so that blocked configs can
		// still be removed.
		if (forced) {

			config.setQueueBlocked(false);
		}
		config.delete();
		m_configsProvider.removeConfig(config);

		// Hidden configs get no event only when the removal is forced. A normal removal always
		// fires the event.
		if (!forced || !simpleConfig.isHidden()) {

			fireEvent( new PreparedConfigRemoveEvent(simpleConfig));
		}
	}

	@Override
	public void removePreparedConfig(CallbackId callbackId, PreparedConfig config) throws RemoteException, OldDataException {

		try {
			removePreparedConfig(callbackId, config, m_configsProvider.getSavedSimpleConfig(config.getDbUniqueId()), false);
		} catch (OldDataException e) {
			throw e;
		} catch (Exception e) {
			debug("In RemoteConfigService.removePreparedConfig(): " + e.getMessage(), Log.EXCEPTION, this);
			logEvent(e);
			throw new RemoteException("Error in remove method ", e);
		}
	}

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

	@Override
	protected void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {

		try {

			m_dispatcher = new RemoteEventDispatcher(this, 1L);

			m_dbConnection = this.getDb();

			PropertyReader rdr = this.getPropertyReader();

			m_strPark = rdr.getAsString("tree.id");
			debug(" Tree Id read from ini file: " + m_strPark);

			m_isShaper = rdr.getAsBoolean("isShaper", false);

			m_fileStoreDirectory = rdr.getAsString("fileStore.dir", RCS_FILES_DIRECTORY);

			PropertyReader newRdr = null;
			// newRdr falls back to rdr for keys the parameter file lacks. Everything in this
			// method reads from rdr, however.
			String strParameterFile = rdr.getAsFileName("parameterFile", null);
			if (strParameterFile != null) {	
				debug("Parameter file: " + strParameterFile);
				newRdr = new PropertyReader(strParameterFile);
				newRdr.setDefaultReader(rdr);
			} else
				newRdr = rdr;
			// initORF runs before the providers are built, and subclasses may override it.
			initORF();

			m_paramTypeProvider = new ParamTypeProvider(this, rdr);
			m_configsProvider = new ConfigsProvider(this);
			m_configsProvider.initRemoveConfigScheduler();
			m_statusManager = new StatusManager(new ConfigStatusProvider(this), m_configsProvider, this);
			m_configValuesProvider = new ConfigValuesProvider(this);
			m_translationsProvider = new TranslationsProvider(this);
			m_autoDownloadProvider = new AutoDownloadProvider(this);


			// Six service connections are expected: download manager, tree manager, misc service,
			// alarm server, file store and attribute manager. Each adapter below reports one of
			// them.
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

			// The listener is attached before any tree events are needed, and it only receives
			// events that pass the topology filter.
			ParamTypeNodeEventListener listener = new ParamTypeNodeEventListener();
			listener.setFilter(new NodeEventFilter(new TopologieTreeEventFdp()));
			m_treeManager.setNodeEventListener(listener);

			m_miscService = new MiscServiceConnection(new ServiceConnectionAdapter() {
				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) {

					notifyServiceConnectionEstablished(src);
				}
			});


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

			// Format is a ";"-separated list where each entry is a single park id or an inclusive
			// range "a-b". For example, "4;10-12" gives [4, 10, 11, 12]. A non-numeric token
			// throws NumberFormatException, which fails the whole initialisation.
			String listpark = rdr.getAsString("parkSendStateVerifList", "");
			// This compares references, not contents: only the default literal returned for a
			// missing key is skipped here. An empty string read from the file still goes into the
			// tokenizer, which yields no tokens, so the list stays empty either way.
			if( listpark != "" ) {
				StringTokenizer globTok = new StringTokenizer(listpark, ";");
				while( globTok.hasMoreTokens() ) {
					String alarmList = globTok.nextToken();
					StringTokenizer subGlobTok = new StringTokenizer(alarmList, "-");

					// An entry with three or more "-" parts matches neither branch and is skipped
					// without any message.
					if( subGlobTok.countTokens() == 1 ) {
						m_parksToSendAlarmVerif.add(Integer.valueOf(subGlobTok.nextToken()));
					}
					else if( subGlobTok.countTokens() == 2 ) {
						int start, end;
						start = Integer.valueOf(subGlobTok.nextToken());
						end = Integer.valueOf(subGlobTok.nextToken());

						// Reversed bounds are swapped with add/subtract arithmetic, so "9-3"
						// covers the same parks as "3-9". Bounds near Integer.MAX_VALUE overflow
						// in the sum, but the swap still comes out right because two's-complement
						// wraparound cancels.
						if( end < start ) {
							start = end+start;
							end = start-end;
							start = start-end;
						}

						// The loop runs end-start+1 times, and the ids are added one by one. If a
						// park appears in several entries it is added more than once.
						for( int j=start; j<=end; j++ ) {
							m_parksToSendAlarmVerif.add(j);
						}
					}
				}				
			}

		} catch (Exception e) {
			// Any failure during setup, including a bad park list, is reported as an
			// initialisation failure under this service's local id.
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

	@Override
	protected void shutdown() {
		
		// Only the file store reference is cleared. The other connections are disposed but keep
		// their references.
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

}
