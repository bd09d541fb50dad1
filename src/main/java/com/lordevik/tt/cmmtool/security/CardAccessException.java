package com.lordevik.tt.cmmtool.security;

/**
 * Thrown when the card reader cannot be reached or does not answer.
 */
public class CardAccessException extends CardException
{
	/**
	 * All constructors only pass their arguments on to CardException.
	 */
	public CardAccessException()
	{
		super();
	}

	public CardAccessException(String message)
	{
		super(message);
	}

	public CardAccessException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CardAccessException(Throwable cause)
	{
		super(cause);
	}
}
