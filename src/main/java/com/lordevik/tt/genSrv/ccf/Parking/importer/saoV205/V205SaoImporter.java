/*
 * Imports a decoded F6SaoObject into the financial service once the financial connection accepts
 * it. Each non-null transaction set is stored as a new batch of grouped transactions, and the new
 * batch identifier is queued to the importer session as an outbound TransacBatchIdObject. After
 * that, every collect module that is present is turned into a Collect, and all of them are
 * inserted in one call. Every failure is logged at debug level 128 and rethrown.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.saoV205;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.importer.AbstractPKFServiceImporter;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchIdObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionIdentifierObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class V205SaoImporter extends AbstractPKFServiceImporter {

	private FinancialServerConnection m_financialServerCnx = null ;
	private AlarmServerConnection m_alarmServerCnx = null ;
	private StatusServiceConnection m_statusServiceCnx = null ;
	
	/**
	 * Builds all three connections on every call and replaces any earlier ones. The alarm and
	 * status connections get listeners that do nothing. Only the financial connection, built with
	 * this service's instance and listener, is returned.
	 */
	public ServiceConnectionBase connectToService() {
		m_alarmServerCnx =
			new AlarmServerConnection(new ServiceConnectionListener() {
				public void connected(ServiceConnectionBase src, String strInstanceId) {
				}
	
				public void reconnected(ServiceConnectionBase src, String strInstanceId) {
				}
			});
		m_statusServiceCnx =
			new StatusServiceConnection(new ServiceConnectionListener() {
				public void connected(ServiceConnectionBase src, String strInstanceId) {
				}

				public void reconnected(ServiceConnectionBase src, String strInstanceId) {
				}
			});
		m_financialServerCnx = new FinancialServerConnection(this.getServiceInstance(), this.getServiceListener());
		return m_financialServerCnx;
	}
	
	/**
	 * Runs connectToService whenever the field is still null, so other methods can use the
	 * financial connection without a separate setup call.
	 */
	protected FinancialServerConnection getFinancialServiceConnection()
	{
		if (this.m_financialServerCnx == null)
			this.connectToService();
		return this.m_financialServerCnx;
	}
	
	/**
	 * Anything that is not an F6SaoObject fails with a plain Exception, and objects the connection
	 * does not accept are skipped without error. Transactions are stored before collects. Normal
	 * and per-minute transactions are matched against the object's identifier list, while fine and
	 * Bologna transactions get no identifiers from it.
	 */
	public void implImportObject(IImporterSession session, ITDObject object) throws Exception {		
	
		try
		{
			if (!(object instanceof F6SaoObject))
				throw new Exception("not a valid instance type");
			F6SaoObject obj = (F6SaoObject) object;
			if ( getFinancialServiceConnection().acceptObject(obj) )
			{
				//we have to parse the transaction object
				if ( obj.getTransaction()!=null)
					processSaoTransaction(session,obj.getTransaction(),obj.getTransactionIdList());
				if ( obj.getTransactionMinute()!=null)
					processSaoTransaction(session, obj.getTransactionMinute(), obj.getTransactionIdList());
				if ( obj.getFine()!=null)
					processSaoTransaction(session, obj.getFine(), null);
				if ( obj.getBolognaTransactions()!=null)
					processSaoTransaction(session, obj.getBolognaTransactions(), null);
				
				//now we process the collect object
				Device de = getFinancialServiceConnection().getDevice(obj.getDeviceId());
				processSaoCollect(obj, de);
			}
		}
		catch (Exception ex)
		{
			debug(128L,"Unable to insert SAO files in DB: "+ex.getMessage());
			throw ex;
		}
		
	}
	
	/**
	 * Gathers up to 23 collects: the N1 and N coin, bill note and cheque modules, up to eight from
	 * each card group array, and the current module. Indexes 0 to 7 are read directly, so a
	 * non-null card group array must hold at least eight entries.
	 */
	private void processSaoCollect(F6SaoObject object, Device de) throws Exception {
		ArrayList<Collect> collects = new ArrayList<Collect>();
		if ( object.getCoinModuleN1() != null )
			collects.add(this.getCollect(object.getCoinModuleN1()));
		if ( object.getCoinModuleN() != null )
			collects.add(this.getCollect(object.getCoinModuleN()));
		
		if ( object.getBillnoteModuleN1() != null )
			collects.add(this.getCollect(object.getBillnoteModuleN1()));
		if ( object.getBillnoteModuleN() != null )
			collects.add(this.getCollect(object.getBillnoteModuleN()));
		
		if ( object.getChequeModuleN1() != null )
			collects.add(this.getCollect(object.getChequeModuleN1()));
		if ( object.getChequeModuleN() != null )
			collects.add(this.getCollect(object.getChequeModuleN()));
		
		if ( object.getCardGroupModuleN1() != null ) {
			for ( int i = 0; i<8; i++) {
				if ( object.getCardGroupModuleN1()[i] !=null )
					collects.add(this.getCollect(object.getCardGroupModuleN1()[i]));
			}
		}
		if ( object.getCardGroupModuleN() != null ) {
			for ( int i = 0; i<8; i++) {
				if ( object.getCardGroupModuleN()[i] !=null )
					collects.add(this.getCollect(object.getCardGroupModuleN()[i]));
			}
		}
		
		if ( object.getCurrent() != null )
			collects.add(this.getCollect(object.getCurrent()));
		
		// With no module present, insertCollects is not called.
		if ( collects.size() == 0 )
			return;
		
		F6IdentityObject identity = object.getIdentity();
		
		// The identity and its bitmap object supply the reset date and currency, so they must be
		// non-null whenever at least one collect exists.
		this.getFinancialServiceConnection().insertCollects(collects, de, identity.getFullResetRamDate(), identity.getBitmapObj().getCurrency());
	}
	
	/**
	 * Casts the result of toObject to Collect, so the module must produce a Collect. A failed
	 * device lookup or cast is logged and rethrown.
	 */
	private Collect getCollect(SaoChildObject collectObject) throws Exception {
		Device de;
		try
		{
			de = this.getFinancialServiceConnection().getDevice(collectObject.getDeviceId());
			Collect collect = (Collect)collectObject.toObject();
			collect.setDevice(de);
			return collect;
		}
		catch (Exception e)
		{
			debug(128L,"unable to get device for the collect "+e.getMessage());
			throw e;
		}
	}
	
	/**
	 * The batch is inserted first so that its identifier can be stamped on every transaction. The
	 * transactions are then inserted as groups.
	 */
	private void processSaoTransaction(IImporterSession session, F6TransactionsObject transactions,F6TransactionIdentifierObject transactionId) throws Exception
	{
		Collection allTransaction = transactions.getAllTransaction();
		TransactionGroup trsGroup=null;
		Collection result = new ArrayList(); 
		// A missing or empty set creates no batch and queues no batch identifier.
		if ( allTransaction == null || allTransaction.size() == 0)
			return;
		try
		{
			Device de = this.getFinancialServiceConnection().getDevice(transactions.getDeviceId());
			//--- Create batch
				TransactionBatch transactionBatch = new TransactionBatch();
				transactionBatch.setDeviceId(de.getUniqueDeviceId());
				transactionBatch.setReceptionDate(new Timestamp(System.currentTimeMillis()));
				transactionBatch.setTotalTransactionNb(allTransaction.size());
				
				//--- Insert the batch
				transactionBatch = m_financialServerCnx.insertTransactionBatch(transactionBatch);
				// send the new BID to CCF
				TransacBatchIdObject transacBatchIdObject = new TransacBatchIdObject(transactions.getDeviceId());
				// The outbound object is queued only after the transactions are inserted, so a
				// failed insert sends no batch identifier.
				transacBatchIdObject.setTransacBatchId(transactionBatch.getIdentifier());
			//--- Save each transaction to the new batch
				Iterator<Integer> it =null;
				Integer id;
				// Identifiers are applied only when the list is exactly as long as the transaction
				// set, so next() cannot run past the end. On a mismatch both messages are logged
				// and setIdentifier is never called.
				if ( transactionId != null ) {
					if ( transactionId.getIdList().size() != transactions.getAllTransaction().size()) {
						debug(128L,"F6Transaction : The number of identifiers is different from the number of transactions");
						debug(128L,"F6Transaction : Transaction will recorded without any identifier");
					}
					else {
						it=transactionId.getIdList().iterator();
					}
				}
				Enumeration<Transaction> enumeration = transactions.elements();
				while (enumeration.hasMoreElements()) {
					Transaction trs = enumeration.nextElement();
					
					trs.setDeviceId(de.getUniqueDeviceId());
					trs.setBatchIdentifier(transactionBatch.getIdentifier());
					if ( it != null ) {
						id=it.next();
						trs.setIdentifier(id);
					}
					// grouping the transactions in a TransactionGroup
					if ( ( !trs.isPartOfCombinedTransaction() ) || trsGroup == null) {
						trsGroup = new TransactionGroup();
						result.add(trsGroup);
					}
					trsGroup.addTransaction(trs);
				}
				
				//--- Insert the transactions
				getFinancialServiceConnection().insertTransactions(result);
				
				// send the new BID to CCF
				addOutboundObject(transacBatchIdObject, session, PersistMode.NONE);
		} catch (Exception e) {
			debug(128L, "Transactions insertion failed");
			debug(128L, e.getMessage());
			throw e;
		}
	}
	
	
	
}
