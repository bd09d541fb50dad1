package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.io.Serializable;
import java.util.Date;

/**
 * ConfigStatus regroups information about :
 * <ul>
 * <li> the configurations</li>
 * <li>its associated configSubSet download status and verification status</li>
 * <li>download date and modification timestamp</li>
 * </ul>
 */
public class ConfigStatus
    implements DeviceRetrievable, Serializable, Comparable<ConfigStatus> {

	private static final long serialVersionUID = -390137121136764494L;
	private Integer m_deviceId;
	private ParamType m_paramType;
	private Integer m_configSubSetId;
	private Date m_applicationDate;
	private Date m_applicationDateTzServer;
	private Date m_modificationDate;
	private Date m_downloadDate;
	private DownloadStatus m_downloadStatus;
	private VerificationStatus m_verificationStatus;
	private ISimpleConfig m_downloadedConfig; // configuration downloaded
	private ISimpleConfig m_receivedConfig; //replicate received configuration
	private String m_operator;
	/**
	 * Guards fromServerTime so the time shift is applied to this instance at most once.
	 */
	private boolean m_serverToClientApplied;
	/**
	 * Set from outside this class. It is shown in toString but plays no part in equals, hashCode
	 * or compareTo.
	 */
	private Integer m_hash;

    public ConfigStatus(Integer deviceID, ParamType paramType,
            Integer configSubSetID) {
        m_deviceId = deviceID;
        m_paramType = paramType;
        m_configSubSetId = configSubSetID;
        // set all initial values to null.
        m_applicationDate = null;
        m_applicationDateTzServer = null;
        m_modificationDate = null;
        m_downloadDate = null;
        m_downloadStatus = null;
        m_verificationStatus = null;
        m_downloadedConfig=null;
        m_receivedConfig= null;
        m_operator = null;
    }

    /**
     * @return Returns the downloadStatus.
     */
    public DownloadStatus getDownloadStatus() {
        return m_downloadStatus;
    }

    /**
     * @return Returns the verificationStatus.
     */
    public VerificationStatus getVerificationStatus() {
        return m_verificationStatus;
    }

    /**
     * @param status The downloadStatus to set.
     */
    public void setDownloadStatus(DownloadStatus status) {
        // A null argument maps to NOTHING_DOWNLOADED, so the status is never null once this setter
        // has run.
        if (status != null) {
            m_downloadStatus = status;
        }
        else {
            m_downloadStatus =
                DownloadStatus
                    .NOTHING_DOWNLOADED;
        }
    }

    /**
     * @param vStatus The verificationStatus to set.
     */
    public void setVerificationStatus(VerificationStatus vStatus) {
        // A param type whose config class is ORFOnTheFlyConfig, or whose id is 86, always gets
        // FOR_INFORMATION and vStatus is ignored. This applies only while FOR_INFORMATION has a
        // color, and it needs m_paramType to be non-null.
        if (m_paramType.getConfigClass() != null && (m_paramType.getConfigClass().equals(ORFOnTheFlyConfig.class) ||(m_paramType.getParamTypeId().intValue()==86))
                && VerificationStatus.FOR_INFORMATION.getColor() != null)
        {
            m_verificationStatus = VerificationStatus.FOR_INFORMATION;
        }
        else if (vStatus != null) {
            m_verificationStatus = vStatus;
        }
        else {
            // A null argument becomes NOT_COHERENT, so after this setter the status is never null.
            m_verificationStatus = VerificationStatus.NOT_COHERENT;
        }
    }

    /**
     * @return Returns the m_deviceId.
     */
    public Integer getUniqueDeviceId() {
        return m_deviceId;
    }

    /**
     * @return Returns the m_paramType.
     */
    public ParamType getParamType() {
        return m_paramType;
    }

    /**
     * @return Returns the m_configSubSetId.
     */
    public Integer getConfigSubSetId() {
        return m_configSubSetId;
    }

    /**
     * @param applicationDate
     */
    public void setApplicationDate(Date applicationDate) {
        // The Date is copied on the way in and on the way out, so callers cannot change the stored
        // value.
        m_applicationDate = (applicationDate == null)?(null):((Date) applicationDate.clone());
    }
    
    /**
     * @return Returns the applicationDate.
     */
    public Date getApplicationDate() {
        return (m_applicationDate == null)?(null):((Date)m_applicationDate.clone());
    }

        public void setApplicationDateTzServer(Date applicationDateTzServer) {
		this.m_applicationDateTzServer = (applicationDateTzServer == null)?(null):((Date) applicationDateTzServer.clone());
	}

	public Date getApplicationDateTzServer() {
		return (m_applicationDateTzServer == null)?(null):((Date)m_applicationDateTzServer.clone());
	}

    
    
    /**
	 * @return Returns the m_downloadedConfig
	 */
	public ISimpleConfig getDownloadedConfig() {
		return m_downloadedConfig;
	}
	
    /**
	 * @return Returns the m_receivedConfig
	 */
	public ISimpleConfig getReceivedConfig() {
		return m_receivedConfig;
	}

	/**
	 * Received configuration isafter unconcatenation whereas downloaded config is complete config concatenate.
	 * @param config the m_downloadedConfig to set
	 */
	public void setDownloadedConfig(ISimpleConfig config) {
		m_downloadedConfig = config;
	}
	
	/**
	 * Received configuration isafter unconcatenation whereas downloaded config is complete config concatenate.
	 * @param receivedConfig the m_receivedConfig to set
	 */
	public void setReceivedConfig(ISimpleConfig receivedConfig) {
		m_receivedConfig = receivedConfig;
	}

    /**
     * @return Returns the modificationDate.
     */
    public Date getModificationDate() {
        return (m_modificationDate == null)?(null):((Date)m_modificationDate.clone());
    }

    /**
     * @param modificationDate The modificationDate to set.
     */
    public void setModificationDate(Date modificationDate) {
        // The caller's Date is kept as given, while the getter returns a copy.
        m_modificationDate = modificationDate;
    }

    /**
     * @return Returns the downloadDate.
     */
    public Date getDownloadDate() {
        return (m_downloadDate == null)?(null):((Date)m_downloadDate.clone());
    }

    /**
     * @param downloadDate The downloadDate to set.
     */
    public void setDownloadDate(Date downloadDate) {
        // The caller's Date is kept as given, while the getter returns a copy.
        m_downloadDate = downloadDate;
    }
    
	/**
	 * @return operator
	 */
	public String getOperator() {
		return m_operator;
	}
    
	/**
	 * @param operator The operator to set.
	 */
	public void setOperator(String operator) {
		m_operator = operator;
	}
    
    /**
     * Shifts the application date and any OnTheFlyConfig held as downloaded or received config
     * from server time. The server-timezone date is left untouched.
     */
    public void fromServerTime() throws Exception {
        if (m_serverToClientApplied) return;  
        try {
            if (m_applicationDate != null) {
                // getApplicationDate returns a copy, and a new Date replaces the field. A Date
                // shared with a caller is therefore not modified.
                m_applicationDate = new Date(TimeShiftContext.fromServerTime(getApplicationDate().getTime()));
            }
            if (m_downloadedConfig instanceof OnTheFlyConfig) {
                ((OnTheFlyConfig) m_downloadedConfig).fromServerTime();
            }
            if (m_receivedConfig instanceof OnTheFlyConfig) {
                ((OnTheFlyConfig) m_receivedConfig).fromServerTime();
            }
        }
        catch (NullPointerException | ClassCastException e) {}
        // The flag is set even when a NullPointerException or ClassCastException cut the
        // conversion short, so a partial shift is never retried.
        m_serverToClientApplied = true;  
    }
    
    public String toString(){
        return "Config status : configReceiv="+m_receivedConfig + " configDown=" + m_downloadedConfig + " : DS="+ ((m_downloadStatus!=null)?
                ("#"+m_downloadStatus.getStatusId()+"-"+m_downloadStatus.getStatusDesc()):"-") +" VS="+ ((m_verificationStatus!=null)?
                        ("#"+m_verificationStatus.getStatusId()+"-"+m_verificationStatus.getStatusDesc()):"-") +
                " configSubSetID="+ m_configSubSetId+ " paramType=" + m_paramType + " deviceId="+ m_deviceId + " hash="+ m_hash ;
    }
    
    /*
     * Used to check if this config status is equal to another, comparing device id, param type and config subset id.
     * 
     * @param obj The object to verify
     * 
     * @return True if obj equals 'this'
     */
    public boolean equals(Object obj) {
        ConfigStatus searchedConfigStatus = (ConfigStatus) obj;
        return (getUniqueDeviceId().equals(searchedConfigStatus.getUniqueDeviceId()) && getParamType().
                equals(searchedConfigStatus.getParamType()) && getConfigSubSetId().equals(searchedConfigStatus.getConfigSubSetId()));
    }
    
    public int hashCode(){
        // Uses the device id alone. This is consistent with equals, because equal statuses share a
        // device id.
        return getUniqueDeviceId();
    }
    
    /**
     * Orders by device id, then by download status. Param type and subset id are not compared, so
     * the ordering is not consistent with equals.
     */
    public int compareTo(ConfigStatus arg) {
        int deviceCmp = getUniqueDeviceId().compareTo(arg.getUniqueDeviceId());
        if (deviceCmp != 0){
            return deviceCmp;
        }
        if (m_downloadStatus == null || arg.getDownloadStatus() == null) {
            // A missing download status sorts first. For example, null against a set status gives
            // -1, and two nulls give 0.
            return (m_downloadStatus == null) ? ((arg.getDownloadStatus() == null) ? 0 : -1) : 1;
        }
        return m_downloadStatus.compareTo(arg.getDownloadStatus());

    }

	public void setHash(Integer hash) {
		this.m_hash = hash;
	}

	public Integer getHash() {
		return m_hash;
	}

	/**
	 * @return the m_serverToClientApplied
	 */
    public boolean isServerToClientApplied() {
        return m_serverToClientApplied;
    }

    /**
     * @param serverToClientApplied the m_serverToClientApplied to set
     */
    @SuppressWarnings("unused")
    private void setServerToClientApplied(boolean serverToClientApplied) {
        this.m_serverToClientApplied = serverToClientApplied;
    }
	
	
}
