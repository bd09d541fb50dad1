package com.lordevik.tt.atf;

/**
 * Exception thrown in case when the call was invalidated and cannot be
 * used anymore.
 * 
 * 
 */
public final class InvalidCallException extends CallException {

	/**
	 * @see CallException#CallException()
	 */
	public InvalidCallException() {

		// Call-group exception; catching CallException also covers it.
		super();
	}

	/**
	 * @see CallException#CallException(String)
	 */
	public InvalidCallException(String message) {

		// The message is passed unchanged to CallException.
		super(message);
	}
}
