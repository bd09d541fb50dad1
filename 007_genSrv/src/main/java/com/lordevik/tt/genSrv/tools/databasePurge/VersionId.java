/*
 * Subclasses PKFVersionUtilities and returns the keyword strings "$Name$" and "$URL$" as its CVS
 * and SVN tags.
 */
package com.lordevik.tt.genSrv.tools.databasePurge;

import com.lordevik.tt.genSrv.Components.Utilities.PKFVersionUtilities;

public class VersionId extends PKFVersionUtilities {

    protected String getCVSTag() {
        return "$Name$";
    }

    @Override
    protected String getSVNTag() {
        return "$URL$";
    }

}
