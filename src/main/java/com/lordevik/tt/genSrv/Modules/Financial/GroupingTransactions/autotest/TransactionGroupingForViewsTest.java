package com.lordevik.tt.genSrv.Modules.Financial.GroupingTransactions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest._ForTestGlobalCache;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest._ForTestMasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.JTreeTable;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.Grouping.autotest.FinancialGroupingForViewsTestAbstract;
import com.lordevik.tt.genSrv.Modules.Financial.GroupingTransactions.AggrTransactionContent;
import com.lordevik.tt.genSrv.Modules.Financial.GroupingTransactions.TransactionGroupingForViews;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Modules.Financial.TbasedTransactionsColumnFactory;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;

/**
 * Checks the tree built by TransactionGroupingForViews over 20 fixed transactions. The arrays
 * filled in setUp are indexed in parallel, so all of them must keep exactly m_nbTransactions
 * entries. Row indexes asserted in the tests follow from the grouping values in these arrays.
 */
public class TransactionGroupingForViewsTest extends
        FinancialGroupingForViewsTestAbstract<TransactionGroupingForViews<TbasedTransaction>> {

    private static final String TEST_USER = "Test_user";

    private List<TbasedTransaction> m_colTransactions;

    private int m_nbTransactions;
    private int[] m_amounts;
    private short[] m_userTypes;

    // transaction dates, one day apart
    private Date[] m_dates;

    //time spent by transactions
    private int[] m_timeTrans;
    //time paid by transactions
    private int[] m_paidTrans;

    // method of payments
    private short[] m_mop;
    // operation types
    private short[] m_type;

    _ForTestMasterPane m_masterPanel;

    @Override
    public void setUp() {
        m_masterPanel = new _ForTestMasterPane();
        m_grouping = new TransactionGroupingForViews(m_masterPanel, null, null);

        m_grouping
                .setTableModel(new GenericTableModel(
                        new TbasedTransactionsColumnFactory(
                                new TranslatableBundle(FinancialModuleApplet.class)),
                        null));

        try {
            // Injects a test cache into the grouping's field named "m_globalCache" by reflection.
            // Renaming that field makes setUp fail here, not at compile time.
            AccessUtility.setField(m_grouping, new _ForTestGlobalCache(),
                                   new String[] { "m_globalCache" });
        } catch (Exception ex) {
            fail(ex.toString());
        }
        // creates some test data

        m_nbTransactions = 20;
        m_colTransactions = new ArrayList<TbasedTransaction>();

        // userTypes
        m_userTypes = new short[] { 1, 1, 1, 1, 1, 1, // 6 new User
                2, 2, 2, // 3 new User
                3, // 1 new User
                4, 4, // 2 new User
                5, 5, 5, 5, // 4 new User
                6, 6, // 2 new User
                -1, -1, // 2 new User
        };

        // Payment means counts: 1 occurs 7 times, 4 occurs 6 times, 2 occurs 5 times and 3 occurs
        // 2 times. This gives the 4 children and the {7, 5, 2, 6} set in testGroupByMeanOfPayment.
        m_mop = new short[] { 4, 2, 1, 2, 1, 2, 3, 1, 2, 4, 4, 1, 1, 4, 2, 4, 1, 1, 4, 3 };
        // Operation type counts: 1 occurs once, 15 twice, 45 three times, 55 four times, and 65
        // and 75 five times each. This gives the 6 children and the {1, 2, 3, 4, 5} set in
        // testGroupByOperationType.
        m_type = new short[] { 1, 15, 15, 45, 45, 45, 55, 55, 55, 55, 65, 65, 65, 65, 65, 75, 75,
                75, 75, 75 };

        // Amounts
        m_amounts = new int[] { 120, 160, 200, 70, 120, 240, 430, 80, 80, 210, 200, 120, 50, 670,
                100, 150, 170, 110, 90, 120 };

        // Total times in seconds per transaction. initTransactions stores the free part as total
        // minus paid, so getTotalTimeSum is expected to equal the sum of these values.
        m_timeTrans = new int[] { 3600, 3000, 600, 1200, 36000, 60, 7200, 1800, 3600, 3600, 600,
                600, 600, 3600, 3600, 720, 72000, 3600, 3600, 3600 };

        m_paidTrans = new int[] { 600, 600, 600, 360, 360, 360, 360, 3600, 3600, 180, 180, 3600,
                3600, 300, 300, 3000, 3000, 60, 60, 60 };

        m_dates = new Date[m_nbTransactions];
        long now = System.currentTimeMillis();

        for (int i = 0; i < m_nbTransactions; i++) {
            // one day in milliseconds
            m_dates[i] = new Date(now - (86400000 * i));
        }

        initTransactions();
    }

    @Override
    public void tearDown() {
        m_masterPanel.exit();
        m_grouping = null;
    }

    /**
     * No lines are added, so after a forced update the tree must show no rows at all, not even a
     * root.
     */
    public void testEmptyTree() {
        //force tree update
        m_grouping.updateTreeExt(true);

        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // test for an empty grouping
        // checks that the treeTable is not null
        assertNotNull(treeTable);
        // check there are no rows in the tree
        assertEquals(0, tree.getRowCount());

    }

    /**
     * Groups by user type (id 1) with a single transaction, so the tree has just the root and that
     * transaction's group.
     */
    public void testNonEmtyTree() {
        // create some data
        List<Integer> groupIDs = new ArrayList<Integer>();
        groupIDs.add(Integer.valueOf(1));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);

        // adds only the first one
        Collection<TbasedTransaction> col = new ArrayList<TbasedTransaction>();
        col.add(m_colTransactions.get(0));
        m_grouping.addTableLines(col);

        //force tree update
        m_grouping.updateTreeExt(false);

        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // check there are two rows in the tree: the root and one user type
        assertEquals(2, tree.getRowCount());

    }

    // tests the grouping for payment means
    public void testGroupByMeanOfPayment() {
        // test the grouping on the model
        // the hierarchy to test
        List<Integer> groupIDs = new ArrayList<Integer>();
        // Grouping id 0 groups by payment means. Only the set of counts is checked, not which row
        // holds which payment means.
        groupIDs.add(Integer.valueOf(0));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.addTableLines(m_colTransactions);

        //force tree update
        m_grouping.updateTreeExt(false);
        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // TEST 1: to check the number of tree entries
        assertEquals("number of tree entries failed", 5, tree.getRowCount());

        AggrTransactionContent node =
                (AggrTransactionContent)treeTable.getValueAt(0, 0);
        // test the number of payment means in each node
        assertEquals("wrong number of payment means", 4, node.getChildCount());

        List<Long> expected = Arrays.asList(new Long[] { 7L, 5L, 2L, 6L });

        // test the payment modes
        node =
                (AggrTransactionContent)treeTable.getValueAt(1, 0);
        assertTrue("wrong nb of transactions", expected.contains(Long.valueOf(node.getNbTransac())));
        node =
                (AggrTransactionContent)treeTable.getValueAt(2, 0);
        assertTrue("wrong nb of transactions", expected.contains(Long.valueOf(node.getNbTransac())));
        node =
                (AggrTransactionContent)treeTable.getValueAt(3, 0);
        assertTrue("wrong nb of transactions", expected.contains(Long.valueOf(node.getNbTransac())));
        node =
                (AggrTransactionContent)treeTable.getValueAt(4, 0);
        assertTrue("wrong nb of transactions", expected.contains(Long.valueOf(node.getNbTransac())));
    }

    // tests the grouping for transaction types
    public void testGroupByOperationType() {
        // test the grouping on the model
        // the hierarchy to test
        List<Integer> groupIDs = new ArrayList<Integer>();
        // Grouping id 2 groups by operation type. The loop covers rows 1 to 6, one per distinct
        // type.
        groupIDs.add(Integer.valueOf(2));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.addTableLines(m_colTransactions);

        //force tree update
        m_grouping.updateTreeExt(false);
        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // TEST 1: to check the number of tree entries
        assertEquals("number of tree entries failed", 7, tree.getRowCount());

        AggrTransactionContent node =
                (AggrTransactionContent)treeTable.getValueAt(0, 0);
        // test the number of operation types in each node
        assertEquals("wrong number of payment means", 6, node.getChildCount());

        List<Long> expected = Arrays.asList(new Long[] { 1L, 2L, 3L, 4L, 5L });

        // test the operation types
        for (int i = 1; i < 7; i++) {
            node =
                    (AggrTransactionContent)treeTable.getValueAt(i, 0);
            assertTrue("wrong nb of transactions", expected.contains(Long.valueOf(node
                    .getNbTransac())));
        }
    }

    // tests the grouping for user types
    public void testGroupByUser() {
        // test the grouping on the model
        // the hierarchy to test
        List<Integer> groupIDs = new ArrayList<Integer>();
        // Grouping id 1 groups by user type: 1 root row plus 7 user-type rows gives 8 rows.
        groupIDs.add(Integer.valueOf(1));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.addTableLines(m_colTransactions);

        //force tree update
        m_grouping.updateTreeExt(false);
        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // TEST 1: to check the number of tree entries
        assertEquals(8, tree.getRowCount());

        AggrTransactionContent node =
                (AggrTransactionContent)treeTable.getValueAt(0, 0);
        // test the number of users in the root node
        assertEquals("wrong number of users", 7, node.getChildCount());

        // test the user names
        for (int i = 0; i <= 6; i++) {
            assertNameofUser(i);
        }
    }

    /**
     * Checks the label of the user-type row at tree row user + 1. Row 0 is the root.
     */
    private void assertNameofUser(int user) {
        AggrTransactionContent node;
        // row index of this user type in the tree table
        int index = user + 1;
        // Transactions of user type -1 were labelled as user 0 in initTransactions, so no label is
        // checked for that row.
        if (user != 0) {
            node =
                    (AggrTransactionContent)m_grouping.getTreeTable()
                            .getValueAt(index, 0);
            assertEquals("wrong user name for user " + user, TEST_USER + "_(" + user + ")", node
                    .getLabel());
        }
    }

    // tests the number of transactions per user type
    public void testNumberOfTransactions() {
        // test the grouping on the model
        // the hierarchy to test
        List<Integer> groupIDs = new ArrayList<Integer>();
        groupIDs.add(Integer.valueOf(1));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.addTableLines(m_colTransactions);

        //force tree update
        m_grouping.updateTreeExt(false);
        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();
        // TEST 1: to check the number of tree entries
        assertEquals("number of tree entries wrong", 8, tree.getRowCount());

        AggrTransactionContent node;
        node =
                (AggrTransactionContent)treeTable.getValueAt(0, 0);
        // test the number of transactions
        assertEquals("wrong number of transactions", m_nbTransactions, node.getNbTransac());

        // test the number of transactions of each user type
        node =
                (AggrTransactionContent)treeTable.getValueAt(1, 0);
        // Row 1 is the -1 group (transactions 18 and 19). The following rows are user types 1 to 6
        // in order.
        assertEquals("wrong number of transactions", 2, node.getNbTransac());
        node =
                (AggrTransactionContent)treeTable.getValueAt(2, 0);
        assertEquals("wrong number of transactions", 6, node.getNbTransac());
        node =
                (AggrTransactionContent)treeTable.getValueAt(3, 0);
        assertEquals("wrong number of transactions", 3, node.getNbTransac());
        node =
                (AggrTransactionContent)treeTable.getValueAt(4, 0);
        assertEquals("wrong number of transactions", 1, node.getNbTransac());
        node =
                (AggrTransactionContent)treeTable.getValueAt(5, 0);
        assertEquals("wrong number of transactions", 2, node.getNbTransac());
        node =
                (AggrTransactionContent)treeTable.getValueAt(6, 0);
        assertEquals("wrong number of transactions", 4, node.getNbTransac());
        node =
                (AggrTransactionContent)treeTable.getValueAt(7, 0);
        assertEquals("wrong number of transactions", 2, node.getNbTransac());

    }

    public void testAmountSum() {
        // test the grouping on the model
        // the hierarchy to test
        List<Integer> groupIDs = new ArrayList<Integer>();
        groupIDs.add(Integer.valueOf(1));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.addTableLines(m_colTransactions);

        //force tree update
        m_grouping.updateTreeExt(false);
        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // TEST 1: to check the number of tree entries
        assertEquals(8, tree.getRowCount());

        // first test the amount sum for the whole set
        long amount = 0;
        for (int i = 0; i < m_amounts.length; i++) {
            amount += m_amounts[i];
        }

        AggrTransactionContent node =
                (AggrTransactionContent)treeTable.getValueAt(0, 0);
        // test the amount sum of the root
        assertEquals(amount, node.getAmountSum().getAmount());

        //second test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(1, 0);
        amount = node.getAmountSum().getAmount();
        // The expected sums use the array index ranges listed at m_userTypes.
        assertEquals("amount sum failed", amount, (m_amounts[18] + m_amounts[19]));

        //third test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(2, 0);
        amount = node.getAmountSum().getAmount();
        assertEquals("amount sum failed", amount, (m_amounts[0] + m_amounts[1] + m_amounts[2]
                + m_amounts[3] + m_amounts[4] + m_amounts[5]));

        //4 test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(3, 0);
        amount = node.getAmountSum().getAmount();
        assertEquals("amount sum failed", amount, (m_amounts[6] + m_amounts[7] + m_amounts[8]));

        //5 test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(4, 0);
        amount = node.getAmountSum().getAmount();
        assertEquals("amount sum failed", amount, (m_amounts[9]));

        //6 test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(5, 0);
        amount = node.getAmountSum().getAmount();
        assertEquals("amount sum failed", amount, (m_amounts[10] + m_amounts[11]));

        //7 test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(6, 0);
        amount = node.getAmountSum().getAmount();
        assertEquals("amount sum failed", amount, (m_amounts[12] + m_amounts[13] + m_amounts[14] + m_amounts[15]));

        //8 test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(7, 0);
        amount = node.getAmountSum().getAmount();
        assertEquals("amount sum failed", amount, (m_amounts[16] + m_amounts[17]));

    }

    public void testAverageSum() {
        // test the grouping on the model
        // the hierarchy to test
        List<Integer> groupIDs = new ArrayList<Integer>();
        groupIDs.add(Integer.valueOf(1));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.addTableLines(m_colTransactions);

        //force tree update
        m_grouping.updateTreeExt(false);
        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // TEST 1: to check the number of tree entries
        assertEquals("number of tree entries wrong", tree.getRowCount(), 8);

        // first test the amount average for the whole set
        long amount = 0;
        for (int i = 0; i < m_amounts.length; i++) {
            amount += m_amounts[i];
        }
        amount = amount / m_nbTransactions;

        AggrTransactionContent node =
                (AggrTransactionContent)treeTable.getValueAt(0, 0);

        // test the amount average of the root
        assertEquals("amount sum failed", node.getAmountAverage().getAmount(), amount);

        // second test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(1, 0);
        amount = node.getAmountAverage().getAmount();
        // Expected averages use truncating integer division to match the node's result. For
        // example, (90 + 120) / 2 = 105.
        assertEquals("amount average failed", amount, (m_amounts[18] + m_amounts[19]) / 2);

        //  third test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(2, 0);
        amount = node.getAmountAverage().getAmount();
        assertEquals("amount average failed", amount, (m_amounts[0] + m_amounts[1] + m_amounts[2]
                + m_amounts[3] + m_amounts[4] + m_amounts[5]) / 6);

        //4 test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(3, 0);
        amount = node.getAmountAverage().getAmount();
        assertEquals("amount average failed", amount, (m_amounts[6] + m_amounts[7] + m_amounts[8]) / 3);

        //5 test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(4, 0);
        amount = node.getAmountAverage().getAmount();
        assertEquals("amount average failed", amount, (m_amounts[9]));

        //6 test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(5, 0);
        amount = node.getAmountAverage().getAmount();
        assertEquals("amount aveage failed", amount, (m_amounts[10] + m_amounts[11]) / 2);

        //7 test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(6, 0);
        amount = node.getAmountAverage().getAmount();
        assertEquals("amount average failed", amount, (m_amounts[12] + m_amounts[13] + m_amounts[14] + m_amounts[15]) / 4);

        //8 test the amount for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(7, 0);
        amount = node.getAmountAverage().getAmount();
        assertEquals("amount average failed", amount, (m_amounts[16] + m_amounts[17]) / 2);
    }

    public void testSumTotalTime() {
        // test the grouping on the model
        // the hierarchy to test
        List<Integer> groupIDs = new ArrayList<Integer>();
        groupIDs.add(Integer.valueOf(1));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.addTableLines(m_colTransactions);

        //force tree update
        m_grouping.updateTreeExt(false);
        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // TEST 1: to check the number of tree entries
        assertEquals("number of tree entries wrong", tree.getRowCount(), 8);

        // first test the time sum for the whole set
        long time = 0;
        for (int i = 0; i < m_timeTrans.length; i++) {
            time += m_timeTrans[i];
        }

        AggrTransactionContent node =
                (AggrTransactionContent)treeTable.getValueAt(0, 0);

        assertEquals("total time sum failed", time, node.getTotalTimeSum());

        // second test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(1, 0);
        time = m_timeTrans[18] + m_timeTrans[19];
        assertEquals("total time sum failed", time, node.getTotalTimeSum());

        // third test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(2, 0);
        time = m_timeTrans[0] + m_timeTrans[1] + m_timeTrans[2] + m_timeTrans[3] + m_timeTrans[4]
                + m_timeTrans[5];
        assertEquals("total time sum failed", time, node.getTotalTimeSum());

        //4 test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(3, 0);
        time = m_timeTrans[6] + m_timeTrans[7] + m_timeTrans[8];
        assertEquals("total time sum failed", time, node.getTotalTimeSum());

        //5 test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(4, 0);
        time = m_timeTrans[9];
        assertEquals("total time sum failed", time, node.getTotalTimeSum());

        //6 test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(5, 0);
        time = m_timeTrans[10] + m_timeTrans[11];
        assertEquals("total time sum failed", time, node.getTotalTimeSum());

        //7 test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(6, 0);
        time = m_timeTrans[12] + m_timeTrans[13] + m_timeTrans[14] + m_timeTrans[15];
        assertEquals("total time sum failed", time, node.getTotalTimeSum());

        //8 test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(7, 0);
        time = m_timeTrans[16] + m_timeTrans[17];
        assertEquals("total time sum failed", time, node.getTotalTimeSum());

    }

    public void testAverageTotalTime() {
        // test the grouping on the model
        // the hierarchy to test
        List<Integer> groupIDs = new ArrayList<Integer>();
        groupIDs.add(Integer.valueOf(1));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.addTableLines(m_colTransactions);

        //force tree update
        m_grouping.updateTreeExt(false);
        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // TEST 1: to check the number of tree entries
        assertEquals("number of tree entries wrong", tree.getRowCount(), 8);

        // first test the time average for the whole set
        long time = 0;
        for (int i = 0; i < m_timeTrans.length; i++) {
            time += m_timeTrans[i];
        }
        // 91680 / 20 = 4584 exactly. Per-group values still truncate, for example (600 + 600) / 2
        // = 600.
        time = time / m_nbTransactions;

        AggrTransactionContent node =
                (AggrTransactionContent)treeTable.getValueAt(0, 0);

        assertEquals("total time sum failed", node.getTotalTimeAverage(), time);

        // second test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(1, 0);
        time = (m_timeTrans[18] + m_timeTrans[19]) / 2;
        assertEquals("total time sum failed", node.getTotalTimeAverage(), time);

        // third test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(2, 0);
        time = (m_timeTrans[0] + m_timeTrans[1] + m_timeTrans[2] + m_timeTrans[3] + m_timeTrans[4]
                + m_timeTrans[5]) / 6;
        assertEquals("total time sum failed", node.getTotalTimeAverage(), time);

        //4 test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(3, 0);
        time = (m_timeTrans[6] + m_timeTrans[7] + m_timeTrans[8]) / 3;
        assertEquals("total time sum failed", node.getTotalTimeAverage(), time);

        //5 test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(4, 0);
        time = m_timeTrans[9];
        assertEquals("total time sum failed", node.getTotalTimeAverage(), time);

        //6 test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(5, 0);
        time = (m_timeTrans[10] + m_timeTrans[11]) / 2;
        assertEquals("total time sum failed", node.getTotalTimeAverage(), time);

        //7 test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(6, 0);
        time = (m_timeTrans[12] + m_timeTrans[13] + m_timeTrans[14] + m_timeTrans[15]) / 4;
        assertEquals("total time sum failed", node.getTotalTimeAverage(), time);

        //8 test the time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(7, 0);
        time = (m_timeTrans[16] + m_timeTrans[17]) / 2;
        assertEquals("total time sum failed", node.getTotalTimeAverage(), time);

    }

    public void testSumPaidTime() {
        // test the grouping on the model
        // the hierarchy to test
        List<Integer> groupIDs = new ArrayList<Integer>();
        groupIDs.add(Integer.valueOf(1));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.addTableLines(m_colTransactions);

        //force tree update
        m_grouping.updateTreeExt(false);
        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // TEST 1: to check the number of tree entries
        assertEquals("number of tree entries wrong", tree.getRowCount(), 8);

        // first test the paid time sum for the whole set
        long time = 0;
        for (int i = 0; i < m_paidTrans.length; i++) {
            time += m_paidTrans[i];
        }
        AggrTransactionContent node =
                (AggrTransactionContent)treeTable.getValueAt(0, 0);

        assertEquals("total time sum failed", node.getPaidTimeSum(), time);

        // second test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(1, 0);
        time = m_paidTrans[18] + m_paidTrans[19];
        assertEquals("total time sum failed", node.getPaidTimeSum(), time);

        // third test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(2, 0);
        time = m_paidTrans[0] + m_paidTrans[1] + m_paidTrans[2] + m_paidTrans[3] + m_paidTrans[4]
                + m_paidTrans[5];
        assertEquals("total time sum failed", node.getPaidTimeSum(), time);

        //4 test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(3, 0);
        time = m_paidTrans[6] + m_paidTrans[7] + m_paidTrans[8];
        assertEquals("total time sum failed", node.getPaidTimeSum(), time);

        //5 test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(4, 0);
        time = m_paidTrans[9];
        assertEquals("total time sum failed", node.getPaidTimeSum(), time);

        //6 test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(5, 0);
        time = m_paidTrans[10] + m_paidTrans[11];
        assertEquals("total time sum failed", node.getPaidTimeSum(), time);

        //7 test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(6, 0);
        time = m_paidTrans[12] + m_paidTrans[13] + m_paidTrans[14] + m_paidTrans[15];
        assertEquals("total time sum failed", node.getPaidTimeSum(), time);

        //8 test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(7, 0);
        time = m_paidTrans[16] + m_paidTrans[17];
        assertEquals("total time sum failed", node.getPaidTimeSum(), time);
    }

    public void testAveragePaidTime() {
        // test the grouping on the model
        // the hierarchy to test
        List<Integer> groupIDs = new ArrayList<Integer>();
        groupIDs.add(Integer.valueOf(1));

        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.addTableLines(m_colTransactions);

        //force tree update
        m_grouping.updateTreeExt(false);
        //checks the tree structure:
        JTreeTable treeTable = m_grouping.getTreeTable();
        JTree tree = treeTable.getTree();

        // TEST 1: to check the number of tree entries
        assertEquals("number of tree entries wrong", tree.getRowCount(), 8);

        // first test the paid time average for the whole set
        long time = 0;
        for (int i = 0; i < m_paidTrans.length; i++) {
            time += m_paidTrans[i];
        }
        // The paid times sum to 27180, so the root average is 1359.
        time = time / m_nbTransactions;

        AggrTransactionContent node =
                (AggrTransactionContent)treeTable.getValueAt(0, 0);

        assertEquals("total time sum failed", node.getPaidTimeAverage(), time);

        //  second test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(1, 0);
        time = (m_paidTrans[18] + m_paidTrans[19]) / 2;
        assertEquals("total time sum failed", node.getPaidTimeAverage(), time);

        // third test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(2, 0);
        time = (m_paidTrans[0] + m_paidTrans[1] + m_paidTrans[2] + m_paidTrans[3] + m_paidTrans[4]
                + m_paidTrans[5]) / 6;
        assertEquals("total time sum failed", node.getPaidTimeAverage(), time);

        //4 test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(3, 0);
        time = (m_paidTrans[6] + m_paidTrans[7] + m_paidTrans[8]) / 3;
        assertEquals("total time sum failed", node.getPaidTimeAverage(), time);

        //5 test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(4, 0);
        time = m_paidTrans[9];
        assertEquals("total time sum failed", node.getPaidTimeAverage(), time);

        //6 test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(5, 0);
        time = (m_paidTrans[10] + m_paidTrans[11]) / 2;
        assertEquals("total time sum failed", node.getPaidTimeAverage(), time);

        //7 test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(6, 0);
        time = (m_paidTrans[12] + m_paidTrans[13] + m_paidTrans[14] + m_paidTrans[15]) / 4;
        assertEquals("total time sum failed", node.getPaidTimeAverage(), time);

        //8 test the paid time for a user type
        node = (AggrTransactionContent)treeTable.getValueAt(7, 0);
        time = (m_paidTrans[16] + m_paidTrans[17]) / 2;
        assertEquals("total time sum failed", node.getPaidTimeAverage(), time);

    }

    public void testGetAggrContentNullPKFCurrency() {
        // With a null currency, the content created falls back to PKFCurrency.getDefaultInstance()
        // for its averages.
        AggrDefaultContent content = m_grouping.getAggrContent("Transaction", null);
        assertTrue(content instanceof AggrTransactionContent);
        assertEquals("Transaction", content.getLabel());
        assertEquals(PKFCurrency.getDefaultInstance(),
                     ((AggrTransactionContent)content).getAmountAverage().getCurrency());
    }

    public void testImplGetAggrContentObjectPKFCurrency() {
        AggrDefaultContent content =
                m_grouping.implGetAggrContent("Transaction", PKFCurrency.getInstance(24));
        assertTrue(content instanceof AggrTransactionContent);
        assertEquals("Transaction", content.getLabel());
        assertEquals(PKFCurrency.getInstance(24),
                     ((AggrTransactionContent)content).getAmountAverage().getCurrency());
    }

    public void testUpdateTreeExtEmptyWithoutNullValue() {
        // An empty hierarchy and no lines, with showNullValue 0. The mock expects no exception to
        // be handled.
        prepareTransactionGrouping(new ArrayList<Integer>(), 0, new ArrayList<TbasedTransaction>());
        m_exceptionHandlerMock.expects(never()).method("handleException").with(ANYTHING);
    }

    public void testUpdateTreeExtEmptyWithNullValue() {
        // The same as above, but with showNullValue 1.
        prepareTransactionGrouping(new ArrayList<Integer>(), 1, new ArrayList<TbasedTransaction>());
        m_exceptionHandlerMock.expects(never()).method("handleException").with(ANYTHING);
    }

    // creates a test set of transactions
    private void initTransactions() {
        for (int i = 0; i < m_nbTransactions; i++) {
            TbasedTransaction trans = new TbasedTransaction();

            trans.setUniqueDeviceId(1);
            trans.setIncome(m_amounts[i]);
            trans.setDate(m_dates[i]);
            // payment means:
            List<Integer> paymentList = new ArrayList<Integer>(1);
            paymentList.add(Integer.valueOf(m_mop[i]));
            trans.addPayments(paymentList);

            // Card type details are only attached for payment means that PaymentMean.isCard
            // accepts.
            if (PaymentMean.isCard(m_mop[i])) {
                CardTypeParams cardType = new CardTypeParams();
                cardType.setCapCode((short)1);
                cardType.setWording("Card 1");
                Set<CardTypeParams> cardTypesList = new HashSet<CardTypeParams>();
                cardTypesList.add(cardType);
                trans.addCardTypes(cardTypesList);
            }

            // The free duration is total minus paid. The tests then rely on total time being free
            // plus paid.
            trans.addFreeDuration(new Duration(m_timeTrans[i] - m_paidTrans[i]));
            trans.addPaidDuration(new Duration(m_paidTrans[i]));

            // operation types
            List<Integer> typeList = new ArrayList<Integer>(1);
            typeList.add(Integer.valueOf(m_type[i]));
            trans.addTransactionTypes(typeList);

            trans.setIdentifier(i);
            // usertype int
            List<Integer> userTypeIntList = new ArrayList<Integer>(1);
            userTypeIntList.add(Integer.valueOf(m_userTypes[i]));
            trans.addUserTypesInt(userTypeIntList);

            // usertype
            List<String> userTypeList = new ArrayList<String>(1);
            short ii;

            // Negative user types are labelled as 0, so the -1 group gets the label with "(0)".
            if (m_userTypes[i] < 0) {
                ii = 0;
            } else {
                ii = m_userTypes[i];
            }

            // The label format is "Test_user (n)", with a space. assertNameofUser compares against
            // "Test_user_(n)".
            userTypeList.add(String.format("%s (%d)", TEST_USER, Short.valueOf(ii)));
            trans.addUserTypes(userTypeList);

            // currency
            trans.setCurrency(PKFCurrency.getInstance("EUR"));
            // add the object to the local list

            m_colTransactions.add(trans);

        }
    }

    /**
     * Rebuilds the grouping with the given hierarchy, null-value setting and lines, then forces a
     * tree update. resetGrouping must come first so earlier lines and levels do not remain.
     */
    private void prepareTransactionGrouping(List<Integer> groupIDs,
                                            int showNullValue,
                                            Collection<TbasedTransaction> col) {
        m_grouping.resetGrouping();
        m_grouping.setGroupingHierarchy(groupIDs);
        m_grouping.setShowNullValue(showNullValue);
        m_grouping.addTableLines(col);

        m_grouping.updateTreeExt(true);
    }

}
