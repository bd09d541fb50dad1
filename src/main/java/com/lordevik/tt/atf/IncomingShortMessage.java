package com.lordevik.tt.atf;

import java.util.Calendar;

/**
 * A class representing incoming short message with all its parameters.
 * 
 * 
 */
public class IncomingShortMessage {

	// constants
	// 
	
	/**
	 * SMS Deliver Incoming Short Message.
	 * <p>
	 * May be used as a return value of {@link #getMessageTypeIndicator()} method.
	 */
	public final static int SMS_DELIVER = 0;
	
	/**
	 * SMS Submit Report Incoming Short Message.
	 * <p>
	 * May be used as a return value of {@link #getMessageTypeIndicator()} method.
	 */
	public final static int SMS_SUBMIT_REPORT = 1;
	
	/**
	 * SMS Status Report Incoming Short Message.
	 * <p>
	 * May be used as a return value of {@link #getMessageTypeIndicator()} method.
	 */
	public final static int SMS_STATUS_REPORT = 2;
	
	/**
	 * Implicit Protocol Identifier.
	 * <p>
	 * May be used as a return value of {@link #getProtocolIdentifier()} method.
	 */
	public final static int PID_IMPLICIT = 0;
	
	/**
	 * SMS Text Incoming Message.
	 * <p>
	 * May be used as a return value of {@link #getDataType()} method.
	 */
	public final static int SMS_TEXT = 0;
	
	/**
	 * SMS Binary Incoming Message.
	 * <p>
	 * May be used as a return value of {@link #getDataType()} method.
	 */
	public final static int SMS_BINARY = 1;

	// methods
	//

	// returns one of the following:
	//	SMS_DELIVER
	//	SMS_SUBMIT_REPORT
	//	SMS_STATUS_REPORT
	/**
	 * Retrieves Message Type Indicator (MTI) parameter.
	 * 
	 * @return message type (MTI) of this incoming short message.
	 */
	public int getMessageTypeIndicator() {
		
		// Each getter queries the native object every time; no value is cached in Java.
		return nativeGetMessageTypeIndicator(nativeIncomingShortMessageHandle);
	}
	
	/**
	 * Retrieves Protocol Identifier (PID) parameter.
	 * 
	 * @return protocol identifier of this incoming short message.
	 */
	public int getProtocolIdentifier() {
		
		return nativeGetProtocolIdentifier(nativeIncomingShortMessageHandle);
	}

	/**
	 * Retrieves Data Coding Scheme (DCS) parameter.
	 * 
	 * @return data coding scheme of this incoming short message.
	 */
	public int getDataCodingScheme() {
		
		return nativeGetDataCodingScheme(nativeIncomingShortMessageHandle);
	}

	/**
	 * Retrieves Service Center Address (SMSCA) parameter.
	 * 
	 * @return service center address of this incoming short message.
	 */
	public ShortMessageAddress getServiceCenter() {
		
		// Each call returns an object built by the native side.
		return nativeGetServiceCenter(nativeIncomingShortMessageHandle);
	}

	/**
	 * Retrieves Originating Address (SMSSA) parameter.
	 * 
	 * @return sender address of this incoming short message.
	 */
	public ShortMessageAddress getSender() {
		
		return nativeGetSender(nativeIncomingShortMessageHandle);
	}

	/**
	 * Retrieves timestamp parameter.
	 * 
	 * @return timestamp of this incoming short message.
	 */
	public Calendar getTimestamp() {
		
		return nativeGetTimestamp(nativeIncomingShortMessageHandle);
	}

	// returns one of the following:
	//	SMS_TEXT 
	//	SMS_BINARY 
	/**
	 * Supplies data type of the incoming short message.
	 * 
	 * Depending on the returned value the incoming
	 * short message may be interpreted as a text
	 * or as a stream of bytes (see {@link #getUserData()}).
	 * 
	 * @return data type of the incoming short message (e.g. text, data).
	 */
	public int getDataType() {
		
		// Returns SMS_TEXT or SMS_BINARY, which decides how getUserData bytes are read.
		return nativeGetDataType(nativeIncomingShortMessageHandle);
	}
	
	/**
	 * Supplies user data of the incoming short message.
	 * 
	 * Depending on the value of the return argument of
	 * {@link #getDataType()} method, the user data may be interpreted as
	 * a text or as a stream of bytes.
	 * 
	 * @return user data of the incoming short message
	 */
	public byte[] getUserData() {
		
		// Bytes are returned raw; decoding as text is left to the caller.
		return nativeGetUserData(nativeIncomingShortMessageHandle);
	}

	protected void finalize() throws Throwable {
		// Zero means already released, which guards against a second release.
		if (0 != nativeIncomingShortMessageHandle) {
			nativeReleaseIncomingShortMessage(nativeIncomingShortMessageHandle);
			nativeIncomingShortMessageHandle = 0;
		}
		// The superclass finalizer always runs.
		super.finalize();
	}

	// instances are created within the package only
	
	IncomingShortMessage(long nativeIncomingShortMessageHandle) {

		// Takes ownership of the native handle, which finalize releases.
		this.nativeIncomingShortMessageHandle = nativeIncomingShortMessageHandle;
	}
	
	// native methods
	//
	
	private native void nativeReleaseIncomingShortMessage(
			long nativeIncomingShortMessageHandle);

	private native Calendar nativeGetTimestamp(long nativeIncomingShortMessageHandle);

	private native int nativeGetMessageTypeIndicator(long nativeIncomingShortMessageHandle);

	private native int nativeGetProtocolIdentifier(long nativeIncomingShortMessageHandle);

	private native int nativeGetDataCodingScheme(long nativeIncomingShortMessageHandle);

	private native ShortMessageAddress nativeGetServiceCenter(long nativeIncomingShortMessageHandle);

	private native ShortMessageAddress nativeGetSender(long nativeIncomingShortMessageHandle);

	private native int nativeGetDataType(long nativeIncomingShortMessageHandle);

	private native byte[] nativeGetUserData(long nativeIncomingShortMessageHandle);

	// data fields
	//
	
	// handle of the native incoming short message object
	protected long nativeIncomingShortMessageHandle = 0;
	
	// load ATF library
	static {
		// Loaded here as well, so native binding does not depend on AtFramework.
		System.loadLibrary("AtfJavaWrapper");
	}
}
