package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 *
 * A class that implements this interface must be able to handle one or more
 * protocol for transmiting the messages queued in the system, and able to receive
 * external messages.
 * Whithin the component model, a class implementing this interface must also be able
 * to handle not only a transport mode but also several instances of the same transport mode
 * handled with different properties (for example, several IP ports or several paths where messages can be queued)
 *
 *
 */
public interface ITransportMode {

	/**
	 *This method should try to connect to the transport mode.
	 * an exception must be thrown if the connection cannot be established
	 * @param prp PropertyReader
	 * @param host ITransportModeHost
	 */
	public abstract void init (PropertyReader prp, ITransportModeHost host) throws Exception;

	/*
	 * Stops the transport mode.
	 */
	public abstract void end ();

	/**
	 * The host passed to init.
	 */
	public abstract ITransportModeHost getTransportModeHost ();

	/**
	 * getAliasName
	 * @return String: the alias name of the transportMode. This name is unic at the host level
	 */
	public abstract String getAliasName ();

	/**
	 * queue a message in the spooler
	 * @param msg MSMessage
	 */
	public abstract void queueMessage (MSMessage msg)
		throws TooManyItemsInSpoolerException;

	/**
	 * start the processing of messages waiting in the stock (delivery process)
	 * @return boolean: false if the stock is void
	 */
	public abstract boolean startUnqueueProcess ();

	/**
	 * starts a new task in order to detect new arrived messages in the target dir of the spooler
	 * @return boolean: false if there is a task already running
	 */
	public abstract boolean startCheckMsgProcess ();

	/**
	 * Returns true if the transport mode is able to reply to the client who has initially sent a message
	 * with this transport mode or an analogous one.
	 *
	 */
	public abstract boolean replyMechanismAvailable ();

	/**
	 * Called by a source when it registers itself at the end of its own init.
	 */
	public abstract void addExternalSource (IExternalSource source);

	/**
	 * getDefaultAcceptorClass
	 *
	 * @return Class
	 */
	public abstract Class getDefaultAcceptorClass();

	/**
	 * getContactAddressFactory
	 *
	 * @return IContactAddressFactory
	 */
	public abstract IContactAddressFactory getContactAddressFactory ();


}
