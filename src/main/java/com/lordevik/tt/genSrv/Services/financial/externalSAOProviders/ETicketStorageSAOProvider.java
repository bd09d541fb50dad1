package com.lordevik.tt.genSrv.Services.financial.externalSAOProviders;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicket;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicketStorageAccessor;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodGetETicketsParameter;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * <p>Title: ETicketStorageSAOProvider class </p>
 * <p>Description: this class is an implementation of the IExternalSAOProvider interface which targets the eTicketStorage.</p>
 */
public class ETicketStorageSAOProvider extends AbstractExternalSAOProvider
{
	/**
	 * Set only by init; getTransactionsPack dereferences it, so init must run first.
	 */
	private HostContext m_host;
	private ETicketStorageAccessor m_storageAccessor;
		
	// keys read from the provider's configuration group
	private static final String IDINI_SOAP_SERVER_ADDRESS =
		"soapServerAddress";
	private static final String IDINI_LOGIN =
		"login";
	private static final String IDINI_PASSWORD =
		"password";

	/**
	 * Passed to the storage accessor without being read or checked here.
	 */
	private static final String IDINI_TIME_OF_RENEWAL =
		"timeOfRenewal";

	
	/**
	 * 
	 * <p>Title:  init method </p>
	 * <p>Description: this method allows the hostContext (supervisor of financial server) to set the various variables of the object</p>
	 * 
	 * @param propertyReader - PropertyReader set by configuration for the current provider
	 * @param host - HostContext used to log
	 */
	public void init(PropertyReader propertyReader, HostContext host) throws Exception
	{
		m_host = host;
		
		String eTicketStorageEndpointAddress =
			propertyReader.getAsString(IDINI_SOAP_SERVER_ADDRESS);
		
		String timeOfRenewal =
			propertyReader.getAsString(IDINI_TIME_OF_RENEWAL);
		
		String parkfolioLogin =
			propertyReader.getAsString(IDINI_LOGIN);

		String parkfolioPassword =
			propertyReader.getAsString(IDINI_PASSWORD);
		
		// All four values read above go to the accessor as strings; a key missing from the group
		// makes init throw, and the manager then drops this provider.
		m_storageAccessor =
			new ETicketStorageAccessor(
				host,
				eTicketStorageEndpointAddress,
				timeOfRenewal,
				parkfolioLogin,
				parkfolioPassword
			);
	}	
	
	/**
	 * <p>Title: getCollectsPacks method </p>
	 * <p>Description: not implemented for the eTicketStorage</p>
	 * 
 	 * @return always null
 	 */
	public Collection<CollectsPack> getCollectsPacks() throws Exception
	{
		// Note : not implemented for the eTicketStorage
		return null;
	}

	/**
	 * <p>Title: getTransactionsPack method </p>
	 * <p>Description: returns the Transactions built from the eTickets of the ETicketStorage</p>
	 * 
	 * @return a TransactionsPack object
 	 */
	public TransactionsPack getTransactionsPack() throws Exception
	{
		// Requires init to have run, otherwise m_host is null and this call throws.
		m_host.debug(
			1,
			"getTransactionsPack called on ETicketStorageSAOProvider"
		);

		// build select query
		MethodGetETicketsParameter parameters = new MethodGetETicketsParameter();

		// set session ID for query
		parameters.setSessionID(m_storageAccessor.getSessionID());

		// no filter: request all tickets
		parameters.setFilterOp(
			null
		);
		
		// getETickets
		ETicket[] etickets =
			m_storageAccessor.getETicketStorage().getETickets(parameters);
		
		// If getETickets returns null this line throws, and the manager logs it and moves on to
		// the collects step.
		m_host.debug(1, etickets.length + " eTickets retrieved from eTicket Storage. Conversion into 'Transaction' in progress...");
		
		// The result has one Transaction per eTicket in storage order; an empty storage gives an
		// empty pack, which the manager skips.
		ArrayList<Transaction> transactions = new ArrayList<Transaction>();
		
        for (int i=0;i<etickets.length;++i)
        {
            ETicket ticket = etickets[i];

	        Transaction transaction = new Transaction();
	        
	        // only the sale date is carried over
	        transaction.setDate(ticket.getSaleDate().getTime());
	        
	        transactions.add(transaction);
        }
		
		TransactionsPack pack =
			new TransactionsPack(transactions);
		
		return pack;
	}
	
}
