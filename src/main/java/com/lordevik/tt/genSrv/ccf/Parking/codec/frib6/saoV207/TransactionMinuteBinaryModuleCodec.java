/*
 * Converts between an F6TransactionsObject's transactions and a fixed 5390-byte binary module made
 * of 11-byte records. toAPDUBuffer encodes each transaction with buildBufferFromTransaction until
 * the module is full, then pads the rest with space bytes (32). toObject cuts the buffer into
 * 11-byte records and skips all-zero and all-space ones. It decodes each remaining record with
 * buildTransactionFromBuffer, adds the currency and card fields from the codec identity, and gives
 * transactions that share a stored minute distinct seconds.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV207;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Codec class for the transaction-per-minute module.
 * Translates transactions (each of 11 bytes) in a PkgObject to a byte
 * buffer of at most 5390 bytes and vice versa.
 */
public class TransactionMinuteBinaryModuleCodec extends BinaryModuleCodec {
    /**
     * One record: 3-byte timestamp, 2-byte amount, 1-byte type, 1-byte payment mean and two 2-byte
     * durations in minutes, so 3+2+1+1+2+2 = 11.
     */
    public static final int TRANSACTION_MINUTE_LENGTH = 11; 
    
    /**
     * Holds 5390 / 11 = 490 records.
     */
    public static final int MODULE_TRANSACTION_MINUTE_LENGTH = 5390;
    
    // Function Code definition
    public static final int TRANSACTION_MINUTE = 114;
    /**
     * The first record seen for a stored time has its seconds rolled by 59, which gives second 59
     * when the decoded time has second 0.
     */
    public static final int TRANSACTION_DEFAULT_SECOND = 59;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId) throws Exception {
        
        // Any other object type is rejected before anything is written.
        if (!(obj instanceof F6TransactionsObject)) {
            throw new Exception("Wrong object type in parameter of toAPDUBuffer method of TransactionBinaryModuleCodecobject");
        }
        
        ProtocolBuffer buffer = new ProtocolBuffer("");
        
        F6TransactionsObject  saoObject = (F6TransactionsObject) obj;
    
        Enumeration enumeration = saoObject.elements();
        
        int totalBufferSize = 0;
        // Stops when the transactions run out or the running size reaches the module length. With
        // 11-byte records that is after 490 records, and any further transactions are not encoded.
        while (enumeration.hasMoreElements() && totalBufferSize < MODULE_TRANSACTION_MINUTE_LENGTH) {
            byte[] data = buildBufferFromTransaction(deviceId, (Transaction) enumeration.nextElement());
            totalBufferSize+=data.length;
            // The running total already counts this record, so a record that would pass the limit
            // is not written, and the loop then ends.
            if (totalBufferSize<=MODULE_TRANSACTION_MINUTE_LENGTH){
            	ReadWrite.writeBytesByteArray(buffer, data, TRANSACTION_MINUTE_LENGTH);
            }
        }
        // Padding is written only while the total is under the limit. For example, 2 records take
        // 22 bytes and get 5368 bytes of 0x20.
        if (totalBufferSize < MODULE_TRANSACTION_MINUTE_LENGTH) {
            // Padding data
            byte[] padding = new byte[MODULE_TRANSACTION_MINUTE_LENGTH-totalBufferSize];
            Arrays.fill(padding,(byte)32);
            ReadWrite.writeBytesByteArray(buffer, padding, padding.length);
        }
        return buffer;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception {
        // The cast is outside the try, so a device id of another type fails with a
        // ClassCastException rather than a CodecException.
        F6TransactionsObject transactionsObject = new F6TransactionsObject((PkgDeviceId) deviceId);
        try {
            boolean noStop= true;
            // Maps a decoded time in milliseconds to a calendar holding the last second assigned
            // to records with that time.
            HashMap<Long, GregorianCalendar> keyMap = new HashMap<Long, GregorianCalendar>();
        
        
            while (noStop && buffer.countRemaining() != 0) {
                byte[] data = ReadWrite.readBytesByteArray(buffer, TRANSACTION_MINUTE_LENGTH); 
                
                // This check runs before the length check, so a short trailing chunk that is all
                // zeros or all spaces is also skipped silently.
                if(isNullTransaction(data) || isPaddingData(data)){
                    continue;
                }
                
                // Reached only by a short final chunk, when the buffer length is not a multiple of
                // 11.
                if(data.length < TRANSACTION_MINUTE_LENGTH){
                    CodecException ce = new CodecException("Wrong number of bytes in transaction module, module Transaction size modulo transaction size != 0");
                    throw ce;
                }
                
                Transaction trs = buildTransactionFromBuffer(deviceId, data);
                // The record carries no currency, so it comes from the identity's bitmap object.
                trs.setCurrency(this.getIdentity().getBitmapObj().getCurrency());
                
                if(PaymentMean.isCard(trs.getPaymentMean())) {
                    CardGroup[] cg = this.getIdentity().getCardgroup();
                    // Card groups are indexed by payment mean minus 4, so mean 5 uses cg[1]. An
                    // index outside the array throws, and the catch below turns that into "invalid
                    // transaction module".
                    trs.setCapCode((short) cg[trs.getPaymentMean()-4].getsaoId());
                    trs.setCard_Wording(cg[trs.getPaymentMean()-4].getlabel());
                }
       
                // Transactions of the same minute get distinct seconds, counting down from 59
                Long key = new Long(trs.getDate().getTime());
                if (keyMap.containsKey(key)){
                   // Records with the same stored time get seconds 59, 58, 57 and so on. The 60th
                   // gets 0, and the 61st throws.
                   if (0 == keyMap.get(key).get(Calendar.SECOND)){
                       CodecException ce = new CodecException("Too many transaction in same minute in transaction module, Max transaction with same minute = 60");
                       throw ce;
                   }
                   else {
                       // roll changes only the seconds field and never carries into the minute.
                       keyMap.get(key).roll(Calendar.SECOND,-1);
                   }
                }
                else {
                    GregorianCalendar cDate = new GregorianCalendar();
                    cDate.setTime(trs.getDate());
                    cDate.roll(Calendar.SECOND,TRANSACTION_DEFAULT_SECOND);
                    keyMap.put(key, cDate);
                }
                // Changes the transaction's own Date in place. The map key was taken before this,
                // so it stays the original time.
                trs.getDate().setTime(keyMap.get(key).getTimeInMillis());
                
                transactionsObject.addTransaction(trs, trs.isPartOfCombinedTransaction());
            }     
        } catch (CodecException ce) { 
            // Codec errors pass through unchanged. Any other failure becomes a generic
            // CodecException that keeps the original stack trace but not a cause.
            throw ce;
        } catch (Exception e) {
            CodecException ce = new CodecException("invalid transaction module");
            ce.setStackTrace(e.getStackTrace());
            throw ce;
        }
        
        return transactionsObject;        
    }
    
    /**
     * Reads the fields in the same order that buildBufferFromTransaction writes them. The
     * timestamp is read through TimeShiftContext with the device id.
     */
    private Transaction buildTransactionFromBuffer(IDeviceId deviceId, byte[] data){
        Transaction result = null;
        
        result = new Transaction();
        ProtocolBuffer buffer = new ProtocolBuffer("");
        buffer.initUp(data);
        Timestamp timeStamp = TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3);
        Date date = new Date( timeStamp.getTime());
        int amount = ReadWrite.readUBytesInt(buffer,2);
        int type = ReadWrite.readUBytesInt(buffer, 1);
        
        int payTrans = ReadWrite.readUBytesInt(buffer, 1);
        
        int timeTrans = ReadWrite.readUBytesInt(buffer,2);
        // Minutes to seconds, e.g. 90 becomes 5400.
        timeTrans *= 60;
        Duration timeTransD = new Duration(timeTrans);
        
        int timeTransPay = ReadWrite.readUBytesInt(buffer, 2);
        timeTransPay *= 60;
        Duration timeTransPayD = new Duration(timeTransPay);
     
        byte payTransS = (byte) (payTrans & 0x7F);
        
        // The high bit of the payment byte marks an amount stored divided by 10, e.g. a stored
        // 7000 becomes 70000. The low 7 bits are the payment mean.
        if (0x80 == (payTrans & 0x80)){
        	amount *= 10;
        }
        
        byte typeS = (byte) (type & 0x7F);
        // The high bit of the type byte is the previous-transaction flag, and the low 7 bits are
        // the type.
        boolean isPreviousTransaction = 0x80 == (type & 0x80);
        
        result.setDate(date);
        result.setAmount(amount);
        result.setPaymentMean((short) payTransS);
        result.setType(typeS);
        result.setPreviousTransactionExist(isPreviousTransaction);
        result.setTotalDuration(timeTransD);
        result.setPaidDuration(timeTransPayD);
        return result;
    }
    
    private byte[] buildBufferFromTransaction(IDeviceId deviceId, Transaction transaction) throws CodecException{
        ProtocolBuffer buffer = new ProtocolBuffer("");
        int amountTrs = 0;
        int type = 0;
        
        int payTrans = 0;
        
        int timeTrans = 0;
        int timeTransPay = 0;
        // Amounts above 65535 do not fit in 2 bytes, so they are divided by 10 and flagged in the
        // payment byte below. For example, 123456 is stored as 12345, and the last digit is lost.
        if (transaction.getAmount() > 65535) {
            amountTrs = transaction.getAmount() / 10;
        }else {
        	amountTrs = transaction.getAmount();
        }
        
        if (transaction.isPartOfCombinedTransaction()){
            // XOR flips the high bit, which buildTransactionFromBuffer reads as the
            // previous-transaction flag.
            type = transaction.getType() ^ 0x80;
        }else {
            type = transaction.getType();
        }
        
        if (transaction.getAmount() > 65535) {
            payTrans = ((int) transaction.getPaymentMean()) ^ 0x80;
        }else {
        	payTrans = transaction.getPaymentMean();
        }
        
        // Durations are truncated to whole minutes and capped at 65535, e.g. 150 s becomes 2.
        timeTrans = transaction.getTotalDuration().getSeconds();
        timeTrans /= 60;
        if (timeTrans > 65535){
            timeTrans = 65535;
        }
        
        timeTransPay = transaction.getPaidDuration().getSeconds();
        timeTransPay /= 60;
        if (timeTransPay > 65535){
            timeTransPay = 65535;
        }
        
        TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, new Timestamp(transaction.getDate().getTime()), 3);
        ReadWrite.writeUBytesInt(buffer, amountTrs, 2);
        ReadWrite.writeUBytesInt(buffer, type, 1);
        ReadWrite.writeUBytesInt(buffer, payTrans, 1);
        ReadWrite.writeUBytesInt(buffer, timeTrans, 2);
        ReadWrite.writeUBytesInt(buffer, timeTransPay, 2);
        return buffer.getBytes();
    }
    
    /**
     * True when every byte is 0x20, the padding value, and also true for an empty array.
     */
    private boolean isPaddingData(byte[] data) {
        boolean test = true;
        for(int i=0; i<data.length; i++) {
            test = test && (32 == data[i]);
        }
        return test;
    }
    
    /**
     * True when every byte is 0, and also true for an empty array.
     */
    private boolean isNullTransaction(byte[] data) {
        boolean test = true;
        for(int i=0; i<data.length; i++) {
            test = test && (0 == data[i]);
        }
        return test;
    }
}
