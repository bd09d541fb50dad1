/*
 * Delivery options with the adapter's behaviour unchanged, adding a toString that lists
 * acknowledge flag, expiration, maximum retries and correlation ID.
 */
package com.lordevik.tt.genSrv.Services.messageService;

public class DefaultMsgDeliveryOption extends MsgDeliveryOptionAdapter {
	
	static final long serialVersionUID = -2363529377361629218L;
	
    public String toString(){
        return "DefaultMsgDeliveryOption: ack=" + getAcknowledge() + ", exp=" +getExpiration()+", nbMaxRetries="+getNbMaxRetries()+", corId=" +getCorrelationID()+";";
    }
}
