/*
 * Subclass of SummaryFilterView that only passes the model and bundle to its parent.
 * SummaryFilterViewTest uses this class to build its TranslatableBundle.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view.SummaryFilterView;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

public class ForTestSummaryFilterView extends SummaryFilterView {

    public ForTestSummaryFilterView(IFilterModel model, TranslatableBundle bundle) {
        super(model, bundle);
    }
}
