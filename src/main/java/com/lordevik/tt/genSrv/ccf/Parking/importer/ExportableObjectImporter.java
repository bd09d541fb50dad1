/*
 * Hands each received object, unchanged, to the park object exporter service. connectToService
 * creates the connection and stores it in a protected field, which implImportObject then uses. The
 * connection must therefore exist before any import. Subclasses can adjust the object first and
 * then delegate to this class.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.ParkObjectExporterConnection;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * Class to handle the F6 object with the same behaviour as the F6SaoImporter except that the park code is not patched.
 *
 */
public class ExportableObjectImporter extends AbstractPKFServiceImporter
{
    protected ParkObjectExporterConnection m_parkObjectExporterConnection;

    @Override
    protected ServiceConnectionBase connectToService()
    {
        // Stored in a protected field so implImportObject, and subclasses that call it, share this
        // one connection.
        m_parkObjectExporterConnection = new ParkObjectExporterConnection(getServiceInstance(), getServiceListener());
        return m_parkObjectExporterConnection;
    }

    @Override
    public boolean requiresDb()
    {
        return false;
    }

    @Override
    protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
    {

        debug(" Insert Object in ParkObjectExporter : " + obj);
        // The object must implement IReceivedAndExportable, or the cast throws a
        // ClassCastException.
        m_parkObjectExporterConnection.exportObject((IReceivedAndExportable) obj);
        debug(" Insert seems OK.");

    }

}
