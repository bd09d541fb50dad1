package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * The Class DownloadAcknowledgement.
 * </p>
 * 
 * 
 */
public class DownloadAcknowledgement implements Serializable {
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -7274810445360473270L;
	/** The m_device id. */
	private PkgDeviceId m_deviceId;
	/** The m_config sub set id. */
	private Integer m_configSubSetId;
	/** The m_download date. */
	private Timestamp m_downloadDate;
	/** The m_ack status. */
	private Map<Integer, AckStatus> /* <valueId, AckStatus> */ m_ackStatuses;
	/** The m_ack errors. */
	private Map<Integer, F6ConfErrorObject> /* <valueId, ConfErrorObject> */ m_ackErrors;

	/**
	 * Instantiates a new download acknowledgement.
	 * 
	 * @param id
	 *            the id
	 */
	public DownloadAcknowledgement(final IDeviceId id) {
		super();
		// The cast requires the id to be a PkgDeviceId; any other IDeviceId fails here with
		// ClassCastException.
		m_deviceId = (PkgDeviceId) id;
		m_ackStatuses = new HashMap<Integer, AckStatus>();
		m_ackErrors = new HashMap<Integer, F6ConfErrorObject>();
		// The subset id and download date stay null until their setters are called, so readers
		// must allow for null.
		m_configSubSetId = null;
		m_downloadDate = null;
	}

	/**
	 * Gets the device id.
	 * 
	 * @return the deviceId
	 */
	public PkgDeviceId getDeviceId() {
		return m_deviceId;
	}

	/**
	 * Gets the ack value map.
	 * 
	 * @return map of acknowledged config values and their status
	 */
	public Map<Integer, AckStatus> getAckStatusesMap() {
		// This returns the live map, not a copy, so changes made by callers affect this
		// acknowledgement.
		return m_ackStatuses;
	}

	/**
	 * Adds the ack value.
	 * 
	 * @param valueId
	 *            the value id
	 * @param status
	 *            status for one acknowledged singleValue
	 */
	public void addAckStatus(final Integer valueId, final AckStatus status) {
		// A second status for the same value id replaces the first.
		m_ackStatuses.put(valueId, status);
	}

	/**
	 * Adds an error detail
	 * 
	 * @param valueId
	 *            the value id
	 * @param errorObject
	 *            the error detail
	 */
	public void addAckError(final Integer valueId, final F6ConfErrorObject errorObject){
		// Error details are kept apart from the statuses, keyed by the same value id, and a later
		// error for an id replaces the earlier one.
		m_ackErrors.put(valueId, errorObject);
	}

	/**
	 * @return map of errorObjects for error ack statuses
	 */
	public Map<Integer, F6ConfErrorObject> getAckErrorsMap(){
		return m_ackErrors;
	}

	/**
	 * @param configSubSetId
	 *            the configSubSetId to set
	 */
	public void setConfigSubSetId(final Integer configSubSetId) {
		m_configSubSetId = configSubSetId;
	}

	/**
	 * @return the configSubSetId
	 */
	public Integer getConfigSubSetId() {
		return m_configSubSetId;
	}

	/**
	 * @param downloadDate
	 *            the downloadDate to set
	 */
	public void setDownloadDate(final Timestamp downloadDate) {
		m_downloadDate = downloadDate;
	}

	/**
	 * @return the downloadDate
	 */
	public Timestamp getDownloadDate() {
		return m_downloadDate;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Only the device and statuses are printed; the error details, subset id and date are left
		// out.
		return "DownloadAck for device " + m_deviceId + " : " + m_ackStatuses; //$NON-NLS-1$ //$NON-NLS-2$
	}

}
