/*
 * Saves the request carried by each JSON-RPC request object into a file in the park-sorted tree
 * built by the parent class.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.JsonRpcRequestReceived;

import java.io.File;

/**
 * Dispatch JsonRpcRequests objects as files in a pre-defined location. 
 */
public class JsonRpcRequestDispatcher extends ByParkSortedDispatcher {

	/**
	 * Adds nothing beyond the parent initialisation.
	 */
	@Override
	protected void implInit(PropertyReader rdr) throws Exception {
		super.implInit(rdr);
	}

	@Override
	public void exportObjectToFile(IReceivedAndExportable iReceivedAndExportableObject) {
		// The cast is outside the try, so a wrong object type escapes as an exception, while
		// naming and write failures are only logged.
		JsonRpcRequestReceived file = (JsonRpcRequestReceived) iReceivedAndExportableObject;

		try
		{
			String fileName = calculateFileName(file);
			SerializationUtilities.writeToFile(file.getRequest(), new File (fileName));
		}
		catch (Exception ex)
		{
			debug(Log.EXCEPTION.getMask(), "Unable to save JSON-RPC request bad file " + file + ". Exception is : " + ex.getMessage());
		}
	}
}
