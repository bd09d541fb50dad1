package com.lordevik.tt.atf;

/**
 * Exception thrown in case when no modem can be found.
 * 
 * 
 */
public final class NoModemException extends ModemException {

	/**
	 * @see ModemException#ModemException()
	 */
	public NoModemException() {

		// Modem-group exception; catching ModemException also covers it.
		super();
	}

	/**
	 * @see ModemException#ModemException(String)
	 */
	public NoModemException(String message) {

		// The message is passed unchanged to ModemException.
		super(message);
	}
}
