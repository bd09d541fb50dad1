/*
 * Overrides getCVSTag to give the shared version utilities this module's source-control tag.
 */
package com.lordevik.tt.genSrv.Modules.Report;

import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;

public class VersionId extends VersionUtilities {

    protected String getCVSTag() {
        return "$Name: Base-V1-4b $";
    }

}
