/*
 * Passes a device's current date/time report to the time service inherited from TimeImporter. Any
 * object the service returns is queued as outbound for the same session, with PersistMode.NONE.
 * Objects of any other type are only logged.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ccf.Parking.object.EmitterCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

/**
 * SynchroniseTimeImporter
 */
public class SynchroniseTimeImporter extends TimeImporter
{

  public SynchroniseTimeImporter()
  {
    super();

  }

  protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
  {
    debug("Update time in TimeServiceConnection");
    if (obj instanceof EmitterCurrentDateTimeObject)
    {
      ITDObject returnTimeObject = m_TimeServiceConnection.synchroniseTime((EmitterCurrentDateTimeObject)obj);
      // A null result means the service has nothing to send back, so nothing is queued.
      if (null != returnTimeObject)
        addOutboundObject(returnTimeObject, session, PersistMode.NONE);
    }
    else
      debug("Object is not an EmitterCurrentDateTimeObject");
  }
}
