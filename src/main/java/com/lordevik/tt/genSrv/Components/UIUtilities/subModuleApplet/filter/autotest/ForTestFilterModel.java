package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterModel;

/**
 * Class to implement the filter model
 */
public class ForTestFilterModel extends FilterModel {

    /**
     * Constructor with default parents
     */
    public ForTestFilterModel() {
        // The same applet is passed as both parents, so one test object serves both roles.
        this(new ForTestFilterPkfModuleApplet());
    }

    /**
     * Constructor
     * @param parent the parent PkfModuleApplet
     */
    public ForTestFilterModel(ForTestFilterPkfModuleApplet parent) {
        // Both constructor arguments of FilterModel receive this one applet.
        super(parent, parent);
    }
}
