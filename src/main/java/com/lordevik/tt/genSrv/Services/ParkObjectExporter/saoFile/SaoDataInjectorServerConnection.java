/*
 * Client-side connection to the SAO data injector service. init names the service and its default
 * instance, setLink stores the remote reference in m_link, and saveFileDescriptor sends each call
 * through attemptRequest.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.rmi.RemoteException;

/**
 * Connection to the SAO data injector service.
 */
public class SaoDataInjectorServerConnection extends ServiceConnectionBase
{

	/**
	 * Command object link.
	 */
	protected ISaoDataInjectorServer m_link = null;

	/**
	 * Constructor.
	 */
	public SaoDataInjectorServerConnection()
			throws ServiceNotFoundException, AbortedRequestException
	{
		linkService(null);
	}

	/**
	 * Constructor.
	 */
	public SaoDataInjectorServerConnection(final String strInstanceId)
			throws ServiceNotFoundException, AbortedRequestException
	{
		linkService(strInstanceId);
	}

	/**
	 * Constructor.
	 */
	public SaoDataInjectorServerConnection(final String strInstanceId,
			final ServiceConnectionListener listener)
	{
		// Unlike the constructors without a listener, the listener constructors declare no checked
		// exceptions.
		linkService(strInstanceId, listener);
	}

	/**
	 * Constructor.
	 */
	public SaoDataInjectorServerConnection(final ServiceConnectionListener listener)
	{
		linkService(null, listener);
	}

	/** {@inheritDoc} */
	protected void init()
	{
		setServiceBase(ISaoDataInjectorServer.ID_SERVICE);
		setDefaultInstance(ISaoDataInjectorServer.DEFAULT_INSTANCE);
	}

	/** {@inheritDoc} */
	protected void setLink(IRemoteService link)
	{
		// The link must implement ISaoDataInjectorServer, or the cast throws ClassCastException.
		m_link = (ISaoDataInjectorServer)link;
	}

	/**
	 * m_link must be set before this call; the remote call runs inside a RequestFail handed to
	 * attemptRequest.
	 */
	public void saveFileDescriptor(final SAOFileDescriptor ref) throws AbortedRequestException, FailedRequestException
	{
		attemptRequest(new RequestFail() {
			public Object run() throws FailedRequestException, RemoteException {
				// ref is declared final so the anonymous class can capture it; the null return
				// value carries no result.
				m_link.saveFileDescriptor(ref);
				return null;
			}
		});
	}
}
