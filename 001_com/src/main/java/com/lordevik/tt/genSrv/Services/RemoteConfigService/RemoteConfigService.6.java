package com.lordevik.tt.genSrv.Services.RemoteConfigService;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListenerAdapter;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKDailyPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKWeekDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObject;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RemoteConfigService extends PkfRemoteService implements IRemoteConfigService
{
    private RemoteEventDispatcher      m_dispatcher;

    private ParamTypeProvider          m_paramTypeProvider;

    private ConfigsProvider            m_configsProvider;

    private StatusManager              m_statusManager;

    private TreeManagerConnection      m_treeManager;

    private AlarmServerConnection      m_alarmServer;

    private AttributeManagerConnection m_attributeManager;

    /**
     * session avec le bon code parc fait par le genserv
     */
    private String                     m_strPark;
    
    private ParkFinder                 m_parkFinder;
    
    private ArrayList<Integer>         m_parksToSendAlarmVerif;

    // Checks the received SCRIPT_NOW file hashes against the applied TPAL/script config of the device
    private void processFileHashesWithAppliedTpalConfig(PkgDeviceId deviceId, ConfigStatus configStatus,
            Date applicationDateTzServer, Collection<F7FileHashObject> fileHashObjectList, Member mb)
            throws IOException, Exception
    {
        for (F7FileHashObject fileHashReceived : fileHashObjectList)
        {
            if (fileHashReceived.getNewArchFileType().equals(NewArchFileEnum.SCRIPT_NOW))
            {
                boolean existConfig = false;
                boolean isNeopsDistrib = false;
                // The expected batch name embeds the application date in device time, so the
                // server date is shifted to the device before it is formatted.
                Timestamp applicationDateTzPark = new Timestamp(TimeShiftContext.toDeviceConstantTime(
                        applicationDateTzServer.getTime(), deviceId));
                // A received file counts as this config only if its name matches one of three
                // batch names built from the downloaded config's id, tried in this order; a file
                // matching none is ignored without touching its status.
                String fileNameWithApplicationDate = TpalFilesPreparedConfig.createBatchNameForNeops(configStatus
                        .getDownloadedConfig().getDbUniqueId(), TpalFilesPreparedConfig.formatApplicationDateInHex(
                        applicationDateTzPark));
                if (fileNameWithApplicationDate.equals(fileHashReceived.getName()))
                {
                    existConfig = true;
                }
                else
                {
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
                    // A new status is built rather than editing configStatus, because the hash
                    // comparison below still reads the saved hash and verification state from the
                    // old one.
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

                    // Gathers the APPLIED, WAITING_APPLICATION and DOWNLOADING statuses of this
                    // device for the param type and, when set, its pair. On a verified match,
                    // every one whose subset differs from the received config's subset is deleted.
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
                                for (ConfigStatus configStatusL : currentStatuses)
                                {
                                    if (!configStatus.getConfigSubSetId().equals(configStatusL.getConfigSubSetId()))
                                    {
                                        m_statusManager.getConfigStatusProvider().deleteConfigStatus(configStatusL);
                                        debug("[FILEHASH ON APPLIED] delete config AA, AP and CT on verif OK"
                                                + configStatusL);
                                    }
                                }

                                if (isNeopsDistrib)
                                {
                                    // The cast holds only because the name matched
                                    // ScriptOnTheFlyConfig's batch name, which alone sets
                                    // isNeopsDistrib.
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

                                m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(), 2351, "["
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
                            m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(), 2348, null, 0L,
                                    new Timestamp(System.currentTimeMillis()));
                            debug("Error of inconsistent configuration  : 2348 was inserted in the alarm server via : "
                                    + this.getClass());
                            updatedStatus.setVerificationStatus(VerificationStatus.NOT_COHERENT);
                            debug("[ERROR FILEHASH] FileHash not coherent for applied config : " + simpleConfig
                                    + " FileHashReceived=" + fileHashReceived.getHash() + " Saved one ="
                                    + configStatus.getHash() + " UPDATE status to " + updatedStatus);
                            break;
                    }
                    // The status is written in all three branches; with a difference of 0 it only
                    // refreshes the modification date and the received config.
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
            mb = m_treeManager.getMember(m_strPark, remoteConfigObj.getDeviceId());
            Integer memberId = Integer.valueOf(mb.getId());
            ConfigObject configObj = remoteConfigObj.getDeviceId().getNewConfigObject();

            Set<Integer> paramTypeIdsToVerify = new HashSet<Integer>();
            // Several single values can belong to one param type; gathering ids into a set checks
            // each param type once.
            for (Iterator<Integer> it = remoteConfigObj.getConfigsCodes().iterator(); it.hasNext();)
            {
                paramTypeIdsToVerify.add(m_paramTypeProvider.getParamTypeOfSingleValueId(it.next()).getParamTypeId());
            }
            for (Iterator<Integer> it = paramTypeIdsToVerify.iterator(); it.hasNext();)
            {
                Integer paramId = it.next();

                MultiHashMap<Integer, Integer> downloadConfigs = m_statusManager.getDownloadConfigs(memberId, paramId,
                        DownloadStatus.APPLIED);
                if (!downloadConfigs.isEmpty())
                {
                    // Only the first applied subset of the map is checked, so each param type is
                    // verified against a single config per call.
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
                            downloadConfigs = m_statusManager.getDownloadConfigs(memberId, paramId,
                                    DownloadStatus.APPLIED);
                            // This assumes the reloaded map is not empty; if it is, the exception
                            // is caught below and only this param type is skipped.
                            configSubSetId = downloadConfigs.keySet().iterator().next();
                            configId = downloadConfigs.get(configSubSetId);
                            debug("In RemoteConfigService.handleRemoteData(): reload the good applied config",
                                    Log.DEBUG_METHOD, this);
                        }
                        if (paramType.isPreparable())
                        {
                            c = getSavedPreparedConfig(config, null);
                        }
                        else
                        {
                            c = getSavedOnTheFlyConfig(config);
                        }
                        // The saved config is moved to device time before it is written into
                        // configObj, so both sides are compared in the same time base.
                        c.toDeviceTime(configObj.getDeviceId());
                        c.insertIntoConfigObject(configObj, getConfigsProvider());
                        Boolean isParamEquals = remoteConfigObj.compareConfigValues(configObj, m_paramTypeProvider
                                .getSingleValueIdsOfParamTypeId(paramId));
                        // A null result means no comparison could be made, and then no status is
                        // written.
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
                                // The alarm is sent only when the verification state changes;
                                // updatedStatus was just set to OK, so in practice the existing
                                // status's state decides it.
                                if (!m_parksToSendAlarmVerif.isEmpty()
                                        && m_parksToSendAlarmVerif.contains(remoteConfigObj.getDeviceId()
                                                .getParkCode())
                                        && (updatedStatus.getVerificationStatus() == null
                                                || existConfig.getVerificationStatus() == null || existConfig
                                                .getVerificationStatus().getStatusId() != updatedStatus
                                                .getVerificationStatus().getStatusId()))
                                {
                                    m_alarmServer.insertInternalAlarm(memberId, 2351, "["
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
                                    // Resending happens only for a mismatch; the retry count in
                                    // resendNotCoherentConfiguration stops it from repeating
                                    // forever.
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
            // Listeners are told of status changes even when the processing failed partway.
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
        debug("Try to resend not coherent configuration : " + member + " - configId "
                + configNotCoherent.getDbUniqueId(), Log.DEBUG, this);
        Integer memberId = Integer.valueOf(member.getId());
        int lastConfigId = configNotCoherent.getDbUniqueId();
        Date applicationDate = m_configsProvider.getApplicationDate(configSubsetId);
        Date applicationDateTzServer = m_configsProvider.getApplicationDateTzServer(configSubsetId);

        ConfigRetry configRetry = new ConfigRetry(memberId, lastConfigId, applicationDate);
        m_statusManager.getConfigStatusProvider().getConfigNumberOfRetries(configRetry);
        // Resends go on only while the stored retry count is below the park's limit. For example,
        // with a limit of 3 the config is sent again after retries 0, 1 and 2; after that alarm
        // 2348 is raised instead.
        if (configRetry.getNumberOfRetries() < m_attributeManager.getNumberOfConfigSendRetriesForPark(m_parkFinder
                .getParkOfDevice(memberId).getUniqueDeviceId()))
        {
            ConfigSubSet configSubSet = new ConfigSubSet(applicationDate, applicationDateTzServer);
            configSubSet.addConfig(configNotCoherent);
            List<Member> members = new ArrayList<Member>();
            members.add(member);
            saveAndQueueConfigSubSet(members, configSubSet, true, null);
            // The retry is stored after the subset is queued, so a failed queueing does not use up
            // a retry.
            configRetry.setConfigId(configNotCoherent.getDbUniqueId());
            m_statusManager.getConfigStatusProvider().insertNewRetryOfNonCoherentConfig(configRetry);
            debug("Resend not coherent configuration : " + member + " - configId " + configNotCoherent.getDbUniqueId()
                    + " - configSubsetId " + configSubSet.getDbUniqueId(), Log.DEBUG, this);
        }
        else
        {
            m_alarmServer.insertInternalAlarm(memberId, 2348, "["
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
        // Stale callbacks are rejected before purging, so statuses already handled by a newer
        // event are not purged again.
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
        Map<Integer, Integer> ukTables = new HashMap<Integer, Integer>();
        try
        {
            // Builds a map from daily table config id to its total number of rows, across all
            // given week configs.
            for (Iterator<Integer> iter = tarifUKWeekDayConfigIds.iterator(); iter.hasNext();)
            {
                Integer weekConfigId = iter.next();
                TarifUKWeekDayPreparedConfig weekDayPreparedConfig = (TarifUKWeekDayPreparedConfig) m_configsProvider
                        .getSavedPreparedConfig(m_configsProvider.getSavedSimpleConfig(weekConfigId));
                // get configIds
                Collection<SimpleConfig> dailySimpleConfigs = new ArrayList<SimpleConfig>();
                // The order is Monday through Sunday, then the public and commercial day types;
                // nine entries per week config.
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
                    // An id of zero or below means no daily table is set for that day. A table
                    // shared by several days or week configs is counted only once.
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
                            // Each table item keeps its row count in its extra string. For
                            // example, items of "4" and "6" give 10 rows; a value that is not a
                            // number makes the whole call fail with a RemoteException.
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
        // Zero for every event; the dispatcher interprets it.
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

    class ParamTypeNodeEventListener extends NodeEventListenerAdapter
    {
        @Override
        public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode)
        {
            RemoteConfigService.this.debug("Notification received: nodeDeleted", Log.DEBUG, this);
            Member park = deletedTreeNode.getMember();
            // Only tree nodes whose member is a Park update the configs provider; other nodes are
            // ignored.
            if (park instanceof Park)
            {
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
        boolean old = false;
        // A single stale status marks the whole batch as old.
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



}
