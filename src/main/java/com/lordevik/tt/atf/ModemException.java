package com.lordevik.tt.atf;

/**
 * Base class for other modem related exceptions.
 * 
 * 
 */
public class ModemException extends AtFrameworkException {

	/**
	 * @see Exception#Exception()
	 */
	public ModemException() {

		// Base of the modem-failure group; catching it covers the bad-model, bad-revision,
		// invalid-modem and no-modem cases.
		super();
	}

	/**
	 * @see Exception#Exception(String)
	 */
	public ModemException(String message) {

		// The message is passed unchanged to AtFrameworkException.
		super(message);
	}
}
