/*
 * Stand-in for the e-ticket back office's plug-in interface (com.selriria eTicketBackOffice
 * product, outside code), written from its callers: a plug-in manager that the back office
 * offers the calls to, and that can hand them on to the standard manager.
 */
package com.selriria.eTicketBackOffice.eTicket.manager.plugins;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.selriria.eTicketBackOffice.eTicket.Ack;
import com.selriria.eTicketBackOffice.eTicket.ETicket;
import com.selriria.eTicketBackOffice.eTicket.manager.ETicketManager;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodCreateOrUpdateETicketsParameter;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodGetETicketsParameter;

import java.rmi.RemoteException;

public interface IETicketManager
{
    /** the back office's own manager */
    ETicketManager managerStandard = new ETicketManager();

    void init(PropertyReader rdr);

    /**
     * @return true if the plug-in handles the call of these e-tickets
     */
    boolean acceptCall(ETicket[] eticketsTab) throws RemoteException;

    Ack[] createETickets(MethodCreateOrUpdateETicketsParameter parametersCreate) throws RemoteException;

    Ack[] updateETickets(MethodCreateOrUpdateETicketsParameter parametersUpdate) throws RemoteException;

    ETicket[] getETickets(MethodGetETicketsParameter parametersGet) throws RemoteException;
}
