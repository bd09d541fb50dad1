package com.lordevik.tt.atf;

/**
 * Encodes short message with data to a stream (the stream probably to be sent by attached modem).
 * 
 *
 */
public class EncoderOutgoingBinaryShortMessage extends EncoderOutgoingShortMessage {

	/**
	 * Constructs encoder for short messages
	 * which contains data (as opposite to a text).
	 * 
	 * The constructor initializes internal structures
	 * with short message parameters using source
	 * passed in the argument <code>message</code>
	 * to be prepared to encode.
	 * 
	 * @param message message object with all data to be encoded
	 *         (except a text).
	 * @throws AtFrameworkException if native counterpart
	 *         of this encoder has not been created for any reason
	 * @throws ShortMessageException if some short message parameter
	 *         has not been specified 
	 */
	public EncoderOutgoingBinaryShortMessage(OutgoingBinaryShortMessage message)
	throws AtFrameworkException, ShortMessageException {

		// Every required field is checked before the native object is created, except the validity
		// period format and coding scheme, which are checked after.
		ShortMessageAddress address = message.getShortMessageAddress();
		if (null == address)
			throw new ShortMessageException("no message address");
		
		byte[] data = message.getData();
		if (null == data)
			throw new ShortMessageException("no data");
				
		// Created before the later checks, so if one of them throws, finalize releases this native
		// handle.
		nativeOutgoingShortMessageHandle = nativeEncoderOutgoingBinaryShortMessage(
				address.mAddress, address.mTypeOfNumber,
				address.mNumberingPlan, data);
		
		// choose one from possible validity period formats
		// and set it up
	
		ShortMessageValidityPeriodFormat vpf = message.getValidityPeriodFormat();
		// A null format is rejected; any value other than the two handled below leaves the
		// validity period unset.
		if (null == vpf)
			throw new ShortMessageException("no validity period format");
		
		if (ShortMessageValidityPeriodFormat.RELATIVE_VALIDITY_PERIOD == vpf)
			setRelativeValidityPeriod(message.getRelativeValidityPeriod());
		else if (ShortMessageValidityPeriodFormat.ABSOLUTE_VALIDITY_PERIOD == vpf)
			setAbsoluteValidityPeriod(message.getAbsoluteValidityPeriod());

		// further parameters

		ShortMessageDataCodingScheme dcs = message.getDataCodingScheme();
		if (null == dcs)
			throw new ShortMessageException("no data coding scheme");
		// The coding scheme is passed as its integer form, for example DATA_8BITS_CLASS1 = 245.
		setDataCodingScheme(dcs.getAsInt());

		// Ports are set only when the message reports them, so messages without ports carry no
		// port settings.
		if (true == message.check8bitsPort())
			set8bitsPort(message.get_8bitsSourcePort(), message.get_8bitsDestPort());
	}
	
	private native long nativeEncoderOutgoingBinaryShortMessage(
			String address, int typeOfNumber, int numberingPlan, byte[] data);

	// load ATF library
	static {
		// Ensures the natives bind even when this subclass is the first class used.
		System.loadLibrary("AtfJavaWrapper");
	}
}
