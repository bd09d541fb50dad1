/*
 * Exercises DBTransactionGroup.insert against an HSQL database. The constructor builds a default
 * set of generated transaction groups and wires a test server onto the same connection that
 * inserts write through. Each test inserts generated collections one or more times, checks the
 * returned DbInsertionCounter, then counts rows in the product and pool tables. The generators
 * update shared counters (m_generatedTransaction, m_transactionLinkedNb), and the tests derive
 * expected values from them, so generation must happen before any check that reads them. Resending
 * identical content is expected to count as redundant, while a transaction with the same device
 * and time as a stored one, sent in a different file, counts as a doublon.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.autotest.TaskTestAbstract;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTransactionGroup;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DbInsertionCounter;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

/**
 * DBTransactionGroup test class
 */
public class DBTransactionGroupTest
    extends TestCase
{
    /**
     * Default size of the generated data: 5 device files of 20 groups each.
     */
    static private final int                                 MAX_DEVICE_NB      = 5;
    static private final int                                 MAX_TRANSACTION_NB = 20;

    /**
     * Number of device files in the current generated data; testInsertMore changes it and checks
     * the pool count against it.
     */
    private int                                              m_deviceNb;

    private int                                              m_transactionNb;
    /**
     * Counts transactions flagged as having a predecessor; only the constructor resets it, so
     * every later generate call in the same instance keeps adding to it.
     */
    private int                                              m_transactionLinkedNb;

    /**
     * Default data built once in the constructor and reused by testInsert and testInsertSame.
     */
    private final Collection<Collection<TransactionGroup>>   m_collectionFileTransaction;
    /**
     * Counts every transaction built by generateTransaction; generateCollectionFileTransaction
     * resets it, and tests that build files directly reset it themselves.
     */
    private int                                              m_generatedTransaction = 0;

    private final HSqlDBConnectionProvider                   m_hSqlProvider;
    private FinancialServer                                  m_financialServer;
    private final Transaction                                m_dbTransaction;
    private final HostContext                                m_hostContext;

    private DBTransactionGroup                               m_dbStorable;

    /**
     * Constructor
     * 
     * @param name method name
     * @throws Exception if any
     */
    public DBTransactionGroupTest(String name)
        throws Exception
    {
        super(name);
        m_transactionLinkedNb = 0;
        m_deviceNb = MAX_DEVICE_NB;
        m_transactionNb = MAX_TRANSACTION_NB;
        // With 5 devices and 20 groups, each device file holds ten 1-transaction groups and ten
        // 2-transaction groups, so 30 transactions per device: 150 generated in all, 50 of them
        // linked.
        m_collectionFileTransaction = generateCollectionFileTransaction(m_deviceNb, m_transactionNb, 500,
                                                                        new GregorianCalendar(2006, 1, 1, 12, 21, 0).getTime());
        // The database provider is built from the test name and a source directory path; its
        // connection supplies the transaction used for every insert.
        m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[] { "source/com/lordevik/tt/genSrv/Services/financial/database" });
        m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
        // The test server gets the same connection, so row counts read through
        // m_hostContext.getDb() see what insert wrote through m_dbTransaction.
        final TaskTestAbstract.TestFinancialServer fs = new TaskTestAbstract.TestFinancialServer();
        fs.setObservableConnection(m_hSqlProvider.getHSqlDbConnection());
        m_hostContext = fs;
    }

    /**
     * Initialisation method for each test
     * 
     * @throws Exception if any
     */
    @Override
    protected void setUp()
        throws Exception
    {
        super.setUp();

        // Takes the storable from getInstance before each test; tearDown drops the reference
        // afterwards.
        m_dbStorable = DBTransactionGroup.getInstance();
    }

    /**
     * Release method for each test
     * 
     * @throws Exception if any
     */
    @Override
    protected void tearDown()
        throws Exception
    {
        m_dbStorable = null;
        super.tearDown();
    }

    /**
     * Test insert success
     * 
     * @throws Exception if any
     */
    public void testInsert()
        throws Exception
    {
        DbInsertionCounter counter = null;
        counter = (DbInsertionCounter) insertTransactionGroupCollections(m_collectionFileTransaction);
        // A first insert of the default data must count all 150 transactions as effective, with no
        // doublons or redundancies.
        checkCounter(counter, m_generatedTransaction, 0, 0);
        // 150 generated minus 50 linked gives 100 product rows, one per group; each of the 5
        // device files yields one pool.
        checkNbTransaction(m_generatedTransaction - m_transactionLinkedNb);
        checkNbTransactionPool(m_deviceNb);
    }

    /**
     * Test Insert success plus insert failure
     * 
     * @throws Exception if any
     */
    public void testInsertSame()
        throws Exception
    {
        DbInsertionCounter counter = null;
        counter = (DbInsertionCounter) insertTransactionGroupCollections(m_collectionFileTransaction);
        checkCounter(counter, m_generatedTransaction, 0, 0);
        // Resending the same collection inserts nothing and counts all 150 transactions as
        // redundant, leaving the row and pool counts unchanged.
        counter = (DbInsertionCounter) insertTransactionGroupCollections(m_collectionFileTransaction);
        checkCounter(counter, 0, 0, m_generatedTransaction);
        checkNbTransaction(m_generatedTransaction - m_transactionLinkedNb);
        checkNbTransactionPool(m_deviceNb);
    }

    /**
     * Test insert several success
     * 
     * @throws Exception if any
     */
    public void testInsertMore()
        throws Exception
    {
        DbInsertionCounter counter = null;
        Collection<Collection<TransactionGroup>> collectionFileTransaction1,
            collectionFileTransaction2;

        // Two devices with 20 groups give 60 transactions, all expected to be effective on this
        // first insert.
        m_deviceNb = 2;
        m_transactionNb = 20;
        collectionFileTransaction1 = generateCollectionFileTransaction(m_deviceNb, m_transactionNb, 4,
                                                                       new GregorianCalendar(2006, 1, 1, 14, 45, 0).getTime());
        counter = (DbInsertionCounter) insertTransactionGroupCollections(collectionFileTransaction1);
        checkCounter(counter, m_generatedTransaction, 0, 0);

        // Doubling to 4 devices regenerates devices 0 and 1 with the same time and amount, so
        // their 60 transactions are redundant while devices 2 and 3 add 60 effective ones: 120
        // generated, split in half.
        m_deviceNb *= 2;
        collectionFileTransaction2 = generateCollectionFileTransaction(m_deviceNb, m_transactionNb, 4,
                                                                       new GregorianCalendar(2006, 1, 1, 14, 45, 0).getTime());
        counter = (DbInsertionCounter) insertTransactionGroupCollections(collectionFileTransaction2);
        checkCounter(counter, m_generatedTransaction / 2, 0, m_generatedTransaction / 2);
        // 120 transactions minus 40 linked (10 per device across 4 devices) leaves 80 rows; a
        // literal is used because m_transactionLinkedNb still holds the constructor's 50 plus 20
        // from the first generation here.
        checkNbTransaction(m_generatedTransaction - 40);
        checkNbTransactionPool(m_deviceNb);
    }

    /**
     * Test insert error because same key and not redondant content
     * 
     * @throws Exception if any
     */
    public void testInsertDoublon()
        throws Exception
    {
        DbInsertionCounter counter = null;
        Collection<Collection<TransactionGroup>> collectionFileTransaction1,
            collectionFileTransaction2;
        Collection<TransactionGroup> fileTransaction;

        // Resets the counter, which still holds the constructor's 150, so the first check below
        // compares against this file only.
        m_generatedTransaction = 0;
        collectionFileTransaction1 = new ArrayList<Collection<TransactionGroup>>();
        // Three groups on device 0 at the base time plus 0, 1 and 2 minutes, holding 1, 2 and 1
        // transactions: 4 transactions and 3 product rows.
        fileTransaction = generateFileTransaction(3, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 35, 0).getTime());
        collectionFileTransaction1.add(fileTransaction);
        counter = (DbInsertionCounter) insertTransactionGroupCollections(collectionFileTransaction1);
        checkCounter(counter, m_generatedTransaction, 0, 0);

        collectionFileTransaction2 = new ArrayList<Collection<TransactionGroup>>();
        // One single-transaction group on device 0 at the base time plus 2 minutes, matching the
        // third group of the first file but sent as a new file.
        fileTransaction = generateFileTransaction(1, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 37, 0).getTime());
        collectionFileTransaction2.add(fileTransaction);
        counter = (DbInsertionCounter) insertTransactionGroupCollections(collectionFileTransaction2);
        // That transaction is expected as one doublon, not redundant; no product row is added, but
        // the second file still records a second pool.
        checkCounter(counter, 0, 1, 0);
        checkNbTransaction(3);
        checkNbTransactionPool(2);
    }

    /**
     * Test insertion failure
     * 
     * @throws Exception if any
     */
    public void testInsertSameDoublon()
        throws Exception
    {
        DbInsertionCounter counter = null;
        Collection<Collection<TransactionGroup>> collectionFileTransaction1;
        Collection<TransactionGroup> fileTransaction;

        m_generatedTransaction = 0;
        collectionFileTransaction1 = new ArrayList<Collection<TransactionGroup>>();
        // Same three groups as in testInsertDoublon: 4 transactions and 3 groups.
        fileTransaction = generateFileTransaction(3, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 35, 0).getTime());
        collectionFileTransaction1.add(fileTransaction);

        counter = (DbInsertionCounter) insertTransactionGroupCollections(collectionFileTransaction1);
        checkCounter(counter, m_generatedTransaction, 0, 0);
        // Resending the very same collection makes all 4 transactions redundant and, unlike the
        // doublon case, adds no pool, so only one remains.
        counter = (DbInsertionCounter) insertTransactionGroupCollections(collectionFileTransaction1);
        checkCounter(counter, 0, 0, m_generatedTransaction);

        checkNbTransaction(3);
        checkNbTransactionPool(1);
    }

    /**
     * Test doublon insertion error
     * 
     * @throws Exception if any
     */
    public void testInsertMoreDoublon()
        throws Exception
    {
        DbInsertionCounter counter = null;
        Collection<Collection<TransactionGroup>> collectionFileTransaction1, collectionFileTransaction2;
        Collection<TransactionGroup> fileTransaction1, fileTransaction2;
        TransactionGroup groupTransaction;

        m_generatedTransaction = 0;
        collectionFileTransaction1 = new ArrayList<Collection<TransactionGroup>>();
        fileTransaction1 = generateFileTransaction(3, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 35, 0).getTime());
        collectionFileTransaction1.add(fileTransaction1);

        counter = (DbInsertionCounter) insertTransactionGroupCollections(collectionFileTransaction1);
        checkCounter(counter, m_generatedTransaction, 0, 0);

        collectionFileTransaction2 = new ArrayList<Collection<TransactionGroup>>();
        fileTransaction2 = new ArrayList<TransactionGroup>();
        // Three single-transaction groups at the base time plus 3, 2 and 4 minutes; only the
        // middle one collides with a group stored by the first file.
        groupTransaction = generateTransactionGroup(1, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 38, 0).getTime());
        fileTransaction2.add(groupTransaction);
        groupTransaction = generateTransactionGroup(1, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 37, 0).getTime());
        fileTransaction2.add(groupTransaction);
        groupTransaction = generateTransactionGroup(1, 0, 100, new GregorianCalendar(2006, 1, 7, 9, 39, 0).getTime());
        fileTransaction2.add(groupTransaction);
        collectionFileTransaction2.add(fileTransaction2);

        counter = (DbInsertionCounter) insertTransactionGroupCollections(collectionFileTransaction2);
        // The two new times are effective and the colliding one is a doublon; resending this file
        // then counts all 3 as redundant.
        checkCounter(counter, 2, 1, 0);
        counter = (DbInsertionCounter) insertTransactionGroupCollections(collectionFileTransaction2);
        checkCounter(counter, 0, 0, 3);

        // 3 rows from the first file plus 2 new ones make 5; the two files give 2 pools.
        checkNbTransaction(5);
        checkNbTransactionPool(2);
    }

    /**
     * prepare insertion and call insert method
     * 
     * @param transactionGroupCollections transaction to insert
     * @return counter result
     * @throws Exception if the insertion failed
     */
    private Object insertTransactionGroupCollections(Collection<Collection<TransactionGroup>> transactionGroupCollections)
        throws Exception
    {
        DbInsertionCounter result = null;
        // The host context is cast to FinancialServer here, which holds only because the
        // constructor stores a TestFinancialServer in it.
        result = (DbInsertionCounter) m_dbStorable.insert(transactionGroupCollections, m_dbTransaction,
                                                          (FinancialServer) m_hostContext);
        return result;
    }

    /**
     * Generate transaction object
     * 
     * @param deviceId device id
     * @param transId transaction id
     * @param amtTrans transaction amount
     * @param date transaction date
     * @param typeTrans transaction type
     * @param userType user type
     * @param payTrans payment mean
     * @param timeTrans total duration time
     * @param timeTransPay paid duration time
     * @param currency currency
     * @param capCode CAP code
     * @param cardWording Card wording
     * @return generated transaction
     */
    private com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction generateTransaction(int deviceId, int transId,
                                            int amtTrans, Date date, short typeTrans,
                                            short userType, short payTrans, Duration timeTrans, Duration timeTransPay,
                                            PKFCurrency currency, short capCode, String cardWording)
    {
        final com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction transaction =
            new com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction();
        transaction.setDeviceId(deviceId);
        transaction.setIdentifier(transId);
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

        // Every built transaction, linked or not, is counted here; the tests use this total as the
        // expected effective or redundant count.
        m_generatedTransaction += 1;
        return transaction;
    }

    /**
     * generate transaction group
     * 
     * @param nbTransactionLink nb transaction in transaction group
     * @param deviceId device id
     * @param amtTrans transaction amount
     * @param dateTrans transaction date
     * @return transaction group
     */
    private TransactionGroup generateTransactionGroup(int nbTransactionLink, int deviceId, int amtTrans, Date dateTrans)
    {
        TransactionGroup transactionGroup = new TransactionGroup();
        com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction transaction;

        for (int i = 0; i < nbTransactionLink; i++)
        {
            // Every transaction in a group gets identifier 1 and the same fixed type, payment,
            // durations, currency and wording, so device and date are what tell groups apart.
            transaction = generateTransaction(deviceId, 1, amtTrans, dateTrans, (short) 2, (short) 1, (short) 4,
                                              new Duration(60), new Duration(45), PKFCurrency.getDefaultInstance(),
                                              (short) 0, "DEBIT");

            // Transactions after the first are flagged as having a predecessor and shifted by i
            // seconds, so a 2-transaction group at base time T holds T and T plus one second.
            if (0 < i)
            {
                final GregorianCalendar linkDate = new GregorianCalendar();
                linkDate.setTime(dateTrans);
                linkDate.add(Calendar.SECOND, i);
                transaction.setPreviousTransactionExist(true);
                transaction.setDate(linkDate.getTime());
                m_transactionLinkedNb += 1;
            }
            transactionGroup.addTransaction(transaction);
        }
        return transactionGroup;
    }

    /**
     * generate transaction group of a file
     * 
     * @param nbTransaction transactin group nb
     * @param deviceId device id
     * @param amtTrans transaction amount
     * @param date date
     * @return transaction group collection
     */
    private Collection<TransactionGroup> generateFileTransaction(int nbTransaction, int deviceId, int amtTrans, Date date)
    {
        Collection<TransactionGroup> fileTransaction = new ArrayList<TransactionGroup>();
        TransactionGroup transactionGroup;

        for (int i = 0; i < nbTransaction; i++)
        {
            // Groups alternate between 1 and 2 transactions: 20 groups give 10 of each and 30
            // transactions.
            final int nbTransactionLink = i % 2 + 1; // 1 or 2 transaction

            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            // Each group lies i minutes after the base date, so groups within one file differ by
            // time while files for different devices reuse the same times.
            calendar.add(Calendar.MINUTE, i);

            transactionGroup = generateTransactionGroup(nbTransactionLink, deviceId, amtTrans, calendar.getTime());
            fileTransaction.add(transactionGroup);
        }
        return fileTransaction;
    }

    /**
     * generate transaction group collection
     * 
     * @param nbDevice device nb
     * @param nbTransaction transaction nb
     * @param amtTrans transaction amount
     * @param date date
     * @return transaction group collection collection
     */
    private Collection<Collection<TransactionGroup>> generateCollectionFileTransaction(int nbDevice, int nbTransaction, int amtTrans,
                                                                                       Date date)
    {
        Collection<Collection<TransactionGroup>> collectionFileTransaction = new ArrayList<Collection<TransactionGroup>>();
        Collection<TransactionGroup> fileTransaction;

        // Reset so that m_generatedTransaction reflects only this collection, as the checks that
        // follow each generation expect.
        m_generatedTransaction = 0;

        for (int i = 0; i < nbDevice; i++)
        {
            // Device ids run from 0 to nbDevice minus 1, which is why a larger regeneration with
            // the same date repeats the earlier devices exactly.
            fileTransaction = generateFileTransaction(nbTransaction, i, amtTrans, date);
            collectionFileTransaction.add(fileTransaction);
        }
        return collectionFileTransaction;
    }

    /**
     * Check number of transaction in database
     * 
     * @param nbTransaction number of transaction
     * @throws Exception if the number of elements in db is wrong
     */
    private void checkNbTransaction(int nbTransaction)
        throws Exception
    {
        // Only rows with product index 0 are counted; the tests expect this to equal the number of
        // groups stored, that is, generated minus linked transactions.
        final String selectTransactionRequest = "select * from PKF_FS_TRANS_PRODUCT where " +
                                          FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX + " = 0;";

        // The int returned by executeQuery is taken as the number of matching rows.
        int nbRecords = m_hostContext.getDb().executeQuery(selectTransactionRequest, null, null);
        assertEquals("failed : Wrong Nb Transaction found", nbTransaction, nbRecords);
    }

    /**
     * Check number of transaction pool in database
     * 
     * @param nbTransactionPool number of transaction pool
     * @throws Exception if the number of elements in db is wrong
     */
    private void checkNbTransactionPool(int nbTransactionPool)
        throws Exception
    {
        // All pool rows are counted; in these tests each file that inserts anything new adds one,
        // while an exact resend adds none.
        final String selectTransactionPoolRequest = "select * from PKF_FS_TRANSACTION_POOL;";
        int nbRecords = m_hostContext.getDb().executeQuery(selectTransactionPoolRequest, null, null);
        assertEquals("failed : Wrong Nb Transaction Pool found", nbTransactionPool, nbRecords);
    }

    /**
     * check insertion result
     * 
     * @param counter insertion result
     * @param effectiveCounter effective counter
     * @param doublonCounter doublon counter
     * @param redondantCounter redondant counter
     */
    private void checkCounter(DbInsertionCounter counter, int effectiveCounter, int doublonCounter, int redondantCounter)
    {
        // Each of the three counters is compared separately, so a transaction counted in the wrong
        // category fails with the message for that category.
        assertEquals("failed : Counter effective insertion wrong", effectiveCounter, counter.getEffectifInsertionCounter());
        assertEquals("failed : Counter doublon insertion wrong", doublonCounter, counter.getDoublonInsertionCounter());
        assertEquals("failed : Counter redondant insertion wrong", redondantCounter, counter.getRedondantInsertionCounter());
    }
}
