/*
 * Client-side handle for the park object exporter service. init names the service base
 * "ParkObjectExporter" with an empty default instance, setLink keeps the remote link it is given,
 * and exportObject forwards each object over that link inside attemptRequest.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

import java.rmi.RemoteException;

public class ParkObjectExporterConnection extends ServiceConnectionBase {

  /** link to the actual server (once connected). */
  protected IParkObjectExporter           m_link= null;

  @Override               
  protected void init() {
    setServiceBase("ParkObjectExporter");
    setDefaultInstance("");
  }


  @Override
  protected void setLink(IRemoteService link) {
    // The cast assumes the linked service implements IParkObjectExporter; any other link type
    // fails here with a ClassCastException.
    m_link= (IParkObjectExporter) link;
  }

  /**
   * Passing null as the instance id leaves the choice of instance to linkService; unlike the
   * listener variants, these constructors declare the lookup and abort exceptions.
   */
  public ParkObjectExporterConnection() throws ServiceNotFoundException, AbortedRequestException {
    linkService(null);
  }

  public ParkObjectExporterConnection(String strInstanceId)
                                                           throws ServiceNotFoundException,
                                                           AbortedRequestException {
    linkService(strInstanceId);
  }

  public ParkObjectExporterConnection(String strInstanceId, ServiceConnectionListener listener) {
    linkService(strInstanceId, listener);
  }

  public ParkObjectExporterConnection(ServiceConnectionListener listener) {
    linkService(null, listener);
  }

  /**
   * Only logs; no state is rebuilt on reconnection.
   */
  @Override
  public void reconnected() {
    debug("User reconnection handler called");
       
  }


  public void exportObject(final IReceivedAndExportable iReceivedAndExportableObject)
                                                                                     throws AbortedRequestException,
                                                                                     FailedRequestException {
    // The remote call runs inside a RequestFail, so a RemoteException from the link goes to
    // attemptRequest, and this method declares only AbortedRequestException and
    // FailedRequestException.
    attemptRequest(new ServiceConnectionBase.RequestFail<Object>() {

      @Override
      public Object run() throws RemoteException {
        // m_link is assigned only by setLink, so this call depends on the link having been set
        // before the request runs.
        m_link.exportObject(iReceivedAndExportableObject);
        return null;
      }

    });
  }
  
}
