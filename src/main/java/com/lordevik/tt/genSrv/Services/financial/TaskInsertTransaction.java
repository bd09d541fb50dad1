/*
 * Buffers per-file collections of transaction groups and inserts them into the database in
 * batches. processTransactionInsertion enqueues a collection unless the device of its first
 * transaction is blacklisted, and reports the processed count to the management bean either way.
 * Each processTask call drains one or more queued collections through getNextObjecttoProcess and
 * inserts them all in one DBTransactionGroup call. It then records the insertion counters and
 * spools the groups after SQL failures and spoolable storage failures. Once the task is
 * interrupted, each drained batch is spooled instead of inserted.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTransactionGroup;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DbInsertionCounter;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.management.mainMonitor.MainMonitorManager;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class TaskInsertTransaction extends ServiceTask<Collection<TransactionGroup>>
{
    /**
     * Starting value of the injection level: the number of transaction groups above which one
     * cycle stops taking more queued collections.
     */
    private static final int MAX_INJECTION_TRANSACTION = 1000;

    /**
     * The drain loop is do-while, so at least one collection is taken per cycle even when this
     * level is 0 or negative.
     */
    private int m_levelTransactionInjected;
    
    private IAttributeManager m_attributeManager;

    public TaskInsertTransaction(PkfRemoteService service, IAttributeManager attributeMng)
    {
        super("TaskInsertTransaction", service,attributeMng);
        m_attributeManager = attributeMng;
        m_levelTransactionInjected = MAX_INJECTION_TRANSACTION;
    }

    public int getLevelTransactionInjected()
    {
        return m_levelTransactionInjected;
    }

    public void setLevelTransactionInjected(int level)
    {
        m_levelTransactionInjected = level;
    }

    /**
     * Only one device id is checked, so a collection that mixes devices is accepted or skipped as
     * a whole. An empty collection is neither queued nor counted.
     */
    public void processTransactionInsertion(Collection<TransactionGroup> fileTransaction)
            throws FailedRequestException, RemoteException
    {
        if (!fileTransaction.isEmpty())
        {
            // Yields -1 when no group has a first transaction, and that id is then passed to the
            // blacklist check.
            Integer uniqDeviceId = findUniqueDeviceId(fileTransaction);
            if (m_attributeManager.isBlacklisted(uniqDeviceId))
            {
                debug("Warning : This element (Unique device id  "
                        + uniqDeviceId
                        + ") is blacklisted - can't insert transactions",
                      Log.WARNING,
                      this);
            } 
            else 
            {
                addObjectToProcess(fileTransaction);
            }

            FinancialServerMgt mBean = (FinancialServerMgt)getService().getMBean();
            if(mBean!=null) mBean.addNbTransactionsProcessed(fileTransaction);
        }
    }

    /**
     * Returns the unique device id of the first group, in iteration order, that has a first
     * transaction.
     */
    private Integer findUniqueDeviceId(Collection<TransactionGroup> fileTransaction)
    {
        for (TransactionGroup trGrp : fileTransaction)
        {
            if (trGrp.getFirstTransaction() != null)
            {
                return trGrp.getFirstTransaction().getUniqueDeviceId();
            }
        }
        return -1;
    }

    @Override
    public Object processTask()
    {
        Transaction transaction = null;
        DbInsertionCounter counter = null;
        // Collections leave the queue before the interrupt check, which is why the interrupted
        // branch has to spool them.
        Collection<Collection<TransactionGroup>> transactionGrsToInsert = getNextObjecttoProcess();
        if (!isInterrupted() && !isInterrupt)
        {
            try 
            {
                DBTransactionGroup storableObject = DBTransactionGroup.getInstance();
                transaction = DBStorable.getTransaction(getService());
                transaction.initTransaction();
                // With auto-commit on, each statement of the insert commits as it runs, and this
                // method issues no explicit commit.
                transaction.getConnection().setAutoCommit(true);
                // Connection verification on error stays off only for this insert. It is switched
                // back on in the finally block before the transaction is closed.
                transaction.setVerifyConnectionOnError(false);
                // A return value that is not a DbInsertionCounter ends in the ClassCastException
                // handler. That handler only logs, so counter stays null and neither statistics
                // nor spooling happen.
                counter = (DbInsertionCounter) storableObject.insert(transactionGrsToInsert, transaction, getService());
                FinancialServerMgt mBean = (FinancialServerMgt)getService().getMBean();
                if(mBean!=null) 
                {
                    mBean.addNbTransactionsInserted(counter.getEffectifInsertionCounter());
                    mBean.addNbTransactionsDoublons(counter.getDoublonInsertionCounter());
                    mBean.addNbTransactionsRedondant(counter.getRedondantInsertionCounter());
                }
            } catch (ClassCastException cce)
            {
                debug(cce, Log.EXCEPTION, this);
            } catch (StorableException se)
            {
                // Rollback is attempted first, and the groups are spooled only if the exception
                // reports itself spoolable.
                handleException(getService(), transaction);
                debug("Exception : " + se.getStorableMessage(), Log.EXCEPTION, this);
                if (se.isSpoolable())
                    spoolGroupTransaction(transactionGrsToInsert);
            } catch (SQLException sqlE)
            {
                // SQL failures always spool every group drained in this cycle.
                handleException(getService(), transaction);
                debug("Exception : " + sqlE.getMessage(), Log.EXCEPTION, this);
                spoolGroupTransaction(transactionGrsToInsert);
            } catch (Throwable t)
            {
                // Other failures are rolled back and logged without spooling.
                handleException(getService(), transaction);
                debug("Exception : " + t.getMessage(), Log.EXCEPTION, this);
            } finally
            {
                // The transaction is null when getTransaction itself failed, so the flag is
                // restored only if one was obtained.
                if (null != transaction) transaction.setVerifyConnectionOnError(true);
                DBStorable.closeTransaction(transaction, getService());
            }
            // And modify JMX date
            if (counter!=null)
            {
                FinancialServer service = (FinancialServer)getService();
                FinancialServerMgt mBean = (FinancialServerMgt)service.getMBean();

                // The date is updated only when at least one transaction was effectively inserted.
                // The park of the first elementary transaction must also have a code different
                // from MainMonitorManager.getParcCodeJMX().
                if(mBean != null && counter.getEffectifInsertionCounter() > 0) 
                {
                    Park x_park = null;
                    try 
                    {
                        // Get the park from the transactions
                        Iterator iterFileTransaction = transactionGrsToInsert.iterator();
                        // Walks to the first elementary transaction of the first group of the
                        // first collection. An empty collection at any level throws, the exception
                        // is logged below, and the park stays null, so the date is left unchanged.
                        Collection fileTransaction = (Collection)iterFileTransaction.next();
                        Iterator iterGroupTransaction = fileTransaction.iterator();
                        TransactionGroup transactionGroup = (TransactionGroup)iterGroupTransaction.next();
                        Collection groupTransaction = transactionGroup.getTransactions();
                        Iterator iterElementaryTransaction = groupTransaction.iterator();
                        com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction elementaryTransaction = (com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction)iterElementaryTransaction.next();
                        
                        // Get the park of this transaction
                        x_park = service.getParkFinder().getParkOfDevice(elementaryTransaction.getUniqueDeviceId());  
                    }
                    catch (Exception e) 
                    {
                        service.debug("Exception in getting park from transactions: "+ e.getMessage());
                    }
                    
                    if(x_park != null && !x_park.getCode().equals(MainMonitorManager.getParcCodeJMX())) 
                        mBean.setLastNonTBTransactionDate(new Date());
                    
                }
            }
        } 
        else
        {
            debug("TaskInsertTransaction Interrupted (Financial service Stopped) : Transaction Group spooled.",
                  Log.DEBUG_METHOD,
                  this);
            spoolGroupTransaction(transactionGrsToInsert);
            if (getObjectProcess_sync().size() == 0)
            {
                // All transactions are spooled - interrupt task thread
                Thread.currentThread().interrupt();
            }
        }
        // Null when the task was interrupted or when the insert failed before a counter was
        // returned.
        return counter;
    }

    @Override
    protected Collection<Collection<TransactionGroup>> getNextObjecttoProcess()
    {
        Collection<Collection<TransactionGroup>> result = new ArrayList<Collection<TransactionGroup>>();
        int nbTransaction = 0;
        // The first remove(0) has no emptiness check, so the queue must hold at least one
        // collection. Example with level 1000 and queued collections of 600, 600 and 300 groups:
        // after the first the total is 600 and the loop continues; after the second it is 1200 and
        // the loop stops, leaving the 300 for the next cycle.
        synchronized (getObjectProcess_sync())
        {
            do
            {
                Collection<TransactionGroup> fileTransaction = 
                    getObjectProcess_sync().remove(0);
                FinancialServerMgt financialServerMgt = (FinancialServerMgt)((FinancialServer)getService()).getMBean();
                // Reported after every removal, so the bean ends up holding the number of
                // collections still queued.
                if(financialServerMgt != null) financialServerMgt.setNbTransactionGroupInQueue(getObjectProcess_sync().size());    
                nbTransaction += fileTransaction.size();
                result.add(fileTransaction);
            } while (m_levelTransactionInjected > nbTransaction && 0 < getObjectProcess_sync().size());
            debug("Process File Transaction : Nb GlobalTransaction = " + nbTransaction, Log.DEBUG, this);

            return result;
        }
    }

    /**
     * The rollback outcome is logged at level 1 on the host context. A failed rollback logs its
     * SQLException and is not rethrown.
     */
    private void handleException(HostContext hc, Transaction dbTransaction)
    {
        try
        {
            if (null != dbTransaction)
                dbTransaction.rollback();
            hc.debug(1L,
                     "Exception caught, rollback performed, data not inserted!");
        } catch (SQLException sqlEForRollback)
        {
            hc.debug(1L,
                     "Exception caught but Rollback could not be performed, database could have been degraded by partial insert!");
            hc.logEvent(sqlEForRollback);
        }

    }

    /**
     * Each TransactionGroup is spooled as a separate item under a new TransactionSpooledKey, and
     * all such keys compare equal.
     */
    private void spoolGroupTransaction(Collection<Collection<TransactionGroup>> groupTransactionList)
    {
        Iterator<Collection<TransactionGroup>> it = groupTransactionList.iterator();
        while (it.hasNext())
        {
            Iterator<TransactionGroup> it2 = it.next().iterator();
            while (it2.hasNext())
            {
                getSpooler().spool(it2.next(), new TransactionSpooledKey());
            }
        }
    }
}
