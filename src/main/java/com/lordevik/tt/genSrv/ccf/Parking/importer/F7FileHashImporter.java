/*
 * Sends the file-hash objects in a received list to the remote config service. connectToService
 * opens the connection and keeps it in a field for implImportObject, so it must run before any
 * import. Objects of any other type are only logged.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObjectList;

/**
 * Import the existing F7FileHashObject from the APEX to the RemoteConfigService.
 * 
 */
public class F7FileHashImporter extends AbstractPKFServiceImporter
{

    private RemoteConfigServiceConnection m_remoteConfigService;

    /**
     * @see com.lordevik.tt.genSrv.ServiceManager.ServiceImporterBase#connectToService()
     */
    @Override
    protected ServiceConnectionBase connectToService() throws Exception
    {
        m_remoteConfigService = new RemoteConfigServiceConnection(getServiceInstance(), getServiceListener());
        return m_remoteConfigService;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.importer.AbstractImporter#implImportObject(com.lordevik.tt.genSrv.ccf.importer.IImporterSession,
     *      com.lordevik.tt.genSrv.ccf.codec.ITDObject)
     */
    @Override
    protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
    {
        if (obj instanceof F7FileHashObjectList)
        {
            F7FileHashObjectList list = (F7FileHashObjectList) obj;
            // Passes the contained collection of hash objects, not the list wrapper itself.
            m_remoteConfigService.handleRemoteFile(list.getFileHashObjects());
        }
        else
        {
            // No exception is thrown, so an unexpected type ends the import without error.
            debug("F7FileHashImporter received an object that is not a F7FileHashObjectList: " + obj);
        }

    }
}
