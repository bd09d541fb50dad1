package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

/**
 * This interface shall grant access to all different type of delivery options that must be applied to the message
 *
 */
public interface IMsgDeliveryOptions extends Serializable {

	/**
	 * set a boolean to true specifies that an acknowledgement to the receipt by the destination is needed
	 * (this acknowledgement is supposed to be provided in some way by the destination)
	 */
	public void setAcknowledge (boolean yes);

	/**
	 * set a boolean to true specifies that an acknowledgement to the receipt by the destination must be provided
	 * (this acknowledgement is supposed to be provided by the message service)
	 */
	public void setExplicitAckOfReceipt (boolean yes);
	
	
	/**
	 * @return true if there is a need to be acknowledged as soon as 
	 * the receipt is done (steady implementation done at the instance of MS and not once the message is
	 * really delivered
	 */
	public boolean isExplicitAckOfReceiptRequired ();

	/**
	 * Gives a date in milliseconds after which the xmitter is supposed to give
	 * up with this message
	 */
	public void setExpiration (long date);

	/**
	 * Upper bound on delivery attempts. getNbRetries reports how many have been made so far.
	 */
	public void setNbMaxRetries (int nb);

	/**
	 * Correlation ID set by the caller. This is separate from the service's internal correlation
	 * ID below.
	 */
	public void setCorrelationID (String id);

	/**
	 * Only a getter is declared. The retry count is kept by the implementation.
	 */
	public int getNbRetries ();

	public boolean getAcknowledge ();

	/**
	 * Absolute time in milliseconds, as given to setExpiration.
	 */
	public long getExpiration ();

	public String getCorrelationID ();

	public int getNbMaxRetries ();

	/**
	 * hook for the correlation with the sendQueueManager
	 * @param id String
	 */
	public void setMSInternalCorrelationID (String id);

	/**
	 * @return String
	 */
	public String getMSInternalCorrelationID ();

}
