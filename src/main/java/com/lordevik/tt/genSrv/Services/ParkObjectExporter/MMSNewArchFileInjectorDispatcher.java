/*
 * Saves the IDL object of each MMS sequence object into the park-sorted tree, then describes that
 * file to the SAO data injector service: device unique id, file, version, reception time and
 * signatures. Any failure along the way, including a wrong object type, is only logged. A file
 * that was already written stays on disk.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile.SAOFileDescriptor;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile.SaoDataInjectorServerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.saoDataInjector.SerializableFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;
import com.lordevik.tt.genSrv.ccf.Parking.object.MMSSeqObject;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Dispatch objects as files in a pre-defined location and register them
 * with the SAO data injector.
 */
public class MMSNewArchFileInjectorDispatcher extends ByParkSortedDispatcher {

	/**
	 * Opened in implInit, after the parent has opened its tree connection.
	 */
	SaoDataInjectorServerConnection m_injectorServerConnection;
	
	/**
	 * Holds the file wrapper of the most recent export; each call replaces it.
	 */
	SerializableFile m_szfile;


	protected void implInit(PropertyReader rdr) throws Exception {
		super.implInit(rdr);
		
		m_injectorServerConnection = new SaoDataInjectorServerConnection(
				new ServiceConnectionAdapter());
	}

	@Override
	public void exportObjectToFile(
			IReceivedAndExportable iReceivedAndExportableObject) {
		
		SAOFileDescriptor saoDesc = new SAOFileDescriptor();
		
		try {
			String name = calculateFileName(iReceivedAndExportableObject);
			File srcFile = new File(name);

			SerializationUtilities.writeToFile(((MMSSeqObject) iReceivedAndExportableObject)
					.getIdlObject(),srcFile);
			
			// Looks the device up again in the same tree and expects an F7Device; a device not in
			// the tree ends the export here, after the file has been written.
			saoDesc.setDeviceId(((F7Device)m_treeManagerConnection.getMember(getTreeId(), iReceivedAndExportableObject.getDeviceId())).getUniqueDeviceId());
			
			m_szfile = new SerializableFile(srcFile);
			saoDesc.setFile(m_szfile);
			saoDesc.setVersion(((MMSSeqObject) iReceivedAndExportableObject).getIdlObject()
					.getIdlId());
			
			// The reception date is set to the current time at export.
			GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance();
			calendar.setTime(new Date());
			saoDesc.setReceptionDate(calendar);
			// integration cause code 2
			saoDesc.setRaison(new MMSSAOIntegrationInfo(
					2, 
				((MMSSeqObject) iReceivedAndExportableObject).getSignatures()));
			((MMSSAOIntegrationInfo)saoDesc.getRaison())
					.setMmsCollection(
							((MMSSeqObject) iReceivedAndExportableObject)
							.getSignatures());
			// file descriptor type code 1
			saoDesc.setType(1);
			
			// Sent last, once the file exists and every descriptor field is set.
			this.m_injectorServerConnection.saveFileDescriptor(saoDesc);			
			
		} catch (Exception e) {
			this.debug("ParkObjectExporter "+e.getMessage());
		}
	}

}
