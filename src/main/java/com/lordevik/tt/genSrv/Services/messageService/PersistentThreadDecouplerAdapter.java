/*
 * Empty implementation of the listener, so a subclass overrides only the notifications it needs
 * and ignores the rest.
 */
package com.lordevik.tt.genSrv.Services.messageService;

public class PersistentThreadDecouplerAdapter implements PersistentThreadDecouplerListener
{
	/**
	 * do nothing
	 */
	public void limitUpReached()
	{
	}
	
	/**
	 * do nothing
	 *
	 */
	public void limitDownReached()
	{
	}

	/**
	 * 
	 * do nothing
	 */
	public void unspoolTerminated()
	{
	}
}
