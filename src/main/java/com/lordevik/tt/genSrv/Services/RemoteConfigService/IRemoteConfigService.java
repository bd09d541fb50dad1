package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamParent;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.MiscConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.BackORFObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Remote RMI contract for the configuration service. Every method declares RemoteException, so
 * callers must expect a network or server failure on any call, not only on the ones that document
 * it.
 */
public interface IRemoteConfigService extends Remote {

	/**
	 * Service Id used for discovery purposes.
	 */
	public static final String ID_SERVICE ="RemoteConfigservice";

	/**
	 * Name of the default service instance, used alongside ID_SERVICE when the service is looked
	 * up for discovery.
	 */
	public static final String DEFAULT_INSTANCE = ""; //$NON-NLS-1$

  /**
   * Hands an event to the service so it can dispatch it to listeners registered through the
   * dispatcher proxy.
   */
  public void fireEvent(DispatchableEvent event) throws RemoteException;
  
  /**
   * Returns the proxy that clients use to register for events fired by this service.
   */
  public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;
  
  /**
   * Handle the processing of any potential additional download actions based on the status of the download.
   */
  public void handleAcknowledgement(DownloadAcknowledgement downloadAcknowledgement) throws RemoteException;
  
  /**
   * Return the list of singleValuesId based on the given list of objects and filters.
   * 
   * @param deviceId (see {@link IDeviceId})
   * @param brandId (see {@link Member#getBRANDID()})
   * @param downloadStatus (see {@link DownloadStatus#getConfigType()})
   * @throws RemoteException
   */
  public List<Integer> getSingleValueIds(IDeviceId deviceId, Integer brandId, DownloadStatus downloadStatus) throws RemoteException;

  /**
   * Save the config value Ids Map for use when handling the Acknowledgement for the Download.
   *   
   * @param deviceTypeId (see {@link IDeviceId#getDeviceTypeEnum()})
   * @param configValueIdsMap (see {@link ConfigElementsExtractor#getConfigValueIdObjectIds()})
   * @throws RemoteException
   */
  public void saveSentConfigValueIds(Integer deviceTypeId, MultiHashMap<Object, Integer> configValueIdsMap) throws RemoteException;
  
  /**
   * Return the config value Ids Map for use when handling the Acknowledgement for the Download.
   *   
   * @param deviceTypeId (see {@link IDeviceId#getDeviceTypeEnum()})
   * @return configValueIdsMap (see {@link ConfigElementsExtractor#getConfigValueIdObjectIds()})
   * @throws RemoteException
   */
  public MultiHashMap<Object, Integer> getSentConfigValueIds(Integer deviceTypeId) throws RemoteException;

  
  /**
   * Gets a list of {@link ParamType} which are preparable
   * 
   * @return a list of {@link ParamType} which are preparable
   * @throws RemoteException
   */
  List<ParamType> getElementPreparableParameters(Integer deviceTypeId) throws RemoteException;

  
  /**
   * Gets a list of {@link ParamType} which are queueable
   * 
   * @return a list of {@link ParamType} which are queable
   * @throws RemoteException
   */
  List<ParamType> getElementQueueableParameters(Integer deviceTypeId) throws RemoteException;
  
  
  /**
   * Gets the list of configuration parameters (labels and codes) for a concentrator.
   * 
   * @return the list <code>List<ParamType></code> of all configuration parameters.
   * @throws RemoteException if UDP communication or RMI fails
   */
  List<ParamType> getAllParameters() throws RemoteException;

  /**
   * Gets a list of queueable parameters for which a configuration exists for the {@link DeviceTypeEnum} of the device last processed HELLO.
   * 
   * @return a list of queueable {@link ParamType} for the last processed {@link DeviceTypeEnum}
   * @throws RemoteException if UDP communication or RMI fails
   */
  List<ParamType> getAllParametersQueueable() throws RemoteException;

  /**
   * Gets a list of preparable parameters for which a configuration exists for the {@link DeviceTypeEnum} of the device last processed HELLO.
   * 
   * @return a list of preparable {@link ParamType} for the last processed {@link DeviceTypeEnum}
   * @throws RemoteException if UDP communication or RMI fails
   */
  List<ParamType> getAllParametersPreparable() throws RemoteException;

  /**
   * Lookup in the database the previous configured parameters for a concentrator
   * 
   * @return a list <code>List<ConfigObject></code> of the previous concentrator's configuration descriptors. <code>null</code> if no previous configuration.
   * @throws RemoteException if UDP communication or RMI fails
   */
  List<ISimpleConfig> getSavedPreparedSimpleConfigs(Integer parkId, CallbackId callbackId) throws RemoteException;
  
  /**
   * Same saved prepared configs as getSavedPreparedSimpleConfigs, grouped by their ParamType.
   * Several configs can share one key because the map is a MultiHashMap.
   */
  MultiHashMap<ParamType, ISimpleConfig> getSortedPreparedSimpleConfigs(Integer parkId, CallbackId callbackId) throws RemoteException;

  /**
   * Loads the previous saved {@link ConfigSubSet.objects} for a given {@link ISimpleConfig}. <code>null</code><code> if there is previous configuration for a
   * given deviceElement and/or {@link ISimpleConfig}.
   * 
   * @return the previous saved {@link ConfigSubSet} for a given {@link ISimpleConfig}. <code>null<code> if there is no previous configuration.
   * @throws RemoteException if UDP communication or RMI fails
   */
  PreparedConfig getSavedPreparedConfig(ISimpleConfig simpleConfig, CallbackId id) throws RemoteException,
      OldDataException;

  /**
   * Loads the previous saved {@link ConfigSubSet.objects} for a given {@link ISimpleConfig}. <code>null</code><code> if there is previous configuration for a
   * given deviceElement and/or {@link ISimpleConfig}.
   * 
   * @return the previous saved {@link ConfigSubSet} for a given {@link ISimpleConfig}. <code>null<code> if there is no previous configuration.
   * @throws RemoteException if UDP communication or RMI fails
   */
  OnTheFlyConfig getSavedOnTheFlyConfig(ISimpleConfig simpleConfig) throws RemoteException;

  /**
   * Saves prepared configuration (into database)
   * 
   * @param id - Id of callback used to send response to client
   * @param config
   * @throws RemoteException
   */
  public SimpleConfig savePreparedConfig(CallbackId id, PreparedConfig config) throws RemoteException, OldDataException;

  /**
   * Removes prepared configuration (from database)
   * 
   * @param id - Id of callback used to send response to client
   * @param config
   * @throws RemoteException
   */
  public void removePreparedConfig(CallbackId id, PreparedConfig config) throws RemoteException, OldDataException;

  /**
   * Saves the subset and queues it for every target element. The DownloadResult lets the caller
   * follow the download. OldDataException signals that the caller worked on stale data.
   */
  public DownloadResult saveAndQueueConfigSubSet(List<Member> targetElements, ConfigSubSet configSubSet, boolean isForce, CallbackId id)
      throws RemoteException, OldDataException;
  
  /**
   * Puts a single ConfigObject back into the queue for the given client device.
   */
  public void reQueueConfigObject(PkgDeviceId clientDeviceId, ConfigObject configObject) throws RemoteException;

  /**
   * Removes the queued subset identified by targetIdxVal from the queue of the given package
   * device.
   */
  public void removeConfigSubSetFromQueue(PkgDeviceId matrixPkg, Integer targetIdxVal) throws RemoteException;
  
  /**
   * Pushes the changed state of an existing simple config back to the service.
   */
  public void updateConfig(ISimpleConfig simpleConfig) throws RemoteException;
  
  /**
   * Map of the misc config elements keyed by their Integer id.
   */
  public Map<Integer, MiscConfigCodec.MiscConfigElement> getConfigElementsMap() throws RemoteException;

  /**
   * Statuses matching the filter, wrapped in a CollectionContainer so the result can be sent back
   * through the callback.
   */
  public CollectionContainer<ConfigStatus> getConfigStatuses(IFdp objFdp, CallbackId callbackId) throws RemoteException;
  
  /**
   * The translated* methods return id-to-text maps in the given locale. Keys are the ids of the
   * matching domain objects.
   */
  public Map<Integer, String> getTranslatedParamTypes(Locale locale) throws RemoteException;
    
  public Map<Integer, String> getTranslatedSingleValues(Locale locale) throws RemoteException;
  
  public Map<Integer, String> getTranslatedStatuses(Locale locale) throws RemoteException;
  
  public Map<Integer, String> getTranslatedStatusCodes(Locale locale) throws RemoteException;
  
  /**
   * Untranslated statuses keyed by their id.
   */
  public Map<Integer, AbstractStatus> getStatuses() throws RemoteException;
  
  public Map<Integer, String> getTranslatedLangueCodes(Locale locale) throws RemoteException;
  
  /**
   * Entry point for configuration data received from a remote device.
   */
  public void handleRemoteData(ConfigObject obj) throws RemoteException;
  
  /**
   * Retrieve a {@link ParamType} based on its paramTypeId.
   * 
   * @param paramTypeId
   * @return
   * @throws RemoteException
   */
  public ParamType getParamType(Integer paramTypeId) throws RemoteException;
  
  /**
   * Retrieve the table ids for a given list of media ids.
   * 
   * @param mediaIds
   * @return
   * @throws RemoteException
   */
  public Map<Integer, Integer> getTarifUkDailyTableIds(Collection<Integer> mediaIds) throws RemoteException;
  
  /**
   * Deletes the given statuses. OldDataException is raised when the caller's copy is stale.
   */
  public void purgeStatuses(Collection<ConfigStatus> statusesToPurge, CallbackId callbackId) throws RemoteException, OldDataException;
  
  /**
   * Retrieve the {@link ParamType} which are allowed for preparation.
   * 
   * @return
   * @throws RemoteException
   */
  public List<ParamType> getParamTypesAllowedPrep() throws RemoteException;
  
  /**
   * Retrieve the {@link ParamType} which are allowed for queuing.
   * 
   * @return
   * @throws RemoteException
   */
  public List<ParamType> getParamTypesAllowedQueue() throws RemoteException;
  
  /**
   * Gives access to the provider of configuration objects.
   */
  public ConfigsProvider getConfigsProvider() throws RemoteException;

  /** Retrieve whether the Tree is for a Shaper or a Monopole platform.
   * @return - True if the platform is a shaper, False if the platform is a monopole.
   * @throws RemoteException
   */
  public Boolean isShaper() throws RemoteException;
  
  /**
   * Purge all ConfigStatus and ConfigObject for a given ParamParent.
   * 
   * @param paramParent
   * @param callbackId
   * @throws RemoteException
   * @throws OldDataException
   */
  public void purgeConfigsForParent(ParamParent paramParent, CallbackId callbackId) throws RemoteException, OldDataException;
  
  /**
   * Cancel the given list of ConfigObjects or for the same Device Type the ones of same element id (used ony for GDSC download)
   * 
   * @param configObjects
   * @throws RemoteException
   */
  public void cancelStatus(List<ConfigStatus> configObjects) throws RemoteException;
  
  /**
   * Auto-downloaded param types for a device type. Their shape is the same as the map passed to
   * setAutoDownloadedParams.
   */
  public MultiHashMap<Integer, Integer> getAutoDownloadedParams(Integer deviceType) throws RemoteException;
  
  /**
   * Add in database a set of {@link ParamType} automatically downloaded after receiving HELLO from each slave
   * @param paramList
   */
  public void setAutoDownloadedParams(Integer deviceType, MultiHashMap<Integer, Integer> paramList) throws RemoteException;
  
  /**
   * Removes Old Configurations from DataBase for a given park and configuration class
   * 
   * @throws RemoteException
   */
  public void removeOldConfigurationsForPark(CallbackId callbackid, Integer pkid, List<Integer> elementIds, Class<? extends SimpleConfig> paramClass)
      throws RemoteException;
  
  /**
   * Entry point for file hash objects received from a remote device.
   */
  public void handleRemoteFile(Collection<F7FileHashObject> configObjects) throws RemoteException;
  
  /**
   * Retrieve the channels currently selected in the database for the Coin Selector.
   * 
   * @return
   * @throws RemoteException
   */
  public List<String> getCoinSelectorChannels(String fieldName) throws RemoteException;
  
  /**
   * Retrieve the symbol for the given list of targets.
   * 
   * @param members
   * @return
   * @throws RemoteException
   */
  public List<String> getCoinSelectorSymbols(List<Member> members) throws RemoteException;
  
  /**
   * Sets a BackORF object in RamDatabase and in terms of Persistance service in Database.
   * 
   * @param collection
   * @throws RemoteException
   */
  public void insertBackORFObject(Collection<BackORFObject> collection) throws RemoteException;
  
  /**
   * Incoming ORF list of types received.
   * 
   * @param tableType
   * @throws RemoteException
   */
  public ORFTypesList getOrfTypes(Integer tableType) throws RemoteException;
  
  /**
   * inComing {@link ORFOutgoingStatus} received about ORF status.
   * 
   * @param fdp
   * @throws RemoteException
   * @return
   */
  public CollectionContainer<ORFStatus> getOrfStatuses(IFdp fdp) throws RemoteException;
  
  /**
   * Purge a list of {@link ConfigStatus} from the database. <br/>
   * The given list of {@link ConfigStatus} are filtered on the given {@link Date} and on the type of {@link ParamType} to delete.
   * @param statusesToDel the list of {@link ConfigStatus} to delete from database
   * @param dateFrom the starting {@link Date} to get the {@link ConfigStatus} to be deleted from database
   * @param dateTo the ending {@link Date} to get the {@link ConfigStatus} to be deleted from database
   * @param login the current user login who is doing the purge
   * @throws RemoteException
   */
  public void purgeHistoricConfigStatuses(List<Integer> statusesToDel, Date dateFrom, Date dateTo, String login) throws RemoteException;

  /**
   * retrieve all configuration statuses for a given element Id
   * @return ConfigStatus list
   */
  public CollectionContainer<ConfigStatus> getHistoricConfigStatuses(IFdp fdp) throws RemoteException;
  
  /**
   * This method will define the download period and then queueConfig<Element_Class>SubSet.
   * And in same time it will add downloads records to database in TB_CONFIG_STATUS_HISTO table with current timestamp.
   * 
   * @param release
   * @param endDate
   * @param lifeAlarmFrequency
   * @param targets
   * @param dateHour
   * @param startDate
   * @param paramTypeId
   * @return DownloadResult used for monitoring
   * @throws RemoteException
   */
  public DownloadResult defineLifeAlarmFrequencyAndQueueConfigSubset(String release, Date endDate, Integer lifeAlarmFrequency, List<Member> targets, Date dateHour, Date startDate, Integer paramTypeId) throws RemoteException;
  
  /**
   * This method will retrieve all configurations which are waiting into queue in BD and cancel these.
   * 
   * @param members list id of elements who we want remove 
   * @param paramTypeId id of ParamType to be canceled
   * @throws RemoteException
   */
  public void cancelWaitingConfigurations(List<Member> members, int paramTypeId) throws RemoteException;

  /**
   * This method put the status to "NOT_STARTED" of all {@link ConfigStatus} waiting for a {@link DownloadStatus#DEFERRED} type.
   * Under some specific circumstances, we can have a DEFERRED download waiting that will prevent the migration to be launched.
   * It is specially the case when canceling an on the fly configuration.
   * 
   * @param elementShaper
   * @throws RemoteException
   */
  public void cancelDownloadForMigration(Member elementShaper) throws RemoteException;
  
}
