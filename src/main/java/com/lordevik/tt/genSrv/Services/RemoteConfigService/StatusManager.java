/*
 * Tracks the download status of configurations sent to devices and keeps those ConfigStatus
 * records consistent as acknowledgements, resets and new subsets arrive. Records are read and
 * written through the status provider; the configs provider supplies application dates and saved
 * configs, and the remote config service logs events and queues new subsets. Acknowledgements
 * become a DownloadStatus and are then reconciled with the device's other statuses of the same
 * param type, cancelling or deleting the ones they supersede. After a reset or init, pending
 * statuses are marked REINITIALIZED and the configs still needed are regrouped by application date
 * and queued again. Many methods log and swallow exceptions instead of throwing.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.IConfigBatchFile;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.Parking.codec.FreeTariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PayOneRecLimCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffUKCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.ScreenCodec;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every method works through the three collaborators set in the constructor; the class keeps no
 * status data of its own, so each read goes to the status provider and each change is written back
 * through it.
 */
public class StatusManager
{
    /**
     * Store for ConfigStatus records: every lookup, create, update and delete here goes through
     * it, and fireNotifieChange tells its listeners that the table changed.
     */
    private IConfigStatusProvider m_configStatusProvider;
    /**
     * Source of subset application dates and of saved prepared or on-the-fly configs.
     */
    private IConfigsProvider m_configsProvider;
    /**
     * Used for debug output, event logging and, in buildAndQueueConfigs, for saving and queuing
     * new config subsets.
     */
    private RemoteConfigService   m_hc;


    /**
     * Stores the collaborators as given; none is checked for null, so a null one fails only when a
     * method first uses it.
     */
    public StatusManager(final IConfigStatusProvider provider,
                         final IConfigsProvider confProvider,
                         final RemoteConfigService hc)
    {
        m_configStatusProvider = provider;
        m_configsProvider = confProvider;
        m_hc = hc;
    }

    /**
     * The thin pass-throughs that follow each forward to the status provider and let its
     * exceptions reach the caller.
     */
    public void updateConfigStatus(ConfigStatus configStatus)
    throws Exception
    {
        m_configStatusProvider.updateConfigStatus(configStatus);
    }

    public void deleteConfigStatus(ConfigStatus configStatus)
    throws Exception
    {
        m_configStatusProvider.deleteConfigStatus(configStatus);
    }

    public void updateORFCanceledStatus(Integer subsetId)
    throws Exception
    {
        m_configStatusProvider.updateORFCanceledStatus(subsetId);
    }

    /**
     * receivePS90Or98, purgeStatuses and both cancelDownloadFor methods call this from a finally
     * block, so listeners hear of a change even after a failure.
     */
    public void fireNotifieChange()
    {
        m_configStatusProvider.fireNotifieChange();
    }

    /**
     * Fills the given RemoteIterator in place rather than returning a list; the list-returning
     * overload below drains it.
     */
    public void getConfigStatuses(final RemoteIterator<ConfigStatus> ri,
                                  final IFdp fdp)
    {
        m_configStatusProvider.getConfigStatuses(ri, fdp);
    }


    public void getOrfStatuses(final RemoteIterator<ORFStatus> ri,
                                  final IFdp fdp)
    {
        m_configStatusProvider.getOrfStatuses(ri, fdp);
    }

    public Collection<Integer> getParamTypeIds(Integer deviceId, Integer configSubsetId, DownloadStatus status) {
        return m_configStatusProvider.getParamTypeIds(deviceId, configSubsetId, status);
    }

    public boolean updateWaitingConfigStatus(Integer deviceId, ParamType paramType)
    throws Exception
    {
        return m_configStatusProvider.updateWaitingConfigStatus(deviceId, paramType);
    }

    //-------------------------------------------------------------------------
    // getConfigStatuses
    //-------------------------------------------------------------------------
    /**
     * Gets the list of config statuses based on filter.
     *
     * @param fdp - the filter
     * @return - the List of ConfigStatus objects, or null on remote error
     */
    public List<ConfigStatus> getConfigStatuses(final IFdp fdp)
    {
        /* The collection of configs statuses. */
        RemoteIterator<ConfigStatus>   ri;

        // Only a RemoteException is caught here; on it the iterator is dropped, so the method
        // returns null instead of a partial list.
        try
        {
            ri = new RemoteIterator<ConfigStatus>();
            getConfigStatuses(ri, fdp);
        }
        catch (RemoteException e)
        {
            m_hc.debug(0, e.getMessage());
            m_hc.logEvent(e);
            ri = null;
        }

        if (ri != null)
        {
            // The first next() call is made before hasMoreData is asked, so the first chunk is
            // always taken; later chunks are appended while the iterator reports more data.
            // Example: chunks of 100, 100 and 20 statuses give one list of 220.
            List<ConfigStatus> result = Collections.synchronizedList(new ArrayList<ConfigStatus>(ri.next()));
            while (ri.hasMoreData())
                result.addAll(Collections.synchronizedList(new ArrayList<ConfigStatus>(ri.next())));
            return result;
        }

        return null;
    }

    //-------------------------------------------------------------------------
    // getApplicationDate
    //-------------------------------------------------------------------------
    public Date getApplicationDate(Integer configSubSetId)
    {
        // Any exception from the provider is logged through the service and turned into a null
        // date, so callers must handle null.
        try
        {
            return m_configsProvider.getApplicationDate(configSubSetId);
        }
        catch (Exception e)
        {
            m_hc.debug(0, e.getMessage());
            m_hc.logEvent(e);
            return null;
        }
    }
    
    //-------------------------------------------------------------------------
    // getApplicationDateTzServer
    //-------------------------------------------------------------------------
    public Date getApplicationDateTzServer(Integer configSubSetId)
    {
        // Same handling as getApplicationDate: the exception is logged, then null is returned.
        try
        {
            return m_configsProvider.getApplicationDateTzServer(configSubSetId);
        }
        catch (Exception e)
        {
            m_hc.debug(0, e.getMessage());
            m_hc.logEvent(e);
            return null;
        }
    }


    /**
     * Maps a device acknowledgement to the status to store; an AckStatus matched by no branch
     * gives null.
     */
    public DownloadStatus getDownloadStatus(com.lordevik.tt.genSrv.Services.RemoteConfigService.AckStatus ackStatus, Date applicationDate, Class<? extends ISimpleConfig> configClass)
    {
        DownloadStatus downloadStatus = null;
        if(ackStatus.equals(AckStatus.OK))
        {
            // An OK ack means APPLIED once the application date has passed and WAITING_APPLICATION
            // while it is still ahead; a config class implementing IConfigBatchFile is instead
            // kept as DOWNLOADING whatever the date. Example: OK with an application date one hour
            // ahead gives WAITING_APPLICATION, or DOWNLOADING for a batch-file class.
            downloadStatus = applicationDate.after(new Date()) ? DownloadStatus.WAITING_APPLICATION : DownloadStatus.APPLIED;
            if (IConfigBatchFile.class.isAssignableFrom(configClass))
    			downloadStatus = DownloadStatus.DOWNLOADING;
        }
        else if(ackStatus.equals(AckStatus.ERROR))
            downloadStatus = DownloadStatus.DOWNLOAD_ERROR;
        else if (ackStatus.equals(AckStatus.REFUSED))
            downloadStatus = DownloadStatus.DOWNLOAD_REFUSED;
        else if (ackStatus.equals(AckStatus.NOTDOWNLOAD))
            downloadStatus = DownloadStatus.DOWNLOAD_ERROR;
        else if (ackStatus.equals(AckStatus.NOCODEC))
        {
            // NOTDOWNLOAD and NOCODEC differ: the first is reported as DOWNLOAD_ERROR, the second
            // as NOTHING_DOWNLOADED tagged with the NoCodec description key.
            downloadStatus = DownloadStatus.NOTHING_DOWNLOADED;
            downloadStatus.setKeyOfExtraDesc("NoCodec");
        }
        else if (ackStatus.equals(AckStatus.NOTSEND))
            downloadStatus = DownloadStatus.NOTHING_SENT;
        return downloadStatus;
    }


	public int getEventCode(com.lordevik.tt.genSrv.Services.RemoteConfigService.AckStatus ackStatus, Map<Integer, F6ConfErrorObject> ackErrors, Integer valueId)
	{
		// Only a REFUSED ack with an error object stored for this value id yields a code; every
		// other case keeps -1. Example: REFUSED with an error from the TariffCodec module numbered
		// 246 gives 2305 through getEventCodeForAckError.
		int eventCode = -1;
		if (ackStatus.equals(AckStatus.REFUSED))
		{
			final F6ConfErrorObject errorObj = ackErrors.get(valueId);
			if (null != errorObj)
			{
				eventCode = StatusManager.getEventCodeForAckError(errorObj.getErrorModule(),
																  errorObj.getErrorNumber());
				m_hc.debug(0, "Error of ack for module code : "+errorObj.getErrorModule());
			}
		}
		return eventCode;
	}


    /**
     * Makes two passes over all statuses of the device, measured against a new subset downloaded
     * at downloadDate and applying at applicationDate. The first pass cancels statuses of other
     * subsets that the new one supersedes; the second reports whether another subset was
     * downloaded after this one but before it applies.
     */
    public boolean cancelCrushedConfigs(Device member, Integer configSubSetId, Date applicationDate, Date downloadDate)
    throws Exception
    {
    	Integer uniqueDeviceId = Integer.valueOf(member.getId());
    	Date currentDate = new Date();
    	// cancel WAITING_APPLICATION configs
    	Collection<ConfigStatus> currentConfigStatuses = m_configStatusProvider.getConfigStatuses(uniqueDeviceId, null, null, false, false);
    	Iterator<ConfigStatus> currentConfigStatusesIt = currentConfigStatuses.iterator();
    	while(currentConfigStatusesIt.hasNext())
    	{
    		ConfigStatus configStatus = currentConfigStatusesIt.next();
    		// A status of another subset is cancelled when it is WAITING_APPLICATION and was
    		// downloaded before downloadDate or never, or when it is APPLIED, was downloaded
    		// before downloadDate or never, and its server application date is still after
    		// downloadDate. Example: downloadDate t=10; another subset's APPLIED status downloaded
    		// at t=9 with server application date t=11 becomes ANNULATION.
    		if ((configStatus.getDownloadStatus().equals(DownloadStatus.WAITING_APPLICATION)
    			 && (configStatus.getDownloadDate() == null || configStatus.getDownloadDate().before(downloadDate))
    			 || (configStatus.getDownloadStatus().equals(DownloadStatus.APPLIED)
    			     && (configStatus.getDownloadDate() == null || configStatus.getDownloadDate().before(downloadDate))
    			     && downloadDate.before(configStatus.getApplicationDateTzServer())))
    			&& !configStatus.getConfigSubSetId().equals(configSubSetId))
    		{
                // One date stamp is shared by every status cancelled in this call; each change is
                // written at once, so an exception part way leaves the earlier cancellations
                // stored.
                configStatus.setModificationDate(currentDate);
                configStatus.setDownloadStatus(DownloadStatus.ANNULATION);
                configStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
                m_configStatusProvider.updateConfigStatus(configStatus);
    		}
    	}

    	// check if has been crushed
       	boolean configAsBeenCrushed = false;
    	// The second pass looks only at statuses downloaded strictly after downloadDate, while the
    	// first changed only ones downloaded before it or never, so the two passes never touch the
    	// same status.
    	currentConfigStatusesIt = currentConfigStatuses.iterator();
    	while(currentConfigStatusesIt.hasNext())
    	{
    		ConfigStatus configStatus = currentConfigStatusesIt.next();
    		if (!configStatus.getConfigSubSetId().equals(configSubSetId))
    		{
    			// Example: downloadDate t=10 and applicationDate t=12; another subset downloaded
    			// at t=11 that is WAITING_APPLICATION, APPLIED or DOWNLOAD_REFUSED means this
    			// subset has been overtaken, so the method returns true and stops scanning.
    			if (configStatus.getDownloadDate() != null
    				&& configStatus.getDownloadDate().after(downloadDate)
    				&& configStatus.getDownloadDate().before(applicationDate)
    				&& (configStatus.getDownloadStatus().equals(DownloadStatus.DOWNLOAD_REFUSED)
    					|| configStatus.getDownloadStatus().equals(DownloadStatus.WAITING_APPLICATION)
    					|| configStatus.getDownloadStatus().equals(DownloadStatus.APPLIED)))
    			{
    				configAsBeenCrushed = true;
    				break;
    			}
    		}
    	}

    	return configAsBeenCrushed;
    }

    /**
     * Cancels WAITING_APPLICATION statuses of the same device and param type that belong to other
     * subsets and are overtaken by the updated status. It returns false on every path; its work is
     * done by updating those other statuses.
     */
    public boolean cancelWAConfig(ConfigStatus updatedCfgStatus) throws Exception {
        Integer uniqueDeviceId = updatedCfgStatus.getUniqueDeviceId();
        Collection<ConfigStatus> waConfigStatuses = m_configStatusProvider.getConfigStatuses(uniqueDeviceId, updatedCfgStatus.getParamType().getParamTypeId(), DownloadStatus.WAITING_APPLICATION, false, false);
        Iterator<ConfigStatus> it = waConfigStatuses.iterator();

        while(it.hasNext()) {
           ConfigStatus waCfgStatus = it.next();
           // When the updated status is APPLIED, a waiting one is cancelled if its server
           // application date is no later than the updated one's application date or its download
           // date. Example: updated applies at t=10 after download at t=8; a waiting status due at
           // t=9 is cancelled, one due at t=11 is kept.
           if (updatedCfgStatus.getDownloadStatus().equals(DownloadStatus.APPLIED) && waCfgStatus.getConfigSubSetId().intValue() != updatedCfgStatus.getConfigSubSetId().intValue()) {
              if (waCfgStatus.getApplicationDateTzServer().getTime() <= updatedCfgStatus.getApplicationDateTzServer().getTime() || waCfgStatus.getApplicationDateTzServer().getTime() <= updatedCfgStatus.getDownloadDate().getTime()) {
                 waCfgStatus.setModificationDate(new Date());
                 waCfgStatus.setDownloadStatus(DownloadStatus.ANNULATION);
                 waCfgStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
                 this.m_configStatusProvider.updateConfigStatus(waCfgStatus);
              }
           } else if (updatedCfgStatus.getDownloadStatus().equals(DownloadStatus.WAITING_APPLICATION) && waCfgStatus.getConfigSubSetId().intValue() != updatedCfgStatus.getConfigSubSetId().intValue() && waCfgStatus.getApplicationDateTzServer().getTime() == updatedCfgStatus.getApplicationDateTzServer().getTime()) {
              // When the updated status is itself WAITING_APPLICATION, only a waiting status of
              // another subset due at exactly the same server application time, to the
              // millisecond, is cancelled; statuses with other dates keep waiting.
              waCfgStatus.setModificationDate(new Date());
              waCfgStatus.setDownloadStatus(DownloadStatus.ANNULATION);
              waCfgStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
              this.m_configStatusProvider.updateConfigStatus(waCfgStatus);
           }
        }

        return false;
    }

	/**
	 * A status never downloaded imposes no order; otherwise the updated one counts as in turn when
	 * it was downloaded at the same time or later. Example: check downloaded at t=5, updated at
	 * t=5 gives true, updated at t=4 gives false.
	 */
	public boolean areFribConfigsAppliedInTurn(ConfigStatus configToCheck, ConfigStatus updatedCfgStatus)
	{
		if (configToCheck.getDownloadDate() == null)
			return true;
		return !updatedCfgStatus.getDownloadDate().before(configToCheck.getDownloadDate());
	}

	public boolean areNeopsConfigsAppliedInTurn(ConfigStatus configToCheck, ConfigStatus updatedCfgStatus)
	{
		if (configToCheck.getDownloadDate() == null)
			return true;

		// Each side's effective time is the later of its server application date and its download
		// date, so a config whose application date passed before it arrived counts from its
		// download.
		Date dateToCheck = configToCheck.getApplicationDateTzServer();
		if (dateToCheck.before(configToCheck.getDownloadDate()))
			dateToCheck = configToCheck.getDownloadDate();

		Date dateToUpdate = updatedCfgStatus.getApplicationDateTzServer();
		if (dateToUpdate.before(updatedCfgStatus.getDownloadDate()))
			dateToUpdate = updatedCfgStatus.getDownloadDate();

		// Decided in order: the updated config downloaded after the other took effect is in turn;
		// the other downloaded after the updated one took effect is not; otherwise the later
		// effective time wins, with ties in turn. Example: check app t=10, dl t=9 (effective 10);
		// updated app t=11, dl t=9.5 (effective 11); neither download rule fires and 11 is not
		// before 10, so true.
		if (updatedCfgStatus.getDownloadDate().after(dateToCheck))
			return true;

		if (configToCheck.getDownloadDate().after(dateToUpdate))
			return false;

		return !dateToUpdate.before(dateToCheck);
	}

	/**
	 * Stores a new acknowledgement state and reconciles it with the device's other statuses of the
	 * same param type. The member is cast to Device; any exception, a failed cast included, is
	 * logged and swallowed, leaving whatever was already written.
	 */
	public void handleAcknowledgement(Member member, ConfigStatus updatedCfgStatus)
    {
        Integer uniqueDeviceId = Integer.valueOf(member.getId());
        try
        {
            boolean configIsOutDated = false;
            Integer paramTypeId = updatedCfgStatus.getParamType().getParamTypeId();
            if (updatedCfgStatus.getDownloadStatus().equals(DownloadStatus.WAITING_APPLICATION))
            {
            	// The Device decides about waiting configs; when it reports true, the acknowledged
            	// status itself is stored as ANNULATION.
            	if (((Device)member).cancelWAConfig(this, updatedCfgStatus))
            		updatedCfgStatus.setDownloadStatus(DownloadStatus.ANNULATION);
            }
            else if (updatedCfgStatus.getDownloadStatus().equals(DownloadStatus.APPLIED))
            {
                // Set verificationStatus to WAITING_VERIFICATION
                updatedCfgStatus.setVerificationStatus(VerificationStatus.WAITING_VERIFICATION);
                //find already applied configs of this type
                Collection<ConfigStatus> currentConfigs = m_configStatusProvider.getConfigStatuses(
                                                          uniqueDeviceId,
                                                          paramTypeId,
                                                          DownloadStatus.APPLIED, false, true);
                // Some param type ids form pairs whose ids map to each other, so the applied
                // statuses of the partner type are reconciled too. Example: an APPLIED ack for 114
                // also loads APPLIED statuses of 660, and one for 660 loads those of 114.
                Integer newParamTypeID = null;
                switch(paramTypeId)
                {
    	            case 56: newParamTypeID = MiscConfigObject.TL_PARK_STD_10_USERS; break;
    	            case 57: newParamTypeID = MiscConfigObject.TL_PARK_BC_10_USERS; break;
    	            case 114:newParamTypeID = 660; break;
    	            case 115:newParamTypeID = 661; break;
    	            case 33: newParamTypeID = 130; break;
    	            case 64: newParamTypeID = 135; break;
    	            case 609:newParamTypeID = MiscConfigObject.VDP_TL_TICKET_RECEIPT_10_USERS; break;
    	            case 656:newParamTypeID = 56; break;
    	            case 657:newParamTypeID = 57; break;
    	            case 659:newParamTypeID = 609; break;
    	            case 660:newParamTypeID = 114; break;
    	            case 661:newParamTypeID = 115; break;
    	            case 130:newParamTypeID = 33; break;
    	            case 135:newParamTypeID = 64; break;
                }
                if (newParamTypeID != null)
                	currentConfigs.addAll(m_configStatusProvider.getConfigStatuses(
                            uniqueDeviceId,
                            newParamTypeID,
                            DownloadStatus.APPLIED, false, true));

                Iterator<?> i_currentConfigs = currentConfigs.iterator();
                while (i_currentConfigs.hasNext())
                {
                    ConfigStatus currentConfig = (ConfigStatus)i_currentConfigs.next();
                    // Statuses of the same subset are skipped; for each other applied status the
                    // Device decides whether the two were applied in the right order.
                    if (!currentConfig.getConfigSubSetId().equals(updatedCfgStatus.getConfigSubSetId()))
                    {
                    	// In turn: the older applied status is deleted and, except for param type
                    	// 86, its received config is carried over to the new status, while for 86
                    	// the new status is marked out of date instead. Not in turn: the new
                    	// status is marked out of date and the older one is kept.
                    	if (((Device)member).areConfigsAppliedInTurn(this, currentConfig, updatedCfgStatus))
                    	{
                    		if(!paramTypeId.equals(86))
                    			updatedCfgStatus.setReceivedConfig(currentConfig.getReceivedConfig());
                    		else // received Screen config can be a result of change (adding or remove MD logo other types of changes are meaning too)
                    			configIsOutDated = true;
                        	m_configStatusProvider.deleteConfigStatus(currentConfig);
                    		continue;
                    	}
                        // (special treatment for screen config) realy applied older configuration is very possible, when older config is being delivered after newer has been applied
                        configIsOutDated = true;
                    }
                }
                // An APPLIED ack for param type 52 also deletes the first APPLIED status of param
                // type 86 for the device, if one exists.
                if (paramTypeId.equals(52))
                {
                	ConfigStatus removalScreenAppliedStatus = getConfigStatus(uniqueDeviceId, 86, DownloadStatus.APPLIED);
                	if (removalScreenAppliedStatus != null)
                		m_configStatusProvider.deleteConfigStatus(removalScreenAppliedStatus);
                }
            }
            else if (updatedCfgStatus.getDownloadStatus().equals(DownloadStatus.DOWNLOADING))
            {
                // Set verificationStatus to NOTHING_RECEIVED
                updatedCfgStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
                //find currently downloading configs of this type
                Collection<ConfigStatus> currentConfigs = m_configStatusProvider.getConfigStatuses(
                                                          uniqueDeviceId,
                                                          paramTypeId,
                                                          DownloadStatus.DOWNLOADING, false, true);
                // Param types 89 and 689 pair up for DOWNLOADING statuses the same way the APPLIED
                // pairs above do.
                Integer newParamTypeID = null;
                switch(updatedCfgStatus.getParamType().getParamTypeId())
                {
    	            case 89: newParamTypeID = 689; break;
    	            case 689: newParamTypeID = 89; break;
                }
                if (newParamTypeID != null)
                	currentConfigs.addAll(m_configStatusProvider.getConfigStatuses(
                            uniqueDeviceId,
                            newParamTypeID,
                            DownloadStatus.DOWNLOADING, false, true));
                Iterator<?> i_currentConfigs = currentConfigs.iterator();
                while (i_currentConfigs.hasNext())
                {
                    ConfigStatus currentConfig = (ConfigStatus)i_currentConfigs.next();
                    if (!currentConfig.getConfigSubSetId().equals(updatedCfgStatus.getConfigSubSetId()))
                    {
                    	// Between two downloading subsets the higher subset id wins: a lower one
                    	// is deleted, and a higher one marks the acknowledged status as out of
                    	// date. Example: an ack for subset 12 deletes the DOWNLOADING status of
                    	// subset 10, but is itself deleted if subset 15 is also downloading.
                    	if (currentConfig.getConfigSubSetId().intValue() <= updatedCfgStatus.getConfigSubSetId().intValue())
                        	m_configStatusProvider.deleteConfigStatus(currentConfig);
                    	else
                    		configIsOutDated = true;
                    }
                }


            }
            // An out-of-date acknowledgement is deleted instead of saved; a status with any other
            // download status reaches here unchanged apart from the modification date.
            if (configIsOutDated)
            	m_configStatusProvider.deleteConfigStatus(updatedCfgStatus);
            else
            {
                updatedCfgStatus.setModificationDate(new Date());
                m_configStatusProvider.updateConfigStatus(updatedCfgStatus);
            }
        }
        catch (Exception e)
        {
            m_hc.debug(0, e.getMessage());
            m_hc.logEvent(e);
        }
    }

	/**
	 * Translates a device error, given as codec module code and error number, into an event code.
	 * Modules are tested in the order written and unmapped pairs give -1. Example: the
	 * FreeTariffCodec module with error 243 gives 2313, while the same error under the TariffCodec
	 * module gives 2309.
	 */
	private static int getEventCodeForAckError(final int codeModule, final int codeError)
	{

		if (codeModule == TariffCodec.getModuleCode())
		{
			switch (codeError)
			{
				case 246: return 2305;
				case 245: return 2306;
				case 244: return 2307;
				case 243: return 2309;
				case 254: return 2308;
				default : return -1;
			}
		}
		else if (codeModule == FreeTariffCodec.getModuleCode())
		{
			switch (codeError)
			{
				case 243: return 2313;
				case 242: return 2310;
				case 254: return 2311;
				default : return -1;
			}
		}
		else if ( codeModule == PayOneRecLimCodec.getModuleCode())
		{
			switch (codeError)
			{
				case 240: return 2331;
				default : return -1;
			}
		}
		else if (codeModule == TariffUKCodec.getModuleCode())
		{
			switch (codeError)
			{
				case 244: return 2342;
				case 241: return 2341;
				default : return -1;
			}
		}
		else if (codeModule == ScreenCodec.getModuleCode())
		{
			switch (codeError)
			{
				case 244: return 2343;
				case 239: return 2344;
				case 238: return 2345;
				default : return -1;
			}
		}
		else
		{
			return -1;
		}
	}

	public IConfigStatusProvider getConfigStatusProvider()
	{
		return m_configStatusProvider;
	}

	public Map<Integer, AbstractStatus> getStatuses()
    {
	    return m_configStatusProvider.getStatuses();
    }

	public MultiHashMap<Integer, Integer> getDownloadConfigs(Integer deviceId, Integer paramTypeId, DownloadStatus status)
	{
		return m_configStatusProvider.getDownloadConfigs(deviceId,paramTypeId,status);
	}

	/**
	 * For each reset date and each member reset at that date, marks the member's
	 * WAITING_APPLICATION, APPLIED and DOWNLOADING statuses as REINITIALIZED when they were
	 * downloaded before the reset or never. Statuses of param type
	 * ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE are left as they are.
	 */
	public void receivePS90Or98(MultiHashMap<Date, Member> map)
    {
        try
        {
            Date resetDate;
            // One timestamp stamps every status changed in this call.
            Date date = new Date();
            for (Map.Entry<Date, List<Member>> entry:map.entrySet())
            {
                resetDate = entry.getKey();
                for (Member member:entry.getValue())
                {
                     // Member ids are parsed as integers; a non-numeric id throws, and since the
                     // catch is outside both loops, the remaining members and dates are skipped.
                     Integer deviceId = Integer.parseInt(member.getId());
                     Collection<ConfigStatus> statuses = m_configStatusProvider.getConfigStatuses(
                                                      deviceId,
                                                      null,
                                                      DownloadStatus.WAITING_APPLICATION,
                                                      false, false);
                     statuses.addAll(m_configStatusProvider.getConfigStatuses(
                                     deviceId,
                                     null,
                                     DownloadStatus.APPLIED,
                                     false, false));
                     statuses.addAll(m_configStatusProvider.getConfigStatuses(
                                     deviceId,
                                     null,
                                     DownloadStatus.DOWNLOADING,
                                     false, false));

                     statuses.removeAll(getNeopsDistribDownloadAllConfigs(statuses));

                     for (ConfigStatus configStatus : statuses)
                     {
                         // Example: reset at t=10; a status downloaded at t=9 becomes
                         // REINITIALIZED, one downloaded at t=11 keeps its state.
                         if (configStatus.getDownloadDate() == null || configStatus.getDownloadDate().before(resetDate))
                         {
                             configStatus.setModificationDate(date);
                             configStatus.setDownloadStatus(DownloadStatus.REINITIALIZED);
                             configStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
                             m_configStatusProvider.updateConfigStatus(configStatus);
                         }
                     }
                }
            }
        }
        catch (Exception e)
        {
            m_hc.debug(0, e.getMessage());
            m_hc.logEvent(e);
        }
        finally
        {
            // Listeners are notified even after a failure, so they also see the statuses changed
            // before it.
            fireNotifieChange();
        }
	}

    /**
	 * Rebuilds configuration subset and if it contains some configuration unapplied
	 * from initialisation date (after REINIT for example) and it is possible to send them,
	 * rebuilds and queue new configuration subsets composed of this config.
	 * @param autoDownloadedParams param type ids to download again, by init date, for each member
	 * @param uniqueDeviceId id of the device whose pending configs are cancelled
	 * @param deviceId the device id
	 *
	 * @return Boolean - true if REINIT has to be sent
	 */
	public Boolean automaticDownloadAfterInit(Map<Member, MultiHashMap<Date,Integer>> autoDownloadedParams,
			Integer uniqueDeviceId,
			PkgDeviceId deviceId) {

		// Becomes true as soon as any member has configs to download again; members with nothing
		// to download are skipped without cancelling anything.
		Boolean sendREINIT = false;
		ConfigStatus mostRecentApplicationdate = null;
		List<ConfigStatus> configsToDownload = null;
		for (Map.Entry<Member, MultiHashMap<Date,Integer>> entryMember : autoDownloadedParams.entrySet()) {
			// for each member
			Member mb = entryMember.getKey();
			// create config to download
			configsToDownload = createListOfAutomaticConfigsToDownloadAfterInit(mb, entryMember.getValue());
			// The list is built before cancelDownloadForREINIT runs, so it is read before those
			// statuses are marked REINITIALIZED.
			if(configsToDownload == null || configsToDownload.size() == 0)
				// nothing to download after init
				continue;
			else{
				// cancel all wainting config (without keep)
				cancelDownloadForREINIT(uniqueDeviceId);
				// The cancel uses uniqueDeviceId, not the member's own id, and runs once for every
				// member that has configs to download.
				sendREINIT = true;
				// The newest status whose application date has passed anchors one subset holding
				// every config due by then; buildAndQueueConfigs queues later configs in their own
				// subsets.
				mostRecentApplicationdate =
						getMostRecentApplicationDateInThePast(configsToDownload, deviceId);
				// build and queue config
				buildAndQueueConfigs(mb, mostRecentApplicationdate, configsToDownload, deviceId);
			}
		}
		return sendREINIT;
	}
	/**
	 * Lists the statuses of the member's configs whose param type is to be downloaded again.
	 *
	 * @param mb the member
	 * @param autoDownloadedParams param type ids to download again, by init date
	 */
    private List<ConfigStatus> createListOfAutomaticConfigsToDownloadAfterInit(
    		Member mb, MultiHashMap<Date, Integer> autoDownloadedParams
    		) {
        // get status of configs
        Collection<ConfigStatus> configsToCheck = getConfigsToCheck(Integer.parseInt(mb.getId()));
        // Collects, for each init date in the map, every checked status whose param type id is
        // listed under that date; a status listed under two dates is added twice, and no checked
        // statuses gives an empty list, which the caller treats as nothing to download.
        List<ConfigStatus> configsToDownload = new ArrayList<ConfigStatus>();
        
        // could be no status, after reinitialization
        if(configsToCheck.size() == 0)
        		return configsToDownload;
        for (Map.Entry<Date, List<Integer>> entryDate : autoDownloadedParams.entrySet()) {
           	Date initDate = entryDate.getKey();
            List<Integer> reinitParamIds = entryDate.getValue();
            for (ConfigStatus configToCheck : configsToCheck) {
            	Integer paramId = configToCheck.getParamType().getParamTypeId();
            	m_hc.debug(0, "[AUTO DOWNLOAD] config check" + configToCheck.toString());

            	if(reinitParamIds.contains(paramId)){               
                    // parameter exists
            		configsToDownload.add(configToCheck);
            		m_hc.debug(0, "[AUTO DOWNLOAD]  config download " + configToCheck.toString());
            	}
            }
        }
        
        return configsToDownload;
	}

    /**
     * Returns the device's auto-download candidates cut down to one status per param type among
     * those whose server application date has passed, with paired types cut down further. Statuses
     * still due in the future are all kept.
     */
    public Collection<ConfigStatus> getConfigsToCheck(Integer deviceId) {
		Date dateNow = new Date();
		
		// get status of configs
		Collection<ConfigStatus> configsToCheck = getConfigStatusProvider()
				.getConfigStatusesForAutoDownload(deviceId, true);

		// Statuses of param type ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE are removed first and
		// take no part in the selection.
		configsToCheck.removeAll(getNeopsDistribDownloadAllConfigs(configsToCheck));
		ArrayList<ConfigStatus> list_remove = new ArrayList<ConfigStatus>();
		Map<Integer, ConfigStatus> doublonConfig = new HashMap<Integer, ConfigStatus>();

		for (ConfigStatus config : configsToCheck) {
			// Per param type the latest server application date wins, and on equal dates the
			// higher subset id; each loser goes into list_remove. Example: two past statuses of
			// type 33 from subsets 4 and 7 with the same application time keep subset 7 and drop
			// subset 4.
			if (config.getApplicationDateTzServer().before(dateNow)) {
				ConfigStatus cf = doublonConfig.get(config.getParamType()
						.getParamTypeId());
				if (cf == null) {
					doublonConfig.put(config.getParamType().getParamTypeId(),
							config);
					continue;
				} else {
					// get the more recent
					if (cf.getApplicationDateTzServer().before(
							config.getApplicationDateTzServer())) {
						list_remove.add(cf);
						doublonConfig.put(config.getParamType()
								.getParamTypeId(), config);
						continue;
					} else if (cf.getApplicationDateTzServer().equals(
							config.getApplicationDateTzServer())
							&& cf.getConfigSubSetId().intValue() < config
									.getConfigSubSetId().intValue()) {

						list_remove.add(cf);
						doublonConfig.put(config.getParamType()
								.getParamTypeId(), config);
						continue;
					}
					// Reached when the stored status is newer, or equally dated with a subset id
					// at least as high, so the current one loses.
					list_remove.add(config);
					doublonConfig.put(
							cf.getParamType().getParamTypeId(), cf);
				}

			}

		}

		// Initializing configuration
		ConfigStatus trc5 = null;
		ConfigStatus spc5 = null;
		ConfigStatus bcc5 = null;
		ConfigStatus tsc5 = null;
		ConfigStatus sas5 = null;
		ConfigStatus d1a5 = null;
		ConfigStatus d2a5 = null;
		ConfigStatus rfa5 = null;

		// Keys of doublonConfig, iterated as waitingSubsetId, are param type ids; the kept status
		// of the first type of each pair is remembered here.
		for (Integer waitingSubsetId : doublonConfig.keySet()) {
			switch (waitingSubsetId) {
			case 609:
				trc5 = doublonConfig.get(waitingSubsetId);
				break;
			case 56:
				spc5 = doublonConfig.get(waitingSubsetId);
				break;
			case 57:
				bcc5 = doublonConfig.get(waitingSubsetId);
				break;
			case 89:
				tsc5 = doublonConfig.get(waitingSubsetId);
				break;
			case 64:
				sas5 = doublonConfig.get(waitingSubsetId);
				break;
			case 114:
				d1a5 = doublonConfig.get(waitingSubsetId);
				break;
			case 115:
				d2a5 = doublonConfig.get(waitingSubsetId);
				break;
			case 33:
				rfa5 = doublonConfig.get(waitingSubsetId);
				break;
			}
		}

		// field configuration equivalent
		for (Integer waitingSubsetId : doublonConfig.keySet()) {
			// When the partner type of a pair was also kept, the first type's status is dropped,
			// so only the partner's is downloaded. Example: kept statuses of types 114 and 660
			// leave only the 660 one.
			switch (waitingSubsetId) {
			case 659:
				if (trc5 != null)
					list_remove.add(trc5);
				break;
			case 656:
				if (spc5 != null)
					list_remove.add(spc5);
				break;
			case 657:
				if (bcc5 != null)
					list_remove.add(bcc5);
				break;
			case 130:
				if (rfa5 != null)
					list_remove.add(rfa5);
				break;
			case 135:
				if (sas5 != null)
					list_remove.add(sas5);
				break;
			case 689:
				if (tsc5 != null)
					list_remove.add(tsc5);
				break;
			case 660:
				if (d1a5 != null)
					list_remove.add(d1a5);
				break;
			case 661:
				if (d2a5 != null)
					list_remove.add(d2a5);
				break;
			}
		}

		// Only past-dated statuses can be in list_remove, since the pair step looks only at
		// statuses kept in doublonConfig.
		configsToCheck.removeAll(list_remove);
		
		return configsToCheck;
	}

	/**
	 * Picks the status with the latest server application date that is not after now; on equal
	 * dates the first in the list is kept, and the result is null when every date is in the future
	 * or the list is empty.
	 */
	private ConfigStatus getMostRecentApplicationDateInThePast(List<ConfigStatus> configsToDownload,
			PkgDeviceId deviceId) {
		ConfigStatus result = null;
		Date mostRecentApplicationDate = null;
        for (ConfigStatus configToDownload : configsToDownload)
        {
            Date configApplicationDate = configToDownload.getApplicationDateTzServer();
			// ignoring if date is in the future
            if (configApplicationDate.after(new Date())) 
                continue;
            else if (mostRecentApplicationDate == null)
            {
            	mostRecentApplicationDate = configApplicationDate;
            	result = configToDownload;
            }
            else if (configApplicationDate.after(mostRecentApplicationDate))
            {
            	mostRecentApplicationDate = configApplicationDate;
            	result = configToDownload;
            }
        }
		return result;
	}

	/**
	 * Returns the statuses whose param type id is ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE;
	 * callers pass them to removeAll, so these statuses are skipped by the reinit and
	 * auto-download steps.
	 */
	private Collection<?> getNeopsDistribDownloadAllConfigs(Collection<ConfigStatus> configs) {
		ArrayList<ConfigStatus> list = new ArrayList<ConfigStatus>();
		for (ConfigStatus config : configs)
			if (config.getParamType().getParamTypeId().intValue() == ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE)
				list.add(config);
		return list;
	}

	/**
	 * Groups the configs to download into subsets and queues each subset for this member alone.
	 * Configs due no later than the anchor status go into one subset carrying the anchor's dates;
	 * each later application time gets its own subset.
	 */
	private void buildAndQueueConfigs(Member mb, ConfigStatus applicationDateOfDownloadedConfigs, List<ConfigStatus> configsToDownload,
			PkgDeviceId deviceId) {
	    
	    m_hc.debug(1, "[AUTO DOWNLOAD] buildAndQueueConfigs Start");
	    
		Date applicationDateTzServer = null;
		ConfigSubSet configSubSet = null;
		// With a null anchor, when no config is due in the past, there is no anchor subset and
		// every config goes to the per-date subsets.
		if(applicationDateOfDownloadedConfigs != null) {
		 	applicationDateTzServer = applicationDateOfDownloadedConfigs.getApplicationDateTzServer();
	        configSubSet = new ConfigSubSet(applicationDateOfDownloadedConfigs.getApplicationDate(), 
	        		applicationDateOfDownloadedConfigs.getApplicationDateTzServer());
        }
		
		Map<Date, ConfigSubSet> configSubSetsWA = new HashMap<Date, ConfigSubSet>();
		

		SimpleConfig config;
        
        for(ConfigStatus configStatus : configsToDownload)
        {
        	
        	// Statuses without a downloaded config are skipped silently.
        	config = (SimpleConfig)configStatus.getDownloadedConfig();
        	if(config != null)
        	{
        		try {
            		// A preparable config is replaced by its saved prepared version from the
            		// configs provider before being grouped.
            		if(config.getParamType().isPreparable()){
            			config = m_configsProvider.getSavedPreparedConfig(config); 
            		}
            		
            		// The anchor is one of these statuses, so its own config lands in the anchor
            		// subset. Example: anchor due at t=10; configs due at t=8 and t=10 join it,
            		// one due at t=12 goes to a new subset for t=12.
            		if(applicationDateTzServer != null && configStatus.getApplicationDateTzServer().getTime() <= applicationDateTzServer.getTime()){
	                	configSubSet.addConfig(config);
            		}else{
            			// Subsets are keyed by server application time, so only configs due at
            			// exactly the same millisecond share one.
            			ConfigSubSet configSubSetSameDate = configSubSetsWA.get(configStatus.getApplicationDateTzServer());
            			if (configSubSetSameDate != null){
            				configSubSetSameDate.addConfig(config);
                		}else{
                			ConfigSubSet configSubSetWA = new ConfigSubSet(configStatus.getApplicationDate(),
                              		configStatus.getApplicationDateTzServer());
                			configSubSetWA.addConfig(config);
                			configSubSetsWA.put(configSubSetWA.getApplicationDateTzServer(), configSubSetWA);
                		}
            		}
        			
        		} catch(Exception e){
        			  // A failing config is logged and left out; the others are still grouped and
        			  // queued.
        			  m_hc.debug(0, configStatus + " " + e.getMessage());
                      m_hc.logEvent(e);
        		}
        	}
            
        }
        
        // An anchor subset left empty, for instance because each of its configs failed, is not
        // queued.
        if(configSubSet != null && !configSubSet.getConfigs().isEmpty()) {
        	try {
        		m_hc.saveAndQueueConfigSubSet(Collections.singletonList(mb), configSubSet, false, null);
        	} catch (OldDataException e) {
        		m_hc.debug(0, e.getMessage());
        		m_hc.logEvent(e);
        	}
        }
        
        // Each per-date subset is queued separately; an OldDataException for one is logged and the
        // rest are still queued.
        if(!configSubSetsWA.isEmpty()){
        	for(ConfigSubSet configSubSetWA : configSubSetsWA.values()){
            	try {
            		m_hc.saveAndQueueConfigSubSet(Collections.singletonList(mb), configSubSetWA, false, null);
            	} catch (OldDataException e) {
            		m_hc.debug(0, e.getMessage());
            		m_hc.logEvent(e);
            	}
            	
            }
		
        }
        
        m_hc.debug(1, "[AUTO DOWNLOAD] buildAndQueueConfigs End");
	}

	/**
	 * Creates one new status per member and config, each carrying the subset's id and dates, the
	 * given download status, no received config and no download date. Example: two members and
	 * three configs create six statuses. A failure stops the remaining creations but keeps those
	 * already made.
	 */
	public void updateDownloadStatus(List<Member> members,
            List<ISimpleConfig> configs,
            ConfigSubSet configSubSet,
            DownloadStatus status)
    {
		Integer configSubSetId = configSubSet.getDbUniqueId();
        Date applicationDate = configSubSet.getApplicationDate();
        Date applicationDateTzServer = configSubSet.getApplicationDateTzServer();
        Date modifDate = new Date();

        try
        {
            for(Iterator<Member> mbIter = members.iterator();mbIter.hasNext();)
            {
                Member mb = mbIter.next();
                // Member ids must parse as integers; otherwise the exception is logged and the
                // remaining pairs are skipped.
                Integer uniqueDeviceId = Integer.valueOf(mb.getId());
                for(Iterator<ISimpleConfig> configIter = configs.iterator();configIter.hasNext();)
                {
                    ISimpleConfig config = configIter.next();
                    ConfigStatus configStatus = new ConfigStatus(uniqueDeviceId, config.getParamType(), configSubSetId);
                    configStatus.setApplicationDate(applicationDate);
                    configStatus.setApplicationDateTzServer(applicationDateTzServer);
                    configStatus.setModificationDate(modifDate);
                    configStatus.setDownloadStatus(status);
                    configStatus.setDownloadedConfig(config);
                    configStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
                    configStatus.setReceivedConfig(null);
                    configStatus.setDownloadDate(null);
                    m_configStatusProvider.createConfigStatus(configStatus);
                }
            }
        }
        catch (Exception e)
        {
            m_hc.debug(0, "In RemoteConfigService.updateDownloadStatus(): " + e.getMessage());
            m_hc.logEvent(e);
        }
    }
    /**
     * Deletes the given statuses one at a time. The first failure stops the remaining deletions,
     * and the final count reports only the statuses deleted before it.
     */
    public void purgeStatuses(Collection<ConfigStatus> configStatuses, CallbackId callbackId)
    {
        m_hc.debug(0, "Deleting " + configStatuses.size() + " statuses ...");
        // Scan deleted status to delete from database
        ConfigStatus configStatus;
        int deletedStatusNb = 0;
        // keep devices with deleted statuses
        Set<Integer> deviceIds = new HashSet<Integer>();
        try
        {
            Iterator<ConfigStatus> it_configStatuses = configStatuses.iterator();
            while (it_configStatuses.hasNext())
            {
                configStatus = it_configStatuses.next();
                m_configStatusProvider.deleteConfigStatus(configStatus);
                deviceIds.add(configStatus.getUniqueDeviceId());
                deletedStatusNb++;
            }
        }
        catch (Exception ex)
        {
        	m_hc.logEvent(ex);
            m_hc.debug(0, ex.getMessage());
        }
        finally
        {
            // fire the events for notifying of the changes in the status table
            fireNotifieChange();
        }
        // Listeners were already notified in the finally block, whether or not every deletion
        // succeeded.
        m_hc.debug(0, deletedStatusNb + " statuses really deleted.");
    }

	/**
	 * Deletes historic statuses of each device in the date range; an SQLException for one device
	 * is logged and the next device is still processed.
	 */
	public void purgeHistoricStatuses(List<Integer> deviceIds, Date startDate, Date endDate, String username) {
		for (Integer deviceId : deviceIds){
			try {
				m_configStatusProvider.deleteHistoricConfigStatuses(deviceId, startDate, endDate);
			} catch (SQLException ex) {
				m_hc.logEvent(ex);
				m_hc.debug(0, ex.getMessage());
			}
		}
	}

	public void getHistoricConfigStatuses(final RemoteIterator<ConfigStatus> ri, final IFdp fdp)
	{
		m_configStatusProvider.getHistoricConfigStatuses(ri, fdp);
	}

	/**
	 * Returns null when there is no status; otherwise loads the saved form of its downloaded
	 * config, prepared or on-the-fly as chosen by the paramType argument.
	 */
	public AbstractConfig getConfigApplied(ParamType paramType,
			ConfigStatus configAppliedStatus) throws Exception {
		AbstractConfig config = null;
		if(configAppliedStatus != null){
			ISimpleConfig downloadedConfig = configAppliedStatus.getDownloadedConfig();
			if(paramType.isPreparable()){
				config = m_configsProvider.getSavedPreparedConfig(downloadedConfig);	
			} else {
				config = m_configsProvider.getSavedOnTheFlyConfig(downloadedConfig);
			}
		}
		return config;
	}

	//-------------------------------------------------------------------------
	// getConfigStatus
	//-------------------------------------------------------------------------
	/**
	 * Gets the first config status of the member matching the param type and download status.
	 *
	 * @param paramTypeId - type id of config
	 * @return - the first matching ConfigStatus, or null if none
	 */
	public ConfigStatus getConfigStatus(Integer memberId, int paramTypeId, DownloadStatus downloadStatus)
	{
		Collection<ConfigStatus> configStatusCol =
				m_configStatusProvider.getConfigStatuses(memberId, paramTypeId, downloadStatus, true, true);
		// When several statuses match, which one counts as first depends on the order the provider
		// returns.
		if (!configStatusCol.isEmpty())
			return configStatusCol.iterator().next();
		else
			return null;
	}

	/**
	 * Works like the overload above, further restricted to one subset id.
	 */
	public ConfigStatus getConfigStatus(Integer memberId, int paramTypeId, int configSubsetId, DownloadStatus downloadStatus)
	{
		Collection<ConfigStatus> configStatusCol =
				m_configStatusProvider.getConfigStatuses(memberId, paramTypeId, configSubsetId, downloadStatus, true, true);
		if (!configStatusCol.isEmpty())
			return configStatusCol.iterator().next();
		else
			return null;
	}

	public List<ConfigStatus> getAllConfigStatus(Integer downloadConfigId)
	{
		return m_configStatusProvider.getAllConfigStatus(downloadConfigId);
	}

	/**
	 * Marks every WAITING_DOWNLOAD, APPLIED, WAITING_APPLICATION and DOWNLOADING status of the
	 * member as ANNULATION_MIGRATION with one shared timestamp. Unlike the reinit paths, no param
	 * type is exempted and download dates are not compared.
	 */
	public void cancelDownloadForMigration(Member member) {
		try {
			Date date = new Date();
			Integer deviceId = Integer.parseInt(member.getId());
			Collection<ConfigStatus> statuses = m_configStatusProvider.getConfigStatuses(deviceId, null, DownloadStatus.WAITING_DOWNLOAD, false, false);
			statuses.addAll(getConfigStatusProvider().getConfigStatuses(deviceId, null, DownloadStatus.APPLIED, true, false));
			statuses.addAll(getConfigStatusProvider().getConfigStatuses(deviceId, null, DownloadStatus.WAITING_APPLICATION, true, false));
			statuses.addAll(getConfigStatusProvider().getConfigStatuses(deviceId, null, DownloadStatus.DOWNLOADING, true, false));
			for (ConfigStatus configStatus : statuses) {
				configStatus.setModificationDate(date);
				configStatus.setDownloadStatus(DownloadStatus.ANNULATION_MIGRATION);
				configStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
				m_configStatusProvider.updateConfigStatus(configStatus);
			}
		}
		catch (Exception e) {
			m_hc.debug(0, e.getMessage());
			m_hc.logEvent(e);
		}
		finally {
			// Listeners are notified even when a status update failed part way.
			fireNotifieChange();
		}
	}

	/**
	 * Marks the device's auto-download statuses as REINITIALIZED, except those of param type
	 * ScriptNeopsDistribOnTheFlyConfig.PARAM_TYPE; errors are logged, and listeners are notified
	 * in the finally block either way.
	 */
	public void cancelDownloadForREINIT(Integer deviceId) {
		try {
			Date date = new Date();
			
			Collection<ConfigStatus> statuses = m_configStatusProvider.getConfigStatusesForAutoDownload(
																deviceId, false);
			statuses.removeAll(getNeopsDistribDownloadAllConfigs(statuses));
			for (ConfigStatus configStatus : statuses) {
				configStatus.setModificationDate(date);
				configStatus.setDownloadStatus(DownloadStatus.REINITIALIZED);
				configStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
				m_configStatusProvider.updateConfigStatus(configStatus);
			}
		}
		catch (Exception e) {
			m_hc.debug(0, e.getMessage());
			m_hc.logEvent(e);
		}
		finally {
			fireNotifieChange();
		}
	}
}
