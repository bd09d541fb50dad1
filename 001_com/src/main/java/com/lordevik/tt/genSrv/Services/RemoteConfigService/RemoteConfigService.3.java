package com.lordevik.tt.genSrv.Services.RemoteConfigService;
import com.lordevik.tt.genSrv.Components.DbUtilities.IntervalSequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filter.ConfigStatusFdp;
import com.lordevik.tt.genSrv.Components.filter.ConfigTypeFdp;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.ConfigStatusEvent;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.MiscService.LangueCode;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.codec.MiscConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObject;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class RemoteConfigService extends PkfRemoteService implements IRemoteConfigService {
	private RemoteEventDispatcher m_dispatcher;
	private ObservableConnection m_dbConnection;
	private SequenceNumber m_configSeqNb;
	private SequenceNumber m_configSubsetSeqNb;
	private IntervalSequenceNumber m_tarifUserCodeSeqNb;
    private IntervalSequenceNumber m_tarifUKUserCodeSeqNb;
	private IntervalSequenceNumber m_screenCodeSeqNb;
	private ParamTypeProvider m_paramTypeProvider;
	private ConfigsProvider m_configsProvider;
	private StatusManager m_statusManager;
	private TranslationsProvider m_translationsProvider;
    private Map<Integer, String> m_translatedParamTypesUS;
    private Map<Integer, String> m_translatedStatusesUS;
	private MiscServiceConnection m_miscService;
	private DownloadManagerConnection m_downloadManager;
	private TreeManagerConnection m_treeManager;
	private FileStoreConnection m_fileStore;
	private AttributeManagerConnection m_attributeManager;
	private String m_strPark;

	public FileStoreConnection getFileStoreCnx() {
		return m_fileStore;
	}

	/**
	 * Lazily creates the config-id sequence on first call; an init failure is only logged, so the
	 * first getNumberAndLock still runs on an uninitialised sequence.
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
		// A result of 0 is not used as an id: the number is requested a second time and the lock
		// is then released before returning.
		int nbUniqueId = m_configSeqNb.getNumberAndLock();
		// Callers of this method must still call unlockConfigUniqueId when they are done, except
		// on this retry path where the unlock has already happened.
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
	 * Same lazy setup as the config sequence, but a 0 result is returned as is, and the caller
	 * must release the lock with unlockConfigSubsetUniqueId.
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
		int id = m_configSubsetSeqNb.getNumberAndLock();
		return id;
	}

	protected void unlockConfigSubsetUniqueId() {
		m_configSubsetSeqNb.unlock();
	}

	/**
	 * Tarif codes are drawn from the interval 1..31999 and do not overlap the UK tarif range,
	 * which starts at 32000.
	 */
	public Integer getTarifCodeUniqueIdAndLock() {
		if (m_tarifUserCodeSeqNb == null) {
			m_tarifUserCodeSeqNb = new IntervalSequenceNumber(
				"PKF_RCS_TARIF",
				RemoteConfigRepository.PKF_RCS_TARIF.TARIF_CODE,
				this
				);
			// The upper bound of 31999 keeps ordinary tarif codes below 32000, where the UK range
			// begins.
			m_tarifUserCodeSeqNb.setMaxInterval(31999);
			m_tarifUserCodeSeqNb.setBeginList(1); // liste commence a 1, pas a 0
			try {
				m_tarifUserCodeSeqNb.init(m_dbConnection);
			} catch (Exception e) {
				debug("Exception during tarifCodeUniqueId definition", Log.EXCEPTION, this);
				logEvent(e);
			}
		}
		int id = m_tarifUserCodeSeqNb.getNumberAndLock();
		return id;
	}

	/**
	 * Must be called after getTarifCodeUniqueIdAndLock, once the code has been used, or the
	 * sequence stays locked.
	 */
	public void unlockTarifCodeUniqueId() {
		m_tarifUserCodeSeqNb.unlock();
	}

    /**
     * UK tarif numbers are drawn from 32000..65535. For example, the first free number handed out
     * is 32000 and the last possible one is 65535.
     */
    public Integer getTarifUKCodeUniqueIdAndLock() {
		if (m_tarifUKUserCodeSeqNb == null) {
			m_tarifUKUserCodeSeqNb = new IntervalSequenceNumber(
				"PKF_RCS_TARIF_UK",
				RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_NUMBER_ID,
				this
				);
			// 65535 is the largest value that fits in an unsigned 16-bit field.
			m_tarifUKUserCodeSeqNb.setMaxInterval(65535); 
            m_tarifUKUserCodeSeqNb.setBeginList(32000); // liste commence a 32000, pas a 0
			try {
				m_tarifUKUserCodeSeqNb.init(m_dbConnection);
			} catch (Exception e) {
				debug("Exception during tarifCodeUniqueId definition", Log.EXCEPTION, this);
				logEvent(e);
			}
		}
		int id = m_tarifUKUserCodeSeqNb.getNumberAndLock();
		return id;
	}

    public void unlockTarifUKCodeUniqueId() {
		m_tarifUKUserCodeSeqNb.unlock();
	}

    
	/**
	 * Screen codes use their own 1..31999 interval, separate from the tarif sequence.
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
		int id = m_screenCodeSeqNb.getNumberAndLock();
		return id;
	}

	/**
	 * Releases the screen code sequence, not the tarif one.
	 */
	public void unlockTarifScreenCodeUniqueId() {
		m_screenCodeSeqNb.unlock();
	}

	public ParamTypeProvider getParamTypeProvider() {
		return m_paramTypeProvider;
	}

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
			// Status events that were queued for this callback before the request are cleared, so
			// the client does not also receive them through polling.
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
     * The US translation table is loaded on first use and cached. If loading fails, the field
     * stays null and loading is tried again on the next call.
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
        // When the table cannot be loaded, the "?!!?#id#?!!?" marker is returned. For example, id
        // 12 gives "?!!?#12#?!!?". A missing single entry gives "??#12#??" instead, so the two
        // cases can be told apart.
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
     * Same caching and marker scheme as getTranslatedParamTypeUS, applied to statuses.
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
     * Any failure, including the cast, is reported as "LangueCode not found" and the original
     * exception is not chained.
     */
    public LangueCode getLangueCode(Integer langueCodeId) throws Exception {
		try {
			return (LangueCode) m_miscService.getLangueCodes().get(langueCodeId);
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
     * All hashes in one call are taken to come from a single device; the device id is read from
     * the first element only. An empty collection does nothing and does not fire a notification.
     */
    @Override
    public void handleRemoteFile(Collection <F7FileHashObject> fileHashObjectList) {
		if (!fileHashObjectList.isEmpty()) {
			try {
				PkgDeviceId deviceId = fileHashObjectList.iterator().next().getDeviceId();
				Member mb = m_treeManager.getMember(m_strPark, deviceId);
				Integer uniqueDeviceId = Integer.valueOf(mb.getId());
				debug("Member " + mb + " has sent these configuration filehashes : " + fileHashObjectList);
                Collection<F7FileHashObject> mmcFileHashes = extractMmcFileHashes(fileHashObjectList);
                if (mmcFileHashes.size() > 0) {
                    // The MMC distribution markers are removed from the caller's collection before
                    // the config processing, so they are never matched against configs. This
                    // changes the collection that was passed in.
                    fileHashObjectList.removeAll(mmcFileHashes);
                    manageMmcFileHashes(mmcFileHashes, mb);
                }
				if (fileHashObjectList.size() > 0) {
                    // The four passes run in this order on the remaining hashes, each for one
                    // download state.
                    processAppliedConfigs(fileHashObjectList, deviceId, mb, uniqueDeviceId);
                    processWaitingApplicationConfigs(fileHashObjectList, deviceId, mb, uniqueDeviceId);
                    processDownloadingConfigs(fileHashObjectList, deviceId, mb, uniqueDeviceId);
                    processWaitingDownloadConfigs(fileHashObjectList, deviceId, mb, uniqueDeviceId);
                }
			} catch (Exception e) {
                debug("In RemoteConfigService.handleRemoteFile(): "+e.getMessage(), Log.EXCEPTION, this);
                logEvent(e);
            } finally {
                // The change notification is fired even when processing fails, so listeners always
                // refresh after a non-empty report.
                m_statusManager.fireNotifieChange();
            }
		}
	}

    /**
     * An MMC distribution marker is a SCRIPT_NOW file with hash 0 whose name, compared
     * case-insensitively, is "distribmmc".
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
     * The statuses are read before any cancellation, so configs that were still waiting for
     * download are also marked reinitialized afterwards.
     */
    private void manageMmcFileHashes(Collection<F7FileHashObject> mmcFileHashes, Member mb) throws Exception {
        List<ConfigStatus> configsStatuses = retrieveReinitNeopsDistribDownloadConfigsIncludingWaitingDownload(mb);
        removeAllNeopsDistribConfigsQueued(mb);
        cancelAllNeopsDistribConfigsOnMmc(mb, configsStatuses);
    }

    /**
     * Synchronized so that two reports from devices do not cancel the same queued download at the
     * same time.
     */
    private synchronized void removeAllNeopsDistribConfigsQueued(Member mb) throws Exception {
        debug("Remove all neops distrib configs queued for that device : " + mb);
        List<ConfigStatus> configstatuses = retrieveReinitNeopsDistribWaitingDownload(mb);
        for (ConfigStatus configStatus : configstatuses) {
            // Only the database id is set on this subset, because that id is what cancel uses to
            // identify the queued download.
            ConfigSubSet configSubset = new ConfigSubSet(null, null);
            configSubset.setDbUniqueId(configStatus.getConfigSubSetId());
            m_downloadManager.cancel(Arrays.asList(mb), configSubset);
        }
    }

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
     * Each matching status is overwritten with REINITIALIZED and NOTHING_RECEIVED, so these
     * configs drop out of the device's applied or pending lists. A failed update is logged and the
     * loop moves on to the remaining statuses.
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

}
