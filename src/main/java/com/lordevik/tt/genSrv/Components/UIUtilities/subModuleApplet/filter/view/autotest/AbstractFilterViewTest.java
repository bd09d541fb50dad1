/*
 * Uses JUnit 3 to check that a filter view built over a test model keeps that model and returns no
 * view component. The constructor creates the model once per test instance. setUp wraps that model
 * in a new ForTestFilterView before each test, and tearDown drops the view afterwards.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view.AbstractFilterView;

import junit.framework.TestCase;

public class AbstractFilterViewTest extends TestCase {
    private IFilterModel m_model    = null;
    private AbstractFilterView m_view = null;


    public AbstractFilterViewTest(String name) {
        super(name);    

        this.m_model = new ForTestFilterModel();
    }
    

    public void setUp() {
        this.m_view = new ForTestFilterView(this.m_model);
    }


    public void tearDown() {
        this.m_view = null;
    }
     

    public void testAbstractFilterView() {
        assertTrue((this.m_view instanceof IFilterView));
        assertEquals(this.m_model, this.m_view.getModel());
        // This view is expected to have no component. The summary view in SummaryFilterViewTest
        // must return a GenericSummaryPanel instead.
        assertNull(this.m_view.getViewComponent());
    }

}
