/*
 * Round-trip tests for TransactionBinaryModuleCodec. Decode tests build a byte buffer of fixed
 * 9-byte transaction records, run toObject, and check the fields of the returned
 * F6TransactionsObject. Encode tests fill an F6TransactionsObject, run toAPDUBuffer, and compare
 * its bytes with the buffer the matching builder produces. Each record is a 3-byte timestamp, a
 * 2-byte amount, then one byte each for type, payment mean and the two durations. Because both
 * directions share the same builders, one byte layout defines the expected result of decode and
 * encode alike. Decode tests install card-group identity data with setIdentityObject before
 * calling toObject, and every test gets a fresh device id from setUp.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.TransactionBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.GregorianCalendar;

public class TransactionBinaryModuleCodecTest extends PkfTestCase {
	/** device to send frame to */
	private F6DeviceId _deviceId = null;

	// ensure initialisation
	protected void setUp() throws Exception {
		super.setUp();
		// JUnit calls setUp before every test method, so each test gets a new device id. That same
		// id goes to toObject, toAPDUBuffer and the F6TransactionsObject constructor.
		_deviceId = new F6DeviceId(0x01, 0x09, 0x00);
    }

	protected void tearDown() throws Exception {
        super.tearDown();
    }

	/**
	 * Constructor for TransactionBinaryModuleCodecTest.
	 * @param name
	 */
	public TransactionBinaryModuleCodecTest(String name) {
		super(name);
	}

	
	/**
	 * Decodes a single record (13:00, amount 15, type 0x22, payment mean 11, both duration bytes
	 * 0x11) and checks every decoded field of the one resulting transaction.
	 */
	public void testToObject() {
		ProtocolBuffer buffer = getApduBuffer();
		TransactionBinaryModuleCodec toTest = new TransactionBinaryModuleCodec();
        F6TransactionsObject  result = null;
        try {
            // The identity object has to be set on the codec before toObject. Every decode test in
            // this class does so; the encode tests never do.
            toTest.setIdentityObject(generateIdentityForCodec());
            result = (F6TransactionsObject)toTest.toObject(buffer, _deviceId);
        } catch (ClassCastException cce) {
            System.out.println(cce.getMessage());
            cce.printStackTrace();
        // ClassCastException is caught before the general Exception so that a wrong return type
        // gets its own message. assertTrue with false fails the test at once, so result stays null
        // only on the failure path.
        assertTrue("Wrong type return by toObject : method test failed", false);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            assertTrue("method test failed", false);
        }
        
        assertNotNull("no object returned", result);
        Collection c = result.getAllTransaction();
        // The 9-byte buffer holds exactly one record, so exactly one transaction is expected.
        assertEquals("Wrong number of transaction", c.size(), 1);
        Transaction trs = (Transaction)result.elements().nextElement();
        // The record was written at 13:00:00, but the decoded date is expected at 13:00:59. The
        // tests with several records in one minute show later ones stepping down from 59.
        assertEquals("Wrong Date", new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 59).getTimeInMillis() , trs.getDate().getTime());
        assertEquals("Wrong Amount", trs.getAmount(), 15);
        assertEquals("Wrong Type", trs.getType(), 0x22);
        assertEquals("Wrong payTrans", trs.getPaymentMean(),  11);
        // 0x11 is 17, and 17 × 300 = 5100. Each duration byte is therefore expected to decode in
        // units of 300 seconds, for both total and paid duration.
        assertEquals("Wrong TimeTrans", trs.getTotalDuration().getSeconds(),  5100);
        assertEquals("Wrong timeTransPay", trs.getPaidDuration().getSeconds(), 5100);
	}
	
	/**
	 * Builds the identity data the decoder is given: a fixed bitmap and eight card groups. Each
	 * decode test calls this afresh.
	 */
	private F6IdentityObject generateIdentityForCodec() {
		F6IdentityObject ident = new F6IdentityObject(null);
		ident.setBitmap(new byte[]{3,4,31,2});
      CardGroup[] cg = new CardGroup[8];
      for (int i = 0; i<8; i++) {
         // Index i holds group number i+1, labelled "card 1" to "card 8".
         cg[i] = new CardGroup(i+1, "card "+(i+1));
      }

      ident.setCardgroup(cg);
		return ident;
	}
	
	/**
	 * Builds the single-record buffer shared by testToObject (as input) and testToAPDUBuffer (as
	 * expected output). Any change here alters both tests.
	 */
	private ProtocolBuffer getApduBuffer() {
		
		// The buffer starts empty and each write appends, so field order here is the wire order.
		ProtocolBuffer buffer = new ProtocolBuffer("");
    	try {
			// Written with a null context and a width of 3 bytes. The seconds are 0 here, while
			// the decoded date is expected at :59.
			TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 0).getTimeInMillis()), 3);
			// Amount 15 fits the 2-byte field unscaled, so the payment byte below is plain 11 with
			// no high bit.
			ReadWrite.writeUBytesInt(buffer, 15, 2);
		ReadWrite.writeUBytesInt(buffer, 0x22, 1);
		ReadWrite.writeUBytesInt(buffer, 11, 1);
		// Two duration bytes, total then paid; 0x11 decodes to 5100 seconds each.
		ReadWrite.writeUBytesInt(buffer, 0x11, 1);
		ReadWrite.writeUBytesInt(buffer, 0x11, 1);
    	} catch (Exception e) {
	    	System.out.println(e.getMessage());
	    	e.printStackTrace();
    	    // A failure while building the buffer fails the calling test before the codec is even
    	    // reached.
    	    assertTrue("buffer built failed", false);
    	}
    	return buffer;
    }

	/**
	 * Encodes one transaction matching getApduBuffer's record and expects the same bytes back.
	 */
	public void testToAPDUBuffer() {
		TransactionBinaryModuleCodec toTest = new TransactionBinaryModuleCodec();
      F6TransactionsObject pkgObject = new F6TransactionsObject(_deviceId);

		Transaction trs = new Transaction();
      // The transaction is added before its setters run.
      pkgObject.addTransaction(trs, false);
		trs.setAmount(15);
		// The date has second 0, which matches the timestamp the builder writes. Decoding the same
		// bytes yields second 59, so this round trip is not symmetric on seconds.
		trs.setDate( new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 0).getTime());
		trs.setPaymentMean((short)11);
		trs.setTotalDuration(new Duration(5100));
		trs.setPaidDuration(new Duration(5100));
		trs.setType(0x22);

      ProtocolBuffer buffer = null;
		// The expected bytes come from the same builder the decode test uses.
		byte[] buffer2 = getApduBuffer().getBytes();
		try {
			buffer = toTest.toAPDUBuffer(pkgObject, _deviceId);
      } catch (Exception e) {
			e.printStackTrace();
			assertTrue("testToAPDUBuffer failed on exception", false);
		}

		// The failing assertTrue throws, so buffer.getBytes below is never reached with a null
		// buffer.
		if (buffer == null) {
			assertTrue("testToAPDUBuffer buffer return = null", false);
      }
		byte[] buffer1 = buffer.getBytes();
		// Only the first buffer2.length bytes are compared, byte by byte; any trailing bytes in
		// the encoded output are not checked.
		for (int i = 0; i < buffer2.length; i++) {
			assertTrue("wrong value in the returned buffer", buffer1[i] == buffer2[i]);
		}
	}

	/**
	 * Decodes an amount above the 2-byte limit. The field holds 7512 and the payment byte is 139,
	 * which is 11 + 128.
	 */
	public void testToObjectSup65535() {
		ProtocolBuffer buffer = getApduBufferSup65535();
		TransactionBinaryModuleCodec toTest = new TransactionBinaryModuleCodec();
        F6TransactionsObject  result = null;
        try {
            toTest.setIdentityObject(generateIdentityForCodec());
            result = (F6TransactionsObject)toTest.toObject(buffer, _deviceId);
        } catch (ClassCastException cce) {
            System.out.println(cce.getMessage());
            cce.printStackTrace();
        assertTrue("Wrong type return by toObject : method test failed", false);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            assertTrue("method test failed", false);
        }
        
        assertNotNull("no object returned", result);
        Collection c = result.getAllTransaction();
        assertEquals("Wrong number of transaction", c.size(), 1);
        Transaction trs = (Transaction)result.elements().nextElement();
        assertEquals("Wrong Date", new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 59).getTimeInMillis() , trs.getDate().getTime());
        // The expected amount is 7512 × 10 = 75120 with payment mean 11. The high bit of the
        // payment byte is expected to mark the amount as counted in tens, and it is stripped from
        // the payment mean.
        assertEquals("Wrong Amount", trs.getAmount(), (7512*10));
        assertEquals("Wrong Type", trs.getType(), 0x22);
        assertEquals("Wrong payTrans", trs.getPaymentMean(),  11);
        assertEquals("Wrong TimeTrans", trs.getTotalDuration().getSeconds(),  5100);
        assertEquals("Wrong timeTransPay", trs.getPaidDuration().getSeconds(), 5100);
	}

	private ProtocolBuffer getApduBufferSup65535() {	
		ProtocolBuffer buffer = new ProtocolBuffer("");
    	try {
			TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 0).getTimeInMillis()), 3);
			// 7512 is the amount divided by ten, so it fits the 2-byte field.
			ReadWrite.writeUBytesInt(buffer, 7512, 2);	
		ReadWrite.writeUBytesInt(buffer, 0x22, 1);
		// 139 is 0x80 | 11: the scale flag plus the real payment mean.
		ReadWrite.writeUBytesInt(buffer, 139, 1);
		ReadWrite.writeUBytesInt(buffer, 0x11, 1);
		ReadWrite.writeUBytesInt(buffer, 0x11, 1);
    	} catch (Exception e) {
	    	System.out.println(e.getMessage());
	    	e.printStackTrace();
    	    assertTrue("buffer built failed", false);
    	}
    	return buffer;
    }

	/**
	 * Encodes amount 75125, which exceeds 65535, and expects the bytes of getApduBufferSup65535.
	 */
	public void testToAPDUBufferSup65535() {
		TransactionBinaryModuleCodec toTest = new TransactionBinaryModuleCodec();
      F6TransactionsObject pkgObject = new F6TransactionsObject(_deviceId);
      Transaction trs = new Transaction();
      pkgObject.addTransaction(trs, false);
		// 75125 is expected to encode as 7512 with payment byte 139. The trailing 5 is dropped, so
		// decoding this output gives 75120, not 75125.
		trs.setAmount(75125);
		trs.setDate( new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 0).getTime());
		trs.setPaymentMean((short)11);
		trs.setTotalDuration(new Duration(5100));
		trs.setPaidDuration(new Duration(5100));
		trs.setType(0x22);
		
      ProtocolBuffer buffer = null;
		byte[] buffer2 = getApduBufferSup65535().getBytes();
		
		try {
			buffer = toTest.toAPDUBuffer(pkgObject, _deviceId);
      } catch (Exception e) {
			e.printStackTrace();
			assertTrue("testToAPDUBuffer failed on exception", false);
		}
		
		if (buffer == null) {
			assertTrue("testToAPDUBuffer buffer return = null", false);
      }
		byte[] buffer1 = buffer.getBytes();
		for (int i = 0; i < buffer2.length; i++) {
			assertTrue("wrong value in the returned buffer", buffer1[i] == buffer2[i]);
		}
	}

	/**
	 * Decodes two records in different minutes (12:55 and 13:00), each with amount 65535, the
	 * largest value the 2-byte field holds unscaled.
	 */
	public void testToObjectFor2Trs() {
		ProtocolBuffer buffer = getApduBufferFor2Trs();
		TransactionBinaryModuleCodec toTest = new TransactionBinaryModuleCodec();
        F6TransactionsObject  result = null;
        try {
            toTest.setIdentityObject(generateIdentityForCodec());
            result = (F6TransactionsObject)toTest.toObject(buffer, _deviceId);
        } catch (ClassCastException cce) {
            System.out.println(cce.getMessage());
            cce.printStackTrace();
            assertTrue("Wrong type return by toObject : method test failed", false);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            assertTrue("method test failed", false);
        }
        
        assertNotNull("no object returned", result);
        Collection c = result.getAllTransaction();
        assertEquals("Wrong number of transaction", c.size(), 2);
        Enumeration<Transaction> enumeration = result.elements();
        Transaction trs = enumeration.nextElement();
        // Transactions are expected in buffer order, and each record in its own minute decodes to
        // second 59.
        assertEquals("Wrong Date", new GregorianCalendar(1999, Calendar.JUNE, 6, 12, 55, 59).getTimeInMillis() , trs.getDate().getTime());
        assertEquals("Wrong Amount", trs.getAmount(), 65535);
        assertEquals("Wrong Type", trs.getType(), 0x22);
        assertEquals("Wrong payTrans", trs.getPaymentMean(),  11);
        assertEquals("Wrong TimeTrans", trs.getTotalDuration().getSeconds(),  5100);
        assertEquals("Wrong timeTransPay", trs.getPaidDuration().getSeconds(), 5100);
        trs = enumeration.nextElement();
        assertEquals("Wrong Date", new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 59).getTime() , trs.getDate());
        assertEquals("Wrong Amount", trs.getAmount(), 65535);
        assertEquals("Wrong Type", trs.getType(), 0x22);
        assertEquals("Wrong payTrans", trs.getPaymentMean(),  11);
        assertEquals("Wrong TimeTrans", trs.getTotalDuration().getSeconds(),  5100);
        assertEquals("Wrong timeTransPay", trs.getPaidDuration().getSeconds(), 5100);
	}

	/**
	 * Two back-to-back 9-byte records (18 bytes), earlier minute first. This is the input for
	 * testToObjectFor2Trs and the expected output of testToAPDUBufferFor2Trs.
	 */
	private ProtocolBuffer getApduBufferFor2Trs() {		
		ProtocolBuffer buffer = new ProtocolBuffer("");
    	try {
    		TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(new GregorianCalendar(1999, Calendar.JUNE, 6, 12, 55, 0).getTimeInMillis()), 3);
			ReadWrite.writeUBytesInt(buffer, 65535, 2);	
			ReadWrite.writeUBytesInt(buffer, 0x22, 1);
			ReadWrite.writeUBytesInt(buffer, 11, 1);
			ReadWrite.writeUBytesInt(buffer, 0x11, 1);
			ReadWrite.writeUBytesInt(buffer, 0x11, 1);
			TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 0).getTimeInMillis()), 3);
			ReadWrite.writeUBytesInt(buffer, 65535, 2);	
			ReadWrite.writeUBytesInt(buffer, 0x22, 1);
			ReadWrite.writeUBytesInt(buffer, 11, 1);
			ReadWrite.writeUBytesInt(buffer, 0x11, 1);
			ReadWrite.writeUBytesInt(buffer, 0x11, 1);
    	} catch (Exception e) {
	    	System.out.println(e.getMessage());
	    	e.printStackTrace();
    	    assertTrue("buffer built failed", false);
    	}
    	return buffer;
    }

	/**
	 * Exceptions propagate to JUnit as errors rather than being caught and turned into assertion
	 * failures like in the other tests.
	 */
	public void testToAPDUBufferFor2Trs() throws Exception {
		TransactionBinaryModuleCodec toTest = new TransactionBinaryModuleCodec();
      F6TransactionsObject pkgObject = new F6TransactionsObject(_deviceId);
		Transaction trs2 = new Transaction();
      Transaction trs1 = new Transaction();
		trs1.setAmount(65535);
		trs1.setDate( new GregorianCalendar(1999, Calendar.JUNE, 6, 12, 55, 0).getTime());
		trs1.setPaymentMean((short)11);
		trs1.setTotalDuration(new Duration(5100));
		trs1.setPaidDuration(new Duration(5100));
		trs1.setType(0x22);
      trs2.setAmount(65535);
      trs2.setDate(new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 0).getTime());
      trs2.setPaymentMean((short) 11);
      trs2.setTotalDuration(new Duration(5100));
      trs2.setPaidDuration(new Duration(5100));
      trs2.setType(0x22);
      // The 13:00 transaction is added first and 12:55 second. The expected bytes list 12:55
      // first, so the encode path is expected to emit records in date order, not insertion order.
      pkgObject.addTransaction(trs2, trs2.isPartOfCombinedTransaction());
      pkgObject.addTransaction(trs1, false);
		
		byte[] buffer2 = getApduBufferFor2Trs().getBytes();
		ProtocolBuffer buffer = toTest.toAPDUBuffer(pkgObject, _deviceId);
		assertNotNull(buffer);
		
		byte[] buffer1 = buffer.getBytes();
		for (int i = 0; i < buffer2.length; i++) {
			// assertEquals with the index in the message reports exactly which byte differs.
			assertEquals("wrong value in the returned buffer at index "+i, buffer1[i], buffer2[i]);
		}
	}

	/**
	 * Decodes two identical records stamped 13:00. The codec is expected to tell them apart by
	 * second.
	 */
	public void testToObjectFor2TrsSameDate() {
		ProtocolBuffer buffer = getApduBufferFor2TrsSameDate(2);
		TransactionBinaryModuleCodec toTest = new TransactionBinaryModuleCodec();
		F6TransactionsObject result = null;
		try {
			toTest.setIdentityObject(generateIdentityForCodec());
			result = (F6TransactionsObject)toTest.toObject(buffer, _deviceId);
		} catch (ClassCastException cce) {
			System.out.println(cce.getMessage());
			cce.printStackTrace();
			assertTrue("Wrong type return by toObject : method test failed", false);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			assertTrue("method test failed", false);
		}
		
		assertNotNull("no object returned", result);
		Collection c = result.getAllTransaction();
		assertEquals("Wrong number of transaction", c.size(), 2);
		Enumeration<Transaction> enumeration = result.elements();
		Transaction trs = enumeration.nextElement();
		// First enumerated transaction is expected at 13:00:59, the second at 13:00:58: each
		// further record in the same minute gets one second less.
		assertEquals("Wrong Date", new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 59).getTimeInMillis() , trs.getDate().getTime());
		assertEquals("Wrong Amount", trs.getAmount(), 65535);
		assertEquals("Wrong Type", trs.getType(), 0x22);
		assertEquals("Wrong payTrans", trs.getPaymentMean(),  11);
		assertEquals("Wrong TimeTrans", trs.getTotalDuration().getSeconds(),  5100);
		assertEquals("Wrong timeTransPay", trs.getPaidDuration().getSeconds(), 5100);
		trs = enumeration.nextElement();
		assertEquals("Wrong Date", new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 58).getTime() , trs.getDate());
		assertEquals("Wrong Amount", trs.getAmount(), 65535);
		assertEquals("Wrong Type", trs.getType(), 0x22);
		assertEquals("Wrong payTrans", trs.getPaymentMean(),  11);
		assertEquals("Wrong TimeTrans", trs.getTotalDuration().getSeconds(),  5100);
		assertEquals("Wrong timeTransPay", trs.getPaidDuration().getSeconds(), 5100);
	}


	/**
	 * Same pattern with 40 identical records in one minute, all expected to survive as distinct
	 * transactions.
	 */
	public void testToObjectForXTrsSameDate() {
		ProtocolBuffer buffer = getApduBufferFor2TrsSameDate(40);
		TransactionBinaryModuleCodec toTest = new TransactionBinaryModuleCodec();
		F6TransactionsObject result = null;
		try {
			toTest.setIdentityObject(generateIdentityForCodec());
			result = (F6TransactionsObject)toTest.toObject(buffer, _deviceId);
		} catch (ClassCastException cce) {
			System.out.println(cce.getMessage());
			cce.printStackTrace();
			assertTrue("Wrong type return by toObject : method test failed", false);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			assertTrue("method test failed", false);
		}
		
		assertNotNull("no object returned", result);
		Collection c = result.getAllTransaction();
		assertEquals("Wrong number of transaction", c.size(), 40);
		Enumeration<Transaction> enumeration = result.elements();
		for (int i = 0; i < 40; i++) {
			Transaction trs = enumeration.nextElement();
			// For i = 0 the expected second is 59; for i = 39 it is 20. With 40 records the
			// seconds stay inside one minute.
			assertEquals("Wrong Date", new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 60-i-1).getTime() , trs.getDate());
			assertEquals("Wrong Amount", trs.getAmount(), 65535);
			assertEquals("Wrong Type", trs.getType(), 0x22);
			assertEquals("Wrong payTrans", trs.getPaymentMean(),  11);
			assertEquals("Wrong TimeTrans", trs.getTotalDuration().getSeconds(),  5100);
			assertEquals("Wrong timeTransPay", trs.getPaidDuration().getSeconds(), 5100);
		}
		
	}
	
	/**
	 * Appends nbTrs identical 9-byte records, all stamped 13:00:00; nbTrs = 2 gives 18 bytes, and
	 * 40 gives 360.
	 */
	private ProtocolBuffer getApduBufferFor2TrsSameDate(int nbTrs) {		
		ProtocolBuffer buffer = new ProtocolBuffer("");
		for (int i = 0; i < nbTrs; i++) {
			try {
				TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 0).getTimeInMillis()), 3);
				ReadWrite.writeUBytesInt(buffer, 65535, 2);	
				ReadWrite.writeUBytesInt(buffer, 0x22, 1);
				ReadWrite.writeUBytesInt(buffer, 11, 1);
				ReadWrite.writeUBytesInt(buffer, 0x11, 1);
				ReadWrite.writeUBytesInt(buffer, 0x11, 1);
			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
				assertTrue("buffer built failed", false);
			}
		}
		return buffer;
	}
	
	/**
	 * Decodes one record followed by a long run of filler bytes and expects the filler not to
	 * produce transactions.
	 */
	public void testToObjectWithPadding() {
		ProtocolBuffer buffer = getApduBufferWithPadding();
		TransactionBinaryModuleCodec toTest = new TransactionBinaryModuleCodec();
		F6TransactionsObject result = null;
		try {
			toTest.setIdentityObject(generateIdentityForCodec());
			result = (F6TransactionsObject)toTest.toObject(buffer, _deviceId);
		} catch (ClassCastException cce) {
			System.out.println(cce.getMessage());
			cce.printStackTrace();
			assertTrue("Wrong type return by toObject : method test failed", false);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			assertTrue("method test failed", false);
		}
		
		assertNotNull("no object returned", result);
		Collection c = result.getAllTransaction();
		// Exactly one transaction is expected even though the filler is long enough to be read as
		// many more records.
		assertEquals("Wrong number of transaction", 1, c.size());
		Transaction trs = (Transaction)result.elements().nextElement();
		assertEquals("Wrong Date", new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 59).getTimeInMillis() , trs.getDate().getTime());
		assertEquals("Wrong Amount", trs.getAmount(), 15);
		assertEquals("Wrong Type", trs.getType(), 0x22);
		assertEquals("Wrong payTrans", trs.getPaymentMean(),  11);
		assertEquals("Wrong TimeTrans", trs.getTotalDuration().getSeconds(),  5100);
		assertEquals("Wrong timeTransPay", trs.getPaidDuration().getSeconds(), 5100);
	}
	
	private ProtocolBuffer getApduBufferWithPadding() {
		
		ProtocolBuffer buffer = new ProtocolBuffer("");
		try {
			TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 0).getTimeInMillis()), 3);
			ReadWrite.writeUBytesInt(buffer, 15, 2);
			ReadWrite.writeUBytesInt(buffer, 0x22, 1);
			ReadWrite.writeUBytesInt(buffer, 11, 1);
			ReadWrite.writeUBytesInt(buffer, 0x11, 1);
			ReadWrite.writeUBytesInt(buffer, 0x11, 1);
			// 5382 = 9 × 598, so the filler is exactly 598 record lengths. The decoder must reject
			// these bytes by content, not by running out of data.
			byte[] bufferB = new byte[5382];
			// Every filler byte is 32, so each would-be record has the same timestamp, amount and
			// flag bytes.
			Arrays.fill(bufferB, (byte)32);
			ReadWrite.writeBytesByteArray(buffer, bufferB, 5382);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			assertTrue("buffer built failed", false);
		}
		return buffer;
	}

	/**
	 * Decodes two records whose type byte has the high bit set. Both are still expected as
	 * separate transactions with the plain type.
	 */
	public void testToObjectFor2TrsBothLinkedWithPrevious() {
		ProtocolBuffer buffer = getApduBufferFor2TrsBothLinkedWithPrevious();
		TransactionBinaryModuleCodec toTest = new TransactionBinaryModuleCodec();
		F6TransactionsObject result = null;
		try {
			toTest.setIdentityObject(generateIdentityForCodec());
			result = (F6TransactionsObject)toTest.toObject(buffer, _deviceId);
		} catch (ClassCastException cce) {
			System.out.println(cce.getMessage());
			cce.printStackTrace();
			assertTrue("Wrong type return by toObject : method test failed", false);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			assertTrue("method test failed", false);
		}
		
		assertNotNull("no object returned", result);
		Collection c = result.getAllTransaction();
		assertEquals("Wrong number of transaction", c.size(), 2);
		Enumeration<Transaction> enumeration = result.elements();
		Transaction trs = enumeration.nextElement();
		// Each record sits in its own minute, so both decode to second 59, as in
		// testToObjectFor2Trs.
		assertEquals("Wrong Date", new GregorianCalendar(1999, Calendar.JUNE, 6, 12, 55, 59).getTimeInMillis() , trs.getDate().getTime());
		assertEquals("Wrong Amount", trs.getAmount(), 65535);
		// The stored type byte was 0x22 + 128 = 0xA2, yet type 0x22 is expected, so the high bit
		// is expected to be removed from the type.
		assertEquals("Wrong Type", trs.getType(), 0x22);
		assertEquals("Wrong payTrans", trs.getPaymentMean(),  11);
		assertEquals("Wrong TimeTrans", trs.getTotalDuration().getSeconds(),  5100);
		assertEquals("Wrong timeTransPay", trs.getPaidDuration().getSeconds(), 5100);
		trs = enumeration.nextElement();
		assertEquals("Wrong Date", new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 59).getTime() , trs.getDate());
		assertEquals("Wrong Amount", trs.getAmount(), 65535);
		assertEquals("Wrong Type", trs.getType(), 0x22);
		assertEquals("Wrong payTrans", trs.getPaymentMean(),  11);
		assertEquals("Wrong TimeTrans", trs.getTotalDuration().getSeconds(),  5100);
		assertEquals("Wrong timeTransPay", trs.getPaidDuration().getSeconds(), 5100);
	}

	private ProtocolBuffer getApduBufferFor2TrsBothLinkedWithPrevious() {		
		ProtocolBuffer buffer = new ProtocolBuffer("");
		try {
			TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(new GregorianCalendar(1999, Calendar.JUNE, 6, 12, 55, 0).getTimeInMillis()), 3);
			ReadWrite.writeUBytesInt(buffer, 65535, 2);	
			// Adding 128 sets the high bit of the type byte on this record; the second record
			// below sets it too.
			ReadWrite.writeUBytesInt(buffer, 0x22+128, 1);
			ReadWrite.writeUBytesInt(buffer, 11, 1);
			ReadWrite.writeUBytesInt(buffer, 0x11, 1);
			ReadWrite.writeUBytesInt(buffer, 0x11, 1);
			TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(new GregorianCalendar(1999, Calendar.JUNE, 6, 13, 0, 0).getTimeInMillis()), 3);
			ReadWrite.writeUBytesInt(buffer, 65535, 2);	
			ReadWrite.writeUBytesInt(buffer, 0x22+128, 1);
			ReadWrite.writeUBytesInt(buffer, 11, 1);
			ReadWrite.writeUBytesInt(buffer, 0x11, 1);
			ReadWrite.writeUBytesInt(buffer, 0x11, 1);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			assertTrue("buffer built failed", false);
		}
		return buffer;
	}

}
