package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Observable;
import java.util.Observer;

/**
 * This class is used to generate an incrementing number in a sequence. {@link #getNumberAndLock() getNumberAndLock()}
 * returns the next index and sets a lock; {@link #unlock() unlock()} must be called for every lock. While the
 * sequence is locked, a deletion notification does not reset the index: this is to prevent that a deletion
 * during the transaction invalidates the last returned index.
 */
public class SequenceNumber  implements Observer{

    /**
     * {@link HostContext} to use for accessing the Server values such as debugs, database access...
     */
    protected HostContext m_hostContext;

    /**
     * True if the lazy init of this object is done.
     */
    private boolean m_bInitDone = false;

    /**
     * Value of the current index into the sequence.
     */
    private int m_index;

    /**
     * Name of the field used for numbering the same sequences.
     */
    protected DbField m_field;

    /**
     * Name of the database table to use for numbering.
     */
    protected String m_table;

    /**
     * Optional set of fields used to identify a set of sequences, passed to
     * {@link QueryBuilder#createEquals QueryBuilder.createEquals()}.
     */
    protected Object m_testFields;

    /**
     * Optional values of the fields used to identify a set of sequences, passed to
     * {@link QueryBuilder#createEquals QueryBuilder.createEquals()}.
     */
    protected Object m_testValues;

    /**
     * Count the number of locks made on the sequence number, this is simply to check that
     * unlock call are called the same number of times as the number of getNumberAndLock().
     */
    private int m_lock =0;

    /**
     * flag set to true if this object is already registered to be called in case of a
     * data cleaning.
     */
    private boolean m_isObserver = false;

    /**
     * Creates a new sequence number for the given table.
     * @param table the name of the table to use
     * @param field the field used for the sequence
     * @param testFields set of fields used for restricting the current sequence for a given value
     *                    of these fields
     * @param testValues corresponding values of the field in previous parameter
     * @param host the host context
     */
    public SequenceNumber(String table, DbField field, Object testFields, Object testValues, HostContext host) {
        m_hostContext = host;
        m_field = field;
        m_table = table;
        m_testValues = testValues;
        m_testFields = testFields;
    }

    public SequenceNumber(String table, DbField field, HostContext host) {
        this(table, field, null, null,host);
    }

    /**
     * performs a debug on a predefined Id.
     */
    protected void debug(String s) {
        // Fixed debug category mask for sequence messages.
        m_hostContext.debug(32768L, s);
    }

    /**
     * Retrieves the highest existing value from the database table. This method should be called before
     * any getNumberAndLock() can be called.
     *
     * @param dbConnection used to retrieve any highest existing index value.
     */
    public synchronized void init(ObservableConnection dbConnection) throws Exception{
        // Registers only once, so calling init() again does not add duplicate observers.
        if (!m_isObserver){
            dbConnection.addObserver(this, m_table);
            m_isObserver = true;
        }
        resetIndex(dbConnection);
        m_bInitDone = true;
    }

    /**
     * Retrieve the next number for a sequence and increment the lock count. {@link #unlock()} must be
     * called once the number has been treated.
     *
     * @return the next index for a sequence
     */
    public synchronized int getNumberAndLock(){
        if (!m_bInitDone){
            throw new IllegalStateException("init() Not yet called: can not return next index");
        }
        // Each call must be matched by unlock(); while any lock is held, deletions are ignored in
        // update().
        m_lock++;
        return getIndex();
    }

    /**
     * Decrements the lock count set by getNumberAndLock().
     */
    public synchronized void unlock(){
        if (m_lock == 0){
            throw new IllegalStateException("CAN'T do Unlock: Number of locks=0 on Sequence Number for " + m_field );
        }
        m_lock--;
    }

    /**
     * This method is called in case of a modification occurred in the db cache
     * to set this object with the max index resulting by the new table state. For instance if you have number set
     * from 1 to 20 and someone delete item 10 then the sequence is set again accordingly
     */
    @Override
    public synchronized void update(Observable o, Object arg) {
        // Skipping the reset while numbers are outstanding prevents a reset from reissuing a
        // number already handed out. A deletion seen during the lock is not replayed later.
        if (this.m_lock > 0){
            return;  // in process of creating Object just return
        }

        int type = ((DbModification) arg).getType();
        // Bit 4 in the modification type marks a deletion; other changes cannot lower the maximum.
        if ((type & 4) == 0) {
            //not a deletion just return
            return;
        }
        try {
            this.fireDeletion(this.m_hostContext.getDb());
        } catch (Exception e) {
            this.m_hostContext.logEvent(e);
        }
    }

    /**
     * Function to retrieve the highest existing index over the fields to treat.
     */
    protected void resetIndex(ObservableConnection dbConnection) throws Exception {
        QueryBuilder qb = new QueryBuilder(m_hostContext);
        debug("init SequenceNumber");
        // MAX over the sequence column, filtered by the optional test fields and values.
        String strMax = "MAX("+ m_field +")";
        String strQuery = qb.createEquals(strMax, m_table, m_testFields,
                                          m_testValues, null, 0);
        // An empty table yields no row or SQL NULL; getInt gives 0, so the first number returned
        // is 1.
        m_index = 0;

        Transaction  dbTransaction = null;
        try {

            dbTransaction = dbConnection.getTransaction();
            if (dbTransaction.getConnection() == null) {
                throw new Exception("No connection to database");
            }
            Statement statement = dbTransaction.getConnection().createStatement();

            ResultSet salesResultSet = null;
            try {
                salesResultSet = statement.executeQuery(strQuery.toString());
                if (salesResultSet.next()) {
                    m_index = salesResultSet.getInt(1);
                }
            }finally{
                // Close failures are swallowed so they do not hide a query failure.
                try{
                    if (salesResultSet != null) {
                        salesResultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                    if (dbTransaction != null) {
                        dbTransaction.close();
                    }
                }catch (Exception e) {
                    //ignore exception
                }
            }
        } catch(Exception e) {
            debug("Request failed: " + strQuery + " caught exception " + e.getMessage());
            throw e;
         }

        debug("largest " + m_field + " for sequence number :" + m_index);
     }

    /**
     * Increments the index by one unit
     */
    protected int getIndex() {
        // Pre-increment: after MAX = 20, this returns 21.
        m_index++;
        return m_index;
    }

    /**
     * Method that will be called in case a delete is performed over the table in a data cleaning.
     * @param connection the connection used to reset the index
     */
    protected void fireDeletion(ObservableConnection connection) throws Exception{
        resetIndex(connection);
    }

}
