/*
 * Plain mutable holder for the fields of one transaction, with no logic beyond getters and
 * setters. Every field is a nullable wrapper or reference, so an unset value reads as null. Two
 * getters are duplicates: getSaleDateId repeats getSaleDate, and getSpenDuration repeats
 * getSpendDuration.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Date;

public class TbTransaction {

    private Integer m_transactionId;

    private Integer m_deviceId;

    private Integer m_chronoId;
    
    private Integer m_batchId;

    private Integer m_pnDSaleId;

    private Date    m_saleDate;

    private Integer m_totalPaidAmount;

    private Integer m_status;

    /**
     * A Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean m_valid;

    private String  m_errorContext;

    private Integer m_spendDuration;

    /**
     * Kept as a PKFCurrency object; nothing here converts or checks it.
     */
    private PKFCurrency m_currency;

    public Date getSaleDate() {
        return m_saleDate;
    }

    /**
     * The only setter for the sale date, which both getSaleDate and getSaleDateId read.
     */
    public void setSaleDate(Date dateSale) {
        this.m_saleDate = dateSale;
    }

    public Integer getSpendDuration() {
        return m_spendDuration;
    }

    /**
     * The only setter for the spend duration, which both getSpendDuration and getSpenDuration
     * read.
     */
    public void setSpendDuration(Integer spendDuration) {
        this.m_spendDuration = spendDuration;
    }

    public void setTransactionId(Integer transactionId) {
        m_transactionId = transactionId;
    }

    public void setDeviceId(Integer deviceId) {
        m_deviceId = deviceId;
    }

    public void setChronoId(Integer chronoId) {
        m_chronoId = chronoId;
    }

    public void setBatchId(Integer batchId) {
        m_batchId = batchId;
    }

    public void setPnDSaleId(Integer pnDSaleId) {
        m_pnDSaleId = pnDSaleId;
    }

    public void setTotalPaidAmount(Integer totalAmount) {
        m_totalPaidAmount = totalAmount;
    }

    public void setStatus(Integer status) {
        m_status = status;
    }

    public void setErrorContext(String errorContext) {
        m_errorContext = errorContext;
    }

    public void setCurrency(PKFCurrency currency) {
        m_currency = currency;
    }

    public Integer getBatchId() {
        return m_batchId;
    }

    public Integer getChronoId() {
        return m_chronoId;
    }

    public PKFCurrency getCurrency() {
        return m_currency;
    }

    public Integer getDeviceId() {
        return m_deviceId;
    }

    public String getErrorContext() {
        return m_errorContext;
    }

    public Integer getPnDSaleId() {
        return m_pnDSaleId;
    }

    /**
     * Returns the same sale date as getSaleDate.
     */
    public Date getSaleDateId() {
        return m_saleDate;
    }

    /**
     * Returns the same value as getSpendDuration.
     */
    public Integer getSpenDuration() {
        return m_spendDuration;
    }

    public Integer getStatus() {
        return m_status;
    }

    public Boolean getValid() {
        return m_valid;
    }

    public Integer getTotalPaidAmount() {
        return m_totalPaidAmount;
    }

    public Integer getTransactionId() {
        return m_transactionId;
    }

    public void setValid(Boolean valid) {
        m_valid = valid;
    }

}
