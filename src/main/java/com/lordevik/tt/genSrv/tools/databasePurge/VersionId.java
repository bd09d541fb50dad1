package com.lordevik.tt.genSrv.tools.databasePurge;

import com.lordevik.tt.genSrv.Components.Utilities.PKFVersionUtilities;

/**
 * Class dedicated to handle databasePurge version
 */
public class VersionId extends PKFVersionUtilities {

    /**
     * Method called to get CVS tag
     * @return String  CVS tag
     */
    protected String getCVSTag() {
        // Returns the keyword unexpanded, as the version-control system would replace it.
        return "$Name$";
    }

    /**
     * Method called to get SVN tag
     * @return String  SVN tag
     */
    protected String getSVNTag() {
        // Same keyword pattern as the CVS tag, for SVN.
        return "$URL$";
    }
}
