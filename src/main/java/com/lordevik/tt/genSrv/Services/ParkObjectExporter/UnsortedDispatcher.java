package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

import java.io.File;
import java.util.Date;

/**
 * 
 * A base dispatcher class which dispatch the files according to the default
 * configuration
 * 
 */
public class UnsortedDispatcher extends StandardDispatcher {
    /**
     * This method should be rewritten according to the filtering configuration<br>
     * Each class specialized from IReceivedAndExportable can implement this
     * method to provide different destination or subdirectory for the exported
     * files
     * 
     * @param iReceivedAndExportableObject
     *            The object to export
     * @return The filename to use to save the object
     * @throws Exception
     *             When an impromptu error happens
     */
    @Override
    protected String calculateFileName(IReceivedAndExportable iReceivedAndExportableObject) throws Exception {
        Date date = new Date();
        IDeviceId iDeviceId = iReceivedAndExportableObject.getDeviceId();
        // Encoding version plus milliseconds since the epoch. Two objects with the same version in
        // the same millisecond get the same name, and the second overwrites the first.
        String prefix = iDeviceId.getEncodingVersion() + "_" + date.getTime();
        File directory = null;
        directory = new File(m_directory);
        if (!directory.exists()) {
            directory.mkdirs();
            debug("Directory " + directory + " created");
        }
        // Uses a backslash separator, e.g. "out", version 3, time 1234, ".dat" gives
        // "out\3_1234.dat".
        String fullFileName = directory + "\\" + prefix + m_extension;
        return fullFileName;
    }

}
