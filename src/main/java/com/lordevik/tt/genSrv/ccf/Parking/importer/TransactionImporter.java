/*
 * Stores a device's uploaded transactions through the financial service. It first records a batch
 * with the reception time and the transaction count. It then converts each entry into a
 * Transaction tagged with the batch id, collects the entries into groups, and inserts all groups
 * in one call. Finally it queues the batch id as an outbound object for the session.
 * getServiceConnection opens the connection on first use. Any conversion or insertion failure ends
 * in an exception, so the batch id is queued only after a successful insert.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchIdObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TransactionParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class TransactionImporter extends AbstractPKFServiceImporter
{
  /** financial server connection */
  private FinancialServerConnection m_financialServerCnx;

  /** initialize the connection to the service */
  protected ServiceConnectionBase connectToService()
  {
    m_financialServerCnx = new FinancialServerConnection(getServiceInstance(), getServiceListener());
    return m_financialServerCnx;
  }

  protected void implImportObject(IImporterSession session, ITDObject object) throws Exception
  {
    LinkedList<TransactionGroup> transacList = new LinkedList<TransactionGroup>();
    F6TransactionsObject o = (F6TransactionsObject)object;

    Collection list = o.getAllTransaction();

    TransactionGroup trsGroup = null;

    // The device is fetched once and attached to every transaction, and its unique id also labels
    // the batch.
    Device de = ((FinancialServerConnection)getServiceConnection()).getDevice(o.getDeviceId());
    // -- insert batch information into db
    TransactionBatch transactionBatch = new TransactionBatch();
    transactionBatch.setDeviceId(de.getUniqueDeviceId());
    transactionBatch.setReceptionDate(new Timestamp(System.currentTimeMillis()));
    transactionBatch.setTotalTransactionNb(list.size());
    // The batch returned by the service replaces the local one. Its identifier is the one written
    // on each transaction and sent back in the outbound object.
    transactionBatch = ((FinancialServerConnection)getServiceConnection()).insertTransactionBatch(transactionBatch);
    TransacBatchIdObject transacBatchIdObject = new TransacBatchIdObject(o.getDeviceId());
    transacBatchIdObject.setTransacBatchId(transactionBatch.getIdentifier());

    Iterator<TransactionParams> iter = list.iterator();
    while (iter.hasNext())
    {
      TransactionParams element = iter.next();
      try
      {
        element.setDevice(de);
        Transaction transaction = (Transaction)element.toObject();
        transaction.setBatchIdentifier(transactionBatch.getIdentifier());
        // Grouping example: entries A (plain), B (combined), C (combined) and D (plain) give the
        // groups [A,B,C] and [D]. A combined entry that comes first, while trsGroup is still null,
        // opens a new group.
        if (transaction.isPartOfCombinedTransaction() && trsGroup != null)
        {
          // part of a combined transaction: add it to the current group
          trsGroup.addTransaction(transaction);
        }
        else
        {
          trsGroup = new TransactionGroup();
          transacList.add(trsGroup);
          trsGroup.addTransaction(transaction);
        }
      }
      catch (Exception e)
      {
        debug(128L, "unable to get device for the transaction" + e.getMessage());
        // A failure on any entry aborts the whole import before insertTransactions is called. By
        // then the batch record has already been inserted.
        throw new AbortedRequestException(e.getMessage());
      }
    }
    try
    {
      // An empty upload inserts no transactions and sends no batch id back.
      if (transacList.size() != 0)
      {
        try
        {
          ((FinancialServerConnection)getServiceConnection()).insertTransactions(transacList);
          addOutboundObject(transacBatchIdObject, session, PersistMode.NONE);
        }
        catch (IllegalStateException e)
        {
          debug(128L, "unable to access financial server" + e.getMessage());
          // An IllegalStateException from the financial server becomes an AbortedRequestException.
          // The outer catch then logs and rethrows it, along with any other insertion failure.
          throw new AbortedRequestException(e.getMessage());
        }
      }
    }
    catch (Exception e)
    {
      debug(128L, "Transactions insertion failed");
      debug(128L, e.getMessage());
      throw e;
    }

  }

  /** accessor to the hidden instance
   */
  protected ServiceConnectionBase getServiceConnection()
  {
    if (null == m_financialServerCnx)
      connectToService();
    return m_financialServerCnx;
  }
}
