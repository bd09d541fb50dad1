/*
 * Passes each imported transaction list to the MP payment service, over a connection that
 * connectToService opens.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.MPPayment.MPPayServiceConnection;
import com.lordevik.tt.genSrv.Services.MPPayment.Transaction.IExtTransactionListObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * Importer of the transaction list for MP payment.
 */
public class MPPaymentTransactionImporter extends AbstractPKFServiceImporter {
	
	/**
	 * Set by connectToService; implImportObject relies on it having been called first.
	 */
	protected MPPayServiceConnection m_MPPayServiceConnection;
	
	@Override
	protected ServiceConnectionBase connectToService() {
		m_MPPayServiceConnection = new MPPayServiceConnection( getServiceInstance(), getServiceListener());
		return m_MPPayServiceConnection;
	}

	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception {
		// The cast makes any object that is not an IExtTransactionListObject throw
		// ClassCastException to the caller.
		m_MPPayServiceConnection.insertTransactionList((IExtTransactionListObject) obj);
	}

}
