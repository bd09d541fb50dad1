package com.lordevik.tt.genSrv.Services.TransactionSender;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * Een uitvoersessie voor uitvoerfiles.
 */
public interface IOutboundSession {
    /**
     * Initialiseer de sessie uit de properties
     * @param pr <code>PropertyReader</code>
     * @param host <code>HostContext</code>
     * @throws Exception
     */
    void init(PropertyReader pr, HostContext host) throws Exception;

    /**
     * start verbinding
     * @throws Exception
     */
    void startSession() throws Exception;
    
    /**
     * end verbinding
     * @throws Exception
     */
    void endSession()  throws Exception;
    
    /**
     * Voeg het document toe
     * @param iof <code>IOutboundFile</code>
     * @throws Exception
     */
    void addFile(IOutboundFile iof) throws Exception;

	/**
	 * Maak outboundfile
	 * @param fp <code>IFileParameters</code>
	 * @param fwf <code>IFileWriterFactory</code>
	 * @param tr <code>Transaction</code>
	 * @param host <code>HostContext</code>
	 * @return <code>IOutboundFile</code>
	 */
	IOutboundFile createInstance(
		IFileParameters fp,
		IFileWriterFactory fwf,
		Transaction tr,
		HostContext host) throws Exception;
}
