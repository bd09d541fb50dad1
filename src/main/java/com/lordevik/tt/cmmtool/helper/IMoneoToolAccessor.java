/*
 * Declares the settings, directory-path templates and operations shared with the Moneo accessor
 * implementation. The path constants are assembled with the platform separator and keep the
 * literal token <IDCP> as one directory level. On a "/" system, MONEO_DOWNLOAD_PATH reads
 * DOWNLOAD/MONEO/<city id>/<IDCP>/MONEO.
 */
package com.lordevik.tt.cmmtool.helper;

import com.lordevik.tt.cmmtool.pocketpc.MoneoDirectory;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.utils.Common;

import java.io.File;

public interface IMoneoToolAccessor
{
    public final static String MONEO_PROPERTIES = "ini/MoneoProperties.ini";
    public final static String MONEO_FILE_NAMES_PROP = "cmmtool.moneoFileNames";
    public final static String MONEOTOOL_VERSION_PROP = "cmmtool.epsumValidVersion";
    /**
     * Copied from Common when this interface is initialised; PPCCollectContentBuilder matches
     * UPLOAD subdirectory names against it, ignoring case.
     */
    public final static String CITY_ID = Common.CITY_ID;
    public final static String CAD_DIR_NAME = "CAD";
    public final static String MONEO_DIR_NAME = "MONEO";
    public final static String MONEO_DOWNLOAD_PATH = "DOWNLOAD" + File.separator +
                                                     MONEO_DIR_NAME + File.separator +
                                                     CITY_ID + File.separator + "<IDCP>" +
                                                     File.separator + MONEO_DIR_NAME;
    public final static String CAD_DOWNLOAD_PATH   = "DOWNLOAD" + File.separator +
                                                     MONEO_DIR_NAME + File.separator +
                                                     CITY_ID + File.separator + "<IDCP>" +
                                                     File.separator + CAD_DIR_NAME;    
    /**
     * Unlike the two download paths, this one ends at the <IDCP> level with no MONEO or CAD leaf.
     */
    public final static String MONEO_UPLOAD_PATH   = "UPLOAD" + File.separator +
                                                     MONEO_DIR_NAME + File.separator +
                                                     CITY_ID + File.separator + "<IDCP>";
    /**
     * Called by MoneoToolAccessorProvider.stopAccessor on the cached instance.
     */
    public void desinit();
    public boolean getMoneoDataFromEPSUM(Tour tour, File downloadPath);
    public boolean transfertMoneoDataToEPSUM(MoneoDirectory[] moneoDirs);
    public String getIcsID();
    public boolean isValidMoneoFileName(String name);    
}
