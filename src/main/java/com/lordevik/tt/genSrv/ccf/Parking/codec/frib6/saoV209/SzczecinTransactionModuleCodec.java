/*
 * Extends the generic transaction codec for module 116, where each 13-byte record is followed by a
 * 4-byte unsigned number. That number is kept in the transaction's alphanumeric identifier as a
 * decimal string, in a 5200-byte module of 400 records.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV209;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.TransactionBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

public class SzczecinTransactionModuleCodec extends TransactionBinaryModuleCodec {
	public	static final int	MODULE_ID			 	= 116;
	public  static final int	MODULE_SZCZECIN_LENGTH 	= 5200;
	public static final int	SZCZECIN_TR_LENGTH 	    = 10 + 3;
	
	@Override
	protected int getTransactionLength() {
		return  SZCZECIN_TR_LENGTH;		
	}
	
	@Override
	protected int getModuleLength() {
		return MODULE_SZCZECIN_LENGTH;
	}
	
	@Override
	public Transaction buildTransactionFromBuffer(IDeviceId deviceId, byte[] data) {
		Transaction obj = super.buildTransactionFromBuffer(deviceId, data);
		
		ProtocolBuffer buffer = new ProtocolBuffer("");
		// Copies the 4 bytes that follow the parent's record length. super ensures the parent's
		// length is used, not the overridden 13.
		buffer.writeTrailerBytes(data, super.getTransactionLength(), 4);
		
		long alphanumIdentifier =  ReadWrite.readUBytesLong(buffer, 4);
		
		// The number is stored as its decimal text.
		obj.setAlphanumIdentifier(String.valueOf(alphanumIdentifier));	
				
		return obj;
	}
	
	@Override
	public byte[] buildBufferFromTransaction(IDeviceId deviceId, Transaction transaction) throws CodecException {
		byte[] transaction_bytes = super.buildBufferFromTransaction(deviceId, transaction);
		ProtocolBuffer buffer = new ProtocolBuffer("");
		buffer.initUp(transaction_bytes);
		// The identifier must parse as a long. A null or non-numeric value throws
		// NumberFormatException, which is not a CodecException.
		ReadWrite.writeUBytesLong(buffer, Long.parseLong(transaction.getAlphanumIdentifier()), 4);
		
		return buffer.getBytes();
	}
}
