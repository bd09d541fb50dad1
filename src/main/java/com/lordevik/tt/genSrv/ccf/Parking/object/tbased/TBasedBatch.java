/*
 * Holds one tbased batch: its open and close dates, closing reason, batch, city and pnd numbers,
 * and the list of TBasedRecord entries that addRecord extends. Apart from that list, only the
 * batch id can change after construction. getStorableObject returns the DBTBasedBatch instance
 * used to store it. toString sums up the fields with the record count rather than the records
 * themselves.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.IBusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TBasedBatch extends PkgObject
implements IBusinessObject {
    
    private static final long serialVersionUID = 6878947850111325837L;
    
    public static final int ALARMCODE_TB_BATCH_ALREADY_INSERTED = 268;
    
	public enum TBasedClosingReason {
		Unknown,
		Amount,
		Dpack_Battery,
		ExceptionnalTransfert,
		Duration,
		LifeAlarm,
		Maintenance,
		SwitchOn,
		TransfertNumb,
		Collect,
		ModemStarted,
		RedLed
	}
	
	private Date m_openDate;
	private	Date m_closeDate;
	private	TBasedClosingReason m_closingReason;
	private int m_batchId;
	private int m_cityNumber;
	private int m_pndCode;
	private List<TBasedRecord>	m_records	= new ArrayList<TBasedRecord>();
	
    /**
     * The caller's list replaces the field's default empty list and is kept by reference, not
     * copied. If records is null, addRecord and toString throw NullPointerException.
     */
    public TBasedBatch(Date openDate, Date closeDate, TBasedClosingReason closingReason, int batchId, int cityNumber, int pndCode, List<TBasedRecord> records) {
		this.m_openDate		= openDate;
		this.m_closeDate	= closeDate;
		this.m_closingReason= closingReason;
		this.m_batchId		= batchId;
		this.m_cityNumber	= cityNumber;
		this.m_pndCode		= pndCode;
		this.m_records		= records;
	}

    public String getDescription() {
        return "A tbased batch :"+this.toString();
    }
    
    // Methods
    public void addRecord(TBasedRecord record) {
		m_records.add(record);
	}
    // Getters & Setters
	public Date getOpenDate() {
		return m_openDate;
	}

	public Date getCloseDate() {
		return m_closeDate;
	}
	/**
	 * Returns the live list, so changes made through it change this batch.
	 */
	public List<TBasedRecord> getRecords() {
		return m_records;
	}
	public int getBatchId() {
		return m_batchId;
	}
	/**
     * @param batchId Set to tbased batch
     */
	public void setBatchId(int batchId) {
        this.m_batchId = batchId;
    }
	public int getCityNumber() {
		return m_cityNumber;
	}

	public int getPndCode() {
		return m_pndCode;
	}

	public TBasedClosingReason getClosingReason() {
		return m_closingReason;
	}

	public DBStorable getStorableObject() {
	    return DBTBasedBatch.getInstance();
	}


    /**
     * The dates print through Date.toString and the reason as its enum name. For example, batch 5
     * with 3 records ends with "ClosingReason:Collect, RecordsNumber:3".
     */
    @Override
    public String toString() {
        return "BatchId :"+this.m_batchId+
        ", City:"+this.m_cityNumber+
        ", PndCode:"+this.m_pndCode+
        ", OpenDate:"+this.m_openDate+
        ", CloseDate:"+this.m_closeDate+
        ", ClosingReason:"+this.m_closingReason+
        ", RecordsNumber:"+this.m_records.size();
    }
	
}
