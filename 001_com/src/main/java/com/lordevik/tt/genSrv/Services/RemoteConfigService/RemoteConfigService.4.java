package com.lordevik.tt.genSrv.Services.RemoteConfigService;
import com.lordevik.tt.genSrv.Components.Debug.Log;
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

    private StatusManager         m_statusManager;
    private AlarmServerConnection m_alarmServer;
    private ArrayList<Integer>    m_parksToSendAlarmVerif;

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

        // Only statuses of this device that are still DOWNLOADING are fetched; the filters are
        // combined with AND, so both must match.
        AndFdp andFdp = new AndFdp();
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(mb.getId())));
        andFdp.addFdp(new ConfigStatusFdp(Arrays.asList(DownloadStatus.DOWNLOADING.getStatusId())));

        List<ConfigStatus> configsStatuses = m_statusManager.getConfigStatuses(andFdp);

        // for each downloading batch config, check the received file hashes
        for (ConfigStatus configStatus : configsStatuses)
        {
            // Each status has its own try block, so one failing config is logged and the loop goes
            // on with the next one. Database changes already made for the failing config, such as
            // deleted statuses, are not rolled back.
            try
            {
                // Only configs whose class implements IConfigBatchFile are checked against the
                // received file hashes. Any other DOWNLOADING config is left untouched.
                if (IConfigBatchFile.class.isAssignableFrom(configStatus.getParamType().getConfigClass()))
                {
                    // The application date is read in server time. It is shifted to device time
                    // later, when the expected batch file name is built.
                    Date applicationDateTzServer = m_statusManager.getApplicationDate(configStatus.getConfigSubSetId());

                    processFileHashesWithDownloadingTpalConfig(deviceId, configStatus, applicationDateTzServer,
                            fileHashObjectList, mb);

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

        // This is the same selection as for DOWNLOADING configs, but it keeps only the statuses in
        // WAITING_DOWNLOAD.
        AndFdp andFdp = new AndFdp();
        andFdp.addFdp(new UniqueDeviceIdFDP(Collections.singleton(mb.getId())));
        andFdp.addFdp(new ConfigStatusFdp(Arrays.asList(DownloadStatus.WAITING_DOWNLOAD.getStatusId())));

        List<ConfigStatus> configsStatuses = m_statusManager.getConfigStatuses(andFdp);

        // for each waiting download batch config, check the received file hashes
        for (ConfigStatus configStatus : configsStatuses)
        {
            // Each status has its own try block, so an exception in one config does not stop the
            // others from being processed.
            try
            {
                // Configs that are not batch files are skipped, because only batch files are
                // reported back as file hashes.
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

        // An empty list makes no database call.
        for (ConfigStatus configStatus : configsStatuses)
        {

            // A new status object is built from the same keys (device, param type and config
            // subset), so the update targets the same row. Its verification status and received
            // config are carried over, and only the download status and modification date change.
            ConfigStatus updatedStatus = new ConfigStatus(configStatus.getUniqueDeviceId(),
                    configStatus.getParamType(), configStatus.getConfigSubSetId());
            updatedStatus.setModificationDate(new Date());
            updatedStatus.setDownloadStatus(DownloadStatus.REINITIALIZED);
            updatedStatus.setVerificationStatus(configStatus.getVerificationStatus());
            updatedStatus.setReceivedConfig(configStatus.getReceivedConfig());

            // Each update is caught on its own, so one failing row does not stop the remaining
            // configs from being reinitialized.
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
     * Compares every received SCRIPT_NOW file hash with a config in WAITING_DOWNLOAD. Unlike the
     * DOWNLOADING variant, the set of current statuses that may be deleted here also includes
     * DOWNLOADING ones. Exceptions propagate to the caller, which logs them.
     */
    private void processFileHashesWaitingDownloadTpalConfig(PkgDeviceId deviceId, ConfigStatus configStatus, Date applicationDateTzServer,
                                                            Collection<F7FileHashObject> fileHashObjectList, Member mb) throws Exception
    {
        // Every matching hash in the list leads to its own update. If several hashes match the
        // same config, the last one processed decides the stored status.
        for (F7FileHashObject fileHashReceived : fileHashObjectList)
        {
            // Check if the file hash is a NOW batch
            if (fileHashReceived.getNewArchFileType().equals(NewArchFileEnum.SCRIPT_NOW))
            {
                // existConfig records that the file name matches this config. isNeopsDistrib is
                // set only by the third name form, and only that form can trigger cancelling the
                // old configs.
                boolean existConfig = false;
                boolean isNeopsDistrib = false;

                // The batch name embeds the application date in device time, so the server date
                // must be shifted before formatting, or the names would never match.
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
                    // The fallback names depend only on the config's database id, not on the
                    // application date. They are tried after the dated name, in this order.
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
                    updatedStatus.setModificationDate(new Date());
                    ISimpleConfig simpleConfig = configStatus.getDownloadedConfig();
                    updatedStatus.setReceivedConfig(simpleConfig);
                    // param types 89 and 689 are paired: statuses of both are considered
                    Integer newParamTypeID = null;
                    // A config of param type 89 must also see the current statuses of type 689,
                    // and the reverse. For any other type, newParamTypeID stays null and only its
                    // own type is queried.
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

                    // The collection returned by the provider is extended with addAll. It must
                    // therefore be mutable, or these calls throw.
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
                        case 0:
                        {
                            // With the file present but not applied, the status becomes APPLIED
                            // only if the device-time application date is already before the
                            // current time. Otherwise it becomes WAITING_APPLICATION.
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
                            // The clean-up runs only when the saved verification is not yet OK. A
                            // repeated +1 report for a config that is already verified deletes
                            // nothing and cancels nothing.
                            if ((configStatus.getVerificationStatus() == null)
                                    || (VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId()))
                            {
                                // Check if they are any current config to be removed
                                for (ConfigStatus configStatusL : currentStatuses)
                                {
                                    // The config being updated shares its subset id and is kept.
                                    // Every other APPLIED, WAITING_APPLICATION or DOWNLOADING
                                    // status of the same type, or of its paired type, is deleted.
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
                                    // This cast assumes the saved on-the-fly config for a neops
                                    // distribution name is a ScriptNeopsDistribOnTheFlyConfig. Any
                                    // other type throws here, and the caller catches it.
                                    ScriptNeopsDistribOnTheFlyConfig configNeopsDownload = (ScriptNeopsDistribOnTheFlyConfig) getSavedOnTheFlyConfig(configStatus.getDownloadedConfig());
                                    if (configNeopsDownload.isOverridingOldConfigs())
                                    {
                                        // This runs after the deletions above, and before this
                                        // config's own status is written.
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
                                            2351,
                                            "[" + getTranslatedParamTypeUS(
                                                    updatedStatus.getParamType().getParamTypeId())
                                                    + "]  " + simpleConfig.getGuiDescription(),
                                            0L, new Timestamp(System.currentTimeMillis()));
                                }
                            }

                            // Mark the configuration as applied OK.
                            updatedStatus.setDownloadStatus(DownloadStatus.APPLIED);
                            updatedStatus.setVerificationStatus(VerificationStatus.OK);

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
                                m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(),
                                        2352, getTranslatedStatusUS(
                                                DownloadStatus.DOWNLOAD_ERROR.getStatusId()) + " - ["
                                                + getTranslatedParamTypeUS(
                                                configStatus.getParamType().getParamTypeId()) + "]  "
                                                + configStatus.getDownloadedConfig().getGuiDescription(),
                                        0L, new Timestamp(System.currentTimeMillis()));
                            }

                            // An incoherent hash marks the config as DOWNLOAD_ERROR / NOT_COHERENT
                            // and deletes no other statuses.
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
     * Compares every received SCRIPT_NOW file hash with a config in DOWNLOADING. The current
     * statuses that may be deleted are APPLIED and WAITING_APPLICATION ones only. Exceptions
     * propagate to the caller, which logs them and moves on.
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

                // The expected file name carries the application date in device time. A
                // server-time date would produce a different name and no match.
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
                    // The dated name is tried first, then the GC on-the-fly name, then the neops
                    // distribution name. Only the last sets isNeopsDistrib.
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
                    // Types 89 and 689 are paired, so statuses of both are gathered. For any other
                    // type, only its own statuses are used.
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

                    // The provider's collection is extended in place with addAll, which requires
                    // it to be mutable.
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
                        case 0:
                        {
                            // The device-time application date is compared with the current time
                            // to choose between APPLIED and WAITING_APPLICATION.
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
                            // Deleting other statuses and cancelling old configs happen only when
                            // verification was not already OK, so repeated reports do not redo
                            // them.
                            if ((configStatus.getVerificationStatus() == null)
                                    || (VerificationStatus.OK.getStatusId() != configStatus.getVerificationStatus().getStatusId()))
                            {
                                // Check if they are any current config to be removed
                                for (ConfigStatus configStatusL : currentStatuses)
                                {
                                    // Statuses with the same subset id as this config are kept.
                                    // The other current statuses of this type and its paired type
                                    // are deleted.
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
                                    // This assumes the saved on-the-fly config for this name is a
                                    // ScriptNeopsDistribOnTheFlyConfig. A different type throws,
                                    // and the caller catches it.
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
                                    // Alarm 2351 is raised only for listed parks, and only when
                                    // verification was not yet OK.
                                    m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(),
                                            2351,
                                            "[" + getTranslatedParamTypeUS(
                                                    updatedStatus.getParamType().getParamTypeId())
                                                    + "]  " + simpleConfig.getGuiDescription(),
                                            0L, new Timestamp(System.currentTimeMillis()));
                                }
                            }

                            // Mark the configuration as applied OK.
                            updatedStatus.setDownloadStatus(DownloadStatus.APPLIED);
                            updatedStatus.setVerificationStatus(VerificationStatus.OK);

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
                                // Alarm 2352 is raised on every incoherent hash for a listed park,
                                // with no check of the previous status.
                                m_alarmServer.insertInternalAlarm(configStatus.getUniqueDeviceId(),
                                        2352,
                                        getTranslatedStatusUS(DownloadStatus.DOWNLOAD_ERROR.getStatusId())
                                                + " - [" + getTranslatedParamTypeUS(
                                                configStatus.getParamType().getParamTypeId()) + "]  "
                                                + configStatus.getDownloadedConfig().getGuiDescription(),
                                        0L, new Timestamp(System.currentTimeMillis()));
                            }

                            // The error case deletes no other statuses. It only marks this config
                            // as not coherent.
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

}
