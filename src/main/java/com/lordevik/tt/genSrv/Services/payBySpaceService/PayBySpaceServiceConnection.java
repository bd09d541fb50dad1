/*
 * Gives callers typed, blocking access to a remote pay-by-space service through the request
 * machinery of ServiceConnectionBase. Each public method wraps one remote call in an anonymous
 * RequestFail whose run() forwards its arguments unchanged to m_payBySpaceService, then passes it
 * to attemptRequest and returns what that yields. setLink stores the remote link that these
 * request bodies read, and init supplies the service base name and default instance.
 */
package com.lordevik.tt.genSrv.Services.payBySpaceService;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.selriria.paybyspace.core.entity.Profile;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.rmi.RemoteException;
import java.util.Collection;

@SuppressWarnings("unused")
public class PayBySpaceServiceConnection extends ServiceConnectionBase
{
	/**
	 * Remote stub used by every request body; it is null until setLink stores a link, so calls
	 * made before linking would fail inside run().
	 */
	protected IPayBySpaceService m_payBySpaceService;

	/**
	 * Passes a null instance to linkService and declares ServiceNotFoundException and
	 * AbortedRequestException, so linking here can fail at construction.
	 */
	public PayBySpaceServiceConnection()
		throws ServiceNotFoundException,
			AbortedRequestException
	{
		this.linkService(null);
	}

	/**
	 * This linkService overload throws none of the checked exceptions the no-arg constructor
	 * declares; the listener is passed through with the given instance id.
	 */
	public PayBySpaceServiceConnection(String strInstanceId, ServiceConnectionListener listener)
	{
		this.linkService(strInstanceId, listener);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase#init()
	 */
	@Override
	protected void init()
	{
		// Base name under which the base class looks this service up.
		this.setServiceBase("PayBySpaceService");
		this.setDefaultInstance("");
	}

	@Override
	protected void setLink(IRemoteService link)
	{
		// Any link that does not implement IPayBySpaceService raises ClassCastException here
		// rather than at the first request.
		this.m_payBySpaceService = (IPayBySpaceService) link;
	}



	/* =====+====1====+====2====+====3====+====4====+====5====+====6====+====7====+====8====+====9====+====0====+====1====+====2=== *\
	||                                                                                                                           ||
	||  Definition Of Service  Methods                                                                             			|| 
	||                                                                                                                           ||
	\* =====+====1====+====2====+====3====+====4====+====5====+====6====+====7====+====8====+====9====+====0====+====1====+====2=== */

	public Collection<Profile> getProfilesOfMeter(final int pndCode, final int parkCode, final String pndVersion)
			throws AbortedRequestException, FailedRequestException {
		// attemptRequest runs the body and owns its RemoteException handling; callers only ever
		// see the declared AbortedRequestException or FailedRequestException.
		return attemptRequest(new RequestFail<Collection<Profile>>() {
			@Override
			public Collection<Profile> run() throws RemoteException {
				// The field is read when run() executes, not when the wrapper is built, so a link
				// replaced by setLink between calls is the one used.
				return m_payBySpaceService.getProfilesOfMeter(
						pndCode,
						parkCode,
						pndVersion
				);
			}});
	}

	public void registerTickets(final int parkCode, final Collection<EtfPkfTicketTransaction> etfPkfTicketTransactions,
			final String pndVersion) throws AbortedRequestException, FailedRequestException {
		// The generic type is Object only because run() must return something; the value is
		// discarded.
		attemptRequest(new RequestFail<Object>() {
			@Override
			public Object run() throws RemoteException {
				m_payBySpaceService.registerTickets(
						parkCode,
						etfPkfTicketTransactions,
						pndVersion
				);
				// Placeholder return for a void remote call; attemptRequest's result is ignored by
				// registerTickets.
				return null;
			}});
	}

	public Collection<EtfPkfTicketTransaction> getValidTickets(final int parkCode, final int placeNumber, final String pndVersion)
			throws AbortedRequestException, FailedRequestException {
		return attemptRequest(new RequestFail<Collection<EtfPkfTicketTransaction>>() {
			@Override
			public Collection<EtfPkfTicketTransaction> run() throws RemoteException {
				return m_payBySpaceService.getValidTickets(
						parkCode,
						placeNumber,
						pndVersion
				);
			}});
	}

	public EtfPkfTicketTransaction requestQuotation(final int parkCode, final EtfPkfTicketTransaction etfPkfTicketTransaction,
			final String pndVersion) throws AbortedRequestException, FailedRequestException {
		// Returns whatever transaction the remote requestQuotation hands back, unchanged.
		return attemptRequest(new RequestFail<EtfPkfTicketTransaction>() {
			@Override
			public EtfPkfTicketTransaction run() throws RemoteException {
				return m_payBySpaceService.requestQuotation(
						parkCode,
						etfPkfTicketTransaction,
						pndVersion
				);
			}});
	}

	public void confirmQuotation(final int parkCode, final String sessionId,
			final String pndVersion) throws AbortedRequestException, FailedRequestException {
		// Same void-call pattern as registerTickets: the body returns null and the caller gets
		// nothing back.
		attemptRequest(new RequestFail<Object>() {
			@Override
			public Object run() throws RemoteException {
				m_payBySpaceService.confirmQuotation(
						parkCode,
						sessionId,
						pndVersion
				);
				return null;
			}});
	}

	public void cancelQuotation(final int parkCode, final String sessionId,
			final String pndVersion) throws AbortedRequestException, FailedRequestException {
		// Shares the parkCode, sessionId and pndVersion shape of confirmQuotation, differing only
		// in the remote method invoked.
		attemptRequest(new RequestFail<Object>() {
			@Override
			public Object run() throws RemoteException {
				m_payBySpaceService.cancelQuotation(
						parkCode,
						sessionId,
						pndVersion
				);
				return null;
			}});
	}


	/* =====+====1====+====2====+====3====+====4====+====5====+====6====+====7====+====8====+====9====+====0====+====1====+====2=== *\
	||                                                                                                                           ||
	||  Definition Of Service  Methods - End                                                                            			|| 
	||                                                                                                                           ||
	\* =====+====1====+====2====+====3====+====4====+====5====+====6====+====7====+====8====+====9====+====0====+====1====+====2=== */
}
