package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

/**
 * Classes implementing this interface are used to filter the different
 * messages that can be received from the message service
 */
public interface IMessageFilter extends Serializable {


	/**
	 * Returns true if the server shall accept the message
	 * or false if it shall be rejected from all possible receivers.
	 */
	public boolean accept (MSMessage msg);


	/**
	 * The equals method of the Filter must implement a Filter known by the server
	 */
	public boolean equals (Object o);

	/**
	 *THe Service has to know if filters are the same in put them into collections
	 * @return int
	 */
	public int hashCode ();

}
