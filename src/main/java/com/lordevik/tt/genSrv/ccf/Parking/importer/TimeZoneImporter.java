/*
 * Reads the time-zone name and version from a received version list and stores both, for the
 * session's device, in the attribute manager. getServiceConnection is overridden to create the
 * connection on first use, so the update works without an earlier connectToService call.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

import java.util.Map;

public class TimeZoneImporter extends AbstractPKFServiceImporter
{
  private AttributeManagerConnection m_attributeManagerConnection;

  public TimeZoneImporter()
  {
    super();
  }

  protected ServiceConnectionBase connectToService()
  {
    m_attributeManagerConnection = new AttributeManagerConnection(getServiceInstance(), getServiceListener());
    return m_attributeManagerConnection;
  }

  @Override
  protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
  {
    VersionObjectList codeObject = (VersionObjectList)obj;
    Map<String, String> versionList = codeObject.getVersionsOfPeripherals();
    // If the "TZ-NAME" or "TZ-VERSION" key is absent, the lookup yields null, and null is passed
    // on to updateDeviceTimeZone unchanged.
    String name = versionList.get("TZ-NAME");
    String version = versionList.get("TZ-VERSION");

    IDeviceId deviceId = session.getDeviceId();

    ((AttributeManagerConnection)getServiceConnection()).updateDeviceTimeZone(deviceId, name, version);
  }

  /**
   * Declares the base connection type, which is why the caller casts the result to
   * AttributeManagerConnection to reach updateDeviceTimeZone.
   */
  protected ServiceConnectionBase getServiceConnection()
  {
    if (null == m_attributeManagerConnection)
      connectToService();
    return m_attributeManagerConnection;
  }

}
