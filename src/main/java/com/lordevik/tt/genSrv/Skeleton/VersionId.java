package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.PKFVersionUtilities;

/**
 * A class handling the version id
 */
public class VersionId extends PKFVersionUtilities {
	private static final long serialVersionUID = -2723869307306209425L;

	/**
     * returns the CVS name keyword
     * @return the string
     */
    protected String getCVSTag() {
        // Source control keyword that the version control system can expand when the file is
        // checked out.
        return "$Name$";
    }

    /**
     * returns the SVN URL keyword
     * @return the string
     */
    protected String getSVNTag() {
        // Same as the CVS tag, for the SVN URL keyword.
        return "$URL$"; //$NON-NLS-1$
    }
}
