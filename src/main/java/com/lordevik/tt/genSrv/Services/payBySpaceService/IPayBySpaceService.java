/*
 * Declares the RMI-remote operations for meter profiles and electronic tickets. Each call carries
 * a park code and a pndVersion string, which PayBySpaceService uses to choose a backend server,
 * and any call can fail with RemoteException.
 */
package com.lordevik.tt.genSrv.Services.payBySpaceService;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.selriria.paybyspace.core.entity.Profile;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

public interface IPayBySpaceService extends Remote {
	/**
	 * ID_SERVICE is the identifier that PayBySpaceService.getInterfaceId returns for this
	 * interface.
	 */
	public static final String ID_SERVICE = "PayBySpaceService";
	public static final String DEFAULT_INSTANCE = "";

	public Collection<Profile> getProfilesOfMeter(int pndCode, int parkCode, String pndVersion) throws RemoteException;
	public void registerTickets(int parkCode, Collection<EtfPkfTicketTransaction> etfPkfTicketTransactions, String pndVersion) throws RemoteException;
	public Collection<EtfPkfTicketTransaction> getValidTickets(int parkCode, int placeNumber, String pndVersion) throws RemoteException;
	public EtfPkfTicketTransaction requestQuotation(int parkCode, EtfPkfTicketTransaction ticket, String pndVersion) throws RemoteException;
	public void confirmQuotation(int parkCode, String ticketNumber, String pndVersion) throws RemoteException;
	public void cancelQuotation(int parkCode, String ticketNumber, String pndVersion) throws RemoteException;
}
