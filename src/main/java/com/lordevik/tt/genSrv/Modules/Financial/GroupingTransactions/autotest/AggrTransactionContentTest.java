/*
 * Tests AggrTransactionContent, which sums a TreeNodeContainer of GroupTreeNode items carrying
 * TbasedTransaction objects into a transaction count, paid and total time sums and averages, and
 * amount sums and averages in its currency. The constructor builds the fixture: two identical
 * transactions, each with 610 paid, 3600 free and income 100 in the default currency. JUnit 3
 * creates one instance per test method, so each test gets its own fixture and testTimeMaxLimit may
 * replace it. setUp makes a fresh content, and each test calls sum once and then checks the
 * getters, including their Duration and string forms.
 */
package com.lordevik.tt.genSrv.Modules.Financial.GroupingTransactions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.GroupingTransactions.AggrTransactionContent;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class AggrTransactionContentTest extends TestCase {

   /**
    * Both builders loop this many times; because every built transaction is identical, each
    * average equals the per-transaction value.
    */
   private static final int NB_TRANSACTION = 2;
   private static final int PAID_TIME_TRANSACTION = 610;
   /**
    * Total time is paid time plus the 3600 free time each transaction gets: 610 + 3600 = 4210.
    */
   private static final int TOTAL_TIME_TRANSACTION = PAID_TIME_TRANSACTION + 3600;
   private static final int AMOUNT_TRANSACTION = 100;

   /**
    * Expected Duration values use these figures rather than the raw totals, each rounded down to a
    * multiple of 60: 610 becomes 600 and 4210 becomes 4200, so a paid sum of 1220 is expected as
    * Duration(1200).
    */
   private int m_paidTimeAtMinute = 600;
   private int m_totalTimeAtMinute = 4200;

   /**
    * Filled in the constructor and replaced only by testTimeMaxLimit.
    */
   private TreeNodeContainer m_transactionsNodeContainer = new TreeNodeContainer();
   private PKFCurrency m_currency;
   private AggrTransactionContent m_content;

   public AggrTransactionContentTest(String name) {
      super(name);
      m_transactionsNodeContainer.addAll(buildTransactionGroupNodeContainerList(buildTransactionList()));
      m_currency = PKFCurrency.getDefaultInstance();
   }

   @Override
   public void setUp() throws Exception {
      super.setUp();
      // The default currency makes the amount sum and average start as zero CurrencyAmount values
      // rather than null.
      m_content = new AggrTransactionContent("Transaction", m_currency);
   }

   @Override
   public void tearDown() throws Exception {
      m_content = null;
      super.tearDown();
   }

   /**
    * With a null currency the amount sum and average stay null, while counts and times still start
    * at zero.
    */
   public void testAggrTransactionContentPkfCurrencyNull() {
      m_content = new AggrTransactionContent("Transaction", null);
      assertAggrTransactionContent("Transaction", null, null);
   }

   public void testAggrTransactionContentPkfCurrency() {
      assertAggrTransactionContent("Transaction", new CurrencyAmount(m_currency, 0L), new CurrencyAmount(m_currency, 0L));
   }

   public void testPaidTimeSum() {
      m_content.sum(m_transactionsNodeContainer);
      // Two transactions of 610 paid time give 610 × 2 = 1220.
      assertEquals(PAID_TIME_TRANSACTION * NB_TRANSACTION, m_content.getPaidTimeSum());
      assertEquals(new Duration(m_paidTimeAtMinute * NB_TRANSACTION), m_content.getPaidTimeSumAsDuration());
      assertEquals(new Duration(m_paidTimeAtMinute * NB_TRANSACTION).toString(), m_content.getPaidTimeSumAsString());
   }

   public void testTotalTimeSum() {
      // Total sum is 4210 × 2 = 8420, and its Duration form expects 4200 × 2 = 8400.
      m_content.sum(m_transactionsNodeContainer);
      // free = 3600 per transaction
      assertEquals(TOTAL_TIME_TRANSACTION * NB_TRANSACTION, m_content.getTotalTimeSum());
      assertEquals(new Duration(m_totalTimeAtMinute * NB_TRANSACTION), m_content.getTotalTimeSumAsDuration());
      assertEquals(new Duration(m_totalTimeAtMinute * NB_TRANSACTION).toString(), m_content.getTotalTimeSumAsString());
   }

   public void testAmountSum() {
      m_content.sum(m_transactionsNodeContainer);
      // Income 100 per transaction gives 100 × 2 = 200 in the content's currency.
      assertEquals(new CurrencyAmount(m_currency, AMOUNT_TRANSACTION * NB_TRANSACTION), m_content.getAmountSum());
   }

   public void testPaidTimeAverage() {
      m_content.sum(m_transactionsNodeContainer);
      // The average is the sum over the transaction count: 1220 / 2 = 610.
      assertEquals(PAID_TIME_TRANSACTION, m_content.getPaidTimeAverage());
      assertEquals(new Duration(m_paidTimeAtMinute), m_content.getPaidTimeAverageAsDuration());
      assertEquals(new Duration(m_paidTimeAtMinute).toString(), m_content.getPaidTimeAverageAsString());
   }

   public void testTotalTimeAverage() {
      m_content.sum(m_transactionsNodeContainer);
      // free = 3600 per transaction
      assertEquals(TOTAL_TIME_TRANSACTION, m_content.getTotalTimeAverage());
      assertEquals(new Duration(m_totalTimeAtMinute), m_content.getTotalTimeAverageAsDuration());
      assertEquals(new Duration(m_totalTimeAtMinute).toString(), m_content.getTotalTimeAverageAsString());
   }

   public void testAmountAverage() {
      m_content.sum(m_transactionsNodeContainer);
      // 200 / 2 = 100 in the same currency.
      assertEquals(new CurrencyAmount(m_currency, AMOUNT_TRANSACTION), m_content.getAmountAverage());
   }

   public void testSumPKFCurrencyNull() {
      m_content = new AggrTransactionContent("Transaction", null);
      m_content.sum(m_transactionsNodeContainer);
      // The device count is -1 on a fresh content and expected to be 0 after this sum.
      assertEquals(0, m_content.getNbDevice());
      assertEquals(NB_TRANSACTION, m_content.getNbTransac());
      assertEquals(PAID_TIME_TRANSACTION * NB_TRANSACTION, m_content.getPaidTimeSum());
      assertEquals(TOTAL_TIME_TRANSACTION * NB_TRANSACTION, m_content.getTotalTimeSum());
      // Without a currency the amount sum stays null even though each transaction has income 100.
      assertNull(m_content.getAmountSum());
      assertEquals(PAID_TIME_TRANSACTION, m_content.getPaidTimeAverage());
      assertEquals(TOTAL_TIME_TRANSACTION, m_content.getTotalTimeAverage());
      assertNull(m_content.getAmountAverage());
   }

   public void testSumPKFCurrency() {
      m_content.sum(m_transactionsNodeContainer);
      assertEquals(0, m_content.getNbDevice());
      assertEquals(NB_TRANSACTION, m_content.getNbTransac());
      assertEquals(PAID_TIME_TRANSACTION * NB_TRANSACTION, m_content.getPaidTimeSum());
      assertEquals(TOTAL_TIME_TRANSACTION * NB_TRANSACTION, m_content.getTotalTimeSum());
      assertEquals(new CurrencyAmount(m_currency, AMOUNT_TRANSACTION * NB_TRANSACTION), m_content.getAmountSum());
      assertEquals(PAID_TIME_TRANSACTION, m_content.getPaidTimeAverage());
      assertEquals(TOTAL_TIME_TRANSACTION, m_content.getTotalTimeAverage());
      assertEquals(new CurrencyAmount(m_currency, AMOUNT_TRANSACTION), m_content.getAmountAverage());
   }

   public void testTimeMaxLimit() {
      // Swaps the fixture for two transactions with paid time at Integer.MAX_VALUE; this affects
      // only this test's instance.
      m_transactionsNodeContainer.clear();
      m_transactionsNodeContainer.addAll(buildTransactionGroupNodeContainerList(buildTransactionMaxList()));
      m_content.sum(m_transactionsNodeContainer);
      // The cast to long comes before the multiply: (long) 2147483647 × 2 = 4294967294, whereas
      // int multiplication would wrap to -2, so the sum lies beyond the int range.
      assertEquals((long) Integer.MAX_VALUE * 2, m_content.getPaidTimeSum());
      // Beyond that range the Duration getter returns null and the string getter returns the
      // translated time.outOfBound message instead.
      assertNull(m_content.getPaidTimeSumAsDuration());
      assertEquals(new TranslatableBundle(AggrTransactionContent.class).getMessage("time.outOfBound"),
                   m_content.getPaidTimeSumAsString());
   }

   /**
    * Checks a content that has summed nothing: the given label, no user object, a device count of
    * -1 and zero counts, times and averages; only the two amounts depend on the currency.
    */
   private void assertAggrTransactionContent(String label, CurrencyAmount sum, CurrencyAmount average) {
      assertEquals(label, m_content.getLabel());
      assertNull(m_content.getUserObject());
      assertEquals(-1, m_content.getNbDevice());
      assertEquals(0L, m_content.getNbTransac());
      assertEquals(0L, m_content.getPaidTimeSum());
      assertEquals(0L, m_content.getTotalTimeSum());
      assertEquals(sum, m_content.getAmountSum());
      assertEquals(0L, m_content.getPaidTimeAverage());
      assertEquals(0L, m_content.getTotalTimeAverage());
      assertEquals(average, m_content.getAmountAverage());
   }

   /**
    * Wraps each transaction in a GroupTreeNode whose id is the transaction's device id and whose
    * row numbers run from 0 in list order.
    */
   private List<GroupTreeNode> buildTransactionGroupNodeContainerList(List<TbasedTransaction> transactions) {

      List<GroupTreeNode> transactionGroupNodeContainer = new ArrayList<>();

      int rowNumber = 0;
      for (TbasedTransaction transaction : transactions) {
         // nodeId is the deviceId
         Integer deviceId = transaction.getUniqueDeviceId();
         // Post-increment gives the first node row 0 and the second row 1.
         GroupTreeNode node = new GroupTreeNode(deviceId, transaction, rowNumber++);
         transactionGroupNodeContainer.add(node);
      }
      return transactionGroupNodeContainer;
   }

   private List<TbasedTransaction> buildTransactionList() {
      List<TbasedTransaction> transactionList = new ArrayList<>();
      for (int i = 0; i < NB_TRANSACTION; i++) {
         TbasedTransaction transaction = new TbasedTransaction();
         // Device ids 0 and 1 keep the two transactions apart in their nodes.
         transaction.setUniqueDeviceId(i);
         transaction.setCurrency(PKFCurrency.getDefaultInstance());
         transaction.setIncome(AMOUNT_TRANSACTION);
         // Free time counts towards total time but not towards paid time.
         transaction.addFreeDuration(new Duration(3600));
         transaction.addPaidDuration(new Duration(PAID_TIME_TRANSACTION));
         transactionList.add(transaction);
      }
      return transactionList;
   }

   /**
    * Same as buildTransactionList but with income and paid time at Integer.MAX_VALUE and zero free
    * time, so total time equals paid time.
    */
   private List<TbasedTransaction> buildTransactionMaxList() {
      List<TbasedTransaction> transactionList = new ArrayList<>();
      for (int i = 0; i < NB_TRANSACTION; i++) {
         TbasedTransaction transaction = new TbasedTransaction();
         transaction.setUniqueDeviceId(i);
         transaction.setCurrency(PKFCurrency.getDefaultInstance());
         transaction.setIncome(Integer.MAX_VALUE);
         transaction.addFreeDuration(new Duration(0));
         transaction.addPaidDuration(new Duration(Integer.MAX_VALUE));
         transactionList.add(transaction);
      }
      return transactionList;

   }
}
