/*
 * Feeds the list of strings carried by an InitObjectList into the shared
 * SingletonFrib7IdlVersions, keyed by the meter's encoding version. connectToService opens the
 * misc service connection and hands it to the singleton before any import reads it. The listener
 * below builds or rebuilds that singleton each time the service connects. checkConnected lets
 * imports through without the parent's connection check while the singleton reports robust mode,
 * and no database is asked for.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;
import com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.TemporaryImportException;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersion;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Importer for  InitObjectList coming from the Neops protocol. We give to SingletonFrib7IdlVersions
 * The object within to update the vector.
 *
 * Responsible for:
 *   <ul>
 *   <li>connect to the misc service.
 *   </ul>
 */
public class InitObjectImporter
extends AbstractPKFServiceImporter {
	@Override
	protected ServiceConnectionBase connectToService() throws Exception {
		// The listener from getServiceListener is passed in, so connect events from this
		// connection reach the callback defined below.
		MiscServiceConnection miscServiceConnection = new MiscServiceConnection (getServiceInstance(), getServiceListener());
		// The singleton is given this connection here, before implImportObject fetches it with
		// getCreatedInstance.
		SingletonFrib7IdlVersions.getOrCreateInstance(miscServiceConnection);
		return miscServiceConnection;
	}

	@Override
	public void implImportObject(IImporterSession session, ITDObject obj)
	throws Exception {
		InitObjectList initObjList =(InitObjectList) obj;
		SingletonFrib7IdlVersions f7Versions = SingletonFrib7IdlVersions.getCreatedInstance();		
		Collection<String> col = new LinkedList<String>();
		// The device id is cast to F7DeviceId, and its encoding version gives the key the list is
		// stored under.
		F7DeviceId f7 = (F7DeviceId) initObjList.getDeviceId();
		Collection<String> initObj = initObjList.getInitObjectList();
		// Each string is copied in iteration order into a new list, so the collection passed to
		// putVersions is separate from the one held by the imported object.
		Iterator<String> it = initObj.iterator();
		while (it.hasNext()) {
			String idl = it.next();
			col.add(idl);
			}
		F7EncodingVersion f7Enc = (F7EncodingVersion) f7.getEncodingVersion();
		f7Versions.putVersions(f7Enc.getVersion(), col);
	}

	@Override
	public boolean requiresDb() {
		// Import only updates the singleton through putVersions, so no database is requested.
		return false ;
	}
	
	/**
	 * Get the service listener. This allow to deport from the importer
	 * the connection listener callback implementation.
	 */
	@Override
	protected ServiceConnectionListener getServiceListener() {
		return new ServiceConnectionListener() {
			@Override
			public void connected(ServiceConnectionBase src, String strInstanceId)
			{
				debug(">>>>>>>>>>miscService connected");
				try {
					// If the singleton already exists, buildMapVersionsVsIdls is called again;
					// otherwise the singleton is created on the connecting source.
					if(SingletonFrib7IdlVersions.getCreatedInstance()!=null){
						SingletonFrib7IdlVersions.buildMapVersionsVsIdls();
					}else{
						SingletonFrib7IdlVersions.getOrCreateInstance((MiscServiceConnection)src);
					}

				}catch (Exception e) {
					// Failures are only logged, so they never propagate out of the connected
					// callback.
					debug("Exception in creation or update of SingletonsFrib7IdlVersions : "+e.getMessage());
				}
			}

			public void reconnected(ServiceConnectionBase src, String strInstanceId) {
				debug(">>>>>>>>>>miscService reconnected");
			}
		};
	}
	@Override
	protected void checkConnected()
	throws TemporaryImportException {
		// In robust mode the import goes on without the parent's connection check.
		if(SingletonFrib7IdlVersions.isInRobustMode())
			return;
		super.checkConnected() ;
	}
	
	
}
