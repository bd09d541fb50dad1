/*
 * Passes each imported BackORF object list, whole, to the remote config service over the
 * connection created by connectToService.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.BackORFObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * The importer for BackORF objects.
 */
public class BackORFImporter extends AbstractPKFServiceImporter {


	protected RemoteConfigServiceConnection m_remoteConfigServiceConnection;


	@Override
	protected ServiceConnectionBase connectToService() {
		// Each call replaces the stored connection with a new one for the configured service
		// instance.
		m_remoteConfigServiceConnection = new RemoteConfigServiceConnection(getServiceInstance(), getServiceListener());
		return m_remoteConfigServiceConnection;
	}


	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception {
		debug("Log backORFObjects in RemoteConfigService");
		// The object must be a BackORFObjectList, or a ClassCastException is thrown. Its whole
		// list goes to the service in one insertBackORFObject call.
		BackORFObjectList backORFObjectList = (BackORFObjectList)obj;
		m_remoteConfigServiceConnection.insertBackORFObject(backORFObjectList.getList());
	}
}
