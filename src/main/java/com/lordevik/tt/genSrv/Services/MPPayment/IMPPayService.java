/*
 * Remote RMI contract for the payment service: the service id, the default instance name, and one
 * call that hands over a transaction list.
 */
package com.lordevik.tt.genSrv.Services.MPPayment;

import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.MPPayment.Transaction.IExtTransactionListObject;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IMPPayService
	extends	Remote
{
	public static final String	ID_SERVICE = "MPPayService";
	public static final String	DEFAULT_INSTANCE = "";

	public void	insertTransactionList(IExtTransactionListObject	extTransactionList)
		throws	FailedRequestException,
				RemoteException;
}
