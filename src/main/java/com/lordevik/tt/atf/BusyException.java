package com.lordevik.tt.atf;

/**
 * Exception thrown in case when the called party is busy.
 * 
 * 
 */
public final class BusyException extends CallException {

	/**
	 * @see CallException#CallException()
	 */
	public BusyException() {

		// Call-group exception; catching CallException also covers it.
		super();
	}

	/**
	 * @see CallException#CallException(String)
	 */
	public BusyException(String message) {

		// The message is passed unchanged to CallException.
		super(message);
	}
}
