package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;
import java.util.Locale;

/**
 * This interface is used to exchange information about an addressee between
 * 2 hosts, in a transport mode independant manner.
 * It is also used by the message service to confirm whether or not the
 * addressee was used, in order to make sure where the message was destined to.
 *
 * Note : classes implementing this interface MUST have public default constructors
 */
public interface IContactAddress extends Serializable {

	/*
	 * Returns the identity of the recipient, handled in some way by the transport mode used. (It might be
	 * a file, a port number, instant messaging ID etc...
	 * @return the ID of the recipient, as addressed by the originating host, and
	 * understandable by the transport code of the receiving host.
	 */
	public abstract String getIdent ();

	/*
	 * Returns the coded alias of the route that must be used to get the recipient's response.
	 *
	 * The behavior expected from the hosts is as follows: When a message originates
	 * from a local host, the host MUST leave this property null as long
	 * as it has not analysed the routes to the destination, and can provide one
	 * or more routes to the addressee. The hosts also sustains the collection of
	 * routes (through a specific mechanism as defined by getRouteAvailable).
	 *
	 * When the message is received by a remote site, and needs to be acknowledged
	 * with a notofication ack of receipt, or needs to be replied to, the remote
	 * message service sets the route property to a route that can really be used
	 * to communicate with the origin site.
	 */
	public  abstract String getRouteUsed ();

	/*
	 * Returns true if the host is a separate external host. False if it uses the local channel bridge
	 */
	public abstract boolean isExternal ();


	/**
	 * Returns the locale of the sender.
	 * @return the locale of the sender or null indicating that the current locale of the addressed company should be used
	 */
	public abstract Locale getLocale ();

	/**
	 * Returns true if the addressed company can actually reply to the msg source company, wether it is internal or external
	 * @return true if available, false if not, and null for not methioned
	 */
	public Boolean getRemoteSiteCanReply ();

	/**
	 * Returns the transport mode alias used to send from the origin site. This alias id is the one valid at the MsgService
	 * of the origin site.
	 *
	 * @return the alias of the TM used to send to the destination addressed by this ContactAddress
	 */
	public String getTmAlias ();


}
