package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackListener;

/**
 * An object that implements IMessageListener,
 * and then registers itself with the message service by
 * calling <Code>MessageServiceGate.getInstance ().register</Code> can receive notifications
 * when a new message is available.<BR>
 * Classes that use this interface must call <B>UnicastRemoteObject.exportObject</B> on the created
 * instance after calling <Code>MessageServiceGate.getInstance ().register</Code>
 */
public interface IMessageListener extends CallbackListener {

	/**
	 * Called when a notification ack is received for the destination address specified for the message
	 *
	 * @param msg
	 */
	public void ackRcptReceived (MSMessage msg);

	/**
	 * Called for bodies of type AckBody. See MessageListenerAdapter.
	 */
	public void ackReceived (MSMessage msg);

	/**
	 * Called for any body that is neither AckRcptBody nor AckBody.
	 */
	public void msgReceived (MSMessage msg);
}
