/*
 * Serializes each exported object as a whole into a file in the park-sorted tree built by the
 * parent class.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

import java.io.File;

/**
 * Dispatch objects as files in a pre-defined location.
 */
public class NewArchParkDispatcher extends ByParkSortedDispatcher {

	@Override
	public void exportObjectToFile(
			IReceivedAndExportable iReceivedAndExportableObject) {
		try{
			String name = calculateFileName(iReceivedAndExportableObject);
			SerializationUtilities.writeToFile(iReceivedAndExportableObject, new File(name));
		}
		catch(Exception e){
			// Failures are printed to standard error only, and the caller is not told.
			e.printStackTrace();
		}
	}

}
