/*
 * Forwards each imported configuration object to a remote config service connection.
 * connectToService creates that connection and keeps it in a field, and implImportObject hands
 * every object to it, so imports depend on connectToService having run first.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * Listen for {@link ConfigObject},
 * and inject theses objects in the remote config service.
 */
public class RemoteDataImporter extends AbstractPKFServiceImporter
{
	private RemoteConfigServiceConnection m_rcsConnection;
	
	
	@Override
	protected ServiceConnectionBase connectToService
	(
	)
	{
		m_rcsConnection = new RemoteConfigServiceConnection(getServiceInstance(), getServiceListener());
		return m_rcsConnection;
	}
	
	
	@Override
	protected void implImportObject
	(
			final IImporterSession session,
			final ITDObject obj
	)
	throws Exception
	{
		debug("handle RemoteData");
		// The cast is unchecked, so an object that is not a ConfigObject raises ClassCastException
		// here.
		m_rcsConnection.handleRemoteData((ConfigObject) obj);
	}
	
	
}
