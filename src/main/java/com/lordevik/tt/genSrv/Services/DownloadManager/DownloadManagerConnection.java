package com.lordevik.tt.genSrv.Services.DownloadManager;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.exporter.PBSExporter;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Client-side proxy for the DownloadManager remote service. Every call goes through
 * attemptRequest, so remote failures come back as AbortedRequestException or
 * FailedRequestException rather than RemoteException.
 */
public class DownloadManagerConnection extends ServiceConnectionBase {
	// reference to downloadManager service
	private IDownloadManager m_downloadManager; 

	/** 
	 * Function init
	 * Method implemented setting mandatory parameters
	 */
	@Override
	protected void init() {
		setServiceBase( IDownloadManager.ID_SERVICE );
		setDefaultInstance( IDownloadManager.DEFAULT_INSTANCE );
	}

	/**
	 * Function  setLink
	 * @param link the remote service to use as download manager
	 */
	@Override
	protected void setLink(IRemoteService link) {
		// The cast assumes the linked service implements IDownloadManager; any other service would
		// raise ClassCastException here.
		m_downloadManager = (IDownloadManager)link;
	}

	public DownloadManagerConnection() throws ServiceNotFoundException, AbortedRequestException {
		super();
		// A null instance id links to the default instance set in init().
		linkService(null);
	}

	/**
	 * Creates a connection to the given service instance (should be overridden if
	 * multiple instances exist).
	 * 
	 * @param strInstanceId
	 *            the service instance id to connect to
	 * @throws ServiceNotFoundException
	 *             if the requested service instance is not available
	 * @throws AbortedRequestException
	 *             if called by the service to be connected prior to its publication
	 *             (use a ServiceConnectionListener instead in such cases)
	 */
	public DownloadManagerConnection(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException {
		super();
		linkService(strInstanceId);
	}

	/**
	 * Creates a connection to the given service instance (should be overridden if
	 * multiple instances exist). Register an Observer which will be called when the
	 * service will be linked and unlinked.
	 * 
	 * @param serviceObserver
	 *            Observer of change
	 * @param strInstanceId
	 *            the service instance id to connect to
	 */
	public DownloadManagerConnection(String strInstanceId, ServiceConnectionListener serviceObserver ) {
		super();
		linkService(strInstanceId, serviceObserver);
	}

	/**
	 * Creates a connection to the default service instance or the single instance
	 * for this service. Register an Observer which will be called when the service
	 * will be linked and unlinked.
	 * 
	 * @param serviceObserver
	 *            Observer of change
	 */
	public DownloadManagerConnection(ServiceConnectionListener serviceObserver) {
		super();
		linkService(null, serviceObserver);
	}
	
	public DownloadResult download(final List<Member> devices, final ConfigSubSet objectsToDownload, final List<ISimpleConfig> config_to_download) throws AbortedRequestException, FailedRequestException {
		// The cast assumes the remote download returns a DownloadResult; a null return passes
		// through as null.
		return (DownloadResult) attemptRequest( new RequestFail<Object>
		() {
			public Object run() throws RemoteException {
				return m_downloadManager.download( devices, objectsToDownload, config_to_download);
			}
		});
	}
	
	public DownloadResult download(final List<Member> devices, final ConfigSubSet objectsToDownload) throws AbortedRequestException, FailedRequestException {
		return (DownloadResult) attemptRequest( new RequestFail<Object>
		() {
			public Object run() throws RemoteException {
				return m_downloadManager.download( devices, objectsToDownload);
			}
		});
	}	
	
	public void download(final PkgDeviceId deviceId, final PkgExchangedObject objectToDownload) throws AbortedRequestException, FailedRequestException {
		  // The return value is ignored because the remote method is void; run() returns null only
		  // to satisfy RequestFail<Object>.
		  attemptRequest( new RequestFail<Object>
		() {
			public Object run() throws RemoteException {
				m_downloadManager.download( deviceId, objectToDownload);
				return null;
			}
		});
	}
	
	/**
	 * Cancel downloads corresponding to the given members and configuration
	 */
	public void cancel(final List<Member> devices, final ConfigSubSet objectsToDownload) throws AbortedRequestException, FailedRequestException {
		  attemptRequest( new RequestFail<Object>
		() {
			public Object run() throws RemoteException {
				m_downloadManager.cancel( devices, objectsToDownload);
				return null;
			}
		});
	}
	
	/**
	 * Cancel the download for migration for the given device 
	 * @throws FailedRequestException
	 */
	public void cancelForMigration(final Member device) throws AbortedRequestException, FailedRequestException {
		  attemptRequest( new RequestFail<Object>
		() {
			public Object run() throws RemoteException {
				m_downloadManager.cancelForMigration(device);
				return null;
			}
		});
	}
	
	public void registerDownloadQueue(final IDownloadQueue queue, final Class<? extends PkgDeviceId> deviceId ) throws AbortedRequestException, FailedRequestException {
		attemptRequest( new RequestFail<Object>() {
			public Object run() throws RemoteException {
				m_downloadManager.registerDownloadQueue(queue, deviceId);
				return null;
			}
		});
	}
	
	public Boolean callRequest(final Member terminal, final String phoneNumber, final CgsNetworkType network) throws AbortedRequestException, FailedRequestException{
			return attemptRequest( new RequestFail<Boolean>() {
				public Boolean run() throws RemoteException {
					return m_downloadManager.callRequest(terminal, phoneNumber, network);
				}
			});
		}
	

	public Boolean sendShortMessage(final Member terminal, final String phoneNumber, final String message) throws AbortedRequestException, FailedRequestException{
			return attemptRequest( new RequestFail<Boolean>() {
				public Boolean run() throws RemoteException {
					return m_downloadManager.sendShortMessage(terminal, phoneNumber, message);
				}
			});
		}
	
	public int getCallRequestTimeout() throws AbortedRequestException, FailedRequestException{
			// Unboxed on return, so a null result from attemptRequest would throw
			// NullPointerException here.
			Integer result = attemptRequest( new RequestFail<Integer>() {
				public Integer run() throws RemoteException {
					return m_downloadManager.getcallRequestTimeout();
					
				}
			});
			return result;
		}
	
	public List<String> getCompatibleNetworks() throws AbortedRequestException, FailedRequestException{
			return attemptRequest( new RequestFail<List<String>>() {
				public List<String> run() throws RemoteException {
					return m_downloadManager.getCompatibleNetworks();
					
				}
			});
		}
	
	public void registerPBSExporter(final PBSExporter exporter) throws AbortedRequestException, FailedRequestException {
		attemptRequest( new RequestFail<Object>() {
			public Object run() throws RemoteException {
				// The exporter is cast to IDownloadQueue before the remote call, so a PBSExporter
				// that does not implement IDownloadQueue fails here with ClassCastException.
				m_downloadManager.registerPBSExporter((IDownloadQueue)exporter);
				return null;
			}
		});
	}
}
