/*
 * Runs lists of TbasedTransaction records through a TbasedTransactionsDBMapper and checks what
 * comes out in the RemoteIterator the mapper was built with. Each test gets its input from a
 * private builder, calls process on each record in order, then reads the output list and asserts
 * on its first entry. Every builder starts from the same base record and, except the base builder
 * itself, appends a second record with identifier 1. The tests therefore check how records sharing
 * that identifier are expected to merge: count, income, paid duration, total duration and
 * payments.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.TbasedTransactionsDBMapper;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import junit.framework.TestCase;

/**
 * Unit test class for {@link TbasedTransactionsDBMapper}
 */
public class TbasedTransactionsDBMapperTest extends TestCase {

    TbasedTransactionsDBMapper  m_mapper;
    /**
     * Sink the mapper is constructed with; tests read getListOfValue() from it to see what the
     * mapper produced from the processed records.
     */
    RemoteIterator<TbasedTransaction> m_ri;

    /**
     * JUnit 3 calls this before each test method, so every test gets a new iterator and mapper and
     * no merge state carries over from an earlier test.
     */
    @Override
    protected void setUp() throws Exception {
        m_ri = new RemoteIterator<TbasedTransaction>();
        m_mapper = new TbasedTransactionsDBMapper(m_ri, 10, Locale.getDefault(), null, null);
    }

    @Override
    protected void tearDown() throws Exception {

    }

    /**
     * Test case for a mono product sale with one single payment
     *
     */
    public void testSingleProductSinglePayment()
            throws Exception {
        List<TbasedTransaction> transactions = getTransactionsForSingleProductSinglePayment();

        // Records go in one at a time in list order, and the output is read only after the last
        // one has been processed.
        for(TbasedTransaction trans : transactions) {
            m_mapper.process(trans);
        }
        transactions = m_ri.getListOfValue();
        TbasedTransaction trans = transactions.get(0);
        // A lone record is expected to pass through as one output with income 100 and paid
        // Duration(100).
        check(1, transactions.size(),
                100, trans.getIncome(),
                new Duration(100), trans.getPaidDuration());
    }

    /**
     * Test case for a multi product sale with one single payment
     *
     */
    public void testMultiProductSinglePayment()
            throws Exception {
        List<TbasedTransaction> transactions = getTransactionsForMultiProductSinglePayment();
        for(TbasedTransaction trans : transactions) {
            m_mapper.process(trans);
        }

        transactions = m_ri.getListOfValue();
        TbasedTransaction trans = transactions.get(0);
        // Both inputs share identifier 1 and sale id 1, so one output is expected with income 100
        // + 100 = 200 and paid duration 100 + 100 = 200.
        check(1, transactions.size(),
                200, trans.getIncome(),
                new Duration(200), trans.getPaidDuration());
    }

    /**
     * Test case for a mono product sale with multiple payments
     *
     */
    public void testSingleProductMultiPayment()
            throws Exception {
        List<TbasedTransaction> transactions = getTransactionsForSingleProductMultiPayment();
        for(TbasedTransaction trans : transactions) {
            m_mapper.process(trans);
        }

        transactions = m_ri.getListOfValue();
        TbasedTransaction trans = transactions.get(0);
        check(1, transactions.size(),
                100, trans.getIncome(),
                new Duration(100), trans.getPaidDuration());
        // Income and paid duration are expected to stay at 100 even though the second record adds
        // Duration(100) of paid time; only its payment index 2 is expected to join payment 1,
        // giving two payments.
        assertTrue("wrong number of payments", trans.getPayments().size() == 2);
    }

    /**
     * Test case for a multi product sale with multiple payments
     *
     */
    public void testMultiProductMultiPayment()
            throws Exception {
        // The input is three records, all with identifier 1 and product index 1: the two from the
        // multi-payment builder followed by a new base record, which again carries payment 1; the
        // expected result matches testSingleProductMultiPayment.
        List<TbasedTransaction> transactions = getTransactionsForSingleProductMultiPayment();
        transactions.addAll(getTransactionsForSingleProductSinglePayment());
        for(TbasedTransaction trans : transactions) {
            m_mapper.process(trans);
        }

        transactions = m_ri.getListOfValue();
        TbasedTransaction trans = transactions.get(0);
        check(1, transactions.size(),
                100, trans.getIncome(),
                new Duration(100), trans.getPaidDuration());
        assertTrue("wrong number of payments", trans.getPayments().size() == 2);
    }

    /**
     * Test case for a total duration of payement containing a free parking period
     *
     */
    public void testTotalDurationWithFreeParkingPeriod() throws Exception {
        List<TbasedTransaction> transactions = getTransactionsWithFreeParkingPeriod();
        for(TbasedTransaction trans : transactions) {
            m_mapper.process(trans);
        }
        transactions = m_ri.getListOfValue();
        TbasedTransaction trans = transactions.get(0);
        // The expected 310 is the base record's total Duration(110) plus the second record's
        // 200000 ms span, i.e. 200 s, so total durations are expected to add up across the merged
        // records.
        assertEquals(310, trans.getTotalDuration().getSeconds());
    }

    /**
     * Takes boxed Integers so assertEquals compares them with equals; Duration is compared the
     * same way, so these checks pass only when Duration's equals compares by value.
     */
    private void check(Integer numberExpected, Integer numberActual,
            Integer amountExpected, Integer amountActual,
            Duration durationExpected, Duration durationActual) {
        assertEquals("wrong number of transactions", numberExpected, numberActual);
        assertEquals("wrong amount", amountExpected, amountActual);
        assertEquals("wrong duration", durationExpected, durationActual);
    }

    /**
     *  Set up the test transactions for a mono product sale with one single payment
     */
    private List<TbasedTransaction> getTransactionsForSingleProductSinglePayment() {
        List<TbasedTransaction> transactions = new ArrayList<TbasedTransaction>();
        List<Integer> productIndexes = new ArrayList<Integer>(1);
        productIndexes.add(1);
        List<Integer> payments = new ArrayList<Integer>(1);
        payments.add(1);
        // Base record used by every other builder: identifier, device and sale id 1, product index
        // 1, income 100, paid 100 plus free 10 giving total 110, and payment index 1.
        TbasedTransaction transaction = new TbasedTransaction();
        transaction.setIdentifier(1);
        transaction.setUniqueDeviceId(1);
        transaction.addProductIndexes(productIndexes);
        transaction.setPndSaleId(1);
        transaction.setIncome(100);
        transaction.addPaidDuration(new Duration(100));
        transaction.addFreeDuration(new Duration(10));
        transaction.addTotalDuration(new Duration(110));
        transaction.setDate(new Date());
        transaction.addPayments(payments);
        transactions.add(transaction);
        return transactions;
    }

    /**
     *  Set up the test transactions for a multi product sale with one single payment
     */
    private List<TbasedTransaction> getTransactionsForMultiProductSinglePayment() {
        // Appends a second record for product 2 with the same identifiers, income and paid time as
        // the base, but with an empty payment list and no total duration.
        List<TbasedTransaction> transactions = getTransactionsForSingleProductSinglePayment();
        TbasedTransaction transaction = new TbasedTransaction();
        List<Integer> productIndexes = new ArrayList<Integer>(1);
        productIndexes.add(2);
        transaction.setIdentifier(1);
        transaction.setUniqueDeviceId(1);
        transaction.addProductIndexes(productIndexes);
        transaction.setPndSaleId(1);
        transaction.setIncome(100);
        transaction.addPaidDuration(new Duration(100));
        transaction.addFreeDuration(new Duration(10));
        transaction.setDate(new Date());
        transaction.addPayments(new ArrayList<Integer>());
        transactions.add(transaction);
        return transactions;
    }

    /**
     *  Set up the test transactions for a mono product sale with multiple payments
     */
    private List<TbasedTransaction> getTransactionsForSingleProductMultiPayment() {
        // The appended record carries only identifier 1, product 1, paid and free durations and
        // payment 2; device, sale id, income, date and total duration are left unset.
        List<TbasedTransaction> transactions = getTransactionsForSingleProductSinglePayment();
        TbasedTransaction transaction = new TbasedTransaction();
        List<Integer> productIndexes = new ArrayList<Integer>(1);
        productIndexes.add(1);
        List<Integer> payments = new ArrayList<Integer>();
        payments.add(2);
        transaction = new TbasedTransaction();
        transaction.addProductIndexes(productIndexes);
        transaction.setIdentifier(1);
        transaction.addPaidDuration(new Duration(100));
        transaction.addFreeDuration(new Duration(10));
        transaction.addPayments(payments);
        transactions.add(transaction);
        return transactions;
    }

    /**
     *  Set up the test transactions for a total duration containing a free parking period
     */
    private List<TbasedTransaction> getTransactionsWithFreeParkingPeriod() {
        List<TbasedTransaction> transactions = getTransactionsForSingleProductSinglePayment();
        TbasedTransaction transaction = new TbasedTransaction();
        List<Integer> productIndexes = new ArrayList<Integer>(1);
        productIndexes.add(2);
        List<Integer> payments = new ArrayList<Integer>();
        payments.add(2);
        transaction = new TbasedTransaction();
        transaction.addProductIndexes(productIndexes);
        transaction.setIdentifier(1);
        transaction.addPaidDuration(new Duration(100));
        transaction.addFreeDuration(new Duration(10));
        Date startDate = new Date();
        // End lies 200000 ms after start, so the span handed to the date-pair overload of
        // addTotalDuration is 200 s.
        Date endDate= new Date(startDate.getTime()+200000L);
        transaction.addTotalDuration(startDate, endDate);
        transaction.addPayments(payments);
        transactions.add(transaction);
        return transactions;
    }
}
