/*
 * Imports buffered transaction files into the database. Transactions are gathered until one that
 * is not part of a combined transaction closes a sale, which is stored through DBSale with the
 * device's next PnD sale identifier. Each file's TransactionPool counts new and duplicate
 * transactions. Afterwards, every touched TransactionBatch gets its effective and redundant counts
 * raised. The sale identifier is read from the database when the device changes and is then
 * incremented locally for each new sale. Apart from the collection insert and its two helpers, the
 * storage methods do nothing or return null.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * TransactionGroup storage. DBStorable implementation to manages TransactionGroup objects.
 * 
 */

public class DBTransactionGroup extends DBStorable
{
	private static final long serialVersionUID = 1L;

	/** Instance of this class. */
	private static DBTransactionGroup m_instance = null;

	/** Private constructor to implement singleton design pattern. */
	private DBTransactionGroup()
	{	
	}	
	
	/**
	 * Method returning the instance
	 * 
	 * @return DBTransactionGroup
	 */
	public static DBTransactionGroup getInstance()
	{
		// Creates the single instance on the first call; later calls return that same object.
		if (m_instance == null)
		{
			m_instance = new DBTransactionGroup();
		}
		return m_instance;
	}

	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset()
	{
		return null;
	}

	/**
	 * hc must be a FinancialServer, because devices are resolved through it. The overall
	 * DbInsertionCounter is returned, while per-batch counts collected in batchCounters are
	 * applied to the batches only after all files are processed.
	 */
	public Object insert(Collection<Collection<TransactionGroup>> bufferFileTransaction, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, PkfRemoteService hc) throws StorableException
	{
		DbInsertionCounter counter = new DbInsertionCounter();
		Map<Integer,DbInsertionCounter>batchCounters = new HashMap<Integer,DbInsertionCounter>();
		// Insert data into data base
		Device device = null;
		// device and nextIdentifier carry over across files and groups, so consecutive
		// transactions of the same device keep counting up without a new database query.
		int nextIdentifier = 0;
		for (Collection<TransactionGroup> fileTransaction : bufferFileTransaction)
		{
			// Each file gets its own pool, whose key is set by the first sale counted in that
			// file; the pool is stored only if such a sale existed.
			TransactionPool transactionPool = new TransactionPool ();
			DBTransactionPool dbPool = (DBTransactionPool) transactionPool.getStorableObject ();

			// Number of upcoming transactions to pass over without building sales; it is set when
			// a duplicate sale matches an already stored pool.
			int skipTransaction = 0;
			
			for (TransactionGroup transactionGroup : fileTransaction)
			{
		        Collection<Transaction> groupTransaction = transactionGroup.getTransactions ();
		        // The group's transactions are reversed in place, so the collection has to be a
		        // List; the loop below then reads them in reversed order.
		        Collections.reverse ((List<?>) groupTransaction);
		        
		        // Collects the transactions of a combined transaction until the one that closes it
		        // arrives; transactions still collected when the group ends are not turned into a
		        // sale.
		        List<Transaction> transactionForSale = new ArrayList<Transaction>();
		        Iterator<Transaction> iterElementaryTransaction = groupTransaction.iterator();
		        while (iterElementaryTransaction.hasNext())
		        {
		            Transaction elementaryTransaction = iterElementaryTransaction.next();
		
                	// The device and its next sale id are looked up again only when the device
                	// changes between transactions. If the lookup fails, the import stops.
                	if ( (device == null) || (device.getUniqueDeviceId().intValue() != elementaryTransaction.getUniqueDeviceId().intValue()) )
                	{
                		// Get device
                		try
                		{
                			device = ((FinancialServer)hc).getDevice(elementaryTransaction.getUniqueDeviceId().toString());
        				    nextIdentifier = getNextPndSaleId(device,dbTransaction, hc);
                		}
                		catch(Exception e)
                		{
                			hc.debug(Log.FATAL_ERROR.getMask(), "FinancialServer.getDevice(..)");
                			hc.debug(Log.EXCEPTION.getMask(), e.getMessage());
                			if (e instanceof StorableException)
                			{
                				throw (StorableException) e;
                			}
                			// A lost TreeManager connection is spooled for a later retry
                			throw new StorableException(e.getMessage(), e instanceof AbortedRequestException);
                		}
                	}
		        	Sale currentSale = null;
					boolean isAlreadyInserted = false;
					if (skipTransaction == 0)
					{					
						transactionForSale.add(elementaryTransaction);
						if (!elementaryTransaction.isPartOfCombinedTransaction())
						{
							try
							{
								// The server timestamp is taken per sale; getAlreadyInserted then
								// tells whether DBSale found the sale already stored, which drives
								// the duplicate handling below.
								currentSale = new Sale(device, transactionForSale);
								currentSale.setPndSaleId(nextIdentifier);
								long date_serveur = System.currentTimeMillis();
								currentSale.setServerDate(new Timestamp(date_serveur));
								DBSale.getInstance().insert(currentSale, hc);
								isAlreadyInserted = currentSale.getAlreadyInserted();
							}
							catch (Exception e)
							{
								// The sale could not be built or stored
								if (e instanceof StorableException)
								{
									throw (StorableException) e;
								}
								throw new StorableException(e.getMessage(), false);
							}
							
							int numberTrans = transactionForSale.size();
							if (isAlreadyInserted)
							{
								TransactionPool pool = null;									
								// Check if this doublon should be counted
								pool = dbPool.loadKey(String.valueOf(currentSale.hashCode()),hc);										
								// With no stored pool under this sale's hash key, the transactions
								// count as doublons both in the overall counter and in this file's
								// pool.
								if (null == pool)
								{
									counter.setDoublonInsertionCounter (counter.getDoublonInsertionCounter() + numberTrans);
									// too bad, the transactionPool is created
									this.setKeyTransactionPool(transactionPool, currentSale);
									transactionPool.setDoublonNb(transactionPool.getDoublonNb()+numberTrans);
								}
								else
								{
									// Example: a stored pool with 5 transactions and 1 doublon,
									// matched by a 2-transaction sale, gives skipTransaction 5 + 1
									// - 2 = 4. The overall redundant count gets 6, because the
									// pool's total already includes this sale's own transactions.
									skipTransaction = pool.getTransactionNb()+pool.getDoublonNb() - numberTrans;
									counter.addRedondant(pool.getTransactionNb()+pool.getDoublonNb());
								}							
							}
							else
							{
								// A new sale counts as effective, and only new sales advance
								// nextIdentifier, so duplicates consume no PnD sale identifier.
								counter.setEffectifInsertionCounter(counter.getEffectifInsertionCounter()+numberTrans);
								this.setKeyTransactionPool(transactionPool, currentSale);
								transactionPool.setTransactionNb(transactionPool.getTransactionNb()+numberTrans);
								// if the sale is not doublon, increase the transaction id
								nextIdentifier++;
							}
							// Per-batch counts use the batch identifier of the transaction that
							// closed the sale, added for the whole sale; transactions without one
							// affect only the overall counter.
							Integer batchIdentifier = elementaryTransaction.getBatchIdentifier();
							if(null!=batchIdentifier)
							{
								DbInsertionCounter batchCounter = batchCounters.get(elementaryTransaction.getBatchIdentifier());
								if (null == batchCounter)
								{
									batchCounter = new DbInsertionCounter();
									batchCounters.put(batchIdentifier, batchCounter);
								}
								if (isAlreadyInserted)
								{
									batchCounter.addRedondant(numberTrans);
								}
								else
								{
									batchCounter.setEffectifInsertionCounter(batchCounter.getEffectifInsertionCounter()+numberTrans);
								}
							}
							transactionForSale = new ArrayList<Transaction>();
						}
					}
					else
					{
						// Each skipped transaction adds one redundant to its batch but nothing to
						// the overall counter, which received the whole pool's count when the skip
						// began.
						skipTransaction--;
						Integer batchIdentifier = elementaryTransaction.getBatchIdentifier();
						if(null!=batchIdentifier)
						{
							DbInsertionCounter batchCounter = batchCounters.get(elementaryTransaction.getBatchIdentifier());
							if (null == batchCounter)
							{
								batchCounter = new DbInsertionCounter();
								batchCounters.put(batchIdentifier, batchCounter);
							}
							batchCounter.incrementRedondant();						
						}
					}
		        }
			    // The group is completely processed
				transactionGroup.setState(3);
			}
			
			// The pool is inserted in the caller's transaction, like the batch updates that
			// follow.
			if (null != transactionPool.getKey())
			{
			    dbPool.insert(transactionPool, dbTransaction,hc);
			}
		}
		Iterator<Integer> itBatch = batchCounters.keySet().iterator();
		while(itBatch.hasNext())
		{
			Integer batchIdentifier= itBatch.next();
			DbInsertionCounter batchCounter = batchCounters.get(batchIdentifier);
			// The counts are added to the stored values and written back in the caller's
			// transaction through the batch's own storable; DBTransactionBatch.load returns null
			// for an identifier without a row.
			TransactionBatch transactionBatch =
		        (TransactionBatch) DBTransactionBatch.getInstance().load(batchIdentifier, hc);
			transactionBatch.setEffectiveTransactionNb(transactionBatch.getEffectiveTransactionNb() + batchCounter.getEffectifInsertionCounter());
			transactionBatch.setRedundantTransactionNb(transactionBatch.getRedundantTransactionNb() + batchCounter.getRedondantInsertionCounter());
			transactionBatch.getStorableObject().update(transactionBatch, dbTransaction, hc);
		}
		return counter;
	}
	
	/**
     * Returns the next PnD sale identifier for the given device,
     * one above the highest identifier stored in the database (0 if none).
     * 
     * @param device The device whose sales are looked up
     * @param dbTransaction The database transaction providing the connection
     * @param hc The context
     */
    private int getNextPndSaleId(Device device, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException
    {
        // The device identifier is concatenated directly into the SQL text.
        String request =
            "select max(" + FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ") as MAX_FIELD_ID from PKF_FS_TRANS where " //$NON-NLS-1$ //$NON-NLS-2$
                + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + " = " + device.getUniqueDeviceId().toString(); //$NON-NLS-1$
        try
        {
            if (dbTransaction.getConnection() == null)
            {
                throw new StorableException("No connection to database", true); //$NON-NLS-1$
            }
            Statement statement = dbTransaction.getConnection().createStatement();
            if (statement.getConnection().isClosed())
            {
                throw new StorableException("No connection to database", true); //$NON-NLS-1$
            }
            try
            {
                ResultSet rs = statement.executeQuery(request);
                // An aggregate query returns one row even when the device has no sales. MAX is
                // then SQL NULL, getInt reads it as 0, and the result is 1. With a stored maximum
                // of 41 the method returns 42.
                if (!rs.next())
                {
                    // no data in database
                    return 0;
                }
                int i = rs.getInt("MAX_FIELD_ID") + 1; //$NON-NLS-1$
                return i;
            }
            finally
            {
                // The Statement is closed on every exit from the query block; an error while
                // closing is ignored so it cannot replace the result or the original exception.
                if (statement != null)
                {
                    try
                    {
                        statement.close();
                    }
                    catch (Exception e)
                    {
                        // Absorb
                    }
                }
            }
        }
        catch (StorableException se)
        {
            // StorableExceptions raised for a missing or closed connection pass through with the
            // flag they were created with.
            throw se;
        }
        catch (Exception e)
        {
            hc.debug(Log.FATAL_ERROR.getMask(), "EXCEPTION while load last PnDSaleId : " + request.toString() + "\n" //$NON-NLS-1$ //$NON-NLS-2$
                + e.getMessage());
            // An SQLException is spoolable when its SQLState is null or starts with none of the
            // integrity-constraint, bad-data or value-too-large prefixes; any other exception type
            // is not spoolable.
            boolean spoolable = false;
            if (e instanceof SQLException)
            {
                SQLException sqlException = (SQLException) e;
                String sqlState = sqlException.getSQLState();
                spoolable =
                    sqlState == null
                        || !(sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                            || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE));
            }
            throw new StorableException(e.getMessage(), spoolable);
        }
    }
	
	public DBStorable getStorableObject()
	{
		return null;
	}

    @Override
    public void save(Object objectToSave, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
    {
    }

    @Override
    public Collection<Object> loadAll(HostContext hc)
    {
        return null;
    }

    @Override
    public Object load(Object id, HostContext hc)
    {
        return null;
    }

    @Override
    public void loadAndAppend(HostContext context, IFilter filter, Collection<Object> result)
    {
    }

    @Override
    public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
    {
        return null;
    }

    @Override
    public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc)
    {        
    }
    
    @Override
    public void delete(Object objectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc)
    {        
    }

    /**
     * Fills the device, date and key of the transactionPool from the sale, if no key is set yet.
     */
    private void setKeyTransactionPool(TransactionPool transactionPool, Sale sale)
    {
        // Only the first sale counted in a file fills the pool. Its key is that sale's hashCode,
        // and its date is the time of this call rather than the sale's date.
        if (transactionPool.getKey() == null)
        {
            transactionPool.setDeviceId(sale.getDevice().getUniqueDeviceId());
            transactionPool.setDate(new GregorianCalendar().getTime());
            transactionPool.setKey(String.valueOf(sale.hashCode()));
        }
    }

}
