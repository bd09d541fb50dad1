package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.GroupedTransaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Calendar;

import junit.framework.TestCase;

/**
 * Unit tests for {@link GroupedTransaction}.
 */
public class GroupedTransactionTest extends TestCase {

    /** The GroupedTransaction that will be used by tests */
    private GroupedTransaction transaction;

    /** Regular transaction(s) that will be used by tests */
    private Transaction t1, t2, t3;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        t1 = createTransaction1();
        t2 = new Transaction();
        t3 = new Transaction();
        // The grouped transaction starts from t1 only; t2 and t3 are plain transactions that the
        // tests replace as needed.
        transaction = new GroupedTransaction(t1);
    }

    /**
     * Test for {@link GroupedTransaction#GroupedTransaction(Transaction)}
     */
    public void testConstructor() {
        assertGroupedTransactionIsEqualTo(transaction, t1);
    }

    /**
     * Test for {@link GroupedTransaction#addTransaction(Transaction)}
     * <p>Test cases for which it should fail.</p>
     */
    public void testAddTransactionFails() {
        // Adding a transaction that is already in the group is refused and changes nothing.
        assertFalse(transaction.addTransaction(t1)); // Already in GroupedTransaction
        // Check that nothing has been added:
        assertGroupedTransactionIsEqualTo(transaction, t1);

        t2 = createTransaction1();
        // Same device and data as t1 but another group id, so only the group check can reject it.
        t2.setGroupIdentifier(2); // GroupId differs from GroupedTransaction
        assertFalse(transaction.addTransaction(t2));
        // Check that nothing has been added:
        assertGroupedTransactionIsEqualTo(transaction, t1);

        t3 = createTransaction1();
        // Same group as t1 but another device, so only the device check can reject it.
        t3.setDeviceId(39);  // DeviceId differs from GroupedTransaction
        assertFalse(transaction.addTransaction(t3));
        // Check that nothing has been added:
        assertGroupedTransactionIsEqualTo(transaction, t1);
    }

    /**
     * Test for {@link GroupedTransaction#addTransaction(Transaction)}
     */
    public void testAddTransactionSuccessful() {
        t2 = createTransaction1();
        t2.setAmount(50);
        assertTrue(transaction.addTransaction(t2));
        // Amounts add up: 150 from t1 plus 50 gives 200; durations add up in the same way, 60+60
        // total and 40+40 paid.
        assertEquals(t1.getAmount() + t2.getAmount(), transaction.getAmount());
        assertEquals(t1.getTotalDuration().add(t2.getTotalDuration()), transaction.getTotalDuration());
        assertEquals(t1.getPaidDuration().add(t2.getPaidDuration()), transaction.getPaidDuration());

    }

    /**
     * Test for {@link GroupedTransaction#getAlphanumIdentifier()}
     */
    public void testGetAlphanumIdentifier() {
        assertEquals(null, transaction.getAlphanumIdentifier());
    }

    /**
     * Test for {@link GroupedTransaction#getAmount()}
     */
    public void testGetAmount() {
        assertEquals(t1.getAmount(), transaction.getAmount());
    }

    /**
     * Test for {@link GroupedTransaction#getBatchIdentifier()}
     */
    public void testGetBatchIdentifier() {
        assertEquals(t1.getBatchIdentifier(), transaction.getBatchIdentifier());
    }

    /**
     * Test for {@link GroupedTransaction#getCapCode()}
     */
    public void testGetCapCode() {
        assertEquals(0, transaction.getCapCode());
    }

    /**
     * Test for {@link GroupedTransaction#getCard_Wording()}
     */
    public void testGetCard_Wording() {
        assertEquals(null, transaction.getCard_Wording());
    }

    /**
     * Test for {@link GroupedTransaction#getGroupIdentifier()}
     */
    public void testGetGroupIdentifier() {
        assertEquals(t1.getGroupIdentifier(), transaction.getGroupIdentifier());
    }

    /**
     * Test for {@link GroupedTransaction#getIdentifier()}
     */
    public void testGetIdentifier() {
        // The grouped transaction's identifier is the group id of its members, not the id of t1.
        assertEquals(t1.getGroupIdentifier(), transaction.getIdentifier());
    }

    /**
     * Test for {@link GroupedTransaction#getPaidDuration()}
     */
    public void testGetPaidDuration() {
        assertEquals(t1.getPaidDuration(), transaction.getPaidDuration());
    }

    /**
     * Test for {@link GroupedTransaction#getPaymentMean()}
     */
    public void testGetPaymentMean() {
        // A group reports -1 as its single payment mean; the real means are only available through
        // getTranslatedPaymentMeans.
        assertEquals(-1, transaction.getPaymentMean());
    }

    /**
     * Test for {@link GroupedTransaction#getTranslatedPaymentMeans()}
     */
    public void testGetTranslatedPaymentMeans() {
        String note = new PaymentMean(2).toString();
        String coin = new PaymentMean(1).toString();
        assertEquals(note, transaction.getTranslatedPaymentMeans());
        t2 = createTransaction1();
        t2.setPaymentMean((short) 1); // coin
        transaction.addTransaction(t2);
        // Means are listed in the order they were added, joined by " - ": note first from t1, then
        // coin from t2.
        assertEquals(note + " - " + coin, transaction.getTranslatedPaymentMeans());
    }

    /**
     * Test for {@link GroupedTransaction#getTotalDuration()}
     */
    public void testGetTotalDuration() {
        assertEquals(t1.getTotalDuration(), transaction.getTotalDuration());
    }

    /**
     * Test for {@link GroupedTransaction#getType()}
     */
    public void testGetType() {
        assertEquals(t1.getType(), transaction.getType());
    }

    /**
     * Test for {@link GroupedTransaction#getUserType()}
     */
    public void testGetUserType() {
        assertEquals(t1.getUserType(), transaction.getUserType());
    }

    /**
     * Test for {@link GroupedTransaction#getUserTypeTranslation()}
     */
    public void testGetUserTypeTranslation() {
        assertEquals(t1.getUserTypeTranslation(), transaction.getUserTypeTranslation());
    }

    /**
     * Test for {@link GroupedTransaction#isAlreadyInserted()}
     */
    public void testIsAlreadyInserted() {
        // A group built from an existing transaction reports itself as already inserted.
        assertTrue(transaction.isAlreadyInserted());
    }

    /**
     * Test for {@link GroupedTransaction#isPartOfCombinedTransaction()}
     */
    public void testIsPartOfCombinedTransaction() {
        assertFalse(transaction.isPartOfCombinedTransaction());
    }

    /**
     * Test for {@link GroupedTransaction#toFormattedString()}
     */
    public void testToFormattedString() {
        // groupId comes from t1's group id 1, and nbTransac counts the transactions added so far.
        assertEquals("GroupedTransaction [groupId=1, nbTransac=1]", transaction.toFormattedString());
    }

    /**
     * Test for {@link GroupedTransaction#getDate()}
     */
    public void testGetDate() {
        assertEquals(t1.getDate(), transaction.getDate());
    }

    /**
     * Test for {@link GroupedTransaction#getUniqueDeviceId()}
     */
    public void testGetUniqueDeviceId() {
        assertEquals(t1.getUniqueDeviceId(), transaction.getUniqueDeviceId());
    }

    /**
     * Test for {@link GroupedTransaction#getCurrency()}
     */
    public void testGetCurrency() {
        assertEquals(t1.getCurrency(), transaction.getCurrency());
    }


    /**
     * Checks that the given GroupedTransaction contains all the data that were in the given transaction,
     * with the exception of combinedIdentifier (the GroupedTransaction can't belong to a combined
     * transaction) and of the payment mean (refer to {@link GroupedTransaction#getPaymentMean()} and
     * {@link GroupedTransaction#getTranslatedPaymentMeans()} for further informations).
     * @param g the grouped transaction to check
     * @param t the transaction it should match
     */
    private void assertGroupedTransactionIsEqualTo(GroupedTransaction g, Transaction t) {
        assertEquals(t.getAmount(), g.getAmount());
        assertEquals(t.getGroupIdentifier(), g.getGroupIdentifier());
        assertEquals(t.getUniqueDeviceId(), g.getUniqueDeviceId());
        assertEquals(t.getDate(), g.getDate());
        assertEquals(t.getTotalDuration(), g.getTotalDuration());
        assertEquals(t.getPaidDuration(), g.getPaidDuration());
        assertEquals(t.getType(), g.getType());
        assertEquals(t.getUserType(), g.getUserType());
        assertEquals(t.getUserTypeTranslation(), g.getUserTypeTranslation());
        assertEquals(t.getCapCode(), g.getCapCode());
        assertEquals(t.getCard_Wording(), g.getCard_Wording());
        assertEquals(t.getAlphanumIdentifier(), g.getAlphanumIdentifier());
        // Payment mean and combined id are left out because a group never takes them from its
        // members.
        assertFalse(g.isPartOfCombinedTransaction());
    }

    /**
     * Creates a standard transaction (ie with several fields already set) for test purposes
     * @return the transaction created
     */
    private Transaction createTransaction1() {
        Transaction t = new Transaction();
        t.setAmount(150);
        t.setCurrency(PKFCurrency.getInstance("USD"));
        t.setGroupIdentifier(1);
        t.setIdentifier(1);
        t.setDeviceId(21);
        // The date is the current time, so tests compare it to t1 and never to a fixed value.
        t.setDate(Calendar.getInstance().getTime()); //today
        t.setPaymentMean((short) 2); // note
        t.setTotalDuration(new Duration(60));
        t.setPaidDuration(new Duration(40));
        t.setType(1);
        t.setUserType(4);
        t.setUserTypeTranslation("USER_FOUR");
        return t;
    }
}
