/*
 * Turns the raw tariff type of an InitObjectList into a TarifTypeObject and hands it to the parent
 * TarifTypeImporter, which does the actual update.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

/**
 * Importer of <code>InitObjectList</code> coming from the Neops protocol.
 * 
 * Responsible for:
 *   <ul>
 *   <li>update the tariff type in the parking meter.
 *   </ul>
 */
public class NeopsTarifTypeImporter extends TarifTypeImporter {
	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj)
	throws Exception {
		InitObjectList initObjectList =(InitObjectList) obj;
		// A null result stops the import, and the case is only logged.
		TarifTypeEnum neopsTariffTypeEnum = TarifTypeEnum.fromTarifType(initObjectList.getTarifType());
		if(neopsTariffTypeEnum !=null) {
			// The new object is built for the session's device and carries the enum constant's
			// string form, which the parent importer then processes.
			TarifTypeObject tarifTypeObject = new TarifTypeObject((PkgDeviceId)session.getDeviceId());
			tarifTypeObject.setTarifType(neopsTariffTypeEnum.toString());
			super.implImportObject(session, tarifTypeObject);
		}else {
			debug("Can not import TarifTypeObject [tarifTypeByte=" + initObjectList.getTarifType()+ "]");
		}		
	}
}
