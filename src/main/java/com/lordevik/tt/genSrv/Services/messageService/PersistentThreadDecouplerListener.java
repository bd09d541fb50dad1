/*
 * Notifications about spooler limits and the end of unspooling.
 */
package com.lordevik.tt.genSrv.Services.messageService;

public interface PersistentThreadDecouplerListener
{
	public void limitUpReached();
	public void limitDownReached();	
	public void unspoolTerminated();
}
