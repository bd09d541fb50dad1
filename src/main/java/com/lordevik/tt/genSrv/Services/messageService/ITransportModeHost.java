package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.io.File;

/**
 *
 * An Object that implements ITransportModeHost is a way to be called back by the transport mode classes
 * in order to perform some operation. It indicates to the transport mode what it is able to perform.
 *
 */
public interface ITransportModeHost extends HostContext {

	/**
	 * Event IDs for the spooler crossing its upper or lower fill limit.
	 */
	public static final int IDEVENT_LIMIT_UP_SPOOLER = 1;
	public static final int IDEVENT_LIMIT_DOWN_SPOOLER = 2;


	public File getConfigRoot ();

	public boolean isMsgCancelled (MSMessage msg);



	/**
	 * analyses and tries to resolve the external contact address to build an internal one.
	 * this method must be called only by transport mode dedicated to external networks,
	 * and be used when someone using a valid local address sends a message to the current client ID
	 * usually it is used when a reply is sent by a client.
	 * @param header MSMessageHeader
	 * @throws DestinationException if the address is invalid
	 * @return IContactAddress
	 */
	public IContactAddress resolveAddress (MSMessageHeader header) throws DestinationException;

	/**
	 * Chooses a codec for this body and destination. See IStreamCodec.accept.
	 */
	public IStreamCodec getStreamCodec (Object body, IContactAddress dest);

	public IStreamCodec getStreamCodec (Class bodyClass);

	/**
	 * getStreamCodecForAlias
	 *
	 * @param alias String
	 * @return IStreamCodec
	 */
	public IStreamCodec getStreamCodecForAlias (String alias);

	/**
	 * Hands an incoming message to the host. Throws when the spooler is full.
	 */
	public boolean notifyArrivingMessage (MSMessage msg) throws TooManyItemsInSpoolerException;

	/**
     * indicates that the external source corresponding to a specific transport mode needs
     * an ackOfReceiptRequired. The source can then store the id of this message to note that he has to be notified.
     * To do so it must call the method notificationAckRcptReceived
     * @param message MSMessage
     */
    public void storeAckOfReceiptRequired (MSMessage message);

    /**
	 * a transportMode notifies the messageServiceHost that an acknowledgment of
	 * receipt of one message that was sent has been received, this information
	 * having a TM-dependant mechanism
	 *
	 * @param correlationId the only information the TM has to correlate the object that had been sent
	 * previously
	 */
    public void notificationAckRcptReceived (String correlationId);


}
