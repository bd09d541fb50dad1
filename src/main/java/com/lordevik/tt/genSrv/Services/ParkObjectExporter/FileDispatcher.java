/*
 * Writes the text form of each exported object to a file named after its park and device codes,
 * under a configurable directory relative to the working directory. The object must be a
 * VersionObjectList, and the variant with a cause does nothing.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;
import com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Dispatches objects to files on disk.
 *
 */
public class FileDispatcher extends AbstractDispatcher {

    /**
     * IDINI output directory for generated files.
     */
    private static final String IDINI_DIRECTORY   = "directory";

    /**
     * Generation file directory.
     */
    private String m_directory = null;
    
    /*
     * ************** AbstractDispatcher abstract methods ***************
     */
    
    @Override
    protected void implInit(PropertyReader rdr) throws Exception {
        // Falls back to outFiles when the directory key is absent.
        m_directory = rdr.getAsString (IDINI_DIRECTORY, "outFiles");
    }

    @Override
    public void exportObjectToFile(IReceivedAndExportable iReceivedAndExportableObject) throws Exception {

        // Any other object type fails here with a ClassCastException before anything is written.
        VersionObjectList data = ((VersionObjectList) iReceivedAndExportableObject);
        FileOutputStream writer = null;

        try {
            PkgDeviceId d = data.getDeviceId ();
            // E.g. park code 12 and device code H3 give ./outFiles/12_H3.txt; an existing file is
            // overwritten, so each device keeps only its last export.
            File file = new File ("." + File.separator + m_directory + File.separator +  d.getParkCode() + "_" + d.getPDCode() + ".txt");
            if (!file.getParentFile ().exists ()) {
                file.getParentFile ().mkdirs ();
            }
            debug ("Store object in file " + file.getPath ());
            writer = new FileOutputStream (file);
            
            // The bytes use the platform default charset.
            writer.write (data.toString ().getBytes ());
        } catch (IOException e) {
        	// I/O errors are printed and passed on to the caller.
        	e.printStackTrace();
        	throw e;
        } finally {
            // The stream is closed on success and on failure alike.
            if (writer != null) {
                writer.close ();
            }
        }
    }

	/**
	 * Calls with a cause are accepted but write nothing.
	 */
	@Override
	public void exportObjectToFile(IReceivedAndExportable iReceivedAndExportableObject, String cause) throws Exception {
	}


}
