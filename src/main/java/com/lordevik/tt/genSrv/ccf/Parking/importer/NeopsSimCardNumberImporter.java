/*
 * Stores the SIM card number carried by an InitObjectList against the session's device in the
 * attribute manager service, and skips objects that carry no number.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * Importer for sim card number contain in InitObjectList. We do the connection to 
 * AttributeManagerService automatically thanks to AbstractPKFServiceImporter.
 * We don't need remote answer here. 
 *
 */
public class NeopsSimCardNumberImporter extends AbstractPKFServiceImporter {
	
	/**
	 * Opened by connectToService and used for every update, so it must be set before
	 * implImportObject runs.
	 */
	private AttributeManagerConnection m_attributeManagerConnection;

	@Override
	protected ServiceConnectionBase connectToService() throws Exception {
		m_attributeManagerConnection = new AttributeManagerConnection(
				getServiceInstance(), getServiceListener()
		);
		return m_attributeManagerConnection;
	}

	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj)
	throws Exception {
		// Only InitObjectList objects are accepted; for any other type this cast throws.
		String simCardNum = ((InitObjectList)obj).getSimCardNumber() ;
		if(simCardNum != null) {
			// The device comes from the session, not from the imported object, and must be a
			// PkgDeviceId.
			PkgDeviceId deviceId = (PkgDeviceId) session.getDeviceId();
			debug("Import SIM card number to AttributeManager [device=" + deviceId + ", SIM Card Number=" + simCardNum + "]");
			m_attributeManagerConnection.updateDeviceSIMCardNumber(deviceId, simCardNum);
		}else {
			// This branch is reached only with a null number, so the log always shows null here
			// and nothing is sent to the service.
			debug("Can not import SIM card Number (" + simCardNum + ")");
		}
		
	}

}
