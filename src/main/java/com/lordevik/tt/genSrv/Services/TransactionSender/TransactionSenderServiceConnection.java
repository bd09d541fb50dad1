/*
 * Client-side handle that finds the TransactionSenderService through ServiceConnectionBase and
 * forwards doTransfer to it. init supplies the service base name and the default instance, each
 * constructor starts linking, and setLink stores the remote reference that doTransfer calls.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

public class TransactionSenderServiceConnection extends ServiceConnectionBase {

	protected ITransactionSenderService m_link = null;
	
	protected void init() {
		this.setServiceBase("TransactionSenderService");
		this.setDefaultInstance("");
	}

	/**
	 * Throws ClassCastException if the linked service does not implement
	 * ITransactionSenderService.
	 */
	protected void setLink(IRemoteService link) {
		this.m_link = (ITransactionSenderService) link;
	}

	public TransactionSenderServiceConnection() throws ServiceNotFoundException, AbortedRequestException {
		super();
		this.linkService(null);
	}
	
	/**
	 * Unlike the no-argument constructor, this declares no checked exceptions and passes the
	 * listener to linkService.
	 */
	public TransactionSenderServiceConnection(ServiceConnectionListener listener) {
		super();
		this.linkService(null, listener);
	}

	/**
	 * m_link stays null until setLink runs, and it is dereferenced without a check.
	 */
	public void doTransfer() throws Exception {
		this.m_link.doTransfer();
	}
}
