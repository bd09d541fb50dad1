/*
 * Declares the remote operations of the eTicket storage service. beginSession exchanges
 * credentials for a session string, which a CloseSessionOrGetAllowedRequestsParameter then carries
 * to closeSession or getAllowedRequests. Creates, updates and updateAll return Ack arrays, while
 * getETickets returns ETicket arrays. Any call can fail with RemoteException.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.CloseSessionOrGetAllowedRequestsParameter;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodCreateOrUpdateETicketsParameter;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodGetETicketsParameter;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodUpdateAllParameter;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ETicketManagerDispatcher extends Remote
{
	public Ack[] createETickets(MethodCreateOrUpdateETicketsParameter parameter) throws RemoteException;
	public Ack[] updateETickets(MethodCreateOrUpdateETicketsParameter parameter) throws RemoteException;
	public ETicket[] getETickets(MethodGetETicketsParameter parameter) throws RemoteException;
	public Ack[] updateAll(MethodUpdateAllParameter parameter) throws RemoteException;
	public String beginSession(String[] credential) throws RemoteException;
	public void closeSession(CloseSessionOrGetAllowedRequestsParameter parameter) throws RemoteException;
	public String[] getAllowedRequests(CloseSessionOrGetAllowedRequestsParameter parameter) throws RemoteException;
}
