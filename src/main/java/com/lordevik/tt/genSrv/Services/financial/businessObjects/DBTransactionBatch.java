/*
 * Persists TransactionBatch objects in the PKF_FS_TRANSACTION_BATCH table through one lazily
 * created shared object. Insert reserves a new batch identifier from the inherited sequence and
 * writes the row inside the caller's database transaction. It releases the sequence lock after a
 * successful write, after a database failure and after the early rejections that follow the
 * reservation. Update and delete address the row by the batch's identifier within the caller's
 * transaction. Load reads outside that transaction through the context's database and returns at
 * most one batch. Insert, update and load all leave the batch with state 3.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.ServiceConnectionSpooler;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Vector;

public class DBTransactionBatch extends SimpleDBStorable
{
    
    /**
     * Created by getInstance on first use and shared by every caller, including
     * DBTransactionGroup, which loads and updates batches through it.
     */
    private static DBTransactionBatch instance = null;

    
    
    /**
     * Private so that instances are obtained only through getInstance.
     */
    private DBTransactionBatch()
    {
        super("PKF_FS_TRANSACTION_BATCH", FinancialRepository.PKFF_FS_TRANSACTION_BATCH.BATCH_ID); //$NON-NLS-1$
    }
    
    /**
     * Creates the instance on the first call and returns that same object afterwards; there is no
     * synchronization around the null check.
     */
    public static DBTransactionBatch getInstance()
    {
       if (instance == null)
       {
       	   instance = new DBTransactionBatch();
       }
       return instance;
    }

    /**
     * Anything that is not a TransactionBatch is rejected before an identifier is reserved, so a
     * wrong type never takes a sequence number. On success the same object is returned, now
     * carrying the new identifier and state 3.
     */
    @Override
	public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException
    {
		
    	if(!(objectToInsert instanceof TransactionBatch))
    	{
    		StorableException se = new StorableException("Wrong object Type, not a transaction batch"); //$NON-NLS-1$
    		se.setStorableMessage("insertion ERROR, try to insert something else than TransactionBatch object with DBTransactionBatch");
    		throw se;
    	}
    	
		TransactionBatch transactionBatch = (TransactionBatch)objectToInsert;
        Integer transactionBatchId;
	    try
	    {
	        // getNextId comes from the parent storable and reserves the next BATCH_ID; each exit
	        // after this point calls unLockID so the sequence is released.
	        int id = this.getNextId(hc);
	        transactionBatchId = Integer.valueOf(id);
	    } 
	    catch (Exception e)
	    {
            hc.debug(1L, 
                    "Exception raised on getNextId method call in dbtransactionBatch insert\n" + e.getMessage()); //$NON-NLS-1$
	        // An IllegalStateException from unLockID is swallowed, so the caller sees the
	        // StorableException that wraps the getNextId failure.
	        try
	        {
	            unLockID(); 
	        }
	        catch (IllegalStateException e2)
	        {
	        }
	    	
	    	throw new StorableException("insertion while getting transaction batch unique ID from sequence number",e);  //$NON-NLS-1$	
	    }
		
		// A batch without a device is refused after the identifier was reserved, so the lock is
		// released before throwing and that identifier is never written to the table.
		if (transactionBatch.getUniqueDeviceId() == null)
		{
			StorableException se = new StorableException("No device set for this transaction batch");  //$NON-NLS-1$
			unLockID();
			throw se;
		}
		
	
		QueryBuilder qbuilder = new QueryBuilder(hc);
	
		// The column list and the value list are positional and must stay in the same order; the
		// reserved identifier fills BATCH_ID and the three counters are boxed from the batch's int
		// getters.
		String insertRequest = qbuilder.createInsert("PKF_FS_TRANSACTION_BATCH", new Object[] {FinancialRepository.PKFF_FS_TRANSACTION_BATCH.BATCH_ID, FinancialRepository.PKFF_FS_TRANSACTION_BATCH.DEVICE_ID, FinancialRepository.PKFF_FS_TRANSACTION_BATCH.RECEPTION_DATE, FinancialRepository.PKFF_FS_TRANSACTION_BATCH.TOTAL_TRANSAC_NB, FinancialRepository.PKFF_FS_TRANSACTION_BATCH.EFFECTIVE_TRANSAC_NB, FinancialRepository.PKFF_FS_TRANSACTION_BATCH.REDUNDANT_TRANSAC_NB}, new Object[] {transactionBatchId, transactionBatch.getUniqueDeviceId(), transactionBatch.getReceptionDate(), Integer.valueOf(transactionBatch.getTotalTransactionNb()), Integer.valueOf(transactionBatch.getEffectiveTransactionNb()), Integer.valueOf(transactionBatch.getRedundantTransactionNb())}, 8); //$NON-NLS-1$
		// The finally block releases the sequence lock whether doUpdate succeeds or throws; an
		// SQLException is rewrapped as a StorableException with a storable message.
		try
		{
		    dbTransaction.doUpdate(insertRequest);
		}
		catch (SQLException ex)
		{
			StorableException se = new StorableException(ex);
			se.setStorableMessage("call of doUpdate method failed; probably due to database problems");
			throw se;
		}
		finally
		{
		    // Unlock the sequence number used to generate identifier
		    this.unLockID();
		}
		// The identifier is set on the batch only after the row was written, so a failed insert
		// leaves the batch without one.
		transactionBatch.setIdentifier(transactionBatchId);
		transactionBatch.setState(3);
		return transactionBatch;
	}

    /**
     * Writes every non-key column back to the row whose BATCH_ID equals the batch's identifier; a
     * null identifier is rejected before any query is built.
     */
    @Override
    public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException
	{
    	if(!(objectToUpdate instanceof TransactionBatch))
    	{
    		StorableException se = new StorableException("Wrong object Type, not a transaction batch");  //$NON-NLS-1$
    		se.setStorableMessage("update ERROR, try to update something else than TransactionBatch object with DBTransactionBacth");
    		throw se;
    	}
		TransactionBatch transactionBatch = (TransactionBatch) objectToUpdate;
		
		// creation of the query
		Integer transacBatchID = transactionBatch.getIdentifier();
		
		if(transacBatchID == null)
		{
			StorableException se = new StorableException("Impossible to update transaction batch, no transaction batch identifier set!");  //$NON-NLS-1$
			se.setStorableMessage("Impossible to update transaction batch, no transaction batch identifier set!"); //$NON-NLS-1$
			throw se;
			
		}
		QueryBuilder qbuilder = new QueryBuilder(hc);

		String updateRequest = qbuilder.createUpdate("PKF_FS_TRANSACTION_BATCH", new Object[] {FinancialRepository.PKFF_FS_TRANSACTION_BATCH.DEVICE_ID, FinancialRepository.PKFF_FS_TRANSACTION_BATCH.RECEPTION_DATE, FinancialRepository.PKFF_FS_TRANSACTION_BATCH.TOTAL_TRANSAC_NB,FinancialRepository.PKFF_FS_TRANSACTION_BATCH.EFFECTIVE_TRANSAC_NB,FinancialRepository.PKFF_FS_TRANSACTION_BATCH.REDUNDANT_TRANSAC_NB}, new Object[] {transactionBatch.getUniqueDeviceId(),transactionBatch.getReceptionDate(),Integer.valueOf(transactionBatch.getTotalTransactionNb()),Integer.valueOf(transactionBatch.getEffectiveTransactionNb()),Integer.valueOf(transactionBatch.getRedundantTransactionNb())}, FinancialRepository.PKFF_FS_TRANSACTION_BATCH.BATCH_ID, transacBatchID,8);  //$NON-NLS-1$

		// Execution of the query
		try
		{
		    dbTransaction.doUpdate(updateRequest);
		}
		catch (SQLException sqle)
		{
			StorableException se = new StorableException(sqle);
			se.setStorableMessage("update ERROR, unable to performed update"); //$NON-NLS-1$
			throw se;
		}
		transactionBatch.setState(3);
	}

    @Override
    public Collection<Object> loadAll(HostContext hc)
    {
        return null;
    }

    /**
     * A null id throws at once, and so does a missing financial service connection, whether the
     * spooler throws or returns null. The query itself then runs on hc.getDb(), not on that
     * connection.
     */
    @Override
	public Object load(Object id, HostContext hc) throws StorableException
	{
		if (id == null)
		{
			StorableException se = new StorableException();
			se.setStorableMessage("load transaction batch : id null");
			throw se;
		}

		
		FinancialServerConnection servicecnx = null;
		FinancialServerConnection cnx = null;
		
		//get connection to that service
		try
		{
			servicecnx = ServiceConnectionSpooler.getInstance().getFinancialServiceCnx();
		}
		catch(Exception e)
		{
			StorableException se = new StorableException("There no financial server connection establish!!");  //$NON-NLS-1$
    		throw se;
		}
		cnx = servicecnx;
		
		if( cnx == null )
		{
			StorableException se = new StorableException("There no financial server connection establish!!");  //$NON-NLS-1$
    		throw se;
		}
		final Vector <TransactionBatch> result = new Vector<TransactionBatch>()	;
		
		QueryBuilder qbuilder = new QueryBuilder(hc);

		String request = qbuilder.createEquals(new Object[] {FinancialRepository.PKFF_FS_TRANSACTION_BATCH.BATCH_ID,FinancialRepository.PKFF_FS_TRANSACTION_BATCH.DEVICE_ID,FinancialRepository.PKFF_FS_TRANSACTION_BATCH.RECEPTION_DATE,FinancialRepository.PKFF_FS_TRANSACTION_BATCH.TOTAL_TRANSAC_NB,FinancialRepository.PKFF_FS_TRANSACTION_BATCH.EFFECTIVE_TRANSAC_NB,FinancialRepository.PKFF_FS_TRANSACTION_BATCH.REDUNDANT_TRANSAC_NB}, "PKF_FS_TRANSACTION_BATCH", FinancialRepository.PKFF_FS_TRANSACTION_BATCH.BATCH_ID, id, false);   //$NON-NLS-1$

		// Execution of the query
		try
		{
			// The iterator maps each result row to a new TransactionBatch with state 3 and appends
			// it to result, returning false after each row; any failure while querying is wrapped
			// in a StorableException.
			hc.getDb().executeQuery(request, result, new ResultIterator <Vector<TransactionBatch>>()
							{
								@Override
								public boolean process(int iIndex,final ResultSet resultOfQuery, final Vector<TransactionBatch> obj) throws SQLException
								{
									Integer identifier = FinancialRepository.PKFF_FS_TRANSACTION_BATCH.BATCH_ID.getAsInteger(resultOfQuery);
									Integer deviceId = FinancialRepository.PKFF_FS_TRANSACTION_BATCH.DEVICE_ID.getAsInteger(resultOfQuery);
									Timestamp receptionDate = FinancialRepository.PKFF_FS_TRANSACTION_BATCH.RECEPTION_DATE.getAsTimestamp(resultOfQuery);
									Integer totalTransacNb = FinancialRepository.PKFF_FS_TRANSACTION_BATCH.TOTAL_TRANSAC_NB.getAsInteger(resultOfQuery);
									Integer effectiveTransacNb = FinancialRepository.PKFF_FS_TRANSACTION_BATCH.EFFECTIVE_TRANSAC_NB.getAsInteger(resultOfQuery);
									Integer redundantTransacNb = FinancialRepository.PKFF_FS_TRANSACTION_BATCH.REDUNDANT_TRANSAC_NB.getAsInteger(resultOfQuery);
									
								
									TransactionBatch transactionBatch = new TransactionBatch();
									transactionBatch.setIdentifier(identifier);
									transactionBatch.setState(3);
									transactionBatch.setDeviceId(deviceId);
									transactionBatch.setReceptionDate(receptionDate);
									transactionBatch.setTotalTransactionNb(totalTransacNb);
									transactionBatch.setEffectiveTransactionNb(effectiveTransacNb);
									transactionBatch.setRedundantTransactionNb(redundantTransacNb);


									obj.add(transactionBatch);

									return false;
								}
							} );
		}

		catch (Exception e)
		{
		    StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load oject. ");  //$NON-NLS-1$
			throw se;
		}
		TransactionBatch transactionBatch=null;
		// Only the first collected batch is returned; with no matching row the method returns
		// null, which callers have to check before use.
		if(result.size()>0)
		{
			transactionBatch= result.elementAt(0);
		}
		return transactionBatch;
	}
    
    /**
     * Deletes the row keyed by the batch's identifier inside the caller's transaction, turning an
     * SQLException into a StorableException.
     */
    @Override
	public void delete(Object objectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException
	{
    	
    	if(!(objectToDelete instanceof TransactionBatch))
    	{
    		StorableException se = new StorableException("Wrong object Type, not a transaction batch");  //$NON-NLS-1$
    		se.setStorableMessage("update ERROR, try to update something else than TransactionBatch object with DBTransactionBacth");
    		throw se;
    	}

		if(!(objectToDelete instanceof TransactionBatch)) 
			{
			    StorableException se = new StorableException("Wrong Object Type, not a TransactionBatch"); //$NON-NLS-1$
			    se.setStorableMessage("delete ERROR");  //$NON-NLS-1$
	            throw se;
			}

		QueryBuilder qbuilder = new QueryBuilder(hc);
		String deleteRequest = qbuilder.createDelete("PKF_FS_TRANSACTION_BATCH", FinancialRepository.PKFF_FS_TRANSACTION_BATCH.BATCH_ID, ((TransactionBatch)objectToDelete).getIdentifier());  //$NON-NLS-1$

		// Execution of the query
		
		try
		{
		    dbTransaction.doUpdate(deleteRequest);
		}
		catch (SQLException sqle)
		{
			StorableException se = new StorableException(sqle);
			se.setStorableMessage("deletion ERROR, unable to performed delete");  //$NON-NLS-1$
			throw se;
		}
		
		
	}

    @Override
    protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset()
    {
        return null;
    }
 
}
