package com.lordevik.tt.atf;

/**
 * 
 * The base class for all <code>ATF</code> exceptions which might be thrown during
 * operation with <code>ATF</code> package.
 * <p>
 * Some exceptions may be also thrown in case of problems in functioning of
 * <code>ATF</code>. These exception are used to inform the user that error has occurred
 * and with the help of these exceptions the user can easily find out what caused the
 * error. The exceptions are grouped in the way that group contains all
 * exceptions that are related to one problem. The users can catch all
 * exceptions for one problem in the program, so if there is a new kind of a
 * specific exception the program can be simply changed so it will do something
 * with the new exception.
 * 
 */
public abstract class AtFrameworkException extends Exception {

	/**
	 * @see Exception#Exception()
	 */
	public AtFrameworkException() {

		// Abstract, so callers always receive a concrete subclass that names the problem group.
		super();
	}

	/**
	 * @see Exception#Exception(String)
	 */
	public AtFrameworkException(String message) {

		// The message is only stored; subclasses add no fields of their own.
		super(message);
	}
}
