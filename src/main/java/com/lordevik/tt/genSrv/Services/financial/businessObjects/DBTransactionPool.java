/*
 * Maps TransactionPool objects to rows of the PKF_FS_TRANSACTION_POOL table. load and loadKey
 * build a SELECT over the same six columns and copy the returned rows into TransactionPool
 * objects, while insert, update and delete build SQL with QueryBuilder and send it through the
 * caller's transaction. insert takes a new id from getNextId, inherited from SimpleDBStorable, and
 * calls unLockID on every path out after that call. Each successful operation ends by setting the
 * object's state: 3 after load, loadKey and insert, 1 after update, 2 after delete. A shared
 * instance is available through getInstance.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Vector;

/**
 * 'PKF_FS_TRANSACTION_POOL' entity DB management
 * code.
 *
 */
public class DBTransactionPool extends SimpleDBStorable {
    // SINGLETON SECTION FOR DBTRANSACTION POOL OBJECT------------------------------------------------

    /**
    * DBTransactionPool instance.
    */
    private static DBTransactionPool m_instance = null;

    /**
    * Default constructor.
    */
    public DBTransactionPool() {
        // Registers the table name and its key column with SimpleDBStorable; the methods below
        // still pass the table name literally to QueryBuilder, so renaming the table means
        // changing every occurrence.
        super("PKF_FS_TRANSACTION_POOL", FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID);
    }

    /**
    * Get DBTransactionPool instance.
    * @return instance of DBTransactionPool
    */
    public static DBTransactionPool getInstance() {
        // Creates the shared instance on the first call and hands back that same object
        // afterwards; the constructor stays public, so callers can still create separate
        // instances.
        if (null == m_instance)
            m_instance = new DBTransactionPool();
        return m_instance;
    }

    // OBJECT DB MANIPULATION SECTION-----------------------------------------------------------------

    @Override
    public Object load(Object id, HostContext hc) throws StorableException {
        // Null is rejected before any query is built, so the WHERE clause below always has a value
        // to compare against.
        if (null == id) {
            StorableException se = new StorableException("Id Object to load on transactionPool is null");
            throw se;
        }

        // Collects one TransactionPool per row handed to the iterator; only the first element is
        // returned at the end.
        final Vector<TransactionPool> result = new Vector<TransactionPool>();
        QueryBuilder qbuilder = new QueryBuilder(hc);
        // Selects the six pool columns for rows whose TRANSACTION_POOL_ID equals the given id.
        String loadRequest =
        qbuilder.createEquals(new Object[] {
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.DEVICE_ID,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DATE,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_KEY,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_TRANSACTION_NB,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DOUBLON_NB },
                "PKF_FS_TRANSACTION_POOL",
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID,
                id,
                0);

        try {
            // executeQuery passes result back as obj to process, so the callback fills the vector
            // declared above rather than a list of its own.
            hc.getDb().executeQuery(loadRequest, result, new ResultIterator<Vector<TransactionPool>>() {
                @Override
                public boolean process(int iIndex, ResultSet resultOfQuery, Vector<TransactionPool> obj)
                        throws SQLException {
                    Integer poolId = FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID
                            .getAsInteger(resultOfQuery);
                    Integer deviceID = FinancialRepository.PKFF_FS_TRANSACTION_POOL.DEVICE_ID
                            .getAsInteger(resultOfQuery);
                    Timestamp date = FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DATE
                            .getAsTimestamp(resultOfQuery);
                    String key = FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_KEY
                            .getAsString(resultOfQuery);
                    Integer transactionNb = FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_TRANSACTION_NB
                            .getAsInteger(resultOfQuery);
                    Integer doublonNb = FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DOUBLON_NB
                            .getAsInteger(resultOfQuery);

                    TransactionPool transactionPool = new TransactionPool();

                    transactionPool.setPoolId(poolId);
                    transactionPool.setDeviceId(deviceID);
                    transactionPool.setDate(date);
                    transactionPool.setKey(key);
                    transactionPool.setTransactionNb(transactionNb);
                    // The doublon count is read as an Integer but stored as a byte, so values
                    // outside -128..127 wrap; for example 300 becomes 44.
                    transactionPool.setDoublonNb(doublonNb.byteValue());
                    // State 3 is the same value insert sets after writing a row.
                    transactionPool.setState(3);

                    obj.add(transactionPool);
                    return false;
                }
            });
        } // catch even an executeQuery to null
        catch (Exception e) {
            // Any failure, including a runtime exception from the query, is rewrapped as a
            // StorableException, so callers only handle that one checked type.
            StorableException se = new StorableException(e);
            se.setStorableMessage("load Error, unable to performed load object.");
            throw se;
        }

        // An empty result gives null instead of an exception, so callers must test for a missing
        // pool themselves.
        TransactionPool transactionPool = null;

        // get TransactionPool if exist
        if (result.size() > 0) {
            transactionPool = result.elementAt(0);
        }

        // finally return the result
        return transactionPool;
    }

    /**
    * Load TransactionPool object from his key.
    * @param key  key to load
    * @param hc current HostContext
    * @return TransactionPool object persistent or null if not found
    * @throws StorableException if some problem during loading
    */
    public TransactionPool loadKey(String key, HostContext hc) throws StorableException {
        // One object is handed to executeQuery and filled in place; if the callback runs for more
        // than one matching row, each row overwrites the previous values and the last one is what
        // gets returned.
        final TransactionPool result = new TransactionPool();
        // The null check comes after the object is created, but it still runs before any query is
        // built.
        if (null == key) {
            StorableException se = new StorableException("Key to load on transactionPool is null");
            throw se;
        }

        QueryBuilder qbuilder = new QueryBuilder(hc);
        // Same column list as load, but filtered on TRANSACTION_POOL_KEY instead of the id.
        String loadKeyRequest =
        qbuilder.createEquals(new Object[] {
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.DEVICE_ID,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DATE,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_KEY,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_TRANSACTION_NB,
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DOUBLON_NB },
                "PKF_FS_TRANSACTION_POOL",
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_KEY,
                key,
                0);

        try {
            hc.getDb().executeQuery(loadKeyRequest, result, new ResultIterator<TransactionPool>() {
                @Override
                public boolean process(int iIndex, ResultSet resultOfQuery, TransactionPool obj) throws SQLException {
                    Integer poolId = FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID
                            .getAsInteger(resultOfQuery);
                    Integer deviceID = FinancialRepository.PKFF_FS_TRANSACTION_POOL.DEVICE_ID
                            .getAsInteger(resultOfQuery);
                    Timestamp date = FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DATE
                            .getAsTimestamp(resultOfQuery);
                    String poolKey = FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_KEY
                            .getAsString(resultOfQuery);
                    Integer transactionNb = FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_TRANSACTION_NB
                            .getAsInteger(resultOfQuery);
                    Integer doublonNb = FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DOUBLON_NB
                            .getAsInteger(resultOfQuery);

                    obj.setPoolId(poolId);
                    obj.setDeviceId(deviceID);
                    obj.setDate(date);
                    obj.setKey(poolKey);
                    obj.setTransactionNb(transactionNb);
                    obj.setDoublonNb(doublonNb.byteValue());
                    // Set inside the callback, so state 3 is only reached when a row was actually
                    // copied into the object.
                    obj.setState(3);

                    return false;
                }
            });
        } // catch even an executeQuery to null
        catch (Exception e) {
            StorableException se = new StorableException(e);
            se.setStorableMessage("load Error, unable to performed load object.");
            throw se;
        }

        // get TransactionPool if exist
        if (null == result.getPoolId())
            return null;

        // finally return the result
        return result;
    }

    @Override
    public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
            HostContext hc) throws StorableException {
        // instanceof is false for a null argument, so null is rejected here as a wrong type.
        if (false == objectToInsert instanceof TransactionPool) {
            StorableException se = new StorableException("Wrong object Type, not a transaction Pool");
            se.setStorableMessage("Insert Error, try to insert something else than TransactionPool object with DBTransactionPool");
            throw se;
        }

        TransactionPool transactionPool = (TransactionPool) objectToInsert;

        // get next insert value
        Integer transactionPoolID;
        try {
            // getNextId reserves the next id; from here on every way out of the method calls
            // unLockID, through the catch below, the device check, or the finally block.
            int id = getNextId(hc);
            transactionPoolID = id;
        } catch (Exception e) {
            hc.debug(1L, "Exception raised on getNextId method call in DBTransactionPool insert\n" + e.getMessage());
            try {
                // An IllegalStateException from unLockID is ignored, so the StorableException
                // wrapping the getNextId failure is the one that reaches the caller.
                unLockID();
            } catch (IllegalStateException e1) {
            }
            throw new StorableException("Insertion while getting transactionPool unique ID from sequence number", e);

        }

        // This check runs only after an id has been taken, which is why this path must unlock
        // before it throws.
        if (null == (transactionPool).getUniqueDeviceId()) {
            unLockID();
            StorableException se = new StorableException("No device set for this transactionPool");
            throw se;
        }

        try {
            QueryBuilder qbuilder = new QueryBuilder(hc);
            // The row values must stay in the same order as the column list above; a null date or
            // key fails with a NullPointerException before the insert is sent, and the finally
            // block below still releases the id lock on that path.
            String insertRequest = qbuilder.createInsert("PKF_FS_TRANSACTION_POOL", new Object[] {
                    FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID,
                    FinancialRepository.PKFF_FS_TRANSACTION_POOL.DEVICE_ID,
                    FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DATE,
                    FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_KEY,
                    FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_TRANSACTION_NB,
                    FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DOUBLON_NB,
                    }, new Object[] {
                    transactionPoolID,
                    (transactionPool).getUniqueDeviceId(),
                    new Timestamp(transactionPool.getDate().getTime()),
                    new String(transactionPool.getKey()),
                    Integer.valueOf(transactionPool.getTransactionNb()),
                    Integer.valueOf(transactionPool.getDoublonNb()) }, 8);

            // The insert runs inside the caller's transaction; committing or rolling it back is
            // left to the caller.
            dbTransaction.doUpdate(insertRequest);
        } catch (SQLException sqle) {
            StorableException se = new StorableException(sqle);
            se.setStorableMessage("Insertion Error, unable to performed insert");
            throw se;
        } finally {
            // Runs on success and on every exception, so the id lock is released before the object
            // is updated or the error propagates.
            unLockID();
        }
        // update the new Identifier
        transactionPool.setIdentifier(transactionPoolID);
        // Identifier and poolId both receive the new id; update later matches the row on the
        // identifier but writes poolId into the same column, so the two must agree.
        transactionPool.setPoolId(
                transactionPoolID);
        // Reached only when the insert statement was sent without error; a failure leaves the
        // object's previous state and id untouched.
        transactionPool.setState(3);

        return transactionPool;
    }

    @Override
    public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
            HostContext hc) throws StorableException {
        if (false == objectToUpdate instanceof TransactionPool) {
            StorableException se = new StorableException("Wrong object Type, not a transaction Pool");
            se.setStorableMessage("Update Error, try to update something else than TransactionPool object with DBTransactionPool");
            throw se;
        }

        TransactionPool transactionPool = (TransactionPool) objectToUpdate;

        Integer transactionPoolID = transactionPool.getPoolId();
        // Pools that were never inserted or loaded have no poolId and are refused before any SQL
        // is built.
        if (null == transactionPoolID) {
            StorableException se = new StorableException("Impossible to update Pool, no PoolId identifier set!");
            throw se;
        }

        QueryBuilder qbuilder = new QueryBuilder(hc);
        // The WHERE clause matches TRANSACTION_POOL_ID against getIdentifier(), while the value
        // written to that column comes from getPoolId(); for an object returned by insert, both
        // hold the same id.
        String updateRequest = qbuilder.createUpdate("PKF_FS_TRANSACTION_POOL",
                new Object[] {
                        FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID,
                        FinancialRepository.PKFF_FS_TRANSACTION_POOL.DEVICE_ID,
                        FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DATE,
                        FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_KEY,
                        FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_TRANSACTION_NB,
                        FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_DOUBLON_NB,
                },
                new Object[] {
                        transactionPool.getPoolId(),
                        transactionPool.getUniqueDeviceId(),
                        new Timestamp(transactionPool.getDate().getTime()),
                        new String(transactionPool.getKey()),
                        Integer.valueOf(transactionPool.getTransactionNb()),
                        Integer.valueOf(transactionPool.getDoublonNb()),
                },
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID,
                transactionPool.getIdentifier(),
                8);

        try {
            // The result of doUpdate is not inspected, so a statement that matches no row still
            // returns normally and leads to state 1.
            dbTransaction.doUpdate(updateRequest);
        } catch (SQLException sqle) {
            StorableException se = new StorableException(sqle);
            se.setStorableMessage("update Error, unable to performed update");
            throw se;
        }

        // State 1 after an update, compared with 3 after load or insert and 2 after delete.
        transactionPool.setState(1);
    }

    @Override
    public void delete(Object objectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
            HostContext hc) throws StorableException {
        if (false == objectToDelete instanceof TransactionPool) {
            StorableException se = new StorableException("Wrong object Type, not a transaction Pool");
            se.setStorableMessage("Delete Error, try to update something else than TransactionPool object with DBTransactionPool");
            throw se;
        }

        TransactionPool transactionPool = (TransactionPool) objectToDelete;

        // Delete uses poolId both for this check and in its WHERE clause, unlike update, which
        // matches on the identifier.
        Integer transactionPoolID = transactionPool.getPoolId();
        if (null == transactionPoolID) {
            StorableException se = new StorableException("Impossible to update Pool, no PoolId identifier set!");
            throw se;
        }

        QueryBuilder qbuilder = new QueryBuilder(hc);
        String deleteRequest = qbuilder.createDelete(
                "PKF_FS_TRANSACTION_POOL",
                FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID,
                transactionPool.getPoolId());

        // Like insert and update, the statement joins the caller's transaction, so the row is only
        // gone once that transaction commits.
        try {
            dbTransaction.doUpdate(deleteRequest);
        } catch (SQLException sqle) {
            StorableException se = new StorableException(sqle);
            se.setStorableMessage("delete Error, unable to performed delete");
            throw se;
        }

        // State 2 is set as soon as the statement has been sent, before the caller's transaction
        // commits; the Java object itself stays usable.
        transactionPool.setState(2);
    }

    // ///////// Sequence management methods
    /**
     * No sequence to reset for this object.
     */

    @Override
    protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
        // Any caller of this method gets null, not an empty collection.
        return null;
    }

}
