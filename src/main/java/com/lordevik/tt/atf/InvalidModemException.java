package com.lordevik.tt.atf;

/**
 * Exception thrown in case when the specified object handle is
 * invalid.
 * 
 * 
 */
public final class InvalidModemException extends ModemException {

	/**
	 * @see ModemException#ModemException()
	 */
	public InvalidModemException() {

		// Also thrown by DataCallService when the factory handle is zero.
		super();
	}

	/**
	 * @see ModemException#ModemException(String)
	 */
	public InvalidModemException(String message) {

		// The message is passed unchanged to ModemException.
		super(message);
	}
}
