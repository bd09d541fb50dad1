/*
 * Records a device's tariff type in the attribute manager, taking the device id from the import
 * session and the tariff type from the received object. implImportObject uses the connection field
 * directly, and only connectToService sets it, so connectToService must run first.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * TarifTypeImporter
 * 
 */
public class TarifTypeImporter extends AbstractPKFServiceImporter
{

  /**
   * AttributeManagerConnection
   */
  private AttributeManagerConnection m_attributeManagerConnection;

  public TarifTypeImporter()
  {
    super();
  }

  protected ServiceConnectionBase connectToService() throws Exception
  {
    m_attributeManagerConnection = new AttributeManagerConnection(getServiceInstance(), getServiceListener());
    return m_attributeManagerConnection;
  }

  protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
  {
    // The cast throws ClassCastException if any other object type reaches this importer, before
    // anything is sent.
    TarifTypeObject tarifTypeObject = (TarifTypeObject)obj;

    IDeviceId deviceId = session.getDeviceId();
    debug("import TarifTypeObject to AttributeManager [device=" + deviceId + ", tariffType="
        + tarifTypeObject.getTarifType() + "]");
    m_attributeManagerConnection.updateDeviceTarifType(deviceId, tarifTypeObject.getTarifType());
  }

}
