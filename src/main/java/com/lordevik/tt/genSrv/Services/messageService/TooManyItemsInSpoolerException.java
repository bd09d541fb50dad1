/*
 * Checked exception that carries only a message text; callers must catch or declare it.
 */
package com.lordevik.tt.genSrv.Services.messageService;

public class TooManyItemsInSpoolerException extends Exception
{
	public TooManyItemsInSpoolerException(String s)
	{
		super( s );
	}
}
