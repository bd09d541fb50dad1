/*
 * JUnit 3 test that builds a NewUserProfilPanel around a test dialog and checks that it is a
 * JPanel. The dialog is created once per test instance, and setUp builds a new panel from it for
 * each test.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.ISmaDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.autotest.ForTestSmaDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog.NewUserProfilPanel;

import javax.swing.JPanel;

import junit.framework.TestCase;

public class NewUserProfilPanelTest extends TestCase {

    private ISmaDialog m_dialog;

    private NewUserProfilPanel m_panel = null;

    /**
     * @param name
     *            the name of the test.
     */
    public NewUserProfilPanelTest(String name) {
        super(name);

        // The test dialog stands in for the ISmaDialog the panel is built around.
        m_dialog = new ForTestSmaDialog();
    }

    /**
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        // If the constructor throws, setUp fails before the test method runs.
        m_panel = new NewUserProfilPanel(m_dialog);
    }

    /**
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        m_panel = null;
    }

    /**
     * Test the Constructor
     */
    public void testNewUserProfilPanel() throws IllegalArgumentException, IllegalAccessException {
        // This fails only if construction left m_panel null or NewUserProfilPanel stops being a
        // JPanel.
        this.assertTrue(m_panel instanceof JPanel);
    }

}
