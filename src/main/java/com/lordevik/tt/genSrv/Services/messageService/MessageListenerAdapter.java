/*
 * Default IMessageListener that sorts each callback object by body type and, for every kind, only
 * prints a line to standard output.
 */
package com.lordevik.tt.genSrv.Services.messageService;

public class MessageListenerAdapter implements IMessageListener {

  public void invokeCallback (Object obj) {

    MSMessage msm = (MSMessage) obj;
    MSMessageBody msb = msm.getBody ();
    Object bodyContain = msb.getBody ();


    // Receipt acks are tested before plain acks, and any other body, including null, goes to
    // msgReceived.
    if (bodyContain instanceof AckRcptBody) {
    	ackRcptReceived (msm);
     }
    else
	    if (bodyContain instanceof AckBody) {
	    	ackReceived (msm);
	     } else {
	    	msgReceived (msm);
	     }
  }

  public void ackRcptReceived (MSMessage msg) {
    System.out.println ("MessageListenerAdapter default Ack of Rcpt Received");
  }

  public void ackReceived (MSMessage msg) {
    System.out.println ("MessageListenerAdapter default AckReceived");
  }

  public void msgReceived (MSMessage msg) {
    System.out.println ("MessageListenerAdapter default AckReceived");
  }

}
