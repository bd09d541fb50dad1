/*
 * Holds the lines of one collect in a list that also carries the collect's id, device database id,
 * reference date, status and a description. The device id and reference date are exposed again
 * through getUniqueDeviceId and getDate, so filters written against those two interfaces can work
 * on containers. Natural ordering sorts containers by reference date, newest first.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class CollectTableLineContainer extends ArrayList<CollectTableLine> implements Serializable, DeviceRetrievable, Datable, Comparable<CollectTableLineContainer> 
{
    private static final long serialVersionUID = -6921508402062369003L;

    private int m_collectID = -1;
    /**
     * Boxed so a container can have no device; getUniqueDeviceId then returns null as well.
     */
    private Integer m_deviceDBID = null; 
    private int m_status = 0;
    private Date m_refDate = null;
    private String m_description = "";

	public CollectTableLineContainer(int collectId, Integer deviceDBId, Date refDate, int status) {
		super();
		this.m_collectID = collectId;
		this.m_deviceDBID = deviceDBId;
		this.m_refDate = refDate;
		this.m_status = status;	
	}

	public void setDescription(String desc) {
		m_description = desc;
	}

	public String getDescription() {
		return m_description;
	}
	
	public int getCollectID() {
		return m_collectID;
	}
	public void setCollectID(int collectID) {
		m_collectID = collectID;
	}
	public Integer getDeviceDBID() {
		return m_deviceDBID;
	}
	public void setDeviceDBID(Integer deviceDBID) {
		m_deviceDBID = deviceDBID;
	}
	public Date getRefDate() {
		return m_refDate;
	}
	public void setRefDate(Date refDate) {
		m_refDate = refDate;
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.pkf.DeviceRetrievable#getUniqueDeviceId()
	 */
	 public Integer getUniqueDeviceId() {
		 return getDeviceDBID();
	 }
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.filters.impl.Datable#getDate()
	 */
	public Date getDate() {
		return getRefDate();
	}

	/**
	 * @return Returns the status.
	 */
	public int getStatus() {
		return m_status;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(CollectTableLineContainer o) {
		// The reversed operands give descending order: a container dated later than o returns a
		// negative value and sorts first. A null reference date on either side throws
		// NullPointerException.
		return o.getRefDate().compareTo(m_refDate);
	}
}
