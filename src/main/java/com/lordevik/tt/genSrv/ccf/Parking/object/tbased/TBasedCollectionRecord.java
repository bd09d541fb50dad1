/*
 * Groups the collect channels recorded under one chrono id in a batch. It keeps the batch id from
 * the tbased file and passes the chrono id to TBasedRecord. It is stored through the same
 * DBATBasedCollect instance that TBasedCollectionChannel returns.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBATBasedCollect;

import java.util.List;

public class TBasedCollectionRecord extends TBasedRecord {
    
	private static final long serialVersionUID = -1134348903256198087L;
	private Integer m_batchId;
	private List<TBasedCollectionChannel> m_collectChannels;
	
	/**
	 * The int batch id is boxed into the Integer field. The channel list is kept by reference, not
	 * copied.
	 */
	public TBasedCollectionRecord(int batchId, int chronoId, List<TBasedCollectionChannel> collectChannels) {
		super(chronoId);
		this.m_batchId		= batchId;
		this.m_collectChannels= collectChannels;
	}
	public DBStorable getStorableObject() {
		return DBATBasedCollect.getInstance();
	}
	/**
	 * 
	 * @return Id of the batch in the tbased file, not in the DB
	 */
	public Integer getBatchId() {
        return m_batchId;
    }

    public void setBatchId(Integer batchId) {
        m_batchId = batchId;
    }

    public List<TBasedCollectionChannel> getCollectChannels() {
		return m_collectChannels;
	}
	
	/**
	 * m_chronoId is the field inherited from TBasedRecord. The channel list is printed by its own
	 * toString.
	 */
	@Override
	public String toString() {
	    StringBuilder sb = new StringBuilder();
	    sb.append("TbasedCollection =");
	    sb.append(" BatchId:" + m_batchId);
	    sb.append(" ChronoId:" + m_chronoId);
	    sb.append(" CollectChannels:" + m_collectChannels);
	    
	    return sb.toString();
	}
	
}
