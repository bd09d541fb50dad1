/*
 * Client-side access to a StackManager service, identified by base name "StackManager" with an
 * empty default instance. setLink casts the linked service to IStackManager, and each request then
 * calls it inside attemptRequest.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public class StackManagerConnection extends ServiceConnectionBase {

	protected IStackManager m_link = null;

	protected void init() {
		setServiceBase("StackManager");
		setDefaultInstance(""); // no instance id
	}

	protected void setLink(IRemoteService link) {
		m_link = (IStackManager) link;
	}

	public StackManagerConnection(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException {
		linkService(strInstanceId);
	}

	public StackManagerConnection(String strInstanceId, ServiceConnectionListener listener) {
		linkService(strInstanceId, listener);
	}

	// === IStackManager
	public Remote getPublishedInterface(final String strLayerName)
			throws FailedRequestException, AbortedRequestException {
		// RequestFail's run may throw FailedRequestException, so a missing layer or interface
		// reaches the caller; the result is cast back to Remote.
		return (Remote) attemptRequest(new RequestFail() {
			public Object run() throws RemoteException, FailedRequestException {
				return m_link.getPublishedInterface(strLayerName);
			}
		});
	}

	public void dumpStatistics() throws AbortedRequestException {
		// A plain Request, since nothing comes back; run returns null.
		attemptRequest(new Request() {
			public Object run() throws RemoteException {
				m_link.dumpStatistics();
				return null;
			}
		});
	}
}
