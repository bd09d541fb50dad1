/*
 * Runs ObservableConnection against an in-memory HSQLDB database that is built fresh for each
 * test. @Before creates the PARK table and registers an observer that appends every DbModification
 * to m_changes. @After shuts the database down, so the next test's CREATE TABLE starts from
 * nothing. The tests check the data flow counter, the notifications from direct updates and from a
 * transaction, and rows read back through DbField and ResultIterator, including a query built by
 * QueryBuilder.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The database connection of the services: updates through it are counted for the data flow
 * analyser and reach the observers of the modified table, a transaction's only on commit, and
 * queries read their rows back through DbField.
 */
public class ObservableConnectionTest {

    /**
     * Both fields name PARK columns with their types; concatenated into the SELECT they give the
     * column text, and they read the typed value from the current ResultSet row.
     */
    private static final DbField ID = new DbField("PARK", "PARK_ID", DbField.INTEGER);
    private static final DbField NAME = new DbField("PARK", "NAME", DbField.STRING);

    private ObservableConnection m_db;
    private final List<DbModification> m_changes = new ArrayList<DbModification>();

    @Before
    public void open() throws Exception {
        Properties p = new Properties();
        p.put("datasource.driver", "org.hsqldb.jdbc.JDBCDriver");
        // sql.syntax_ora=true makes HSQLDB accept Oracle-style SQL, and the mem: URL keeps the
        // database only in memory.
        p.put("datasource.url", "jdbc:hsqldb:mem:obsconn;sql.syntax_ora=true");
        p.put("datasource.username", "SA");
        p.put("datasource.password", "");
        p.put("datasource.useBroadcaster", "no");
        m_db = new ObservableConnection(new PropertyReader(p));
        m_db.executeUpdate("CREATE TABLE PARK (PARK_ID INTEGER, NAME VARCHAR(20))");
        // The observer is registered under the lowercase table name, yet the modifications it gets
        // report PARK, so a lowercase name still matches.
        m_db.addObserver((o, arg) -> m_changes.add((DbModification) arg), "park");
    }

    @After
    public void close() throws Exception {
        m_db.executeUpdate("SHUTDOWN");
        m_db.dispose();
    }

    @Test
    public void anUpdateTellsTheObserversOfItsTableAndIsReadBackByField() throws Exception {
        // The counter is static and cumulative, so the test compares with the value read before
        // the insert rather than with an absolute number.
        long inserts = DataFlowAnalyserJDBC.getCumulativeInsertRequest();
        m_db.doUpdate("INSERT INTO PARK (PARK_ID, NAME) VALUES (1, 'North')");

        assertEquals("the request is counted for the data flow analyser", inserts + 1,
            DataFlowAnalyserJDBC.getCumulativeInsertRequest());
        assertEquals(1, m_changes.size());
        assertEquals("PARK", m_changes.get(0).getTable());
        assertEquals(1, m_changes.get(0).getType());

        final List<String> rows = new ArrayList<String>();
        int n = m_db.executeQuery("SELECT " + ID + ", " + NAME + " FROM PARK", rows, new ResultIterator<List<String>>() {
            @Override
            public boolean process(int iIndex, ResultSet rs, List<String> obj) throws Exception {
                obj.add(ID.getAsInteger(rs) + ":" + NAME.getAsString(rs));
                return true;
            }
        });
        assertEquals(1, n);
        assertEquals("1:North", rows.get(0));
    }

    @Test
    public void aTransactionTellsTheObserversOnlyOnCommitOnceForTheTable() throws Exception {
        Transaction trs = m_db.getTransaction();
        trs.initTransaction();
        trs.doUpdate("INSERT INTO PARK (PARK_ID, NAME) VALUES (1, 'North')");
        trs.doUpdate("DELETE FROM PARK WHERE PARK_ID = 1");
        assertTrue(m_changes.isEmpty());
        trs.commit();
        trs.close();

        assertEquals(1, m_changes.size());
        // Both updates reach the observer as one modification whose type ORs the insert's 1 with 4
        // from the delete, giving 5; before commit nothing was sent.
        assertEquals(1 | 4, m_changes.get(0).getType());
    }

    /** A compare after an OR list of test values holds for every value, and a field given by name is a column. */
    @Test
    public void aCompareAfterSeveralTestValuesKeepsOnlyTheRowsThatPassIt() throws Exception {
        m_db.doUpdate("INSERT INTO PARK (PARK_ID, NAME) VALUES (1, 'North')");
        m_db.doUpdate("INSERT INTO PARK (PARK_ID, NAME) VALUES (2, 'South')");
        String query = new QueryBuilder(null).createCompare(ID, "PARK", ID, new Object[] {1, 2}, "NAME", "South", "=", false, ID);
        final List<Integer> ids = new ArrayList<Integer>();
        m_db.executeQuery(query, ids, new ResultIterator<List<Integer>>() {
            @Override
            public boolean process(int iIndex, ResultSet rs, List<Integer> obj) throws Exception {
                obj.add(ID.getAsInteger(rs));
                return true;
            }
        });
        // Rows 1 and 2 both match the test values, but only row 2 has NAME = 'South', so [2] shows
        // the compare held for both values.
        assertEquals("[2]", ids.toString());
    }
}
