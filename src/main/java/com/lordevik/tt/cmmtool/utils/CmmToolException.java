/*
 * Common checked exception of the tool; its four constructors only pass the message and cause on
 * to Exception.
 */
package com.lordevik.tt.cmmtool.utils;

/**
 * Base of the tool's own checked exceptions.
 */
public class CmmToolException extends Exception
{
	public CmmToolException()
	{
		super();
	}

	public CmmToolException(String message)
	{
		super(message);
	}

	public CmmToolException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CmmToolException(Throwable cause)
	{
		super(cause);
	}
}
