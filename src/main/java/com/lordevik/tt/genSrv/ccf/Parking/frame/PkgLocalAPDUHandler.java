/*
 * Initialises the local APDU handler, optionally from a separate parameter file named in the
 * configuration.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDUHandler.local.LocalAPDUHandler;

/**
 * <p>Title: PkgLocalAPDUHandler.java</p>
 * <p>Description: Package local APDU Handler class</p> 
 */
@SuppressWarnings("rawtypes")
public class PkgLocalAPDUHandler extends LocalAPDUHandler {
	
    private static final String IDINI_PARAMETER_FILE = "parameterFile";
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.APDUHandler.local.LocalAPDUHandler#init(com.lordevik.tt.genSrv.Components.Utilities.HostContext, 
     * com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
     */
    @Override
    public void init(HostContext host, PropertyReader rdr) throws Exception {
        debug("Init PkgLocalAPDUHandler");
        // The null default makes the key optional, and without it the handler is initialised from
        // the reader it was given.
        String strParameterFile = rdr.getAsFileName(IDINI_PARAMETER_FILE, null);
        PropertyReader newRdr = rdr;
        if (strParameterFile != null) {
            // The file-based reader replaces the given one for super.init, with the given reader
            // attached as its default reader.
            newRdr = new PropertyReader(strParameterFile);
            // Add default reader to force use of defaut environnment
            newRdr.setDefaultReader(rdr);
        }

        super.init(host, newRdr);
    }
}
