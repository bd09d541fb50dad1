package com.lordevik.tt.atf;

/**
 * Exception thrown in case when the modem has unsupported model.
 * 
 * 
 */
public final class BadModelException extends ModemException {

	/**
	 * @see ModemException#ModemException()
	 */
	public BadModelException() {

		// Modem-group exception; catching ModemException also covers this type.
		super();
	}

	/**
	 * @see ModemException#ModemException(String)
	 */
	public BadModelException(String message) {

		// The message is passed unchanged to ModemException.
		super(message);
	}
}
