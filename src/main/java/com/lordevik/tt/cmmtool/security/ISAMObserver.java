package com.lordevik.tt.cmmtool.security;

/**
 * Observer of SAM card events.
*/
public interface ISAMObserver
{
	/**
	 * Callback method called when a relevant card event is happening.
	 * 
	 * @param event
	 */
	public void readerEvent(SAMEvent event);

	
}
