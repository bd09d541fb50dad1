/*
 * Represents one collect on a collection channel. It adds park and device codes, duration,
 * collector type and id, a linked flag and free-text comments to TBasedCollectionImpl. A batch id
 * and a database id are left null by the constructors and filled in later through setters. The
 * shorter constructor delegates to the longer one with null comments. The longer one converts the
 * Date to a Calendar and the CollectStatus through CollectStatusConstants before handing them to
 * the superclass. getStorableObject returns the DBATBasedCollect instance, the same one
 * TBasedCollectionRecord returns.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectStatusConstants;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBATBasedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TBasedCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TBasedCollectionImpl;

import java.util.Calendar;
import java.util.Date;

/**
 * This class represents a collect for a collection interaction
 *
 */
public class TBasedCollectionChannel extends TBasedCollectionImpl {

	private static final long serialVersionUID = -3409871680957449112L;
	private Integer m_parkCode;
	private Integer m_deviceCode;
	/**
	 * Neither constructor sets this; it stays null until setBatchId, and toString omits it while
	 * it is null.
	 */
	private Integer m_batchId;
	// Duration of the collect
	private Integer m_duration;
	private CollectorType m_collectorType;
	// Id of the collector who made the collect
	private String m_collectorId;
	private boolean m_linked;
	// Id of the collect in the database
	private Integer m_collectDBId;
    // Comment in free text if the field is present
    private String m_comments;

	public enum CollectorType {
		UNKNOWN,
		CARD,
		MCB_KEY
	}

	/**
	 * A CollectStatus is never stored by this class; it only reaches the superclass after
	 * convertTBasedStatus has turned it into the superclass form.
	 */
	public enum CollectStatus {
		OK,
		KO,
		UNKNOWN
	}
	/**
	 * Convert Date to Calendar
	 * @param date
	 * @return
	 */
	private static Calendar toCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
	
	/**
	 * Collect constructor, comment not filled
	 * 
	 */
	public TBasedCollectionChannel(Integer parkCode,
			Integer deviceCode,
			TBasedCollection.CollectType type,
			Integer collectId,
			Integer duration, 
			Integer beginTransId,
			Integer endTransId,
			Integer chronoId,
			Date date,
			Integer[] cardTypes,
			CollectorType collectorType,
			CollectStatus collectStatus,
			boolean linked,
			String collectorId) {

		// Passes null comments, so toString later prints "comments:null" for collects built this
		// way.
		this(parkCode, deviceCode, type,
				collectId, duration, beginTransId, endTransId, 
				chronoId, date, cardTypes,
				collectorType, collectStatus, 
				linked, collectorId, null);
	}

	/**
	 * Collect constructor, comment filled
	 * 
	 */
	public TBasedCollectionChannel(Integer parkCode,
			Integer deviceCode,
			TBasedCollection.CollectType type,
			Integer collectId,
			Integer duration, 
			Integer beginTransId,
			Integer endTransId,
			Integer chronoId,
			Date date,
			Integer[] cardTypes,
			CollectorType collectorType,
			CollectStatus collectStatus,
			boolean linked,
			String collectorId,
            String comments) {
		// The date and status are converted inside the super call, before any field of this class
		// is assigned. A null date therefore fails before the park code or the other fields are
		// set.
		super(null, collectId, chronoId,
		        toCalendar(date), type, cardTypes, beginTransId, endTransId, CollectStatusConstants.convertTBasedStatus(collectStatus));
		this.m_parkCode = parkCode;
		this.m_deviceCode=deviceCode;
		this.m_duration = duration;
		this.m_collectorType = collectorType;
		this.m_linked = linked;
		this.m_collectorId = collectorId;
		this.m_comments = comments;
	}
	
    
    public DBStorable getStorableObject() {
        return DBATBasedCollect.getInstance();
    }


    // Getters and setters
	public Integer getParkCode() {
		return this.m_parkCode;
	}
	public Integer getDeviceCode() {
		return this.m_deviceCode;
	}
	public Integer getDuration() {
		return this.m_duration;
	}
	public CollectorType getCollectorType() {
		return this.m_collectorType;
	}
	public boolean isLinked() {
		return this.m_linked;
	}
	public String getCollectorId() {
		return this.m_collectorId;
	}
    public String getComments()
    {
        return this.m_comments;
    }

    /**
     * Reads the device held by the superclass; if getDevice() returns null, this call throws
     * NullPointerException.
     */
    public Integer getDeviceId() {
        return this.getDevice().getUniqueDeviceId();
    }

    public Integer getCollectDBId() {
        return m_collectDBId;
    }

    public void setCollectDBId(Integer collectDBId) {
        this.m_collectDBId = collectDBId;
    }

    public Integer getBatchId() {
        return m_batchId;
    }

    public void setBatchId(Integer batchId) {
        m_batchId = batchId;
    }
    
    /**
     * Appends to the superclass text, with BatchId only once it is set. For example: " ParkCode:12
     * DeviceCode:3 BatchId:7 Duration:40 Linked:true ...".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" ParkCode:" + m_parkCode);
        sb.append(" DeviceCode:" + m_deviceCode);
        if (m_batchId != null) {
            sb.append(" BatchId:" + m_batchId);
        }
        sb.append(" Duration:" + m_duration);
        sb.append(" Linked:" + m_linked);
        sb.append(" CollectorType:" + m_collectorType);
        sb.append(" CollectorId:" + m_collectorId);
        sb.append(" comments:" + m_comments);
        return sb.toString();
    }

}
