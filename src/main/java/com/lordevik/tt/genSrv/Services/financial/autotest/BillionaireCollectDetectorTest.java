/*
 * Tests BillionaireCollectDetector using jMock. Most tests build coin collects with per-user
 * amount lists and transaction counts, and stub the attribute manager's getAttributes to return an
 * F6StatusDeviceParamAttr bitmap, or null. They then call detectBadData for a fake device and
 * check three things: the collect status, the alarm recorded by an anonymous FinancialServer, and
 * the addToBlacklist calls the mock expects. setUp builds a fresh detector around that server and
 * the mock proxy, and tearDown verifies the mock afterwards, so every expectation a helper
 * registers must really be met. A second group calls doCollectHaveExactlySameAmounts by name to
 * see which field changes make two collects differ.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.BillionaireCollectDetector;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class BillionaireCollectDetectorTest extends MockObjectTestCase {
	/**
	 * Computed once when the class loads and shared by every test, so all bitmaps built here carry
	 * the same received-status date.
	 */
	private static final Timestamp CURRENT_DATE = new Timestamp(new Date().getTime()); 
	/**
	 * Returned by TestDevice.getUniqueDeviceId and given to both collect builders, so an alarm
	 * raised for a test collect should report this id.
	 */
	private final static int DEVICE_ID = 33;
	/**
	 * Must match exactly the reason the detector passes to addToBlacklist, because the mock
	 * expectations compare it with eq, trailing space included.
	 */
	private static final String REASON_TOO_HIGH_AMOUNT = "Detect collect with too high amounts ";
	private static final String REASON_BITMAP_INCONSISTENCY = "Detect bitmap inconsistency ";
	
	/**
	 * Set by the overridden generateAlarmNoException and cleared in setUp; it is not cleared
	 * between several detectBadData calls within one test.
	 */
	private boolean m_isAlarmGenerated;
	private BillionaireCollectDetector m_billionaireCollectDetector;
	private Mock m_attributeManagerMock;
	/**
	 * Last alarm event type and device id seen by the fake FinancialServer; the tests expect 274
	 * for too-high transaction counts and 280 for bitmap inconsistency.
	 */
	private int m_alarmEventTypeCode;
	private int m_alarmDeviceId;
	
	/**
	 * Picks which collect field carries the over-limit value in assertDetectTooHighAmounts.
	 * SEVERAL sets it in the amount, recover and remb fields at once. SEVERAL_WITH_NULL does the
	 * same but also uses an empty reloading list and a null fine amount.
	 */
	private enum CollectBillionaireAmountType {AMOUNT, RELOADING, RECOVER, FINE, REMB, SEVERAL, SEVERAL_WITH_NULL};	
	/**
	 * Picks which transaction count field gets the over-limit value in
	 * assertDetectTooHighTransactionNumber; FINE and REMB are single counts rather than per-user
	 * lists.
	 */
	private enum CollectBillionaireNumberType {TICKET, RELOADING, RECOVER, FINE, REMB, SEVERAL};	
	/**
	 * Each value names the one field assertDifferentCollects changes on the first of two otherwise
	 * equal collects. USERS shortens the per-user lists, and COLLECT_NUMBER changes the collect
	 * number rather than the collect core.
	 */
	private enum CollectBillionaireParameterChanged {AMOUNT, RELOADING_AMOUNT, RECOVER_AMOUNT, FINE_AMOUNT, REMB_AMOUNT, 
		TICKET_NUMBER, RELOADING_NUMBER, RECOVER_NUMBER, FINE_NUMBER, REMB_NUMBER, USERS, COLLECT_NUMBER};
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		// Reset before each test so an alarm left over from an earlier test cannot satisfy the
		// assertions.
		m_isAlarmGenerated = false;
		m_alarmEventTypeCode = 0;
		m_alarmDeviceId = 0;
		// Anonymous subclass that silences debug logging and records alarms in the test's fields
		// instead of raising them, so the tests can assert on what the detector reported.
		FinancialServer financialService = new FinancialServer() {
			private static final long serialVersionUID = 1L;

			public void debug(Exception p_exception, LogLevel p_gravity, Object p_caller) {
	    	}

			public void generateAlarmNoException(int eventTypeCode, java.lang.Integer uniqDevId) {
				m_isAlarmGenerated = true;
				m_alarmEventTypeCode = eventTypeCode;
				// Unboxing: a null device id from the detector would throw a NullPointerException
				// here rather than be recorded.
				m_alarmDeviceId = uniqDevId;
				
			}
		};
		// Registered expectations live on this mock until tearDown verifies and resets it, so each
		// test must set up every getAttributes and addToBlacklist call that detectBadData will
		// make.
		m_attributeManagerMock = mock(IAttributeManager.class);
		m_billionaireCollectDetector = new BillionaireCollectDetector(financialService, (IAttributeManager) m_attributeManagerMock.proxy());
	}	
	
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		// Fails the test if an expected call such as an exactly(2) addToBlacklist never happened;
		// reset then clears the expectations.
		m_attributeManagerMock.verify();
		m_attributeManagerMock.reset();
	}
	
	public void testBillionaireCollectDetector() {
		// Built with null server and attribute manager, since only the default limits are read.
		BillionaireCollectDetector billionaireCollectDetector = new BillionaireCollectDetector(null, null);
		// These defaults are the thresholds the detection tests cross: an amount of 1000000 plus a
		// small offset, or a count of 100000 + 1 = 100001.
		assertEquals(1000000L, billionaireCollectDetector.getMaxAmountPerUser());
		assertEquals(100000, billionaireCollectDetector.getMaxTransactionNumber());
	}
	
	public void testDetectWithNoF6StatusParamAttrDefined() {
		// Runs the shared all-zero collect scenario, in which a bitmap is returned and nothing
		// should be detected.
		assertWithF6StatusDeviceParamAttr(F6StatusDeviceParamAttr.DEFAULT_RECEIVED_STATUS_DATE);
	}
	
	public void testDetectWithDefaultUserNumber() throws Exception {
		assertWithF6StatusDeviceParamAttr(new Timestamp(new Date().getTime()));
	}
	
	public void testDetectTooHighAmountsWithUserAmount() throws Exception {
		// Moves the oversized value across user positions 1 to 5, so each position of the per-user
		// list is checked in turn.
		assertDetectTooHighAmounts(1, CollectBillionaireAmountType.AMOUNT);
		assertDetectTooHighAmounts(2, CollectBillionaireAmountType.AMOUNT);
		assertDetectTooHighAmounts(3, CollectBillionaireAmountType.AMOUNT);
		assertDetectTooHighAmounts(4, CollectBillionaireAmountType.AMOUNT);
		assertDetectTooHighAmounts(5, CollectBillionaireAmountType.AMOUNT);
	}
	
	public void testDetectTooHighAmountsWithUserReloadingAmount() throws Exception {
		assertDetectTooHighAmounts(1, CollectBillionaireAmountType.RELOADING);
		assertDetectTooHighAmounts(2, CollectBillionaireAmountType.RELOADING);
		assertDetectTooHighAmounts(3, CollectBillionaireAmountType.RELOADING);
		assertDetectTooHighAmounts(4, CollectBillionaireAmountType.RELOADING);
		assertDetectTooHighAmounts(5, CollectBillionaireAmountType.RELOADING);
	}
	
	public void testDetectTooHighAmountsWithUserRecoverAmount() throws Exception {
		assertDetectTooHighAmounts(1, CollectBillionaireAmountType.RECOVER);
		assertDetectTooHighAmounts(2, CollectBillionaireAmountType.RECOVER);
		assertDetectTooHighAmounts(3, CollectBillionaireAmountType.RECOVER);
		assertDetectTooHighAmounts(4, CollectBillionaireAmountType.RECOVER);
		assertDetectTooHighAmounts(5, CollectBillionaireAmountType.RECOVER);
	}
	
	public void testDetectTooHighAmountsWithFineAmount() throws Exception {
		// User 0 matches no list position, so only the fine amount, raised to 74 + 1000000 =
		// 1000074, goes over the limit.
		assertDetectTooHighAmounts(0, CollectBillionaireAmountType.FINE);
	}
	
	public void testDetectTooHighAmountsWithRembAmount() throws Exception {
		assertDetectTooHighAmounts(0, CollectBillionaireAmountType.REMB);
	}

	public void testDetectTooHighAmountsWithSeveralBillionaireAmounts() throws Exception {
		assertDetectTooHighAmounts(2, CollectBillionaireAmountType.SEVERAL);
	}
	
	public void testDetectTooHighAmountsWithNullAndBillionaireAmounts() throws Exception {
		// Even with an empty reloading list and a null fine amount, the oversized amount and
		// recover values at user 3 plus the raised remb amount must still be detected.
		assertDetectTooHighAmounts(3, CollectBillionaireAmountType.SEVERAL_WITH_NULL);
	}
	
	public void testDetectTooHighAmountsWithTicketNumber() throws Exception {
		// Same position sweep as for amounts, but over the ticket count list.
		assertDetectTooHighTransactionNumber(1, CollectBillionaireNumberType.TICKET);
		assertDetectTooHighTransactionNumber(2, CollectBillionaireNumberType.TICKET);
		assertDetectTooHighTransactionNumber(3, CollectBillionaireNumberType.TICKET);
		assertDetectTooHighTransactionNumber(4, CollectBillionaireNumberType.TICKET);
		assertDetectTooHighTransactionNumber(5, CollectBillionaireNumberType.TICKET);
	}
	
	public void testDetectTooHighAmountsWithUserReloadingNumber() throws Exception {
		assertDetectTooHighTransactionNumber(1, CollectBillionaireNumberType.RELOADING);
		assertDetectTooHighTransactionNumber(2, CollectBillionaireNumberType.RELOADING);
		assertDetectTooHighTransactionNumber(3, CollectBillionaireNumberType.RELOADING);
		assertDetectTooHighTransactionNumber(4, CollectBillionaireNumberType.RELOADING);
		assertDetectTooHighTransactionNumber(5, CollectBillionaireNumberType.RELOADING);
	}
	
	public void testDetectTooHighAmountsWithUserRecoverNumber() throws Exception {
		assertDetectTooHighTransactionNumber(1, CollectBillionaireNumberType.RECOVER);
		assertDetectTooHighTransactionNumber(2, CollectBillionaireNumberType.RECOVER);
		assertDetectTooHighTransactionNumber(3, CollectBillionaireNumberType.RECOVER);
		assertDetectTooHighTransactionNumber(4, CollectBillionaireNumberType.RECOVER);
		assertDetectTooHighTransactionNumber(5, CollectBillionaireNumberType.RECOVER);
	}
	
	public void testDetectTooHighAmountsWithFineNumber() throws Exception {
		// User 0 leaves the ticket-style lists untouched in value, and only the fine count is set
		// to getMaxTransactionNumber() + 1.
		assertDetectTooHighTransactionNumber(0, CollectBillionaireNumberType.FINE);
	}
	
	public void testDetectTooHighAmountsWithRembNumber() throws Exception {
		assertDetectTooHighTransactionNumber(0, CollectBillionaireNumberType.REMB);
	}
	
	public void testDetectTooHighAmountsWithSeveralBillionaireNumbers() throws Exception {
		assertDetectTooHighTransactionNumber(2, CollectBillionaireNumberType.SEVERAL);
	}
	
	public void testDetectTooHighAmountsWithoutBillionaireAmountForPeriodicCollect() throws Exception {
		// atLeastOnce with no return value: the mock returns null, so the detector runs without
		// any bitmap.
		m_attributeManagerMock.expects(atLeastOnce()).method("getAttributes");	
		// The trailing null entry checks that a missing per-user amount does not trigger
		// detection; the largest value, 721, is far below 1000000.
		ArrayList<BigInteger> amounts = new ArrayList<BigInteger>(Arrays.asList(new BigInteger("20"), new BigInteger("53"), new BigInteger("721"), new BigInteger("300"), null));		
		// A null remb amount is passed as well, so null single amounts must also be tolerated.
		ACCoinsCollect coinsCollect = getACCoinsCollect(amounts, amounts, amounts, new BigInteger("1000"), null);
		Device device = getDevice();
        m_billionaireCollectDetector.detectBadData(device, coinsCollect);
        // Status 0 means the detector left the collect unmarked.
        assertEquals(0, coinsCollect.getStatus());
        assertFalse(m_isAlarmGenerated);
	}
	
	public void testDetectTooHighAmountsWithoutBillionaireAmount() throws Exception {
		m_attributeManagerMock.expects(atLeastOnce()).method("getAttributes");	
		ArrayList<BigInteger> amounts = new ArrayList<BigInteger>(Arrays.asList(new BigInteger("20"), new BigInteger("53"), new BigInteger("721"), new BigInteger("300"), null));		
		ACoinsCollect coinsCollect = getACoinsCollect(amounts, amounts, amounts, new BigInteger("1000"), null);
		Device device = getDevice();
        m_billionaireCollectDetector.detectBadData(device, coinsCollect);
        assertEquals(0, coinsCollect.getStatus());
        assertFalse(m_isAlarmGenerated);
	}
	
	public void testNotDetectBillionaireCollectWithNullBitmap() {
        // The bitmap lookup returns null, so no consistency check can be made even though fine and
        // remb amounts are non-zero. jMock's eq compares with equals, and the expectation is built
        // on a different TestDevice from the one passed in.
        m_attributeManagerMock.expects(once()).method("getAttributes").with(eq(getDevice()), eq(F6StatusDeviceParamAttr.class.toString()), eq(null)).will(returnValue(null));
        ACoinsCollect collect = getACoinsCollect(new ArrayList<BigInteger>(), new ArrayList<BigInteger>(), new ArrayList<BigInteger>(), new BigInteger("1200"), new BigInteger("30"));
        m_billionaireCollectDetector.detectBadData(getDevice(), collect);
        assertEquals(0, collect.getStatus());
        assertFalse(m_isAlarmGenerated);
	}
	
	/**
	 * Baseline for testDetectBillionaireCollectWithBitmap: a coin reader present, one user and
	 * currency XEU, with 100 on user 1 only, gives no alarm and status 0.
	 */
	public void testNotDetectBillionaireCollectWithBitmap() {
		Device device = getDevice();
        F6StatusDeviceParamAttr bitmap = new F6StatusDeviceParamAttr();
        bitmap.setCardReader(false);
        bitmap.setCoinReader(true);
        bitmap.setUserNumber(1);
		bitmap.setReceivedStatusDate(CURRENT_DATE);
        bitmap.setCurrency("XEU");
		
        // exactly(1) requires the detector to look up the bitmap once per detectBadData call.
        m_attributeManagerMock.expects(exactly(1)).method("getAttributes").with(eq(device), eq(F6StatusDeviceParamAttr.class.toString()), eq(null)).will(returnValue(bitmap));
		ACoinsCollect collect = getACoinsCollect(getAmountsList(100, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), new BigInteger("0"), new BigInteger("0"));
        m_billionaireCollectDetector.detectBadData(device, collect);
        assertFalse(m_isAlarmGenerated);
		assertEquals(0, collect.getStatus());
	}
	
	public void testDetectBillionaireCollectWithBitmap() {
        // Each case below changes one thing against the accepted baseline, so that single change
        // is what causes the status 17 and alarm 280.
        F6StatusDeviceParamAttr bitmap = new F6StatusDeviceParamAttr();
        bitmap.setCoinReader(false);
        bitmap.setUserNumber(1);
		bitmap.setCurrency("XEU");
		bitmap.setReceivedStatusDate(CURRENT_DATE);
        
		// Detection changes the collect status, so each case below uses a new collect
        
        //CoinReader to false
		ACoinsCollect collect = getACoinsCollect(getAmountsList(100, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), new BigInteger("0"), new BigInteger("0"));
		assertBillionaireCollectDetectedWithBitmapInconsistency(collect, bitmap);
		
		//currency to BGL
		bitmap = new F6StatusDeviceParamAttr();
        bitmap.setCoinReader(true);
        bitmap.setUserNumber(1);
		// Only the bitmap currency differs from the baseline; the collect currency comes from the
		// builder unchanged.
		bitmap.setCurrency("BGL");
		bitmap.setReceivedStatusDate(CURRENT_DATE);
		collect = getACoinsCollect(getAmountsList(100, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), new BigInteger("0"), new BigInteger("0"));
		assertBillionaireCollectDetectedWithBitmapInconsistency(collect, bitmap);
		
		//PenaltyOption to false
		bitmap = new F6StatusDeviceParamAttr();
        bitmap.setCoinReader(true);
        bitmap.setUserNumber(1);
		bitmap.setCurrency("XEU");
		// Penalty option turned off while the fine amount is 500.
		bitmap.setPenaltyOption(false);
		bitmap.setReceivedStatusDate(CURRENT_DATE);
		collect = getACoinsCollect(getAmountsList(100, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), new BigInteger("500"), new BigInteger("0"));
		assertBillionaireCollectDetectedWithBitmapInconsistency(collect, bitmap);
		
		//RefillOption to false
		bitmap = new F6StatusDeviceParamAttr();
        bitmap.setCoinReader(true);
        bitmap.setUserNumber(1);
		bitmap.setCurrency("XEU");
		// Refill option turned off while only user 1's reloading amount is non-zero.
		bitmap.setRefillOption(false);
		bitmap.setReceivedStatusDate(CURRENT_DATE);
		collect = getACoinsCollect(getAmountsList(0, 0, 0, 0, 0), getAmountsList(100, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), new BigInteger("0"), new BigInteger("0"));
		assertBillionaireCollectDetectedWithBitmapInconsistency(collect, bitmap);
		
		//realTimeOption to false
		bitmap = new F6StatusDeviceParamAttr();
        bitmap.setCoinReader(true);
        bitmap.setUserNumber(1);
		bitmap.setCurrency("XEU");
		// Real-time option turned off while only user 1's recover amount is non-zero.
		bitmap.setRealTimeOption(false);
		bitmap.setReceivedStatusDate(CURRENT_DATE);
        collect = getACoinsCollect(getAmountsList(0, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), getAmountsList(100, 0, 0, 0, 0), new BigInteger("0"), new BigInteger("0"));
        assertBillionaireCollectDetectedWithBitmapInconsistency(collect, bitmap);
                
        //UserNumber to 2
        bitmap = new F6StatusDeviceParamAttr();
        bitmap.setCoinReader(true);
        // Two users declared, but the collect has amounts at positions 3 and 5 (300 and 200),
        // beyond the declared user count.
        bitmap.setUserNumber(2);
		bitmap.setCurrency("XEU");
		bitmap.setReceivedStatusDate(CURRENT_DATE);
		collect = getACoinsCollect(getAmountsList(100, 0, 300, 0, 200), getAmountsList(0, 0, 0, 0, 0), getAmountsList(0, 0, 0, 0, 0), new BigInteger("500"), new BigInteger("0"));
		assertBillionaireCollectDetectedWithBitmapInconsistency(collect, bitmap);
	}
	
	public void testAreTheSameCollect() throws Exception {
		ArrayList<BigInteger> amounts = new ArrayList<BigInteger>(Arrays.asList(new BigInteger("20"), new BigInteger("53"), new BigInteger("721"), new BigInteger("300"), null));		
		ACoinsCollect collect1 = getACoinsCollect(amounts, amounts, amounts, new BigInteger("1000"), new BigInteger("100"));
		ACoinsCollect collect2 = getACoinsCollect(amounts, amounts, amounts, new BigInteger("1000"), new BigInteger("100"));
		
		// The method is called by name through AccessUtility with both collects as arguments, and
		// its result is unboxed from Boolean. The two collects here share the same amount list
		// object.
		assertTrue(((Boolean) AccessUtility.call(m_billionaireCollectDetector, "doCollectHaveExactlySameAmounts", new Object[] {collect1, collect2})).booleanValue());
		
		// Each call builds its own pair of equal ACoinsCollect objects and changes a single field
		// on the first one, so any one field can break equality.
		assertDifferentCollects(CollectBillionaireParameterChanged.AMOUNT);
		assertDifferentCollects(CollectBillionaireParameterChanged.RELOADING_AMOUNT);
		assertDifferentCollects(CollectBillionaireParameterChanged.RECOVER_AMOUNT);
		assertDifferentCollects(CollectBillionaireParameterChanged.FINE_AMOUNT);
		assertDifferentCollects(CollectBillionaireParameterChanged.REMB_AMOUNT);
		assertDifferentCollects(CollectBillionaireParameterChanged.TICKET_NUMBER);
		assertDifferentCollects(CollectBillionaireParameterChanged.RELOADING_NUMBER);
		assertDifferentCollects(CollectBillionaireParameterChanged.RECOVER_NUMBER);
		assertDifferentCollects(CollectBillionaireParameterChanged.FINE_NUMBER);
		assertDifferentCollects(CollectBillionaireParameterChanged.REMB_NUMBER);
		assertDifferentCollects(CollectBillionaireParameterChanged.USERS);
		assertDifferentCollects(CollectBillionaireParameterChanged.COLLECT_NUMBER);
	}
	
	public void testCumulatedAreTheSameCollect() throws Exception {
		ArrayList<BigInteger> amounts = new ArrayList<BigInteger>(Arrays.asList(new BigInteger("20"), new BigInteger("53"), new BigInteger("721"), new BigInteger("300"), null));	
		// Equal in content but separate list objects, so equality must come from the values, not
		// from shared references.
		ArrayList<BigInteger> amounts2 = new ArrayList<BigInteger>(Arrays.asList(new BigInteger("20"), new BigInteger("53"), new BigInteger("721"), new BigInteger("300"), null));	
		ACCoinsCollect collect1 = getACCoinsCollect(amounts, amounts, amounts, new BigInteger("1000"), new BigInteger("100"));
		ACCoinsCollect collect2 = getACCoinsCollect(amounts2, amounts2, amounts2, new BigInteger("1000"), new BigInteger("100"));
		
		assertTrue(((Boolean) AccessUtility.call(m_billionaireCollectDetector, "doCollectHaveExactlySameAmounts", new Object[] {collect1, collect2})).booleanValue());
		
		assertDifferentCollects(CollectBillionaireParameterChanged.AMOUNT);
		assertDifferentCollects(CollectBillionaireParameterChanged.RELOADING_AMOUNT);
		assertDifferentCollects(CollectBillionaireParameterChanged.RECOVER_AMOUNT);
		assertDifferentCollects(CollectBillionaireParameterChanged.FINE_AMOUNT);
		assertDifferentCollects(CollectBillionaireParameterChanged.REMB_AMOUNT);
		assertDifferentCollects(CollectBillionaireParameterChanged.TICKET_NUMBER);
		assertDifferentCollects(CollectBillionaireParameterChanged.RELOADING_NUMBER);
		assertDifferentCollects(CollectBillionaireParameterChanged.RECOVER_NUMBER);
		assertDifferentCollects(CollectBillionaireParameterChanged.FINE_NUMBER);
		assertDifferentCollects(CollectBillionaireParameterChanged.REMB_NUMBER);
		assertDifferentCollects(CollectBillionaireParameterChanged.USERS);
		assertDifferentCollects(CollectBillionaireParameterChanged.COLLECT_NUMBER);
	}
	
	public void testAreTheSameCollectWithEmptyList() throws Exception {
		// This collect has empty amount lists, a null reloading list, a zero fine amount and a
		// null remb amount. It is expected to compare equal to a collect with five zero entries
		// per list and zero single amounts, so empty or null is treated the same as zeros.
		ACoinsCollect collectFromPnd = getACoinsCollect(new ArrayList<BigInteger>(), null, new ArrayList<BigInteger>(), new BigInteger("0"), null);
		ArrayList<BigInteger> zeroList = new ArrayList<BigInteger>(Arrays.asList(new BigInteger("0"), new BigInteger("0"), new BigInteger("0"), new BigInteger("0"), new BigInteger("0")));		
		ACoinsCollect collectFromDb = getACoinsCollect(zeroList, zeroList, zeroList, new BigInteger("0"), new BigInteger("0"));
		
		assertTrue(((Boolean) AccessUtility.call(m_billionaireCollectDetector, "doCollectHaveExactlySameAmounts", new Object[] {collectFromPnd, collectFromDb})).booleanValue());
	}

	/**
	 * Sets one getAttributes lookup returning the given bitmap and one blacklisting with the
	 * inconsistency reason. It then expects status 17 and alarm 280 for DEVICE_ID. Each call adds
	 * fresh expectations to the shared mock.
	 */
	private void assertBillionaireCollectDetectedWithBitmapInconsistency(ACoinsCollect collect, F6StatusDeviceParamAttr bitmap) {
    	Device device = getDevice();
    	m_attributeManagerMock.expects(exactly(1)).method("getAttributes").with(eq(device), eq(F6StatusDeviceParamAttr.class.toString()), eq(null)).will(returnValue(bitmap));
    	m_attributeManagerMock.expects(once()).method("addToBlacklist").with(eq(device), eq(REASON_BITMAP_INCONSISTENCY));
    	
        m_billionaireCollectDetector.detectBadData(device, collect);
        assertTrue(m_isAlarmGenerated);
        assertEquals(17, collect.getStatus());
        assertEquals(DEVICE_ID, m_alarmDeviceId);
        assertEquals(280, m_alarmEventTypeCode);
	}

	/**
	 * Builds a per-user list where only position user holds an oversized value and a reference
	 * list without one. It runs detectBadData once on a plain collect and once on a periodic
	 * collect, which is why addToBlacklist is expected exactly twice.
	 */
	private void assertDetectTooHighAmounts(int user, CollectBillionaireAmountType amountType) throws Exception {
		Device device = getDevice();
		m_attributeManagerMock.expects(atLeastOnce()).method("getAttributes");		
		m_attributeManagerMock.expects(exactly(2)).method("addToBlacklist").with(eq(device), eq(REASON_TOO_HIGH_AMOUNT));
		
		ArrayList<BigInteger> arrayWithBillionaireAmounts = new ArrayList<BigInteger>();
		ArrayList<BigInteger> arrayWithoutBillionaireAmounts = new ArrayList<BigInteger>();
		// Example for user 2: the oversized list is [100, 1000002, 300, 400, 500] and the
		// reference list is [100, 200, 300, 400, 500].
		for(int i=1; i <= 5; i++) {
			if(i == user) {
				// i + 1000000 keeps each position's value distinct while staying above the 1000000
				// default limit.
				arrayWithBillionaireAmounts.add(new BigInteger("" + (i+1000000)));
			} else {
				arrayWithBillionaireAmounts.add(new BigInteger("" + (i*100)));
			}
			arrayWithoutBillionaireAmounts.add(new BigInteger("" + (i*100)));
		}
		BigInteger fineAmount = new BigInteger("74");		
		BigInteger rembAmount = new BigInteger("569");
		// The amount type decides which field gets the oversized list or the raised fine or remb
		// amount. The other fields keep the values from the reference list.
		ACollect coinsCollect = testWithCoinsCollect(amountType, arrayWithBillionaireAmounts, arrayWithoutBillionaireAmounts, fineAmount, rembAmount);
		m_billionaireCollectDetector.detectBadData(device, coinsCollect);
        assertEquals(12, coinsCollect.getStatus());
        assertTrue(m_isAlarmGenerated);
        
		// The same scenario as an ACCoinsCollect built by getACCoinsCollect, so both collect
		// classes must give status 12.
		coinsCollect = testWithPeriodicCoinsCollect(amountType, arrayWithBillionaireAmounts, arrayWithoutBillionaireAmounts, fineAmount, rembAmount);
        m_billionaireCollectDetector.detectBadData(device, coinsCollect);
        assertEquals(12, coinsCollect.getStatus());
        assertTrue(m_isAlarmGenerated);
	}
	

	/**
	 * Periodic-collect version of testWithCoinsCollect: for each amount type it puts the oversized
	 * data into the same fields, but builds an ACCoinsCollect.
	 */
	private ACollect testWithPeriodicCoinsCollect(CollectBillionaireAmountType amountType, ArrayList<BigInteger> arrayWithBillionaireAmounts,
			ArrayList<BigInteger> arrayWithoutBillionaireAmounts, BigInteger fineAmount, BigInteger rembAmount) {
		if(amountType == CollectBillionaireAmountType.AMOUNT) {
			 return getACCoinsCollect(arrayWithBillionaireAmounts, arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, fineAmount, rembAmount);
		} else  if(amountType == CollectBillionaireAmountType.RELOADING) {
			 return getACCoinsCollect(arrayWithoutBillionaireAmounts, arrayWithBillionaireAmounts, arrayWithoutBillionaireAmounts, fineAmount, rembAmount);
		} else if(amountType == CollectBillionaireAmountType.RECOVER) {
			 return getACCoinsCollect(arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, arrayWithBillionaireAmounts, fineAmount, rembAmount);
		} else if(amountType == CollectBillionaireAmountType.FINE) {
			 return getACCoinsCollect(arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, fineAmount.add(new BigInteger("1000000")), rembAmount);
		} else if(amountType == CollectBillionaireAmountType.REMB) {
			 return getACCoinsCollect(arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, fineAmount, rembAmount.add(new BigInteger("1000000")));
		} else if(amountType == CollectBillionaireAmountType.SEVERAL) {
			 return getACCoinsCollect(arrayWithBillionaireAmounts, arrayWithoutBillionaireAmounts, arrayWithBillionaireAmounts, fineAmount, rembAmount.add(new BigInteger("1000000")));
		} else if(amountType == CollectBillionaireAmountType.SEVERAL_WITH_NULL) {
			 return getACCoinsCollect(arrayWithBillionaireAmounts, new ArrayList<BigInteger>(), arrayWithBillionaireAmounts, null, rembAmount.add(new BigInteger("1000000")));		 
		}
		// Reached only for an amount type without a branch; the caller would then pass null to
		// detectBadData.
		return null;
	}
	
	/**
	 * Plain-collect version: maps the amount type to which arguments get the oversized list. FINE
	 * and REMB add 1000000 to the given single amount, and SEVERAL_WITH_NULL also empties the
	 * reloading list and nulls the fine amount.
	 */
	private ACollect testWithCoinsCollect(CollectBillionaireAmountType amountType, ArrayList<BigInteger> arrayWithBillionaireAmounts,
			ArrayList<BigInteger> arrayWithoutBillionaireAmounts, BigInteger fineAmount, BigInteger rembAmount) {
		if(amountType == CollectBillionaireAmountType.AMOUNT) {
			 return getACoinsCollect(arrayWithBillionaireAmounts, arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, fineAmount, rembAmount);
		} else if(amountType == CollectBillionaireAmountType.RELOADING) {
			 return getACoinsCollect(arrayWithoutBillionaireAmounts, arrayWithBillionaireAmounts, arrayWithoutBillionaireAmounts, fineAmount, rembAmount);
		} else if(amountType == CollectBillionaireAmountType.RECOVER) {
			 return getACoinsCollect(arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, arrayWithBillionaireAmounts, fineAmount, rembAmount);
		} else if(amountType == CollectBillionaireAmountType.FINE) {
			 return getACoinsCollect(arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, fineAmount.add(new BigInteger("1000000")), rembAmount);			 
		} else if(amountType == CollectBillionaireAmountType.REMB) {
			 return getACoinsCollect(arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, arrayWithoutBillionaireAmounts, fineAmount, rembAmount.add(new BigInteger("1000000")));
		} else if(amountType == CollectBillionaireAmountType.SEVERAL) {
			 return getACoinsCollect(arrayWithBillionaireAmounts, arrayWithoutBillionaireAmounts, arrayWithBillionaireAmounts, fineAmount, rembAmount.add(new BigInteger("1000000")));
		} else if(amountType == CollectBillionaireAmountType.SEVERAL_WITH_NULL) {
			 return getACoinsCollect(arrayWithBillionaireAmounts, new ArrayList<BigInteger>(), arrayWithBillionaireAmounts, null, rembAmount.add(new BigInteger("1000000")));		 
		}
		return null;
	}
	
	/**
	 * Builds a collect whose amounts stay small (100 to 500) and sets the chosen transaction count
	 * field to values over the limit. It expects one blacklisting, status 12 and alarm 274 for
	 * DEVICE_ID.
	 */
	private void assertDetectTooHighTransactionNumber(int user, CollectBillionaireNumberType numberType) throws Exception {
		m_attributeManagerMock.expects(atLeastOnce()).method("getAttributes");	
		m_attributeManagerMock.expects(once()).method("addToBlacklist");
		
		ArrayList<BigInteger> arrayAmounts = new ArrayList<BigInteger>();
		for(int i=1; i <= 5; i++) {
			arrayAmounts.add(new BigInteger("" + (i*100)));
		}
		BigInteger fineAmount = new BigInteger("74");		
		BigInteger rembAmount = new BigInteger("569");
		
		// With the default limit this is 100000 + 1 = 100001, used for the single fine and remb
		// counts.
		int tooHighNumber = m_billionaireCollectDetector.getMaxTransactionNumber() + 1;
		ArrayList<Integer> listWithTooHighNumber = new ArrayList<Integer>();
		// Builds four entries: the position equal to user keeps its own small value and every
		// other position gets 100001. So user 1 gives [1, 100001, 100001, 100001], and user 0 or 5
		// gives all four at 100001.
		for(int i=1; i<5; i++) {
			if(user == i) {
				listWithTooHighNumber.add(Integer.valueOf(i));
			} else {
				listWithTooHighNumber.add(Integer.valueOf(100001));
			}
		}
		
		ACoinsCollect coinsCollect = getACoinsCollect(arrayAmounts, arrayAmounts, arrayAmounts, fineAmount, rembAmount);
		// Only the field picked by numberType is replaced; the others keep the builder's counts of
		// 1 to 5 and the fine and remb counts of 2 and 3.
		if(numberType == CollectBillionaireNumberType.TICKET) {
			coinsCollect.getCollectCore().setTicketNumber(listWithTooHighNumber);
		} else if(numberType == CollectBillionaireNumberType.RELOADING) {
			coinsCollect.getCollectCore().setReloadingNumber(listWithTooHighNumber);
		} else if(numberType == CollectBillionaireNumberType.RECOVER) {
			coinsCollect.getCollectCore().setRecoverNumber(listWithTooHighNumber);
		} else if(numberType == CollectBillionaireNumberType.FINE) {
			coinsCollect.getCollectCore().setFineNumber(tooHighNumber);
		} else if(numberType == CollectBillionaireNumberType.REMB) {
			coinsCollect.getCollectCore().setRembNumber(tooHighNumber);
		} else if(numberType == CollectBillionaireNumberType.SEVERAL) {
			coinsCollect.getCollectCore().setTicketNumber(listWithTooHighNumber);
			coinsCollect.getCollectCore().setReloadingNumber(listWithTooHighNumber);
			coinsCollect.getCollectCore().setRecoverNumber(listWithTooHighNumber);
			coinsCollect.getCollectCore().setFineNumber(tooHighNumber);
			coinsCollect.getCollectCore().setRembNumber(tooHighNumber);
		}
		
		m_billionaireCollectDetector.detectBadData(getDevice(), coinsCollect);
		assertEquals(12, coinsCollect.getStatus());
		assertTrue(m_isAlarmGenerated);
		assertEquals(DEVICE_ID, m_alarmDeviceId);
		assertEquals(274, m_alarmEventTypeCode);
	}
	
	/**
	 * Builds two collects from identical values, changes only the field named by parameter on
	 * collect1, and expects doCollectHaveExactlySameAmounts to report them as different.
	 */
	private void assertDifferentCollects(CollectBillionaireParameterChanged parameter) throws Exception {
        ArrayList<BigInteger> amounts = new ArrayList<BigInteger>(Arrays.asList(new BigInteger("20"), new BigInteger("53"), new BigInteger("721"), new BigInteger("300"), null));		
        ArrayList<BigInteger> differentAmounts = new ArrayList<BigInteger>(Arrays.asList(new BigInteger("20"), new BigInteger("53"), new BigInteger("389"), new BigInteger("300"), null));
        // Differs from the builder's count lists [1, 2, 3, 4, 5] only at the fourth entry (6
        // instead of 4).
        ArrayList<Integer> differentNumbers = new ArrayList<Integer>(Arrays.asList(Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(6), Integer.valueOf(5)));
        
        ACoinsCollect collect1 = getACoinsCollect(amounts, amounts, amounts, new BigInteger("1000"), new BigInteger("100"));
        ACoinsCollect collect2 = getACoinsCollect(amounts, amounts, amounts, new BigInteger("1000"), new BigInteger("100"));
        
        if(parameter == CollectBillionaireParameterChanged.AMOUNT) {
            collect1.getCollectCore().setAmount(differentAmounts);
        } else if(parameter == CollectBillionaireParameterChanged.RELOADING_AMOUNT) {
            collect1.getCollectCore().setReloadingAmount(differentAmounts);
        } else if(parameter == CollectBillionaireParameterChanged.RECOVER_AMOUNT) {
            collect1.getCollectCore().setRecoverAmount(differentAmounts);
        } else if(parameter == CollectBillionaireParameterChanged.FINE_AMOUNT) {
            collect1.getCollectCore().setFineAmount(new BigInteger("674"));
        } else if(parameter == CollectBillionaireParameterChanged.REMB_AMOUNT) {
            collect1.getCollectCore().setRembAmount(new BigInteger("674"));
        } else if(parameter == CollectBillionaireParameterChanged.TICKET_NUMBER) {
            collect1.getCollectCore().setTicketNumber(differentNumbers);
        } else if(parameter == CollectBillionaireParameterChanged.RELOADING_NUMBER) {
            collect1.getCollectCore().setReloadingNumber(differentNumbers);
        } else if(parameter == CollectBillionaireParameterChanged.RECOVER_NUMBER) {
            collect1.getCollectCore().setRecoverNumber(differentNumbers);
        } else if(parameter == CollectBillionaireParameterChanged.FINE_NUMBER) {
            collect1.getCollectCore().setFineNumber(26);
        } else if(parameter == CollectBillionaireParameterChanged.REMB_NUMBER) {
            collect1.getCollectCore().setRembNumber(14);
        } else if(parameter == CollectBillionaireParameterChanged.USERS) {
        	// Drops the first entry of every per-user list, so the collects differ in number of
        	// users rather than in any single value.
        	collect1.getCollectCore().getAmount().remove(0);
        	collect1.getCollectCore().getReloadingAmount().remove(0);
        	collect1.getCollectCore().getRecoverAmount().remove(0);
        	collect1.getCollectCore().getTicketNumber().remove(0);
        	collect1.getCollectCore().getReloadingNumber().remove(0);
        	collect1.getCollectCore().getRecoverNumber().remove(0);            
        } else if(parameter == CollectBillionaireParameterChanged.COLLECT_NUMBER) {
        	// Every amount stays equal, so this case expects the collect number itself to take
        	// part in the comparison.
        	collect1.setNumber(79);
        }
        
        assertFalse(((Boolean) AccessUtility.call(m_billionaireCollectDetector, "doCollectHaveExactlySameAmounts", new Object[] {collect1, collect2})).booleanValue());
    }
	
	/**
	 * Builds a periodic ACCoinsCollect for DEVICE_ID with the given per-user amounts and fine and
	 * remb amounts. The count lists are fixed at 1 to 5 per user, with a fine count of 2 and a
	 * remb count of 3. Unlike getACoinsCollect, it also sets a reset-RAM date and sets no common
	 * id.
	 */
	private ACCoinsCollect getACCoinsCollect(ArrayList<BigInteger> usersAmount, ArrayList<BigInteger> usersReloadingAmount,
			ArrayList<BigInteger> usersRecoverAmount, BigInteger fineAmount, BigInteger rembAmount) {
		ACCoinsCollect coinsCollect = new ACCoinsCollect(new GregorianCalendar(), DEVICE_ID);
		coinsCollect.setPaymentType(12);
		
		CollectCore collectCore = new CollectCore();
		ArrayList<Integer> ticketNumber = new ArrayList<Integer>();
		ArrayList<Integer> reloadingNumber = new ArrayList<Integer>();
		ArrayList<Integer> recoverNumber = new ArrayList<Integer>();
		for(int i=1; i <= 5; i++) {
			ticketNumber.add(Integer.valueOf(i));
			reloadingNumber.add(Integer.valueOf(i));
			recoverNumber.add(Integer.valueOf(i));
		}
		// The given lists are passed straight to the setters, and the same list may fill several
		// fields, as in the tests that pass one amounts list three times.
		collectCore.setAmount(usersAmount);
		collectCore.setTicketNumber(ticketNumber);
		collectCore.setReloadingAmount(usersReloadingAmount);
		collectCore.setReloadingNumber(reloadingNumber);
		collectCore.setRecoverAmount(usersRecoverAmount);
		collectCore.setRecoverNumber(recoverNumber);
		collectCore.setFineAmount(fineAmount);
		collectCore.setFineNumber(2);
		collectCore.setRembAmount(rembAmount);
		collectCore.setRembNumber(3);

		coinsCollect.reconstitutedFrom(0);
		coinsCollect.setCollectCore(collectCore);
		coinsCollect.setResetRamDate(new Date());
		coinsCollect.setCurrency(PKFCurrency.getInstance(24));
		return coinsCollect;
	}

	/**
	 * Builds a plain ACoinsCollect for DEVICE_ID. Its fixed counts are the same as the periodic
	 * builder's, so tests can compare the two kinds of collect on amounts alone.
	 */
	private ACoinsCollect getACoinsCollect(ArrayList<BigInteger> usersAmount, ArrayList<BigInteger> usersReloadingAmount,
			ArrayList<BigInteger> usersRecoverAmount, BigInteger fineAmount, BigInteger rembAmount) {
		GregorianCalendar gc = new GregorianCalendar();
		ACoinsCollect coinsCollect = new ACoinsCollect(gc, DEVICE_ID);
		// The common id is set to DEVICE_ID as well.
		coinsCollect.setCommonId(DEVICE_ID);
		coinsCollect.setPaymentType(12);
		
		CollectCore collectCore = new CollectCore();
		ArrayList<Integer> ticketNumber = new ArrayList<Integer>();
		ArrayList<Integer> reloadingNumber = new ArrayList<Integer>();
		ArrayList<Integer> recoverNumber = new ArrayList<Integer>();
		for(int i=1; i <= 5; i++) {
			ticketNumber.add(Integer.valueOf(i));
			reloadingNumber.add(Integer.valueOf(i));
			recoverNumber.add(Integer.valueOf(i));
		}
		collectCore.setAmount(usersAmount);
		collectCore.setTicketNumber(ticketNumber);
		collectCore.setReloadingAmount(usersReloadingAmount);
		collectCore.setReloadingNumber(reloadingNumber);
		collectCore.setRecoverAmount(usersRecoverAmount);
		collectCore.setRecoverNumber(recoverNumber);
		collectCore.setFineAmount(fineAmount);
		collectCore.setFineNumber(2);
		collectCore.setRembAmount(rembAmount);
		collectCore.setRembNumber(3);

		coinsCollect.reconstitutedFrom(0);
		coinsCollect.setCollectCore(collectCore);
		coinsCollect.setCurrency(PKFCurrency.getInstance(24));
		return coinsCollect;
	}	
	
	/**
	 * Returns a new TestDevice on each call; expectations and calls that use different calls to
	 * this method rely on jMock's eq matching by equals.
	 */
	private Device getDevice() {
		return new TestDevice();
	}
	
	/**
	 * Turns ints into a BigInteger list in the same order, so getAmountsList(100, 0, 0, 0, 0)
	 * gives user 1 an amount of 100 and users 2 to 5 zero. With no arguments it returns an empty
	 * list.
	 */
	private ArrayList<BigInteger> getAmountsList(int... amounts) {
		ArrayList<BigInteger> amountsList = new ArrayList<BigInteger>(amounts.length);
		for(int i=0; i < amounts.length; i++) {
			amountsList.add(new BigInteger(""+amounts[i]));
		}
		return amountsList;
	}
	
	/**
	 * Returns a bitmap with user number -1, a coin reader present, every option off and currency
	 * XEU. It then runs an all-empty, zero-amount collect and expects no alarm and status 0.
	 */
	private void assertWithF6StatusDeviceParamAttr(Timestamp receivedStatusDate) {
		Device device = getDevice();
		F6StatusDeviceParamAttr f6StatusDeviceParamAttr = new F6StatusDeviceParamAttr();
		f6StatusDeviceParamAttr.setId(3);
		f6StatusDeviceParamAttr.setUserNumber(-1);
		f6StatusDeviceParamAttr.setCardReader(Boolean.FALSE);
		f6StatusDeviceParamAttr.setReceivedStatusDate(CURRENT_DATE);
		f6StatusDeviceParamAttr.setCoinReader(Boolean.TRUE);
		f6StatusDeviceParamAttr.setNoteReader(Boolean.FALSE);
		f6StatusDeviceParamAttr.setChequeReader(Boolean.FALSE);
		f6StatusDeviceParamAttr.setRefillOption(Boolean.FALSE);
		f6StatusDeviceParamAttr.setPenaltyOption(Boolean.FALSE);
		f6StatusDeviceParamAttr.setFreeTimeOption(Boolean.FALSE);
		f6StatusDeviceParamAttr.setColorScreen(Boolean.FALSE);
		f6StatusDeviceParamAttr.setRealTimeOption(Boolean.FALSE);
		f6StatusDeviceParamAttr.setMixOption(Boolean.FALSE);
		f6StatusDeviceParamAttr.setBankCardOption(Boolean.FALSE);
		f6StatusDeviceParamAttr.setAllowedAmountsOption(Boolean.FALSE);
		f6StatusDeviceParamAttr.setCurrency("XEU");
		
		// atLeastOnce lets the detector read the bitmap as often as it needs for this collect.
		m_attributeManagerMock.expects(atLeastOnce()).method("getAttributes").with(eq(device), eq(F6StatusDeviceParamAttr.class.toString()), eq(null)).will(returnValue(f6StatusDeviceParamAttr));
		
		// With empty per-user lists and zero fine and remb amounts, no field conflicts with the
		// options that are turned off.
		ACoinsCollect collect = getACoinsCollect(new ArrayList<BigInteger>(), new ArrayList<BigInteger>(), new ArrayList<BigInteger>(), new BigInteger("0"), new BigInteger("0"));
        m_billionaireCollectDetector.detectBadData(device, collect);
        assertEquals(0, collect.getStatus());
        assertFalse(m_isAlarmGenerated);
	}
	
	/**
	 * F6Device stub whose identifiers are fixed to DEVICE_ID, so alarms and blacklist calls can be
	 * matched against the constant.
	 */
	private class TestDevice extends F6Device {
		private static final long serialVersionUID = 6620741680460489703L;

		public TestDevice() {
			// Sets the inherited id field to the text form of DEVICE_ID, "33".
			m_id = String.valueOf(DEVICE_ID);
		}
		
		/**
		 * The value read back as m_alarmDeviceId when the detector raises an alarm for this
		 * device.
		 */
		@Override
    	public Integer getUniqueDeviceId() {
    		return DEVICE_ID;
    	}
	}
}
