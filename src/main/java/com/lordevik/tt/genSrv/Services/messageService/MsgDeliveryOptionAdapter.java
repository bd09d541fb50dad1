/*
 * Holds the delivery options for one message: acknowledgement and ack-of-receipt flags,
 * expiration, correlation ids, and a retry limit and count. Values are kept exactly as set, with
 * no range checks. Subclasses record each new attempt through incrNbRetries, and equality compares
 * only a subset of the fields.
 */
package com.lordevik.tt.genSrv.Services.messageService;

public abstract class MsgDeliveryOptionAdapter 
		implements IMsgDeliveryOptions {

	static final long serialVersionUID = 8002031337955734657L;
	private boolean m_bAck = false;
	private long m_lExp = 0L;
	/**
	 * Defaults to the empty string rather than null; equals calls equals on this field, so setting
	 * it to null makes equals throw NullPointerException.
	 */
	private String m_strCorId = "";
	private boolean m_bAckOfRecpt = false;
	// -1 means no retry limit has been set
	private int m_nNbMaxRetries = -1;
	/**
	 * Starts at -1, so the first incrNbRetries gives 0 and the second gives 1.
	 */
	private int m_nNbRetries = -1; // #retries already done
	private String m_strMSInternalCorId;
	
	public void setNbMaxRetries( int nb )
	{
		m_nNbMaxRetries = nb;
	}
	
	public void setExplicitAckOfReceipt( boolean flag )
	{
		m_bAckOfRecpt = flag;
	}
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.IMsgDeliveryOptions#setAcknowledge(boolean)
	 */
	public void setAcknowledge(boolean ack) {
		m_bAck = ack;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.IMsgDeliveryOptions#setExpiration(long)
	 */
	public void setExpiration(long expTime) {
		m_lExp = expTime;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.IMsgDeliveryOptions#setCorrelationID(java.lang.String)
	 */
	public void setCorrelationID(String corId) {
		m_strCorId = corId;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.IMsgDeliveryOptions#isExplicitAckOfReceiptRequired()
	 */
	public boolean isExplicitAckOfReceiptRequired() {
		return m_bAckOfRecpt;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.IMsgDeliveryOptions#getAcknowledge()
	 */
	public boolean getAcknowledge() {
		return m_bAck;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.IMsgDeliveryOptions#getExpiration()
	 */
	public long getExpiration() {
		return m_lExp;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.IMsgDeliveryOptions#getCorrelationID()
	 */
	public String getCorrelationID() {
		return m_strCorId;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.IMsgDeliveryOptions#getNbMaxRetries()
	 */
	public int getNbMaxRetries() {
		return m_nNbMaxRetries;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.IMsgDeliveryOptions#getNbRetries()
	 */
	public int getNbRetries() {
		return m_nNbRetries;
	}

	/**
	 * signal a new attempt
	 * */
	protected void incrNbRetries() {
		++ m_nNbRetries;
	}
	
	public void setMSInternalCorrelationID(String id) {
		m_strMSInternalCorId = id;
	}
	
	public String getMSInternalCorrelationID() {
		return m_strMSInternalCorId;
	}

	/**
	 * for Debug
	 */
	public String toString() {
		// Only the ack flag, expiration and both correlation ids appear; ack-of-receipt and the
		// retry fields are left out.
		return "DeliveryOptions@"+hashCode()
			+":ack="+m_bAck
			+":expirTime="+m_lExp
			+":correlationID="+m_strCorId
			+"internalCorID="+m_strMSInternalCorId;
	}
	
	/**
	 * Two options that differ only in ack-of-receipt, retry count or internal correlation id
	 * compare equal. Because of instanceof, a null argument gives false, and any subclass instance
	 * can match.
	 */
	public boolean equals(Object o){
		if (o instanceof MsgDeliveryOptionAdapter) {
			MsgDeliveryOptionAdapter del = (MsgDeliveryOptionAdapter)o;
			return m_bAck == del.m_bAck
				&& m_lExp == del.m_lExp
				&& m_nNbMaxRetries == del.m_nNbMaxRetries
				&& m_strCorId.equals(del.m_strCorId)
				;
		}
		return false;
	}

}//eof class
