package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.CreateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.WriteRespSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class CreateETicketsPBSV2Importer extends AbstractPBSV2Importer
{
	/**
	 * Inform on success or failure of PbS eticket send
	 */
	public final static String ETICKET_LOGGER = "PbSImportETickets";
	
	/**
	 * Key for maximum number of log files in configuration file
	 */
	private static final String LOG_MAX_FILES = "LogMaxFiles";

	/**
	 * Key for maximum number of bytes per log files in configuration file
	 */
	private static final String LOG_MAX_BYTES = "LogMaxBytes";

	/**
	 * Key for prefix of log file name in configuration file
	 */
	private static final String LOG_FILE_NAME = "LogFileName";

	/**
	 * Key for level of logging in configuration file
	 */
	private static final String LOG_LEVEL = "LogLevel";

	/**
	 * Logger for Eticket reporting
	 */
	private static Logger g_eTicketLogger = Logger.getLogger(ETICKET_LOGGER);



	/**
	 * Initialize the eticket logger
	 */
	@Override
	protected void preInit(PropertyReader rdr) throws PropertyException
	{
		super.preInit(rdr);

		// The logger is static and shared by all instances, so setup is synchronized and done only
		// once: if a handler is already attached, setup is skipped.
		synchronized(g_eTicketLogger)
		{
			debug("CreateETicketsPBSV2Importer: handler length: " + g_eTicketLogger.getHandlers().length);
			if (g_eTicketLogger.getHandlers().length > 0)
			{
				// Already set up. Just return
				return;
			}

			String logFile = rdr.getAsString(LOG_FILE_NAME, "logs/debugServer/PbSETickets");
			int fileSize = rdr.getAsInteger(LOG_MAX_BYTES, 10000000);
			String levelConfig = rdr.getAsString(LOG_LEVEL, "INFO");
			Level logLevel = Level.INFO;
			try
			{
				logLevel = Level.parse(levelConfig);
			}
			catch (Exception e)
			{
				debug("Could not set eticket log level to " + levelConfig + "." + e);
				debug("    ==> Set to default level INFO");
			}
			int maxFiles = rdr.getAsInteger(LOG_MAX_FILES, 100);
			
			debug("CreateETicketsPBSV2Importer: IN PRE INIT: LogMaxFiles: " + maxFiles + ", LogMaxBytes: " + fileSize + ", level: " + logLevel + ", file: " + logFile);
			
			try
			{
				// %g is the rotation generation, so with defaults up to 100 files of about
				// 10,000,000 bytes each are kept, named PbSETickets0.log to PbSETickets99.log.
				FileHandler fh = new FileHandler(logFile + "%g.log", fileSize, maxFiles, false);
				fh.setFormatter(new SimpleFormatter());
				fh.setLevel(logLevel);
				g_eTicketLogger.addHandler(fh);
				g_eTicketLogger.setLevel(logLevel);
			}
			catch (IOException ioe)
			{
				// If the file cannot be opened the logger keeps no file handler, so the next
				// preInit will try again.
				g_eTicketLogger.severe("Can't config logger");
			}
		}
	}
	
	
	/**
	 * Call update on PBS device
	 * @param session Session linked to device that sent the object
	 * @param obj object holding Create tickets
	 */
	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception 
	{
		if (! (obj instanceof CreateETicketsSOAPObject))
		{
			debug("Object is not a CreateETicketsSOAPObject");
			return;
		}

		CreateETicketsSOAPObject createETickets = (CreateETicketsSOAPObject)obj;
		PkgDeviceId device = createETickets.getDeviceId();


		Collection<ETicketSOAPObject> eticketsTab = createETickets.getEtickets();
		Collection<EtfPkfTicketTransaction> ticketTransactions = getTransactionsFromETickets(eticketsTab);

		
		// Format the acknowledgement back to package
		WriteRespSOAPObject acknowledgement = new WriteRespSOAPObject(createETickets.getDeviceId());
		acknowledgement.setKeyColl(createETickets.getKeyColl());
		acknowledgement.setGenericKeyColl(createETickets.getGenericKeyColl());
		
		boolean success = false;
		
		// Get operation type
		EtfOperationType type = EtfOperationType.REGISTER;
		// The operation type is read from the eticket only when exactly one is sent; several
		// etickets are always registered.
		if (eticketsTab.size() == 1)
		{
			type = getOperationType(eticketsTab.iterator().next());
		}
		
		ArrayList<ETicketSOAPObject> eticketsList = null;

		for (EtfPkfTicketTransaction trans : ticketTransactions)
		{
			debug("CreateETicketsPBSV2Importer: " + trans);
			g_eTicketLogger.log(Level.INFO, "" + trans);
		}

		
		//Call ETicketManagerRemote
		try 
		{
			eticketsList = callETicketManagerRemote(device, ticketTransactions, type);
			
			success = true;		
			g_eTicketLogger.log(Level.FINE, type + " successfull for device " + device.getParkCode() + ":" + device.getPDCode());
		}

		catch (Exception e) 
		{
			logEvent(e);
			debug("error in CreateETicketsPBSV2Importer : " + e.getMessage());
			g_eTicketLogger.log(Level.FINE, type + " failed for device " + device.getParkCode() + ":" + device.getPDCode());
		}


		// Construct acknowledgement
		Collection<AckSOAPObject> acks = new ArrayList<AckSOAPObject>(eticketsTab.size());
		// Acks are built one per sent eticket, by index; a sent eticket with no matching entry in
		// eticketsList is acknowledged as OtherError.
		for (int i = 0; i < eticketsTab.size(); i++)
		{
			AckSOAPObject ack = new AckSOAPObject();
			// A ticket is Ok only when the call succeeded and a returned eticket matches it.
			boolean ticketOk = success && i < eticketsList.size();
			ack.setAck(ticketOk ? AckSOAPEnumeration.Ok : AckSOAPEnumeration.OtherError);
			ack.setEticket(ticketOk ? eticketsList.get(i) : null);
			acks.add(ack);
		}
		
		
		acknowledgement.setAcks(acks);

		
		// Store it in outbound collection
		addOutboundObject(acknowledgement, session, PersistMode.NONE);
		
	}


	/**
	 * Call ETicketManagerRemote and format returned transactions in etickets
	 * 
	 * @param device
	 * @param ticketTransactions
	 * @param type
	 * @return
	 * @throws AbortedRequestException
	 * @throws FailedRequestException
	 */
	private ArrayList<ETicketSOAPObject> callETicketManagerRemote(PkgDeviceId device, Collection<EtfPkfTicketTransaction> ticketTransactions, EtfOperationType type) throws AbortedRequestException, FailedRequestException
	{
		Collection<EtfPkfTicketTransaction> transactionsToReturn = new ArrayList<EtfPkfTicketTransaction>();
	    switch(type) {
		    
	    case REGISTER:
	    	
	    	m_pbsConnection.registerTickets(device.getParkCode(), ticketTransactions, device.getEncodingVersion().toString());
	    	// ticketTransactions include the same data as the sent ticketTransactions
	    	transactionsToReturn.addAll(ticketTransactions);
	    	break;
	    
	    case QUOTATION:
	    	
	    	// A quotation uses only the first transaction; a null reply gives an empty result
	    	// list.
	    	EtfPkfTicketTransaction transaction = m_pbsConnection.requestQuotation(device.getParkCode(), 
				    						    						ticketTransactions.iterator().next(), 
				    						    						device.getEncodingVersion().toString());
	    	if (transaction != null)
	    		transactionsToReturn.add(transaction);
	    	
	    }

		// Format system tickets in etickets
		return new ArrayList<ETicketSOAPObject>(getEticketsFromTransactions(transactionsToReturn));
	}
}
