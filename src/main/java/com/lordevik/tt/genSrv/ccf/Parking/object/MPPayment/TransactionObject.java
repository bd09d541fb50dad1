package com.lordevik.tt.genSrv.ccf.Parking.object.MPPayment;

import com.lordevik.tt.genSrv.Services.MPPayment.Transaction.IExtTransactionObject;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 *
 * This class contains all the information of the Transaction object
 * 
 * Objet transaction technique.
 * 
 */
public class TransactionObject implements IExtTransactionObject, Serializable {
    
	/**
	 * Changing this value makes previously serialized transactions unreadable by the new class.
	 */
	private static final long serialVersionUID = -33709687360300990L;

	/**
	 * All numeric fields default to 0 and both dates to null, so an unset field cannot be told
	 * apart from a real zero.
	 */
	private int m_transactionId = 0;
    
    private Timestamp m_sentSmsDate = null;
    
    private String  m_userPhoneNumber = null;
    
    private int m_paymentMode = 0;
    
    /**
     * Amounts and durations are plain ints with no unit conversion or range check; any value,
     * negative included, is stored as given.
     */
    private int m_allowedAmount = 0;
    
    private int m_userType = 0;
    
    /**
     * The setter parameter names differ from the field names, but each setter writes straight into
     * the field its getter reads.
     */
    private Timestamp m_startTransactionDate = null;
    
    private int m_parkingDuration = 0;
    
    private int m_transactionAmount = 0;
    
    private int m_transactionStatus = 0;
    
    
    /**
     * A public no-argument constructor lets the object be built empty and filled through the
     * setters.
     */
    public TransactionObject() {
        super();
    }

    /**
     * @param transactionId the m_transactionId to set
     */
    public void setTransactionId(int transactionId) {
        this.m_transactionId = transactionId;
    }

    /**
     * @return the m_transactionId
     */
    public int getTransactionId() {
        return m_transactionId;
    }

    /**
     * @param sendingSmsDate the m_sentSmsDate to set
     */
    public void setSentSmsDate(Timestamp sendingSmsDate) {
        this.m_sentSmsDate = sendingSmsDate;
    }

    /**
     * @return the m_sentSmsDate
     */
    public Timestamp getSentSmsDate() {
        return m_sentSmsDate;
    }

    /**
     * @param userPhoneNumber the m_userPhoneNumber to set
     */
    public void setUserPhoneNumber(String userPhoneNumber) {
        this.m_userPhoneNumber = userPhoneNumber;
    }

    /**
     * @return the m_userPhoneNumber
     */
    public String getUserPhoneNumber() {
        return m_userPhoneNumber;
    }

    /**
     * @param paymentMode the m_paymentMode to set
     */
    public void setPaymentMode(int paymentMode) {
        this.m_paymentMode = paymentMode;
    }

    /**
     * @return the m_paymentMode
     */
    public int getPaymentMode() {
        return m_paymentMode;
    }

    /**
     * @param allowedAmount the m_allowedAmount to set
     */
    public void setAllowedAmount(int allowedAmount) {
        this.m_allowedAmount = allowedAmount;
    }

    /**
     * @return the m_allowedAmount
     */
    public int getAllowedAmount() {
        return m_allowedAmount;
    }

    /**
     * @param userType the m_userType to set
     */
    public void setUserType(int userType) {
        this.m_userType = userType;
    }

    /**
     * @return the m_userType
     */
    public int getUserType() {
        return m_userType;
    }

    /**
     * @param beginningTransactionDate the m_startTransactionDate to set
     */
    public void setStartTransactionDate(Timestamp beginningTransactionDate) {
        this.m_startTransactionDate = beginningTransactionDate;
    }

    /**
     * @return the m_startTransactionDate
     */
    public Timestamp getStartTransactionDate() {
        return m_startTransactionDate;
    }

    /**
     * @param parkingDuration the m_parkingDuration to set
     */
    public void setParkingDuration(int parkingDuration) {
        this.m_parkingDuration = parkingDuration;
    }

    /**
     * @return the m_parkingDuration
     */
    public int getParkingDuration() {
        return m_parkingDuration;
    }

    /**
     * @param transactionAmount the m_transactionAmount to set
     */
    public void setTransactionAmount(int transactionAmount) {
        this.m_transactionAmount = transactionAmount;
    }

    /**
     * @return the m_transactionAmount
     */
    public int getTransactionAmount() {
        return m_transactionAmount;
    }

    /**
     * @param transactionStatus the m_transactionStatus to set
     */
    public void setTransactionStatus(int transactionStatus) {
        this.m_transactionStatus = transactionStatus;
    }

    /**
     * @return the m_transactionStatus
     */
    public int getTransactionStatus() {
        return m_transactionStatus;
    }
    
    /**
     * This method is used to get a description of the TransactionObject object
     * @return String a description of the TransactionObject object
     */
    public String getDescription() {
        // Only the identifier is shown; the trailing " etc" is literal text, not a summary of the
        // other fields.
        StringBuffer str = new StringBuffer();
        str.append("Transaction object - Id = ");
        str.append(m_transactionId);
        str.append(" ; ");
        str.append(" etc");
        return str.toString();
    }    
    
    /** 
	 * This method is used to get a complete description about a transaction
	 *
	 * @return a string description of the transaction object
	 */
    @Override
    public String toString() {
        // Starts from Object.toString, so the text opens with the class name and identity hash,
        // followed by the identifier.
        StringBuffer str = new StringBuffer(super.toString());
        str.append(" " + m_transactionId);
        str.append(" etc");
        return str.toString();
    }
    
}
