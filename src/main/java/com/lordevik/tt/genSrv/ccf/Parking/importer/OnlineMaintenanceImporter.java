/*
 * Answers card access requests from the online maintenance program. The request goes to the
 * maintenance service, and the Profile it returns is wrapped in a CardAccessResp that is queued as
 * an outbound object on the session. Other object types and null are logged and get no reply.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.maintenance.MaintenanceServiceConnection;
import com.lordevik.tt.genSrv.Services.maintenance.Profile;
import com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessArg;
import com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessResp;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

/**
 * Importer of object coming from the online maintenance program
 */
public class OnlineMaintenanceImporter extends AbstractPKFServiceImporter {
	
	private MaintenanceServiceConnection m_maintenanceServiceCnx;


	@Override
	protected ServiceConnectionBase connectToService() {
		m_maintenanceServiceCnx = new MaintenanceServiceConnection( getServiceInstance(), getServiceListener());
		return m_maintenanceServiceCnx;
	}

	@Override
	protected void implImportObject(IImporterSession session, ITDObject object) throws Exception {
		ITDObject returnedObject = null;
		
		debug("Send this request to maintenance service : " + object);
		if(object != null) {
			// Handle card access request.
			if(object.getClass() == CardAccessArg.class) {
				
				// The exact class is compared, not instanceof, so a subclass of CardAccessArg gets
				// no reply.
				Profile profile = m_maintenanceServiceCnx.getProfile((CardAccessArg) object);
				returnedObject = new CardAccessResp(profile);
			}
		}
		
		if(returnedObject != null) {
			// The reply goes back through the session with PersistMode.NONE, and only a
			// CardAccessArg request gets this far.
			addOutboundObject(returnedObject, session, PersistMode.NONE) ;
		}
	}
}
