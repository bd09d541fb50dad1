/*
 * Answers a device's request for transaction batch acknowledgements with a SentTransacAckObject.
 * For each requested batch that the financial server knows and that belongs to the requesting
 * device, the reply holds the batch's effective and redundant transaction counts. connectToService
 * opens the financial server connection that implImportObject uses.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.RequestTransacAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentTransacAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchStatusObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.util.Iterator;

/**
 * Listen for {@link RequestTransacAckObject},
 * get all transactions statues from DB, and send a {@link SentTransacAckObject} in response.
 */
public class RequestTransacAckImporter extends AbstractPKFServiceImporter
{
	private FinancialServerConnection m_financialServerCnx;
	
	
	@Override
	protected ServiceConnectionBase connectToService
	(
	)
	{
		m_financialServerCnx = new FinancialServerConnection(getServiceInstance(), getServiceListener());
		return m_financialServerCnx;
	}
	
	
	@Override
	protected void implImportObject
	(
			final IImporterSession session,
			final ITDObject obj
	)
	throws Exception
	{
		// Objects of other types only produce a debug trace and no reply.
		if (!(obj instanceof RequestTransacAckObject))
		{
			debug("Object is not a RequestTransacAckObject");
			return;
		}
		
		RequestTransacAckObject requestTransacAckObject = (RequestTransacAckObject) obj;
		SentTransacAckObject sentTransacAckObject = new SentTransacAckObject(requestTransacAckObject.getDeviceId());
		Device device = m_financialServerCnx.getDevice(requestTransacAckObject.getDeviceId());
		
		Iterator<Integer> it = requestTransacAckObject.getTransacBatchIds().iterator();
		while (it.hasNext())
		{
			int transacBatchId = it.next();
			TransactionBatch transactionBatch = m_financialServerCnx.getTransactionBatch(transacBatchId);
			// A batch is reported only if it exists and its unique device id equals the
			// requester's. For example, a request for batch ids 10 and 11, where 11 is unknown or
			// owned by another device, yields a reply with only batch 10.
			if ((null != transactionBatch)
					&& (transactionBatch.getUniqueDeviceId().equals(device.getUniqueDeviceId())))
			{
				TransacBatchStatusObject transacBatchStatus = new TransacBatchStatusObject();
				transacBatchStatus.setTransacBatchId(transacBatchId);
				transacBatchStatus.setEffectiveTransacNb(transactionBatch.getEffectiveTransactionNb());
				transacBatchStatus.setRedundantTransacNb(transactionBatch.getRedundantTransactionNb());
				sentTransacAckObject.addTransacBatchStatus(transacBatchStatus);
			}
		}
		
		// The reply is queued without persistence even if no batch qualified, in which case the
		// device gets an empty status list.
		addOutboundObject(sentTransacAckObject, session, PersistMode.NONE);
	}
	

}
