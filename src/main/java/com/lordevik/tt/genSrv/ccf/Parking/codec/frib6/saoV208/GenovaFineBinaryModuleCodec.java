/*
 * Extends the generic transaction codec for module 115, where each 19-byte record is the base
 * record followed by a 10-byte alphanumeric identifier. The overridden sizes give a 760-byte
 * module, or 40 records.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV208;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.TransactionBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

public class GenovaFineBinaryModuleCodec extends TransactionBinaryModuleCodec	{
    public static final int FINE_ID = 115;
    public static final int MODULE_FINE_LENGTH = 760;
    public static final int FINE_LENGTH = 19;
    
    
    @Override
    protected int getTransactionLength() {		
        return GenovaFineBinaryModuleCodec.FINE_LENGTH;
    }
    
    @Override
    protected int getModuleLength() {
        return GenovaFineBinaryModuleCodec.MODULE_FINE_LENGTH;
    }
    
    @Override
    protected byte[]  buildBufferFromTransaction(IDeviceId deviceId, Transaction transaction) throws CodecException {
        // based on transaction
        byte[] transaction_bytes = super.buildBufferFromTransaction(deviceId, transaction);
        ProtocolBuffer buffer = new ProtocolBuffer("");
        buffer.initUp(transaction_bytes);
        
        // add alphanumeric identifier
        ReadWrite.writeBytesString(buffer, transaction.getAlphanumIdentifier(), 10);
        return buffer.getBytes();
    }
    
    @Override
    protected Transaction buildTransactionFromBuffer(IDeviceId deviceId, byte[] data) {
        Transaction tr = super.buildTransactionFromBuffer(deviceId, data);
        
        ProtocolBuffer buffer = new ProtocolBuffer("");
        // super.getTransactionLength() calls the parent's length, not the overridden 19, so the
        // copy skips exactly the base part and takes the 10 identifier bytes after it.
        buffer.writeTrailerBytes(data, super.getTransactionLength(), 10);     
        String alphanumIdentifier =  ReadWrite.readBytesString(buffer, 10);
        tr.setAlphanumIdentifier(alphanumIdentifier);
        return tr;
    }
}
