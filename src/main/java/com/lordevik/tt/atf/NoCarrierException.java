package com.lordevik.tt.atf;

/**
 * Exception thrown in case when the call is in "NO CARRIER" state.
 * 
 * 
 */
public final class NoCarrierException extends CallException {

	/**
	 * @see CallException#CallException()
	 */
	public NoCarrierException() {

		// Call-group exception; catching CallException also covers it.
		super();
	}

	/**
	 * @see CallException#CallException(String)
	 */
	public NoCarrierException(String message) {

		// The message is passed unchanged to CallException.
		super(message);
	}
}
