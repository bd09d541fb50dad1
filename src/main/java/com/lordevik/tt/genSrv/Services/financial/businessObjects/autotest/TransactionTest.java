package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

/**
 * Class unit test for Transaction
 */
public class TransactionTest extends TestCase {
  /**
   * Constructor with the title
   * @param title The title of the unit testing class
   */
  public TransactionTest(String title) {
    super(title);
  }

  /**
   * Print a Transaction object as a string
   */
  public void testToString() {
    // Month 1 is February because GregorianCalendar months are zero-based. This test only prints
    // the result and asserts nothing, so it fails only if toString throws.
    Transaction transaction = generateTransaction(
        0, 1,
        1,
        100,
        new GregorianCalendar(2006, 1, 1, 12, 21, 0).getTime(),
        (short) 2,
        (short) 1,
        (short) 4,
        new Duration(60),
        new Duration(45),
        PKFCurrency.getDefaultInstance(),
        (short) 0,
        "DEBIT",
        "ALPHANUM99");

    System.out.println(transaction.toString());
  }

  /**
   * Print a Transaction object as a formatted string
   */
  public void testToFormatedString() {
    Transaction transaction = generateTransaction(
        0, 1,
        1,
        100,
        new GregorianCalendar(2006, 1, 1, 12, 21, 0).getTime(),
        (short) 2,
        (short) 1,
        (short) 4,
        new Duration(60),
        new Duration(45),
        PKFCurrency.getDefaultInstance(),
        (short) 0,
        "DEBIT",
        "ALPHANUM99");

    System.out.println(transaction.toFormattedString());
  }

  /**
   * Test the unicity of the Hashcode ( comparison of different Transaction and same Transaction )
   */
  public void testHashCode() {
    try {
      // With a null currency, hashCode may throw a NullPointerException. The catch asserts true,
      // so the test passes whether or not it throws.
      Transaction transaction = generateTransaction(
          0, 1,
          1,
          100,
          new GregorianCalendar(2006, 1, 1, 12, 21, 0).getTime(),
          (short) 2,
          (short) 1,
          (short) 4,
          new Duration(60),
          new Duration(45),
          null,
          (short) 0,
          "DEBIT",
          "ALPHANUM99");

      transaction.hashCode();
    }
    catch(NullPointerException npe) {
      assertTrue("Transaction hashCode : " + npe.getMessage(), true);
    }

    Transaction transaction1 = generateTransaction(
        0, 1,
        1,
        100,
        new GregorianCalendar(2006, 1, 1, 12, 21, 0).getTime(),
        (short) 2,
        (short) 1,
        (short) 4,
        new Duration(60),
        new Duration(45),
        PKFCurrency.getDefaultInstance(),
        (short) 0,
        "DEBIT",
        "ALPHANUM99");

    Transaction transaction2 = generateTransaction(
        0, 1,
        1,
        100,
        new GregorianCalendar(2006, 1, 1, 12, 21, 0).getTime(),
        (short) 2,
        (short) 1,
        (short) 4,
        new Duration(60),
        new Duration(45),
        PKFCurrency.getDefaultInstance(),
        (short) 0,
        "DEBIT",
        "ALPHANUM99");

    // Test equality of hashcode
    assertTrue("HashCode failed : not the same hashCode",
        transaction1.hashCode() == transaction2.hashCode());
    // An equal Date built as a separate object must give the same hash, so the hash depends on the
    // date value and not on the object identity.
    transaction2.setDate(new GregorianCalendar(2006, 1, 1, 12, 21, 0).getTime());
    assertTrue("HashCode failed : not the same hashCode",
        transaction1.hashCode() == transaction2.hashCode());

    // Test difference (Integer field)
    transaction2.setDeviceId(1);
    assertFalse("HashCode failed : not the different hashCode ( field Integer )",
        transaction1.hashCode() == transaction2.hashCode());

    transaction2.setDeviceId(0);
    // Test difference(Date field)
    transaction2.setDate(new GregorianCalendar(2006, 1, 1, 12, 21, 5).getTime());

    // A 5 second difference in the date must change the hash. The device id was put back to 0
    // first, so only the date differs.
    assertFalse("HashCode failed : not the different hashCode ( field Date )",
        transaction1.hashCode() == transaction2.hashCode());

    // The Duration field does not change the hashcode
    transaction2.setDate(new GregorianCalendar(2006, 1, 1, 12, 21, 0).getTime());
    // The date is put back first so that the total duration (120 against 60) is the only
    // difference, and the hash must stay the same.
    transaction2.setTotalDuration(new Duration(120));
    assertTrue("HashCode failed : not the same hashCode ( field Duration )",
        transaction1.hashCode() == transaction2.hashCode());
  }
  
  public void testGetTranslatedPaymentMeans() {
    Transaction t = generateTransaction(
        0, 1,
        1,
        100,
        new GregorianCalendar(2006, 1, 1, 12, 21, 0).getTime(),
        (short) 2,
        (short) 1,
        (short) 3,
        new Duration(60),
        new Duration(45),
        PKFCurrency.getDefaultInstance(),
        (short) 0,
        "DEBIT",
        "ALPHANUM99");
    
    // Payment mean 3 must translate to the same text as PaymentMean(3).toString().
    assertEquals(new PaymentMean(3).toString(), t.getTranslatedPaymentMeans());
  }
  
  /**
   * Generate a transaction object
   * @param deviceId The Id of the device
   * @param transId The id of the transaction number in the device
   * @param groupId The id of the group in the transaction
   * @param amtTrans The amount of the transaction
   * @param date The date of the transaction
   * @param typeTrans The type of transaction
   * @param userType The user type of the transaction
   * @param payTrans The payment mean used for the transaction
   * @param timeTrans The amount of time requested for the transaction
   * @param timeTransPay The amount of time paid for the transaction
   * @param currency The currency used for the transaction
   * @param capCode The cap code of the card of the transaction
   * @param cardWording The card wording of the transaction
   * @param alphanumId The alphanumeric Id of the transaction
   * @return The transaction object filled with the parameters ( no validation is done )
   */
  public static Transaction generateTransaction(int deviceId,
      int transId,
      int groupId,
      int amtTrans,
      Date date,
      short typeTrans,
      short userType,
      short payTrans,
      Duration timeTrans,
      Duration timeTransPay,
      PKFCurrency currency,
      short capCode,
      String cardWording,
      String alphanumId) {
    // The parameters map one-to-one onto the setters, and nothing is validated, so null values
    // such as a null currency are stored as given.
    Transaction transaction = new Transaction();
    transaction.setDeviceId(deviceId);
    transaction.setIdentifier(transId);
    transaction.setGroupIdentifier(groupId);
    transaction.setAmount(amtTrans);
    transaction.setDate(date);
    transaction.setType(typeTrans);
    transaction.setUserType(userType);
    transaction.setPaymentMean(payTrans);
    transaction.setTotalDuration(timeTrans);
    transaction.setPaidDuration(timeTransPay);
    transaction.setCurrency(currency);
    transaction.setCapCode(capCode);
    transaction.setCard_Wording(cardWording);
    transaction.setAlphanumIdentifier(alphanumId);
    return transaction;
  }
  
  public void testHasGetterForAllFields() {
    int device = 5;
    int transId = 122;
    int groupId = 3;
    int amnt = 100;
    int year = 2006;
    // This is month 2 in GregorianCalendar, so the date is 8 March 2006.
    int month = 2;
    int day = 8;
    int hour = 12;
    int minute = 21;
    short typeTrans = 60;
    short userType = 4;
    short payTrans = 4;
    Duration timetrans = new Duration(60);
    Duration timetranspay = new Duration(45);
    PKFCurrency curr = PKFCurrency.getDefaultInstance();
    short capcode = 0;
    String cardwording = "DEBIT";
    String alphanumId = "ALPHANUM99";
    
    Date d = new GregorianCalendar(year, month, day, hour, minute, 0).getTime();
    
    Transaction transaction = generateTransaction(
        device,
        transId,
        groupId,
        amnt,
        d,
        typeTrans,
        userType,
        payTrans,
        timetrans,
        timetranspay,
        curr,
        capcode,
        cardwording,
        alphanumId);

    // The device id set through setDeviceId must come back through getUniqueDeviceId.
    assertEquals("Error on device", device, transaction.getUniqueDeviceId().intValue());
    assertEquals("Error on identifier", transId, transaction.getIdentifier().intValue());
    assertEquals("Error on group id", groupId, transaction.getGroupIdentifier().intValue());
    assertEquals("Error on amount", amnt, transaction.getAmount());
    assertEquals("Error on date", d, transaction.getDate());
    assertEquals("Error on transaction type", typeTrans, transaction.getType());
    // The cast to short makes assertEquals compare two short values, matching the type of
    // userType.
    assertEquals("Error on user type", userType, (short) transaction.getUserType());
    assertEquals("Error on payment type", payTrans, transaction.getPaymentMean());
    assertEquals("Error on duration", timetrans, transaction.getTotalDuration());
    assertEquals("Error on paid duration", timetranspay, transaction.getPaidDuration());
    assertEquals("Error on currency", curr, transaction.getCurrency());
    assertEquals("Error on capcode", capcode, transaction.getCapCode());
    assertEquals("Error on card wording", cardwording, transaction.getCard_Wording());
    assertEquals("Error on alphanum identifier", alphanumId, transaction.getAlphanumIdentifier());
  }
}
