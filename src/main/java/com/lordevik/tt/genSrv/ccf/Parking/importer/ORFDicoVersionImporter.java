/*
 * Saves each received ORFDicoVersion through the attribute manager service, over a connection
 * opened in connectToService.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ORFDicoVersion;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

public class ORFDicoVersionImporter extends AbstractPKFServiceImporter {
	
	/**
	 * Null until connectToService runs; implImportObject uses it without a check.
	 */
	protected AttributeManagerConnection m_attributeManagerConnection;
	
	@Override
	protected ServiceConnectionBase connectToService() {
		m_attributeManagerConnection = new AttributeManagerConnection( getServiceInstance(), getServiceListener());
		return m_attributeManagerConnection;
	}

	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception {
		debug("Received orf dico version");
		// For any object that is not an ORFDicoVersion, this cast throws ClassCastException.
		m_attributeManagerConnection.saveORFVersion((ORFDicoVersion) obj);
	}

}
