/*
 * Checks a transaction codec in both directions: a hand-built byte buffer must decode into a
 * transactions object holding one transaction with the expected fields, and a built transaction
 * must encode into bytes that read back field by field. The round-trip tests chain encoding and
 * decoding in each order and reuse the same two assertion helpers. The field dateofTransInMills is
 * shared state: generateProtocolBuffer or getObjetForTest sets it, and both assertion helpers
 * compare against it, so a generator must run before its matching assertion.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV210.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest.TransactionTest;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.TransactionBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest.F6IdentityObjectTest;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV210.BolognaZtlTransactionModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class BolognaZtlTransactionModuleCodecTest extends TestCase {
	private static final int AMOUNT = 123;
	private static final int TYPE = 1;
	private static final int PAYMENT_MEAN = 2;
	private static final int TOTAL_DURATION_IN_FRIB = 237;
	/**
	 * Paired with TOTAL_DURATION_IN_FRIB: the codec is expected to turn the one-byte value 237
	 * into 46080 minutes, and 46080 minutes back into 237.
	 */
	private static final int TOTAL_DURATION_IN_MIN = 46080;
	private static final int PAID_DURATION_IN_FRIB = 24;
	/**
	 * Paired with PAID_DURATION_IN_FRIB the same way: the byte value 24 stands for 120 minutes.
	 */
	private static final int PAID_DURATION_IN_MIN = 120;
	private static final String ZTL_CODE = "Mon_code1";

	BolognaZtlTransactionModuleCodec my = null;
	F6DeviceId deviceId = null;
	private long dateofTransInMills = 0;

	@Override
	protected void setUp() {
		my = new BolognaZtlTransactionModuleCodec();
		// Test mode is switched on before any TimeShiftContext timestamp read or write in these
		// tests.
		TimeShiftContext.setTestMode(true);
		deviceId = new F6DeviceId(24, 1, 9);
	}

	public void testBolognaZtlTransactionModuleCodec() {
		assertNotNull(my);
		int actualId = 117;
		assertEquals(actualId, 117);
		assertTrue(my instanceof TransactionBinaryModuleCodec);
	}

	public void testToObject() throws Exception {
		my.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(deviceId));
		F6TransactionsObject toObject = (F6TransactionsObject) my.toObject(generateProtocolBuffer(), deviceId);
		assertExpectedF6TransactionObject(toObject);

	}

	private void assertExpectedF6TransactionObject(F6TransactionsObject toObject) {
		assertNotNull(toObject);
		Collection<Transaction> c = toObject.getAllTransaction();
		assertEquals(1, c.size());
		Transaction trs = c.iterator().next();// only one in buffer

		// assert parent's attributes
		Date d = trs.getDate();
		// Decoding gives a time 59 seconds after the minute-aligned value written, so 10:15:00.000
		// written comes back as 10:15:59.000.
		assertEquals(dateofTransInMills + 59000, d.getTime());

		// me
		assertEquals(AMOUNT, trs.getAmount());
		assertEquals(TYPE, trs.getType());
		assertEquals(PAYMENT_MEAN, trs.getPaymentMean());
		// Durations are built from seconds, so 46080 minutes gives 46080 * 60 = 2764800.
		assertEquals(new Duration(TOTAL_DURATION_IN_MIN * 60), trs.getTotalDuration());
		assertEquals(new Duration(PAID_DURATION_IN_MIN * 60), trs.getPaidDuration());
		assertEquals(ZTL_CODE, trs.getAlphanumIdentifier());
	}

	public void testToAPDUBuffer() throws Exception {
		F6TransactionsObject f6TrsObj = getObjetForTest();
		ProtocolBuffer buffer = my.toAPDUBuffer(f6TrsObj, deviceId);
		assertExpectedProtocolBuffer(buffer);
	}

	private void assertExpectedProtocolBuffer(ProtocolBuffer buffer) {
		// assert parent's attributes
		assertNotNull(buffer);
		// The reads consume the buffer in sequence, so their order and widths must match
		// generateProtocolBuffer: 3 timestamp, 2 amount, 1 type, 1 payment mean, 1 total duration,
		// 1 paid duration and 10 code bytes, 19 in all.
		Timestamp ts = TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3);
		// Encoding keeps the exact minute, unlike the 59-second shift seen on decoding.
		assertEquals(dateofTransInMills, ts.getTime());

		int amount = ReadWrite.readUBytesInt(buffer, 2);
		assertEquals(AMOUNT, amount);
		int type = ReadWrite.readUBytesInt(buffer, 1);
		assertEquals(TYPE, type);
		int payMenWay = ReadWrite.readUBytesInt(buffer, 1);
		assertEquals(PAYMENT_MEAN, payMenWay);
		int totalDur = ReadWrite.readUBytesInt(buffer, 1);
		assertEquals(TOTAL_DURATION_IN_FRIB, totalDur);
		int paidDur = ReadWrite.readUBytesInt(buffer, 1);
		assertEquals(PAID_DURATION_IN_FRIB, paidDur);
		// The code field is fixed at 10 bytes while ZTL_CODE has 9 characters, so the read value
		// is trimmed before comparing.
		String ztlCode = ReadWrite.readBytesString(buffer, 10).trim();
		assertEquals(ZTL_CODE, ztlCode);
	}

	public void testToAPDUAndToObject() throws Exception {
		F6TransactionsObject f6TrsObj = getObjetForTest();
		my.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(deviceId));
		ProtocolBuffer buffer = my.toAPDUBuffer(f6TrsObj, deviceId);
		F6TransactionsObject toObject = (F6TransactionsObject) my.toObject(buffer, deviceId);
		assertExpectedF6TransactionObject(toObject);
	}

	public void testToObjetAndToAPDU() throws Exception {
		my.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(deviceId));
		ProtocolBuffer pb = generateProtocolBuffer();
		F6TransactionsObject toObject = (F6TransactionsObject) my.toObject(pb, deviceId);
		// Re-encoding the decoded object must give back the original minute, so the 59 seconds
		// added on decoding are dropped again on encoding.
		assertExpectedProtocolBuffer(my.toAPDUBuffer(toObject, deviceId));
	}

	private ProtocolBuffer generateProtocolBuffer() throws Exception {
		ProtocolBuffer buffer = new ProtocolBuffer("");
		// time, truncated to the minute
		dateofTransInMills = System.currentTimeMillis();
		dateofTransInMills /= 60000L;
		dateofTransInMills *= 60000L;
		TimeShiftContext.writeUBytesTimestampFRIB(null, buffer, new Timestamp(dateofTransInMills), 3);

		// me
		ReadWrite.writeUBytesInt(buffer, AMOUNT, 2);
		ReadWrite.writeUBytesInt(buffer, TYPE, 1);
		ReadWrite.writeUBytesInt(buffer, PAYMENT_MEAN, 1);
		ReadWrite.writeUBytesInt(buffer, TOTAL_DURATION_IN_FRIB, 1);
		ReadWrite.writeUBytesInt(buffer, PAID_DURATION_IN_FRIB, 1);
		ReadWrite.writeBytesString(buffer, ZTL_CODE, 10);
		return buffer;
	}

	private F6TransactionsObject getObjetForTest() {
		// The identity object is set here, so testToAPDUBuffer gets it through this helper without
		// setting it itself.
		my.setIdentityObject(F6IdentityObjectTest.generateF6IdentityForTest(deviceId));
		F6TransactionsObject f6TrsObj = new F6TransactionsObject(deviceId);
		dateofTransInMills = System.currentTimeMillis();
		dateofTransInMills /= 60000L;
		dateofTransInMills *= 60000L;
		// The literal (short) 1 is TYPE's value and ZTL_CODE becomes the alphanumeric identifier,
		// and these are what assertExpectedProtocolBuffer reads back.
		Transaction tr = TransactionTest.generateTransaction(deviceId.getPDCodeAsInt(), 0, 0, AMOUNT, new Date(dateofTransInMills),
				(short) 1, (short) 0, (short) PAYMENT_MEAN, new Duration(TOTAL_DURATION_IN_MIN * 60),
				new Duration(PAID_DURATION_IN_MIN * 60), PKFCurrency.getDefaultInstance(), (short) 1, "CARD", ZTL_CODE);
		f6TrsObj.addTransaction(tr, false);
		return f6TrsObj;
	}

}
