/*
 * A test implementation of IETicketManager that hands each create, update and get call to
 * managerStandard and then changes the result in a way a caller can detect. Created tickets get
 * the payment currency "currency_Plugin", every update ack is set to Ok, and every get result
 * gains one extra blank ETicket at its end. acceptCall returns false for any input, init ignores
 * its reader, and each call is logged through the logger named "hibernate".
 */
package com.selriria.eTicketBackOffice.eTicket.manager.autoTest;

import com.selriria.eTicketBackOffice.eTicket.Ack;
import com.selriria.eTicketBackOffice.eTicket.AckEnumeration;
import com.selriria.eTicketBackOffice.eTicket.ETicket;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodCreateOrUpdateETicketsParameter;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodGetETicketsParameter;
import com.selriria.eTicketBackOffice.eTicket.manager.plugins.IETicketManager;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.rmi.RemoteException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 *	test class for plugin management
 *
 */

public class TestPluginETicket 
	implements IETicketManager
{
	/**
	 * the logger
	 */
	public static Logger log = LogManager.getLogger("hibernate");
	
	
	public void init(PropertyReader rdr) 
	{

	}
	
	public TestPluginETicket()
	{
		
	}
	
	public boolean acceptCall(ETicket[] eticketsTab) throws RemoteException
	{
		// Gives false whatever array is passed, including null.
		return false;
	}

	public Ack[] createETickets(
			MethodCreateOrUpdateETicketsParameter parametersCreate) throws RemoteException 
	{
		log.info("calling createETickets of the pluginManager : TestPluginETicket");
		Ack [] ackTab = null;
		
		// Expects a non-null array whose acks each hold a ticket; an empty array comes back
		// unchanged.
		ackTab = managerStandard.createETickets(parametersCreate);
		
		for(int i=0;i<ackTab.length;i++)
			ackTab[i].getEticket().setPaymentCurrency("currency_Plugin");
		
		return ackTab;
	}

	public Ack[] updateETickets(
			MethodCreateOrUpdateETicketsParameter parametersUpdate) throws RemoteException 
	{
		log.info("calling updateETickets of the pluginManager : TestPluginETicket");
		Ack [] ackTab = null;
		
		ackTab = managerStandard.updateETickets(parametersUpdate);
		
		// Every ack becomes Ok, whatever status managerStandard set on it.
		for(int i=0;i<ackTab.length;i++)
			ackTab[i].setAck(AckEnumeration.Ok);
		
		
		return ackTab;
	}

	public ETicket[] getETickets(MethodGetETicketsParameter parametersGet) throws RemoteException 
	{
		log.info("calling getETickets of the pluginManager : TestPluginETicket");
		ETicket [] tab = null;
		tab = managerStandard.getETickets(parametersGet);
		// Copies the standard result into an array one slot longer; for example 2 tickets give an
		// array of 3, with a new ETicket at index 2.
		ETicket[] tab2 = new ETicket[tab.length+1];
		
		for(int i=0;i<tab.length;i++)
			tab2[i]=tab[i];
		
		tab2[tab.length]=new ETicket();
		
		
		return tab2;
	}

}
