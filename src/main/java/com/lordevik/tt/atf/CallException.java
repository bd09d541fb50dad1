package com.lordevik.tt.atf;

/**
 * Call exception is a base class for all call related exceptions.
 * 
 * 
 */
public class CallException extends AtFrameworkException {

	/**
	 * @see Exception#Exception()
	 */
	public CallException() {

		// Base of the call-failure group; catch this to cover busy, no-answer and similar
		// outcomes.
		super();
	}

	/**
	 * @see Exception#Exception(String)
	 */
	public CallException(String message) {

		// The message is passed unchanged to AtFrameworkException.
		super(message);
	}
}
