/*
 * Builds a CVS-style "$Name: ... $" tag from the fixed version string, and adds an underscore and
 * the trimmed tool version only when that tool version is not empty.
 */
package com.lordevik.tt.cmmtool;

import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;

public class VersionId extends VersionUtilities
{
    public static String version="CMMT_BRANCH_010V0-0-1a";

    protected String getCVSTag()
    {
        String toolversion=Common.getAsString(Common.TOOLVERSION,"").trim();
        
        return "$Name: "+version+(toolversion.length()!=0?"_":"")+toolversion+" $";
    }
}
