package com.lordevik.tt.genSrv.ccf.Parking.object.MPPayment;

import java.sql.Timestamp;

/**
 *
 * This class describes all the information of the Subscription List object 
 * 
 */
public class SubscriptionListObject {

	
	/**
	 * Every field starts at zero or null, so a freshly built object reports version 0 until
	 * setV1Version is called.
	 */
	private int m_V1Version = 0;
    
    private String m_userPhoneNumber = null;
    
    private int m_userType = 0;
    
    private String  m_personalizedMessage = null;
    
    /**
     * Kept as a java.sql.Timestamp, so it carries nanosecond precision that a plain Date would
     * drop.
     */
    private Timestamp  m_endOfValidity = null;
    
    private int m_recall = 0;
    
    private int m_postPayment = 0;
    
    private int m_conditionOfUse = 0;
    
    
    /**
     * @param version the m_V1Version to set
     */
    public void setV1Version(int version) {
        this.m_V1Version = version;
    }

    /**
     * @return the m_V1Version
     */
    public int getV1Version() {
        return m_V1Version;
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
     * @param personalizedMessage the m_personalizedMessage to set
     */
    public void setPersonalizedMessage(String personalizedMessage) {
        this.m_personalizedMessage = personalizedMessage;
    }

    /**
     * @return the m_personalizedMessage
     */
    public String getPersonalizedMessage() {
        return m_personalizedMessage;
    }
    
    /**
     * @param endOfValidity the m_endOfValidity to set
     */
    public void setEndOfValidity(Timestamp endOfValidity) {
        this.m_endOfValidity = endOfValidity;
    }

    /**
     * @return the m_endOfValidity
     */
    public Timestamp getEndOfValidity() {
        return m_endOfValidity;
    }

    /**
     * @param recall the m_recall to set
     */
    public void setRecall(int recall) {
        this.m_recall = recall;
    }

    /**
     * @return the m_recall
     */
    public int getRecall() {
        return m_recall;
    }

    /**
     * @param postPayment the m_postPayment to set
     */
    public void setPostPayment(int postPayment) {
        this.m_postPayment = postPayment;
    }

    /**
     * @return the m_postPayment
     */
    public int getPostPayment() {
        return m_postPayment;
    }

    /**
     * @param conditionOfUse the m_conditionOfUse to set
     */
    public void setConditionOfUse(int conditionOfUse) {
        this.m_conditionOfUse = conditionOfUse;
    }

    /**
     * @return the m_conditionOfUse
     */
    public int getConditionOfUse() {
        return m_conditionOfUse;
    }

    
    /**
     * This method is used to get a description of the SubscriptionListObject object
     * @return String a description of the SubscriptionListObject object
     */
    public String getDescription() {
        // Only the version goes into this short description; the phone number, message and
        // validity date are left out of it.
        StringBuffer str = new StringBuffer();
        str.append("Subscription List object - version = ");
        str.append(m_V1Version);
        return str.toString();
    }

	  /** 
	 * This method is used to get a complete description about a subscription list
	 *
	 * @return a string description of the subscription list object 
	 */
    @Override
    public String toString() {
        // Starts from Object.toString, so the text opens with the class name and identity hash
        // rather than any field value.
        StringBuffer str = new StringBuffer(super.toString());
        // Only the version follows the identity text; two objects with the same version still
        // print differently because of the hash.
        str.append(" " + m_V1Version);
        return str.toString();
    }
    
    
}
