package com.lordevik.tt.cmmtool.utils;

/**
 * Thrown when a translator is given a dictionary of the wrong kind.
 */
public class InvalidDictionaryException extends CmmToolException
{
	/**
	 * Each constructor only passes its arguments on to CmmToolException.
	 */
	public InvalidDictionaryException()
	{
		super();
	}

	public InvalidDictionaryException(String message)
	{
		super(message);
	}

	public InvalidDictionaryException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public InvalidDictionaryException(Throwable cause)
	{
		super(cause);
	}
}
