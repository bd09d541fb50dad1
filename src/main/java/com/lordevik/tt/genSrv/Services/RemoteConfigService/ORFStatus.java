package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Stored status of one ORF in one batch on one device. Identity is the device, ORF number and
 * batch id.
 */
public class ORFStatus implements DeviceRetrievable, Serializable,
		Comparable<ORFStatus> {

	private static final long serialVersionUID = -8175857500441046090L;

	private Integer m_deviceId;
	private String m_orfName;
	private Integer m_orfNum;
	private Integer m_batchId;
	private Date m_applicationDate;
	private Date m_modificationDate;
	private Date m_applicationDateTzServer;
	private List<Integer> m_applyArgIdList;
	private List<Integer> m_applyArgValueList;
	private String m_returnArgIds;
	private String m_returnArgValues;
	private Integer m_status;
	private String m_execTime;

	/**
	 * Guards fromServerTime so that the time shift is applied at most once.
	 */
	private boolean m_serverToClientApplied;

	/**
	 * ORF Status in base
	 * 
	 * @param deviceId
	 * @param orfNum
	 * @param batchId
	 */
	public ORFStatus(Integer deviceId, Integer orfNum, Integer batchId) {
		super();
		
		m_deviceId = deviceId;
		m_orfNum = orfNum;
		m_batchId = batchId;

		m_applicationDate = null;
		m_modificationDate = null;

		m_applicationDateTzServer = null;
		
		m_applyArgIdList = null;
		m_applyArgValueList = null;
		
		m_status = null;
		m_execTime = null;
		
	}

	public Integer getStatus() {
		return m_status;
	}

	public String getExecTime() {
		return m_execTime;
	}

	public void setStatus(Integer status) {
		m_status = status;
	}

	public void setExecTime(String execTime) {
		m_execTime = execTime;
	}

	@Override
	public Integer getUniqueDeviceId() {
		return m_deviceId;
	}

	/**
	 * @param orfName the orfName to set
	 */
	public void setOrfName(String orfName) {
		m_orfName = orfName;
	}

	/**
	 * @return the orfName
	 */
	public String getOrfName() {
		return m_orfName;
	}

	/**
	 * @return the orfNum
	 */
	public Integer getOrfNum() {
		return m_orfNum;
	}

	/**
	 * @param num the orfNum to set
	 */
	public void setOrfNum(Integer num) {
		m_orfNum = num;
	}

	/**
	 * @return the batchId
	 */
	public Integer getBatchId() {
		return m_batchId;
	}

	/**
	 * @param id the batchId to set
	 */
	public void setBatchId(Integer id) {
		m_batchId = id;
	}

	/**
	 * Dates are cloned on the way in and out so that callers cannot change the stored instant.
	 */
	public void setApplicationDate(Date applicationDate) {
		m_applicationDate = (applicationDate == null) ? null
				: (Date) applicationDate.clone();
	}

	public Date getApplicationDate() {
		return (m_applicationDate == null) ? null : (Date) m_applicationDate.clone();
	}

	/**
	 * @param applicationDateTzServer the applicationDateTzServer to set
	 */
	public void setApplicationDateTzServer(Date applicationDateTzServer) {
		m_applicationDateTzServer = (applicationDateTzServer == null) ? null
				: (Date) applicationDateTzServer.clone();
	}

	/**
	 * @return the applicationDateTzServer
	 */
	public Date getApplicationDateTzServer() {
		return (m_applicationDateTzServer == null) ? null
				: (Date) m_applicationDateTzServer.clone();
	}
	
	public Date getModificationDate() {
		return (m_modificationDate == null) ? null : (Date) m_modificationDate
				.clone();
	}

	public void setModificationDate(Date modificationDate) {
		// Unlike the other date setters, this one keeps the caller's instance without cloning it.
		m_modificationDate = modificationDate;
	}

	/**
	 * @return the applyArgIdList
	 */
	public List<Integer> getApplyArgIdList() {
		return m_applyArgIdList;
	}

	/**
	 * @param list the applyArgIdList to set
	 */
	public void setApplyArgIdList(List<Integer> list) {
		m_applyArgIdList = list;
	}

	/**
	 * @return the applyArgValueList
	 */
	public List<Integer> getApplyArgValueList() {
		return m_applyArgValueList;
	}

	/**
	 * @param list the applyArgValueList to set
	 */
	public void setApplyArgValueList(List<Integer> list) {
		m_applyArgValueList = list;
	}

	/**
	 * @return the returnArgIds
	 */
	public String getReturnArgIds() {
		return m_returnArgIds;
	}

	/**
	 * @param ids the returnArgIds to set
	 */
	public void setReturnArgIds(String ids) {
		m_returnArgIds = ids;
	}

	/**
	 * @return the returnArgValues
	 */
	public String getReturnArgValues() {
		return m_returnArgValues;
	}

	/**
	 * @param vals the returnArgValues to set
	 */
	public void setReturnArgValues(String vals) {
		m_returnArgValues = vals;
	}

	/**
	 * Converts the application date from server time once. A null date is skipped silently, yet
	 * the object is still marked as converted.
	 */
	public void fromServerTime() throws Exception {

		if (m_serverToClientApplied)
			return;

		try {
			// Application date
			m_applicationDate = new Date(TimeShiftContext
					.fromServerTime(getApplicationDate().getTime()));
		} catch (NullPointerException npe) {
		} catch (ClassCastException cce) {
		}

		m_serverToClientApplied = true;

	}

	@Override
	public String toString() {
		return "Status for device=" + m_deviceId + " orfNum=" + m_orfNum
				+ " batchId=" + m_batchId + " : status=" + m_status;
	}

	@Override
	public boolean equals(Object obj) {
		// Assumes obj is a non-null ORFStatus with device, ORF number and batch id all set;
		// anything else throws.
		ORFStatus other = (ORFStatus) obj;
		return getUniqueDeviceId().equals(other.getUniqueDeviceId())
				&& getOrfNum().equals(other.getOrfNum())
				&& getBatchId().equals(other.getBatchId());
	}

	@Override
	public int hashCode() {
		// Hashes on the device id only, which stays consistent with equals because equal statuses
		// share a device. A null device id throws.
		return getUniqueDeviceId();
	}

	/**
	 * Statuses of different devices are ordered by device id; within one device the ordering
	 * goes by status. A null status throws.
	 */
	public int compareTo(ORFStatus other) {
		int compare = 0;

		if (!getUniqueDeviceId().equals(other.getUniqueDeviceId())) {
			compare = getUniqueDeviceId().compareTo(other.getUniqueDeviceId());
		} else {
			compare = m_status.compareTo(other.getStatus());
		}

		return compare;

	}

}
