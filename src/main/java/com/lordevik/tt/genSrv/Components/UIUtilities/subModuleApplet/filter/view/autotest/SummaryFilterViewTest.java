/*
 * Checks that a SummaryFilterView built from a test model and a bundle keeps that model and
 * exposes a GenericSummaryPanel as its view component. JUnit 3 runs setUp before each test, so
 * each test gets a new view over the model that the constructor created once for that test
 * instance.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.GenericSummaryPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view.SummaryFilterView;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import junit.framework.TestCase;

public class SummaryFilterViewTest extends TestCase {
    private IFilterModel m_model     = null;
    private IFilterView m_view       = null;

    
    public SummaryFilterViewTest(String name) {
        super(name);
        
        this.m_model = new ForTestFilterModel();
    }


    public void setUp() {
        // The view under test is a plain SummaryFilterView, while its bundle is built from the
        // ForTestSummaryFilterView class.
        this.m_view = new SummaryFilterView(this.m_model, 
                                                 new TranslatableBundle(ForTestSummaryFilterView.class));
    }


    public void tearDown() {
        this.m_view = null;
    }
     

    public void testSummaryFilterView() {
        assertTrue(this.m_view instanceof IFilterView);
        assertEquals(this.m_model, this.m_view.getModel());
        // Casting to Object first lets the instanceof compile whatever static type
        // getViewComponent declares.
        assertTrue((Object) this.m_view.getViewComponent() instanceof GenericSummaryPanel);
    }
}
