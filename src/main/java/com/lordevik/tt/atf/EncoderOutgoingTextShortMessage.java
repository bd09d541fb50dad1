package com.lordevik.tt.atf;

/**
 * Encodes short message with text to a stream (the stream probably to be sent by attached modem).
 * 
 *
 */
public class EncoderOutgoingTextShortMessage extends EncoderOutgoingShortMessage {

	/**
	 * Constructs encoder for short messages
	 * which contains text (as opposite to data).
	 * 
	 * The constructor initializes internal structures
	 * with short message parameters using source
	 * passed in the argument <code>message</code>
	 * to be prepared to encode.
	 * 
	 * @param message message object with all data to be encoded.
	 * @throws AtFrameworkException if native counterpart
	 *         of this encoder has not been created for any reason
	 * @throws ShortMessageException if some short message parameter
	 *         has not been specified 
	 */
	public EncoderOutgoingTextShortMessage(OutgoingTextShortMessage message)
	throws AtFrameworkException, ShortMessageException {

		// The same validation order as the binary encoder, with text in place of a byte array.
		ShortMessageAddress address = message.getShortMessageAddress();
		if (null == address)
			throw new ShortMessageException("no message address");
		
		String data = message.getText();
		if (null == data)
			throw new ShortMessageException("no data");
				
		// The native handle exists from here on, so a later exception leaves its release to
		// finalize.
		nativeOutgoingShortMessageHandle = nativeEncoderOutgoingTextShortMessage(
				address.mAddress, address.mTypeOfNumber,
				address.mNumberingPlan, data);
		
		// choose one from possible validity period formats
		// and set it up
	
		ShortMessageValidityPeriodFormat vpf = message.getValidityPeriodFormat();
		// Only the relative and absolute formats set a period; other values leave it unset.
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
		// For example TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS0 is passed as 240.
		setDataCodingScheme(dcs.getAsInt());

		// Ports are optional and set only when the message reports them.
		if (true == message.check8bitsPort())
			set8bitsPort(message.get_8bitsSourcePort(), message.get_8bitsDestPort());
	}

	private native long nativeEncoderOutgoingTextShortMessage(
			String address, int typeOfNumber, int numberingPlan, String content);

	// load ATF library
	static {
		// Ensures the natives bind when this class is loaded first.
		System.loadLibrary("AtfJavaWrapper");
	}
}
