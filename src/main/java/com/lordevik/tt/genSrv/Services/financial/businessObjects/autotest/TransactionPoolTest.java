package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTransactionPool;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionPool;

import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

/**
 * Class unit test for TransactionPool
 */
public class TransactionPoolTest extends TestCase {

  // Unique Transaction Key
  private static final String KEY_TRANSACTION = "Key";

  /**
   * Constructor with the title
   * @param title The title of the unit testing class
   */
  public TransactionPoolTest(String title) {
    super(title);
  }
  
  /**
   * The cast inside getStorableObjectTest is the check: a ClassCastException means
   * getStorableObject returned something other than a DBTransactionPool. Calling toString also
   * makes a null result fail the test with a NullPointerException.
   */
  public void testGetStorableObject() {
    try { 
      TransactionPoolObjectTest transactionPool = new TransactionPoolObjectTest();
      DBTransactionPool dbTransactionPool = transactionPool.getStorableObjectTest();
      dbTransactionPool.toString();
    }
    catch(ClassCastException cce) {
      assertTrue("getStorableObject failed : not returned a DBTransactionPool", false);
    }
    
  }

  /**
   * Compare a Transaction Pool object with the real expected string
   */
  public void testToString() {
    // GregorianCalendar months are zero-based, so 0 is January. The expected string prints the
    // date in the JVM's default time zone, so this test only passes where that zone prints as CET.
    Date date = new GregorianCalendar(2006, 0, 30, 15, 33, 0).getTime();
    TransactionPool transactionPool = generateTransactionPool(1, 2,
        date, KEY_TRANSACTION,
        2,
        0);

    String sTransactionPool = transactionPool.toString();

    // The expected text names only the pool id, the date, the key and the two counters, so the
    // device id (1) is not part of toString.
    assertEquals("toString Failed",
        sTransactionPool,
        "Financial transactionPool : "
        + "Id->2"
        + ",Date->Mon Jan 30 15:33:00 CET 2006"
        + "," + KEY_TRANSACTION + "->" + KEY_TRANSACTION
        + ",Transaction Nb->2,Doublon Nb->0.");
  }

  /**
   * Compare a Transaction Pool object formatted with the real expected string
   */
  public void testToFormattedString() {
    Date date = new GregorianCalendar(2006, 0, 30, 15, 33, 0).getTime();
    TransactionPool transactionPool = generateTransactionPool(1, 2,
        date, KEY_TRANSACTION,
        2,
        0);

    // The formatted form starts with the date as yyyy/MM/dd at HH:mm:ss, then the id, the key and
    // the counters, each on its own line.
    String sTransactionPool = transactionPool.toFormatedString();

    assertEquals("toFormatedString Failed",
        sTransactionPool,
        "Financial transactionPool :\n"
        + "Date->(US date format)2006/01/30 at 15:33:00"
        + "\nId->2"
        + "\n" + KEY_TRANSACTION + "->" + KEY_TRANSACTION
        + "\nTransaction Nb->2"
        + "\nDoublon Nb->0.");
  }

  /**
   * Compare two equals transaction pool and different transaction pool
   */
  public void testEquals() {
    Date date1 = new GregorianCalendar(2006, 0, 30, 15, 33, 0).getTime();
    Date date2 = new GregorianCalendar(2006, 0, 30, 15, 34, 0).getTime();
    TransactionPool transactionPool1 = generateTransactionPool(1, 2,
        date1, KEY_TRANSACTION + "1",
        2,
        0);

    TransactionPool transactionPool2 = generateTransactionPool(1, 2,
        date1, KEY_TRANSACTION + "1",
        2,
        0);

    // equals must ignore the device id and both counters and compare only the pool id, the date
    // and the key. Each step changes one field and puts the ones already checked back before the
    // next assertion.
    assertEquals("equals Failed : Transaction Pool are differents",
        transactionPool1.equals(transactionPool2), true);

    // Not test deviceid
    transactionPool2.setDeviceId(2);
    assertEquals("equals Failed : Transaction Pool are differents (DeviceId)",
        transactionPool1.equals(transactionPool2), true);

    transactionPool2.setTransactionNb(3);
    assertEquals("equals Failed : Transaction Pool are not differents (Transaction Number)",
        transactionPool1.equals(transactionPool2), true);

    transactionPool2.setDoublonNb(1);
    assertEquals("equals Failed : Transaction Pool are not differents (Doublon Number)",
        transactionPool1.equals(transactionPool2), true);

    // The device id and pool id are both reset here, so only the pool id (3 against 2) can make
    // the pools differ.
    transactionPool2.setDeviceId(1);
    transactionPool2.setPoolId(3);
    assertEquals("equals Failed : Transaction Pool are not differents (PoolId)",
        transactionPool1.equals(transactionPool2), false);

    transactionPool2.setPoolId(2);
    // The two dates differ by one minute (15:33 against 15:34), which equals must detect.
    transactionPool2.setDate(date2);
    assertEquals("equals Failed : Transaction Pool are not differents (Date)",
        transactionPool1.equals(transactionPool2), false);

    transactionPool2.setDate(date1);
    transactionPool2.setKey(KEY_TRANSACTION + "2");
    assertEquals("equals Failed : Transaction Pool are not differents (Key)",
        transactionPool1.equals(transactionPool2), false);    
  }
  
  /**
   * Generate a transaction pool
   * @param deviceId The id of the device
   * @param poolId The id of the pool in the device
   * @param date The date of the end of the transaction Pool
   * @param key The key of the transaction pool
   * @param transactionNb The number of total transactions in the pool
   * @param doublonNb The number of doublons detected in transactions
   * @return The transaction pool object 
   */
  private TransactionPool generateTransactionPool(int deviceId,
      int poolId,
      Date date,
      String key,
      int transactionNb,
      int doublonNb) {
    // This fills every field through the setters and does no validation.
    TransactionPool transactionPool = new TransactionPool();
    transactionPool.setDeviceId(deviceId);
    transactionPool.setPoolId(poolId);
    transactionPool.setDate(date);
    transactionPool.setKey(key);
    transactionPool.setTransactionNb(transactionNb);
    transactionPool.setDoublonNb(doublonNb);
    return transactionPool;
  }
  
  /**
   * This class overrides the transaction pool object to access the getStorableObject protected method
   */
  class TransactionPoolObjectTest extends TransactionPool {

    /**
     * Default unique serial Version identifier
     */
    private static final long serialVersionUID = 739389861565472881L;
    
    /**
     * Exposes the protected getStorableObject to the test. The cast throws ClassCastException if
     * the result is not a DBTransactionPool.
     */
    public DBTransactionPool getStorableObjectTest() {
      return (DBTransactionPool) getStorableObject();
    }

  }
}
