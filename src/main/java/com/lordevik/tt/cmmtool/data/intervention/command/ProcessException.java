package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Thrown when a command of an intervention cannot be processed.
 */
public class ProcessException extends com.lordevik.tt.cmmtool.utils.CmmToolException
{
	/**
	 * The four constructors only forward to CmmToolException, so message and cause behave as they
	 * do there.
	 */
	public ProcessException()
	{
		super();
	}

	public ProcessException(String message)
	{
		super(message);
	}

	public ProcessException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public ProcessException(Throwable cause)
	{
		super(cause);
	}
}
