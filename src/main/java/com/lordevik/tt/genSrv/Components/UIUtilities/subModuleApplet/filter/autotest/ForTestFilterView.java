package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view.AbstractFilterView;

/**
 * Class to implement the filter view.
 * This class is not abstract
 */
public class ForTestFilterView extends AbstractFilterView {

    /**
     * Returned as the view label.
     */
    private static final String ID_LABEL = "ForTest-FilterView";

    /**
     * Constructor
     * @param model
     *            The model of filter
     */
    public ForTestFilterView(IFilterModel model) {
        // All behaviour comes from AbstractFilterView; the profile callbacks below do nothing, so
        // nothing is shown for profile changes.
        super(model);
    }

    /**
     * Get Label of the view
     * @return the label
     */
    protected String getLabelView() {
        return ID_LABEL;
    }

    /**
     * {@inheritDoc}
     */
    protected void updateUserProfilView(String name, Object profil) {
    }

    /**
     * {@inheritDoc}
     */
    protected void addUserProfilList(String name) {
    }

    /**
     * {@inheritDoc}
     */
    protected void removeUserProfilList(String name) {
    }
}
