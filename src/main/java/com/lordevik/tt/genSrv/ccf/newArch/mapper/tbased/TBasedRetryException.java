package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

/**
 * Exception with a message only, declared in the same package as the mappers and
 * TBasedPermanentException.
 */
public class TBasedRetryException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception.
	 *
	 * @param message
	 *            the message of the exception
	 */
	public TBasedRetryException(final String message) {
		super(message);
	}

}
