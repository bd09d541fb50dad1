package com.lordevik.tt.genSrv.Components.entities;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.sql.SQLException;
import java.util.Collection;

/** DBstorable
 */
public abstract class DBStorable implements Storable {

	/** Closes the given transaction, logging the database statistics. */
	public static void closeTransaction(Transaction trs,HostContext hc) {
		if (trs != null) {
			trs.close();
		} else {
			hc.debug(1L,"Try to close a null transaction!!");
		}
        // Runs even when the transaction is null, so hc must be non-null here or this throws.
        hc.debug(1L,"Close Transaction method called "+hc.getDb().getStatistic());
	}

    public static Transaction getTransaction(HostContext hc) throws SQLException {
        Transaction trs = hc.getDb().getTransaction();
        // Every transaction handed out by this class verifies its connection after an error.
        trs.setVerifyConnectionOnError(true);
        hc.debug(1L,"Open Transaction method called "+hc.getDb().getStatistic());
        return trs;
    }

    
	/** Used to save or delete if necessary a business object.
	 * 
	 * this method requires the initialisation of a transaction to perform save
	 *
	 * @param objectToSave Business object to save or delete
	 * @param hc : context to be used to perform required operations
	 * @exception StorableException when object can not be saved
	 */
	public void save(Object objectToSave, HostContext hc) throws StorableException {
        
        if (hc == null) {
            throw new StorableException("Enable to perform object save, hostcontext null");
        }
        if (hc.getDb() == null){
            throw new StorableException("Enable to perform object save, database connection null in hostcontext");
        }
        if (!(objectToSave instanceof BusinessObject)) {
            throw new StorableException("Enable to perform object save, object to save is not BusinessObject");
        }
        
        Transaction trs = null;
        BusinessObject businessObject = (BusinessObject) objectToSave;
        // Kept so the object's state can be restored if the save fails, leaving it ready for a
        // retry.
        int oldState = businessObject.getState();
        try {
            // No initTransaction or commit here, unlike insert, update and delete; the commit, if
            // any, is left to the transaction or the concrete save.
            trs = getTransaction(hc);
            save(businessObject, trs, hc);
        } catch (SQLException sqle) {
            // The state is restored before rollback so the caller sees the pre-save state even if
            // rollback itself fails.
            businessObject.setState(oldState);
            handleException(hc, trs);
            throw new StorableException("Enable to get database transaction request to perform object save", sqle);
        } catch (Exception e) {
            businessObject.setState(oldState);
            handleException(hc, trs);
            throw new StorableException("Enable to perform object save, exception raised", e);
        } finally {
			// Runs on success and failure alike; closeTransaction tolerates a null trs when
			// getTransaction threw.
			closeTransaction(trs,hc);
        }
	}


	/**
	 * Method used to save an object using the specified transaction.
	 *
	 * @param objectToSave Object to be saved
	 * @param inTransaction transaction instance
	 * @param hc Host context instance
	 * @exception StorableException when object can not be saved
	 */
	public abstract void save(Object objectToSave, Transaction inTransaction, HostContext hc) throws StorableException;

	/**
	 * Load all objects from the persistent layer.
	 *
	 * @param hc Host context instance
	 * @exception StorableException when objects can not be loaded
	 * @return List of objects loaded
	 *
	 * @see com.lordevik.tt.genSrv.Components.entities.Storable#loadAll(com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	public abstract Collection<Object> loadAll(HostContext hc) throws StorableException;

	/**
	 * Load an object from the persistent layer.
	 *
	 * @param objectToLoad this object should contains enough information to create a "where" clause
	 * @param hc Host context instance
	 * @exception StorableException when object can not be loaded
	 * @return Loaded object
	 *
	 * @see com.lordevik.tt.genSrv.Components.entities.Storable#load(java.lang.Object, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	public abstract Object load(Object objectToLoad, HostContext hc) throws StorableException;

	/** Load objects from the persistent layer filtered according
	 * to specified filter.
	 *
	 * @param context Host context instance
	 * @param filter object
	 * @param results Collection of Objects where loaded data will be added
	 * @exception StorableException when object can not be loaded
	 */
	public abstract void loadAndAppend(HostContext context, IFilter filter, Collection<Object> results) throws StorableException ;
	
	
	/** Used to insert the data (depending of the type) in the database
	 * 
	 * @param objectToInsert Business object to save or delete
	 * @param inTransaction Transaction to be used to perform required operations
	 * @param hc host context to be used
	 * @exception StorableException failure in the storable object
	 */
	public abstract Object insert(Object objectToInsert, Transaction inTransaction, HostContext hc) throws StorableException;

	/** Used to update the data (depending of the type) in the database
	 * 
	 * @param objectToUpdate Business object to save or delete
	 * @param inTransaction Transaction to be used to perform required operations
	 * @param hc host context to be used
	 * @exception StorableException failure in the storable object
	 */
	public abstract void update(Object objectToUpdate, Transaction inTransaction, HostContext hc) throws StorableException;
	/** Used to delete the data (depending of the type) from the database
	 * 
	 * @param objectToDelete Business object to save or delete
	 * @param inTransaction Transaction to be used to perform required operations
	 * @param hc host context to be used
	 * @exception StorableException failure in the storable object
	 */
	public abstract void delete(Object objectToDelete, Transaction inTransaction, HostContext hc) throws StorableException;

	/**
	 * Used to insert the data in the database.
	 * The transaction is also handled in this method.
	 *
	 * @param objectToInsert Business object to be inserted
	 * @param hc host context to be used
	 * @exception StorableException thrown when generic problem occurs
	 * @return Object inserted (with updates made by database, such as identifier)
	 */
	public Object insert(Object objectToInsert, HostContext hc) throws StorableException {
            Transaction trs = null;
            Object result = null;
            try {
                trs = getTransaction(hc);
                trs.initTransaction();
                result = insert(objectToInsert, trs, hc);
                trs.commit();
            } catch (StorableException se) {
                // Rolls back, then rethrows the original exception unchanged, keeping its
                // spoolable flag.
                handleException(hc, trs);
                throw se;
            } catch (SQLException sqlE) {
                handleException(hc, trs);
                boolean spoolable = false;
                String sqlState = sqlE.getSQLState();
                // Integrity violations (class 23), bad data (class 22) and the value-too-large
                // code mark data problems that a retry would repeat, so these are not spoolable;
                // any other SQL failure, or a missing SQLState, is treated as spoolable.
                if (sqlState != null && (
                		sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || 
                		sqlState.startsWith(StorableException.SQL99_BAD_DATA) || 
                		sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                }
                else {
                    spoolable = true;
                }
                StorableException storableException = new StorableException("insertion failed." + sqlE.getMessage(), sqlE);
                storableException.setSpoolable(spoolable);
                throw storableException;
            }
            catch (Throwable t) {
                handleException(hc, trs);
                // Non-SQL failures are wrapped with the default spoolable flag, which is false.
                throw new StorableException("insertion failed." + t.getMessage(), t);
            } finally {
				closeTransaction(trs,hc);
            }
            // Returns whatever the three-argument insert returned, after commit.
            return result;
	}
	
	/**
	 * A failed rollback is logged and swallowed so the caller's original exception is the one that
	 * propagates.
	 */
	public static void handleException(HostContext hc, Transaction trs) {
	    try {
            if (trs != null) {
                // Rollback is skipped when getTransaction itself failed and trs is still null.
                trs.rollback();
            }
            hc.debug(1L,"Exception caught, rollback performed, data not inserted!");
        } catch (SQLException sqlEForRollback) {
            hc.debug(1L,"Exception caught but Rollback could not be performed, database could have been degraded by partial insert!");
            hc.logEvent(sqlEForRollback);
        }
	}
	
	/**
	 * Used to update the data in the database.
     * The transaction is also handled in this method.
	 *
	 * @param objectToUpdate Business object to update
     * @param hc host context to be used
	 * @exception StorableException Thrown when generic problem occurs
	 */
	public void update(Object objectToUpdate, HostContext hc) throws StorableException {
        Transaction trs = null;
        try {
            trs = getTransaction(hc);
            trs.initTransaction();
            update(objectToUpdate, trs, hc);
            trs.commit();
        } catch (SQLException sqlE) {
            try {
                if (trs != null) {
                    trs.rollback();
                }
            } catch (SQLException sqlEForRollback) {
                hc.debug(1L,"Rollback can not be performed, database can be degraded by partial update!");
                hc.logEvent(sqlEForRollback);
            }
            throw new StorableException("update failed." + sqlE.getMessage(), sqlE);
        }
        catch (Throwable t) {
            try
            {
                if (trs != null) {
                    trs.rollback();
                }
                hc.debug(1L,t.getMessage());
                StackTraceElement[] stack = t.getStackTrace();
                for (int i = 0; i < stack.length; i++)
                {
                    hc.debug(1L,t.getStackTrace()[i].toString());
                }
            } catch (SQLException sqlEForRollback)
            {
                hc.debug(1L,"Rollback can not be performed, database can be degraded by partial update!");
                hc.logEvent(sqlEForRollback);
            }
            throw t instanceof StorableException ? (StorableException) t : new StorableException("update failed." + t.getMessage(), t);
        } finally {
            closeTransaction(trs,hc);
        }
	}

	/**
	 * Used to delete the data from the database
     * The transaction is also handled in this method.
	 *
	 * @param objectToDelete Business object to save or delete
     * @param hc host context to be used
	 * @exception StorableException Thrown when generic problem occurs
	 */
	public void delete(Object objectToDelete, HostContext hc) throws StorableException {
        Transaction trs = null;
        try {
            trs = getTransaction(hc);
            trs.initTransaction();
            delete(objectToDelete, trs, hc);
            trs.commit();
        } catch (SQLException sqlE) {
            try {
                if (trs != null) {
                    trs.rollback();
                }
            } catch (SQLException sqlEForRollback) {
                hc.debug(1L,"Rollback can not be performed, database can be degraded by partial delete!");
                hc.logEvent(sqlEForRollback);
            }
            throw new StorableException("delete failed." + sqlE.getMessage(), sqlE);
        }
        catch (Throwable t) {
            try
            {
                if (trs != null) {
                    trs.rollback();
                }
            } catch (SQLException sqlEForRollback)
            {
                hc.debug(1L,"Rollback can not be performed, database can be degraded by partial delete!");
                hc.logEvent(sqlEForRollback);
            }
            throw t instanceof StorableException ? (StorableException) t : new StorableException("delete failed." + t.getMessage(), t);
        } finally {
            closeTransaction(trs,hc);
        }
	}

}
