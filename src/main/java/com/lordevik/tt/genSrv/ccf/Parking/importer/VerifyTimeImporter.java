/*
 * Checks a device's reported current date-time through the time-service connection inherited from
 * TimeImporter, and queues any reply object unpersisted; objects of other types are ignored.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ccf.Parking.object.SentCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

public class VerifyTimeImporter extends TimeImporter {

	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj)
			throws Exception {
		debug("Verify time in TimeServiceConnection");
		if( ! (obj instanceof SentCurrentDateTimeObject ))
		{
			debug("Object is not a CurrentDateTimeObject");
			return;
		}
		ITDObject returnTimeObject = m_TimeServiceConnection.verifyTime((SentCurrentDateTimeObject)obj);
		// A null result from verifyTime means nothing is sent back.
		if (returnTimeObject != null) {
			addOutboundObject(returnTimeObject, session, PersistMode.NONE);
		}		
	}
}
