package com.lordevik.tt.genSrv.Services.payBySpaceService;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Components.filter.ConfigStatusFdp;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.ConfigStatusEventListener;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.tariffPpml.TariffPPMLPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.payBySpaceService.spooler.SpooledTariffItem;
import com.lordevik.tt.genSrv.Services.payBySpaceService.spooler.TariffItemSpoolProcessor;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A class for listening the TariffPpmlPreparedConfig and synchronize objects
 * on a device or on a Park.
 *
 */
public class TariffPpmlSynchroListener extends AbstractDispatchableEventListener implements ConfigStatusEventListener
{
    /**
     * local instance of the PayBySpaceService server.
     */
    private PayBySpaceService m_server;

    /**
     * TariffPpmlSynchroListener local constructor to create the configuration.
     * 
     * @param server
     * local instance of the Pay By Space Service.
     */
    public TariffPpmlSynchroListener(PayBySpaceService server)
    {
        m_server = server;
    }

    /**
     * Method called when a config  is removed.
     */
    public void configStatusRemoved(Collection<ConfigStatus> configsStatus)
    {
        // Nothing to do
    }
    /**
     * Method called when a config is updated.
     *
     * @param configStatusesUpdated
     * A collection of ConfigStatus objects
     */
    public void configStatusUpdated(Collection<ConfigStatus> configStatusesUpdated)
    {
        // Initialize the list of objects to be synchronized.
        Map<Device, ISimpleConfig> toSynchronize = 
            new LinkedHashMap<Device, ISimpleConfig>();
        // Each status is handled on its own inside the try below, so one failing device is logged
        // and skipped while the rest of the batch still reaches synchronizeTariff.
        for(ConfigStatus configStatus : configStatusesUpdated)
        {
            Integer uniqueDeviceId = configStatus.getUniqueDeviceId();
            Integer paramTypeId = configStatus.getParamType().getParamTypeId();
            // 70: tariff, 71: RAM tariff authorization
            if (DownloadStatus.APPLIED.equals(configStatus.getDownloadStatus())
               && (paramTypeId.equals(70)
               ||  paramTypeId.equals(71)))

            {
                try
                {
                    // Retrieve the device from the park tree
                    Device device = 
                        (Device)m_server.getTreeManagerConnection().getMember("PARK", new DbUniqueId(uniqueDeviceId));
                    // If the device is configured as payBySpace mode.
                    if (isPayBySpaceMode(device))
                    {
                        // Collect all paramTypeId and associated device config 
                        Map<Integer, ISimpleConfig> appliedConfigs = getAppliedConfigs(uniqueDeviceId);
                        // Both the tariff and the RAM authorization cases depend on the tariff
                        // (param type 70) currently applied on the device, not on the config
                        // carried by this status.
                        ISimpleConfig tariffSimpleConfig = appliedConfigs.get(70);
                        switch (paramTypeId.intValue()) 
                        {
                            // A later status for the same device in this batch overwrites the
                            // earlier entry, so only the last decision per device is kept.
                            case 70: // Tariff
                                { 
                                   if (tariffSimpleConfig != null)
                                   {
                                       toSynchronize.put(device, appliedConfigs.get(70));
                                   }
                                }
                                break;
                            // When both 70 and 71 statuses arrive for one device, whichever comes
                            // later decides between the tariff config and null for that device.
                            case 71: // RAM tariff authorization
                                { 
                                    // tariff authorization cannot be applied without tariff therefore if there is no tariff we do nothing.
                                    if (tariffSimpleConfig != null)
                                    {
                                        // If the device is authorized to use the RAM tariff considering that all relative parameters are loaded
                                        if (isRamTariffAuthorization(appliedConfigs))
                                        {                                           
                                           toSynchronize.put(device, appliedConfigs.get(70));
                                        }
                                        else // else the device will use the FLASH tariff therefore we have to remove all tariff from the RAM. 
                                        {
                                           // A null config means the RAM tariff must be removed;
                                           // getTariffContent turns null into null content for the
                                           // spooled item.
                                           toSynchronize.put(device, null);
                                        }
                                    }
                                }
                                break;
                            default : break;
                        }
                    }
                }
                catch(Exception e)
                {
                    // Exceptions here include a cast failure if the tree member is not a Device,
                    // or a null device or attribute; the status is then dropped.
                    m_server.debug("In configStatusUpdated() : " + e.getMessage(), Log.EXCEPTION, this);
                    m_server.logEvent(e);
                }
            }
        }
        // Runs even when nothing qualified, so the spooler is still unspooled with an empty map.
        synchronizeTariff(toSynchronize);
    }
    /**
     * Method used to synchronize the specified tariff configs with all the devices
     * under the corresponding Park with the same version.
     * 
     * @param toSynchronize
     * A map of device and tariff config to synchronize.
     */
    private void synchronizeTariff(Map<Device, ISimpleConfig> toSynchronize)
    {
        m_server.debug("synchronizeTariff " + toSynchronize);
        // Groups devices as park code, then config (null allowed as a HashMap key), then PND
        // version, then device codes, so each distinct combination becomes one spooled item. For
        // example, three devices in park 5 with the same config, two on version A and one on B,
        // give two items.
        Map<Integer, HashMap<ISimpleConfig, MultiHashMap<String, Integer>>> parkCodeToConfigToPndVersionToDeviceCodes
            = new HashMap<Integer, HashMap<ISimpleConfig, MultiHashMap<String, Integer>>>();
        String pndVersion = null;
        AttributeManagerConnection attributeManager = m_server.getAttributeManagerConnection();
        for(Map.Entry<Device, ISimpleConfig> entry : toSynchronize.entrySet())
        {
            try
            {
                Device device = entry.getKey();
                ISimpleConfig config = entry.getValue();
                Park park = (Park) m_server.getTreeManagerConnection().getAncestor("PARK",
                                                                                   device, Park.class);
                // Park and device codes must parse as integers; a NumberFormatException lands in
                // the catch and drops only this device.
                Integer parkId = Integer.valueOf(park.getCode());
                // Get the device attributes to read its PND version
                GenericDeviceParamAttr attributes = 
                    (GenericDeviceParamAttr)attributeManager.getAttributes(device, GenericDeviceParamAttr.class.toString());
                // Devices are split by PND version because one spooled item carries a single
                // version and its device list.
                pndVersion = attributes.getFribVersion();
    
                HashMap<ISimpleConfig,MultiHashMap<String, Integer>> configToPndVersionToDeviceCodes =
                    parkCodeToConfigToPndVersionToDeviceCodes.get(parkId);
                if (configToPndVersionToDeviceCodes == null)
                {
                    configToPndVersionToDeviceCodes = new HashMap<ISimpleConfig, MultiHashMap<String, Integer>>();
                    parkCodeToConfigToPndVersionToDeviceCodes.put(parkId, configToPndVersionToDeviceCodes);
                }
                    
                // Grouping relies on ISimpleConfig equality and hashing; configs that are not
                // equal end up in separate groups even if their contents match.
                MultiHashMap<String, Integer> versionToDevices = configToPndVersionToDeviceCodes.get(config);
                if (versionToDevices == null)
                {
                    versionToDevices = new MultiHashMap<String, Integer>();
                    configToPndVersionToDeviceCodes.put(config, versionToDevices);
                }
                // MultiHashMap collects several device codes under one version key; they come back
                // as a List in the loop below.
                versionToDevices.put(pndVersion, Integer.valueOf(device.getCode()));
            }
            catch (Exception e)
             {
                m_server.debug("In synchronizeTariff() : " + e.getMessage(), Log.EXCEPTION, this);
                m_server.logEvent(e);
            }
        }
        m_server.debug("devices: " + parkCodeToConfigToPndVersionToDeviceCodes );
                
        // For each park, config and PND version, insert a synchronization item in the spooler
        for(Map.Entry<Integer, HashMap<ISimpleConfig, MultiHashMap<String, Integer>>> entryPark : parkCodeToConfigToPndVersionToDeviceCodes.entrySet())
        {
            for (Map.Entry<ISimpleConfig, MultiHashMap<String, Integer>> entryConfig : entryPark.getValue().entrySet())
            {
                // The tariff file is fetched again for every version group, so the same config is
                // read once per park and version pair.
                for (Map.Entry<String, List<Integer>> entryVersion : entryConfig.getValue().entrySet())
                {
                    try
                    {
                        // A failure building or spooling one item is logged and the remaining
                        // items are still spooled.
                        m_server.getSpooler().spool(new SpooledTariffItem(getTariffContent(entryConfig.getKey()),
                                                                                   entryPark.getKey(),
                                                                                   entryVersion.getValue(),
                                                                                   entryVersion.getKey()));
                    }
                    catch (Exception e)
                    {
                        m_server.debug("In synchronizeTariff() : " + e.getMessage(), Log.EXCEPTION, this);
                        m_server.logEvent(e);
                    }
                }                
            }
        }
        // Unspool
        m_server.getSpooler().unspool(new TariffItemSpoolProcessor(m_server));
    }
    /**
     * Check whether the device is in the payBySpaceMode.
     * 
     * @param device
     * A device
     * @return a boolean that indicate if the device is in payBySpace mode or not.
     * @throws Exception Error while try to find the device exploitation mode.
     */
    private boolean isPayBySpaceMode(Device device) throws Exception
    {
        boolean result = false;
        // A missing attribute or a null exploitation mode counts as not PayBySpace rather than as
        // an error.
        F6StatusDeviceParamAttr attr = (F6StatusDeviceParamAttr)m_server.getAttributeManagerConnection().getAttributes(device, F6StatusDeviceParamAttr.class.toString());
        if (attr != null && attr.getExploitationMode() != null)
        {
            // Both PayBySpace and PulsarPayBySpace modes take part in tariff synchronization.
            result = ExploitationModeEnum.PayBySpace.equals(attr.getExploitationMode())
                     || ExploitationModeEnum.PulsarPayBySpace.equals(attr.getExploitationMode());
        }
        return result;
    }
    /**
     * Retrieve the content of the TariffPpmlPreparedConfig. 
     * 
     * @param simpleConfig
     * The simple config associated to the tariff.
     * @return a String that corresponds to the content of the TariffPpmlPreparedConfig.
     * @throws AbortedRequestException
     * @throws FailedRequestException
     * @throws OldDataException
     * @throws Exception
     */
    private String getTariffContent(ISimpleConfig simpleConfig) throws AbortedRequestException, FailedRequestException, OldDataException, Exception
    {
        String tariffContent = null;
        // A null config gives null content, which is how a tariff removal is sent on.
        if (simpleConfig != null)
        {
            TariffPPMLPreparedConfig preparedConfig = (TariffPPMLPreparedConfig)m_server.getRemoteConfigServiceConnection().getSavedPreparedConfig(simpleConfig);
            InputStream is = preparedConfig.getTariffFile().getInputStream(preparedConfig.getTariffFileName());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StreamCopier.copy(is, baos);
            // Decodes the tariff file as UTF-8; bytes that are not valid UTF-8 are replaced rather
            // than rejected.
            tariffContent = new String(baos.toByteArray(), "UTF-8");
        }
        return tariffContent;
    }

    /**
     * Get all the configs applied on the device.
     * 
     * @param uniqueDeviceId
     * The uniqueDeviceId.
     * @return a Map of param type id and applied ISimpleConfig.
     * @throws RemoteException
     * @throws AbortedRequestException
     * @throws FailedRequestException
     */
    private Map<Integer, ISimpleConfig> getAppliedConfigs(Integer uniqueDeviceId)
        throws RemoteException, AbortedRequestException, FailedRequestException
    {
        Map<Integer, ISimpleConfig> appliedConfigs = new HashMap<Integer, ISimpleConfig>();
        AndFdp andFdp = new AndFdp();
        // Only configs in APPLIED state for this single device are returned.
        andFdp.addFdp(new ConfigStatusFdp(Arrays.asList(DownloadStatus.APPLIED.getStatusId())));
        andFdp.addFdp(new UniqueDeviceIdFDP(Arrays.asList(uniqueDeviceId)));
        Collection<ConfigStatus> configStatuses = m_server.getRemoteConfigServiceConnection().getConfigStatuses(andFdp).retrieveAllData();
        for (ConfigStatus configStatus : configStatuses)
        {
            // If two applied statuses share a param type, the one iterated last wins.
            appliedConfigs.put(configStatus.getParamType().getParamTypeId(), configStatus.getDownloadedConfig());
        }
        return appliedConfigs;
    }

    /**
     * Check if the hardware device is authorized to use the RAM tariff.
     * 
     * @param appliedConfigs
     * All the defined configs for a device.
     * @return a boolean that indicate if the device is in RAM tariff authorization.
     * @throws AbortedRequestException
     * @throws FailedRequestException
     * @throws OldDataException
     * @throws Exception
     */
    private Boolean isRamTariffAuthorization(Map<Integer, ISimpleConfig> appliedConfigs)
    throws AbortedRequestException, FailedRequestException, OldDataException, Exception
    {
        // Returns a Boolean that the caller unboxes; a null stored value would throw when it is
        // tested.
        Boolean isRamTariff = Boolean.valueOf(false);
        // Without an applied 71 config the answer is false, so the device falls back to the FLASH
        // tariff.
        ISimpleConfig simpleConfig = appliedConfigs.get(71);
        if (simpleConfig != null)
        {
            OnTheFlyConfig config = m_server.getRemoteConfigServiceConnection().getSavedOnTheFlyConfig(simpleConfig);
            // Reads only the first single value and casts it to Boolean; an empty value set or a
            // value of another type throws and the device is skipped by the caller.
            isRamTariff = (Boolean)(config.getSingleValues().iterator().next()).getValue();
        }
        return isRamTariff;
    }
}
