package com.lordevik.tt.genSrv.Components.Utilities.export.autotest;

import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

/**
 * <p>This class is only to make it easy to run a test case about the
 * {@link com.lordevik.tt.genSrv.Components.Utilities.export.ExportToCsvFile} class.</p>
 */
public class ForTestModuleApplet extends ModuleApplet {

    /** Serial Version UID. */
    private static final long serialVersionUID = 3139222227870412949L;

}
