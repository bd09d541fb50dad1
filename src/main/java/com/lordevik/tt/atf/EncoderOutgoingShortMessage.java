package com.lordevik.tt.atf;

import java.util.Calendar;

/**
 * Common functionality of a class for
 * encoding short messages to a stream (the stream probably to be sent by attached modem).
 * 
 * @see EncoderOutgoingTextShortMessage
 * @see EncoderOutgoingBinaryShortMessage 
 * 
 */
public abstract class EncoderOutgoingShortMessage {

	/**
	 * Sets relative validity period.
	 * 
	 * @param validityPeriod validity period
	 * @throws AtFrameworkException
	 */
	protected void setRelativeValidityPeriod(int validityPeriod)
			throws AtFrameworkException {

		// Uses the handle set by the subclass constructor; it must be set before this is called.
		nativeSetRelativeValidityPeriod(nativeOutgoingShortMessageHandle,
				validityPeriod);
	}

	/**
	 * Sets absolute validity period.
	 * 
	 * @param absoluteValidityPeriod end of the validity period
	 * @throws AtFrameworkException
	 */
	protected void setAbsoluteValidityPeriod(Calendar absoluteValidityPeriod)
			throws AtFrameworkException {

		// Calendar.MONTH is zero-based, so January is passed as 0; the native side must expect
		// that.
		nativeSetAbsoluteValidityPeriod(nativeOutgoingShortMessageHandle,
				absoluteValidityPeriod.get(Calendar.YEAR),
				absoluteValidityPeriod.get(Calendar.MONTH),
				absoluteValidityPeriod.get(Calendar.DAY_OF_MONTH),
				absoluteValidityPeriod.get(Calendar.HOUR_OF_DAY),
				absoluteValidityPeriod.get(Calendar.MINUTE),
				absoluteValidityPeriod.get(Calendar.SECOND));
	}

	/**
	 * Sets-up data coding scheme for the message.
	 * 
	 * @param dataCodingScheme data coding scheme
	 * @throws ShortMessageException
	 */
	protected void setDataCodingScheme(int dataCodingScheme)
			throws ShortMessageException {

		// The value is passed without range checking.
		nativeSetDataCodingScheme(nativeOutgoingShortMessageHandle,
				dataCodingScheme);
	}

	/**
	 * Sets-up source and destination port to an encoded message.
	 * 
	 * @param sourcePort source port (as defined in 3GPP specification)
	 * @param destinationPort destination port (as defined in 3GPP specification)
	 * @throws AtFrameworkException in case of problems
	 */
	protected void set8bitsPort(int sourcePort, int destinationPort)
			throws AtFrameworkException {

		// Both ports are forwarded as ints with no range check.
		nativeSet8bitsPort(nativeOutgoingShortMessageHandle, sourcePort,
				destinationPort);
	}

	/**
	 * Encodes short message into a stream of bytes
	 * using all parameters of the message.
	 * 
	 * @param content content passed to the encoder
	 * @param type message type (as defined in 3GPP specification)
	 * @param flags encoding flags
	 * @return encoded short message
	 * @throws AtFrameworkException
	 */
	public byte[] encode(String content, int type, int flags)
			throws AtFrameworkException {

		// Native encoding runs on the current state of the handle, so every setter must be called
		// first.
		return nativeEncode(nativeOutgoingShortMessageHandle, content, type,
				flags);
	}

	@Override
	protected void finalize() throws Throwable {
		// Zero means never created or already released, which guards against a double release.
		if (0 != nativeOutgoingShortMessageHandle) {
			nativeReleaseOutgoingShortMessage(nativeOutgoingShortMessageHandle);
			nativeOutgoingShortMessageHandle = 0;
		}
		// The superclass finalizer always runs.
		super.finalize();
	}

	// native methods
	//
	
	protected native void nativeReleaseOutgoingShortMessage(
			long nativeOutgoingShortMessageHandle);

	private native void nativeSetRelativeValidityPeriod(
			long nativeOutgoingShortMessageHandle, int relativeValidityPeriod);

	private native void nativeSetAbsoluteValidityPeriod(
			long nativeOutgoingShortMessageHandle, int year, int month, int day,
			int hour, int minute, int second);

	private native void nativeSetDataCodingScheme(
			long nativeOutgoingShortMessageHandle, int dataCodingScheme);

	private native void nativeSet8bitsPort(long nativeOutgoingShortMessageHandle,
			int sourcePort, int destinationPort);

	private native byte[] nativeEncode(long nativeOutgoingShortMessageHandle,
			String content, int type, int flags);

	// data fields
	//
	
	// handle of the native outgoing short message object
	protected transient long nativeOutgoingShortMessageHandle = 0;

	// getter method (not part of published API; used from package access scope)
	// 
	
	// returns handle of the native outgoing short message object
	long getHandle() {
		
		// Returns the raw handle without transferring ownership; this object still releases it.
		return nativeOutgoingShortMessageHandle;
	}
	
	// load ATF library
	//
	
	static {
		// Static load so that subclasses can call the natives inherited from this class.
		System.loadLibrary("AtfJavaWrapper");
	}
}
