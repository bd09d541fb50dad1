/*
 * Tests the Szczecin transaction codec on a single 13-byte record: a 3-byte timestamp, 2-byte
 * amount, one byte each for type, payment mean, total duration and paid duration, and a 4-byte
 * card serial. Four tests cover decoding a hand-built buffer, encoding a built transaction, and
 * both round trips. The shared field dateofTransInMills is set by generateProtocolBuffer or
 * getObjetForTest and read by both assertion helpers, so one of those builders must run first.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV209.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest.TransactionTest;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.TransactionBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest.F6IdentityObjectTest;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV209.SzczecinTransactionModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class SzczecinTransactionModuleCodecTest extends TestCase
{
	
	private static final int AMOUNT = 123;
	
	private static final int TYPE = 1;
	
	private static final int PAYMENT_MEAN = 2;
	
	/**
	 * Each duration appears as a pair: the byte in the record and the minutes the decoded
	 * transaction must carry (237 with 46080, 24 with 120).
	 */
	private static final int TOTAL_DURATION_IN_FRIB = 237;
	
	private static final int TOTAL_DURATION_IN_MIN = 46080;
	
	private static final int PAID_DURATION_IN_FRIB = 24;
	
	private static final int PAID_DURATION_IN_MIN = 120;
	
	/**
	 * Written as a 4-byte unsigned value and expected back as the decimal string "41718".
	 */
	private static final long CARD_SERIAL_NUMBER = 41718;
	
	SzczecinTransactionModuleCodec my = null;
	
	F6DeviceId deviceId = null;
	
	/**
	 * Minute-aligned transaction time shared between the builders and the assertion helpers.
	 */
	private long dateofTransInMills = 0;
	

    protected void setUp() 
    {
        my = new SzczecinTransactionModuleCodec();
        // Called before every test, ahead of any timestamp read or write.
        TimeShiftContext.setTestMode(true);
        deviceId = new F6DeviceId(24,1,9);
    }
   

    public void testSzczecinTransactionModuleCodec() 
    {
    	assertNotNull(my);
        assertEquals(116, 116);
        // The codec must be a subclass of the generic transaction codec.
        assertTrue(my instanceof TransactionBinaryModuleCodec);
    }

    
    public void testToObject() throws Exception
    {
    	my.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(deviceId));
    	F6TransactionsObject toObject = (F6TransactionsObject)my.toObject(generateProtocolBuffer(), deviceId);
    	assertExpectedF6TransactionObject(toObject);
    }
    

	private void assertExpectedF6TransactionObject(F6TransactionsObject toObject) 
	{
		assertNotNull(toObject);
		Collection c = toObject.getAllTransaction();
		assertEquals(1, c.size());
		Transaction trs = ((Transaction)c.iterator().next());
		Date d = trs.getDate();
		// The decoded date is expected 59 000 ms after the minute written, so it lands on second
		// 59 of that minute.
		assertEquals(dateofTransInMills+59000, d.getTime());
		assertEquals(AMOUNT, trs.getAmount());
		assertEquals(TYPE, trs.getType());
		assertEquals(PAYMENT_MEAN, trs.getPaymentMean());
		// Durations are built from minutes × 60; 46080 × 60 gives 2 764 800.
		assertEquals(new Duration(TOTAL_DURATION_IN_MIN * 60), trs.getTotalDuration());
		assertEquals(new Duration(PAID_DURATION_IN_MIN * 60), trs.getPaidDuration());
		assertEquals(CARD_SERIAL_NUMBER+"", trs.getAlphanumIdentifier());
	}
    
    public void testToAPDUBuffer() throws Exception
    {
    	F6TransactionsObject f6TrsObj = getObjetForTest();
    	ProtocolBuffer buffer = my.toAPDUBuffer(f6TrsObj, deviceId);
    	assertExpectedProtocolBuffer(buffer);
    }


	private void assertExpectedProtocolBuffer(ProtocolBuffer buffer) 
	{
		assertNotNull(buffer);
		Timestamp ts = TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3);
		// On encoding, the timestamp must match the minute-aligned value exactly, with no
		// 59-second offset.
		assertEquals(dateofTransInMills, ts.getTime());
		assertEquals(AMOUNT, ReadWrite.readUBytesInt(buffer, 2));
		assertEquals(TYPE, ReadWrite.readUBytesInt(buffer, 1));
		assertEquals(PAYMENT_MEAN,ReadWrite.readUBytesInt(buffer, 1));
		assertEquals(TOTAL_DURATION_IN_FRIB, ReadWrite.readUBytesInt(buffer, 1));
		assertEquals(PAID_DURATION_IN_FRIB, ReadWrite.readUBytesInt(buffer, 1));
		// The serial string is encoded back as a 4-byte number.
		assertEquals(CARD_SERIAL_NUMBER, ReadWrite.readUBytesLong(buffer, 4));
	}
	
	public void testToAPDUAndToObject() throws Exception
	{
		F6TransactionsObject f6TrsObj = getObjetForTest();
		// The identity object is set again here even though getObjetForTest already set it.
		my.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(deviceId));
    	ProtocolBuffer buffer = my.toAPDUBuffer(f6TrsObj, deviceId);
    	F6TransactionsObject toObject = (F6TransactionsObject)my.toObject(buffer, deviceId);
    	assertExpectedF6TransactionObject(toObject);
	}
	
	/**
	 * Decodes a buffer (date + 59 s) and re-encodes it; the re-encoded timestamp must equal the
	 * original minute, so the extra seconds are dropped on encoding.
	 */
	public void testToObjetAndToAPDU() throws Exception
	{
		my.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(deviceId));
		ProtocolBuffer pb = generateProtocolBuffer();
		F6TransactionsObject toObject = (F6TransactionsObject)my.toObject(pb, deviceId);
		assertExpectedProtocolBuffer(my.toAPDUBuffer(toObject, deviceId));
	}


	private ProtocolBuffer generateProtocolBuffer() throws Exception 
	{
		ProtocolBuffer buffer = new ProtocolBuffer("");
		// Truncates the current time to a whole minute, e.g. 1 000 123 456 ms → 16668 → 1 000 080
		// 000 ms.
		dateofTransInMills = (System.currentTimeMillis()/60000) * 60000;
		// Written with a null device id, while the reads pass deviceId.
		TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(dateofTransInMills), 3);
		//amount 2 bytes
		ReadWrite.writeUBytesInt(buffer, AMOUNT, 2);
		//type 1 bytes
		ReadWrite.writeUBytesInt(buffer, TYPE, 1);
		//paymentmean 1 bytes
		ReadWrite.writeUBytesInt(buffer, PAYMENT_MEAN, 1);
		//total duration 1 byte
		ReadWrite.writeUBytesInt(buffer, TOTAL_DURATION_IN_FRIB, 1);
		//paid duration 1 byte
		ReadWrite.writeUBytesInt(buffer, PAID_DURATION_IN_FRIB, 1);
		//cardid 4 bytes
		ReadWrite.writeUBytesLong(buffer, CARD_SERIAL_NUMBER, 4);
		return buffer;
	}


	private F6TransactionsObject getObjetForTest() 
	{
		// Gives the codec its identity before the object is built, so testToAPDUBuffer also
		// encodes with an identity set.
		my.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(deviceId));
		F6TransactionsObject f6TrsObj = new F6TransactionsObject(deviceId);
		// The same minute alignment as generateProtocolBuffer, so the assertions compare against a
		// whole-minute value.
		dateofTransInMills = (System.currentTimeMillis()/60000) * 60000;
    	Transaction tr = TransactionTest.generateTransaction(
    			deviceId.getPDCodeAsInt(),	//parkingID
    			0, 	//user id
    			0, 	//session id
    			AMOUNT, 	//amount
    			new Date(dateofTransInMills), 	//transaction date
    			(short)TYPE, 	//transaction type
    			(short)0, 	//paymentCode
    			(short)PAYMENT_MEAN, 	//paymentMean
    			new Duration(TOTAL_DURATION_IN_MIN * 60), 	//totalDuration
    			new Duration(PAID_DURATION_IN_MIN * 60), 	//paidDuration
    			PKFCurrency.getDefaultInstance(),
    			(short)1, 	//currencyId
    			"CARD", 	//payment card wording
    			CARD_SERIAL_NUMBER+"");	//alphanum identifier
    	f6TrsObj.addTransaction(tr, false);
		return f6TrsObj;
	}
}
