/*
 * Saves the IDL object of each export sequence object into the park-sorted tree, with the object's
 * description added to the file name.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.ccf.Parking.object.ExportSeqObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

import java.io.File;

/**
 * Dispatch objects as files in a pre-defined location.
 */
public class NewArchFileInjectorDispatcher extends ByParkSortedDispatcher {

	protected void implInit(PropertyReader rdr) throws Exception {
		super.implInit(rdr);
	}

	@Override
	public void exportObjectToFile(
			IReceivedAndExportable iReceivedAndExportableObject) {
		try {

			// The cast is inside the try, so a wrong type is only logged.
			ExportSeqObject obj = ((ExportSeqObject)iReceivedAndExportableObject);
			String name = calculateFileName(iReceivedAndExportableObject);
			String replace = String.format("_%s.cdr", obj.getDescription());
			// The last literal ".cdr" in the name gets "_<description>" inserted before it.
			int idx = name.lastIndexOf(".cdr");
			// When the name holds no .cdr, nothing is inserted and the description is left out of
			// the name.
			if (idx >= 0) name = name.substring(0, idx) + replace + name.substring(idx + 4);
			
			File srcFile = new File(name);
			SerializationUtilities.writeToFile(obj.getIdlObject(),srcFile);

		} catch (Exception ex) {
			// Every failure is reduced to its message in the debug log, and the caller never sees
			// it.
			this.debug("ParkObjectExporter "+ex.getMessage());
		}
	}

}
