package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.financial.NSQUAREIndex;
import com.lordevik.tt.genSrv.Services.financial.autotest.MockFinancialServerObject;
import com.lordevik.tt.genSrv.Services.financial.autotest.TaskTestAbstract;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBNsquareCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTBasedCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.NSQUARECollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jmock.Mock;

/**
 * Class DBNSquareCollectionTest
 * 
 * Description : class Test for Nsquare collection 
 */
public class DBNSquareCollectionTest extends TaskTestAbstract
{
  /**
   * Sale ids are numbered from 1 with no gaps, so each collection's fromId and toId can name the
   * exact sales it covers. Each test starts again from 0 in setUp.
   */
  private Integer m_lastSaleIdUsed;
  private Integer m_lastCollectNumberUsed;

  /**
   * Constructor that sets the passed name to the test case
   * 
   * @param name
   *          Test method name
   */
  public DBNSquareCollectionTest(String name) throws Exception
  {
    super(name);
  }// DBNSquareCollectionTest

  /**
   * 
   * @see TaskTestAbstract.setUp
   */
  @Override
  protected void setUp() throws Exception
  {
    super.setUp();
    m_lastSaleIdUsed = 0;
    m_lastCollectNumberUsed = 0;

    // This creates sales 1 to 5 at 150 EUR each, a total of 750. Every test counts its sale ids on
    // from 5.
    insertTestSales(new NSquareDevice(), 5, 150, (short) 1, "EUR");
    initMockOfAlarmServerConnectionInInternalCollectEvent();
  }// setUp

  /**
   * test case 
   */
  public void testCorrectAmountPnd() throws Exception
  {
    MockFinancialServerObject.useMockFinancialServerObject();
    // 1. get nsquare collection 
    NSQUARECollection collection = getCollection("1", 750, "EUR", "COINS", null, 1, 5, null);
    // 2. insert it
    DBNsquareCollection.getInstance().insert(collection,
        m_hSqlProvider.getHSqlDbConnection().getTransaction(),
        m_financialServerTest);
    // 3. get the impacted a collect
    Collection<Object> colCollects = DBACoinsCollect.getInstance().loadAll(m_financialServerTest);
    // 4. must load an entry
    ACollect col = (ACollect) colCollects.iterator().next();
    int amountPnd = col.getCollectCore().getAmountPnd();
    int amountTotal = col.getCollectCore().getTotalAmount().intValue();
    // When the two amounts agree, no alarm may be raised.
    assertEquals("different amounts", amountPnd, amountTotal);
    List<String> alarms = ((TestFinancialServer) m_financialServerTest).getGeneratedAlarms();
    // 5. no alarm
    assertTrue("Alarm is present", alarms.isEmpty());
  }// testCorrectAmountPnd
  
  /**
   * test case 
   */
  public void testWrongAmountPnd() throws Exception
  {
    MockFinancialServerObject.useMockFinancialServerObject();

    // The declared 500 is less than the 750 of sales 1 to 5, so the declared and computed amounts
    // now differ.
    NSQUARECollection collection = getCollection("1", 500, "EUR", "COINS", null, 1, 5, null);
    DBNsquareCollection.getInstance().insert(collection,
        m_hSqlProvider.getHSqlDbConnection().getTransaction(),
        m_financialServerTest);

    Collection<Object> colCollects = DBACoinsCollect.getInstance().loadAll(m_financialServerTest);
    // (!) amountDeclared (500) is different from  amountTotal (750)
    ACollect col = (ACollect) colCollects.iterator().next();
    int amountPnd = col.getCollectCore().getAmountPnd();
    int amountTotal = col.getCollectCore().getTotalAmount().intValue();
    // The declared amount is stored as given. It is not replaced by the computed total.
    assertEquals("amount PnD", 500, amountPnd);
    assertEquals("amount total", 750, amountTotal);
  }// testWrongAmountPnd

  /**
   * Checks the coins collection index returned by the NSquare synchro
   * 
   * @throws Exception
   */
  public void testSynchroMethods() throws Exception 
  {
    // insert sales and collects
    sendTransactionsAndCollectsForCashboxTest();

    String deviceId = "1";
    Device device = new NSquareDevice();
    device.setCode(deviceId);
    device.setId(deviceId);

    // fill the index with zero values, expect = 1
    NSQUAREIndex synchro = new NSQUAREIndex(device, 0, 0, 0, 0, 0, 0, null, 0);
    NSQUAREIndex resultsynchro = m_financialServerTest.synchronizeNSQUARE(synchro);
    assertTrue(resultsynchro.getCoinsCollectionIndex() == 1);
  }//testSynchroMethods

  /**
   * test the call  the "NSQuare synchro" method in Service
   *  compare expected values to observed values
   *
   * @throws Exception
   */
  public void testCashboxAmountWithSynchronizeMethod() throws Exception
  {
    sendTransactionsAndCollectsForCashboxTest();

    String deviceId = "1";
    Device device = new NSquareDevice();
    device.setCode(deviceId);
    device.setId(deviceId);

    // create a new cardtype
    CardTypeParams cardParam1 = new CardTypeParams(3, 123, "TestCARD1");
    CardTypeParams cardParam2 = new CardTypeParams(3, 124, "TestCARD2");
    CardTypes cardType = new CardTypes();
    cardType.add(cardParam1);
    cardType.add(cardParam2);

    // This replaces the server's attribute manager with a mock that returns the card types above,
    // so the card-type calls during synchronization reach no real manager.
    Mock attributeManager = mock(IAttributeManager.class);
    attributeManager.stubs().method("addCardTypeIfNecessary");
    attributeManager.stubs().method("getCardTypes").will(returnValue(cardType));
    attributeManager.stubs().method("getNsquareCardTypes").will(returnValue(null));
    AccessUtility.setField(m_financialServerTest, attributeManager.proxy(), new String[] { "m_attributeMng" });

    Map<String, Map<String, Integer>> originalAmountMap = new HashMap<String, Map<String, Integer>>();
    Map<String, Integer> currencyMap = new HashMap<String, Integer>();
    currencyMap.put("EUR", 333);
    originalAmountMap.put("COINS", currencyMap);

    // index2 is built from the same values as index1. Synchronizing twice must give the same
    // amounts, so the result must not depend on the first call.
    NSQUAREIndex index1 = new NSQUAREIndex(device, 123, 16, 1, 3, 5, 0, originalAmountMap, 1);
    NSQUAREIndex calculatedIndex1 = m_financialServerTest.synchronizeNSQUARE(index1);
    Map<String, Map<String, Integer>> collectionAmounts1 = calculatedIndex1.getCollectionAmounts();

    NSQUAREIndex index2 = new NSQUAREIndex(device, 123, 16, 1, 3, 5, 0, originalAmountMap, 1);
    NSQUAREIndex calculatedIndex2 = m_financialServerTest.synchronizeNSQUARE(index2);
    Map<String, Map<String, Integer>> collectionAmounts2 = calculatedIndex2.getCollectionAmounts();

    //Expected result 1
    assertEquals(2, collectionAmounts1.size());

    Map<String, Integer> coinMap1 = collectionAmounts1.get("COINS");
    // Sale 6 (EUR 333) is covered by the coins collect 6..6, so 333 comes from sale 9. Sale 10
    // supplies USD 222, which is counted under COINS because it was inserted with payment mean 1.
    assertEquals(Integer.valueOf(333), coinMap1.get("EUR"));
    assertEquals(Integer.valueOf(222), coinMap1.get("USD"));
    assertEquals(2, coinMap1.size());

    Map<String, Integer> noteMap1 = collectionAmounts1.get("NOTES");
    // Sales 8 to 10 were closed by the notes collect, so only sale 11 (EUR 234) remains.
    assertEquals(Integer.valueOf(234), noteMap1.get("EUR"));
    assertEquals(null, noteMap1.get("USD"));
    assertEquals(1, noteMap1.size());

    Map<String, Integer> cardMap1 = collectionAmounts1.get("123");
    assertNull(cardMap1);

    //Expected result 2
    assertEquals(2, collectionAmounts2.size());

    Map<String, Integer> coinMap2 = collectionAmounts2.get("COINS");
    assertEquals(Integer.valueOf(333), coinMap2.get("EUR"));
    assertEquals(Integer.valueOf(222), coinMap2.get("USD"));
    assertEquals(2, coinMap2.size());

    Map<String, Integer> noteMap2 = collectionAmounts2.get("NOTES");
    assertEquals(Integer.valueOf(234), noteMap2.get("EUR"));
    assertEquals(null, noteMap2.get("USD"));
    assertEquals(1, noteMap2.size());

    Map<String, Integer> cardMap2 = collectionAmounts2.get("123");
    assertEquals(null, cardMap2);
  }//testCashboxAmountWithSynchronizeMethod

  
  
  /**
   * Generate a collection
   * 
   * @param deviceId
   * @param amount
   * @param iso
   * @param paymentMean
   * @param cardType
   * @param fromId
   * @param toId
   * @param terminal
   * @return
   */
  private NSQUARECollection getCollection(String deviceId, Integer amount, String iso, String paymentMean, Integer cardType, Integer fromId, Integer toId, String terminal)
  {
    Device device = new NSquareDevice();
    device.setCode(deviceId);
    device.setId(deviceId);

    // Each list holds one entry, so a collection carries a single amount in a single currency. The
    // remaining funds are always 0.
    List<Integer> amounts = Arrays.asList(amount);
    List<String> currencies = Arrays.asList(iso);
    List<Integer> remaining_funds = Arrays.asList(0);
    List<String> funds_currencies = Arrays.asList(iso);

    // Each collection gets a new collect number, so several inserts in one test never reuse a
    // number.
    m_lastCollectNumberUsed++;
    NSQUARECollection collection = new NSQUARECollection(device, 1, m_lastCollectNumberUsed, paymentMean, cardType, "1", true,
        Calendar.getInstance(), amounts, currencies, remaining_funds, funds_currencies, fromId, toId, terminal);
    return collection;
  }// getCollection

  /**
   * Insert test sales.
   * 
   * @param number
   * @param amount
   * @param paymentMean
   * @param currency
   */
  private void insertTestSales(Device device, int number, int amount, short paymentMean, String currency)
  {
    int startId = m_lastSaleIdUsed;
    try
    {
      // Ids run from the last id used plus 1. For example, with 5 used and number 1, only sale 6
      // is created.
      for (int i = startId + 1; i <= startId + number; i++)
      {
        Sale sale = DBATBasedCollectTest.__createTestSale(device, i, Product.ProductType.PARKING_TICKET, paymentMean, amount, 1, currency);
        DBSale.getInstance().insert(sale, m_hSqlProvider.getHSqlDbConnection().getTransaction(), m_financialServerTest);
        // The counter is raised only after a successful insert. Any exception fails the test at
        // once.
        m_lastSaleIdUsed++;
      }// for
    }// try
    catch (Exception e)
    {
      e.printStackTrace();
      fail(e.getMessage());
    }// catch
  }// insertTestSales

  /**
   * Inserts sales and coins, notes and card collects for the cashbox tests.
   * 
   * @throws Exception
   */
  private void sendTransactionsAndCollectsForCashboxTest() throws Exception
  {
    // The sale ids created below must match the from/to ranges of the collects. Reordering these
    // steps shifts every id and breaks the expected amounts.
    MockFinancialServerObject.useMockFinancialServerObject();

    // insert sales to cashbox
    insertTestSales(new NSquareDevice(), 1, 333, (short) 1, "EUR");

    // send COINS collect for device 1 => amount = 500
    NSQUARECollection collection = getCollection("1", 500, "EUR", "COINS", null, 6, 6, null);
    DBNsquareCollection.getInstance().insert(collection, m_hSqlProvider.getHSqlDbConnection().getTransaction(), m_financialServerTest);

    // change device id to 2
    DBATBasedCollectTest.setDeviceId("2");

    // insert sales for device 2
    insertTestSales(new NSquareDevice(), 1, 789, (short) 1, "EUR");

    // send COINS collect for device 2 => amount = 400
    collection = getCollection("2", 400, "EUR", "COINS", null, 7, 7, null);
    DBNsquareCollection.getInstance().insert(collection, m_hSqlProvider.getHSqlDbConnection().getTransaction(), m_financialServerTest);

    // change device id to 1
    DBATBasedCollectTest.setDeviceId("1");

    // insert sales for device 1
    insertTestSales(new NSquareDevice(), 1, 333, (short) 1, "EUR"); // COINS EUR 333

    insertTestSales(new NSquareDevice(), 1, 222, (short) 1, "USD"); // COINS USD 222

    insertTestSales(new NSquareDevice(), 1, 234, (short) 2, "EUR"); // NOTES EUR 234

    // send NOTES collect for device 1 => amount = 200
    collection = getCollection("1", 200, "EUR", "NOTES", null, 8, 10, null);
    DBNsquareCollection.getInstance().insert(collection, m_hSqlProvider.getHSqlDbConnection().getTransaction(), m_financialServerTest);

    // insert sales for device 1
    insertTestSales(new NSquareDevice(), 1, 234, (short) 2, "EUR"); // NOTES EUR = 234

    // create a new cardtype
    CardTypes cardTypes = new CardTypes();
    cardTypes.add(new CardTypeParams(3, 123, "TestCARD1"));
    cardTypes.add(new CardTypeParams(3, 124, "TestCARD2"));

    // next sales are made with card 123 "TestCARD1"
    DBATBasedCollectTest.setCard(123, "TestCARD1");

    // insert a card sale for device 1
    insertTestSales(new NSquareDevice(), 1, 228, (short) -2, "EUR");

    Mock attributeManagerMock = mock(IAttributeManager.class);
    // The mock fails verification unless each of these methods is called at least once during the
    // card collects.
    attributeManagerMock.expects(atLeastOnce()).method("addCardTypeIfNecessary");
    attributeManagerMock.expects(atLeastOnce()).method("getCardTypes").will(returnValue(cardTypes));
    attributeManagerMock.expects(atLeastOnce()).method("getNsquareCardTypes").will(returnValue(null));

    // Card collects read card types through this static connection, so it must be set before the
    // first CARD insert.
    DBTBasedCollection.setAttributeManagerCnx((IAttributeManager) attributeManagerMock.proxy());

    // send CARD collect for device 1, card type 123, sales 11 to 11 => amount = 200
    collection = getCollection("1", 200, "EUR", "CARD", 123, 11, 11, null);
    DBNsquareCollection.getInstance().insert(collection, m_hSqlProvider.getHSqlDbConnection().getTransaction(), m_financialServerTest);

    // insert more card sales for device 1
    insertTestSales(new NSquareDevice(), 1, 456, (short) -2, "EUR");
    // These are sales 13 to 15 on card 123. Sale 15 is in USD.
    insertTestSales(new NSquareDevice(), 1, 555, (short) -2, "EUR");
    insertTestSales(new NSquareDevice(), 1, 110, (short) -2, "USD");

    // next sales are made with card 200 "TestCARD2"
    DBATBasedCollectTest.setCard(200, "TestCARD2");
    // This is sale 16, made on card 200, which lies outside the card types of the mock.
    insertTestSales(new NSquareDevice(), 1, 321, (short) -2, "EUR");

    // send CARD collect for device 1, card type 123, sales 11 to 15 => amount = 200
    collection = getCollection("1", 200, "EUR", "CARD", 123, 11, 15, null);
    DBNsquareCollection.getInstance().insert(collection, m_hSqlProvider.getHSqlDbConnection().getTransaction(), m_financialServerTest);
  }//sendTransactionsAndCollectsForCashboxTest

  /**
   * 
   * @see TaskTestAbstract.tearDown()
   */
  @Override
  protected void tearDown() throws Exception
  {
    super.tearDown();
    // The parent is torn down first, and only then the alarm-server mock from setUp.
    tearDownMockOfAlarmServerConnectionInInternalCollectEvent();
  }// tearDown
}//DBNSquareCollectionTest
