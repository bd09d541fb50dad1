/*
 * Takes the F6 version entry from a received status object list and sends it to the attribute
 * manager. connectToService creates the connection that implImportObject uses, so it must run
 * before any import.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.F6VersionObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * Import the existing Frib6 Version in the AttributeManager.
 * 
 */
public class F6VersionImporter extends AbstractPKFServiceImporter
{

    protected AttributeManagerConnection m_attributeManagerConnection;

    @Override
    protected ServiceConnectionBase connectToService()
    {
        m_attributeManagerConnection = new AttributeManagerConnection(getServiceInstance(), getServiceListener());
        return m_attributeManagerConnection;
    }

    @Override
    protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
    {

        // Assumes the object is a StatusObjectList; a list without an F6VERSION entry returns null
        // and is skipped with no update.
        F6VersionObject frib6Version = (F6VersionObject) ((StatusObjectList) obj).get(StatusObjectType.F6VERSION);

        if (frib6Version != null)
        {
            debug("Insert Frib6 Version in AttributeManager");
            m_attributeManagerConnection.updateF6Version(frib6Version);
        }
    }
}
