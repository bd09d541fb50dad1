package com.lordevik.tt.cmmtool.security;

/**
 * Thrown when the PIN of a SAM card is refused. The type tells why: 1 for a wrong PIN, any other
 * value for a blocked card.
 */
public class InvalidPinException extends CardException
{
	/**
	 * Stays 1, the wrong-PIN type, when the one-argument constructor is used.
	 */
	private int _type = 1;

	public InvalidPinException(String message)
	{
		super(message);
	}

	/**
	 * @param message
	 * @param result reader result code: PINCODE_INVALID (1) or PINCODE_BLOCKED (2)
	 */
	public InvalidPinException(String message, int result)
	{
		super(message);
		_type = result;
	}

	public int getType()
	{
		return _type;
	}
}
