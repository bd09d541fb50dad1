package com.lordevik.tt.atf;

/**
 * Exception thrown in case when the modem does not receive the tone.
 * 
 * 
 */
public final class NoDialtoneException extends CallException {

	/**
	 * @see CallException#CallException()
	 */
	public NoDialtoneException() {

		// Call-group exception; catching CallException also covers it.
		super();
	}

	/**
	 * @see CallException#CallException(String)
	 */
	public NoDialtoneException(String message) {

		// The message is passed unchanged to CallException.
		super(message);
	}
}
