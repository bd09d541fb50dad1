/*
 * Forwards one last-communication status object to the status service as an indicator.
 * getStatusServerConnection opens the connection on first use. A failed insert is only logged
 * through logEvent and is not rethrown, so the import counts as complete either way.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LastCommStatusObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * StatusServiceImporter
 */
public class StatusServiceImporter extends AbstractPKFServiceImporter
{

  /**
   * StatusServiceConnection
   */
  private StatusServiceConnection m_statusServerConnection;

  protected ServiceConnectionBase connectToService()
  {
    m_statusServerConnection = new StatusServiceConnection(getServiceInstance(), getServiceListener());
    return m_statusServerConnection;
  }

  public StatusServiceImporter()
  {
    super();

  }

  protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
  {
    // This cast sits outside the try, so a ClassCastException for any other object type does
    // propagate to the caller.
    LastCommStatusObject lastCommStatusObj = (LastCommStatusObject)obj;
    debug("Notify LastCommStatusObject (" + lastCommStatusObj.getCommDate() + ") to the StatusService");

    try
    {
      getStatusServerConnection().insertIndicator(lastCommStatusObj);
    }
    catch (Exception ex)
    {
      logEvent(ex);
    }
  }

  protected StatusServiceConnection getStatusServerConnection()
  {
    if (null == m_statusServerConnection)
      connectToService();
    return m_statusServerConnection;
  }

}
