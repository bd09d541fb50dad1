package com.lordevik.tt.atf;

/**
 * Exception thrown in case when the modem has unsupported revision.
 * 
 * 
 */
public final class BadRevisionException extends ModemException {

	/**
	 * @see ModemException#ModemException()
	 */
	public BadRevisionException() {

		// Modem-group exception; catching ModemException also covers this type.
		super();
	}

	/**
	 * @see ModemException#ModemException(String)
	 */
	public BadRevisionException(String message) {

		// The message is passed unchanged to ModemException.
		super(message);
	}
}
