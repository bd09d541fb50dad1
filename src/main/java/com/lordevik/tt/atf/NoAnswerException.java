package com.lordevik.tt.atf;

/**
 * Exception thrown in case when the call is in "NO ANSWER" state.
 * 
 * 
 */
public final class NoAnswerException extends CallException {

	/**
	 * @see CallException#CallException()
	 */
	public NoAnswerException() {

		// Call-group exception; catching CallException also covers it.
		super();
	}

	/**
	 * @see CallException#CallException(String)
	 */
	public NoAnswerException(String message) {

		// The message is passed unchanged to CallException.
		super(message);
	}
}
