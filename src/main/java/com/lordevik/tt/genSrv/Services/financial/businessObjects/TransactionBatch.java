package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;

import java.io.Serializable;
import java.util.Date;

/**
 * The transaction batch represent the reception of a bulk of transactions.
 */
public class TransactionBatch extends BusinessObject implements Serializable{

    private static final long serialVersionUID = 4051332223238156342L;

    private Integer m_deviceId = null;

    /**
     * Date of reception of the batch.
     */
    private Date m_receptionDate = null;

    /**
     * Total number of transactions received in the batch.
     */
    private int m_totalTransactionNb = 0;

    /**
     * Number of transactions from the batch that were actually kept.
     */
    private int m_effectiveTransactionNb = 0;

    /**
     * Number of transactions from the batch that were recognised as already received.
     */
    private int m_redundantTransactionNb = 0;


    /**
     * Get the value of deviceId
     * @return the deviceId
     */
    public Integer getUniqueDeviceId() {
        return this.m_deviceId;
    }

    /**
     * Set the deviceId
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(Integer deviceId) {
        this.m_deviceId = deviceId;
    }

    /**
     * Get the value of receptionDate
     * @return the receptionDate
     */
    public Date getReceptionDate() {
        return this.m_receptionDate;
    }

    /**
     * Set the receptionDate
     * @param receptionDate the receptionDate to set
     */
    public void setReceptionDate(Date receptionDate) {
        this.m_receptionDate = receptionDate;
    }

    /**
     * Get the value of totalTransactionNb
     * @return the totalTransactionNb
     */
    public int getTotalTransactionNb() {
        return this.m_totalTransactionNb;
    }

    /**
     * Set the totalTransactionNb
     * @param totalTransactionNb the totalTransactionNb to set
     */
    public void setTotalTransactionNb(int totalTransactionNb) {
        this.m_totalTransactionNb = totalTransactionNb;
    }

    /**
     * Get the value of effectiveTransactionNb
     * @return the effectiveTransactionNb
     */
    public int getEffectiveTransactionNb() {
        return this.m_effectiveTransactionNb;
    }

    /**
     * Set the effectiveTransactionNb
     * @param effectiveTransactionNb the effectiveTransactionNb to set
     */
    public void setEffectiveTransactionNb(int effectiveTransactionNb) {
        this.m_effectiveTransactionNb = effectiveTransactionNb;
    }

    /**
     * Get the value of redundantTransactionNb
     * @return the redundantTransactionNb
     */
    public int getRedundantTransactionNb() {
        return this.m_redundantTransactionNb;
    }

    /**
     * Set the redundantTransactionNb
     * @param redundantTransactionNb the redundantTransactionNb to set
     */
    public void setRedundantTransactionNb(int redundantTransactionNb) {
        this.m_redundantTransactionNb = redundantTransactionNb;
    }

    @Override
    public DBStorable getStorableObject() {
        // Persistence goes through the shared DBTransactionBatch instance returned by getInstance.
        return DBTransactionBatch.getInstance();
    }

    @Override
    public String toString() {
        return "TransactionBatch [m_deviceId=" + this.m_deviceId + ", m_receptionDate=" + this.m_receptionDate + ", m_totalTransactionNb=" + this.m_totalTransactionNb
                + ", m_effectiveTransactionNb=" + this.m_effectiveTransactionNb + ", m_redundantTransactionNb=" + this.m_redundantTransactionNb + "]";
    }
}
