/*
 * Abstract base that gives its subclasses a time-service connection. connectToService builds the
 * connection and stores it in the protected field, and subclasses read that field directly, so
 * connectToService must run before their implImportObject.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.TimeService.TimeServiceConnection;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * TimeImporter
 */
public abstract class TimeImporter extends AbstractPKFServiceImporter
{

  /**
   * TimeServiceConnection
   */
  protected TimeServiceConnection m_TimeServiceConnection;

  public TimeImporter()
  {
    super();

  }

  protected ServiceConnectionBase connectToService()
  {
    m_TimeServiceConnection = new TimeServiceConnection(getServiceInstance(), getServiceListener());
    return m_TimeServiceConnection;
  }

  protected abstract void implImportObject(IImporterSession session, ITDObject obj) throws Exception;

}
