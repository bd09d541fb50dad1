/*
 * Drives the transaction-insertion task against the test database and checks the rows it writes.
 * setUp starts the task thread, forces its unspool flag and injects an attribute manager that
 * reports no device as blacklisted. The test builds eleven groups of two transactions and hands
 * them to processTransactionInsertion. It then sleeps while the asynchronous work runs and queries
 * PKF_FS_TRANS, PKF_FS_TRANS_PRODUCT and PKF_FS_TRANSACTION_POOL. tearDown stops the thread before
 * closing the HSQL connection, and all transaction dates come from one static Calendar that only
 * moves forward.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertTransaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.dbunit.dataset.ITable;

public class DBTaskInsertTransactionTest extends TaskTestAbstract {

    /** number of transaction groups to insert */
    private final static int FIELDS_COUNT_IN_TRANS_TABLE = 11;

    /** insert transaction task */
    private TaskInsertTransaction m_taskInsertTransaction;
    /**
     * Static and shared by every test in this class; each transaction built here moves it forward,
     * so each new transaction is dated later than the one before, even across tests.
     */
    private static Calendar m_transactionDate = Calendar.getInstance();

    /**
     * Construct a test case with the specified name.
     * 
     * @param name
     *            name.
     * @throws Exception
     *             on exception.
     */
    public DBTaskInsertTransactionTest(final String name) throws Exception {

        super(name);
    }

    /**
     * Set up a fixture for each test.
     * 
     * @exception Exception
     *                if an exception occurs
     */
    @Override
    public void setUp() throws Exception {

        super.setUp();
        // The task is built with a null second argument and runs as its own thread from here on;
        // tearDown is what interrupts it.
        m_taskInsertTransaction = new TaskInsertTransaction(m_financialServerTest, null);
        m_taskInsertTransaction.start();

        // Forces the task's private isUnspoolDone flag to true by reflection before any test runs.
        AccessUtility.setField(m_taskInsertTransaction, true, "isUnspoolDone");
        // Stub attribute manager whose isBlacklisted answers false for every device id, written
        // into the task's m_attributeMng field.
        IAttributeManager attributeManager = new AttributeManager() {
            @Override
            public Boolean isBlacklisted(final Integer uniqueDeviceId) {

                return false;
            }
        };
        AccessUtility.setField(m_taskInsertTransaction, attributeManager, "m_attributeMng");
    }

    /**
     * Tear down the fixture for each test.
     * 
     * @exception Exception
     *                if an exception occurs
     */
    @Override
    public void tearDown() throws Exception {

        // Interrupts the task thread and waits at most one second for it to end before the HSQL
        // connection is closed below; an interrupt of this thread while joining fails the test.
        m_taskInsertTransaction.interrupt();
        try {
            m_taskInsertTransaction.join(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            fail("InterruptedException");
        }
        m_taskInsertTransaction = null;

        m_hSqlProvider.closeConnection();

        super.tearDown();
    }

    /**
     * test processTransactionInsertion
     * 
     * @throws Exception
     */
    public void testProcessTransactionInsertion() throws Exception {

        Collection<TransactionGroup> transactionGroups = createDefaultTransactionGroups();

        // A second stub with the same false answer, written into the field named
        // m_attributeManager, which is a different field from the m_attributeMng set in setUp.
        IAttributeManager m_attributeManager = new AttributeManager() {
            /**
             * Comment for <code>serialVersionUID</code>
             */
            private static final long serialVersionUID = 1L;

            @Override
            public Boolean isBlacklisted(final Integer uniqueDeviceId) {

                return false;
            }
        };

        AccessUtility.setField(m_taskInsertTransaction, m_attributeManager, "m_attributeManager");

        // The assertions read the database directly, so they rely on processTransactions having
        // waited for the task to write.
        processTransactions(transactionGroups);
        assertTransactionGroups(transactionGroups);
    }

    private Date createDefaultDate() {

        // Each default transaction moves the shared calendar one minute forward.
        m_transactionDate.add(Calendar.MINUTE, 1);
        return m_transactionDate.getTime();
    }

    private Date createLinkDate() {

        // Each link transaction moves it ten more seconds; for a group started at T, the default
        // is dated T+1min and its link T+1min10s.
        m_transactionDate.add(Calendar.SECOND, 10);
        return m_transactionDate.getTime();
    }

    private Transaction createDefaultTransaction() {

        Transaction transaction = new Transaction();
        transaction.setDeviceId(Integer.valueOf(1));
        transaction.setIdentifier(Integer.valueOf(1));
        transaction.setAmount(0);
        transaction.setDate(createDefaultDate());
        transaction.setType(Integer.valueOf(1));
        transaction.setUserType(Integer.valueOf(1));
        transaction.setPaymentMean(Short.valueOf((short) 1));
        transaction.setTotalDuration(new Duration(0));
        transaction.setPaidDuration(new Duration(0));
        transaction.setCurrency(PKFCurrency.getInstance("XEU"));
        transaction.setCapCode(Short.valueOf((short) 0));
        transaction.setCard_Wording("");
        return transaction;
    }

    /**
     * Same field values as createDefaultTransaction, except for the ten-second-later date and
     * previousTransactionExist set to true.
     */
    private Transaction createLinkTransaction() {

        Transaction transaction = new Transaction();
        transaction.setDeviceId(Integer.valueOf(1));
        transaction.setIdentifier(Integer.valueOf(1));
        transaction.setAmount(0);
        transaction.setDate(createLinkDate());
        transaction.setType(Integer.valueOf(1));
        transaction.setUserType(Integer.valueOf(1));
        transaction.setPaymentMean(Short.valueOf((short) 1));
        transaction.setTotalDuration(new Duration(0));
        transaction.setPaidDuration(new Duration(0));
        transaction.setCurrency(PKFCurrency.getInstance("XEU"));
        transaction.setCapCode(Short.valueOf((short) 0));
        transaction.setCard_Wording("");
        transaction.setPreviousTransactionExist(true);
        return transaction;
    }

    /**
     * Every group holds a default transaction followed by its link transaction, in that order, so
     * each link is dated after its partner.
     */
    private TransactionGroup createDefaultTransactionGroup() {

        TransactionGroup transactionGroup = new TransactionGroup();
        transactionGroup.addTransaction(createDefaultTransaction());
        transactionGroup.addTransaction(createLinkTransaction());
        return transactionGroup;
    }

    private Collection<TransactionGroup> createDefaultTransactionGroups() {

        Collection<TransactionGroup> transactionGroups = new ArrayList<TransactionGroup>();
        for (int i = 0; i < FIELDS_COUNT_IN_TRANS_TABLE; i++) {
            transactionGroups.add(createDefaultTransactionGroup());
        }
        return transactionGroups;
    }

    /**
     * @param transactionGroups
     *            transactionGroups vector to assert.
     */
    private void assertTransactionGroups(final Collection<TransactionGroup> transactionGroups)
            throws Exception {

        // Counts transactions across all groups: 11 groups of 2 give 22.
        int transactionNb = 0;

        for (TransactionGroup transactionGroup : transactionGroups) {
            transactionNb += transactionGroup.getTransactions().size();
        }

        // assertion sur la table PKF_FS_TRANS
        ITable table = m_dbConnection.createQueryTable("result", "select * from PKF_FS_TRANS");
        // Expects one PKF_FS_TRANS row per group, 11 here, rather than one per transaction.
        assertEquals(transactionGroups.size(), table.getRowCount());

        // assertion sur la table PKF_FS_TRANS_PRODUCT
        table = m_dbConnection.createQueryTable("result",
                "select * from PKF_FS_TRANS_PRODUCT where "
                        + FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX + " = 0");
        // Only product rows with index 0 are counted; the expected 22 / 2 = 11 equals the number
        // of groups.
        assertEquals(transactionNb / 2, table.getRowCount());

        // assertion sur la table PKF_FS_TRANSACTION_POOL
        table = m_dbConnection.createQueryTable("result", "select * from PKF_FS_TRANSACTION_POOL");
        // The pool table must hold exactly one row, with a transaction count of 22 and a
        // TRANSACTION_POOL_DOUBLON_NB of 0; the values come back as BigDecimal, so the expected
        // numbers are built as BigDecimal for assertEquals to match.
        assertEquals(1, table.getRowCount());
        Object loadValue = table
                .getValue(0, FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_TRANSACTION_NB
                        .getField());
        assertEquals(new BigDecimal(transactionNb), loadValue);
        loadValue = table.getValue(0,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DOUBLON_NB.getField());
        assertEquals(new BigDecimal(0), loadValue);
    }

    /**
     * process some transactions
     * 
     * @param transactionGroups
     *            Collection To insert
     * @throws Exception
     */
    private void processTransactions(final Collection<TransactionGroup> transactionGroups)
            throws Exception {

        // If the one-second sleep below is interrupted, the exception is only printed, and
        // assertTransactionGroups then runs without the full wait.
        m_taskInsertTransaction.processTransactionInsertion(transactionGroups);

        // waits for the asynchronous notification chain end
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
