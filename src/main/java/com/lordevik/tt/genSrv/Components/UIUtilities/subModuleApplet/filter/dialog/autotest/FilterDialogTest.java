/*
 * JUnit 3 test that builds a FilterDialog over test doubles and checks that construction succeeds
 * with the expected type. The parent applet, model and factory are created once per test instance.
 * setUp builds a fresh dialog from them, and tearDown drops it.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.AbstractSmaDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog.FilterDialog;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import junit.framework.TestCase;

public class FilterDialogTest extends TestCase {

    public static final String DIALOG_TITLE = "FilterDialog-Title";

    private PkfModuleApplet m_parent;

    private IFilterModel m_model;

    private IFilterFactory m_factory;

    private FilterDialog m_dialog = null;

    /**
     * @param name
     *            the name of the test.
     */
    public FilterDialogTest(String name) {
        super(name);

        // Init Spec
        m_parent = new ForTestFilterPkfModuleApplet();
        // The model gets the same applet instance as m_parent. The cast is needed because the
        // field is typed as PkfModuleApplet while the model constructor takes the test applet
        // type.
        m_model = new ForTestFilterModel((ForTestFilterPkfModuleApplet) m_parent);
        // JUnit 3 creates one TestCase instance per test method, so each test gets its own applet,
        // model and factory.
        m_factory = new ForTestFilterFactory();
    }

    /**
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        // A new dialog is built before every test, so no dialog state carries over between tests.
        // If the constructor throws, setUp fails and the test reports an error.
        m_dialog = new FilterDialog(m_parent, DIALOG_TITLE, m_model, m_factory);
    }

    /**
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        m_dialog = null;
    }

    /**
     * Test the Constructor
     */
    public void testFilterDialog() {
        // This checks that FilterDialog is an AbstractSmaDialog. With a non-null value from setUp,
        // it fails only if the type relation changes.
        this.assertTrue(m_dialog instanceof AbstractSmaDialog);
    }

}
