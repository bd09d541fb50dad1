/*
 * Extends the base binary transaction codec with a 10-byte ZTL identifier placed right after the
 * base record. Decoding builds the transaction through the parent, then reads the extra field into
 * the alphanumeric identifier. Encoding does the reverse: the parent's bytes first, then the
 * identifier.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV210;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.TransactionBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

public class BolognaZtlTransactionModuleCodec extends TransactionBinaryModuleCodec
{
	/**
	 * Module identifier for this record type. The length constants below replace the parent's
	 * values through the two overrides.
	 */
	public static final int MODULE_ID = 0x75;
	
	/** Module length */
	public static final int MODULE_BOLOGNA_LENGTH = 760;

	/** Transaction length */
	public static final int BOLOGNA_TR_LENGTH = 19;

	@Override
	protected int getTransactionLength() 
	{
		return BOLOGNA_TR_LENGTH;
	}

	@Override
	protected int getModuleLength() 
	{
		return MODULE_BOLOGNA_LENGTH;
	}

	@Override	
	public Transaction buildTransactionFromBuffer(IDeviceId deviceId,byte[] data)
	{
		// The offset passed to the next call comes from super.getTransactionLength(), so it is the
		// parent's record length and not the overridden 19. The identifier is read from the 10
		// bytes that follow the base fields.
		Transaction obj = super.buildTransactionFromBuffer(deviceId, data);
		
		ProtocolBuffer buffer = new ProtocolBuffer("");
		buffer.writeTrailerBytes(data, super.getTransactionLength(), 10);
		
		String ztlCode = ReadWrite.readBytesString(buffer, 10);
		
		// Trailing and leading blanks are stripped, so an identifier shorter than 10 characters
		// comes back without its padding.
		obj.setAlphanumIdentifier(ztlCode.trim());				

		return obj;
	}

	@Override
	public byte[] buildBufferFromTransaction(IDeviceId deviceId, Transaction transaction) throws CodecException
	{
		byte[] transaction_bytes = super.buildBufferFromTransaction(deviceId, transaction);
		
		ProtocolBuffer buffer = new ProtocolBuffer("");
		// Seeds the buffer with the parent's encoding so the 10-byte identifier field is appended
		// after it, the same layout the decoder reads.
		buffer.initUp(transaction_bytes);
		
		ReadWrite.writeBytesString(buffer, transaction.getAlphanumIdentifier(), 10);	
		
		return buffer.getBytes();
	}
}
