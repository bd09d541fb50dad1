package com.lordevik.tt.genSrv.Services.RemoteConfigService;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.filter.ConfigStatusFdp;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.IConfigBatchFile;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObject;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RemoteConfigService extends PkfRemoteService implements IRemoteConfigService
{
    private ConfigsProvider m_configsProvider;

    private StatusManager m_statusManager;

    private AlarmServerConnection m_alarmServer;

    private ArrayList<Integer> m_parksToSendAlarmVerif;

    /**
     * Handles WAITING_APPLICATION statuses of this member that hold batch-file configs. A failure
     * on one status is logged, and the loop moves on to the next.
     */
    private void processWaitingApplicationConfigs(Collection<F7FileHashObject> fileHashObjectList, PkgDeviceId deviceId, Member mb, Integer uniqueDeviceId)
    {
        debug("Process waiting application Configs");
        AndFdp andFdp = new AndFdp();

        // Keep UniqueDeviceId = id(Member)
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(mb.getId())));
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
     * Only SCRIPT_NOW hashes are examined. A hash whose name matches none of the config's batch
     * names leaves the status untouched.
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
                // The application date is stored in server time. It is shifted to the device's
                // constant time before being hex-formatted into the batch name, so the name built
                // here matches the one the device reports.
                Timestamp applicationDateTzPark = new Timestamp(TimeShiftContext.toDeviceConstantTime(applicationDateTzServer.getTime(), deviceId));
                String fileNameWithApplicationDate = TpalFilesPreparedConfig.createBatchNameForNeops(configStatus.getDownloadedConfig().getDbUniqueId(),
                    TpalFilesPreparedConfig.formatApplicationDateInHex(applicationDateTzPark));

                // Three batch names are tried in order: the dated name, then the GC on-the-fly
                // name, then the distrib on-the-fly name. Only the last match marks the config as
                // a distrib.
                if (fileNameWithApplicationDate.equals(fileHashReceived.getName()))
                {
                    existConfig = true;
                }
                else
                {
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

                    // Param types 89 and 689 are paired, so statuses of the partner type are
                    // collected and cleaned up alongside this one.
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

                    if (newParamTypeID != null)
                    {
                        // Statuses are gathered for APPLIED, WAITING_APPLICATION and DOWNLOADING,
                        // for both this param type and its partner when it has one.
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

                    // The received hash is compared against the saved hash by difference: 0 means
                    // the device reports the download finished but the config is not yet applied,
                    // 1 means it has been applied, and any other value is incoherent. For example,
                    // a saved hash of 40 with 41 received takes the applied branch.
                    switch (fileHashReceived.getHash() - configStatus.getHash())
                    {
                    case 0:
                    {
                        debug("[ERROR FILEHASH] Waiting Application Config " + simpleConfig + "; FileHashReceived=" + fileHashReceived
                            + " : NOP, download terminated filehash received for waiting application config, status unchanged : " + updatedStatus);
                        break;
                    }

                    case 1:
                    {
                        // Cleanup runs only when the config is not already verified OK. A repeated
                        // hash for a config that is already OK therefore deletes and cancels
                        // nothing.
                        if (configStatus.getVerificationStatus() == null || VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId())
                        {
                           
                            for (ConfigStatus configStatusL : currentStatuses)
                            {
                               // The config's own subset is kept; every other collected status for
                               // these param types is deleted.
                               if (!configStatus.getConfigSubSetId().equals(configStatusL.getConfigSubSetId()))
                               {
                                   m_statusManager.getConfigStatusProvider().deleteConfigStatus(configStatusL);
                                   debug("[FILEHASH ON WAITING APPLICATION] delete config AA, AP and CT on verif OK" + configStatusL);
                               }
                            }

                            // IF distrib isOverridingOldConfigs then cancel all other configs
                            if (isNeopsDistrib)
                            {
                                // The cast assumes a distrib name match implies a distrib config.
                                // A ClassCastException here is caught by the caller's per-status
                                // handler.
                                ScriptNeopsDistribOnTheFlyConfig configNeopsDownload = (ScriptNeopsDistribOnTheFlyConfig) getSavedOnTheFlyConfig(configStatus
                                    .getDownloadedConfig());

                                if (configNeopsDownload.isOverridingOldConfigs())
                                {
                                    cancelAllOldConfigsWithoutDistrib(mb);

                                    debug("[FILEHASH ON WAITING APPLICATION] cancel all download isOverridingOldConfigs whithout neops dristrib");
                                }
                            }
                        }

                        // The alarm is only sent for parks in m_parksToSendAlarmVerif. It also
                        // requires the previous verification to be not OK, so it is raised once
                        // per verification, not on every hash received.
                        if (!m_parksToSendAlarmVerif.isEmpty() && m_parksToSendAlarmVerif.contains(deviceId.getParkCode()))
                        {
                            if (configStatus.getVerificationStatus() == null
                                || VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId())
                            {
                                m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(), 2351,
                                    "[" + getTranslatedParamTypeUS(updatedStatus.getParamType().getParamTypeId()) + "]  " + simpleConfig.getGuiDescription(), 0L,
                                    new Timestamp(System.currentTimeMillis()));
                            }
                        }

                        updatedStatus.setDownloadStatus(DownloadStatus.APPLIED);
                        updatedStatus.setVerificationStatus(VerificationStatus.OK);

                        // The status becomes APPLIED/OK in both cases. The application date only
                        // changes the log message, which flags an application earlier than
                        // planned.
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
                        // Alarm 2352 reports the download error for listed parks only, with no
                        // check of the previous verification status.
                        if (!m_parksToSendAlarmVerif.isEmpty() && m_parksToSendAlarmVerif.contains(deviceId.getParkCode()))
                        {
                            m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(), 2352,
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

                    // Written after every matched script file, whichever hash branch was taken.
                    m_statusManager.updateConfigStatus(updatedStatus);
                }
            }
        }
    }

    /**
     * Every status of the device except the distrib param type is set to ANNULATION. The
     * verification status and the received config are carried over unchanged. A failure on one
     * status is logged and does not stop the rest.
     */
    private void cancelAllOldConfigsWithoutDistrib(Member mb)
    {
        debug("[NEOPS DISTRIB] cancelAllOldConfigsWithoutDistrib : Cancel all other configs for that device : " + mb);

        AndFdp andFdp = new AndFdp();

        // Keep UniqueDeviceId = id(Member)
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(mb.getId())));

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
     * Handles APPLIED statuses of this member. Batch-file configs are checked against their
     * application date; prepared-file configs are checked by comparing file hashes with CRCs
     * computed from the saved config. A failure on one status is logged, and the loop continues.
     */
    private void processAppliedConfigs(Collection<F7FileHashObject> fileHashObjectList, PkgDeviceId deviceId, Member mb, Integer uniqueDeviceId)
    {
        debug("Process Applied Configs");
        AndFdp andFdp = new AndFdp();

        // Keep UniqueDeviceId = id(Member)
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(mb.getId())));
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
                    processFileHashesWithAppliedTpalConfig(deviceId, configStatus, applicationDateTzServer, fileHashObjectList, mb);
                }
                else
                {
                    // set waiting config to applied
                    m_statusManager.updateWaitingConfigStatus(uniqueDeviceId, paramType);
                    if (AbstracttFilesPreparedConfig.class.isAssignableFrom(paramType.getConfigClass()))
                    {
                        SimpleConfig simpleConfig = (SimpleConfig) m_configsProvider.getSimpleConfig(configStatus.getDownloadedConfig().getDbUniqueId());

                        AbstractConfig savedConfig = getSavedPreparedConfig(simpleConfig, null);

                        // The saved config is rebuilt into a fresh config object, so the expected
                        // file list and CRCs come from what was prepared, not from the device.
                        F7ConfigObject configObj = (F7ConfigObject) deviceId.getNewConfigObject();
                        savedConfig.insertIntoConfigObject(configObj, getConfigsProvider());

                        boolean coherent = true;

                        boolean configUploaded = false;

                        // Coherent means every file in the config object has a hash entry of the
                        // same type and name with a non-null hash equal to its CRC. A file with no
                        // entry at all also makes the config incoherent.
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
                                            // configUploaded is set by any single matching name,
                                            // so a partial report still produces a status update.
                                            // Such a report is most likely incoherent.
                                            configUploaded = true;
                                            int crcOfFile = RemoteConfigService.getCrcOfFile(fileCapsule, filename);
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

                        // Files the config deletes must be reported with hash -1. A delete entry
                        // with no matching hash leaves coherence unchanged.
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

                        // When none of the config's files appear in the received hashes, the
                        // status is left as it is.
                        if (configUploaded)
                        {

                            // create new ConfigStatus with updated onfos (time and status)
                            ConfigStatus updatedStatus = new ConfigStatus(uniqueDeviceId, paramType, configStatus.getConfigSubSetId());
                            updatedStatus.setModificationDate(new Date());

                            if (coherent)
                            {
                                // The OK alarm follows the same rule as for batch configs: listed
                                // parks only, and only on a change to OK.
                                if (!m_parksToSendAlarmVerif.isEmpty() && m_parksToSendAlarmVerif.contains(deviceId.getParkCode()))
                                {
                                    if (configStatus.getVerificationStatus() == null
                                        || VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId())
                                    {
                                        m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(), 2351,
                                            "[" + getTranslatedParamTypeUS(updatedStatus.getParamType().getParamTypeId()) + "]  "
                                                + simpleConfig.getGuiDescription(),
                                            0L,
                                            new Timestamp(System.currentTimeMillis()));
                                    }
                                }
                                updatedStatus.setVerificationStatus(VerificationStatus.OK);
                                // The received config is only recorded when the files are
                                // coherent.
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
                                    updatedStatus.setVerificationStatus(VerificationStatus.NOT_COHERENT);
                                    // upload config for Not Coherent files
                                    resendNotCoherentConfiguration(mb, savedConfig, configStatus.getConfigSubSetId());
                                }
                            }

                            m_statusManager.updateConfigStatus(updatedStatus);

                            // drop the applied status of param type 86 for param type 52
                            if (paramType.equals(52))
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

}
