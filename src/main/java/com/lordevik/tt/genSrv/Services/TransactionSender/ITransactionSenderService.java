/*
 * RMI remote interface of the transaction sender. ID_SERVICE and DEFAULT_INSTANCE name the service
 * and its instance.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Transaction Sender Service
 */
public interface ITransactionSenderService extends Remote{

	/**
	 * Service name
	 */
	public static final String ID_SERVICE = "TransactionSenderService";

	/**
	 * Service instance
	 */
	public static final String DEFAULT_INSTANCE = "";
    
    
    void doTransfer() throws RemoteException;
    

}
