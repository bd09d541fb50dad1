/*
 * Parent of the card errors such as CardAccessException and InvalidPinException; each constructor
 * passes its arguments unchanged to CmmToolException.
 */
package com.lordevik.tt.cmmtool.security;

/**
 * Base of the smart-card (SAM) errors.
 */
public class CardException extends com.lordevik.tt.cmmtool.utils.CmmToolException
{
	public CardException()
	{
		super();
	}

	public CardException(String message)
	{
		super(message);
	}

	public CardException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CardException(Throwable cause)
	{
		super(cause);
	}
}
