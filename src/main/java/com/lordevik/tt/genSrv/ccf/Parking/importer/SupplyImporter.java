/*
 * Takes the supply entry from a status list and sends it to the attribute manager, and ignores
 * lists that have no supply entry. Only connectToService sets the connection field, and
 * implImportObject uses that field directly, so connectToService must have run before any import.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.SupplyObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * SupplyImporter
 */
public class SupplyImporter extends AbstractPKFServiceImporter
{

  /**
   * AttributeManagerConnection
   */
  protected AttributeManagerConnection m_attributeManagerConnection;

  public SupplyImporter()
  {
    super();
  }

  protected ServiceConnectionBase connectToService()
  {
    m_attributeManagerConnection = new AttributeManagerConnection(getServiceInstance(), getServiceListener());
    return m_attributeManagerConnection;
  }

  protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
  {
    // Looks the entry up by the StatusObjectType.SUPPLY key. The outer cast throws
    // ClassCastException if the object is not a StatusObjectList.
    SupplyObject supply = (SupplyObject)((StatusObjectList)obj).get(StatusObjectType.SUPPLY);
    if (null != supply)
    {
      debug("Insert supply in AttributeManager");
      m_attributeManagerConnection.updateSupply(supply);
    }
  }
}
