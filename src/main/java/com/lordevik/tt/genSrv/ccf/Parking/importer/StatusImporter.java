/*
 * Pushes a parsed status list to the status service. Each entry whose status type is an indicator
 * is inserted one at a time, then the communication-counters entry is inserted if it is present.
 * The connection is opened on first use through getStatusServerConnection. A failed insert does
 * not stop the loop: the failure is kept and rethrown at the end, unless it is a
 * ForbiddenDeviceCreationException.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ForbiddenDeviceCreationException;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.ComCountersStatusObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

import java.util.Collection;
import java.util.Iterator;

public class StatusImporter extends AbstractPKFServiceImporter
{

  protected StatusServiceConnection m_statusServerConnection;

  /**
   * Opens the connection on the first call, so implImportObject can run before connectToService
   * has been called.
   */
  protected StatusServiceConnection getStatusServerConnection()
  {
    if (null == m_statusServerConnection)
      connectToService();
    return m_statusServerConnection;
  }

  @Override
  protected ServiceConnectionBase connectToService()
  {
    m_statusServerConnection = new StatusServiceConnection(getServiceInstance(), getServiceListener());
    return m_statusServerConnection;
  }

  public StatusImporter()
  {
    super();
  }

  protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
  {
    // Keeps only the latest failure, because each later failure overwrites it. If both an
    // indicator and the counters fail, the counters exception is the one rethrown.
    Exception ex = null;
    Collection<StatusObject> objColl = ((StatusObjectList)obj).getStatusIndicatorObjectList();
    Iterator<StatusObject> iter = objColl.iterator();

    debug("Insert " + objColl.size() + " indicators in StatusService");
    while (iter.hasNext())
    {
      ICcfStatus stat = iter.next();
      try
      {
        // Entries whose type is not an indicator are skipped without any error.
        if (stat.getStatusType().isIndicator())
        {
          getStatusServerConnection().insertIndicator(stat);
        }
      }
      catch (Exception e)
      {
        ex = e;
      }
    }

    /* insert the communication counters
     */
    ComCountersStatusObject comCounters = (ComCountersStatusObject)((StatusObjectList)obj).get(StatusObjectType.COMM_COUNTERS);
    if (null != comCounters)
    {
      debug("Inserts communication counters in StatusService");
      try
      {
        getStatusServerConnection().insertComCounters(comCounters);
      }
      catch (Exception e)
      {
        ex = e;
      }
    }

    // Example: if the second of three indicators fails, the first and third indicators and the
    // counters are still inserted, and then that exception is thrown. A
    // ForbiddenDeviceCreationException is dropped here and not thrown.
    if ((null != ex) && !(ex instanceof ForbiddenDeviceCreationException))
    {
      throw ex;
    }

  }
}
